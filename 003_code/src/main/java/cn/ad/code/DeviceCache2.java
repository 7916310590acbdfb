package cn.ad.code;

/**
 * Device ids the host app supplied, kept after the first ask.
 */
public class DeviceCache2 {
    public static String imei;
    public static String oaid;
    public static String macAddress;
    public static String ip;
    public static String androidId;
}
