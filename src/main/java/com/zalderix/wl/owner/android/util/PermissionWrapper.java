package com.zalderix.wl.owner.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;

import com.zalderix.wl.owner.lib_common.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a task once its permissions are granted, asking for the missing ones first. The activity
 * must pass its onRequestPermissionsResult here.
 */
public class PermissionWrapper {

    private static final int BASE_REQUEST_CODE = 0x300;

    private final Activity mActivity;
    private final SparseArray<Runnable> mTasks = new SparseArray<>();
    private int mNextCode = BASE_REQUEST_CODE;

    public PermissionWrapper(Activity activity) {
        this.mActivity = activity;
    }

    public void requestSDPermission(Runnable task) {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, task);
    }

    public void requestPermissions(String[] permissions, Runnable task) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            // From Android 10 on, storage writes need no permission (scoped storage).
            boolean notNeeded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p);
            if (!notNeeded && !PermissionUtils.hasPermission(mActivity, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            task.run();
            return;
        }
        int code = mNextCode++;
        mTasks.put(code, task);
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), code);
    }

    /**
     * Runs the waiting task if all were granted; otherwise a FailableTask hears the first denied one.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Runnable task = mTasks.get(requestCode);
        if (task == null) {
            return;
        }
        mTasks.remove(requestCode);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (task instanceof FailableTask) {
                    ((FailableTask) task).onFailed(permissions[i]);
                }
                return;
            }
        }
        task.run();
    }

    public interface FailableTask extends Runnable {
        /**
         * @param permission the first permission that was denied
         */
        void onFailed(String permission);
    }
}
