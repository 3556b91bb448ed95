/*
 * Shows a view as a small window over the activity for a set time. Settings such as gravity,
 * position, animation, duration and click handling come from a WindowConfig through reset and may
 * be changed by the chained setters. show reads them, first calling cancel so only one window is
 * up, then adds the view and posts a timed hide. cancel drops that timed hide and, if a window is
 * up, removes it and runs the end action.
 */
package com.zalderix.wl.owner.android.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quabevik.android.component.toast.AppToastComponent;
import com.quabevik.android.component.toast.IWindow;

/**
 * Toast of a page, shown as a small window over the activity for the configured duration.
 */
public class AppToastComponentImpl implements AppToastComponent {

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };
    private IWindow.WindowConfig mConfig = new IWindow.WindowConfig();
    private byte mType;
    private long mDuration;
    private int mGravity;
    private int mAnimateStyle;
    private int mX;
    private int mY;
    private boolean mEnableClick;
    private Runnable mStartAction;
    private Runnable mEndAction;
    private View.OnKeyListener mKeyListener;
    private View mView;
    /**
     * True only between addView in show and removal in cancel; it keeps cancel from removing a
     * view that is not attached.
     */
    private boolean mShowing;

    private AppToastComponentImpl(Activity activity) {
        this.mActivity = activity;
    }

    public static AppToastComponent create(Activity activity) {
        AppToastComponentImpl impl = new AppToastComponentImpl(activity);
        impl.reset();
        return impl;
    }

    @Override
    public IWindow setDefaultWindowConfig(IWindow.WindowConfig config) {
        mConfig = config;
        return reset();
    }

    @Override
    public IWindow reset() {
        // Restores every setting from mConfig and drops the start action, end action and key
        // listener, but keeps mView, so a layout set earlier is reused.
        mType = mConfig.type;
        mDuration = mConfig.duration;
        mGravity = mConfig.gravity;
        mAnimateStyle = mConfig.animateStyle;
        mX = mConfig.x;
        mY = mConfig.y;
        mEnableClick = mConfig.enableClick;
        mStartAction = null;
        mEndAction = null;
        mKeyListener = null;
        return this;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public View getWindowView() {
        return mView;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public IWindow type(byte type) {
        mType = type;
        return this;
    }

    @Override
    public IWindow duration(long durationMills) {
        mDuration = durationMills;
        return this;
    }

    @Override
    public IWindow gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    @Override
    public IWindow withStartAction(Runnable startAction) {
        mStartAction = startAction;
        return this;
    }

    @Override
    public IWindow withEndAction(Runnable endAction) {
        mEndAction = endAction;
        return this;
    }

    @Override
    public IWindow enableClick(boolean enableClick) {
        mEnableClick = enableClick;
        return this;
    }

    @Override
    public IWindow layout(int layoutId, ViewGroup parent, IWindow.IViewBinder binder) {
        // The parent only supplies layout params for the inflated root and does not receive the
        // view; the binder then runs on the new view.
        mView = LayoutInflater.from(mActivity).inflate(layoutId, parent, false);
        return bindView(binder);
    }

    @Override
    public IWindow bindView(IWindow.IViewBinder binder) {
        if (binder != null && mView != null) {
            binder.onBind(mView);
        }
        return this;
    }

    @Override
    public IWindow animateStyle(int animateStyle) {
        mAnimateStyle = animateStyle;
        return this;
    }

    @Override
    public IWindow position(int x, int y) {
        mX = x;
        mY = y;
        return this;
    }

    @Override
    public IWindow setOnKeyListener(View.OnKeyListener onKeyListener) {
        mKeyListener = onKeyListener;
        return this;
    }

    /**
     * The text goes to the window view when it is a TextView, else to its android.R.id.message.
     */
    @Override
    public void show(String msg) {
        if (mView == null) {
            TextView tv = new TextView(mActivity);
            float density = mActivity.getResources().getDisplayMetrics().density;
            // Gives 12 dp of side padding and half that on top and bottom: at density 3.0 that is
            // 36 px and 18 px.
            int pad = (int) (12 * density);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setTextColor(Color.WHITE);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xcc000000);
            bg.setCornerRadius(6 * density);
            tv.setBackground(bg);
            mView = tv;
        }
        // If the view has no TextView with that id, the text is dropped but the window is still
        // shown.
        View text = mView instanceof TextView ? mView : mView.findViewById(android.R.id.message);
        if (text instanceof TextView) {
            ((TextView) text).setText(msg);
        }
        show();
    }

    @Override
    public void show(int resId) {
        show(mActivity.getString(resId));
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void show() {
        // Because this goes through cancel, replacing a toast that is still up runs its end
        // action, and its pending hide is dropped before a new one is posted.
        cancel();
        // Nothing is shown without a view or when the activity is finishing or destroyed, so no
        // window is added to an activity that is going away.
        if (mView == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = mGravity;
        lp.x = mX;
        lp.y = mY;
        lp.windowAnimations = mAnimateStyle;
        // NOT_TOUCH_MODAL lets touches outside the toast reach the activity.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Without a key listener the window takes no focus, so keys keep going to the activity.
        if (mKeyListener == null) {
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        // Unless clicks are enabled, touches pass through the toast to what lies under it.
        if (!mEnableClick) {
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        mView.setOnKeyListener(mKeyListener);
        mActivity.getWindowManager().addView(mView, lp);
        mShowing = true;
        if (mStartAction != null) {
            mStartAction.run();
        }
        // A duration of 0 or less posts no hide, so the window stays until cancel is called.
        if (mDuration > 0) {
            mHandler.postDelayed(mHideTask, mDuration);
        }
    }

    @Override
    public void cancel() {
        mHandler.removeCallbacks(mHideTask);
        if (!mShowing) {
            return;
        }
        mShowing = false;
        // Removed at once rather than later, and the end action runs only after that, once per
        // shown window.
        mActivity.getWindowManager().removeViewImmediate(mView);
        if (mEndAction != null) {
            mEndAction.run();
        }
    }
}
