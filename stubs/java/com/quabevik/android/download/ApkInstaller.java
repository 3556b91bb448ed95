// Stand-in for the unserved com.quabevik download library: hands an APK to the device's package installer.
package com.quabevik.android.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ApkInstaller {
    private Activity mActivity;
    private int mRequestCode = -1;

    /** launcher: the screen the app restarts at after the update (used by onUpdateSuccess overrides). */
    public ApkInstaller(Activity activity, Class<? extends Activity> launcher) {
        this.mActivity = activity;
    }

    @SuppressWarnings("deprecation")
    public void install(Uri apkUri, int requestCode) {
        if (mActivity == null) {
            return;
        }
        mRequestCode = requestCode;
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE)
                .setDataAndType(apkUri, "application/vnd.android.package-archive")
                .putExtra(Intent.EXTRA_RETURN_RESULT, true)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK) {
            onUpdateSuccess();
        }
    }

    protected void onUpdateSuccess() {
    }

    public void onDestroy() {
        mActivity = null;
    }
}
