/*
 * Reads a QR code either from the camera or from one gallery image and opens its text as a web
 * address. Camera permission gates setup, which installs CaptureFragment2 and then hooks the
 * action bar's right menu button to the gallery picker. Camera results arrive through the analyze
 * callback. Gallery results pass through onActivityResult to the image pick component and then to
 * onPickResult, which decodes off the main thread. Both paths end in onDispatch or onError, and
 * either one finishes the activity.
 */
package com.zalderix.wl.owner.android.common.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.PickOption2;
import com.zalderix.wl.owner.android.util.PermissionWrapper;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.quabevik.android.component.gallery.ImagePickComponent;
import com.quabevik.android.component.gallery.PickOption;
import com.quabevik.core.util.Logger;
import com.quabevik.core.util.MainWorker;
import com.quabevik.core.util.PackageUtil;
import com.uuzuche.lib_zxing.QRCodeUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.net.URL;
import java.util.List;

public class QRActivity extends BaseActivity implements ImagePickComponent.Callback {

    private static final String TAG = "QRActivity";
    private Actionbar mActionBar;

    @Override
    public int getLayoutId() {
        return R.layout.ac_qr_code;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Without camera permission the activity closes at once, and setup runs only after the
        // permission is granted.
        requestPermission(Manifest.permission.CAMERA, new PermissionWrapper.FailableTask() {
            @Override
            public void onFailed(String permission) {
                finish();
            }
            @Override
            public void run() {
              setup();
            }
        });
    }

    private void setup() {
        final CaptureFragment2 captureFragment = new CaptureFragment2();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.frag_qr_style_camera);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                // An empty success text is handled the same way as a failed analysis.
                if (TextUtils.isEmpty(result)){
                    onError();
                }else{
                    onDispatch(result);
                }
            }

            @Override
            public void onAnalyzeFailed() {
                onError();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.vg_content, captureFragment).commit();
        // The fragment transaction commits asynchronously, and getActionbar returns null until the
        // fragment's view is created. The action bar is therefore fetched after a 10 ms delay.
        MainWorker.postDelay(10, new Runnable() {
            @Override
            public void run() {
                mActionBar = captureFragment.getActionbar();
                mActionBar.getMenuRightView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storage permission is requested before the gallery opens, and the picker
                        // allows a single image.
                        requestSDPermission(new Runnable() {
                            @Override
                            public void run() {
                                PickOption2 option2 = new PickOption2(
                                        new PickOption.Builder().setMaxCount(1),
                                        getResources().getString(R.string.confirm));
                                getImagePickComponent().startPickFromGallery(QRActivity.this, option2, QRActivity.this);
                            }
                        });
                    }
                });
            }
        });
    }

    private void onDispatch(String text) {
        try {
            new URL(text);
            PackageUtil.openWebURL(this, text);
            finish();
        }catch (Exception e){
            onError();
        }
    }

    private void onError(){
        // Shows the empty-code notice and closes the screen; every failure path goes through here.
        ToastUtil.show(getApplicationContext(), getString(R.string.notice_qr_code_empty));
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the gallery result so the component can deliver the picked file paths to
        // onPickResult.
        getImagePickComponent().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onPickResult(Activity activity, final List<String> list) {
        // An empty selection returns silently and leaves the scanner open.
        if (list.isEmpty()){
            return;
        }
        getScheduleComponent().scheduleIo(new Runnable() {
            @Override
            public void run() {
                // Only the first path is decoded, on the IO scheduler. The result is posted back
                // with runOnUiThread because onError and onDispatch show toasts and finish the
                // activity.
                final String text = QRCodeUtils.syncDecodeQRCode(BitmapFactory.decodeFile(list.get(0)));
                Logger.d(TAG, "onPickResult", "qr code result = " + text);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(text)) {
                            onError();
                        } else {
                            onDispatch(text);
                        }
                    }
                });
            }
        });
    }
}
