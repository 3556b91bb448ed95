/*
 * Shows and hides a single loading dialog for an AppContext, deferring both actions through
 * MainWorker.post. Each posted task does nothing once the context is destroyed and works through
 * the context's UI component manager. Showing adds a new GXLoadingDialog only if none is
 * registered, and hiding removes the registered one if present.
 */
package com.zalderix.wl.owner.android.common;

import com.zalderix.wl.owner.android.AppContext;
import com.quabevik.core.util.Logger;
import com.quabevik.core.util.MainWorker;

public final class LoadingHelper {

    private static final String TAG = "LoadingHelper";

    private final AppContext mContext;

    public LoadingHelper(AppContext mContext) {
        this.mContext = mContext;
    }

    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(final boolean cancelable) {
        MainWorker.post(new Runnable() {
            @Override
            public void run() {
                if (mContext.isDestroyed()) {
                    return;
                }
                GXLoadingDialog dialog = mContext.getUIComponentManager().getUIComponent(GXLoadingDialog.class);
                // A second show while a dialog is registered only logs, so its cancelable value is
                // ignored.
                if (dialog == null) {
                    mContext.performUIComponent().add(new GXLoadingDialog(cancelable)).show();
                } else {
                    Logger.d(TAG, "showSimpleLoading", "dialog is already showing.");
                }
            }
        });
    }

    public void hideLoading() {
        MainWorker.post(new Runnable() {
            @Override
            public void run() {
                if (mContext.isDestroyed()) {
                    return;
                }
                GXLoadingDialog dialog = mContext.getUIComponentManager()
                        .getUIComponent(GXLoadingDialog.class);
                if (dialog != null) {
                    mContext.getUIComponentManager()
                            .hideAndRemoveComponent(dialog);
                }
            }
        });
    }

    /**
     * show and dismiss are aliases, and show always asks for a non-cancelable dialog.
     */
    public void show() {
        this.showLoading(false);
    }

    public void dismiss() {
        this.hideLoading();
    }
}
