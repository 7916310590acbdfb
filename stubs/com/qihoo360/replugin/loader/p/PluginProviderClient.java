/* Stand-in for RePlugin's PluginProviderClient (not served on Maven Central): plugins share the
 * host process, so provider calls go straight to the context's ContentResolver. */
package com.qihoo360.replugin.loader.p;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.OutputStream;

public class PluginProviderClient {
    public static Cursor query(Context c, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return c.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Uri insert(Context c, Uri uri, ContentValues values) {
        return c.getContentResolver().insert(uri, values);
    }

    public static int delete(Context c, Uri uri, String selection, String[] selectionArgs) {
        return c.getContentResolver().delete(uri, selection, selectionArgs);
    }

    public static OutputStream openOutputStream(Context c, Uri uri) throws FileNotFoundException {
        return c.getContentResolver().openOutputStream(uri);
    }

    public static void registerContentObserver(Context c, Uri uri, boolean notifyForDescendents, ContentObserver observer) {
        c.getContentResolver().registerContentObserver(uri, notifyForDescendents, observer);
    }
}
