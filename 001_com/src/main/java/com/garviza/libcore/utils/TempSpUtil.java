/*
 * Returns when the cloud-expiry dialog was last shown for a device. The raw-id dismiss key wins;
 * otherwise the SHA-256-hashed show-expires key is used, and -1 if neither exists. The removals
 * run after the read.
 */
package com.garviza.libcore.utils;

import com.garviza.foundation.hash.SHA256Util;

/**
 * 启动、登录等流程中需要临时存取的一些Key-Value，用于临时的（在某个流程完成即不再存储）
 */
public class TempSpUtil {
    private static String YUN_DISMISS_TIME  = "_yun_dismiss_time";
    //是否显示云服务到期弹框
    public  static String YUN_IS_SHOW_EXPIRES  = "yun_is_show_expires";
    //上次显示云服务到期弹框的时间
    public static String YUN_SHOW_EXPIRES_TIME = "_yun_show_expires_time";

    public static long getLastShowYunExpiresTime(String deviceId) {
        long value = SpUtil.get(SpUtil.SP_YUN_DISMISS_FILENAME, deviceId + YUN_DISMISS_TIME,
                SpUtil.get(SpUtil.SP_YUN_DISMISS_FILENAME, SHA256Util.getSHA256(deviceId) + YUN_SHOW_EXPIRES_TIME, -1L));
        // Because the raw-id keys are deleted, a repeat call sees only the hashed value.
        SpUtil.remove(SpUtil.SP_YUN_DISMISS_FILENAME,deviceId + YUN_DISMISS_TIME);
        SpUtil.remove(SpUtil.SP_YUN_DISMISS_FILENAME,deviceId + YUN_IS_SHOW_EXPIRES);


        return value;
    }
}
