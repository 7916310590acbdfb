/*
 * Persists per-device firmware status rows in SQLite. Each row links a device id and an account
 * uid to a current firmware id, a newest firmware id, a new-version flag, a firmware type and an
 * upgrade type. getSQLCreateTable supplies the schema, save and update write an entity's public
 * fields, and the query methods rebuild entities from cursors. Every database method opens its own
 * handle from a new FirmwaveDbHelper and closes it in a finally block, so no connection is held
 * between calls. The boolean flag is stored as 1 or 0 and is read back as true only when the
 * stored value equals 1.
 */
package com.velravik.firmupgrade.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;

import java.util.ArrayList;
import java.util.List;

public class DevFwStatusEntity implements BaseTable {
    private static final String TAG = "DevFwStatusEntity";
    /**
     * Mirrors the autoincrement _id column. Only findAllInfos assigns it, so entities built by the
     * constructor or by the other queries keep 0.
     */
    public int id;
    public String deviceId;
    public int uid;
    public int currentFwId;
    public int newestFwId;
    public boolean hasNewVersion;
    public int type;
    public int gradeType;
    /**
     * The table name is the class's simple name, so renaming this class changes the table that
     * every statement here targets.
     */
    private static final String TABLE_NAME = DevFwStatusEntity.class.getSimpleName();
    private static final String COLUMN_NAME_ID = "_id";
    private static final String COLUMN_DEVICE_ID = "device_id";
    private static final String COLUMN_ACCOUNT_UID = "uid";
    private static final String COLUMN_CURRENT_FW_ID = "current_fw_id";
    private static final String COLUMN_NEWEST_FW_ID = "newest_fw_id";
    private static final String COLUMN_HAS_NEW_VERSION = "has_new_version";
    private static final String COLUMN_FW_TYPE = "fw_type";
    private static final String COLUMN_UPGRADE_TYPE = "upgrade_type";
    /**
     * Both foreign keys cascade on delete, so removing the referenced user row or firmware info
     * row also removes the matching status rows, as long as SQLite foreign key enforcement is on
     * for the connection.
     */
    private static final String TABLE_SQL = 
            "create table " + TABLE_NAME 
            + "(" + COLUMN_NAME_ID + " integer primary key autoincrement,"
            + COLUMN_DEVICE_ID + " varchar(40),"
            + COLUMN_ACCOUNT_UID + " integer,"
            + COLUMN_CURRENT_FW_ID + " integer,"
            + COLUMN_NEWEST_FW_ID + " integer,"
            + COLUMN_HAS_NEW_VERSION + " integer,"
            + COLUMN_FW_TYPE + " integer,"
            + COLUMN_UPGRADE_TYPE + " integer,"
            + "foreign key" + " (" + COLUMN_ACCOUNT_UID + ") references " + UserEntity.TABLE_NAME + " (_id) on delete cascade,"
            + "foreign key" + " (" + COLUMN_CURRENT_FW_ID + ") references " + FirmwaveInfoEntity.TABLE_NAME + " (_id) on delete cascade"
            + ")"; 

    @Override
    public String getSQLCreateTable() {
        Log.d(TABLE_NAME, TABLE_SQL);
        return TABLE_SQL;
    }

    @Override
    public long save(Context context) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ACCOUNT_UID, uid);
        values.put(COLUMN_DEVICE_ID, deviceId);
        values.put(COLUMN_CURRENT_FW_ID, currentFwId);
        values.put(COLUMN_NEWEST_FW_ID, newestFwId);
        // The column is an integer, so the flag is written as 1 or 0, and the readers treat only 1
        // as true.
        values.put(COLUMN_HAS_NEW_VERSION, hasNewVersion ? 1 : 0);
        values.put(COLUMN_FW_TYPE, type);
        values.put(COLUMN_UPGRADE_TYPE, gradeType);
        SQLiteDatabase db = new FirmwaveDbHelper(context).getDb();
        long effectRow = -1;
        try {
            // With CONFLICT_IGNORE, a row that breaks a constraint is skipped instead of throwing,
            // and the call then returns -1; otherwise it returns the new _id. SQLite assigns _id
            // itself because it is not put in the values.
            effectRow  = db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            Log.d(TAG, "uid = " + uid + "; deviceId = " + deviceId 
                    + "; currentFwId = " + currentFwId + "; newestFwId = " + newestFwId 
                    + ";new_version = " + hasNewVersion 
                    + "; fwType = " + type 
                    +"; effectRow :" + effectRow);
        } finally {
            db.close();
        }
        return effectRow;
    }
    
    /**
     * Overwrites every column, including uid, of all rows whose device_id and fw_type match this
     * entity. Because uid is not part of the match, rows with the same device and type under
     * another account are rewritten too. Returns the number of changed rows, which is 0 when none
     * match.
     */
    public long update(Context context) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ACCOUNT_UID, uid);
        values.put(COLUMN_DEVICE_ID, deviceId);
        values.put(COLUMN_CURRENT_FW_ID, currentFwId);
        values.put(COLUMN_NEWEST_FW_ID, newestFwId);
        values.put(COLUMN_HAS_NEW_VERSION, hasNewVersion ? 1 : 0);
        values.put(COLUMN_FW_TYPE, type);
        values.put(COLUMN_UPGRADE_TYPE, gradeType);
        SQLiteDatabase db = new FirmwaveDbHelper(context).getDb();
        int update;
        try {
            update  = db.update(TABLE_NAME, values, COLUMN_DEVICE_ID + "=? AND " + COLUMN_FW_TYPE + "=?", new String[] {deviceId , String.valueOf(type)});
            Log.d(TAG, "update" + " currentFwId  = " + currentFwId + "; newestFwid = " + newestFwId
                    +  "; update = " + update);
            // Dumps the whole table to the log after the write; findAllInfos opens and closes its
            // own handle before this one is closed.
            findAllInfos(context);
        } finally {
            db.close();
        }
        return update;
    }

    public DevFwStatusEntity() {
    }

    /**
     * The id is not taken here and stays 0.
     */
    public DevFwStatusEntity(String deviceId, int uid, int currentFwId, int newestFwId, boolean hasVersion,int type,int gradeType) {
        this.deviceId = deviceId;
        this.uid = uid;
        this.currentFwId = currentFwId;
        this.newestFwId = newestFwId;
        this.hasNewVersion = hasVersion;
        this.type = type;
        this.gradeType = gradeType;
    }

    /**
     * Matches on device id, uid and type, and builds an entity from the first matching row only.
     * The device id and uid on the result come from the arguments rather than from the cursor.
     */
    public static DevFwStatusEntity queryStatusByDevIdAndType(Context context,int uid,String deviceId, int type) {
        DevFwStatusEntity status = null;
        SQLiteDatabase db = new FirmwaveDbHelper(context).getDb();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, null, COLUMN_DEVICE_ID + "=? AND " + COLUMN_ACCOUNT_UID + "=? AND " + COLUMN_FW_TYPE + "=?", new String[] {deviceId, String.valueOf(uid), String.valueOf(type)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
                int currentFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_CURRENT_FW_ID));
                int fwType = cursor.getInt(cursor.getColumnIndex(COLUMN_FW_TYPE));
                int hasNewVersion = cursor.getInt(cursor.getColumnIndex(COLUMN_HAS_NEW_VERSION));
                int newestFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWEST_FW_ID));
                int upgradeType = cursor.getInt(cursor.getColumnIndex(COLUMN_UPGRADE_TYPE));
                status = new DevFwStatusEntity(deviceId,uid,currentFwId, newestFwId, hasNewVersion == 1, fwType,upgradeType);
            }
        } catch (Exception e) {
            // Query errors are ignored; null is returned.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    
        return status;
    }

    /**
     * Returns one entity per stored row for the device under the given account, so a device with
     * two firmware types yields two entries. Returns an empty list when there are none. Uses no
     * instance state.
     */
    public List<DevFwStatusEntity> queryStatusByDevId(Context context,int uid, String deviceId) {
        List<DevFwStatusEntity> list = new ArrayList<DevFwStatusEntity>();
        SQLiteDatabase db = new FirmwaveDbHelper(context).getDb();
        Cursor cursor = null;
        try {
            // The SQL keyword AND is case-insensitive, so "And" here works the same as "AND" in
            // the other queries.
            cursor = db.query(TABLE_NAME, null, COLUMN_DEVICE_ID + "=? And " + COLUMN_ACCOUNT_UID + "=?", new String[] {deviceId, String.valueOf(uid)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
                    int currentFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_CURRENT_FW_ID));
                    int fwType = cursor.getInt(cursor.getColumnIndex(COLUMN_FW_TYPE));
                    int hasNewVersion = cursor.getInt(cursor.getColumnIndex(COLUMN_HAS_NEW_VERSION));
                    int newestFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWEST_FW_ID));
                    int upgradeType = cursor.getInt(cursor.getColumnIndex(COLUMN_UPGRADE_TYPE));
                    DevFwStatusEntity status = new DevFwStatusEntity(deviceId,uid,currentFwId, newestFwId, hasNewVersion == 1, fwType,upgradeType);
                    list.add(status);
                    Log.d(TAG, "queryStatusByDevId currentFwId  = " + currentFwId + "; newestFwid = " + newestFwId);
                }
            }
        } catch (Exception e) {
            // Query errors are ignored; the rows read so far are returned.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    
        return list;
    }

    /**
     * Reads every row of the table, including its _id, into entities. It logs each one under
     * FirmUpgradeDao.TAG only after the cursor and database are closed, and returns nothing.
     */
    public static void findAllInfos(Context context) {
        List<DevFwStatusEntity> list = new ArrayList<DevFwStatusEntity>();
        SQLiteDatabase db = new FirmwaveDbHelper(context).getDb();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID));
                    String uuid = cursor.getString(cursor.getColumnIndex(COLUMN_DEVICE_ID));
                    int uid = cursor.getInt(cursor.getColumnIndex(COLUMN_ACCOUNT_UID));
                    int currentFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_CURRENT_FW_ID));
                    int newestFwId = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWEST_FW_ID));
                    boolean hasNewVersion = cursor.getInt(cursor.getColumnIndex(COLUMN_HAS_NEW_VERSION)) == 1;
                    int type = cursor.getInt(cursor.getColumnIndex(COLUMN_FW_TYPE));
                    int gradeType = cursor.getInt(cursor.getColumnIndex(COLUMN_UPGRADE_TYPE));
                    DevFwStatusEntity entity = new DevFwStatusEntity(uuid, uid, currentFwId, newestFwId, hasNewVersion,type,gradeType);
                    entity.id = id;
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            // Query errors are ignored; the rows read so far are logged.
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        for (DevFwStatusEntity entity : list) {
            Log.d(FirmUpgradeDao.TAG, entity.toString());
        }
    }

    @Override
    public String toString() {
       // gradeType is left out of this text, so logged rows do not show the upgrade type.
       return "DevFwStatus : id = " + id  + "; deviceId = " + deviceId + "; uid = " + uid   
        + "; currentFwId = " + currentFwId+ "; newestFwId = " + newestFwId
        + "; hasNewVersion = " + hasNewVersion+ "; fwType = " + type;
    }
}
