// Stand-in for the unserved XUI library: theme init; the app's own theme applies, so it does nothing.
package com.xuexiang.xui;

import android.app.Activity;

public final class XUI {
    private XUI() {
    }

    public static void initTheme(Activity activity) {
    }
}
