/*
 * Holds account figures in three fields with plain getters and setters and no checks: a balance, a
 * count of settlements, and a settled amount.
 */
package com.zalderix.wl.owner.android.home.entity;

public class AccountRes {
    /**
     * Money values are kept as text, so any arithmetic needs the caller to parse them first.
     */
    private String balance;
    private int yesterdaySettleCount;
    private String yesterdaySettleMoney;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getYesterdaySettleCount() {
        return yesterdaySettleCount;
    }

    public void setYesterdaySettleCount(int yesterdaySettleCount) {
        this.yesterdaySettleCount = yesterdaySettleCount;
    }

    public String getYesterdaySettleMoney() {
        return yesterdaySettleMoney;
    }

    public void setYesterdaySettleMoney(String yesterdaySettleMoney) {
        this.yesterdaySettleMoney = yesterdaySettleMoney;
    }
}
