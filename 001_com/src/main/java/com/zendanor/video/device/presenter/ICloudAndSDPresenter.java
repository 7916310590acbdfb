/*
 * Presenter contract for cloud and SD-card playback screens. Implementations take a device id and
 * data type, then answer requests for cloud player info, including lookups by push message, SD
 * player info and record lists, warning record lists, CalreRio lists and cloud, SD and
 * free-service state. Overloads of one name differ only by the extra filters they accept.
 */
package com.zendanor.video.device.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.base.mvp.IBasePresenter;
import com.velravik.video.player.constant.VideoDataType;

import java.util.List;

public interface ICloudAndSDPresenter extends IBasePresenter{
    void setData(String deviceId);

    void handleSelectDate(int year,int month,int day);

    void getCloudPlayerInfo(long startTime);
    void getCloudPlayerInfo(long startTime,int recordType);
    /**
     * Unlike the shorter overloads, this one carries its own device id and alarm id along with the
     * playback-mode flag.
     */
    void getCloudPlayerInfo(long startTime,int alarmType,boolean isPlayBackMode,String deviceId,int alarmId);

    void getCloudPlayerInfoByPushMsg(PushMsg pushMsg,int recordType);

    void getCloudPlayerInfoByPushMsgs(List<PushMsg> punchMsgList);

    void getSDPlayerInfo(long startTime);

    void getSDPlayerInfo(long startTime,int recordType);

    void getWarnRecordList(String deviceId,PushMsg pushMsg,long searchDate);

    void getWarnRecordList(String deviceId,PushMsg pushMsg,long searchDate,boolean isBefore);

    void getCalreRioList(long searchDate);

    void getCalreRioList(long searchDate,int recordType);

    /**
     * The widest overload takes paging inputs (record id, count, sort, channel and a before flag)
     * instead of a single search date.
     */
    void getCalreRioList(int recordType,int recordId,int count,int sort,int channel,long startTime,boolean isBefore);

    void getFreeServiceState(String deviceId);

    void getCloudState();

    void setFreeService(int type);

    void getSDState();

    void getSDRecordList(int recordType,int recordId,int count);

    void getSDRecordList(int recordType,int recordId,int count,int channel);

    void getSDRecordList(long searchDate,int recordType);

    void setDataType(VideoDataType videoDataType);

    void getCloudStateList(List<Device> devices);

    void getWarnRecordList(List<PushMsg> punchMsgList);

    /**
     * Takes a start and end time plus a hub value instead of a single search date.
     */
    void getCalreRioList(long startTime,long endTime,int hub);
}
