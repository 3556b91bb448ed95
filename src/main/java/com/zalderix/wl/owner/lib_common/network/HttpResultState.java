/*
 * Pairs an optional HttpBaseResult subtype with an optional error, so one value can report either
 * outcome of a request.
 */
package com.zalderix.wl.owner.lib_common.network;

/**
 * 接口请求封装
 *
 * @param <T>
 */
public final class HttpResultState<T extends HttpBaseResult> {
    public HttpResultState() {
    }

    public HttpResultState(T httpResult) {
        this(httpResult, null);
    }

    public HttpResultState(Throwable throwable) {
        this(null, throwable);
    }

    public HttpResultState(T httpResult, Throwable throwable) {
        this.httpResult = httpResult;
        this.throwable = throwable;
    }

    private Throwable throwable;
    private T httpResult;

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public T getHttpResult() {
        return httpResult;
    }

    public void setHttpResult(T httpResult) {
        this.httpResult = httpResult;
    }

    /**
     * The throwable is not consulted here: a null result counts as failure, and a present result
     * defers to its own isSuccess.
     */
    public boolean isSuccess() {
        return httpResult != null && httpResult.isSuccess();
    }
}
