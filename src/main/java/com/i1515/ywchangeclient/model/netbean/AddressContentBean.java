/*
 * Holds one address as received from the server, with every field, ids and flags included, kept as
 * a string; AddressBean stores the same fields locally.
 */
package com.i1515.ywchangeclient.model.netbean;

public class AddressContentBean {
    public String address;
    public String addressId;
    public String area;
    public String areaId;
    public String city;
    public String cityId;
    public String contactName;
    public String createTime;
    public String isDefault;
    public String mobile;
    public String phone;
    public String postalCode;
    public String province;
    public String provinceId;
    public String userId;
}
