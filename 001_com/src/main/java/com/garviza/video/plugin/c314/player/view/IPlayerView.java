/*
 * Declares the activity-level view the presenter talks to, on top of the base view. It gives
 * access to the Activity and to navigation: opening activities, settings pages and services,
 * finishing or moving the task back. It receives device, sleep, talk, record and play-mode
 * updates. Playback events arrive here with both local and device timestamps.
 */
package com.garviza.video.plugin.c314.player.view;

import android.app.Activity;
import android.content.Intent;

import com.garviza.common.constant.PlayerPresenter;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.constant.PTZ;
import com.zendanor.video.base.mvp.IBaseView;
import com.fenravio.libijkplayer.widget.RockerView;

public interface IPlayerView extends IBaseView {
    Activity getActivity();

    void showCloudOrSdPaneView();

    void onDeviceStatusChanged(PlayerPresenter.DEV_STATUS deviceStatus);

    /**
     * Both the local and the device time are passed for the same point, so callers don't need to
     * convert between the two clocks.
     */
    void onPlayVideo(long localDateInMillis, long deviceDateInMillis, long clickTimeMillis, boolean isSD, int time, long currentScaleValue);

    void onClickNps();

    /**
     * Unlike onPlayVideo, this gets only the local time and the ruler scale, with no device time.
     */
    void onStopVideo(long localDateInMillis, long currentScaleValue, boolean isSD);

    void moveTaskToBack(boolean nonRoot);

    void finishActivity();

    void openActivity(Intent intent);

    void gotoSetting(String settingName);

    void showCaptureView(String filePath, String type);

    /**
     * 状态回调
     * OPEN CLOSE WAKE_UP SLEEP
     */
    void setSleepState(int deviceStatus);

    void setTalkingState(MediaState audioState);

    void showVideoState(String md, MediaState audioState);

    /**
     * Reports the current player position and the total clip length, both in milliseconds.
     */
    void onClipsProgressMillis(long realPlayerTime, long playerTotalDurationMill);

    void onOutOfLimit();

    void onPauseOrResume(boolean paused);


    void onChangeSpeed(int speed);

    void onPTZCtrl(PTZ ptzCmd);

    void onPTZCtrlError(PTZ ptzCmd);

    void setRecordingState(boolean b);

    void onClickNpsTip(boolean hideLayout);

    void onDateSelected(int year, int month, int day);

    void startService(Intent intent);

    void showPipPermissionRequestDialog();

    void hideBar();

    void showReturnToLiveFab(boolean visible);

    void onPlayerModeChanged(PlayerPresenter.PLAY_MODE bitmapPlayMode);

    void ptz(RockerView.Direction direction);

    void resetCloudSpeed();

    void retryCloudOnPlayVideo();

    void onClickCloudNotOpen();

    void onClickClipsWatchAgain();
}
