package com.zalderix.wl.owner.android.util;

import android.content.Context;

/**
 * Keeps the application context for resource look-ups.
 */
public final class ResUtils {

    private static Context sContext;

    public static void initConext(Context context) {
        sContext = context.getApplicationContext();
    }
}
