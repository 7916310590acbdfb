package com.velravik.sdk.device.bean;

/**
 * One recording on the device's SD card: start time, length, record type (3 = alarm recording)
 * and alarm type.
 */
public class RecordInfo {
    long start_time;
    int length;
    int record_type;
    int alarmType;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    @Override
    public String toString() {
        return "RecordInfo{start_time=" + start_time + ", length=" + length + ", record_type=" + record_type + ", alarmType=" + alarmType + '}';
    }
}
