/*
 * Holds a chosen province, city and county, each as a LocationAsset. The label and id getters
 * return an empty string for a level that is not set, so callers can build text or request values
 * without null checks.
 */
package com.zalderix.wl.owner.android.common.entity;

public class LocationRecorder {

    private LocationAsset area;//县
    private LocationAsset city;//市
    private LocationAsset province;//省

    public LocationAsset getArea() {
        return area;
    }

    public void setArea(LocationAsset area) {
        this.area = area;
    }

    public LocationAsset getCity() {
        return city;
    }

    public void setCity(LocationAsset city) {
        this.city = city;
    }

    public LocationAsset getProvince() {
        return province;
    }

    public void setProvince(LocationAsset province) {
        this.province = province;
    }

    /**
     * If province is null, this returns ""; otherwise it returns the asset's own label as it is.
     * The five getters below follow the same rule for the other levels.
     */
    public String getProvinceLabel() {
        return province != null ? province.getLabel() : "";
    }
    public String getProvinceId() {
        return province != null ? province.getId() : "";
    }

    public String getCityLabel() {
        return city != null ? city.getLabel() : "";
    }
    public String getCityId() {
        return city != null ? city.getId() : "";
    }

    public String getAreaLabel() {
        return area != null ? area.getLabel() : "";
    }
    public String getAreaId() {
        return area != null ? area.getId() : "";
    }

}
