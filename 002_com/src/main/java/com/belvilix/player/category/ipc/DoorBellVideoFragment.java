/*
 * Runs the live view of a doorbell camera. It checks whether the device is online, wakes it, and
 * starts the stream. It then shows stream, audio, talk-back, recording, snapshot, voice-change and
 * quality state in a portrait and a landscape control bar. Presenters answer through the
 * view-interface callbacks such as showVideoState, the showAudio and showTalk families and
 * onGetDeviceOnlineTypeSuccess, which update shared flags like isRunning, isLoading, mIsTalking,
 * mIsRecording and isPlayerUnmuted before redrawing icons. A UI-thread Handler runs the
 * online-status polling and the 5-second auto-hide of the controls. toStartVideo picks a blocking
 * overlay in a fixed priority and changePlayerState shows it, while invokeResume and invokePause,
 * driven by the lifecycle and by hiding, start and tear down the stream.
 */
package com.belvilix.player.category.ipc;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.VelravikApplication;
import app.DeviceLogReportCache;
import app.SuspendManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.util.MediaUtil;
import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.belvilix.base.context.DoorBellBaseVideoFragment;
import com.belvilix.call.adapter.FastReplyWindowRecyclerViewAdapter;
import com.belvilix.help.ErrorConnectHelpWebActivity;
import com.belvilix.help.OfflineHelpWebActivity;
import com.garviza.app.ui.settings.AppPhotoShowActivity;
import com.belvilix.main.DoorBellMainActivity;
import com.belvilix.main.presenter.MobilePlayNotifyPreImpl;
import com.belvilix.main.view.MobilePlayNotifyView;
import com.belvilix.player.constant.Crack;
import com.belvilix.player.constant.VideoDataType;
import com.belvilix.player.listener.OnCaptureBroadcastListener;
import com.belvilix.player.presenter.GetDeviceOnlineTypePresenter;
import com.belvilix.player.presenter.impl.GetDeviceOnlineTypePztImpl;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.player.view.ILivePlayView;
import com.belvilix.player.view.IPlayerGestureView;
import com.belvilix.settings.fastmessage.FastMessage;
import com.belvilix.settings.fastmessage.SettingFastActivity;
import com.belvilix.settings.frame.presenter.QualityPresenter;
import com.belvilix.settings.frame.view.IQualityView;
import com.belvilix.settings.presenter.DeviceFasrMessagePresenterImpl;
import com.belvilix.settings.presenter.DeviceFastMessagePresenter;
import com.belvilix.settings.presenter.DeviceWorkPresenter;
import com.belvilix.settings.presenter.DeviceWorkPresenterImpl;
import com.belvilix.util.DensityConverter;
import com.belvilix.util.FileUtils;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.PxUtil;
import com.belvilix.util.RoundImageView;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceFastMessageView;
import com.belvilix.view.DeviceWorkView;
import com.belvilix.widget.CrackPopupWindow;
import com.belvilix.widget.VideoQualityPopupWindow;
import com.fenvaren.ddp.AudioControlManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p/>
 * Description  ${直播页面}
 */
public class DoorBellVideoFragment extends DoorBellBaseVideoFragment
        implements ILivePlayView, GetDeviceOnlineTypeView, IPlayerGestureView, OnCaptureBroadcastListener, IQualityView, MobilePlayNotifyView, DeviceFastMessageView,
        DeviceKeepLiveUtilsView, DeviceWorkView {

    public final static int FASTRPLYX = 40;
    public final static int FASTREPLYY = 160;
    public final static int FASTREPLYW = 375;
    public final int FASTREPLYMARGIN = 20;
    public final int CRACKMARGIN = 10;
    public static int CRACKLANDSX = 140;
    public static int CRACKLANDSY = 110;
    DisplayMetrics displayMetrics;
    public static final String KEY_UPDATE_POWER_MODE = "update_power_mode";
    public static final String TAG = "VideoFragment";
    /**
     * Static, so one value is shared by every instance. It stays true from the moment the loading
     * indicator is requested until RUNNING or a failure arrives, and it keeps toStartVideo and the
     * SUSPEND reply from requesting the indicator twice. invokeResume resets it.
     */
    public static boolean isLoading = false;
    /**
     * Handler what-code for a pass that calls AudioControlManager.stopAudioRecord and re-posts
     * itself while forceStopAudioCnt is above zero.
     */
    public final static int FORCE_STOP_AUDIO = 168;
    /**
     * 隐藏UI
     */
    public static final int HIDE_UI = 14;
    /**
     * Handler what-codes for the suspended-device wait. Their values double as waiTime steps: 0
     * and 1 re-poll, and the value 2 that follows equals ONLINE, so the third SUSPEND reply starts
     * the video.
     */
    public static final int WAITTIME_INIT = 0;
    public static final int WAITTIME_ONE = 1;
    public static final int WAITTIME_OFFINE = 3;
    public static final int WORK = 4;
    /**
     * Next message code to send when the device answers SUSPEND. It cycles 0, 1, 2 and is reset to
     * 0 by the ONLINE and WAITTIME_OFFINE cases and by removeUihandleMessage.
     */
    int waiTime;
    /**
     * FROM_OTHER has the same value as ONLINE, so removing FROM_OTHER messages also drops a queued
     * ONLINE start. GET re-sends the online-type query.
     */
    public static final int FROM_OTHER = 2;
    public static final int GET = 4;
    private final int GET_PERMISSION_REQUEST = 1001;
    /**
     * Same values as the literals passed to startEndVideoTimer and keepDeviceLive when the stream
     * reaches RUNNING.
     */
    private final int TIMER = 250;
    private final int KEEPTIMER = 290;
    /**
     * Set in onDestroy. toStartVideo checks it before restarting audio from the saved mute choice.
     */
    private boolean isDestroy;
    int status;
    int from;
    VideoDataType dataType;
    private DeviceKeepLiveUtils deviceKeepLiveUtils;
    private GetDeviceOnlineTypePresenter getDeviceOnlineTypePresenter;
    DeviceFastMessagePresenter deviceFastMessagePresenter;
    List<FastMessage> fastReplies = new ArrayList<>();
    List<Crack> crackList = new ArrayList<>();
    View popContentView;
    PopupWindow tagWindow;
    PopupWindow fastRplyWindow;
    PopupWindow fastRplyLandsWindow;
    PopupWindow ledRplyWindow;
    PopupWindow ledRplyLandsWindow;
    PopupWindow cracLandskWindow;
    CrackPopupWindow crackLandWindow;
    VideoQualityPopupWindow window;
    CrackPopupWindow crackWindow;
    RecyclerView crackWindowRecycle;
    RecyclerView crackWindowLandsRecycle;
    WindowManager windowManager;
    LinearLayoutManager mLinearLayoutManager;
    LinearLayoutManager mLandsLinearLayoutManager;
    LinearLayoutManager mLandsCrackLayoutManager;
    GridLayoutManager mGridCrackLayoutManager;
    FastReplyWindowRecyclerViewAdapter fastReplyWindowRecyclerViewAdapter;
    SwipeMenuRecyclerView fastReplyWindowRecycle;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout windowLinearLayout;
    LinearLayout windowLandsLinearLayout;
    LinearLayout windowCrackLinearLayout;
    LinearLayout windowCrackLandsLinearLayout;
    TextView fastReplyEdit;
    TextView fastReplySentButton;
    Button fastReplyLandsSentButton;
    int popup_right;
    int popup_bottom;
    /**
     * app 内部 记录日志哪一天的时间 和 日志次数
     */
    private DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
    /**
     * 当前码率
     */
    public int videoQuality = 25;
    /**
     * Mirrors whether the voice changer is on. setVoiceSoundTounch sets it, and setOrientation
     * redraws both voice-change icons from it after a rotation.
     */
    boolean isOpenCrack;
    /**
     * 竖屏下播放器比例
     */
    private final float COEFFICIENT_NORMAL = 16 / 9f;

    private final float COEFFICIENT_FISHER = 1 / 1f;
    /**
     * 竖屏切换至横屏时临时比例
     */
    private final float COEFFICIENT_PLAYER_ZONE = 16 / 9f;
    /**
     * 是否显示流量
     */
    private boolean showTraffic = false;
    /**
     * 当前播放器页面状态
     */
    protected int orientation = Configuration.ORIENTATION_PORTRAIT;

    protected OnFragmentCallback onFragmentCallback;

    /**
     * 当前页面是否处于暂停状态
     */
    private boolean isPause = false;
    /**
     * 当前是否正在播放
     */
    public boolean isRunning = false;
    /**
     * 是否录制
     */
    private boolean mIsRecording;
    /**
     * 是否对讲
     */
    private boolean mIsTalking;
    /**
     * 音频状态
     */
    private MediaState audioState;
    /**
     * True while audio runs only because a recording started it. While set, the showAudio
     * callbacks leave the voice icon alone so it keeps showing the user's mute choice.
     * showAudioStop clears it.
     */
    private boolean audioStartedByRecord;
    /**
     * Current mute state of the player as drawn on the voice buttons. Talk-back forces it true,
     * and showTalkStop restores it from isPlayerUnmutedByHand.
     */
    private boolean isPlayerUnmuted;
    /**
     * The user's own choice from the voice button. It is saved across recreation and used by
     * toStartVideo to restart audio. After talk-back or recording it decides whether audio may
     * stop.
     */
    private boolean isPlayerUnmutedByHand;
    private boolean isTalkBack;
    private boolean isBack;
    /**
     * Last MediaState reported by showVideoState. doStopVideo nulls it so that the next
     * toStartVideo passes its already-playing check.
     */
    MediaState videoState;
    MediaState recordState;
    /**
     * Timestamps for the start-up timing logs: time1 when the wake-up is sent, time2 when the
     * start command is sent.
     */
    long time1;
    long time2;
    private List<String> mSelectedDevIds;
    /**
     * Static, so one value serves all instances. setPowerSaving writes it, and toStartVideo checks
     * it before starting.
     */
    public static boolean devInPowerSavingMode;
    /**
     * Set by updateBatteryStatus when the battery is at 5 or below and not charging. While set,
     * toStartVideo shows the low-battery overlay instead of playing.
     */
    private boolean devLowPower;
    /**
     * 充电状态
     */
    private int isCharge;
    /**
     * 电池电量值
     */
    private int batteryValue;
    /**
     * Set when the keep-alive flow ends the session through showStopVideo. Only the end-start
     * button clears it, so toStartVideo keeps showing the ended overlay until the user acts.
     */
    private boolean playTooLong;
    AppCompatSeekBar seekBar;
    public final static int ONLINE = 2;
    private QualityPresenter qualityPresenter;
    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    /**
     * 流量
     */
    static TextView trafficTv;

    /**
     * Static view handed in by newInstance. onDestroy clears it only when it belongs to this
     * fragment's activity.
     */
    static View viewTransparent;
    /**
     * Remaining re-sends of FORCE_STOP_AUDIO. showNotifyView sets 2, which together with the first
     * send gives three stopAudioRecord calls, spaced 1.5 s apart after the first.
     */
    private int forceStopAudioCnt = 0;

    // the views to show up when the player is in a certain state
    private List<View> beforePlayTipViews = new ArrayList<>();

    //rootview
    View rootView;
    //横屏
    int setType;
    int bottom_height;
    /**
     * Whether the control bar is hidden. onSingleClick toggles it in either orientation, and
     * setOrientation resets it to false when it shows the bar for the new orientation.
     */
    boolean isLandDisappear;

    @BindView(R.id.video_land_record)
    ImageView LSRecord;
    @BindView(R.id.video_land_talk)
    ImageView LSTalk;
    @BindView(R.id.capture_lands)
    ImageView captureLands;
    @BindView(R.id.video_scale)
    ImageView screen_Lands;
    @BindView(R.id.layout)
    RelativeLayout layout;

    /**
     * 主播放器控制条与视频播放区域包含
     */
    @BindView(R.id.video_player_layout)
    RelativeLayout playerLayout;
    @BindView(R.id.img_land_back)
    ImageView img_land_back;
    @BindView(R.id.layout_video_talk_time_layout)
    LinearLayout talkLayout;
    @BindView(R.id.layout_video_talk_time_layout_land)
    LinearLayout talkLayoutLand;
    @BindView(R.id.layout_video_record_time_layout)
    LinearLayout recordTimerLayoutInclude;
    @BindView(R.id.layout_video_record_time_layout_land)
    LinearLayout recordTimerLayoutIncludeLand;
    @BindView(R.id.play_tip_error)
    TextView playTipError;

    @BindView(R.id.rl_connect_help)
    RelativeLayout errorConnectHelp;

    @BindView(R.id.error_play_rl)
    RelativeLayout errorPlay;
    @BindView(R.id.main_menu)
    View mainMenu;

    /**
     * 截图预览
     */
    @BindView(R.id.capture_thumb_rl)
    RelativeLayout captureThumbRl;


    @BindView(R.id.text_left_back)
    TextView textBackLands;

    @BindView(R.id.capture_thumb_rl_land)
    RelativeLayout captureThumbRlLand;
    /**
     * 播放结束提示
     */
    @BindView(R.id.device_keep_live_rl)
    RelativeLayout deviceKeepLiveDialog;

    @BindView(R.id.device_keep_live_stop)
    TextView deviceKeepLiveDialogTime;

    @BindView(R.id.device_video_keep_live_rl)
    LinearLayout deviceKeepLiveTip;

    @BindView(R.id.device_video_keep_live_stop_text)
    TextView deviceKeepLiveTipTime;

    @BindView(R.id.fast_message_iv)
    ImageView videoMessage;
    @BindView(R.id.fast_message_tv)
    TextView videoMessageText;
    @BindView(R.id.doorbell_crack)
    LinearLayout videoCrackayout;
    @BindView(R.id.crack_lands)
    ImageView videoCrackLandsLayout;
    @BindView(R.id.fast_reply_lands)
    ImageView videoFastLandsLayout;
    @BindView(R.id.doorbell_crack_text)
    TextView videoSoundText;
    @BindView(R.id.sound_live)
    ImageView videoSound;

    @BindView(R.id.video_voice)
    ImageView videoVoice;
    @BindView(R.id.video_voice_lands)
    ImageView videoVoiceLands;

    @BindView(R.id.video_capture)
    ImageView videoCapture;
    @BindView(R.id.video_capture_layout)
    LinearLayout videoCaptureLayout;
    @BindView(R.id.video_record_text)
    TextView videoRecordText;
    @BindView(R.id.video_record_layout)
    LinearLayout videoRecordLayout;
    @BindView(R.id.video_talk_text)
    TextView videoTalkText;
    @BindView(R.id.layout_talk_layout)
    LinearLayout videoTalkLayout;

    //退出播放
    @BindView(R.id.device_keep_live_stop_layout)
    LinearLayout deviceVideoKeepLive;

    private boolean isSpilt;
    /**
     * Tells the thumbnail click which file to open: true after a snapshot press, false after a
     * record press. Only the path of the latest action is used.
     */
    private boolean isCapture;
    /**
     * Stored on every capture success, even one not started by the snapshot button.
     */
    private String capturePath;
    /**
     * Set after a record press so that showRecordStop saves and previews only recordings the user
     * made. It is cleared once handled.
     */
    private boolean isClickRecord;
    private String recordPath;

    @BindView(R.id.image_left_back)
    LinearLayout back_lands;

    // error play control states
    @BindView(R.id.doorbell_layout_play_error)
    LinearLayout errorPlayControlLayout;
    /*=============================
    *dev_paw_layout
    * 暂停播放
    *==============================*/
    @BindView(R.id.rl_dev_paw)
    RelativeLayout rl_dev_paw;

    @BindView(R.id.dev_paw_layout)
    RelativeLayout pawPlayControlLayout;
    /*=============================
    *dev_offline_layout
    *设备离线
    *==============================*/
    @BindView(R.id.dev_offline_layout)
    RelativeLayout tvDevOffline;

    /*=============================
    *rl_replay_low_battery
    *设备低电量
    *==============================*/
    @BindView(R.id.rl_replay_low_battery)
    RelativeLayout rlLowBattery;

    @BindView(R.id.tv_low_battery)
    TextView tvLowBattery;

    /*=============================
    *layout_low_battery
    *低电量状态的状态栏
    *==============================*/
    @BindView(R.id.device_low_battery_stop_layout)
    RelativeLayout deviceLowBatteryLayout;
    /*=============================
    *rl_video_offline_help
    *视频离线的帮助页
    *==============================*/
    @BindView(R.id.rl_offline_help)
    RelativeLayout rlOfflineHelp;

    /*=============================
    *layout_mobile_play_control
    *手机播放的状态栏
    *==============================*/
    @BindView(R.id.layout_mobile_play_control)
    LinearLayout mobilePlayControlLayout;

    /*=============================
    *layout_video_controller_layout
    *横屏控制条
    *==============================*/
    @BindView(R.id.layout_video_orientation_controller)
    protected LinearLayout LSController;
    /*=============================
      *video_controller_layout
      *竖屏控制条
      *==============================*/
    @BindView(R.id.video_controller_layout)
    protected LinearLayout videoController;
    /*=============================
    *layout_video_play_layout
    *竖屏视频播放页
    *==============================*/
    @BindView(R.id.layout_video_play_layout)
    RelativeLayout playerZoneLayout;

    @BindView(R.id.doorbell_message)
    LinearLayout videoMessageLayout;

    @BindView(R.id.video_record)
    ImageView videoRecord;
    @BindView(R.id.video_talk)
    ImageView videoTalk;

    @BindView(R.id.video_record_time)
    TextView record_time;
    @BindView(R.id.video_record_time_land)
    TextView record_time_land;

    @BindView(R.id.video_talk_time)
    TextView talkText;

    @BindView(R.id.video_talk_time_land)
    TextView talkTextLand;

    @BindView(R.id.splayer)
    protected SPlayer sPlayer;

    /**
     * 画面码流
     */
    @BindView(R.id.btn_video_quality)
    TextView btnVideoQuality;

    @BindView(R.id.btn_video_quality_lands)
    TextView btnVideoQualityLands;
    @BindView(R.id.capture_thumb)
    RoundImageView captureThumb;

    @BindView(R.id.capture_thumb_land)
    RoundImageView captureThumbLand;

    private ObjectAnimator scaleAndTranslation;

    private ObjectAnimator firstScale;

    /**
     * Fade-out animators for the portrait and landscape thumbnails. Each is built on the first
     * preview and reused, and setOrientation cancels them on rotation.
     */
    private ObjectAnimator alpha;

    private ObjectAnimator alphaLand;

    private boolean needCloseConn;
    /**
     * Set by showNotifyView when playback stops because of mobile data. invokeResume consumes it
     * by scheduling the FORCE_STOP_AUDIO chain.
     */
    private boolean isNeedStopAudio;

    private DeviceWorkPresenter workPresenter;
    /**
     * Bundle key under which isPlayerUnmutedByHand survives recreation.
     */
    private static final String AUDIO_SWITCH_STATE = "AUDIO_SWITCH_STATE";

    /**
     * Handler() without a Looper binds to the constructing thread's looper, the main thread for a
     * fragment, so every case runs on the UI thread and may touch views.
     */
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Trace with a device that stays suspended. Reply 1 sends 0, so waiTime becomes 1
                // and GET re-queries after 600 ms. Reply 2 sends 1 and waiTime becomes 2. Reply 3
                // sends 2, which is ONLINE, so the video is started anyway after about 1.2 s of
                // polling.
                case WAITTIME_INIT:
                    waiTime = WAITTIME_ONE;
                    sendEmptyMessageDelayed(GET, 600);
                    break;
                case WAITTIME_ONE:
                    waiTime = 2;
                    sendEmptyMessageDelayed(GET, 600);
                    break;
                // Reached from an ONLINE reply or from the third SUSPEND reply. Resetting waiTime
                // lets the next start poll from the beginning.
                case ONLINE:
                    waiTime = WAITTIME_INIT;
                    Log.w(TAG, "ONLINE toStartVideo ...");
                    toStartVideo();
                    break;
                case WAITTIME_OFFINE:
                    waiTime = WAITTIME_INIT;
                    changePlayerState(PlayerState.DEVICE_OFFLINE);
                    break;
                // The answer comes back in onGetDeviceOnlineTypeSuccess, which feeds the cycle
                // above.
                case GET:
                    getDeviceOnlineTypePresenter.getDeviceOnlineType(device_id);
                    break;
                // Auto-hide acts only while playing and with the bar visible, so the onSingleClick
                // toggle hides it. The null id keeps the timer from re-arming itself. In landscape
                // (orientation 2) the quality, voice-change and fast-reply popups close with the
                // bar.
                case HIDE_UI:
                    if (orientation == 2) {
                        if (LSController.getVisibility() == View.VISIBLE && isRunning) {
                            onSingleClick(null);
                            if (crackLandWindow != null) {
                                crackLandWindow.dismiss();
                            }
                            if (window != null) {
                                window.dismiss();
                            }
                            if (tagWindow != null) {
                                tagWindow.dismiss();
                            }
                        }
                    } else if (videoController.getVisibility() == View.VISIBLE && isRunning) {
                        onSingleClick(null);
                    }
                    break;
                // Each pass stops the audio record again and re-posts after 1.5 s until
                // forceStopAudioCnt reaches 0.
                case FORCE_STOP_AUDIO:
                    Log.d(TAG, "VideoFragment FORCE_STOP_AUDIO stopAudioRecord()  isNeedStopAudio = " + isNeedStopAudio
                            + ";forceStopAudioCnt = " + forceStopAudioCnt);
                    AudioControlManager.get().stopAudioRecord();
                    if (forceStopAudioCnt > 0) {
                        forceStopAudioCnt--;
                        sendEmptyMessageDelayed(FORCE_STOP_AUDIO, 1500);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The two views go into static fields, so the latest newInstance call replaces them for every
     * instance.
     */
    public static DoorBellVideoFragment newInstance(
            String deviceId,
            View trafficView,
            View transparentView) {
        DoorBellVideoFragment fragment = new DoorBellVideoFragment();
        fragment.setDeviceId(deviceId);
        fragment.setDeviceType(VideoDataType.DOORBELL);
        trafficTv = (TextView) trafficView;
        viewTransparent = transparentView;
        return fragment;
    }

    /**
     * Views are bound first because the init steps and resizePlayer use bound fields. The overlay
     * list is filled after binding because its entries are bound views, and changePlayerState
     * relies on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.doorbell_fragment_video, null);
        ButterKnife.bind(this, rootView);
        initData();
        initPlayer();
        resizePlayer();
        initPresenters();
        // initialize the views undergoing state visibility changes due to the player state
        beforePlayTipViews.addAll(Arrays.asList(
                pawPlayControlLayout,
                tvDevOffline,
                mobilePlayControlLayout,
                deviceVideoKeepLive,
                deviceLowBatteryLayout,
                errorPlayControlLayout
        ));
        return rootView;
    }

    /**
     * The online-type presenter is wrapped by autoCleared from the base class. subscribeNetChange
     * delivers network changes to showNotifyView and cancelNotifyView.
     */
    private void initPresenters() {
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        qualityPresenter = new QualityPresenter(this);
        workPresenter = new DeviceWorkPresenterImpl(this);
        deviceFastMessagePresenter = new DeviceFasrMessagePresenterImpl(this);
        deviceKeepLiveUtils = new DeviceKeepLiveUtils(this, device_id);
        getDeviceOnlineTypePresenter = autoCleared(new GetDeviceOnlineTypePztImpl(this));
        mobilePlayNotifyPre.subscribeNetChange();
    }

    /**
     * Sets every listed overlay to GONE and dims and disables the control bars, then shows the
     * overlay for the given state. PLAY shows none. The bars are enabled again only when
     * showVideoState reports RUNNING.
     */
    private void changePlayerState(PlayerState state) {
        // make all the views undergoing visibility changes invisible first
        for (View beforePlayTipView : beforePlayTipViews) {
            beforePlayTipView.setVisibility(View.GONE);
        }
        // The offline banner belongs to the host activity, so it is touched only when the host is
        // DoorBellMainActivity.
        if(getActivity() instanceof DoorBellMainActivity) {
            ((DoorBellMainActivity) this.getActivity()).hideOfflineBanner();
        }
        setControllerBarEnabled(false);
        switch (state) {
            case PLAY: {
                break;
            }
            case USING_MOBILE_NET: {
                mobilePlayControlLayout.setVisibility(View.VISIBLE);
                break;
            }
            case PLAY_TOO_LONG: {
                deviceVideoKeepLive.setVisibility(View.VISIBLE);
                break;
            }
            case DEVICE_LOW_POWER: {
                deviceLowBatteryLayout.setVisibility(View.VISIBLE);
                break;
            }
            case DEVICE_OFFLINE: {
                if(getActivity() instanceof DoorBellMainActivity) {
                    ((DoorBellMainActivity) this.getActivity()).showOfflineBanner();
                }
                tvDevOffline.setVisibility(View.VISIBLE);
                break;
            }
            case POWER_SAVING_MODE: {
                // The inner work-mode control inside the power-saving overlay is shown only for
                // devices that are not shared.
                rl_dev_paw.setVisibility(!DeviceHelper.isShareDevice(this.device)? View.VISIBLE : View.GONE);
                pawPlayControlLayout.setVisibility(View.VISIBLE);
                break;
            }
            case PLAY_ERROR: {
                errorPlayControlLayout.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.save(TAG, "save AUDIO_SWITCH_STATE " + isPlayerUnmutedByHand);
        // Only the manual unmute choice is saved. Every other playback flag starts from its
        // default after recreation.
        outState.putBoolean(AUDIO_SWITCH_STATE, isPlayerUnmutedByHand);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.save(TAG, "onCreate AUDIO_SWITCH_STATE " + isPlayerUnmutedByHand);
        // A null bundle on a fresh start yields false, so audio starts muted unless the user had
        // unmuted before.
        isPlayerUnmutedByHand = savedInstanceState != null && savedInstanceState.getBoolean(AUDIO_SWITCH_STATE, false);
        Log.save(TAG, "onCreate after restore AUDIO_SWITCH_STATE " + isPlayerUnmutedByHand);
    }



    /**
     * Sizes the player to videoWidth by videoWidth/ratio and passes both sizes as fractions of the
     * screen. Example: videoWidth 1080 with ratio 16/9 gives height 607 after the int cast, and a
     * width proportion of 1.0 on a 1080-pixel-wide screen.
     */
    protected void adjustPlayerSize(int videoWidth, float ratio) {
        splayer.setProportion((float) videoWidth / Utils.screenWidth(VelravikApplication.get()),
                (float) (videoWidth / ratio) / Utils.screenHeight(VelravikApplication.get()));
        splayer.setAspectRatio(ratio);
        ViewGroup.LayoutParams params = splayer.getLayoutParams();
        params.width = videoWidth;
        params.height = (int) (videoWidth / ratio);
        Log.d(TAG, "adjustPlayerSize width: " + params.width + "height: " + params.height + "factor: " + ratio);
        splayer.setLayoutParams(params);
    }

    /**
     * Low power means a value of 5 or less while isCharge is not 1. (5, 0) stops a running stream
     * and shows the low-battery overlay, while (5, 1) and (6, 0) do not. Recovering only swaps the
     * low-battery views and clears the flag. Playback resumes through onLowBatteryStart or the
     * next toStartVideo.
     */
    public void updateBatteryStatus(int _value, int _isCharge) {
        Log.d(TAG, "updateBatteryStatus() called with: _value = [" + _value + "], _isCharge = [" + _isCharge + "]");
        batteryValue = _value;
        isCharge = _isCharge;
        Log.d(TAG, "VideoFragment updateBatteryStatus() batteryValue = " + batteryValue + "" +
                " isCharge = " + isCharge + " isRunning: " + isRunning);
        if (batteryValue <= 5 && isCharge != 1) {
            devLowPower = true;
            if (isRunning) {
                doStopVideo();
            }
            changePlayerState(PlayerState.DEVICE_LOW_POWER);
        } else if (devLowPower) {
            tvLowBattery.setVisibility(View.GONE);
            rlLowBattery.setVisibility(View.VISIBLE);
            devLowPower = false;
        }
    }

    /**
     * 停止视频
     */
    private void doStopVideo() {
        Log.d(TAG, "doStopVideo() called");
        // Clearing videoState lets toStartVideo treat the stream as stopped next time.
        videoState = null;
        deviceKeepLiveDialog.setVisibility(View.GONE);
        deviceKeepLiveTip.setVisibility(View.GONE);
        // Both keep-alive timers stop, so no end-of-session prompt appears for a released stream.
        if (null != deviceKeepLiveUtils) {
            deviceKeepLiveUtils.stopEndVideoTimer();
            deviceKeepLiveUtils.stopDeviceKeepLiveTimer();
        }
        videoPresenter.release();
        Log.d("SuspendManager", "  openSuspend 3333");
        // Hands the device back to the suspend manager after release. getDeviceOnlineAndStartVideo
        // calls closeSuspend before starting again.
        SuspendManager.getInstance((device_id)).openSuspend();
    }

    /**
     * 恢复页面
     */
    private void invokeResume() {
        Log.d(TAG, "invokeResume() called");
        textBackLands.setText(device.getAlias());
        isPause = false;
        isLoading = false;
        // Controls stay disabled until the stream reports RUNNING.
        setControllerBarEnabled(false);
        getDeviceOnlineAndStartVideo();
        // The flag is set by showNotifyView. The delayed FORCE_STOP_AUDIO chain repeats
        // stopAudioRecord after the restart and the flag is consumed here.
        if (this.isNeedStopAudio) {
            this.isNeedStopAudio = false;
            Log.d(TAG, "VideoFragment invokeResume(): > stopAudioRecord()");
            UIhandler.sendEmptyMessageDelayed(FORCE_STOP_AUDIO, 1000);
        }
    }

    /**
     * 将暂停页面
     */
    private void invokePause() {
        Log.d(TAG, "invokePause() called");
        isPause = true;
        doStopVideo();
        Log.d(TAG, "VideoFragment invokePause(): isPause: " + isPause);
        AudioControlManager.get().stopAudioRecord();
        Log.d(TAG, "VideoFragment invokePause(): stopAudioRecord()");
        // Drops every pending message, including online polls, auto-hide and a FORCE_STOP_AUDIO
        // chain, so nothing fires while paused.
        UIhandler.removeCallbacksAndMessages(null);
        videoSound.setImageResource(R.drawable.ic_biansheng);
        videoSoundText.setTextColor(getResources().getColor(com.velravik.ui.R.color.black));
        // Turns the voice changer off and resets its icons, so a resumed session starts with the
        // normal voice.
        setVoiceSoundTounch(1.0f, -0.318f, false);
        videoCrackLandsLayout.setImageResource(R.drawable.ic_hengping_biansheng_off);
        // toStartVideo registers the receiver. Here unregistering is skipped for devices whose
        // online type is OFFLINE.
        if (device != null && device.getOnlineType() != OnlineType.OFFLINE)
            unRegisterReceiver();

    }

    @Override
    public void onResume() {
        super.onResume();
        invokeResume();
    }

    /**
     * Picks the outcome in fixed priority: low battery, then power-saving mode, then session ended
     * for length, then mobile data, and only then the stream start. A stream that is already
     * RUNNING, STARTED or STARTING is left alone.
     */
    public void toStartVideo() {
        if (devLowPower) {
            changePlayerState(PlayerState.DEVICE_LOW_POWER);
        } else if (devInPowerSavingMode) {
            changePlayerState(PlayerState.POWER_SAVING_MODE);
        } else if (playTooLong) {
            changePlayerState(PlayerState.PLAY_TOO_LONG);
        } else if (mobilePlayNotifyPre.checkIsMobileNet()) {
            changePlayerState(PlayerState.USING_MOBILE_NET);
        } else if (videoState != MediaState.RUNNING && videoState != MediaState.STARTED && videoState != MediaState.STARTING) {
            // With no presenter the method returns before changing state.
            if(videoPresenter == null) return;
            changePlayerState(PlayerState.PLAY);

            // isLoading keeps the loading indicator from being requested twice when a SUSPEND
            // reply already asked for it.
            if (!isLoading) {
                videoPresenter.startVideoLoading();
                isLoading = true;
            }
            Log.d(TAG, "toStartVideo() called");
            Log.d("视频出图流程时间统计 ：", "发送唤醒设备命令耗时 ：" + (System.currentTimeMillis() - time1));
            time2 = System.currentTimeMillis();
            Log.d("视频出图流程时间统计 ：", "发送开启视频命令时间点 ：" + time2);
            videoPresenter.startVideo(false);
            // Audio restarts only if the user had unmuted by hand and the fragment is not
            // destroyed. The player mute is then set from that same choice.
            if (!isDestroy && isPlayerUnmutedByHand) {
                Log.d(TAG, "VideoFragment toStartVideo-->> onClickAudio() ");
                videoPresenter.startAudio();
            }
            videoPresenter.setIsSilence(!isPlayerUnmutedByHand);
            registerReceiver();
            // set the video integration
            splayer.integrate(new UniqueId.DeviceId(device_id));
            qualityPresenter.getVideoQuality(device);

        }
    }

    /**
     * 非wifi网络状态
     */
    private void initMobilePlayControlLayout() {
        Log.d(TAG, "initMobilePlayControlLayout() called");
        // Acts only on mobile data: it hides the offline overlay and shows the mobile-data one.
        // setOrientation calls it to re-show the overlay after rotation.
        if (mobilePlayNotifyPre.checkIsMobileNet()) {
            Log.d(TAG, "initMobilePlayControlLayout: getAutoPlay false");
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (tvDevOffline.getVisibility() == View.VISIBLE) {
                    tvDevOffline.setVisibility(View.GONE);
                }
                mobilePlayControlLayout.setVisibility(View.VISIBLE);
            } else {
                if (tvDevOffline.getVisibility() == View.VISIBLE) {
                    tvDevOffline.setVisibility(View.GONE);
                }
                mobilePlayControlLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A talk press toggles. It stops when talking; otherwise it starts only if the microphone is
     * free. With the microphone busy it shows a toast and returns before onClickTalk, so no
     * request goes out.
     */
    private void doTalk() {
        Log.d(TAG, "doTalk() called");
        if (isTalking()) {
            Log.d(TAG, "doTalk: isTalking");
            setTalkingState(MediaState.STOPPING);
        } else {
            if (!MediaUtil.isMicAvailable()) {
                Log.d(TAG, "doTalk: isMicAvailable");
                ToastUtil.showToast(VelravikApplication.get(), R.string.microphone_occupied);
                return;
            } else {
                Log.d(TAG, "doTalk: isNotTalking");
                setTalkingState(MediaState.STARTING);
            }
        }
        Log.d(TAG, "doTalk: setTalkingState onClickTalk");
        onClickTalk();
    }

    /**
     * 变声
     */
    private void setVoiceSoundTounch(float t, float p, boolean isOpen) {
        Log.d(TAG, "setVoiceSoundTounch() called with: t = [" + t + "], p = [" + p + "], isOpen = [" + isOpen + "]");
        // isOpenCrack is updated before the presenter call so that setOrientation can redraw the
        // icons from it.
        isOpenCrack = isOpen;
        videoPresenter.startSoundTouch(t, p, isOpen);
    }


    /**
     * Redraws the talk-back controls and changes nothing unless the stream is running. Pending
     * states dim both talk buttons to half alpha and results restore full alpha. Only RUNNING sets
     * the talking flag, and the final branch clears it.
     */
    private void setTalkingState(MediaState talkState) {
        Log.d(TAG, "setTalkingState() called with: talkState = [" + talkState + "]");
        if (isRunning) {
            if (talkState == MediaState.STARTED
                    || talkState == MediaState.STARTING) {
                videoTalk.setAlpha(0.5f);
                LSTalk.setAlpha(0.5f);
            } else if (talkState == MediaState.TALK_ALREADY) {
                videoTalk.setAlpha(1f);
                LSTalk.setAlpha(1f);
                if (getActivity() != null)
                    ToastUtil.showToastMore(VelravikApplication.mContext, R.string.talking_retry);

            } else if (talkState == MediaState.START_FAIL) {
                videoTalk.setAlpha(1f);
                LSTalk.setAlpha(1f);
                if (getActivity() != null)
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.talk_failure);

            } else if (talkState == MediaState.RUNNING) {
                setTalking(true);
                videoTalk.setAlpha(1f);
                LSTalk.setAlpha(1f);
                if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    talkLayout.setVisibility(View.VISIBLE);
                } else {
                    talkLayoutLand.setVisibility(View.VISIBLE);
                }
                talkText.setText(R.string.talking);
                talkTextLand.setText(R.string.talking);
                videoTalkText.setTextColor(getResources().getColor(R.color.blue));
                videoTalk.setImageResource(R.drawable.ic_luyin_1);
                LSTalk.setImageResource(R.drawable.ic_hengping_duijiang_on);

            } else if (talkState == MediaState.STOPPING) {
                videoTalk.setAlpha(0.5f);
                LSTalk.setAlpha(0.5f);
            } else if (talkState == MediaState.STOP_FAIL) {
                videoTalk.setAlpha(1f);
                LSTalk.setAlpha(1f);
                if (getActivity() != null)
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.close_talk_fail);

            } else {
                setTalking(false);
                videoTalk.setAlpha(1f);
                LSTalk.setAlpha(1f);
                talkLayout.setVisibility(View.GONE);
                talkLayoutLand.setVisibility(View.GONE);
                // The talk label is blue only while talk-back ran, so its colour decides whether
                // to announce, during a pause, that the intercom ended.
                if (isPause) {
                    int count = videoTalkText.getCurrentTextColor();
                    if (count == getResources().getColor(R.color.blue)) {
                        if (getActivity() != null)
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.intercom_is_over);
                    }
                }
                videoTalkText.setTextColor(getResources().getColor(com.velravik.ui.R.color.black));
                videoTalk.setImageResource(R.drawable.ic_luyin_0);
                LSTalk.setImageResource(R.drawable.ic_hengping_duijiang_off);

            }
        }
    }

    /**
     * 当前页面是否处于对讲状态
     *
     * @return 是否处于对讲状态
     */
    public boolean isTalking() {
        return mIsTalking;
    }

    /**
     * 设置当前页面的是否处于对讲状态
     *
     * @param talking 是否处于对讲状态
     */
    private void setTalking(boolean talking) {
        Log.d(TAG, "setTalking() called with: isTalking = [" + talking + "]");
        mIsTalking = talking;
        // Mirrored into the keep-alive helper's isTalk field.
        deviceKeepLiveUtils.isTalk = talking;
    }

    /**
     * 当前页面是否处于录制状态
     *
     * @return 是否处于录制状态
     */
    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * 设置当前页面是否处于录制状态
     *
     * @param recording 是否处于录制状态
     */
    private void setRecording(boolean recording) {
        Log.d(TAG, "setRecording() called with: isRecording = [" + recording + "]");
        mIsRecording = recording;
        // Mirrored into the keep-alive helper's isRecord field, and the record button's selected
        // state follows it.
        deviceKeepLiveUtils.isRecord = recording;
        if (mIsRecording) {
            videoRecord.setSelected(true);
        } else {
            videoRecord.setSelected(false);
        }
    }

    /**
     * Keeps the keep-alive helper in step with the stream. RUNNING arms its keep-alive, and any
     * other state stops the end-of-session timer.
     */
    @Override
    public void showVideoState(String id, MediaState state) {
        videoState = state;
        Log.d(TAG, "showVideoState() called with: id = [" + id + "], state = [" + state + "]");
        if (deviceKeepLiveUtils != null) {
            deviceKeepLiveUtils.mediaState = state;
            if (state == MediaState.RUNNING) {
                deviceKeepLiveUtils.keepDeviceLive(25);
            } else {
                deviceKeepLiveUtils.stopEndVideoTimer();
            }
        }
        switch (state) {
            // On success the loading flag clears, the bar hides after 5 s, the screen stays on,
            // traffic monitoring starts and both bars are enabled.
            case RUNNING: {
                isLoading = false;
                isRunning = true;
                Log.d("视频出图流程时间统计 ：", "开启视频出图成功时间点 ：" + System.currentTimeMillis());
                Log.d("视频出图流程时间统计 ：", "总耗时时间 ：" + (System.currentTimeMillis() - time1));
                if (null != deviceKeepLiveUtils) {
                    deviceKeepLiveUtils.startEndVideoTimer(250);
                    deviceKeepLiveUtils.keepDeviceLive(290);
                }
                UIhandler.sendEmptyMessageDelayed(HIDE_UI, 5000);
                long startFrom = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime();
                // Under one build flavour only, the time since the live action started is reported
                // as a plugin event.
                if (VelravikApplication.isFlavorHuaWei()) {
                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1001", 0, startFrom, "0");
                }
                playerZoneLayout.setKeepScreenOn(true);

                videoPresenter.startMonitorTraffic(device_id);
                setControllerBarEnabled(true);
                SdkManager.get().tryToUpdateConnInfo();
                break;
            }

            // TIME_OUT and DIS_CONNECTED fall through to START_FAIL, so all three release suspend
            // and show the same error overlay with the connect-help link.
            case TIME_OUT:
                //开启视频超时
            case DIS_CONNECTED:
                //连接断开

            case START_FAIL: {
                //播放失败

                isLoading = false;
                isRunning = false;
                playerZoneLayout.setKeepScreenOn(false);
                Log.d("SuspendManager", "  openSuspend 111");
                SuspendManager.getInstance(id).openSuspend();
                ToastUtil.showToast(VelravikApplication.get(), R.string.video_start_failure);
                playTipError.setText(R.string.play_tip_error);
                errorConnectHelp.setVisibility(View.VISIBLE);
                errorPlay.setVisibility(View.VISIBLE);
                changePlayerState(PlayerState.PLAY_ERROR);
                break;
            }

            // A ROM update also uses the PLAY_ERROR overlay, but with its own text and without the
            // retry and help views.
            case DEVICE_UPDATE_ROM: {
                if (sPlayer != null) {
                    sPlayer.setOnLoading(new UniqueId.DeviceId(device_id), null, false);
                }
                isRunning = false;
                playerZoneLayout.setKeepScreenOn(false);
                Log.d(TAG, "DEVICE_UPDATE_ROM 设备升级中");
                SuspendManager.getInstance(id).openSuspend();
                ToastUtil.showToast(VelravikApplication.get(), R.string.rom_updating);
                playTipError.setText(R.string.rom_updating);
                errorConnectHelp.setVisibility(View.GONE);
                errorPlay.setVisibility(View.GONE);
                changePlayerState(PlayerState.PLAY_ERROR);

                break;
            }
            default: {
                break;
            }
        }
    }


    @OnClick(R.id.rl_play_error)
    public void onRetryPlayVideo(View view) {
        Log.d(TAG, "onRetryPlayVideo: ");
        // Retries from the beginning, including the online check, before hiding the error overlay.
        getDeviceOnlineAndStartVideo();
        errorPlayControlLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_connect_help)
    public void onErrorConnectHelp(View view) {
        Log.d(TAG, "onErrorConnectHelp: ");
        ErrorConnectHelpWebActivity.startActivity(getActivity());
    }

    @OnClick(R.id.rl_offline_help)
    public void onOfflineHelp(View view) {
        Log.d(TAG, "onOfflineHelp: ");
        OfflineHelpWebActivity.startActivity(getActivity());
    }

    /**
     * Offline devices go straight to the offline overlay through the handler. Otherwise the
     * presenter is prepared and the start time stored for timing logs. Suspend is closed and an
     * online-type query is sent, whose answer continues in onGetDeviceOnlineTypeSuccess.
     */
    private void getDeviceOnlineAndStartVideo() {
        Log.d(TAG, "getDeviceOnlineAndStartVideo: ");
        if (device.getOnlineType() == OnlineType.OFFLINE) {
            UIhandler.sendEmptyMessage(WAITTIME_OFFINE);
        } else {
            videoPresenter.setData(device_id);
            videoPresenter.prepare();
            VelravikApplication.get().setPluginEventLiveActionTime(System.currentTimeMillis());
            time1 = System.currentTimeMillis();
            Log.d("视频出图流程时间统计 ：", "发送唤醒命令时间点 ：" + time1);
            SuspendManager.getInstance((device.getDeviceId())).closeSuspend(this.device);
            getDeviceOnlineTypePresenter.getDeviceOnlineType(device_id);
        }


    }


    /**
     * Runs only while added and not paused. In portrait the error overlay is sized to the 16:9
     * player zone, so a width of 1080 gives 607. In landscape it fills its parent. The other
     * overlays are hidden so the error view stands alone.
     */
    private void playAgain() {
        Log.d(TAG, "playAgain() called");
        if (!isAdded()) return;
        if (isPause) return;

        ViewGroup.LayoutParams params;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            params = errorPlayControlLayout.getLayoutParams();
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = (int) (getResources().getDisplayMetrics().widthPixels / COEFFICIENT_NORMAL);
            errorPlayControlLayout.setLayoutParams(params);
            errorPlayControlLayout.setVisibility(View.VISIBLE);
            mobilePlayControlLayout.setVisibility(View.GONE);
            errorConnectHelp.setVisibility(View.VISIBLE);
            pawPlayControlLayout.setVisibility(View.GONE);
            tvDevOffline.setVisibility(View.GONE);

        } else {
            params = errorPlayControlLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            errorPlayControlLayout.setLayoutParams(params);
            errorPlayControlLayout.setVisibility(View.VISIBLE);
            mobilePlayControlLayout.setVisibility(View.GONE);
            errorConnectHelp.setVisibility(View.VISIBLE);
            pawPlayControlLayout.setVisibility(View.GONE);
            tvDevOffline.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAudioStarting() {
        // Audio state callbacks skip the icon change while audio belongs to a recording, so the
        // voice button keeps showing the user's mute choice.
        if (!audioStartedByRecord) {
            setAudioState(MediaState.STARTING);
        }

    }

    /**
     * Tracks whether audio is actually playing, so talk-back and recording start it only once.
     */
    private boolean isAudioStarted = false;

    @Override
    public void showAudioStart() {
        Log.d(TAG, "showAudioStart() called");
        isAudioStarted = true;
        if (!audioStartedByRecord) {
            setAudioState(MediaState.STARTED);
        }

    }

    @Override
    public void showAudioStopping() {
        if (!audioStartedByRecord) {
            setAudioState(MediaState.STOPPING);
        }
    }

    @Override
    public void showAudioStop() {
        Log.d(TAG, "showAudioStop() called");
        isAudioStarted = false;
        // Any stop ends record-owned audio, so later audio callbacks update the icon again.
        audioStartedByRecord = false;
        setAudioState(MediaState.STOPPED);
    }

    @Override
    public void showAudioStartFailed(String msg) {
        Log.d(TAG, "showAudioStartFailed() called with: msg = [" + msg + "]");
        if (!audioStartedByRecord) {
            setAudioState(MediaState.START_FAIL);
        }
    }

    @Override
    public void showAudioStopFailed(String msg) {
        Log.d(TAG, "showAudioStopFailed() called with: msg = [" + msg + "]");
        if (!audioStartedByRecord) {
            setAudioState(MediaState.STOP_FAIL);
        }
    }

    @Override
    public void showTalkStart() {
        Log.d(TAG, "showTalkStart() called");
        // Talk-back needs audio. It starts audio if needed and forces the player unmuted without
        // touching the saved manual choice.
        setTalkingState(MediaState.RUNNING);
        if (!isAudioStarted) {
            videoPresenter.startAudio();
        }
        isPlayerUnmuted = true;
        videoPresenter.setIsSilence(!isPlayerUnmuted);
        setAudioState(MediaState.STARTED);
    }

    @Override
    public void showTalkStop() {
        Log.d(TAG, "showTalkStop() called");
        setTalkingState(MediaState.STOPPED);
        // Audio stops only when neither the user's unmute choice nor a recording still needs it,
        // and the mute state falls back to that choice.
        if (!isPlayerUnmutedByHand && !isRecording()) {
            videoPresenter.stopAudio();
        }
        isPlayerUnmuted = isPlayerUnmutedByHand;
        videoPresenter.setIsSilence(!isPlayerUnmuted);
        setAudioState(isPlayerUnmuted ? MediaState.STARTED : MediaState.STOPPED);
    }

    @Override
    public void showTalkStopFailed(String msg) {
        Log.d(TAG, "showTalkStopFailed() called with: msg = [" + msg + "]");

        // While paused, a failed stop is treated as stopped because invokePause has already
        // released the stream.
        if (isPause) {
            setTalkingState(MediaState.STOPPED);
        } else {
            if (this.isNeedStopAudio) {
                Log.d(TAG, "VideoFragment showTalkStopFailed : stopAudioRecord");
                UIhandler.sendEmptyMessageDelayed(FORCE_STOP_AUDIO, 1500);
            }
            setTalkingState(MediaState.STOP_FAIL);
        }
    }

    @Override
    public void showRecording(String time, String filePath) {
        Log.d(TAG, "showRecording() called with: time = [" + time + "], filePath = [" + filePath + "]");
        // The timer for the current orientation is made visible once. Both labels get the time so
        // a rotation shows it without waiting for the next tick.
        if (recordTimerLayoutInclude.getVisibility() != View.VISIBLE && mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            recordTimerLayoutInclude.setVisibility(View.VISIBLE);
        }
        if (recordTimerLayoutIncludeLand.getVisibility() != View.VISIBLE && mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            recordTimerLayoutIncludeLand.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "VideoFragment time :" + time);
        record_time.setText(time);
        record_time_land.setText(time);
        videoRecord.setSelected(true);
        videoRecord.setImageResource(R.drawable.ic_luxiang_1);
        LSRecord.setImageResource(R.drawable.ic_hengping_luxiang_on);
        videoRecordText.setTextColor(getResources().getColor(R.color.blue));
    }

    @Override
    public void showRecordStop(String time, String filePath) {
        Log.d(TAG, "showRecordStop() called with: time = [" + time + "], filePath = [" + filePath + "]");
        // The path is kept for the thumbnail click. Only a stop that follows a record press saves
        // to the gallery and shows a preview, and clearing isClickRecord makes that happen once.
        recordPath = filePath;
        recordTimerLayoutInclude.setVisibility(View.GONE);
        recordTimerLayoutIncludeLand.setVisibility(View.GONE);
        videoRecord.setImageResource(R.drawable.ic_luxiang_0);
        LSRecord.setImageResource(R.drawable.ic_hengping_luxiang_off);
        videoRecordText.setTextColor(getResources().getColor(com.velravik.ui.R.color.black));
        if (filePath != null && isClickRecord) {
            isClickRecord = false;
            Media media = new Media(Uri.fromFile(new File(filePath)));
            media.setMediaType(MediaType.RECORD);
            saveImgToGallery(media);
            ToastUtil.showToast(VelravikApplication.mContext, R.string.recorded_tip);
            showScreenShotPerview(getRecordThumbPath(filePath), true);
        }
        setRecording(false);

    }

    @Override
    public void showTalkStartFailed(String msg) {
        Log.d(TAG, "showTalkStartFailed: " + msg);
        setTalkingState(MediaState.START_FAIL);
    }

    @Override
    public void showTalkAlready(String msg) {
        Log.d(TAG, "showTalkAlready() called with: msg = [" + msg + "]");
        setTalkingState(MediaState.TALK_ALREADY);
    }

    /**
     * Returns null for a null path. Otherwise it asks FileUtils for the thumbnail path built from
     * the current username and the .mp4 extension.
     */
    private String getRecordThumbPath(String recordFilePath) {
        Log.d(TAG, "getRecordThumbPath() called with: recordFilePath = [" + recordFilePath + "]");
        String userName = VelravikApplication.get().getUsername();
        if (recordFilePath != null) {
            return FileUtils.getRecordFileThumbPath(userName, recordFilePath, ".mp4");
        } else {
            return null;
        }
    }

    @Override
    public void updateTrafficData(String trafficData) {

        // Nothing updates until showTrafficView has turned traffic display on. The text shows only
        // in portrait with the player integrated; otherwise it is hidden.
        if (showTraffic) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (sPlayer.isIntegrate()) {
                    if (trafficTv != null) {
                        trafficTv.setVisibility(View.VISIBLE);
                        Log.d(TAG, " updateTrafficData " + trafficData);
                        trafficTv.setText(trafficData);
                    }
                } else if (trafficTv != null) {
                    trafficTv.setVisibility(View.GONE);
                }
            } else {
                if (trafficTv != null) {
                    trafficTv.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void showTrafficView() {
        Log.d(TAG, "showTrafficView() called");
        // A second call returns early, so the view state is set once per switch.
        if (showTraffic) {
            return;
        }
        Log.d(TAG, "showTrafficView: !showTraffic");
        showTraffic = true;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (sPlayer.isIntegrate()) {
                if (trafficTv != null) {
                    trafficTv.setVisibility(View.VISIBLE);
                }
            } else if (trafficTv != null) {
                trafficTv.setVisibility(View.GONE);
            }
        } else {
            if (trafficTv != null) {
                trafficTv.setVisibility(View.GONE);
            }
            if (sPlayer.isIntegrate()) {
                if (trafficTv != null) {
                    trafficTv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void hideTrafficView() {
        Log.d(TAG, "hideTrafficView() called");
        if (!showTraffic) {
            return;
        }
        showTraffic = false;
        if (trafficTv != null) {
            trafficTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSingleClick(String device_id) {
        Log.d(TAG, "onSingleClick() called with: id = [" + device_id + "]");
        // A non-null id means a user tap, which restarts the 5 s auto-hide. The handler passes
        // null so the timer does not re-arm itself.
        if (device_id != null) {
            UIhandler.removeMessages(HIDE_UI);
            UIhandler.sendEmptyMessageDelayed(HIDE_UI, 5000);
        }
        // Each call flips isLandDisappear and the bar of the current orientation. Landscape also
        // toggles the back button.
        if (orientation == 2) {
            if (isLandDisappear) {
                isLandDisappear = false;
                LSController.setVisibility(View.VISIBLE);
                back_lands.setVisibility(View.VISIBLE);
            } else {
                isLandDisappear = true;
                LSController.setVisibility(View.GONE);
                back_lands.setVisibility(View.GONE);
            }
        } else {
            if (isLandDisappear) {
                isLandDisappear = false;
                videoController.setVisibility(View.VISIBLE);
            } else {
                isLandDisappear = true;
                videoController.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDoubleClick() {

    }

    /**
     * A new popup is built on each call and kept in window, so the auto-hide and rotation paths
     * can dismiss it. Auto-hide stops while it is open and restarts 5 s after dismissal.
     */
    private void showVideoQualityWindow(View button) {
        Log.d(TAG, "showVideoQualityWindow() called");
        UIhandler.removeMessages(HIDE_UI);
        window = new VideoQualityPopupWindow(getContext());
        window.setOnQualityClickListener(new VideoQualityPopupWindow.OnQualityClickListener() {
            @Override
            public void onQualityClick(final PopupWindow popupWindow, int position) {
                Log.d(TAG, "onQualityClick() called with:, position = [" + position + "]");
                // Positions map to values that setQualityChecked labels: 1 gives 85 (2K), 2 gives
                // 75 (super definition), 3 gives 65 (HD) and 4 gives 25 (smooth). Any other
                // position only closes the popup.
                switch (position) {
                    case 1:
                        qualityPresenter.setVideoQuality(device, 85, true);
                        break;
                    case 2:
                        qualityPresenter.setVideoQuality(device, 75, true);
                        break;
                    case 3:
                        qualityPresenter.setVideoQuality(device, 65, true);
                        break;
                    case 4:
                        qualityPresenter.setVideoQuality(device, 25, true);
                        break;
                    default:
                        break;
                }
                popupWindow.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIhandler.sendEmptyMessageDelayed(HIDE_UI, 5000);
            }
        });
        int[] screenPos = new int[2];
        button.getLocationOnScreen(screenPos);
        int mune;
        // The popup opens 70 dp left of the button's start and drops 30 dp in landscape or 10 dp
        // in portrait.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mune = -PxUtil.dp2px(70f);
            int y = DensityConverter.dp2px(getContext(), 30);
            PopupWindowCompat.showAsDropDown(window, button, mune, y, Gravity.START);
        } else {
            mune = -PxUtil.dp2px(70f);
            int y = DensityConverter.dp2px(getContext(), 10);
            PopupWindowCompat.showAsDropDown(window, button, mune, y, Gravity.START);
        }
    }

    protected void setControllerBarEnabled(boolean clickable) {
        Log.d(TAG, "setBaseAlpha() called with: alpha = [" + alpha + "], clickable = [" + clickable + "]");

        // Enabled bars are drawn opaque, disabled ones at 0.2 alpha.
        final float setAlpha = clickable ? 1f : 0.2f;
        videoController.setAlpha(setAlpha);
        videoController.setEnabled(clickable);
        mainMenu.setAlpha(setAlpha);
        mainMenu.setEnabled(clickable);
        LSController.setAlpha(setAlpha);
        LSController.setEnabled(clickable);
    }


    /**
     * If the host reports it cannot show, it is asked for portrait and the fragment keeps its old
     * state. Otherwise the new orientation drives the controls and restarts auto-hide. Every open
     * popup is dismissed because it was placed for the old layout, and the player is resized.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ((getActivity() instanceof DoorBellMainActivity)) {
            boolean canShow = ((DoorBellMainActivity) (getActivity())).isCanShow();
            Log.d(TAG, "onConfigurationChanged() :  canShow = " + canShow);
            if (!canShow) {
                ((DoorBellMainActivity) (getActivity())).setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
                return;
            }
        }
        orientation = newConfig.orientation;
        UIhandler.removeMessages(HIDE_UI);
        UIhandler.sendEmptyMessageDelayed(HIDE_UI, 5000);
        setOrientation(orientation);
        if (null != window) {
            window.dismiss();
        }
        if (null != crackWindow) {
            crackWindow.dismiss();
        }
        if (null != crackLandWindow) {
            crackLandWindow.dismiss();
        }
        resizePlayer();

    }

    /**
     * Overlay migration runs only when the orientation really changed. Cancelling a fade animator
     * also triggers its end callback, which hides that thumbnail.
     */
    private void setOrientation(int orientation) {
        if (orientation != mOrientation) {
            if (alpha != null) {
                alpha.cancel();
            }
            if (alphaLand != null) {
                alphaLand.cancel();
            }
            mOrientation = orientation;
            // Visible overlays are rebuilt for the new orientation, and the talk and record timers
            // move to the layout that matches it.
            if (mobilePlayControlLayout.getVisibility() == View.VISIBLE) {
                initMobilePlayControlLayout();
            }
            if (errorPlayControlLayout.getVisibility() == View.VISIBLE) {
                playAgain();
            }
            if (talkLayout.getVisibility() == View.VISIBLE && mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                talkLayout.setVisibility(View.GONE);
                talkLayoutLand.setVisibility(View.VISIBLE);
            }
            if (talkLayoutLand.getVisibility() == View.VISIBLE && mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                talkLayoutLand.setVisibility(View.GONE);
                talkLayout.setVisibility(View.VISIBLE);
            }
            if (recordTimerLayoutInclude.getVisibility() == View.VISIBLE && mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                recordTimerLayoutInclude.setVisibility(View.GONE);
                recordTimerLayoutIncludeLand.setVisibility(View.VISIBLE);
            }
            if (recordTimerLayoutIncludeLand.getVisibility() == View.VISIBLE && mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                recordTimerLayoutIncludeLand.setVisibility(View.GONE);
                recordTimerLayoutInclude.setVisibility(View.VISIBLE);
            }
        }
        if (isOpenCrack) {
            videoCrackLandsLayout.setImageResource(R.drawable.ic_hengping_biansheng_on);
            videoSound.setImageResource(R.drawable.ic_biansheng_0);
            videoSoundText.setTextColor(getResources().getColor(R.color.blue));
        } else {
            videoCrackLandsLayout.setImageResource(R.drawable.ic_hengping_biansheng_off);
            videoSound.setImageResource(R.drawable.ic_biansheng);
            videoSoundText.setTextColor(getResources().getColor(com.velravik.ui.R.color.black));
        }

        isLandDisappear = false;
        // visible applies to portrait views and gone to landscape ones. In portrait,
        // videoController and mainMenu show while LSController and back_lands hide; in landscape
        // it is the reverse.
        int visible = orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE;
        int gone = orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE;

        LSController.setVisibility(gone);
        videoController.setVisibility(visible);
        back_lands.setVisibility(gone);
        mainMenu.setVisibility(visible);
    }

    /**
     * 标准宽度
     *
     * @return 标准宽度
     */
    private int getWidthDpi() {
        // Returns the total height that Utils reports for the context.
        return Utils.getTotalHeight(getContext());
    }


    @OnClick(value = {R.id.btn_video_quality, R.id.btn_video_quality_lands})
    public void onQuality(View view) {
        Log.d(TAG, "onQuality() called ");
        // Anchors the popup to whichever of the two quality buttons was pressed.
        View videoQuality = view.getId() == R.id.btn_video_quality ? btnVideoQuality : btnVideoQualityLands;
        showVideoQualityWindow(videoQuality);
    }

    /**
     * 是否在屏幕外添加半透明模版
     *
     * @param shadow 是否
     */
    public void popOutShadow(boolean shadow) {
        // Dimming sets window alpha to 0.7 after a 100 ms delay, while restoring to 1 happens at
        // once.
        Log.d(TAG, "popOutShadow() called with: shadow = [" + shadow + "]");
        if (shadow) {
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 0.7f;
                    getActivity().getWindow().setAttributes(params);
                }
            }, 100);

        } else {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 1f;
            getActivity().getWindow().setAttributes(params);

        }
    }

    @OnClick(value = {R.id.doorbell_crack, R.id.crack_lands})
    public void onCrack(View view) {
        Log.d(TAG, "onCrack() called ");
        // Only the landscape button stops auto-hide, and only the landscape popup re-arms it when
        // dismissed.
        if (view.getId() == R.id.crack_lands) {
            UIhandler.removeMessages(HIDE_UI);
        }
        // Cleared first so repeated opens do not pile up entries.
        crackList.clear();
        crackList.add(new Crack("原声", 1.0f, -0.318f, true));
        crackList.add(new Crack("大叔声", 1.0f, -5.0f, false));
        if (view.getId() == R.id.doorbell_crack) {
            Log.d(TAG, "onCrack: R.id.doorbell_crack");
            crackWindow = new CrackPopupWindow(getContext());
            crackWindow.setOnQualityClickListener(new CrackPopupWindow.OnQualityClickListener() {
                @Override
                public void onQualityClick(final PopupWindow popupWindow, int position) {
                    // Position 2 turns the voice changer off with (1.0, -0.318) and position 3
                    // turns it on with (1.0, -5.0). Other positions just dismiss.
                    switch (position) {
                        case 2:
                            videoSound.setImageResource(R.drawable.ic_biansheng);
                            videoSoundText.setTextColor(getResources().getColor(com.velravik.ui.R.color.black));
                            setVoiceSoundTounch(1.0f, -0.318f, false);
                            break;
                        case 3:
                            videoSound.setImageResource(R.drawable.ic_biansheng_0);
                            videoSoundText.setTextColor(getResources().getColor(R.color.blue));
                            setVoiceSoundTounch(1.0f, -5.0f, true);
                            break;
                        default:
                            break;
                    }

                    popupWindow.dismiss();

                }
            });
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The portrait popup opens 70 dp left of the button and 2 dp above its bottom edge.
            int mune = -PxUtil.dp2px(70f);
            int y = -DensityConverter.dp2px(getContext(), 2);
            PopupWindowCompat.showAsDropDown(crackWindow, view, mune, y, Gravity.START);

        } else {
            crackLandWindow = new CrackPopupWindow(getContext());
            crackLandWindow.setOnQualityClickListener(new CrackPopupWindow.OnQualityClickListener() {
                @Override
                public void onQualityClick(final PopupWindow popupWindow, int position) {
                    switch (position) {
                        case 2:
                            videoCrackLandsLayout.setImageResource(R.drawable.ic_hengping_biansheng_off);
                            setVoiceSoundTounch(1.0f, -0.318f, false);
                            break;
                        case 3:
                            videoCrackLandsLayout.setImageResource(R.drawable.ic_hengping_biansheng_on);
                            setVoiceSoundTounch(1.0f, -5.0f, true);
                            break;
                        default:
                            break;
                    }

                    popupWindow.dismiss();

                }
            });
            crackLandWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIhandler.sendEmptyMessageDelayed(HIDE_UI, 5000);
                }
            });
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int y = DensityConverter.dp2px(getContext(), 30);
            int mune = -PxUtil.dp2px(70f);
            PopupWindowCompat.showAsDropDown(crackLandWindow, view, mune, y, Gravity.START);
        }

    }

    @OnClick(value = {R.id.fast_reply_lands, R.id.doorbell_message})
    public void onFastReplay(View view) {
        Log.d(TAG, "onFastReplay: ");
        if (view.getId() == R.id.fast_reply_lands) {
            UIhandler.removeMessages(HIDE_UI);
        }
        // Both message buttons are lit while the list is open, and the dismiss listener turns them
        // off again.
        videoFastLandsLayout.setImageResource(R.drawable.ic_hengping_kuaijiehuifu_on);
        videoMessage.setImageResource(R.drawable.ic_xinxi_1);
        videoMessageText.setTextColor(getResources().getColor(R.color.blue));
        showFastReplayList();
        // These layouts are assigned inside showFastReplayList, so that call must come first. The
        // list opens in the loading state, and the answer arrives in getMessageListSuccess or
        // getMessageListFail.
        loadingErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        deviceFastMessagePresenter.getMessageList(device_id);


    }

    /**
     * Loading and error views of the current fast-reply popup, reassigned on each open.
     */
    RelativeLayout loadingLayout;
    RelativeLayout loadingErrorLayout;

    private void showFastReplayList() {
        Log.d(TAG, "showFastReplayList: ");

        // In portrait the popup is full-width (-1 is MATCH_PARENT) at the bottom. In landscape it
        // wraps its content (-2) in the centre. The last constructor argument makes it focusable.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            popContentView = LayoutInflater.from(getActivity()).inflate(R.layout.doorbell_fast_reply_window, null, false);
            tagWindow = new PopupWindow(popContentView, -1, -2, true);
            tagWindow.setBackgroundDrawable(new ColorDrawable(0));//颜色必须设置
            tagWindow.setOutsideTouchable(true);//octtouch触摸效果
            tagWindow.setTouchable(true);//可触摸，否则弹出后无法进行弹出功能菜单操作
            tagWindow.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            popContentView = LayoutInflater.from(getActivity()).inflate(R.layout.doorbell_fast_reply_land_window, null, false);
            tagWindow = new PopupWindow(popContentView, -2, -2, true);
            tagWindow.setBackgroundDrawable(new ColorDrawable(0));//颜色必须设置
            tagWindow.setOutsideTouchable(true);//octtouch触摸效果
            tagWindow.setTouchable(true);//可触摸，否则弹出后无法进行弹出功能菜单操作
            tagWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
        }


        fastReplySentButton = popContentView.findViewById(R.id.cancel);
        fastReplyEdit = popContentView.findViewById(R.id.edit);
        loadingLayout = popContentView.findViewById(R.id.loading);
        loadingErrorLayout = popContentView.findViewById(R.id.loading_error);

        fastReplySentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagWindow.dismiss();
            }
        });

        mSwipeRefreshLayout = popContentView.findViewById(R.id.swiperefreshlayout_warning_msg);
        // Editing the reply list is offered only for devices that are not shared.
        if (!DeviceHelper.isShareDevice(device)) {
            fastReplyEdit.setVisibility(View.VISIBLE);
            fastReplyEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagWindow.dismiss();
                    SettingFastActivity.startActivity(getActivity(), device_id);
                }
            });
        }

        fastReplyWindowRecycle = popContentView.findViewById(R.id.fast_reply_recycle_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fastReplyWindowRecycle.setLayoutManager(mLinearLayoutManager);
        fastReplyWindowRecyclerViewAdapter = new FastReplyWindowRecyclerViewAdapter(getActivity());
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light), getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_green_light));
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, Utils.dp2px(VelravikApplication.mContext, 10f));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadingErrorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                deviceFastMessagePresenter.getMessageList(device_id);

            }


        });
        mSwipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh starts disabled, and the first load comes from onFastReplay.
        mSwipeRefreshLayout.setEnabled(false);
        fastReplyWindowRecyclerViewAdapter.setOnItemClickListener(new FastReplyWindowRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, FastMessage fastReply, final int postion) {
                tagWindow.dismiss();
                showloading();
                // Positions 0 to 4 send with flag false and the item's built_in_id. From position
                // 5 on, the flag is true and the id is 6, so the sixth row sends id 6. The current
                // talking state goes with every send.
                if (postion > 4) {
                    deviceFastMessagePresenter.sendMessage(device_id, true, 6, fastReply, isTalking());
                } else {
                    deviceFastMessagePresenter.sendMessage(device_id, false, fastReply.fastMessageRes.built_in_id, fastReply, isTalking());
                }

            }
        });
        tagWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Auto-hide re-arms after dismissal except in portrait (orientation 1), and the
                // shade is removed.
                if (orientation != 1)
                    UIhandler.sendEmptyMessageDelayed(HIDE_UI, 5000);
                videoFastLandsLayout.setImageResource(R.drawable.ic_hengping_kuaijiehuifu_off);
                videoMessage.setImageResource(R.drawable.ic_xinxi_0);
                videoMessageText.setTextColor(getResources().getColor(com.velravik.ui.R.color.black));
                popOutShadow(false);

            }
        });
        fastReplyWindowRecycle.setAdapter(fastReplyWindowRecyclerViewAdapter);

        popOutShadow(true);

    }


    @OnClick(R.id.rl_button_not_notify)
    public void onMobilePlayClick(View view) {
        Log.d(TAG, "onMobilePlayClick: ");
        // Stores the choice through the static setter, then restarts playback unless paused.
        MobilePlayNotifyPreImpl.setNotifyMobile(true);
        cancelNotifyView();
        ToastUtil.showToast(VelravikApplication.mContext, R.string.mobile_play_tip);
    }

    @OnClick(R.id.tv_dev_paw_close)
    public void onDevPawCloseClick(View view) {
        Log.d(TAG, "onDevPawCloseClick: ");

        // Requests work status 1. The answer arrives in setDeviceWorkSuccess, where only status 2
        // means power saving.
        workPresenter.setWorkStatus(device_id, 1);

    }

    public void showloading() {//加载效果
        // No dialog is shown while paused.
        if(isPause) return;

        LoadingDialog.createDefault(getActivity()).show();

        // Touching outside the dialog cancels it.
        LoadingDialog.getDialog().setCanceledOnTouchOutside(true);

    }

    public void hideloading() {
        LoadingDialog dialog = LoadingDialog.getDialog();//关闭效果
        // skip when the activity is already destroyed
        if (dialog != null && getActivity() != null && !getActivity().isDestroyed()) {
            dialog.dismiss();
        }
    }

    /**
     * Maps an audio state onto both voice buttons. Pending states dim to 0.6 with the speaker
     * icon, while STOPPED, START_FAIL and unknown states show the muted icon. STOP_FAIL keeps the
     * speaker icon because audio is still on, and both failures show a toast.
     */
    private void setAudioState(MediaState audioState) {
        Log.d(TAG, "setAudioState() called with: audioState = [" + audioState + "]");
        switch (audioState) {
            case STARTING:
            case STOPPING:
                videoVoice.setAlpha(0.6f);
                videoVoice.setImageResource(R.drawable.ic_kaiqishengyin);
                videoVoiceLands.setAlpha(0.6f);
                videoVoiceLands.setImageResource(R.drawable.ic_hengping_yinliang);
                break;
            case STARTED:
                videoVoice.setAlpha(1f);
                videoVoice.setImageResource(R.drawable.ic_kaiqishengyin);
                videoVoiceLands.setAlpha(1f);
                videoVoiceLands.setImageResource(R.drawable.ic_hengping_yinliang);
                break;
            case STOPPED:
                videoVoice.setAlpha(1f);
                videoVoice.setImageResource(R.drawable.ic_guanbishengyin);
                videoVoiceLands.setAlpha(1f);
                videoVoiceLands.setImageResource(R.drawable.ic_hengping_jingyin);
                break;
            case START_FAIL:
                videoVoice.setAlpha(1f);
                videoVoice.setImageResource(R.drawable.ic_guanbishengyin);
                videoVoiceLands.setAlpha(1f);
                videoVoiceLands.setImageResource(R.drawable.ic_hengping_jingyin);
                if (getActivity() != null) {

                    ToastUtil.showToast(VelravikApplication.mContext, R.string.audio_start_failure);
                }
                break;
            case STOP_FAIL:
                videoVoice.setAlpha(1f);
                videoVoice.setImageResource(R.drawable.ic_kaiqishengyin);
                videoVoiceLands.setAlpha(1f);
                videoVoiceLands.setImageResource(R.drawable.ic_hengping_yinliang);
                if (getActivity() != null) {
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.audio_stop_failure);
                }
                break;
            default:
                videoVoice.setAlpha(1f);
                videoVoice.setImageResource(R.drawable.ic_guanbishengyin);
                videoVoiceLands.setAlpha(1f);
                videoVoiceLands.setImageResource(R.drawable.ic_hengping_jingyin);
                break;
        }

    }

    @OnClick(value = {R.id.video_voice, R.id.video_capture_layout, R.id.img_land_back, R.id.video_scale, R.id.video_record_layout, R.id.layout_talk_layout, R.id.capture_lands, R.id.video_voice_lands, R.id.video_land_record, R.id.video_land_talk})
    public void onClick(View view) {
        switch (view.getId()) {
            //音量按钮
            case R.id.video_voice:
            case R.id.video_voice_lands: {
                Log.d(TAG, "onClick: 静音开关");
                UIhandler.removeMessages(HIDE_UI);
                UIhandler.sendEmptyMessageDelayed(HIDE_UI, 5000);
                // A press within 1000 ms of the previous one is rejected with a toast. Each button
                // kind has its own timestamp.
                if (System.currentTimeMillis() - lastClickVoiceTime < FAST_CLICK_VOICE_DELAY_TIME) {
                    ToastUtil.showToastMore(VelravikApplication.mContext, R.string.please_slow);
                    return;

                }
                lastClickVoiceTime = System.currentTimeMillis();
                // The toggled state also becomes the saved manual choice. While recording or
                // talking, the audio stream stays up for them, so only the mute and icon change.
                // Otherwise onClickAudio starts or stops audio.
                isPlayerUnmuted = !isPlayerUnmuted;
                isPlayerUnmutedByHand = isPlayerUnmuted;
                videoPresenter.setIsSilence(!isPlayerUnmuted);
                if (isRecording() || isTalking()) {
                    setAudioState(isPlayerUnmuted ? MediaState.STARTED : MediaState.STOPPED);
                    return;
                }
                onClickAudio();
                break;
            }
            //截图
            case R.id.video_capture_layout:
            case R.id.capture_lands:
                if(view.getId()==R.id.capture_lands){
                    UIhandler.removeMessages(HIDE_UI);
                    UIhandler.sendEmptyMessageDelayed(HIDE_UI, 5000);
                }
                Log.d(TAG, "onClick: 截图按钮");

                if (System.currentTimeMillis() - lastClickCatureTime < FAST_CLICK_DELAY_TIME) {
                    ToastUtil.showToastMore(VelravikApplication.mContext, R.string.please_slow);
                    return;
                }
                lastClickCatureTime = System.currentTimeMillis();
                isCapture = true;
                onClickSnapshot();
                break;
            //返回
            case R.id.img_land_back:
                Log.d(TAG, "onClick: 横屏返回按钮");
                mActivity.onBackPressed();
                break;
            //全屏
            case R.id.video_scale:
                Log.d(TAG, "onClick: 全屏按钮");
                // Requests sensor landscape, and the host may then enable its orientation
                // listener.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                if (getActivity() instanceof DoorBellMainActivity) {
                    ((DoorBellMainActivity) getActivity()).enableOrientationListenerIfUserSettingOn();
                }
                break;
            //录像开关
            case R.id.video_land_record:
                // Falls through: the landscape record button restarts auto-hide, then shares the
                // portrait record logic.
                UIhandler.removeMessages(HIDE_UI);
                UIhandler.sendEmptyMessageDelayed(HIDE_UI, 5000);
            case R.id.video_record_layout:
                Log.d(TAG, "onClick: 录像开关");
                if (System.currentTimeMillis() - lastClickRecordTime < FAST_CLICK_RECORD_DELAY_TIME) {
                    ToastUtil.showToastMore(VelravikApplication.mContext, R.string.please_slow);
                    return;
                }
                lastClickRecordTime = System.currentTimeMillis();
                // The local flag is flipped after onClickRecord. Stopping stops audio only when
                // neither talk-back nor the user's unmute needs it. Starting begins audio if
                // needed and marks it record-owned.
                onClickRecord();
                isClickRecord = true;
                isCapture = false;
                if (isRecording()) {
                    setRecording(false);
                    if (!isTalking() && !isPlayerUnmutedByHand) {
                        videoPresenter.stopAudio();
                    }
                } else {
                    setRecording(true);
                    if (!isAudioStarted) {
                        audioStartedByRecord = true;
                        videoPresenter.startAudio();
                        android.util.Log.e(TAG, "onClick: 录像启动audio" + ", audioStartedByRecord = " + audioStartedByRecord);
                    }
                }
                break;
            //对讲开关
            case R.id.video_land_talk:
                // Falls through: the landscape talk button restarts auto-hide, then shares the
                // portrait talk logic.
                UIhandler.removeMessages(HIDE_UI);
                UIhandler.sendEmptyMessageDelayed(HIDE_UI, 5000);
            case R.id.layout_talk_layout:
                Log.d(TAG, "onClick: 对讲开关");
                if (System.currentTimeMillis() - lastClickTalkTime < FAST_CLICK_Talk_DELAY_TIME) {
                    ToastUtil.showToastMore(VelravikApplication.mContext, R.string.please_slow);
                    return;
                }
                lastClickTalkTime = System.currentTimeMillis();
                doTalk();
                break;
            default:
                break;
        }

    }

    /**
     * 快速点击的间隔
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private static final int FAST_CLICK_RECORD_DELAY_TIME = 1000;
    private static final int FAST_CLICK_Talk_DELAY_TIME = 1000;
    private static final int FAST_CLICK_VOICE_DELAY_TIME = 1000;

    /**
     * The timestamps start at 0, so the first press always passes the 1000 ms check.
     */
    private long lastClickCatureTime = 0;
    private long lastClickRecordTime = 0;
    private long lastClickTalkTime = 0;
    private long lastClickVoiceTime = 0;

    @OnClick({R.id.capture_thumb_rl, R.id.capture_thumb_rl_land})
    public void onClcikCaptureThumb() {
        Log.d(TAG, "onClcikCaptureThumb() called");
        // The cache is replaced by a list holding only the tapped file, so the viewer opens at
        // index 0.
        VelravikApplication.cachedMedias = new LinkedList<>();
        // isCapture chooses between the last snapshot path and the last recording path.
        if (isCapture) {
            Log.d(TAG, "onClcikCaptureThumb() called isCapture");
            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            VelravikApplication.cachedMedias.addFirst(media);
            Intent intent = new Intent(getContext(), AppPhotoShowActivity.class);
            intent.putExtra(AppPhotoShowActivity.EXTRA_CURRENT_POSITION, VelravikApplication.cachedMedias.indexOf(media));
            getActivity().startActivity(intent);
        } else {
            Media media = new Media(Uri.fromFile(new File(recordPath)));
            media.setMediaType(MediaType.RECORD);
            VelravikApplication.cachedMedias.addFirst(media);
            Intent intent = new Intent(getContext(), AppPhotoShowActivity.class);
            intent.putExtra(AppPhotoShowActivity.EXTRA_CURRENT_POSITION, VelravikApplication.cachedMedias.indexOf(media));
            getActivity().startActivity(intent);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach() called");
    }


    @Override
    public void showCaptureSuccess(String filepath) {
        Log.d(TAG, "showCaptureSuccess() called with: filepath = [" + filepath + "]");
        // The path is stored even when isCapture is false. The preview, gallery save and toast
        // happen only for a snapshot the user asked for.
        capturePath = filepath;
        if (isCapture) {
            showScreenShotPerview(filepath, false);
            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            saveImgToGallery(media);
            ToastUtil.showToast(VelravikApplication.mContext, R.string.captured_tip);

        }
    }


    @Override
    public void showCaptureState(MediaState state, String filepath) {

    }

    @Override
    public void onCaptureBroadcastBack(String path) {

    }

    //图片录像保存到相册
    public void saveImgToGallery(Media media) {
        Log.d(TAG, "saveImgToGallery() called with: media = [" + media + "]");
        // Recordings go through MediaScannerConnection with type video/mp4, and the scan broadcast
        // is sent once the scan completes if still attached. Images are broadcast right away,
        // through the activity or through the application when detached.
        if (media.getMediaType() == MediaType.RECORD) {
            MediaScannerConnection.scanFile(getActivity(), new String[]{media.getUri().getPath()}, new String[]{"video/mp4"},
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            }
                        }

                    });
        } else {
            if (getActivity() != null) {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri()));
            } else if (VelravikApplication.get() != null) {
                VelravikApplication.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri()));
            }
        }

    }

    private void showScreenShotPerview(String path, boolean isRecord) {
        Log.d(TAG, "showScreenShotPerview() called with: filePath = [" + path + "], isRecord = [" + isRecord + "]");
        // Cancelling a running fade triggers its end callback, which hides the container, so
        // visibility and alpha are set again after the cancel. The animator waits 1 s, fades from
        // 1 to 0 over 2.5 s and hides the container at the end.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (alpha != null) {
                alpha.cancel();
            }
            captureThumbRl.setVisibility(View.VISIBLE);
            captureThumb.setVisibility(View.VISIBLE);
            captureThumbRl.setEnabled(false);
            captureThumb.setEnabled(false);
            captureThumbRl.setAlpha(1f);
            captureThumb.setAlpha(1f);
            // Glide loads the file without transformation and falls back to the default diagram on
            // error.
            Glide.with(VelravikApplication.get())
                    .load("file://" + path)
                    .apply(new RequestOptions()
                            .dontTransform()
                            .error(R.drawable.video_default_diagram))
                    .into(captureThumb);
            captureThumbRl.setEnabled(true);
            captureThumb.setEnabled(true);
            if (alpha == null) {
                PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                alpha = ObjectAnimator.ofPropertyValuesHolder(
                        captureThumbRl, pvhAlpha).setDuration(2500);
                alpha.setStartDelay(1000);
                alpha.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        captureThumbRl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            alpha.start();

        } else {
            // Landscape follows the same steps with its own views and animator.
            if (alphaLand != null) {
                alphaLand.cancel();
            }
            captureThumbRlLand.setVisibility(View.VISIBLE);
            captureThumbLand.setVisibility(View.VISIBLE);
            captureThumbRlLand.setEnabled(false);
            captureThumbLand.setEnabled(false);
            captureThumbRlLand.setAlpha(1f);
            captureThumbLand.setAlpha(1f);
            Glide.with(VelravikApplication.get())
                    .load("file://" + path)
                    .apply(new RequestOptions()
                            .dontTransform()
                            .error(R.drawable.video_default_diagram))
                    .into(captureThumbLand);
            captureThumbRlLand.setEnabled(true);
            captureThumbLand.setEnabled(true);
            if (alphaLand == null) {
                PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                alphaLand = ObjectAnimator.ofPropertyValuesHolder(
                        captureThumbRlLand, pvhAlpha).setDuration(2500);
                alphaLand.setStartDelay(1000);
                alphaLand.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        captureThumbRlLand.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            alphaLand.start();
        }


    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged() called with: hidden = [" + hidden + "]");
        // Hiding and showing pause and resume playback the same way as onPause and onResume.
        if (hidden) {
            invokePause();
        } else {
            invokeResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        invokePause();
    }


    /**
     * Updates the static flag seen by every instance and the application-wide setting.
     */
    public static void setPowerSaving(boolean isIn) {
        devInPowerSavingMode = isIn;
        VelravikApplication.get().setPowerSaving(isIn);
    }

    /**
     * Cancels the online-status polling and resets the wait cycle. Auto-hide and FORCE_STOP_AUDIO
     * messages are kept.
     */
    public void removeUihandleMessage() {
        UIhandler.removeMessages(WAITTIME_INIT);
        UIhandler.removeMessages(WAITTIME_ONE);
        UIhandler.removeMessages(FROM_OTHER);
        UIhandler.removeMessages(WAITTIME_OFFINE);
        UIhandler.removeMessages(GET);
        waiTime = WAITTIME_INIT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All messages are removed first so that queued polls or hides cannot touch a destroyed
        // view.
        if (null != UIhandler) UIhandler.removeCallbacksAndMessages(null);
        isDestroy = true;
        if (videoPresenter != null)
            videoPresenter.stopMonitorTraffic(device_id);
        EventBus.getDefault().unregister(this);
        if (null != mobilePlayNotifyPre) {
            mobilePlayNotifyPre.unsubscribeNetChange();
        }
        // The static views are cleared only if they belong to this activity, so views handed to an
        // instance in another activity stay.
        if (trafficTv != null && getActivity() != null && trafficTv.getContext() == getActivity()) {
            trafficTv = null;
        }
        if (viewTransparent != null && getActivity() != null && viewTransparent.getContext() == getActivity()) {
            viewTransparent = null;
        }
    }

    /**
     * 调整视频playerLayout的大小
     */
    private void resizePlayer() {
        // Landscape uses the real display size with the longer side as width, so 2340 by 1080
        // gives a zone of that size with ratio 2.17. Portrait uses the display width with a 16:9
        // height, so 1080 gives 607. Either way the presenter receives the orientation flag and
        // the 16:9 ratio.
        ViewGroup.LayoutParams mainPlayLayoutParams = playerZoneLayout.getLayoutParams();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();

        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            windowManager.getDefaultDisplay().getRealSize(point);
            int screenWidth = point.x > point.y ? point.x : point.y;
            int screenHight = point.x > point.y ? point.y : point.x;

            mainPlayLayoutParams.width = screenWidth;
            mainPlayLayoutParams.height = screenHight;
            Log.d("updateScreenMatrix", "ORIENTATION_LANDSCAPE : screenWidth = " + screenWidth + "; screenHight = " + screenHight);
            if (screenWidth / (float) screenHight > COEFFICIENT_PLAYER_ZONE) {
                playerLayout.setBackgroundColor(0XFF000000);
                float screenHight_16_9 = (float) (screenHight * 16f / 9f);
                videoPresenter.resize(true, COEFFICIENT_NORMAL);
                Log.d("updateScreenMatrix", "LiveVideoFg : (screenHight * 16f / 9f) = " + screenHight_16_9);
            } else {
                playerLayout.setBackgroundColor(0XFF000000);
                videoPresenter.resize(true, COEFFICIENT_NORMAL);
            }
        } else {
            windowManager.getDefaultDisplay().getSize(point);

            int screenWidth = point.x;
            int screenHight = point.y;

            mainPlayLayoutParams.width = screenWidth;
            mainPlayLayoutParams.height = (int) (screenWidth / COEFFICIENT_NORMAL);

            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    playerLayout.setBackgroundColor(0XFFFFFFFF);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    playerLayout.setBackgroundColor(0XFFFFFFFF);
                    break;
            }
            videoPresenter.resize(false, COEFFICIENT_NORMAL);
            Log.d("updateScreenMatrix", "LiveVideoFg : screenWidth = " + screenWidth + "; screenHight = " + screenHight);
        }
        playerZoneLayout.setLayoutParams(mainPlayLayoutParams);
    }

    /**
     * 根据码率值设置清晰度文字
     *
     * @param returnCode 码率值
     */
    private void setQualityChecked(int returnCode) {
        Log.d(TAG, "setQualityChecked() called with: quality = [" + returnCode + "]");
        // Buckets: 0 to 25 smooth, 26 to 65 HD, 66 to 75 super definition, 76 to 100 2K. Values
        // below 0 or above 100 leave both labels unchanged.
        if (returnCode >= 0 && returnCode <= 25) {
            btnVideoQuality.setText(R.string.smooth);
            btnVideoQualityLands.setText(R.string.smooth);
        } else if (25 < returnCode && returnCode <= 65) {
            btnVideoQuality.setText(R.string.hd);
            btnVideoQualityLands.setText(R.string.hd);
        } else if (65 < returnCode && returnCode <= 75) {
            btnVideoQuality.setText(R.string.super_definition);
            btnVideoQualityLands.setText(R.string.super_definition);
        } else if (75 < returnCode && returnCode <= 100) {
            btnVideoQuality.setText(R.string.live_bitrate_2k);
            btnVideoQualityLands.setText(R.string.live_bitrate_2k);
        }


    }

    @Override
    public void showNotifyView() {
        Log.d(TAG, "showNotifyView() called");
        // On mobile data with a presenter, playback, talk and audio stop, traffic shows 00.00KB/s
        // and the force-stop chain is armed for the next resume. toStartVideo then shows the
        // USING_MOBILE_NET overlay unless a higher-priority state applies.
        if (device_id != null && mobilePlayNotifyPre.checkIsMobileNet()) {
            Log.d(TAG, "showNotifyView() called canPlayOnMobileNet");
            if (videoPresenter != null) {
                //收到移动网络通知后需要停掉播放器的音频
                isNeedStopAudio = true;
                forceStopAudioCnt = 2;
                doStopVideo();
                videoPresenter.stopTalk();
                videoPresenter.stopAudio();
                updateTrafficData("00.00KB/s");
                Log.d(TAG, "VideoFragment showNotifyView(): stopAudioRecord()");
            }
            toStartVideo();
        } else {
            Log.d(TAG, "showNotifyView() called canNotPlayOnMobileNet");
        }
    }

    @Override
    public void cancelNotifyView() {
        Log.d(TAG, "cancelNotifyView() called");
        // Playback restarts only when the fragment is not paused.
        if (!isPause)
            getDeviceOnlineAndStartVideo();
    }

    @Override
    public void onGetQuality(int returnCode) {
        Log.d(TAG, "onGetQuality = [" + returnCode + "]");
        setQualityChecked(returnCode);
    }

    @Override
    public void onSetQualitySuccess(int returnCode) {
        Log.d(TAG, "onSetQualitySuccess = [" + returnCode + "]");
        setQualityChecked(returnCode);
    }

    @Override
    public void onError(String msg) {
        Log.d(TAG, "onError() called with: msg = [" + msg + "]");

    }

    @Override
    public void onGetDeviceOnlineTypeSuccess(OnlineType onlineType) {
        Log.d(TAG, "getDeviceOnlineType() called with: onlineType = [" + onlineType + "]");
        // Answers that arrive while paused are ignored, so a late reply does not restart playback.
        if(isPause) return;
        switch (onlineType) {
            case SUSPEND:
                // A suspended device gets the loading indicator and the current waiTime step,
                // which re-polls or, on the third reply, starts the video.
                if (!isLoading) {
                    videoPresenter.startVideoLoading();
                    isLoading = true;
                }
                UIhandler.sendEmptyMessage(waiTime);
                break;
            case ONLINE:
                UIhandler.sendEmptyMessage(ONLINE);
                break;
            case OFFLINE:
                UIhandler.sendEmptyMessage(WAITTIME_OFFINE);
                break;
            case OTHER:
                // OTHER posts to the UI thread before touching views, then shows the error overlay
                // and a network toast.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playTipError.setText(R.string.play_tip_error);
                        errorConnectHelp.setVisibility(View.VISIBLE);
                        errorPlay.setVisibility(View.VISIBLE);
                        changePlayerState(PlayerState.PLAY_ERROR);
                        ToastUtil.showToast(getActivity(), R.string.net_disconnected_alert);
                    }
                });
                break;
        }
    }

    @Override
    public void onGetDeviceOnlineTypeFirstSuccess(OnlineType onlineType) {

    }

    @Override
    public void sendMessageSuccess(int MessageId) {
        Log.d(TAG, "sendMessageSuccess() called with: status = [" + MessageId + "]");
        // Send results post to the UI thread to close the loading dialog and show a toast.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideloading();
                ToastUtil.showToast(getActivity(), R.string.fast_message_send_suc);
            }
        });


    }

    @Override
    public void sendMessageFail(String e) {
        Log.d(TAG, "sendMessageFail() called with: e = [" + e + "]");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideloading();
                ToastUtil.showToast(getActivity(), R.string.fast_message_send_fail);
            }
        });

    }

    @Override
    public void getMessageListSuccess(List<FastMessage> notUserFastReplies, List<FastMessage> userFastReplies) {
        Log.d(TAG, "getMessageListSuccess() called with: notUserFastMessages = [" + notUserFastReplies + "], userFastMessages = [" + userFastReplies + "]");
        // Non-user replies come before user replies, and the combined list replaces the adapter
        // data.
        loadingLayout.setVisibility(View.GONE);
        fastReplies.clear();
        fastReplies.addAll(notUserFastReplies);
        fastReplies.addAll(userFastReplies);

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        fastReplyWindowRecyclerViewAdapter.setDataSet(fastReplies);
    }

    @Override
    public void getMessageListFail(String e) {
        Log.d(TAG, "getMessageListFail() called with: e = [" + e + "]");
        loadingLayout.setVisibility(View.GONE);
        loadingErrorLayout.setVisibility(View.VISIBLE);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @OnClick(R.id.rl_button_end)
    public void onEndStart(View view) {
        Log.d(TAG, "onEndStart() called with: view = [" + view + "]");

        // Clearing playTooLong first lets toStartVideo pass its session-length check.
        playTooLong = false;
        getDeviceOnlineAndStartVideo();
    }

    @OnClick(R.id.tv_low_battery)
    public void onLowBatteryStart(View view) {
        Log.d(TAG, "onLowBatteryStart() called ");

        // Plays only if updateBatteryStatus has cleared devLowPower. Otherwise toStartVideo shows
        // the low-battery overlay again.
        getDeviceOnlineAndStartVideo();
    }

    @OnClick({R.id.device_keep_live_no, R.id.device_video_keep_live_no})
    public void onResumeStart(View view) {
        Log.d(TAG, "onResumeStart: ");

        // Keeps watching: the end-of-session timer stops and both prompts hide.
        deviceKeepLiveUtils.stopEndVideoTimer();
        deviceKeepLiveDialog.setVisibility(View.GONE);
        deviceKeepLiveTip.setVisibility(View.GONE);
    }

    @OnClick({R.id.device_keep_live_ok, R.id.device_video_keep_live_ok})
    public void onEndStop(View view) {
        Log.d(TAG, "onEndStop: ");

        showStopVideo();

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void showWatcherCountView(int count, String[] names) {

    }

    @Override
    public void showVideoPlayRunning() {
    }

    @Override
    public void showVideoPlayFailed() {
    }

    @Override
    public void showRecordVideoPlayEnd() {
    }

    @Override
    public void showDialog(long i) {
        Log.d(TAG, "showDialog() called with: i = [" + i + "]");
        // The countdown text shows 30 - i seconds, so i = 12 shows 18 s. The dialog is made
        // visible only once.
        if (deviceKeepLiveDialog.getVisibility() == View.GONE) {
            deviceKeepLiveDialog.setVisibility(View.VISIBLE);
            deviceKeepLiveDialogTime.setText(getResources().getString(R.string.device_keep_live_stop) + " ( " + (30 - i) + "s )");
        } else {
            deviceKeepLiveDialogTime.setText(getResources().getString(R.string.device_keep_live_stop) + " ( " + (30 - i) + "s )");
        }

    }

    @Override
    public void showVideoTip(long i) {
        Log.d(TAG, "showVideoTip() called with: i = [" + i + "]");
        // The tip replaces the dialog and counts down 20 - i seconds, so i = 5 shows 15 s.
        deviceKeepLiveDialog.setVisibility(View.GONE);
        if (deviceKeepLiveTip.getVisibility() == View.GONE) {
            deviceKeepLiveTip.setVisibility(View.VISIBLE);
            deviceKeepLiveTipTime.setText(getResources().getString(R.string.device_keep_live_stop) + " ( " + (20 - i) + "s )");
        } else {
            deviceKeepLiveTipTime.setText(getResources().getString(R.string.device_keep_live_stop) + " ( " + (20 - i) + "s )");
        }

    }

    @Override
    public void showStopVideo() {
        Log.d(TAG, "showStopVideo: ");
        // playTooLong keeps toStartVideo on the ended overlay until onEndStart clears it.
        playTooLong = true;
        doStopVideo();
        changePlayerState(PlayerState.PLAY_TOO_LONG);

    }

    /**
     * 设置设备工作模式成功
     *
     * @param status 2 为省电模式
     */
    @Override
    public void setDeviceWorkSuccess(int status) {
        Log.d(TAG, "setDeviceWorkSuccess() called with: status = [" + status + "]");
        // Status 1 leaves power saving and restarts playback. Status 2 enters it and stops the
        // stream. Either way the host is then told that the power mode changed.
        if (status != 2) {
            setPowerSaving(false);
            getDeviceOnlineAndStartVideo();
        } else {
            setPowerSaving(true);
            doStopVideo();
        }
        if (onFragmentCallback != null) {
            onFragmentCallback.communicate(KEY_UPDATE_POWER_MODE, null);
        }
    }

    @Override
    public void setDeviceWorkFail(String e) {
    }


    @Override
    public void getDeviceWorkSuccess(int status) {

    }

    @Override
    public void getDeviceWorkFail(String e) {

    }

    public OnFragmentCallback getOnFragmentCallback() {
        return onFragmentCallback;
    }

    public void setOnFragmentCallback(OnFragmentCallback onFragmentCallback) {
        this.onFragmentCallback = onFragmentCallback;
    }

    /**
     * Each overlay state carries a fixed int, and changePlayerState switches on the constant
     * itself.
     */
    private enum PlayerState {
        PLAY(0), PLAY_TOO_LONG(1), DEVICE_LOW_POWER(2), POWER_SAVING_MODE(3),
        DEVICE_OFFLINE(4), PLAY_ERROR(5), USING_MOBILE_NET(6);

        private int stateValue;

        PlayerState(int i) {
            this.stateValue = i;
        }
    }
}
