/*
 * Declares the presenter calls for cloud and SD-card recordings: loading playback info by time or
 * from a push message, listing a day's recordings, selecting a date, reading free-service state,
 * loading an alarm's recording and reading storage capability. Overloads add a link type, channel
 * or other routing values to the same request, and setData supplies the device id that the
 * implementation keeps.
 */
package com.velravik.video.player.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

public interface ICloudAndSDPresenter extends IBasePresenter {

    void setData(String deviceId);

    //获取云录播放信息
    void getCloudPlayerInfo(long startTime);

    void getCloudPlayerInfo(long startTime, int channel);

    void getCloudPlayerInfo(String tag, long startTime, int linkType);

    /**
     * The widest playback-info variant adds a multi-play flag and a log tag to the link type and
     * channel.
     */
    void getCloudPlayerInfo(long startTime, int linkType, boolean isMultiPlay, String logTag, int channel);

    void getCloudPlayerInfoByPushMsg(PushMsg pushMsg);

    void getCloudPlayerInfoByPushMsg(PushMsg pushMsg, int channel);

    //获取SD卡播放信息
    void getSDPlayerInfo(long startTime);

    void getSDPlayerInfo(long startTime, int linkType);

    //获取云录列表
    void getCalreRioList(long time);

    void getCalreRioList(int year, int month, int day, int channel);

    /**
     * Implementations turn the year, month and day into one time value and pass the remaining
     * arguments on in this order.
     */
    void getCalreRioList(int year, int month, int day, int linkType, int channel, long currentValue, boolean isReverse);

    //获取SD卡列表
    void getSDRecordList(int year, int month, int day);

    void getSDRecordList(int year, int month, int day, int linkType);

    void getSDRecordList(long time, int linkType);

    //选择日期
    void handleSelectDate(int year, int month, int day);

    void getFreeService(String deviceId);

    //获取报警录像列表
    void getWarnRecordList(String deviceId, PushMsg pushMsg, long startTime);

    //初始化云存和sd卡的设备能力
    void getCloudState();

    void getSDState();

    /**
     * Batch form of getCloudState over a list of devices.
     */
    void getCloudStateList(List<Device> devices);
}
