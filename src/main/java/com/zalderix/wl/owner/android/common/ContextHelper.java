/*
 * Per-activity helper that records the screen size in pixels at construction and swaps fragments
 * into a container view through the activity's support fragment manager. A fragment placed under a
 * tag is created once and cached by that tag, so later replacements and getFragment return the
 * same instance. An untagged replacement always creates a fresh fragment that is not remembered.
 */
package com.zalderix.wl.owner.android.common;

import android.util.DisplayMetrics;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalderix.wl.owner.android.BaseActivity;

public final class ContextHelper {

    public final int width, height;
    /**
     * Holds only tagged fragments; looking up a tag that was never used returns null.
     */
    private final ArrayMap<String, Fragment> mFragmentMap = new ArrayMap<>(3);
    private final BaseActivity activity;

    public ContextHelper(BaseActivity activity) {
        this.activity = activity;
        final DisplayMetrics dm = new DisplayMetrics();
        //应用屏幕尺寸
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public void replaceFragment(int container, Class<? extends Fragment> clazz) {
        replaceFragment(null, container, clazz);
    }

    public void replaceFragment(String tag, int container, Class<? extends Fragment> clazz) {
        Fragment fragment;
        FragmentManager fm = activity.getSupportFragmentManager();
        try {
            if (tag != null) {
                fragment = mFragmentMap.get(tag);
                if (fragment == null) {
                    // newInstance needs an accessible no-argument constructor, and any failure is
                    // rethrown below as an unchecked RuntimeException.
                    fragment = clazz.newInstance();
                    mFragmentMap.put(tag, fragment);
                }
            } else {
                fragment = clazz.newInstance();
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        fm.beginTransaction()
                .replace(container, fragment, tag)
                .commit();
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails with ClassCastException where the
     * caller assigns the result.
     */
    public <T extends Fragment> T getFragment(String tag) {
        //noinspection unchecked
        return (T) mFragmentMap.get(tag);
    }

}
