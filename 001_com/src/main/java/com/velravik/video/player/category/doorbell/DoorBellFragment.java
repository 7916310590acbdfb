/*
 * Runs a doorbell's live video screen inside a fragment. It reads the device id, data type and
 * launch flags from the arguments, builds a VideoPresenter bound to the SPlayer and an
 * OtherPresenter for capture and record thumbnails, and reacts to the presenter's video, audio,
 * talk and record callbacks by swapping icons, backgrounds and visibility. The stream is prepared
 * and started in onResume and released in onPause. A record tap starts audio when it is off, mutes
 * it while recording, and stops it again once recording returns to IDLE. A nested Wi-Fi receiver,
 * once registered, can lower the stream quality to 30 on a weak signal.
 */
package com.velravik.video.player.category.doorbell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;
import com.velravik.appplayer.content.MediaController;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.util.FileUtils;
import com.garviza.common.activity.setting.photos.GalleryExplore;
import com.belvilix.main.entity.VideoQualityExtendData;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.VideoBaseFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.OtherPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.velravik.video.player.util.TransitionListenerAdapter;
import com.velravik.video.player.view.ILivePlayView;
import com.belvilix.player.view.IPlayerGestureView;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.VideoSettingView;
import com.tbruyelle.rxpermissions.Permission;

import java.io.File;
import java.util.LinkedList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DoorBellFragment extends VideoBaseFragment implements ILivePlayView, IPlayerGestureView, OnCaptureBroadcastListener {
    /**
     * Value of the "from" argument that switches on visitor mode: a red hang-up handle, a green
     * talk background, and a talk layout that is hidden once talk starts.
     */
    public static final int FROM_VISITOR = 2000;

    @BindView(R.id.screen_fl)
    View mScreenV;
    @BindView(R.id.screen_video_iv)
    View mScreenVideoV;
    @BindView(R.id.screen_shot_iv)
    ImageView mScreenShotIv;
    @BindView(R.id.screen_shot_mask)
    ImageView mScreenShotMask;

    @BindView(R.id.video_player_layout)
    RelativeLayout videoPlayerLayout;
    @BindView(R.id.video_player)
    SPlayer sPlayer;
    @BindView(R.id.video_thumbnail)
    ImageView videoThumbnail;
    @BindView(R.id.layout_video_record_time_layout)
    LinearLayout videoRecordTimeLayout;
    @BindView(R.id.video_record_time)
    TextView videoRecordTime;
    @BindView(R.id.bell_hand_layout)
    RelativeLayout videoHandleLayout;
    @BindView(R.id.video_hand)
    ImageView videoHandle;
    @BindView(R.id.bell_talk_layout)
    RelativeLayout videoTalkLayout;
    @BindView(R.id.video_talk)
    ImageView videoTalk;
    @BindView(R.id.video_scale)
    ImageView videoScale;
    @BindView(R.id.video_audio)
    ImageView videoAudio;
    @BindView(R.id.bell_capture)
    ImageView videoCapture;
    @BindView(R.id.bell_record)
    ImageView videoRecord;
    @BindView(R.id.layout_door_bell_controller)
    LinearLayout videoBottom;
    @BindView(R.id.btn_hd)
    Button btnHd;
    /**
     * Toggled by onSingleClick; true means the controller bar, audio button, HD button and title
     * are currently slid out.
     */
    boolean isControllerDisappear = false;

    /**
     * Created on the first settings tap and added to the activity's content view only once; later
     * taps reuse it.
     */
    protected VideoSettingView mVideoSettingView;

    View rootView;

    IVideoPresenter videoPresenter;

    IOtherPresenter otherPresenter;

    String device_id;//设备id

    VideoDataType dataType;

    Device device;//设备

    /**
     * Zero means the screen was opened with a shared-element transition, so the controller
     * slide-in waits for that transition to end.
     */
    int fromList;//来自列表的启动动画标记

    int from;

    MediaState recordState;

    private WifiRssiChangedReceiver wifiRssiChangedReceiver;

    /**
     * Only RUNNING or IDLE is ever stored here, collapsed from the presenter's finer states by
     * showAudioState.
     */
    private MediaState audioState;
    /**
     * Collapsed to RUNNING or IDLE by showTalkState; onResume reads it to restart talk after the
     * stream is rebuilt.
     */
    private MediaState talkState;

    /**
     * Set true on the record tap before the presenter confirms anything, and cleared only when the
     * record state returns to IDLE.
     */
    private boolean isRecording;
    /**
     * Only acts while recording: the audio button then flips this mute flag through setSilence
     * instead of toggling the audio stream.
     */
    private boolean isSilence;

    /**
     * Last path reported by showRecordState; a tap on the thumbnail frame plays it when isCapture
     * is false.
     */
    private String recordPath;
    /**
     * Filled by the capture broadcast; a tap on the thumbnail frame opens it in the gallery when
     * isCapture is true.
     */
    private String capturePath;
    /**
     * True after a capture tap and false after a record tap or onPause; it decides what the
     * thumbnail frame opens and whether a capture broadcast shows a thumbnail.
     */
    private boolean isCapture;
    private boolean audioStartByRecord;//指定在点击录像后如果想起语音，那么录像停止后要关闭语音

    private boolean isClickRecord;//指定是否点击过录像



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_door_bell_player, null);
        // Binding must come before initData, because initData already uses the bound sPlayer and
        // control views.
        ButterKnife.bind(this, rootView);
        // initData runs first so that initView can read the cached device when it picks the
        // portrait or 16:9 layout.
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stream is rebuilt on every resume because onPause releases the presenter.
        videoPresenter.prepare();
        videoPresenter.startVideo();
        // If talk was running before the pause it is restarted, and in visitor mode the talk
        // layout is hidden just as onGranted does.
        if (talkState == MediaState.RUNNING) {
            if (from == FROM_VISITOR) {
                videoTalkLayout.setVisibility(View.GONE);
            }
            videoPresenter.startTalk();
        }
    }

    private void initData() {
        device_id = getArguments().getString("device_id");
        dataType = (VideoDataType) getArguments().getSerializable("data_type");
        fromList = getArguments().getInt("from_list");
        if (Build.VERSION.SDK_INT >= 21) {
            // Using the device id as the transition name lets a shared-element transition from the
            // list land on this player.
            sPlayer.setTransitionName(device_id);
        }
        from = getArguments().getInt("from");
        device = DeviceCache.getInstance().getDevice(device_id);
        otherPresenter = new OtherPresenter(null);
        videoPresenter = new VideoPresenter(this, dataType, sPlayer);
        videoPresenter.setData(device_id);
        if (from == FROM_VISITOR) {
            videoHandleLayout.setVisibility(View.VISIBLE);
            videoHandle.setBackgroundResource(R.drawable.video_control_circle_red);
            videoTalk.setBackgroundResource(R.drawable.video_control_circle_green);
        }
        ((VideoBaseActivity) getActivity()).setOnCaptureBroadcastListener(this);
    }

    private void initView() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        ViewGroup.LayoutParams layoutParams = videoPlayerLayout.getLayoutParams();
        // Non-portrait devices get a fixed 16:9 box, e.g. a width of 1080 gives a height of (int)
        // 607.5 = 607, with white-bar icons and the scale button shown.
        if (!DeviceFeatureHelper.isPortrait(device)) {
            videoBottom.setBackgroundColor(Color.WHITE);
            videoCapture.setImageResource(R.drawable.camera);
            videoRecord.setImageResource(R.drawable.video);
            videoTalk.setImageResource(R.drawable.talkback);
            videoTalk.setBackgroundResource(R.drawable.video_control_circle);
            layoutParams.width = screenWidth;
            videoScale.setVisibility(View.VISIBLE);
            sPlayer.setAspectRatio(16f / 9);
            layoutParams.height = (int) (screenWidth * 9f / 16);
        } else {
            // Portrait devices fill the whole screen, and the aspect ratio follows the display,
            // e.g. 1080 / 1920 = 0.5625.
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            sPlayer.setAspectRatio((float) screenWidth / screenHeight);
        }
        videoPlayerLayout.setLayoutParams(layoutParams);
        sPlayer.bindScreen(ScreenType.One);
        setTransitionListener();
    }

    void setTransitionListener() {
        // The slide-in waits for the shared-element enter transition only on API 21+ with fromList
        // 0; otherwise it runs at once.
        if (Build.VERSION.SDK_INT >= 21 && fromList == 0) {
            getActivity().getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    doAnimation();
                }
            });
        } else {
            doAnimation();
        }
    }

    /**
     * Slides the controller bar into view, then calls the animationEnd hook.
     */
    protected void doAnimation() {
        AnimationUtil.slideView(getContext(), videoBottom, true, 1, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Empty hook that runs after the controller slide-in finishes; subclasses can override it.
     */
    protected void animationEnd() {
        ;
    }

    @Override
    public void showVideoState(String des, MediaState state) {
        // While playing, the screen is kept awake and the placeholder thumbnail is hidden;
        // non-portrait devices are also released to sensor orientation so rotation can switch
        // layouts.
        switch (state) {
            case STARTED:
            case RUNNING:
                videoPlayerLayout.setKeepScreenOn(true);
                videoThumbnail.setVisibility(View.GONE);
                if (!DeviceFeatureHelper.isPortrait(device)) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                break;
            // After the failure toast this falls through to default, so keep-screen-on is cleared
            // as well.
            case START_FAIL:
                ToastUtil.showToast(HQApplication.get(), R.string.video_start_failure);
            default:
                videoPlayerLayout.setKeepScreenOn(false);
                break;
        }
    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void updateTrafficData(String trafficData) {

    }

    @Override
    public void showAudioState(MediaState state) {
        // Starts with the off icon and switches to the on icon only in a running state, unless the
        // user is both recording and muted.
        int img = R.drawable.voice_off_white;
        switch (state) {
            case STARTED:
            case RUNNING:
            case STARTING:
                audioState = MediaState.RUNNING;
                // Audio that the record tap started is muted at once; the on icon that setSilence
                // may set is then decided again below.
                if (isRecording && audioStartByRecord) {
                    setSilence(true);
                }
                audioState = MediaState.RUNNING;
                // Example: recording with isSilence true gives false || false, so the off icon
                // stays; when not recording, the on icon shows whatever isSilence holds.
                if (!isSilence || !isRecording) {
                    img = R.drawable.voice_white;
                }
                break;
            // The toast falls through to default, so a failed start is stored as IDLE with the off
            // icon.
            case START_FAIL:
                ToastUtil.showToast(HQApplication.get(), R.string.audio_start_failure);
            default:
                audioState = MediaState.IDLE;
                break;
        }
        videoAudio.setImageResource(img);
    }

    /**
     * Stores the mute flag, forwards it to the presenter, and shows the on icon only when unmuted
     * and recording.
     */
    void setSilence(boolean state) {
        isSilence = state;
        videoPresenter.setIsSilence(state);
        int img = R.drawable.voice_off_white;
        if (!state && isRecording) {
            img = R.drawable.voice_white;
        }
        videoAudio.setImageResource(img);
    }

    @Override
    public void showTalkState(MediaState state) {
        int img = R.drawable.talkback_white;
        int bg = R.drawable.video_control_circle_green;
        // The idle look depends on the device's orientation type; in visitor mode the idle
        // background stays green, so only the icon changes.
        boolean isPortrait = DeviceFeatureHelper.isPortrait(device);
        int idleImg;
        int idleBg;
        if (!isPortrait) {
            idleImg = R.drawable.talkback;
            idleBg = R.drawable.video_control_circle;
        } else {
            idleImg = R.drawable.talkback_white;
            idleBg = R.drawable.video_control_circle_white;
        }
        if (from == FROM_VISITOR) {
            idleBg = R.drawable.video_control_circle_green;
        }
        // Running states keep the white icon on a green circle; every other state falls back to
        // the idle look chosen above.
        switch (state) {
            case STARTED:
            case RUNNING:
            case STARTING:
                talkState = MediaState.RUNNING;
                break;
            case START_FAIL:
                ToastUtil.showToast(HQApplication.get(), R.string.talk_start_failure);
            default:
                talkState = MediaState.IDLE;
                img = idleImg;
                bg = idleBg;
                break;
        }
        videoTalk.setImageResource(img);
        videoTalk.setBackgroundResource(bg);
    }

    @Override
    public void showRecordState(MediaState state, String time, String recordPath) {
        // State and path are stored on every callback, so a later tap on the thumbnail frame uses
        // the most recent path.
        this.recordState = state;
        this.recordPath = recordPath;
        int img = R.drawable.video_white;
        if (!DeviceFeatureHelper.isPortrait(device)) {
            img = R.drawable.video;
        }
        int visible = View.GONE;
        switch (state) {
            case STARTED:
            case RUNNING:
            case STARTING:
                // Entering a running state clears isClickRecord, so the IDLE branch below shows a
                // thumbnail only if IDLE arrives after a record tap with no running state in
                // between.
                isClickRecord = false;
                img = R.drawable.stop;
                visible = View.VISIBLE;
                break;
            case IDLE:
                isRecording = false;
                // Audio that was started only for the recording, and is still muted, is stopped
                // now; if the user unmuted it during recording, it keeps playing.
                if (audioStartByRecord && isSilence) {
                    videoPresenter.stopAudio();
                }
                audioStartByRecord = false;
                if (isClickRecord) {
                    isClickRecord = false;
                    String userName = UserCache.getCache().getUser().getAccountName();
                    // The thumbnail path comes from the account name and record path, and every
                    // ".mp4" in it becomes ".png", e.g. ".../clip.mp4" becomes ".../clip.png".
                    String thumbPath = FileUtils.getRecordFileThumbPath(userName, recordPath, ".mp4");
                    thumbPath = thumbPath.replace(".mp4", ".png");
                    otherPresenter.showThumbnail(thumbPath, mScreenVideoV, mScreenV, mScreenShotIv, false);
                }
                break;
        }
        // The timer row is visible only in running states; every other state hides it and sets the
        // idle record icon.
        videoRecordTime.setText(time);
        videoRecordTimeLayout.setVisibility(visible);
        videoRecord.setImageResource(img);
    }

    @Override
    public void showWatcherCountView(int num, String[] names) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void showCaptureState(MediaState state, String message) {

    }

    @Override
    public void showCaptureSuccess(String path) {

    }

    @Override
    public void onSingleClick(String x) {
        // Shows or hides the controls depending on the current flag. The title layout belongs to
        // the host activity, which must be a DoorBellActivity, and it slides in direction 0 while
        // the other views use 1.
        if (isControllerDisappear) {
            isControllerDisappear = false;

            switchVideoMenuByAnimation(videoBottom, true, 1);
            switchVideoMenuByAnimation(videoAudio, true, 1);
            switchVideoMenuByAnimation(btnHd, true, 1);
            switchVideoMenuByAnimation(((DoorBellActivity) getActivity()).titleLayout, true, 0);

        } else {
            isControllerDisappear = true;

            switchVideoMenuByAnimation(videoBottom, false, 1);
            switchVideoMenuByAnimation(videoAudio, false, 1);
            switchVideoMenuByAnimation(btnHd, false, 1);
            switchVideoMenuByAnimation(((DoorBellActivity) getActivity()).titleLayout, false, 0);
        }
    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onCaptureBroadcastBack(String path) {
        // The path is always kept, but a thumbnail animates in only when the capture was started
        // from this fragment's capture button.
        capturePath = path;
        if (isCapture) {
            otherPresenter.showThumbnail(path, mScreenVideoV, mScreenV, mScreenShotIv, true);
        }
    }

    @Override
    public void onGranted(Permission permission) {
        super.onGranted(permission);

        // Reached after the microphone permission from the talk button is granted: talk is
        // toggled, and listening audio is started too when it is not already running.
        if (from == FROM_VISITOR) {
            videoTalkLayout.setVisibility(View.GONE);
        }
        videoPresenter.clickTalk();
        if (audioState != MediaState.RUNNING) {
            videoPresenter.startAudio();
        }
    }

    @OnClick({R.id.video_talk, R.id.bell_capture, R.id.bell_record, R.id.video_audio, R.id.video_scale, R.id.screen_fl, R.id.video_hand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_talk:
                // Request code 3 asks for the microphone permission; the talk itself starts in
                // onGranted.
                checkPermission(3, android.Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.bell_capture:
                // The mask flashes right away, but the image path arrives later through
                // onCaptureBroadcastBack.
                isCapture = true;
                otherPresenter.showMask(mScreenShotMask);
                videoPresenter.capture();
                break;
            case R.id.bell_record:
                isCapture = false;
                // Flags are set before and right after clickRecord so that the state callbacks can
                // tell a user-started recording, and audio started here is marked so it is muted
                // now and stopped when recording ends.
                isClickRecord = true;
                videoPresenter.clickRecord();
                isRecording = true;
                if (audioState != MediaState.RUNNING) {
                    videoPresenter.startAudio();
                    audioStartByRecord = true;
                }
                break;
            case R.id.video_scale:
                // Forces landscape; onConfigurationChanged goes back to sensor orientation 300 ms
                // after the rotation.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.video_audio:
                // While recording, the audio button only mutes or unmutes, so the recorded audio
                // stream is not stopped.
                if (isRecording) {
                    setSilence(!isSilence);
                } else {
                    videoPresenter.clickAudio();
                }
                break;
            case R.id.screen_fl:
                if (isCapture) {
                    //获取缓冲数据
                    if (HQApplication.cachedMedias == null) {
                        HQApplication.cachedMedias = new LinkedList<>();
                    }
                    Media media = new Media(Uri.fromFile(new File(capturePath)));
                    media.setMediaType(MediaType.IMAGE);
                    // A repeated tap on the same capture reuses the entry already at the head.
                    if (!HQApplication.cachedMedias.isEmpty() && media.getUri().equals(HQApplication.cachedMedias.getFirst().getUri())) {
                        media = HQApplication.cachedMedias.getFirst();
                    } else {
                        // A new capture goes to the head, so the newest image is first in the
                        // gallery.
                        HQApplication.cachedMedias.addFirst(media);
                    }
                    Intent intent = new Intent(getContext(), GalleryExplore.class);
                    // Both branches leave the media at the head, so the index passed here is 0.
                    intent.putExtra("currentPlayingIndex", HQApplication.cachedMedias.indexOf(media));
                    getActivity().startActivity(intent);
                } else {
                    // The video from the last record callback is handed to an external player.
                    startSystemDefaultPlayer(recordPath);
                }
                break;
            case R.id.video_hand:
                getActivity().finish();
                break;

        }
    }

    public void startSystemDefaultPlayer(String videoFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // On Android N+ a content URI from FileProvider is needed, and its authority must match a
        // provider declared for the app; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(HQApplication.mContext, "com.garviza.smarthome.provider", new File(videoFile));
        } else {
            uri = Uri.parse("file://" + videoFile);
        }
        // The read grant lets the external player open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "video/mp4");
        startActivity(intent);
    }

    @OnClick(R.id.btn_hd)
    void onClickHd() {
        onClickVideoSettings();
    }

    public void onClickVideoSettings() {
        if (mVideoSettingView == null) {
            mVideoSettingView = new VideoSettingView(getContext());
            getActivity().addContentView(mVideoSettingView, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        //将原先的保存在sp的设置信息赋值给device
        if (device.getExtendData() == null || !(device.getExtendData() instanceof VideoQualityExtendData)) {
            // When the device holds no quality data, the value saved in the "VIDEO_CONFIG"
            // preferences under the device id is used, defaulting to 60, so the cast below always
            // finds a VideoQualityExtendData.
            int quality = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).getInt(device.getDeviceId(),
                    60);
            device.setExtendData(new VideoQualityExtendData(quality));
        }

        mVideoSettingView.setVideoQuality(device, ((VideoQualityExtendData) device.getExtendData()).getQuality(), false);
        mVideoSettingView.syncFlips(device);
        mVideoSettingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // 300 ms after any rotation the lock set by the scale button is lifted again; the null
        // check covers a fragment that was detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }, 300);

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        ViewGroup.LayoutParams layoutParams = videoPlayerLayout.getLayoutParams();
        layoutParams.width = screenWidth;

        // Landscape uses the full screen and hides the controls. Portrait goes back to 16:9, e.g.
        // a width of 1080 gives a height of 607, so the ratio is about 1.779.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoBottom.setVisibility(View.INVISIBLE);
            videoScale.setVisibility(View.INVISIBLE);
            layoutParams.height = screenHeight;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoBottom.setVisibility(View.VISIBLE);
            videoScale.setVisibility(View.VISIBLE);
            screenHeight = screenWidth * 9 / 16;
            layoutParams.height = screenHeight;
        }
        videoPlayerLayout.setLayoutParams(layoutParams);
        sPlayer.setAspectRatio((float) screenWidth / screenHeight);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends capture mode, drops the thumbnail without animation and releases
        // the player; onResume builds it again.
        isCapture = false;
        otherPresenter.dismissThumbnailWithNoAnim();
        videoPresenter.release();
    }

    /**
     * Listens for the system RSSI-change broadcast on the host activity, using the receiver below.
     */
    private void registerRssiChangedBroadCast() {
        wifiRssiChangedReceiver = new WifiRssiChangedReceiver();
        IntentFilter mIntentFilter = new IntentFilter("android.net.wifi.RSSI_CHANGED");
        getActivity().registerReceiver(wifiRssiChangedReceiver, mIntentFilter);
    }

    class WifiRssiChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A non-null BSSID means Wi-Fi is associated; otherwise the broadcast is ignored.
            if (wifiInfo.getBSSID() != null) {
                int level = wifiInfo.getRssi();

                // With no stored quality data, 45 is assumed, so a weak signal still triggers the
                // drop to 30 below.
                if (device.getExtendData() == null || !(device.getExtendData() instanceof VideoQualityExtendData)) {
                    //如果extendData是null或者设置中读不到extendData直接设置新hight.如果设备正确升级完成，这里没问题
                    device.setExtendData(new VideoQualityExtendData(45));
                }

                // Below -50 dBm, any quality above 31 is lowered to 30. Example: 45 sends the
                // request, and once the success callback stores 30, later weak readings skip it
                // because 30 is not above 31.
                if (level < -50) {
                    Log.e("WIFIREEI", "(VideoQualityExtendData) device.getExtendData()).getQuality()" + ((VideoQualityExtendData) device.getExtendData()).getQuality());
                    //如果当前信号已经是low了那么就不set了
                    //在callback中设置device的extendData
                    if (((VideoQualityExtendData) device.getExtendData()).getQuality() > 31) {
                        SdkManager.get()
                                .command()
                                .setVideo(MediaController.setupCmdDeviceInfo(device),
                                        setupVideoRequest(device, 30))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MediaController.DefaultSubscriber<SetVideoResponse>() {
                                    @Override
                                    public void onNext(SetVideoResponse setVideoResponse) {
                                        ((VideoQualityExtendData) device.getExtendData()).setQuality(30);
                                        ContextUtil.get().getContext()
                                                .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                                                .edit()
                                                .putInt(device.getDeviceId(), 30)
                                                .commit();
                                    }
                                });
                    }

                    Log.e("WIFIREEI", "level < -70  信号差" + level);
                }
            }
        }
    }

    /**
     * setup video quality request on channel 1
     */
    private SetVideoRequest setupVideoRequest(Device cmdDeviceInfo,
                                              final int videoQuality) {
        // The given quality goes unchanged into a request for channel 1.
        SetVideoRequest request = new SetVideoRequest();
        request.setCh_no(1);
        request.setVideo_quality(videoQuality);
        return request;
    }

}
