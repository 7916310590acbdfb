package cn.ad.code;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file of the SDK.
 */
public class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
