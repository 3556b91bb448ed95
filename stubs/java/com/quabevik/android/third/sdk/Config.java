// Stand-in for the unserved com.quabevik third sdk library: WeChat settings.
package com.quabevik.android.third.sdk;

public final class Config {
    public static String WECHAT_APP_ID = "";
    public static String WECHAT_APP_SECRET = "";
    public static int THUMB_SIZE = 150;

    private Config() {
    }
}
