/*
 * Optional hooks that CompanionUIComponent calls before and after it shows or hides the unwrapped
 * component; each defaults to doing nothing.
 */
package com.zalderix.wl.owner.android.common.component;

public interface UIComponentListener {

    default void onPreShow(UIComponentManager uim, UIComponent uc) {

    }

    default void onPostShow(UIComponentManager uim, UIComponent uc) {

    }

    default void onPreHide(UIComponentManager uim, UIComponent uc) {

    }

    default void onPostHide(UIComponentManager uim, UIComponent uc) {

    }
}
