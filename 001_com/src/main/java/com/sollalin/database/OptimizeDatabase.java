/*
 * Records dated entries, each keyed by an sposId string and a type code, in optimize_table. It
 * reads them back either as the newest entry for one sposId or as all entries within a date range
 * such as today's. The constructor opens a writable connection through DatabaseHelper with the
 * application context and throws if that fails. Rows are turned into OptimizeRecord objects that
 * keep only the date. Each query closes its cursor in finally, and a failed query is logged and
 * yields null or an empty list.
 */
package com.sollalin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;

import java.util.ArrayList;

public class OptimizeDatabase {

    public static volatile OptimizeDatabase instance;
    public final SQLiteDatabase database;
    public static final Object lock = new Object();

    /**
     * Returns the row with the largest date for the sposId. It returns null when the connection is
     * null or closed, when no row matches, or when the query fails.
     */
    public final OptimizeRecord findLatestBySposId(String targetSposId) {
        Cursor cursor = null;
        try {
            if (database == null || !database.isOpen()) {
                return null;
            }

            String query = "SELECT * FROM optimize_table WHERE sposId = ? ORDER BY date DESC LIMIT 1";
            cursor = database.rawQuery(query, new String[]{targetSposId});

            ArrayList<OptimizeRecord> records = cursorToList(cursor);
            if (!records.isEmpty()) {
                return records.get(0);  // Latest record
            }
        } catch (Exception e) {
            LogReporter.logAsync("OptimizeDatabase", e);
        } finally {
            closeCursor(cursor);
        }

        return null;  // No record found for this sposId, or the query failed
    }

    public OptimizeDatabase(Context context) {
        // Switches to the application context before building the helper; a null context throws
        // NullPointerException here, outside the try.
        context = context.getApplicationContext();
        try {
            this.database = new DatabaseHelper(context).getWritableDatabase();
        } catch (Exception e) {
            Logger2.errorWithThrowable("ADVISTA", "Failed to initialize DatabaseHelper", e);
            // Rethrown as an unchecked exception so construction fails instead of leaving the
            // final database field unset; callers must handle it.
            throw new RuntimeException("Database initialization failed", e);
        }
    }

    public static final class OptimizeHolder {
        public static final class OptimizeInnerHolder {
        }
    }

    /**
     * A null cursor is ignored and an error while closing is logged, not thrown, so it can run
     * from any finally block.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogReporter.logAsync("OptimizeDatabase", e);
            }
        }
    }

    // Static inner class for the entity
    public static class OptimizeRecord {
        /**
         * Value read from the row's date column.
         */
        public long date;
    }


    /**
     * Get today's date range in milliseconds
     */
    public static long[] getTodayRange() {
        // Uses the default time zone. Start is local midnight today and end is 23:59:59.999 today;
        // both ends are inclusive and pair with the >= and <= tests in queryByDateRange.
        try {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
            cal.set(java.util.Calendar.MINUTE, 0);
            cal.set(java.util.Calendar.SECOND, 0);
            cal.set(java.util.Calendar.MILLISECOND, 0);
            long startOfDay = cal.getTimeInMillis();

            cal.set(java.util.Calendar.HOUR_OF_DAY, 23);
            cal.set(java.util.Calendar.MINUTE, 59);
            cal.set(java.util.Calendar.SECOND, 59);
            cal.set(java.util.Calendar.MILLISECOND, 999);
            long endOfDay = cal.getTimeInMillis();

            return new long[]{startOfDay, endOfDay};
        } catch (Exception e) {
            LogReporter.logAsync("OptimizeDatabase", e);
            // {0, 0} matches only rows whose date is exactly 0 when passed to queryByDateRange.
            return new long[]{0, 0};
        }
    }

    /**
     * Helper method to convert Cursor to ArrayList<OptimizeRecord>
     */
    public static ArrayList<OptimizeRecord> cursorToList(Cursor cursor) {
        ArrayList<OptimizeRecord> list = new ArrayList<>();
        // An empty or null cursor gives an empty list. moveToNext begins before the first row, so
        // every row is visited and only its date is copied. A failure partway through is logged
        // and the rows read so far are returned.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    OptimizeRecord record = new OptimizeRecord();
                    cursor.getLong(cursor.getColumnIndex("_id"));
                    record.date = cursor.getLong(cursor.getColumnIndex("date"));
                    cursor.getString(cursor.getColumnIndex("sposId"));
                    cursor.getInt(cursor.getColumnIndex("type"));
                    list.add(record);
                }
            } catch (Exception e) {
                LogReporter.logAsync("OptimizeDatabase", e);
            }
        }
        return list;
    }

    /**
     * Insert a record into optimize_table
     */
    public final void insertRecord(long date, String sposId, int type) {
        try {
            // If the connection is null or closed, the record is not written and only an error
            // line is logged. SQLiteDatabase.insert reports a constraint failure by returning -1
            // rather than throwing.
            if (database != null && database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("date", date);
                values.put("sposId", sposId);
                values.put("type", type);
                database.insert("optimize_table", null, values);
            } else {
                Logger2.errorChunked("ADVISTA", "Database is not available for insert");
            }
        } catch (Exception e) {
            LogReporter.logAsync("OptimizeDatabase", e);
        }
    }

    /**
     * Query records by date range
     */
    public final ArrayList<OptimizeRecord> queryByDateRange(long startDate, long endDate) {
        Cursor cursor = null;
        ArrayList<OptimizeRecord> records = new ArrayList<>();
        try {
            if (database != null && database.isOpen()) {
                // Bounds are bound as text, and the INTEGER affinity of date makes them compare as
                // numbers. Example: with getTodayRange's pair, rows dated from local midnight
                // through 23:59:59.999 come back newest first.
                String selection = "date >= ? AND date <= ?";
                String[] selectionArgs = {String.valueOf(startDate), String.valueOf(endDate)};
                cursor = database.rawQuery(
                        "SELECT * FROM optimize_table WHERE " + selection +
                                " ORDER BY date DESC", selectionArgs);
                records = cursorToList(cursor);
            }
        } catch (Exception e) {
            LogReporter.logAsync("OptimizeDatabase", e);
        } finally {
            closeCursor(cursor);
        }
        return records;
    }

}
