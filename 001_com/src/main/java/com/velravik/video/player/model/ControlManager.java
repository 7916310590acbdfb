/*
 * Abstract base for the player's control managers. It holds the shared state (the player, the
 * device, the selected channels, record data and listeners) and gives do-nothing defaults for
 * playback, record, talk, audio, garage door and query operations, so subclasses override only
 * what they support. Callers set the id and listeners first, and subclasses may look the device up
 * from the id. Real work here is limited to storing listeners, a one-second record timer that
 * reports through onMediaStateListener, and fisheye settings passed to sPlayer under uniqueId.
 */
package com.velravik.video.player.model;

import com.lanlevio.adapter.lemon.AudioDataListener;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.video.message.presenter.IVideoPlayModel;
import com.velravik.player.SPlayer;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnCallbackListener;
import com.velravik.video.player.listener.OnDeviceCallback;
import com.velravik.video.player.listener.OnMediaStateListener;
import com.velravik.video.player.listener.OnPlayerClickListener;

import com.galvotra.fisheye.render.FishEyeRender;
import com.velravik.video.player.util.FishUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class ControlManager {
    protected IVideoPlayModel videoPlayModel;
    /**
     * This class never assigns sPlayer; a subclass must set it, and uniqueId, before any fisheye
     * method is called.
     */
    protected SPlayer sPlayer;

    protected VideoDataType videoDataType;
    protected boolean isCardPlayer;
    protected VideoDevice currentVideoDevice;
    protected UniqueId uniqueId;

    //设备Id
    protected String id;

    //  当前选择的频道id
    protected int[] channels;

    /******************数据********************/
    protected SdRecordDevice sdRecordDevice;
    protected CalreRioDevice calreRioDevice;
    protected LocalRecord localRecord;
    protected ChannelDevice channelDevice;
    protected MultiChannelDevice multiChannelDevice;

    //  实际使用中用到的设备SDK
    protected Device device;
    protected String sd_id;
    protected String cloud_id;
    protected String local_id;

    /**
     * 回调监听器
     */
    protected OnMediaStateListener onMediaStateListener;
    protected OnPlayerClickListener onPlayerClickListener;
    protected OnCallbackListener onCallbackListener;
    protected OnDeviceCallback onDeviceCallback;

    /**
     * The timer, its task and recordCount are guarded by this instance's lock, both inside the
     * task and in stopTimer.
     */
    Timer recordTimer;
    TimerTask recordTimerTask;
    int recordCount;

    public void setOnMediaStateListener(OnMediaStateListener onMediaStateListener) {
        this.onMediaStateListener = onMediaStateListener;
    }

    /**
     * 初始化拉流
     *
     * @param surfaceId
     * @param screenCount
     */
    public void initPlay(int surfaceId, float screenCount, ScreenType screenType) {
    }

    /**
     * 加载数据
     */
    public void bindData() {
    }

    /**
     * 开始拉流
     */
    public void startVideo() {
    }

    public void startVideo(boolean isRecord) {
    }

    public void stopVideo(boolean errorCallBack, boolean isClear) {
    }

    public void stopVideo() {
    }


    public void stopVideo(boolean isShutDevice) {
    }

    public void stopVideoData() {
    }

    public void closeConn() {
    }

    /**
     * 录制声音
     */
    public void setRecordCallback(AudioDataListener listener) {
    }

    /**
     * 重新设置大小界面的监听
     */
    public void resize(int screen, float ImagePixelScale) {
    }

    public void setIsSilence(boolean isSilence) {
    }

    /**
     * 更换频道
     */
    public void changeChannel(int[] channel) {
    }

    /**
     * 设置频道
     */
    public void setChannel(int channel) {
    }

    /**
     * The default 0 serves managers without a seekable stream; getCurrentPosition returns 0 by the
     * same default.
     */
    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return 0;
    }


    /**
     * 拍照
     */
    public void capture() {
    }

    /**
     * 开始录像
     */
    public void clickRecord() {
    }

    /**
     * 停止录像
     */
    public void stopRecord() {
    }

    public void setLocalRecordData(String path) {
    }

    /**
     * 点击对讲
     */
    public void clickTalk() {
    }

    /**
     * 开启对讲
     */
    public void startTalk() {
    }

    /**
     * 停止对讲
     */
    public void stopTalk() {
    }

    /**
     * 开启静音
     */
    public void startAudio() {
    }

    /**
     * 关闭静音
     */
    public void stopAudio() {
    }

    /**
     * 静音点击
     */
    public void clickAudio() {
    }

    /***
     * 控制车库
     */
    public void controlGarageDoor(int oldDoorControlType) {
    }

    public void newControlGarageDoor(int doorControlType) {

    }

    /**
     * 获取车库形式
     */
    public void getGarageDoorOpenerMode() {
    }

    /**
     * 获取车库状态
     */
    public void getGarageDoorState() {
    }

    /**
     * 获取配置
     */
    public String getCurrConfigText() {
        // Null means no configuration text, so callers of the base version must handle it.
        return null;
    }

    /**
     * 解绑
     */
    public void unbindData() {
    }

    public void selectSubScreen(String subSceenId) {
    }

    /**
     * 设置当前的screen id在model里面,这里主要是为了解绑后能够接着上次
     */
    public void setCurrentVideoDevice(VideoDevice mCurrentVideoDevice) {
        this.currentVideoDevice = mCurrentVideoDevice;
    }

    /**
     * 将appItem传输给I model
     */
    public void setId(String id) {
        // The base class only stores the id; ActionControlManager and DvrNvrControlManager also
        // look the device up from it.
        this.id = id;
    }

    /**
     * 设置Sd卡录像数据
     */
    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
    }

    /**
     * 设置云录像数据
     */
    public void setCalreRioData(CalreRioDevice calreRioDevice) {
    }

    /**
     * 更改视频流模式,ok
     *
     * @param videoDataType "NORMAL" : 普通模式（摄像机模式或nvr模式） CARD(卡片模式)
     */
    public void updateSource(VideoDataType videoDataType) {
    }

    /**
     * 忽略：
     * 通过l_加载数据
     */
    public void updateData(String deviceId) {
    }

    /**
     * 获取Layout
     */
    public void getLayout() {
    }

    /**
     * 获取免费服务信息
     */
    public void getFreeService(String deviceId) {
    }

    /**
     * 获取云信息
     */
    public void getCloudState() {

    }

    /**
     * 批量获取云信息
     */
    public void getCloudStateByList(List<Device> deviceList) {

    }

    public void getCalreRioList(long startTime) {
    }

    public void getCalreRioList(long startTime, int channel) {
    }

    /**
     * 获取sd卡状态
     */
    public void getSdState() {
    }

    /**
     * 获取SD卡录像列表
     */
    public void getSDRecordList(long startTime) {
    }

    public void getSDRecordList(long startTime, int channel) {
    }

    /**
     * 获取sd卡录像播放信息
     */
    public void getSDRecordPlayInfo(long startTime) {
    }

    /**
     * 获取sd卡录像播放信息
     */
    public void getSDRecordPlayInfo(long startTime, int channel) {
    }

    public void getCalreRioPlayInfo(boolean canPlayback, long startTime, int live, boolean
            is_ipc, String calreRioId, int type) {
    }

    public void getCalreRioPlayInfoByPushMsg(PushMsg pushMsg) {
    }

    public void getCalreRioPlayInfoByPushMsg(PushMsg pushMsg, int channel) {
    }

    //获取云录像列表
    public void getCalreRioList(long startTime, int channel, int videoType, long
            endTimeStamp, boolean ascending) {
    }

    public void getCloudPlayerInfo(String calreRioId, long startTime, int live) {
    }

    public void setOnDeviceCallback(OnDeviceCallback onDeviceCallback) {
        this.onDeviceCallback = onDeviceCallback;
    }

    public void setMultiChanDevice(MultiChannelDevice multiChannelDevice) {

    }

    public void setOnCallbackListener(OnCallbackListener onReplayCallbackListener) {
        this.onCallbackListener = onReplayCallbackListener;
    }

    public void setOnPlayerClickListener(OnPlayerClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }

    public void pause() {

    }

    public void resume() {

    }

    public void release() {

    }

    public void release(boolean deleteCache) {}

    public void prepare() {

    }

    public void seekTo(int time) {

    }


    /**
     * 计时
     */
    public void startTimer() {
        // The task is made once and reused until stopTimer clears it; calling startTimer again
        // while running changes nothing, because both fields are already set.
        if (recordTimerTask == null) {
            recordTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // This identity check runs under the same lock as stopTimer, so a tick that
                    // was already running when stopTimer cleared or replaced the task returns
                    // without counting.
                    synchronized (ControlManager.this) {
                        if (recordTimerTask != this) {
                            return;
                        }
                        // Counts whole seconds: the first tick runs at once, so the listener sees
                        // 1, then 2 after one second and 3 after two; onMediaStateListener must
                        // already be set, because it is called without a null check.
                        recordCount++;
                        onMediaStateListener.onRecordStateChange(MediaState.RUNNING, recordCount, "");
                    }
                }
            };
        }

        if (recordTimer == null) {
            recordTimer = new Timer();
            // Delay 0 and period 1000 ms; Timer runs the task on its own background thread, so the
            // listener is not called on the UI thread.
            recordTimer.schedule(recordTimerTask, 0, 1000);
        }
    }

    public synchronized void stopTimer() {
        // Resetting the count makes the next startTimer begin again from 1.
        recordCount = 0;
        if (recordTimerTask != null) {
            // Both objects are cancelled and cleared so startTimer builds a fresh task and Timer;
            // a cancelled Timer cannot schedule again.
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    public void switchScreenState() {
    }

    public FishEyeRender.DisplayScene getFishEyeOrientation() {
        // Reads the orientation stored for this manager's uniqueId, so it depends on sPlayer
        // having been set.
        return sPlayer.getFishEyeOrientation(uniqueId);
    }

    public void setFishEyeOrientation(FishEyeRender.DisplayScene displayScene) {
        sPlayer.setFishEyeOrientation(uniqueId, displayScene);
    }

    public void setFishCameraType(FishEyeRender.CameraType cameraType) {
        sPlayer.setFishCameraType(uniqueId, cameraType);
    }

    /**
     * Saved scene 0 is a desk (DOME_HORIZONTAL) install, 1 a ceiling (DOME_VERTICAL) one, as
     * FisherInstallTool stores them.
     */
    public void setFishEyeOrientations(List<String> deviceIds) {
        for (String deviceId : deviceIds) {
            // Each id gets its own UniqueId.DeviceId instead of this manager's uniqueId; any saved
            // value other than 0 selects DOME_VERTICAL.
            sPlayer.setFishEyeOrientation(new UniqueId.DeviceId(deviceId), FishUtil.getFishDisplayScene(deviceId) == 0
                    ? FishEyeRender.DisplayScene.DOME_HORIZONTAL : FishEyeRender.DisplayScene.DOME_VERTICAL);
        }
    }
}
