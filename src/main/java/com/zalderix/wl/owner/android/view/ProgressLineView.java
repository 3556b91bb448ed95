/*
 * Draws a horizontal progress bar as two round-capped lines along the top padding edge: a
 * full-width track, and over it a segment whose length is a percentage of the padded width. Styled
 * attributes set both colours and the stroke width once, at construction, and setProgress stores
 * the value and triggers a redraw.
 */
package com.zalderix.wl.owner.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalderix.wl.owner.android.R;

public class ProgressLineView extends View {

    private int backgroundColor;
    private int progressColor;
    private float progress;
    private float lineWidth;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private int viewWidth;

    public ProgressLineView(Context context) {
        super(context);
        initAttrs(null,context);
    }

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs,context);
    }

    public ProgressLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs,context);
    }

    public ProgressLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs,context);
    }
    /**
     * Every constructor calls this. With null attrs the styled lookup still yields the defaults,
     * so both colours are yellow and the width is 6 px unless set. Round caps extend each line end
     * by half the stroke width.
     */
    private void initAttrs(AttributeSet attr,Context context){
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.ProgressLineView);
        backgroundColor = typedArray.getColor(R.styleable.ProgressLineView_plv_backgroundColor, Color.YELLOW);
        progressColor = typedArray.getColor(R.styleable.ProgressLineView_plv_progressColor, Color.YELLOW);
        lineWidth = typedArray.getDimension(R.styleable.ProgressLineView_plv_lineWidth, 6);
        typedArray.recycle();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeWidth(lineWidth);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(lineWidth);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is centred on y = paddingTop, so half the stroke lies above that edge.
        canvas.drawLine(getPaddingStart(),
                        getPaddingTop(),
                        getWidth()-getPaddingEnd(),
                        getPaddingTop(),
                        backgroundPaint);
        // A zero-length round-capped line would still paint a dot, so nothing is drawn at zero
        // progress.
        if(progress==0){
            return;
        }
        // End x is paddingStart plus the padded width times progress/100. For example, width 200,
        // paddings 10 and 10 and progress 50 give 10 + 180 * 0.5 = 100.
        canvas.drawLine(getPaddingStart(),
                        getPaddingTop(),
                        getPaddingStart()+(getWidth()-getPaddingEnd()-getPaddingStart())*progress/100,
                        getPaddingTop(),
                        progressPaint);
    }
    /**
     * Expects a percentage; invalidate() has to be called on the UI thread.
     */
    public void setProgress(float progress){
        this.progress=progress;
        invalidate();
    }

}
