package cn.ad.code;

import android.util.SparseArray;

/**
 * Listeners told when a config type has been applied.
 */
public class AdRegistry {
    private static final AdRegistry instance = new AdRegistry();
    public final SparseArray<ConfigListener> listeners = new SparseArray<>();

    public static AdRegistry getInstance() {
        return instance;
    }
}
