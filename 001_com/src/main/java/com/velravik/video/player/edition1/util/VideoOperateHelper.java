/*
 * Ties one SPlayer window to a VideoPresenter and routes user actions and presenter callbacks
 * between them. The constructor chooses the screen layout from the data type, builds the
 * presenter, registers itself for the player's touch events and loads the shutter sound. The
 * presenter calls back through the view methods; showVideoState keeps isStop current, and isStop
 * gates capture, record and talk. A double click switches between single and multi-screen and
 * notifies the registered listeners. When a recording ends, showRecordState starts the thumbnail
 * animation in showCapture; the public views top, imgAudio, recordLayout and recordTime must be
 * set by the owner before these callbacks arrive.
 */
package com.velravik.video.player.edition1.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.PointF;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.listener.OnScreenTouchListener;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.player.entity.SdRecordDevice;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.player.window.TouchEventHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velravik.player.SPlayer;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.response.PtzPositionResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.half_talk.VoiceTab;
import com.velravik.video.player.listener.OnMediaStateListener;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.player.view.ILivePlayView;
import com.belvilix.player.view.IPlayerGestureView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoOperateHelper implements ILivePlayView, IPlayerGestureView, OnScreenTouchListener {

    private IVideoPresenter videoPresenter;
    private Activity context;
    /**
     * While true, every audio-state callback mutes the presenter again; startVideo sets it, and
     * onClickAudio or startAudio clears it.
     */
    private boolean showSilence;
    /**
     * Starts true and is recomputed on each video-state callback; it is false only while the video
     * state is RUNNING.
     */
    boolean isStop = true;
    private String deviceId;
    /**
     * initPlayer may rewrite this, folding IPC_HUB, DOORBELL and GARAGE into ONLINE_IPC, and
     * changeVideoDataType replaces it.
     */
    private VideoDataType dataType;
    /**
     * Toggled by onClickAudio; true means the user unmuted and the icon shows voice on.
     */
    private boolean isClickStartAudio;
    public ImageView top;
    public ImageView imgAudio;
    public LinearLayout recordLayout;
    public VoiceTab talk;
    public TextView recordTime;
    private SPlayer sPlayer;
    /**
     * Set by release and cleared by startVideo; while set, the final IDLE record callback leaves
     * the layout and thumbnail alone.
     */
    private boolean isRelease;
    private com.velravik.video.player.edition1.OnScreenTouchListener onScreenTouchListener;
    private ImageView captureThumb;
    private SoundPool soundPool;
    private int soundID;
    /**
     * The three thumbnail animators are cached between calls; the fade's end listener nulls all of
     * them, so the next capture rebuilds them.
     */
    private ObjectAnimator firstScale;
    private ObjectAnimator scaleAndTranslation;
    private ObjectAnimator alpha;
    private int type;

    private OnSourceChangeListener sourceChangListener;

    /**
     * initPlayer runs first because it reads context and deviceId; the presenter is then given the
     * dataType argument as passed in, not the value initPlayer may have rewritten.
     */
    public VideoOperateHelper(Activity context, SPlayer sPlayer, String deviceId, VideoDataType dataType) {
        this.context = context;
        this.sPlayer = sPlayer;
        this.deviceId = deviceId;
        this.dataType = dataType;
        initPlayer();
        videoPresenter = new VideoPresenter(this, dataType, sPlayer);
        videoPresenter.setData(deviceId);
        sPlayer.setOnScreenTouchListener(this);
        initSound();
    }


    /**
     * Casts the player's source to a list of devices and keeps, in source order, the IDs of those
     * the player reports as on screen.
     */
    private List<String> getDeviceIdsInScreen() {
        List<String> strings = new ArrayList<>();
        SPlayer player = sPlayer;
        List<Device> source = (List<Device>) player.getSource();
        for (Device device : source) {
            UniqueId.DeviceId deviceId = new UniqueId.DeviceId(device.getDeviceId());
            if (player.isInScreen(deviceId)) {
                strings.add(device.getDeviceId());
            }
        }
        return strings;
    }


    /**
     * The aspect ratio comes from the real screen size, for example 1080 by 2340 gives about 0.46.
     * The cached device is only read for ONLINE_NVR, where split recorders get a multi-channel
     * layout and any other device type gets a channel layout.
     */
    private void initPlayer() {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        float screenWidth = ScreenUtil.getRealScreenWidth(context);
        float screenHeight = ScreenUtil.getRealScreenHeight(context);
        float aspectRatio = screenWidth / screenHeight;
        sPlayer.setAspectRatio(aspectRatio);
        switch (dataType) {
            case IPC_HUB:
            case ONLINE_IPC:
            case DOORBELL:
            case GARAGE:
                dataType = VideoDataType.ONLINE_IPC;
                sPlayer.bindScreen(ScreenType.One);
                break;
            case ONLINE_NVR:
                DeviceType deviceType = device.getDeviceType();
                switch (deviceType) {
                    case DVR_SPLIT:
                    case NVR_SPLIT:
                        sPlayer.bindScreen(ScreenType.MultiChannel);
                        break;
                    default:
                        sPlayer.bindScreen(ScreenType.Channel);
                }


                break;
            case DISK:
            case CLOUD_SINGLE:
            case CLOUD:
                sPlayer.bindScreen(ScreenType.One);
                break;
        }


    }

    private void initSound() {
        soundPool = new SoundPool.Builder().build();
        // SoundPool loads asynchronously, so a play call before loading completes makes no sound.
        soundID = soundPool.load(context, R.raw.kaca, 1);
    }

    public void setOnScreenTouchListener(com.velravik.video.player.edition1.OnScreenTouchListener onScreenTouchListener) {
        this.onScreenTouchListener = onScreenTouchListener;
    }

    /**
     * For an NVR the listener is told without stopping playback, and the presenter switches
     * channels in place even when no listener is set. Every other data type stops video before the
     * listener hears of the change.
     */
    public void changeChannel(int[] cs) {
        if (sourceChangListener != null) {
            if (dataType != VideoDataType.ONLINE_NVR) {
                stopVideo();
            }
            sourceChangListener.onSourceChange(cs);
        }
        if (dataType == VideoDataType.ONLINE_NVR) {
            videoPresenter.changeChannels(cs);
        }
    }


    /**
     * Stops playback, switches to ONLINE_IPC so the presenter receives the new deviceId, then
     * posts the restart 100 ms later on the calling thread's Looper. That thread therefore needs a
     * Looper, such as the main thread.
     */
    public void changeDevice(String deviceId) {
        if (sourceChangListener != null) {
            sourceChangListener.onSourceChange(deviceId);
        }
        stopVideo();
        this.deviceId = deviceId;
        changeVideoDataType(VideoDataType.ONLINE_IPC, null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startVideo();
            }
        }, 100);
    }


    /**
     * The type of source must match the data type: an int[] (only its first element is used) or a
     * MultiChannelDevice for an NVR, a CalreRioDevice for cloud, and an SdRecordDevice for disk.
     * Another object type throws ClassCastException, and a null passes the cast as null. The IPC
     * types ignore source and reuse deviceId.
     */
    public void changeVideoDataType(VideoDataType dataType, Object source) {
        this.dataType = dataType;
        videoPresenter.updateSource(dataType);
        switch (dataType) {
            case IPC_HUB:
            case ONLINE_IPC:
            case DOORBELL:
            case GARAGE:
                videoPresenter.setData(deviceId);
                break;
            case ONLINE_NVR:
                if (source instanceof int[]) {
                    int[] channel = (int[]) source;
                    videoPresenter.setChannel(channel[0]);
                } else if (source instanceof MultiChannelDevice) {
                    MultiChannelDevice data = (MultiChannelDevice) source;
                    videoPresenter.setMultiChanData(data);
                }
                break;
            case CLOUD:
            case CLOUD_SINGLE:
                CalreRioDevice data = (CalreRioDevice) source;
                videoPresenter.setCloudPlayData(data);
                break;
            case DISK:
                SdRecordDevice sdRecordData = (SdRecordDevice) source;
                videoPresenter.setSDRecordData(sdRecordData);

                break;

        }
    }

    /**
     * showSilence mirrors the choice, so later audio-state callbacks keep the mute the user
     * picked.
     */
    public void onClickAudio() {
        if (!isClickStartAudio) {
            videoPresenter.setIsSilence(false);
            isClickStartAudio = true;
            showSilence = false;
            imgAudio.setImageResource(R.drawable.vertical_voice_on);
        } else {
            videoPresenter.setIsSilence(true);
            isClickStartAudio = false;
            showSilence = true;
            imgAudio.setImageResource(R.drawable.vertical_voice_off);
        }
    }

    /**
     * While no stream is RUNNING the user only gets a wait toast.
     */
    public void onClickCapture() {
        if (!isStop) {
            videoPresenter.capture();
        } else {
            ToastUtil.showShortRes(context, R.string.tip_wait_video);
        }

    }

    /**
     * The recording layout is shown before recording starts and is hidden again when the record
     * state returns to IDLE.
     */
    public void onClickRecord() {
        if (!isStop) {
            recordLayout.setVisibility(View.VISIBLE);
            videoPresenter.clickRecord();
        } else {
            ToastUtil.showShortRes(context, R.string.tip_wait_video);
        }
    }

    public void onClickTalk() {
        if (!isStop) {
            videoPresenter.clickTalk();
        } else {
            ToastUtil.showShortRes(context, R.string.tip_wait_video);
        }
    }

    private void playSound() {
        // Left volume 0.1, right volume 0.5, priority 0, no loop, normal rate.
        soundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1);
    }

    @Override
    public void onDoubleClick() {
        // isIntegrate true leads to the single-screen branch. Non-NVR sources always report window
        // 1, and an NVR reports the selected channel. The listeners in the list are notified
        // first, then the Activity if it implements the interface, so an Activity that is also in
        // the list hears the event twice.
        boolean windowFull = sPlayer.isIntegrate();
        if (windowFull) {
            int selectedPlayWindow = 1;
            if (dataType == VideoDataType.ONLINE_NVR) {
                selectedPlayWindow = sPlayer.getSelectedScreenChannel();
            }

            if (screenChangeListenerList != null) {
                for (OnScreenChangeListener onSingleScreenChangeListener : screenChangeListenerList) {
                    onSingleScreenChangeListener.onSingleScreen(selectedPlayWindow);
                }
            }
            if (context instanceof OnScreenChangeListener) {
                ((OnScreenChangeListener) context).onSingleScreen(selectedPlayWindow);
            }

        } else {
            // Arrays.asList on an int[] gives a one-element list that holds the array itself, so
            // listeners receive the channel array as a single entry. Data types other than NVR and
            // ONLINE_IPC send an empty list.
            List<Object> videoListParam = new ArrayList<>();
            if (dataType == VideoDataType.ONLINE_NVR) {
                Object cache = sPlayer.getCachedChannels();
                if (cache instanceof int[]) {
                    videoListParam.addAll(Arrays.asList((int[]) cache));
                }
            } else if (dataType == VideoDataType.ONLINE_IPC) {
                List<String> strings = getDeviceIdsInScreen();
                videoListParam.addAll(strings);
            }
            if (screenChangeListenerList != null) {
                for (OnScreenChangeListener onSingleScreenChangeListener : screenChangeListenerList) {
                    onSingleScreenChangeListener.onMultiScreen(videoListParam);
                }
            }
            if (context instanceof OnScreenChangeListener) {
                ((OnScreenChangeListener) context).onMultiScreen(videoListParam);
            }
        }

    }

    /**
     * isRelease is set first so that record callbacks arriving during teardown skip the layout and
     * thumbnail work.
     */
    public void release(boolean clearView) {
        isRelease = true;
        videoPresenter.release(clearView);
    }

    private List<OnScreenChangeListener> screenChangeListenerList;

    /**
     * The list is created on first use, and a listener already present by equals is not added
     * again.
     */
    public void setScreenChangeListenerList(OnScreenChangeListener listener) {
        if (this.screenChangeListenerList == null) {
            screenChangeListenerList = new ArrayList<>();
        }
        if (!screenChangeListenerList.contains(listener)) {
            screenChangeListenerList.add(listener);
        }
    }

    @Override
    public void onPTZCtrl(PTZ ptz) {
        if (onScreenTouchListener != null) {
            onScreenTouchListener.onControlPtz(ptz);
        }
    }

    @Override
    public void onPTZCtrlError(PTZ ptz) {

    }

    @Override
    public void showWatcherCountView(int count, String[] nicknames) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void updateTrafficData(String text) {

    }

    @Override
    public void hideTrafficView() {

    }

    /**
     * The device ID is ignored, and only listed listeners are told; the Activity is not.
     */
    @Override
    public void onSingleClick(String currentDeviceId) {

        if (screenChangeListenerList != null) {

            for (OnScreenChangeListener onSingleScreenChangeListener : screenChangeListenerList) {
                onSingleScreenChangeListener.onSingleClickScreen();
            }
        }

    }

    OnMediaStateListener onMediaStateListener;

    public void setOnMediaStateListener(OnMediaStateListener onMediaStateListener) {
        this.onMediaStateListener = onMediaStateListener;
    }

    @Override
    public void showAudioState(MediaState state) {
        // Re-muting on every callback keeps the stream silent after startVideo even if the
        // presenter turns audio back on.
        if (showSilence) {
            videoPresenter.setIsSilence(true);
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onAudioStateChange(state);

        }
    }

    @Override
    public void showCaptureState(MediaState state, String fullScreenFilePath) {
        if (onMediaStateListener != null) {
            onMediaStateListener.onCaptureStateChange(state, fullScreenFilePath);
        }
    }

    @Override
    public void showCaptureSuccess(String captureFile) {


    }

    public void setCaptureThumb(ImageView captureThumb) {
        this.captureThumb = captureThumb;
    }

    /**
     * Cancelling a started animator fires its end listener. The fade is therefore cancelled last,
     * because its listener nulls all three animators and hides the view; the view is then shown
     * again and the animators are rebuilt below with this call's isDo. With isDo true the
     * thumbnail shrinks to 0.9 over 400 ms, then at 1000 ms shrinks to 0.3 and moves 110 dp right
     * and 60 dp down over 400 ms. It becomes clickable at 1400 ms and fades out between 3000 and
     * 4500 ms.
     */
    public void showCapture(String filePath, boolean isDo) {
        if (firstScale != null) {
            firstScale.cancel();
            scaleAndTranslation.cancel();
            alpha.cancel();
        }
        ImageView img = captureThumb;
        img.setVisibility(View.VISIBLE);
        img.setPadding(2, 2, 2, 2);
        img.setBackgroundColor(context.getResources().getColor(R.color.alpha_00));
        img.setX(0);
        img.setY(0);
        img.setAlpha(1);
        // The thumbnail stays unclickable until the shrink-and-move animation ends and its
        // listener enables it.
        img.setEnabled(false);
        // The file scheme prefix makes Glide treat the plain path as a local file URI.
        Glide.with(context).load("file://" + filePath).transition(new DrawableTransitionOptions().crossFade())
                .into(img);

        if (firstScale == null) {
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f);
            firstScale = ObjectAnimator.ofPropertyValuesHolder(img, scaleXHolder, scaleYHolder).setDuration(isDo ? 400 : 0);
        }
        firstScale.start();


        if (scaleAndTranslation == null) {
            PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofFloat("translationX", 0, ScreenUtil.dpToPxContext(context, 110));
            PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofFloat("translationY", 0, ScreenUtil.dpToPxContext(context, 60));
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 0.3f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 0.3f);
            scaleAndTranslation = ObjectAnimator.ofPropertyValuesHolder(img, pvhScaleX, pvhScaleY, pvhTranslateX, pvhTranslateY)
                    .setDuration(isDo ? 400 : 0);
            scaleAndTranslation.setStartDelay(isDo ? 1000 : 0);
            scaleAndTranslation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    captureThumb.setEnabled(true);
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {
                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {
                }
            });

        }
        scaleAndTranslation.start();
        // The fade's 3000 ms delay and 1500 ms duration do not depend on isDo, so even an instant
        // thumbnail stays visible for 4.5 seconds.
        if (alpha == null) {
            PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0);
            alpha = ObjectAnimator.ofPropertyValuesHolder(img, propertyValuesHolder).setDuration(1500);
            alpha.setStartDelay(3000);
            alpha.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    firstScale = null;
                    scaleAndTranslation = null;
                    alpha = null;
                    captureThumb.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });
        }
        alpha.start();
    }

    private String recordPath;

    @Override
    public void showRecordState(MediaState state, String duration, String savePath) {
        recordTime.setText(duration);
        if (onMediaStateListener != null) {
            onMediaStateListener.onRecordStateChange(state, 0, savePath);
        }
        Log.i("VideoOperateHelper", "  filepath " + savePath);

        if (state == MediaState.IDLE && !isRelease) {
            recordLayout.setVisibility(View.GONE);
            recordPath = savePath;
            if (!TextUtils.isEmpty(savePath)) {
                // The thumbnail lives beside the recording under "Thumbnails", named after the file plus ".png"
                String replace = savePath.replace("Recordings", "Thumbnails") + ".png";
                Log.i("VideoOperateHelper", " showCapture filepath " + replace);
                showCapture(replace, false);
            }
        }

    }

    @Override
    public void showTalkState(MediaState state) {
        if (onMediaStateListener != null) {
            onMediaStateListener.onTalkStateChange(state);
        }
        switch (state) {
            case RUNNING:

            case STOPPING:

                break;
            case IDLE:
                break;

        }
    }

    @Override
    public void showVideoState(String videoPlayingUniqueId, MediaState state) {
        if (onMediaStateListener != null) {
            onMediaStateListener.onVideoStateChange(videoPlayingUniqueId, state);
        }
        if (dataType != VideoDataType.ONLINE_IPC) {
            if (state == MediaState.RUNNING) {
                top.setImageResource(R.drawable.edition1_pause);
            } else {
                top.setImageResource(R.drawable.edition1_play);

            }
        }
        isStop = state != MediaState.RUNNING;
        sPlayer.setKeepScreenOn(state == MediaState.RUNNING);
    }

    @Override
    public void onDragAndScale(MotionEvent event, TouchEventHandler handler) {
    }

    @Override
    public PointF preScale(MotionEvent event, TouchEventHandler handler) {
        return null;
    }

    @Override
    public void onStopScale() {
    }

    @Override
    public void onPTZPosition(PtzPositionResponse response) {
    }

    /**
     * Unlike stopVideo, this leaves audio running.
     */
    public void stopVideoNotDrawBlack() {
        videoPresenter.stopVideo(false, false);
    }

    /**
     * Clearing showSilence stops later audio callbacks from re-muting. isClickStartAudio and the
     * icon are left unchanged.
     */
    public void startAudio() {
        this.showSilence = false;
        videoPresenter.startAudio();
        videoPresenter.setIsSilence(false);
    }

    /**
     * prepare must come before startVideo. showSilence is set afterwards, so the first audio-state
     * callback mutes the new stream.
     */
    public void startVideo() {
        isRelease = false;
        videoPresenter.prepare();
        videoPresenter.startVideo(true);
        videoPresenter.startAudio();
        showSilence = true;
    }

    /**
     * Keeps the last frame (clearView false) and stops audio as well.
     */
    public void stopVideo() {
        videoPresenter.stopVideo(false);
        videoPresenter.stopAudio();

    }

    public void stopVideo(boolean clearView) {
        videoPresenter.stopVideo(clearView);
        videoPresenter.stopAudio();
    }

    /**
     * Builds a new helper on every call; nothing is cached or shared.
     */
    public static VideoOperateHelper getInstance(Activity context, SPlayer sPlayer, String deviceId, VideoDataType dataType) {
        VideoOperateHelper sHelper = new VideoOperateHelper(context, sPlayer, deviceId, dataType);
        return sHelper;
    }

    /**
     * Stays null until a recording first ends in IDLE outside release, and may be an empty string.
     */
    public String getRecordPath() {
        return recordPath;
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * Read by changeChannel and changeDevice, which skip the callback when this is null.
     */
    public void setSourceChangListener(OnSourceChangeListener sourceChangListener) {
        this.sourceChangListener = sourceChangListener;
    }
}
