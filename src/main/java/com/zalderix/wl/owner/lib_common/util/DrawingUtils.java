package com.zalderix.wl.owner.lib_common.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class DrawingUtils {

    /**
     * The advance width of the text and the paint's line height (descent - ascent), from 0,0.
     */
    public static Rect measure(Paint paint, String text) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return new Rect(0, 0, (int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(fm.descent - fm.ascent));
    }

    /**
     * Centers the text's box inside area and writes it to out; out.top - paint.ascent() is then the
     * baseline.
     */
    public static void computeTextDrawingCoordinate(String text, Paint paint, Rect area, RectF out) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float w = paint.measureText(text);
        float h = fm.descent - fm.ascent;
        out.left = area.left + (area.width() - w) / 2;
        out.top = area.top + (area.height() - h) / 2;
        out.right = out.left + w;
        out.bottom = out.top + h;
    }
}
