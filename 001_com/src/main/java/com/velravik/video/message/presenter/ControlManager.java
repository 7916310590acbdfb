/*
 * Abstract base for playback controllers that holds the listeners, player, device entities and
 * record ids a concrete controller works with. Nearly every operation is an empty default or
 * returns 0 or false, so subclasses decide which ones do anything; setAudioState is the only
 * abstract method. The base class itself stores the listeners, the id and the current device
 * through its setters, and runs a record timer. startTimer and stopTimer form a pair: the timer
 * ticks once per second and reports the running count to onMediaStateListener. That listener must
 * be set before startTimer, because each tick calls it without a null check.
 */
package com.velravik.video.message.presenter;

import com.lanlevio.adapter.lemon.AudioDataListener;
import com.velravik.player.entity.ChannelDevice;
import com.lanlevio.adapter.lemon.CloudEventListener;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.video.player.listener.OnDeviceCallback;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.appplayer.SPlayer;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnMediaStateListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class ControlManager {
    /**
     * Receives the once-per-second record ticks from startTimer; a null value makes each tick
     * throw NullPointerException on the timer thread.
     */
    protected OnMediaStateListener onMediaStateListener;
    protected CloudEventListener onCallbackListener;
    protected OnDeviceCallback onDeviceCallback;
    protected SPlayer sPlayer;
    /**
     * These device entities are protected state for subclasses; nothing in this base class reads
     * or assigns them.
     */
    protected ChannelDevice channelDevice;
    protected MultiChannelDevice multiChannelDevice;
    protected CalreRioDevice calreRioDevice;
    protected SdRecordDevice sdRecordDevice;
    protected LocalRecord localRecord;
    /**
     * Never assigned here; a subclass must supply it before using it.
     */
    protected IVideoPlayModel videoPlayModel;

    protected VideoDataType videoDataType;
    protected String id;// 视频通道flipIV在视频区域的标识
    protected String cloud_id;//查询云回放播放信息返回的标识
    protected String sd_id;//查询硬件录像回放播放信息返回的标识
    protected String local_id;//查询本地录像回放信息返回的标识

    protected boolean isCardPlayer = false;
    protected int[] channels;//当前多画面对应的通道
    /**
     * 多画面（大于等于2）所需的UniqueId
     */
    protected UniqueId uniqueId;

    protected Device device;
    protected VideoDevice currentVideoDevice;

    /**
     * Not read by this base class.
     */
    protected boolean isFourVideo = false;

    /**
     * recordTimer, recordTimerTask and recordCount are shared between the caller's thread and the
     * timer thread; stopTimer and the task body both lock this instance.
     */
    Timer recordTimer;
    TimerTask recordTimerTask;
    /**
     * Seconds counted since startTimer; reset to 0 only by stopTimer.
     */
    int recordCount;

    /**
     * Cancels the task, then the timer, and nulls both, because neither a cancelled TimerTask nor
     * a cancelled Timer can be scheduled again. Nulling them lets the next startTimer build fresh
     * ones. Calling it repeatedly is harmless.
     */
    public synchronized void stopTimer() {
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
     * 与stopTimer是一组方法，每秒回调一次录像计时
     */
    public void startTimer() {
        // An existing task is reused, so a second startTimer before stopTimer does not create a
        // second counter.
        if (recordTimerTask == null) {
            recordTimerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (ControlManager.this) {
                        // A tick that was waiting for the lock while stopTimer ran finds the field
                        // no longer points to it and leaves without counting, so no tick is
                        // reported after a stop.
                        if (recordTimerTask != this) {
                            return;
                        }
                        recordCount++;
                        // The first run fires at once, so the reported counts go 1, 2, 3 at
                        // roughly 0 s, 1 s and 2 s after the start.
                        onMediaStateListener.onRecordStateChange(MediaState.RUNNING, recordCount, "");
                    }
                }
            };
        }
        // Scheduling happens only when no timer exists: delay 0 and period 1000 ms. This keeps
        // repeated startTimer calls from scheduling the same task twice.
        if (recordTimer == null) {
            recordTimer = new Timer();
            recordTimer.schedule(recordTimerTask, 0, 1000);
        }
    }

    // 更新媒体
    public void updateSource(VideoDataType dataType) {
    }

    /**
     * Empty default; the videoDataType field is not set by this base method.
     */
    public void setDataType(VideoDataType dataType) {
    }

    public void updateData(String data) {
    }

    /**
     * Stores the screen identifier described on the id field; the base class does nothing else
     * with it.
     */
    public void setId(String id) {
        this.id = id;
    }

    // 更新音频状态
    public abstract void setAudioState(MediaState state);

    /**
     * 绑定数据，播放操作前先调用此方法
     *
     * @param isFullScreen 是否已经全屏
     * @param defaultRatio 默认比例（长：宽）
     * @param screenType   全屏，小流，大流
     */
    public void initPlay(boolean isFullScreen, float defaultRatio, ScreenType screenType) {

    }

    /**
     * 绑定数据，播放操作前先调用此方法
     *
     * @param isFullScreen 是否已经全屏
     * @param defaultRatio 默认比例（长：宽）
     * @param screenType   全屏，小流，大流
     * @param devices      需要初始化的设备列表，单通道开播直接调用该接口
     */
    public void initPlay(boolean isFullScreen, float defaultRatio, ScreenType screenType, List<Device> devices) {

    }

    // 设置视频设备
    public void setCurrentVideoDevice(VideoDevice videoDevice) {
        // Stored only; no base method reads currentVideoDevice.
        this.currentVideoDevice = videoDevice;
    }

    /**
     * 解绑数据
     */
    public void unbindData() {
    }

    /**
     * 播放器回调
     */
    public void setOnMediaStateListener(OnMediaStateListener onMediaStateListener) {
        this.onMediaStateListener = onMediaStateListener;
    }

    /**
     * 设备回调
     */
    public void setOnDeviceCallback(OnDeviceCallback onDeviceCallback) {
        this.onDeviceCallback = onDeviceCallback;
    }

    /**
     * 播放器操作相关回调
     */
    public void setOnCallbackListener(CloudEventListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    /**
     * 声音监测
     */
    public void setRecordCallback(AudioDataListener recordCallback) {

    }

    /**
     * 多通道设置
     */
    public void setMultiChanDevice(MultiChannelDevice multiChanDevice) {
    }

    public void setChannel(int channel) {

    }

    public void selectSubScreen(String screenId) {
    }

    public void setIsSilence(boolean isSilence) {

    }

    public void setVideoQuality(int quality) {
    }

    public void setPspImage(String imagePath) {
    }

    // 获取屏幕流信息
    public void getLayout() {
    }

    // 通道切换
    public void changeChannel(int[] channels) {
    }

    // 获取镜像
    public void getFlipType() {

    }

    // 设置镜像
    public void setFlipType(FlipType flipType) {
    }

    // 设置屏幕全屏，多画面的大小
    public void resize(boolean isFullScreen, float defaultRatio) {
    }

    // 设置屏幕全屏，多画面的大小
    public void resize(int id, float defaultRatio) {
    }

    // 切换屏幕状态
    public void switchScreenState() {
    }

    /**
     * 获取媒体当前播放位置
     */
    public int getCurrentPosition() {
        // Controllers that do not override this report position 0.
        return 0;
    }

    /**
     * 获取媒体文件的时间
     */
    public int getDuration() {
        // Controllers that do not override this report duration 0.
        return 0;
    }

    //每次停止视频的时候，释放资源
    public void clearSPlayerUI() {

    }

    //显示无网络
    public void showNetError() {

    }

    // 显示加载中
    public void showSPlayerLoading(boolean isShow) {

    }

    // 停止视频，播放的全部资源释放
    public void stopVideo(boolean keepLastPicture, boolean removeScreen, boolean clearChannel) {

    }

    // 停止视频，播放的全部资源释放
    public void stopVideo(boolean keepLastPicture, boolean removeScreen) {

    }

    // 停止视频，播放的全部资源释放
    public void stopVideo(boolean removeScreen) {

    }

    // 停止视频，播放的全部资源释放
    public void stopVideo() {

    }

    // 停止视频，播放的全部资源释放
    public void release(boolean keepLastPicture, boolean removeScreen) {

    }

    // 停止视频，播放的全部资源释放
    public void release(boolean keepLastPicture) {

    }

    // 停止视频，播放的全部资源释放
    public void release() {

    }

    // 停止设备交互，用来取消连续调用指令的结果是否正确
    public void cancelMonitorWatcher() {

    }

    // 停止视频数据，仅仅清理掉数据部分
    public void stopVideoData() {

    }

    // 开始视频
    public void startVideo(boolean keepTalkState) {
    }

    // 开始视频
    public void startVideo2(boolean isSingleScreen) {
    }

    public void startVideo() {
    }

    // 开始声音
    public void startAudio() {
    }

    // 停止声音
    public void stopAudio() {
    }

    // 结束对讲
    public void stopTalk() {
    }

    // 开始对讲
    public void startTalk() {
    }

    // 对讲
    public void clickTalk() {
    }

    public boolean isAudioPlaying() {
        // The default reports no audio playing, whatever state was last set.
        return false;
    }

    public void clickRecord() {
    }

    public void stopRecord() {
    }

    // 改变音频状态
    public void clickAudio() {
    }

    public void prepare() {
    }

    // 暂停媒体播放
    public void pause() {
    }

    // 暂停媒体播放后，重新开始
    public void resume() {
    }

    // 拍照
    public void capture() {
    }

    // 拍照
    public void capture(String filePath) {
    }

    // 视频跳转
    public void seekTo(int pos) {
    }

    public void clickDownSD(long timestmap_start, long timestamp_end) {
    }

    //开始下载
    public void startDown() {
    }

    // 控制车库门
    public void controlGarageDoor(int action) {
    }

    // 开始流量监测
    public void startMonitorTraffic(String deviceId, TrafficMonitorHelper.TrafficListener listener) {
    }

    // 停止流量监测
    public void stopMonitorTraffic(String deviceId) {
    }

    public void getCalreRioList(long sec) {
    }

    public void getCalreRioList(long fromTime, long toTime, int channelId) {
    }

    public void getCalreRioList(long fromTime, int pageNumber, int numPerPage, long toTime, boolean isAsc) {
    }

    public void getCalreRioPlayInfo(boolean isUseSeekParames, long startTimeSec, int streamKind, boolean control, String seekId, int seekType) {
    }

    public void getCalreRioPlayInfo(long startTimeSec) {
    }

    public void getCalreRioPlayInfo(long startTimeSec, int openStreamKind) {
    }

    public void getCloudStateByList(List<Device> deviceList) {
    }

    public void getCloudState() {
    }

    public void getSDRecordList(long fromTime, int channelId) {
    }

    public void getSDRecordList(long fromTime) {
    }

    public void getSDRecordPlayInfo(long timestamp, int channelId) {

    }

    public void getSDRecordPlayInfo(long timestamp) {
    }

    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
    }

    public void setCalreRioData(CalreRioDevice calreRioDevice) {
    }

    public void setLocalRecordData(String absoluteFile) {
    }

    public void getCalreRioPlayInfoByPushMsg(PushMsg pushMsg, int openStreamKind) {
    }

    public void getCalreRioPlayInfoByPushMsgs(List<PushMsg> pushMsgList) {
    }

    public void getSdState() {
    }

}
