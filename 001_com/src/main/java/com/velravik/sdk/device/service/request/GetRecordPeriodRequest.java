/*
 * Request holding a channel number plus start, stop and interval values as longs. It can be built
 * empty and filled by setters, or built with all four values at once. toString prints every field.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * 获取录像周期的发送请求
 *
 *
 * @hide
 */
public class GetRecordPeriodRequest extends BaseCmdRequest {
    private int ch_no;  // 通道号
    private long tm_start;  // 开始时间戳
    private long tm_stop;  // 结束时间戳
    private long tm_interval;  // 间隔时间

    /**
     * Leaves all four fields at 0 for the setters to fill.
     */
    public GetRecordPeriodRequest() {

    }

    /**
     * Assigns the arguments as given. Nothing checks that tm_start comes before tm_stop or that
     * the interval is positive, and no unit is converted.
     */
    public GetRecordPeriodRequest(int ch_no, long tm_start, long tm_stop, long tm_interval) {
        this.ch_no = ch_no;
        this.tm_start = tm_start;
        this.tm_stop = tm_stop;
        this.tm_interval = tm_interval;
    }

    public int getCh_no() {
        return ch_no;
    }

    public long getTm_interval() {
        return tm_interval;
    }

    public long getTm_start() {
        return tm_start;
    }

    public long getTm_stop() {
        return tm_stop;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setTm_interval(long tm_interval) {
        this.tm_interval = tm_interval;
    }

    public void setTm_start(long tm_start) {
        this.tm_start = tm_start;
    }

    public void setTm_stop(long tm_stop) {
        this.tm_stop = tm_stop;
    }

    @Override
    public String toString() {
        return "GetRecordPeriodRequest{" +
                "ch_no=" + ch_no +
                ", tm_start=" + tm_start +
                ", tm_stop=" + tm_stop +
                ", tm_interval=" + tm_interval +
                '}';
    }
}
