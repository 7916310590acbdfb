/*
 * Declares the presenter that drives the player screen: setters for device type, device id and a
 * saved video path, lifecycle hooks matching the activity's resume, pause, destroy and
 * configuration changes, and commands to start, stop and replay live, cloud and SD card video. It
 * also takes button actions for audio, talk, record, snapshot, SD download and resizing. Query
 * methods report media state, play mode, talking and recording to callers.
 */
package com.garviza.video.plugin.c314.player.presenter;

import android.content.res.Configuration;
import android.view.View;

import com.velravik.player.listener.MediaState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.garviza.common.constant.VideoDataType;
import com.garviza.common.constant.PlayerPresenter;
import com.zendanor.video.sdcard.model.DeviceSDInfo;
import com.fenravio.libijkplayer.widget.RockerView;

public interface IPlayerPresenter {
    void setDeviceType(VideoDataType videoDataType);

    /**
     * 如果 videoPath 不为null，表示这个时候 app 已经被回收了
     * 启动 app 之后需要根据 videoPath 判断是不是直接进入到播放云录像页面
     *
     * @param videoPath
     */
    void setData(String videoPath);

    void initPlayer();

    void prepare();

    void setDeviceId(String deviceID);

    void startCloudVideo(DeviceCloudInfo deviceCloudInfo);

    void startSdCardVideo(DeviceSDInfo deviceSDInfo);

    void startVideo();

    void onResume();

    /**
     * Overload without the setIsPlaying flag; the two-argument form below is the one meant for
     * switches between live streams and between live and playback.
     */
    void stopVideo(boolean isCloud);

    //    直播之间的切换，直播和回看之间的切换
    void stopVideo(boolean isCloud, boolean setIsPlaying);

    void rePlayVideo(long startTime);

    void stopAudio();

    void startAudio();

    void setIsSilence(boolean isSilence);

    void handleReplayPagerChange(int position);

    MediaState getVideoStatus();

    PlayerPresenter.PLAY_MODE getCurrentPlayMode();

    void onClickAudio();

    /**
     * Takes a start and end time for the SD range to download and reports the outcome as a
     * boolean.
     */
    boolean onClickDownSD(long startTime, long endTime);

    boolean onClickRecord();

    void onClickSnapshot(String deviceId);

    void onClickTalk();

    void setBtnEnable(boolean b);

    void setPausePlayBtnEnable(boolean b);

    void doTalk();

    void onClickReturnToLive();

    boolean isTalking();

    void getFlip();

    void resetSdFastForwardSpeed();

    void onPause();

    void startMonitorTraffic(String deviceId);

    void stopMonitorTraffic(String deviceId);

    void setTalking(boolean isTalking);

    boolean isRecording();

    boolean onBackPressed();

    void onDestroy();

    void release();

    /**
     * Gets the play mode to check from the caller instead of reading the current one, so it can be
     * asked about a mode before switching to it.
     */
    boolean checkUpdateSleepOrOfflineUI(PlayerPresenter.PLAY_MODE videoMode);

    void onClickResize(View clickView);

    void adjustPlayerSize(int screenWidth, float videoRatio);

    void getOverlayPermission();

    void onConfigurationChanged(Configuration newConfig);

    void setTalkingState(MediaState state);

    void setPspImage(String path);

    void sleepDevice(boolean sleep);

    void isShowNpsIcon(boolean show, boolean isSdPlay);

    void setAudioState(MediaState state);

    void showCaptureSuccess(String path);

    /**
     * 主要包括
     * 刷新时钟
     * 展示和隐藏播放器底部时间轴
     * 加载动画
     * 关闭云录像和 sd 卡的播放界面
     */
    void showSPlayerLoading(boolean pause);

    /**
     * The id is a boxed Long, unlike the String ids taken elsewhere in this interface, so callers
     * may pass null.
     */
    void onCloudVideoSignNull(Long deviceId);

    /**
     * The scroll type is typed Object, so caller and implementation must agree on its runtime
     * type; a mismatch fails only when the implementation casts it.
     */
    void onTimeRulerViewDataChanged(Object scrollType);

    /**
     * Overload of release() that adds a flag for keeping the current device.
     */
    void release(boolean saveDevice);
}
