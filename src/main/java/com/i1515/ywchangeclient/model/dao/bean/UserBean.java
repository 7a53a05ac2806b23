package com.i1515.ywchangeclient.model.dao.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The local user row that AddressBean rows point to through their user_id column.
 */
@DatabaseTable(tableName = "t_user")
public class UserBean {
    @DatabaseField(generatedId = true)
    public int _id;

    public UserBean() {
    }
}
