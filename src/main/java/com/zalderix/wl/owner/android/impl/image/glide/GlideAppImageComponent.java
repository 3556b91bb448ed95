/*
 * Ties a page's image loading to Glide. Pausing and resuming act on the request manager of the
 * activity given at construction, while the bitmap pool wraps the process-wide Glide instance for
 * trimming and clearing memory.
 */
package com.zalderix.wl.owner.android.impl.image.glide;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.quabevik.android.component.image.AppImageComponent;

/**
 * Image component of a page on Glide: pausing stops the page's requests, the pool is Glide's.
 */
public class GlideAppImageComponent implements AppImageComponent {

    private final Activity mActivity;

    public GlideAppImageComponent(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void setPauseWork(boolean pause) {
        // Glide.with throws for a destroyed activity, so calls made after destruction do nothing.
        if (mActivity.isDestroyed()) {
            return;
        }
        if (pause) {
            Glide.with(mActivity).pauseRequests();
        } else {
            Glide.with(mActivity).resumeRequests();
        }
    }

    @Override
    public BitmapPool getBitmapPool(Context context) {
        // Glide.get returns the shared instance, so trim and clear reach every page's cached
        // images.
        final Glide glide = Glide.get(context);
        return new BitmapPool() {
            @Override
            public void trimMemory(int level) {
                glide.trimMemory(level);
            }

            @Override
            public void clearMemory() {
                glide.clearMemory();
            }
        };
    }
}
