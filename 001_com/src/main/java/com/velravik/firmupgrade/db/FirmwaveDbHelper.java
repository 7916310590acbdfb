package com.velravik.firmupgrade.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The firmware-upgrade database. Each BaseTable row type supplies its own CREATE TABLE SQL; callers
 * open a handle with getDb() and close it themselves.
 */
public class FirmwaveDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "firmwave.db";
    private static final BaseTable[] TABLES = {new FirmwaveInfoEntity(), new FirmwaveFileEntity(),
            new DevFwStatusEntity(), new UpgradeEntity(), new UserEntity()};

    public FirmwaveDbHelper(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (BaseTable table : TABLES) {
            db.execSQL(table.getSQLCreateTable());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
