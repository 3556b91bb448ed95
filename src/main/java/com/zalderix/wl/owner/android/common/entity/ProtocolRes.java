package com.zalderix.wl.owner.android.common.entity;

import lombok.Data;

/**
 * Home popup notice; isOpen 1 means it is still to be shown.
 */
@Data
public class ProtocolRes {
    private String id;
    private int isOpen;
    private String articleTitle;
    private String content;
}
