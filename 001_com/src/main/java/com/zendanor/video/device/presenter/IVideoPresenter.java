/*
 * Presenter contract for the live and playback video screen. It covers choosing the source (device
 * id, data type, cloud, multi-channel, SD or local record data), starting and stopping video,
 * audio, talk and recording, capture, flip, resize and seek, and releasing the player. Several
 * names come in overload chains where each longer form adds one more flag or input.
 */
package com.zendanor.video.device.presenter;

import com.velravik.player.content.RecordCallback;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBasePresenter;
import com.velravik.video.player.constant.VideoDataType;

import java.util.List;

public interface IVideoPresenter extends IBasePresenter{
    void setData(String deviceId);

    void updateData(String deviceId);

    void updateSource(VideoDataType dataType);

    void setCloudPlayData(CalreRioDevice mCurDevice);

    void setMultiChanData(MultiChannelDevice multiChannelDevice);

    void setLocalRecordData(String fileName);

    void setChannel(int position);

    void changeChannels(int[] channels);

    void startVideo();

    void startVideo(boolean muteMode);

    /**
     * The stream type is passed as a plain int; the contract does not list its allowed values.
     */
    void setVideoQuality(int streamType);

    void startVideo2(boolean autoPlay);

    void stopVideoData();

    void setSDRecordData(SdRecordDevice sdRecordDevice);

    void setPspImage(String imgPath);

    void stopVideo();

    void stopVideo(boolean keepWindow);

    void stopVideo(boolean keepWindow, boolean keepAudio);

    /**
     * The stop overloads add keep flags one at a time: window, then audio, then talk, so shorter
     * forms leave those choices to the implementation.
     */
    void stopVideo(boolean keepWindow, boolean keepAudio, boolean keepTalk);

    void setAudioState(MediaState state);

    void startAudio();

    void stopAudio();

    boolean isAudioPlaying();

    void stopRecord();

    void capture();

    void capture(String picName);

    void multiply();

    void clickTalk();

    void startTalk();

    void stopTalk();

    void clickRecord();

    void clickAudio();

    void clickDownSD(long startTimeS,long endTimeS);

    void clearSPlayerUI();

    void setFlip(FlipType flipType);

    void getFlip();

    void resize(int curSelectScreen,float videorRatio);

    void resume();

    void pause();

    void initPlay(boolean shouldHideProgressBar, float videoRatio, ScreenType screenType);

    /**
     * Same as the three-argument initPlay plus the full device list for screens that show several
     * devices.
     */
    void initPlay(boolean shouldHideProgressBar, float videoRatio, ScreenType screenType, List<Device> allDevices);

    void setIsSilence(boolean isSilence);

    void setRecordCallback(RecordCallback recordCallback);

    void release();

    /**
     * Watcher and traffic monitoring each come as a start and stop pair; the traffic pair names
     * the device on both calls.
     */
    void startMonitorWatcher(String deviceId);

    void cancelMonitorWatcher();

    void startMonitorTraffic(String deviceId);

    void stopMonitorTraffic(String deviceId);

    void release(boolean keepWindow);

    /**
     * Like stopVideo, release takes optional keep flags for the window and then audio.
     */
    void release(boolean keepWindow, boolean keepAudio);

    void showNetError();

    void showSPlayerLoading(boolean show);

    void replaceWith(String deviceId);

    void detach();

    void prepare();

    /**
     * 当前播放位置
     * */
    int getCurrentPosition();
    /**
     * 整个播放长度
     * */
    int getDuration();

    /**
     * A second resize that picks layout by a floating flag instead of a screen index.
     */
    void resize(boolean isFloat,float videoRatio);

    void seekTo(int toValue);

}
