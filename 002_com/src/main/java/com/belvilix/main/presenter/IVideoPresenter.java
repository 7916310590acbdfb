/*
 * Contract for a video player presenter bound to a device uuid. It starts, pauses, seeks and stops
 * playback, and switches between SD, cloud and multi-channel sources through the set*Data calls.
 * It also drives capture, local recording, talk and audio, sound-touch effects, flip, quality,
 * resizing, and traffic or watcher monitoring for a device.
 */
package com.belvilix.main.presenter;

import com.velravik.player.content.RecordCallback;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.FlipType;
import com.zendanor.video.base.mvp.IBasePresenter;

public interface IVideoPresenter extends IBasePresenter {
    void stopVideo();

    void setData(String uuid);

    void updateData(String uuid);


    void setRecordCallback(RecordCallback callback);

    void startVideoLoading();

    void initPlay(boolean enableWatchingRemind, float videoRatio, ScreenType screenType);

    /**
     * startVideo comes in three forms: with a uuid, with a background flag, or with no arguments.
     */
    void startVideo(String uuid);

    void setChannel(int channel);
    void getFlip();

    void replaceWith(String uuid);

    void setPspImage(String url);

    void setSDRecordData(SdRecordDevice sdRecordDevice);

    void setCloudPlayData(CalreRioDevice calreRioDevice);

    void setMultiChanData(MultiChannelDevice multiChannelDevice);

    void pause();

    void resume();

    void startVideo();

    /**
     * getCurrentPosition, seekTo and getDuration exchange positions as int values.
     */
    int getCurrentPosition();

    void release();

    void seekTo(int position);

    /**
     * The overloads of release and stopVideo add flags for sliding to the next live view and for
     * clearing talk state, while the plain forms take no flags.
     */
    void release(boolean isSlideToNextLive);

    void startVideo(boolean isFromBackground);

    void stopVideo(boolean clearTalkStatus, boolean isSlideToNextLive);

    void capture();

    void prepare();

    int getDuration();

    void clickTalk();

    void clickAudio();

    void clickRecord();

    void startTalk();

    void stopTalk();

    void stopAudio();

    void startAudio();

    void startSoundTouch(float tempo, float pitch, boolean stereo);

    /**
     * changeChannels takes several channel numbers at once, whereas setChannel takes a single
     * channel.
     */
    void changeChannels(int[] channels);

    void resize(int orientation, float videoRatio);

    void resize(boolean fullScreen, float videoRatio);

    void multiply();

    void setFlip(FlipType flipType);

    void setVideoQuality(int quality);

    void setIsSilence(boolean isSilence);

    void setLocalRecordData(String deviceId);

    void stopMonitorTraffic(String deviceId);

    void startMonitorTraffic(String deviceId);

    void startMonitorWatcher(String deviceId);

    void cancelMonitorWatcher();

    void stopRecord();

    void startCallTalk();

    void startCallAudio();

    void stopVideoData();

    void stopVideo(boolean stopVideo);
}
