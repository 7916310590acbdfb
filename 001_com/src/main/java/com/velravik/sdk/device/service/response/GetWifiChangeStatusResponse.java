/*
 * Reply holding one int status for a Wi-Fi change, with public static constants naming the values
 * callers compare it against.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * description： 获取 wifi 变更状态返回值
 */

public class GetWifiChangeStatusResponse extends BaseCmdResponse {
    //设备处于正在配网阶段
    public static int WIFI_CHANGE_CHANGING = 1;
    //设备配网连接超时
    public static int WIFI_CHANGE_CONN_TIMEOUT = 2;
    //设备配网心跳超时
    public static int WIFI_CHANGE_HB_TIMEOUT = 3;
    //设备配网成功,但重连失败
    public static int WIFI_CHANGE_STATUS_REINIT_FAILED = 4;
    //设备配网密码错
    public static int WIFI_CHANGE_STATUS_PASSWORD_ERR = 5;
    //不支持
    public static int WIFI_CHANGE_STATUS_NOT_SUPPORT = 6;
    //设备配网成功
    public static int WIFI_CHANGE_SUCCESS = 0;

    /**
     * The three negative constants lie outside the 0 to 6 range of the constants above, and all
     * ten values are distinct, so any status matches at most one constant.
     */
    public static int WIFI_CHANGE_STATUS_RESPONSE_TIMEOUT = -1;

    public static int WIFI_CHANGE_STATUS_WEAK_SIGNAL = -300040;

    public static int WIFI_CHANGE_STATUS_OFFLINE = -100014;


    //配网状态
    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
