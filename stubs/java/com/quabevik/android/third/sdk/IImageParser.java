// Stand-in for the unserved com.quabevik third sdk library: turns an image path/url into a bitmap of a size.
package com.quabevik.android.third.sdk;

import android.graphics.Bitmap;

public interface IImageParser {
    Bitmap parse(String pathOrUrl, int width, int height);
}
