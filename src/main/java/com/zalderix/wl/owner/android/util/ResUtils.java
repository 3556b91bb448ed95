package com.zalderix.wl.owner.android.util;

import android.content.Context;

/**
 * Resource helper; the app only initializes it, and nothing reads a kept context.
 */
public final class ResUtils {

    public static void initConext(Context context) {
    }
}
