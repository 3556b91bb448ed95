package com.zalderix.wl.owner.android.home;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * @title : 应用更新下载服务
 */
public class DownloadService extends Service {
    /**
     * Started service for the update download. Binding is not supported, since onBind returns
     * null.
     */
    private static final String TAG = DownloadService.class.getSimpleName();

    public static final String URL = "url";
    public static final String VERSIONNAME = "versionName";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is handled synchronously on the main thread, then the service stops. Killed
        // before that, it is started again with the same intent, never with none.
        onHandleIntent(intent);
        stopSelf(startId);
        return START_REDELIVER_INTENT;
    }

    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent: " + intent.toString());
        // Callers put URL and VERSIONNAME into the intent extras; a missing one reads as null.
        downloadAPK(intent.getStringExtra(VERSIONNAME), intent.getStringExtra(URL));
    }

    private void downloadAPK(String versionName, String url) {
    }
}
