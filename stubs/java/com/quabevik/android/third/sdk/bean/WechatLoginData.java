// Stand-in for the unserved com.quabevik third sdk library: WeChat sign-in answer (parsed by Gson; no field is read).
package com.quabevik.android.third.sdk.bean;

public class WechatLoginData {
}
