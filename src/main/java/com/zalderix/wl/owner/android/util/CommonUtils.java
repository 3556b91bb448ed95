package com.zalderix.wl.owner.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.zalderix.wl.owner.lib_common.network.ApiException;

import java.io.IOException;
import java.util.regex.Pattern;

import retrofit2.HttpException;

public final class CommonUtils {

    private static final int HINT_SIZE_SP = 14;
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5（）()]+$");
    private static final Pattern PERSON_NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]+$");

    /**
     * Shows the view's hint at 14sp, whatever the text size.
     */
    public static void setEditTextHintSize(TextView view) {
        CharSequence hint = view.getHint();
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        SpannableString ss = new SpannableString(hint.toString());
        ss.setSpan(new AbsoluteSizeSpan(HINT_SIZE_SP, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(new SpannedString(ss));
    }

    /**
     * True when the text is free of emoji and other pictographs (code points outside the BMP, or
     * symbols of the "other symbol" category).
     */
    public static boolean hasEmojiFeedback(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp) || Character.getType(cp) == Character.OTHER_SYMBOL) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }

    /**
     * Chinese characters only, brackets allowed (company names).
     */
    public static boolean verifyChineseName(String name) {
        return name != null && CHINESE_NAME.matcher(name).matches();
    }

    /**
     * Chinese characters and the middle dot "·" only.
     */
    public static boolean verifyName(String name) {
        return name != null && PERSON_NAME.matcher(name).matches();
    }

    public static boolean phoneCheck(String phone) {
        return VerificationUtil.phoneCheck(phone);
    }

    /**
     * Opens the gallery for one image (camera tile included); the result comes to the activity's
     * onActivityResult with requestCode.
     */
    public static void pictureSelect(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .isCamera(true)
                .forResult(requestCode);
    }

    /**
     * The best local path of a picked media: compressed, cropped, Android Q copy, real, then raw.
     */
    public static String coverMediaPath(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }

    public static boolean hasConnectedNetwork(Context context) {
        return !NetworkUtil.hasNoNetwork(context);
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void toPermissionSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * True for transport failures: an HTTP error status or an I/O error (no connection, timeout).
     */
    public static boolean isRetrofitHttpError(Throwable e) {
        return e instanceof HttpException || e instanceof IOException;
    }

    /**
     * The server's message for an ApiException, fixed text for transport failures, otherwise the
     * error's own message.
     */
    public static String getErrorMessage(Throwable e) {
        if (e == null) {
            return "操作失败";
        }
        if (e instanceof ApiException) {
            return TextUtils.isEmpty(e.getMessage()) ? "操作失败" : e.getMessage();
        }
        if (isRetrofitHttpError(e)) {
            return "网络不给力";
        }
        return TextUtils.isEmpty(e.getMessage()) ? "操作失败" : e.getMessage();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * Loads the picker's images with Glide.
     */
    public static final class GlideEngine implements ImageEngine {
        public static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
