package com.zalderix.wl.owner.lib_common.util;

import android.content.Context;

public final class SystemConfig {

    /**
     * The status bar height in pixels, or 0 when the system does not define one.
     */
    public static int getSystemUIHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
