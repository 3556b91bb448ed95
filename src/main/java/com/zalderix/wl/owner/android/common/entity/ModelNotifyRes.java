package com.zalderix.wl.owner.android.common.entity;

import lombok.Data;

/**
 * Push message body; extra.event names the page to open.
 */
@Data
public class ModelNotifyRes {
    private String title;
    private String text;
    private Extra extra;

    @Data
    public static class Extra {
        private String event;
    }
}
