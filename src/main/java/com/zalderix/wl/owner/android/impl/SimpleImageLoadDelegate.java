package com.zalderix.wl.owner.android.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quabevik.android.imagepick.pub.ImagePickDelegate;

import java.io.File;

/**
 * Loads picked image files for the image pick library with Glide.
 */
public class SimpleImageLoadDelegate implements ImagePickDelegate.ImageLoadDelegate {

    @Override
    public void loadImage(ImageView iv, String filePath) {
        Glide.with(iv.getContext()).load(new File(filePath)).into(iv);
    }
}
