/*
 * Draws a vertical list of texts, each with a dot on its left, with the dots joined by one
 * vertical line, and reports taps on a text to a Callback. An empty string in the list marks an
 * item as unset: Callback.getDefaultText supplies its text, and it is drawn with a ring and the
 * unset colours. Params holds the styled attributes, the texts and the hit rectangles. setupAreas
 * fills those rectangles after each text change, the gesture listener tests them, and onMeasure
 * sizes the view from maxText and the item count.
 */
package com.zalderix.wl.owner.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.lib_common.util.DrawingUtils;
import com.quabevik.core.util.Logger;
import com.quabevik.java.base.util.Predicates;

import java.util.ArrayList;
import java.util.List;

/**
 * the view to show descriptions below. like
 * <p>
 * <ul>
 * <li>0 . 已填写</li>
 * <li>1 . 运营审核</li>
 * </ul>
 */
public class SelectDotsView extends View {

    private static final String TAG = "SelectDotsView";

    /**
     * Shared by measuring and drawing. Its text size comes from Params, and onDraw resets its
     * style, colour and stroke width for each item.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rectangles reused for every item: mRect holds the measured text bounds, and mRectF
     * holds the coordinates computed from them for drawText.
     */
    private final Rect mRect = new Rect();
    private final RectF mRectF = new RectF();

    private final GestureDetectorCompat mGesture;
    private SelectDotsView.Callback mCallback;
    /**
     * Not final, because onRestoreInstanceState replaces it with the parcelled copy.
     */
    private Params mParams = new Params();

    /**
     * One-element out-parameter of getText. After each call, mState[0] tells whether the item's
     * own text was non-empty or the default was used.
     */
    private final boolean[] mState = new boolean[1];


    public SelectDotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SelectDotsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectDotsView);
        try {
            mParams.parse(ta);
        } finally {
            ta.recycle();
        }
        // All measurement in onMeasure, onDraw and setupAreas uses this size. With no sdv_textSize
        // it stays 0.
        mPaint.setTextSize(mParams.textSize);

        mGesture = new GestureDetectorCompat(context, new GestureListener());
    }

    public void setCallback(Callback cb) {
        mCallback = cb;
    }

    /**
     * set the text list.
     *
     * @param texts the texts. if any text in this list is empty string, will call {@link Callback#getDefaultText(SelectDotsView, int)}
     */
    public void setTexts(List<String> texts) {
        // Layout is requested only on the first call or when the item count changes, because the
        // measured width depends only on maxText and the height only on the count; new wording
        // alone just redraws. texts must not be null, since its size is read.
        final boolean requestLayout = mParams.texts == null || mParams.texts.size() != texts.size();
        mParams.texts = texts;
        // Rebuilds the hit rectangles. This calls getText for every item, so the callback must
        // already be set if any text is empty.
        this.setupAreas();
        if (requestLayout) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * set the text for the target index.
     *
     * @param index the index.
     * @param text  the target text.
     */
    public void setText(int index, String text) {
        // Writes into the list given to setTexts, so that list must support set. The count is
        // unchanged, so no layout is requested.
        mParams.texts.set(index, text);
        this.setupAreas();
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector consumes the gesture only when onDown hit a text rectangle; other events
        // fall through to the default View handling.
        if (mGesture.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no texts, the size chosen by super.onMeasure stays.
        if (Predicates.isEmpty(mParams.texts)) {
            return;
        }
        Rect rect = DrawingUtils.measure(mPaint, mParams.maxText);
        // Width fits the outer dot diameter, the gap and the width of maxText. For example,
        // dotRadius 10, offset 5, dotTextSpace 8 and maxText 100 px wide, with no padding, give 30
        // + 8 + 100 = 138.
        final int w = getPaddingLeft() + getPaddingRight() + (mParams.dotRadius + mParams.dotUnSetOffsetRadius) * 2
                + mParams.dotTextSpace + rect.width();
        // Height takes every item as tall as maxText. For example, 20 px text, 3 items and
        // textsSpace 8 give 60 + 16 = 76. Both sizes are set as exact, whatever the parent's specs
        // were.
        final int h = getPaddingTop() + getPaddingBottom() + rect.height() * mParams.texts.size() + mParams.textsSpace * (mParams.texts.size() - 1);
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Predicates.isEmpty(mParams.texts)) {
            Logger.d(TAG, "onDraw", "no text to draw.");
            return;
        }
        // The callback is required because getText asks it for the text of each empty item.
        if (mCallback == null) {
            Logger.d(TAG, "onDraw", "must set callback.");
            return;
        }


        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();

        // The text column starts after the outer dot diameter plus dotTextSpace. Dot centres sit
        // dotUnSetOffsetRadius to the right of the left padding.
        int textX = paddingLeft + (mParams.dotRadius + mParams.dotUnSetOffsetRadius) * 2 + mParams.dotTextSpace;
        int dotX = paddingLeft + mParams.dotUnSetOffsetRadius;

        int textY = paddingTop;
        int halfTextHeight = 0;
        int dotY = 0;
        final int size = mParams.texts.size();
        for (int i = 0; i < size; i++) {
            //text
            final String text = getText(i, mState);
            Rect rect = DrawingUtils.measure(mPaint, text);
            // Vertical step to the next item: this text's height plus textsSpace.
            final int space = mParams.textsSpace + rect.height();
            // Saved so that the stroke width set for the connecting line is undone before the text
            // is drawn.
            float oldWidth = mPaint.getStrokeWidth();

            // True on the first item, unless its half height rounds to 0. The first text fixes
            // dotY and the length of the connecting line, which treats every step as equal to the
            // first one.
            if (halfTextHeight == 0) {
                halfTextHeight = rect.height() / 2;
                dotY = paddingTop + halfTextHeight;
                if (size > 1) {//draw lines to dots
                    //dots line
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(mParams.lineColor);
                    mPaint.setStrokeWidth(mParams.lineWidth);
                    // Drawn before any dot, so the dots cover it. It runs from the first dot
                    // centre down size - 1 steps.
                    canvas.drawLine(dotX, dotY, dotX, dotY + space * (size - 1), mPaint);
                }
            }
            //text area
            mRect.set(textX, textY, textX + rect.width(), textY + rect.height());
            // Turns the text bounds into drawing coordinates in mRectF, which give the text
            // position below.
            DrawingUtils.computeTextDrawingCoordinate(text, mPaint, mRect, mRectF);

            //draw set => dot set
            mPaint.setStyle(Paint.Style.FILL);
            // A set item gets a solid dot. An unset item gets a larger circle in dotUnsetColor
            // with a dotSetColor centre, which looks like a ring dotUnSetOffsetRadius wide.
            if (mState[0]) {
                mPaint.setColor(mParams.dotSetColor);
                canvas.drawCircle(dotX, dotY, mParams.dotRadius, mPaint);
            } else {
                // circle
                //unset
                mPaint.setColor(mParams.dotUnsetColor);
                canvas.drawCircle(dotX, dotY, mParams.dotRadius + mParams.dotUnSetOffsetRadius, mPaint);
                //dot center
                mPaint.setColor(mParams.dotSetColor);
                canvas.drawCircle(dotX,
                        dotY,
                        mParams.dotRadius,
                        mPaint);
            }
            //draw text
            mPaint.setStrokeWidth(oldWidth);
            mPaint.setColor(mState[0] ? mParams.setTextColor : mParams.unsetTextColor);
            // ascent() is negative, so the baseline lies below mRectF.top by the size of the
            // ascent. For example, top 40 and ascent -15 give a baseline of 55.
            canvas.drawText(text, mRectF.left, mRectF.top - mPaint.ascent(), mPaint);

            // Both cursors move by this item's own step.
            textY += space;
            dotY += space;
        }
    }

    /**
     * Repeats onDraw's vertical layout to store each item's text bounds in Params.mRects, which
     * onDown uses as hit areas. It has to run again whenever the texts change.
     */
    private void setupAreas() {
        mParams.prepareRects();
        final int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int textX = paddingLeft + (mParams.dotRadius + mParams.dotUnSetOffsetRadius) * 2 + mParams.dotTextSpace;
        final int size = mParams.texts.size();
        for (int i = 0; i < size; i++) {
            //text
            final String text = getText(i, mState);
            // Same measurement as in onDraw, so the hit areas match the drawn text bounds.
            Rect rect = DrawingUtils.measure(mPaint, text);
            final int space = mParams.textsSpace + rect.height();

            //text area
            mRect.set(textX, paddingTop, textX + rect.width(), paddingTop + rect.height());
            //store it
            mParams.mRects.get(i).set(mRect);

            paddingTop += space;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Params travels with the super state. Its mRects are not written, only the texts and the
        // style values.
        return new SaveState(super.onSaveInstanceState(), mParams);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Assumes the state came from onSaveInstanceState. Replaces all params, including styled
        // attributes. The rects are rebuilt right after, once texts were set, because they are not
        // parcelled.
        mParams = ((SaveState) state).params;
        // texts is null if nothing was set before saving. setupAreas calls getText, so when the
        // texts hold empty strings the callback must already be set on this instance.
        if (mParams.texts != null) {
            this.setupAreas();
        }
        postInvalidate();
    }

    //text of the index; state[0] is true if the text was set, false if the default text is used.
    private String getText(int index, boolean[] state) {
        String text = mParams.texts.get(index);
        // Only the empty string triggers the default, and mCallback must be non-null when it does.
        if (text.isEmpty()) {
            state[0] = false;
            text = mCallback.getDefaultText(this, index);
        } else {
            state[0] = true;
        }
        return text;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Index of the text hit by the last onDown, or -1. The following onSingleTapUp reads it.
         */
        int index = -1;

        @Override
        public boolean onDown(MotionEvent e) {
            if (Predicates.isEmpty(mParams.texts)) {
                return false;
            }
            index = -1;
            final int x = (int) e.getX();
            final int y = (int) e.getY();

            final int size = mParams.mRects.size();
            for (int i = 0; i < size; i++) {
                Rect rect = mParams.mRects.get(i);
                // Grows the stored rect by clickOffset on each side for the test, then shrinks it
                // back on both paths, so mRects keeps the text bounds. For example, (30,0,130,20)
                // with offset 10 is tested as (20,-10,140,30).
                rect.inset(-mParams.clickOffset, -mParams.clickOffset);
                if (rect.contains(x, y)) {
                    rect.inset(mParams.clickOffset, mParams.clickOffset);
                    index = i;
                    break;
                }
                rect.inset(mParams.clickOffset, mParams.clickOffset);
            }
            // Returning true only on a hit makes the detector track the rest of the gesture; a
            // miss leaves the touch to View.
            return index >= 0;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (index >= 0) {
                // Passes the text as shown, which is the default text for an unset item, fetched
                // again through getText.
                mCallback.onClickText(SelectDotsView.this, index, getText(index, mState));
                return true;
            }
            return false;
        }

    }

    private static class Params implements Parcelable {

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel source) {
                return new Params(source);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };
        /**
         * setTexts keeps the caller's list here without copying it, and setText writes into it.
         */
        List<String> texts;

        //dot
        int dotRadius = 10;
        /**
         * Pixel dimensions. These defaults apply when attributes are missing; textSize, the text
         * colours and both spaces default to 0.
         */
        int dotUnSetOffsetRadius = 5;
        //color
        int dotSetColor = Color.BLACK;
        int dotUnsetColor = Color.GRAY;
        int lineColor = Color.RED;
        //width and height
        int lineWidth = 6;
        int textSize;
        int setTextColor;
        int unsetTextColor;
        int clickOffset = 10;

        int dotTextSpace; // space between dot and text.
        int textsSpace;
        String maxText;

        /**
         * Hit rectangles by text index. setupAreas rebuilds them, and they are never parcelled.
         */
        List<Rect> mRects = new ArrayList<>();

        public Params() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them, so the two must change
         * together.
         */
        protected Params(Parcel in) {
            texts = in.createStringArrayList();
            dotRadius = in.readInt();
            dotUnSetOffsetRadius = in.readInt();
            dotSetColor = in.readInt();
            dotUnsetColor = in.readInt();
            lineColor = in.readInt();
            lineWidth = in.readInt();
            textSize = in.readInt();
            setTextColor = in.readInt();
            unsetTextColor = in.readInt();
            dotTextSpace = in.readInt();
            textsSpace = in.readInt();
            maxText = in.readString();
            clickOffset = in.readInt();
        }

        /**
         * Grows the list to at least one rect per text. It never shrinks, so it can hold more
         * rects than there are texts.
         */
        public void prepareRects() {
            final int size = texts.size();
            final int rSize = mRects.size();
            if (rSize < size) {
                for (int i = 0; i < size - rSize + 1; i++) {
                    mRects.add(new Rect());
                }
            }
        }

        /**
         * Each getter falls back to the field's current value, so the defaults above apply when an
         * attribute is absent. maxText stays null if unset.
         */
        public void parse(TypedArray ta) {
            dotSetColor = ta.getColor(R.styleable.SelectDotsView_sdv_dotSetColor, dotSetColor);
            dotUnsetColor = ta.getColor(R.styleable.SelectDotsView_sdv_dotUnsetColor, dotUnsetColor);
            lineColor = ta.getColor(R.styleable.SelectDotsView_sdv_lineColor, lineColor);

            lineWidth = ta.getDimensionPixelSize(R.styleable.SelectDotsView_sdv_lineWidth, lineWidth);
            dotRadius = ta.getDimensionPixelSize(R.styleable.SelectDotsView_sdv_dotRadius, dotRadius);
            dotUnSetOffsetRadius = ta.getDimensionPixelSize(R.styleable.SelectDotsView_sdv_dotUnsetOffsetRadius, dotUnSetOffsetRadius);
            textSize = ta.getDimensionPixelSize(R.styleable.SelectDotsView_sdv_textSize, textSize);

            setTextColor = ta.getColor(R.styleable.SelectDotsView_sdv_setTextColor, setTextColor);
            unsetTextColor = ta.getColor(R.styleable.SelectDotsView_sdv_unsetTextColor, unsetTextColor);

            dotTextSpace = ta.getDimensionPixelSize(R.styleable.SelectDotsView_sdv_dotTextSpace, dotTextSpace);
            textsSpace = ta.getDimensionPixelSize(R.styleable.SelectDotsView_sdv_textsSpace, textsSpace);
            maxText = ta.getString(R.styleable.SelectDotsView_sdv_maxText);

            clickOffset = ta.getDimensionPixelSize(R.styleable.SelectDotsView_sdv_clickOffset, clickOffset);
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match Params(Parcel).
            dest.writeStringList(this.texts);
            dest.writeInt(this.dotRadius);
            dest.writeInt(this.dotUnSetOffsetRadius);
            dest.writeInt(this.dotSetColor);
            dest.writeInt(this.dotUnsetColor);
            dest.writeInt(this.lineColor);
            dest.writeInt(this.lineWidth);
            dest.writeInt(this.textSize);
            dest.writeInt(this.setTextColor);
            dest.writeInt(this.unsetTextColor);
            dest.writeInt(this.dotTextSpace);
            dest.writeInt(this.textsSpace);
            dest.writeString(this.maxText);
            dest.writeInt(this.clickOffset);
        }
    }

    private static class SaveState extends BaseSavedState {

        public static final Creator<SaveState> CREATOR = new Creator<SaveState>() {
            @Override
            public SaveState createFromParcel(Parcel source) {
                return new SaveState(source);
            }

            @Override
            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };

        final Params params;

        public SaveState(Parcelable superState, Params params) {
            super(superState);
            this.params = params;
        }

        public SaveState(Parcel source) {
            super(source);
            // Uses the class loader of Params so that its CREATOR can be found when unparcelling.
            this.params = source.readParcelable(Params.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(this.params, flags);
        }
    }

    /**
     * getDefaultText is called for each empty item on every setupAreas, every onDraw and every
     * tap.
     */
    public interface Callback {

        /**
         * called on get default text.
         *
         * @param v     the current view
         * @param index the index of item.
         */
        String getDefaultText(SelectDotsView v, int index);

        /**
         * Receives the tapped index and the text as shown, including a default text.
         */
        void onClickText(SelectDotsView v, int index, String text);
    }
}
