/*
 * Declares the events the controller view raises toward its owner: taps on buttons and overlays,
 * play and stop requests from the time ruler with their time ranges, PTZ rocker directions, and
 * quality, speed and sleep changes. It also has getters for cloud device info, SD device, play
 * mode, recording and talking, so the view reads state on demand instead of keeping its own copy.
 */
package com.garviza.video.plugin.c314.player.view;

import com.garviza.common.constant.PlayerPresenter;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.newcloudsd.calendar.WrapDate;
import com.zendanor.video.sdcard.model.DeviceSDInfo;
import com.fenravio.libijkplayer.widget.RockerView;

public interface IPlayerControllerViewCallback {
    void onClickClipsWatchAgain();

    void onClickCloudNotOpen();

    void onClickMobilePlay();

    void onClickCaptureThumb(boolean isVideo);

    void onDateSelected(WrapDate wrapDate);

    /**
     * 在时间轴点击停止播放
     */
    void onStopVideo(long startTime, long endTime, boolean isCloud);

    /**
     * Carries the chosen range, the tapped time, a replay flag, a time value and the ruler scale
     * at the moment of the tap.
     */
    void onPlayVideo(long startTime, long endTime, long clickTimeMillis, boolean rePlay, int time, long currentScaleValue);

    void onClipsProgressMillis(long clipsProgressMillis);

    void onOutOfLimit();

    void ptzDirection(RockerView.Direction direction);

    void ptzFinish();

    void changeVideoQuality(int quality);

    void changeSpeed(int speed);

    void sleepDevice(boolean sleep);

    void onClickLandRecord();

    void onClickLandSnapshot();

    void startVideo();

    void onClickCloudSignErrorRetry();

    /**
     * 用于获取当前云录像设备信息
     */
    DeviceCloudInfo getDeviceCloudInfo();

    void onClickVoice();

    boolean isRecording();

    boolean isTalking();

    void doTalk();

    PlayerPresenter.PLAY_MODE getCurrentPlayMode();

    void onClickBack();

    void onClickPIPWindow();

    void onClickMoreSettings();

    DeviceSDInfo getSdRecordDevice();

    void onClickNps();

    void onClickNpsTip(boolean hideAfter);

    void onClickSnapshot(String deviceId);

    /**
     * The flag holds the desired state, so the owner applies it directly rather than toggling its
     * own state.
     */
    void togglePauseOrResume(boolean paused);
}
