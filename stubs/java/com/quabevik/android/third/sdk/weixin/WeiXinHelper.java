// Stand-in for the unserved com.quabevik third sdk library: WeChat share is a sign-in service not available here, so sharing reports failure.
package com.quabevik.android.third.sdk.weixin;

import android.content.Context;

import com.quabevik.android.third.sdk.IImageParser;
import com.quabevik.android.third.sdk.NetworkApi;

public final class WeiXinHelper {
    private static WeiXinHelper sInstance;

    private WeiXinHelper() {
    }

    public static synchronized WeiXinHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new WeiXinHelper();
        }
        return sInstance;
    }

    public void setImageParser(IImageParser parser) {
    }

    public void setNetworkApi(NetworkApi api) {
    }

    public void shareImageByPath(String path, String title, String desc, boolean circle, IWXShareCallback callback) {
        if (callback != null) {
            callback.onShareFailed("WeChat share is not available");
        }
    }
}
