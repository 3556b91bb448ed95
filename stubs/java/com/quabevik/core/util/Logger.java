// Stand-in for the unserved com.quabevik core util library: tag/method/message logger over android.util.Log.
package com.quabevik.core.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String method, String msg) {
        Log.d(tag, method + ": " + msg);
    }

    public static void w(String tag, String method, String msg) {
        Log.w(tag, method + ": " + msg);
    }

    public static void e(String tag, String method, String msg) {
        Log.e(tag, method + ": " + msg);
    }
}
