/*
 * getInstance reads the base URL from AppConfig on every call. It builds a new OkHttp client and
 * Retrofit service whenever that URL differs from the one the current instance was built with, so
 * an mApi kept from an earlier call still points at the old URL. Every request passes an
 * interceptor that adds the token header, and bodies are parsed with the shared mGson.
 */
package com.zalderix.wl.owner.lib_common.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the shared Retrofit API. The instance is built on first use from AppConfig's base URL, and
 * built again when that URL has changed since.
 */
public final class HttpMethods {

    /**
     * One limit, applied to connect, read and write alike.
     */
    private static final int TIMEOUT_SECONDS = 30;

    /**
     * Boxed and primitive forms are both registered because Gson looks adapters up by exact type;
     * an int field would not use an adapter registered only for Integer.
     */
    public static final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(float.class, new FloatTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .create();

    private static HttpMethods sInstance;

    public final ApiService mApi;
    private final String mBaseUrl;

    private HttpMethods(String baseUrl) {
        mBaseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read per request, so a login or logout applies at once.
                        String token = AppConfig.get().getToken();
                        Request.Builder builder = chain.request().newBuilder();
                        // A null or empty token sends no header at all, rather than an empty one.
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // Scalars comes first, so String and primitive bodies stay raw text; every other type
        // falls through to Gson.
        mApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so two threads cannot each build an instance and overwrite one another.
     */
    public static synchronized HttpMethods getInstance() {
        String baseUrl = AppConfig.get().getBaseUrl();
        // The URLs are compared by value, so an equal string keeps the current client and a
        // different one replaces it.
        if (sInstance == null || !sInstance.mBaseUrl.equals(baseUrl)) {
            sInstance = new HttpMethods(baseUrl);
        }
        return sInstance;
    }
}
