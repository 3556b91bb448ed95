/*
 * A Gson model for a dictionary response. Each field is a list of id/name Items for one category,
 * for example transaction state, payment type or car type. The first eight fields are read from
 * JSON keys that differ from their names, given by @SerializedName. The last four are read from
 * keys equal to their field names. A key missing from the JSON leaves its list null, so callers
 * must check before iterating.
 */
package com.zalderix.wl.owner.android.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通用返回
 */
public class CommonRes {
    /**
     * 交易状态
     */
    @SerializedName("walletBillStatus")
    private List<Item> transactionItems;
    /**
     * 异常类型1
     */
    @SerializedName("orderExceptionType")
    private List<Item> exceptionItems;
    /**
     * 货物状态
     */
    @SerializedName("sourceStatus")
    private List<Item> goodStateItems;
    /**
     * 支付方式
     */
    @SerializedName("payType")
    private List<Item> payTypeItems;
    /**
     * 货种类型
     */
    @SerializedName("sourceType")
    private List<Item> goodTypeItems;
    /**
     * 货物种类1
     */
    @SerializedName("sourcesKinds")
    private List<Item> goodKindItems;
    /**
     * 运价1
     */
    @SerializedName("transportUnit")
    private List<Item> transportUnitItems;
    /**
     * 计时单位1
     */
    @SerializedName("timingUnit")
    private List<Item> timeUnitItems;
    /**
     * 车辆类型
     */
    private List<Item> carType;
    /**
     * 发票类型
     */
    private List<Item> invoiceType;
    /**
     * 结算方式
     */
    private List<Item> paymentMethod;
    /**
     * 货物类型
     */
    private List<Item> transportType;

    /**
     * Filled from the JSON key "walletBillStatus"; null when that key is absent.
     */
    public List<Item> getTransactionItems() {
        return transactionItems;
    }

    public void setTransactionItems(List<Item> transactionItems) {
        this.transactionItems = transactionItems;
    }

    /**
     * Filled from "orderExceptionType".
     */
    public List<Item> getExceptionItems() {
        return exceptionItems;
    }

    public void setExceptionItems(List<Item> exceptionItems) {
        this.exceptionItems = exceptionItems;
    }

    /**
     * Filled from "sourceStatus".
     */
    public List<Item> getGoodStateItems() {
        return goodStateItems;
    }

    public void setGoodStateItems(List<Item> goodStateItems) {
        this.goodStateItems = goodStateItems;
    }

    /**
     * Filled from "payType".
     */
    public List<Item> getPayTypeItems() {
        return payTypeItems;
    }

    public void setPayTypeItems(List<Item> payTypeItems) {
        this.payTypeItems = payTypeItems;
    }

    /**
     * Filled from "sourceType", which is not the same key as "sourcesKinds" below.
     */
    public List<Item> getGoodTypeItems() {
        return goodTypeItems;
    }

    public void setGoodTypeItems(List<Item> goodTypeItems) {
        this.goodTypeItems = goodTypeItems;
    }

    /**
     * Filled from "sourcesKinds".
     */
    public List<Item> getGoodKindItems() {
        return goodKindItems;
    }

    public void setGoodKindItems(List<Item> goodKindItems) {
        this.goodKindItems = goodKindItems;
    }

    /**
     * Filled from "transportUnit".
     */
    public List<Item> getTransportUnitItems() {
        return transportUnitItems;
    }

    public void setTransportUnitItems(List<Item> transportUnitItems) {
        this.transportUnitItems = transportUnitItems;
    }

    /**
     * Filled from "timingUnit".
     */
    public List<Item> getTimeUnitItems() {
        return timeUnitItems;
    }

    public void setTimeUnitItems(List<Item> timeUnitItems) {
        this.timeUnitItems = timeUnitItems;
    }

    public List<Item> getCarType() {
        return carType;
    }

    public void setCarType(List<Item> carType) {
        this.carType = carType;
    }

    public List<Item> getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(List<Item> invoiceType) {
        this.invoiceType = invoiceType;
    }

    public List<Item> getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(List<Item> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public List<Item> getTransportType() {
        return transportType;
    }

    public void setTransportType(List<Item> transportType) {
        this.transportType = transportType;
    }

    /**
     * One dictionary entry. Both id and name are strings as they came from the JSON, and nothing
     * here checks that ids are unique within a list.
     */
    public static class Item {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
