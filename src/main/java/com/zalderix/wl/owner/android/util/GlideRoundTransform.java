/*
 * A Glide transformation that center-crops to the target size and then rounds the corners by a
 * radius fixed in pixels at construction. The radius takes part in equals, hashCode and the
 * disk-cache key, so results with different radii are cached apart.
 */
package com.zalderix.wl.owner.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Center-crops the image and rounds its corners, 4dp unless given.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.zalderix.wl.owner.android.util.GlideRoundTransform";

    private final int mRadius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // The dp radius becomes pixels at the device density: 5dp at density 2.75 is 13.75, and
        // Math.round gives 14.
        mRadius = Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes before rounding, so the corners fall on the edges of the output rather
        // than on those of the source.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius is written as four big-endian bytes after ID, so radii of 12px and 14px give
        // different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadius).array());
    }
}
