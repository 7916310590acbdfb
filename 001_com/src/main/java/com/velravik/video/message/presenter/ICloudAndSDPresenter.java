/*
 * Declares the presenter operations for cloud and SD card recordings: state queries, record lists,
 * playback info lookups, warning record lists built from push messages, and the free service
 * state. setData and setDataType take the record id and the data type. The overloads differ by
 * time range, channel, paging, stream kind and seek parameters.
 */
package com.velravik.video.message.presenter;

import com.velravik.video.base.mvp.IBasePresenter;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.player.constant.VideoDataType;

import java.util.List;

/**
 * Presenter contract for cloud and SD card record lookups. It extends IBasePresenter, so every
 * implementation can also be used as that callback.
 */
public interface ICloudAndSDPresenter extends IBasePresenter {
    void setData(String id);

    void setDataType(VideoDataType dataType);

    void getCloudState();

    void getCloudStateList(List<Device> deviceList);

    void getSDState();

    /**
     * The fullest overload also takes a control flag and a seek id and seek type. The shorter
     * overloads leave those out, and the shortest also leaves out the stream kind.
     */
    void getCloudPlayerInfo(long startTimeSec, int openStreamKind, boolean control, String seekId, int seekType);

    void getCloudPlayerInfo(long startTimeSec, int openStreamKind);

    void getCloudPlayerInfo(long startTimeSec);

    void getCloudPlayerInfoByPushMsg(PushMsg pushMsg, int openStreamKind);

    void getCloudPlayerInfoByPushMsgs(List<PushMsg> pushMsgList);

    void getSDPlayerInfo(long timeStamp, int channelId);

    void getSDPlayerInfo(long timeStamp);

    /**
     * The only overload that pages by page number and size and filters by sort, state, status and
     * date, with a flag asking for the total.
     */
    void getCalreRioList(int pageNumber, int numPerPage, int sort, int state, int status, long date, boolean isNeedTotal);

    void getCalreRioList(long fromTime, int channelId);

    void getCalreRioList(long fromTime);

    void getCalreRioList(long fromTime, long toTime, int channelId);

    void getSDRecordList(int pageNumber, int numPerPage, int channelId);

    void getSDRecordList(int pageNumber, int numPerPage, int channelId, int recordMode);

    void getSDRecordList(long fromTime, int channelId);

    void handleSelectDate(int year, int month, int day);

    void getWarnRecordList(String cloudStorageDeviceId, PushMsg pushMsg, long date, boolean isAsc);

    void getWarnRecordList(String cloudStorageDeviceId, PushMsg pushMsg, long date);

    void getWarnRecordList(List<PushMsg> pushMsgList);

	void getFreeServiceState(String deviceId);

    void setFreeService(int serviceStatus);

}
