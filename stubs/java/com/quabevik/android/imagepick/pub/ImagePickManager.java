// Stand-in for the unserved com.quabevik image pick library: holder of the app-wide pick delegate.
package com.quabevik.android.imagepick.pub;

public final class ImagePickManager {
    private static final ImagePickManager INSTANCE = new ImagePickManager();
    private final ImagePickDelegate mDelegate = new ImagePickDelegate();

    private ImagePickManager() {
    }

    public static ImagePickManager get() {
        return INSTANCE;
    }

    public ImagePickDelegate getImagePickDelegate() {
        return mDelegate;
    }
}
