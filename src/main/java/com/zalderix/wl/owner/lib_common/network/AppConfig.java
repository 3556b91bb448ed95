/*
 * Process-wide singleton holding settings the network layer reads at runtime: base URL, channel,
 * version name, login token, user id, app context, and the result codes that mean success or a bad
 * token. Apart from the code defaults, values stay unset until the app's setters fill them.
 * isTokenInvalid matches a result code against three token-error codes.
 */
package com.zalderix.wl.owner.lib_common.network;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public final class AppConfig {
    public static final int NEED_MODIFY_PWD = 10202;

    public static final int NEED_BIND_PHONE = 77777;

    private Context appContext;
    /**
     * Defaults to the single code 10000. Arrays.asList gives a fixed-size list, so adding codes
     * means passing a new list to setSuccessCodes.
     */
    private List<Integer> successCodes = Arrays.asList(10000);

    private String baseUrl;
    private String channel;
    private String versionName;
    private String token;
    private String userId;

    private boolean disturbOpened;

    private AppConfig(){}

    //token不存在
    private int noExistTokenCode = 1102;
    //token失效
    private int invalidTokenCode = 3303;
    //token错误
    private int errorTokenCode = 10003;


    public boolean isDisturbOpened() {
        return disturbOpened;
    }

    public void setDisturbOpened(boolean disturbOpened) {
        this.disturbOpened = disturbOpened;
    }

    public int getErrorTokenCode() {
        return errorTokenCode;
    }

    public void setErrorTokenCode(int errorTokenCode) {
        this.errorTokenCode = errorTokenCode;
    }

    public int getInvalidTokenCode() {
        return invalidTokenCode;
    }

    public void setInvalidTokenCode(int invalidTokenCode) {
        this.invalidTokenCode = invalidTokenCode;
    }


    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig get() {
        return INSTANCE;
    }

    public List<Integer> getSuccessCodes() {
        return successCodes;
    }

    public void setSuccessCodes(List<Integer> successCodes) {
        this.successCodes = successCodes;
    }

    public String getBaseUrl() {
        Log.d("lbj","getBaseUrl="+baseUrl);
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained; a null context throws NullPointerException.
        this.appContext = context.getApplicationContext();
    }

    /**
     * With the defaults, 3303, 10003 or 1102 return true, while 10000 returns false.
     */
    public boolean isTokenInvalid(int code) {
        return invalidTokenCode == code || errorTokenCode == code || noExistTokenCode == code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
