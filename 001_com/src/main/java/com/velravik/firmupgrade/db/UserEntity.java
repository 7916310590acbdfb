/*
 * Keeps login account names in a SQLite table with an auto-assigned _id. save inserts an account,
 * delete removes it by name, getUid maps an account to its _id, and getAllUsers logs every row.
 * Each method opens its own database through FirmwaveDbHelper and closes it in finally.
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

/**
 * 用户账号信息表
 */
public class UserEntity implements BaseTable {
    public static final String TABLE_NAME = UserEntity.class.getSimpleName();
    public static final String COLUMN_NAME_ID = "_id";
    /*用户登录用的账号*/
    public static final String COLUMN_NAME_ACCOUNT = "account";

    /*数据库创建的表SQL*/
    private static final String TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " "+
            "("+
            COLUMN_NAME_ACCOUNT +" TEXT UNIQUE," +
            COLUMN_NAME_ID + " INTEGER " +
            "PRIMARY KEY AUTOINCREMENT"+
            " )";

    /**
     * Filled only by getAllUsers; other instances keep 0.
     */
    private int _id;
    private String account;

    public UserEntity() {
    }

    public UserEntity(String account) {
        this.account = account;
    }

    @Override
    public String getSQLCreateTable() {
        Log.d(UserEntity.TABLE_NAME,TABLE_SQL);
        return TABLE_SQL;
    }

    /**
     * 保存用户登录信息
     * @param context
     * @return
     */
    @Override
    public long save(Context context) {
        ContentValues values = new ContentValues();
        values.put(UserEntity.COLUMN_NAME_ACCOUNT, account);
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        try {
            // Uses plain insert, so a duplicate account breaks the UNIQUE rule;
            // SQLiteDatabase.insert reports that by returning -1 rather than throwing, and the
            // result is logged either way.
            long nRow = db.insert(UserEntity.TABLE_NAME, null, values);
            Log.d(UserEntity.TABLE_NAME,"save num row :"+nRow);
            return nRow;
        }finally {
            db.close();
        }
    }

    /**
     * 删除对应的用户信息
     * @param context
     * @return
     */
    public int delete(Context context) {
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        try {
            // Matches on account; because of the UNIQUE column this removes at most one row for a
            // non-null account, and the count is logged and returned.
            int nRow = db.delete(UserEntity.TABLE_NAME, COLUMN_NAME_ACCOUNT + "=?",
                    new String[]{account});
            Log.d(UserEntity.TABLE_NAME,"delete num row :"+nRow);
            return nRow;
        }finally {
            db.close();
        }
    }

    /**
     * Returns the _id of the row whose account equals this instance's account, or -1 when none
     * exists or the query throws.
     */
    public int getUid(Context context)
    {
        int uid = -1;
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        Cursor cursor = null ;
        try {
            cursor = db.query(UserEntity.TABLE_NAME,null,UserEntity.COLUMN_NAME_ACCOUNT+"=?",
                new String[]{account},null,null,null);
            if (cursor != null && cursor.moveToFirst())
            {
                uid = cursor.getInt(cursor.getColumnIndex(UserEntity.COLUMN_NAME_ID));
            }
        }catch (Exception e)
        {
            return -1;
        }
        finally {
            if (cursor != null)
            {
                cursor.close();
            }

            db.close();
        }
        return uid;
    }

    /**
     * 获取所有用户信息并输出到日志
     * @param context
     */
    public static void getAllUsers(Context context){
        // Rows are gathered first and logged only after the cursor and database are closed, so a
        // read failure still logs what was already read.
        List<UserEntity> accaounts = new ArrayList<UserEntity>();
        FirmwaveDbHelper firmwaveDbHelper = new FirmwaveDbHelper(context);
        SQLiteDatabase db = firmwaveDbHelper.getDb();
        Cursor cursor = null;
        try {
            cursor = db.query(UserEntity.TABLE_NAME,null,null,null,null,null,null);
            String account = null;
            int _id;
            if (cursor != null)
            {
                while (cursor.moveToNext()) {
                    account = cursor.getString(cursor.getColumnIndex(UserEntity.COLUMN_NAME_ACCOUNT));
                    _id = cursor.getInt(cursor.getColumnIndex(UserEntity.COLUMN_NAME_ID));
                    UserEntity userEntity = new UserEntity(account);
                    userEntity._id = _id;
                    accaounts.add(userEntity);
                }
            }
        }
        catch (Exception e)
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

        for (UserEntity userEntity : accaounts)
        {
            Log.d(FirmUpgradeDao.TAG, userEntity.toString());
        }
    }

    @Override
    public String toString() {
        // Used by getAllUsers to print each row; _id shows 0 for entities not read from the table.
        return "UserEntity : "+"_id = "+_id+"; account = "+account;
    }
}
