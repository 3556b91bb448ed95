/*
 * Holds the filters of a goods search: good types, the origin and destination province, city and
 * county, their ids, and an offeror user id. An instance is built with Builder, filled through the
 * setters, or restored from a Parcel, so it can travel between screens. Before a request, one of
 * two methods copies the set fields into a parameter map, each under its own key names. reset
 * clears every filter, so one instance can be reused across searches.
 */
package com.zalderix.wl.owner.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

/**
 * All fields are public as well as having getters, so callers can write them directly. That is the
 * only way to change the offeror id after construction, because it has no instance setter.
 */
public class FindGoodQueryParams implements Parcelable{
    /**
     * 货物类型集合，以逗号分隔
     */
    public String goodTypesStr;
    /**
     * 发货省
     */
    public String startProvince;
    /**
     * 发货市
     */
    public String startCity;
    /**
     * 发货区
     */
    public String startArea;
    /**
     * 发货省id
     */
    public String startProvinceId;
    /**
     * 发货市id
     */
    public String startCityId;
    /**
     * 发货区id
     */
    public String startAreaId;
    /**
     * 收货省
     */
    public String endProvince;
    /**
     * 收货市
     */
    public String endCity;
    /**
     * 收货区
     */
    public String endArea;
    /**
     * 报价人userid
     */
    public String mOfferorUserId;

    /**
     * Each setter changes this instance in place; the change shows up in the next addRequestParams
     * call.
     */
    public void setGoodTypesStr(String checkedStr) {
        this.goodTypesStr = checkedStr;
    }

    public void setStartProvince(String province) {
        this.startProvince = province;
    }

    public void setStartCity(String city) {
        this.startCity = city;
    }

    public void setStartArea(String area) {
        this.startArea = area;
    }

    public void setStartProvinceId(String provinceId) {
        this.startProvinceId = provinceId;
    }

    public void setStartCityId(String cityId) {
        this.startCityId = cityId;
    }

    public void setStartAreaId(String areaId) {
        this.startAreaId = areaId;
    }

    public void setEndProvince(String province) {
        this.endProvince = province;
    }

    public void setEndCity(String city) {
        this.endCity = city;
    }

    public void setEndArea(String area) {
        this.endArea = area;
    }

    /**
     * All eleven fields return to null, so a following addRequestParams call adds nothing to the
     * map.
     */
    public void reset() {
        goodTypesStr = null;
        startProvince = null;
        startCity = null;
        startArea = null;
        startProvinceId = null;
        startCityId = null;
        startAreaId = null;
        endProvince = null;
        endCity = null;
        endArea = null;
        mOfferorUserId = null;
    }

    /**
     * Only non-empty fields are added, and a value overwrites any key already in the map. A
     * good-types string that contains a comma goes out as "multiSourceTypes", for example "1,3"; a
     * single value such as "2" goes out as "sourceType". The three id fields are never sent.
     */
    public void addRequestParams(Map<String, Object> params) {
        if (!TextUtils.isEmpty(goodTypesStr)) {
            if(goodTypesStr.contains(",")){
                params.put("multiSourceTypes", goodTypesStr);
            }else {
                params.put("sourceType", goodTypesStr);
            }
        }
        if (!TextUtils.isEmpty(startProvince)) {
            params.put("sendProvince", startProvince);
        }
        if (!TextUtils.isEmpty(startCity)) {
            params.put("sendCity", startCity);
        }
        if (!TextUtils.isEmpty(startArea)) {
            params.put("sendCounty", startArea);
        }
        if (!TextUtils.isEmpty(endProvince)) {
            params.put("receiveProvince", endProvince);
        }
        if (!TextUtils.isEmpty(endCity)) {
            params.put("receiveCity", endCity);
        }
        if (!TextUtils.isEmpty(endArea)) {
            params.put("receiveCounty", endArea);
        }
        if (!TextUtils.isEmpty(mOfferorUserId)) {
            params.put("offerorUserId", mOfferorUserId);
        }
    }

    /**
     * Only the six place names are added, under origin and target keys; good types, ids and the
     * offeror are left out. For example, startCity "A" becomes "originCity" = "A".
     */
    public void addRequestParamsForRunning(Map<String, Object> params) {
        if (!TextUtils.isEmpty(startProvince)) {
            params.put("originProvince", startProvince);
        }
        if (!TextUtils.isEmpty(startCity)) {
            params.put("originCity", startCity);
        }
        if (!TextUtils.isEmpty(startArea)) {
            params.put("originCounty", startArea);
        }
        if (!TextUtils.isEmpty(endProvince)) {
            params.put("targetProvince", endProvince);
        }
        if (!TextUtils.isEmpty(endCity)) {
            params.put("targetCity", endCity);
        }
        if (!TextUtils.isEmpty(endArea)) {
            params.put("targetCounty", endArea);
        }
    }

    /**
     * Mirrors the eleven fields. Each setter returns the Builder so calls can be chained.
     */
    public static class Builder {
        public String goodTypesStr;
        public String startProvince;
        public String startCity;
        public String startArea;
        public String startProvinceId;
        public String startCityId;
        public String startAreaId;
        public String endProvince;
        public String endCity;
        public String endArea;
        public String mOfferorUserId;

        public Builder setGoodTypesStr(String goodTypesStr) {
            this.goodTypesStr = goodTypesStr;
            return this;
        }

        public Builder setStartProvince(String startProvince) {
            this.startProvince = startProvince;
            return this;
        }

        public Builder setStartCity(String startCity) {
            this.startCity = startCity;
            return this;
        }

        public Builder setStartArea(String startArea) {
            this.startArea = startArea;
            return this;
        }

        public Builder setStartProvinceId(String startProvinceId) {
            this.startProvinceId = startProvinceId;
            return this;
        }

        public Builder setStartCityId(String startCityId) {
            this.startCityId = startCityId;
            return this;
        }

        public Builder setStartAreaId(String startAreaId) {
            this.startAreaId = startAreaId;
            return this;
        }

        public Builder setEndProvince(String endProvince) {
            this.endProvince = endProvince;
            return this;
        }

        public Builder setEndCity(String endCity) {
            this.endCity = endCity;
            return this;
        }

        public Builder setEndArea(String endArea) {
            this.endArea = endArea;
            return this;
        }

        public Builder setOfferorUserId(String offerorUserId) {
            mOfferorUserId = offerorUserId;
            return this;
        }

        /**
         * Each call copies the Builder's current values into a new object, so later Builder
         * changes do not reach objects that were already built.
         */
        public FindGoodQueryParams build() {
            return new FindGoodQueryParams(this);
        }
    }

    /**
     * Every field starts as null, the same state that reset produces.
     */
    public FindGoodQueryParams() {

    }

    protected FindGoodQueryParams(Builder builder) {
        goodTypesStr = builder.goodTypesStr;
        startProvince = builder.startProvince;
        startCity = builder.startCity;
        startArea = builder.startArea;
        startProvinceId = builder.startProvinceId;
        startCityId = builder.startCityId;
        startAreaId = builder.startAreaId;
        endProvince = builder.endProvince;
        endCity = builder.endCity;
        endArea = builder.endArea;
        mOfferorUserId = builder.mOfferorUserId;
    }

    public String getGoodTypesStr() {
        return goodTypesStr;
    }

    public String getStartProvince() {
        return startProvince;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getStartArea() {
        return startArea;
    }

    public String getStartProvinceId() {
        return startProvinceId;
    }

    public String getStartCityId() {
        return startCityId;
    }

    public String getStartAreaId() {
        return startAreaId;
    }

    public String getEndProvince() {
        return endProvince;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getEndArea() {
        return endArea;
    }

    public String getOfferorUserId() {
        return mOfferorUserId;
    }

    /**
     * Android uses this to rebuild instances through the Parcel constructor below.
     */
    public static final Parcelable.Creator<FindGoodQueryParams> CREATOR = new Parcelable.Creator<FindGoodQueryParams>() {
        @Override
        public FindGoodQueryParams createFromParcel(Parcel source) {
            return new FindGoodQueryParams(source);
        }

        @Override
        public FindGoodQueryParams[] newArray(int size) {
            return new FindGoodQueryParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as a string, and null is allowed. The order must match the read
        // order in the Parcel constructor exactly; inserting a field in only one of the two shifts
        // every value after it.
        dest.writeString(this.goodTypesStr);
        dest.writeString(this.startProvince);
        dest.writeString(this.startCity);
        dest.writeString(this.startArea);
        dest.writeString(this.startProvinceId);
        dest.writeString(this.startCityId);
        dest.writeString(this.startAreaId);
        dest.writeString(this.endProvince);
        dest.writeString(this.endCity);
        dest.writeString(this.endArea);
        dest.writeString(this.mOfferorUserId);
    }

    /**
     * Reads in the order used by writeToParcel; a string written as null comes back as null.
     */
    protected FindGoodQueryParams(Parcel in) {
        this.goodTypesStr = in.readString();
        this.startProvince = in.readString();
        this.startCity = in.readString();
        this.startArea = in.readString();
        this.startProvinceId = in.readString();
        this.startCityId = in.readString();
        this.startAreaId = in.readString();
        this.endProvince = in.readString();
        this.endCity = in.readString();
        this.endArea = in.readString();
        this.mOfferorUserId = in.readString();
    }
}
