/*
 * Drives an app upgrade from a VersionInfoRes: update() optionally shows an UpgradeDialog,
 * downloads the APK through DownloadHelper, reports progress to the dialog, and hands the finished
 * file to ApkInstaller. The DownloadHelper is registered in the constructor and unregistered in
 * onDestroy, so each instance needs onDestroy once it is done with; the host must also forward
 * onActivityResult so the installer sees the result for REQ_INSTALL. When the upgrade succeeds,
 * the installer's callback tears this manager down and restarts at ADActivity.
 */
package com.zalderix.wl.owner.android.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zalderix.wl.owner.android.App;
import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.common.dialog.DialogParameter;
import com.zalderix.wl.owner.android.common.dialog.UpgradeDialog;
import com.zalderix.wl.owner.android.home.ADActivity;
import com.zalderix.wl.owner.android.home.entity.VersionInfoRes;
import com.zalderix.wl.owner.android.util.FileProviderUtils;
import com.quabevik.android.download.ApkInstaller;
import com.quabevik.android.download.DownloadHelper;
import com.quabevik.android.download.DownloadTask;
import com.quabevik.android.download.SimpleDownloadCallback;
import com.quabevik.core.util.BundleHelper;
import com.quabevik.core.util.Logger;
import com.quabevik.java.base.util.Disposable;
import com.quabevik.java.base.util.FileUtils;
import com.quabevik.java.pc.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * the update manager. this just use this in a state which is will update. and only basic functions offered.
 */
public final class UpdateManager {

    private static final String TAG = "UpdateManager";
    /**
     * Request code passed to ApkInstaller.install; results come back to the installer through
     * onActivityResult.
     */
    private static final int REQ_INSTALL = 8424;
    private final DownloadHelper mDH;
    private final BaseActivity mActivity;
    private final boolean mShowDialog;
    private ApkInstaller mInstaller;
    private UpgradeDialog mUpdateDialog;
    /** The latest update() call's version and follow-up, which the kept dialog acts on. */
    private VersionInfoRes mVersionInfo;
    private Runnable mNextRun;

    public UpdateManager(BaseActivity activity, boolean showDialog) {
        this.mShowDialog = showDialog;
        mActivity = activity;
        this.mDH = new DownloadHelper(activity, Schedulers.io());
        // Receivers stay registered from here until onDestroy, a successful download, or a forced
        // download failing twice.
        mDH.registerAll();
    }

    public void update(VersionInfoRes res) {
        update(res, null);
    }

    public void update(final VersionInfoRes res, final Runnable nextRun) {
        mVersionInfo = res;
        mNextRun = nextRun;
        if (mInstaller == null) {
            mInstaller = new ApkInstaller(mActivity, ADActivity.class) {
                @Override
                protected void onUpdateSuccess() {
                    // onDestroy runs first, releasing the download registration, the dialog and
                    // the installer before ADActivity is started with the finish_pre_acs extra.
                    UpdateManager.this.onDestroy();
                    Intent intent = new Intent(UpdateManager.this.mActivity, ADActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("finish_pre_acs", true);
                    UpdateManager.this.mActivity.startActivity(intent);
                }
            };
        }
        if (mShowDialog) {
            // The dialog is built once and kept; its buttons read mVersionInfo and mNextRun, so a
            // later update() call changes what they act on without rebuilding it.
            if (mUpdateDialog == null) {
                mUpdateDialog = new UpgradeDialog() {
                    @Override
                    public void onClickOk(View view) {
                        // Download values come from mVersionInfo, not res, so they follow the
                        // latest update() call; closeAppWhenFailed starts false, which allows one
                        // retry when the update is forced.
                        setUpdateEnabled(false);
                        doDownload((App) mActivity.getApplication(), mVersionInfo.getDownloadUrl(), mVersionInfo.isForceUpdate(),
                                mNextRun, false);
                    }

                    @Override
                    public void onClickDelete(View view) {
                        super.onClickDelete(view);
                        if (mNextRun != null) {
                            mNextRun.run();
                        }
                    }
                };
            }
            // A dialog already showing only gets its text replaced; arg1 carries the description
            // and arg2 the force flag.
            if (!mUpdateDialog.isShown()) {
                mUpdateDialog.show(mActivity, new BundleHelper()
                        .putParcelable("arg1"
                                , new DialogParameter.Builder()
                                .setContent(res.getDescription()).build())
                        .putBoolean("arg2", res.isForceUpdate())
                        .getBundle());
            } else {
                mUpdateDialog.updateContent(res.getDescription());
            }
        } else {
            // Without a dialog the download is never treated as forced, so a failure cancels it
            // and runs nextRun.
            doDownload((App) mActivity.getApplication(), res.getDownloadUrl(), false, nextRun, false);
        }
    }

    public void onDestroy() {
        mDH.unregisterAll();
        dismissUpdateDialog();
        if (mInstaller != null) {
            mInstaller.onDestroy();
        }
    }

    /**
     * Before the first update() there is no installer and the call does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstaller != null) {
            mInstaller.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void doDownload(final App app, final String downloadUrl, final boolean forceUpdate,
                            final Runnable nextRun, final boolean closeAppWhenFailed) {
        // Saved under the app-specific external Downloads directory with the name
        // FileUtils.getSimpleFileName derives from the URL.
        final File file = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                , FileUtils.getSimpleFileName(downloadUrl));
        //start download
        DownloadTask task = new DownloadTask();
        task.setSavePath(file.getAbsolutePath());
        task.setUrl(downloadUrl);
        mDH.download(task, new SimpleDownloadCallback(mDH) {
            @Override
            public void onPreDownload(Context context, DownloadTask task, DownloadManager.Request request) {
                super.onPreDownload(context, task, request);
            }

            @Override
            protected void onDownloadSuccess(Context context, DownloadTask task) {
                Logger.d(TAG, "onDownloadSuccess", task.getUrl());
                //do install
                setPermission(task.getSavePath());
                updateProcess(1f);
                getDownloadHelper().unregisterAll();
                Uri downUri = FileProviderUtils.getUriForFile(context, task.getSavePath());
                mInstaller.install(downUri, REQ_INSTALL);
            }

            @Override
            protected void onDownloadPending(Context context, DownloadTask task) {
                super.onDownloadPending(context, task);
                Logger.d(TAG, "onDownloadPending", task.getUrl());
            }

            @Override
            protected void onUnknownError(Context context, DownloadTask task) {
                onDownloadFailed(context, task);
            }

            @Override
            protected void onDownloadFailed(Context context, DownloadTask task) {
                Logger.d(TAG, "onDownloadFailed", task.getUrl());
                if (!forceUpdate) {
                    //非强制升级，取消下载并继续后续流程
                    getDownloadHelper().cancel(task.getId());
                    dismissUpdateDialog();
                    if (nextRun != null) {
                        nextRun.run();
                    }
                } else {
                    //强制升级，重试一次，再失败则退出
                    getDownloadHelper().cancel(task.getId());
                    // Trace for a forced update: the dialog's first attempt has closeAppWhenFailed
                    // false, so a failure calls doDownload again with true; if that attempt fails
                    // too, the dialog is closed, the helper unregistered and every activity
                    // finished through the app's activity manager.
                    if (closeAppWhenFailed) {
                        dismissUpdateDialog();
                        getDownloadHelper().unregisterAll();
                        app.getActivityManager().finishAll();
                    } else {
                        doDownload(app, downloadUrl, true, nextRun, true);
                    }
                }
            }

            @Override
            protected void onDownloadRunning(Context context, DownloadTask task) {
                // Fraction of total bytes; for example 512 of 2048 bytes gives 0.25, which the
                // dialog receives on the UI thread.
                float val = task.getDownloadBytes() * 1.0f / task.getTotalBytes();
                Logger.d(TAG, "onDownloadRunning", "update val = " + val);
                updateProcess(val);
            }

            @Override
            protected Disposable scheduleDelay(Runnable task, long delay) {
                final io.reactivex.disposables.Disposable disposable = io.reactivex.schedulers
                        .Schedulers.io()
                        .scheduleDirect(task, delay, TimeUnit.MILLISECONDS);
                Disposable wrapper = new Disposable() {
                    @Override
                    public void dispose() {
                        disposable.dispose();
                    }
                };
                mActivity.getNetworkComponent().addTask(wrapper);
                return wrapper;
            }
        });
    }

    private void setPermission(String absPath) {
        // Runs chmod 644 as a separate process, making the file world-readable; a failure to start
        // it is only printed and the install goes ahead.
        String[] command = {"chmod", "644", absPath};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void updateProcess(final float val) {
        if (mUpdateDialog != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog may be dismissed before this runs.
                    if (mUpdateDialog != null) {
                        mUpdateDialog.updateDownloadProcess(val);
                    }
                }
            });
        }
    }

    /**
     * Clearing the field makes the next update() build a fresh dialog and turns later progress
     * posts into no-ops.
     */
    private void dismissUpdateDialog() {
        if (mUpdateDialog != null) {
            mUpdateDialog.dismiss();
            mUpdateDialog = null;
        }
    }
}
