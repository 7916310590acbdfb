package cn.ad.code;

import android.content.Context;
import android.util.SparseIntArray;

/**
 * Server switches of the SDK, by key, and the ad types the app uses.
 */
public class AdConfig2 {
    public static Context context;
    public static Context appContext;
    public static final SparseIntArray values = new SparseIntArray();
    public static int[] supportTypes;

    /**
     * 0 when the server sent nothing for the key.
     */
    public static int getInt(int key) {
        return values.get(key, 0);
    }

    public static int getSwitch(int platform) {
        return getInt(platform);
    }

    public static int[] getSupportTypes() {
        return supportTypes;
    }
}
