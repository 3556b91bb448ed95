/*
 * Builds the app-version request and returns it as an Observable. The project and version go into
 * the query string, and the request is subscribed on the RxJava IO scheduler. HttpFuncBase
 * converts the response into HttpResult<VersionInfoRes>, and results arrive on the Android main
 * thread.
 */
package com.zalderix.wl.owner.android.data;

import android.net.Uri;

import com.zalderix.wl.owner.android.home.entity.VersionInfoRes;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.lib_common.network.HttpFuncBase;
import com.zalderix.wl.owner.lib_common.network.HttpMethods;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppDataRepository {

    public Observable<HttpResult<VersionInfoRes>> updateApp(String project, String version) {
        // appendQueryParameter percent-encodes each value, so a version such as "1.2 beta" is sent
        // as one parameter, "1.2%20beta".
        String versionUrl = Uri.parse("v1/common/version").buildUpon()
                .appendQueryParameter("project", project)
                .appendQueryParameter("version", version)
                .toString();
        return HttpMethods.getInstance().mApi.get(versionUrl, MapUtil.get())
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpResult<VersionInfoRes>>(new TypeToken<HttpResult<VersionInfoRes>>() {
                }.getType()))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
