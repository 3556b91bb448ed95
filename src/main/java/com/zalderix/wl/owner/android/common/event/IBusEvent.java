/*
 * Supplies a type code that EventBusUtils matches before consuming sticky events.
 */
package com.zalderix.wl.owner.android.common.event;

public interface IBusEvent {
    int getType();
}
