package com.zalderix.wl.owner.lib_common.network;

/**
 * The response envelope {code, msg, data} without the data; HttpResult adds a typed data.
 */
public class HttpBaseResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * True when the code is one of AppConfig's success codes.
     */
    public boolean isSuccess() {
        return AppConfig.get().getSuccessCodes().contains(code);
    }

    public boolean isTokenInvalid() {
        return AppConfig.get().isTokenInvalid(code);
    }
}
