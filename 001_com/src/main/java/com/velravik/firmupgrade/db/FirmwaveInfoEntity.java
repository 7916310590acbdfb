/*
 * Stores firmware package records (version, type, changelog and file id) in a SQLite table and
 * reads them back. Instances act as both value holders and query objects: save and delete use the
 * instance's version and type, while getFirmId and queryFirmwave look rows up by version/type or
 * by row id. Each database method builds its own FirmwaveDbHelper, takes a database from getDb,
 * and closes it in a finally block, so no connection is held between calls. findAllFirmwaves only
 * writes every row to the log.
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

public class FirmwaveInfoEntity implements BaseTable {
    private static final String TAG = "FirmwaveInfoEntity";
    /**
     * The table name is the class's simple name, so renaming the class changes the table it points
     * at.
     */
    public static final String TABLE_NAME = FirmwaveInfoEntity.class.getSimpleName();
    public static final String COLUME_NAME_ID = "_id";
    private static final String COLUME_NAME_FIRMWAVE_VERSION = "version";
    private static final String COLUME_NAME_FIRMWAVE_TYPE = "fwType";
    private static final String COLUME_NAME_FIRMWAVE_CHANGELOG = "changelog";
    private static final String COLUMN_NAME_FIRMWAVE_FILE_ID = "fid";
    private static final String COLUMN_NAME_FIRMWAVE_URL = "url";
    private static final String COLUMN_NAME_FIRMWAVE_MD5 = "md5";
    /**
     * Only _id is constrained; nothing makes version plus fwType unique, so several rows can share
     * the same pair.
     */
    private static final String TABLE_SQL = "create table " + TABLE_NAME +
            "(" +
            COLUME_NAME_ID + " integer primary key autoincrement," +
            COLUME_NAME_FIRMWAVE_VERSION + " text," +
            COLUME_NAME_FIRMWAVE_TYPE + " integer," +
            COLUME_NAME_FIRMWAVE_CHANGELOG + " text," +
            COLUMN_NAME_FIRMWAVE_FILE_ID + " text" +
            ")";


    /**
     * Set only by queryFirmwave and findAllFirmwaves; entities built for saving keep 0 here, and
     * toString prints it.
     */
    private int id;
    public String version;
    public int type;
    public String changeLog;
    public String url;
    public String md5;
    public String fileId;

    @Override
    public long save(Context context) {
        // Only version, changelog, type and fileId are written; url and md5 are not part of the
        // table.
        ContentValues values = new ContentValues();
        values.put(COLUME_NAME_FIRMWAVE_VERSION, version);
        values.put(COLUME_NAME_FIRMWAVE_CHANGELOG, changeLog);
        values.put(COLUME_NAME_FIRMWAVE_TYPE, type);
        values.put(COLUMN_NAME_FIRMWAVE_FILE_ID, fileId);
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        try {
            // Returns the new row id, or -1 if the insert is ignored or fails; the finally block
            // closes the database after the value is computed.
            return db.insertWithOnConflict(FirmwaveInfoEntity.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }finally {
            db.close();
        }
    }

    public long delete(Context context) {
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        try {
            // Removes every row matching both version and type, so duplicates go together; type is
            // passed as text, e.g. type 3 becomes "3". Returns the number of rows deleted, 0 if
            // none matched.
            return db.delete(FirmwaveInfoEntity.TABLE_NAME, COLUME_NAME_FIRMWAVE_VERSION + "=? and "+ COLUME_NAME_FIRMWAVE_TYPE + "=?",
                    new String[]{version,String.valueOf(type)});
        }finally {
            db.close();
        }
    }

    /**
     * 根据version，fwType查找
     * @param context
     * @return
     */
    public int getFirmId(Context context)
    {
        int id = -1;
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        Cursor cursor = null ;
        try {
            // For version "1.2" and type 3 the selection becomes version=? And fwType=? with
            // arguments {"1.2", "3"}.
            cursor = db.query(TABLE_NAME,null,COLUME_NAME_FIRMWAVE_VERSION+ "=? And "+
                            COLUME_NAME_FIRMWAVE_TYPE +"=?",new String[]{version,String.valueOf(type)},
                    null,null,null);
            if (cursor != null)
            {
                if (cursor.moveToNext())
                {
                    // Only the first matching row is read; with duplicate version/type rows the
                    // others are ignored.
                    id = cursor.getInt(cursor.getColumnIndex(COLUME_NAME_ID));
                }
            }

        }catch (Exception e)
        {
            // A query failure gives -1, the same result as no match, and the finally block still
            // closes cursor and database.
            return -1;
        }finally {
            if (cursor != null)
            {
                cursor.close();
            }

            db.close();
        }
        return id;
    }

    /**
     * 查找指定升级包
     * @param context
     * @param fwId
     * @return
     */
    public FirmwaveInfoEntity queryFirmwave(Context context,int fwId)
    {
        FirmwaveInfoEntity firmwaveInfoEntity = null;
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        Cursor cursor = null;
        try {
            // Looks the row up by its _id; the fields of the calling instance are not used.
            cursor = db.query(TABLE_NAME,null,COLUME_NAME_ID+ "=?",new String[]{String.valueOf(fwId)},
                    null,null,null);
            if (cursor != null && cursor.moveToFirst())
            {
                String firmVersion = cursor.getString(cursor.getColumnIndex(COLUME_NAME_FIRMWAVE_VERSION));
                String changelog = cursor.getString(cursor.getColumnIndex(COLUME_NAME_FIRMWAVE_CHANGELOG));
                int type = cursor.getInt(cursor.getColumnIndex(COLUME_NAME_FIRMWAVE_TYPE));
                String fileId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FIRMWAVE_FILE_ID));
                firmwaveInfoEntity = new FirmwaveInfoEntity(firmVersion,changelog,type,fileId);
                Log.d(TAG,"queryFirmwave fileId  = "+fileId);
                // The constructor has no id parameter, so the row id is copied from the argument
                // afterwards.
                firmwaveInfoEntity.id = fwId;
                // Returning inside try still runs the finally block, so cursor and database are
                // closed before the caller gets the entity.
                return firmwaveInfoEntity;
            }
        }catch (Exception e)
        {
            return null;
        }
        finally {
            if (cursor != null)
            {
                cursor.close();
            }

            db.close();
        }

        // Reached only when no row has that id.
        return null;
    }

    /**
     * 查找所有升级包并输出到日志
     * @param context
     */
    public static void findAllFirmwaves(Context context)
    {
        // Rows are gathered first and logged only after the finally block has closed the cursor
        // and database.
        List<FirmwaveInfoEntity> mWaveList = new ArrayList<FirmwaveInfoEntity>();
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME,null,null,null,null,null,null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    int id = cursor.getInt(cursor.getColumnIndex(COLUME_NAME_ID));
                    String firmVersion = cursor.getString(cursor.getColumnIndex(COLUME_NAME_FIRMWAVE_VERSION));
                    String changelog = cursor.getString(cursor.getColumnIndex(COLUME_NAME_FIRMWAVE_CHANGELOG));
                    int type = cursor.getInt(cursor.getColumnIndex(COLUME_NAME_FIRMWAVE_TYPE));
                    String fileId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FIRMWAVE_FILE_ID));

                    FirmwaveInfoEntity firmwaveInfoEntity = new FirmwaveInfoEntity(firmVersion,changelog,type,fileId);
                    firmwaveInfoEntity.id = id;
                    mWaveList.add(firmwaveInfoEntity);
                }
            }
        }catch (Exception e)
        {
            // 读取失败时忽略，已读到的记录仍会输出
        }
        finally {
            if (cursor != null)
            {
                cursor.close();
            }

            db.close();
        }

        for (FirmwaveInfoEntity firmwaveInfoEntity : mWaveList)
        {
            // Each row is printed through toString under the FirmUpgradeDao tag.
            Log.d(FirmUpgradeDao.TAG,firmwaveInfoEntity.toString());
        }
    }



    public FirmwaveInfoEntity() {
    }

    public FirmwaveInfoEntity(String version,String changeLog,int type,String fileId) {
        this.version = version;
        this.changeLog = changeLog;
        this.type = type;
        this.fileId = fileId;
    }

    @Override
    public String getSQLCreateTable() {
        // Every call logs the create statement under the table name.
        Log.d(FirmwaveInfoEntity.TABLE_NAME,TABLE_SQL);
        return TABLE_SQL;
    }

    @Override
    public String toString() {
        return "FirmWaveInfo : "+ "id = "+id+"; version = "+version+"; changeLog = "+changeLog+"; fwType = "+type+";fileId = "+fileId;
    }

}
