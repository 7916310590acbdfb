/*
 * Reads an identifier from a content provider and reports it to a CheckCallback. isSupported
 * checks the platform version and whether the provider resolves; fetch queries it and reads one
 * column of the first row.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

public final class OaidContentProviderReader implements ServiceChecker {

    public final Context context;

    public OaidContentProviderReader(Context context) {
        // Keeps the application context so this reader does not hold on to a shorter-lived
        // Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final boolean isSupported() {
        // Below Android 9 (API 28) this source is never reported as supported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        try {
            return this.context.getPackageManager()
                    .resolveContentProvider(StringDecoder.decode(""), 0) != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    public final void fetch(CheckCallback callback) {
        Cursor c = null;
        try {
            Uri uri = Uri.parse(StringDecoder.decode(""));
            c = this.context.getContentResolver().query(uri, null, null, null, null);
            // A null cursor, an empty cursor, a missing column (index -1) or a null or empty value
            // all go to onError.
            if (c != null && c.moveToFirst()) {
                int idx = c.getColumnIndex(StringDecoder.decode(""));
                String value = idx >= 0 ? c.getString(idx) : null;
                if (value == null || value.isEmpty()) {
                    callback.onError(new RuntimeException(""));
                } else {
                    callback.onSuccess(value);
                }
            } else {
                callback.onError(new RuntimeException(""));
            }
        } catch (Throwable t) {
            callback.onError(t);
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

}
