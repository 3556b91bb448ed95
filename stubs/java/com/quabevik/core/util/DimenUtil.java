// Stand-in for the unserved com.quabevik core util library: dip to px.
package com.quabevik.core.util;

import android.content.Context;

public final class DimenUtil {
    private DimenUtil() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
