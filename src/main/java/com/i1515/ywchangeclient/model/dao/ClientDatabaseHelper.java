/*
 * Opens the app's one ORMLite-backed SQLite database, client.db at version 1, and creates the user
 * and address tables when the file is first made.
 */
package com.i1515.ywchangeclient.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.model.dao.bean.AddressBean;
import com.i1515.ywchangeclient.model.dao.bean.UserBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class ClientDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String databaseName = "client.db";
    private static final int databaseVersion = 1;
    private static ClientDatabaseHelper instance;

    /**
     * Lazily builds the one shared helper with the application context, checking again inside the
     * class lock so two threads cannot both construct it. Calling getWritableDatabase at once
     * makes SQLite create the file and run onCreate on first use.
     */
    public static ClientDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (ClientDatabaseHelper.class) {
                if (instance == null) {
                    instance = new ClientDatabaseHelper(MyApplication.context);
                    instance.getWritableDatabase();
                }
            }
        }
        return instance;
    }

    private ClientDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    /** 数据库创建时创建用户表和地址表 */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // An exception stops creation at the first failing table and is only printed.
            TableUtils.createTable(connectionSource, UserBean.class);
            TableUtils.createTable(connectionSource, AddressBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }
}
