/*
 * Shows only its text, or its hint when the text is empty, at the first layout line's left edge
 * and baseline. onDraw never calls super, so nothing else a TextView draws (cursor, selection,
 * further lines) appears.
 */
package com.zalderix.wl.owner.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Draws the text, or the hint when empty, as a single line with the text paint.
 */
public class CustomHintEditText extends AppCompatEditText {


    public CustomHintEditText(Context context) {
        this(context, null);
    }

    public CustomHintEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getText() is checked for null before TextUtils.isEmpty, and the layout must already
        // exist for getLineLeft(0).
        if (getText() != null && !TextUtils.isEmpty(getText())) {
            canvas.drawText(getText().toString(), getLayout().getLineLeft(0), getBaseline(), getPaint());
        } else if (getHint() != null) {
            canvas.drawText(getHint().toString(), getLayout().getLineLeft(0), getBaseline(), getPaint());
        }
    }
}
