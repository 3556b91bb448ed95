/*
 * Stores six int counters behind plain getters and setters; nothing here keeps totalCount in step
 * with the other five, so it holds only whatever value was last set.
 */
package com.zalderix.wl.owner.android.home.entity;

public class StatisticsRes {

    /**
     * Every counter defaults to 0 when never set, so an absent value reads the same as a real zero
     * count.
     */
    private int noTrackCount;
    private int nearbyVehicleCount;
    private int inTranportCount;
    private int toSettleCount;
    private int toConfirmCount;
    private int totalCount;

    public int getNoTrackCount() {
        return noTrackCount;
    }

    public void setNoTrackCount(int noTrackCount) {
        this.noTrackCount = noTrackCount;
    }

    public int getNearbyVehicleCount() {
        return nearbyVehicleCount;
    }

    public void setNearbyVehicleCount(int nearbyVehicleCount) {
        this.nearbyVehicleCount = nearbyVehicleCount;
    }

    public int getInTranportCount() {
        return inTranportCount;
    }

    public void setInTranportCount(int inTranportCount) {
        this.inTranportCount = inTranportCount;
    }

    public int getToSettleCount() {
        return toSettleCount;
    }

    public void setToSettleCount(int toSettleCount) {
        this.toSettleCount = toSettleCount;
    }

    public int getToConfirmCount() {
        return toConfirmCount;
    }

    public void setToConfirmCount(int toConfirmCount) {
        this.toConfirmCount = toConfirmCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Accepts any int, including negatives, with no range check.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
