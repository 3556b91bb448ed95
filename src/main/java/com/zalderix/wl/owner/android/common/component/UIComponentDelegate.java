/*
 * Gives a host one-line show and hide calls for UI components: each default method takes the
 * activity from getActivity, requires it to implement UIComponentManageContext, builds a fresh
 * Performer, sets the component and runs one action. Show variants add the component to the
 * manager if it is missing; the weak and companion variants wrap it first.
 */
package com.zalderix.wl.owner.android.common.component;

import android.app.Activity;

public interface UIComponentDelegate {

    Activity getActivity();

    default UIComponentManageContext ofContext() {
        Activity activity = getActivity();
        // A null activity also fails this check and throws IllegalStateException.
        if (!(activity instanceof UIComponentManageContext)) {
            throw new IllegalStateException("activity must impl UIComponentManageContext");
        }
        return ((UIComponentManageContext) activity);
    }

    /**
     * hide a ui component
     *
     * @param component the ui component to hide.
     */
    default void hide(UIComponent component) {
        // Hiding never adds, so a component the manager does not hold goes to hideComponent
        // unchanged.
        ofContext().performUIComponent()
                .add(component)
                .hide();
    }

    /**
     * show an ui component
     *
     * @param component the component
     */
    default void show(UIComponent component) {
        ofContext().performUIComponent()
                .add(component)
                .show();
    }

    default void showCompanion(UIComponent component, UIComponentListener listener) {
        ofContext().performUIComponent()
                .addCompanion(component, listener)
                .show();
    }

    default void showWeakly(UIComponent component) {
        ofContext().performUIComponent()
                .addWeakly(component)
                .show();
    }

    default void showCompanionWeakly(UIComponent component, UIComponentListener listener) {
        ofContext().performUIComponent()
                .addCompanionWeakly(component, listener)
                .show();
    }

    /**
     * hide a ui component which  will be removed.
     *
     * @param component the ui component.
     */
    default void hideWithRemove(UIComponent component) {
        ofContext().performUIComponent()
                .add(component)
                .hideAndRemove();
    }
}
