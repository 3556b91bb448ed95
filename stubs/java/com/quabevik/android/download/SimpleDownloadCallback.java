// Stand-in for the unserved com.quabevik download library: download events (delivered on the main thread) with empty defaults; the subclass schedules the transfer.
package com.quabevik.android.download;

import android.app.DownloadManager;
import android.content.Context;

import com.quabevik.java.base.util.Disposable;

public abstract class SimpleDownloadCallback {
    private final DownloadHelper mHelper;

    public SimpleDownloadCallback(DownloadHelper helper) {
        this.mHelper = helper;
    }

    public DownloadHelper getDownloadHelper() {
        return mHelper;
    }

    /** Called before the transfer starts; request may be null for a url DownloadManager rejects. */
    public void onPreDownload(Context context, DownloadTask task, DownloadManager.Request request) {
    }

    protected void onDownloadPending(Context context, DownloadTask task) {
    }

    /** Progress: task's downloadBytes of totalBytes (only reported when the total is known). */
    protected void onDownloadRunning(Context context, DownloadTask task) {
    }

    protected void onDownloadSuccess(Context context, DownloadTask task) {
    }

    protected void onDownloadFailed(Context context, DownloadTask task) {
    }

    protected void onUnknownError(Context context, DownloadTask task) {
    }

    /** Runs the transfer off the main thread after delay ms. */
    protected abstract Disposable scheduleDelay(Runnable task, long delay);
}
