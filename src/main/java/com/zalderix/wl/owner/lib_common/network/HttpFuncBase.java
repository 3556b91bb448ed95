/*
 * RxJava mapper that checks a raw response's status and returns the whole result object rather
 * than only its data. Failures are handled as in HttpFunc: a bad token opens login, and any
 * failure throws ApiException.
 */
package com.zalderix.wl.owner.lib_common.network;

import android.text.TextUtils;

import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

public class HttpFuncBase<R extends HttpBaseResult> implements Function<String, R> {
    private Type mType;

    public HttpFuncBase() {

    }

    public HttpFuncBase(Type type) {
        mType = type;
    }

    @Override
    public R apply(String s) throws Exception {
        if (TextUtils.isEmpty(s)) return null;
        HttpBaseResult resultFirst = HttpMethods.mGson.fromJson(s, HttpBaseResult.class);
        if (!resultFirst.isSuccess()) {
            if (resultFirst.isTokenInvalid()) {
                PublicApiManager.get().getPublicApi().toLogin(AppConfig.get().getAppContext(), null);
                throw new ApiException(resultFirst.getCode(), "登录失效，请重新登录");
            }
            throw new ApiException(resultFirst.getCode(), resultFirst.getMsg());
        }
        // Without a type, the parsed HttpBaseResult comes back through an unchecked cast, which
        // only fits an R of HttpBaseResult itself.
        if (mType == null) {
            return (R) resultFirst;
        }
        // A new default Gson parses here, not HttpMethods.mGson, so adapters registered on that
        // shared instance do not apply.
        return new Gson().fromJson(s, mType);
    }
}
