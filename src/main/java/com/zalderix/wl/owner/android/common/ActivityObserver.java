/*
 * Single shared observer that detects when the app comes back from the background. It counts
 * started activities and flags the app as backgrounded when the count drops to zero. The next
 * start after that clears the flag and hands the starting activity to the registered callback
 * once. The callback is then dropped, so setCallback must be called again to hear about a later
 * return.
 */
package com.zalderix.wl.owner.android.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Eager singleton obtained through get(); the count only moves once it is registered with the
     * application as lifecycle callbacks.
     */
    private static final ActivityObserver INSTANCE = new ActivityObserver();

    private int mActivityCount;
    private boolean mBackgroundApp;

    private Callback mCallback;

    public static ActivityObserver get() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count rises on start and falls on stop; reaching zero marks the app as backgrounded,
        // unless the stop is for a configuration change such as rotation.
        mActivityCount++;
        if (mBackgroundApp) {
            mBackgroundApp = false;
            if (mCallback != null) {
                mCallback.onAppBackToFront(activity);
                mCallback = null;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--mActivityCount == 0 && !activity.isChangingConfigurations()) {
            mBackgroundApp = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Invoked with the activity whose start ended the background state.
     */
    public interface Callback {
        void onAppBackToFront(Activity activity);
    }
}
