// Stand-in for the unserved FloatWindow library: only the overlay-permission dialog hooks the app implements.
package com.yhao.floatwindow;

import android.content.Context;

public final class FloatWindowManager {
    private FloatWindowManager() {
    }

    public interface OverlapDialogDelegate {
        void showDialog(Context context, OnConfirmResult result);
    }

    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }
}
