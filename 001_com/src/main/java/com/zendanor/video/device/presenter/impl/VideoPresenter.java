/*
 * Connects a playback view to a VideoControlManager, relaying the view's commands to the manager
 * and the manager's events back to the view. Each constructor casts the given view to up to three
 * view interfaces, builds the manager and registers this presenter as its media-state, click and
 * operate callback. Nearly every command method forwards its arguments unchanged, sometimes under
 * another manager method name. Most events from the manager are posted to the main thread through
 * a lazily created Handler before reaching the view, and detach drops any posts still queued.
 * Static helpers format second and millisecond counts as clock strings.
 */
package com.zendanor.video.device.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.garviza.libcore.utils.SpUtil;
import com.velravik.player.SPlayer;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.listener.OnMediaStateListener;
import com.zendanor.video.device.listener.OnPlayOperateCallback;
import com.zendanor.video.device.listener.OnPlayerClickListener;
import com.zendanor.video.device.listener.OnWatcherCountListener;
import com.zendanor.video.device.model.ControlManager;
import com.zendanor.video.device.model.impl.VideoControlManager;
import com.zendanor.video.device.presenter.IVideoPresenter;
import com.velravik.video.player.view.ILivePlayView;
import com.belvilix.main.view.IPlayOperateView;
import com.zendanor.video.device.view.IPlayerGestureView;
import com.fenvaren.ddp.AudioControlManager;

import java.util.List;

/**
 * @desc: VideoControlManager业务类操作分发器
 */
public class VideoPresenter implements IVideoPresenter, OnMediaStateListener, OnPlayerClickListener, OnPlayOperateCallback {
    private static final String TAG = "VideoPresenter";

    /**
     * Set only when the view passed to the constructor implements ILivePlayView and null
     * otherwise, so every use below checks it for null first.
     */
    private ILivePlayView videoPlayView;

    /**
     * Null unless the view implements IPlayerGestureView; gesture callbacks do nothing while it is
     * null.
     */
    private IPlayerGestureView playerGestureView;

    /**
     * Null unless the view implements IPlayOperateView; only onFlipType reads it.
     */
    private IPlayOperateView iPlayOperateView;

    private ControlManager controlManager;
    /**
     * Created on first use by getHandler and bound to the main looper; detach sets it back to
     * null, so a later callback creates a new one.
     */
    private Handler mHandler;

    public VideoPresenter(IBaseView baseView, VideoDataType source, SPlayer sPlayer) {
        this(baseView, source, sPlayer, false);
    }

    /**
     * The same view object may fill one, several or none of the three view fields, depending on
     * which interfaces it implements.
     */
    public VideoPresenter(IBaseView baseView, VideoDataType source, SPlayer sPlayer, boolean audioOnly) {
        if (baseView instanceof ILivePlayView)
            this.videoPlayView = (ILivePlayView) baseView;
        if (baseView instanceof IPlayerGestureView)
            this.playerGestureView = (IPlayerGestureView) baseView;
        if (baseView instanceof IPlayOperateView)
            this.iPlayOperateView = (IPlayOperateView) baseView;
        // The manager must exist before the three setters below, which register this presenter as
        // its listener for media states, clicks and play operations.
        this.controlManager = new VideoControlManager(source, sPlayer, audioOnly);
        this.controlManager.setOnMediaStateListener(this);
        this.controlManager.setOnPlayerClickListener(this);
        this.controlManager.setOnPlayOperateCallback(this);

        //需要判断音频输出通道
        boolean setting = SpUtil.get("SP_EXTRA_SETTING_AUDIO_ROUTE", false);
        // The saved audio route setting defaults to false, so the legacy VoIP channel is used
        // unless the setting was stored as true. This writes a field on the shared
        // AudioControlManager instance, so it affects every user of that manager, not just this
        // presenter.
        AudioControlManager.get().isUseLegacyVoipChannel = !setting;
    }

    public VideoPresenter(IBaseView baseView, VideoDataType source, SPlayer sPlayer, List<Device> deviceList) {
        this(baseView, source, sPlayer, false, deviceList);
    }

    /**
     * Same wiring as the audio-only constructor, but it passes the device list to the manager for
     * multi-device playback. Unlike that constructor, it leaves the AudioControlManager channel
     * flag as it is.
     */
    public VideoPresenter(IBaseView baseView, VideoDataType source, SPlayer sPlayer, boolean hevc, List<Device> deviceList) {
        if (baseView instanceof ILivePlayView)
            this.videoPlayView = (ILivePlayView) baseView;
        if (baseView instanceof IPlayerGestureView)
            this.playerGestureView = (IPlayerGestureView) baseView;
        if (baseView instanceof IPlayOperateView)
            this.iPlayOperateView = (IPlayOperateView) baseView;
        this.controlManager = new VideoControlManager(source, sPlayer, hevc, deviceList);
        this.controlManager.setOnMediaStateListener(this);
        this.controlManager.setOnPlayerClickListener(this);
        this.controlManager.setOnPlayOperateCallback(this);
    }

    /**
     * 开始
     *
     * @param audio  是否开启音频播放
     */
    @Override
    public void initPlay(boolean audio, float volume, ScreenType screenType) {
        controlManager.initPlay(audio, volume, screenType);
    }

    /**
     * 多设备初始化
     *
     * @param audio 是否开启音频播放
     */
    @Override
    public void initPlay(boolean audio, float volume, ScreenType screenType, List<Device> deviceList) {
        controlManager.initPlay(audio, volume, screenType, deviceList);
    }

    /**
     * 切换分屏方式
     *
     * @param audio  是否开启音频播放
     */
    @Override
    public void resize(boolean audio, float volume) {
        controlManager.resize(audio, volume);
    }

    /**
     * 切换分屏方式
     *
     * @param focusDisplayIndex 开启音频播放的播放器
     */
    @Override
    public void resize(int focusDisplayIndex, float volume) {
        controlManager.resize(focusDisplayIndex, volume);
    }

    /**
     * 结束
     */
    @Override
    public void release() {
        controlManager.release();
    }

    /**
     * 结束
     *
     * @param needShowPrewImage 是否显示预览图片
     */
    @Override
    public void release(boolean needShowPrewImage) {
        // Passes resetUI as true, so this overload matches release(needShowPrewImage, true).
        release(needShowPrewImage, true); // 默认需要展示UI元素
    }

    /**
     * 结束
     *
     * @param needShowPrewImage 是否显示预览图片
     * @param resetUI           是否重置视频UI元素
     */
    @Override
    public void release(boolean needShowPrewImage, boolean resetUI) {
        controlManager.release(needShowPrewImage, resetUI);
    }

    /**
     * 预处理
     */
    @Override
    public void prepare() {
        controlManager.prepare();
    }

    /**
     * 启动视频
     */
    @Override
    public void startVideo() {
        controlManager.startVideo();
    }

    /**
     * Both start methods pass the redirect flag straight to the manager, startVideo2 to
     * startVideo2 and startVideo(boolean) to startVideo.
     */
    @Override
    public void startVideo2(boolean shouldRedirect) {
        controlManager.startVideo2(shouldRedirect);
    }

    /**
     * 点击开启音频
     */
    @Override
    public void clickAudio() {
        controlManager.clickAudio();
    }

    /**
     * 启动音频
     */
    @Override
    public void startAudio() {
        controlManager.startAudio();
    }

    /**
     * 停止音频
     */
    @Override
    public void stopAudio() {
        controlManager.stopAudio();
    }

    /**
     * 开启通话
     */
    @Override
    public void startTalk() {
        controlManager.startTalk();
    }

    /**
     * 停止通话
     */
    @Override
    public void stopTalk() {
        controlManager.stopTalk();
    }

    @Override
    public void setIsSilence(boolean isSilence) {
        controlManager.setIsSilence(isSilence);
    }

    /**
     * 点击对讲
     */
    @Override
    public void clickTalk() {
        controlManager.clickTalk();
    }

    @Override
    public void clickRecord() {
        controlManager.clickRecord();
    }

    @Override
    public void stopVideo() {
        controlManager.stopVideo();
    }

    @Override
    public void stopVideo(boolean clearLastFrame) {
        controlManager.stopVideo(clearLastFrame);
    }

    @Override
    public void stopVideo(boolean clearLastFrame, boolean clearRecord) {
        controlManager.stopVideo(clearLastFrame, clearRecord);
    }

    /**
     * This three-flag overload passes its arguments in the same order to the matching overload of
     * the manager.
     */
    @Override
    public void stopVideo(boolean hasShowImage, boolean hasClearPause, boolean resetPauseState) {
        controlManager.stopVideo(hasShowImage, hasClearPause, resetPauseState);
    }

    @Override
    public void stopVideoData() {
        controlManager.stopVideoData();
    }

    @Override
    public void capture() {
        controlManager.capture();
    }

    @Override
    public void capture(String imgPath) {
        controlManager.capture(imgPath);
    }

    @Override
    public void stopRecord() {
        controlManager.stopRecord();
    }


    /**
     * Forwards to selectSubScreen, which takes the device ID to show.
     */
    @Override
    public void replaceWith(String deviceID) {
        controlManager.selectSubScreen(deviceID);
    }

    @Override
    public void startVideo(boolean shouldRedirect) {
        controlManager.startVideo(shouldRedirect);
    }

    @Override
    public void pause() {
        controlManager.pause();
    }

    @Override
    public void resume() {
        controlManager.resume();
    }

    @Override
    public int getCurrentPosition() {
        return controlManager.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return controlManager.getDuration();
    }

    @Override
    public void seekTo(int position) {
        controlManager.seekTo(position);
    }

    @Override
    public void setChannel(int channel) {
        controlManager.setChannel(channel);
    }

    /**
     * The array of IDs goes to the manager's changeChannel as is.
     */
    @Override
    public void changeChannels(int[] id) {
        controlManager.changeChannel(id);
    }

    /**
     * Maps to the manager's setId; updateData below forwards to updateData instead.
     */
    @Override
    public void setData(String deviceId) {
        controlManager.setId(deviceId);
    }

    @Override
    public void updateData(String deviceId) {
        controlManager.updateData(deviceId);
    }

    /**
     * Renamed on the way through: cloud playback data goes to setCalreRioData and multi-channel
     * data to setMultiChanDevice.
     */
    @Override
    public void setCloudPlayData(CalreRioDevice calreRioDevice) {
        controlManager.setCalreRioData(calreRioDevice);
    }

    @Override
    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
        controlManager.setSDRecordData(sdRecordDevice);
    }

    @Override
    public void setLocalRecordData(String recordFilePath){
        controlManager.setLocalRecordData(recordFilePath);
    }

    @Override
    public void setMultiChanData(MultiChannelDevice multiDevice) {
        controlManager.setMultiChanDevice(multiDevice);
    }

    /**
     * Forwards to the manager's switchScreenState.
     */
    @Override
    public void multiply() {
        controlManager.switchScreenState();
    }

    @Override
    public void setRecordCallback(RecordCallback recordCallback) {
        controlManager.setRecordCallback(recordCallback);
    }

    @Override
    public void setVideoQuality(int quality) {
        controlManager.setVideoQuality(quality);
    }

    @Override
    public void setFlip(FlipType type) {
        controlManager.setFlipType(type);
    }

    /**
     * Calls the manager's getFlipType and returns nothing to the caller.
     */
    @Override
    public void getFlip() {
        controlManager.getFlipType();
    }

    @Override
    public void startMonitorTraffic(String deviceId) {
        // The listener calls the view directly, without posting to the handler, so the view runs
        // on whatever thread the traffic helper uses for its callback. Each report shows the
        // traffic view and then sets its text.
        controlManager.startMonitorTraffic(deviceId, new TrafficMonitorHelper.OnTrafficMonitorListener() {
            @Override
            public void onTrafficStatistics(String deviceId, String text, int orginalSpeed) {
                if (videoPlayView != null) {
                    videoPlayView.showTrafficView();
                    videoPlayView.updateTrafficData(text);
                }
            }
        });
    }

    @Override
    public void stopMonitorTraffic(String deviceId) {
        controlManager.stopMonitorTraffic(deviceId);
        // The manager stops monitoring first, and then the traffic view is hidden if one is
        // attached.
        if (videoPlayView != null) {
            videoPlayView.hideTrafficView();
        }
    }

    @Override
    public void startMonitorWatcher(String deviceId) {
        controlManager.startMonitorWatcher(deviceId, new OnWatcherCountListener() {
            @Override
            public void onWatcherCountChange(int count, String[] usernames) {
                if (videoPlayView != null) {
                    // A count of 0 or 1 hides the watcher view, and 2 or more shows it with the
                    // usernames. Like the traffic listener, this runs on the caller's thread.
                    if (count > 1) {
                        videoPlayView.showWatcherCountView(count, usernames);
                    } else {
                        videoPlayView.hideWatcherCountView();
                    }
                }
            }
        });
    }

    @Override
    public void cancelMonitorWatcher() {
        controlManager.cancelMonitorWatcher();
    }

    @Override
    public void updateSource(VideoDataType source) {
        controlManager.updateSource(source);
    }

    @Override
    public void onVideoStateChange(final String id, final MediaState state) {
        LogUtil.d(TAG, "onVideoStateChange id = " + id + " state = " + state);
        // Posted to the main looper so the view is updated on the UI thread. The null check runs
        // inside the Runnable, so it checks the field when the post runs, not when it was queued.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showVideoState(id, state);
                }
            }
        });
    }

    /**
     * Creates the handler lazily and reuses it after that; after detach the next call creates a
     * new handler.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @Override
    public void onAudioStateChange(final MediaState state) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showAudioState(state);
                }
            }
        });
    }

    @Override
    public void onTalkStateChange(final MediaState state) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showTalkState(state);
                }
            }
        });
    }

    @Override
    public void onRecordStateChange(final MediaState state, final int time, final String thumbPath) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    // The time value is in seconds and is formatted by switchTime before it
                    // reaches the view, so 65 shows as "00:01:05".
                    videoPlayView.showRecordState(state, switchTime(time), thumbPath);
                }
            }
        });
    }

    @Override
    public void onCaptureStateChange(MediaState state, String imgPath) {

    }

    /**
     * Posted to the main thread like the state callbacks, with the device ID and sub-screen index
     * captured as final for the Runnable.
     */
    @Override
    public void onSingleClick(final String deviceId, final int subIndex) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (playerGestureView != null) {
                    playerGestureView.onSingleClick(deviceId, subIndex);
                }
            }
        });
    }

    /**
     * Unlike onSingleClick, this calls the gesture view on the current thread without posting.
     */
    @Override
    public void onDoubleClick() {
        if (playerGestureView != null) {
            playerGestureView.onDoubleClick();
        }
    }

    /**
     * 将秒转换为时分秒
     *
     * @param time 秒
     * @return 时分秒显示格式
     */
    public static String switchTime(int time) {
        // Splits the seconds into hours, minutes and seconds. For example, 3725 gives ss 5,
        // minuteCount 62, hh 1 and mm 2, so the result is "01:02:05".
        int ss = time % 60;
        int minuteCount = time / 60;
        int hh = minuteCount / 60;
        int mm = minuteCount % 60;
        String timeStr = "";
        // Each part is padded to two digits only when it is below 10. Hours are not capped, so 100
        // hours gives "100:00:00".
        timeStr += hh >= 10 ? hh : "0" + hh;
        timeStr += ":";
        timeStr += mm >= 10 ? mm : "0" + mm;
        timeStr += ":";
        timeStr += ss >= 10 ? ss : "0" + ss;
        return timeStr;
    }

    /**
     * Takes milliseconds rather than seconds, and its hours wrap modulo 24. For example, 125000 ms
     * gives sec 125, mm 2, ss 5 and hh 0, so the result is "02:05". A time of 25 hours gives hh 1
     * and "01:00:00".
     */
    public static String switchRecordTime(int time) {
        int sec = time / 1000;
        int minuteCount = sec / 60;
        int hourCount = minuteCount / 60;
        int ss = sec % 60;
        int mm = minuteCount % 60;
        int hh = hourCount % 24;
        String timeStr = "";
        timeStr += hh >= 10 ? hh : "0" + hh;
        timeStr += ":";
        timeStr += mm >= 10 ? mm : "0" + mm;
        timeStr += ":";
        timeStr += (ss >= 10 ? ss : "0" + ss);

        // Only the wrapped hour is tested, so a time of exactly 24 hours also gives hh 0 and falls
        // into the minutes-and-seconds branch.
        if (hh > 0) {  //大于1小时 展示小时分钟秒
            return timeStr;
        } else {     //小于1小时 只展示分秒
            // Drops the first three characters, the "hh:" prefix, which leaves "mm:ss".
            return timeStr.substring(3, timeStr.length());
        }
    }

    /**
     * Gives the same "hh:mm:ss" result as switchTime, built with a StringBuilder. For example,
     * 3725 gives hour 1, remainder 125, minute 2 and second 5, so the result is "01:02:05".
     */
    public static String formatTimerTime(int time) {
        int hour = time / 3600;
        int remainder = time % 3600;
        int minute = remainder / 60;
        int second = remainder % 60;

        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append("0");
        }
        builder.append(hour);
        builder.append(":");
        if (minute < 10) {
            // Appends the int 0, which prints the same single "0" as the string used for the hour.
            builder.append(0);
        }
        builder.append(minute);
        builder.append(":");
        if (second < 10) {
            builder.append(0);
        }
        builder.append(second);
        return builder.toString();
    }

    @Override
    public void onFlipType(FlipType type) {
        // Runs on the caller's thread with no post, and does nothing if the view lacks
        // IPlayOperateView.
        if (iPlayOperateView != null)
            iPlayOperateView.showFlipType(type);
    }

    @Override
    public void setPspImage(String defaultPath) {
        controlManager.setPspImage(defaultPath);
    }

    @Override
    public void clearSPlayerUI() {
        controlManager.clearSPlayerUI();
    }

    @Override
    public boolean isAudioPlaying() {
        return controlManager.isAudioPlaying();
    }

    @Override
    public void detach() {
        // Removes every pending Runnable, so queued state or click updates never reach the view
        // after detach. Clearing the field lets getHandler make a fresh handler if the manager
        // calls back again.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void showSPlayerLoading(boolean show) {
        controlManager.showSPlayerLoading(show);
    }

    @Override
    public void setAudioState(MediaState state) {
        controlManager.setAudioState(state);
    }

    @Override
    public void showNetError() {
        controlManager.showNetError();
    }

    /**
     * The start and end values go to the manager unchanged as longs.
     */
    @Override
    public void clickDownSD(long start, long end) {
        controlManager.clickDownSD(start, end);
    }
}
