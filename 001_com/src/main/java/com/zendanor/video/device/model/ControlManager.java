/*
 * Base class for a player controller: it holds the player, the listeners and the current device
 * and record sources that subclasses work with. Most operations are empty hooks or return fixed
 * defaults, so behavior comes from the subclass, and setAudioState is the only abstract method.
 * The class itself stores the id, the current video device and five listeners through setters. It
 * also runs a one-second record-duration timer: startTimer counts ticks into recordCount and
 * reports each to onMediaStateListener, and stopTimer resets the count and discards the timer.
 */
package com.zendanor.video.device.model;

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
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.listener.OnCallbackListener;
import com.zendanor.video.device.listener.OnDeviceCallback;
import com.zendanor.video.device.listener.OnMediaStateListener;
import com.zendanor.video.device.listener.OnPlayOperateCallback;
import com.zendanor.video.device.listener.OnPlayerClickListener;
import com.zendanor.video.device.listener.OnWatcherCountListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class ControlManager {
    /**
     * No method in this class assigns it; subclasses have to.
     */
    protected IVideoPlayModel videoPlayModel;

    protected OnDeviceCallback onDeviceCallback;
    protected OnCallbackListener onCallbackListener;
    protected OnPlayerClickListener onPlayerClickListener;
    protected OnMediaStateListener onMediaStateListener;

    /**
     * setDataType has an empty body here, so this field stays unset unless a subclass assigns it.
     */
    protected VideoDataType videoDataType;

    protected SPlayer sPlayer;
    protected OnPlayOperateCallback onPlayOperateCallback;

    protected LocalRecord localRecord;
    protected CalreRioDevice calreRioDevice;
    protected SdRecordDevice sdRecordDevice;

    protected VideoDevice currentVideoDevice;
    protected ChannelDevice channelDevice;
    protected Device device;

    protected String id;

    protected String sd_id,cloud_id,local_id;
    /**
     * 录像时长计时器
     */
    TimerTask recordTimerTask;
    protected MultiChannelDevice multiChannelDevice;
    /**
     * Created together with recordTimerTask by startTimer and nulled together with it by
     * stopTimer.
     */
    Timer recordTimer;
    protected boolean isFourVideo,isCardPlayer;

    protected UniqueId uniqueId;

    /**
     * Number of one-second ticks since the last stopTimer; it is only touched while holding this
     * object's monitor.
     */
    int recordCount;
    protected int[] channels;

    //  获取单通道设备的SD录像列表
    public void getSDRecordList(long pushTime){
    }
    //  获取多通道设备的SD录像列表
    public void getSDRecordList(long pushTime, int channel){
    }
    public void setDataType(VideoDataType videoDataType) {
    }


    /**
     * The getCalreRioList overloads do not delegate to each other, so a subclass has to override
     * every form its callers use.
     */
    public void getCalreRioList(long pushTime, int pageIndex, int pageCount, long cacheEndTime,boolean bAsc){
    }

    public void getCalreRioList(long pushTime, long startTime, int pageCount){
    }

    public void getCalreRioList(long pushTime){
    }

    public void cancelMonitorWatcher(){

    }

    //监控观看方监听
    public void startMonitorWatcher(String deviceId, OnWatcherCountListener onWatcherCountListener){

    }

    public void startMonitorTraffic(String deviceId, TrafficMonitorHelper.OnTrafficMonitorListener trafficMonitorListener){

    }

    public void stopMonitorTraffic(String deviceId){

    }

    public void setId(String id) {
        this.id = id;
    }

    public void changeChannel(int[] channels){

    }

    public void selectSubScreen(String id){

    }

    public void getLayout(){

    }

    public void resize(boolean is4, float startScreenX){

    }

    public void resize(int width, float startScreenX){

    }

    public void updateSource(VideoDataType videoDataType) {

    }

    public void stopVideoData() {

    }

    public void startVideo() {

    }

    /**
     * 开始视频
     * @param isLive 是否是这种实时模式
     */
    public void startVideo2(boolean isLive) {

    }

    public void startVideo(boolean isLive){

    }

    /**
     * None of the four stopVideo forms calls another here; overriding one leaves the rest as
     * no-ops.
     */
    public void stopVideo() {

    }

    public void stopVideo(boolean autoChange){

    }

    public void stopVideo(boolean autoChange, boolean isFullScreen){

    }

    public void stopVideo(boolean autoChange, boolean isFullScreen, boolean recordChg){

    }

    /**
     * The only abstract method, so every concrete controller must implement it.
     */
    public abstract void setAudioState(MediaState state);

    public void getCloudState() {
    }

    public void getCloudStateByList(List<Device> devices) {
    }

    public void getSdState() {
    }


    public void getFlipType() {
    }

    /**
     * Default of 0 when a subclass does not track playback position.
     */
    public int getCurrentPosition(){
        return 0;
    }

    public void setFlipType(FlipType rollover){

    }

    public void setLocalRecordData(String videoPath){

    }

    public void updateData(String videoPath) {

    }

    public int getDuration() {
        return 0;
    }

    public void setVideoQuality(int quality){

    }
    public void setChannel(int channel){

    }

    public void pause(){

    }

    public void stopAudio(){

    }


    public void startAudio(){

    }

    public void prepare(){

    }
    /**
     * Reports false unless overridden.
     */
    public boolean isAudioPlaying(){
        return false;
    }

    public void setIsSilence(boolean isSilence){

    }

    public void startTalk(){

    }

    public void clickAudio(){

    }


    public void stopTalk(){

    }

    public void clickTalk() {

    }

    public void clickDownSD(long startTime, long endTime) {

    }

    public void startDown() {

    }

    public void clickRecord(){

    }

    public void stopRecord(){

    }

    /**
     * Empty here, so the base class never sets multiChannelDevice.
     */
    public void setMultiChanDevice(MultiChannelDevice multiChannelDevice){
    }

    public void unbindData() {

    }

    public void resume() {

    }

    /**
     * No release form here stops the record timer, so a subclass that starts it should call
     * stopTimer itself.
     */
    public void release() {

    }

    public void setCurrentVideoDevice(VideoDevice device) {
        this.currentVideoDevice = device;
    }

    public void controlGarageDoor(int state) {

    }

    //设置播放的资源
    public void setSDRecordData(SdRecordDevice sdRecordDevice){
    }

    public void setCalreRioData(CalreRioDevice calreRioDevice){
    }

    public void getCalreRioPlayInfo(boolean flag, long startTime, int count, boolean asc, String key, int index) {
    }

    public void getCalreRioPlayInfoByPushMsg(PushMsg msg,int pageIdx){
    }

    public void getCalreRioPlayInfoByPushMsgs(List<PushMsg> msgs){
    }

    public void seekTo(int time) {
    }

    //子通道播放
    public void getCalreRioPlayInfo(long startTime, int subChannelIndexFrom1) {
    }

    //主通道播放（如果不需要用子通道号可以直接使用这个播放）
    public void getCalreRioPlayInfo(long startTime) {
    }

    public void getSDRecordPlayInfo(long startTime, int subChannelIndexFrom1){

    }

    public void getSDRecordPlayInfo(long startTime){
    }

    public void capture(String path){
    }

    public void capture(){

    }


    public void setPspImage(String path){

    }

    public void initPlay(boolean fullScreen, float width, ScreenType play_screen){

    }

    public void initPlay(boolean cardPlayer, float width, ScreenType play_screen, List<Device> devices){

    }

    public void switchScreenState(){

    }

    public void clearSPlayerUI() {

    }

    public void release(boolean autoChange) {

    }

    public void release(boolean autoChange, boolean isFullScreen) {

    }

    public void showNetError() {

    }

    public void setOnDeviceCallback(OnDeviceCallback onDeviceCallback) {
        this.onDeviceCallback = onDeviceCallback;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    public void setOnPlayerClickListener(OnPlayerClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }

    /**
     * The record timer calls this listener on every tick without a null check, so it must be set
     * before startTimer.
     */
    public void setOnMediaStateListener(OnMediaStateListener onMediaStateListener) {
        this.onMediaStateListener = onMediaStateListener;
    }

    public void setOnPlayOperateCallback(OnPlayOperateCallback onPlayOperateCallback) {
        this.onPlayOperateCallback = onPlayOperateCallback;
    }

    public void showSPlayerLoading(boolean loading) {

    }

    /**
     * Empty here; the callback is not stored.
     */
    public void setRecordCallback(RecordCallback recordCallback){
    }

    /**
     * 启动录像时长计时器
     */
    protected void startTimer() {
        // Reuses an existing task, so a second call while running neither restarts the count nor
        // adds a second schedule.
        if (recordTimerTask == null) {
            recordTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Locks the same monitor as the synchronized stopTimer, so a tick cannot
                    // interleave with a stop.
                    synchronized (ControlManager.this) {
                        // A cancelled task that still fires after stopTimer nulled or replaced the
                        // field returns without counting.
                        if (recordTimerTask != this) {
                            return;
                        }
                        recordCount++;
                        // Runs on the Timer thread, not the main thread; the tick at start reports
                        // 1, the next one second later reports 2, and so on.
                        onMediaStateListener.onRecordStateChange(MediaState.RUNNING,recordCount,"");
                    }
                }
            };
        }
        if (recordTimer == null) {
            recordTimer = new Timer();
            // Delay 0 and period 1000 ms, so counting starts immediately.
            recordTimer.schedule(recordTimerTask, 0, 1000);
        }
    }

    /**
     * Cancels and nulls both objects so the next startTimer builds fresh ones, since a cancelled
     * Timer or TimerTask cannot be scheduled again.
     */
    protected synchronized void stopTimer(){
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
}
