/*
 * Keeps one process-wide in-memory copy of the token, user info, common data and device token.
 * Each is loaded lazily from Caches or LocalDataRespository the first time it is needed. The plain
 * setters change memory only; LocalDataRespository calls them while also writing the cache, which
 * keeps the two in step.
 */
package com.zalderix.wl.owner.android.data;

import android.text.TextUtils;

import com.zalderix.wl.owner.android.common.entity.CommonRes;
import com.zalderix.wl.owner.android.common.entity.TokenRes;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.lib_common.network.HttpMethods;
import com.zalderix.wl.owner.lib_common.util.Caches;
import com.google.gson.reflect.TypeToken;

public final class DataManager {
    /**
     * These keys must match the ones LocalDataRespository writes under, or the lazy reads here
     * would find nothing.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USERINFO = "userinfo";
    private static final String KEY_DEVICE_TOKEN = "deviceToken";
    private CommonRes commonRes;
    private TokenRes tokenRes;
    private String deviceToken;
    private UserCenterRes userInfo;

    private static final DataManager INSTANCE = new DataManager();

    public static DataManager get() {
        return INSTANCE;
    }

    public CommonRes getCommonRes() {
        if (commonRes == null) {
            commonRes = LocalDataRespository.getCommon();
        }
        return commonRes;
    }

    public void setCommonRes(CommonRes commonRes) {
        this.commonRes = commonRes;
    }

    /**
     * Returns the empty string instead of null when no token is stored. As long as nothing is
     * stored, every call reads the cache again.
     */
    public String getToken() {
        if (tokenRes == null) {
            String tokenJson = Caches.get().getString(KEY_TOKEN);
            if (!TextUtils.isEmpty(tokenJson)) {
                this.tokenRes = HttpMethods.mGson.fromJson(tokenJson, new TypeToken<TokenRes>() {
                }.getType());
            }
        }
        return tokenRes == null ? "" : tokenRes.getToken();
    }

    public void setTokenRes(TokenRes tokenRes) {
        this.tokenRes = tokenRes;
    }

    public void setUserInfo(UserCenterRes userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Unlike getToken, this passes the cached string to Gson without an emptiness check. A null
     * result leaves the field null, so the next call reads the cache again.
     */
    public UserCenterRes getUserInfo() {
        if (userInfo == null) {
            String userInfoString = Caches.get().getString(KEY_USERINFO);
            userInfo = HttpMethods.mGson.fromJson(userInfoString, new TypeToken<UserCenterRes>() {
            }.getType());
        }
        return userInfo;
    }

    public String getDeviceToken() {
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = Caches.get().getString(KEY_DEVICE_TOKEN);
        }
        return deviceToken;
    }

    /**
     * The cache is written before the field, so the value outlives the process; getDeviceToken
     * re-reads the cache only while the field is empty.
     */
    public void updateDeviceToken(String deviceToken) {
        Caches.get().put(KEY_DEVICE_TOKEN, deviceToken);
        this.deviceToken = deviceToken;
    }
}
