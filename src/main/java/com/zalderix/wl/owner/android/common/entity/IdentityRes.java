package com.zalderix.wl.owner.android.common.entity;

import lombok.Data;

/**
 * Reply of the identity switch: the identity now in use.
 */
@Data
public class IdentityRes {
    private String identity;
}
