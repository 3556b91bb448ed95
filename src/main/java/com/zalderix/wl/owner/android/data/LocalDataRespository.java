/*
 * Stores the token, common data and user info as Gson JSON strings in Caches and keeps
 * DataManager's in-memory copies in step. Each getter parses the stored string and returns null
 * when nothing is stored. Each setter first updates DataManager, then writes the JSON, or removes
 * the key when given null.
 */
package com.zalderix.wl.owner.android.data;

import android.text.TextUtils;

import com.zalderix.wl.owner.android.common.entity.CommonRes;
import com.zalderix.wl.owner.android.common.entity.TokenRes;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.lib_common.network.AppConfig;
import com.zalderix.wl.owner.lib_common.network.HttpMethods;
import com.zalderix.wl.owner.lib_common.util.Caches;
import com.google.gson.reflect.TypeToken;

/**
 * 本地数据仓库
 */
public final class LocalDataRespository {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USERINFO = "userinfo";
    private static final String KEY_COMMON = "common";

    /**
     * Reads the cache on every call and does not touch DataManager; DataManager.getToken does its
     * own lazy read of the same key.
     */
    public static TokenRes getToken() {

        String tokenJson = Caches.get().getString(KEY_TOKEN);
        if (TextUtils.isEmpty(tokenJson)) {
            return null;
        }
        return HttpMethods.mGson.fromJson(tokenJson, new TypeToken<TokenRes>() {
        }.getType());
    }

    /**
     * DataManager must be updated here because its getters fall back to the cache only while their
     * field is null; without this step, an object it had already loaded would keep being served.
     * Only the token is also passed to AppConfig, where null clears it.
     */
    public static void setToken(TokenRes tokenRes) {
        DataManager.get().setTokenRes(tokenRes);
        if (tokenRes == null) {
            AppConfig.get().setToken(null);
            Caches.get().remove(KEY_TOKEN);
        } else {
            AppConfig.get().setToken(tokenRes.getToken());
            Caches.get().put(KEY_TOKEN, HttpMethods.mGson.toJson(tokenRes));
        }
    }

    public static void setCommon(CommonRes data) {
        DataManager.get().setCommonRes(data);
        if (data == null) {
            Caches.get().remove(KEY_COMMON);
        } else {
            Caches.get().put(KEY_COMMON, HttpMethods.mGson.toJson(data));
        }
    }

    public static CommonRes getCommon() {
        String commonJson = Caches.get().getString(KEY_COMMON);
        if (TextUtils.isEmpty(commonJson)) {
            return null;
        }
        return HttpMethods.mGson.fromJson(commonJson, new TypeToken<CommonRes>() {
        }.getType());
    }

    public static UserCenterRes getUserInfo() {
        String json = Caches.get().getString(KEY_USERINFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return HttpMethods.mGson.fromJson(json, new TypeToken<UserCenterRes>() {
        }.getType());
    }

    public static void setUserInfo(UserCenterRes userInfo) {
        DataManager.get().setUserInfo(userInfo);
        if (userInfo == null) {
            Caches.get().remove(KEY_USERINFO);
        } else {
            Caches.get().put(KEY_USERINFO, HttpMethods.mGson.toJson(userInfo));
        }
    }
}
