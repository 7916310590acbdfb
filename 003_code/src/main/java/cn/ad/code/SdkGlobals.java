package cn.ad.code;

/**
 * The app's ad config object, handed to ad plugins when they load.
 */
public class SdkGlobals {
    public static Object adConfig;
}
