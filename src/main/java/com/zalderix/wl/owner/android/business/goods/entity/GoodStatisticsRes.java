/*
 * Holds a statistics summary for goods: counts of records per stage as ints, plus brand, total,
 * carried and remaining amounts, a percent and a unit as strings. Gson fills the fields from JSON
 * keys of the same names, and the getters return them unchanged, with nothing computed from one
 * another.
 */
package com.zalderix.wl.owner.android.business.goods.entity;

public class GoodStatisticsRes {
    /**
     * The int counts default to 0 when their key is missing, so an absent value reads the same as
     * a real zero. A fractional JSON value such as 3.5 makes the Gson parse fail.
     */
    private int waitLoadCount;
    private int loadedCount;
    private int waitCompleteCount;
    private int waitSettleCount;
    private int completedCount;
    private String sourceBrand;
    private String totalAmount;
    private String carryAmount;
    /**
     * The field name is the JSON key Gson matches, so renaming it leaves the value null unless a
     * SerializedName keeps the current key.
     */
    private String leftAmont;
    /**
     * Not computed from carryAmount and totalAmount here; it holds whatever text the server sent.
     */
    private String percent;
    private String transportUnit;
    /**
     * A String, unlike the other counts: it stays null when missing, and a number such as 4
     * arrives as "4".
     */
    private String waitPayCount;
    private int refuseReceiptCount;
    private int exceptionCount;

    public int getWaitLoadCount() {
        return waitLoadCount;
    }

    public void setWaitLoadCount(int waitLoadCount) {
        this.waitLoadCount = waitLoadCount;
    }

    public int getLoadedCount() {
        return loadedCount;
    }

    public void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    public int getWaitCompleteCount() {
        return waitCompleteCount;
    }

    public void setWaitCompleteCount(int waitCompleteCount) {
        this.waitCompleteCount = waitCompleteCount;
    }

    public int getWaitSettleCount() {
        return waitSettleCount;
    }

    public void setWaitSettleCount(int waitSettleCount) {
        this.waitSettleCount = waitSettleCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public String getSourceBrand() {
        return sourceBrand;
    }

    public void setSourceBrand(String sourceBrand) {
        this.sourceBrand = sourceBrand;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCarryAmount() {
        return carryAmount;
    }

    public void setCarryAmount(String carryAmount) {
        this.carryAmount = carryAmount;
    }

    public String getLeftAmont() {
        return leftAmont;
    }

    public void setLeftAmont(String leftAmont) {
        this.leftAmont = leftAmont;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getTransportUnit() {
        return transportUnit;
    }

    public void setTransportUnit(String transportUnit) {
        this.transportUnit = transportUnit;
    }

    public String getWaitPayCount() {
        return waitPayCount;
    }

    public void setWaitPayCount(String waitPayCount) {
        this.waitPayCount = waitPayCount;
    }

    public int getRefuseReceiptCount() {
        return refuseReceiptCount;
    }

    public void setRefuseReceiptCount(int refuseReceiptCount) {
        this.refuseReceiptCount = refuseReceiptCount;
    }

    public int getExceptionCount() {
        return exceptionCount;
    }

    /**
     * Stores the value as given; nothing here checks that the counts add up or stay non-negative.
     */
    public void setExceptionCount(int exceptionCount) {
        this.exceptionCount = exceptionCount;
    }
}
