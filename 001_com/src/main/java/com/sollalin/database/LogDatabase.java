/*
 * Keeps app log messages in log_table, encrypted through AESGCM, and reads them back decrypted in
 * small batches. Each write fetches a key from DatabaseHelper's native method, encrypts the text,
 * inserts it with the current time and then trims the table to its newest 1000 rows. Reads return
 * at most the 50 oldest rows with their ids, which deleteLog takes to remove single entries. Every
 * operation goes through getDatabase, which reopens a closed connection, and exceptions are logged
 * through LogReporter rather than thrown to callers.
 */
package com.sollalin.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.lanlevio.adapter.lemon.LogEntry;
import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;
import com.sollalin.util.AESGCM;

import java.util.ArrayList;

public class LogDatabase {
   public DatabaseHelper helper;
   public SQLiteDatabase database;
   /**
    * If building the helper or opening the file fails, the error is logged and helper or database
    * stays null; getDatabase then returns null and each operation logs and returns early.
    */
   public LogDatabase(Context context) {
      DatabaseHelper databaseHelper = null;
      try {
         databaseHelper = new DatabaseHelper(context);
         this.helper = databaseHelper;
         this.database = databaseHelper.getWritableDatabase();
      } catch(Exception e) {
         LogReporter.logAsync("LogDatabase", e);
      }

   }

   public static final class LogHolder {
      public static final class LogInnerHolder {
      }
   }


   /**
    * Reopens through the helper when the cached connection is null or closed, and caches the new
    * one. On failure the old value, possibly null or closed, is returned, so callers must check
    * it.
    */
   public final SQLiteDatabase getDatabase() {
      try {
         // Recreate database instance if it's null or closed
         if (this.database == null || !this.database.isOpen()) {
            this.database = this.helper.getWritableDatabase();
         }
         return this.database;
      } catch(Exception e) {
         LogReporter.logAsync("LogDatabase", e);
         return this.database; // Return current database even if there's an error
      }
   }

   public final void deleteLog(int _ID) {
      try {
         SQLiteDatabase sqldb = getDatabase();
         if (sqldb == null) {
            Logger2.errorChunked("ADVISTA", "Failed to get writable database");
            return;
         }
         String delSql = "delete from log_table where _id=?";
         // The id is bound as text; the INTEGER affinity of _id makes SQLite compare it as a
         // number, so "42" matches row 42.
         String[] strings = new String[]{"" + _ID};
         sqldb.execSQL(delSql, strings);
      } catch(UnsatisfiedLinkError error) {
         LogReporter.logAsync("LogDatabase", error);
      } catch(Exception e) {
         LogReporter.logAsync("LogDatabase", e);
      }
   }

   public final void insertLog(String content) {
      // Taken before the database is opened and stored in the date column as decimal text.
      long time = System.currentTimeMillis();
      try {
         SQLiteDatabase sqldb = getDatabase();
         if (sqldb == null) {
            Logger2.errorChunked("ADVISTA", "Failed to get writable database");
            return;
         }
         String secretkey = "";
         try {
            // The key is fetched on every insert; if the native method is not linked, the error is
            // logged and encryption still proceeds.
            secretkey = DatabaseHelper.getSecretKey();
         } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            LogReporter.logAsync("DatabaseHelper", e);
         }
         String encrypedlog = AESGCM.encrypt(secretkey, content);
         sqldb.execSQL("insert into log_table(date,content,device)values(?,?,?)", new String[]{"" + time, encrypedlog, ""});
         // Runs after every successful insert, so the table is held near 1000 rows instead of
         // being trimmed in a separate step.
         trimToMaxRows(); // Clean up old logs if exceeding limit
      } catch(SQLiteFullException e) {
         // On a full disk the 500 lowest ids are deleted, which are the oldest rows because ids
         // autoincrement; the message that failed is not inserted again.
         Logger2.errorChunked("ADVISTA", "SQLiteFullException: disk full, trimming old logs");
         // Try to trim old logs to free space
         try {
            SQLiteDatabase sqldb = getDatabase();
            if (sqldb != null) {
               sqldb.execSQL("delete from log_table where _id in (select _id from log_table order by _id asc limit 500)");
            }
         } catch (Exception trimException) {
            // Ignore trim errors
         }
      } catch(Exception e) {
         LogReporter.logAsync("LogDatabase", e);
      } catch(UnsatisfiedLinkError error) {
         LogReporter.logAsync("LogDatabase", error);
      }
   }

   public final ArrayList<LogEntry> readLogs() {
      Cursor cursor = null;
      ArrayList<LogEntry> arraylist = new ArrayList<>();
      try {
         SQLiteDatabase sqldb = getDatabase();
         if (sqldb == null) {
            Logger2.errorChunked("ADVISTA", "Failed to get writable database");
            return arraylist; // Return empty list
         }
         // Oldest first, at most 50 rows per call; the ids carried in each LogEntry identify
         // exactly which rows were read.
         String sql = "select _id,date,content from log_table order by _id asc limit 50";
         cursor = sqldb.rawQuery(sql, null);

         while (cursor != null && cursor.moveToNext()) {
            // Per-row try, so a row that fails to read or decrypt is logged and skipped and the
            // loop moves on to the next row.
            try {
               int _id = cursor.getInt(cursor.getColumnIndex("_id"));
               cursor.getString(cursor.getColumnIndex("date"));
               String content = cursor.getString(cursor.getColumnIndex("content"));
               String secretkey = "";
               try {
                  secretkey = DatabaseHelper.getSecretKey();
               } catch (UnsatisfiedLinkError e) {
                  e.printStackTrace();
                  LogReporter.logAsync("DatabaseHelper", e);
               }
               String original = AESGCM.decrypt(secretkey, content);
               LogEntry logmodel = new LogEntry(_id, original);
               arraylist.add(logmodel);
            } catch (Exception e) {
               LogReporter.logAsync("LogDatabase", e);
            } catch (UnsatisfiedLinkError error) {
               LogReporter.logAsync("LogDatabase", error);
            }
         }
      } catch(Exception e) {
         LogReporter.logAsync("LogDatabase", e);
      } catch(UnsatisfiedLinkError error) {
         LogReporter.logAsync("LogDatabase", error);
      } finally {
         // Runs on every path, including an early failure, so the cursor is closed whenever it was
         // opened.
         if (cursor != null) {
            try {
               cursor.close();
            } catch (Exception e) {
               LogReporter.logAsync("LogDatabase", e);
            }
         }
      }
      return arraylist;
   }

   /**
    * Counts the rows and deletes the oldest ones beyond 1000. Example: 1250 rows give excess 250,
    * so the 250 smallest ids go and 1000 remain; 800 rows give excess -200 and nothing is deleted.
    */
   public final void trimToMaxRows() {
      SQLiteDatabase sqldb = null;
      Cursor cursor = null;
      try {
         sqldb = getDatabase();
         if (sqldb == null || !sqldb.isOpen()) {
            return;
         }
         cursor = sqldb.rawQuery("select count(*) from log_table", null);
         int count = 0;
         if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
         }
         
         int EXTRA_ROWS = 1000; // Buffer
         int excess = count - EXTRA_ROWS;
         if (excess > 0) {
            // Delete oldest records beyond the safety buffer
            String deleteSql = "delete from log_table where _id in (select _id from log_table order by _id asc limit " + excess + ")";
            sqldb.execSQL(deleteSql);
         }
      } catch (SQLiteFullException e) {
         // Disk full: only log, nothing more to do here
         Logger2.errorChunked("ADVISTA", "SQLiteFullException in trimToMaxRows: disk full");
      } catch (Exception e) {
         LogReporter.logAsync("LogDatabase", e);
      } catch (UnsatisfiedLinkError error) {
         LogReporter.logAsync("LogDatabase", error);
      } finally {
         if (cursor != null) {
            try {
               cursor.close();
            } catch (Exception e) {
               LogReporter.logAsync("LogDatabase", e);
            }
         }
      }
   }

}
