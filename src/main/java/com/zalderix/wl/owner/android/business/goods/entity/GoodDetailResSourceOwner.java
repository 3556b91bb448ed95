package com.zalderix.wl.owner.android.business.goods.entity;

/**
 * Owner block nested in GoodDetailRes; only the company name is read and sent.
 */
public class GoodDetailResSourceOwner {
    private String companyName;

    public GoodDetailResSourceOwner() {
    }

    public GoodDetailResSourceOwner(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
