package com.zalderix.wl.owner.android.common.uri;

/**
 * A goods link taken from a deep link: the goods id and whether it is online.
 */
public class GoodData {
    private final String id;
    private final boolean online;

    public GoodData(String id, boolean online) {
        this.id = id;
        this.online = online;
    }

    public String getId() {
        return id;
    }

    public boolean isOnline() {
        return online;
    }
}
