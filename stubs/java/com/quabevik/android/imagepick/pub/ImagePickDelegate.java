// Stand-in for the unserved com.quabevik image pick library: processing/image-load hooks and a big image browser.
package com.quabevik.android.imagepick.pub;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public final class ImagePickDelegate {
    private ImageLoadDelegate mImageLoadDelegate;

    public void setOnImageProcessListener(OnImageProcessListener l) {
    }

    public void setImageLoadDelegate(ImageLoadDelegate delegate) {
        this.mImageLoadDelegate = delegate;
    }

    /** Shows items[currentOrder - 1] full screen; a tap closes it. selected may be null. */
    public void startBrowseBigImages(Activity activity, BigImageSelectParameter parameter,
                                     List<ImageItem> items, List<ImageItem> selected) {
        int index = parameter.getCurrentOrder() - 1;
        if (items == null || index < 0 || index >= items.size()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView iv = new ImageView(activity);
        iv.setBackgroundColor(Color.BLACK);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String path = items.get(index).getFilePath();
        if (mImageLoadDelegate != null) {
            mImageLoadDelegate.loadImage(iv, path);
        } else {
            iv.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(iv);
        dialog.show();
    }

    /** Progress of processing (e.g. compressing) picked media. */
    public interface OnImageProcessListener {
        void onProcessStart(Activity activity, int count);

        void onProcessUpdate(Activity activity, int index, int total);

        /** Returns true when the listener runs finishAction itself. */
        boolean onProcessEnd(Runnable finishAction);

        /** Returns true when the exception is handled. */
        boolean onProcessException(Activity activity, int index, int total, MediaResourceItem item, Exception e);
    }

    /** Loads an image file into a view (the app plugs in its image loader). */
    public interface ImageLoadDelegate {
        void loadImage(ImageView iv, String filePath);
    }
}
