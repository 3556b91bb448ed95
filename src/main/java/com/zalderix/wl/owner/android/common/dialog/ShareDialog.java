/*
 * Abstract bottom dialog that builds a share card and saves it as an image. onBindData lets a
 * subclass fill the name and address views through setData and renders the QR code for
 * getQRCodeUrl into the card. After a short delay it draws the card into a bitmap, writes it as a
 * JPEG in the app's external pictures folder, registers it with MediaStore and reports the path
 * through Callback.onImageSaved. The two share buttons dismiss the dialog before calling their
 * callback method, and subclasses supply getQRCodeUrl and may override setData and
 * getGenerateFilename.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.util.BitmapUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.quabevik.android.common.dialog.BaseAnimator;
import com.quabevik.core.util.DimenUtil;
import com.quabevik.core.util.Logger;
import com.quabevik.java.base.util.FileUtils;
import com.uuzuche.lib_zxing.QRCodeUtils;

import java.io.File;

/**
 * 分享对话框
 */
public abstract class ShareDialog extends CommonDialog {
    private static final String TAG = "ShareDialog";

    @BindView(R.id.vg_share_img)
    ViewGroup mVg_share_img;

    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.tv_start_addr)
    TextView mTv_start_addr;
    @BindView(R.id.tv_end_addr)
    TextView mTv_end_addr;
    @BindView(R.id.iv_qr_code)
    ImageView mIv_qrcode;

    /**
     * Receives the share taps and the path of the saved image.
     */
    private final Callback callback;

    public ShareDialog(Callback callback){
        this.callback = callback;
    }

    @Override
    protected BaseAnimator getEnterAnimator() {
        return null;
    }

    @Override
    protected BaseAnimator getExitAnimator() {
        return null;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        return dm.widthPixels;
    }

    protected abstract String getQRCodeUrl();

    @Override
    public void onBindData(final Context context, View view, Bundle arguments) {
        super.onBindData(context, view, arguments);
        setData(mTv_name, mTv_start_addr, mTv_end_addr);
        // Square QR code of 80 dp per side, converted to pixels for the current screen.
        int size = DimenUtil.dip2px(context, 80);
        // use zxing to create the qrcode
        Bitmap qrcode = QRCodeUtils.createQRCodeBitmap(
                getQRCodeUrl(),
                size,
                size,
                ErrorCorrectionLevel.L,
                0,
                Color.BLACK,
                Color.WHITE,
                null,
                1.0f,
                null
        );
        // On failure the dialog shows a toast and stops, so no image is saved and onImageSaved is
        // never called.
        if (qrcode == null) {
            ToastUtil.show(context, context.getResources().getString(R.string.gen_qrcode_failed));
            return;
        }
        mIv_qrcode.setImageBitmap(qrcode);
        // post with a short delay so the image view has been rendered
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The task can run after the dialog has left its activity, and in that case
                // nothing is saved.
                FragmentActivity activity = getActivity();
                if(activity == null){
                    return;
                }
                //create bitmap
                Bitmap bitmap = Bitmap.createBitmap(mVg_share_img.getWidth(),
                        mVg_share_img.getHeight(), Bitmap.Config.ARGB_8888);
                //draw to bitmap
                Canvas canvas = new Canvas(bitmap);
                // Draws the card as laid out. Its width and height, read just above, must both be
                // above zero for createBitmap, which holds only once layout has run.
                mVg_share_img.draw(canvas);
                //save to the app's external pictures dir
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        getGenerateFilename() + ".jpg");
                // The file name comes from getGenerateFilename plus .jpg, inside the app's
                // external pictures folder.
                BitmapUtils.saveBitmap(bitmap, file);
                //insert db to gallery
                String path = file.getAbsolutePath();
                // A failed gallery insert is only printed; the scan broadcast and onImageSaved
                // still run with the file path.
                try {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.ImageColumns.DATA, path);
                    values.put(MediaStore.Images.ImageColumns.WIDTH, bitmap.getWidth());
                    values.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap.getHeight());
                    values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, FileUtils.getFileName(path));
                    values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
                    activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Logger.e(TAG, "onBindData","save bitmap ok. path = " + path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //send broadcast
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                //callback.
                callback.onImageSaved(path);
            }
        }, 30);
    }

    /**
     * Does nothing by default; subclasses fill the three text views here before the card is drawn.
     */
    protected void setData(TextView mTv_name, TextView mTv_start_addr, TextView mTv_end_addr) {
    }

    /**
     * get the generate image filename
     * @return the image filename
     */
    protected String getGenerateFilename() {
        // The default name is the current time in milliseconds, so each save made in a later
        // millisecond gets a new file.
        return "" + System.currentTimeMillis();
    }

    @OnClick(R.id.tv_weixin)
    public void onClickWeixin(View view) {
        // Dismisses before the callback so the share flow starts with the dialog already closed.
        dismiss();
        callback.onShareWeixin();
    }

    @OnClick(R.id.tv_weixin_circle)
    public void onClickWeixinCircle(View view) {
        dismiss();
        callback.onShareWeixinCircle();
    }

    /**
     * Overrides the CommonDialog handler and also binds it to this layout's cancel view.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View view) {
        dismiss();
    }

    /**
     * onImageSaved runs on the main thread from the delayed task and receives the absolute path of
     * the saved JPEG.
     */
    public interface Callback {
        void onShareWeixinCircle();
        void onShareWeixin();
        void onImageSaved(String imagePath);
    }
}
