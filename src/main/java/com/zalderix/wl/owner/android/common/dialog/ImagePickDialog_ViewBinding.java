/*
 * Wires the camera, gallery and cancel views to ImagePickDialog's handlers through debouncing
 * listeners. All three views are required, so a layout missing any of them fails at bind time.
 * unbind removes the listeners and may run only once.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;

public class ImagePickDialog_ViewBinding implements Unbinder {
  private ImagePickDialog target;

  private View cameraView;
  private View galleryView;
  private View cancelView;

  public ImagePickDialog_ViewBinding(final ImagePickDialog target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming onClickCamera if tv_camera is absent.
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClickCamera'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'onClickGallery'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGallery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // These views are never null here, because the constructor required each one.
    cameraView.setOnClickListener(null);
    cameraView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
