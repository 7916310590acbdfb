/*
 * Chooses how an alarm thumbnail will be fetched and holds the parameters for that choice. The
 * PushMsg constructor picks Ver3 when the message has a non-empty attachment path and Ver1
 * otherwise, and fills only the matching parameter object. getVer() tells which getter holds data.
 * Ver3Param and Ver4Param are the inputs taken by the constructors of GetAlarmThumbTaskVer3 and
 * GetAlarmThumbTaskVer4.
 */
package com.belvilix.main.thumbnail.alarm;

import android.text.TextUtils;

import com.velravik.sdk.platform.entity.v3.PushMsg;

public class ThumbTaskProxy {

    private String taskId;
    private long taskPriority;
    private ThumbTaskVer ver;
    private Ver1Param ver1Param;
    private Ver2Param ver2Param;
    private Ver3Param ver3Param;
    private Ver4Param ver4Param;

    /**
     * Sets only taskId and taskPriority; ver and every parameter object stay null.
     */
    public ThumbTaskProxy(String id, long priority) {
        this.taskId = id;
        this.taskPriority = priority;
    }

    public ThumbTaskProxy(String id, long priority, PushMsg pushMsg) {
        this(id, priority);
        // Ver3 needs both the attachment flag and a non-empty attachment path. The message's
        // create time becomes alarmTime here, or Ver1's timestamp with channel 1 below.
        if (pushMsg.isHasAttachment() && !TextUtils.isEmpty(pushMsg.getAttPath())) {
            ver = ThumbTaskVer.Ver3;
            ver3Param = new Ver3Param();
            ver3Param.attPath = pushMsg.getAttPath();
            ver3Param.alarmTime = pushMsg.getCreateTime();
            ver3Param.deviceId = pushMsg.getDeviceId();
        } else {
            ver = ThumbTaskVer.Ver1;
            ver1Param = new Ver1Param();
            ver1Param.deviceId = pushMsg.getDeviceId();
            ver1Param.chanNo = 1;
            ver1Param.timestamp = pushMsg.getCreateTime();
        }
    }

    public enum ThumbTaskVer {
        Ver1, Ver2, Ver3, Ver4
    }

    public ThumbTaskVer getVer() {
        return ver;
    }

    public Ver1Param getVer1Param() {
        return ver1Param;
    }

    /**
     * Neither constructor fills ver2Param or ver4Param, so this getter and getVer4Param() return
     * null for instances created here.
     */
    public Ver2Param getVer2Param() {
        return ver2Param;
    }

    public Ver3Param getVer3Param() {
        return ver3Param;
    }

    public Ver4Param getVer4Param() {
        return ver4Param;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getTaskPriority() {
        return taskPriority;
    }

    public static class Ver1Param {
        public String deviceId;
        public int chanNo;
        public long timestamp;
    }

    public static class Ver2Param {
        public String recordPath;
        public long offset;
    }

    public static class Ver3Param {
        public String attPath;
        public String deviceId;
        public long alarmTime;
    }

    public static class Ver4Param {
        public String recordPath;
        public long offset;
    }

}
