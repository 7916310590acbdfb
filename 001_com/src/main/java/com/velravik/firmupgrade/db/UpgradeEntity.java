/*
 * Keeps one upgrade record per device id, a numeric state and an upgrade time, in a SQLite table.
 * save inserts a record only when the device has none, and update changes state and time for an
 * existing one, so creating and changing a record take different calls. The static readers return
 * a single device's state or time, or a map of states for a list of devices. Each method opens its
 * own database through FirmwaveDbHelper and closes it in finally.
 */
package com.velravik.firmupgrade.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpgradeEntity implements BaseTable {
    public static final String TABLE_NAME = UpgradeEntity.class.getSimpleName();
    public static final String COLUMN_NAME_DEVICE_ID = "device_id";
    public static final String COLUMN_NAME_UPGRADE_STATE = "state";
    public static final String COLUMN_NAME_UPGRADE_TIME = "upgrade_time";
    /**
     * device_id is the primary key, so the table holds at most one row per device; state defaults
     * to 0 when not given.
     */
    private static final String TABLE_SQL = "create table " + TABLE_NAME +
            "(" +
            COLUMN_NAME_DEVICE_ID + " varchar(40)" + " primary key,"+
            COLUMN_NAME_UPGRADE_STATE + " integer default 0,"+
            COLUMN_NAME_UPGRADE_TIME +" integer "+
            ")";
    private String deviceId;
    private int state;
    private long upgradeTime;

    /**
     * 保存该deviceId对应的升级状态
     * @param context  context
     * @return  id
     */
    @Override
    public long save(Context context)
    {
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        ContentValues values = new ContentValues();
        values.put(UpgradeEntity.COLUMN_NAME_DEVICE_ID,deviceId);
        values.put(UpgradeEntity.COLUMN_NAME_UPGRADE_STATE,state);
        values.put(UpgradeEntity.COLUMN_NAME_UPGRADE_TIME,upgradeTime);
        try {
            // Because device_id is the primary key, saving a device that already has a row is
            // ignored and returns -1, leaving the old state and time in place; use update to
            // change them.
            return db.insertWithOnConflict(UpgradeEntity.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }finally {
            db.close();
        }
    }

    /**
     * 更新该deviceId对应的升级状态
     * @param context context
     * @return  受影响的行数
     */
    public long update(Context context)
    {
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        ContentValues values = new ContentValues();
        // Only state and time are written; deviceId is used in the where clause. Returns the
        // number of rows changed, 0 when the device has no row, so update alone never creates a
        // record.
        values.put(UpgradeEntity.COLUMN_NAME_UPGRADE_STATE,state);
        values.put(UpgradeEntity.COLUMN_NAME_UPGRADE_TIME,upgradeTime);
        try {
            return db.update(UpgradeEntity.TABLE_NAME,values,UpgradeEntity.COLUMN_NAME_DEVICE_ID+"=?",new String[]{deviceId});
        }finally {
            db.close();
        }
    }

    public UpgradeEntity(String deviceId, int state, long upgradeTime) {
        this.deviceId = deviceId;
        this.state = state;
        this.upgradeTime = upgradeTime;
    }

    public UpgradeEntity() {
    }

    @Override
    public String getSQLCreateTable() {
        return TABLE_SQL;
    }

    /**
     * 查找出所有设备的升级状态
     * @param context
     * @param deviceIds
     * @return
     */
    public static Map<String,Integer> getDevsUpgradestates(Context context,List<String> deviceIds)
    {
        Map<String,Integer> maps = new HashMap<String,Integer>();
        // A null list returns an empty map without opening the database.
        if (deviceIds == null)
        {
            return maps;
        }

        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        Cursor cursor = null;
        try {
            // The whole table is read and filtered in memory; List.contains scans the list, so
            // cost grows with rows times list size. Devices with no row are simply absent from the
            // result.
            cursor = db.query(TABLE_NAME,null,null,null,null,null,null);
            String deviceId = null;
            int state = 0;
            if (cursor != null)
            {
                while (cursor.moveToNext()) {

                    deviceId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DEVICE_ID));
                    state = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_UPGRADE_STATE));
                    if (deviceIds.contains(deviceId))
                    {
                        maps.put(deviceId,state);
                    }
                }
            }
        }finally {
            if (cursor != null)
            {
                cursor.close();
            }

            if (db != null)
            {
                db.close();
            }
        }

        return maps;
    }

    /**
     * 查找某个设备升级状态
     * @param context
     * @param deviceId
     * @return
     */
    public static int getUpgradeState(Context context,String deviceId)
    {
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        Cursor cursor = null;
        // Stays 0 when the device has no row, so a missing record and a stored state of 0 look the
        // same to the caller.
        int upgradeState = 0;
        try {
            cursor = db.query(TABLE_NAME,null,COLUMN_NAME_DEVICE_ID+"=?",new String[]{deviceId},null,null,null);
            if (cursor != null && cursor.moveToFirst())
            {
                upgradeState = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_UPGRADE_STATE));
            }
            return upgradeState;
        }catch (Exception e)
        {
            // Failures also yield 0, after the finally block closes the cursor and database.
            return 0;
        }
        finally {
            if (cursor != null)
            {
                cursor.close();
            }

            db.close();
        }
    }

    /**
     * 返回设备的升级时间
     * @param context
     * @param deviceId
     * @return
     */
    public static long getUpgradeTime(Context context,String deviceId)
    {
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        Cursor cursor = null;
        // 0 is returned both when no row exists and when the query fails.
        long upgradeTime = 0;
        try {
            cursor = db.query(TABLE_NAME,null,COLUMN_NAME_DEVICE_ID+"=?",new String[]{deviceId},null,null,null);
            if (cursor != null && cursor.moveToFirst())
            {
                upgradeTime = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_UPGRADE_TIME));
            }
            return upgradeTime;
        }catch (Exception e)
        {
            return 0;
        }
        finally {
            if (cursor != null)
            {
                cursor.close();
            }

            db.close();
        }
    }
}
