/*
 * Holds the detail of one goods record as parsed from JSON by Gson: sender and receiver contacts
 * and address parts, quantities, charges, timing and transport settings, a permission list, and
 * two nested objects for the source owner and the agent. Gson fills the private fields by
 * reflection, and the getters return them unchanged, so nothing here validates, converts or
 * derives a value. Most values, amounts and dates included, are kept as strings. Any field whose
 * key is missing from the JSON stays null.
 */
package com.zalderix.wl.owner.android.business.goods.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No field has an initial value, so a new instance returns null from every getter. Under Gson's
 * default naming each field matches the JSON key of the same name, so renaming an unannotated
 * field silently leaves it null.
 */
public class GoodDetailRes {
    /**
     * Quantities and charges here are strings. A JSON number such as 12.50 arrives as the text
     * "12.50", so code that does arithmetic must parse the value first and handle null or blank.
     */
    private String addAmount;
    private String amount;
    private String claimArrange;
    private String due;
    private String id;
    /**
     * Stored apart from amount and addAmount; nothing here computes it from them or checks it
     * against them.
     */
    private String leftAmount;
    private String otherArrange;
    private String payType;
    /**
     * Dates and times stay as the text the server sent; no parsing or time-zone handling happens
     * here.
     */
    private String publishDate;
    private String receiveAddress;
    private String receiveCity;
    private String receiveCounty;
    private String receiveName;
    private String receivePhone;
    private String receiveProvince;
    /**
     * Not built from receiveProvince and receiveCity. It is filled from its own key, so the three
     * can disagree.
     */
    private String receiveProvinceCity;
    private String sendAddress;
    private String sendCity;
    private String sendCounty;
    private String sendName;
    private String sendPhone;
    private String sendProvince;
    private String sendProvinceCity;
    private String sendWarehouse;
    private String sourceBrand;
    private String sourceGoodsWorth;
    private String sourceKinds;
    private String sourceNo;
    private String sourceOrderTime;
    private String sourcePathLoss;
    private String sourceSupplier;
    private String sourceType;
    private String sourceTypeName;
    private String timing;
    private String timingUnit;
    private String timingUnitName;
    private String transitArrange;
    private String transportDistance;
    private String transportMode;
    private String transportModeName;
    private String transportUnit;
    private String transportUnitName;
    private String vehicleSpecification;
    /**
     * Maps the JSON key "permission" onto permissions. The Java field can be renamed freely, but
     * changing this string stops the list from being filled.
     */
    @SerializedName("permission")
    private List<String> permissions;
    private String offerorUserName;
    private String offerorUserId;
    /**
     * Typed as Object, so Gson picks the runtime class from the JSON value: a number becomes a
     * Double (7 reads as 7.0), text becomes a String, an object becomes a map and an array becomes
     * a list.
     */
    private Object collectFee;
    private String freight;
    private String ownerFreight;
    private String payTypeName;
    /**
     * Same Object handling as collectFee; null when the key is absent or the JSON value is null.
     */
    private Object sourceDescribe;
    private String commonReceiveId;
    private String messageFee;

    /**
     * Parsed from nested JSON objects under these keys. Each stays null when its key is absent, so
     * callers must check before dereferencing.
     */
    private GoodDetailResSourceOwner sourceOwner;
    private GoodDetailResAgentInfo agentInfo;
    private String label;

    /**
     * Getters return the stored reference with no default, so a missing key comes back as null,
     * not as an empty string.
     */
    public String getSendProvince() {
        return sendProvince;
    }

    /**
     * Gson writes fields directly and not through setters, so logic added to a setter does not run
     * during parsing.
     */
    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public void setReceiveProvince(String receiveProvince) {
        this.receiveProvince = receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity;
    }

    public String getAddAmount() {
        return addAmount;
    }

    public void setAddAmount(String addAmount) {
        this.addAmount = addAmount;
    }

    public String getCommonReceiveId() {
        return commonReceiveId;
    }

    public void setCommonReceiveId(String commonReceiveId) {
        this.commonReceiveId = commonReceiveId;
    }

    public String getMessageFee() {
        return messageFee;
    }

    public void setMessageFee(String messageFee) {
        this.messageFee = messageFee;
    }

    /**
     * Returns the list itself, so changes made through it alter this object's permissions.
     */
    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up here.
     */
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public String getReceiveProvinceCity() {
        return receiveProvinceCity;
    }

    public void setReceiveProvinceCity(String receiveProvinceCity) {
        this.receiveProvinceCity = receiveProvinceCity;
    }

    /**
     * Null when the response carries no agent object.
     */
    public GoodDetailResAgentInfo getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(GoodDetailResAgentInfo agentInfo) {
        this.agentInfo = agentInfo;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getOfferorUserId() {
        return offerorUserId;
    }

    public void setOfferorUserId(String offerorUserId) {
        this.offerorUserId = offerorUserId;
    }

    /**
     * Set independently of sourceType; nothing here keeps the two consistent, and the same holds
     * for the other code and name pairs.
     */
    public String getSourceTypeName() {
        return sourceTypeName;
    }

    public void setSourceTypeName(String sourceTypeName) {
        this.sourceTypeName = sourceTypeName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getOtherArrange() {
        return otherArrange;
    }

    public void setOtherArrange(String otherArrange) {
        this.otherArrange = otherArrange;
    }

    /**
     * The return type is Object, so a cast at the call site throws ClassCastException when the
     * JSON held another type, for example a Double where a String was expected.
     */
    public Object getCollectFee() {
        return collectFee;
    }

    public void setCollectFee(Object collectFee) {
        this.collectFee = collectFee;
    }

    /**
     * Null when the response has no sourceOwner object.
     */
    public GoodDetailResSourceOwner getSourceOwner() {
        return sourceOwner;
    }

    public void setSourceOwner(GoodDetailResSourceOwner sourceOwner) {
        this.sourceOwner = sourceOwner;
    }

    public String getTransportUnitName() {
        return transportUnitName;
    }

    public void setTransportUnitName(String transportUnitName) {
        this.transportUnitName = transportUnitName;
    }

    public String getSourceKinds() {
        return sourceKinds;
    }

    public void setSourceKinds(String sourceKinds) {
        this.sourceKinds = sourceKinds;
    }

    public String getSourceSupplier() {
        return sourceSupplier;
    }

    public void setSourceSupplier(String sourceSupplier) {
        this.sourceSupplier = sourceSupplier;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSendWarehouse() {
        return sendWarehouse;
    }

    public void setSendWarehouse(String sendWarehouse) {
        this.sendWarehouse = sendWarehouse;
    }

    public String getTransportUnit() {
        return transportUnit;
    }

    public void setTransportUnit(String transportUnit) {
        this.transportUnit = transportUnit;
    }

    /**
     * Returned as received; a caller that wants the remaining quantity as a number must parse it
     * and allow for null.
     */
    public String getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    /**
     * Separate from sendProvince and sendCity; changing those through their setters does not
     * update this value.
     */
    public String getSendProvinceCity() {
        return sendProvinceCity;
    }

    public void setSendProvinceCity(String sendProvinceCity) {
        this.sendProvinceCity = sendProvinceCity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimingUnit() {
        return timingUnit;
    }

    public void setTimingUnit(String timingUnit) {
        this.timingUnit = timingUnit;
    }

    public String getSourceOrderTime() {
        return sourceOrderTime;
    }

    public void setSourceOrderTime(String sourceOrderTime) {
        this.sourceOrderTime = sourceOrderTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getTransportDistance() {
        return transportDistance;
    }

    public void setTransportDistance(String transportDistance) {
        this.transportDistance = transportDistance;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getSendCounty() {
        return sendCounty;
    }

    public void setSendCounty(String sendCounty) {
        this.sendCounty = sendCounty;
    }

    public String getSourcePathLoss() {
        return sourcePathLoss;
    }

    public void setSourcePathLoss(String sourcePathLoss) {
        this.sourcePathLoss = sourcePathLoss;
    }

    public String getSourceNo() {
        return sourceNo;
    }

    public void setSourceNo(String sourceNo) {
        this.sourceNo = sourceNo;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Like getCollectFee, the class of the result depends on the JSON, so use instanceof before
     * casting.
     */
    public Object getSourceDescribe() {
        return sourceDescribe;
    }

    public void setSourceDescribe(Object sourceDescribe) {
        this.sourceDescribe = sourceDescribe;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getTransitArrange() {
        return transitArrange;
    }

    public void setTransitArrange(String transitArrange) {
        this.transitArrange = transitArrange;
    }

    public String getTransportModeName() {
        return transportModeName;
    }

    public void setTransportModeName(String transportModeName) {
        this.transportModeName = transportModeName;
    }

    public String getTimingUnitName() {
        return timingUnitName;
    }

    public void setTimingUnitName(String timingUnitName) {
        this.timingUnitName = timingUnitName;
    }

    public String getVehicleSpecification() {
        return vehicleSpecification;
    }

    public void setVehicleSpecification(String vehicleSpecification) {
        this.vehicleSpecification = vehicleSpecification;
    }

    public String getClaimArrange() {
        return claimArrange;
    }

    public void setClaimArrange(String claimArrange) {
        this.claimArrange = claimArrange;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getDue() {
        return due;
    }

    public void setDue(String due) {
        this.due = due;
    }

    public String getSourceBrand() {
        return sourceBrand;
    }

    public void setSourceBrand(String sourceBrand) {
        this.sourceBrand = sourceBrand;
    }

    public String getSourceGoodsWorth() {
        return sourceGoodsWorth;
    }

    public void setSourceGoodsWorth(String sourceGoodsWorth) {
        this.sourceGoodsWorth = sourceGoodsWorth;
    }

    /**
     * Separate from freight; neither is derived from the other here.
     */
    public String getOwnerFreight() {
        return ownerFreight;
    }

    public void setOwnerFreight(String ownerFreight) {
        this.ownerFreight = ownerFreight;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }

    public String getReceiveCounty() {
        return receiveCounty;
    }

    public void setReceiveCounty(String receiveCounty) {
        this.receiveCounty = receiveCounty;
    }

    public String getOfferorUserName() {
        return offerorUserName;
    }

    /**
     * Stores the value as given, including null or an empty string.
     */
    public void setOfferorUserName(String offerorUserName) {
        this.offerorUserName = offerorUserName;
    }
}
