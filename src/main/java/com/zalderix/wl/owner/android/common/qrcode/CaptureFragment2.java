/*
 * Wraps the library's camera scan fragment so that scanning runs without vibration and each
 * decoded result goes straight to the registered analyze callback. Text that is null or empty
 * counts as a failure, and anything else as a success with the captured bitmap. The fragment also
 * exposes the action bar found in its inflated view.
 */
package com.zalderix.wl.owner.android.common.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.google.zxing.Result;
import com.quabevik.java.base.util.ReflectUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.decoding.InactivityTimer;

public class CaptureFragment2 extends CaptureFragment {

    private Actionbar actionbar;
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public void onResume() {
        super.onResume();
        // Set through reflection on every resume, after super.onResume, because the field belongs
        // to the superclass and has no setter here.
        ReflectUtils.setVirtualFieldValue("vibrate", false, this);
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // The superclass's inactivity timer is reached by reflection and told of activity on every
        // decode, including failed ones.
        InactivityTimer inactivityTimer = (InactivityTimer) ReflectUtils.getVirtualFieldValue(this, "inactivityTimer");
        inactivityTimer.onActivity();
        if (result == null || TextUtils.isEmpty(result.getText())) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        } else {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(barcode, result.getText());
            }
        }
    }

    @Override
    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        super.setAnalyzeCallback(analyzeCallback);
        // The superclass keeps the callback too, but this local copy is what the overridden
        // handleDecode calls.
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Null until onCreateView has run, so callers of getActionbar must wait until the
        // fragment's view exists.
        actionbar = view.findViewById(R.id.action_bar);
        return view;
    }

    public Actionbar getActionbar() {
        return actionbar;
    }
}
