package com.zalderix.wl.owner.android.common.event;

/**
 * Asks a screen to switch to a page; type 1 switches the goods tabs, param is the tab title.
 */
public class EventSwitch extends BaseEvent {
    private final Object param;

    public EventSwitch(int type, Object param) {
        setType(type);
        this.param = param;
    }

    public Object getParam() {
        return param;
    }
}
