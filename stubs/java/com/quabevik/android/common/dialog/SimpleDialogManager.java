// Stand-in for the unserved com.quabevik dialog library: shows a subclass's layout in a CommonDialogFragment and dismisses it.
package com.quabevik.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * One dialog at a time: showing again dismisses the previous one. The window gets getGravity(),
 * getWidth(..) by getWindowLayoutHeight(..), and the enter animator's style (the exit animator's
 * when it goes away); a null animator means none.
 */
public abstract class SimpleDialogManager implements DialogManagerDelegate {
    private boolean mAnimationEnabled = true;

    private CommonDialogFragment mFragment;

    protected abstract int getLayoutId();

    /** Binds the inflated layout; arguments are the bundle given to show (empty when none). */
    public abstract void onBindData(Context context, View view, Bundle arguments);

    /** Called before the dialog shows, e.g. to change its cancel options. */
    public void onSetDialog(Dialog dialog) {
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /** The window width in pixels, or a WindowManager.LayoutParams size constant. */
    protected int getWidth(DisplayMetrics dm) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getWindowLayoutHeight(Context context) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** False shows and hides the window without animation. */
    public void setAnimationEnabled(boolean enabled) {
        mAnimationEnabled = enabled;
    }

    protected BaseAnimator getEnterAnimator() {
        if (!mAnimationEnabled) {
            return null;
        }
        return getGravity() == Gravity.BOTTOM ? BaseAnimator.SLIDE_BOTTOM : BaseAnimator.DIALOG;
    }

    protected BaseAnimator getExitAnimator() {
        return getEnterAnimator();
    }

    /** The activity the dialog is attached to, or null when it is not showing. */
    public FragmentActivity getActivity() {
        return mFragment != null ? mFragment.getActivity() : null;
    }

    @Override
    public void show(FragmentActivity activity) {
        show(activity, activity.getSupportFragmentManager(), null);
    }

    @Override
    public void show(FragmentActivity activity, Bundle arguments) {
        show(activity, activity.getSupportFragmentManager(), arguments);
    }

    @Override
    public void show(FragmentActivity activity, FragmentManager fm, Bundle arguments) {
        dismiss();
        CommonDialogFragment.newBuilder()
                .layoutId(getLayoutId())
                .arguments(arguments)
                .callback(new CallbackImpl())
                .build()
                .show(fm, getClass().getName());
    }

    @Override
    public void dismiss() {
        CommonDialogFragment f = mFragment;
        mFragment = null;
        if (f != null) {
            Dialog dialog = f.getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                BaseAnimator exit = getExitAnimator();
                dialog.getWindow().setWindowAnimations(exit != null ? exit.getWindowAnimationStyle() : 0);
            }
            f.dismissSafely();
        }
    }

    /** True from show until the dialog goes away (dismissed here, by the user or with its activity). */
    @Override
    public boolean isShown() {
        return mFragment != null;
    }

    /** Binds and sets up only the current fragment; one dismissed before it was created is left alone. */
    private final class CallbackImpl implements CommonDialogFragment.Callback {
        private CommonDialogFragment own;

        @Override
        public void onFragmentCreated(CommonDialogFragment fragment) {
            own = fragment;
            mFragment = fragment;
        }

        @Override
        public void onSetDialog(CommonDialogFragment fragment, Dialog dialog) {
            if (mFragment != fragment) {
                return;
            }
            Window window = dialog.getWindow();
            if (window != null) {
                Context context = fragment.requireContext();
                window.setGravity(getGravity());
                window.setLayout(getWidth(context.getResources().getDisplayMetrics()), getWindowLayoutHeight(context));
                BaseAnimator enter = getEnterAnimator();
                window.setWindowAnimations(enter != null ? enter.getWindowAnimationStyle() : 0);
            }
            SimpleDialogManager.this.onSetDialog(dialog);
        }

        @Override
        public void onBindData(Context context, View view, Bundle arguments) {
            if (mFragment != own) {
                return;
            }
            SimpleDialogManager.this.onBindData(context, view, arguments);
        }

        @Override
        public void onDismiss(CommonDialogFragment fragment) {
            if (mFragment == fragment) {
                mFragment = null;
            }
        }
    }
}
