package cn.ad.code;

/**
 * Name of the SDK that is running.
 */
public class SdkContext {
    public static String name;
}
