/*
 * Wraps the promotion table in insert, update, delete and query calls on one writable database,
 * which is opened when the manager is built. Update and delete pick rows by device id together
 * with activity id. The queries read every row, or the rows of one device, into Promotion objects.
 * Each call returns quietly, or returns an empty list, when the database field is null.
 */
package com.velravik.sdk.cloud.v5.promotions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PromotionDBManager {
    private SQLiteDatabase db;
    private PromotionDBHelper helper;

    public PromotionDBManager(Context context) {
        helper = PromotionDBHelper.getInstance(context);
        // Opening the database here lets later calls share one handle; the helper is a singleton,
        // so every manager reaches the same database file.
        db = helper.getWritableDatabase();
    }

    public void closeDB() {
        if(db == null){
            return;
        }
        db.close();
    }

    public void delete(Promotion data) {
        if(db == null){
            return;
        }
        // Removes every row matching both device id and activity id; the activity id is turned
        // into a string to fill the selection arguments.
        db.delete(PromotionDBHelper.DATABASE_TABLE_NAME, "device_id = ? and activity_id = ?",
                new String[] { data.deviceId, String.valueOf(data.activityId) });
    }

    public void insert(Promotion data) {
        if(db == null){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("device_id", data.deviceId);
        values.put("activity_id", data.activityId);
        values.put("happen_day", data.yyyyMMddHH);
        db.insert(PromotionDBHelper.DATABASE_TABLE_NAME, null, values);
    }

    public List<Promotion> query() {
        List<Promotion> promotions = new ArrayList<>();
        if(db == null){
            return promotions;
        }
        Cursor cursor = db.rawQuery("SELECT * FROM promotion", null);
        // moveToNext starts before the first row, so the loop reads each row once and leaves the
        // list empty when the table has no rows.
        while (cursor.moveToNext()) {
            Promotion data = new Promotion();
            data.deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
            data.activityId = cursor.getInt(cursor.getColumnIndex("activity_id"));
            data.yyyyMMddHH = cursor.getInt(cursor.getColumnIndex("happen_day"));
            promotions.add(data);
        }
        cursor.close();
        return promotions;
    }

    public List<Promotion> queryByDeviceId(String deviceId) {
        List<Promotion> promotions = new ArrayList<>();
        if(db == null){
            return promotions;
        }
        Cursor cursor = db.rawQuery("SELECT * FROM promotion WHERE device_id = ?",
                new String[] { deviceId });
        while (cursor.moveToNext()) {
            Promotion data = new Promotion();
            data.deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
            data.activityId = cursor.getInt(cursor.getColumnIndex("activity_id"));
            data.yyyyMMddHH = cursor.getInt(cursor.getColumnIndex("happen_day"));
            promotions.add(data);
        }
        cursor.close();
        return promotions;
    }

    public void update(Promotion data) {
        if(db == null){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("happen_day", data.yyyyMMddHH);
        // Only happen_day changes. Every row with that device and activity pair gets the new
        // value, and nothing is added when no row matches.
        db.update(PromotionDBHelper.DATABASE_TABLE_NAME, values,
                "device_id = ? and activity_id = ?",
                new String[] { data.deviceId, String.valueOf(data.activityId) });
    }

    public void insert(List<Promotion> promotionList) {
        if(db == null){
            return;
        }
        // The whole batch runs in one transaction. An exception thrown inside the loop skips
        // setTransactionSuccessful, so endTransaction in the finally block rolls back every insert
        // made so far.
        db.beginTransaction();
        try {
            for (Promotion promotion : promotionList) {
                ContentValues values = new ContentValues();
                values.put("device_id", promotion.deviceId);
                values.put("activity_id", promotion.activityId);
                values.put("happen_day", promotion.yyyyMMddHH);
                db.insert(PromotionDBHelper.DATABASE_TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
