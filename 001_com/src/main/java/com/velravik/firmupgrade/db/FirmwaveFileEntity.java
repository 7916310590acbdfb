/*
 * Stores firmware file records in SQLite, each identified by the pair of md5 and url and carrying
 * its own text _id, a file name and a file path. updateFirmFileInfo is the upsert path: it looks
 * the pair up with queryFirmwaveFile, then either updates name and path in place or saves a new
 * record whose _id is a random UUID. getFid and queryFirmwaveFileById resolve records by the key
 * pair or by _id, and findAllFileInfos logs the whole table. Each call opens a fresh
 * FirmwaveDbHelper database and closes it before returning.
 */
package com.velravik.firmupgrade.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirmwaveFileEntity implements BaseTable {
    private static final String TAG = "FirmwaveFileEntity";
    private static String TABLE_NAME = "FirmwaveFileEntity";
    public String id;
    public String fileName;
    public String filePath;
    public String md5;
    public String url;

    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_FILE_NAME = "name";
    public static final String COLUMN_NAME_FILE_PATH = "path";
    public static final String COLUMN_NAME_FILE_MD5 = "md5";
    public static final String COLUMN_NAME_FILE_URL = "url";

    /**
     * The composite primary key makes (md5, url) the identity of a file, while _id is separately
     * unique, so an insert repeating either one is rejected.
     */
    private static final String TABLE_SQL =  
        "create table " + TABLE_NAME +
        " (" + COLUMN_NAME_ID + " text" +
        " unique," + 
        COLUMN_NAME_FILE_NAME + " text," + 
        COLUMN_NAME_FILE_PATH + " text," + 
        COLUMN_NAME_FILE_MD5 +  " varchar(40)," + 
        COLUMN_NAME_FILE_URL +  " text," + 
        "primary key ("+ COLUMN_NAME_FILE_MD5 + "," + COLUMN_NAME_FILE_URL+ ")" +
        ")";
    
    @Override
    public String getSQLCreateTable() {
        return TABLE_SQL;
    }

    @Override
    public long save(Context context) {
        SQLiteDatabase db = new FirmwaveDbHelper(context).getDb();
        long row = -1;
        try {
            ContentValues values = new ContentValues();
            // Null fields are stored as empty strings so the key columns never hold null; the _id
            // is put as given, null included.
            values.put(COLUMN_NAME_FILE_NAME, fileName == null ? "" : fileName);
            values.put(COLUMN_NAME_FILE_PATH, filePath == null ? "" : filePath);
            values.put(COLUMN_NAME_FILE_MD5, md5 == null ? "" : md5);
            values.put(COLUMN_NAME_FILE_URL, url == null ? "" : url);
            values.put(COLUMN_NAME_ID, id);
            // CONFLICT_IGNORE turns a duplicate key pair or _id into a skipped insert that returns
            // -1 instead of throwing. On success the SQLite rowid is returned, not the text _id.
            row = db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            Log.d(TAG, "save  :" + row);
        } finally {
            db.close();
        }
        return row;
    }

    public FirmwaveFileEntity() {
    }

    /**
     * Returns null without touching the database when url or md5 is null or empty. Otherwise it
     * returns the _id of the first row matching both values, or null when none matches.
     */
    public static String getFid(Context context, String url, String md5) {
        String id = null;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
            return id;
        }

        SQLiteDatabase db = new FirmwaveDbHelper(context).getDb();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, null, COLUMN_NAME_FILE_URL + "=? and " + COLUMN_NAME_FILE_MD5 + "=?", new String[] { url, md5 }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return id;
    }

    /**
     * Unlike getFid, this runs the query without an empty check. Returns null when no row matches.
     * The md5 and url on the result are copied from the arguments, which equal the stored values
     * because they were the match condition.
     */
    public static FirmwaveFileEntity queryFirmwaveFile(Context context, String url, String md5) {
        FirmwaveFileEntity entity = null;
        SQLiteDatabase db = new FirmwaveDbHelper(context).getDb();
        Cursor cursor = null;

        try {
            cursor = db.query(TABLE_NAME, null, COLUMN_NAME_FILE_URL + "=? and " + COLUMN_NAME_FILE_MD5 + "=?", new String[] { url, md5 }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID));
                String fileName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_NAME));
                String filePath = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_PATH));
                entity = new FirmwaveFileEntity();
                entity.id = id;
                entity.fileName = fileName;
                entity.filePath = filePath;
                entity.md5 = md5;
                entity.url = url;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return entity;
    }

    /**
     * Updates name and path of an existing entry, or saves a new entry if none matches url and md5.
     *
     * @return the number of updated rows (0 on error), or the result of {@link #save(Context)} for a new entry
     */
    public static long updateFirmFileInfo(Context context,String url,String md5,String fileName,String filePath){
        // This lookup opens and closes its own database handle before the update below opens
        // another.
        FirmwaveFileEntity entity = queryFirmwaveFile(context, url, md5);
        if (entity != null) {
            ContentValues values = new ContentValues();
            // Values are written as given here, so a null name or path is stored as null, whereas
            // save turns null into an empty string.
            values.put(COLUMN_NAME_FILE_NAME, fileName);
            values.put(COLUMN_NAME_FILE_PATH, filePath);
            SQLiteDatabase db = new FirmwaveDbHelper(context).getDb();
            int effectRow = 0;
            try {
                // md5 and url form the primary key, so at most one row can match and the count
                // returned is 0 or 1.
                effectRow = db.update(TABLE_NAME, values, COLUMN_NAME_FILE_MD5 + "=? and " + COLUMN_NAME_FILE_URL+ "=?", new String[]{md5,url});
            } catch (Exception e) {
                return 0L;
            }finally{
                db.close();
            }
            return effectRow;
        }else{
            FirmwaveFileEntity firEntity = new FirmwaveFileEntity();
            // A new record gets a random UUID as its _id. The result of save is passed through, so
            // an ignored insert comes back as -1.
            firEntity.id = UUID.randomUUID().toString();
            firEntity.url = url;
            firEntity.md5 = md5;
            firEntity.fileName = fileName;
            firEntity.filePath = filePath;
            return firEntity.save(context);
        }
    }

    /**
     * Uses no instance state. Returns null when no row has the given _id, and the result's id is
     * the argument itself rather than a value read from the cursor.
     */
    public FirmwaveFileEntity queryFirmwaveFileById(Context context, String fileId) {
        FirmwaveFileEntity info = null;
        SQLiteDatabase db = new FirmwaveDbHelper(context).getDb();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, null, COLUMN_NAME_ID + "=?", new String[] { fileId }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String id = fileId;
                String fileName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_NAME));
                String filePath = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_PATH));
                String md5 = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_MD5));
                String url = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_URL));
                info = new FirmwaveFileEntity();
                info.id = id;
                info.filePath = filePath;
                info.fileName = fileName;
                info.md5 = md5;
                info.url = url; 
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return info;
    }

    /**
     * Reads every row into entities and logs each under FirmUpgradeDao.TAG after closing the
     * cursor and database; nothing is returned.
     */
    public static void findAllFileInfos(Context context) {
        List<FirmwaveFileEntity> list = new ArrayList<FirmwaveFileEntity>();
        SQLiteDatabase db = new FirmwaveDbHelper(context).getDb();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID));
                    String fileName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_NAME));
                    String filePath = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_PATH));
                    String md5 = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_MD5));
                    String url = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FILE_URL));
                    FirmwaveFileEntity entity = new FirmwaveFileEntity(id, fileName, filePath,md5, url);
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            // Query errors are ignored; the rows read so far are logged.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        for (FirmwaveFileEntity entity : list) {
            Log.d(FirmUpgradeDao.TAG, entity.toString());
        }
    }

    /**
     * Assigns all five fields directly; unlike save, nothing here replaces null with an empty
     * string.
     */
    public FirmwaveFileEntity(String fileId, String fileName, String filePath, String md5, String url) {
        this.id = fileId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.md5 = md5;
        this.url = url;
    }

    @Override
    public String toString() {
        return "FirmwaveInfo : id = " + id + "; fileName = " + fileName + "; filePath = " + filePath + "; md5 = " + md5 +"; url = " + url;
    }
}
