package com.zalderix.wl.owner.android.common.event;

/**
 * App有新版本的事件
 */
public class EventUpgrade {

}
