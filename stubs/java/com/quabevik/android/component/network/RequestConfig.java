// Stand-in for the unserved com.quabevik component library: url, http method and response type of a list request.
package com.quabevik.android.component.network;

import java.lang.reflect.Type;

public class RequestConfig {
    public static final byte METHOD_GET = 1;
    /** POST with the parameters as a JSON body. */
    public static final byte METHOD_POST_BODY = 2;

    private final String url;
    private final byte method;
    private final Type type;

    /** @param type the type of the whole response, e.g. HttpResult&lt;X&gt;. */
    public RequestConfig(String url, byte method, Type type) {
        this.url = url;
        this.method = method;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public byte getMethod() {
        return method;
    }

    public Type getType() {
        return type;
    }
}
