// Stand-in for the unserved lib_zxing library: the scanner's idle timer; no camera runs here, so it keeps no timer.
package com.uuzuche.lib_zxing.decoding;

import android.app.Activity;

public final class InactivityTimer {

    public InactivityTimer(Activity activity) {
    }

    public void onActivity() {
    }

    public void shutdown() {
    }
}
