/*
 * Builds the title bar in code inside a FrameLayout. It adds three children in order: a back icon
 * on the start edge, a centered title and a menu text on the end edge. The XML attributes then set
 * the title and the menu label. Callers change both through setters and attach a click listener to
 * the menu. The back icon calls onBackPressed on the hosting activity.
 */
package com.zalderix.wl.owner.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalderix.wl.owner.android.R;

/**
 * The screens' title bar: a back button that finishes the hosting activity, a centered title and
 * an optional text menu on the right. Attributes: ab_title, ab_menuRight.
 */
public class Actionbar extends FrameLayout {

    private final TextView mTitle;
    private final TextView mMenuRight;

    public Actionbar(Context context) {
        this(context, null);
    }

    public Actionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background set in XML is kept, and only a view without one gets white.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        final int padding = dp(12);

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.ic_back);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setPadding(padding, 0, padding, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view's context is a wrapper rather than an Activity itself, tapping
                // back does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The 64dp side margins keep a long title clear of the back icon and the menu, and past
        // them the title is ellipsized at the end.
        titleLp.leftMargin = titleLp.rightMargin = dp(64);
        addView(mTitle, titleLp);

        mMenuRight = new TextView(context);
        mMenuRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMenuRight.setTextColor(ContextCompat.getColor(context, R.color.color_theme));
        mMenuRight.setGravity(Gravity.CENTER);
        mMenuRight.setPadding(padding, 0, padding, 0);
        addView(mMenuRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        // The attributes are read after the children exist, because setTitle and setMenuRightLabel
        // write into those children. With no ab_menuRight the menu starts hidden.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Actionbar);
        setTitle(a.getString(R.styleable.Actionbar_ab_title));
        setMenuRightLabel(a.getString(R.styleable.Actionbar_ab_menuRight));
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * An empty label hides the menu.
     */
    public void setMenuRightLabel(CharSequence label) {
        mMenuRight.setText(label);
        mMenuRight.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    public void setOnMenuRightClick(OnClickListener listener) {
        mMenuRight.setOnClickListener(listener);
    }

    public View getMenuRightView() {
        return mMenuRight;
    }

    private int dp(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 12dp at density 2.625 is 31.5,
        // which becomes 32.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
