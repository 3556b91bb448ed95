/*
 * Connects the view with id iv_back, when it exists under the source view, to
 * BaseActivity.onClickBack through a debouncing click listener, and unbind removes that listener
 * and drops the target again.
 */
package com.zalderix.wl.owner.android;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    private View backView;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        // With no source given, views are looked up from the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(final BaseActivity target, View source) {
        this.target = target;
        View view;
        view = source.findViewById(R.id.iv_back);
        // A missing view is skipped, which matches the @Optional binding on onClickBack.
        if (view != null) {
            backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickBack(p0);
                }
            });
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // unbind works only once; a second call throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        if (backView != null) {
            backView.setOnClickListener(null);
            backView = null;
        }
    }
}
