/*
 * Integer command codes for JSON get and set requests, mostly paired as set/get neighbours such as
 * 401/402 and 426/427; 406 is marked deprecated.
 */
package com.velravik.sdk.device.json;

/**
 * 用于JsonCmd的定义
 */
public class JsonCmdCode {

    public static final int SET_IR_Night        =401;
    public static final int GET_IR_Night        =402;

    public static final int SET_PSP_V3 = 405;

    @Deprecated
    public static final int SET_TIME_CRUISE_PLAN = 406;
    public static final int GET_TIME_CRUISE_CONFIG = 407;

    /**
     * 获取设备报警时段
     */
    public static final int GET_ALARM_TIME_PLAN = 426;

    /**
     *  设置设备报警时段
     */
    public static final int SET_ALARM_TIME_PLAN = 427;

}
