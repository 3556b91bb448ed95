/*
 * Uploads an image off the main thread and delivers the outcome on it. fromCallable runs the
 * blocking OkHttp call on the io scheduler, HttpFunc then maps the raw body through the
 * HttpResult<String> type, and both consumers run on the Android main thread. The returned
 * Disposable lets the caller drop the result, for example when the page closes.
 */
package com.zalderix.wl.owner.android.util;

import com.zalderix.wl.owner.lib_common.network.HttpFunc;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts one image with form fields as multipart ("file" part) to an absolute URL. The envelope's
 * data string is handed to the success consumer on the main thread.
 */
public class ImageUploader {

    /**
     * One client is shared by every uploader, so its connection pool and dispatcher are reused
     * across uploads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public Disposable uploadMyImage(final String url, final Map<String, String> params, final File file,
                                    Consumer<String> onSuccess, Consumer<Throwable> onError) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // String.valueOf turns a null value into the text "null" instead of failing.
                    builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
                // The file part is always labelled image/jpeg, whatever format the file has.
                builder.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file));
                Request request = new Request.Builder().url(url).post(builder.build()).build();
                // The try-with-resources block closes the response on every path. A non-2xx status
                // or a missing body throws an IOException, which reaches onError.
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    return response.body().string();
                }
            }
        }).subscribeOn(Schedulers.io())
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }
}
