package com.zalderix.wl.owner.android.common.event;

/**
 * A custom push message; action is its "event" value.
 */
public class EventPush {
    private final String action;

    public EventPush(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
