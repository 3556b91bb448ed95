// Stand-in for the unserved com.quabevik component library: a page's network component and its request chain; tasks die with the page.
package com.quabevik.android.component.network;

import android.util.Log;

import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleOwner;

import com.quabevik.android.component.lifecycle.LifeCycleComponent2;
import com.quabevik.java.base.util.Disposable;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NetworkComponent implements LifeCycleComponent2 {

    private final List<Disposable> mTasks = new ArrayList<>();
    private volatile boolean mDestroyed;

    public abstract void asyncRun(Runnable run);

    public abstract Chain ofGet(String path, Map<String, Object> params);

    /** @param params an encoded query string. */
    public abstract Chain ofGet(String path, String params);

    public abstract Chain ofPost(String path, Map<String, Object> params);

    public abstract Chain ofPost(String path, String params);

    public abstract Chain ofPostBody(String path, Map<String, Object> params);

    public abstract Chain ofPostBody(String path, String params);

    public abstract Chain ofUpload(String path, Map<String, String> params, String fileKey, List<String> files);

    /** Keeps the task until the page is destroyed (then disposes it); disposes at once if it already is. */
    public void addTask(Disposable task) {
        synchronized (mTasks) {
            if (!mDestroyed) {
                mTasks.add(task);
                return;
            }
        }
        task.dispose();
    }

    public void removeTask(Disposable task) {
        synchronized (mTasks) {
            mTasks.remove(task);
        }
    }

    public void cancelAll() {
        List<Disposable> list;
        synchronized (mTasks) {
            list = new ArrayList<>(mTasks);
            mTasks.clear();
        }
        for (Disposable d : list) {
            d.dispose();
        }
    }

    @Override
    public void onLifeCycle(LifecycleOwner owner, int lifeCycleFlag) {
        if (lifeCycleFlag == 32) {
            mDestroyed = true;
            cancelAll();
        }
    }

    /**
     * One request: set the consumers, then {@link #startRequest()}. The must-task runs once, before
     * the success or error consumer.
     */
    public abstract static class Chain {
        private final String url;
        private final NetworkComponent component;
        private Consumer<String> mConsumer;
        private Consumer<Throwable> mError;
        private Runnable mMustTask;
        private final AtomicBoolean mMustDone = new AtomicBoolean();
        private final AtomicBoolean mCancelled = new AtomicBoolean();
        private volatile Disposable mDisposable;

        protected Chain(String url, NetworkComponent component) {
            this.url = url;
            this.component = component;
        }

        public String getUrl() {
            return url;
        }

        public NetworkComponent getNetworkComponent() {
            return component;
        }

        public Chain consumer(Consumer<String> consumer) {
            this.mConsumer = consumer;
            return this;
        }

        /** @param type the type of the whole response; the consumer gets what it carries. */
        public abstract <T> Chain jsonConsume(Type type, Consumer<T> consumer);

        public Chain error(Consumer<Throwable> error) {
            this.mError = error;
            return this;
        }

        public Chain mustTask(Runnable task) {
            this.mMustTask = task;
            return this;
        }

        public Disposable startRequest() {
            final Consumer<String> expect = mConsumer == null ? null : new Consumer<String>() {
                @Override
                public void accept(String s) {
                    runMustTask();
                    component.removeTask(mDisposable);
                    mConsumer.accept(s);
                }
            };
            Disposable d = startRequestImpl(expect, null, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    onError(e);
                }
            });
            mDisposable = d;
            if (mCancelled.get()) {
                d.dispose();
            } else {
                component.addTask(d);
            }
            return new Disposable() {
                @Override
                public void dispose() {
                    cancel();
                }
            };
        }

        protected abstract Disposable startRequestImpl(Consumer<String> expect, Consumer<InputStream> consumer,
                                                       Consumer<Throwable> error);

        /** Runs the must-task, only the first time it is called. */
        protected void runMustTask() {
            if (mMustDone.compareAndSet(false, true) && mMustTask != null) {
                mMustTask.run();
            }
        }

        protected void onError(Throwable e) {
            runMustTask();
            component.removeTask(mDisposable);
            if (mError != null) {
                mError.accept(e);
            } else {
                Log.w("NetworkComponent", "request failed: " + url, e);
            }
        }

        /** Stops the request: no consumer is called after this, except by the one running now. */
        public void cancel() {
            if (mCancelled.compareAndSet(false, true)) {
                Disposable d = mDisposable;
                if (d != null) {
                    d.dispose();
                    component.removeTask(d);
                }
            }
        }
    }
}
