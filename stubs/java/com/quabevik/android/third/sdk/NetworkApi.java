// Stand-in for the unserved com.quabevik third sdk library: the app's network hook for WeChat sign-in.
package com.quabevik.android.third.sdk;

import com.quabevik.android.third.sdk.weixin.IWXLoginCallback;

import java.util.Map;

public interface NetworkApi {
    void login(String url, Map<String, String> header, IWXLoginCallback callback);
}
