package com.garviza.video.plugin.c314.test.intenface;

import com.garviza.common.fragment.BaseCloundSdFragment;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.garviza.common.bean.CalreRioInfo;

import java.util.ArrayList;

/**
 * Callbacks from the playback and record-list pages to their host, covering page switches, date
 * changes and which playback to start.
 */
public interface FragmentCallBack {
    /**
     * 回到上页面播放直播
     */
    void onBackLive();
    /**
     * 下页面按返回键
     */
    void onDownBackPress();

    /**
     * Both values are passed as longs; their names mark them as milliseconds.
     */
    void startPlayEmmcAllDay(long miliSeconds, long allDayMiliSenconfs);

    /**
     * 下页播放云小视频
     */
    void startPlayCloudClips(PushMsg msg);

    void startPlayCloudAllDay(long miliSecond);

    /**
     * 日历日期改变
     *
     * @param year
     * @param month
     * @param day
     */
    void onDateSelectChange(int year, int month, int day);

    /**
     * 获取录像列表加载结束
     *
     * @param fragment
     * @param type
     */
    void onRecordListLoaded(BaseCloundSdFragment fragment, int type);

    /**
     * 页面切换
     *
     * @param index
     */
    void onPageSelectedChange(int index);

    /**
     * 切换其他页面
     */
    void jumpOtherPage(String deviceFragmentTag, RecordingOrTalkingDialogCallBack recordingOrTalkingDialogCallBack);

    /**
     * 横屏的时候emmc传时间轴数据过来
     *
     * @param current
     * @param recordInfos
     * @param queryStartTime
     * @param queryEndTime
     * @param mSearchRecordResult
     */
    void onLandScreenTimeLineInfo(int current, ArrayList<CalreRioInfo> recordInfos, long queryStartTime, long queryEndTime, int mSearchRecordResult);
}
