// Stand-in for the unserved com.quabevik component library: owns a page's components and tells them its life cycle (1 create, 2 start, 4 resume, 8 pause, 16 stop, 32 destroy).
package com.quabevik.android.component;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quabevik.android.component.guide.AppGuideComponent;
import com.quabevik.android.component.image.AppImageComponent;
import com.quabevik.android.component.lifecycle.LifeCycleComponent;
import com.quabevik.android.component.lifecycle.LifeCycleComponent2;
import com.quabevik.android.component.loading.AppLoadingComponent;
import com.quabevik.android.component.toast.AppToastComponent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AppComponentOwner2 implements LifecycleEventObserver {

    private final LifecycleOwner mOwner;
    private final AppComponentFactory mFactory;
    /** components, or WeakReferences to the weakly registered ones. */
    private final List<Object> mComponents = new ArrayList<>();
    private AppImageComponent mImage;
    private AppGuideComponent mGuide;
    private AppToastComponent mToast;
    private AppLoadingComponent mLoading;
    private boolean mLoadingCreated;

    public AppComponentOwner2(FragmentActivity activity, AppComponentFactory factory) {
        this((LifecycleOwner) activity, factory);
    }

    public AppComponentOwner2(Fragment fragment, AppComponentFactory factory) {
        this((LifecycleOwner) fragment, factory);
    }

    private AppComponentOwner2(LifecycleOwner owner, AppComponentFactory factory) {
        this.mOwner = owner;
        this.mFactory = factory;
        owner.getLifecycle().addObserver(this);
    }

    public FragmentActivity getActivity() {
        return mOwner instanceof Fragment ? ((Fragment) mOwner).getActivity() : (FragmentActivity) mOwner;
    }

    public void registerLifeCycleComponent(LifeCycleComponent component) {
        add(component);
    }

    public void registerLifeCycleComponent(LifeCycleComponent2 component) {
        add(component);
    }

    /** the owner keeps only a weak reference: the caller holds the component. */
    public void registerLifeCycleComponentWeakly(LifeCycleComponent2 component) {
        add(new WeakReference<Object>(component));
    }

    private void add(Object component) {
        if (component != null) {
            mComponents.add(component);
        }
    }

    public AppImageComponent getAppImageComponent() {
        if (mImage == null) {
            mImage = created(mFactory.onCreateAppImageComponent(getActivity()));
        }
        return mImage;
    }

    public AppGuideComponent getAppGuideComponent() {
        if (mGuide == null) {
            mGuide = created(mFactory.onCreateAppGuideComponent(getActivity()));
        }
        return mGuide;
    }

    public AppToastComponent getAppToastComponent() {
        if (mToast == null) {
            mToast = created(mFactory.onCreateAppToastComponent(getActivity()));
        }
        return mToast;
    }

    /** null when the factory gives none. */
    public AppLoadingComponent getAppLoadingComponent() {
        if (!mLoadingCreated) {
            mLoadingCreated = true;
            mLoading = created(mFactory.onCreateAppLoadingComponent(getActivity()));
        }
        return mLoading;
    }

    private <C> C created(C component) {
        if (component instanceof LifeCycleComponent || component instanceof LifeCycleComponent2) {
            add(component);
        }
        return component;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        int flag;
        switch (event) {
            case ON_CREATE: flag = 1; break;
            case ON_START: flag = 2; break;
            case ON_RESUME: flag = 4; break;
            case ON_PAUSE: flag = 8; break;
            case ON_STOP: flag = 16; break;
            case ON_DESTROY: flag = 32; break;
            default: return;
        }
        for (Object o : new ArrayList<>(mComponents)) {
            Object c = o instanceof WeakReference ? ((WeakReference<?>) o).get() : o;
            if (c instanceof LifeCycleComponent2) {
                ((LifeCycleComponent2) c).onLifeCycle(source, flag);
            } else if (c instanceof LifeCycleComponent) {
                ((LifeCycleComponent) c).onLifeCycle(getActivity(), flag);
            }
        }
        if (flag == 32) {
            source.getLifecycle().removeObserver(this);
            mComponents.clear();
        }
    }
}
