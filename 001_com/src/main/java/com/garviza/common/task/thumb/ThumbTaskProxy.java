/*
 * Holds what ThumbTaskManager needs to pick and build a thumbnail task for an alarm. The
 * push-message constructor chooses Ver3 when the message has an attachment path and Ver1
 * otherwise, filling the matching info object from the message. The two-argument constructor
 * leaves version null, so createTask builds nothing for such a proxy.
 */
package com.garviza.common.task.thumb;

import android.text.TextUtils;

import com.velravik.sdk.platform.entity.v3.PushMsg;

public class ThumbTaskProxy {

    public enum  ThumbTaskVer {
        Ver1, Ver2, Ver3, Ver4
    }

    public ThumbTaskVer version;
    public String deviceId;
    public long createTime;

    public Ver1Info ver1Info;
    public AttachmentInfo ver3Info;

    /**
     * Sets no version and no info object.
     */
    public ThumbTaskProxy(String deviceId, long createTime) {
        this.deviceId = deviceId;
        this.createTime = createTime;
    }

    public ThumbTaskProxy(String deviceId, long createTime, PushMsg msg) {
        this(deviceId, createTime);

        // Ver3 needs both the attachment flag and a non-empty path; failing either gives Ver1.
        if (msg.isHasAttachment() && !TextUtils.isEmpty(msg.getAttPath())) {
            // add version 3 task
            version = ThumbTaskVer.Ver3;
            ver3Info = new AttachmentInfo();
            ver3Info.path = msg.getAttPath();
            ver3Info.createTime = msg.getCreateTime();
            ver3Info.deviceId = msg.getDeviceId();
        } else {
            // add version 1 task
            version = ThumbTaskVer.Ver1;
            ver1Info = new Ver1Info();
            ver1Info.deviceId = msg.getDeviceId();
            // Becomes the channel number in GetAlarmThumbTaskVer1.
            ver1Info.type = 1;
            ver1Info.createTime = msg.getCreateTime();
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ThumbTaskVer getVersion() {
        return version;
    }

    public Ver1Info getVer1Info() {
        return ver1Info;
    }

    public AttachmentInfo getVer3Info() {
        return ver3Info;
    }

    public static class Ver1Info {
        public String deviceId;
        public long createTime;
        public int type;
    }

    public static class AttachmentInfo {
        public String path;
        public long createTime;
        public String deviceId;
    }

    public static class ClipKey {
        public String deviceId;
        public long time;
    }

    public static class RecordKey {
        public String deviceId;
        public long time;
    }

}
