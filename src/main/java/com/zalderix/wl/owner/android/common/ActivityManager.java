/*
 * Tracks the app's activities through lifecycle callbacks. It keeps weak references to each
 * created activity in creation order and counts activities that have started but not yet stopped.
 * The list lets callers finish every tracked activity, or all but the newest, and an entry leaves
 * the list when its activity is destroyed. When the started count drops to zero outside a
 * configuration change, the app is marked as backgrounded. The next activity start then clears
 * that mark and asks that activity to run its version update.
 */
package com.zalderix.wl.owner.android.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.zalderix.wl.owner.android.AppUpdate;
import com.zalderix.wl.owner.android.home.ADActivity;
import com.quabevik.java.visitor.FireIndexedVisitor;
import com.quabevik.java.visitor.collection.VisitServices;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "com.zalderix.wl.owner.android.common.ActivityManager";

    /**
     * Weak references stop the list from keeping finished activities alive. The list is in
     * creation order, which finishPreviousActivities relies on to spare the last entry.
     */
    private final List<WeakReference<Activity>> mList = new ArrayList<>();

    /**
     * Incremented on start and decremented on stop, so it equals the number of started activities
     * not yet stopped.
     */
    private AtomicInteger activityCount = new AtomicInteger(0);
    private boolean isRunInBackground = false;

    /**
     * Keeps the last tracked activity (the one just created) and finishes every earlier one; with
     * zero or one entry nothing happens.
     */
    public void finishPreviousActivities() {
        if (mList.size() > 1) {
            VisitServices.from(mList).fireWithIndex(new FireIndexedVisitor<WeakReference<Activity>>() {
                @Override
                public Void visit(Object o, WeakReference<Activity> param, int index, int size) {
                    // With 3 entries, size is 3, so indices 0 and 1 are finished while index 2
                    // survives.
                    if (index < size - 1) {
                        // A cleared reference means the activity was already collected, so it is
                        // skipped.
                        Activity activity = param.get();
                        if (activity != null){
                            activity.finish();
                        }
                    }
                    return null;
                }
            });
        }
    }

    public void finishAll() {
        VisitServices.from(mList).fireWithIndex(new FireIndexedVisitor<WeakReference<Activity>>() {
            @Override
            public Void visit(Object o, WeakReference<Activity> param, int index, int size) {
                Activity activity = param.get();
                if (activity != null){
                    activity.finish();
                }
                return null;
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mList.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount.incrementAndGet();
        // Only the first start after a background transition triggers the update, because back2App
        // resets the flag before doing anything else.
        if (isRunInBackground) {
            back2App(activity);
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
        Log.d(TAG, "onActivityStopped: " + activity);
        activityCount.decrementAndGet();
        // The app counts as backgrounded only once every started activity has stopped, and not
        // when the last one stops for a configuration change such as rotation.
        if (activityCount.get() == 0 && !activity.isChangingConfigurations()) {
            leaveApp(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Walks a copy of the list and compares by identity, removing only the first entry that
        // refers to this activity.
        for (WeakReference<Activity> ref : new ArrayList<>(mList)) {
            Activity target = ref.get();
            if (target != null && target == activity) {
                mList.remove(ref);
                break;
            }
        }
    }

    private void back2App(Activity activity){
        isRunInBackground = false;
        // ADActivity never runs the version update on return; any other activity is cast to
        // AppUpdate before the call.
        if (!(activity instanceof ADActivity)){
            try {
                ((AppUpdate)activity).versionUpdate();
            }catch (Exception e){
                // activities that can't run the version update are skipped
            }
        }
    }
    private void leaveApp(Activity activity){
        isRunInBackground = true;
    }
}
