/*
 * Contract for a presenter that covers both cloud and SD-card playback. It queries cloud state for
 * one or many devices, queries SD state, reads and toggles a free service, lists cloud, SD and
 * alarm records, and prepares player info for a start time, channel or push message. The selected
 * calendar date can also be handed over.
 */
package com.belvilix.main.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.base.mvp.IBasePresenter;
import com.belvilix.player.constant.VideoDataType;

import java.util.List;

public interface ICloudAndSDPresenter extends IBasePresenter {
    void setData(String deviceId);
    void setDataType(VideoDataType dataType);
    void getCloudState();
    void getCloudStateList(List<Device> deviceList);
    void getSDState();
    void getFreeServiceState(String deviceId);
    void setFreeService(int open);
    /**
     * The getCalreRioList, getSDRecordList and getCloudPlayerInfo overloads differ only in which
     * of start time, end time, channel, calendar date, device id or start index they take, and the
     * widest getCalreRioList overload also takes type, docId and load.
     */
    void getCalreRioList(long startTime);
    void getCalreRioList(long startTime, int channel);
    void getCalreRioList(long startTime, long endTime, int channel);
    void getSDRecordList(long startTime, int channel);
    void getSDRecordList(int year, int month, int day);
    void getSDRecordList(int year, int month, int day, int channel);
    void getCalreRioList(int year, int month, int day, int startIndex,int type, long docId, boolean load);
    void getCloudPlayerInfo(long startTime);
    void getCloudPlayerInfo(long startTime, int channel);
    void getCloudPlayerInfo(long startTime, int channel, boolean replace, String deviceId, int startIndex);
    void getCloudPlayerInfoByPushMsg(PushMsg pushMsg, int startIndex);
    void getSDPlayerInfo(long startTime);
    void getSDPlayerInfo(long startTime, int channel);
    void getWarnRecordList(String deviceId, PushMsg last, long time);
    void handleSelectDate(int year, int month, int day);
}
