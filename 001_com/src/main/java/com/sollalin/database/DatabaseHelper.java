/*
 * Opens the app's SQLite file "advista.db" at schema version 2. On first open it creates log_table
 * and optimize_table, and when upgrading from version 1 it adds optimize_table. The constructor
 * also creates the database's parent directory if it is missing. Failures there, and SQL errors in
 * the schema callbacks, are logged rather than thrown, so construction and opening go on.
 */
package com.sollalin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;

public class DatabaseHelper extends SQLiteOpenHelper{

    // Key for the encrypted log content, supplied by the native library
    public static native String getSecretKey();

    public DatabaseHelper(Context context) {
        // Passing version 2 makes SQLiteOpenHelper call onUpgrade with oldVersion 1 for files
        // created at version 1, and call onCreate for files with no schema.
        super(context, "advista.db", null, 2);
        // Ensure database directory exists
        try {
            java.io.File dbPath = context.getDatabasePath("advista.db");
            java.io.File dbDir = dbPath.getParentFile();
            // getParentFile can return null, so it is checked before mkdirs; an existing directory
            // is left alone.
            if (dbDir != null && !dbDir.exists()) {
                if (!dbDir.mkdirs()) {
                    // Log error but don't throw
                    Logger2.errorChunked("DatabaseHelper", "Failed to create database directory");
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
                LogReporter.logAsync("DatabaseHelper", e);
            } catch (Exception e1) {
                e1.printStackTrace();
                LogReporter.logAsync("DatabaseHelper", e1);
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Runs only for a file with no schema yet, so both tables are created here and new
        // installs never pass through onUpgrade; an SQL error is logged and opening continues.
        try {
            String CreateDBSql0 = "create table if not exists log_table(_id integer primary key autoincrement,date text,content text,device text)";
            database.execSQL(CreateDBSql0);
            String createOptimizeTable = "CREATE TABLE optimize_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER NOT NULL, sposId TEXT, type INTEGER)";
            database.execSQL(createOptimizeTable);
        } catch (Exception e) {
            e.printStackTrace();
            LogReporter.logAsync("DatabaseHelper", e);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // A version 1 file has only log_table, so this branch adds optimize_table. Example:
        // oldVersion 1, newVersion 2 runs the create once, while oldVersion 2 or higher changes
        // nothing.
        if (oldVersion < 2) {
            try {
                String createTable = "CREATE TABLE optimize_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER NOT NULL, sposId TEXT, type INTEGER)";
                database.execSQL(createTable);
            } catch (Exception e) {
                e.printStackTrace();
                LogReporter.logAsync("DatabaseHelper", e);
            }
        }
    }
}
