/*
 * Abstract base for playback controllers. It holds the device, ids, data type, listeners and a
 * once-per-second recording counter. Nearly every operation is an empty hook for subclasses to
 * override, so on a subclass that does not override one, the call does nothing, and getDuration
 * and getCurrentPosition return 0. Listeners are stored through the setters and read by
 * subclasses. onMediaStateListener must be set before startTimer runs, because each tick calls it
 * directly. startTimer and stopTimer share the instance lock through the timer task.
 */
package com.belvilix.main.model;

import com.velravik.player.SPlayer;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.belvilix.main.entity.VideoDevice;
import com.belvilix.main.presenter.OnCallbackListener;
import com.belvilix.main.presenter.OnDeviceCallback;
import com.belvilix.main.presenter.OnMediaStateListener;
import com.belvilix.main.presenter.OnPlayOperateCallback;
import com.belvilix.main.presenter.OnPlayerClickListener;
import com.belvilix.main.presenter.OnWatcherCountListener;
import com.belvilix.player.constant.VideoDataType;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通过不同播放器的特点，将IPlayer和IPlayerModel封装为Control,实现统一控制。
 */
public abstract class ControlManager {

    @Deprecated
    protected SPlayer sPlayer;
    /**
     * Kept here for subclasses; the base setDataType and updateSource are empty, so only overrides
     * change it.
     */
    protected VideoDataType videoDataType;                   //播放数据类型
    protected Device device;
    protected String id;
    /**
     * Separate ids for local, SD and cloud sources. Only id has a setter in this class, so the
     * others are filled by subclasses.
     */
    protected String local_id;
    protected String sd_id;
    protected String cloud_id;
    protected boolean isCardPlayer;                     //是否来自卡片播放器



    /**
     * Model and selected device that subclasses read; the base class only stores
     * currentVideoDevice through its setter.
     */
    protected IVideoPlayModel videoPlayModel;
    protected VideoDevice currentVideoDevice;

    protected UniqueId uniqueId;
    protected int[] channels;
    protected OnDeviceCallback onDeviceCallback;//播放回调
    protected OnCallbackListener onCallbackListener;//播放界面回调
    protected OnMediaStateListener onMediaStateListener;
    protected OnPlayOperateCallback onPlayOperateCallback;
    protected OnPlayerClickListener onPlayerClickListener;
    protected SdRecordDevice sdRecordDevice;
    protected CalreRioDevice calreRioDevice;
    protected LocalRecord localRecord;
    protected MultiChannelDevice multiChannelDevice;
    protected ChannelDevice channelDevice;
    /**
     * Recording timer state. The task and stopTimer change it under this instance's lock, and
     * recordCount counts elapsed seconds of the current recording.
     */
    Timer recordTimer;
    TimerTask recordTimerTask;
    int recordCount;

    public void setOnDeviceCallback(OnDeviceCallback onDeviceCallback) {
        this.onDeviceCallback = onDeviceCallback;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    public void setOnPlayerClickListener(OnPlayerClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }

    public void setOnMediaStateListener(OnMediaStateListener onMediaStateListener) {
        this.onMediaStateListener = onMediaStateListener;
    }

    public void setOnPlayOperateCallback(OnPlayOperateCallback onPlayOperateCallback) {
        this.onPlayOperateCallback = onPlayOperateCallback;
    }

    public void setCurrentVideoDevice(VideoDevice currentVideoDevice) {
        this.currentVideoDevice = currentVideoDevice;
    }

    /**
     * Builds a task if none exists and a timer if none exists. The task runs immediately and then
     * every 1000 ms. The first tick reports count 1, and after about two more seconds it reports
     * 3. If a timer already exists, a second call schedules nothing new.
     */
    protected void startTimer() {
        if (recordTimerTask == null) {
            recordTimerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (ControlManager.this) {
                        // stopTimer clears this field under the same lock, so a tick already
                        // waiting for the lock after a stop returns without counting or reporting.
                        if (recordTimerTask != this) {
                            return;
                        }
                        // The count is passed with RUNNING so the listener can show elapsed
                        // recording time.
                        recordCount++;
                        onMediaStateListener.onRecordStateChange(MediaState.RUNNING, recordCount, "");
                    }
                }
            };
        }
        if (recordTimer == null) {
            recordTimer = new Timer();
            recordTimer.schedule(recordTimerTask, 0, 1000);
        }
    }

    /**
     * Resets the count so the next recording starts again from 1. It cancels and clears both
     * objects so the next startTimer builds fresh ones; a cancelled java.util.Timer cannot accept
     * new tasks.
     */
    protected synchronized void stopTimer() {
        recordCount = 0;
        if (recordTimerTask != null) {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }


    /**
     * From here on, most operations are empty defaults that a concrete controller overrides for
     * the player type it drives.
     */
    public void setVideoQuality(int videoQuality) {
    }

    public void setRecordCallback(RecordCallback callback) {
    }

    public void setChannel(int channel) {
    }

    public void setDataType(VideoDataType videoDataType) {
    }

    public void setFlipType(FlipType flipType) {
    }

    public void getFlipType() {
    }

    public void getLayout() {
    }

    public void prepare() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void switchScreenState() {
    }

    public void controlGarageDoor(int status) {
    }

    public void initPlay(boolean isMainDevice, float width, ScreenType screenType) {
    }

    public void getCloudStateByList(List<Device> list) {
    }

    public void getCloudState() {
    }

    public void selectSubScreen(String screenId) {
    }

    public void setIsSilence(boolean isSilence) {
    }

    public void startVideo() {
    }

    public void stopVideo() {
    }

    /**
     * Overloads of stopVideo and startVideo do not call each other in the base class; each must be
     * overridden on its own.
     */
    public void stopVideo(boolean isContinueSound, boolean isSilence) {
    }

    public void stopVideoData() {
    }

    public void startVideoLoading() {
    }

    public void stopVideo(boolean isVideo) {
    }

    public void resize(int level, float scale) {
    }

    public void resize(boolean isEnlarge, float touchSpace) {
    }

    public void getSdState() {
    }

    public void startVideoLoading(boolean isMore) {
    }

    public void startVideo(String channel) {
    }

    public void startVideo(boolean flag) {
    }

    public void startCallAudio() {
    }

    public void startTalk() {
    }

    public void startCallTalk() {
    }

    public void cancelMonitorWatcher() {
    }

    public void startAudio() {
    }

    public void stopAudio() {
    }

    public void capture() {
    }

    public void clickAudio() {
    }

    public void clickRecord() {
    }

    public void stopRecord() {
    }

    public void clickTalk() {
    }

    public void stopTalk() {
    }

    public void startSoundTouch(float pitch, float speed, boolean isSaveVideo) {
    }

    public void setLocalRecordData(String filePath) {
    }

    public void setPspImage(String filePath) {
    }

    public void updateSource(VideoDataType videoDataType) {
    }

    public void startMonitorWatcher(String id, OnWatcherCountListener watcherCountListener) {
    }

    public void startMonitorTraffic(String id, TrafficMonitorHelper.OnTrafficMonitorListener trafficMonitorListener) {
    }

    public void stopMonitorTraffic(String id) {
    }

    public void changeChannel(int[] channels) {
    }

    public void getSDRecordList(long startTime) {
    }

    public void getSDRecordList(long startTime, int channel) {
    }

    public void getSDRecordPlayInfo(long startTime) {
    }

    public void getSDRecordPlayInfo(long startTime, int channel) {
    }

    public void getCalreRioList(long startTime) {
    }

    public void getCalreRioList(long startTime, long endTime, int channel) {
    }

    public void getCalreRioList(long startTime, int pageNo, int channel, long endTime, boolean isNext) {
    }

    public void getCalreRioPlayInfo(long startTime) {
    }

    public void getCalreRioPlayInfo(long startTime, int channel) {
    }

    public void getCalreRioPlayInfo(boolean hasBackMedia, long startTime, int infoCount, boolean isCrop, String fileKey, int bucketType) {
    }

    public void getCalreRioPlayInfoByPushMsg(PushMsg pushMsg, int channel) {
    }

    public void unbindData() {
    }

    public void setCalreRioData(CalreRioDevice calreRioDevice) {
    }

    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
    }

    public void updateData(String filePath) {
    }

    /**
     * One of the few methods with a body in the base: it stores the id that subclasses use.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMultiChanDevice(MultiChannelDevice multiChanDevice) {
    }

    /**
     * Both position queries return 0 unless overridden.
     */
    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public void seekTo(int time) {
    }


    /**
     * Both release overloads are empty here, and neither touches the record timer; stopTimer is
     * the only method that cancels it.
     */
    public void release() {
    }


    public void release(boolean isClearRotateVideoId) {
    }
}
