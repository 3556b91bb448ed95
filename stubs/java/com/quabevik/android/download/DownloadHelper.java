// Stand-in for the unserved com.quabevik download library: HTTP download to a file off the main thread, events posted to the main thread.
package com.quabevik.android.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.quabevik.java.base.util.Scheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadHelper {
    private static final AtomicLong sIds = new AtomicLong();
    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<Long, DownloadTask> mTasks = new ConcurrentHashMap<>();
    private volatile boolean mRegistered;

    public DownloadHelper(Context context, Scheduler scheduler) {
        this.mContext = context.getApplicationContext();
    }

    /** Events reach callbacks only while registered. */
    public void registerAll() {
        mRegistered = true;
    }

    public void unregisterAll() {
        mRegistered = false;
    }

    /** Stops the task and deletes its partial file; no further events for it. */
    public void cancel(long id) {
        DownloadTask task = mTasks.remove(id);
        if (task != null) {
            task.cancelled = true;
        }
    }

    public void download(final DownloadTask task, final SimpleDownloadCallback callback) {
        task.setId(sIds.incrementAndGet());
        task.setDownloadBytes(0);
        task.setTotalBytes(-1);
        mTasks.put(task.getId(), task);
        DownloadManager.Request request;
        try {
            request = new DownloadManager.Request(Uri.parse(task.getUrl()));
        } catch (RuntimeException e) {
            request = null;
        }
        callback.onPreDownload(mContext, task, request);
        callback.onDownloadPending(mContext, task);
        callback.scheduleDelay(new Runnable() {
            @Override
            public void run() {
                transfer(task, callback);
            }
        }, 0);
    }

    private void transfer(DownloadTask task, SimpleDownloadCallback cb) {
        File file = new File(task.getSavePath());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            task.setTotalBytes(conn.getContentLengthLong());
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long last = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[16 * 1024];
                for (int n; (n = in.read(buf)) != -1 && !task.cancelled; ) {
                    out.write(buf, 0, n);
                    task.setDownloadBytes(task.getDownloadBytes() + n);
                    long now = SystemClock.uptimeMillis();
                    if (task.getTotalBytes() > 0 && now - last >= 200) {
                        last = now;
                        deliver(task, cb, 0);
                    }
                }
            }
            if (task.cancelled) {
                file.delete();
                return;
            }
            if (task.getTotalBytes() > 0) {
                deliver(task, cb, 0);
            }
            deliver(task, cb, 1);
        } catch (IOException e) {
            file.delete();
            deliver(task, cb, 2);
        } catch (RuntimeException e) {
            file.delete();
            deliver(task, cb, 3);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** what: 0 running, 1 success, 2 failed, 3 unknown error. */
    private void deliver(final DownloadTask task, final SimpleDownloadCallback cb, final int what) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (!mRegistered || task.cancelled) {
                    return;
                }
                switch (what) {
                    case 0:
                        cb.onDownloadRunning(mContext, task);
                        break;
                    case 1:
                        mTasks.remove(task.getId());
                        cb.onDownloadSuccess(mContext, task);
                        break;
                    case 2:
                        cb.onDownloadFailed(mContext, task);
                        break;
                    default:
                        cb.onUnknownError(mContext, task);
                }
            }
        });
    }
}
