/*
 * Maps one stored address to the t_address table through ORMLite annotations. It carries the same
 * string fields as the network AddressContentBean plus a foreign link to its owning UserBean row.
 * Every column except the generated id is declared non-null, so each field, user included, must be
 * set before the row is written.
 */
package com.i1515.ywchangeclient.model.dao.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_address")
public class AddressBean {
    /**
     * The database assigns _id when the row is inserted.
     */
    @DatabaseField(generatedId = true)
    public int _id;

    /**
     * Stored as a user_id column holding the linked UserBean's _id. A foreign field keeps only
     * that id, so other UserBean fields stay empty when an address is read.
     */
    @DatabaseField(columnName = "user_id", foreign = true, foreignColumnName = "_id", canBeNull = false)
    public UserBean user;

    @DatabaseField(canBeNull = false)
    public String address;

    @DatabaseField(canBeNull = false)
    public String addressId;

    @DatabaseField(canBeNull = false)
    public String area;

    @DatabaseField(canBeNull = false)
    public String areaId;

    @DatabaseField(canBeNull = false)
    public String city;

    @DatabaseField(canBeNull = false)
    public String cityId;

    @DatabaseField(canBeNull = false)
    public String contactName;

    @DatabaseField(canBeNull = false)
    public String createTime;

    @DatabaseField(canBeNull = false)
    public String isDefault;

    @DatabaseField(canBeNull = false)
    public String mobile;

    @DatabaseField(canBeNull = false)
    public String phone;

    @DatabaseField(canBeNull = false)
    public String postalCode;

    @DatabaseField(canBeNull = false)
    public String province;

    @DatabaseField(canBeNull = false)
    public String provinceId;

    /**
     * A plain string column kept apart from the user link.
     */
    @DatabaseField(canBeNull = false)
    public String userId;

    /**
     * ORMLite needs the no-argument constructor to build the rows it reads.
     */
    public AddressBean() {
    }

    /**
     * Sets every column except user, which must be assigned separately before saving because that
     * column is non-null.
     */
    public AddressBean(int _id, String address, String addressId, String area, String areaId, String city, String cityId, String contactName, String createTime, String isDefault, String mobile, String phone, String postalCode, String province, String provinceId, String userId) {
        this._id = _id;
        this.address = address;
        this.addressId = addressId;
        this.area = area;
        this.areaId = areaId;
        this.city = city;
        this.cityId = cityId;
        this.contactName = contactName;
        this.createTime = createTime;
        this.isDefault = isDefault;
        this.mobile = mobile;
        this.phone = phone;
        this.postalCode = postalCode;
        this.province = province;
        this.provinceId = provinceId;
        this.userId = userId;
    }
}
