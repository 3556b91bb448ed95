/*
 * Network component that turns each request into a Chain backed by an RxJava Observable from the
 * shared HttpMethods API, subscribed on the IO scheduler and observed on the Android main thread.
 * The GET, POST, JSON-body POST and upload variants differ only in which API method builds the
 * Observable. startRequestImpl either subscribes to that Observable for a string response or, with
 * no string consumer, downloads the chain's URL as a raw stream on a background task. jsonConsume
 * layers typed parsing on top of the string consumer.
 */
package com.zalderix.wl.owner.android.common;

import androidx.core.util.Consumer;

import com.zalderix.wl.owner.lib_common.network.HttpFunc;
import com.zalderix.wl.owner.lib_common.network.HttpMethods;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabevik.android.component.network.NetworkComponent;
import com.quabevik.java.base.util.FileUtils;
import com.quabevik.java.base.util.IOUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.RequestBody;

public class RetrofitRxComponent extends NetworkComponent {

    @Override
    public void asyncRun(Runnable run) {
        // Runs the task on RxJava's IO scheduler and registers a wrapper through addTask so the
        // component can dispose it.
        final io.reactivex.disposables.Disposable disposable =
                Schedulers.io().scheduleDirect(run);
        addTask(new com.quabevik.java.base.util.Disposable() {
            @Override
            public void dispose() {
                disposable.dispose();
            }
        });
    }

    @Override
    public Chain ofGet(String path, Map<String, Object> params) {
        return new ChainImpl(path, this,
                HttpMethods.getInstance().mApi.get(path, params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Chain ofGet(String path, String params) {
        // Parameters are appended raw after "?", so they must already be URL-encoded, and an empty
        // string leaves a trailing "?".
        return new ChainImpl(path, this,
                HttpMethods.getInstance().mApi.getCommon(path + "?" + params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Chain ofPost(String path, Map<String, Object> params) {
        return new ChainImpl(path, this,
                HttpMethods.getInstance().mApi.post(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Chain ofPost(String path, String params) {
        return new ChainImpl(path, this,
                HttpMethods.getInstance().mApi.post(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Chain ofPostBody(String path, Map<String, Object> params) {
        // The map is serialized to a JSON string by a new Gson instance and sent as the body.
        return new ChainImpl(path, this,
                HttpMethods.getInstance().mApi.postBody(path, new Gson().toJson(params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Chain ofPostBody(String path, String params) {
        return new ChainImpl(path, this,
                HttpMethods.getInstance().mApi.postBody(path, params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public Chain ofUpload(String path, Map<String, String> params, String fileKey, List<String> files) {
        Map<String, RequestBody> map = new HashMap<>();
        // Each file gets its own entry, keyed by a part name that embeds a quoted filename after
        // "file". Two paths with the same name and extension share a key, so only the last one is
        // kept.
        for (String file : files) {
            String name = FileUtils.getFileName(file) + "." + FileUtils.getFileExtension(file);
            // A null media type is passed, so no content type is set for the part here.
            RequestBody requestBody = RequestBody.create(null, new File(file));
            map.put("file\"; filename=\"" + name, requestBody);
        }
        return new ChainImpl(path, this,
                HttpMethods.getInstance().mApi.uploadImages(path, map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()));
    }

    private static class ChainImpl extends NetworkComponent.Chain {

        /**
         * Already has subscribeOn and observeOn applied, and is only subscribed when a string
         * consumer is supplied.
         */
        final Observable<String> ob;

        public ChainImpl(String url, NetworkComponent component, Observable<String> ob ) {
            super(url, component);
            this.ob = ob;
        }

        @Override
        protected com.quabevik.java.base.util.Disposable startRequestImpl(final Consumer<String> expect,
                                                                         final Consumer<InputStream> consumer,
                                                                         final Consumer<Throwable> error) {
            // With no string consumer the stream consumer is required; with neither,
            // IllegalStateException is thrown.
            if (expect == null) {
                if (consumer != null) {
                    final AtomicBoolean cancelled = new AtomicBoolean(false);
                    getNetworkComponent().asyncRun(new Runnable() {
                        @Override
                        public void run() {
                            // Cancellation is checked only before the connection opens; disposing
                            // later does not interrupt a download in progress.
                            if (cancelled.get()) {
                                return;
                            }
                            InputStream is = null;
                            try {
                                // This path bypasses the Observable and opens the chain's URL with
                                // URLConnection, then closes the stream after the consumer
                                // returns.
                                URLConnection c = new URL(getUrl()).openConnection();
                                is = c.getInputStream();
                                consumer.accept(is);
                            } catch (IOException e) {
                                error.accept(e);
                            } finally {
                                IOUtils.closeQuietly(is);
                            }
                        }
                    });
                    return new com.quabevik.java.base.util.Disposable() {
                        @Override
                        public void dispose() {
                            cancelled.compareAndSet(false, true);
                        }
                    };
                }else {
                    throw new IllegalStateException();
                }
            }
            // Values and errors are forwarded unchanged to the caller's consumers, and the
            // returned Disposable unsubscribes.
            final io.reactivex.disposables.Disposable subscribe = ob.subscribe(new io.reactivex.functions.Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    expect.accept(s);
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    error.accept(throwable);
                }
            });
            return new com.quabevik.java.base.util.Disposable() {
                @Override
                public void dispose() {
                    subscribe.dispose();
                }
            };
        }

        public <T> Chain jsonConsume(TypeToken<HttpResult<T>> tt, Consumer<T> consumer) {
            return jsonConsume(tt.getType(), consumer);
        }

        @Override
        public <T> Chain jsonConsume(final Type type, final Consumer<T> consumer) {
            return super.consumer(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    // Called before parsing, so it runs whether or not the parse succeeds.
                    runMustTask();
                    T t;
                    try {
                        HttpFunc<T> func = new HttpFunc<>(type);
                        // Any exception from HttpFunc is routed to onError and the consumer is
                        // never called.
                        t = func.apply(s);
                    } catch (Exception e) {
                        onError(e);
                        return;
                    } finally {
                        // Runs in finally, so it happens on success and on failure, and before the
                        // consumer receives the parsed value.
                        cancel();
                    }
                    consumer.accept(t);
                }
            });
        }
    }
}
