/*
 * Draws a progress arc that sweeps from 168° through the top to 12° as an animation runs, with an
 * optional centred title and a value string beneath it. The constructors read the styled
 * attributes and build four paints, and they also start a 3000 ms animator that feeds nowPro.
 * onMeasure derives the height from the width, and onSizeChanged fits a square oval inside the
 * padding. onDraw splits roundContent at its first dot, shrinks the text until it fits, and then
 * draws the arc, the value and the title.
 */
package com.zalderix.wl.owner.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.util.CommonUtils;

public class CustomArc extends View {

    //背景圆弧颜色
    private int roundColor;
    //文字颜色
    private int textColor;
    //文字大小
    private float textSize = 18;

    /**
     * Text size for the part of roundContent up to and including the dot; it shrinks in onDraw
     * when the value is too wide.
     */
    private float contentSize = 38;

    /**
     * Text size for the part after the dot; it shrinks together with contentSize.
     */
    private float pointSize = 24;

    /**
     * Horizontal margin: the value must fit within viewWidth minus twice this, and it also shifts
     * the value's start to the right.
     */
    private float textPadding;

    private int contentColor;

    private String title;

    private String roundContent;

    private String pointContent;

    private String mainContent;

    private Paint ovalPaint;

    private Paint titlePaint;

    private Paint contentPaint;

    private Paint pointPaint;

    //当前进度
    private float nowPro = 0;
    /**
     * Denominator of the sweep; with nowPro in 0..1 and max 1, the arc covers 0..204 degrees.
     */
    private int max = 1;

    //控件宽
    private int viewWidth;
    //控件高
    private int viewHeigth;

    //圆环宽度
    private float roundWidth = 4;


    /**
     * Bounds of the arc circle, set in onSizeChanged; its top also anchors the text positions in
     * onDraw.
     */
    private RectF oval;

    private ValueAnimator animator;

    public CustomArc(Context context) {
        super(context);
        initAttrs(null, context);
    }

    public CustomArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, context);
    }

    public CustomArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, context);
    }

    public CustomArc(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs, context);
    }


    /**
     * Attributes are read by index into R.styleable.CustomArc, then the paints are built and the
     * animation starts at once. The one-argument constructor passes no attributes, so the
     * defaults apply.
     */
    private void initAttrs(AttributeSet attrs, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomArc);
        roundColor = typedArray.getColor(R.styleable.CustomArc_arc_roundColor, Color.BLACK);
        textSize = typedArray.getDimension(R.styleable.CustomArc_arc_textSize, 14);
        textColor = typedArray.getColor(R.styleable.CustomArc_arc_textColor, Color.BLACK);
        roundWidth = typedArray.getDimension(R.styleable.CustomArc_arc_roundWidth, 30);
        contentSize = typedArray.getDimension(R.styleable.CustomArc_arc_contentSize, 14);
        pointSize = typedArray.getDimension(R.styleable.CustomArc_arc_pointSize, 24);
        contentColor = typedArray.getColor(R.styleable.CustomArc_arc_contentColor, Color.BLACK);
        title = typedArray.getString(R.styleable.CustomArc_arc_roundTitle);
        roundContent = typedArray.getString(R.styleable.CustomArc_arc_roundContent);
        textPadding = typedArray.getDimension(R.styleable.CustomArc_arc_textPadding, 5);
        typedArray.recycle();
        oval = new RectF();

        ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setColor(roundColor);
        ovalPaint.setStrokeWidth(roundWidth);
        ovalPaint.setStyle(Paint.Style.STROKE);
        ovalPaint.setStrokeCap(Paint.Cap.ROUND);

        titlePaint = new Paint();
        titlePaint.setColor(textColor);
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(Typeface.DEFAULT);
        titlePaint.setTextSize(textSize);

        contentPaint = new Paint();
        contentPaint.setAntiAlias(true);
        contentPaint.setColor(contentColor);
        contentPaint.setTypeface(Typeface.DEFAULT);
        contentPaint.setTextSize(contentSize);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(contentColor);
        pointPaint.setTypeface(Typeface.DEFAULT);
        pointPaint.setTextSize(pointSize);

        // The animation starts here, in the constructor, before the view is laid out; each update
        // only sets nowPro and asks for a redraw.
        animator = ValueAnimator.ofFloat(0, max);
        animator.setDuration(3000);
        //可以添加插入器

        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // OvershootInterpolator carries the value past the end for a while, so values
                // above 1 are clamped to 1 and the arc never passes 204°.
                nowPro = (float) animation.getAnimatedValue();
                //当前进度超过设定最大值时
                if (nowPro > 1) {
                    nowPro = 1;
                }
                postInvalidate();
            }
        });
        animator.start();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (specModeWidth == MeasureSpec.AT_MOST) {
            // The arc reaches 12° below the horizontal through the centre, and Math.PI / 15 is
            // 12°, so the height is the radius plus that drop plus half the stroke, e.g. width 600
            // and stroke 30: 300 + 62.4 + 15 = 377.
            setMeasuredDimension(widthMeasureSpec, (int) (width / 2 + (width / 2 * Math.sin(Math.PI / 15)) + roundWidth / 2));
        } else if (specModeWidth == MeasureSpec.EXACTLY) {

            setMeasuredDimension(widthMeasureSpec, (int) (width / 2 + (width / 2 * Math.sin(Math.PI / 15)) + roundWidth / 2));
        } else {

            // In the unspecified mode the width from the last onSizeChanged is used, and it is 0
            // before the first layout.
            setMeasuredDimension(widthMeasureSpec, (int) (viewWidth / 2 + (viewWidth / 2 * Math.sin(Math.PI / 15)) + roundWidth / 2));
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeigth = h;
        // Each side is inset by the stroke width plus the padding, e.g. w 600 with stroke 30 and
        // no padding gives 30, 30, 570, 570.
        oval.left = roundWidth + getPaddingLeft();
        oval.top = roundWidth + getPaddingTop();
        oval.right = viewWidth - roundWidth - getPaddingRight();
        // The bottom comes from the width, not the height, so the oval stays a square and the arc
        // is circular.
        oval.bottom = viewWidth - roundWidth - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts at 168° and sweeps clockwise; the full 204° ends at 372°, i.e. 12°, which makes
        // the arc symmetric about the top.
        canvas.drawArc(oval, 168, 204 * nowPro / max, false, ovalPaint);

        Rect mainContentRect = new Rect();
        Rect titleRect = new Rect();
        // Baseline reference for the title, 80 dp below the top of the arc; the value sits below
        // it.
        float titleHeight = oval.top + CommonUtils.dip2px(getContext(), 80);

        // This also splits roundContent into mainContent and pointContent, so it must run before
        // mainContent is checked.
        float rectContentWidth = getContentWidth();
        if (!TextUtils.isEmpty(mainContent)) {
            contentPaint.getTextBounds(mainContent, 0, mainContent.length(), mainContentRect);
            if (title != null) {
                titlePaint.getTextBounds(title, 0, title.length(), titleRect);
            }
            // shrink the content text until it fits the view width
            boolean checkValid = true;
            while (checkValid) {
                if (rectContentWidth > viewWidth - textPadding * 2) {
                    // Sizes are fields, so shrinking persists across draws. Both sizes drop by 2
                    // per pass, and the loop stops once pointSize reaches 10 or less, e.g. 24,
                    // 22, … 10 after seven passes.
                    contentSize -= 2;
                    pointSize -= 2;
                    if (pointSize > 10) {
                        contentPaint.setTextSize(contentSize);
                        pointPaint.setTextSize(pointSize);

                        contentPaint.getTextBounds(mainContent, 0, mainContent.length(), mainContentRect);
                        if (title != null) {
                            titlePaint.getTextBounds(title, 0, title.length(), titleRect);
                        }
                        rectContentWidth = getContentWidth();
                    } else {
                        checkValid = false;
                    }
                } else {
                    checkValid = false;
                }

            }

            // Centres the combined width of both value parts, shifted right by textPadding.
            float left = viewWidth / 2 + textPadding - rectContentWidth / 2;
            // The value's baseline lies below the title by the title height, a 20 dp gap and the
            // value's own text height.
            float top = titleHeight + titleRect.height() + CommonUtils.dip2px(getContext(), 20) + mainContentRect.height();
            canvas.drawText(mainContent, left, top, contentPaint);

            if (!TextUtils.isEmpty(pointContent)) {
                // The part after the dot continues on the same baseline, right after the measured
                // width of the main part.
                float left_point = left + contentPaint.measureText(mainContent);
                canvas.drawText(pointContent, left_point, top, pointPaint);
            }

        }

        if (!TextUtils.isEmpty(title)) {
            float titleWidth = titlePaint.measureText(title);
            // When there is no main content, titleRect was never measured, so its height is 0 and
            // the title's baseline is titleHeight itself.
            canvas.drawText(title, viewWidth / 2 - titleWidth / 2, titleHeight + titleRect.height(), titlePaint);
        }

    }

    /**
     * Splits at the first '.', and the dot stays with the main part: "12.5" gives "12." and "5".
     * Returns the summed width of both parts in their own paints, or 0 with no roundContent.
     */
    private float getContentWidth() {
        float contentWidth;
        if (roundContent == null) {
            mainContent = null;
            return 0;
        }
        int dotIndex = roundContent.indexOf(".");
        if (dotIndex != -1) {
            pointContent = roundContent.substring(dotIndex + 1);
            mainContent = roundContent.substring(0, dotIndex + 1);
        } else {
            pointContent = "";
            mainContent = roundContent;
        }
        contentWidth = contentPaint.measureText(mainContent);
        if (!TextUtils.isEmpty(pointContent)) {
            contentWidth += pointPaint.measureText(pointContent);
        }
        return contentWidth;
    }

    /**
     * Only stores the string; the split and the shrinking happen on the next draw, and sizes
     * already shrunk by earlier draws are not restored.
     */
    public void setRoundContent(String roundContent) {
        this.roundContent = roundContent;
        invalidate();
    }
}
