/*
 * Carries one saved address as a plain mutable object, with a getter and setter per field and no
 * checks, and lets it travel between Android components through a Parcel. writeToParcel writes two
 * ints, twelve strings and the default flag in a fixed order. The protected Parcel constructor
 * reads them back in that same order, and CREATOR calls it when the platform rebuilds an instance
 * or an array.
 */
package com.zalderix.wl.owner.android.business.address.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved delivery (addressType 1) or receipt (addressType 2) address. The region is sent as ids
 * and read back with names.
 */
public class AddressRes implements Parcelable {
    private int id;
    private int addressType;
    private String provinceId;
    private String cityId;
    private String countyId;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String address;
    private String companyName;
    private String linkMan;
    private String phone;
    private String storeAddress;
    private String creditNoOrCertificateNo;
    /**
     * Packed as one byte in the parcel: 1 for true, 0 for false.
     */
    private boolean isDefault;

    /**
     * Leaves both ints at 0, every string null and isDefault false; null strings survive a parcel
     * round trip, since writeString and readString carry null.
     */
    public AddressRes() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getCreditNoOrCertificateNo() {
        return creditNoOrCertificateNo;
    }

    public void setCreditNoOrCertificateNo(String creditNoOrCertificateNo) {
        this.creditNoOrCertificateNo = creditNoOrCertificateNo;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors, only ints, strings and one byte.
        return 0;
    }

    /**
     * The order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints go first, then the three region ids, then the three names that go with them.
        dest.writeInt(id);
        dest.writeInt(addressType);
        dest.writeString(provinceId);
        dest.writeString(cityId);
        dest.writeString(countyId);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(countyName);
        dest.writeString(address);
        dest.writeString(companyName);
        dest.writeString(linkMan);
        dest.writeString(phone);
        dest.writeString(storeAddress);
        dest.writeString(creditNoOrCertificateNo);
        // The constructor reads any nonzero byte back as true, so only 0 means not default.
        dest.writeByte(isDefault ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read exactly as many values, of the same kinds and in the same order, as writeToParcel
     * writes. Swapping two readString calls would put cityId into provinceId with no error, and a
     * missing read would shift every later field.
     */
    protected AddressRes(Parcel in) {
        id = in.readInt();
        addressType = in.readInt();
        provinceId = in.readString();
        cityId = in.readString();
        countyId = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        countyName = in.readString();
        address = in.readString();
        companyName = in.readString();
        linkMan = in.readString();
        phone = in.readString();
        storeAddress = in.readString();
        creditNoOrCertificateNo = in.readString();
        isDefault = in.readByte() != 0;
    }

    /**
     * Android looks this field up by the name CREATOR, so it must stay public, static and final
     * under this name.
     */
    public static final Creator<AddressRes> CREATOR = new Creator<AddressRes>() {
        @Override
        public AddressRes createFromParcel(Parcel source) {
            return new AddressRes(source);
        }

        @Override
        public AddressRes[] newArray(int size) {
            // The slots start as null and are filled by the caller.
            return new AddressRes[size];
        }
    };
}
