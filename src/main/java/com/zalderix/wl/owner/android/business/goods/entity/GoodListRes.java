/*
 * Holds one page of goods rows from a list response, each Item a summary of a record with a status
 * code, a status name, start and end addresses, quantities and a permission list. It extends
 * ListDataRes and returns its rows through getListData, so shared list code can reach them without
 * knowing the Item type. Gson fills every field from JSON, and nothing here converts or checks
 * values. Item extends BaseSelector from the adapter library.
 */
package com.zalderix.wl.owner.android.business.goods.entity;

import com.zalderix.wl.owner.android.common.entity.ListDataRes;
import com.google.gson.annotations.SerializedName;
import com.quabevik.adapter.BaseSelector;

import java.util.List;

public class GoodListRes extends ListDataRes {
    /**
     * The codes are strings mixing digits and letters, so compare them with equals. Parsing to a
     * number fails for "A" and "B", since Integer.parseInt throws on them.
     */
    public static final String STATE_WAIT_SUBMIT = "1";
    public static final String STATE_UPSHELF = "5";
    public static final String STATE_DOWNSHELF = "6";
    public static final String STATE_FORCE_DOWNSHELF = "7";
    public static final String STATE_DONE = "A";
    public static final String STATE_DONE_PART = "9";
    public static final String STATE_TRANSPORT_DONE = "B";
    /**
     * Filled from the JSON key "list"; null, not an empty list, when that key is absent.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Returns the same list as getList, typed as List<?> for shared list handling; a null list
     * passes through as null.
     */
    @Override
    public List<?> getListData() {
        return list;
    }

    /**
     * One row of the page. Gson fills each field from the key of the same name, except operations,
     * which reads "permission".
     */
    public static class Item extends BaseSelector {
        private String id;
        /**
         * A plain string here, unlike the nested object of the same name in the detail response.
         */
        private String sourceOwner;
        private String sourceBrand;
        private String amount;
        private String freight;
        private String transportUnit;
        private String publishDate;
        private String transportMode;
        private String sourceType;
        /**
         * Each end of the route arrives as one string, whereas the detail response carries
         * separate province, city, county and address fields.
         */
        private String startAddress;
        private String endAddress;
        private String vehicleSpecification;
        private String transportDistance;
        private String due;
        private String label;
        private String sourceSupplier;
        private String payType;
        private String sourceOrderTime;
        private String sourcePathLoss;
        /**
         * The code and its name string come from separate keys, and nothing here keeps them in
         * step.
         */
        private String sourceStatus;
        private String sourceStatusName;
        private String leftAmount;
        private String offerorUserId;
        private String offerorUserName;
        /**
         * The key "permission" maps to operations here, while GoodDetailRes maps the same key to
         * permissions.
         */
        @SerializedName("permission")
        private List<String> operations;

        public String getSourceStatusName() {
            return sourceStatusName;
        }

        public void setSourceStatusName(String sourceStatusName) {
            this.sourceStatusName = sourceStatusName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the list itself, or null when the key was absent; changes through it affect this
         * row.
         */
        public List<String> getOperations() {
            return operations;
        }

        public void setOperations(List<String> operations) {
            this.operations = operations;
        }

        public String getOfferorUserId() {
            return offerorUserId;
        }

        public void setOfferorUserId(String offerorUserId) {
            this.offerorUserId = offerorUserId;
        }

        public String getOfferorUserName() {
            return offerorUserName;
        }

        public void setOfferorUserName(String offerorUserName) {
            this.offerorUserName = offerorUserName;
        }

        public String getSourceBrand() {
            return sourceBrand;
        }

        public void setSourceBrand(String sourceBrand) {
            this.sourceBrand = sourceBrand;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTransportUnit() {
            return transportUnit;
        }

        public void setTransportUnit(String transportUnit) {
            this.transportUnit = transportUnit;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public String getDue() {
            return due;
        }

        public void setDue(String due) {
            this.due = due;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getTransportMode() {
            return transportMode;
        }

        public void setTransportMode(String transportMode) {
            this.transportMode = transportMode;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getVehicleSpecification() {
            return vehicleSpecification;
        }

        public void setVehicleSpecification(String vehicleSpecification) {
            this.vehicleSpecification = vehicleSpecification;
        }

        public String getTransportDistance() {
            return transportDistance;
        }

        public void setTransportDistance(String transportDistance) {
            this.transportDistance = transportDistance;
        }

        public String getSourceOwner() {
            return sourceOwner;
        }

        public void setSourceOwner(String sourceOwner) {
            this.sourceOwner = sourceOwner;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getSourceSupplier() {
            return sourceSupplier;
        }

        public void setSourceSupplier(String sourceSupplier) {
            this.sourceSupplier = sourceSupplier;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getSourceOrderTime() {
            return sourceOrderTime;
        }

        public void setSourceOrderTime(String sourceOrderTime) {
            this.sourceOrderTime = sourceOrderTime;
        }

        public String getSourcePathLoss() {
            return sourcePathLoss;
        }

        public void setSourcePathLoss(String sourcePathLoss) {
            this.sourcePathLoss = sourcePathLoss;
        }

        public String getSourceStatus() {
            return sourceStatus;
        }

        public void setSourceStatus(String sourceStatus) {
            this.sourceStatus = sourceStatus;
        }

        /**
         * Text like amount; nothing here checks it against amount or parses it.
         */
        public String getLeftAmount() {
            return leftAmount;
        }

        public void setLeftAmount(String leftAmount) {
            this.leftAmount = leftAmount;
        }
    }
}
