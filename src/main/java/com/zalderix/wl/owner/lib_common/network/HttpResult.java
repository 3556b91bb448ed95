/*
 * Response wrapper whose payload maps from the JSON field "data"; it also exposes that payload as
 * a list through ListDataOwner.
 */
package com.zalderix.wl.owner.lib_common.network;

import com.google.gson.annotations.SerializedName;
import com.quabevik.android.component.network.list.ListDataOwner;

import java.util.List;

/**
 * 对接口请求结果进行包装
 */
public class HttpResult<T> extends HttpBaseResult implements ListDataOwner {

    public HttpResult() {

    }

    public HttpResult(T t) {
        result = t;
    }

    @SerializedName(value = "data")
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public List<?> getListData() {
        if (result instanceof List) {
            return (List<?>) result;
        }
        if (result instanceof ListDataOwner) {
            return ((ListDataOwner) result).getListData();
        }
        return null;
    }
}
