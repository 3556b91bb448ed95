// Stand-in for the unserved com.quabevik dialog library: the callback of a loading CommonDialogFragment.
package com.quabevik.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Keeps the fragment it was built into, centres or places its window by getGravity() and sets it cancelable or not. */
public class CommonLoadingCallback implements CommonDialogFragment.Callback {

    private final boolean mCancelable;
    private CommonDialogFragment mFragment;

    public CommonLoadingCallback(boolean cancelable) {
        this.mCancelable = cancelable;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /** The fragment last built with this callback, until its dialog goes away. */
    public CommonDialogFragment getDialogFragment() {
        return mFragment;
    }

    public void dismiss() {
        CommonDialogFragment f = mFragment;
        mFragment = null;
        if (f != null) {
            f.dismissSafely();
        }
    }

    @Override
    public void onFragmentCreated(CommonDialogFragment fragment) {
        mFragment = fragment;
        fragment.setCancelable(mCancelable);
    }

    @Override
    public void onSetDialog(CommonDialogFragment fragment, Dialog dialog) {
        dialog.setCanceledOnTouchOutside(mCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(getGravity());
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onBindData(Context context, View view, Bundle arguments) {
    }

    @Override
    public void onDismiss(CommonDialogFragment fragment) {
        if (mFragment == fragment) {
            mFragment = null;
        }
    }
}
