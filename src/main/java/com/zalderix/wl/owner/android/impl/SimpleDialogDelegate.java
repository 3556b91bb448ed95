/*
 * Reacts to image-pick processing: a loading dialog is created when processing starts and
 * dismissed when it ends. Progress updates are only logged. Both the end and exception callbacks
 * return false.
 */
package com.zalderix.wl.owner.android.impl;

import android.app.Activity;

import com.zalderix.wl.owner.android.common.GXLoadingDialog;
import com.quabevik.android.imagepick.pub.ImagePickDelegate;
import com.quabevik.android.imagepick.pub.MediaResourceItem;
import com.quabevik.core.util.Logger;

public class SimpleDialogDelegate implements ImagePickDelegate.OnImageProcessListener {
    private GXLoadingDialog mDialog;

    @Override
    public void onProcessStart(Activity activity, int count) {
        // Creates a new dialog for each run, replacing any reference left from an earlier run.
        mDialog = new GXLoadingDialog(false);
    }

    @Override
    public void onProcessUpdate(Activity activity, int index, int total) {
        Logger.d("SimpleDialogDelegate", "onProcessUpdate", index + "/" + total);
    }

    @Override
    public boolean onProcessEnd(Runnable finishAction) {
        // The null check makes an end without a start, or a repeated end, a no-op; clearing the
        // field lets the next run start fresh.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // finishAction is neither run nor stored here.
        return false;
    }

    @Override
    public boolean onProcessException(Activity activity, int index, int total, MediaResourceItem mediaResourceItem,
                                      Exception e) {
        return false;
    }
}
