/*
 * Plays recorded video for one device in one of four modes chosen by the VideoDataType argument.
 * CLOUD and DISK browse a day of cloud or SD-card recordings on a scrollable timeline.
 * CLOUD_SINGLE plays the one cloud clip tied to a push message. RECORD plays a local file with a
 * seek bar. initData reads the arguments and builds three presenters, which drive the player and
 * report back through the view callbacks this class implements. onResume starts the request chain
 * for the mode, and the timeline then drives playback through onPlayVideo and onStopVideo. The
 * isPause flag, set in onPause and cleared in onResume, makes several callbacks return early so
 * that late results leave a paused screen alone. Two handlers keep clocks: mHandler refreshes the
 * GMT time label once a second from the timeline, and timeHandler advances the seek bar for local
 * files.
 */
package com.velravik.video.player.category.cloud_sd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.activity.AppOrderDetailWebViewActivity;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.zendanor.video.util.FileUtils;
import com.garviza.common.activity.setting.photos.GalleryExplore;
import com.velravik.video.player.adapter.ChannelAdapter;
import com.garviza.common.bean.CalreRioInfo;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.VideoBaseFragment;
import com.velravik.video.player.category.cloud_sd.view.FloatView;
import com.velravik.video.player.category.local_alarm.LocalAlarmRecordActivity;
import com.velravik.video.player.category.nvr_dvr.ChannelItem;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.listener.OnItemCheckedListener;
import com.velravik.video.player.presenter.ICloudAndSDPresenter;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.CloudAndSdPresenter;
import com.velravik.video.player.presenter.impl.OtherPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.player.util.FishUtil;
import com.velravik.video.player.view.ICloudAndSdView;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.view.IOtherView;
import com.belvilix.player.view.IPlayerGestureView;
import com.velravik.video.player.widget.CloudPurchaseDialog;
import com.zendanor.video.preference.GlobalPrefs;
import com.velravik.video.sdinfo_needchange.NewDeviceSdInfoActivity;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.util.ClassCodeUtil;
import com.velravik.video.util.DateUtil;
import com.belvilix.util.DensityConverter;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.CalenderTextView;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.widget.timeline.TimeLineView;
import com.zendanor.video.widget.timeline.callback.OnControllListener;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;
import com.squareup.timessquare.CalendarPickerView;
import com.galvotra.fisheye.render.FishEyeRender;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Implements the view contracts of the video, cloud/SD and "other" presenters. It also takes
 * gesture taps (onSingleClick), timeline callbacks (selectDateTime, onPlayVideo, onStopVideo),
 * channel pager selection (onCheckedChanged) and the host activity's capture broadcast
 * (onCaptureBroadcastBack).
 */
public class CloudAndSdFragment extends VideoBaseFragment implements ILivePlayView, ICloudAndSdView, IOtherView,
        IPlayerGestureView, OnControllListener, OnItemCheckedListener, OnCaptureBroadcastListener {
    private static final String TAG = "CloudAndSdFrag";
    /**
     * Latest video state from showVideoState. The capture and record buttons act only while it is
     * RUNNING.
     */
    private MediaState videoState;
    /**
     * Width-to-height ratio of the player zone. At 1.0 the zone is square. layoutPlay replaces it
     * with screen width over screen height for portrait devices, so a 1080x2340 screen gives about
     * 0.4615 and a zone 2340 pixels tall.
     */
    private float COEFFICIENT_PLAYER_ZONE = 1.0F;
    /**
     * 是否全屏
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    @BindView(R.id.video_type)
    ImageView video_type;
    @BindView(R.id.video_channel_tip)
    protected TextView channelTip;
    @BindView(R.id.video_channel_page_land)
    protected ViewPager2 channelPageLand;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.video_thumbnail)
    ImageView videoThumbnail;
    /**
     * Bound by ButterKnife in onCreateView before initData runs, which is why initData can hand it
     * to the VideoPresenter constructor.
     */
    @BindView(R.id.video_player)
    SPlayer sPlayer;
    @BindView(R.id.video_land_back)
    ImageView LSBack;
    @BindView(R.id.video_land_flag)
    TextView LSFlag;
    @BindView(R.id.video_land_name)
    TextView LSName;
    @BindView(R.id.video_preset_point)
    ImageView videoPreset;
    @BindView(R.id.video_record)
    ImageView videoRecord;
    @BindView(R.id.video_audio)
    ImageView videoAudio;
    @BindView(R.id.video_switch)
    ImageView videoSwitch;
    @BindView(R.id.video_talk)
    ImageView videoTalk;
    @BindView(R.id.video_history)
    ImageView videoHistory;
    @BindView(R.id.video_message)
    ImageView videoMessage;
    @BindView(R.id.video_scale)
    ImageView videoScale;
    @BindView(R.id.layout_video_player_title_layout)
    RelativeLayout videoTitleLayout;
    @BindView(R.id.layout_video_controller_top_layout)
    LinearLayout controlTopLayout;
    @BindView(R.id.layout_video_controller_bottom_layout)
    LinearLayout controlBottomLayout;
    @BindView(R.id.layout_bottom)
    RelativeLayout videoBottom;
    @BindView(R.id.sd_no_record)
    TextView noRecordTip;
    @BindView(R.id.video_capture)
    ImageView videoCapture;
    @BindView(R.id.layout_video_orientation_controller)
    LinearLayout LSController;
    @BindView(R.id.video_land_preset_point)
    ImageView LSVideoPreset;
    @BindView(R.id.video_land_record)
    ImageView LSRecord;
    @BindView(R.id.video_land_audio)
    ImageView LSAudio;
    @BindView(R.id.video_land_capture)
    ImageView LSCapture;
    @BindView(R.id.video_land_switch)
    ImageView LSSwitch;
    @BindView(R.id.video_land_share)
    ImageView LSShare;
    @BindView(R.id.video_land_more)
    ImageView LSMore;
    @BindView(R.id.video_land_talk)
    ImageView LSTalk;

    @BindView(R.id.layout_video_record_time_layout)
    LinearLayout recordTimerLayoutInclude;
    @BindView(R.id.video_record_time)
    TextView record_time;
    @BindView(R.id.layout_video_record_time_land)
    LinearLayout LSRecordTimerLayout;
    @BindView(R.id.video_record_time_land)
    TextView record_time_land;


    @BindView(R.id.layout_video_orientation_bottom)
    RelativeLayout LSBottom;
    @BindView(R.id.layout_video_orientation_title)
    RelativeLayout LSTitle;
    @BindView(R.id.layout_video_play_layout)
    RelativeLayout playerZoneLayout;
    @BindView(R.id.layout_door_bell_controller)
    LinearLayout bellController;

    @BindView(R.id.bell_talk_layout)
    RelativeLayout bellTalk;

    @BindView(R.id.video_land_list)
    ImageView LSDeviceList;
    @BindView(R.id.video_divider_1)
    View divideView;
    @BindView(R.id.video_player_layout)
    RelativeLayout playerLayout;
    @BindView(R.id.layout_try_use_inner)
    RelativeLayout tryUseInner;
    @BindView(R.id.layout_purchase_inner)
    RelativeLayout purchaseInner;
    @BindView(R.id.video_player_plugin)
    RelativeLayout videoPlayerPluginLayout;
    @BindView(R.id.screen_video_iv)
    View mScreenVideoV;
    @BindView(R.id.screen_shot_iv)
    ImageView mScreenShotIv;
    @BindView(R.id.screen_shot_mask)
    ImageView mScreenShotMask;
    @BindView(R.id.screen_fl)
    View mScreenV;
    @BindView(R.id.video_land_listview)
    ListView videoLandList;
    @BindView(R.id.fill_of_screen_below)
    View fillOfScreenBottom;
    @BindView(R.id.fill_of_screen_right)
    View fillOfScreenRight;
    //门铃按钮
    @BindView(R.id.bell_capture)
    ImageView bellCapture;
    @BindView(R.id.bell_record)
    ImageView bellRecord;
    @BindView(R.id.bell_audio)
    ImageView bellAudio;

    @BindView(R.id.video_week)
    TextView videoWeek;

    @BindView(R.id.nvr_security_service_layout)
    LinearLayout nvrSecurityService;
    @BindView(R.id.using_mobile_tip)
    LinearLayout usingMobileTip;

    /**
     * Set once the user picks the assurance option in showWithDialog. It lets onCheckedChanged
     * reload the cloud list even when the cloud state is not open, expired or unsupported.
     */
    private boolean isAssuranceService;

    /**
     * Last record state reported by showRecordState. setOrientation checks it to keep the record
     * timer visible across rotation while recording.
     */
    MediaState recordState;

    TextView buyCloud;
    private TextView goToOpenTv;
    private TextView cloudTip;
    @BindView(R.id.cloud_not_open_stub)
    RelativeLayout noCloudStub;
    @BindView(R.id.sd_not_exist_stub)
    RelativeLayout noSdStub;


    /**
     * Created at most once by showAlertCloudView. While it is non-null no further alert is built.
     */
    private Crouton notifyCloudView;
    private FloatView floatView;

    /**
     * True between the start and the end of a user drag on the seek bar.
     */
    boolean isDraging;
    TextView currentTime;
    TextView totalTime;
    SeekBar seekBar;
    /**
     * Duration of the local file in whole seconds, and the seek bar's maximum.
     */
    int total;
    /**
     * Playback position of the local file in milliseconds. It is advanced 1000 per tick by
     * timeHandler and set from the seek bar on user drags.
     */
    int currentPosition;
    private static final int UPDATE_TIME = 8;
    /**
     * Runs on the main looper. While updateTime is true, each UPDATE_TIME message reads the
     * timeline's current time and passes it to setTime(String), which schedules the next message
     * one second later, so the label refreshes in a self-repeating loop. selectDateTime clears
     * updateTime to stop the loop during scrolling, and onDestroy drops pending messages.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TIME:
                    if (updateTime) {
                        String time = mTimeLineView.getTime().toString();
                        setTime(time);
                    }
                    break;
            }
        }
    };

    /**
     * Inflates the 30dp seek bar layout, pinned 15dp above the bottom of the player zone, and
     * keeps its three child views in fields. It must run before timeHandler receives messages,
     * because those write seekBar, totalTime and currentTime. initRecord is its only caller.
     */
    void initProgressBar() {
        LinearLayout progressBar = (LinearLayout) View.inflate(getContext(), R.layout.layout_seekbar, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityConverter.dp2px(getContext(), 30));
        layoutParams.bottomMargin = DensityConverter.dp2px(getContext(), 15);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressBar.setLayoutParams(layoutParams);
        seekBar = progressBar.findViewById(com.velravik.player.R.id.seek_bar);
        currentTime = progressBar.findViewById(R.id.current_time);
        totalTime = progressBar.findViewById(R.id.total_time);
        playerZoneLayout.addView(progressBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is in seconds, since timeHandler sets the maximum to the duration
                    // divided by 1000, so it is scaled back to milliseconds: progress 42 seeks to
                    // 42000. The fromUser test keeps the timer's own setProgress calls from
                    // triggering seeks.
                    currentPosition = progress * 1000;
                    videoPresenter.seekTo(currentPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDraging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDraging = false;
            }
        });

    }

    /**
     * Created in initData. This one drives the player itself: data source, prepare, start, pause,
     * audio, record and capture.
     */
    IVideoPresenter videoPresenter;
    /**
     * Created in initData. Used for the playback timer and the capture/record thumbnail and mask
     * animations.
     */
    IOtherPresenter otherPresenter;
    /**
     * Created in initData. Fetches free-trial and cloud state, SD state, the per-day record lists
     * and the play info for a chosen time.
     */
    ICloudAndSDPresenter cloudAndSDPresenter;
    /**
     * Built only by initRecord. The overlay is shown when a local file reaches END.
     */
    TextView restart;
    RelativeLayout reStartLayout;
    /**
     * Last cloud state from showCloudInfo. onCheckedChanged uses it to decide whether switching
     * channel may reload the cloud list.
     */
    CloudDetailState cloudDetailState;
    /**
     * Path of the last recording reported by showRecordState. A tap on the thumbnail plays it when
     * the last action was a recording rather than a capture.
     */
    private String recordPath;


    private MediaState audioState;
    String device_id;

    /**
     * SRC_NO_START_TIME (zero) makes setTime() reset the selected date to today. selectDateTime
     * and onPlayVideo store real times here.
     */
    private long mStartTime;
    private int mDay;
    /**
     * One-based month: it is stored as Calendar.MONTH + 1, which is why showDatePickerDialog
     * subtracts 1 when building a Calendar from it.
     */
    private int mMonth;
    private int mYear;
    private CalenderTextView mDataTextView;
    private View mTimeLineLayout;
    /**
     * Both timeline layout params are created lazily on the first addTimelineView call and reused
     * afterwards.
     */
    private RelativeLayout.LayoutParams mTimeLineLayoutLandscapeParams;
    private FrameLayout.LayoutParams mTimeLineLayoutPortraitParams;
    private ImageView mAudioImageView;
    private TimeLineView mTimeLineView;
    /**
     * When recording stops while audio is still muted, showRecordState uses this flag to stop the
     * audio that the record click started.
     */
    private boolean audioStartByRecord;//是否不是点击音量打开，而是点击录像打开的音量
    /**
     * Sentinel meaning no start time has been chosen; compared against mStartTime and passed to
     * the timeline with each record list.
     */
    private final int SRC_NO_START_TIME = 0;
    /**
     * One-based channel number taken from the arguments. onCheckedChanged overwrites it after
     * issuing the request for the new channel.
     */
    int channel = 1;//通道

    private boolean isCapture;//是否截屏了
    private String capturePath;//截屏路径

    /**
     * Flipped on each record click. While true, the audio buttons toggle mute instead of starting
     * or stopping audio.
     */
    private boolean isRecording;//是否正在录制中

    private boolean updateTime;//是否更新时间，因为时间线滑动的时候无需更新时间

    private boolean isPause;

    /**
     * Set by onStopVideo when audio was running. The next RUNNING state in CLOUD or DISK mode
     * restarts audio and clears it.
     */
    private boolean needToStart;//是否停止后再次开始
    /**
     * Set when a cloud or SD clip starts. onStopVideo stops recording, video and audio only when
     * it is true.
     */
    boolean hasRecordPlaying;
    private boolean isSilence, videoStarted, isClickRecord;
    /**
     * Filled by showSDState and handed to the SD info screen by onClickSdInfo. Both stay 0 until
     * an SD response arrives.
     */
    private long mTotalSdSize, mFreeSdSize;//总大小,剩余大小
    /**
     * Selects the mode for nearly every branch in this class. It is read from the "data_type"
     * argument.
     */
    VideoDataType dataType;
    Device device;
    /**
     * Local file for RECORD mode. initData and isFisherRecord also parse fisheye settings and a
     * device id from its name.
     */
    String file_path;
    /**
     * Fisheye configuration segment cut from the file name in initData. parseConfigureText
     * validates it.
     */
    private String fish_configure;
    FishEyeRender.CameraType cameraType;

    /**
     * Created by addFisherView only for fisheye local files, then passed to the player in
     * initRecord.
     */
    FishEyeRender fisheyeRenderer;
    VelravikGlSurfaceView glSurfaceView;

    private boolean isDestroy;

    /**
     * One item per device channel, where list index equals channel minus one. It is built by
     * initLandChannelList.
     */
    List<ChannelItem> channelItems;
    protected ChannelAdapter channelAdapter;
    /**
     * Only assigned for CLOUD_SINGLE, so other modes keep 0. handleCloudStartVideo uses it for the
     * 20-minute check, and it is passed to startTimer.
     */
    long timestamp;//推送消息的创建时间

    PushMsg pushMsg;//云录像单独播放信息
    private boolean isLandDisappear;//横屏下点击屏幕是否显示控件
    private boolean isLandListAppear;//横屏下点击列表是否还显示着，遥控器也有用

    View rootView;
    /**
     * Read from the "height" argument.
     */
    private int marginTopHeight;//顶部区域偏移高度

    private boolean isAutoPlayAgreed;//是否同意使用手机网络播放

    /**
     * initRecord sets it before the first onResume, so in RECORD mode every onResume resumes the
     * presenter.
     */
    private boolean isBindScreen;

    /**
     * sdState values chosen by showSDState, depending on whether the reported card size is zero.
     */
    private final int NO_SD = 1001;
    private final int HAS_SD = 1002;

    /**
     * Starts at 0, which matches neither constant, until showSDState runs. onCheckedChanged
     * reloads the SD list only when it equals HAS_SD.
     */
    int sdState;

    /**
     * Uses the no-argument Handler constructor, so it is bound to the creating thread's looper.
     * Message 1 reads the duration, sets the seek bar maximum and starts message 2. Message 2 is a
     * one-second tick that reschedules itself while the position stays within the duration.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //获取时长并设置进度条最大值
                    int time1 = videoPresenter.getDuration();
                    totalTime.setText(VideoPresenter.switchRecordTime(time1));
                    // Whole seconds, used as the seek bar maximum. A 65500 ms file gives total 65.
                    total = time1 / 1000;

                    seekBar.setMax(total);

                    // Starts the one-second tick loop. It continues from the current value of
                    // currentPosition.
                    timeHandler.sendEmptyMessage(2);
                    break;
                case 2:

                    timeHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Stops the loop once onDestroy has run, so no view is touched after
                            // the fragment is destroyed.
                            if (!isDestroy) {
                                currentPosition = currentPosition + 1000;
                                int position = currentPosition / 1000;
                                // With total 65 the tick keeps running while position is 1 to 65.
                                // When position reaches 66 it resets currentPosition to 0 and does
                                // not reschedule, which ends the loop.
                                if (position <= total) {
                                    timeHandler.sendEmptyMessage(2);

                                    currentTime.setText(VideoPresenter.switchRecordTime(currentPosition));

                                    seekBar.setProgress(position);
                                } else {
                                    currentPosition = 0;
                                }
                            }
                        }
                    }, 1000);
                    break;

                default:
                    break;
            }
        }
    };

    @OnClick(2131363966)
    void onAllowMobilePlay() {
        isAutoPlayAgreed = true;
        usingMobileTip.setVisibility(View.GONE);
        if (videoStarted) {
            videoPresenter.resume();
        } else {
            cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, null);
        ButterKnife.bind(this, rootView);

        initData();
        initView();

        if (dataType == VideoDataType.RECORD) {
            initRecord();
        }
        resumePlayer();

        NetworkLiveData.get(getActivity()).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The first network value delivered to the observer is skipped, so only later
                // network changes pause or resume playback.
                if (isFirstTimeGetNetInfo) {
                    isFirstTimeGetNetInfo = false;
                    return;
                }
                NetType netType = (NetType) o;
                Log.e(TAG, "onChanged: netType: " + netType);
                switch (netType) {
                    case NET_2G:
                    case NET_3G:
                    case NET_4G:
                        // A switch to 2G, 3G or 4G pauses playback and shows the mobile-data tip
                        // unless the user has agreed. A switch to Wi-Fi hides the tip and resumes
                        // whether or not the user agreed.
                        if (!isAutoPlayAgreed) {
                            videoPresenter.pause();
                            usingMobileTip.setVisibility(View.VISIBLE);
                        }
                        break;
                    case WIFI:
                        usingMobileTip.setVisibility(View.GONE);
                        videoPresenter.resume();
                        break;
                    default:
                        break;
                }
            }
        });

        return rootView;
    }


    private void initRecord() {

        isBindScreen = true;

        // glSurfaceView exists here because initView, which runs earlier in onCreateView, called
        // addFisherView under the same test.
        if (isFisherRecord()) {
            sPlayer.setFishView(glSurfaceView);
        }
        videoWeek.setVisibility(View.GONE);
        sPlayer.bindScreen(ScreenType.LocalRecord);
        initProgressBar();
        videoPresenter.setLocalRecordData(file_path);
        videoPresenter.prepare();

        if (isFisherRecord()) {
            sPlayer.setFishEyeRender(fisheyeRenderer);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoPresenter.startVideo();
            }
        }, 300);



        if (!TextUtils.isEmpty(file_path)) {
            // The name is everything after the last slash: "/a/b/clip.mp4" gives "clip.mp4". The
            // cast on the next line requires the host to be LocalAlarmRecordActivity in RECORD
            // mode.
            String name = file_path.substring(file_path.lastIndexOf("/") + 1, file_path.length());
            LSName.setText(name);
            ((LocalAlarmRecordActivity) getActivity()).title.setText(name);

        }

        reStartLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        reStartLayout.setLayoutParams(layoutParams);
        reStartLayout.setBackgroundResource(R.color.trans);
        reStartLayout.setVisibility(View.GONE);

        restart = new TextView(getContext());
        // The text view reuses the overlay's params object, so the centering rule is also added to
        // the params the overlay already holds.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        restart.setLayoutParams(layoutParams);
        restart.setText(R.string.cloud_sd_restart);
        restart.setTextColor(Color.WHITE);
        restart.setGravity(Gravity.CENTER);

        reStartLayout.addView(restart);
        playerLayout.addView(reStartLayout);
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts a finished file: hides the overlay, seeks to the start, resets the bar,
                // starts the underlying player directly when it is a MediaPlayer, and restarts the
                // one-second tick.
                reStartLayout.setVisibility(View.GONE);

                videoPresenter.seekTo(0);
                seekBar.setProgress(0);
                if (sPlayer.getPlayer(0) instanceof MediaPlayer) {
                    ((MediaPlayer) sPlayer.getPlayer(0)).start();
                }

                timeHandler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        resumeData();
    }

    private void resumePlayer() {
        // The non-RECORD modes give the device id to both presenters and bind a single screen.
        // RECORD was already bound to LocalRecord in initRecord.
        if (dataType == VideoDataType.CLOUD_SINGLE) {
            videoPresenter.setData(device_id);
            cloudAndSDPresenter.setData(device_id);
            sPlayer.bindScreen(ScreenType.One);
        } else if (dataType == VideoDataType.RECORD) {

        } else {
            videoPresenter.setData(device_id);
            cloudAndSDPresenter.setData(device_id);
            sPlayer.bindScreen(ScreenType.One);
        }

    }

    private void resumeData() {
        // Starts the mode's request chain. CLOUD and CLOUD_SINGLE begin with the free-service
        // query, which leads to handleFreeService. DISK queries SD state. RECORD only resumes the
        // player.
        switch (dataType) {
            case CLOUD:
                cloudAndSDPresenter.getFreeService(device_id);
                LSAudio.setVisibility(View.GONE);
                loading();
                LSName.setText(device.getAlias());
                break;
            case DISK:
                // An offline device gets a toast and no SD request, so the timeline is never
                // added.
                if (device.getOnlineType() == OnlineType.OFFLINE) {
                    ToastUtil.showToast(HQApplication.mContext, R.string.offline_tip);
                } else {
                    loading();
                    LSAudio.setVisibility(View.GONE);
                    // Closes the device's command connection before asking for SD state. The SD
                    // request runs after both success and error, so a failed close does not block
                    // it. With no observeOn, both callbacks run on the io scheduler.
                    Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<BaseCmdResponse>() {
                                @Override
                                public void accept(BaseCmdResponse baseCmdResponse) {
                                    cloudAndSDPresenter.getSDState();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    cloudAndSDPresenter.getSDState();
                                }
                            });
                    LSName.setText(device.getAlias());
                }

                break;
            case CLOUD_SINGLE:
                new DeviceCloudInfo();
                cloudAndSDPresenter.getFreeService(device_id);

                // A single push clip is kept in portrait. The cast requires the host to be
                // LocalAlarmRecordActivity in this mode.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                String alias = device.getAlias();
                ((LocalAlarmRecordActivity) getActivity()).title.setText(alias);
                LSName.setText(alias);
                break;
            case RECORD:
                // Local files hide capture, record and every audio button, since those act on a
                // live stream.
                LSCapture.setVisibility(View.GONE);
                LSRecord.setVisibility(View.GONE);
                LSAudio.setVisibility(View.GONE);
                videoAudio.setVisibility(View.GONE);
                bellAudio.setVisibility(View.GONE);

                if (isBindScreen) {
                    videoPresenter.resume();
                } else {
                    isBindScreen = true;
                }
                break;

            default:
                break;
        }
    }

    void initData() {
        // Reads the launch arguments. pushMsg must be present for CLOUD_SINGLE because its
        // creation time is read right away.
        Bundle arguments = getArguments();
        device_id = arguments.getString("device_id");
        channel = arguments.getInt("channel");
        dataType = (VideoDataType) arguments.getSerializable("data_type");
        pushMsg = (PushMsg) arguments.getSerializable("push_msg");
        file_path = arguments.getString("file_path");
        marginTopHeight = getArguments().getInt("height");
        isAssuranceService = false;

        if (dataType == VideoDataType.CLOUD_SINGLE) {
            timestamp = pushMsg.getCreateTime();
        }
        // For a file like "/x/dev01_ch1_fish_1_2_3_4_type_5.mp4", the device id becomes "dev01"
        // (between the last slash and the first "_ch"). fish_configure becomes "1_2_3_4" (after
        // "fish_" up to "_type_"). The camera type text becomes "5" (after "_type_" up to the last
        // dot). Without "_type_", the configure text runs up to the last dot.
        if (!TextUtils.isEmpty(file_path) && file_path.contains("fish")) {
            String textCameraType = null;
            device_id = file_path.substring(file_path.lastIndexOf("/") + 1, file_path.indexOf("_ch"));
            if (file_path.contains("_type_")) {
                fish_configure = fish_configure == null ? file_path.substring(file_path.lastIndexOf("fish_") + 5, file_path.lastIndexOf("_type_")) : fish_configure;
                textCameraType = file_path.substring(file_path.lastIndexOf("_type_") + 6, file_path.lastIndexOf("."));//拿到常量
            } else {
                fish_configure = fish_configure == null ? file_path.substring(file_path.lastIndexOf("fish_") + 5, file_path.lastIndexOf(".")) : fish_configure;
            }
            // A camera type is taken from the name only when it is exactly one digit. Otherwise it
            // comes from the cached device through FishUtil, or falls back to TYPE_100W when no
            // cached device has that id.
            if (TextUtils.isEmpty(textCameraType) || textCameraType.length() != 1 || !Character.isDigit(textCameraType.charAt(0))) {
                Device device = DeviceCache.getInstance().getDevice(device_id);
                if (device != null) {
                    cameraType = FishUtil.getCameraType(device);//设备取常量拿到常量
                } else {
                    cameraType = FishEyeRender.CameraType.TYPE_100W;
                }
            } else {
                cameraType = FishEyeRender.CameraType.getCameraType(Integer.parseInt(textCameraType));//拿到常量
            }
        }

        // The lookup runs after the id may have been replaced by the one parsed from a fisheye
        // file name, so device refers to the camera that made the file.
        device = DeviceCache.getInstance().getDevice(device_id);
        videoPresenter = new VideoPresenter(this, dataType, sPlayer);
        cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
        otherPresenter = new OtherPresenter(this);
        ((VideoBaseActivity) getActivity()).setOnCaptureBroadcastListener(this);


    }

    private void initView() {
        // Message 0 goes to the inherited orientationHandler after one second. The landscape and
        // back buttons queue the same message after changing orientation.
        orientationHandler.sendEmptyMessageDelayed(0, 1 * 1000);

        layoutPlay();

        if (DeviceHelper.isDb003Device(device)) {
            nvrSecurityService.setVisibility(View.GONE);
        }

        video_type.setImageResource(R.drawable.vcr);
        videoWeek.setVisibility(View.GONE);
        LSFlag.setText("VCR");
        // Live-only buttons are hidden, and capture, record and audio start dimmed to 0.2 and
        // disabled until a clip is running.
        setBaseAlpha(View.GONE);
        setExtraAlpha(0.2f, false);

        // Only multi-channel devices get the landscape channel list. Single-camera types, garage
        // openers and split recorders skip it, as do DISK devices whose product types include a
        // camera, doorbell or garage camera.
        if (dataType == VideoDataType.CLOUD) {
            if (device != null) {
                DeviceType deviceType = device.getDeviceType();
                switch (deviceType) {
                    case IPC:
                    case IPC_HUB:
                    case RING:
                    case DV:
                    case FISH_EYE_IPC: {

                    }
                    break;
                    case GARAGE_DOOR_OPENER_WITH_CAMERA:
                    case DVR_SPLIT:
                    case NVR_SPLIT:

                        break;
                    default:
                        channelTip.setVisibility(View.VISIBLE);
                        LSDeviceList.setVisibility(View.VISIBLE);
                        LSDeviceList.setEnabled(true);
                        initLandChannelList();
                }
            }
        } else if (dataType == VideoDataType.DISK) {
            if (device.getProductTypes().contains(ProductType.IPC)
                    || device.getProductTypes().contains(ProductType.DV)
                    || device.getProductTypes().contains(ProductType.DOORBELL)
                    || device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {

            } else {
                channelTip.setVisibility(View.VISIBLE);
                LSDeviceList.setVisibility(View.VISIBLE);
                LSDeviceList.setEnabled(true);
                initLandChannelList();

            }
        } else if (dataType == VideoDataType.CLOUD_SINGLE) {

        } else if (dataType == VideoDataType.RECORD) {
            if (isFisherRecord()) {
                addFisherView();
            }
        }

        switchVideoMenuByAnimation(videoBottom, true, 1);
        switchVideoMenuByAnimation(videoTitleLayout, true, 0);

    }

    /**
     * 根据文件名称判断是否为鱼眼录像
     *
     * @return
     */
    private boolean isFisherRecord() {
        if (!TextUtils.isEmpty(file_path)) {
            if (file_path.contains("fish")) {
                String fisherConfigureText = fish_configure;
                return parseConfigureText(fisherConfigureText);
            }
        }
        return false;
    }

    private boolean parseConfigureText(String configureText) {
        // Needs at least four "_"-separated parts whose first four are digits only. The third part
        // is the camera type id and the fourth the install orientation id, and both must map to
        // known enum values. "1_2" fails on length; "1_2_3_4" passes only if ids 3 and 4 exist.
        boolean result = false;
        String[] inputs = configureText.split("_");
        if (inputs != null && inputs.length > 3) {
            if (TextUtils.isDigitsOnly(inputs[0])
                    && TextUtils.isDigitsOnly(inputs[1])
                    && TextUtils.isDigitsOnly(inputs[2])
                    && TextUtils.isDigitsOnly(inputs[3])) {
                // The first two ids are parsed and so checked for digits, but only the last two
                // are looked up.
                int projId = parseInt(inputs[0]);
                int fishEyeId = parseInt(inputs[1]);
                int cameraTypeId = parseInt(inputs[2]);
                int installOrientationId = parseInt(inputs[3]);
                FishEyeRender.CameraType cameraType = FishEyeRender.CameraType.getCameraType(cameraTypeId);
                FishEyeRender.DisplayScene installOrientation = FishEyeRender.DisplayScene.getInstallOrientation(installOrientationId);
                if (cameraType != null && installOrientation != null)
                    result = true;
            }
        }
        return result;
    }

    private int parseInt(String input) {
        // Callers have already checked for digits, so the guard only protects other callers. A
        // digit string beyond the int range still makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isDigitsOnly(input))
            throw new RuntimeException("parse fisheye configure text failed , illegal configure string format " +
                    "at text:" + input + " !");
        return Integer.parseInt(input);
    }


    void initPlayerZone(int width) {
        // Sets the zone to the screen width and derives its height from the ratio: width 1080 at
        // 1.0 gives 1080, and at 0.4615 it gives 2340.
        ViewGroup.LayoutParams layoutParams = playerZoneLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width / COEFFICIENT_PLAYER_ZONE);
        playerZoneLayout.setLayoutParams(layoutParams);

    }

    private void layoutPlay() {
        // Sizes both containers from the screen metrics. The zone follows COEFFICIENT_PLAYER_ZONE,
        // while the player layout is fixed at 16:9, so a 1080-pixel width gives 1080*9/16 = 607 by
        // integer division.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (DeviceFeatureHelper.isPortrait(device)) {
            COEFFICIENT_PLAYER_ZONE = (float) width / (float) height;

        }
        initPlayerZone(width);
        videoTitleLayout.getHeight();
        ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = playerZoneLayout.getLayoutParams();

        layoutParams.width = width;
        sPlayer.setAspectRatio(16F / 9F);
        layoutParams.height = layoutParams.width * 9 / 16;
        playerLayout.setLayoutParams(layoutParams);
        playerZoneLayout.setLayoutParams(layoutParams1);
    }


    //----------------鱼眼

    private void addFisherView() {
        // Builds the GL surface and renderer for a fisheye file and forwards touches to the
        // renderer. It applies the configure text and camera type from the file name. The display
        // scene comes from a preference keyed by account name plus device id plus
        // "InstallOrientation": 0 gives horizontal dome, the default 1 gives vertical dome, and
        // any other value leaves the scene unset.
        glSurfaceView = new VelravikGlSurfaceView(getContext());
        fisheyeRenderer = FishEyeRender.create(glSurfaceView);
        glSurfaceView.setRenderer(fisheyeRenderer);
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return fisheyeRenderer.handleTouch(event);
            }
        });
        fisheyeRenderer.setConfigText(fish_configure);
        int fishState = GlobalPrefs.getPreferences(HQApplication.get())
                .getInt(UserCache.getCache().getUser().getAccountName() + device_id + "InstallOrientation", 1);
        fisheyeRenderer.setCameraType(cameraType);
        switch (fishState) {
            case 0:
                fisheyeRenderer.setDisplayScene(FishEyeRender.DisplayScene.DOME_HORIZONTAL);
                break;
            case 1:
                fisheyeRenderer.setDisplayScene(FishEyeRender.DisplayScene.DOME_VERTICAL);
                break;
        }

    }

    /**
     * 根据文件名判断是否为门铃竖屏录像
     */
    boolean isBellPortraitRecord() {
        // True when the four characters before the last dot are "bell", as in "clip_bell.mp4".
        if (file_path != null && file_path.length() > 5) {
            int dotIndex = file_path.lastIndexOf(".");
            if (file_path.substring(dotIndex - 4, dotIndex).equals("bell")) {
                return true;
            }
        }
        return false;
    }


    //----------

    void initLandChannelList() {
        // Builds one item per channel, numbered from 1, with channel 1 selected. A channel count
        // of 0 leaves the list empty. This fragment becomes the selection listener, and the pager
        // scrolls vertically.
        channelItems = new ArrayList<>();
        int channelNum = device.getChannelNum();
        for (int i = 1; i <= channelNum; i++) {
            ChannelItem channelItem = new ChannelItem();
            channelItem.channel = i;
            if (i == 1) {
                channelItem.isSelect = true;
            } else {
                channelItem.isSelect = false;
            }
            channelItems.add(channelItem);
        }
        com.garviza.foundation.logger.Log.d(TAG, "channelItems.size = " + channelItems.size());

        channelAdapter = new ChannelAdapter(getContext(), channelItems, 2);
        channelAdapter.setOnItemSelectedListener(this);

        channelPageLand.setAdapter(channelAdapter);

        //设置方向
        channelPageLand.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    }


    /**
     * 添加时间线布局
     */
    void addTimelineView() {

        // Inflates a fresh timeline on every call, so each caller runs removeTimelineView first to
        // avoid stacking copies. Padding and direction follow the current orientation, 117 and
        // horizontal in landscape, 60 and vertical in portrait. The timeline's audio button
        // follows the same mute-or-toggle rule as onClick.
        if (mTimeLineLayoutLandscapeParams == null) {
            mTimeLineLayoutLandscapeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityConverter.dp2px(getContext(), 90));
            mTimeLineLayoutLandscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        if (mTimeLineLayoutPortraitParams == null) {
            mTimeLineLayoutPortraitParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityConverter.dp2px(getContext(), 90));
            // 设置位置在Vertical底部
            mTimeLineLayoutPortraitParams.gravity = Gravity.BOTTOM;
        }


        mTimeLineLayout = View.inflate(getContext(), R.layout.velravik_timeline_ide, null);
        mTimeLineView = mTimeLineLayout.findViewById(R.id.time_line);
        mDataTextView = mTimeLineLayout.findViewById(R.id.btn_date_pick);
        mAudioImageView = mTimeLineLayout.findViewById(R.id.video_land_audio_time);

        mAudioImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRecording) {
                    setSilence(!isSilence);
                } else {
                    isSilence = false;
                    videoPresenter.clickAudio();
                }
            }
        });
        mDataTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });
        mTimeLineView.setOnControllListener(this);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTimeLineView.setPadding(117);
            mTimeLineView.horizontal();
        } else {
            mTimeLineView.setPadding(60);
            mTimeLineView.vertical();
        }
        // The timeline is added with the portrait params, which place it at the bottom of the
        // plugin layout.
        videoPlayerPluginLayout.addView(mTimeLineLayout, mTimeLineLayoutPortraitParams);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mAudioImageView != null) {
                mAudioImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    void removeTimelineView() {
        // No-op when the timeline was never inflated or is already detached. mTimeLineView keeps
        // its reference after removal.
        if (mTimeLineLayout == null || mTimeLineLayout.getParent() == null) {
            return;
        }
        videoPlayerPluginLayout.removeView(mTimeLineLayout);
    }


    @Override
    public void showVideoState(String msg, MediaState videoState) {
        this.videoState = videoState;
        if (isPause) {
            return;
        }
        if (getActivity() != null && (dataType == VideoDataType.CLOUD || dataType == VideoDataType.CLOUD_SINGLE) && DeviceHelper.isRing(DeviceCache.getInstance().getDevice(device_id))) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (null != getActivity()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        switch (videoState) {
            case STARTED:
                playerZoneLayout.setKeepScreenOn(true);
                if (dataType == VideoDataType.RECORD) {
                    timeHandler.sendEmptyMessage(1);
                }
                break;
            // START_FAIL shows its toast and then falls through into the TIME_OUT handling.
            case START_FAIL:
                ToastUtil.showToast(HQApplication.get(), R.string.video_start_failure);
            case TIME_OUT:
                playerZoneLayout.setKeepScreenOn(false);
                // Only CLOUD and DISK create the timeline, so only they unlock scrolling here.
                if (dataType == VideoDataType.CLOUD || dataType == VideoDataType.DISK) {
                    mTimeLineView.setCanScroll(true);
                }
                break;
            case RUNNING:
                switch (dataType) {
                    case CLOUD:
                    case DISK:
                        // Audio stopped by onStopVideo is restarted once the next clip runs.
                        if (needToStart) {
                            videoPresenter.startAudio();
                            needToStart = false;
                        }
                        mTimeLineView.hideTimeTv();
                        setExtraAlpha(1.0f, true);
                        mTimeLineView.videoPlayOk();
                        mTimeLineView.startScroll(true);
                        mTimeLineView.setCanScroll(true);
                        break;
                    // For RECORD, timestamp is never assigned, so the timer starts from 0.
                    case RECORD:
                        otherPresenter.startTimer(timestamp);
                        break;
                    case CLOUD_SINGLE:
                        cancelLoading();
                        setExtraAlpha(1.0f, true);
                        otherPresenter.startTimer(timestamp);
                        break;

                }

                videoThumbnail.setVisibility(View.GONE);
                break;
            case IDLE:
                switch (dataType) {
                    case CLOUD:
                    case DISK:
                        mTimeLineView.showTimeTv();
                        mTimeLineView.videoStopOk();
                        mTimeLineView.setCanScroll(true);
                        break;
                }
                playerZoneLayout.setKeepScreenOn(false);
                break;

            case END:
                com.garviza.foundation.logger.Log.i(TAG, "showVideoState end");
                otherPresenter.stopTimer();
                setExtraAlpha(0.2f, false);
                if (mTimeLineView != null) {
                    mTimeLineView.setCanScroll(true);
                }
                playerZoneLayout.setKeepScreenOn(false);
                // A finished local file shows the restart overlay and then closes the host
                // activity; a finished single clip also closes it.
                if (dataType == VideoDataType.RECORD) {
                    reStartLayout.setVisibility(View.VISIBLE);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else if (dataType == VideoDataType.CLOUD_SINGLE) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showAudioState(MediaState audioState) {
        this.audioState = audioState;
        int landResource = 0, portraitResource = 0;
        switch (audioState) {
            case STARTING:
            case STARTED:
            case RUNNING:
                setSilence(isSilence);
                if (isSilence) {
                    landResource = R.drawable.voice_off_white;
                    portraitResource = R.drawable.voice_off;
                } else {
                    landResource = R.drawable.voice_white;
                    portraitResource = R.drawable.voice;
                }
                break;
            case START_FAIL:
                ToastUtil.showToast(HQApplication.get(), R.string.audio_start_failure);
            default:
                landResource = R.drawable.voice_off_white;
                portraitResource = R.drawable.voice_off;
                break;
        }

        if (mAudioImageView != null) {
            mAudioImageView.setImageResource(landResource);
        }
        bellAudio.setImageResource(landResource);
        videoAudio.setImageResource(portraitResource);
        LSAudio.setImageResource(landResource);
    }

    /**
     * 设置静音
     */
    void setSilence(boolean isSilence) {
        // Forwards the mute flag to the presenter. The on icon is shown only when not muted and
        // audio is RUNNING. The bell and timeline buttons are updated together with the portrait
        // and landscape ones.
        this.isSilence = isSilence;
        int landResource, portraitResource;

        videoPresenter.setIsSilence(isSilence);

        if (isSilence || audioState != MediaState.RUNNING) {
            landResource = R.drawable.voice_off_white;
            portraitResource = R.drawable.voice_off;

        } else {
            landResource = R.drawable.voice_white;
            portraitResource = R.drawable.voice;
        }
        if (mAudioImageView != null) {
            mAudioImageView.setImageResource(landResource);
        }

        videoAudio.setImageResource(portraitResource);
        LSAudio.setImageResource(landResource);
        bellAudio.setImageResource(landResource);

    }


    @Override
    public void showTalkState(MediaState talkState) {

    }

    @Override
    public void showRecordState(MediaState recordState, String recordTime, String path) {
        this.recordState = recordState;
        this.recordPath = path;
        int recordPortraitVisibility = View.GONE;
        int recordLandVisibility = View.GONE;
        int portraitResource;
        int landResource;
        switch (recordState) {
            case STARTED:
            case STARTING:
            case RUNNING:
                isClickRecord = false;
                recordLandVisibility = View.VISIBLE;
                recordPortraitVisibility = View.VISIBLE;
                portraitResource = R.drawable.stop;
                landResource = R.drawable.stop;
                break;
            case IDLE:
                isRecording = false;
                if (audioStartByRecord && isSilence) {//停止录像的时候
                    videoPresenter.stopAudio();
                }
                audioStartByRecord = false;

                if (isClickRecord) {
                    isClickRecord = false;
                    String mImgPath = FileUtils.getRecordFileThumbPath
                            (UserCache.getCache().getUser().getAccountName(), path, ".mp4");
                    mImgPath = mImgPath.replace(".mp4", ".png");
                    otherPresenter.showThumbnail(mImgPath, mScreenVideoV, mScreenV, mScreenShotIv, false);
                }
            default:
                landResource = R.drawable.video_white;
                portraitResource = R.drawable.video;
                break;
        }
        record_time.setText(recordTime);
        record_time_land.setText(recordTime);
        // Only the timer for the current orientation is updated. setOrientation sets both when the
        // screen rotates while recording.
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recordTimerLayoutInclude.setVisibility(recordPortraitVisibility);
        } else {
            LSRecordTimerLayout.setVisibility(recordLandVisibility);
        }

        bellRecord.setImageResource(portraitResource);
        videoRecord.setImageResource(portraitResource);
        LSRecord.setImageResource(landResource);
    }


    @Override
    public void showSDState(GetBaseInfoResponse response) {
        if (isPause) {
            return;
        }
        if (response != null) {
            mTotalSdSize = response.getSdc_size();
            mFreeSdSize = response.getSdc_free();
            if (mTotalSdSize == 0) {
                sdState = NO_SD;
                cancelLoading();
                removeTimelineView();
                showNoSD();
            } else {
                sdState = HAS_SD;
                setExtraAlpha(1.0f, true);

                removeTimelineView();
                addTimelineView();
                setTime();
                formatCalender();
                if (device != null) {
                    switch (device.getDeviceType()) {
                        case IPC:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay);
                            break;
                        case DVR_SPLIT:
                        case GARAGE_DOOR_OPENER_WITH_CAMERA:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                            break;
                        default:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                            break;
                    }
                }
            }
        } else {
            cancelLoading();
            ToastUtil.showToast(HQApplication.get(), R.string.get_sd_information_fail);
        }

    }

    @Override
    public void showSDState(GetSdcStatusResponse response) {

    }

    @Override
    public void showSDStateDetail(BaseCmdResponse response) {

    }

    @Override
    public void showCloudInfo(DeviceCloudInfo deviceCloudInfo) {
        if (isPause) {
            return;
        }
        cloudDetailState = deviceCloudInfo.getCloudState();

        if (DeviceHelper.isHQ3Device(device)) {
            cloudDetailState = CloudDetailState.OPENED_NORMAL;
        }

        // Expired, not-open and unsupported states show their stub and stop. Near-expiry shows a
        // delayed alert in CLOUD mode and then continues like a normal state. Any other state
        // returns without loading anything.
        switch (cloudDetailState) {
            case OPENED_NORMAL:
                break;
            case HAS_EXPIRED:
                cancelLoading();
                showCloudExpire();
                return;
            case NEAR_EXPIRE:
                switch (dataType) {
                    case CLOUD:
                        showAlertCloudView(deviceCloudInfo);
                        break;
                    case CLOUD_SINGLE:
                        break;
                }
                break;
            case NOT_OPEN://未开通时
                cancelLoading();
                showNoCloud();
                return;
            case NOT_SUPPORT://不支持云服务
                cancelLoading();
                showNotSupportCloud();
                ((CloudAndSdActivity) getActivity()).cloudSdCloud.setVisibility(View.GONE);
                return;
            default:
                return;
        }
        if (noCloudStub != null) {
            noCloudStub.setVisibility(View.GONE);
        }
        setExtraAlpha(1.0f, true);
        // CLOUD rebuilds the timeline and requests the selected day's cloud list. CLOUD_SINGLE
        // goes straight to the network check in toStartVideo.
        switch (dataType) {
            case CLOUD:
                removeTimelineView();
                addTimelineView();
                setTime();
                formatCalender();
                cloudAndSDPresenter.getCalreRioList(mYear, mMonth, mDay, channel);
                break;
            case CLOUD_SINGLE:
                Log.e(TAG, "showCloudInfo: toStartVideo()");
                toStartVideo();
                break;
        }

    }

    /**
     * 得到时间线的数据
     *
     * @param timelineList
     */
    @Override
    public void showTimelineValue(ArrayList<CalreRioInfo> timelineList) {
        if (timelineList != null) {
            if (timelineList.size() == 0) {
                cancelLoading();
                setExtraAlpha(0.2f, false);
                mAudioImageView.setAlpha(0.2f);

                mAudioImageView.setEnabled(false);
                switch (dataType) {
                    case CLOUD:
                        noRecordTip.setVisibility(View.VISIBLE);
                        break;

                    case DISK:
                        noRecordTip.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                mAudioImageView.setAlpha(1.0f);
                mAudioImageView.setEnabled(true);
                noRecordTip.setVisibility(View.GONE);
            }
            updateTime = true;
            mHandler.removeMessages(UPDATE_TIME);
            mHandler.sendEmptyMessage(UPDATE_TIME);
            mTimeLineView.setDate(mYear, mMonth, mDay);
            mTimeLineView.setRecordInfoList(timelineList, SRC_NO_START_TIME, true);
            mTimeLineView.setCanScroll(true);
            mTimeLineView.scrollToTime(1);
        } else {
            cancelLoading();
            ToastUtil.showToast(HQApplication.get(), R.string.get_sd_information_fail);
        }
        formatCalender();

    }

    @Override
    public void handleCloudStartVideo(CalreRioDevice calreRioDevice, int result_code) {
        if (isPause) {
            return;
        }
        cancelLoading();
        // Code 0 loads the clip into the player and starts it, applying the fisheye settings for
        // fisheye devices.
        if (result_code == 0) {
            hasRecordPlaying = true;
            videoPresenter.setCloudPlayData(calreRioDevice);
            videoPresenter.prepare();
            videoPresenter.startVideo();
            videoStarted = true;
            if (DeviceHelper.isFishDevice(calreRioDevice.getDevice())) {//判断云录像播放鱼眼
                    initFishLocation();
            }
        } else if (result_code == 2 || result_code == 80010) {
            if (dataType == VideoDataType.CLOUD_SINGLE) {
                if (System.currentTimeMillis() - timestamp < 20 * 60 * 1000) {
                    InfoDialog infoDialog = InfoDialog.create(getContext());
                    infoDialog.setCanceledOnTouchOutside(false);
                    infoDialog.setInfoMessage(R.string.record_prepare).hasTitleView(false).hasButtonCancel(false).onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                            getActivity().finish();
                        }
                    }).show();
                } else {
                    ErrorDialog.create(getActivity(), R.string.not_exist_record).show();
                }
            } else {
                ToastUtil.showToast(HQApplication.mContext, R.string.cloud_play_failure);
                // Scrolling was locked by onPlayVideo and is unlocked again after a failed start.
                if (mTimeLineLayout != null) {
                    mTimeLineView.setCanScroll(true);
                }
            }

        } else {
            ToastUtil.showToast(HQApplication.mContext, R.string.cloud_play_failure);
            if (mTimeLineLayout != null) {
                mTimeLineView.setCanScroll(true);
            }
        }
    }

    private void toStartVideo() {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.isConnected()) {
                int type = activeNetworkInfo.getType();
                Log.e(TAG, "toStartVideo: netType: " + type);
                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg);
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        usingMobileTip.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    private void judgeFloatWindow() {
        // From API 23 drawing over other apps needs the overlay permission. Without it the
        // settings screen is opened, and a failure to start that screen is caught and printed.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getContext())) {
                result = false;
            }
        }
        if (result) {
            showFloatWindow();
        } else {
            // 启动Activity让用户授权
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleSDStartVideo(SdRecordDevice sdRecordDevice) {//播放SD视频
        if (isPause) {
            return;
        }
        cancelLoading();
        hasRecordPlaying = true;
        videoPresenter.setSDRecordData(sdRecordDevice);
        videoPresenter.prepare();
        videoPresenter.startVideo();

        if (DeviceHelper.isFishDevice(sdRecordDevice.getDevice())) {//鱼眼设备
            initFishLocation();
        }
    }

    private void initFishLocation() {
        // The camera type comes from this fragment's cached device and the display scene from
        // FishUtil for device_id: 0 is horizontal dome, 1 vertical dome, and other values leave it
        // unchanged.
        videoPresenter.setCameraType(FishUtil.getCameraType(device));//设置常量
        int fishState = FishUtil.getFishDisplayScene(device_id);//设备常量
        switch (fishState) {
            case 0:
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_HORIZONTAL);
                break;
            case 1:
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_VERTICAL);
                break;
        }
    }

    @Override
    public void showPhoneTime(String phoneDate, String phoneTime) {

    }


    @Override
    public void selectDateTime(long startTime) {
        updateTime = false;//时间线滑动的时候无需更新时间
        mStartTime = startTime;
        formatCalender();
        setTime(mStartTime);
        if (mTimeLineView != null) {
            mTimeLineView.setRecordInfoList(new ArrayList<CalreRioInfo>(), SRC_NO_START_TIME, true);
            mTimeLineView.scrollToTime(0);
            mTimeLineView.setDate(mYear, mMonth, mDay);
        }
        otherPresenter.stopTimer();

        switch (dataType) {
            case CLOUD:
                cloudAndSDPresenter.getCalreRioList(mYear, mMonth, mDay, channel);
                break;
            case DISK:
                cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                break;
        }
    }

    /**
     * 之前没有开通,可以免费体验
     *
     * @param getFreeServiceStateResult
     */
    @Override
    public void handleFreeService(GetFreeServiceStateResult getFreeServiceStateResult) {
        // A null result, or a device matched by DeviceHelper.isHQ3Device, skips the trial offer
        // and goes straight to the cloud state query.
        if (getFreeServiceStateResult == null || DeviceHelper.isHQ3Device(device)) {
            cloudAndSDPresenter.getCloudState();
        } else {
            com.garviza.foundation.logger.Log.d(TAG, "handleFreeService GetFreeServiceStateResult is " + getFreeServiceStateResult.toString());
            showTryUseWithInner(getFreeServiceStateResult);

        }
    }

    @Override
    public void setFreeServiceSuccess() {

    }

    private void showTryUseWithInner(GetFreeServiceStateResult getFreeServiceStateResult) {
        // Only trial state 0 shows the trial banner with the number of trial days. Any other state
        // continues to the cloud state query. The button passes the device's first product type,
        // so that list must not be empty.
        com.garviza.foundation.logger.Log.d(TAG, "showWithInner");
        if (getFreeServiceStateResult.getState() != 0) {
            cloudAndSDPresenter.getCloudState();
            return;
        }
        cancelLoading();
        tryUseInner.setVisibility(View.VISIBLE);
        TextView textView = tryUseInner.findViewById(R.id.cloud_try_inner);
        textView.setText(String.format(BaseApplication.mContext.getResources()
                .getString(R.string.try_cloud), getFreeServiceStateResult.getTrial_days()));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppOrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id,
                        DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(),
                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
            }
        });
    }

    private void formatCalender() {
        // Pads day and month to two digits: day 5 and month 3 give "05/" and "03". It does nothing
        // visible before the timeline exists.
        String lt = "";
        String rt = "";

        lt = String.valueOf(mDay) + "/";
        if (mDay < 10) {
            lt = "0" + lt;
        }
        rt = String.valueOf(mMonth);
        if (mMonth < 10) {
            rt = "0" + rt;
        }

        if (mDataTextView != null) {
            mDataTextView.setLeft_text(lt);
            mDataTextView.setRight_text(rt);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        setOrientation(orientation);
    }

    private void setOrientation(int orientation) {
        // Landscape shows the landscape title, bottom bar and controller, and portrait shows the
        // portrait bars. The channel pager is hidden on every rotation, and isLandDisappear is
        // reset so the next tap hides the controls. The timeline is re-oriented and the containers
        // are resized at the end.
        isLandDisappear = false;
        int landVisibility = orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE;
        int portraitVisibility = orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE;
        setPreviewLocation(orientation);

        int relativeLandVisibility = landVisibility;
        int relativePortraitVisibility = portraitVisibility;

        channelPageLand.setVisibility(View.GONE);
        if (sPlayer.isIntegrate()) {
            LSController.setVisibility(relativeLandVisibility);
        }
        LSTitle.setVisibility(relativeLandVisibility);
        LSBottom.setVisibility(relativeLandVisibility);

        if (recordState == MediaState.RUNNING || recordState == MediaState.STARTED) {
            recordTimerLayoutInclude.setVisibility(relativePortraitVisibility);
            LSRecordTimerLayout.setVisibility(relativeLandVisibility);
        }


        // The landscape list is only changed in portrait, where this visibility is GONE.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoLandList.setVisibility(relativeLandVisibility);
        }
        // mAudioImageView is only set by addTimelineView, so when it is non-null mTimeLineLayout
        // is too.
        if (mAudioImageView != null) {
            mTimeLineLayout.setVisibility(View.VISIBLE);
            mAudioImageView.setVisibility(relativeLandVisibility);

            if (relativeLandVisibility == View.VISIBLE) {
                mTimeLineView.setPadding(117);
                mTimeLineView.horizontal();
            } else {
                mTimeLineView.setPadding(60);
                mTimeLineView.vertical();
            }
        }


        videoTitleLayout.setVisibility(relativePortraitVisibility);
        controlTopLayout.setVisibility(relativePortraitVisibility);
        controlBottomLayout.setVisibility(relativePortraitVisibility);
        divideView.setVisibility(relativePortraitVisibility);

        updatePSByOrientation(orientation);
    }

    /**
     * 根据竖屏和横屏，调整播放器和播放区域的大小
     */
    private void updatePSByOrientation(int orientation) {
        // Portrait gives the zone width over the ratio and the player 16:9, so 1080 wide gives a
        // 607-pixel player. Landscape makes both containers fill the whole screen.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = playerZoneLayout.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            layoutParams1.width = metrics.widthPixels;
            layoutParams.width = metrics.widthPixels;
            layoutParams1.height = (int) (layoutParams1.width / COEFFICIENT_PLAYER_ZONE);
            layoutParams.height = layoutParams.width * 9 / 16;
        } else {//横屏
            layoutParams1.width = metrics.widthPixels;
            layoutParams.width = metrics.widthPixels;
            layoutParams1.height = metrics.heightPixels;
            layoutParams.height = metrics.heightPixels;
        }
        playerLayout.setLayoutParams(layoutParams);
        playerZoneLayout.setLayoutParams(layoutParams1);
    }

    /**
     * 根据方向设置于屏幕的位置
     *
     * @param orientation
     */
    private void setPreviewLocation(int orientation) {
        // Scales the two filler views from their current size: landscape multiplies the bottom
        // height by 100/9 and the right width by 4, and portrait divides them back. A height of 90
        // becomes 1000 and then 90 again, and a width of 50 becomes 200 and then 50.
        ViewGroup.LayoutParams layoutParams = fillOfScreenRight.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = fillOfScreenBottom.getLayoutParams();

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            layoutParams1.height = layoutParams1.height * 100 / 9;
            layoutParams.width = layoutParams.width * 4;

        } else {//竖屏
            layoutParams1.height = layoutParams1.height * 9 / 100;
            layoutParams.width = layoutParams.width / 4;
        }
        fillOfScreenRight.setLayoutParams(layoutParams);
        fillOfScreenBottom.setLayoutParams(layoutParams1);
    }

    public void setChannelSelected(int position) {
        // Takes a 0-based position, one less than the channel number. It only sets the flags; the
        // caller must notify the adapter.
        for (int i = 0; i < channelItems.size(); i++) {
            if (i == position) {
                channelItems.get(i).isSelect = true;
            } else {
                channelItems.get(i).isSelect = false;
            }
        }
    }


    @OnClick({R.id.bell_audio, R.id.video_audio, R.id.video_land_audio
            , R.id.bell_capture, R.id.video_capture, R.id.video_land_capture
            , R.id.bell_record, R.id.video_land_record, R.id.video_record
            , R.id.screen_fl, R.id.video_land_back, R.id.video_land_list, R.id.video_scale, 2131365552})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bell_audio:
            case R.id.video_audio:
            case R.id.video_land_audio:
                if (isRecording) {
                    setSilence(!isSilence);
                } else {
                    isSilence = false;
                    videoPresenter.clickAudio();
                }
                break;
            case R.id.bell_capture:
            case R.id.video_capture:
            case R.id.video_land_capture:

                if (videoState != MediaState.RUNNING) {
                    return;
                }
                mScreenV.setVisibility(View.GONE);
                otherPresenter.dismissThumbnailWithNoAnim();
                isCapture = true;
                otherPresenter.showMask(mScreenShotMask);
                videoPresenter.capture();
                break;
            case R.id.bell_record:
            case R.id.video_land_record:
            case R.id.video_record:
                if (videoState != MediaState.RUNNING) {
                    return;
                }
                mScreenV.setVisibility(View.GONE);
                otherPresenter.dismissThumbnailWithNoAnim();
                isCapture = false;
                isClickRecord = true;

                videoPresenter.clickRecord();
                isRecording = !isRecording;
                // Recording starts audio muted when it is not running, and marks it as started by
                // the recording so that showRecordState can stop it afterwards.
                if (audioState != MediaState.RUNNING) {//录像开始状态要打开音量
                    videoPresenter.startAudio();
                    isSilence = true;
                    audioStartByRecord = true;
                }
                break;
            case R.id.screen_fl:
                if (isCapture) {
                    if (HQApplication.cachedMedias == null) {
                        HQApplication.cachedMedias = new LinkedList<Media>();
                    }
                    Media media = new Media(Uri.fromFile(new File(capturePath)));
                    media.setMediaType(MediaType.IMAGE);
                    // A repeated tap on the same capture reuses the entry already at the head.
                    if (!HQApplication.cachedMedias.isEmpty() && media.getUri().equals(HQApplication.cachedMedias.getFirst().getUri())) {
                        media = HQApplication.cachedMedias.getFirst();
                    } else {
                        HQApplication.cachedMedias.addFirst(media);
                    }

                    Intent localIntent = new Intent(getContext(), GalleryExplore.class);
                    // The media is at the head of the list in both branches, so the index passed
                    // to the gallery is 0.
                    localIntent.putExtra("currentPlayingIndex",
                            HQApplication.cachedMedias.indexOf(media));

                    getActivity().startActivity(localIntent);
                } else {
                    // When the last action was a recording, the thumbnail opens that recording in
                    // local-playback mode.
                    LocalAlarmRecordActivity.startActivity(getContext(), recordPath, VideoDataType.RECORD, recordPath);
                }
                break;
            case R.id.video_land_back:
                // Returns to portrait and, like the scale button below, re-arms the inherited
                // listener and queues the orientation message after one second.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startListener();
                orientationHandler.sendEmptyMessageDelayed(0, 1 * 1000);
                break;
            case R.id.video_land_list:
                // Both flags are set so that the next tap closes the list instead of toggling the
                // controls.
                isLandListAppear = true;
                isLandDisappear = true;
                //点击设备列表前隐藏所有控件
                LSController.setVisibility(View.GONE);
                LSBottom.setVisibility(View.GONE);
                LSTitle.setVisibility(View.GONE);

                switchVideoMenuByAnimation(channelPageLand, true, 2);
                switchVideoMenuByAnimation(LSTitle, false, 0);
                switchVideoMenuByAnimation(LSController, false, 2);
                switchVideoMenuByAnimation(mTimeLineLayout, false, 1);
                switchVideoMenuByAnimation(LSBottom, false, 1);
                break;
            case R.id.video_scale:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                startListener();
                orientationHandler.sendEmptyMessageDelayed(0, 1 * 1000);
                break;
        }
    }


    @Override
    public void showTrafficView() {

    }

    @Override
    public void showWatcherCountView(int channel, String[] strings) {

    }

    @Override
    public void updateTrafficData(String s) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void showCaptureState(MediaState state, String filePath) {

    }

    @Override
    public void showCaptureSuccess(String picPath) {

    }

    void setBaseAlpha(int visibility) {
        // Shows or hides the live-only buttons in both orientations. The landscape "more" button
        // is disabled whatever the visibility.
        videoSwitch.setVisibility(visibility);
        videoTalk.setVisibility(visibility);
        videoHistory.setVisibility(visibility);
        videoMessage.setVisibility(visibility);
        videoPreset.setVisibility(visibility);

        LSTalk.setVisibility(visibility);
        LSVideoPreset.setVisibility(visibility);


        LSSwitch.setVisibility(visibility);
        LSShare.setVisibility(visibility);
        LSDeviceList.setVisibility(visibility);
        LSMore.setVisibility(visibility);
        LSMore.setEnabled(false);
    }

    void setExtraAlpha(float value, boolean enable) {
        // Applies the same alpha and enabled state to capture, record and audio in both
        // orientations. The bell buttons and the timeline's audio button are not changed here.
        videoCapture.setAlpha(value);
        videoRecord.setAlpha(value);
        LSCapture.setAlpha(value);
        LSRecord.setAlpha(value);
        videoAudio.setAlpha(value);
        LSAudio.setAlpha(value);

        videoCapture.setEnabled(enable);
        videoRecord.setEnabled(enable);
        LSCapture.setEnabled(enable);
        LSRecord.setEnabled(enable);
        videoAudio.setEnabled(enable);
        LSAudio.setEnabled(enable);
    }


    @Override
    public void showTimeProgress(long time) {
        String timeStr;
        switch (dataType) {
            case DISK:
            case CLOUD:
                timeStr = "GMT " + DateUtil.getDateTime(time, "yyyy-MM-dd HH:mm:ss");
                break;
            case RECORD:
                timeStr = "";
                break;
            default:
                timeStr = "GMT " + DateUtil.getDateTime(time, "yyyy-MM-dd HH:mm:ss");
                break;
        }
        videoTime.setText(timeStr);
    }

    @Override
    public void onOutOfLimit() {

    }

    @Override
    public void showFreeCloudGetState(int state, long expireTime, int trialDays) {

    }

    @Override
    public void onSingleClick(String channel) {
        videoLandList.setVisibility(View.GONE);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !isLandListAppear) {
            if (isLandDisappear) {
                isLandDisappear = false;
                switchVideoMenuByAnimation(LSTitle, true, 0);
                switchVideoMenuByAnimation(LSBottom, true, 1);
                switchVideoMenuByAnimation(LSController, true, 2);

                switchVideoMenuByAnimation(mTimeLineLayout, true, 1);
            } else {
                isLandDisappear = true;
                switchVideoMenuByAnimation(LSTitle, false, 0);
                switchVideoMenuByAnimation(LSBottom, false, 1);
                switchVideoMenuByAnimation(LSController, false, 2);

                switchVideoMenuByAnimation(mTimeLineLayout, false, 1);
            }
        } else {
            LSController.setVisibility(View.GONE);
            LSTitle.setVisibility(View.GONE);
            LSBottom.setVisibility(View.GONE);
        }
        if (isLandListAppear) {
            switchVideoMenuByAnimation(channelPageLand, false);
            isLandListAppear = false;
        }

    }

    @Override
    public void onDoubleClick() {

    }


    void showNoSD() {
        noSdStub.setVisibility(View.VISIBLE);
    }

    void showNoCloud() {
        showWithInner();
    }

    private void showWithInner() {
        // Shows the purchase banner, whose button opens the add-service order page for this
        // device.
        com.garviza.foundation.logger.Log.d(TAG, "showWithInner");
        purchaseInner.setVisibility(View.VISIBLE);
        TextView textView = purchaseInner.findViewById(R.id.cloud_buy_inner);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppOrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id,
                        DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(),
                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
            }
        });
    }

    private void showWithDialog() {
        // Shows the no-cloud stub with its own tip and button hidden and opens a purchase dialog.
        // The assurance option is offered only when the device reports HAS_SERVICE or GET_SUCCESS;
        // it loads the cloud list and sets isAssuranceService. The cloud purchase view is hidden
        // for garage devices the user does not own.
        noCloudStub.setVisibility(View.VISIBLE);
        buyCloud = noCloudStub.findViewById(R.id.cloud_go_to_open);
        cloudTip = noCloudStub.findViewById(R.id.cloud_not_open);
        cloudTip.setVisibility(View.GONE);
        buyCloud.setVisibility(View.GONE);
        final CloudPurchaseDialog dialog = new CloudPurchaseDialog(getActivity());

        if (!DeviceHelper.isDvrOrNvr(device)) {
            dialog.hideNvrSecurityView();
        }

        if (device.getServState() == AssuranceServState.HAS_SERVICE || device.getServState() == AssuranceServState.GET_SUCCESS) {
            dialog.setOnAssuranceClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeTimelineView();
                    addTimelineView();
                    setTime();
                    formatCalender();
                    noCloudStub.setVisibility(View.GONE);
                    cloudAndSDPresenter.getCalreRioList(mYear, mMonth, mDay, channel);

                    dialog.cancel();
                    isAssuranceService = true;
                }
            });
        }

        dialog.setOnCloudClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppOrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id,
                        DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(),
                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                dialog.cancel();
            }
        });
        if (!DeviceHelper.isMyDevice(device) && DeviceHelper.isGarage(device)) {
            dialog.hideCloudBuyView();
        }

        dialog.show();

        buyCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppOrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id,
                        DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(),
                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
            }
        });

    }

    void showCloudExpire() {

            noCloudStub.setVisibility(View.VISIBLE);
            buyCloud = noCloudStub.findViewById(R.id.cloud_go_to_open);
            cloudTip = noCloudStub.findViewById(R.id.cloud_not_open);
            cloudTip.setText(R.string.cloud_expire_tip);
            buyCloud.setText(R.string.cloud);
            buyCloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<DeviceCloudInfo>() {
                                @Override
                                public void accept(DeviceCloudInfo deviceCloudInfo) {
                                    AppOrderDetailWebViewActivity.startActivityForUpdateService(getActivity()
                                            , deviceCloudInfo.getCloudInfo()
                                            , device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType())
                                            , false, 0);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {

                                }
                            });
                }
            });
    }

    void showNotSupportCloud() {
        // The buy button is made INVISIBLE rather than GONE, so it keeps its space in the stub.
        noCloudStub.setVisibility(View.VISIBLE);
        buyCloud = noCloudStub.findViewById(R.id.cloud_go_to_open);
        goToOpenTv = noCloudStub.findViewById(R.id.cloud_not_open);
        goToOpenTv.setText(R.string.dev_not_support_open_cloud);
        buyCloud.setVisibility(View.INVISIBLE);
    }


    public void onClickSdInfo() {
        // The sizes come from the last showSDState response and are 0 before one arrives.
        NewDeviceSdInfoActivity.startActivity(getActivity(), device_id, mTotalSdSize, mFreeSdSize);
    }


    @Override
    public void onMsgNull(long diffTime) {
    }

    public void onPlayVideo(long time) {
        // Hands the chosen timeline time and the selected date to the cloud or SD presenter. It
        // then locks timeline scrolling until a state or start-result callback unlocks it.
        if (isPause) {
            return;
        }
        switch (dataType) {
            case CLOUD:
                mStartTime = time;
                cloudAndSDPresenter.getCloudPlayerInfo(device_id, time + com.zendanor.video.util.DateUtil.formatDate(mYear, mMonth, mDay), 0);
                break;
            case DISK:
                com.garviza.foundation.logger.Log.d("sdplayer", "onPlayVideo");
                cloudAndSDPresenter.getSDPlayerInfo(time + com.zendanor.video.util.DateUtil.formatDate(mYear, mMonth, mDay), channel);
                break;
        }
        mTimeLineView.setCanScroll(false);
    }

    @Override
    public void onPlayVideo(long mEndTime, long currentTime, long startTime, boolean moveToPosition, int stepByMinute, long timestamp) {
        // Only the end time is used; the other timeline values are ignored.
        onPlayVideo(mEndTime);
    }

    public void onStopVideo() {
        // Posts to the main looper. Only when a clip has been started does it stop any recording
        // and the video, and stop running audio, marking it to restart on the next clip.
        com.garviza.foundation.logger.Log.i(TAG, "onstopvideo");
        if (isPause) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hasRecordPlaying) {
                    videoPresenter.stopRecord();
                    videoPresenter.stopVideo();
                    if (audioState == MediaState.RUNNING) {
                        needToStart = true;
                        videoPresenter.stopAudio();
                    }
                }
            }
        });
    }


    @Override
    public void onStopVideo(long mEndTime, long currentTime, boolean moveToPosition) {
        onStopVideo();
    }

    @Override
    public void onCheckedChanged(boolean isFakeFull, int num) {
        channelTip.setText(String.valueOf(num));
        if (sPlayer.isIntegrate()) {
            if (this.channel == num) {
                ToastUtil.showToast(HQApplication.mContext, getString(R.string.channel_playing, num));
            } else {
                setChannelSelected(num - 1);
                channelAdapter.notifyDataSetChanged();
                videoPresenter.release();
                switch (dataType) {
                    case CLOUD:
                        if (cloudDetailState != CloudDetailState.NOT_SUPPORT
                                && cloudDetailState != CloudDetailState.HAS_EXPIRED
                                && cloudDetailState != CloudDetailState.NOT_OPEN
                                || isAssuranceService) {
                            cloudAndSDPresenter.getCalreRioList(mYear, mMonth, mDay, num);
                            loading();
                        }
                        break;
                    case DISK:
                        if (sdState == HAS_SD) {
                            loading();
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, num);
                        }
                        break;
                }
            }
        }
        channel = num;
    }


    public void onClickCloud() {
        // Unsupported devices do nothing. Opened, expired and near-expiry states open the
        // update-service page, while not-open and any other state open the add-service page.
        CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceCloudInfo>() {
                    @Override
                    public void accept(DeviceCloudInfo deviceCloudInfo) {
                        CloudDetailState cloudState = deviceCloudInfo.getCloudState();
                        if (cloudState != CloudDetailState.NOT_SUPPORT) {
                            switch (cloudState) {
                                case OPENED_NORMAL:
                                case HAS_EXPIRED:
                                case NEAR_EXPIRE:
                                    AppOrderDetailWebViewActivity.startActivityForUpdateService(getActivity()
                                            , deviceCloudInfo.getCloudInfo()
                                            , device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType())
                                            , false, 0);
                                    break;
                                case NOT_OPEN:
                                default:
                                    AppOrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id,
                                            DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(),
                                            ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    void showAlertCloudView(final DeviceCloudInfo deviceCloudInfo) {
        // The alert is shown after two seconds, at most once per fragment, and only while the
        // fragment is still attached to an activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (notifyCloudView == null && getActivity() != null) {
                    notifyCloudView = CloudHelper.getAlertCrouton(getActivity()
                            , deviceCloudInfo, device, R.id.layout_video_player_title_layout, false);
                    notifyCloudView.show();
                }
            }
        }, 2000);
    }


    /**
     * Cleared by the network observer on its first value.
     */
    private boolean isFirstTimeGetNetInfo = true;

    @Override
    public void onCaptureBroadcastBack(String savePath) {
        capturePath = savePath;
        if (isCapture) {
            otherPresenter.showThumbnail(savePath, mScreenVideoV, mScreenV, mScreenShotIv, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        if (null != mTimeLineView) {
            mTimeLineView.destory();
        }
        otherPresenter.dismissThumbnailWithNoAnim();
        otherPresenter.stopTimer();
        if (dataType == VideoDataType.RECORD) {
            videoPresenter.pause();
        } else {
            videoPresenter.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the one-second seek-bar tick and the label loop. RECORD also stops its video here,
        // since onPause only paused it.
        isDestroy = true;
        if (dataType == VideoDataType.RECORD) {
            videoPresenter.stopVideo();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showDatePickerDialog() {
        // The picker allows dates from two years back to tomorrow. The dialog is built once, so
        // the range and the initial selection are fixed at the first call. Picking the current
        // date returns early. Any other date updates the stored date, releases the player and asks
        // the presenter to reload. Calendar.MONTH is 0-based, so March comes back as 2 and is
        // stored as 3.
        final Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DATE, 1);
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -2);

        final Calendar currentDate = Calendar.getInstance();
        currentDate.set(mYear, mMonth - 1, mDay);
        if (calendarDialog == null) {
            View contentView = View.inflate(getActivity(), R.layout.calendar_group, null);
            CalendarPickerView calendarView = (CalendarPickerView) contentView.findViewById(R.id.calendar_view);
            calendarView.init(minDate.getTime(), maxDate.getTime()).withSelectedDate(currentDate.getTime()).inMode(
                    CalendarPickerView.SelectionMode.SINGLE);
            calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date) {
                    if (calendarDialog != null) {
                        if (calendarDialog.isShowing()) {
                            calendarDialog.dismiss();
                        }
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    if (CloudAndSdFragment.this.mYear == calendar.get(Calendar.YEAR)
                            && CloudAndSdFragment.this.mMonth == calendar.get(Calendar.MONTH) + 1
                            && CloudAndSdFragment.this.mDay == calendar.get(Calendar.DAY_OF_MONTH)) {
                        return;
                    }
                    CloudAndSdFragment.this.mYear = calendar.get(Calendar.YEAR);
                    CloudAndSdFragment.this.mMonth = calendar.get(Calendar.MONTH) + 1;
                    CloudAndSdFragment.this.mDay = calendar.get(Calendar.DAY_OF_MONTH);

                    videoPresenter.release();
                    cloudAndSDPresenter.handleSelectDate(mYear, mMonth, mDay);
                    loading();
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            calendarDialog = new AlertDialog.Builder(getActivity()).setView(contentView).setCancelable(true)
                    .create();
            calendarDialog.setCanceledOnTouchOutside(true);

        }
        if (!calendarDialog.isShowing()) {
            calendarDialog.show();
        }
        // The window size is applied after each show, with wrap-content width and 340dp height.
        calendarDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DensityConverter.dp2px(calendarDialog.getContext(), 340));
    }

    private AlertDialog calendarDialog;

    private void setTime() {
        // Resets the date to today only when no start time was chosen. mTimeLineView must already
        // exist, so callers run it after addTimelineView.
        updateTime = true;
        if (mStartTime == SRC_NO_START_TIME) {
            Calendar calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            setTime(System.currentTimeMillis());
        }
        mTimeLineView.setDate(mYear, mMonth, mDay);
    }

    private void showFloatWindow() {

    }

    /**
     * 当前的年月日时分秒
     *
     * @param time 时间戳
     */
    private void setTime(long time) {

        // Formats with two spaces between date and time, then replaces any pending tick with one
        // due in a second, keeping a single label loop running.
        String EventTimeString = DateUtil.getDateTime(time, "yyyy-MM-dd  HH:mm:ss");
        videoTime.setText("GMT  " + EventTimeString);
        String weekDate = DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), time);
        videoWeek.setText(weekDate);
        mHandler.removeMessages(UPDATE_TIME);
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
    }

    private void setTime(String time) {
        // The timeline text must match "yyyy-MM-dd HH:mm:ss" for the weekday to be set. On a parse
        // failure the exception is printed and only the weekday is skipped. Unlike setTime(long),
        // it schedules the next tick without removing any pending one.
        videoTime.setText("GMT  " + time);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(time);
            long timestamp = date.getTime();   //turn millisecond
            String weekDate = DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), timestamp);
            videoWeek.setText(weekDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
    }
}
