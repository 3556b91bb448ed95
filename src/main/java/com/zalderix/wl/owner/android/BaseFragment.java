/*
 * Base class for fragments with the same AppContext contract as BaseActivity. onAttach builds a
 * new AppComponentOwner2, registers the top page manager and starts event-bus observation.
 * onViewCreated binds views and calls handleIntentParameter and then onInitialize; onDestroyView
 * unbinds, onDestroy marks the fragment destroyed and stops observing, and onDetach drops the
 * owner. The image picker, loading helper and UI component manager come from the host activity
 * when it implements AppContext, and from instances the fragment creates itself otherwise. The
 * network and scheduler components are created on first use and registered with the owner, so they
 * need the fragment attached.
 */
package com.zalderix.wl.owner.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.wl.owner.android.common.ContextHelper;
import com.zalderix.wl.owner.android.common.IFragment;
import com.zalderix.wl.owner.android.common.LoadingHelper;
import com.zalderix.wl.owner.android.common.RetrofitRxComponent;
import com.zalderix.wl.owner.android.common.SchedulerLifecycleComponent;
import com.zalderix.wl.owner.android.common.SimpleAppComponentFactory;
import com.zalderix.wl.owner.android.common.component.UIComponentManager;
import com.zalderix.wl.owner.android.common.error.TopPageManager;
import com.zalderix.wl.owner.android.common.event.EventBusUtils;
import com.zalderix.wl.owner.android.impl.AppLoadingComponentImpl;
import com.zalderix.wl.owner.android.impl.SimpleImagePickComponent;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.util.SystemConfig;
import com.quabevik.android.component.AppComponentOwner2;
import com.quabevik.android.component.gallery.ImagePickComponent;
import com.quabevik.android.component.guide.AppGuideComponent;
import com.quabevik.android.component.image.AppImageComponent;
import com.quabevik.android.component.loading.AppLoadingComponent;
import com.quabevik.android.component.network.NetworkComponent;
import com.quabevik.android.component.toast.AppToastComponent;

public abstract class BaseFragment extends Fragment implements AppContext, IFragment {

    private LoadingHelper mLoadingHelper;

    private AppComponentOwner2 mAppComponentOwner;
    private RetrofitRxComponent mRetrofitRx;
    private ImagePickComponent mPickCom;
    private UIComponentManager mUIM;
    /**
     * Set in onDestroy and never reset; isDestroyed reports it.
     */
    private boolean mDestroyed;
    private TopPageManager mTopPageManager;
    private ContextHelper mContextHelper;
    private SchedulerLifecycleComponent mSchedulerCom;
    private Unbinder mUnbinder;

    @Override
    public TopPageManager getTopPageManager() {
        // Set in onAttach, so it is null before the first attach.
        return mTopPageManager;
    }

    @Override
    public void reload(int id) {
        ToastUtil.show(getContext(), "Note: reload not impl");
    }

    @Override
    public AppLoadingComponent.ViewDelegate createErrorDelegate() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return new AppLoadingComponentImpl.ErrorDelegateImpl((ViewGroup) requireActivity().getWindow().getDecorView(), false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A new owner is built on every attach, with the layout taken from the subclass's
        // getLayoutId.
        mAppComponentOwner = new AppComponentOwner2(this, new SimpleAppComponentFactory() {
            @Override
            protected int getLayoutId() {
                return BaseFragment.this.getLayoutId();
            }
        });
        // Created and registered only on the first attach; the field keeps its value after
        // onDetach.
        if (mTopPageManager == null) {
            mTopPageManager = new TopPageManager(context, this);
            mAppComponentOwner.registerLifeCycleComponent(mTopPageManager);
        }
        // Paired with endObserve in onDestroy.
        EventBusUtils.startObserve(this);
    }

    @Override
    public ImagePickComponent getImagePickComponent() {
        FragmentActivity activity = getActivity();
        // A host that implements AppContext shares its own picker, so the fragment and activity
        // use one picker; otherwise one is created here on first use.
        if (activity instanceof AppContext) {
            return ((AppContext) activity).getImagePickComponent();
        }
        if (mPickCom == null) {
            mPickCom = new SimpleImagePickComponent();
        }
        return mPickCom;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding, so a later onDestroyView without a new binding does nothing.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        // Only a UI manager this fragment created is cleared here. One taken from the host is left
        // to the activity.
        if (mUIM != null) {
            mUIM.hideAndRemoveAll();
        }
        EventBusUtils.endObserve(this);
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public LoadingHelper getLoadingHelper() {
        FragmentActivity activity = getActivity();
        // Same host-first lookup as the image picker.
        if (activity instanceof AppContext) {
            return ((AppContext) activity).getLoadingHelper();
        }
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(this);
        }
        return mLoadingHelper;
    }

    @Override
    public UIComponentManager getUIComponentManager() {
        FragmentActivity context = getActivity();
        // Returns null while detached. With an AppContext host, components shown from the fragment
        // live in the activity's manager, so the activity's back press can close them.
        if (context == null) {
            return null;
        }
        if (context instanceof AppContext) {
            return ((AppContext) context).getUIComponentManager();
        }
        if (mUIM == null) {
            mUIM = UIComponentManager.create(context);
        }
        return mUIM;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Components fetched through the owner can only be reached while attached;
        // getAppImageComponent, getAppGuideComponent and getAppToastComponent use this field
        // without a null check.
        mAppComponentOwner = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and initialization happen after inflation, in the same order as in the activity.
        // The binding is undone when the view is destroyed.
        mUnbinder = ButterKnife.bind(this, view);
        handleIntentParameter(getContext());
        onInitialize(getContext(), savedInstanceState);
    }

    @Override
    public void handleIntentParameter(Context context) {
        //override by children
    }

    @Override
    public NetworkComponent getNetworkComponent() {
        if (mRetrofitRx == null) {
            mRetrofitRx = new RetrofitRxComponent();
            // Registered with the owner current at the first call; later calls return the cached
            // instance.
            getAppComponentOwner().registerLifeCycleComponent(mRetrofitRx);
        }
        return mRetrofitRx;
    }

    @Override
    public AppComponentOwner2 getAppComponentOwner() {
        return mAppComponentOwner;
    }

    @Override
    public AppImageComponent getAppImageComponent() {
        return mAppComponentOwner.getAppImageComponent();
    }

    @Override
    public AppGuideComponent getAppGuideComponent() {
        return mAppComponentOwner.getAppGuideComponent();
    }

    @Override
    public AppToastComponent getAppToastComponent() {
        return mAppComponentOwner.getAppToastComponent();
    }

    @Override
    public SchedulerLifecycleComponent getScheduleComponent() {
        if (mSchedulerCom == null) {
            mSchedulerCom = new SchedulerLifecycleComponent();
            getAppComponentOwner().registerLifeCycleComponentWeakly(mSchedulerCom);
        }
        return mSchedulerCom;
    }

    @Override
    public ContextHelper getContextHelper() {
        if (mContextHelper == null) {
            // The cast needs the host to be a BaseActivity, otherwise it throws
            // ClassCastException.
            mContextHelper = new ContextHelper((BaseActivity) getActivity());
        }
        return mContextHelper;
    }

    public void fixActionbarExtraHeight(View view) {
        // Always sets the top margin to the status bar height, unlike
        // BaseActivity.fixActionbarHeight, which can also reset it. The view's layout params must
        // be MarginLayoutParams.
        int statusbar = SystemConfig.getSystemUIHeight(getContext());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = statusbar;
        view.requestLayout();
    }

    @Override
    public void refresh() {
    }

    @Override
    public AppLoadingComponent getAppLoadingComponent() {
        // Fragments here have no loading component of their own.
        return null;
    }

    @Override
    public void refresh(Object obj) {

    }

    @Override
    public RecyclerView.Adapter onCreateAdapter() {
        return null;
    }
}
