/*
 * Drives a device playback screen that switches between SD-card recordings and cloud recordings
 * shown on a scrollable time line with a date strip. Presenter callbacks for SD state, cloud
 * state, record lists and player info rebuild the time line and then start playback through
 * videoPresenter. MediaState callbacks keep the buttons, audio, screen-on flag and time-line
 * scrolling in step with the player. For cloud, a child message list can start short clip
 * playback, and the free-viewing countdown for those clips runs on UIhandle. onPause releases the
 * player and stamps leaveTime; onResume then calls resumeData, which either replays from
 * currentTimeStamp after a short absence or reloads the whole page.
 */
package com.velravik.video.newcloudsd.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.appplayer.SPlayer;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetRecordPeriodRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetRecordPeriodResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetRecordPeriodResult;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.cloud.activity.AppOrderDetailWebViewActivity;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.zendanor.video.util.FileUtils;
import com.velravik.video.message.model.WarningMessage;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity;
import com.velravik.video.newcloudsd.calendar.CalendarAdapter;
import com.velravik.video.newcloudsd.calendar.OnDateSelectedListener;
import com.velravik.video.newcloudsd.calendar.SelectedState;
import com.velravik.video.newcloudsd.calendar.TimeDateUtils;
import com.velravik.video.newcloudsd.calendar.WrapDate;
import com.velravik.video.newcloudsd.cloudsd.IWarnMsgTimePresenter;
import com.velravik.video.newcloudsd.cloudsd.IWarnMsgTimeView;
import com.velravik.video.newcloudsd.cloudsd.IWarnMsgView;
import com.velravik.video.newcloudsd.cloudsd.WarnMsgTimePresenterImpl;
import com.velravik.video.newcloudsd.devstatus.DevStatusPresenterImpl;
import com.velravik.video.newcloudsd.devstatus.DevStatusView;
import com.velravik.video.newcloudsd.msg.fragment.MessageNotifyFragment;
import com.velravik.video.newcloudsd.playnotify.MobilePlayNotifyPreImpl;
import com.velravik.video.newcloudsd.playnotify.MobilePlayNotifyView;
import com.zendanor.video.util.DateUtil;
import com.velravik.video.newcloudsd.utils.SpeedCloudCache;
import com.velravik.video.newcloudsd.widget.VideoQualityPopupWindow;
import com.garviza.common.bean.CalreRioInfo;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.presenter.ICloudAndSDPresenter;
import com.velravik.video.player.presenter.impl.CloudAndSdPresenter;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.velravik.video.player.view.ICloudAndSdView;
import com.zendanor.video.preference.GlobalPrefs;
import com.velravik.video.tip.LoadingDialog;
import com.velravik.video.util.ClassCodeUtil;
import com.belvilix.util.DensityConverter;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.widget.timeline.TimeLineView;
import com.velravik.video.widget.timeline.TimePointInfo;
import com.zendanor.video.widget.timeline.callback.OnControllListener;
import com.squareup.timessquare.CalendarPickerView;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Implements five view callbacks, so one fragment receives device-status, cloud/SD, time-line
 * control, mobile-network and message-time results from separate presenters and the time-line
 * widget.
 */
public class SpecialCloudAndSDFragment1 extends BaseVideoFragment
        implements DevStatusView, ICloudAndSdView, OnControllListener, MobilePlayNotifyView,
        IWarnMsgTimeView {

    private static final int FAST_CLICK_DELAY_TIME = 1000;

    /**
     * Static, so every instance of the fragment shares it. newInstance overwrites it with the view
     * the caller passes in.
     */
    public static CheckBox btnLeftFrag;

    public static CheckBox btnRightFrag;

    public static LinearLayout cover_linear_layout;

    /**
     * 云录像选中的天的时间
     */
    private long mStartTime;

    /**
     * 通道号
     */
    int channel = 1;

    private final int SRC_NO_START_TIME = 0;

    /**
     * Set in onPause and cleared at the end of onResume. Presenter callbacks check it and drop
     * results that arrive while the page is paused. resumeData reads it to tell a return from
     * pause apart from a first start.
     */
    private boolean isPause;

    /** 设备状态的Presenter */
    private DevStatusPresenterImpl devStatusPresenter;

    /**
     * Main presenter, created with this fragment as its view. It serves SD state, cloud state,
     * record lists, date changes and player info.
     */
    ICloudAndSDPresenter cloudAndSDPresenter;

    /**
     * Second presenter, created with a clipsMsgView. Its warn-record results land in that inner
     * class rather than in this fragment's ICloudAndSdView callbacks.
     */
    ICloudAndSDPresenter clipsCloudAndSDPresenter;

    IWarnMsgTimePresenter warnMsgTimePresenter;

    LoadingDialog loadingDialog;

    @BindView(R.id.splayer)
    SPlayer sPlayer;

    @BindView(R.id.cloud_watch)
    TextView cloud_watch;

    /**
     * Set in onDestroy, but only when videoPresenter exists, and cleared again in onResume. While
     * it is true, resumeData takes the full reload path instead of the quick replay.
     */
    private boolean isDestroy;

    /** 视频是否停止播放 */
    private boolean isVideoStop = true;

    /**
     * Cleared when the time line requests playback and set again when the free clip countdown
     * reaches its end.
     */
    private boolean isClickVideoStop = true;

    /** 当前视频播放状态 */
    private MediaState videoState;

    /**
     * Holds the last state passed to showVideoState, whatever kind of playback produced it.
     */
    private MediaState clipsVideoState;

    @BindView(R.id.capture_thumb_rl)
    RelativeLayout captureThumbRl;

    @BindView(R.id.capture_thumb)
    ImageView captureThumb;

    @BindView(R.id.tv_capture_tip)
    TextView tvCaptureThumb;

    /* 视频总时间 */
    @BindView(R.id.video_total_time)
    TextView video_total_time;

    /* 视频当前时间 */
    @BindView(R.id.video_now_time)
    TextView video_now_time;

    @BindView(R.id.seekbar_layout)
    LinearLayout seekbar_layout;

    @BindView(R.id.clips_seekBar)
    AppCompatSeekBar clips_seekBar;

    /** 视频播放时长 */
    private long time_len = 0;

    /**
     * Free-viewable length of the current clip in milliseconds, set by clipsMsgView. UIhandle
     * counts position up to it. onPlayVideo shows 15 in the tip while it is still 0.
     */
    private long playable_time_len = 0;

    /** 片段云已播放的时长 */
    int position = 0;

    /** 片段云是否已观看结束 */
    boolean isWatchEnd = false;

    /** 竖屏视频播放控制，录像按钮 */
    @BindView(R.id.btn_record)
    ImageView btnRecord;

    /** 横屏视频播放控制, 录像按钮 */
    @BindView(R.id.icon_land_record)
    ImageView btnLandRecord;

    /** 竖屏视频播放控制，截屏按钮 */
    @BindView(R.id.btn_screenshot)
    ImageView btnScreenShot;

    /** 横屏视频播放控制，截屏按钮 */
    @BindView(R.id.icon_land_screenshot)
    ImageView btnLandScreenShot;

    /** 竖屏视频播放控制，声音按钮 */
    @BindView(R.id.btn_voice)
    ImageView btnVoice;

    /** 横屏视频播放控制，声音按钮 */
    @BindView(R.id.icon_land_mute)
    ImageView LSAudio;

    /** 竖屏视频播放控制，停止按钮 */
    @BindView(R.id.btn_stop_video)
    ImageView btnStopVideo;

    @BindView(R.id.btn_fullscreen)
    ImageView btnFullScreen;

    @BindView(R.id.btn_speed)
    TextView SpeedTv;

    @BindView(R.id.icon_land_speed)
    TextView btnLandSpeed;

    @BindView(R.id.video_spped_layout)
    LinearLayout speedLayout;

    /** 竖屏视频播放控制区域 */
    @BindView(R.id.rl_portrait_cmd)
    RelativeLayout rlPortraitCmd;

    /** 横屏视频播放控制区域 */
    @BindView(R.id.rl_land_video_cmd)
    LinearLayout rlLandVideoCmd;

    @BindView(R.id.rl_land_title_bar)
    RelativeLayout rlLandTitleBar;

    /** 云服务未开通布局 */
    @BindView(R.id.cloud_not_open_layout)
    RelativeLayout cloudNotOpenRl;

    /** 该设备没有录制视频 */
    @BindView(R.id.sd_no_record)
    TextView noRecordTip;

    /** 竖屏录像时间 */
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;

    /** 横屏录像时间 */
    @BindView(R.id.tv_land_record_time)
    TextView tvLandRecordTime;

    /** 横屏设备名称 */
    @BindView(R.id.lands_title_name)
    TextView landsName;

    @BindView(R.id.btn_control_msg_face)
    ImageView imgMsgFaecControl;

    @BindView(R.id.user_face_plugin)
    RelativeLayout userFacePluginLayout;

    @BindView(R.id.video_player_plugin)
    RelativeLayout videoPlayerPluginLayout;

    @BindView(R.id.watch_end_prompt_open)
    RelativeLayout watchEndPromptOpen;

    @BindView(R.id.watch_end_prompt_open_h)
    RelativeLayout watchEndPromptOpenH;

    @BindView(R.id.rl_clips_replay)
    RelativeLayout clipsReplayRl;

    @BindView(R.id.rl_clips_replay_h)
    RelativeLayout clipsReplayhRl;

    @BindView(R.id.rl_cloud_replay)
    RelativeLayout cloudReplayRl;

    @BindView(R.id.rl_cloud_replay_h)
    RelativeLayout cloudReplayhRl;

    @BindView(R.id.timeline_slide_guide_layout)
    RelativeLayout timelineGuideRl;

    @BindView(R.id.timeline_double_guide_layout)
    RelativeLayout timelineDoubleGuideRl;

    /** 是否正在录像 */
    private boolean isRecording;

    /** 是否静音 */
    private boolean isSilence;

    /** 是否视频已经开启 */
    private boolean isVideoStarted;

    @BindView(R.id.tv_live)
    TextView tvRecord;

    /** 已开启设备睡眠状态 */
    @BindView(R.id.open_sleep_rl)
    LinearLayout openSleepRl;

    @BindView(R.id.sleep_rl)
    LinearLayout sleepRl;

    @BindView(R.id.layout_sleep)
    RelativeLayout sleepLayout;

    SdRecordDevice sdRecordDevice;

    private void isCloudSeekBar() {
    }

    /** 显示睡眠布局 */
    private void initSleepLayout() {
        // Shows the wake prompt (sleepRl) and hides the "opening" row. onClickOpenDev swaps the
        // two when the user taps.
        sleepLayout.setVisibility(View.VISIBLE);
        sleepRl.setVisibility(View.VISIBLE);
        openSleepRl.setVisibility(View.GONE);
    }

    /** 设备睡眠点击开启 */
    @OnClick(R.id.open_sleep_rl)
    void onClickOpenDev() {
        // Sends status 0 for this device. The answer comes back through onSetDevStatus on success
        // or onSetDevError on failure.
        devStatusPresenter.setDevStatus(device_id, 0);
        sleepRl.setVisibility(View.GONE);
        openSleepRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetDevStatus(int status) {
        // Once the device is awake, plays the SD record that handleSDStartVideo kept in
        // sdRecordDevice; nothing plays if none was kept. While alreadyNotifyMobile is false and
        // the network is mobile, the confirmation layout is shown instead of starting playback.
        sleepLayout.setVisibility(View.GONE);
        if (sdRecordDevice != null) {
            videoPresenter.setSDRecordData(sdRecordDevice);
            videoPresenter.prepare();
            if (!alreadyNotifyMobile && mobilePlayNotifyPre.checkIsMobileNet()) {
                initMobilePlayControlLayout();
            } else {
                hasRecordPlaying = true;
                videoPresenter.startVideo();
            }
        }
    }

    @Override
    public void onSetDevError(String msg) {
        // Puts the wake prompt back, so the user can tap again after the timeout toast.
        sleepRl.setVisibility(View.VISIBLE);
        openSleepRl.setVisibility(View.GONE);
        ToastUtil.showToast(HQApplication.mContext, R.string.timeout);
    }

    @Override
    public void onGetDevStatus(int status) {

    }

    @Override
    public void showWatcherCountView(final int count, final String[] oemId) {
    }

    @Override
    public void hideWatcherCountView() {
    }

    private boolean showTraffic;

    /** 是否已提示过手机流量播放 */
    private boolean alreadyNotifyMobile;

    /** 消息列表页面 */
    public MessageNotifyFragment messageNotifyFragment;

    /** 是否有消息权限：没有时云存页不显示消息列表 */
    private boolean hasMsg = true;

    private long lastClickCatureTime;

    @Override
    public void showTrafficView() {
        // The showTraffic flag makes repeated calls do nothing. Only the label for the current
        // orientation becomes visible.
        if (showTraffic) return;
        showTraffic = true;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (LSTrafficTv != null) LSTrafficTv.setVisibility(View.GONE);
            if (trafficTv != null) trafficTv.setVisibility(View.VISIBLE);
        } else {
            if (LSTrafficTv != null) LSTrafficTv.setVisibility(View.VISIBLE);
            if (trafficTv != null) trafficTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideTrafficView() {
        // Mirrors showTrafficView: it returns early when the labels are already hidden, otherwise
        // it hides both labels.
        if (!showTraffic) return;
        showTraffic = false;
        if (LSTrafficTv != null) LSTrafficTv.setVisibility(View.GONE);
        if (trafficTv != null) trafficTv.setVisibility(View.GONE);
    }

    /** 离开页面的时间 */
    private long leaveTime;

    @Override
    public void updateTrafficData(String traffic) {
        // Writes only to the label of the current orientation, and only while traffic display is
        // on. The other label keeps its old text until a later update.
        if (showTraffic) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (trafficTv != null) trafficTv.setText(traffic);
            } else {
                if (LSTrafficTv != null) LSTrafficTv.setText(traffic);
            }
        }
    }

    public void onStopVideo() {

    }

    public void onPlayVideo(long pos) {

    }

    @Override
    public void onOutOfLimit() {
        // Only dismisses the loading indicator. Playback state and controls stay as they are.
        cancelLoading();
    }

    /** 横屏流量显示 */
    @BindView(R.id.traffic_tv_land)
    TextView LSTrafficTv;


    @BindView(R.id.traffic_tv)
    TextView trafficTv;

    /** 时间轴布局参数 */
    private RelativeLayout.LayoutParams mTimeLineLayoutLandscapeParams;

    private FrameLayout.LayoutParams mTimeLineLayoutPortraitParams;

    /** 日历布局参数 */
    private RelativeLayout.LayoutParams mCalandarLayoutLandscapeParams;

    private FrameLayout.LayoutParams mCalandarLayoutPortraitParams;

    /**
     * Inflated anew by every addTimelineView and attached to videoPlayerPluginLayout.
     * removeTimelineView detaches it when it has a parent.
     */
    private View mTimeLineLayout;

    /**
     * Null until the first addTimelineView. Several callbacks call it without a null check, so
     * they rely on a time line having been added first.
     */
    private TimeLineView mTimeLineView;

    private TextView mDataTextView;

    private RecyclerView mSelectDateRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;

    private CalendarAdapter mCalendarAdapter;

    private long mLastLoadMoreTime;

    int limitPos;

    /**
     * Selected day. mMonth is 1-based (January is 1), unlike Calendar.MONTH.
     * DateUtil.formatDate(mYear, mMonth, mDay) turns the three into the day value that time-line
     * offsets are added to.
     */
    private int mYear;

    private int mMonth;

    private int mDay;

    /**
     * Filled from the SD state responses. A total of 0 is treated as "no card".
     */
    private long mTotalSdSize;

    private long mFreeSdSize;

    /**
     * Last record list sent to the time line. resumeData takes the quick cloud replay only when
     * this is non-null.
     */
    private ArrayList<CalreRioInfo> mRecordInfoList;

    VideoQualityPopupWindow window;

    private boolean isClickRecord;

    private boolean isCapture;

    private String capturePath;

    private String recordPath;

    /**
     * Refreshed every second by the UPDATE_TIME loop from the time line's displayed time.
     * resumeData replays from this value after a short absence.
     */
    long currentTimeStamp;

    /**
     * Runs the free clip countdown. START_UI ticks once a second and advances position by 1000 ms
     * until it reaches playable_time_len; it then ends playback and shows the watch-end prompt.
     * STOP_UI cancels pending ticks. Example: with playable_time_len 15000 and position 0, the tip
     * shows 15, 14 … 0 over sixteen ticks before playback ends.
     */
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_UI) {
                Log.d(TAG, "  msg.what == START_UI position = " + position + "; playable_time_len = " + playable_time_len);
                // The countdown only applies to clips watched without an open cloud service.
                // Otherwise the tick does nothing and schedules no further tick.
                if (isClips && !isOpenCloud) {
                    tvCloudClipTip.setVisibility(View.VISIBLE);
                    // The remaining seconds are computed before position advances, so the label
                    // shows the time left at the start of this tick.
                    tvCloudClipTip.setText(String.format(getResources().getString(R.string.app_free_cloud), (playable_time_len - position) / 1000));
                    if (position < playable_time_len) {
                        position += 1000;
                        // Reads orientation from the application configuration and hides the
                        // watch-end prompt for that orientation while playback continues.
                        if (HQApplication.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            watchEndPromptOpen.setVisibility(View.GONE);
                        } else {
                            watchEndPromptOpenH.setVisibility(View.GONE);
                        }
                        isWatchEnd = false;
                        UIhandle.sendEmptyMessageDelayed(START_UI, 1000);
                        setVideoCmdBtnEnable(true);
                    } else {
                        // At the end of the free time: stops an ongoing recording through
                        // onClickRecord and shows the watch-end prompt. The replay layouts inside
                        // it are chosen by isOpenCloud. Controls are then disabled and video and
                        // audio stopped.
                        isWatchEnd = true;
                        if (isRecording) {
                            onClickRecord();
                        }
                        Log.d(TAG, "  msg.what == START_UI,show watch end layout,play_time_len = " + playable_time_len);
                        if (HQApplication.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            watchEndPromptOpen.setVisibility(View.VISIBLE);
                            if (isOpenCloud) {
                                clipsReplayRl.setVisibility(View.GONE);
                                cloudReplayRl.setVisibility(View.VISIBLE);
                            }else {
                                clipsReplayRl.setVisibility(View.VISIBLE);
                                cloudReplayRl.setVisibility(View.GONE);
                            }
                        } else {
                            watchEndPromptOpenH.setVisibility(View.VISIBLE);
                            if (isOpenCloud){
                                clipsReplayhRl.setVisibility(View.GONE);
                                cloudReplayhRl.setVisibility(View.VISIBLE);
                            }else {
                                clipsReplayhRl.setVisibility(View.VISIBLE);
                                cloudReplayhRl.setVisibility(View.GONE);
                            }
                        }
                        setVideoCmdBtnEnable(false);
                        videoPresenter.stopRecord();
                        videoPresenter.stopVideo(false, false);
                        // needToStart makes the next RUNNING state in showVideoState start audio
                        // again.
                        if (audioState == MediaState.RUNNING) {
                            needToStart = true;
                            videoPresenter.stopAudio();
                        }
                        // position is reset so that a replay counts from 0. STOP_UI also removes
                        // any START_UI tick still queued.
                        position = 0;
                        isClickVideoStop = true;
                        btnStopVideo.setImageResource(R.drawable.icon_start);
                        UIhandle.sendEmptyMessage(STOP_UI);
                    }
                }
            } else if (msg.what == STOP_UI) {
                Log.d(TAG, "  msg.what == STOP_UI");
                // Resets the counter and removes queued ticks; no further tick runs until START_UI
                // is sent again.
                position = 0;
                removeMessages(START_UI);
            }
        }
    };

    /**
     * Message codes for UIhandle. Its handleMessage reacts only to START_UI and STOP_UI.
     */
    public static final int UPDATE_UI = 0X01;

    public static final int START_UI = 0X02;

    public static final int STOP_UI = 0X03;

    public static final int UPDATE_LOADING = 0X04;

    protected final int SCREEN_TOP = 0;

    protected final int SCREEN_BOTTOM = 1;

    protected final int SCREEN_RIGHT = 2;

    /**
     * 用于获取用户访问SD存储的权限,要不保存不了图片
     */
    int WRITE_PERMISSION = 0;

    /** 恢复页面数据，短时间离开后直接重新播放 */
    private void resumeData() {
        Log.d(TAG, "resumeData ()");
        // Time away since onPause stamped leaveTime, in milliseconds.
        long time = System.currentTimeMillis() - leaveTime;
        Log.d(TAG, "isPause : " + isPause + "isDestroy : " + isDestroy + "time" + (time < 10 * 60 * 1000) + "mRecordInfoList :" + (mRecordInfoList
                != null));
        // The quick path needs all of these: not destroyed, coming back from pause, away under 10
        // minutes (600,000 ms), and either SD with a card or cloud with an open or near-expiry
        // service and a loaded record list. Example: leaving at 10:00:00 and returning at 10:09:59
        // replays; returning at 10:10:00 reloads.
        if (!isDestroy && isPause && time < 10 * 60 * 1000L && ((dataType == VideoDataType.DISK && sdState == HAS_SD) || (dataType
                                                                                == VideoDataType.CLOUD && (
                cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE) && mRecordInfoList != null))) {
            // The quick path replays from currentTimeStamp, the last time-line position, without
            // rebuilding the time line.
            needShowLoading = true;
            switch (dataType) {
                case DISK:
                    Log.d("sdplayer", "onPlayVideo");
                    cloudAndSDPresenter.getSDPlayerInfo(currentTimeStamp, channel);
                    break;
                case CLOUD:
                    mStartTime = currentTimeStamp;
                    Log.d("CloudPlayer", "getCloudPlayerInfo : " + System.currentTimeMillis());
                    btnLandSpeed.setVisibility(View.VISIBLE);
                    SpeedTv.setVisibility(View.GONE);
                    // Non-clip cloud playback asks for player info at that time. Clips go through
                    // startClipsVideo, which needs pushMsg.
                    if (!isClips){
                        cloudAndSDPresenter.getCloudPlayerInfo(currentTimeStamp, channel, true, device_id, 0);
                    }else {
                        startClipsVideo(device_id,0,currentTimeStamp);
                    }
                    break;
            }
        } else {
            // Full reload. For SD, the video connection is closed first and the SD state is
            // queried on both the success and error branch, so the query runs however the close
            // ends. For cloud, the date listener is detached so taps on the old strip start
            // nothing until fillCalendarAdapter attaches a new one.
            switch (dataType) {
                case DISK:
                    // An offline device gets a toast and the retry layout instead of a state
                    // query.
                    if (device.getOnlineType() == OnlineType.OFFLINE) {
                        ToastUtil.showToast(getActivity(), R.string.offline_tip);
                        showSdRetry(true);
                    } else {
                        loading();
                        Velravik.get().getDeviceSdk()
                                .command()
                                .closeConn(device.getCmdDeviceInfo(DeviceType.IPC, ConnectWay.VIDEO))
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
                    }
                    break;
                case CLOUD:
                    if (mCalendarAdapter != null) {
                        mCalendarAdapter.setOnDateSelectedListener(null);
                    }
                    cloudAndSDPresenter.getCloudState();
                    Log.e("zzq-loading", "time 0-0:" + System.currentTimeMillis());
                    loading();
                    break;
            }
        }
    }

    public void setHasMsg(boolean hasMsg) {
        this.hasMsg = hasMsg;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Passes the edit flag to the date strip and the message list. messageNotifyFragment exists
     * only for CLOUD pages created with hasMsg true, so other pages must not call this.
     */
    public void setMsgEditing(boolean isEditing) {
        isMsgEditing = isEditing;
        if (mCalendarAdapter != null) {
            mCalendarAdapter.setEditingMsg(isEditing);
        }
        messageNotifyFragment.editDeviceMsg(isEditing);
    }

    @Override
    public void loading() {
        super.loading();
    }

    /**
     * The device id and data type go into the new fragment. The two checkboxes go into static
     * fields shared by every instance.
     */
    public static SpecialCloudAndSDFragment1 newInstance(String device_id, VideoDataType nusId, View view,
                                                         View view2) {
        SpecialCloudAndSDFragment1 f = new SpecialCloudAndSDFragment1();
        f.setDeviceId(device_id);
        f.setDeviceType(nusId);
        btnLeftFrag = (CheckBox) view;
        btnRightFrag = (CheckBox) view2;
        return f;
    }

    @Override
    public void cancelLoading() {
        super.cancelLoading();
    }

    /** 更新视频时间 */
    private void updateTime(TextView total, int len) {
        //ms 为基本单位
        int hour = len / 1000 / 3600;
        int minutes = (len / 1000 % 3600) / 60;
        int seconds = len / 1000 % 60;
        String s;
        // len is in milliseconds. Example: 3,725,000 gives 1 h, 2 min, 5 s and shows "01:02:05";
        // 65,000 has hour 0 and shows "01:05".
        if (hour != 0) {
            s = String.format("%02d:%02d:%02d", hour, minutes, seconds);
        } else {
            s = String.format("%02d:%02d", minutes, seconds);
        }
        total.setText(s);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView ");
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.special_fragment_cloud_sd1, null);
        // Views are bound here, before initData, initPlayer and the calls below touch them.
        ButterKnife.bind(this, contentView);
        initData();
        initPlayer();
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this, device.getDeviceId());
        mobilePlayNotifyPre.subscribeNetChange();
        // The message list is attached only for CLOUD pages, and only if setHasMsg(false) was not
        // called before the view was created.
        if (dataType == VideoDataType.CLOUD && hasMsg) {
            messageNotifyFragment = MessageNotifyFragment.newInstance(device_id, SpecialCloudAndSDFragment1.this,
                    videoPlayerPluginLayout);
            replaceMessageFragment(messageNotifyFragment);
        }
        btnLandSpeed.setVisibility(View.GONE);
        SpeedTv.setVisibility(View.GONE);
        // Rotation follows the user's setting at first. showVideoState later switches to a
        // portrait lock or the sensor once playback reports a state.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        return contentView;
    }

    private void initCaptureText(boolean is) {
        // Builds an HTML tip: the local-file text in the given colour, followed by the
        // click-to-see text. is true selects the recording-saved wording, false the screenshot
        // wording.
        String end = "<font color=\"#007dff\">" + getString(R.string.localfile) + "</font>"
                + getString(R.string.click_see);
        String tip = getString(R.string.capture_img_save) + " " + end;
        String tip2 = getString(R.string.record_save) + " " + end;
        tvCaptureThumb.setText(Html.fromHtml(is ? tip2 : tip));
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart ");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads two result slots, matching the two-entry request in requestWritePermission. The
        // toast appears when the first slot, or failing that the second, is granted.
        if (requestCode == WRITE_PERMISSION && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.request_write_and_read_permission));
        }
    }

    private void requestWritePermission() {
        // Runtime permissions are checked only from API 23 (M). The request is made when either
        // read or write storage access is missing, using WRITE_PERMISSION as the code that
        // onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Controls stay disabled until showVideoState reports RUNNING.
        setVideoCmdBtnEnable(false);
        Log.e(TAG, "onResume ");
        landsName.setText(device.getAlias());
        // Publishes the current speed to the shared cache. onPause and onDestroy reset that cache.
        SpeedCloudCache.getInstance().setSpeedValue(speedValue);
        // Must run before isPause is cleared, because resumeData uses isPause to know the page is
        // coming back from onPause.
        resumeData();
        isPause = false;
        isDestroy = false;
        registerReceiver();
    }

    @Override
    public void showVideoState(String deviceId, MediaState mediaState) {
        Log.e(TAG, "MediaState : " + mediaState);
        // States arriving while paused are dropped, so a released player cannot change the UI.
        if (isPause) {
            return;
        }
        if (getActivity() != null) {
            // Ring devices are locked to portrait in the cloud modes; every other case follows the
            // sensor.
            if ((dataType == VideoDataType.CLOUD || dataType == VideoDataType.CLOUD_SINGLE) && DeviceHelper.isRing(
                    DeviceCache
                    .getInstance()
                    .getDevice(device_id))) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        clipsVideoState = mediaState;
        // Any state other than RUNNING counts as stopped and shows the start icon.
        isVideoStop = (mediaState != MediaState.RUNNING);
        Log.e("zzq-cloud", "showVideoState: mediaState = " + mediaState + "; isVideoStop = " + isVideoStop);
        btnStopVideo.setImageResource(isVideoStop ? R.drawable.icon_start : com.velravik.sdk.R.drawable.icon_stop_special);
        // Traffic monitoring, started by showVideoPlayRunning, stops when this device's video
        // stops or fails to start.
        if ((mediaState == MediaState.STOPPED || mediaState == MediaState.START_FAIL) && device_id.equals(
                deviceId)) {

            videoPresenter.stopMonitorTraffic(device_id);
        }
        Log.e(TAG, "showVideoState :  " + mediaState);
        switch (mediaState) {
            // START_FAIL shows its toast and then continues into the TIME_OUT handling, which
            // unlocks the time line and releases the screen-on flag.
            case START_FAIL:
                ToastUtil.showToast(HQApplication.get(), R.string.video_start_failure);
            case TIME_OUT:
                cloudSDVideoRl.setKeepScreenOn(false);
                if (dataType == VideoDataType.CLOUD || dataType == VideoDataType.DISK) {
                    mTimeLineView.setCanScroll(true);
                }
                break;
            case STARTED:
                cloudSDVideoRl.setKeepScreenOn(true);
                break;
            case IDLE:
                switch (dataType) {
                    case CLOUD:
                    case DISK:
                        /* 视频播放结束，恢复时间轴 */
                        Log.e("zzq-cloud", "showVideoState IDEL and video stop ok");
                        // Regular playback also calls videoStopOk. Clips only show the time text
                        // and re-enable scrolling, whether or not cloud is open.
                        if (!isClips){
                            mTimeLineView.showTimeTv();
                            mTimeLineView.videoStopOk();
                            mTimeLineView.setCanScroll(true);
                        }else {
                            if (isOpenCloud){
                                mTimeLineView.showTimeTv();
                                mTimeLineView.setCanScroll(true);
                            }else{
                                mTimeLineView.showTimeTv();
                                mTimeLineView.setCanScroll(true);
                            }
                        }

                        break;
                }
                cloudSDVideoRl.setKeepScreenOn(false);
                break;
            case END:
                Log.e("zzq-cloud", "showVideoState END");
                if (mTimeLineView != null) {
                    mTimeLineView.setCanScroll(true);
                }
                if (isClips) {
                    Log.e("zzq-cloud","clipsNextTime  :"+clipsNextTime);
                }
                // A RECORD page has nothing left to show once playback ends, so the host activity
                // finishes.
                if (dataType == VideoDataType.RECORD && getActivity() != null) {
                    getActivity().finish();
                }
                cloudSDVideoRl.setKeepScreenOn(false);
                break;
            case RUNNING:
                // Playback started: hide the mobile prompt, show the controls that fit the
                // orientation and enable them.
                mobilePlayControlLayout.setVisibility(View.GONE);
                isVideoStarted = true;
                videoState = MediaState.RUNNING;
                btnStopVideo.setVisibility(View.VISIBLE);
                rlPortraitCmd.setVisibility(mOrientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                setVideoCmdBtnEnable(true);
                switch (dataType) {
                    case DISK:
                    case CLOUD:
                        // Restarts audio that UIhandle or onStopVideo stopped together with the
                        // video.
                        if (needToStart) {
                            videoPresenter.startAudio();
                            needToStart = false;
                        }
                        /* 视频开始播放时，可让mTimeLineView滚动 */
                        mTimeLineView.hideTimeTv();
                        mTimeLineView.videoPlayOk();
                        // startScroll gets true for full cloud or SD playback and false for clips.
                        if (!isClips) {
                            mTimeLineView.startScroll(true);
                        } else {
                            mTimeLineView.startScroll(false);
                        }
                        mTimeLineView.setCanScroll(true);
                        // The free countdown starts only for clips of a message watched without an
                        // open cloud service.
                        if (pushMsg != null && dataType == VideoDataType.CLOUD && isClips && !isOpenCloud) {
                            UIhandle.sendEmptyMessage(START_UI);
                        }
                        break;
                }
                break;
        }
    }

    private void initMobilePlayControlLayout() {
        // The prompt shows only while the AUTO_PLAY preference for this device is 0. In portrait
        // it is sized to the screen width at 16:9: a width of 1080 px gives 1080 / 1.777… = 607 px
        // after truncation. In landscape it fills the parent.
        if (GlobalPrefs.getPreferences(HQApplication.get()).getInt("AUTO_PLAY" + device_id, 0) == 0) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams lp = mobilePlayControlLayout.getLayoutParams();
                lp.width = getResources().getDisplayMetrics().widthPixels;
                lp.height = (int) (getResources().getDisplayMetrics().widthPixels / (16 / 9f));
                mobilePlayControlLayout.setLayoutParams(lp);
                mobilePlayControlLayout.setVisibility(View.VISIBLE);
            } else {
                ViewGroup.LayoutParams lp = mobilePlayControlLayout.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mobilePlayControlLayout.setLayoutParams(lp);
                mobilePlayControlLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showVideoPlayRunning() {
        // Pairs with stopMonitorTraffic in showVideoState and onDestroy.
        videoPresenter.startMonitorTraffic(device_id);
    }

    private MediaState audioState;

    @Override
    public void showVideoPlayFailed() {

    }

    /**
     * 根据视频播放状态设置按钮可用状态
     *
     * @param isEnable 是否可以点击
     */
    private void setVideoCmdBtnEnable(boolean isEnable) {
        // Covers both the portrait and landscape versions of voice, screenshot and record, plus
        // full-screen and stop.
        btnVoice.setEnabled(isEnable);
        LSAudio.setEnabled(isEnable);
        btnScreenShot.setEnabled(isEnable);
        btnLandScreenShot.setEnabled(isEnable);
        btnRecord.setEnabled(isEnable);
        btnLandRecord.setEnabled(isEnable);
        btnFullScreen.setEnabled(isEnable);
        btnStopVideo.setEnabled(isEnable);
    }

    @Override
    public void showAudioState(MediaState audio_state) {
        // Active states set audioState to RUNNING and reapply setSilence, so the presenter keeps
        // the mute choice; both icons then follow isSilence. START_FAIL shows a toast and falls
        // into default, which leaves audioState IDLE and both icons on sound-off.
        int voiceRes = com.velravik.sdk.R.drawable.icon_sound_on;
        int LSRes = com.velravik.sdk.R.drawable.icon_sound_off;
        switch (audio_state) {
            case RUNNING:
            case STARTING:
            case STARTED:
                audioState = MediaState.RUNNING;
                setSilence(isSilence);
                if (isSilence) {
                    voiceRes = LSRes = com.velravik.sdk.R.drawable.icon_sound_off;
                } else {
                    voiceRes = LSRes = com.velravik.sdk.R.drawable.icon_sound_on;
                }
                break;
            case START_FAIL:
                ToastUtil.showToast(HQApplication.get(), R.string.audio_start_failure);
            default:
                audioState = MediaState.IDLE;
                voiceRes = com.velravik.sdk.R.drawable.icon_sound_off;
                break;
        }
        btnVoice.setImageResource(voiceRes);
        LSAudio.setImageResource(LSRes);
    }

    @Override
    public void showCaptureState(MediaState capture_state, String in) {

    }

    /**
     * 同步静音/声音按钮的状态
     *
     * @param isSilence 是否静音
     */
    void setSilence(boolean isSilence) {
        // Both icons show sound-on only when not silenced and audioState is RUNNING; every other
        // combination shows sound-off.
        this.isSilence = isSilence;
        videoPresenter.setIsSilence(isSilence);
        int voiceRes = com.velravik.sdk.R.drawable.icon_sound_on;
        int LSRes = com.velravik.sdk.R.drawable.icon_sound_off;
        if (isSilence || audioState != MediaState.RUNNING) {
            voiceRes = com.velravik.sdk.R.drawable.icon_sound_off;
        } else {
            LSRes = com.velravik.sdk.R.drawable.icon_sound_on;
        }
        btnVoice.setImageResource(voiceRes);
        LSAudio.setImageResource(LSRes);
    }

    @Override
    public void showRecording(String startRecord, String currentTime) {
        // Only the label for the current orientation is revealed, but both labels get the text, so
        // the other one is already up to date when a later call reveals it.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT
                && tvRecordTime.getVisibility() != View.VISIBLE) {
            tvRecordTime.setVisibility(View.VISIBLE);
        }
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE
                && tvLandRecordTime.getVisibility() != View.VISIBLE) {
            tvLandRecordTime.setVisibility(View.VISIBLE);
        }
        tvRecordTime.setText(startRecord);
        tvLandRecordTime.setText(startRecord);
    }

    /** 是否为切换日期 */
    private boolean isChangeDate = false;

    private long mMsgStartTime = 0;

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause ");
        // isPause and leaveTime feed resumeData on return. The player is released, and UIhandle is
        // cleared so that a running clip countdown stops.
        isPause = true;
        leaveTime = System.currentTimeMillis();
        if (mTimeLineView != null) {
            mTimeLineView.stopScroll(103);
        }
        Log.e(TAG, "device_id" + device_id);
        if (videoPresenter != null) {
            videoPresenter.release();
        }
        unRegisterReceiver();
        SpeedCloudCache.getInstance().reSet();
        // Removing every UIhandle message stops the START_UI chain; position keeps its value until
        // the next STOP_UI or end of free time.
        UIhandle.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy ");
        if (mTimeLineView != null) {
            Log.e(TAG, "mTimeLineView onDestroy ");
            mTimeLineView.destory();
        }
        if (videoPresenter != null) {
            // Blocks the quick replay in resumeData. RECORD pages also stop their video
            // explicitly.
            isDestroy = true;
            if (dataType == VideoDataType.RECORD) {
                videoPresenter.stopVideo();
            }
            mobilePlayNotifyPre.unsubscribeNetChange();
            videoPresenter.stopMonitorTraffic(device_id);
        }
        UIhandle.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        SpeedCloudCache.getInstance().reSet();
        // Speed falls back to normal (1) for the next instance's onResume.
        speedValue = 1;
    }

    /**
     * 开始初始化需要的数据
     */
    @Override
    public void initData() {
        super.initData();
        // Presenters are created once per view creation; cloudAndSDPresenter is bound to device_id
        // right away.
        devStatusPresenter = new DevStatusPresenterImpl(this);
        cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
        // Shares dataType with the main presenter but reports through clipsMsgView.
        clipsCloudAndSDPresenter = new CloudAndSdPresenter(new clipsMsgView(), dataType);
        warnMsgTimePresenter = new WarnMsgTimePresenterImpl(this);
        cloudAndSDPresenter.setData(device_id);
    }

    @Override
    public void handleCloudStartVideo(CalreRioDevice device, int code) {
        Log.e("CustomerScrollView", "moveToPlayWarnMsgPlace:  handleCloudStartVideo = ");
        // While paused only the loading indicator is dismissed, and the record is not handed to
        // the player.
        if (isPause) {
            cancelLoading();
            return;
        }
        videoPresenter.setCloudPlayData(device);
        videoPresenter.prepare();
        if (!alreadyNotifyMobile && mobilePlayNotifyPre.checkIsMobileNet()) {
            initMobilePlayControlLayout();
            cancelLoading();
        } else {
            Log.e(TAG,"code :"+code);
            // Code 0 starts playback, with or without loading per needShowLoading. Codes 2 and
            // 80010 show the cloud-play failure toast, and any other code shows the timeout toast.
            // Both failure branches unlock the time line that onPlayVideo locked.
            if (code == 0) {
                hasRecordPlaying = true;
                videoPresenter.startVideo(needShowLoading);
            } else if(code != 2 && code != 80010){
                ToastUtil.showToast(getActivity(), R.string.timeout);
                mTimeLineView.setCanScroll(true);
                cancelLoading();
            } else {
                Log.e("face_err1","dataType:"+dataType+"code:"+code);
                ToastUtil.showToast(getActivity(), R.string.cloud_play_failure);
                mTimeLineView.setCanScroll(true);
                cancelLoading();
            }
        }
    }

    @Override
    public void handleSDStartVideo(SdRecordDevice sdRecordDevice) {
        if (isPause) {
            return;
        }
        cancelLoading();
        // Kept so that onSetDevStatus can play it after a sleeping device wakes. Sleep is read
        // from DeviceCache, not from the device field.
        this.sdRecordDevice = sdRecordDevice;
        Device cacheDevice = DeviceCache.getInstance().getDevice(device_id);
        if (cacheDevice != null && cacheDevice.getOnlineType() == OnlineType.SLEEP) {
            initSleepLayout();
        } else {
            videoPresenter.setSDRecordData(sdRecordDevice);
            videoPresenter.prepare();
            if (!alreadyNotifyMobile && mobilePlayNotifyPre.checkIsMobileNet()) {
                initMobilePlayControlLayout();
            } else {
                hasRecordPlaying = true;
                videoPresenter.startVideo();
            }
        }
    }

    @Override
    public void showFreeCloudGetState(int state, long expireTime, int trialDays) {
        // State 0 shows the not-open layout with the free-offer text and hides playback controls.
        // Any other state goes to showNoCloud, which hides the same controls and leaves the button
        // text unchanged.
        if (state == 0) {
            cloudNotOpenRl.setVisibility(View.VISIBLE);
            cloudBuyTv.setText(R.string.free_30);
            rlPortraitCmd.setVisibility(View.GONE);
            tvRecord.setVisibility(View.GONE);
            btnStopVideo.setVisibility(View.GONE);
        } else {
            showNoCloud();
        }
    }

    /**
     * Set whenever playback is started. onStopVideo stops the player only while this is true.
     */
    boolean hasRecordPlaying;

    /**
     * Set when audio is stopped along with video. The next RUNNING state starts audio and clears
     * it.
     */
    private boolean needToStart;

    private boolean audioStartByRecord;

    /**
     * Passed to videoPresenter.startVideo in handleCloudStartVideo. onPlayVideo recomputes it and
     * onStopVideo clears it.
     */
    boolean needShowLoading = true;

    /**
     * 时间轴请求播放
     */
    @Override
    public void onPlayVideo(long pos, long totalMillis, long nextTime, boolean needShowLoading, int position, long msgCreateTime) {
        Log.e("zzq-loading", "time 4-1:" + System.currentTimeMillis());
        Log.e("zzq-loading", "time 0-1:" + System.currentTimeMillis());
        cancelLoading();
        noRecordTip.setVisibility(View.GONE);
        if (isPause) {
            Log.e("zzq-cloud", "onPlayVideo is Pause");
            return;
        }
        // Loading is shown for jumps of more than 2 minutes (120,000 ms) or when the time line
        // asks. Example: pos 3,600,000 against totalMillis 3,500,000 differs by 100,000, so no
        // loading unless the flag is set.
        this.needShowLoading = Math.abs(pos - totalMillis) > 2 * 60 * 1000 || needShowLoading;
        switch (dataType) {
            case DISK:
                //当前时间为：天数+时间戳
                long beginTime = DateUtil.formatDate(mYear, mMonth, mDay) + pos;
                // beginTime is pos, an offset within the day, added to the value formatDate gives
                // for the selected day; pos 3,600,000 is one hour past it.
                cloudAndSDPresenter.getSDPlayerInfo(beginTime, channel);
                break;
            case CLOUD:
                // isStartClipsVideo also sets isClips, which later branches in showVideoState and
                // UIhandle read.
                if (isStartClipsVideo(msgCreateTime)){
                    if (isOpenCloud) {
                        tvCloudClipsTipLayout.setVisibility(View.GONE);
                    } else {
                        // Without an open service the tip shows the free seconds, or 15 while
                        // playable_time_len is still 0.
                        tvCloudClipTip.setText(String.format(getResources().getString(R.string.app_free_cloud), (playable_time_len == 0 ? 15 : playable_time_len / 1000)));
                        tvCloudClipsTipLayout.setVisibility(View.VISIBLE);
                    }
                    Log.d(TAG,"onPlayVideo isStartClipsVideo =true onPlayVideo nextTime :"+nextTime+", MsgCreateTime :" + msgCreateTime);
                    clipsNextTime = nextTime;
                    startClipsVideo(device_id,0,msgCreateTime);
                } else {
                    Log.e("zzq-cloud", "onPlayVideo is not ClipsVideo");
                    btnLandSpeed.setVisibility(View.VISIBLE);
                    SpeedTv.setVisibility(View.GONE);
                    cloudAndSDPresenter.getCloudPlayerInfo(
                            DateUtil.formatDate(mYear, mMonth, mDay) + pos, channel, true, device_id, 0);
                }
                break;
        }
        // The time line stays locked until a state callback or a failed start unlocks it.
        mTimeLineView.setCanScroll(false);
        isClickVideoStop = false;
        Log.e("CustomerScrollView", "moveToPlayWarnMsgPlace:  onPlayVideo = " + pos);
    }



    /**
     * 时间轴请求停止播放
     */
    @Override
    public void onStopVideo(long pos, long totalMillis, boolean needBlackScreen) {
        if (isPause) {
            return;
        }
        // Cleared so a later resumeData or time-line play does not show loading by default.
        needShowLoading = false;
        // Same 2-minute rule as onPlayVideo: a jump of more than 120,000 ms, or an explicit
        // request, paints the screen black.
        boolean isDrawBlack = Math.abs(pos - totalMillis) > 2 * 60 * 1000 || needBlackScreen;
        // Posted to the main looper, so the player and view calls run on the main thread whichever
        // thread calls onStopVideo.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Audio that was running is flagged in needToStart, so the next RUNNING state
                // turns it back on.
                if (hasRecordPlaying) {
                    videoPresenter.stopRecord();
                    videoPresenter.stopVideo(false, isDrawBlack);
                    if (audioState == MediaState.RUNNING) {
                        needToStart = true;
                        videoPresenter.stopAudio();
                    }
                    Log.e("zzq-cloud", "onStopVideo");
                    btnStopVideo.setImageResource(R.drawable.icon_start);
                    btnStopVideo.setVisibility(View.GONE);
                    rlPortraitCmd.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Set in showCloudInfo. resumeData accepts only OPENED_NORMAL and NEAR_EXPIRE for the quick
     * cloud replay.
     */
    CloudDetailState cloudDetailState;

    /**
     * NO_SD or HAS_SD from the last SD result; 0 before any result. resumeData replays SD only
     * with HAS_SD.
     */
    int sdState;

    private final int NO_SD = 1001;

    private final int HAS_SD = 1002;

    /** SD卡状态获取失败时显示无SD卡 */
    @Override
    public void showSDStateDetail(BaseCmdResponse cmdResponse) {
        // A failed state query is shown the same way as a missing card.
        sdState = NO_SD;
        cancelLoading();
        removeTimelineView();
        showNoSD();
    }

    /**
     * 获取SD卡大小信息
     *
     * @param response
     */
    @Override
    public void showSDState(GetSdcStatusResponse response) {
        if (isPause) {
            return;
        }
        // A null response shows the retry layout. A non-null response hides it before checking the
        // size.
        if (response != null) {
            showSdRetry(false);
            mTotalSdSize = response.getSdSize();
            mFreeSdSize = response.getSdFree();
            // A total size of 0 means no card: the time line is removed and the no-SD layout
            // shown.
            if (mTotalSdSize == 0) {
                sdState = NO_SD;
                cancelLoading();
                removeTimelineView();
                showNoSD();
            } else {
                // The time line is rebuilt from scratch, because addTimelineView alone would add a
                // second one.
                sdState = HAS_SD;
                removeTimelineView();
                addTimelineView();
                setTime();
                formatCalender();
                // The record list is fetched only when the host activity's getSDTime() is 0, and
                // the host must be a SpecialCloudAndSDActivity for the cast. IPC devices use the
                // three-argument query; others add the channel.
                if (device != null && ((SpecialCloudAndSDActivity) getActivity()).getSDTime() == 0) {
                    switch (device.getDeviceType()) {
                        case IPC:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay);
                            break;
                        default:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                            break;
                    }
                }
            }
        } else {
            cancelLoading();
            showSdRetry(true);
        }
    }

    @BindView(R.id.sd_retry_rl)
    RelativeLayout sdRetryRl;

    @BindView(R.id.nosd_rl)
    RelativeLayout noSdRl;

    @BindView(R.id.cloud_sd_video_rl)
    RelativeLayout cloudSDVideoRl;

    @BindView(R.id.not_open_rl)
    LinearLayout notOpenRl;

    /**
     * The three SD layouts are exclusive: no card, retry, or video.
     */
    void showNoSD() {
        noSdRl.setVisibility(View.VISIBLE);
        sdRetryRl.setVisibility(View.GONE);
        cloudSDVideoRl.setVisibility(View.GONE);
    }

    /**
     * show true means retry visible and video hidden; false means the opposite. In both cases the
     * no-card layout is hidden.
     */
    void showSdRetry(boolean show) {
        noSdRl.setVisibility(View.GONE);
        sdRetryRl.setVisibility(show ? View.VISIBLE : View.GONE);
        cloudSDVideoRl.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化时间
     */
    private void setTime() {
        // updateTime enables the UPDATE_TIME loop in mHandler.
        updateTime = true;
        // Only when mStartTime is 0, meaning no day has come through selectDateTime, is the day
        // set to today and the loop started. Calendar.MONTH is 0-based, hence + 1.
        if (mStartTime == 0) {
            Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH) + 1;
            mDay = c.get(Calendar.DAY_OF_MONTH);
            setTime(System.currentTimeMillis());
        }

        mTimeLineView.setDate(mYear, mMonth, mDay);
    }


    /**
     * Removes any queued UPDATE_TIME before queuing one a second later, so repeated calls keep a
     * single pending tick.
     */
    private void setTime(long currentTime) {
        DateUtil.getDateTime(currentTime, "yyyy-MM-dd  HH:mm:ss");
        DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), currentTime);
        mHandler.removeMessages(UPDATE_TIME);
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
    }

    private void setTime(String dateTime) {
        // The time line's displayed time must match yyyy-MM-dd HH:mm:ss. On a parse error
        // currentTimeStamp keeps its old value and the next tick is still queued, so the loop goes
        // on.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            currentTimeStamp = simpleDateFormat.parse(dateTime).getTime();
            DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), currentTimeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
    }

    private static final int UPDATE_TIME = 8;

    private boolean updateTime;

    /**
     * Each UPDATE_TIME tick reads mTimeLineView's time and, through setTime(String), queues the
     * next tick. mTimeLineView must exist while updateTime is true; onDestroy clears the queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_TIME:
                    if (updateTime) {
                        setTime(mTimeLineView.getTime().toString());
                    }
                    break;
            }
        }
    };

    /**
     *  判断是否为暗夜模式
     * @return
     */
    public boolean getIsDarkTheme(){
        // Masks uiMode down to its night bits, so other uiMode flags do not affect the comparison.
        int currentMode = getResources().getConfiguration().uiMode& Configuration.UI_MODE_NIGHT_MASK;
        if (currentMode==Configuration.UI_MODE_NIGHT_YES){ //暗夜模式
            return  true;
        }else{  //日间模式
            return  false;
        }
    }

    DatePickerDialog mDialog;


    public void pickDate(Context context) {
        // The dialog opens with no date listener; picking is handled only by the positive button
        // below.
        Calendar calendar = Calendar.getInstance();
        mDialog = new DatePickerDialog(context,R.style.DatePicker_Light,null,calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp offset from the bottom: a density of 3.0 gives 48.5, truncated to 48 px.
        int px = (int) (density * 16 + 0.5f);
        params.y = px;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        //得到现在时间的毫秒数
        long timeMillis = new Date().getTime() + 10000;
        // The range ends 10 s after now and starts 59 days before that, so today and the 59
        // previous days can be picked.
        mDialog.getDatePicker().setMaxDate(timeMillis);
        mDialog.getDatePicker().setMinDate(timeMillis - 59 * 24 * 3600 * 1000L);
        hideDatePickerHeader(mDialog.getDatePicker());
        // Copies the picked date, converting the month to 1-based, and marks the matching strip
        // entry SELECTED and all others SELECTABLE via compareTime. It then releases the player
        // and asks the presenter to load that day. mCalendarAdapter must already exist.
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = mDialog.getDatePicker();
                mYear = datePicker.getYear();
                mMonth = datePicker.getMonth() + 1;
                mDay = datePicker.getDayOfMonth();

                for (int i = 0; i < mCalendarAdapter.getWrapDates().size(); i++) {
                    if (compareTime(((WrapDate) mCalendarAdapter.getWrapDates().get(i)).getDate())) {
                        ((WrapDate) mCalendarAdapter.getWrapDates().get(i)).setSelectedState(SelectedState.SELECTED);
                    } else {
                        ((WrapDate) mCalendarAdapter.getWrapDates().get(i)).setSelectedState(SelectedState.SELECTABLE);
                    }
                }
                mCalendarAdapter.notifyDataSetChanged();
                videoPresenter.release();
                Log.e("CALRERIO", "mYear: " + mYear + "mMonth : " +mMonth + "mDay : " +mDay);
                cloudAndSDPresenter.handleSelectDate(mYear, mMonth, mDay);
                // Records that the day came from the picker rather than from the strip.
                isChangeDate = true;
                loading();
            }
        });

        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        });
        // DatePicker months are 0-based, hence mMonth - 1. The dialog opens on the current
        // selection rather than today.
        mDialog.getDatePicker().updateDate(mYear, mMonth - 1, mDay);
        mDialog.show();

    }

    //去掉日期选择器的头部
    private void hideDatePickerHeader(DatePicker datePicker) {
        Log.e("DatePicker", "datePicker.getChildCount() : " + datePicker.getChildCount());
        // The header is taken to be the first child of the picker's first child. Returns early
        // when that root is missing.
        ViewGroup rootView = (ViewGroup) datePicker.getChildAt(0);
        if (rootView == null) {
            return;
        }

        Log.e("DatePicker", "rootView.getChildCount() : "
            + rootView.getChildCount()
            + " Build.BRAND  : "
            + Build.BRAND
            + " model : "
            + Build.MODEL);

        // Nothing is hidden at API 19 and below, when the root has fewer than two children, or on
        // one excluded brand and model pair.
        if (Build.VERSION.SDK_INT <= 19) {
            return;
        }
        View headerView = rootView.getChildAt(0);

        if (headerView == null || rootView.getChildCount() < 2) {
            return;
        }
        if (Build.BRAND.equals("HONOR") && Build.MODEL.equals("BLN-AL40")) {
            return;
        }
        headerView.setVisibility(View.GONE);

    }


    /**
     * True when date falls on mYear/mMonth/mDay in the default time zone. Calendar months are
     * 0-based, hence + 1.
     */
    private boolean compareTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return mYear == calendar.get(Calendar.YEAR) && mMonth == calendar.get(Calendar.MONTH) + 1 && mDay == calendar.get(
                Calendar.DAY_OF_MONTH);
    }

    /**
     * 格式化日历
     **/
    private void formatCalender() {
        // Pads single digits: day 7 becomes "07", day 12 stays "12".
        String day = mDay < 10 ? "0" + mDay : String.valueOf(mDay);
        String month = mMonth < 10 ? "0" + mMonth : String.valueOf(mMonth);
    }

    /**
     * 获取SD卡大小信息
     *
     * @param response
     */
    @Override
    public void showSDState(GetBaseInfoResponse response) {
        // Same flow as the GetSdcStatusResponse overload, with the size read from the base-info
        // fields.
        if (isPause) {
            return;
        }
        if (response != null) {
            showSdRetry(false);
            mTotalSdSize = response.getSdc_size();
            mFreeSdSize = response.getSdc_free();
            if (mTotalSdSize == 0) {
                sdState = NO_SD;
                cancelLoading();
                removeTimelineView();
                showNoSD();
            } else {
                sdState = HAS_SD;
                removeTimelineView();
                addTimelineView();
                setTime();
                formatCalender();
                if (device != null && ((SpecialCloudAndSDActivity) getActivity()).getSDTime() == 0) {
                    switch (device.getDeviceType()) {
                        case IPC:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay);
                            break;
                        default:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                            break;
                    }
                }
            }
        } else {
            cancelLoading();
            showSdRetry(true);
        }
    }


    @OnClick(R.id.sd_retry_rl)
    void onClickSDRetry() {
        // Same close-then-query sequence as the SD branch of resumeData: getSDState runs whether
        // closeConn succeeds or fails.
        loading();
        Velravik.get()
                .getDeviceSdk()
                .command()
                .closeConn(device.getCmdDeviceInfo(DeviceType.IPC, ConnectWay.VIDEO))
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
    }

    /**
     * Message whose recording is playing, set by startWarnRecordList. startClipsVideo does nothing
     * without it, and the RUNNING countdown needs it.
     */
    PushMsg pushMsg;

    /**
     * Played once in showCloudInfo when the service is open, then cleared so it is not played
     * again.
     */
    private PushMsg toCloudPushMsg;

    private String clipsDeviceId;

    private boolean isNoFirstInCloud;

    private void queryCalreRioExistedState(int dayCount) {
        // Zero or negative counts query nothing and leave the strip unchanged.
        if (dayCount <= 0) {
            return;
        }
        // The first day is what getZeroMomentOfThisDay returns for now minus dayCount - 1 days.
        // With dayCount 7 that is six days back, so the list covers seven days ending today.
        long firstDayMilliseconds = TimeDateUtils.getZeroMomentOfThisDay(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(dayCount - 1));
        List<WrapDate> wrapDates = new ArrayList<>(dayCount);
        long oneDayMillis = TimeUnit.DAYS.toMillis(1);
        limitPos = -1;
        for (int i = 0; i < dayCount; i++) {
            // Each entry is the first day plus i × 86,400,000 ms.
            Date date = new Date(firstDayMilliseconds + oneDayMillis * i);
            wrapDates.add(new WrapDate(date, SelectedState.SELECTABLE));
        }
        // sss counts queries for the log line only.
        sss++;
        Log.e("zzq-getCalreRio", "getCalreRioExistedState :" + sss);
        CloudService.getInstance()
            .getCalreRioExistedState(666, device_id, channel, firstDayMilliseconds,dayCount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<GetRecordPeriodResult>() {
                @Override
                public void accept(GetRecordPeriodResult result) {
                    // Every day is set back to SELECTABLE. Success and failure both rebuild the
                    // strip from the same list with a new adapter.
                    result.getResult();
                    for (int i = 0; i < dayCount; i++) {
                        wrapDates.get(i).setSelectedState(SelectedState.SELECTABLE);
                    }
                    fillCalendarAdapter(wrapDates, false);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    fillCalendarAdapter(wrapDates, false);
                }
            });
    }

    int sss = 0;

    @Override
    public void showCloudInfo(DeviceCloudInfo info) {
        Log.e("cloudinfo", "getCloudState  Throwable  iCloudAndSdView != null " + " showCloudInfo " + " isPause" + isPause);
        Log.e("zzq-loading", "time 1-1:" + System.currentTimeMillis());
        if (isPause) {
            return;
        }
        // Kept so that isStartClipsVideo can compare message times with the service creation time.
        cloudInfos = info;
        cloudDetailState = cloudInfos.getCloudState();
        Log.e(TAG, "cloudDetailState: " + cloudDetailState);
        cloudNotOpenRl.setVisibility(View.GONE);
        // A null state is treated as a timeout and the service as closed.
        if (cloudDetailState == null) {
            cancelLoading();
            Log.e(TAG, "timeout1");
            ToastUtil.showToast(HQApplication.mContext, R.string.timeout);
            isOpenCloud = false;
        } else {
            switch (cloudDetailState) {
                // On the user's own device: query the free offer, rebuild the time line, and load
                // the record list when getSDTime() is 0. That list call passes 1, 0 and false.
                case NOT_OPEN:
                    isOpenCloud = false;
                    if (DeviceHelper.isMyDevice(device)) {
                        cloudAndSDPresenter.getFreeService(device_id);
                        removeTimelineView();
                        addTimelineView();
                        setTime();
                        formatCalender();
                        Log.e(TAG, " cloudAndSDPresenter" + " getCalreRioList");
                        if (((SpecialCloudAndSDActivity) getActivity()).getSDTime() == 0) {
                            cloudAndSDPresenter.getCalreRioList(mYear, mMonth, mDay, channel,1,0,false);
                        }
                    }
                    break;
                // Same as NOT_OPEN without the free-offer query.
                case HAS_EXPIRED:
                    isOpenCloud = false;
                    if (DeviceHelper.isMyDevice(device)) {

                        removeTimelineView();
                        addTimelineView();
                        setTime();
                        formatCalender();
                        Log.e(TAG, " cloudAndSDPresenter" + " getCalreRioList");
                        if (((SpecialCloudAndSDActivity) getActivity()).getSDTime() == 0) {
                            cloudAndSDPresenter.getCalreRioList(mYear, mMonth, mDay, channel,1,0,false);
                        }
                    }
                    break;
                // Nothing to show; only loading is dismissed.
                case NOT_SUPPORT:
                    isOpenCloud = false;
                    cancelLoading();
                    break;
                case NEAR_EXPIRE:
                // An open or near-expiry service enables controls and hides the portrait watch-end
                // prompt.
                case OPENED_NORMAL:
                    isOpenCloud = true;
                    watchEndPromptOpen.setVisibility(View.GONE);
                    setVideoCmdBtnEnable(true);
                    Log.e(TAG, " cloudAndSDPresenter dataType:" + dataType);
                    switch (dataType) {
                        case CLOUD:
                            // A message handed over before the state was known is played now.
                            if (toCloudPushMsg != null){
                                cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(toCloudPushMsg,0);
                                toCloudPushMsg = null;
                            }
                            // cycleDays comes from the service and goes into the alert-record list
                            // query.
                            cycleDays = info.getCloudInfo().getCycleDays();
                            removeTimelineView();
                            addTimelineView();
                            setTime();
                            formatCalender();
                            Log.e("zzq-clips-time", " cloudInfos.getCloudInfo().getCreateTime() :" + cloudInfos.getCloudInfo().getCreateTime());
                            // Alert-record services load the day's list with cycleDays, the
                            // service creation time and true. Other services play pushMsg directly
                            // and show the landscape speed button. Both run only when
                            // getCloudTime() is 0.
                            if (info.getCloudInfo().getServiceRecordType() == ServiceRecordType.ALERT_RECORD){
                                if (((SpecialCloudAndSDActivity) getActivity()).getCloudTime() == 0) {
                                    Log.e("zzq-clips-time", " (SpecialCloudAndSDActivity) getActivity()).getCloudTime() == 0");
                                    cloudAndSDPresenter.getCalreRioList(mYear, mMonth, mDay, channel,cycleDays,cloudInfos.getCloudInfo().getCreateTime(),true);
                                }
                            }else {
                                btnLandSpeed.setVisibility(View.VISIBLE);
                                SpeedTv.setVisibility(View.GONE);
                                if (((SpecialCloudAndSDActivity) getActivity()).getCloudTime() == 0) {
                                    cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg,0);
                                }
                            }

                            break;
                        // Single-message pages skip the time line and play pushMsg straight away.
                        case CLOUD_SINGLE:
                            cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg,0);
                            break;
                    }
                    break;
            }
        }
    }

    /** 是否已开通云服务（showCloudInfo 中更新） */
    boolean isOpenCloud = false;

    /** 当前播放的是否为消息对应的片段云录像 */
    boolean isClips = false;

    /** 片段云播放时时间轴给出的下一段时间 */
    long clipsNextTime;

    /** 消息列表是否处于编辑状态 */
    private boolean isMsgEditing;

    /** 云录像播放倍速 */
    private int speedValue = 1;

    private DeviceCloudInfo cloudInfos;

    /** 云录像循环天数 */
    int cycleDays = 1;

    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;

    /** 移动网络播放提示 */
    @BindView(R.id.layout_mobile_play_control)
    LinearLayout mobilePlayControlLayout;

    @BindView(R.id.tv_cloud_clips_tip_layout)
    LinearLayout tvCloudClipsTipLayout;

    @BindView(R.id.tv_cloud_clips_tip)
    TextView tvCloudClipTip;

    @BindView(R.id.cloud_buy)
    TextView cloudBuyTv;

    /** 添加时间线布局，先调用 removeTimelineView，保证只有一条时间线 */
    void addTimelineView() {
        // The portrait parameters are created once, 90 dp high and bottom-aligned, and reused for
        // every orientation.
        if (mTimeLineLayoutPortraitParams == null) {
            mTimeLineLayoutPortraitParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityConverter.dp2px(getContext(), 90));
            mTimeLineLayoutPortraitParams.gravity = Gravity.BOTTOM;
        }
        // A new layout is inflated on every call, so callers remove the old one first to avoid a
        // second time line.
        mTimeLineLayout = View.inflate(getContext(), R.layout.velravik_timeline_ide, null);
        mTimeLineView = mTimeLineLayout.findViewById(R.id.time_line);
        mDataTextView = mTimeLineLayout.findViewById(R.id.btn_date_pick);
        mSelectDateRecyclerView = mTimeLineLayout.findViewById(R.id.recyclerview_select_date);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mSelectDateRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The date text opens the 60-day picker from pickDate.
        mDataTextView.setOnClickListener(v -> showDatePickerDialog());
        mTimeLineView.setOnControllListener(this);
        // The widget's layout direction follows the current orientation only when it is built;
        // rotating later does not rebuild it here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTimeLineView.horizontal();
        } else {
            mTimeLineView.vertical();
        }
        videoPlayerPluginLayout.addView(mTimeLineLayout, mTimeLineLayoutPortraitParams);
    }

    /** 没有时间线或已移除时什么都不做 */
    void removeTimelineView() {
        if (mTimeLineLayout != null && mTimeLineLayout.getParent() != null) {
            videoPlayerPluginLayout.removeView(mTimeLineLayout);
        }
    }

    /** 填充日期栏，最新一天为选中；选其它日期时释放播放器并加载该天的录像 */
    private void fillCalendarAdapter(List<WrapDate> list, boolean loadHistory) {
        // With loadHistory and an existing adapter, the older days are prepended and notified as
        // an insert at position 0.
        if (loadHistory && mCalendarAdapter != null && mCalendarAdapter.getWrapDates() != null) {
            mCalendarAdapter.getWrapDates().addAll(0, list);
            mCalendarAdapter.notifyItemRangeInserted(0, list.size());
        } else {
            // Otherwise a new adapter replaces the old one and the newest day, the last element,
            // is selected, so the list must not be empty.
            mCalendarAdapter = new CalendarAdapter(list);
            mSelectDateRecyclerView.setAdapter(mCalendarAdapter);
            list.get(list.size() - 1).setSelectedState(SelectedState.SELECTED);
        }
        mCalendarAdapter.setEditingMsg(isMsgEditing);
        // Scrolls to index list.size() - 1. After a fresh fill that is the newest day; after a
        // prepend it is the last inserted day.
        mLinearLayoutManager.scrollToPosition(list.size() - 1);
        // The listener is replaced on every fill. Picking a date updates mYear/mMonth/mDay (month
        // 1-based), releases the player and asks the presenter to load that day.
        mCalendarAdapter.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                videoPresenter.release();
                cloudAndSDPresenter.handleSelectDate(mYear, mMonth, mDay);
                loading();
            }
        });
    }

    public void showDatePickerDialog() {
        pickDate(getActivity());
    }

    /** 云服务未开通 */
    void showNoCloud() {
        cloudNotOpenRl.setVisibility(View.VISIBLE);
        rlPortraitCmd.setVisibility(View.GONE);
        tvRecord.setVisibility(View.GONE);
        btnStopVideo.setVisibility(View.GONE);
    }

    private void replaceMessageFragment(MessageNotifyFragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.user_face_plugin, fragment);
        transaction.commit();
    }

    /**
     * 是否播放片段云：未开通云服务时 10 天内的消息可看片段；已开通时只有早于开通时间不超过 2 天
     * （或晚于开通时间）的消息。同时更新 isClips。
     */
    private boolean isStartClipsVideo(long createTime) {
        // Example with the service opened at T: a message at T − 1 day gives diff 86,400,000 <
        // 172,800,000, so it plays as a clip. At T − 3 days the diff is over two days, so it uses
        // full cloud playback. Without a service, messages under 864,000,000 ms (10 days) old play
        // as clips. With an open service but no cloud info, isClips stays false.
        isClips = false;
        if (!isOpenCloud) {
            isClips = System.currentTimeMillis() - createTime < 10L * 24 * 60 * 60 * 1000;
        } else if (cloudInfos != null && cloudInfos.getCloudInfo() != null) {
            long diff = cloudInfos.getCloudInfo().getCreateTime() - createTime;
            isClips = diff <= 0 || diff < 2L * 24 * 60 * 60 * 1000;
        }
        return isClips;
    }

    /** 播放消息对应的片段云录像 */
    private void startClipsVideo(String deviceId, long startTimeOffset, long clipsPushMsgCreateTime) {
        // The clips presenter's answer goes to clipsMsgView, which then starts cloud playback for
        // the message through the main presenter.
        if (pushMsg != null) {
            clipsCloudAndSDPresenter.getWarnRecordList(deviceId, pushMsg, startTimeOffset);
        }
    }

    /** 消息列表点击消息：释放当前播放，播放该消息的录像 */
    public void startWarnRecordList(String pushId, PushMsg msg, int position) {
        // The player is released first and pushMsg replaced even by null, so a null message just
        // stops playback and clears the current message.
        videoPresenter.release();
        pushMsg = msg;
        if (msg == null) {
            return;
        }
        if (isStartClipsVideo(msg.getCreateTime())) {
            startClipsVideo(device_id, 0, msg.getCreateTime());
        } else {
            cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(msg, 0);
        }
    }

    /** 消息列表切换过滤类型后，时间轴只标出该类型消息当天的时间点 */
    public void setMsgTag(PushMsgType type) {
        // Asks for message times of the given type in [day start, day start + 86,400,000 ms) of
        // the selected day. Results come back through onGetWarnMsgTime or onGetWarnMsgType.
        long dayStart = DateUtil.formatDate(mYear, mMonth, mDay);
        warnMsgTimePresenter.getDevMsgTimeList(device_id, type, dayStart, dayStart + TimeUnit.DAYS.toMillis(1), true);
    }

    @Override
    public void onGetWarnMsgTime(List<Long> msgTimeList, PushMsgType pushMsgType) {
        // Does nothing without a time line or a list. An empty list clears the points.
        if (mTimeLineView == null || msgTimeList == null) {
            return;
        }
        ArrayList<TimePointInfo> points = new ArrayList<>();
        for (Long time : msgTimeList) {
            points.add(new TimePointInfo(time));
        }
        mTimeLineView.setFaceTimeInfoList(points, false);
    }

    @Override
    public void onErrorWarnMsgTime() {
    }

    @Override
    public void onGetWarnMsgType(List<Long> msgTimeList, PushMsgType pushMsgType) {
        onGetWarnMsgTime(msgTimeList, pushMsgType);
    }

    @Override
    public void showTimelineValue(ArrayList<CalreRioInfo> timeline) {
        // Loading is dismissed even for null. A null list leaves the previous list and tip
        // untouched.
        cancelLoading();
        if (timeline == null) {
            return;
        }
        mRecordInfoList = timeline;
        // An empty list shows the no-record tip and still clears the time line's records.
        noRecordTip.setVisibility(timeline.isEmpty() ? View.VISIBLE : View.GONE);
        if (mTimeLineView != null) {
            mTimeLineView.setRecordInfoList(timeline, DateUtil.formatDate(mYear, mMonth, mDay), true);
        }
    }

    @Override
    public void selectDateTime(long datetime) {
        // A non-zero mStartTime stops setTime() from resetting the day to today on later time-line
        // rebuilds.
        mStartTime = datetime;
        setTime(datetime);
        if (mTimeLineView != null) {
            mTimeLineView.setDate(mYear, mMonth, mDay);
        }
    }

    /** 没有结果时按普通云状态处理，否则按免费服务状态显示 */
    @Override
    public void handleFreeService(GetFreeServiceStateResult data) {
        // Only the state is passed on; expiry and trial days go in as 0.
        if (data == null) {
            cloudAndSDPresenter.getCloudState();
        } else {
            showFreeCloudGetState(data.getState(), 0, 0);
        }
    }

    @Override
    public void setFreeServiceSuccess() {
    }

    @Override
    public void onMsgNull(long diffTime) {
    }

    @Override
    public void showRecordVideoPlayEnd() {
    }

    /** 手机网络下暂停正在播放的视频并显示提示 */
    @Override
    public void showNotifyView() {
        // Pauses only a running video, and only on mobile network. cancelNotifyView resumes it.
        if (videoState == MediaState.RUNNING && mobilePlayNotifyPre.checkIsMobileNet()) {
            videoPresenter.pause();
            initMobilePlayControlLayout();
        }
    }

    /** 离开手机网络：关闭提示，继续被提示暂停的视频 */
    @Override
    public void cancelNotifyView() {
        // Acts only while the prompt is visible, so leaving the mobile network does nothing
        // otherwise.
        if (mobilePlayControlLayout.getVisibility() == View.VISIBLE) {
            mobilePlayControlLayout.setVisibility(View.GONE);
            videoPresenter.resume();
        }
    }

    /** 横屏时单击显示或隐藏控制栏 */
    @Override
    public void onSingleClick(String deviceId) {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The title bar takes the control bar's visibility, so the two toggle together even if
            // they were out of step.
            int visibility = rlLandVideoCmd.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            rlLandVideoCmd.setVisibility(visibility);
            rlLandTitleBar.setVisibility(visibility);
        }
    }

    @Override
    public void onDoubleClick() {
    }

    /** 片段云录像的查询结果 */
    private class clipsMsgView implements IWarnMsgView {
        @Override
        public void onWarnMsgNormal(PushMsg msg, long timeLen, long playableTimeLen, int startOffset) {
            // Stores the full length, free length and start offset for UIhandle's countdown. The
            // seek bar is set up in ms, with timeLen cast to int, and both time labels filled.
            // Cloud playback for the message then starts through the main presenter.
            time_len = timeLen;
            playable_time_len = playableTimeLen;
            position = startOffset;
            seekbar_layout.setVisibility(View.VISIBLE);
            clips_seekBar.setMax((int) timeLen);
            clips_seekBar.setProgress(position);
            updateTime(video_total_time, (int) timeLen);
            updateTime(video_now_time, position);
            noRecordTip.setVisibility(View.GONE);
            cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(msg, 0);
        }

        @Override
        public void onWarnMsgNull(long msgCreateTime) {
            // No recording for the message: loading goes away, the seek bar is hidden and the
            // no-record text is shown.
            cancelLoading();
            seekbar_layout.setVisibility(View.GONE);
            noRecordTip.setText(R.string.no_record);
            noRecordTip.setVisibility(View.VISIBLE);
        }
    }
}
