/*
 * Holds, as string constants, the action names sent as device-side commands.
 */
package com.lanlevio.adapter.lemon;

/**
 * @Description : 设备端命令
 */
public class DeviceCommands {
    public static final String SET_DEVICE_DPS_ACTION = "SetDeviceDps"; //设置datapoint
    public static final String GET_DB_USAGE_REPORT_ACTION = "GetDbUsageReport";//获取数据库使用信息
}
