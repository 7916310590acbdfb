package com.belvilix.util;

/**
 * The device reports its IPv4 address as an int with the first octet in the lowest byte.
 */
public class NetUtil {

    public static String int2Ip(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }
}
