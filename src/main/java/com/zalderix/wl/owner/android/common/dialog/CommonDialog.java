/*
 * A base class for centred dialogs built on SimpleDialogManager that take four fifths of the
 * screen width. onBindData binds ButterKnife annotations and looks up the optional ok and cancel
 * views, both of which dismiss by default. Each show overload and dismiss are overridden to track
 * whether the dialog is showing, which isShown reports. Subclasses supply the layout.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.zalderix.wl.owner.android.R;
import com.quabevik.android.common.dialog.SimpleDialogManager;

/**
 * 通用dialog
 * <p>
 */

public abstract class CommonDialog extends SimpleDialogManager {


    protected TextView mTv_ok;
    protected TextView mTv_cancel;
    /**
     * This is set true after any of the three show overloads and false after dismiss.
     */
    private boolean showed;

    @Override
    protected int getWidth(DisplayMetrics dm) {
        // The multiplication happens before the integer division, e.g. 1080 px wide gives 1080*4/5
        // = 864.
        return dm.widthPixels * 4 / 5;
    }

    @Override
    public void onBindData(Context context, View view, Bundle bundle) {
        ButterKnife.bind(this, view);
        // These fields stay null when a subclass layout has no tv_ok or tv_cancel.
        mTv_ok = view.findViewById(R.id.tv_ok);
        mTv_cancel = view.findViewById(R.id.tv_cancel);
    }

    @Optional
    @OnClick(R.id.tv_ok)
    public void onClickOk(View view) {
        dismiss();
    }

    @Optional
    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showed = false;
    }

    @Override
    public void show(FragmentActivity context) {
        super.show(context);
        showed = true;
    }

    @Override
    public void show(FragmentActivity context, Bundle argument) {
        super.show(context, argument);
        showed = true;
    }

    @Override
    public void show(FragmentActivity context, FragmentManager fm, Bundle argument) {
        super.show(context, fm, argument);
        showed = true;
    }

    public boolean isShown() {
        return showed;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
