/*
 * Wraps the account-related HTTP endpoints as RxJava Observables. Each method builds a JSON body,
 * a query URL or a multipart part, sends it through the shared HttpMethods API on the io
 * scheduler, and converts the raw response with HttpFuncBase or HttpFunc. All but
 * getUserInfoObservableSource then switch delivery to the Android main thread. Several chains also
 * write results into LocalDataRespository before subscribers see them: login stores the token and
 * then the user info, getCommonData stores the dictionary, and switchUserIdentity rewrites the
 * cached identity.
 */
package com.zalderix.wl.owner.android.data;

import android.net.Uri;
import android.text.TextUtils;

import com.zalderix.wl.owner.android.common.entity.CommonRes;
import com.zalderix.wl.owner.android.common.entity.IdentityRes;
import com.zalderix.wl.owner.android.common.entity.TokenRes;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.android.home.entity.ResCertInfo;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.lib_common.network.AppConfig;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpFunc;
import com.zalderix.wl.owner.lib_common.network.HttpFuncBase;
import com.zalderix.wl.owner.lib_common.network.HttpMethods;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.util.DeviceUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quabevik.core.util.MD5Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no fields. Every call starts a fresh chain from HttpMethods.getInstance(), so one instance
 * can be shared between callers.
 */
public final class UserDataRepository {

    /**
     * Requests an SMS code for the given phone and type. The md5 field is MD5 applied twice to the
     * device id with a fixed suffix appended, so a given device always sends the same value
     * alongside its id.
     */
    public Observable<HttpBaseResult> getVerifyCode(String phone, String type) {
        String deviceId = DeviceUtil.getDeviceId();
        return HttpMethods.getInstance().mApi.postBody("v1/common/sms/send", HttpMethods.mGson.toJson(
                MapUtil.get()
                        .append("phone", phone)
                        .append("deviceId", deviceId)
                        .append("md5", MD5Util.encode(MD5Util.encode(deviceId + "logistics")))
                        .append("type", type)
        ))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpBaseResult>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Two requests run in sequence. The login response is parsed as a token, the token is cached,
     * and then the user info request is made; subscribers receive only the user info result, on
     * the main thread.
     */
    public Observable<HttpResult<UserCenterRes>> login(String phone, String pwd, String smsCode) {
        MapUtil.CustomerHashMap hashMap = gennerLoginParams(phone, pwd, smsCode);
        return HttpMethods.getInstance().mApi.postBody("v1/user/login",
                HttpMethods.mGson.toJson(hashMap))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpResult<TokenRes>>(new TypeToken<HttpResult<TokenRes>>() {
                }.getType()))
                .doOnNext(new Consumer<HttpResult<TokenRes>>() {
                    @Override
                    public void accept(HttpResult<TokenRes> resTokenHttpResult) throws Exception {
                        LocalDataRespository.setToken(resTokenHttpResult.getResult());
                    }
                })
                .flatMap(new Function<HttpResult<TokenRes>, ObservableSource<HttpResult<UserCenterRes>>>() {
                    @Override
                    public ObservableSource<HttpResult<UserCenterRes>> apply(HttpResult<TokenRes> resTokenHttpResult)
                            throws Exception {
                        TokenRes tokenRes = resTokenHttpResult.getResult();
                        if (tokenRes == null) {
                            return null;
                        }
                        // Returns the user info request, which puts the token into AppConfig
                        // before it is issued. That request has no observeOn of its own; the
                        // observeOn after this flatMap moves its result to the main thread.
                        return getUserInfoObservableSource(tokenRes);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Chooses the login mode from smsCode. A non-empty code gives an SMS login with loginType "0"
     * and no password. Null or "" gives a password login with loginType "1". For example, ("123",
     * "pw", "") sends ktUserDTO {loginName: "123", password: "pw"} with loginType "1".
     */
    private MapUtil.CustomerHashMap gennerLoginParams(String phone, String pwd, String smsCode) {
        MapUtil.CustomerHashMap hashMap = MapUtil.get();
        // The device id here comes from DataManager's device token, not from
        // DeviceUtil.getDeviceId as in getVerifyCode.
        hashMap.append("deviceId", DataManager.get().getDeviceToken());

        if (!TextUtils.isEmpty(smsCode)) {
            JsonObject userDTO = new JsonObject();
            userDTO.addProperty("loginName", phone);
            hashMap.append("ktUserDTO", userDTO);
            hashMap.append("smsCode", smsCode);
            hashMap.append("loginType", "0");
        } else {
            JsonObject userDTO = new JsonObject();
            userDTO.addProperty("loginName", phone);
            userDTO.addProperty("password", pwd);
            hashMap.append("ktUserDTO", userDTO);
            hashMap.append("loginType", "1");
        }
        return hashMap;
    }

    /**
     * Public so login can chain it. It changes AppConfig's token as a side effect the moment it is
     * called, not when it is subscribed. It leaves the observing thread to the caller and caches
     * the user info in LocalDataRespository on each result.
     */
    public ObservableSource<HttpResult<UserCenterRes>> getUserInfoObservableSource(TokenRes tokenRes) {
        AppConfig.get().setToken(tokenRes.getToken());
        return HttpMethods.getInstance().mApi.get("v1/user/info", MapUtil.get())
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpResult<UserCenterRes>>(new TypeToken<HttpResult<UserCenterRes>>() {
                }.getType()))
                .doOnNext(new Consumer<HttpResult<UserCenterRes>>() {
                    @Override
                    public void accept(HttpResult<UserCenterRes> data) throws Exception {
                        LocalDataRespository.setUserInfo(data.getResult());
                    }
                });
    }

    /**
     * Loads the dictionary data and caches it through LocalDataRespository.setCommon on the io
     * thread, before main-thread observers run.
     */
    public Observable<HttpResult<CommonRes>> getCommonData() {
        return HttpMethods.getInstance().mApi.get("v1/dict", MapUtil.get())
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpResult<CommonRes>>(new TypeToken<HttpResult<CommonRes>>() {
                }.getType()))
                .doOnNext(new Consumer<HttpResult<CommonRes>>() {
                    @Override
                    public void accept(HttpResult<CommonRes> data) throws Exception {
                        LocalDataRespository.setCommon(data.getResult());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same endpoint and caching as getUserInfoObservableSource, but it uses whatever token is
     * already set and delivers on the main thread.
     */
    public Observable<HttpResult<UserCenterRes>> getUserInfo() {
        return HttpMethods.getInstance().mApi.get("v1/user/info", MapUtil.get())
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpResult<UserCenterRes>>(new TypeToken<HttpResult<UserCenterRes>>() {
                }.getType()))
                .doOnNext(new Consumer<HttpResult<UserCenterRes>>() {
                    @Override
                    public void accept(HttpResult<UserCenterRes> data) throws Exception {
                        LocalDataRespository.setUserInfo(data.getResult());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the new password with the smsToken in one JSON body; only the base status comes back.
     */
    public Observable<HttpBaseResult> updatePwd(String password, String smsToken) {
        MapUtil.CustomerHashMap customerHashMap = MapUtil.get()
                .append("password", password)
                .append("smsToken", smsToken);
        return HttpMethods.getInstance().mApi.postBody("v1/user/editPassword", HttpMethods.mGson.toJson(customerHashMap))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpBaseResult>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All twelve arguments go into one JSON body under fixed keys. certType is appended as an int,
     * the others as strings.
     */
    public Observable<HttpBaseResult> toEnterpriseCert(int certType, String bizLicense,
                                                       String identityCardFontUrl, String identityCardSubUrl,
                                                       String transportLicenseUrl, String enterpriseName,
                                                       String contactName, String contactPhone,
                                                       String unifiedSocialCreditCode, String transportLicenseNo,
                                                       String companyRegisterPlace, String businessLicenseResidence) {
        MapUtil.CustomerHashMap customerHashMap = MapUtil.get()
                .append("certType", certType)
                .append("bizLicense", bizLicense)//营业执照照片url
                .append("identityCardFontUrl", identityCardFontUrl)//身份证正面URL
                .append("identityCardSubUrl", identityCardSubUrl)//身份证背面URL
                .append("transportLicenseUrl", transportLicenseUrl)//道路运输
                .append("enterpriseName", enterpriseName)//企业名称
                .append("contactName", contactName)//联系人姓名
                .append("contactPhone", contactPhone)//联系人电话
                .append("unifiedSocialCreditCode", unifiedSocialCreditCode)//统一社会信用代码
                .append("transportLicenseNo", transportLicenseNo)//道路运输证号
                .append("companyRegisterPlace", companyRegisterPlace)//企业注册地
                .append("businessLicenseResidence", businessLicenseResidence);//营业执照住所
        return HttpMethods.getInstance().mApi.postBody("v1/shipper/cert", HttpMethods.mGson.toJson(customerHashMap))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpBaseResult>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<ResCertInfo>> getEnterpriseCertInfo() {
        // The map comes before subscribeOn here. Because subscribeOn affects the upstream wherever
        // it sits, the request still runs on the io scheduler like the others.
        return HttpMethods.getInstance().mApi.get("v1/shipper/info", MapUtil.get())
                .map(new HttpFuncBase<HttpResult<ResCertInfo>>(new TypeToken<HttpResult<ResCertInfo>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the phone and new password. No SMS code or token is added in this method.
     */
    public Observable<HttpBaseResult> forgetPwd(String phone, String pwd) {
        MapUtil.CustomerHashMap hashMap = MapUtil.get()
                .append("phone", phone)
                .append("password", pwd);
        return HttpMethods.getInstance().mApi.postBody("v1/user/forgetPassword", HttpMethods.mGson.toJson
                (hashMap))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpBaseResult>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpBaseResult> verifyCode(String phone, String smsCode) {
        // The parameters go into the path by the Uri builder, which percent-encodes them. For
        // example, phone "123" and code "4567" give "v1/common/sms/verify?phone=123&smsCode=4567".
        String url = Uri.parse("v1/common/sms/verify")
                .buildUpon()
                .appendQueryParameter("phone", phone)
                .appendQueryParameter("smsCode", smsCode)
                .toString();
        // An empty map is passed because all parameters are already in the URL.
        return HttpMethods.getInstance().mApi.get(url, MapUtil.get())
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpBaseResult>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpBaseResult> loginOut() {
        // Posts an empty map. No token or cached user data is cleared in this chain.
        return HttpMethods.getInstance().mApi.post("v1/user/logout", MapUtil.get())
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpBaseResult>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * On success it reads the cached user info, sets its current identity from the response, and
     * stores it again. When the response has no result, the cached record is written back
     * unchanged.
     */
    public Observable<HttpResult<IdentityRes>> switchUserIdentity(String identity) {
        MapUtil.CustomerHashMap hashMap = MapUtil.get().append("identity", identity);
        return HttpMethods.getInstance().mApi.postBody("v1/user/switchIdentity", HttpMethods.mGson.toJson(hashMap))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpResult<IdentityRes>>(new TypeToken<HttpResult<IdentityRes>>() {
                }.getType()))
                .doOnNext(new Consumer<HttpResult<IdentityRes>>() {
                    @Override
                    public void accept(HttpResult<IdentityRes> data) throws Exception {
                        UserCenterRes userInfo = LocalDataRespository.getUserInfo();
                        if (data != null && data.getResult() != null) {
                            userInfo.setCurrentIdentity(data.getResult().getIdentity());
                        }
                        LocalDataRespository.setUserInfo(userInfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller builds the whole map, and it is serialised as is.
     */
    public Observable<HttpBaseResult> saveFeedback(MapUtil.CustomerHashMap hashMap) {
        return HttpMethods.getInstance().mApi.postBody("v1/feedback/save", HttpMethods.mGson.toJson(hashMap))
                .subscribeOn(Schedulers.io())
                .map(new HttpFuncBase<HttpBaseResult>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * img is a local file path. The file is wrapped, not read here; OkHttp reads its bytes when
     * the request body is written on the io thread.
     */
    public Observable<String> uploadImage(String img) {
        File file = new File(img);
        // The media type is always image/jpg, whatever the file's real format or extension.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The part is sent under the form field "filedata", using the file's own name as the
        // filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("filedata", file.getName(), requestFile);

        return HttpMethods.getInstance().mApi.uploadImage(body)
                .subscribeOn(Schedulers.io())
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
