/*
 * Defines the contract for a UI host, combining component management, network access and top-page
 * handling with lifecycle hooks and accessors for toast, image, guide, loading, scheduling and
 * image-pick components. The default methods route work through those accessors: background tasks
 * go to the network component and simple loading goes to the LoadingHelper. Implementers therefore
 * must return non-null components from those getters.
 */
package com.zalderix.wl.owner.android;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.wl.owner.android.common.ContextHelper;
import com.zalderix.wl.owner.android.common.LoadingHelper;
import com.zalderix.wl.owner.android.common.SchedulerLifecycleComponent;
import com.zalderix.wl.owner.android.common.component.UIComponentManageContext;
import com.zalderix.wl.owner.android.common.error.TopPageManager;
import com.quabevik.android.component.AppComponentOwner2;
import com.quabevik.android.component.gallery.ImagePickComponent;
import com.quabevik.android.component.guide.AppGuideComponent;
import com.quabevik.android.component.image.AppImageComponent;
import com.quabevik.android.component.loading.AppLoadingComponent;
import com.quabevik.android.component.network.NetworkComponent;
import com.quabevik.android.component.network.NetworkContext;
import com.quabevik.android.component.toast.AppToastComponent;

public interface AppContext extends UIComponentManageContext,
        NetworkContext, TopPageManager.PageContext {

    int getLayoutId();

    /**
     * called on create
     *
     * @param context context
     * @param savedInstanceState savedInstanceState
     */
    void onInitialize(Context context, Bundle savedInstanceState);

    boolean isDestroyed();

    /**
     * handle the intent parameter
     *
     * @param context the context
     */
    void handleIntentParameter(Context context);

    /**
     * Redeclared from NetworkContext; addAsyncTask depends on it returning a usable component.
     */
    @Override
    NetworkComponent getNetworkComponent();

    ImagePickComponent getImagePickComponent();

    ContextHelper getContextHelper();

    TopPageManager getTopPageManager();

    AppComponentOwner2 getAppComponentOwner();
    SchedulerLifecycleComponent getScheduleComponent();

    LoadingHelper getLoadingHelper();

    AppToastComponent getAppToastComponent();

    AppImageComponent getAppImageComponent();

    AppGuideComponent getAppGuideComponent();

    AppLoadingComponent getAppLoadingComponent();

    /**
     * Returns false unless an implementer overrides it to opt in to EventBus.
     */
    default boolean shouldObserveEventBus(){
        return false;
    }

    /**
     * The runnable is handed to the network component's asyncRun and is not run directly.
     */
    default void addAsyncTask(Runnable runnable) {
        getNetworkComponent().asyncRun(runnable);
    }
    /**
     * The cancelable flag is passed unchanged to LoadingHelper.showLoading.
     */
    default void showSimpleLoading(boolean cancelable) {
        getLoadingHelper().showLoading(cancelable);
    }
    default void hideSimpleLoading() {
        getLoadingHelper().hideLoading();
    }

    RecyclerView.Adapter onCreateAdapter();

}
