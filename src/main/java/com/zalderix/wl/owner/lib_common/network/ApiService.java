/*
 * Retrofit endpoint definitions, each returning an RxJava Observable. Every method except the
 * fixed v1/image upload takes its target as a @Url argument. String results are raw response text
 * for HttpFunc or HttpFuncBase to parse and check, while the download methods hand back the
 * ResponseBody for the caller to read.
 */
package com.zalderix.wl.owner.lib_common.network;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 将上送数据post到指定地址，并返回字符串
     *
     * @param url 相对路径
     */

    @POST
    @FormUrlEncoded
    Observable<String> post(@Url String url, @FieldMap Map<String, Object> param);

    /**
     * 将上送数据post到指定地址，并返回字符串
     *
     * @param url 相对路径
     */

    @POST
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<String> post(@Url String url, @Body String jsonbody);

    /**
     * JSON-typed POST with no body parameter; both headers come fixed from the annotation.
     */
    @POST
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    Observable<String> postBody(@Url String url
    );

    @POST
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    Observable<String> postBody(@Url String url,
                                @Body String jsonbody);

    /**
     * 上传文件
     */
    @POST("v1/image")
    @Multipart
    Observable<String> uploadImage(@Part MultipartBody.Part fileBody);


    /**
     * Each map entry becomes one query parameter appended to the given URL.
     */
    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, Object> maps);

    /**
     * get无参情况
     */
    @GET
    Observable<String> getCommon(@Url String url);

    /**
     * 上传文件post提交
     */
    @POST
    @Multipart
    Observable<String> uploadImage(@Url String url, @Part MultipartBody.Part fileBody);

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String fileUrl);

    @POST
    @Streaming
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    Observable<ResponseBody> downloadPost(@Url String fileUrl ,@Body String params);

    /**
     * Each map key becomes the name of one multipart part carrying its RequestBody.
     */
    @Multipart
    @POST
    Observable<String> uploadImages(@Url String url, @PartMap Map<String, RequestBody> paramMap);
}
