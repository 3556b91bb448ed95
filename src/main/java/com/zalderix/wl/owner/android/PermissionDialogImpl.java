/*
 * Supplies the float-window library with its overlay-permission prompt. Each instance owns one
 * SystemAlertPermissionDialog and shows it only when it is not already visible. The user's choice
 * is forwarded to the library's OnConfirmResult.
 */
package com.zalderix.wl.owner.android;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zalderix.wl.owner.android.common.ActivityObserver;
import com.zalderix.wl.owner.android.common.dialog.SystemAlertPermissionDialog;
import com.yhao.floatwindow.FloatWindowManager;

public final class PermissionDialogImpl implements FloatWindowManager.OverlapDialogDelegate {
    private final SystemAlertPermissionDialog dialog = new SystemAlertPermissionDialog();

    @Override
    public void showDialog(Context context, FloatWindowManager.OnConfirmResult result) {
        if (!dialog.isShown()) {
            // The cast requires context to be a FragmentActivity; any other context throws
            // ClassCastException.
            dialog.show((FragmentActivity) context, new ConfirmCallback(result));
        }
    }

    private static class ConfirmCallback implements SystemAlertPermissionDialog.Callback, ActivityObserver.Callback {
        final FloatWindowManager.OnConfirmResult result;

        ConfirmCallback(FloatWindowManager.OnConfirmResult result) {
            this.result = result;
        }

        @Override
        public void onClicked(FragmentActivity context, boolean requestPermission) {
            if (requestPermission) {
                // Registers with ActivityObserver before confirming, and only when the user chose
                // to request permission, so that the app's return to the front is reported to this
                // callback.
                ActivityObserver.get().setCallback(this);
            }
            result.confirmResult(requestPermission);
        }

        @Override
        public void onAppBackToFront(Activity currentActivity) {

        }
    }
}
