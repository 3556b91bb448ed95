/*
 * Supplies the app's UI components for each activity through AppComponentFactory: images come from
 * a Glide-backed component, toasts from AppToastComponentImpl wrapped in ToastComponentWrapper,
 * and guides from a GuideHelper whose layout each subclass picks through getLayoutId. No loading
 * component is made.
 */
package com.zalderix.wl.owner.android.common;

import android.app.Activity;

import com.zalderix.wl.owner.android.impl.AppToastComponentImpl;
import com.zalderix.wl.owner.android.impl.ToastComponentWrapper;
import com.zalderix.wl.owner.android.impl.image.glide.GlideAppImageComponent;
import com.quabevik.android.component.AppComponentFactory;
import com.quabevik.android.component.guide.AppGuideComponent;
import com.quabevik.android.component.image.AppImageComponent;
import com.quabevik.android.component.loading.AppLoadingComponent;
import com.quabevik.android.component.toast.AppToastComponent;
import com.quabevik.android.util2.BackKeyListener;
import com.quabevik.android.util2.GuideHelper;

public abstract class SimpleAppComponentFactory implements AppComponentFactory {

    @Override
    public AppImageComponent onCreateAppImageComponent(Activity activity) {
        return new GlideAppImageComponent(activity);
    }

    @Override
    public AppGuideComponent onCreateAppGuideComponent(Activity activity) {
        GuideHelper helper = new GuideHelper(activity, getLayoutId());
        // The back key dismisses the guide itself; the anonymous listener captures the same helper
        // it is set on.
        helper.setOnKeyListener(new BackKeyListener() {
            @Override
            protected void onBackPressed() {
                helper.dismiss();
            }
        });
        return helper;
    }

    /**
     * Layout the guide is built from; read once per onCreateAppGuideComponent call.
     */
    protected abstract int getLayoutId();

    @Override
    public AppToastComponent onCreateAppToastComponent(Activity activity) {
        return new ToastComponentWrapper(AppToastComponentImpl.create(activity));
    }

    @Override
    public AppLoadingComponent onCreateAppLoadingComponent(Activity activity) {
        // Returns null, so callers get no loading component from this factory.
        return null;
    }
}
