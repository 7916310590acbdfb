package cn.ad.code;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's encrypted preferences file; it is opened on first read.
 */
public abstract class PrefsBase {
    public final Context context;
    public SharedPreferences preferences;

    public PrefsBase(Context c) {
        context = c;
    }

    public PrefsStore.EditorOps edit() {
        if (preferences == null) {
            preferences = context.getSharedPreferences("_jy_sdk_acf", Context.MODE_PRIVATE);
        }
        return new AdConfigStore.EncryptedEditor(preferences);
    }
}
