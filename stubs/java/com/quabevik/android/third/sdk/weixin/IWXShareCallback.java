// Stand-in for the unserved com.quabevik third sdk library: WeChat share result.
package com.quabevik.android.third.sdk.weixin;

public interface IWXShareCallback {
    void onShareSuccess();

    void onShareFailed(String msg);
}
