// Stand-in for the unserved com.quabevik component library: picks images from the gallery or the camera; results arrive through onActivityResult.
package com.quabevik.android.component.gallery;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public interface ImagePickComponent {
    void startPickFromGallery(Activity activity, PickOption option, Callback callback);

    void startPickFromCamera(Activity activity, PickOption option, Callback callback);

    /** hands a pick result to the callback given when the pick started. */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    interface Callback {
        void onPickResult(Activity activity, List<String> list);
    }
}
