/*
 * Opens the local promotion SQLite database through a single process-wide helper and creates its
 * one table of device id, activity id and happen_day rows. getInstance builds the helper lazily,
 * using double-checked locking on the class. The volatile field lets other threads see a fully
 * built instance. onUpgrade is empty, so raising the version leaves existing tables and rows as
 * they are.
 */
package com.velravik.sdk.cloud.v5.promotions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PromotionDBHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 11;
    private static final String DATABASE_NAME = "promotiondb";

    public static PromotionDBHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PromotionDBHelper.class) {
                if (mInstance == null) {
                    mInstance = new PromotionDBHelper(context);
                }
            }
        }
        return mInstance;
    }

    public static final String DATABASE_TABLE_NAME = "promotion";

    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME;

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS promotion"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, device_id VARCHAR, activity_id INTEGER, happen_day INTEGER)");
    }

    private static volatile PromotionDBHelper mInstance;

    private PromotionDBHelper(Context context) {
        // Passing the application context keeps the long-lived singleton from holding on to a
        // shorter-lived context.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
