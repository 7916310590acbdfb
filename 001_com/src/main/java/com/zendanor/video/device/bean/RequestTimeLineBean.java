package com.zendanor.video.device.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One channel entry of a multi-channel timeline or alarm-list request: the channel and the day
 * (date_time as a decimal string).
 */
public class RequestTimeLineBean {
    @SerializedName("ch_no")
    int channelNo;
    @SerializedName("date_time")
    String dateTime;

    public RequestTimeLineBean(int channelNo, String dateTime) {
        this.channelNo = channelNo;
        this.dateTime = dateTime;
    }
}
