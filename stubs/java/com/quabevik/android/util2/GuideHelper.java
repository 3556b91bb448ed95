// Stand-in for the unserved com.quabevik android util library: a page's guide layout shown full screen over an activity.
package com.quabevik.android.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.quabevik.android.component.guide.AppGuideComponent;

public class GuideHelper implements AppGuideComponent {

    private final Activity mActivity;
    private final int mLayoutId;
    private DialogInterface.OnKeyListener mKeyListener;
    private Dialog mDialog;

    public GuideHelper(Activity activity, int layoutId) {
        this.mActivity = activity;
        this.mLayoutId = layoutId;
    }

    /** Receives the keys pressed while the guide shows. */
    public void setOnKeyListener(DialogInterface.OnKeyListener l) {
        this.mKeyListener = l;
        if (mDialog != null) {
            mDialog.setOnKeyListener(l);
        }
    }

    public void show() {
        if (mDialog != null || mActivity.isFinishing()) {
            return;
        }
        mDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(mLayoutId);
        mDialog.setOnKeyListener(mKeyListener);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
