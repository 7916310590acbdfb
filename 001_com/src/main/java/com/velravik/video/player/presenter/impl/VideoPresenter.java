/*
 * Sits between a player screen and a VideoControlManager. The constructor keeps the screen under
 * whichever of the live-play and gesture interfaces it implements, builds the manager, and
 * registers itself as the manager's media-state and click listener. Playback, audio, talk, record,
 * capture and data-source requests are passed to the manager one for one, sometimes under a
 * different method name. State changes coming back from the manager are posted to the main looper
 * and shown on the live-play view when one is set. Static helpers turn second and millisecond
 * counts into clock text.
 */
package com.velravik.video.player.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AudioDataListener;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.SPlayer;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnMediaStateListener;
import com.velravik.video.player.listener.OnPlayerClickListener;
import com.velravik.video.player.model.ControlManager;
import com.velravik.video.player.model.impl.VideoControlManager;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.view.IFisherLocationView;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.List;
import com.belvilix.player.view.IPlayerGestureView;

public class VideoPresenter implements IVideoPresenter ,OnMediaStateListener,OnPlayerClickListener{

    /**
     * Created in the constructor; every forwarding method uses it without a null check.
     */
    ControlManager controlManager;

    /**
     * Null unless the view given to the constructor implements ILivePlayView; each state callback
     * checks it before use, so with no such view the callbacks only post a task that does nothing.
     */
    ILivePlayView videoPlayView;
    /**
     * Null unless the view implements IPlayerGestureView; both click callbacks skip the view when
     * it is null.
     */
    IPlayerGestureView playerGestureView;
    /**
     * A view implementing both interfaces fills both fields, and one implementing neither leaves
     * both null. The manager gets the data type, player and timeout flag as given, and this
     * presenter is registered as its listener only after the view fields are assigned.
     */
    public VideoPresenter(IBaseView playView, VideoDataType dataType, SPlayer player,boolean needTimeOut){
        if (playView instanceof  ILivePlayView){
            videoPlayView =(ILivePlayView) playView;
        }

        if (playView instanceof IPlayerGestureView){
            playerGestureView =(IPlayerGestureView) playView;
        }
        controlManager =new VideoControlManager(dataType,player,needTimeOut);
        controlManager.setOnMediaStateListener(this);
        controlManager.setOnPlayerClickListener(this);
    }

    /**
     * Same as the four-argument constructor with the timeout flag off; it accepts only live-play
     * views.
     */
    public VideoPresenter(ILivePlayView playView, VideoDataType dataType, SPlayer player){
        this(playView,dataType,player,false);
    }

    /********************************************播放控制****************************************************/
    @Override
    public void getInstallOrientation() {
        // Despite the name nothing is returned: the manager's fish-eye orientation is read and
        // handed to the view only when the live-play view also implements IFisherLocationView;
        // otherwise the manager is not asked at all.
        if (videoPlayView instanceof IFisherLocationView) {
            ((IFisherLocationView) videoPlayView).showFisherLocation(controlManager.getFishEyeOrientation());
        }
    }

    @Override
    public void setInstallOrientation(FishEyeRender.DisplayScene displayScene) {
        controlManager.setFishEyeOrientation(displayScene);
    }

    @Override
    public void setCameraType(FishEyeRender.CameraType cameraType) {
        controlManager.setFishCameraType(cameraType);
    }

    @Override
    public void setFishEyeOrientations(List<String> deviceIds) {
        controlManager.setFishEyeOrientations(deviceIds);
    }

    @Override
    public void startVideo() {
        controlManager.startVideo();
    }

    @Override
    public void stopVideo() {
        controlManager.stopVideo();
    }


    @Override
    public void release(boolean isInnerThread) {
        controlManager.release(isInnerThread);
    }

    @Override
    public void startVideo(boolean isInnerThread) {
        controlManager.startVideo(isInnerThread);
    }

    @Override
    public void stopVideo(boolean isInnerThread) {
        controlManager.stopVideo(isInnerThread);
    }
    @Override
    public void stopVideo(boolean hasFrame, boolean isInnerThread) {
        controlManager.stopVideo(hasFrame,isInnerThread);
    }

    @Override
    public void bindData() {
        controlManager.bindData();
    }

    @Override
    public void capture() {
        controlManager.capture();
    }

    @Override
    public void changeChannels(int[] channels) {
        // The array is passed to the manager's changeChannel as is.
        controlManager.changeChannel(channels);
    }

    @Override
    public void clickAudio() {
        // Each call starts a fresh thread, so the caller returns at once and the audio switch runs
        // off the calling thread; the log line marks when that thread begins.
        new Thread(){
            @Override
            public void run() {
                super.run();
                Log.d("VideoPresenter","onClick clickAudio");
                controlManager.clickAudio();
            }
        }.start();


    }

    @Override
    public void clickRecord() {
        controlManager.clickRecord();
    }

    @Override
    public void clickTalk() {
        controlManager.clickTalk();
    }

    @Override
    public void closeConn() {
        controlManager.closeConn();
    }

    @Override
    public int getCurrentPosition() {
        return controlManager.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return controlManager.getDuration() ;
    }

    @Override
    public void initPlay(int channel,float rate, ScreenType screenType) {
        controlManager.initPlay(channel,rate,screenType);
    }

    @Override
    public void multiply() {
        // Toggles the screen layout through the manager's switchScreenState.
        controlManager.switchScreenState();
    }

    @Override
    public void onDoubleClick() {
        // Runs on whatever thread the manager calls from, unlike onSingleClick, which hops to the
        // main thread.
        if (playerGestureView!=null){
            playerGestureView.onDoubleClick();
        }
    }

    @Override
    public void onSingleClick(final String id) {
        // The gesture field is read inside the posted task, so the click reaches the view on the
        // main thread after any work already queued there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (playerGestureView!=null){
                    playerGestureView.onSingleClick(id);
                }
            }
        });
    }

    @Override
    public void pause() {
        controlManager.pause();

    }

    @Override
    public void prepare() {
        controlManager.prepare();
    }

    @Override
    public void release() {
        controlManager.release();
    }

    @Override
    public void resize(int index,float scaleVersus) {
        controlManager.resize(index,scaleVersus);
    }

    @Override
    public void resume() {
        controlManager.resume();
    }

    @Override
    public void seekTo(int time) {
        controlManager.seekTo(time);
    }

    @Override
    public void selectSubScreen(String id) {
        controlManager.selectSubScreen(id);
    }

    @Override
    public void setChannel(int channel) {
        controlManager.setChannel(channel);
    }

    @Override
    public void setCloudPlayData(CalreRioDevice cloudPlayData) {
        // Cloud playback data goes to the manager's setCalreRioData.
        controlManager.setCalreRioData(cloudPlayData);
    }

    @Override
    public void setData(String id) {
        // The id is passed to the manager's setId.
        controlManager.setId(id);
    }

    @Override
    public void setIsSilence(boolean isSilence) {
        controlManager.setIsSilence(isSilence);
    }

    @Override
    public void setLocalRecordData(String recordFilePath) {
        controlManager.setLocalRecordData(recordFilePath);
    }

    @Override
    public void setMultiChanData(MultiChannelDevice devInfo) {
        controlManager.setMultiChanDevice(devInfo);
    }

    @Override
    public void setRecordCallback(AudioDataListener audioDataWorker) {
        controlManager.setRecordCallback(audioDataWorker);
    }

    @Override
    public void setSDRecordData(SdRecordDevice sdRecordData) {
        controlManager.setSDRecordData(sdRecordData);
    }

    @Override
    public void startAudio() {
        controlManager.startAudio();
    }

    @Override
    public void startTalk() {
        controlManager.startTalk();
    }

    @Override
    public void stopAudio() {
        controlManager.stopAudio();

    }

    @Override
    public void stopRecord() {
        controlManager.stopRecord();
    }

    @Override
    public void stopTalk() {
        controlManager.stopTalk();
    }

    @Override
    public void stopVideoData() {
        controlManager.stopVideoData();
    }

    @Override
    public void unBindData() {
        controlManager.unbindData();
    }

    @Override
    public void updateData(String id) {
        controlManager.updateData(id);
    }

    @Override
    public void updateSource(VideoDataType cloud) {
        controlManager.updateSource(cloud);
    }

    /*****************************************************监听部分****************************************************************/
    @Override
    public void onAudioStateChange(final MediaState state) {
        // Each state callback builds a Handler on the main looper and posts a task, so the view is
        // touched only on the main thread; the null check runs when the task runs, not when the
        // callback arrives.
        Handler handler =new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView!=null){
                    videoPlayView.showAudioState(state);
                }

            }
        });
    }

    @Override
    public void onCaptureStateChange(final MediaState state,final String p) {
        Handler handler =new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView!=null){
                    videoPlayView.showCaptureState(state,p);
                }

            }
        });
    }

    @Override
    public void onRecordStateChange(final MediaState state,final int t,final String filepath) {
        Handler handler =new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView!=null){
                    // The record time t is taken as seconds and shown through switchTime, e.g. 75
                    // becomes 00:01:15.
                    videoPlayView.showRecordState(state, switchTime(t),filepath);
                }

            }
        });
    }

    @Override
    public void onTalkStateChange(final MediaState state) {
        Handler handler =new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView!=null){
                    videoPlayView.showTalkState(state);
                }

            }
        });
    }


    @Override
    public void onVideoStateChange(final String id,final MediaState state) {
        Handler handler =new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView!=null){
                    videoPlayView.showVideoState(id,state);
                }

            }
        });
    }
    /*****************************************************监听部分结束****************************************************************/


    /*******************************************************工具类***********************************************************/
    @Override
    public void startMonitorTraffic(String id) {
    }

    @Override
    public void stopMonitorTraffic(String id) {
    }

    @Override
    public void startMonitorWatcher(String id) {

    }

    @Override
    public void cancelMonitorWatcher() {

    }


    /**
     * Pads hours, minutes and seconds to at least two digits; hours are not capped, so 3725 gives
     * 01:02:05 and 360000 gives 100:00:00.
     */
    public static String formatTimerTime(int seconds) {

        int hour = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int sec = seconds % 60;

        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append("0");
        }
        builder.append(hour).append(":");
        if (min < 10) {
            builder.append(0);
        }
        builder.append(min).append(":");
        if (sec < 10) {
            builder.append(0);
        }
        builder.append(sec);
        return builder.toString();
    }

    /**
     * 毫秒转时间
     *
     * @param time
     *            毫秒
     * @return：(时：分：秒)
     */
    public static String switchRecordTime(int time) {
        // Milliseconds are cut to whole seconds, so 125999 counts as 125 seconds.
        int totalSecond = time / 1000;
        int m_scends = totalSecond % 60;
        int totalMinute = totalSecond / 60;
        int m_minute = totalMinute % 60;
        int totalHour = totalMinute / 60;
        // Hours wrap at 24: 90000000 ms is 25 hours and shows as 01:00:00, and exactly 24 hours
        // shows as 00:00.
        int m_hour = totalHour % 24;

        String minute = "";
        if (m_minute >= 10) {
            minute = "" + m_minute;
        } else {
            minute = "0" + m_minute;
        }
        String second = "";
        if (m_scends >= 10) {
            second = "" + m_scends;
        } else {
            second = "0" + m_scends;
        }
        String hour = "";
        if (m_hour >= 10) {
            hour = "" + m_hour;
        } else {
            hour = "0" + m_hour;
        }

        // The hour part is dropped when it is zero, so 125000 ms gives 02:05 while 3725000 ms
        // gives 01:02:05.
        if (m_hour > 0) {

            return hour + ":" + minute + ":" + second;
        } else {
            return minute + ":" + second;
        }

    }

    /**
     * 秒转时间
     *
     * @param time
     * @return：(时：分：秒)
     */
    public static String switchTime(int time) {
        // Input is seconds; hours are neither wrapped nor dropped, so 59 gives 00:00:59 and 3725
        // gives 01:02:05, the same text formatTimerTime makes for non-negative input.
        int second = time % 60;
        int totalMinute = time / 60;

        int minute = totalMinute % 60;
        int hour = totalMinute / 60;

        String min = "";
        if (minute >= 10) {
            min = "" + minute;
        } else {
            min = "0" + minute;
        }

        String sec = "";
        if (second >= 10) {
            sec = "" + second;
        } else {
            sec = "0" + second;
        }

        String h = "";
        if (hour >= 10) {
            h = "" + hour;
        } else {
            h = "0" + hour;
        }

        return h + ":" + min + ":" + sec;

    }
    /*******************************************************工具类部分结束***********************************************************/
}
