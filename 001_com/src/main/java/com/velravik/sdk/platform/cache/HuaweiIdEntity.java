/*
 * Holds an open id and a token and manages their table. The table takes the class's simple name,
 * and the open id is its primary key. delete and dropTable each open the database through a new
 * DbHelper.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garviza.foundation.logger.Log;

public class HuaweiIdEntity {

    private String openid;
    private String token;

    public HuaweiIdEntity() {
    }

    public HuaweiIdEntity(String openid, String token) {
        this.openid = openid;
        this.token = token;
    }


    /**
     * Renaming the class renames the table, so rows stored under the old name are no longer
     * reached.
     */
    public static final String TABLE_NAME = HuaweiIdEntity.class.getSimpleName();
    public static final String COLUMN_NAME_OPEN_ID = "openid";
    public static final String COLUMN_NAME_TOKEN = "token";

    private static final String TABLE_SQL = "create table " + TABLE_NAME + " (" +
            COLUMN_NAME_OPEN_ID + " varchar primary key," +
            COLUMN_NAME_TOKEN + " varchar )";

    public int delete(Context context) {
        // Deletes the rows whose open id equals this object's, binding the id as an argument
        // rather than pasting it into the SQL. The return value counts the removed rows and is 0
        // if none matched.
        int num = new DbHelper(context).getDb().delete(TABLE_NAME
                , COLUMN_NAME_OPEN_ID + "=?"
                , new String[]{openid});
        Log.d(TABLE_NAME, "delete num row :" + num);
        return num;
    }

    public void dropTable(Context context) {
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        Log.d(TABLE_NAME, "drop:");
        new DbHelper(context).getDb().execSQL(sql);
    }

    public String getSQLCreateTable() {
        Log.d(TABLE_NAME, TABLE_SQL);
        return TABLE_SQL;
    }

    @Override
    public String toString() {
        return "HuaweiIdEntity{" +
                "openid='" + openid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
