/*
 * Serializable data holder for a user-center response; Lombok @Data generates the accessors, and
 * isSourceOwner derives a role flag from the current identity.
 */
package com.zalderix.wl.owner.android.common.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserCenterRes implements Serializable {

    private String companyName;
    private String phone;
    private List<String> identityList;
    private String currentIdentity;
    private String customerServiceOnline;
    private String contact;
    private Object avatarUrl;
    private ConfigBean config;
    private String linkName;

    /**
     * True only for an exact "logistics_shipper" match; a null currentIdentity gives false because
     * equals is called on the literal.
     */
    public boolean isSourceOwner() {
        return "logistics_shipper".equals(currentIdentity);
    }


    @Data
    public static class ConfigBean implements Serializable {
        private boolean isOpenWallet;
        private Object payChanel;
    }

}
