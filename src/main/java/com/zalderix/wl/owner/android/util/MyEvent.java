package com.zalderix.wl.owner.android.util;

/**
 * An EventBus message carrying one text tag.
 */
public class MyEvent {

    private final String mMsg;

    public MyEvent(String msg) {
        this.mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
