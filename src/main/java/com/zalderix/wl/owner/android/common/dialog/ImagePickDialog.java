/*
 * A bottom dialog offering camera, gallery or cancel. Choosing a source closes the dialog and
 * hands a runnable to PermissionWrapper. That runnable builds a PickOption2 limited to mMaxCount
 * and starts ImagePickComponent for camera or gallery. The component's own permission check is
 * turned off there. Results go to the callback given to the constructor.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.PickOption2;
import com.zalderix.wl.owner.android.util.PermissionWrapper;
import com.quabevik.android.common.dialog.SimpleDialogManager;
import com.quabevik.android.component.gallery.ImagePickComponent;
import com.quabevik.android.component.gallery.PickOption;

/**
 * 图片选择对话框
 */

public class ImagePickDialog extends SimpleDialogManager {

  private final PermissionWrapper mWrapper;
  /**
   * The default is 4 images. The value is read when the runnable runs, so setMaxCount must come
   * before the user taps.
   */
  private int mMaxCount = 4;
  private final ImagePickComponent mPickCom;
  private final ImagePickComponent.Callback mPickCallback;

  public ImagePickDialog(PermissionWrapper wrapper, ImagePickComponent.Callback pickCallback, ImagePickComponent pick) {
    this.mWrapper = wrapper;
    this.mPickCom = pick;
    this.mPickCallback = pickCallback;
  }

  public void setMaxCount(int maxCount) {
    this.mMaxCount = maxCount;
  }

  @Override
  protected int getGravity() {
    return Gravity.BOTTOM;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_image_pick;
  }

  @Override
  protected int getWidth(DisplayMetrics dm) {
    // Uses integer math, e.g. a 1080 px wide screen gives 864 px.
    return dm.widthPixels * 4 / 5;
  }

  @Override
  public void onBindData(Context context, View view, Bundle bundle) {
    ButterKnife.bind(this, view);
  }


  @OnClick(R.id.tv_camera)
  public void onClickCamera(final View view) {
    // The activity is captured before dismiss, so the runnable uses the activity the dialog was
    // shown in.
    final FragmentActivity activity = getActivity();
    dismiss();
    // Asks for CAMERA and WRITE_EXTERNAL_STORAGE together; picking starts only from the runnable
    // handed to the wrapper.
    mWrapper.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new Runnable() {
          @Override
          public void run() {
            PickOption.Builder builder = new PickOption.Builder().setMaxCount(mMaxCount);
            PickOption2 option = new PickOption2(builder);
            // Turned off because the wrapper's request already covered permissions before this
            // runnable.
            option.setCheckPermission(false);
            mPickCom.startPickFromCamera(activity, option, mPickCallback);
          }
        }
    );
  }

  @OnClick(R.id.tv_gallery)
  public void onClickGallery(View view) {
    final FragmentActivity activity = getActivity();
    dismiss();
    // The gallery path asks only for the storage permission through requestSDPermission.
    mWrapper.requestSDPermission(new Runnable() {
      @Override
      public void run() {
        PickOption.Builder builder = new PickOption.Builder().setMaxCount(mMaxCount);
        PickOption2 option = new PickOption2(builder);
        option.setCheckPermission(false);
        mPickCom.startPickFromGallery(activity, option, mPickCallback);
      }
    });
  }

  @OnClick(R.id.tv_cancel)
  public void onClickCancel(View view) {
    dismiss();
  }
}
