/*
 * RxJava mapper that turns raw response text into its data payload. It parses the text twice with
 * the shared HttpMethods.mGson: first as HttpBaseResult to check the status, then with mType to
 * extract getResult.
 */
package com.zalderix.wl.owner.lib_common.network;

import android.text.TextUtils;

import com.zalderix.wl.owner.lib_common.PublicApiManager;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

public class HttpFunc<R> implements Function<String, R> {
    private Type mType;

    /**
     * mType must describe the full HttpResult<R> type, because apply treats the second parse as an
     * HttpResult.
     */
    public HttpFunc(Type mType) {
        this.mType = mType;
    }

    @Override
    public R apply(String s) throws Exception {
        if (TextUtils.isEmpty(s)) return null;
        HttpBaseResult resultFirst = HttpMethods.mGson.fromJson(s,
                HttpBaseResult.class);
        if (!resultFirst.isSuccess()) {
            // A token failure opens login first and then still throws, with a fixed message in
            // place of the server's.
            if (resultFirst.isTokenInvalid()) {
                PublicApiManager.get().getPublicApi().toLogin(AppConfig.get().getAppContext(), null);
                throw new ApiException(resultFirst.getCode(), "登录失效，请重新登录");
            }
            throw new ApiException(resultFirst.getCode(), resultFirst.getMsg());
        }
        HttpResult<R> result = HttpMethods.mGson.fromJson(s, mType);
        return result.getResult();
    }
}
