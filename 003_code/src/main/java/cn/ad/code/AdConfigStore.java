/*
 * Keeps configuration strings encrypted in a private SharedPreferences file, read through
 * getDecrypted and written through EncryptedEditor. The constructor compares a stored "vr" marker
 * with a fixed expected value. When the marker is absent or differs, it wipes every key and writes
 * the marker again, so later reads only see data written under the current marker. getDecrypted
 * opens the preferences lazily, so the first read also sets the handle that later calls reuse.
 */
package cn.ad.code;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AdConfigStore extends PrefsBase {
    public AdConfigStore(Context c) {
        super(c);
        try {
            // The preferences field may still be unset at this point; get goes through
            // getDecrypted, which opens the file on demand.
            String saved = get("vr");
            String exp = String.valueOf(20147);
            // stored values from another version are discarded
            if (TextUtils.isEmpty(saved) || !TextUtils.equals(exp, saved)) {
                // clear() is queued before putEncrypted on the same editor, so the new marker
                // survives the wipe in a single commit.
                edit().clear().putEncrypted("vr", exp).commit();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * def is never consulted. The result is null when the store cannot be opened, when the key is
     * empty or when decrypt throws; otherwise it is whatever decrypt returns for the stored
     * string, which may be null.
     */
    public String getDecrypted(String key, String def) {
        boolean init = false;
        try {
            if (preferences == null) {
                preferences = context.getSharedPreferences("_jy_sdk_acf", Context.MODE_PRIVATE);
            }
        } catch (Throwable th) {
        }
        // init is true whether the open happened now or on an earlier call.
        init = preferences != null;
        String decr = null;
        try {
            if (init && !TextUtils.isEmpty(key)) {
                String val = preferences.getString(key, null);
                decr = AdUtils.decrypt("YOUR_ENCRYPTION_KEY", val);
            }
        } catch (Throwable th) {
        }
        return decr;
    }

    public String get(String key) {
        return getDecrypted(key, null);
    }

    /**
     * Editor that encrypts each value before storing it. Both methods return this so calls can be
     * chained.
     */
    public static class EncryptedEditor extends EditorBase {
        public EncryptedEditor(SharedPreferences p) {
            super(p);
        }

        @Override
        public PrefsStore.EditorOps putEncrypted(String key, String val) {
            try {
                // An empty key or value is skipped without error, so writing an empty string never
                // overwrites or clears an existing entry.
                if (editor != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                    String encrypted = AdUtils.encrypt("YOUR_ENCRYPTION_KEY", val);
                    editor.putString(key, encrypted);
                }
            } catch (Throwable th) {
            }
            return this;
        }

        @Override
        public PrefsStore.EditorOps removeKey(String key) {
            try {
                if (editor != null && !TextUtils.isEmpty(key)) {
                    // Only keys that the inherited preferences report as present are removed; with
                    // no preferences instance, nothing is removed.
                    boolean exists = preferences != null ? preferences.contains(key) : false;
                    if (exists) {
                        editor.remove(key);
                    }
                }
            } catch (Throwable th) {
            }
            return this;
        }
    }
}
