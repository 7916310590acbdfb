/*
 * Opens the local SQLite database at version 1. On first creation it builds the single table whose
 * SQL the id entity supplies, and the entity methods open the database through getDb.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "firm_wave";

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(new HuaweiIdEntity().getSQLCreateTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public SQLiteDatabase getDb() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // SQLite turns foreign key enforcement off by default and sets it per connection, so it is
        // switched on each time the database is handed out.
        sqLiteDatabase.execSQL("PRAGMA foreign_keys = ON;");
        return sqLiteDatabase;
    }
}
