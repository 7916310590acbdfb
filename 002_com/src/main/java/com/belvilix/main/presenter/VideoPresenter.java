/*
 * Bridges one video screen's UI and a VideoControlManager. UI calls are forwarded almost one to
 * one to the manager, and the manager's media, click and operation callbacks come back here. They
 * are then passed on to whichever view roles the given view implements. Media state callbacks and
 * single clicks are posted to the main looper before they reach the view; double-click, flip,
 * traffic and watcher notices reach it on the calling thread. Static helpers format second and
 * millisecond counts as clock strings.
 */
package com.belvilix.main.presenter;

import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.velravik.player.SPlayer;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.zendanor.video.base.mvp.IBaseView;
import com.belvilix.main.model.ControlManager;
import com.belvilix.main.model.VideoControlManager;
import com.belvilix.main.view.ILivePlayView;
import com.belvilix.main.view.IPlayOperateView;
import com.belvilix.main.view.IPlayerGestureView;
import com.belvilix.player.constant.VideoDataType;

/**
 * Implements the three listener interfaces so the constructor can register this presenter with the
 * control manager.
 */
public class VideoPresenter implements IVideoPresenter, OnMediaStateListener, OnPlayerClickListener, OnPlayOperateCallback {
    //---------------------view-----------------------
    private ILivePlayView videoPlayView;
    private IPlayerGestureView playerGestureView;
    private IPlayOperateView iPlayOperateView;
    //----------------controlManager-----------
    private ControlManager controlManager;

    /**
     * Defaults useTexture to false.
     */
    public VideoPresenter(IBaseView baseView, VideoDataType videoDataType, SPlayer splayer) {
        this(baseView, videoDataType, splayer, false);
    }

    /**
     * 构造器
     *
     * @param baseView
     * @param videoDataType
     * @param splayer
     * @param useTexture
     */
    public VideoPresenter(IBaseView baseView, VideoDataType videoDataType, SPlayer splayer, boolean useTexture) {
        // One view may fill several roles. A role it does not implement leaves its field null, and
        // every callback that needs that role checks for null, so such events are dropped.
        if (baseView instanceof ILivePlayView) {
            videoPlayView = (ILivePlayView) baseView;
        }
        if (baseView instanceof IPlayerGestureView) {
            playerGestureView = (IPlayerGestureView) baseView;
        }
        if (baseView instanceof IPlayOperateView) {
            iPlayOperateView = (IPlayOperateView)baseView;
        }
        // The manager is built from the data type, player and texture choice. This presenter is
        // registered as its media state, click and operation listener, so those callbacks arrive
        // in the methods below.
        controlManager = new VideoControlManager(videoDataType, splayer, useTexture);
        controlManager.setOnMediaStateListener(this);
        controlManager.setOnPlayerClickListener(this);
        controlManager.setOnPlayOperateCallback(this);
    }

    @Override
    public void initPlay(boolean isFirstInit, float screenRatio, ScreenType screenType) {
        controlManager.initPlay(isFirstInit, screenRatio, screenType);
    }

    @Override
    public void resize(boolean notifyAR, float screenRatio) {
        controlManager.resize(notifyAR, screenRatio);
    }

    @Override
    public void resize(int displayMode, float screenRatio) {
        controlManager.resize(displayMode, screenRatio);
    }


    @Override
    public void release() {
        controlManager.release();
    }

    @Override
    public void release(boolean isFullScreenSwitch) {
        controlManager.release(isFullScreenSwitch);
    }

    @Override
    public void prepare() {
        controlManager.prepare();
    }

    @Override
    public void startVideo() {
        controlManager.startVideo();
    }

    @Override
    public void startVideoLoading() {
        controlManager.startVideoLoading();
    }

    @Override
    public void clickAudio() {
        // A new thread is started for each call, and the method returns before clickAudio
        // finishes, unlike the other audio calls, which run on the caller's thread.
        new Thread() {//耗时操作，防止卡ui
            @Override
            public void run() {
                // Thread.run with no Runnable target does nothing, so this super call has no
                // effect.
                super.run();
                controlManager.clickAudio();
            }
        }.start();
    }

    @Override
    public void startAudio() {
        controlManager.startAudio();
    }

    @Override
    public void startCallAudio() {
        controlManager.startCallAudio();
    }

    @Override
    public void stopAudio() {
        controlManager.stopAudio();
    }

    @Override
    public void startTalk() {
        controlManager.startTalk();
    }

    @Override
    public void startCallTalk() {
        controlManager.startCallTalk();
    }

    @Override
    public void stopTalk() {
        controlManager.stopTalk();
    }

    @Override
    public void setIsSilence(boolean isSilence) {
        controlManager.setIsSilence(isSilence);
    }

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
    public void startSoundTouch(float setTempoChange, float setPitchOctaves,boolean isFlag) {
        controlManager.startSoundTouch(setTempoChange,setPitchOctaves,isFlag);
    }

    @Override
    public void stopVideo(boolean isMultiScreen) {
        controlManager.stopVideo(isMultiScreen);
    }


    @Override
    public void stopVideo(boolean isMultiScreen, boolean isFullScreenSwitch) {
        controlManager.stopVideo(isMultiScreen, isFullScreenSwitch);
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
    public void stopRecord() {
        controlManager.stopRecord();
    }


    @Override
    public void replaceWith(String deviceId) {
        controlManager.selectSubScreen(deviceId);
    }

    @Override
    public void startVideo(boolean isFullScreen) {
        controlManager.startVideo(isFullScreen);
    }

    @Override
    public void startVideo(String deviceId) {
        controlManager.startVideo(deviceId);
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
    public void seekTo(int seekTime) {
        controlManager.seekTo(seekTime);
    }

    @Override
    public void setChannel(int channel) {
        controlManager.setChannel(channel);
    }

    @Override
    public void changeChannels(int[] channels) {
        controlManager.changeChannel(channels);
    }

    @Override
    public void setData(String id) {
        controlManager.setId(id);
    }

    @Override
    public void updateData(String id) {
        controlManager.updateData(id);
    }

    @Override
    public void setCloudPlayData(CalreRioDevice recordDevice) {
        controlManager.setCalreRioData(recordDevice);
    }

    @Override
    public void setSDRecordData(SdRecordDevice recordDevice) {
        controlManager.setSDRecordData(recordDevice);
    }

    @Override
    public void setLocalRecordData(String filePath) {
        controlManager.setLocalRecordData(filePath);
    }

    @Override
    public void setMultiChanData(MultiChannelDevice multiChannelDevice) {
        controlManager.setMultiChanDevice(multiChannelDevice);
    }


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
    public void setFlip(FlipType flipType) {
        controlManager.setFlipType(flipType);
    }

    /**
     * Nothing is returned from here; in this class the view receives a flip type only when
     * onFlipType is called.
     */
    @Override
    public void getFlip() {
        controlManager.getFlipType();
    }

    @Override
    public void startMonitorTraffic(String deviceId) {
        // Each traffic report shows the traffic view again and passes only the video traffic text.
        // The call runs on whatever thread the helper reports from, with no main looper post.
        controlManager.startMonitorTraffic(deviceId, new TrafficMonitorHelper.OnTrafficMonitorListener() {
            @Override
            public void onTrafficStatistics(String netSpeed, String videoTraffic) {
                if (videoPlayView != null) {
                    videoPlayView.showTrafficView();
                    videoPlayView.updateTrafficData(videoTraffic);
                }
            }
        });
    }

    @Override
    public void stopMonitorTraffic(String deviceId) {
        // Monitoring is stopped in the manager before the view hides the traffic display.
        controlManager.stopMonitorTraffic(deviceId);
        if (videoPlayView != null) {
            videoPlayView.hideTrafficView();
        }
    }

    @Override
    public void startMonitorWatcher(String deviceId) {
        controlManager.startMonitorWatcher(deviceId, new OnWatcherCountListener() {
            @Override
            public void onWatcherCountChange(int watcherCount, String[] deviceIds) {
                if (videoPlayView != null) {
                    // A count above 1 shows the count and device ids; a count of 1 or less hides
                    // the watcher view.
                    if (watcherCount > 1) {
                        videoPlayView.showWatcherCountView(watcherCount, deviceIds);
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

    /**
     * Capture state changes are ignored by this presenter.
     */
    @Override
    public void onCaptureStateChange(MediaState mediaState, String s) {

    }

    @Override
    public void onVideoStateChange(final String id, final MediaState state) {
        // A new main-looper Handler is made for each event, so the view is updated on the UI
        // thread whatever thread the manager reports on. The id and state are final so the
        // Runnable can capture them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    Log.e("VideoPresenter", "MainFragment onVideoStateChange state=" + state);
                    videoPlayView.showVideoState(id, state);
                }
            }
        });
    }

    @Override
    public void onAudioStateChange(final MediaState state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showTalkState(state);
                }
            }
        });
    }

    @Override
    public void onRecordStateChange(final MediaState state, final int timeSenconds, final String recordThumbFilePath) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    // Seconds are turned into hh:mm:ss here, so 65 becomes 00:01:05.
                    videoPlayView.showRecordState(state, switchTime(timeSenconds), recordThumbFilePath);
                }
            }
        });
    }

    @Override
    public void onSingleClick(final String deviceId) {
        //deviceId为当前点击的画面
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (playerGestureView != null) {
                    playerGestureView.onSingleClick(deviceId);
                }

            }
        });
    }


    /**
     * Unlike onSingleClick, this is delivered on the caller's thread, with no main looper post.
     */
    @Override
    public void onDoubleClick() {
        if (playerGestureView != null) {
            playerGestureView.onDoubleClick();
        }

    }

    /**
     * 单位s 时间转换为 **:**:**
     */
    public static String switchTime(int end) {
        // Splits whole seconds into parts with repeated mod and divide by 60, and hours are not
        // wrapped. Example 3725: sec is 5, then 62 minutes gives min 2 and hour 1, so the result
        // is 01:02:05; 360000 gives 100:00:00. The input is expected to be non-negative.
        int sec = end % 60;
        end = end / 60;
        int min = end % 60;
        end = end / 60;
        int hour = end;

        String result;
        // Each part below 10 gets a leading zero so every field is at least two digits wide; hours
        // of 100 or more keep all their digits.
        if (hour >= 10) {
            result = "" + hour;
        } else {
            result = "0" + hour;
        }
        if (min >= 10) {
            result += ":" + min;
        } else {
            result += ":" + "0" + min;
        }
        if (sec >= 10) {
            result += ":" + sec;
        } else {
            result += ":" + "0" + sec;
        }

        return result;
    }

    /**
     * 单位ms 时间转换为 xx:xx:xx，不足一小时为 xx:xx
     */

    public static String switchRecordTime(int end) {
        // The input is in milliseconds, and the division drops any fraction of a second, so 1999
        // counts as 1.
        end = end / 1000;
        int sec = end % 60;
        end = end / 60;
        int min = end % 60;
        end = end / 60;
        // Hours wrap at 24, so 25 hours (90,000,000 ms) shows as 01:00:00, and exactly 24 hours
        // shows as 00:00.
        int hour = end % 24;

        String result;
        if (hour >= 10) {
            result = "" + hour;
        } else {
            result = "0" + hour;
        }
        String minResult;
        if (min >= 10) {
            minResult = "" + min;
        } else {
            minResult = "0" + min;
        }
        String secResult;
        if (sec >= 10) {
            secResult = "" + sec;
        } else {
            secResult = "0" + sec;
        }
        // The hour field appears only when the wrapped hour is above zero. Example: 3,725,000 ms
        // gives 01:02:05, and 125,000 ms gives 02:05.
        if (hour > 0) {
            return result + ":" + minResult + ":" + secResult;
        }
        return minResult + ":" + secResult;
    }

    /**
     * Gives the same hh:mm:ss as switchTime for non-negative seconds, using arithmetic on 3600 and
     * a StringBuilder. Hours are not wrapped, so 90000 gives 25:00:00.
     */
    public static String formatTimerTime(int s) {
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int n = (s % 3600) % 60;
        StringBuilder builder = new StringBuilder();
        if (h < 10) {
            builder.append("0");
        }
        builder.append(h).append(":");
        if (m < 10) {
            // Appending the int 0 adds the same character as the string "0".
            builder.append(0);
        }
        builder.append(m).append(":");
        if (n < 10) {
            builder.append(0);
        }
        builder.append(n);
        return builder.toString();
    }

    @Override
    public void onFlipType(FlipType flipType) {
        if(iPlayOperateView != null){
            iPlayOperateView.showFlipType(flipType);
        }
    }

    @Override
    public void setPspImage(String filePath) {
        controlManager.setPspImage(filePath);
    }

}
