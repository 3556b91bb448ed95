package com.zalderix.wl.owner.android.common.event;

import com.zalderix.wl.owner.android.AppContext;

import org.greenrobot.eventbus.EventBus;

/**
 * Helpers around the default EventBus instance for sticky events and for registering the
 * AppContext.
 */
public final class EventBusUtils {
    /**
     * Returns and removes the sticky event only when its type equals the given type; otherwise it
     * stays posted and null is returned.
     */
    public static <T extends IBusEvent> T getAndRemoveStickyEvent(Class<T> clazz, int type) {
        IBusEvent event = EventBus.getDefault().getStickyEvent(clazz);
        if (event != null && event.getType() == type){
            EventBus.getDefault().removeStickyEvent(event);
            return (T) event;
        }
        return null;
    }

    public static void startObserve(AppContext context){
        // The isRegistered check makes repeat calls harmless, since EventBus rejects registering
        // the same subscriber twice.
        if (context.shouldObserveEventBus() && !EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().register(context);
        }
    }

    public static void endObserve(AppContext context){
        if (context.shouldObserveEventBus() && EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().unregister(context);
        }
    }
}
