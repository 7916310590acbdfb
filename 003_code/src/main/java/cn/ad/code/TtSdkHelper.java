package cn.ad.code;

/**
 * Whether the Pangle SDK finished its init.
 */
public class TtSdkHelper {
    public static boolean initialized;

    public static void setInitialized(boolean b) {
        initialized = b;
    }
}
