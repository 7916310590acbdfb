package com.garviza.video.plugin.c314.utils;

/**
 * 枚举：网络类型
 **/
public enum NetType {
    // 异常
    NET_UNKNOW,

    // 4G
    NET_4G,

    // 3G
    NET_3G,

    // 2G
    NET_2G,

    // 无线
    WIFI,

    // 无网
    NOME
}
