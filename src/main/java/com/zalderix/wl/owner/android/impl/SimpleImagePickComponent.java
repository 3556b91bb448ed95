/*
 * Opens PictureSelector on the gallery or the camera for images, and keeps the caller's callback
 * in one field until the page forwards its onActivityResult here. A second start before that
 * result replaces the stored callback, so only the latest caller hears back. Each matching result
 * clears the callback, whether or not the pick succeeded.
 */
package com.zalderix.wl.owner.android.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quabevik.android.component.gallery.ImagePickComponent;
import com.quabevik.android.component.gallery.PickOption;
import com.zalderix.wl.owner.android.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images with PictureSelector. The picked file paths go to the callback of the last pick
 * when the page forwards its onActivityResult here.
 */
public class SimpleImagePickComponent implements ImagePickComponent {

    public static final int REQUEST_CODE_CAMERA = 998;
    public static final int REQUEST_CODE_GALLERY = 999;

    private Callback mCallback;

    @Override
    public void startPickFromGallery(Activity activity, PickOption option, Callback callback) {
        mCallback = callback;
        // A count of zero or less becomes 1: a count of 0 gives single mode with one image, and a
        // count of 3 gives multiple mode with up to 3.
        int max = Math.max(1, option.getMaxCount());
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(CommonUtils.GlideEngine.INSTANCE)
                .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(max)
                .isCamera(false)
                .forResult(REQUEST_CODE_GALLERY);
    }

    @Override
    public void startPickFromCamera(Activity activity, PickOption option, Callback callback) {
        mCallback = callback;
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(CommonUtils.GlideEngine.INSTANCE)
                .forResult(REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_GALLERY && requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        // The callback is cleared before the checks, so a cancelled pick also drops it and a
        // repeated result cannot reach it twice.
        Callback callback = mCallback;
        mCallback = null;
        if (callback == null || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            // The compressed path comes first, then the real path, then the raw path, which gives
            // one entry for each picked item.
            String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath()
                    : !TextUtils.isEmpty(media.getRealPath()) ? media.getRealPath() : media.getPath();
            paths.add(path);
        }
        callback.onPickResult(activity, paths);
    }
}
