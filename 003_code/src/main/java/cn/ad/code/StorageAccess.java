package cn.ad.code;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A value the SDK keeps in a preferences file of the same name.
 */
public class StorageAccess {
    public final String name;
    public final SharedPreferences preferences;

    private StorageAccess(String name, SharedPreferences preferences) {
        this.name = name;
        this.preferences = preferences;
    }

    public static StorageAccess get(String name, int mode) {
        Context c = AppContextHolder.context;
        return new StorageAccess(name, c.getSharedPreferences(name, mode));
    }

    public String read() {
        return preferences.getString(name, null);
    }
}
