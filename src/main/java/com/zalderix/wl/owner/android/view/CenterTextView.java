/*
 * When a left compound drawable is set, the canvas is shifted right before normal drawing so that
 * drawable, padding and text move as one block. Without one, it draws as a plain text view.
 */
package com.zalderix.wl.owner.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Centers its left drawable and single-line text together as one group, also when the view is
 * wider than both.
 */
public class CenterTextView extends AppCompatTextView {

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Start gravity puts the group at the left edge, so the translation alone does the
            // centering; centered gravity would shift it a second time.
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            float content = getPaint().measureText(getText().toString())
                    + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - content;
            // Width 300, paddings 10 each, content 180 give free 100 and a 50 px shift; content
            // wider than the space gives no shift, never a leftward one.
            canvas.translate(Math.max(0, free) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
