/*
 * The constructor sets up one stroke paint in density-scaled units. Each onDraw picks the line's
 * direction from the view's current size.
 */
package com.zalderix.wl.owner.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalderix.wl.owner.android.R;

/**
 * A dashed line along the view's longer side, centered across the shorter one.
 */
public class DividerView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ContextCompat.getColor(context, R.color.c_dddddd));
        mPaint.setStrokeWidth(density);
        // The stroke is 1 dp, dashes 3 dp and gaps 2 dp, so the look holds on any screen: density
        // 2 gives 6 px dashes and 4 px gaps.
        mPaint.setPathEffect(new DashPathEffect(new float[]{3 * density, 2 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // A square view, or one wider than tall, gets a horizontal line; only a strictly taller
        // one gets a vertical line.
        if (h > w) {
            canvas.drawLine(w / 2f, 0, w / 2f, h, mPaint);
        } else {
            canvas.drawLine(0, h / 2f, w, h / 2f, mPaint);
        }
    }
}
