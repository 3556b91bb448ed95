package com.zalderix.wl.owner.android.common.event;

/**
 * 使用中的选择的地址
 */
public class EventAddress extends BaseEvent {

}
