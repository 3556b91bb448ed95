/*
 * Holds one quote row with a getter and setter per field and no checks; price and updateTime are
 * kept as strings, so no number or time parsing happens in this class.
 */
package com.zalderix.wl.owner.android.home.entity;

import com.quabevik.adapter.BaseSelector;

/**
 * One port quote: the port, the quoting company, its price and when it was updated.
 */
public class QuoteItemRes extends BaseSelector {
    private String portName;
    private String name;
    /**
     * Kept as received; sorting by this string would compare text, so "10" would come before "9".
     */
    private String price;
    private String updateTime;

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
