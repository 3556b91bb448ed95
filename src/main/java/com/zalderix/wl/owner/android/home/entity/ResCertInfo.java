/*
 * Carries certification details in fields whose accessors, equals, hashCode and toString are
 * generated by Lombok's @Data.
 */
package com.zalderix.wl.owner.android.home.entity;

import lombok.Data;

@Data
public class ResCertInfo {
    private int certType;
    private String bizLicense;
    private String transportLicenseUrl;
    private String identityCardFontUrl;
    private String identityCardSubUrl;
    private String enterpriseName;
    private String contactName;
    private String contactPhone;
    private String unifiedSocialCreditCode;
    private String transportLicenseNo;
    private String companyRegisterPlace;
    private String businessLicenseResidence;
    /**
     * Starts at -1 rather than the int default of 0, so an unset status can be told apart from a
     * status of 0.
     */
    private int certifyStatus = -1;
    private String failedReason;
}
