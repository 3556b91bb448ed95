/*
 * Delegates every UIComponent call to a component held by a weak reference. Once that component is
 * collected, setters, show and hide do nothing, and getters return null or false. Equality goes
 * through equalsReally, so the wrapper equals the component it holds.
 */
package com.zalderix.wl.owner.android.common.component;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * a {@link UIComponent} by weak reference delegate.
 */
class WeakUIComponent implements UIComponent, UIComponentWrapper {

    private final WeakReference<UIComponent> mWeakCom;

    WeakUIComponent(UIComponent com) {
        mWeakCom = new WeakReference<>(com);
    }

    @Override
    public void setExtra(Object extra) {
        final UIComponent c = mWeakCom.get();
        if(c != null){
            c.setExtra(extra);
        }
    }

    @Override
    public Object getExtra() {
        final UIComponent c = mWeakCom.get();
        return c != null ? c.getExtra() : null;
    }

    @Override
    public void hide(FragmentActivity activity) {
        final UIComponent c = mWeakCom.get();
        if(c != null){
            c.hide(activity);
        }
    }

    @Override
    public void show(FragmentActivity activity) {
        final UIComponent c = mWeakCom.get();
        if(c != null){
            c.show(activity);
        }
    }

    @Override
    public boolean isShown() {
        final UIComponent c = mWeakCom.get();
        return (c != null && c.isShown());
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing against the plain component it holds returns true, which lets the manager find
        // wrappers by their content.
        return equalsReally(obj);
    }

    @Override
    public int hashCode() {
        // Uses the held component's hash, falling back to 0 once it has been collected, so the
        // hash can change over time.
        final UIComponent c = getBaseUIComponent();
        return c != null ? c.hashCode(): 0;
    }

    @Override
    public UIComponent getBaseUIComponent() {
        return mWeakCom.get();
    }
}
