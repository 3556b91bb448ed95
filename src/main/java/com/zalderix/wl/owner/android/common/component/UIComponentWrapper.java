package com.zalderix.wl.owner.android.common.component;

public interface UIComponentWrapper {

    /**
     * get the real UIComponent.
     * @return the UIComponent.
     */
    default UIComponent getRealUIComponent() {
        // Follows the chain to the innermost component. For example, a companion around a weak
        // around x yields x. Any null link ends the walk with null.
        UIComponent base = getBaseUIComponent();
        while (base instanceof UIComponentWrapper) {
            base = ((UIComponentWrapper) base).getBaseUIComponent();
        }
        return base;
    }

    /**
     * get the base component. which may or may not be the real UIComponent.
     * @return the base UIComponent or real UIComponent.
     */
    UIComponent getBaseUIComponent();

    /**
     * Compares innermost components on both sides. A wrapper whose target is gone equals only
     * null.
     */
    default boolean equalsReally(Object obj) {
        final UIComponent real = getRealUIComponent();
        if (real == null) {
            return obj == null;
        }
        if (obj instanceof UIComponentWrapper) {
            return real.equals(((UIComponentWrapper) obj).getRealUIComponent());
        }
        if (obj instanceof UIComponent) {
            return real.equals(obj);
        }
        return false;
    }

}
