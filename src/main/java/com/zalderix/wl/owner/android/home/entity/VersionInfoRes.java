package com.zalderix.wl.owner.android.home.entity;

import lombok.Data;

/**
 * Latest app version; the reply's data is null when the asked version is already the latest.
 */
@Data
public class VersionInfoRes {
    private String version;
    private String description;
    private String downloadUrl;
    private boolean forceUpdate;
}
