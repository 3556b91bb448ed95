// Stand-in for the unserved com.quabevik core util library: loads a file path or http(s) URL into a Bitmap no larger than needed.
package com.quabevik.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class ImageParser {
    private final int mWidth;
    private final int mHeight;

    public ImageParser(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    /** Returns null when the image can't be read. */
    public Bitmap parseToBitmap(String pathOrUrl) {
        byte[] data;
        try (InputStream in = pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")
                ? new URL(pathOrUrl).openStream() : new FileInputStream(pathOrUrl)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, o);
        int sample = 1;
        while (mWidth > 0 && mHeight > 0 && o.outWidth / (sample * 2) >= mWidth && o.outHeight / (sample * 2) >= mHeight) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, o);
    }
}
