// Stand-in for the unserved com.quabevik core util library: posts to the main thread.
package com.quabevik.core.util;

import android.os.Handler;
import android.os.Looper;

public final class MainWorker {
    private MainWorker() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelay(long delayMillis, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
