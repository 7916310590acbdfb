/*
 * Declares the controller layer drawn over the player. The presenter uses it to switch the
 * cloud-not-open, cloud-expired, offline, sleep and retry overlays, drive the seek bar and time
 * ruler, place the PTZ position marker, show traffic figures and check quality and speed. It also
 * shows record and snapshot prompts. User input goes back through the callback set with
 * setEventCallBack, so that callback must be registered before any taps can reach the caller.
 */
package com.garviza.video.plugin.c314.player.view;

import com.velravik.player.listener.MediaState;
import com.garviza.common.bean.CalreRioInfo;

import java.util.List;

public interface IPlayerControllerView {
    void setSeekBarVisible(boolean show, int type);

    void onSeekBarTimeChanged(int updateMillis);

    void onSetQualitySuccess(int videoQuality);

    void notOpenSetting(boolean hideBtn);

    void setQualityChecked(int videoQuality);

    void showCloudNotOpenLayout();

    void showCloudExpiredLayout();

    void hindCloudNotOpenLayout();

    void showOfflineLayout();

    void showClipsWatchAgain(boolean b);

    void hideOfflineLayout();

    void showSleepLayout();

    void hideSleepLayout();

    void showCloudRetry(int errorCode);

    void hideCloudRetry();

    void setViewVisible(int visibility);

    void setRecordSelected(boolean selected);

    void setViewEnable(boolean b);

    void setPtzPositionView(int x, int y);

    /**
     * Same as the two-argument form, plus a duration for the seek bar.
     */
    void setSeekBarVisible(boolean show, int type, long duration);

    void showTrafficView();

    void hideTrafficView();

    void updateTrafficData(String s);

    void setBtnEnable(boolean b);

    void setPausePlayBtnEnable(boolean b);

    /**
     * Redraws the ruler from a list of recording segments starting at startTime; isSdCard picks SD
     * or cloud data, and remainTimeSec and shadowType set the remaining-time figure and shading
     * style.
     */
    void invalidateTimeRulerView(List<CalreRioInfo> videoList, long startTime, boolean isSdCard, float remainTimeSec, int shadowType);

    void freshTimeRulerView();

    void setLivePlayerView();

    /**
     * The pause flag and the cloud flag together pick the playback layout, so the same view serves
     * cloud and SD playback.
     */
    void setCloudOrSdCardPlayerView(boolean pause, boolean isCloud);

    void onError(String s);

    void setEventCallBack(IPlayerControllerViewCallback iPlayerControllerViewCallback);

    void showFreeCloudTip(boolean show);

    void autoControlLandCmdShowState();

    void autoControlVerticalCmdShowState();

    int getPtzPositionViewWidth();

    int getPtzPositionViewHeight();

    void hidePtzPositionView();

    void showPtzPositionView();

    void setDeviceId(String deviceId);

    void setTalkingState(MediaState state);

    void initMobilePlayControlLayout();

    void initMobilePlayControlLayout2();

    void hideMobilePlayControlLayout();

    /**
     * 展示暂停和播放按钮
     */
    void setPauseOrResumeView(boolean paused, boolean isCloud);

    /**
     * Takes two separate media states plus the talking flag, so the audio button can show sound
     * and talk state at once.
     */
    void setAudioState(MediaState audioState, MediaState audioState1, boolean isTalking);

    void showScaleView(String captureNum);

    void stopScaleView();

    void isShowNpsIcon(boolean show, boolean isSdPlay);

    void hideNpsTip();

    boolean isShowingPrompts();

    void setVoiceResource(int voiceResource);

    /**
     * 展示录制选项
     */
    void showRecording(String defaultSaveFilePath);

    /**
     * 当录制成功后，提示截图成功
     * filePath 不为空，显示为预览图标
     */
    void showSyviRia(String thumbPath, boolean isVideo);

    void showRecordStop();

    void initRockerView();

    void initCaptureText(boolean isRecording);

    /**
     * The speed is passed as a position index, not as a speed value.
     */
    void setSpeedValueView(int position);
}
