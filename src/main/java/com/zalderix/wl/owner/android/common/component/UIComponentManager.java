package com.zalderix.wl.owner.android.common.component;

import androidx.fragment.app.FragmentActivity;

/**
 * the UI component manager.
 * call sequence: addComponent -> showComponent -> hideComponent.
 * <p>call in order, or just consider caller about {@link #addComponent(UIComponent)}</p>
 */
public abstract class UIComponentManager {

    private final FragmentActivity mActivity;

    public static UIComponentManager create(FragmentActivity activity){
        return new UIComponentManagerImpl(activity);
    }
    public UIComponentManager(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    /**
     * add a ui component. if not add, nothing will occur when show or hide
     *
     * @param c the component.
     */
    public abstract void addComponent(UIComponent c);
    public abstract boolean hasComponent(UIComponent uc);

    /**
     * add a ui component. default weak reference on the component.
     * @param c the component.
     */
    public abstract void addComponentWeakly(UIComponent c);

    /**
     * add one ui-component which as companion of another ui component
     * @param bc the base component.
     * @param listener the UIComponentListener
     */
    public abstract void addCompanionComponent(UIComponent bc, UIComponentListener listener);
    public abstract void addCompanionComponentWeakly(UIComponent bc, UIComponentListener listener);

    /**
     * remove a ui-component.
     * @param c the component to remove.
     * @return the removed one. null if not ui-component attached.
     */
    public abstract UIComponent removeComponent(UIComponent c);

    /**
     * show one ui component and update it's state.
     * @param c the component.
     */
    public abstract void showComponent(UIComponent c);
    public abstract boolean isShown(UIComponent c);
    public abstract boolean isShown(Class<? extends UIComponent> clazz);
    public abstract boolean hasShown();

    /**
     * hide one ui-component and update it's state. usually not remove the component. you can show it again.
     * @param c the hidden component .
     */
    public abstract void hideComponent(UIComponent c);

    public abstract <T extends UIComponent> T getUIComponent(Class<T> clazz);

    /**
     * hide and remove the one ui-component.
     * @param c the ui-component to remove.
     */
    public abstract void hideAndRemoveComponent(UIComponent c);

    /**
     * hide the ui component first in last out.
     */
    public abstract void hideAndRemoveFILO();
    public abstract void removeAll();

    public abstract void hideAll();
    public abstract void showAll();
    public abstract void hideAndRemoveAll();

    public abstract void addUIComponentListener(UIComponentListener listener);
    public abstract void removeUIComponentListener(UIComponentListener listener);
}
