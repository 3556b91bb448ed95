package com.zalderix.wl.owner.android.common.event;

/**
 * Base of the bus events that carry an int type.
 */
public class BaseEvent implements IBusEvent {
    private int type;

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
