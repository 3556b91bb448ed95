/*
 * RxJava mapping step that turns a raw response body into a typed HttpResult. It logs the body
 * with its URL, parses it with the shared Gson instance, and converts any unsuccessful result into
 * an ApiException so the stream's error path receives it.
 */
package com.zalderix.wl.owner.android;

import android.text.TextUtils;

import com.zalderix.wl.owner.lib_common.network.ApiException;
import com.zalderix.wl.owner.lib_common.network.HttpMethods;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.quabevik.core.util.Logger;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

public class HttpWrapperFunc<R> implements Function<String, HttpResult<R>> {

    /**
     * Full generic type, for example from a TypeToken, so that Gson can fill the R payload.
     */
    private Type mType;
    /**
     * Used only in the log line. It stays null when the one-argument constructor is used.
     */
    private String url;

    public HttpWrapperFunc(Type type, String url) {
        this.mType = type;
        this.url = url;
    }

    public HttpWrapperFunc(Type type) {
        this.mType = type;
    }

    @Override
    public HttpResult<R> apply(String string) throws Exception {

        Logger.w("HttpFunc", "apply", "url = " + url + "\n" + string);
        if (TextUtils.isEmpty(string)) {
            // An empty or null body returns null without any parsing.
            return null;
        }
        HttpResult<R> httpResult = HttpMethods.mGson.fromJson(string, mType);
        if (!httpResult.isSuccess()) {
            int code = httpResult.getCode();

            // All four codes get the same re-login message, replacing whatever message the server
            // sent.
            if (401 == code || 402 == code || 1102 == code || 3303 == code) {
                httpResult.setMsg("登录已过期，请重新登录！");
            }

            throw new ApiException(httpResult.getCode(), httpResult.getMsg());
        }
        return httpResult;
    }
}
