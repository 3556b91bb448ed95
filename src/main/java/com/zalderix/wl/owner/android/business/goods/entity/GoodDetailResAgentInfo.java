/*
 * Holds the agent details nested in a goods detail response: company name, reputation rate,
 * location and contact. Each field is a string filled from the JSON key of the same name and
 * returned unchanged, or null when the key is absent.
 */
package com.zalderix.wl.owner.android.business.goods.entity;

public class GoodDetailResAgentInfo {
    private String companyName;
    /**
     * Kept as text, so a JSON number such as 98.5 arrives as "98.5" and must be parsed before any
     * comparison.
     */
    private String reputationRate;
    private String location;
    private String contactMan;
    private String contactPhone;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getReputationRate() {
        return reputationRate;
    }

    public void setReputationRate(String reputationRate) {
        this.reputationRate = reputationRate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContactMan() {
        return contactMan;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
