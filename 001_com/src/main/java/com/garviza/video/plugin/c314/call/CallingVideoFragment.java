/*
 * Runs the in-call screen for one device on top of the base video fragment. onResume prepares the
 * presenter and starts video, audio and two-way talk, and onPause and onDestroy release it. Talk
 * callbacks pass through setTalkingState, which enables, dims or swaps the mute button. The
 * running-video callback starts a one-second timer whose count is written as hh:mm:ss into the
 * status view the host activity supplied. Buttons switch between the video and voice-only layouts,
 * retry audio, or hang up by clearing the activity stack.
 */
package com.garviza.video.plugin.c314.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.R2;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.videotype.BaseVideoFragment;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CallingVideoFragment extends BaseVideoFragment {

    @BindView(R2.id.calling_layout)
    RelativeLayout callingRl;
    @BindView(R2.id.voice_calling_layout)
    RelativeLayout voiceCallRl;
    @BindView(R2.id.img_calling_mute)
    ImageView btnVoice;
    @BindView(R2.id.tv_voip_retry)
    TextView tvVoipRetry;
    /**
     * Set by the host activity; the timer writes to it on the main thread, so it must be set
     * before video starts running.
     */
    private TextView tvCallStatus;
    /**
     * Only recorded by showVideoState; nothing in this class reads it.
     */
    private MediaState videoState;
    private boolean mIsMuting = false;
    /**
     * Starts true, so the first mute tap takes the STOPPING branch of doTalk.
     */
    private boolean mIsTalking = true;

    public void setTvCallStatus(TextView tvCallStatus) {
        this.tvCallStatus = tvCallStatus;
    }


    public static CallingVideoFragment newInstance(String devId, VideoDataType type) {
        CallingVideoFragment fragment = new CallingVideoFragment();
        // Id and type are stored through the base-class setters on the fresh instance, before it
        // is attached.
        fragment.setDeviceId(devId);
        fragment.setDeviceType(type);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_calling_layout, null);
        // Binding fills the @BindView fields and wires the @OnClick methods through
        // CallingVideoFragment_ViewBinding, so it must come before any use of those views.
        ButterKnife.bind(this, contentView);
        initData();
        initPlayer();
        // The float cast makes the ratio about 1.78; integer division would give 1.
        videoPresenter.resize(false, (float) 16 / 9);
        return contentView;
    }

    @Override
    public void showVideoPlayRunning() {
        // Repeated calls do not start a second timer, because startTimer reuses an existing one.
        startTimer();

    }

    @Override
    public void showRecordVideoPlayEnd() {
        stopTimer();
    }

    @OnClick(R2.id.img_calling_hangup)
    void onClcikCallingHangup() {
        if (videoPresenter != null) {
            // This hangup releases with true and then clears the stack. The voice hangup below
            // only clears the stack and leaves release to onPause and onDestroy.
            videoPresenter.release(true);
        }
        ActivityStack.clearAll();
    }

    @OnClick(R2.id.img_calling_to_voice)
    void onClickVoice() {
        // INVISIBLE keeps the player's layout space while video is stopped; onClickVideo reverses
        // each of these four steps.
        splayer.setVisibility(View.INVISIBLE);
        videoPresenter.stopVideo(false);
        callingRl.setVisibility(View.GONE);
        voiceCallRl.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.img_voice_calling_hangup)
    void onClcikVoiceHangup() {
        ActivityStack.clearAll();
    }

    @OnClick(R2.id.img_calling_to_video)
    void onClickVideo() {
        splayer.setVisibility(View.VISIBLE);
        videoPresenter.startVideo();
        callingRl.setVisibility(View.VISIBLE);
        voiceCallRl.setVisibility(View.GONE);
    }

    @OnClick(R2.id.img_calling_mute)
    void onClickCallingMute() {
        doTalk();
    }

    @OnClick(R2.id.tv_voip_retry)
    void onClickAudioRetry() {
        videoPresenter.startAudio();
    }

    /**
     * The intermediate state disables the button until a result callback such as showTalkStart or
     * showTalkStopFailed sets the final state; onClickTalk in the base class sends the request.
     */
    private void doTalk() {
        if (isTalking()) {
            setTalkingState(MediaState.STOPPING);
        } else {
            setTalkingState(MediaState.STARTING);
        }
        onClickTalk();
    }

    private void setTalking(boolean isTalking) {
        mIsTalking = isTalking;
    }

    private boolean isTalking() {
        return mIsTalking;
    }

    @Override
    public void onSingleClick(String deviceId, int channelNo) {

    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("VOIP", "onResume " + "device.getOnlineType()=" + device.getOnlineType());
        LogUtil.e("VOIP", "onResume " + "videoPresenter.prepare()");
        // prepare comes first so the start calls act on a prepared presenter; the player is then
        // tied to this device id.
        videoPresenter.prepare();
        videoPresenter.startVideo();
        videoPresenter.startAudio();
        videoPresenter.startTalk();
        splayer.integrate(new UniqueId.DeviceId(device_id));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("VOIP", "onPause " + "device.getOnlineType()=" + device.getOnlineType());
        LogUtil.e("VOIP", "onPause " + "  videoPresenter.release()");
        videoPresenter.release();
        // stopTimer resets callCount, so the next running-video callback counts the duration from
        // zero again.
        stopTimer();
    }

    @Override
    public void onDestroy() {
        // release(true) runs before the base class tears the fragment down.
        videoPresenter.release(true);
        super.onDestroy();
    }

    @Override
    public void showWatcherCountView(int watcherNum, String[] nicknames) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void showVideoPlayFailed() {
    }

    @Override
    public void showCaptureSuccess(String filePath) {

    }

    @Override
    public void showTalking() {

    }

    @Override
    public void showTalkStart() {
        setTalkingState(MediaState.RUNNING);
    }

    @Override
    public void showTalkStop() {
        setTalkingState(MediaState.STOPPED);
    }

    @Override
    public void showTalkStopFailed(String reason) {
        setTalkingState(MediaState.STOP_FAIL);
    }

    @Override
    public void showTalkStartFailed(String reason) {
        setTalkingState(MediaState.START_FAIL);
    }

    @Override
    public void showTalkAlready(String reason) {
        setTalkingState(MediaState.TALK_ALREADY);
    }

    private void setTalkingState(MediaState talkState) {
        LogUtil.e("TALKSTATE", "talkState : " + talkState);
        // STARTING and STARTED both dim and disable the button and show the mute icon, without
        // touching mIsTalking.
        boolean isStarting = talkState == MediaState.STARTING | talkState == MediaState.STARTED;
        if (isStarting) {
            btnVoice.setAlpha(0.5f);
            btnVoice.setEnabled(false);
            btnVoice.setImageResource(R.drawable.icon_android_mute);
        } else if (talkState == MediaState.TALK_ALREADY) {
            setTalking(false);
            btnVoice.setAlpha(1f);
            btnVoice.setEnabled(true);
            btnVoice.setImageResource(R.drawable.icon_android_muteon);
            // The toast uses the application context but is shown only while the fragment is still
            // attached to an activity.
            if (getActivity() != null) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.already_accept);
            }
        } else if (talkState == MediaState.START_FAIL) {
            setTalking(false);
            btnVoice.setAlpha(1f);
            btnVoice.setEnabled(true);
            btnVoice.setImageResource(R.drawable.icon_android_muteon);
            if (getActivity() != null) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.open_talk_fail);
            }
        } else if (talkState == MediaState.RUNNING) {
            // Only RUNNING sets talking true; TALK_ALREADY, START_FAIL and the final else set it
            // false. STOP_FAIL leaves mIsTalking unchanged.
            setTalking(true);
            btnVoice.setAlpha(1f);
            btnVoice.setEnabled(true);
            btnVoice.setImageResource(R.drawable.icon_android_mute);
        } else if (talkState == MediaState.STOPPING) {
            // STOPPING only dims and disables the button; the icon and mIsTalking wait for
            // showTalkStop or showTalkStopFailed.
            btnVoice.setAlpha(0.5f);
            btnVoice.setEnabled(false);
        } else if (talkState == MediaState.STOP_FAIL) {
            btnVoice.setAlpha(1f);
            btnVoice.setEnabled(true);
            btnVoice.setImageResource(R.drawable.icon_android_mute);
            if (getActivity() != null) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.close_talk_fail);
            }
        } else {
            // Reached by STOPPED from showTalkStop and by any state not matched above.
            setTalking(false);
            btnVoice.setImageResource(R.drawable.icon_android_muteon);
            btnVoice.setAlpha(1f);
            btnVoice.setEnabled(true);
        }

    }

    @Override
    public void updateTrafficData(String string) {

    }

    @Override
    public void showCaptureState(MediaState videoStatus, String filePath) {

    }

    @Override
    public void showRecording(String recordStartTime, String recordName) {

    }

    @Override
    public void showRecordStop(String recordName, String showFilePath) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }

    public static String switchTime(int allTime) {
        // Example: 3725 gives second 5, minute 62, hour 1 and minuteOfHour 2, so "01:02:05"; hours
        // of 100 or more print all their digits.
        int second = allTime % 60;
        int minute = allTime / 60;
        int hour = minute / 60;
        int minuteOfHour = minute % 60;

        return (hour >= 10 ? "" + hour : "0" + hour) + ":"
                + (minuteOfHour >= 10 ? "" + minuteOfHour : "0" + minuteOfHour) + ":"
                + (second >= 10 ? "" + second : "0" + second);
    }

    /**
     * Incremented on the Timer's thread and read by the runnable posted to the main looper.
     */
    int callCount;
    Timer callTimer;
    TimerTask callTimerTask;

    protected void startTimer() {
        if (callTimerTask == null)
            callTimerTask = new TimerTask() {
                @Override
                public void run() {
                    callCount++;
                    // The Timer runs on its own thread, so the text update is posted to the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            tvCallStatus.setText(switchTime(callCount));
                        }
                    });
                }
            };

        if (callTimer == null) {
            callTimer = new Timer();
            // Zero delay and a 1000 ms period, so the first tick shows 00:00:01 at once.
            callTimer.schedule(callTimerTask, 0, 1000);
        }
    }

    protected void stopTimer() {
        // Both objects are nulled after cancel because a cancelled Timer or TimerTask cannot be
        // scheduled again; startTimer then builds fresh ones.
        callCount = 0;
        if (null != callTimerTask) {
            callTimerTask.cancel();
            callTimerTask = null;
        }

        if (null != callTimer) {
            callTimer.cancel();
            callTimer = null;
        }

    }


    @Override
    public void showAudioState(MediaState audioStatus) {
        LogUtil.e("AudioState", "AudioState : " + audioStatus);
        // Only START_FAIL shows the retry text, whose click calls startAudio; every other state
        // hides it.
        switch (audioStatus){
            case START_FAIL:
                tvVoipRetry.setVisibility(View.VISIBLE);
                break;
            case STARTED:
            case RUNNING:
            default:
                tvVoipRetry.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showVideoState(String devId, MediaState videoState) {
        // The base class handles the state first; this class only keeps the latest value.
        super.showVideoState(devId, videoState);
        this.videoState = videoState;
    }


}
