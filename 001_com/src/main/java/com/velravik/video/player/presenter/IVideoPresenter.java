/*
 * Declares the playback presenter's controls. Callers choose a source: a live device by id, a
 * cloud or SD recording, a multi-channel device or a local file. They then start and stop video,
 * audio, talk and recording, seek and read position and duration, and pick channels. Further calls
 * watch traffic and monitor state for a device, and set fisheye camera type and install
 * orientation. Several actions come in overloads that add flags, so one name covers both a plain
 * call and a tuned one.
 */
package com.velravik.video.player.presenter;

import com.lanlevio.adapter.lemon.AudioDataListener;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.window.ScreenType;
import com.velravik.video.base.mvp.IBasePresenter;
import com.velravik.video.player.constant.VideoDataType;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.List;

public interface IVideoPresenter extends IBasePresenter {

    void setData(String deviceId);

    void setCloudPlayData(CalreRioDevice mCloudPlayData);

    void setSDRecordData(SdRecordDevice mSdRecordData);

    void setMultiChanData(MultiChannelDevice device);

    void selectSubScreen(String deviceId);

    void setLocalRecordData(String path);

    void resize(int mWidth, float mHeight);

    void stopVideo();

    void stopVideo(boolean isWithTalk);

    void stopVideo(boolean isWithAudio, boolean isWithTalk);

    void stopVideoData();

    void stopTalk();

    void stopAudio();

    void startTalk();

    void startAudio();

    void seekTo(int progress);

    void startVideo();

    void startVideo(boolean speedCache);

    void capture();

    void startMonitorTraffic(String deviceId);

    void stopMonitorTraffic(String deviceId);

    void startMonitorWatcher(String deviceId);

    void cancelMonitorWatcher();

    void setChannel(int channel);

    void changeChannels(int[] channels);

    /**
     * Takes the channel, surface size and screen type used to set up a play window.
     */
    void initPlay(int channel, float surFaceSize, ScreenType type);

    void bindData();

    void unBindData();

    void closeConn();

    void updateData(String deviceInfo);

    void updateSource(VideoDataType source);

    void clickRecord();

    void setRecordCallback(AudioDataListener outletRecordCallback);

    void clickTalk();

    void clickAudio();

    void stopRecord();

    void setIsSilence(boolean isSilence);

    void release();

    void multiply();

    int getCurrentPosition();

    int getDuration();

    void prepare();

    /**
     * A release variant whose flag widens how much is released, beside the no-argument release
     * above.
     */
    void release(boolean isAll);

    void pause();

    void resume();

    /** Reports the fisheye install orientation to the view (IFisherLocationView). */
    void getInstallOrientation();

    void setInstallOrientation(FishEyeRender.DisplayScene displayScene);

    void setCameraType(FishEyeRender.CameraType cameraType);

    /** Applies each device's saved install orientation to its screen. */
    void setFishEyeOrientations(List<String> deviceIds);
}
