// Stand-in for the unserved org.heaven7 SlidingTabLayout: a scrollable tab strip over a ViewPager with a sliding indicator.
package org.heaven7.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one tab per page of the ViewPager's adapter inside the inner TabStrip, either inflated
 * from the custom tab layout or as a plain padded TextView, and a click on a tab sets the pager's
 * current item. A listener added to the pager passes each scroll position and offset to the strip,
 * which redraws the underline, the dividers and an indicator blended between the current tab and
 * the next one. The same listener scrolls this view so the tab stays centred, and then hands the
 * event on to the outer listener. Tabs are built only in setViewPager, so setCustomTabView has to
 * be called before it to take effect.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip mStrip;
    private final List<TextView> mTitleViews = new ArrayList<>();
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mTabLayoutId;
    private int mTabTextId;
    private boolean mHasTextColors;
    private int mSelectedTextColor;
    private int mUnselectedTextColor;
    private AbsTabColorizer mColorizer;
    private TabDecoration mDecoration;
    private boolean mDrawUnderline = true;
    private boolean mDrawIndicator = true;
    private int mIndicatorHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mIndicatorHeight = dp(3);
        mStrip = new TabStrip(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setDrawBottomUnderLine(boolean draw) {
        mDrawUnderline = draw;
        mStrip.invalidate();
    }

    public void setDrawHorizontalIndicator(boolean draw) {
        mDrawIndicator = draw;
        mStrip.invalidate();
    }

    public void setSelectIndicatorHeight(int px) {
        mIndicatorHeight = px;
        mStrip.invalidate();
    }

    public void setSelectRelativeTextColorsRes(int selectedColorRes, int unselectedColorRes) {
        mSelectedTextColor = getResources().getColor(selectedColorRes);
        mUnselectedTextColor = getResources().getColor(unselectedColorRes);
        mHasTextColors = true;
        if (mViewPager != null) {
            toggleSelect(mViewPager.getCurrentItem());
        }
    }

    public void setCustomTabColorizer(AbsTabColorizer colorizer) {
        mColorizer = colorizer;
        mStrip.invalidate();
    }

    /** Each tab is inflated from layoutId; its title goes into the TextView textViewId. */
    public void setCustomTabView(int layoutId, int textViewId) {
        mTabLayoutId = layoutId;
        mTabTextId = textViewId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setTabDecoration(TabDecoration decoration) {
        mDecoration = decoration;
        mStrip.invalidate();
    }

    public List<TextView> getTitleTextViews() {
        return mTitleViews;
    }

    /** Marks the tab at position as the selected one (state and text color). */
    public void toggleSelect(int position) {
        for (int i = 0, n = mStrip.getChildCount(); i < n; i++) {
            mStrip.getChildAt(i).setSelected(i == position);
            if (mHasTextColors && i < mTitleViews.size()) {
                mTitleViews.get(i).setTextColor(i == position ? mSelectedTextColor : mUnselectedTextColor);
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mStrip.removeAllViews();
        mTitleViews.clear();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new InternalPageListener());
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            TextView title;
            if (mTabLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(mTabLayoutId, mStrip, false);
                title = tab.findViewById(mTabTextId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                title.setPadding(dp(16), dp(12), dp(16), dp(12));
                tab = title;
            }
            title.setText(adapter.getPageTitle(i));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            mTitleViews.add(title);
        }
        mStrip.onPageChanged(viewPager.getCurrentItem(), 0f);
        toggleSelect(viewPager.getCurrentItem());
    }

    private void scrollToTab(int position, float offset) {
        View tab = mStrip.getChildAt(position);
        if (tab != null) {
            int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(Math.max(0, x), 0);
        }
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        private int mState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mStrip.onPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (mListener != null) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mState == ViewPager.SCROLL_STATE_IDLE) {
                mStrip.onPageChanged(position, 0f);
                scrollToTab(position, 0f);
            }
            toggleSelect(position);
            if (mListener != null) {
                mListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mState = state;
            if (mListener != null) {
                mListener.onPageScrollStateChanged(state);
            }
        }
    }

    private class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect mRect = new Rect();
        private int mLastPosition;
        private int mPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        void onPageChanged(int position, float offset) {
            if (position != mPosition) {
                mLastPosition = mPosition;
            }
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int h = getHeight();
            final int count = getChildCount();
            if (mDrawUnderline) {
                mPaint.setColor(0x1A000000);
                mRect.set(0, h - dp(1), getWidth(), h);
                if (mDecoration == null || !mDecoration.drawBottomUnderline(canvas, mPaint, mRect)) {
                    canvas.drawRect(mRect, mPaint);
                }
            }
            if (count == 0) {
                return;
            }
            if (mDecoration == null || !mDecoration.drawVerticalIndicator(canvas, this, mPaint, mLastPosition, mPosition)) {
                for (int i = 0; i < count - 1; i++) {
                    mPaint.setColor(mColorizer != null ? mColorizer.getDividerColor(i) : 0x20000000);
                    int x = getChildAt(i).getRight();
                    canvas.drawRect(x, h / 4, x + 1, h * 3 / 4, mPaint);
                }
            }
            if (mDrawIndicator && mPosition < count) {
                View tab = getChildAt(mPosition);
                int left = tab.getLeft();
                int right = tab.getRight();
                if (mOffset > 0f && mPosition < count - 1) {
                    View next = getChildAt(mPosition + 1);
                    left = (int) (mOffset * next.getLeft() + (1f - mOffset) * left);
                    right = (int) (mOffset * next.getRight() + (1f - mOffset) * right);
                }
                mPaint.setColor(mColorizer != null ? mColorizer.getIndicatorColor(mPosition) : 0xFF33B5E5);
                mRect.set(left, h - mIndicatorHeight, right, h);
                if (mDecoration == null || !mDecoration.drawHorizontalIndicator(canvas, mPaint, mRect)) {
                    canvas.drawRect(mRect, mPaint);
                }
            }
        }
    }

    /** Gives the indicator and divider colors per tab, as color resources. */
    public abstract static class AbsTabColorizer {
        private final Context mContext;

        public AbsTabColorizer(Context context) {
            mContext = context;
        }

        protected abstract int getIndicatorColorRes(int position);

        protected abstract int getDividerColorRes(int position);

        public final int getIndicatorColor(int position) {
            return mContext.getResources().getColor(getIndicatorColorRes(position));
        }

        public final int getDividerColor(int position) {
            return mContext.getResources().getColor(getDividerColorRes(position));
        }
    }

    /** Custom drawing of the strip's parts; a method returns true when it has drawn its part itself. */
    public interface TabDecoration {
        boolean drawHorizontalIndicator(Canvas canvas, Paint paint, Rect indicatorRect);

        boolean drawBottomUnderline(Canvas canvas, Paint paint, Rect bottomBorderRect);

        boolean drawVerticalIndicator(Canvas canvas, ViewGroup tabStrip, Paint paint, int lastIndex, int currentIndex);
    }

    /** A page change listener whose methods do nothing until overridden. */
    public static class SlidingPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
