/*
 * Builds a vertical list of TextViews from Line records. Callers queue lines with titleLine,
 * itemLine or line, then call inflate, which rebinds cached views to the lines in order. The cache
 * grows but never shrinks. Its first view is always inflated from the title layout and the rest
 * from the item layout, so styling goes by position, not by the Line's title flag.
 */
package com.zalderix.wl.owner.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.wl.owner.android.R;

import java.util.ArrayList;
import java.util.List;

public class ItemInfoView extends LinearLayout {
    /**
     * Data for the next inflate call; getLines exposes this live list.
     */
    private final List<Line> mLines = new ArrayList<>();
    /**
     * Cached views reused across inflate calls; index 0 is the title-styled view.
     */
    private final List<TextView> mViewLines = new ArrayList<>();
    private int mTitleLayoutId;
    private int mItemLayoutId;
    private boolean mTitleBold;

    public ItemInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both layout attributes are required; without either one the constructor throws
     * IllegalStateException. There is no constructor without attributes.
     */
    public ItemInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemInfoView);
        try {
            mTitleLayoutId = ta.getResourceId(R.styleable.ItemInfoView_iiv_titleLayout, 0);
            mItemLayoutId = ta.getResourceId(R.styleable.ItemInfoView_iiv_itemLayout, 0);
            mTitleBold = ta.getBoolean(R.styleable.ItemInfoView_iiv_titleBold, false);
        } finally {
            ta.recycle();
        }

        if (mTitleLayoutId == 0 || mItemLayoutId == 0) {
            throw new IllegalStateException();
        }
    }

    /**
     * Grows the cache to at least count views, e.g. empty and count 4: one title view, then 4 − 1
     * = 3 item views.
     */
    public void prepareItem(int count) {
        if (mViewLines.size() < count) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            if (mViewLines.isEmpty()) {
                final TextView titleView = (TextView) inflater.inflate(mTitleLayoutId, this, false);
                titleView.getPaint().setFakeBoldText(mTitleBold);
                mViewLines.add(titleView);
            }
            count = count - mViewLines.size();
            for (int i = 0; i < count; i++) {
                mViewLines.add((TextView) inflater.inflate(mItemLayoutId, this, false));
            }
        }
    }

    /**
     * Only views inflated after this call use the new layout; views already cached keep theirs.
     */
    public void setTitleStyle(int layoutId) {
        mTitleLayoutId = layoutId;
    }

    public void setItemStyle(int layoutId) {
        mItemLayoutId = layoutId;
    }

    public List<Line> getLines() {
        return mLines;
    }

    public ItemInfoView titleLine(CharSequence line, OnItemClickListener l) {
        mLines.add(new Line(true, line, l));
        return this;
    }

    public ItemInfoView titleLine(CharSequence line) {
        mLines.add(new Line(true, line, null));
        return this;
    }

    public ItemInfoView itemLine(CharSequence line, OnItemClickListener l) {
        mLines.add(new Line(false, line, l));
        return this;
    }

    public ItemInfoView itemLine(CharSequence line) {
        mLines.add(new Line(false, line, null));
        return this;
    }


    public ItemInfoView line(CharSequence line) {
        return line(line, null);
    }


    /**
     * The first line queued becomes the title line, and every later one an item line.
     */
    public ItemInfoView line(CharSequence line, OnItemClickListener l) {
        if (mLines.isEmpty()) {
            titleLine(line, l);
        } else {
            itemLine(line, l);
        }
        return this;
    }

    /**
     * Removes the lines and the child views but keeps the cached views for reuse.
     */
    public ItemInfoView clear() {
        removeAllViews();
        mLines.clear();
        return this;
    }

    /**
     * Must follow the queuing calls; changes made to lines afterwards show only on the next call.
     */
    public void inflate() {
        removeAllViews();
        prepareItem(mLines.size());

        int i = 0;
        for (int n = mLines.size(); i < n; i++) {
            final Line line = mLines.get(i);
            TextView tv = mViewLines.get(i);
            tv.setText(line.getText());
            if (line.l != null) {
                // The index is copied into an effectively final local so the click callback
                // reports this line's position.
                int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        line.l.onClick(ItemInfoView.this, index);
                    }
                });
            } else {
                // A reused view may still hold the listener of the line it showed before.
                tv.setOnClickListener(null);
                tv.setClickable(false);
            }
            addView(tv);
        }

    }

    public static interface OnItemClickListener {
        public void onClick(ItemInfoView infoView, int index);
    }

    /**
     * Holds one row's text and optional click listener; setText and setOnItemClickListener change
     * only the record, not a view that is already shown.
     */
    public static class Line {
        final boolean title;
        CharSequence text;
        OnItemClickListener l;

        Line(boolean title, CharSequence text, OnItemClickListener l) {
            this.title = title;
            this.text = text;
            this.l = l;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void setOnItemClickListener(OnItemClickListener l) {
            this.l = l;
        }

        public CharSequence getText() {
            return text;
        }
    }

}
