/*
 * Wraps another toast component and forwards every AppToastComponent call to it, adding
 * LifeCycleComponent so lifecycle events can cancel the toast. Configuration calls return whatever
 * the wrapped component returns, so a chain such as duration(...).gravity(...) continues on that
 * returned IWindow rather than on this wrapper. Only onLifeCycle adds behaviour of its own.
 */
package com.zalderix.wl.owner.android.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quabevik.android.component.lifecycle.LifeCycleComponent;
import com.quabevik.android.component.toast.AppToastComponent;
import com.quabevik.android.component.toast.IWindow;

public class ToastComponentWrapper implements AppToastComponent, LifeCycleComponent {

    /**
     * Set once in the constructor; every call in this class is forwarded to it.
     */
    private final AppToastComponent mCpt;

    public ToastComponentWrapper(AppToastComponent base) {
        this.mCpt = base;
    }

    /**
     * Returns the wrapped component's IWindow, so later chained calls skip this wrapper.
     */
    @Override
    public IWindow setDefaultWindowConfig(IWindow.WindowConfig config) {
        return mCpt.setDefaultWindowConfig(config);
    }

    @Override
    public IWindow reset() {
        return mCpt.reset();
    }

    @Override
    public Context getContext() {
        return mCpt.getContext();
    }

    @Override
    public View getWindowView() {
        return mCpt.getWindowView();
    }

    @Override
    public int getType() {
        return mCpt.getType();
    }

    /**
     * The type is taken as a byte here, while getType reports it as an int.
     */
    @Override
    public IWindow type(byte type) {
        return mCpt.type(type);
    }

    @Override
    public IWindow duration(long durationMills) {
        return mCpt.duration(durationMills);
    }

    @Override
    public IWindow gravity(int gravity) {
        return mCpt.gravity(gravity);
    }

    @Override
    public IWindow withStartAction(Runnable startAction) {
        return mCpt.withStartAction(startAction);
    }

    @Override
    public IWindow withEndAction(Runnable endAction) {
        return mCpt.withEndAction(endAction);
    }

    @Override
    public IWindow enableClick(boolean enableClick) {
        return mCpt.enableClick(enableClick);
    }

    @Override
    public IWindow layout(int layoutId, ViewGroup parent, IWindow.IViewBinder binder) {
        return mCpt.layout(layoutId, parent, binder);
    }

    @Override
    public IWindow bindView(IWindow.IViewBinder binder) {
        return mCpt.bindView(binder);
    }

    @Override
    public IWindow animateStyle(int animateStyle) {
        return mCpt.animateStyle(animateStyle);
    }

    @Override
    public IWindow position(int x, int y) {
        return mCpt.position(x, y);
    }

    @Override
    public IWindow setOnKeyListener(View.OnKeyListener onKeyListener) {
        return mCpt.setOnKeyListener(onKeyListener);
    }

    @Override
    public void show(String msg) {
        mCpt.show(msg);
    }

    @Override
    public void show(int resId) {
        mCpt.show(resId);
    }

    @Override
    public boolean isShowing() {
        return mCpt.isShowing();
    }

    @Override
    public void show() {
        mCpt.show();
    }

    /**
     * Also reached from onLifeCycle, so a lifecycle cancel has the same effect as a direct one.
     */
    @Override
    public void cancel() {
        mCpt.cancel();
    }

    /**
     * Cancels the toast when the life cycle flag is 32.
     * @param context       the context.
     * @param lifeCycleFlag the life cycle flag
     */
    @Override
    public void onLifeCycle(Context context, int lifeCycleFlag) {
        // Every other flag value is ignored, and the toast keeps its current state.
        if (lifeCycleFlag == 32) {
            cancel();
        }
    }
}
