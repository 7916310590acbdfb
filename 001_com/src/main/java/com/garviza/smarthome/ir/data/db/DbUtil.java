package com.garviza.smarthome.ir.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the IR remotes in the app's SQLite database "ir.db", table ir_bean.
 */
public class DbUtil {
    private static final String TABLE = "ir_bean";
    private static SQLiteOpenHelper sHelper;

    private static synchronized SQLiteDatabase getDb(Context context) {
        if (sHelper == null) {
            sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "ir.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, device_type INTEGER, remote_id INTEGER, custom_name TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    public static List<IRBean> getIrBeans(Context context) {
        List<IRBean> beans = new ArrayList<>();
        try (Cursor cursor = getDb(context).query(TABLE, new String[]{"id", "device_type", "remote_id", "custom_name"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                IRBean bean = new IRBean();
                bean.setId(cursor.getLong(0));
                bean.setDeviceType(cursor.getInt(1));
                bean.setRemoteId(cursor.getInt(2));
                bean.setCustomName(cursor.getString(3));
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * Inserts the bean and stores the new row id in it.
     */
    public static void saveBean(Context context, IRBean bean) {
        ContentValues values = new ContentValues();
        values.put("device_type", bean.getDeviceType());
        values.put("remote_id", bean.getRemoteId());
        values.put("custom_name", bean.getCustomName());
        bean.setId(getDb(context).insert(TABLE, null, values));
    }

    public static void deleteBean(Context context, IRBean bean) {
        getDb(context).delete(TABLE, "id = ?", new String[]{String.valueOf(bean.getId())});
    }
}
