package com.zalderix.wl.owner.android.common.component;

import androidx.fragment.app.FragmentActivity;

/**
 * the UI component
 */
public interface UIComponent {

    void hide(FragmentActivity activity);

    void show(FragmentActivity activity);

    boolean isShown();

    default void setExtra(Object val) {
    }

    default Object getExtra() {
        return null;
    }

    /**
     * update ui component
     *
     * @param msg   the message of key
     * @param param the param
     * @return true, if success and know the message.
     */
    default boolean update(int msg, Object param) {
        return false;
    }
}
