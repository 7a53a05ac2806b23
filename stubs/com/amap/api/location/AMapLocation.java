// Stand-in for AMap location's com.amap.api.location.AMapLocation: a fix with its address parts, or an error
// (getErrorCode() != 0). The getters are those the app calls; the setters build the stand-in's fixes.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** A fix from the network position (the stand-in's only kind). */
    public static final int LOCATION_TYPE_NETWORK = 5;

    private int errorCode;
    private String errorInfo = "success";
    /**
     * Every fix from this stub reports LOCATION_TYPE_NETWORK, because the field has no setter.
     * AMap's own client reports the source it actually used, such as GPS.
     */
    private int locationType = LOCATION_TYPE_NETWORK;
    private String address = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String cityCode = "";
    private String adCode = "";
    private String aoiName = "";
    /**
     * This stub has no setters for buildingId, floor and gpsAccuracyStatus, so every fix keeps
     * these defaults. AMap fills them from its own positioning.
     */
    private String buildingId = "";
    private String floor = "";
    private int gpsAccuracyStatus = -1;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(AMapLocation other) {
        super(other);
        errorCode = other.errorCode;
        errorInfo = other.errorInfo;
        locationType = other.locationType;
        address = other.address;
        country = other.country;
        province = other.province;
        city = other.city;
        district = other.district;
        street = other.street;
        streetNum = other.streetNum;
        cityCode = other.cityCode;
        adCode = other.adCode;
        aoiName = other.aoiName;
        buildingId = other.buildingId;
        floor = other.floor;
        gpsAccuracyStatus = other.gpsAccuracyStatus;
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public int getLocationType() { return locationType; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getStreetNum() { return streetNum; }
    public void setStreetNum(String streetNum) { this.streetNum = streetNum; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getAoiName() { return aoiName; }
    public void setAoiName(String aoiName) { this.aoiName = aoiName; }
    public String getBuildingId() { return buildingId; }
    public String getFloor() { return floor; }
    public int getGpsAccuracyStatus() { return gpsAccuracyStatus; }
}
