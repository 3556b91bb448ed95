/*
 * Unchecked error that carries the server's result code with its message; HttpFunc and
 * HttpFuncBase throw it for unsuccessful responses.
 */
package com.zalderix.wl.owner.lib_common.network;

public class ApiException extends RuntimeException {

    public ApiException(int resultCode, String msg) {
        super(msg);
        this.mErrorCode = resultCode;
    }

    private int mErrorCode;

    public int getErrorCode() {
        return mErrorCode;
    }
}
