package cn.ad.code;

/**
 * Feed ad display mode set by the server.
 */
public class AdFlags {
    public static int mode;
}
