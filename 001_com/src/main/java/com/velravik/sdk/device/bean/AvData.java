/*
 * One media frame: its stream position, channel, type and code, timestamps, payload bytes and
 * playback-speed hints, plus the device, file id and message type it came with. Setters fill it in
 * and checkNull() screens it. clone() copies it and gives the copy its own payload array.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.util.CheckNullAble;

import java.util.Arrays;

public class AvData implements CheckNullAble, Cloneable {
    /**
     * The needToControlSpeed value that asks for rate-controlled playback; it is declared as a
     * mutable static, not a final constant.
     */
    public static int NEED_TO_CONTROL_SPEED = 1;
    /**
     * 是否要控制速度 0 为不需要控制速度，正常播放 1 为要控制速度，可以看到按照倍速播放
     */
    int needToControlSpeed = 0;
    /**
     * 本次帧序号（从1开始排序）
     */
    int seq;
    /**
     * 总帧数
     */
    int total_seq;
    /**
     * chanel number
     */
    int ch_no;
    /**
     * data type
     */
    DataType data_type;
    /**
     * data information
     */
    DataCode data_code;
    /**
     * the frame is a key frame ro not
     */
    int key_frame;
    /**
     * time_stamp
     */
    long time_stamp;
    /**
     * utc time_stamp
     */
    long utc_time_stamp;
    /**
     * data's size
     */
    int size;
    /**
     * data
     */
    byte[] data;
    /**
     * type属性
     */
    int type;
    /**
     * 控制播放器the value of speed
     */
    int speedValue = 1;
    /**
     * 实际应播文件名id:多种格式可能是多个genId重复生成
     */
    private String imageNum;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 消息类型,udp tcp
     */
    private MsgType msgType;
    /**
     * 一帧数据发的帧数
     */
    int frameGap;
    /**
     * 柔和中断标识
     */
    boolean gentleInterrupt;
    /**
     * Defaults to 0 and is read and written only through getStreamId and setStreamId here.
     */
    long streamId = 0;
    /**
     * 是否跳过当前帧的渲染
     */
    public boolean skipRender = false;

    /**
     * 每次缓冲队列自动丢帧记录数
     */
    int lose = 0;

    /**
     * 深拷贝，data数组另行复制
     */
    @Override
    public AvData clone() {
        AvData avData;
        try {
            // super.clone() already copies every field, including utc_time_stamp, streamId,
            // skipRender and lose, which the lines below don't list; the assignments below write
            // the same values again.
            avData = (AvData) super.clone();
            avData.data_type = data_type;
            avData.data_code = data_code;
            avData.imageNum = imageNum;
            avData.deviceId = deviceId;
            avData.msgType = msgType;
            avData.frameGap = frameGap;
            avData.ch_no = ch_no;
            avData.key_frame = key_frame;
            avData.time_stamp = time_stamp;
            avData.total_seq = total_seq;
            avData.seq = seq;
            avData.size = size;
            avData.gentleInterrupt = gentleInterrupt;
            avData.speedValue = speedValue;
            avData.needToControlSpeed = needToControlSpeed;
            avData.type = type;
            if (null != data) {
                // Only the payload gets a fresh array, so changing bytes in the copy leaves the
                // original frame's bytes unchanged; enum and String fields stay shared.
                avData.data = Arrays.copyOf(data, data.length);
            } else {
                avData.data = null;
            }
        } catch (CloneNotSupportedException e) {
            // This branch cannot run because AvData implements Cloneable, so super.clone() does
            // not throw here.
            throw new AssertionError();
        }
        return avData;
    }

    @Override
    public boolean checkNull() {
        // True when any of code, type or payload is missing; size, seq and the other fields are
        // not checked, so a frame with size 0 still passes.
        return data_code == null || data_type == null || data == null;
    }

    public int getCh_no() {
        return ch_no;
    }

    public byte[] getData() {
        return data;
    }

    public DataCode getData_code() {
        return data_code;
    }

    public DataType getData_type() {
        return data_type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFrameGap() {
        return frameGap;
    }


    public String getImageNum() {
        return imageNum;
    }

    public int getKey_frame() {
        return key_frame;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public int getNeedToControlSpeed() {
        return needToControlSpeed;
    }

    public int getSeq() {
        return seq;
    }

    public int getSize() {
        return size;
    }

    public int getSpeedValue() {
        return speedValue;
    }

    public long getStreamId() {
        return streamId;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public int getTotal_seq() {
        return total_seq;
    }

    public int getType() {
        return type;
    }

    public long getUtc_time_stamp() {
        return utc_time_stamp;
    }

    public boolean isGentleInterrupt() {
        return gentleInterrupt;
    }

    public void setCh_no(final int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Stores the caller's array without copying it; size is a separate field that is not updated
     * here, and nothing in this class ties it to data.length.
     */
    public void setData(final byte[] data) {
        this.data = data;
    }

    public void setData_code(final DataCode data_code) {
        this.data_code = data_code;
    }

    public void setData_type(final DataType data_type) {
        this.data_type = data_type;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrameGap(final int frameGap) {
        this.frameGap = frameGap;
    }

    /**
     * This only ever sets the flag to true, with no setter that clears it, and clone() carries it
     * over, so copies of a flagged frame are flagged too.
     */
    public void setGentleInterrupt() {
        gentleInterrupt = true;
    }

    public void setImageNum(final String imageNum) {
        this.imageNum = imageNum;
    }

    public void setKey_frame(final int key_frame) {
        this.key_frame = key_frame;
    }

    public void setMsgType(final MsgType msgType) {
        this.msgType = msgType;
    }

    public void setNeedToControlSpeed(final int needToControlSpeed) {
        this.needToControlSpeed = needToControlSpeed;
    }

    public void setSeq(final int seq) {
        this.seq = seq;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public void setSpeedValue(final int speedValue) {
        this.speedValue = speedValue;
    }

    public void setStreamId(final long streamId) {
        this.streamId = streamId;
    }

    public void setTime_stamp(final long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setTotal_seq(final int total_seq) {
        this.total_seq = total_seq;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void setUtc_time_stamp(final long ts) {
        this.utc_time_stamp = ts;
    }

    @Override
    public String toString() {
        // Prints metadata only; the payload bytes, imageNum, streamId and speedValue are not
        // included.
        return "AvData{" +
                "did =" + deviceId +
                "data_type=" + data_type +
                ", data_code=" + data_code +
                ", needToControlSpeed=" + needToControlSpeed +
                ", ch_no=" + ch_no +
                ", key_frame=" + key_frame +
                ", time_stamp=" + time_stamp +
                ", total_seq=" + total_seq +
                ", seq=" + seq +
                ", size=" + size +
                ",utc = " + utc_time_stamp +
                '}';
    }
}
