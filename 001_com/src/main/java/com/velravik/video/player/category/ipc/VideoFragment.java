/*
 * Runs a live camera screen. It reads the device id, source and data type from the fragment
 * arguments, loads the device from the device cache, and hands playback to a video presenter. The
 * presenter reports video, audio, talk and record states back through the show* callbacks, which
 * update icons, timers and control alpha. The lifecycle sets the order of calls: onCreateView
 * binds views and then runs initData and initView, onResume runs animationEnd to set up the screen
 * layout and start the stream, and onPause releases the stream and dims the controls. Rotation
 * swaps the portrait and landscape control sets, moves the talk listener to the visible button and
 * resizes the player layouts. The landscape list lets the user put a different device in the
 * selected window.
 */
package com.velravik.video.player.category.ipc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.HQApplication;
import app.SuspendManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.util.FileUtils;
import com.garviza.common.activity.setting.photos.GalleryExplore;
import com.velravik.video.message.WarningMessageActivity;
import com.zendanor.video.message.reddot.CheckHasNewMessagePresenter;
import com.zendanor.video.message.reddot.HasNewMessageViewInterface;
import com.velravik.video.player.adapter.IpcInnerAdapter;
import com.zendanor.video.device.lowpower.bean.BatteryStatus;
import com.belvilix.main.entity.VideoQualityExtendData;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.VideoBaseFragment;
import com.velravik.video.player.category.cloud_sd.CloudAndSdActivity;
import com.velravik.video.player.category.ipc.tool.FisherInstallTool;
import com.velravik.video.player.category.ipc.tool.TalkTool;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.category.nvr_dvr.ChannelItem;
import com.velravik.video.player.constant.ListContentType;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.half_talk.VoiceTab;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.zendanor.video.device.lowpower.presenter.IBatteryPresenter;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.BatteryPresenter;
import com.velravik.video.player.presenter.impl.OtherPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.velravik.video.player.util.AutoPlayUtil;
import com.velravik.video.player.util.FishUtil;
import com.velravik.video.player.util.ScreenShotManager;
import com.velravik.video.player.util.TransitionListenerAdapter;
import com.zendanor.video.device.lowpower.view.IBatteryView;
import com.velravik.video.player.view.IFisherLocationView;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.view.IOtherView;
import com.belvilix.player.view.IPlayerGestureView;
import com.belvilix.util.DensityConverter;
import com.zendanor.video.util.FileUtil;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.BatteryView;
import com.velravik.video.view.VideoSettingView;
import com.tbruyelle.rxpermissions.Permission;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Portrait and landscape each have their own copy of most controls (videoX and LSX). Every state
 * change updates both copies so that rotating shows the same state.
 */
public class VideoFragment extends VideoBaseFragment implements ILivePlayView, IOtherView, IPlayerGestureView
        , OnCaptureBroadcastListener, IFisherLocationView, IBatteryView, HasNewMessageViewInterface {
    View rootView;
    @BindView(R.id.video_player)
    protected SPlayer sPlayer;
    @BindView(R.id.video_history)
    ImageView videoHistory;
    @BindView(R.id.video_message)
    ImageView videoMessage;
    @BindView(R.id.video_switch)
    protected ImageView videoSwitch;
    @BindView(R.id.video_scale)
    ImageView videoScale;
    @BindView(R.id.layout_bottom)
    RelativeLayout videoBottom;
    @BindView(R.id.video_audio)
    ImageView videoAudio;
    @BindView(R.id.video_talk)
    VoiceTab videoTalk;
    @BindView(R.id.video_preset_point)
    ImageView videoPreset;
    @BindView(R.id.video_record)
    ImageView videoRecord;
    @BindView(R.id.video_capture)
    ImageView videoCapture;
    @BindView(R.id.video_thumbnail)
    protected ImageView videoThumbnail;
    @BindView(R.id.layout_video_player_title_layout)
    RelativeLayout videoTitleLayout;
    @BindView(R.id.video_cloud_dot)
    ImageView cloudDot;
    @BindView(R.id.visualizer_layout)
    LinearLayout mPortraitVisualizerLayout;
    @BindView(R.id.landscape_visualizer_layout)
    LinearLayout mLandscapeVisualizerLayout;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.video_divider_1)
    View divideView;
    @BindView(R.id.layout_video_controller_bottom_layout)
    LinearLayout controlBottomLayout;
    @BindView(R.id.layout_video_controller_top_layout)
    LinearLayout controlTopLayout;
    @BindView(R.id.video_record_time)
    TextView record_time;
    @BindView(R.id.video_record_time_land)
    TextView record_time_land;
    @BindView(R.id.screen_fl)
    View mScreenV;
    @BindView(R.id.screen_video_iv)
    View mScreenVideoV;
    @BindView(R.id.fisher_location)
    ImageView fisherLocation;
    @BindView(R.id.screen_shot_iv)
    ImageView mScreenShotIv;
    @BindView(R.id.screen_shot_mask)
    ImageView mScreenShotMask;
    @BindView(R.id.video_player_layout)
    RelativeLayout playerLayout;
    @BindView(R.id.layout_video_play_layout)
    RelativeLayout playerZoneLayout;
    @BindView(R.id.video_week)
    TextView videoWeek;
    @BindView(R.id.video_land_flag)
    TextView LSFlag;
    @BindView(R.id.video_land_name)
    TextView LSName;
    @BindView(R.id.video_land_back)
    ImageView LSBack;
    @BindView(R.id.video_land_more)
    ImageView LSMore;
    @BindView(R.id.layout_video_orientation_title)
    RelativeLayout LSTitle;
    @BindView(R.id.video_land_talk)
    VoiceTab LSTalk;
    @BindView(R.id.video_land_audio)
    protected ImageView LSAudio;
    @BindView(R.id.video_land_capture)
    ImageView LSCapture;
    @BindView(R.id.video_land_record)
    ImageView LSRecord;
    @BindView(R.id.video_land_share)
    ImageView LSShare;
    @BindView(R.id.video_land_switch)
    protected ImageView LSSwitch;
    @BindView(R.id.video_land_preset_point)
    ImageView LSVideoPreset;
    @BindView(R.id.layout_video_orientation_bottom)
    RelativeLayout LSBottom;
    @BindView(R.id.video_land_list)
    protected ImageView LSDeviceList;
    @BindView(R.id.layout_video_record_time_land)
    LinearLayout LSRecordTimerLayout;
    @BindView(R.id.fill_of_screen_right)
    View fillOfScreenRight;
    @BindView(R.id.fill_of_screen_below)
    View fillOfScreenBottom;
    @BindView(R.id.battery_layout)
    LinearLayout batterLayout;
    @BindView(R.id.battery)
    BatteryView batteryView;
    @BindView(R.id.battery_value)
    TextView batteryTv;
    @BindView(R.id.video_message_dot)
    ImageView messageDot;
    @BindView(R.id.fisher_right)
    View fisherRight;
    @BindView(R.id.video_channel_page)
    protected ViewPager2 channelPage;
    @BindView(R.id.video_channel_page_land)
    protected ViewPager2 channelPageLand;
    @BindView(R.id.video_channel_tip)
    protected TextView channelTip;
    @BindView(R.id.layout_video_orientation_controller)
    protected LinearLayout LSController;
    @BindView(R.id.layout_video_record_time_layout)
    LinearLayout recordTimerLayoutInclude;
    @BindView(R.id.video_type)
    ImageView video_type;
    @BindView(R.id.video_land_listview)
    ListView videoLandList;
    CheckHasNewMessagePresenter newMessagePresenter;
    /**
     * Device of the currently selected window. It starts as the device from the arguments and is
     * replaced by updateData or by a pick in the landscape device list.
     */
    protected Device device;
    /**
     * Kept in step with device. Each reassignment of device in this class also updates device_id.
     */
    protected String device_id;
    protected List<ChannelItem> channelItems;
    /**
     * Width/height ratio for ordinary cameras. A width of 1080 px gives a height of (int)(1080 /
     * 1.777…) = 607 px.
     */
    private static final float COEFFICIENT_NORMAL = 16f / 9f;
    /**
     * Fisheye and player-zone ratios of 1 make the height equal to the width, so the area is
     * square.
     */
    private static final float COEFFICIENT_FISHER = 1;
    private static final float COEFFICIENT_PLAYER_ZONE = 1;

    /**
     * Only RUNNING or IDLE is stored here, because showAudioState collapses STARTING and STARTED
     * into RUNNING. setSilence and the record click read it.
     */
    MediaState audioState;
    MediaState recordState;
    MediaState talkState;
    /**
     * True after a capture tap and false after a record tap or onPause. It decides whether tapping
     * the preview opens the gallery or the recording.
     */
    private boolean isCapture;
    /**
     * Set by a record tap and cleared once a record state arrives. The IDLE branch shows the
     * recording thumbnail only while it is still set.
     */
    private boolean isClickRecord;
    /**
     * Flipped on every record tap. While it is true, the audio button only toggles mute instead of
     * starting or stopping audio.
     */
    private boolean isRecording;
    /**
     * Marks audio that a record tap started. When recording goes IDLE and the user is still muted,
     * that audio is stopped again.
     */
    private boolean audioStartByRecord;
    /**
     * Set by any talk state callback. The delayed check in onGranted reads it to decide whether to
     * show the failure toast.
     */
    private boolean isTalkBack;

    private String recordPath;
    private String capturePath;

    DisplayMetrics displayMetrics;
    private boolean isRunning;

    VideoDataType dataType;
    /**
     * Set in onPause, so when the fragment comes back, animationEnd shows the loading indicator
     * until the stream runs.
     */
    protected boolean isEnter;
    WindowManager windowManager;
    protected IVideoPresenter videoPresenter;
    IOtherPresenter otherPresenter;
    IBatteryPresenter batteryPresenter;
    TalkTool talkTool;

    /**
     * True when the player shows several windows rather than one integrated window. Derived in
     * updateData from sPlayer.isIntegrate().
     */
    private boolean isSpilt;
    FisherInstallTool fisherInstallTool;
    /**
     * True while the landscape title, bottom bar and controller are hidden. onSingleClick toggles
     * it, and setOrientation resets it to false.
     */
    boolean isLandDisappear;

    protected boolean isLandListAppear; //是否在看横屏，通道列表和设备列表
    /**
     * Mute flag pushed to the presenter by setSilence. Audio can run while this is true, for
     * example when a recording started it.
     */
    private boolean isSilence;
    private boolean isPause; //是否是暂停
    private boolean isEnterSetting; //是否进入设置界面
    /**
     * Set when the history screen is opened. The next resumePlayer closes the device connection
     * before restarting video.
     */
    private boolean needCloseConn;
    /**
     * Offsets for the fisheye popup. They are recomputed per orientation in setPreviewLocation.
     * bottom_height keeps the portrait bottom offset so it can be restored after landscape.
     */
    int popup_bottom;
    int popup_right;
    int bottom_height;
    int from;
    protected int orientation = Configuration.ORIENTATION_PORTRAIT;

    List<Device> deviceList;
    protected VideoSettingView mVideoSettingView;
    private boolean isBack;
    long time;

    private List<String> mSelectedDevIds;

    /**
     * The views must be bound before initData, because initData writes to sPlayer and LSName.
     * initData must run before initView, which reads device and videoPresenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.currentTimeMillis();
        rootView = inflater.inflate(R.layout.fragment_video, null);
        ButterKnife.bind(this, rootView);
        initData();
        initView();
        return rootView;
    }

    /**
     * The activity sets this before opening settings. While it is true, a STOPPED state does not
     * restart the suspend timer. onResume clears it.
     */
    public void setIsEnterSetting(boolean isEnterSetting) {
        this.isEnterSetting = isEnterSetting;
    }

    /**
     * Called when the user leaves the detail screen. isBack later makes onPause choose
     * release(true) under the autoplay condition, and it stops doAnimation from showing the
     * loading indicator.
     */
    public void setIsback(boolean isBack) {
        // 离开详情
        if (DeviceFeatureHelper.isSuspend(device)) {
            SuspendManager.getInstance(device_id).cancelSuspendTimer();
        }
        ScreenShotManager.getInstance().clear();

        this.isBack = isBack;
    }

    /**
     * batteryPresenter and otherPresenter are created in initView and initData, so onResume relies
     * on onCreateView having finished first.
     */
    @Override
    public void onResume() {
        super.onResume();
        isEnterSetting = false;
        //获取电池状态
        batteryPresenter.onResume();

        // animationEnd does the player setup and starts the stream, so playback is restarted on
        // every resume, not only on first entry.
        animationEnd();

        otherPresenter.getPhoneTime(getActivity());

    }

    /**
     * Only ONLINE_IPC is started here. Other data types leave the player untouched.
     */
    protected void resumePlayer() {
        if (dataType == VideoDataType.ONLINE_IPC) {
            // The player is pointed at this device and set to a single integrated window before
            // streaming begins.
            sPlayer.initSelectIndex(new UniqueId.DeviceId(device_id));
            sPlayer.integrate(new UniqueId.DeviceId(device_id));

            if (needCloseConn) {
                needCloseConn = false;
                // The close command runs on an io thread, and its result comes back on the main
                // thread. Video starts there whether the close succeeds or fails, so a failed
                // close does not block playback.
                Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseCmdResponse>() {
                            @Override
                            public void accept(BaseCmdResponse baseCmdResponse) {
                                startVideo();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                startVideo();
                            }
                        });

            } else {
                startVideo();
            }

            // Attaches the talk listener to the button for the current orientation. onPause
            // detaches both listeners.
            setTalkState(false);
        }
    }

    /**
     * The order is setData, prepare, startVideo. time records the start moment, in milliseconds.
     */
    private void startVideo() {

        videoPresenter.setData(device_id);
        videoPresenter.prepare();
        time = System.currentTimeMillis();
        videoPresenter.startVideo();
    }

    /**
     * Fisheye devices get no cached thumbnail. Other devices get a drawable built from the file at
     * the thumbnail path, if that path is not null.
     */
    private void setThumbnail() {
        if (!DeviceHelper.isFishDevice(device)) {
            String accountName = UserCache.getCache().getUser().getAccountName();
            String deviceId = device.getDeviceId();
            String thumbAbsolutePath = FileUtil.getDeviceThumbAbsolutePath(accountName, deviceId, 0, false);
            if (!TextUtils.isEmpty(thumbAbsolutePath) && !thumbAbsolutePath.contains("$16_9$") && DeviceHelper.isFishDevice(device))
                thumbAbsolutePath = thumbAbsolutePath.replace("$1_1$", "$16_9$");
            if (thumbAbsolutePath != null) {
                Drawable thumb = Drawable.createFromPath(thumbAbsolutePath);
                // The second argument tells the player whether the camera type is TYPE_130W.
                sPlayer.setThumbDrawable(thumb, FishUtil.getCameraType(device) == FishEyeRender.CameraType.TYPE_130W);
            }
        }
    }

    private void initData() {
        // The fragment needs the arguments "device_id", "from_list" and "data_type". from is 0
        // when no int is stored, which selects the shared-element transition path in
        // setTransitionListener.
        device_id = getArguments().getString("device_id");
        from = getArguments().getInt("from_list");
        dataType = (VideoDataType) getArguments().getSerializable("data_type");

        // The device must be in DeviceCache. device.getAlias() and later calls use it without a
        // null check.
        device = DeviceCache.getInstance().getDevice(device_id);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Matching the transition name to the device id pairs this player with the shared
            // element of the previous screen.
            sPlayer.setTransitionName(device_id);
        }

        setThumbnail();

        LSName.setText(device.getAlias());

        otherPresenter = new OtherPresenter(this);

        // Only an IPC_HUB device type makes the presenter treat the stream as a hub. Every other
        // type passes false.
        boolean isHub = false;
        switch (device.getDeviceType()) {
            case IPC_HUB:
                isHub = true;
                break;
            default:
                break;
        }
        newMessagePresenter = new CheckHasNewMessagePresenter(this);
        videoPresenter = new VideoPresenter(this, dataType, sPlayer, isHub);
        videoPresenter.setData(device_id);

        UserCache cache = UserCache.getCache();
        // If the owner account differs from the signed-in account (compared in lower case), the
        // message and history controls start dimmed and disabled.
        if (cache != null && !device.getOwnerAccount().toLowerCase().equals(cache.getUser().getAccountName().toLowerCase())) {
            setExtraAlpha(0.2f, false);
        }
        VideoBaseActivity popUpLayerActivity = (VideoBaseActivity) getActivity();
        // Registers this fragment to receive capture broadcasts, which arrive in
        // onCaptureBroadcastBack. The host activity must be a VideoBaseActivity, or the cast
        // throws.
        popUpLayerActivity.setOnCaptureBroadcastListener(this);
    }

    /**
     * Shows the audio buttons only for devices with a microphone feature and the talk buttons only
     * for devices with a speaker feature, in both orientations.
     */
    private void dynamicLayout() {
        videoAudio.setVisibility(DeviceFeatureHelper.isSupportMIC(device) ? View.VISIBLE : View.GONE);
        LSAudio.setVisibility(DeviceFeatureHelper.isSupportMIC(device) ? View.VISIBLE : View.GONE);
        videoTalk.setVisibility(DeviceFeatureHelper.isSupportSpeaker(device) ? View.VISIBLE : View.GONE);
        LSTalk.setVisibility(DeviceFeatureHelper.isSupportSpeaker(device) ? View.VISIBLE : View.GONE);

    }

    /**
     * An IPC_HUB data type is changed to ONLINE_IPC here, so every later dataType check treats hub
     * streams as online IPC.
     */
    private void initPlayer() {

        switch (dataType) {
            case IPC_HUB:
            case ONLINE_IPC:
                dataType = VideoDataType.ONLINE_IPC;
                sPlayer.setAspectRatio(COEFFICIENT_NORMAL);

                // A hub device is shown in one screen, and the split toggle and device list are
                // hidden. Any other IPC is bound to four screens, and a fisheye device also uses
                // the square ratio.
                if (device.getDeviceType() == DeviceType.IPC_HUB) {
                    sPlayer.bindScreen(ScreenType.One);
                    LSSwitch.setVisibility(View.GONE);
                    videoSwitch.setVisibility(View.GONE);
                    LSDeviceList.setVisibility(View.GONE);
                } else {
                    if (DeviceHelper.isFishDevice(device)) {
                        sPlayer.setAspectRatio(COEFFICIENT_FISHER);
                        sPlayer.bindScreen(ScreenType.Four);
                    } else {
                        sPlayer.bindScreen(ScreenType.Four);
                    }
                }

                break;
            case ONLINE_NVR:
                sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
                DeviceType deviceType = device.getDeviceType();
                // Split NVR and DVR devices show several channels at once. Any other NVR shows a
                // single channel.
                switch (deviceType) {
                    case NVR_SPLIT:
                    case DVR_SPLIT:
                        sPlayer.bindScreen(ScreenType.MultiChannel);
                        break;
                    default:
                        sPlayer.bindScreen(ScreenType.Channel);
                }

                break;
            default:
                break;
        }

    }


    /**
     * Sizes the player and thumbnail from the display width. At 1080 px wide, a fisheye device
     * gets 1080 × 1080 and others get 1080 × 607.
     */
    private void initView() {
        //修改播放窗口的大小
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
        layoutParams.width = width;
        if (DeviceHelper.isFishDevice(device)) {
            layoutParams.height = (int) (layoutParams.width / COEFFICIENT_FISHER);
        } else {
            layoutParams.height = (int) (layoutParams.width / COEFFICIENT_NORMAL);
        }
        playerLayout.setLayoutParams(layoutParams);
        videoThumbnail.setLayoutParams(layoutParams);

        // The player zone is square at screen width. The player layout above sits inside it.
        initPlayerZone(width);

        // Controls stay dimmed and disabled until showVideoState reports RUNNING for an integrated
        // window.
        setBaseAlpha(0.2f, false);

        initHalfTalkView();

        //监听窗口视频放大的动画完成状态
        setTransitionListener();
        if (DeviceHelper.isFishDevice(device)) {
            fisherLocation.setVisibility(View.VISIBLE);
        }
        //初始化电量显示
        batteryPresenter = new BatteryPresenter(this);
        // The bottom bar has no measured height until layout runs, so the popup offsets are
        // computed in a posted runnable. They equal that height plus 15 dp.
        videoBottom.post(new Runnable() {
            @Override
            public void run() {
                popup_bottom = bottom_height = videoBottom.getHeight() + DensityConverter.dp2px(HQApplication.mContext, 15F);
                popup_right = DensityConverter.dp2px(getContext(), 15F);
                // This runnable and initFisherLocation both create the tool lazily. Whichever runs
                // first creates it, and the other reuses it.
                if (fisherInstallTool == null) {
                    fisherInstallTool = new FisherInstallTool(getContext(), videoPresenter);
                }
                fisherInstallTool.prepareData(fisherLocation, playerZoneLayout, popup_bottom);
            }
        });

        dynamicLayout();
    }

    /**
     * The control animation waits for the shared-element enter transition only on Lollipop or
     * later, when from is 0 and the device is not fisheye. Otherwise it plays at once.
     */
    void setTransitionListener() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                from == 0 && !DeviceHelper.isFishDevice(device)) {
            getActivity().getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {

                @Override
                public void onTransitionEnd(Transition transition) {
                    // 在这里 播放 控制按钮的显示动画
                    doAnimation();

                    // The listener removes itself so the animation runs only once per entry, even
                    // if the transition runs again.
                    getActivity().getWindow().getSharedElementEnterTransition().removeListener(this);
                }
            });
        } else {
            doAnimation();
        }
    }

    /**
     * Slides in the bottom bar and the title. When the title slide ends, a loading indicator is
     * shown for an IPC stream that is not running yet and is not being left.
     */
    protected void doAnimation() {
        // 播放按钮动画显示
        switchVideoMenuByAnimation(videoBottom, true, 1);
        AnimationUtil.slideView(getContext(), videoTitleLayout, true, 0, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (dataType == VideoDataType.ONLINE_IPC) {
                    if (!isRunning && !isBack) {
                        sPlayer.showLoading(new UniqueId.DeviceId(device_id));
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Called from onResume. It binds the screen layout in initPlayer before resumePlayer starts
     * the stream, so the stream has a window to draw into.
     */
    protected void animationEnd() {
        initPlayer();
        if (dataType == VideoDataType.ONLINE_IPC) {
            if (dataType == VideoDataType.ONLINE_IPC) {
                // isEnter is only true after an onPause, so the loading indicator here covers
                // returning to the screen. On first entry, doAnimation covers it.
                if (!isRunning && isEnter) {
                    sPlayer.showLoading(new UniqueId.DeviceId(device_id));
                }
            }
            resumePlayer();
        }
        initFisherLocation();

        // Fisheye devices also ask the presenter for the mounting orientation and pass it the
        // camera type used for rendering.
        if (DeviceHelper.isFishDevice(device)) {
            videoPresenter.getInstallOrientation();
            videoPresenter.setCameraType(FishUtil.getCameraType(device));
        }
    }

    /**
     * Sets up the talk UI for both the portrait and landscape voice tabs. Half-duplex mode comes
     * from the device features, and the timer colour depends on whether the device is fisheye.
     */
    void initHalfTalkView() {
        talkTool = new TalkTool(getContext(), videoPresenter);
        talkTool.prepareData(mPortraitVisualizerLayout, mLandscapeVisualizerLayout, videoTalk, LSTalk, mOnTalkListener);
        talkTool.setHalfDuplex(DeviceFeatureHelper.isHalfDuplex(device));
        talkTool.initView();
        if (DeviceHelper.isFishDevice(device)) {
            talkTool.setPortraitTalkTimerColor(Color.WHITE);
        } else {
            talkTool.setPortraitTalkTimerColor(Color.BLACK);
        }
    }

    /**
     * Shared by both talk buttons. synchronizeTalkState and setTalkState attach it to at most one
     * button at a time.
     */
    private VoiceTab.OnTalkListener mOnTalkListener = new VoiceTab.OnTalkListener() {
        @Override
        public void onTalk() {
            // Requests the microphone permission with request code 3. The actual talk start
            // happens in onGranted.
            checkPermission(3, "android.permission.RECORD_AUDIO");
        }

        @Override
        public void onKeep() {
            // Locks the current orientation while the talk button is held, so a rotation cannot
            // swap buttons mid-talk.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        @Override
        public void onStop() {
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            // In half-duplex mode, playback sound is muted while talking and unmuted here when
            // talking stops.
            if (DeviceFeatureHelper.isHalfDuplex(device)) {
                setSilence(false);
            }
            talkTool.stopTalk();
        }
    };

    /**
     * Runs after any granted permission. It acts only if the talk tool reports that a talk gesture
     * is in progress.
     */
    @Override
    public void onGranted(Permission permission) {
        super.onGranted(permission);
        if (talkTool != null && talkTool.isTalking()) {

            if (DeviceFeatureHelper.isHalfDuplex(device)) {
                setSilence(true);
            }
            // This runs a 5000 ms check after the talk request. The failure toast shows only if
            // showTalkState has not set isTalkBack by then. isTalkBack is cleared before each
            // request.
            isTalkBack = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isTalkBack) {
                        // 说话失败的toast提示
                        ToastUtil.showToast(HQApplication.mContext, R.string.talk_failure);
                    }
                }
            }, 5000);
            // The talk request is sent after the delayed check is armed. showTalkState then sets
            // isTalkBack for any reported state.
            talkTool.doTalk();

        }
    }

    /**
     * With the ratio of 1, the zone height equals screenWidth. A width of 1080 gives 1080 × 1080.
     */
    void initPlayerZone(int screenWidth) {
        ViewGroup.LayoutParams layoutParams = playerZoneLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (layoutParams.width / COEFFICIENT_PLAYER_ZONE);
        playerZoneLayout.setLayoutParams(layoutParams);
    }

    public SPlayer getVideoThumbnail() {
        return sPlayer;
    }


    /**
     * STARTED pauses the suspend timer of a suspend-capable device. STOPPED restarts it with its
     * count reset to 0, unless the user is going into settings.
     */
    @Override
    public void showVideoState(String deviceId, MediaState state) {
        switch (state) {
            case STARTED:
                if (DeviceFeatureHelper.isSuspend(DeviceCache.getInstance().getDevice(deviceId))) {
                    SuspendManager.getInstance(deviceId).stopTime();
                }
                break;
            case RUNNING:
                Log.d("consumetime", "VideoFragment RUNNING currentTime = " + System.currentTimeMillis());
                // The screen stays on only while a stream is RUNNING. Every other state except
                // STARTED turns it off again.
                playerZoneLayout.setKeepScreenOn(true);
                isRunning = true;
                switch (dataType) {

                    case ONLINE_IPC:
                        // Controls become usable only when one window is shown. In split view they
                        // stay dimmed.
                        if (sPlayer.isIntegrate()) {
                            setBaseAlpha(1.0f, true);
                        }
                        break;
                    default:
                        break;
                }
                // The thumbnail is hidden 1000 ms after the stream starts running, so the first
                // frames can appear before it goes.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoThumbnail.setVisibility(View.GONE);
                    }
                }, 1000);
                // Rotation follows the sensor only once video runs. Before that, the requested
                // orientation is whatever was set earlier.
                if (getActivity() != null)
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                if (DeviceFeatureHelper.isSupportBattery(DeviceCache.getInstance().getDevice(deviceId))) {
                    batteryPresenter.getBatteryStatusFromDevice(deviceId);
                }
                break;
            case STOPPED:
                isRunning = false;
                if (DeviceFeatureHelper.isSuspend(DeviceCache.getInstance().getDevice(deviceId)) && !isEnterSetting) {
                    SuspendManager.getInstance(deviceId).startTime();
                    SuspendManager.getInstance(deviceId).setCount(0);
                }
                playerZoneLayout.setKeepScreenOn(false);
                break;
            case START_FAIL:
                // After the failure toast, control falls through to the default branch, so
                // keep-screen-on is also cleared on a start failure.
                ToastUtil.showToast(HQApplication.get(), R.string.video_start_failure);
            default:
                //播放失败，停止时，都取消屏幕常亮
                playerZoneLayout.setKeepScreenOn(false);
                break;
        }

    }

    /**
     * STARTING, STARTED and RUNNING are all stored as RUNNING, and the mute flag is reapplied to
     * the presenter. The speaker icon shows sound only when not muted. Any other state stores IDLE
     * and shows the muted icon.
     */
    @Override
    public void showAudioState(MediaState state) {
        int voiceDrawable = R.drawable.voice_off;
        int landVoiceDrawable = R.drawable.voice_off_white;
        switch (state) {
            case STARTED:
            case RUNNING:
            case STARTING:
                audioState = MediaState.RUNNING;
                setSilence(isSilence);

                if (!isSilence) {
                    voiceDrawable = R.drawable.voice;
                    landVoiceDrawable = R.drawable.voice_white;
                }

                break;
            case START_FAIL:
                // The start failure shows a toast and then falls through to set IDLE.
                ToastUtil.showToast(HQApplication.get(), R.string.audio_start_failure);
            default:
                audioState = MediaState.IDLE;
                break;
        }
        videoAudio.setImageResource(voiceDrawable);
        LSAudio.setImageResource(landVoiceDrawable);
    }

    /**
     * The icon shows sound only when audio is RUNNING and not muted. Muting with audio stopped, or
     * unmuting with audio stopped, both show voice_off.
     */
    void setSilence(boolean flag) {
        isSilence = flag;
        videoPresenter.setIsSilence(isSilence);

        int voiceDrawable, landVoiceDrawable;

        if (isSilence || audioState != MediaState.RUNNING) {
            voiceDrawable = R.drawable.voice_off;
            landVoiceDrawable = R.drawable.voice_off_white;
        } else { //非静音
            voiceDrawable = R.drawable.voice;
            landVoiceDrawable = R.drawable.voice_white;
        }
        videoAudio.setImageResource(voiceDrawable);
        LSAudio.setImageResource(landVoiceDrawable);
    }

    /**
     * Any state, including failure, counts as a reply, so the 5000 ms failure toast in onGranted
     * is suppressed.
     */
    @Override
    public void showTalkState(MediaState state) {
        isTalkBack = true;
        talkState = state;
        switch (state) {
            case STARTING:
            case RUNNING:
                break;
            case STARTED:
                if (talkTool != null) {
                    talkTool.doTalkSuccess();
                }
                break;
            case START_FAIL:
                ToastUtil.showToast(HQApplication.get(), R.string.talk_start_failure);
            default:
                // After a failure or stop, only full-duplex devices uncheck both talk buttons.
                // Half-duplex buttons keep their state.
                if (!DeviceFeatureHelper.isHalfDuplex(device)) {
                    videoTalk.setChecked(false);
                    LSTalk.setChecked(false);
                }
                break;
        }

    }

    /**
     * The record icon, the stop icon and the timer visibility default to the idle look. Only
     * STARTING, STARTED and RUNNING switch to the stop icon with a visible timer.
     */
    @Override
    public void showRecordState(MediaState state, String time, String path) {
        int recordBackground = R.drawable.video;
        int landRecordBackground = R.drawable.video_white;
        int timerLayoutVisibility = View.GONE;
        int landTimerLayoutVisibility = View.GONE;
        recordState = state;
        recordPath = path;
        switch (state) {
            case STARTED:
            case RUNNING:
            case STARTING:
                isClickRecord = false;
                recordBackground = R.drawable.stop;
                landRecordBackground = R.drawable.stop;
                timerLayoutVisibility = View.VISIBLE;
                landTimerLayoutVisibility = View.VISIBLE;
                break;
            case IDLE:
                isRecording = false;
                // Audio that a record tap started is stopped only if the user is still muted, so
                // audio the user unmuted keeps playing.
                if (audioStartByRecord && isSilence) {
                    videoPresenter.stopAudio();
                }
                audioStartByRecord = false;
                if (isClickRecord) {
                    isClickRecord = false;
                    // The thumbnail path is built for the ".mp4" record file, and then ".mp4" is
                    // replaced with ".png" to load the stored preview image.
                    String filename = FileUtils.getRecordFileThumbPath(UserCache.getCache().getUser().getAccountName(), path, ".mp4");
                    filename = filename.replace(".mp4", ".png");
                    otherPresenter.showThumbnail(filename, mScreenVideoV, mScreenV,
                            mScreenShotIv, false);
                }
                break;
        }

        // Only the timer of the visible orientation is updated here. setOrientation copies the
        // visibility to the other one from recordState after a rotation.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            recordTimerLayoutInclude.setVisibility(timerLayoutVisibility);
        } else {
            LSRecordTimerLayout.setVisibility(landTimerLayoutVisibility);
        }

        record_time.setText(time);
        record_time_land.setText(time);
        videoRecord.setImageResource(recordBackground);
        LSRecord.setImageResource(landRecordBackground);
    }

    @Override
    public void showCaptureState(MediaState state, String path) {
    }

    /**
     * 拍摄下抓拍图片
     */
    @Override
    public void showCaptureSuccess(final String path) {
    }

    @Override
    public void showTimeProgress(long time) {

    }

    /**
     * The path is always stored so a later preview tap can open it. The thumbnail animation shows
     * only if the last control action was a capture.
     */
    @Override
    public void onCaptureBroadcastBack(String imgPath) {
        capturePath = imgPath;
        if (isCapture) {
            otherPresenter.showThumbnail(imgPath, mScreenVideoV, mScreenV,
                    mScreenShotIv, true);
        }
    }

    @Override
    public void showWatcherCountView(int count, String[] message) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void updateTrafficData(String data) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }


    /**
     * In landscape with no list open, a tap toggles the title and bottom bar. When one window is
     * shown, it also toggles the controller and, for fisheye, the location button.
     */
    @Override
    public void onSingleClick(String tag) {

        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !isLandListAppear) {
            if (isLandDisappear) {
                isLandDisappear = false;
                switchVideoMenuByAnimation(LSTitle, true, 0);
                switchVideoMenuByAnimation(LSBottom, true, 1);
                if (sPlayer.isIntegrate()) {
                    switchVideoMenuByAnimation(LSController, true, 2);
                    if (DeviceHelper.isFishDevice(device)) {
                        switchVideoMenuByAnimation(fisherLocation, true, 1);
                    }
                }
            } else {
                isLandDisappear = true;
                switchVideoMenuByAnimation(LSTitle, false, 0);
                switchVideoMenuByAnimation(LSBottom, false, 1);
                if (sPlayer.isIntegrate()) {
                    switchVideoMenuByAnimation(LSController, false, 2);
                    if (DeviceHelper.isFishDevice(device)) {
                        switchVideoMenuByAnimation(fisherLocation, false, 1);
                    }
                }
            }
        }
        // Any tap while a landscape list is open closes the device list and the channel pager.
        // Because the flag is checked above first, that same tap does not toggle the bars.
        if (isLandListAppear) {
            switchVideoMenuByAnimation(videoLandList, false, 2);
            channelPageLand.setVisibility(View.GONE);
            isLandListAppear = false;
        }

    }


    /**
     * 多指触摸手势调用分屏，备份数据、设置界面的显示、修改布局
     */
    @Override
    public void onDoubleClick() {
        // The order matters. updateData uses the selected ids gathered by updateDevList, and
        // updatePSByScreen sizes the layout for the device that updateData just picked.
        updateDevList();
        updateData();
        updatePSByScreen();
        updateView();

    }

    /**
     * With one window, the switch button shows the split icon, and audio, more and battery are
     * shown as the device allows. In split view, the settings icon is shown only for non-IPC data,
     * and audio, more and battery are hidden.
     */
    private void updateView() {
        int switchDrawable = R.drawable.voice_single;
        int landSwitchDrawable = R.drawable.voice_single_white;
        if (sPlayer.isIntegrate()) {
            ((VideoActivity) getActivity()).imageRightFirst.setVisibility(View.VISIBLE);
            // In landscape, a change of screen mode always hides the bars, setting isLandDisappear
            // so the next tap shows them again.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LSMore.setVisibility(View.VISIBLE);
                if (!isLandDisappear) {
                    isLandDisappear = true;
                    switchVideoMenuByAnimation(LSController, false, 2);
                    switchVideoMenuByAnimation(LSTitle, false, 0);
                    switchVideoMenuByAnimation(LSBottom, false, 1);
                }
            }
            LSAudio.setVisibility(View.VISIBLE);
            if (DeviceFeatureHelper.isSupportBattery(device)) {
                batteryTv.setVisibility(View.VISIBLE);
                batteryView.setVisibility(View.VISIBLE);
            } else {
                batteryTv.setVisibility(View.GONE);
                batteryView.setVisibility(View.GONE);
            }

            switchDrawable = R.drawable.screen;
            landSwitchDrawable = R.drawable.screen_white;
        } else {
            if (dataType == VideoDataType.ONLINE_IPC) { //视频窗口不能设置
                ((VideoActivity) getActivity()).imageRightFirst.setVisibility(View.GONE);
            } else {
                ((VideoActivity) getActivity()).imageRightFirst.setVisibility(View.VISIBLE);
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LSMore.setVisibility(View.GONE);
                if (!isLandDisappear) {
                    isLandDisappear = true;
                    switchVideoMenuByAnimation(LSController, false, 2);
                    switchVideoMenuByAnimation(LSTitle, false, 0);
                    switchVideoMenuByAnimation(LSBottom, false, 1);
                }
            }
            LSAudio.setVisibility(View.GONE);


            batteryTv.setVisibility(View.GONE);
            batteryView.setVisibility(View.GONE);

        }
        videoSwitch.setImageResource(switchDrawable);
        LSSwitch.setImageResource(landSwitchDrawable);
    }

    private void updateData() {
        // Reads the device at the selected window index. A null device means the selected window
        // is empty, and the controls are then dimmed.
        if (dataType == VideoDataType.ONLINE_IPC) {
            // 1.更新播放窗口的下标数据
            int currentSelectedIndex = sPlayer.getCurrentSelectedIndex();
            // 2.根据下表的到device
            device = (Device) sPlayer.get(currentSelectedIndex);
            isSpilt = !sPlayer.isIntegrate();
            String title = "";
            if (device != null) {
                device_id = device.getDeviceId();
                //单屏下需要实例化视频和音频状态,多屏下则不需要
                if (!isSpilt) {
                    if (DeviceHelper.isFishDevice(device)) {
                        fisherLocation.setVisibility(View.VISIBLE);
                        fisherInstallTool.setDevice_id(device_id);
                        videoPresenter.getInstallOrientation();
                    }
                    if (talkTool != null) {
                        talkTool.setHalfDuplex(DeviceFeatureHelper.isHalfDuplex(device));
                    }
                    if (getActivity() instanceof VideoActivity) {
                        ((VideoActivity) getActivity()).device_id = device_id;

                    }
                    title = device.getAlias();
                    videoPresenter.updateData(device_id);

                    setBaseAlpha(1.0f, true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        sPlayer.setTransitionName(device_id);
                    }

                    if (DeviceFeatureHelper.isSupportBattery(device)) {
                        batteryPresenter.getBatteryStatusFromDevice(device_id);
                    }
                    dynamicLayout();
                } else {
                    fisherLocation.setVisibility(View.GONE);
                    videoPresenter.stopTalk();
                    setBaseAlpha(.2f, false);
                    cloudDot.setVisibility(View.GONE);
                }

            } else {
                setBaseAlpha(.2f, false);
            }
            // Sends the presenter the selected ids, which updateDevList refreshed just before this
            // call.
            videoPresenter.setFishEyeOrientations(mSelectedDevIds);
            //更新title
            if (getActivity() instanceof VideoActivity) {
                ((VideoActivity) getActivity()).title.setText(title);
            }
            LSName.setText(title);
        }
    }

    /**
     * Collects the ids of devices visible in the player, marks them in the landscape list adapter
     * and redraws it. Nothing is marked if the list has no adapter yet.
     */
    private void updateDevList() {
        if (dataType == VideoDataType.ONLINE_IPC) {
            if (videoLandList != null) {
                IpcInnerAdapter ipcInnerAdapter = (IpcInnerAdapter) videoLandList.getAdapter();
                mSelectedDevIds =  getDeviceIdsInScreen();
                if (ipcInnerAdapter != null) {
                    ipcInnerAdapter.setSelectedDevices(mSelectedDevIds);
                    ipcInnerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * With one window in landscape, the player takes the full display height. In portrait, it is
     * width/1 for fisheye or width/1.777 otherwise. Split view always uses 16:9 in portrait, so
     * 1080 px wide gives 607 px.
     */
    private void updatePSByScreen() {
        if (dataType == VideoDataType.ONLINE_IPC) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // 1.修改playerLayout的大小
            ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
            if (sPlayer.isIntegrate()) {
                layoutParams.width = displayMetrics.widthPixels;
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.height = displayMetrics.heightPixels;
                } else {
                    if (DeviceHelper.isFishDevice(device)) {
                        layoutParams.height = (int) (layoutParams.width / COEFFICIENT_FISHER);
                    } else {
                        layoutParams.height = (int) (layoutParams.width / COEFFICIENT_NORMAL);

                    }
                }
                if (DeviceHelper.isFishDevice(device)) {
                    // 2.数据用新的界面尺寸设置播放器的窗口大小
                    sPlayer.setAspectRatio(COEFFICIENT_FISHER);
                } else {
                    sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
                }
            } else {
                layoutParams.width = displayMetrics.widthPixels;
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.height = displayMetrics.heightPixels;
                } else {
                    layoutParams.height = (int) (layoutParams.width / COEFFICIENT_NORMAL);
                }
                sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
            }
            // The player window is recomputed before the new layout params are applied.
            sPlayer.updateWindow();
            playerLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Dims or restores the main control set, then decides the message and history controls on
     * their own. For non-NVR data, they follow the main set only for the user's own device with
     * one window. For NVR, they are full for the own device and dimmed for any other.
     */
    protected void setBaseAlpha(float alpha, boolean flag) {
        videoAudio.setAlpha(alpha);
        videoTalk.setAlpha(alpha);
        videoPreset.setAlpha(alpha);
        LSAudio.setAlpha(alpha);
        LSTalk.setAlpha(alpha);
        LSVideoPreset.setAlpha(alpha);
        videoRecord.setAlpha(alpha);
        videoCapture.setAlpha(alpha);
        LSCapture.setAlpha(alpha);
        LSRecord.setAlpha(alpha);
        LSMore.setAlpha(alpha);

        videoAudio.setEnabled(flag);
        videoTalk.setEnabled(flag);
        videoPreset.setEnabled(flag);
        LSAudio.setEnabled(flag);
        LSTalk.setEnabled(flag);
        LSVideoPreset.setEnabled(flag);
        videoRecord.setEnabled(flag);
        videoCapture.setEnabled(flag);
        LSCapture.setEnabled(flag);
        LSRecord.setEnabled(flag);
        LSMore.setEnabled(flag);


        if (dataType != VideoDataType.ONLINE_NVR) {
            if (DeviceHelper.isMyDevice(device) && !isSpilt) {
                setExtraAlpha(alpha, flag);
            } else {
                setExtraAlpha(0.2f, false);
            }
        } else {
            if (DeviceHelper.isMyDevice(device)) {
                setExtraAlpha(1.0f, true);
            } else {
                setExtraAlpha(0.2f, false);
            }
        }

    }

    /**
     * Also chooses which activity title icons are shown. When enabling, it asks for new warning
     * messages for device_id. When disabling, it hides the message dot.
     */
    void setExtraAlpha(float alpha, boolean flag) {
        videoMessage.setAlpha(alpha);
        videoHistory.setAlpha(alpha);

        if (getActivity() instanceof VideoActivity) {
            if (DeviceHelper.isMyDevice(device) && !isSpilt) {
                ((VideoActivity) getActivity()).imageRightSecond.setVisibility(View.VISIBLE);
                ((VideoActivity) getActivity()).imageRightFirst.setVisibility(View.VISIBLE);
            } else {
                if (dataType == VideoDataType.ONLINE_NVR) {
                    if (DeviceHelper.isMyDevice(device)) {
                        ((VideoActivity) getActivity()).imageRightSecond.setVisibility(View.VISIBLE);
                    } else {
                        ((VideoActivity) getActivity()).imageRightSecond.setVisibility(View.GONE);
                    }
                } else {
                    ((VideoActivity) getActivity()).imageRightSecond.setVisibility(View.GONE);
                }

            }
        }


        videoHistory.setEnabled(flag);
        videoMessage.setEnabled(flag);
        if (flag) {
            List<String> list = new ArrayList<>();
            list.add(device_id);
            newMessagePresenter.checkHasNewWarnMsg(list);
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPhoneTime(String time, String week) {
        videoTime.setText(time);
        videoWeek.setText(week);
    }

    /**
     * Reads the orientation from the resources so that later checks of orientation see the new
     * value. It then swaps the controls and toggles the system bars.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = getResources().getConfiguration().orientation;
        setOrientation(orientation);
        toggleHideyBar(getActivity());
    }

    /**
     * Resets isLandDisappear, so the landscape bars start visible after every rotation, and closes
     * any open landscape list.
     */
    private void setOrientation(int orientation) {
        isLandDisappear = false;
        int portVisibility = orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE;
        int landVisibility = orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE;
        if (isLandListAppear) {
            switchVideoMenuByAnimation(videoLandList, false);
            isLandListAppear = false;
        }
        if (sPlayer.isIntegrate()) {
            LSController.setVisibility(landVisibility);
            LSMore.setVisibility(landVisibility);
            LSAudio.setVisibility(View.VISIBLE);
        } else {
            LSAudio.setVisibility(View.GONE);
            LSMore.setVisibility(View.GONE);
        }
        // The recording timer is moved to the new orientation only while recording is STARTED or
        // RUNNING.
        if (recordState == MediaState.RUNNING || recordState == MediaState.STARTED) {
            recordTimerLayoutInclude.setVisibility(portVisibility);
            LSRecordTimerLayout.setVisibility(landVisibility);
        }
        synchronizeTalkState(orientation, landVisibility);
        LSTitle.setVisibility(landVisibility);
        LSBottom.setVisibility(landVisibility);
        videoTitleLayout.setVisibility(portVisibility);
        controlTopLayout.setVisibility(portVisibility);
        controlBottomLayout.setVisibility(portVisibility);
        divideView.setVisibility(portVisibility);
        setPreviewLocation(orientation);
        updatePSByOrientation(orientation);
    }

    /**
     * 横竖屏银屏同步语音和对讲状态
     */
    private void synchronizeTalkState(int orientation, int landVisibility) {
        // Only the button of the current orientation keeps the shared talk listener. Its checked
        // state is copied from the hidden button first, so a talk in progress stays shown across
        // rotation.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoLandList.setVisibility(landVisibility);
            LSTalk.setOnTalkListener(null);
            if (LSTalk.isTalking()) {
                videoTalk.setChecked(true);
            } else {
                videoTalk.setChecked(false);
            }
            videoTalk.setOnTalkListener(mOnTalkListener);
            if (DeviceHelper.isFishDevice(device)) {
                talkTool.setPortraitTalkTimerColor(Color.WHITE);
            } else {
                talkTool.setPortraitTalkTimerColor(Color.BLACK);
            }
        } else {
            videoTalk.setOnTalkListener(null);
            if (videoTalk.isTalking()) {
                LSTalk.setChecked(true);
            } else {
                LSTalk.setChecked(false);
            }
            LSTalk.setOnTalkListener(mOnTalkListener);
        }
    }

    /**
     * In portrait, the zone and the player view are square at screen width, and the player layout
     * is square for an integrated fisheye or 16:9 otherwise. In landscape, all three take the
     * display height.
     */
    private void updatePSByOrientation(int orientation) {
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams playerlayoutParamsR = playerLayout.getLayoutParams();
        ViewGroup.LayoutParams playerZoneParams = playerZoneLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsP = sPlayer.getLayoutParams();
        //竖屏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            playerZoneLayout.setBackgroundColor(getResources().getColor(R.color.color_e7e8ec));
            playerZoneParams.width = playerlayoutParamsR.width = displayMetrics.widthPixels;
            playerZoneParams.height = (int) (playerZoneParams.width / COEFFICIENT_PLAYER_ZONE);
            layoutParamsP.width = playerlayoutParamsR.width = displayMetrics.widthPixels;
            layoutParamsP.height = (int) (playerZoneParams.width / COEFFICIENT_PLAYER_ZONE);
            if (sPlayer.isIntegrate()) {
                if (DeviceHelper.isFishDevice(device)) {
                    playerlayoutParamsR.height = playerlayoutParamsR.width;
                    sPlayer.setAspectRatio(COEFFICIENT_FISHER);
                } else {
                    playerlayoutParamsR.height = (int) (playerlayoutParamsR.width / COEFFICIENT_NORMAL);
                    sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
                }
            } else {
                sPlayer.setAspectRatio(COEFFICIENT_NORMAL);
                playerlayoutParamsR.height = (int) (playerlayoutParamsR.width / COEFFICIENT_NORMAL);
            }
            //横竖屏切换需要重新计算窗口的大小
            if (dataType == VideoDataType.ONLINE_IPC) {
                sPlayer.updateWindow();
            }
        } else {
            playerZoneLayout.setBackgroundColor(Color.BLACK);
            float screenHeight = Utils.screenHeight(getContext());


            // totalH comes from getWidthDpi and is compared with the screen height to get the
            // screen's own width/height ratio.
            float totalH = getWidthDpi();
            //横屏，按照16:9计算view的高度
            float coefficient = totalH / screenHeight;
            float temp;
            // When the screen is wider than 16:9, the player width is scaled down to 16:9.
            // Example: height 1080 and totalH 2400 give a ratio of 2.22 > 1.78, so temp = 1080 ×
            // 16 / 9 / 2400 = 0.8 and the width is 1920. An integrated fisheye keeps the full
            // width.
            if (coefficient > COEFFICIENT_NORMAL) {
                //首先考虑摄像头的宽高比，太宽的话就按照16:9
                if (DeviceHelper.isFishDevice(device) && sPlayer.isIntegrate()) {
                    temp = 1f;
                } else {
                    temp = screenHeight * 16 / 9 / totalH;
                }
            } else {
                //其次考虑屏幕的分辨率，16:9太高的话就按照全屏的高度
                temp = 1f;
            }
            playerZoneParams.width = playerlayoutParamsR.width = getWidthDpi();
            int heightPixels = displayMetrics.heightPixels;
            playerlayoutParamsR.height = heightPixels;
            playerZoneParams.height = heightPixels;

            layoutParamsP.height = heightPixels;
            // The player view gets the scaled width, while the zone and the player layout keep the
            // full width.
            layoutParamsP.width = (int) (getWidthDpi() * temp);
        }
        //执行更新UI
        sPlayer.setLayoutParams(layoutParamsP);
        playerLayout.setLayoutParams(playerlayoutParamsR);
        playerZoneLayout.setLayoutParams(playerZoneParams);
    }

    private int getWidthDpi() {
        return Utils.getTotalHeight(getContext());
    }

    /**
     * Scales the filler views by fixed factors: bottom height × 100 / 9 and right width × 4 in
     * landscape, and the reverse in portrait. With integer division, 9 px becomes 100 px and then
     * 9 px again. It also sets the popup offsets for each orientation.
     */
    private void setPreviewLocation(int orientation) {
        ViewGroup.LayoutParams rightLayoutParams = fillOfScreenRight.getLayoutParams();
        ViewGroup.LayoutParams bottomLayoutParams = fillOfScreenBottom.getLayoutParams();
        ViewGroup.LayoutParams fisherRightParams = fisherRight.getLayoutParams();
        int bottomHei = bottomLayoutParams.height;
        int rightWid = rightLayoutParams.width;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomLayoutParams.height = bottomHei * 100 / 9;
            rightLayoutParams.width = rightWid * 4;
            fisherRightParams.width = DensityConverter.dp2px(getContext(), 80f);
            popup_bottom = DensityConverter.dp2px(getContext(), 15F);
            popup_right = DensityConverter.dp2px(getContext(), 80f) + popup_bottom;
        } else {
            bottomLayoutParams.height = bottomHei * 9 / 100;
            rightLayoutParams.width = rightWid / 4;
            fisherRightParams.width = DensityConverter.dp2px(getContext(), 1F);
            popup_bottom = bottom_height;
            popup_right = DensityConverter.dp2px(getContext(), 15F);
        }
        fillOfScreenRight.setLayoutParams(rightLayoutParams);
        fillOfScreenBottom.setLayoutParams(bottomLayoutParams);
        fisherRight.setLayoutParams(fisherRightParams);

        // Any open fisheye popup is dismissed because its anchor moves. The location button stays
        // visible only with one window.
        if (fisherInstallTool != null) {
            // 窗口放大缩小收起弹窗
            fisherInstallTool.dismissPopup();
            // 放大缩小后窗口大小变化，必须更新位置
            if (DeviceHelper.isFishDevice(device)) {
                if (sPlayer.isIntegrate()) {
                    fisherLocation.setVisibility(View.VISIBLE);
                } else {
                    fisherLocation.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.screen_fl, R.id.video_audio, R.id.video_preset_point,
            R.id.video_record, R.id.video_capture,
            R.id.video_history,
            R.id.video_switch,
            R.id.video_scale,
            R.id.video_message,
            R.id.fisher_location, // 鱼操作
            R.id.video_land_back, //返回
            R.id.video_land_more, //视频设置
            R.id.video_land_switch, //单/4屏幕切换
            R.id.video_land_list,  //设备或通道列表
            R.id.video_land_preset_point,
            R.id.video_land_capture,
            R.id.video_land_talk,
            R.id.video_land_audio,
            R.id.video_land_record
    })
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.screen_fl:
                //点击播放
                if (isCapture) {
                    if (HQApplication.cachedMedias == null) {
                        HQApplication.cachedMedias = new LinkedList<>();
                    }
                    Media media = new Media(Uri.fromFile(new File(capturePath)));
                    media.setMediaType(MediaType.IMAGE);
                    // A repeated tap on the same capture reuses the entry already at the head.
                    if (!HQApplication.cachedMedias.isEmpty() && media.getUri().equals(HQApplication.cachedMedias.getFirst().getUri())) {
                        media = HQApplication.cachedMedias.getFirst();
                    } else {
                        HQApplication.cachedMedias.addFirst(media);
                    }
                    Intent intent = new Intent(getContext(), GalleryExplore.class);
                    // The index is looked up after any insertion, so a new capture opens at index
                    // 0.
                    intent.putExtra("currentPlayingIndex", HQApplication.cachedMedias.indexOf(media));
                    getActivity().startActivity(intent);
                } else {
                    LocalAlarmRecordActivity.startActivity(getContext(), recordPath, VideoDataType.RECORD, recordPath);
                }
                break;
            case R.id.video_record:
            case R.id.video_land_record:
                // Hides the previous preview, switches the preview to record mode, and lets the
                // presenter toggle recording.
                mScreenV.setVisibility(View.GONE);
                otherPresenter.dismissThumbnailWithNoAnim();
                isCapture = false;
                isClickRecord = true;
                videoPresenter.clickRecord();
                isRecording = !isRecording;
                //点击录制前查看音频是否开启，没开启则先开启音频
                if (audioState != MediaState.RUNNING) {
                    videoPresenter.startAudio();
                    isSilence = true;
                    audioStartByRecord = true;
                }

                break;
            case R.id.video_audio:
            case R.id.video_land_audio:
                //开始录制时点击音频调用静音
                if (isRecording) {
                    setSilence(!isSilence);
                } else {
                    isSilence = false;
                    videoPresenter.clickAudio();
                }

                break;
            case R.id.video_capture:
            case R.id.video_land_capture:
                mScreenV.setVisibility(View.GONE);
                otherPresenter.dismissThumbnailWithNoAnim();
                // Capture mode is set before the capture is requested, so the broadcast handler
                // shows the thumbnail for this shot.
                isCapture = true;
                otherPresenter.showMask(mScreenShotMask);
                videoPresenter.capture();
                break;
            case R.id.video_history:
                // Marks the connection to be closed on return, so resumePlayer reconnects before
                // streaming again.
                needCloseConn = true;
                cloudDot.setVisibility(View.GONE);
                CloudAndSdActivity.startActivity(getActivity(), device_id);
                break;
            case R.id.video_switch:
            case R.id.video_land_switch:
                videoPresenter.multiply();
                break;
            case R.id.video_scale:
                //全屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                startListener();
                orientationHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.video_land_back:
                //竖屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startListener();
                orientationHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.video_land_list:
                // The landscape list shows devices for IPC data and channels for NVR data. Other
                // data types do nothing.
                switch (dataType) {
                    case ONLINE_IPC:
                        displayList(ListContentType.DEVICE_LIST);
                        break;
                    case ONLINE_NVR:
                        displayList(ListContentType.CHANNEL);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.video_land_preset_point:
                displayList(ListContentType.PRESET_POINT);
                break;
            case R.id.video_land_more:
                onClickVideoSettings();
                break;
            case R.id.video_message:
                WarningMessageActivity.startActivity(getContext(), device_id);
                break;
            case R.id.fisher_location:
                // 显示鱼的摆放位置
                showFisherPopup();
                break;
        }
    }

    /**
     * Creates the settings overlay once and adds it to the activity's content at full size (-1 is
     * MATCH_PARENT).
     */
    public void onClickVideoSettings() {
        if (this.mVideoSettingView == null) {
            this.mVideoSettingView = new VideoSettingView(getContext());
            getActivity().addContentView(this.mVideoSettingView, new ViewGroup.LayoutParams(-1, -1));
        }
        // If the device carries no quality data, the quality is read from the "VIDEO_CONFIG"
        // preferences under the device id, with 100 as the default, and stored on the device for
        // later opens.
        if (this.device.getExtendData() == null || !(this.device.getExtendData() instanceof VideoQualityExtendData)) {
            int quality = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", 0).getInt(this.device.getDeviceId(), 100);
            this.device.setExtendData(new VideoQualityExtendData(quality));
        }
        VideoSettingView videoSettingView = this.mVideoSettingView;
        Device sDevice = this.device;
        videoSettingView.setVideoQuality(sDevice, ((VideoQualityExtendData) sDevice.getExtendData()).getQuality(), false);
        this.mVideoSettingView.syncFlips(this.device);
        this.mVideoSettingView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds deviceList from the IPC devices in the cache on every call, sorted by the device
     * comparator, with devices for which isPortrait() is true removed. The click handler below
     * indexes into this same list.
     */
    void displayList(final ListContentType type) {
        isLandListAppear = true;
        DeviceHelper.sortVideoDevice(
                deviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false, true, true),
                new DeviceHelper.DeviceComparator());
        ArrayList<Device> portraitDevice= new ArrayList<>();
        for (Device device : deviceList) {
            if(device.isPortrait()){
                portraitDevice.add(device);
            }
        }
        deviceList.removeAll(portraitDevice);

        IpcInnerAdapter adapter = null;
        // The device list marks the devices already on screen and hides the landscape bars. The
        // preset list only shows the list. The channel case shows the landscape pager and returns
        // before any adapter is set.
        if (type == ListContentType.DEVICE_LIST) {
            isLandDisappear = true;
            mSelectedDevIds =  getDeviceIdsInScreen();
            adapter = new IpcInnerAdapter(getActivity(), deviceList, type);
            videoLandList.setDividerHeight(20);
            adapter.setSelectedDevices(mSelectedDevIds);
            switchVideoMenuByAnimation(videoLandList, true);
            switchVideoMenuByAnimation(LSController, false, 2);
            switchVideoMenuByAnimation(LSBottom, false, 1);
            switchVideoMenuByAnimation(LSTitle, false, 0);

        } else if (type == ListContentType.PRESET_POINT) {
            adapter = new IpcInnerAdapter(getActivity(), deviceList, type);

            videoLandList.setDividerHeight(30);
            videoLandList.setSelector(R.drawable.video_list_null);

            switchVideoMenuByAnimation(videoLandList, true);

        } else if (type == ListContentType.CHANNEL) {
            isLandDisappear = true;

            switchVideoMenuByAnimation(channelPageLand, true, 2);
            switchVideoMenuByAnimation(LSController, false, 2);
            switchVideoMenuByAnimation(LSBottom, false, 1);
            switchVideoMenuByAnimation(LSTitle, false, 0);
            return;
        }
        videoLandList.setAdapter(adapter);
        videoLandList.setVerticalScrollBarEnabled(false);
        videoLandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 已在屏幕中播放的设备不再处理
                if (mSelectedDevIds != null && mSelectedDevIds.contains(deviceList.get(i).getDeviceId())) {
                    return;
                }

                device = deviceList.get(i);
                device_id = device.getDeviceId();
                // 1. 替换playerzone的item并更新UI
                int currentSelectedIndex = sPlayer.getCurrentSelectedIndex();
                // This local variable holds the device being replaced in the selected window,
                // while VideoFragment.this.device is the newly picked one. Its id is swapped for
                // the new id in mSelectedDevIds, and the adapter is redrawn.
                Device device = (Device) sPlayer.get(currentSelectedIndex);
                // 每次选择设备都记录数据
                if (mSelectedDevIds != null) {
                    if (device != null) {
                        mSelectedDevIds.remove(device.getDeviceId());
                    }
                    mSelectedDevIds.add(device_id);
                    ListView lv = (ListView)adapterView;
                    IpcInnerAdapter ipcInnerAdapter = (IpcInnerAdapter) lv.getAdapter();
                    ipcInnerAdapter.setSelectedDevices(mSelectedDevIds);
                    ipcInnerAdapter.notifyDataSetChanged();
                }
                // Title, talk mode, fisheye button and battery are updated only with one window.
                // In split view, only the window contents change.
                if (sPlayer.isIntegrate()) {
                    if (DeviceHelper.isFishDevice(VideoFragment.this.device)) {
                        fisherLocation.setVisibility(View.VISIBLE);
                        videoPresenter.getInstallOrientation();
                    } else {
                        fisherLocation.setVisibility(View.GONE);
                    }
                    if (talkTool != null) {
                        talkTool.setHalfDuplex(DeviceFeatureHelper.isHalfDuplex(VideoFragment.this.device));
                    }

                    LSName.setText(VideoFragment.this.device.getAlias());
                    if (getActivity() instanceof VideoActivity) {
                        ((VideoActivity) getActivity()).device_id = (device_id);
                        ((VideoActivity) getActivity()).title.setText(VideoFragment.this.device.getAlias());
                    }
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        sPlayer.setTransitionName(device_id);
                    }

                    dynamicLayout();

                    if (DeviceFeatureHelper.isSupportBattery(VideoFragment.this.device)) {
                        batteryTv.setVisibility(View.VISIBLE);
                        batteryView.setVisibility(View.VISIBLE);
                    } else {
                        batteryTv.setVisibility(View.GONE);
                        batteryView.setVisibility(View.GONE);
                    }

                }

                if (DeviceHelper.isFishDevice(VideoFragment.this.device) && fisherInstallTool != null) {
                    fisherInstallTool.setDevice_id(device_id);
                    fisherInstallTool.showFisherLocation(FishEyeRender.DisplayScene.DOME_VERTICAL);
                }
                // The presenter puts the picked device into the selected window.
                videoPresenter.selectSubScreen(device_id);


            }
        });
        videoLandList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A long press on a preset row shows that row's delete button. Returning false
                // lets the list treat it as a normal long press as well.
                if (type == ListContentType.PRESET_POINT) {
                    IpcInnerAdapter.PresetHolder holder = (IpcInnerAdapter.PresetHolder) view.getTag();
                    holder.preset_delete.setVisibility(View.VISIBLE);
                }

                return false;
            }
        });


    }


    /**
     * 获取所选的屏幕的deviceId
     */
    private List<String> getDeviceIdsInScreen() {
        // Walks the player's source list, which must hold Device objects because each item is
        // cast. It keeps the ids that the player reports as shown in a window, in source order.
        List<String> deviceSelectedInScreen = new ArrayList<>();
        List source = sPlayer.getSource();
        for (Object object : source) {
            UniqueId.DeviceId deviceId = new UniqueId.DeviceId(((Device) object).getDeviceId());
            if (sPlayer.isInScreen(deviceId)) {
                deviceSelectedInScreen.add(((Device) object).getDeviceId());
            }
        }
        return deviceSelectedInScreen;
    }

    /**
     * isEnter makes the next animationEnd show the loading indicator. The presenter is released in
     * every case, with release(true) only when leaving, autoplay is on and more than one IPC
     * device exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        isEnter = true;
        isPause = true;
        isCapture = false;
        otherPresenter.dismissThumbnailWithNoAnim();
        otherPresenter.cancelPhoneTime();
        if (isBack && AutoPlayUtil.isAutoStartPlay() && DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false).size() > 1) {
            videoPresenter.release(true);

        } else {
            videoPresenter.release();
        }
        batteryPresenter.onPause();
        setBaseAlpha(.2f, false);
        //重置对讲按钮状态
        setTalkState(true);
        otherPresenter.cancelPhoneTime();
    }


    @Override
    public void onDestroy() {
        if (batteryPresenter != null) {
            batteryPresenter.release();
        }
        // Unregisters from EventBus only if registered, because unregistering an object that was
        // never registered is not allowed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * true detaches and unchecks both talk buttons. false attaches the listener to the button of
     * the current orientation only.
     */
    private void setTalkState(boolean flag) {
        if (flag) {
            LSTalk.setOnTalkListener(null);
            videoTalk.setOnTalkListener(null);
            LSTalk.setChecked(false);
            videoTalk.setChecked(false);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LSTalk.setOnTalkListener(mOnTalkListener);
            } else {
                videoTalk.setOnTalkListener(mOnTalkListener);
            }
        }
    }

    void initFisherLocation() {
        // Recomputes the popup offsets from the measured bottom bar. The tool is created here only
        // if the posted runnable in initView has not already created it.
        popup_bottom = bottom_height = videoBottom.getHeight() + DensityConverter.dp2px(getContext(), 15F);
        popup_right = DensityConverter.dp2px(getContext(), 15F);
        if (fisherInstallTool == null) {
            fisherInstallTool = new FisherInstallTool(getContext(), videoPresenter);
            fisherInstallTool.prepareData(fisherLocation, playerZoneLayout, popup_bottom);
        }
        fisherInstallTool.setDevice_id(device_id);
        fisherInstallTool.initFisherLocation();
        // A change in the fisheye mounting orientation resizes the player through
        // updatePSByScreen.
        fisherInstallTool.setonInstallOrientationChange(new FisherInstallTool.OnInstallOrientationChange() {
            @Override
            public void change() {
                updatePSByScreen();
            }
        });

    }

    private void showFisherPopup() {
        fisherInstallTool.showLocation(popup_right, popup_bottom);
    }

    @Override
    public void showFisherLocation(FishEyeRender.DisplayScene into) {
        // 业务逻辑: 弹窗
        fisherInstallTool.showFisherLocation(into);
    }

    /**
     * Runs on the main thread. The battery values are shown only when exactly one status arrives,
     * and the icon is made visible only when one window is shown.
     */
    @Override
    public void showBatteryStatus(final List<BatteryStatus> batteryStatuses) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                batterLayout.setVisibility(View.VISIBLE);
                if (batteryStatuses.size() == 1) {
                    BatteryStatus batteryStatus = batteryStatuses.get(0);
                    String battery = batteryStatus.getQuality() + "%";
                    batteryTv.setText(battery);
                    if (sPlayer.isIntegrate()) {
                        batteryTv.setVisibility(View.VISIBLE);
                        batteryView.setVisibility(View.VISIBLE);
                    }
                    batteryView.setColor(batteryStatus.getColor());
                    batteryView.setPower(batteryStatus.getQuality());
                }
            }
        });

    }

    /**
     * Each flag is XOR-ed, so a call toggles hide navigation, fullscreen and immersive sticky. Two
     * calls restore the first state, which is why it runs on every rotation.
     */
    public static void toggleHideyBar(Activity activity) {
        int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();

        // Navigation bar hiding: Backwards compatible to ICS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        // Status bar hiding: Backwards compatible to Jellybean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private int getInstallOrientation() {
        return FishUtil.getFishDisplayScene(device_id);
    }

    @Override
    public void hasNewSysMsg(boolean hasNew) {

    }

    /**
     * The dot follows only the entry for the current device_id. A missing or false entry hides it,
     * and a null map leaves it as it is.
     */
    @Override
    public void hasNewWarnMsg(Map<String, Boolean> map) {
        if (map != null) {
            Boolean hasNew = map.get(device_id);
            messageDot.setVisibility(hasNew != null && hasNew ? View.VISIBLE : View.GONE);
        }
    }

}
