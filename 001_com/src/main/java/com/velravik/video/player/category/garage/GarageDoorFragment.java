/*
 * Drives the live-video screen for a garage door device: it plays the stream and lets the user
 * control audio, talkback, recording, snapshots, the door switch, the flood light and video
 * quality. onCreateView binds the views, then initData reads the arguments and builds the
 * presenters, then initView sizes the player and waits for the enter transition. When the title
 * slide-in ends, animationEnd prepares and starts the stream and sets isEnter, so that later
 * onResume calls restart playback and onPause releases it. The presenters report back through the
 * show*State callbacks, which update icons and flags shared with onClick. Orientation changes
 * resize the player and swap the portrait and landscape control sets.
 */
package com.velravik.video.player.category.garage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFloodLightRequest;
import com.velravik.sdk.device.service.request.SetFloodLightRequest;
import com.velravik.sdk.device.service.response.GetFloodLightResponse;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageOpenerModeResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.util.FileUtils;
import com.garviza.common.activity.setting.photos.GalleryExplore;
import com.velravik.video.message.WarningMessageActivity;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity;
import com.velravik.video.newcloudsd.widget.VideoQualityPopupWindow;
import com.belvilix.main.entity.VideoQualityExtendData;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.VideoBaseFragment;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.model.impl.ActionControlManager;
import com.velravik.video.player.presenter.IActionPresenter;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.ActionPresenter;
import com.velravik.video.player.presenter.impl.OtherPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.velravik.video.player.util.TransitionListenerAdapter;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.view.IOtherView;
import com.belvilix.player.view.IPlayerGestureView;
import com.velravik.video.settings.frame.presenter.QualityPresenter;
import com.velravik.video.settings.frame.view.IQualityView;
import com.velravik.video.tip.InfoDialog;
import com.belvilix.util.DensityConverter;
import com.velravik.video.util.PxUtil;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.VideoSettingView;
import com.tbruyelle.rxpermissions.Permission;

import java.io.File;
import java.util.LinkedList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Fragment hosted by a VideoActivity; it acts as the view for the video, other, quality and action
 * presenters and receives capture broadcasts from the hosting VideoBaseActivity.
 */
public class GarageDoorFragment extends VideoBaseFragment implements ILivePlayView, IPlayerGestureView, IOtherView, OnCaptureBroadcastListener, IQualityView {
    private static final String TAG = "GarageDoorFragment";
    IVideoPresenter videoPresenter;
    View rootView;
    IActionPresenter actionPresenter;
    IOtherPresenter otherPresenter;
    /**
     * Last record state from showRecordState; setOrientation reads it to decide whether a record
     * timer is shown after rotation.
     */
    MediaState recordState;
    /**
     * Read from the "device_id" argument; every device lookup and SDK call in this fragment is
     * keyed by it.
     */
    String device_id;
    /**
     * Looked up once in initData; initData and the click handlers dereference it afterwards.
     */
    Device device;
    @BindView(R.id.btn_video_quality)
    TextView videoQuality;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.video_week)
    TextView videoWeek;
    @BindView(R.id.garage_audio)
    ImageView garageAudio;
    @BindView(R.id.garage_talk)
    ImageView garageTalk;
    @BindView(R.id.garage_cloud)
    ImageView garageCloud;
    @BindView(R.id.garage_record)
    ImageView garageRecord;
    @BindView(R.id.garage_message)
    ImageView garageMessage;
    @BindView(R.id.new_garage_bulb)
    ImageView bulbView;
    @BindView(R.id.new_garage_bulb_land)
    ImageView layoutVideoLandBulb;
    @BindView(R.id.garage_capture)
    ImageView garageCapture;
    @BindView(R.id.garage_scale)
    ImageView garageScale;
    @BindView(R.id.garage_switch)
    ImageView garageSwitch;
    @BindView(R.id.video_thumbnail)
    ImageView videoThumbnail;
    @BindView(R.id.video_land_name)
    TextView videoLandName;
    @BindView(R.id.video_land_flag)
    TextView videoLandFlag;
    @BindView(R.id.video_land_list)
    ImageView videoLandList;
    @BindView(R.id.video_land_share)
    ImageView videoLandShare;
    @BindView(R.id.video_land_more)
    ImageView videoLandMore;
    @BindView(R.id.video_land_preset_point)
    ImageView videoLandPresetPoint;
    @BindView(R.id.video_land_back)
    ImageView videoLandBack;
    @BindView(R.id.video_land_scale)
    ImageView land_scale;
    @BindView(R.id.video_type)
    ImageView videoType;
    @BindView(R.id.video_player)
    SPlayer sPlayer;
    @BindView(R.id.video_record_time)
    TextView videoRecordTime;
    @BindView(R.id.video_record_time_land)
    TextView videoRecordTimeLand;
    @BindView(R.id.layout_video_record_time_layout)
    LinearLayout recordTimerLayoutInclude;
    @BindView(R.id.layout_video_record_time_land)
    LinearLayout LSRecordTimerLayout;
    @BindView(R.id.layout_video_player_title_layout)
    RelativeLayout videoTitleLayout;
    @BindView(R.id.layout_bottom)
    RelativeLayout videoBottom;

    @BindView(R.id.layout_video_land_bottom)
    RelativeLayout LSBottom;
    @BindView(R.id.layout_video_land_switch)
    ImageView layoutVideoLandSwitch;
    @BindView(R.id.new_garage_talk_land)
    ImageView layoutVideoLandTalk;
    @BindView(R.id.video_land_audio)
    ImageView videoLandAudio;

    @BindView(R.id.layout_video_orientation_title)
    RelativeLayout LSTitle;
    /**
     * Starts as portrait and is replaced in onConfigurationChanged; showRecordState, onSingleClick
     * and showVideoQualityWindow choose their branch from it.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    @BindView(R.id.layout_video_controller_bottom_layout)
    LinearLayout controlBottomLayout;
    @BindView(R.id.layout_video_controller_top_layout)
    LinearLayout controlTopLayout;
    @BindView(R.id.layout_video_play_layout)
    RelativeLayout playerZoneLayout;
    @BindView(R.id.video_player_layout)
    RelativeLayout playerLayout;
    @BindView(R.id.fill_of_screen_right)
    View fillOfScreenRight;
    @BindView(R.id.fill_of_screen_below)
    View fillOfScreenBottom;
    @BindView(R.id.video_divider_1)
    View divideView;

    /**
     * 部分视图是有动画的,所以要记录是否隐藏
     */
    boolean isLandDisappear;
    /**
     * Local guess of the door state, flipped each time the switch command is sent; the shown code
     * never reads it back from the device.
     */
    private boolean mIsOpen = true;
    /**
     * Flood light cache, overwritten by getFloodLightStatus when the device answers with code 0;
     * until then these defaults are what setFloodLightStatus sends.
     */
    private boolean has_brightness = false;
    private int mode = 1;
    private int brightness = 2;
    /**
     * 是否正在录制
     */
    private boolean isRecording;
    /**
     * Set by a record tap and cleared when a recording starts, so it is still set on IDLE only
     * when a tap stopped the recording, which is when a thumbnail is shown.
     */
    private boolean isClickRecord;
    /**
     * 是否处于静音状态
     */
    private boolean isSilence;
    /**
     * 是否通过录制按钮打开声音
     */
    private boolean audioStartByRecord;
    @BindView(R.id.txt_statue_garage_switch)
    TextView txtSwitchStatue;


    @BindView(R.id.screen_shot_iv)
    ImageView mScreenShotIv;
    @BindView(R.id.screen_fl)
    View mScreenV;
    @BindView(R.id.screen_shot_mask)
    ImageView mScreenShotMask;
    @BindView(R.id.screen_video_iv)
    View mScreenVideoV;
    /**
     * Holds only RUNNING or IDLE, as set by showAudioState; a record tap reads it to decide
     * whether audio must be started as well.
     */
    private MediaState audioState;
    /**
     * Name from the last showRecordState call; a tap on the preview frame opens it in
     * LocalAlarmRecordActivity when not in capture mode.
     */
    private String recordPath;
    /**
     * 是否处于点截屏状态
     */
    private boolean isCapture;
    /**
     * False until the first animationEnd; onResume only restarts the player once the initial start
     * has happened, so the first start waits for the enter animation.
     */
    private boolean isEnter;
    /**
     * Path from the latest capture broadcast, used to build the gallery entry when the preview is
     * tapped.
     */
    private String capturePath;
    VideoDataType dataType;
    /**
     * "from_list" argument; 0 makes setTransitionListener wait for the shared element transition
     * before animating.
     */
    int from;
    /**
     * Set in onAttach by casting the host, so attaching to any activity that is not a
     * VideoActivity throws ClassCastException.
     */
    private VideoActivity mContext;
    private QualityPresenter mQualityPresenter;
    /**
     * Created on the first quality tap and reused afterwards.
     */
    private VideoQualityPopupWindow mVideoQualityPopupWindow;

    /**
     * Created once and added over the activity content on first use.
     */
    private VideoSettingView mVideoSettingView;
    /**
     * Keeps the last install/pair dialog so a new one can dismiss it first.
     */
    private InfoDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout attributes are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_garage, null);
        // Binding must come first because initData and initView both touch the bound views.
        ButterKnife.bind(this, rootView);
        // initData runs before initView since initView reads device and from, which initData fills
        // in.
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the very first resume isEnter is still false and the start is left to animationEnd.
        if (isEnter) {
            resumePlayer();
        }
        // Starts the clock that showPhoneTime displays; onPause cancels it.
        otherPresenter.getPhoneTime(getActivity());
        // The result arrives in onGetQuality, which sets the quality label.
        mQualityPresenter.getVideoQuality(DeviceCache.getInstance().getDevice(device_id));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the loading dialog and toasts used by the door-switch callback.
        mContext = (VideoActivity) context;
    }

    private void initData() {
        sPlayer.bindScreen(ScreenType.One);
        // getArguments() must be non-null and carry these keys; a missing "device_id" leaves
        // device null and initData fails further down.
        device_id = getArguments().getString("device_id");
        device = DeviceCache.getInstance().getDevice(device_id);
        // The bulb is shown only when the device is both a new garage door and supports the flood
        // light; onSingleClick and setOrientation repeat this test.
        if (device != null) {
           if (DeviceHelper.isNewGarageDoor(device)){
               if (DeviceHelper.isSupportFloodLight(device)) {
                   bulbView.setVisibility(View.VISIBLE);
               }
           }
        }

        dataType = (VideoDataType) getArguments().getSerializable("data_type");
        from = getArguments().getInt("from_list");
        if (Build.VERSION.SDK_INT >= 21) {
            // Uses the device id as transition name so a shared element transition keyed by the
            // same id can target the player view.
            sPlayer.setTransitionName(device_id);
        }
        // A null alias is replaced by an empty string on the cached device, so setText and later
        // readers get a non-null value.
        if (device.getAlias() == null) {
            device.setAlias("");
        }

        videoLandName.setText(device.getAlias());

        UserCache userCache = UserCache.getCache();
        // Defaults to owner when there is no user cache; otherwise the owner account and the
        // signed-in account are compared after lowercasing both.
        boolean isDeviceOwner = true;
        if (userCache != null) {
            isDeviceOwner = device.getOwnerAccount().toLowerCase().equals(userCache.getUser().getAccountName().toLowerCase());
        }
        if (!isDeviceOwner) {
            // Non-owners get the message button dimmed to 0.2 and disabled, and the activity's
            // second right image is hidden.
            setExtraAlpha(0.2F,false);
        }
        // The same product code check in onClick sends this button to the cloud/SD screen, so icon
        // and destination stay matched.
        if (device.getProduct_code().equalsIgnoreCase("113GA8")){
            garageMessage.setImageResource(R.drawable.icon_main_card_cloud);
            garageMessage.setBackground(null);
        }else {
            garageMessage.setImageResource(R.drawable.information);
            garageMessage.setBackgroundResource(R.drawable.video_control_circle);
        }

        // Presenters are built only after the arguments are read, because VideoPresenter needs
        // dataType and the player, and setData needs the id.
        otherPresenter = new OtherPresenter(this);
        this.videoPresenter = new VideoPresenter(this, dataType, sPlayer);
        videoPresenter.setData(device_id);
        actionPresenter = new ActionPresenter(device_id);
        //显示缩略图
        if (device.getThumbUrls() != null && device.getThumbUrls().size() > 0) {
            sPlayer.showLoading(new UniqueId(device.getThumbUrls().get(0)));
        }
        ((VideoBaseActivity) getActivity()).setOnCaptureBroadcastListener(this);
        // Fetched early so a bulb tap sends the device's own mode and brightness instead of the
        // defaults.
        getFloodLightStatus();

        mQualityPresenter = new QualityPresenter(this);
    }

    private void initView() {
        Context context = getContext();
        // The switch caption shows both words joined by a slash, not the current door state.
        String opening = context.getResources().getString(R.string.ipc_setting_face_status_open);
        String close = context.getResources().getString(R.string.ipc_setting_face_status_close);
        String texture = opening +
                "/" +
                close;

        txtSwitchStatue.setText(texture);

        // Landscape preset, list and share buttons are not used on this screen.
        videoLandPresetPoint.setVisibility(View.GONE);
        videoLandList.setVisibility(View.GONE);
        videoLandShare.setVisibility(View.GONE);


        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Worked example: a 1080 px wide screen gives a 1080 x 607 player (1080 * 9 / 16 = 607.5,
        // truncated) inside a 1080 x 1080 square zone.
        int lenPixels = outMetrics.widthPixels;
        ViewGroup.LayoutParams playerLayoutParams = playerLayout.getLayoutParams();
        playerLayoutParams.width = lenPixels;
        playerLayoutParams.height = playerLayoutParams.width * 9 / 16;
        playerLayout.setLayoutParams(playerLayoutParams);

        ViewGroup.LayoutParams layoutParams = playerZoneLayout.getLayoutParams();
        layoutParams.width = lenPixels;
        layoutParams.height = lenPixels;
        playerZoneLayout.setLayoutParams(layoutParams);
        // Cloud access is enabled only for the owner of a garage device; otherwise it is dimmed to
        // 0.2 and disabled.
        if (DeviceHelper.isMyDevice(device) && DeviceHelper.isGarage(device)) {
            garageCloud.setEnabled(true);
            garageCloud.setAlpha(1f);
        } else {
            garageCloud.setEnabled(false);
            garageCloud.setAlpha(0.2f);
        }
        setTransitionListener();

    }

    void setTransitionListener() {
        // On API 21+ and when opened with from == 0, the animation waits for the activity's shared
        // element enter transition to end; otherwise it runs at once.
        if (Build.VERSION.SDK_INT >= 21 && from == 0) {
            getActivity().getWindow().getSharedElementEnterTransition()
                    .addListener(new TransitionListenerAdapter() {
                        @Override
                        public void onTransitionEnd(Transition transition) {
                            doAnimation();
                        }
                    });
        } else {
            doAnimation();
        }
    }

    protected void doAnimation() {
        // The bottom bar slides in with type 1 while the title slides in with a listener that
        // drives the start of playback.
        switchVideoMenuByAnimation(videoBottom, !false, 1);
        AnimationUtil.slideView(getContext(), videoTitleLayout, !false, 0, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A loading state is shown at animation start only for an online garage stream.
                if (dataType == VideoDataType.GARAGE && device.getOnlineType() == OnlineType.ONLINE) {
                    sPlayer.showLoading(new UniqueId.DeviceId(device_id));
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Playback is started only after the title animation ends, so the stream does not
                // compete with the transition.
                animationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    protected void animationEnd() {

        initPlayer();
        // initPlayer fixes the 16:9 ratio and screen binding before resumePlayer prepares and
        // starts the stream; isEnter then lets onResume restart it later.
        resumePlayer();
        isEnter = true;
    }

    private void initPlayer() {
        sPlayer.setAspectRatio((float) 16 / (float) 9);
        sPlayer.bindScreen(ScreenType.One);
    }

    private void resumePlayer() {
        // prepare must come before startVideo.
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }

    @Override
    public void showVideoState(String url, MediaState state) {
        // Each state callback unlocks rotation to follow the sensor again, undoing a forced
        // orientation from the scale buttons.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // Active states keep the screen on and hide the thumbnail; START_FAIL shows a toast and
        // falls through to default, which lets the screen sleep again.
        switch (state) {
            case STARTED:
            case RUNNING:
                playerZoneLayout.setKeepScreenOn(true);
                videoThumbnail.setVisibility(View.GONE);
                break;
            case START_FAIL:
                ToastUtil.showToast(HQApplication.get(), R.string.video_start_failure);
            default:
                playerZoneLayout.setKeepScreenOn(false);
        }
    }

    @Override
    public void showAudioState(MediaState state) {
        // The off icons are the defaults for every state outside the active group.
        int imageId = R.drawable.voice_off_white;
        int landImageId = R.drawable.voice_off;
        switch (state) {
            case STARTED:
            case RUNNING:
            case STARTING:
                // When audio was turned on only because a recording began, the fragment switches
                // to silence mode, so the audio runs while flagged silent to the presenter.
                if (isRecording && audioStartByRecord) {
                    setSilence(true);
                }
                imageId = R.drawable.voice_white;
                audioState = MediaState.RUNNING;
                landImageId = R.drawable.voice;
                // During a silent recording the icons keep showing off even though the audio is
                // running.
                if (isSilence && isRecording) {
                    imageId = R.drawable.voice_off_white;
                    landImageId = R.drawable.voice_off;
                }

                break;
            case START_FAIL:
                // START_FAIL shows a toast and falls through; both paths leave audioState at IDLE.
                audioState = MediaState.IDLE;
                ToastUtil.showToast(HQApplication.get(), R.string.audio_start_failure);
            default:
                audioState = MediaState.IDLE;
        }
        garageAudio.setImageResource(landImageId);
        videoLandAudio.setImageResource(imageId);
    }

    /**
     * Stores the flag and passes it to the presenter; the icons show on only while recording and
     * not silent.
     */
    void setSilence(boolean silence) {
        isSilence = silence;
        videoPresenter.setIsSilence(isSilence);
        int imageId;
        int landImageId;
        if (isSilence || !isRecording) {
            imageId = R.drawable.voice_off;
            landImageId = R.drawable.voice_off_white;
        } else {
            imageId = R.drawable.voice;
            landImageId = R.drawable.voice_white;
        }
        garageAudio.setImageResource(imageId);
        videoLandAudio.setImageResource(landImageId);
    }

    @Override
    public void showTalkState(MediaState state) {
        // Active states show a green circle with a white talkback icon; START_FAIL shows a toast
        // and falls through to the idle look; portrait and landscape buttons always get the same
        // pair.
        int imageId;
        int backId;
        switch (state) {
            case STARTED:
            case RUNNING:
            case STARTING:
                backId = R.drawable.video_control_circle_green;
                imageId = R.drawable.talkback_white;
                break;
            case START_FAIL:
                ToastUtil.showToast(HQApplication.get(), R.string.talk_start_failure);
            default:
                backId = R.drawable.video_control_circle;
                imageId = R.drawable.talkback;
        }
        garageTalk.setImageResource(imageId);
        garageTalk.setBackgroundResource(backId);
        layoutVideoLandTalk.setImageResource(imageId);
        layoutVideoLandTalk.setBackgroundResource(backId);
    }


    @Override
    public void showRecordState(MediaState state, String timeStr, String name) {
        // Stores the state and the file name first, so later rotations and preview taps see the
        // latest values.
        recordState = state;
        recordPath = name;
        int imageId;
        int timeVisibility;
        int mLVisibility = View.INVISIBLE;
        switch (state) {
            case STARTED:
            case RUNNING:
            case STARTING:
                // A recording that has started clears the tap flag, so the next IDLE shows a
                // thumbnail only if another tap stopped it.
                isClickRecord = false;
                timeVisibility = View.VISIBLE;
                mLVisibility = View.VISIBLE;
                imageId = R.drawable.stop;
                break;
            case IDLE:
                // IDLE ends the recording: it resets the record flags and falls through to default
                // for the idle icon and a hidden timer.
                isRecording = false;
                // Audio is stopped only if the recording itself started it and it is still silent,
                // leaving audio the user turned on running.
                if (audioStartByRecord && isSilence) {
                    videoPresenter.stopAudio();
                }
                audioStartByRecord = false;
                if (isClickRecord) {
                    isClickRecord = false;
                    String path = name;
                    // Builds the thumbnail path under the signed-in account name from the recorded
                    // file name.
                    path = FileUtils.getRecordFileThumbPath(UserCache.getCache().getUser().getAccountName(), path, ".mp4");
                    path.replace(".mp4", ".png");
                    otherPresenter.showThumbnail(path, mScreenVideoV, mScreenV, mScreenShotIv, false);
                }
            default:
                imageId = R.drawable.video;
                timeVisibility = View.GONE;
        }
        videoRecordTime.setText(timeStr);
        videoRecordTimeLand.setText(timeStr);
        // 1 is Configuration.ORIENTATION_PORTRAIT; in landscape the land timer uses mLVisibility,
        // which is INVISIBLE rather than GONE when not recording.
        if (orientation == 1) {
            recordTimerLayoutInclude.setVisibility(timeVisibility);
        } else {
            LSRecordTimerLayout.setVisibility(mLVisibility);
        }
        garageRecord.setImageResource(imageId);
    }

    @Override
    public void showCaptureState(MediaState state, String time) {
    }

    @Override
    public void showCaptureSuccess(String bitmapPath) {
    }

    @Override
    public void showWatcherCountView(int screenModeCount, String[] nameList) {
    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override//截图回调
    public void onCaptureBroadcastBack(String check) {
        // The path is always stored, but the preview appears only while isCapture is set by a
        // capture tap; record taps and onPause clear it.
        Log.d(TAG, "onCaptureBroadcastBack: --" + check);
        this.capturePath = check;

        if (isCapture) {
            otherPresenter.showThumbnail(check, mScreenVideoV, mScreenV, mScreenShotIv, true);
        }
    }

    /**
     * Dims and enables or disables the five main controls together.
     */
    void setBaseAlpha(float alpha, boolean enabled) {
        garageAudio.setAlpha(alpha);
        garageTalk.setAlpha(alpha);
        garageMessage.setAlpha(alpha);
        garageRecord.setAlpha(alpha);
        garageCapture.setAlpha(alpha);

        garageAudio.setEnabled(enabled);
        garageTalk.setEnabled(enabled);
        garageMessage.setEnabled(enabled);
        garageRecord.setEnabled(enabled);
        garageCapture.setEnabled(enabled);
    }

    /**
     * Acts on the message button and also hides the host activity's second right image.
     */
    void setExtraAlpha(float alpha, boolean enabled) {
        garageMessage.setAlpha(alpha);
        ((VideoActivity) getActivity()).imageRightSecond.setVisibility(View.GONE);
        garageMessage.setEnabled(enabled);
    }

    @Override
    public void onSingleClick(String id) {
        // Only landscape reacts beyond hiding the list: each tap hides or shows the landscape
        // overlay; setOrientation resets isLandDisappear so the first tap after rotating hides it.
        videoLandList.setVisibility(View.GONE);
        boolean hasBulb = DeviceHelper.isNewGarageDoor(device) && DeviceHelper.isSupportFloodLight(device);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isLandDisappear) {
                isLandDisappear = false;
                // Each view uses the same type number when shown and hidden, so both directions
                // mirror each other.
                switchVideoMenuByAnimation(LSTitle, true, 0);
                switchVideoMenuByAnimation(LSBottom, true, 1);
                switchVideoMenuByAnimation(layoutVideoLandSwitch, true, 2);
                switchVideoMenuByAnimation(layoutVideoLandTalk, true, 2);
                if (hasBulb) {
                    switchVideoMenuByAnimation(layoutVideoLandBulb, true, 2);
                }
            } else {
                isLandDisappear = true;
                switchVideoMenuByAnimation(LSTitle, false, 0);
                switchVideoMenuByAnimation(LSBottom, false, 1);
                switchVideoMenuByAnimation(layoutVideoLandSwitch, false, 2);
                switchVideoMenuByAnimation(layoutVideoLandTalk, false, 2);
                if (hasBulb) {
                    switchVideoMenuByAnimation(layoutVideoLandBulb, false, 2);
                }
            }
        }
    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void updateTrafficData(String s) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void showTimeProgress(long mDuration) {
    }

    @OnClick({R.id.garage_audio, R.id.garage_talk, R.id.garage_record,
            R.id.garage_scale, R.id.garage_capture, R.id.garage_message,
            R.id.garage_cloud, R.id.garage_switch, R.id.new_garage_bulb, R.id.new_garage_bulb_land,
            R.id.layout_video_land_switch, R.id.new_garage_talk_land,
            R.id.video_land_audio, R.id.video_land_back, R.id.video_land_scale, R.id.video_land_more
            , R.id.screen_fl
            , R.id.btn_video_quality
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_video_quality:
                // The popup is created lazily; a tap while it is showing closes it instead.
                if (mVideoQualityPopupWindow == null) {
                    mVideoQualityPopupWindow = new VideoQualityPopupWindow(getContext(), 1);
                }
                if (mVideoQualityPopupWindow.isShowing()) {
                    mVideoQualityPopupWindow.dismiss();
                } else {
                    showVideoQualityWindow(videoQuality);
                }
                break;
            case R.id.garage_cloud:
                SpecialCloudAndSDActivity.startActivity(getContext(), device_id);
                break;
            case R.id.garage_message:
                if (device.getProduct_code().equalsIgnoreCase("113GA8")) {
                    SpecialCloudAndSDActivity.startActivity(getActivity(), device.getDeviceId());
                } else {
                    WarningMessageActivity.startActivity(getActivity(), device.getDeviceId());
                }
                break;
            case R.id.layout_video_land_switch:
            case R.id.garage_switch:
                // New door protocol: install the callback, show loading, query the opener mode,
                // then decide in handlerSuccess whether to send the control command.
                if (DeviceHelper.isNewGarageDoor(device)){
                    //新设备协议
                    // 1.获取车库门的开关状态
                    //2.开关车库门
                    ((ActionPresenter)actionPresenter).setActionCallBack(new ActionControlManager.ControlManagerCallBack() {
                        @Override
                        public void handlerSuccess(BaseGarageDoorResult resultData) {
                            GetGarageOpenerModeResult getGarageOpenerModeResult = (GetGarageOpenerModeResult) resultData;
                            Log.d(TAG, "GetGarageOpenerModeResult=" + getGarageOpenerModeResult.toString() + "" );
                            // Decision rule: motor_status other than 1 shows the install dialog
                            // (type 0); motor 1 with mode_lock other than 1 shows the pair dialog
                            // (type 1), e.g. motor 1 and lock 0; only motor 1 and lock 1 toggles
                            // and sends control 2.
                            if (getGarageOpenerModeResult.getMotor_status() != 1) {
                                showNoInstallOrPair(0, getGarageOpenerModeResult.getMotor_status(), getGarageOpenerModeResult.getMode_lock());
                            } else if (getGarageOpenerModeResult.getMotor_status() == 1 && getGarageOpenerModeResult.getMode_lock() != 1) {
                                showNoInstallOrPair(1, getGarageOpenerModeResult.getMotor_status(), getGarageOpenerModeResult.getMode_lock());
                            } else if (getGarageOpenerModeResult.getMotor_status() == 1 && getGarageOpenerModeResult.getMode_lock() == 1) {
                                setIsOpen(!isOpen());
                                actionPresenter.newGarageDoorControl(2);
                            }
                            // Loading is cancelled after every success branch, including the
                            // dialog branches.
                            mContext.cancelLoading();
                        }

                        @Override
                        public void handlerFailed(int msgResid) {
                            mContext.cancelLoading();
                            ToastUtil.showToast(mContext, R.string.garage_door_get_motor_failed);
                        }
                    });

                    mContext.loading();
                    actionPresenter.getGarageDoorOpenerMode();
                    // The break inside the if keeps the new-protocol path from also running the
                    // legacy command below.
                    break;
                }
                // Legacy doors are toggled directly with controlGarageDoor(0), without querying
                // the motor first.
                setIsOpen(!isOpen());
                actionPresenter.controlGarageDoor(0);
                break;
            case R.id.new_garage_bulb:
            case R.id.new_garage_bulb_land:
                //设置车库灯的开关
                setFloodLightStatus();
                break;
            case R.id.garage_scale:
                // Forces landscape, then starts the listener and posts message 0 to
                // orientationHandler after 1000 ms.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                startListener();
                orientationHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.new_garage_talk_land:
            case R.id.garage_talk:
                // Talk starts only in onGranted, after RECORD_AUDIO is granted for request 3.
                checkPermission(3, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.video_land_back:
            case R.id.video_land_scale:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startListener();
                orientationHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.garage_capture:
                // Capture mode is set before capturing so the broadcast callback shows the
                // preview.
                isCapture = true;
                otherPresenter.showMask(mScreenShotMask);
                videoPresenter.capture();
                break;
            case R.id.screen_fl:
                // In capture mode the preview opens the gallery at the snapshot; otherwise it
                // opens the last recording.
                if (isCapture) {
                    // The app-wide media list is created on first use; new snapshots go to its
                    // head.
                    if (HQApplication.cachedMedias == null)
                        HQApplication.cachedMedias = new LinkedList<Media>();
                    Media media = new Media(Uri.fromFile(new File(capturePath)));
                    media.setMediaType(MediaType.IMAGE);
                    // A repeated tap on the same capture reuses the entry already at the head.
                    if (!HQApplication.cachedMedias.isEmpty() && media.getUri().equals(HQApplication.cachedMedias.getFirst().getUri())) {
                        media = HQApplication.cachedMedias.getFirst();
                    } else {
                        HQApplication.cachedMedias.addFirst(media);
                    }
                    final Intent intent = new Intent(getContext(), GalleryExplore.class);
                    // In both branches the media sits at the head, so indexOf returns 0 and the
                    // gallery opens on this snapshot.
                    intent.putExtra("currentPlayingIndex", HQApplication.cachedMedias.indexOf(media));
                    getActivity().startActivity(intent);

                } else {
                    LocalAlarmRecordActivity.startActivity(getContext(), recordPath, VideoDataType.RECORD, recordPath);
                }
                break;
            case R.id.garage_record:
                // Flags are set before clickRecord because its state callbacks read isClickRecord
                // and isRecording.
                isCapture = false;
                isClickRecord = true;
                videoPresenter.clickRecord();
                isRecording = true;
                // Audio is started along with the recording when it is not already running, and
                // audioStartByRecord marks it so showAudioState mutes it and IDLE can stop it.
                if (audioState != MediaState.RUNNING) {
                    videoPresenter.startAudio();
                    audioStartByRecord = true;
                }

                break;
            case R.id.video_land_audio:
            case R.id.garage_audio:
                Log.d(TAG, "onClick R.id.video_land_audio or  R.id.garage_audio isRecording=" + isRecording);
                // While recording, the audio button only toggles silence; otherwise it toggles the
                // audio stream itself.
                if (isRecording) {
                    setSilence(!isSilence);
                } else {
                    Log.d(TAG, "onClick clickAudio");
                    videoPresenter.clickAudio();
                }
                break;
            case R.id.video_land_more:
                onClickVideoSettings();
                break;

        }
    }

    private void showVideoQualityWindow(View anchorView) {
        // Positions 0 to 3 send 89, 75, 50 and 25; onGetQuality then labels 89 as super
        // definition, 75 and 50 as HD, and 25 as smooth.
        mVideoQualityPopupWindow.setOnQualityClickListener(new VideoQualityPopupWindow.OnQualityClickListener() {
            @Override
            public void onQualityClick(PopupWindow popupWindow, int position) {
                switch (position) {
                    case 0:
                        mQualityPresenter.setVideoQuality(DeviceCache.getInstance().getDevice(device_id), 89, true);
                        break;
                    case 1:
                        mQualityPresenter.setVideoQuality(DeviceCache.getInstance().getDevice(device_id), 75, true);
                        break;
                    case 2:
                        mQualityPresenter.setVideoQuality(DeviceCache.getInstance().getDevice(device_id), 50, true);
                        break;
                    case 3:
                        mQualityPresenter.setVideoQuality(DeviceCache.getInstance().getDevice(device_id), 25, true);
                        break;
                }
                // The popup closes after any choice, including positions outside 0 to 3, which
                // send nothing.
                popupWindow.dismiss();
            }
        });
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        mVideoQualityPopupWindow.setFocusable(true);
        // Landscape drops the popup straight below the anchor; portrait shifts it left by 96 dp
        // minus 35 dp (61 dp) and down by 8 dp, aligned to the start.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int width = PxUtil.dp2px(96f);
            int offsetX = (-(PxUtil.dp2px(192f) + PxUtil.dp2px(40f))) / 2;
            mVideoQualityPopupWindow.showAsDropDown(anchorView);
        } else {
            int width = PxUtil.dp2px(96f);
            int offsetX = -width + PxUtil.dp2px(35f);
            int offsetY = DensityConverter.dp2px(getContext(), 8f);
            PopupWindowCompat.showAsDropDown(mVideoQualityPopupWindow, anchorView, offsetX, offsetY, Gravity.START);
        }
    }

    public void getFloodLightStatus() {
        // Runs the SDK query on the io scheduler and handles the result on the main thread, so the
        // fields are written only on the main thread.
        GetFloodLightRequest request = new GetFloodLightRequest();
        Velravik.get().getDeviceSdk().command().getFloodLightStatus(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetFloodLightResponse>() {
                    @Override
                    public void accept(GetFloodLightResponse response) {
                        Log.i(TAG, "getFloodLightStatus" + response.toString());
                        // Only code 0 updates the cache; other codes and errors keep the previous
                        // values.
                        if (response.getCode() == 0) {
                            has_brightness = response.isHasBrightness();
                            mode = response.getMode();
                            brightness = response.getBrightness();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.w(TAG, "getFloodLightStatus CALL ERROR", throwable);
                    }
                });
    }

    public void setFloodLightStatus() {
        SetFloodLightRequest request = new SetFloodLightRequest();
        // The requested state is captured in a final local and applied only when the device
        // answers with code 0, so a failed command leaves the cache as it was.
        final boolean requestedBrightness = !has_brightness;
        // Sends channel 1 with the cached mode and brightness unchanged; only the on/off flag is
        // flipped.
        request.setCh_no(1);
        request.setHas_brightness(requestedBrightness);
        request.setMode(mode);
        request.setBrightness(brightness);
        Velravik.get().getDeviceSdk().command().setFloodLightStatus(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) {
                        Log.i("setFloodLightStatus", response.toString());
                        if (response.getCode() == 0) {
                            has_brightness = requestedBrightness;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i("setFloodLightStatus", "CALL ERROR");
                        throwable.printStackTrace();
                    }
                });
    }

    public void showNoInstallOrPair(int type, int motor_status, int mode_lock) {
        // Type 0 picks the install title and text, any other type the pair ones; non-owners get
        // the shared wording.
        String title = getString(type == 0 ? R.string.garage_door_no_install_title : R.string.garage_door_no_pair_title);
        String message = DeviceHelper.isMyDevice(device) ? getString(R.string.garage_door_no_install_text)
                : getString(R.string.garage_door_no_install_text_shared);
        String temp = DeviceHelper.isMyDevice(device) ? getString(R.string.garage_door_no_pair_text)
                : getString(R.string.garage_door_no_pair_text_shared);
        message = type == 0 ? message : temp;

        // Only the owner sees the OK button, which opens GarageInstallActivity with the motor and
        // lock values that triggered the dialog.
        boolean hasOkButton = DeviceHelper.isMyDevice(device);
        // A dialog still on screen is dismissed before the new one replaces the field.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = InfoDialog.create(getContext());
        dialog.setTitleText(title)
                .setInfoMessage(message)
                .setokButtonText(type == 0 ? R.string.install : R.string.garage_door_pair)
                .hasButtonOk(hasOkButton)
                .onDialogClick((infoDlg, view, button) -> {
                    if (button == InfoDialog.BUTTON.OK) {
                        GarageInstallActivity.startActivity(getContext(), device.getDeviceId(),
                                motor_status, mode_lock);
                    }
                    infoDlg.dismiss();
                })
                .show();
    }

    @Override
    public void onGranted(Permission permission) {
        // Permission is granted, so talkback is toggled through the presenter.
        super.onGranted(permission);
        videoPresenter.clickTalk();
    }

    public void onClickVideoSettings() {
        // The settings view is created once and laid over the whole activity content.
        if (mVideoSettingView == null) {
            mVideoSettingView = new VideoSettingView(getContext());
            getActivity().addContentView(mVideoSettingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Without cached quality data, the value is read from the "VIDEO_CONFIG" preferences keyed
        // by device id, defaulting to 60 (shown as HD), and stored on the device so later openings
        // skip the preferences.
        if (device.getExtendData() == null || !(device.getExtendData() instanceof VideoQualityExtendData)) {
            int quality = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                    .getInt(device.getDeviceId(), 60);
            device.setExtendData(new VideoQualityExtendData(quality));
        }
        mVideoSettingView.setVideoQuality(device,
                ((VideoQualityExtendData) device.getExtendData()).getQuality(), false);
        mVideoSettingView.syncFlips(device);
        mVideoSettingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends capture mode, hides the preview, stops the clock and releases
        // the player; onResume restarts playback once isEnter is set.
        isCapture = false;
        otherPresenter.dismissThumbnailWithNoAnim();
        otherPresenter.cancelPhoneTime();
        videoPresenter.release();
    }

    private void syncSwitchState(boolean isOpen) {
        // Green means open and red means closed, with translucent variants for the landscape
        // button.
        if (isOpen) {
            garageSwitch.setBackgroundResource(R.drawable.video_control_circle_green);
            layoutVideoLandSwitch.setBackgroundResource(R.drawable.video_control_circle_green_tran);
        } else {
            garageSwitch.setBackgroundResource(R.drawable.video_control_circle_red);
            layoutVideoLandSwitch.setBackgroundResource(R.drawable.video_control_circle_red_tran);
        }
    }

    @Override
    public void showPhoneTime(String time, String phoneTime) {
        // Fed by the phone-time timer started in onResume.
        this.videoTime.setText(time);
        this.videoWeek.setText(phoneTime);
    }

    private boolean isOpen() {
        return mIsOpen;
    }

    private void setIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override//视频横竖屏切换
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the resources rather than newConfig, and the field updates
        // before setOrientation so other handlers see the new value.
        orientation = getResources().getConfiguration().orientation;
        Log.d(TAG, "onConfigurationChanged: ");
        setOrientation(orientation);
    }

    private void setOrientation(int or) {
        // The overlay is made fully visible again, so isLandDisappear starts false.
        isLandDisappear = false;
        int portraitVisibility = View.GONE;
        int landVisibility = View.GONE;
        if (or == Configuration.ORIENTATION_PORTRAIT) {
            portraitVisibility = View.VISIBLE;
        }
        if (or == Configuration.ORIENTATION_LANDSCAPE) {
            landVisibility = View.VISIBLE;
        }

        ViewGroup.LayoutParams lp0 = fillOfScreenRight.getLayoutParams();
        ViewGroup.LayoutParams lp1 = fillOfScreenBottom.getLayoutParams();
        if (or == Configuration.ORIENTATION_LANDSCAPE) {
            // Filler sizes are scaled, not reset: a 90 px bottom filler becomes 1000 px in
            // landscape (90 * 100 / 9) and 90 px again in portrait, while the right filler width
            // is multiplied or divided by 4.
            lp1.height = lp1.height * 100 / 9;
            lp0.width = lp0.width * 4;
        } else {
            lp1.height = lp1.height * 9 / 100;
            lp0.width = lp0.width / 4;
        }
        fillOfScreenRight.setLayoutParams(lp0);
        fillOfScreenBottom.setLayoutParams(lp1);
        // The same bulb test as initData: portrait shows only the portrait bulb, landscape only
        // the landscape one.
        boolean hasPower = DeviceHelper.isNewGarageDoor(device) && DeviceHelper.isSupportFloodLight(device);
        if (or == Configuration.ORIENTATION_PORTRAIT) {
            bulbView.setVisibility(hasPower ? View.VISIBLE : View.GONE);
        } else if (or == Configuration.ORIENTATION_LANDSCAPE) {
            layoutVideoLandBulb.setVisibility(hasPower ? landVisibility : View.GONE);
            bulbView.setVisibility(View.GONE);
        }
        LSTitle.setVisibility(landVisibility);
        LSBottom.setVisibility(landVisibility);

        layoutVideoLandSwitch.setVisibility(landVisibility);
        layoutVideoLandTalk.setVisibility(landVisibility);
        if (hasPower) {
            layoutVideoLandBulb.setVisibility(landVisibility);
        }
        // Record timers are restored only while a recording is running or started, each matched to
        // the new orientation.
        if (recordState == MediaState.RUNNING || recordState == MediaState.STARTED) {
            recordTimerLayoutInclude.setVisibility(portraitVisibility);
            LSRecordTimerLayout.setVisibility(landVisibility);

        }
        if (or == Configuration.ORIENTATION_PORTRAIT) {
            videoLandList.setVisibility(landVisibility);
        }
        Log.d(TAG, "onConfigurationChanged: ");
        videoTitleLayout.setVisibility(portraitVisibility);
        controlTopLayout.setVisibility(portraitVisibility);
        controlBottomLayout.setVisibility(portraitVisibility);
        divideView.setVisibility(portraitVisibility);
        videoQuality.setVisibility(portraitVisibility);

        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        ViewGroup.LayoutParams layoutParams = playerZoneLayout.getLayoutParams();
        int padding = 0;
        ViewGroup.LayoutParams layoutParams1 = playerLayout.getLayoutParams();
        // Portrait gives a 16:9 player in a square zone the width of the screen; landscape makes
        // both 16:9, e.g. a 2400 px width gives 2400 x 1350.
        if (or == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams1.width = outMetrics.widthPixels;
            layoutParams1.height = (layoutParams1.width * 9) / 16;


            layoutParams.width = outMetrics.widthPixels - padding;
            layoutParams.height = outMetrics.widthPixels - padding;
        } else {
            layoutParams1.width = outMetrics.widthPixels;
            layoutParams1.height = (layoutParams1.width * 9) / 16;
            layoutParams.width = outMetrics.widthPixels;
            layoutParams.height = (layoutParams1.width * 9) / 16;

        }
        // The ratio comes from the computed size, e.g. 1080 x 607 gives about 1.779, and the
        // window is updated before the new layout params are applied.
        sPlayer.setAspectRatio((float) (layoutParams1.width * 1.0f) / layoutParams1.height);
        sPlayer.updateWindow();
        playerLayout.setLayoutParams(layoutParams1);

        playerZoneLayout.setLayoutParams(layoutParams);

    }

    @Override
    public void onGetQuality(int qualityInt) {
        // Ranges: 0 to 25 smooth, 26 to 75 HD, 76 to 100 super definition; values outside 0 to 100
        // leave the label unchanged.
        if (qualityInt >= 0 && qualityInt <= 25) videoQuality.setText(R.string.smooth);
        else if (25 < qualityInt && qualityInt <= 50) videoQuality.setText(R.string.hd);
        else if (50 < qualityInt && qualityInt <= 75) videoQuality.setText(R.string.hd);
        else if (75 < qualityInt && qualityInt <= 100)
            videoQuality.setText(R.string.super_definition);


    }

    @Override
    public void onSetQualitySuccess(int quality) {
        // A successful set reuses the get mapping, so the label matches the quality just sent.
        onGetQuality(quality);
    }
}
