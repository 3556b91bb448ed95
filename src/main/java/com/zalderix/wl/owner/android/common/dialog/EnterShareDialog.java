/*
 * A full-width bottom dialog offering three actions: generate an image, share to Weixin and share
 * to Weixin circle. Each action dismisses the dialog first and then notifies the callback.
 * Callback extends ShareDialog.Callback with one extra method for image generation.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.zalderix.wl.owner.android.R;

public class EnterShareDialog extends CommonDialog {

    public interface Callback extends ShareDialog.Callback {
        /** 生成图片 */
        void onGenerateImage();
    }

    /**
     * Clicks call this without a null check, so it must be non-null.
     */
    private final Callback callback;

    public EnterShareDialog(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        return dm.widthPixels;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_enter_share;
    }


    @OnClick(R.id.tv_gen_image)
    public void onClickGenImage(View view) {
        // Dismissing first means the callback runs with the dialog already closing.
        dismiss();
        callback.onGenerateImage();
    }

    @OnClick(R.id.tv_weixin)
    public void onClickWeixin(View view) {
        dismiss();
        callback.onShareWeixin();
    }

    @OnClick(R.id.tv_weixin_circle)
    public void onClickWeixinCircle(View view) {
        dismiss();
        callback.onShareWeixinCircle();
    }

    @Override
    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View view) {
        dismiss();
    }
}
