/*
 * Holds the channel number and local IP text for this command through plain accessors. Neither
 * value is validated, and local_ip stays null until set.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * .ch_no:     INT,				// 0-6为通道号
 * .local_ip:  TEXT,				// 发起rpc的本地ip, 安卓和iOS请填0
 */
public class RpcRequest extends BaseCmdRequest {
    private int ch_no;
    private String local_ip;

    public int getCh_no() {
        return ch_no;
    }

    public String getLocal_ip() {
        return local_ip;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setLocal_ip(String local_ip) {
        this.local_ip = local_ip;
    }
}
