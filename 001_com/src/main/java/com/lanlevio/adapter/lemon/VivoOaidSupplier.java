/*
 * Reads an OAID string from a system content provider and reports it through the listener's
 * onError method. isActive requires API level 28 or later and a flag value of "1". setListener
 * runs the query on the caller's thread and passes either the value or the caught exception to
 * listener.onError.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.sollalin.oaid.OAIDException;

import java.util.Objects;

public class VivoOaidSupplier implements Switchable {
    public final Context context;

    public VivoOaidSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isActive() {

            // Below API 28 (Android 9) this returns false without reading the flag.
            if (Build.VERSION.SDK_INT < 28) {
                return false;
            }

            String deviceInfo = u16.a("persist.sys.identifierid.supported", "0");

            // Any result other than "1", including the default "0" passed in, means inactive.
            return deviceInfo.equals("1");

    }

    @Override
    public final void setListener(ErrorCallback2 listener) {
        // With a null context nothing happens and the listener is never called.
        if (this.context != null) {
            Uri uriContact = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

            try {
                Cursor provider = this.context.getContentResolver().query(uriContact, null, null, null, null);

                try {
                    Objects.requireNonNull(provider);
                    Cursor c = provider;
                    c.moveToFirst();
                    String result = c.getString(c.getColumnIndex("value"));
                    // An empty or null value raises OAIDException, which the outer catch delivers
                    // to the listener.
                    if (result != null && result.length() != 0) {
                        listener.onError(result);
                    } else {
                        throw new OAIDException("OAID query failed");
                    }
                } catch (Throwable error) {
                    // On any error the cursor is closed, with close failures attached as
                    // suppressed, and the error is rethrown. Exceptions reach listener.onError,
                    // while Errors propagate to the caller.
                    if (provider != null) {
                        try {
                            provider.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }

                    throw error;
                }

                // On success the cursor is closed only after the listener has run.
                provider.close();
            } catch (Exception exception) {
                listener.onError(exception);
            }

        }
    }
}
