package com.zalderix.wl.owner.android.common.event;

/**
 * Refresh event whose type tells the listener which data to reload.
 */
public class EventRefresh extends BaseEvent {

    public static final int TYPE_GOOD_SOURCE = 1;
    public static final int TYPE_DATA_UPDATE = 2;

    /**
     * The type is matched against the type given to EventBusUtils.getAndRemoveStickyEvent.
     */
    public EventRefresh(int type) {
        setType(type);
    }

}
