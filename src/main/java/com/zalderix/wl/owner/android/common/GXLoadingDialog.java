/*
 * Loading indicator that can be managed as a UI component. show builds a dialog fragment from the
 * dialog_loading layout, with this object as its callback, and shows it centered under the tag
 * "loading". Every show overload ignores its bundle and fragment manager and takes that same path,
 * and hide ignores the activity and just dismisses. isShown is true only while the dialog fragment
 * exists and is added.
 */
package com.zalderix.wl.owner.android.common;

import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.component.UIComponent;
import com.quabevik.android.common.dialog.CommonDialogFragment;
import com.quabevik.android.common.dialog.CommonLoadingCallback;
import com.quabevik.android.common.dialog.DialogManagerDelegate;

public class GXLoadingDialog extends CommonLoadingCallback implements DialogManagerDelegate, UIComponent {

    /**
     * The cancelable flag is handed to the superclass, which decides how it applies.
     */
    public GXLoadingDialog(boolean cancelable) {
        super(cancelable);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void hide(FragmentActivity activity) {
        dismiss();
    }

    @Override
    public void show(FragmentActivity activity) {
        CommonDialogFragment.newBuilder()
                .layoutId(R.layout.dialog_loading)
                .callback(this)
                .build()
                .show(activity, "loading");
    }

    @Override
    public boolean isShown() {
        CommonDialogFragment fragment = getDialogFragment();
        return fragment != null && fragment.isAdded();
    }

    @Override
    public void show(FragmentActivity activity, Bundle bundle) {
        show(activity);
    }

    @Override
    public void show(FragmentActivity activity, FragmentManager fm, Bundle bundle) {
        show(activity);
    }
}
