/*
 * Represents one recorded video segment on a device channel, mapped to a database table through
 * column annotations and also used as a mergeable push-message item. A segment is defined by
 * start_time and time_len, and its end times are derived from those two. A record_type code of 3
 * means clips and any other code means plan recording, while a non-null alarmType marks the
 * segment as an event. Constructors either take explicit values or clip a CalreRio to a query
 * window. createVideoBlockInfo hands the channel and times on to the playback timeline.
 */
package com.garviza.common.bean;

import androidx.annotation.NonNull;

import com.lanlevio.adapter.lemon.VideoBlockInfo;
import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.IPushMsgMerge;
import com.velravik.sdk.platform.entity.cloud.CalreRio;
import com.quaterel.timeline.constant.ColorType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

@Table(name = "calreRioInfo")
public class CalreRioInfo implements Comparable<CalreRioInfo>, IPushMsgMerge {

    @Id
    long id;

    @Column(column = "device_id")
    private String device_id;

    @Column(column = "chan_no")
    private int chan_no;

    @Column(column = "specialLen")
    private long specialLen;

    @Column(column = "start_time")
    private long start_time;

    @Column(column = "time_len")
    private long time_len;

    @Column(column = "real_time_len")
    private long real_time_len;

    private int offline_status;

    /**
     * A value of 0 means no end time is stored yet; getEnd_time fills it in on first use.
     */
    private long end_time = 0;

    /**
     * Read by getRecordType: 3 means CLIPS and any other value means PLAN_RECORD.
     */
    @Column(column = "record_type")
    int record_type;

    private RecordType mRecordType;

    private PushMsgType alarmType; //有类型则表示是事件，无类型则表示是普通录像

    /**
     * Keeps insertion order and drops duplicate types; getTypes returns this same set.
     */
    public LinkedHashSet<PushMsgType> msgTypes = new LinkedHashSet<>();// 报警类型

    @Column(column = "isEmmcRecord")
    private boolean isEmmcRecord;

    /**
     * Constructors replace this default with NORMAL for plan recordings.
     */
    ColorType colorType = ColorType.MOTION;

    private boolean isMerged = false;

    public ArrayList<String> mergeMsgIds = new ArrayList<>();

    /**
     * Goes through getEnd_time, so calling this also stores the cached end time.
     */
    public VideoBlockInfo createVideoBlockInfo() {
        VideoBlockInfo videoBlockInfo = new VideoBlockInfo();
        videoBlockInfo.setChannel(getChannel());
        videoBlockInfo.setEndTime(getEnd_time());
        videoBlockInfo.setStartTime(getStartTime());
        return videoBlockInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CalreRioInfo that = (CalreRioInfo) o;
        // Requires the same start, device, record code and channel, and that this segment is at
        // least as long as the other. For example, one of length 5000 equals one of length 3000,
        // but the shorter does not equal the longer.
        return start_time == that.start_time && time_len >= that.time_len &&
                Objects.equals(device_id, that.device_id) &&
                record_type == that.record_type &&
                chan_no == that.chan_no;
    }

    /**
     * Works the end out once, while end_time is still 0, and keeps it. For example, start 1000 and
     * length 500 give 1500, which stays even if the times change later. setEnd_time can overwrite
     * it, and getEndTime instead recomputes on every call.
     */
    public long getEnd_time() {
        if (end_time == 0) {
            end_time = start_time + time_len;
        }
        return end_time;
    }

    public RecordType getRecordType() {
        return (record_type == 3 ? RecordType.CLIPS : RecordType.PLAN_RECORD);
    }

    @Override
    public int hashCode() {
        // Leaves time_len out, so segments that equals accepts despite different lengths still
        // hash alike.
        return Objects.hash(device_id, chan_no, start_time, record_type);
    }

    public void setRecordType(RecordType recordType) {
        mRecordType = (record_type == 3 ? RecordType.CLIPS : RecordType.PLAN_RECORD);
        setColorType((recordType == RecordType.PLAN_RECORD ? ColorType.NORMAL : ColorType.MOTION));
    }

    public CalreRioInfo() {

    }

    @Override
    public int compareTo(CalreRioInfo o) {
        // Divides both starts by 1000 before subtracting, so starts 1000 and 1999 compare as
        // equal; the difference is then cast to int.
        return (int) (start_time / 1000 - o.start_time / 1000);
    }

    /**
     * CLIPS is stored as code 3 and every other type as 0. The colour is NORMAL only for
     * PLAN_RECORD and MOTION for the rest.
     */
    public CalreRioInfo(String device_id, int chan_no, long start_time, long time_len, RecordType recordType, PushMsgType alarmType) {
        this.device_id = device_id;
        this.chan_no = chan_no;
        this.start_time = start_time;
        this.time_len = time_len;
        this.mRecordType = recordType;
        if (recordType == RecordType.CLIPS) {
            record_type = 3;
        } else {
            record_type = 0;
        }
        this.start_time = start_time;
        this.alarmType = alarmType;
        setColorType((recordType == RecordType.PLAN_RECORD ? ColorType.NORMAL : ColorType.MOTION));
    }

    public CalreRioInfo(String device_id, int chan_no, long start_time, long time_len, RecordType recordType) {
        // Passes a null alarmType, which the field comment treats as a plain recording.
        this(device_id, chan_no, start_time, time_len, recordType, null);
    }


    public CalreRioInfo(String device_id, int chan_no, long start_time, long time_len, RecordType recordType, boolean isEmmcRecord) {
        this(device_id, chan_no, start_time, time_len, recordType);
        this.isEmmcRecord = isEmmcRecord;
    }

    public CalreRioInfo(String device_id, int chan_no, long start_time, long time_len, RecordType recordType, PushMsgType alarmType, boolean isEmmcRecord) {
        this(device_id, chan_no, start_time, time_len, recordType, alarmType);
        this.isEmmcRecord = isEmmcRecord;
    }

    /**
     * Changes the passed calreRio itself so that it fits the window from startTime to endTime,
     * then copies it into this object. Segments that lie wholly before the window or start after
     * it are left as they are.
     */
    public CalreRioInfo(CalreRio calreRio, long startTime, long endTime) {
        if (calreRio.getStartTime() < startTime) {
            // Applies only if the segment, which starts before the window, reaches at least to its
            // start.
            if (calreRio.getStartTime() + calreRio.getLength() >= startTime) {
                // If it also runs past endTime, the start moves to startTime and the length is set
                // to the fixed 86400000.
                if (calreRio.getStartTime() + calreRio.getLength() > endTime) {
                    calreRio.setStartTime(startTime);
                    calreRio.setLength(86400000L);
                } else {
                    // Otherwise the part before the window is cut off. For example, with a window
                    // of 1000 to 5000, start 500 and length 1000 become start 1000 and length 500.
                    calreRio.setLength(calreRio.getLength() - (startTime - calreRio.getStartTime()));
                    calreRio.setStartTime(startTime);
                }
            }
        } else if (calreRio.getStartTime() <= endTime && calreRio.getStartTime() + calreRio.getLength() > endTime) {
            calreRio.setLength(endTime - calreRio.getStartTime());
        }
        setStartTime(calreRio.getStartTime());
        // The length is cast to int before it is stored, both here and for the real length.
        setTimeLen((int) calreRio.getLength());
        setRealTimeLen((int) calreRio.getLength());
        // Sets the colour to NORMAL; the record code is then copied from the source segment.
        setRecordType(RecordType.PLAN_RECORD);
        setRecord_type(calreRio.getRecord_type());
        setChanNo(calreRio.getChannel());
    }

    public PushMsgType getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(PushMsgType alarmType) {
        this.alarmType = alarmType;
    }

    public int getChanNo() {
        return chan_no;
    }

    public void setChanNo(int chan_no) {
        this.chan_no = chan_no;
    }

    @Override
    public int getChannel() {
        return chan_no;
    }

    public String getDeviceId() {
        return device_id;
    }

    public void setDeviceId(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public long getEndTime() {
        // Recomputed on every call from start_time and time_len, unlike the cached getEnd_time.
        return start_time + time_len;
    }

    @NonNull
    @Override
    public ArrayList<String> getMergeMsgIds() {
        // Returns the field itself, so callers that add ids change this object.
        return mergeMsgIds;
    }

    public int getOffline_status() {
        return offline_status;
    }

    public void setOffline_status(int offline_status) {
        this.offline_status = offline_status;
    }

    public long getRealTimeLen() {
        return real_time_len;
    }

    public void setRealTimeLen(int real_time_len) {
        this.real_time_len = real_time_len;
    }

    public RecordType getRecordTypeSd() {
        return mRecordType;
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public long getSpecialLen() {
        return specialLen;
    }

    public void setSpecialLen(long specialLen) {
        this.specialLen = specialLen;
    }

    @Override
    public long getStartTime() {
        return start_time;
    }

    public void setStartTime(long start_time) {
        this.start_time = start_time;
    }

    public long getTimeLen() {
        return time_len;
    }

    public void setTimeLen(long time_len) {
        this.time_len = time_len;
    }

    @NonNull
    @Override
    public PushMsgType getType() {
        // Returns alarmType, the same field that refreshMsgType replaces.
        return alarmType;
    }

    @NonNull
    @Override
    public LinkedHashSet<PushMsgType> getTypes() {
        return msgTypes;
    }

    public boolean isEmmcRecord() {
        return isEmmcRecord;
    }

    public void setEmmcRecord(boolean emmcRecord) {
        isEmmcRecord = emmcRecord;
    }

    @Override
    public boolean isMerged() {
        return isMerged;
    }

    @Override
    public void refreshMsgType(@NonNull PushMsgType pushMsgType) {
        alarmType = pushMsgType;
    }

    @NonNull
    @Override
    public String takeMsgId() {
        return "";
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    @Override
    public void setIsMerged(boolean merged) {
        isMerged = merged;
    }

    public void setColorType(ColorType colorType) {
        this.colorType = colorType;
    }

    @Override
    public String toString() {
        return "CalreRioInfo{" +
                "id=" + id +
                ", device_id='" + device_id + '\'' +
                ", chan_no=" + chan_no +
                ", specialLen=" + specialLen +
                ", start_time=" + start_time +
                ", time_len=" + time_len +
                ", real_time_len=" + real_time_len +
                ", offline_status=" + offline_status +
                ", end_time=" + end_time +
                ", record_type=" + record_type +
                ", mRecordType=" + mRecordType +
                ", alarmType=" + alarmType +
                ", msgTypes=" + msgTypes +
                ", isEmmcRecord=" + isEmmcRecord +
                ", colorType=" + colorType +
                ", isMerged=" + isMerged +
                '}';
    }
}
