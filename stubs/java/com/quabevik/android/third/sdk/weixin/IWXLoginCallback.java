// Stand-in for the unserved com.quabevik third sdk library: WeChat sign-in result.
package com.quabevik.android.third.sdk.weixin;

import com.quabevik.android.third.sdk.bean.WechatLoginData;

public interface IWXLoginCallback {
    void onLoginSuccess(WechatLoginData data);

    void onLoginFailed(int code, Throwable e);
}
