/*
 * Decorates a UI component so a listener hears about each show and hide: extra data, isShown and
 * hashCode go straight to the base, while show and hide first unwrap one level of
 * UIComponentWrapper through getRealUIComponent and call the listener's pre and post hooks around
 * the real component. When the unwrapped component is null, neither the component nor the listener
 * is called.
 */
package com.zalderix.wl.owner.android.common.component;

import androidx.fragment.app.FragmentActivity;

class CompanionUIComponent implements UIComponent, UIComponentWrapper {
    private final UIComponentListener listener;
    private final UIComponent mBase;
    private final UIComponentManager uim;

    CompanionUIComponent(final UIComponentManager uim, UIComponent mBase, UIComponentListener listener) {
        this.uim = uim;
        this.mBase = mBase;
        this.listener = listener;
    }

    @Override
    public void setExtra(Object val) {
        mBase.setExtra(val);
    }

    @Override
    public Object getExtra() {
        return mBase.getExtra();
    }

    @Override
    public void hide(FragmentActivity activity) {
        UIComponent uc = mBase;
        if (uc instanceof UIComponentWrapper) {
            uc = ((UIComponentWrapper) uc).getRealUIComponent();
        }
        if (uc != null) {
            listener.onPreHide(uim, uc);
            uc.hide(activity);
            listener.onPostHide(uim, uc);
        }
    }

    @Override
    public void show(FragmentActivity activity) {
        UIComponent uc = mBase;
        if (uc instanceof UIComponentWrapper) {
            uc = ((UIComponentWrapper) uc).getRealUIComponent();
        }
        if (uc != null) {
            listener.onPreShow(uim, uc);
            uc.show(activity);
            listener.onPostShow(uim, uc);
        }
    }

    @Override
    public boolean isShown() {
        return mBase.isShown();
    }

    @Override
    public int hashCode() {
        // Hashes as the base, so a companion and the component it wraps land in the same hash
        // bucket.
        return mBase.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return equalsReally(obj);
    }

    @Override
    public UIComponent getBaseUIComponent() {
        return mBase;
    }
}
