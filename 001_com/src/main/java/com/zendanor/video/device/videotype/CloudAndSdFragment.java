/*
 * Shows recorded video for one device, either from cloud storage or from the device's SD card, and
 * also covers a single pushed-alert clip and a plain record mode. Data is loaded in stages.
 * onResume calls resumeData, which asks the presenter for the cloud or SD state. The presenter
 * answers through showCloudInfo or showSDState; these rebuild the timeline view and request the
 * record list, which comes back through showTimelineValue. After that, timeline callbacks
 * (onPlayVideo, onStopVideo) request player info, and handleCloudStartVideo or handleSDStartVideo
 * hands it to videoPresenter. The selected date fields, isPause and the audio, recording and
 * silence flags are shared by all these steps, and most callbacks return early while the fragment
 * is paused.
 */
package com.zendanor.video.device.videotype;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.common.constant.PlayerPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.player.SPlayer;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetRecordPeriodRequest;
import com.velravik.sdk.device.service.response.GetRecordPeriodResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetRecordPeriodResult;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.cloud.CloudAndSdActivity;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.activity.LocalRecordVideoActivity;
import com.garviza.common.bean.CalreRioInfo;
import com.velravik.video.newcloudsd.calendar.CalendarAdapter;
import com.velravik.video.newcloudsd.calendar.OnDateSelectedListener;
import com.velravik.video.newcloudsd.calendar.SelectedState;
import com.velravik.video.newcloudsd.calendar.TimeDateUtils;
import com.velravik.video.newcloudsd.calendar.WrapDate;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.listener.OnCaptureBroadcastListener;
import com.zendanor.video.device.playnotify.presenter.MobilePlayNotifyPreImpl;
import com.zendanor.video.device.playnotify.view.MobilePlayNotifyView;
import com.zendanor.video.device.presenter.ICloudAndSDPresenter;
import com.zendanor.video.device.presenter.impl.CloudAndSdPresenter;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.device.view.ICloudAndSdView;
import com.velravik.video.player.widget.CloudPurchaseDialog;
import com.garviza.common.activity.setting.photos.GalleryExplore;
import com.velravik.video.tip.InfoDialog;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.zendanor.video.util.DateUtil;
import com.belvilix.util.DensityConverter;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.TimerHelper;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.CalenderTextView;
import com.velravik.video.widget.timeline.TimeLineView;
import com.zendanor.video.widget.timeline.callback.OnControllListener;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.velravik.sdk.rxhelper.RxBridge;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CloudAndSdFragment extends BaseVideoFragment implements ICloudAndSdView, OnControllListener, OnCaptureBroadcastListener, MobilePlayNotifyView
{
    //云/sd 时光轴公用控件
    private View mTimeLineLayout;
    /**
     * Built once, lazily, in addTimelineView and reused every time a freshly inflated timeline
     * layout is added to videoPlayerPluginLayout, whatever the current orientation.
     */
    private FrameLayout.LayoutParams mTimeLineLayoutPortraitParams;
    /**
     * Replaced by each addTimelineView call. Many callbacks dereference it directly, so they rely
     * on addTimelineView having run before them.
     */
    private TimeLineView mTimeLineView;
    private RecyclerView mSelectDateRecyclerView;
    /**
     * Stays null until the first fillCalendarAdapter call. expandDateSelector treats null as "no
     * dates loaded yet" and starts the first query.
     */
    private CalendarAdapter mCalendarAdapter;
    private CalenderTextView mDataTextView;
    /**
     * Last state reported to showCloudInfo. onResume reads it to decide whether a cloud resume can
     * skip the full reload, and showNotifyView reads it to decide whether the mobile-data tip is
     * relevant.
     */
    CloudDetailState cloudDetailState;
    private RelativeLayout.LayoutParams mTimeLineLayoutLandscapeParams;
    /**
     * Horizontal manager for the date strip. fillCalendarAdapter scrolls it to the newest item,
     * and the scroll listener uses its first visible position to detect that the left end has been
     * reached.
     */
    private LinearLayoutManager mLinearLayoutManager;

    //云存储时光轴控制选中日期使用
    private int mYear;
    /**
     * Month is kept 1-based (Calendar.MONTH + 1) wherever it is assigned, and it is passed to the
     * presenter and formatCalender in that form.
     */
    private int mMonth;
    private int mDay;
    /**
     * SRC_NO_START_TIME (0) means no time has been chosen, so setTime() falls back to today.
     * selectDateTime and cloud onPlayVideo overwrite it.
     */
    private long mStartTime;
    /**
     * Time of the last history load triggered by scrolling. It keeps those loads at least 3000 ms
     * apart.
     */
    private long mLastLoadMoreTime;

    /**
     * Set in onPause. onResume compares it against a 10-minute window to choose between a quick
     * resume and a full reload.
     */
    private long leaveTime;

    /**
     * Created at most once by showAlertCloudView. Once it is non-null, later calls do not build
     * another banner.
     */
    private Crouton notifyCloudView;

    private final int SRC_NO_START_TIME = 0;

    /**
     * Passed to startVideo for cloud playback. A quick resume sets it to true, onPlayVideo
     * recomputes it from the size of the jump, and onStopVideo clears it.
     */
    boolean needShowLoading = true;
    /**
     * Every presenter callback checks this flag first, so results that arrive while the fragment
     * is paused are dropped instead of touching the views.
     */
    private boolean isPause;

    /**
     * Holds NO_SD or HAS_SD after showSDState has run, and 0 before that. Only HAS_SD lets
     * onResume take the quick SD resume path.
     */
    int sdState;
    /**
     * Ensures the alert-clip timeline range is requested only for the first successful single-clip
     * start.
     */
    boolean isAlarmFirstPlay = true;
    @BindView(3356)
    ImageView             videoAudio;
    @BindView(3351)
    ImageView             LSAudio;
    @BindView(3357)
    ImageView             iconRecord;
    @BindView(3352)
    ImageView             landIconRecord;
    @BindView(3533)
    ImageView ivScreenShotPerview;
    @BindView(3385)
    ImageView             imgCanleMobieTip;
    @BindView(3941)
    RelativeLayout        screenshotRl;
    @BindView(4451)
    TextView              tvRecordTime;
    @BindView(4413)
    TextView              videoTime;
    @BindView(4383)
    TextView              tvLandRecordTime;
    @BindView(4397)
    TextView              tvMobileTip;
    @BindView(3690)
    RelativeLayout        mobileTipRl;
    @BindView(4550)
    RelativeLayout videoPlayerPluginLayout;
    @BindView(3848)
    ImageView             imgRecord;
    @BindView(3718)
    RelativeLayout noCloudRl;
    @BindView(2998)
    RelativeLayout noCloudStub;
    @BindView(3726)
    RelativeLayout        noSdRl;
    @BindView(3002)
    RelativeLayout cloudSDVideoRl;
    TextView buyCloud;
    private TextView cloudTip;
    @BindView(3916)
    RelativeLayout        rlLandTitleBar;
    @BindView(3917)
    LinearLayout          rlLandVideoCmd;
    @BindView(2888)
    RelativeLayout        btnFullScreen;
    @BindView(2896)
    RelativeLayout        btnLandRecord;
    @BindView(2911)
    RelativeLayout        btnRecord;
    @BindView(2920)
    RelativeLayout        btnScreenShot;
    @BindView(2897)
    RelativeLayout        btnLandScreenShot;
    @BindView(2902)
    RelativeLayout        btnVoice;
    @BindView(2895)
    RelativeLayout        btnLandVoice;
    @BindView(3958)
    View                  rlVideoTop;
    @BindView(3957)
    View                  rlVideoBottom2;
    @BindView(4019)
    TextView              noRecordTip;
    @BindView(4136)
    SPlayer sPlayer;
    /**
     * Only RUNNING is ever assigned, in showVideoState. The portrait branch of
     * setOrientationChanged uses it to decide whether to show the timeline again.
     */
    private MediaState videoState;
    /**
     * Either RUNNING or IDLE, set by showAudioState. It picks the speaker icon, tells
     * onClickRecord whether it must start audio itself, and tells onStopVideo whether audio has to
     * be restarted after a seek.
     */
    private MediaState audioState;
    /**
     * Set when onStopVideo stops running audio. The next RUNNING video state consumes it by
     * calling startAudio again.
     */
    private boolean needToStart;
    /**
     * Turned on when either start handler hands data to the player. onStopVideo only stops
     * playback and recording while it is set.
     */
    boolean hasRecordPlaying;
    /**
     * File name from the last showRecordStop. A tap on the preview opens it when the last action
     * was a recording rather than a capture.
     */
    private String recordPath;
    private String capturePath;
    /**
     * In single-clip mode this is the start of the first returned play info. It anchors the
     * timeline range request and the 20-minute "still preparing" check.
     */
    long timestamp;
    /**
     * Set by the screenshot buttons and cleared by the record buttons. It decides whether a tap on
     * the preview opens the gallery or the local recording player.
     */
    private boolean isCapture;
    /**
     * End of the last clip in single-clip mode, computed as its start time plus its length.
     */
    long singleCloudTimeLength;
    /**
     * On the first RECORD-mode resume the flag is only set. Later resumes call
     * videoPresenter.resume, so playback is not resumed before it has started.
     */
    private boolean isBindScreen;
    /**
     * True when recording had to switch audio on. showRecordStop then switches it back off so the
     * user's audio state is restored.
     */
    private boolean audioStartByRecord;
    private boolean isRecording;
    private boolean isSilence;

    private boolean isDestroy;
    private boolean isClickRecord;
    private boolean isLandDisappear;
    /**
     * Gates the once-per-second clock refresh that mHandler performs. selectDateTime clears it
     * while a new date loads, and setTime() or showTimelineValue set it again.
     */
    private boolean updateTime;


    /**
     * Alert message used in CLOUD_SINGLE mode, both for its channel and to fetch the clip to play.
     */
    PushMsg             pushMsg;
    private boolean     isAssuranceService;
    /**
     * Fade-out animator for the thumbnail preview. It is cancelled before a new preview appears
     * and when a capture or recording starts.
     */
    ObjectAnimator      alpha;
    ObjectAnimator      alphaMobileNotify;
    /**
     * Channel passed to every record-list, player-info and record-period request in this class.
     */
    int                 channel = 1;

    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    /**
     * Index of the last day in the date list that lies before a shared user's cloud-watch
     * permission time, or -1 if there is none. When a query result arrives, every day up to this
     * index is made unselectable.
     */
    int                             limitPos;
    /**
     * A total size of 0 is read as "no card present". A positive total also lets showNotifyView
     * show the mobile-data tip.
     */
    private long mFreeSdSize,       mTotalSdSize;
    ICloudAndSDPresenter cloudAndSDPresenter;
    /**
     * Sentinel values for sdState. They are deliberately different from sdState's default of 0, so
     * "not yet known" can be told apart from both results.
     */
    private final int NO_SD  = 1001;
    private final int HAS_SD = 1002;

    /**
     * Parsed back from the clock text once per second by setTime(String). onResume uses it to
     * restart playback at the position the user left.
     */
    long currentTimeStamp;
    private TimerHelper mTimerHelper;
    /**
     * Runs on the main looper. Each UPDATE_TIME message copies the timeline's current time into
     * the clock, and setTime(String) then queues the next message one second later, which keeps
     * the tick going while updateTime stays true.
     */
    private Handler     mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == UPDATE_TIME)
            {
                // When updateTime is false the tick stops here, because setTime(String) is what
                // schedules the next message.
                if (updateTime)
                    setTime(mTimeLineView.getTime().toString());
            }
        }
    };

    private static final int UPDATE_TIME = 8;

    /**
     * Directions passed to AnimationUtil.slideViewDefault when the landscape menus are slid in or
     * out.
     */
    protected final int SCREEN_TOP    = 0;
    protected final int SCREEN_BOTTOM = 1;
    protected final int SCREEN_RIGHT  = 2;

    /**
     * The device id and data type must be set before the fragment is attached, because initData
     * builds the presenter from dataType and device_id.
     */
    public static CloudAndSdFragment newInstance(String deviceId, VideoDataType videoDataType)
    {
        CloudAndSdFragment fragment = new CloudAndSdFragment();
        fragment.setDeviceId(deviceId);
        fragment.setDeviceType(videoDataType);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The views must be bound before initData and initPlayer run, since they and the later
        // callbacks use the bound fields.
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.frgment_cloud_sd_video, null);
        ButterKnife.bind(this, contentView);
        initData();
        initPlayer();

        // The network-change subscription made here is released in onDestroy.
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        mobilePlayNotifyPre.subscribeNetChange();
        return contentView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The command buttons stay disabled until showVideoState reports RUNNING.
        setVideoCmdBtnEnable(false);
        // A quick resume needs a pause shorter than 10 minutes and playable data: a card present
        // for SD, or a normal or nearly expired service for cloud. For example, leaving for 5
        // minutes with an SD card inserted restarts playback at currentTimeStamp. Leaving for 15
        // minutes does a full resumeData reload.
        if (!isDestroy && isPause && System.currentTimeMillis() - leaveTime < 10 * 60 * 1000 && (dataType == VideoDataType.DISK && sdState == HAS_SD
                || dataType == VideoDataType.CLOUD && (cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE)))
        {
            needShowLoading = true;
            switch (dataType)
            {
                case CLOUD:
                    // For cloud only the position is restored here. No request is made in this
                    // branch.
                    mStartTime = currentTimeStamp;
                    break;
                case DISK:
                    cloudAndSDPresenter.getSDPlayerInfo(currentTimeStamp, channel);
                    break;
            }
        } else
        {
            // Full reload: the cloud or SD state is queried again, or record-mode playback is
            // resumed.
            resumeData();
        }
        // Cleared last so that the callbacks triggered above are not ignored as arriving while
        // paused.
        isPause = false;
    }

    @Override
    public void showVideoState(String did, MediaState mediaState)
    {
        if (isPause)
            return;
        // Cloud playback for a ring device is locked to portrait, and every other case follows the
        // sensor. This runs on each state change, before the switch.
        if (getActivity() != null && (dataType == VideoDataType.CLOUD || dataType == VideoDataType.CLOUD_SINGLE)
                && DeviceHelper.isRing(DeviceCache.getInstance().getDevice(device_id)))
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        switch (mediaState)
        {
            case STARTED:
                // Keeps the screen on while playback runs. IDLE, START_FAIL, TIME_OUT and END turn
                // it off again.
                cloudSDVideoRl.setKeepScreenOn(true);
                break;
            case RUNNING:
                videoState = MediaState.RUNNING;
                setVideoCmdBtnEnable(true);
                switch (dataType)
                {
                    case CLOUD:
                    case DISK:
                        // Restarts audio that onStopVideo stopped during a seek.
                        if (needToStart)
                        {
                            videoPresenter.startAudio();
                            needToStart = false;
                        }
                        // Playback is confirmed, so the timeline hides its time label, marks the
                        // play as successful and starts scrolling along with the video.
                        mTimeLineView.hideTimeTv();
                        setExtraAlpha(1.0f, true);
                        mTimeLineView.videoPlayOk();
                        mTimeLineView.startScroll(true);
                        mTimeLineView.setCanScroll(true);
                        break;
                }
                break;
            case IDLE:
                switch (dataType)
                {
                    case CLOUD:
                    case DISK:
                        mTimeLineView.showTimeTv();
                        mTimeLineView.videoStopOk();
                        mTimeLineView.setCanScroll(true);
                        break;
                }
                cloudSDVideoRl.setKeepScreenOn(false);
                break;
            // After the toast this case deliberately falls through into TIME_OUT, so both clear
            // keep-screen-on and unlock the timeline.
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.mContext, R.string.video_start_failure);
            case TIME_OUT:
                cloudSDVideoRl.setKeepScreenOn(false);
                if (dataType == VideoDataType.CLOUD || dataType == VideoDataType.DISK)
                    mTimeLineView.setCanScroll(true);
                break;
            case END:
                setExtraAlpha(0.2f, false);
                if (mTimeLineView != null)
                    mTimeLineView.setCanScroll(true);
                // In record mode the end of playback closes the whole activity.
                if (dataType == VideoDataType.RECORD && getActivity() != null)
                {
                    getActivity().finish();
                }
                cloudSDVideoRl.setKeepScreenOn(false);
                break;
        }
    }

    /**
     * Enables or disables the portrait and landscape buttons for voice, screenshot and record
     * together, plus the full-screen button.
     */
    private void setVideoCmdBtnEnable(boolean enable)
    {
        btnVoice.setEnabled(enable);
        btnLandVoice.setEnabled(enable);
        btnScreenShot.setEnabled(enable);
        btnLandScreenShot.setEnabled(enable);
        btnRecord.setEnabled(enable);
        btnLandRecord.setEnabled(enable);
        btnFullScreen.setEnabled(enable);
    }

    /**
     * Every starting or running audio state counts as RUNNING, yet the icon still shows mute while
     * isSilence is set. setSilence re-sends the silence flag to the player each time audio
     * (re)starts.
     */
    @Override
    public void showAudioState(MediaState audio)
    {
        int audioRes = R.drawable.icon_mute;
        int landAudioRes = R.drawable.icon_mute;
        switch (audio)
        {
            case STARTING:
            case STARTED:
            case RUNNING:
                audioState = MediaState.RUNNING;
                audioRes = R.drawable.icon_shengyin;
                landAudioRes = R.drawable.icon_shengyin;
                setSilence(isSilence);
                if (isSilence)
                {
                    audioRes = R.drawable.icon_mute;
                    landAudioRes = R.drawable.icon_mute;
                }
                break;
            // Falls through to default after the toast, so a failed start marks audio as IDLE with
            // the mute icon.
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.mContext, R.string.audio_start_failure);
            default:
                audioState = MediaState.IDLE;
                break;
        }
        videoAudio.setImageResource(audioRes);
        LSAudio.setImageResource(landAudioRes);
    }

    /**
     * Stores the flag, pushes it to the player and redraws both icons. The sound icon appears only
     * when audio is running and not silenced; every other combination shows mute.
     */
    void setSilence(boolean isSilence)
    {
        this.isSilence = isSilence;
        videoPresenter.setIsSilence(isSilence);
        int audioRes = R.drawable.icon_mute;
        int landAudioRes = R.drawable.icon_mute;
        if (!isSilence && audioState == MediaState.RUNNING)
        {
            audioRes = R.drawable.icon_shengyin;
            landAudioRes = R.drawable.icon_shengyin;
        }
        videoAudio.setImageResource(audioRes);
        LSAudio.setImageResource(landAudioRes);
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // isPause makes the later presenter callbacks return early. leaveTime starts the 10-minute
        // quick-resume window.
        isPause = true;
        leaveTime = System.currentTimeMillis();
        // Record mode can be paused and resumed. Cloud and SD playback is released, and onResume
        // restarts it from currentTimeStamp or reloads it.
        if (dataType == VideoDataType.RECORD)
        {
            videoPresenter.pause();
        } else
        {
            if (mTimeLineView != null)
                mTimeLineView.stopScroll(103);
            videoPresenter.release();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Sets isDestroy so that a later onResume cannot take the quick path, and clears
        // updateTime to stop the clock tick.
        if (mTimeLineView != null)
            mTimeLineView.destory();
        isDestroy = true;
        updateTime = false;

        if (dataType == VideoDataType.RECORD)
        {
            videoPresenter.stopVideo();
        }

        mobilePlayNotifyPre.unsubscribeNetChange();
        // Drops any UPDATE_TIME message still queued so the clock does not tick after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts loading for the current mode. Cloud asks for the service state and SD asks for the
     * card state; the answers arrive in showCloudInfo or showSDState.
     */
    private void resumeData()
    {
        switch (dataType)
        {
            case CLOUD:
                cloudAndSDPresenter.getCloudState();
                loading();
                break;
            case DISK:
                // An offline device cannot report its card, so only a toast is shown and no
                // loading indicator is started.
                if (device.getOnlineType() == OnlineType.OFFLINE)
                {
                    ToastUtil.showToast(BaseApplication.mContext, R.string.offline_tip);
                    return;
                }
                loading();
                // The video connection is closed first. The SD state is queried when that
                // completes, whether it succeeds or fails.
                Velravik.get().getDeviceSdk().command()
                        .closeConn(device.getCmdDeviceInfo(DeviceType.IPC, ConnectWay.VIDEO))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<BaseCmdResponse>()
                        {
                            @Override
                            public void accept(BaseCmdResponse checkEventConfigResponse)
                            {
                                cloudAndSDPresenter.getSDState();
                            }
                        }, new Consumer<Throwable>()
                        {
                            @Override
                            public void accept(Throwable throwable)
                            {
                                cloudAndSDPresenter.getSDState();
                            }
                        });
                break;
            case RECORD:
                // The first resume in record mode only sets the flag. Later ones resume the paused
                // recording.
                if (isBindScreen)
                    videoPresenter.resume();
                else
                    isBindScreen = true;
                break;
        }

    }

    @Override
    protected void initData()
    {
        super.initData();
        // The presenter is built from dataType, so setDeviceType must already have been called
        // (newInstance does this). The activity cast means the host must be a CloudAndSdActivity.
        cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
        cloudAndSDPresenter.setData(device_id);
        ((CloudAndSdActivity) getActivity()).setOnCaptureBroadcastListener(this);
    }

    /**
     * code 0 starts playback. In single-clip mode, code 2 or 80010 shows a "preparing" dialog if
     * the alert is less than 20 minutes old. Any other failure shows a toast and unlocks the
     * timeline, and this includes code 2 or 80010 outside single-clip mode.
     */
    @Override
    public void handleCloudStartVideo(CalreRioDevice device, int code)
    {
        if (isPause)
            return;
        // On mobile data the presenter is asked to show the traffic notice after its 3-second
        // count.
        if (mobilePlayNotifyPre.checkIsMobileNet())
        {
            mobilePlayNotifyPre.countTime3sShowNotify();
        }
        cancelLoading();
        if (code == 0)
        {
            // setCloudPlayData must come before prepare and startVideo so the player is prepared
            // with this device's data.
            hasRecordPlaying = true;
            videoPresenter.setCloudPlayData(device);
            videoPresenter.prepare();
            videoPresenter.startVideo(needShowLoading);
            if (dataType == VideoDataType.CLOUD_SINGLE)
            {
                if (isAlarmFirstPlay)
                {
                    isAlarmFirstPlay = false;
                    // Requests the range from 1 s before the first clip's start to 2 minutes after
                    // it. For example, a start of 1,000,000 ms gives a range of 999,000 to
                    // 1,120,000.
                    timestamp = device.getCalreRioPlayInfos().get(0).getStartTime();
                    cloudAndSDPresenter.getCalreRioList(timestamp - 1000, 2 * 60 * 1000 + timestamp, pushMsg.getChannel());
                    if (this.device.getDeviceType() == DeviceType.IPC && System.currentTimeMillis() - timestamp < 5 * 60 * 1000 && !ProductFeature.get()
                            .isSuspend() && device.getDevice().getOnlineType() == OnlineType.ONLINE)
                    {
                    }
                }
                // If audio was on, it is restarted for each new single clip.
                if (audioState == MediaState.RUNNING)
                    videoPresenter.startAudio();
            }
            if (DeviceHelper.isFishDevice(device.getDevice()))
            {

            }
        } else if (code != 2 && code != 80010)
        {
            LogUtil.e("face_err4", "dataType:" + dataType + "code:" + code);
            ToastUtil.showToast(BaseApplication.mContext, R.string.cloud_play_failure);
            mTimeLineView.setCanScroll(true);
        } else if (dataType == VideoDataType.CLOUD_SINGLE)
        {
            // The dialog appears only when the alert is under 20 minutes old. Whichever button is
            // pressed closes the activity.
            if (System.currentTimeMillis() - timestamp < 20 * 60 * 1000)
            {
                InfoDialog dialog = InfoDialog.create(getContext());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setInfoMessage(R.string.record_prepare)
                        .hasTitleView(false)
                        .hasButtonCancel(false)
                        .onDialogClick(new InfoDialog.OnDialogClickListener()
                        {
                            @Override
                            public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button)
                            {
                                getActivity().finish();
                            }
                        })
                        .show();
            }
        } else
        {
            LogUtil.e("face_err3", "dataType:" + dataType + "code:" + code);
            ToastUtil.showToast(BaseApplication.mContext, R.string.cloud_play_failure);
            mTimeLineView.setCanScroll(true);
        }
    }

    /**
     * Same sequence as cloud playback but with SD data and no error codes. Any result delivered
     * here is played.
     */
    @Override
    public void handleSDStartVideo(SdRecordDevice device)
    {
        if (isPause)
            return;
        if (mobilePlayNotifyPre.checkIsMobileNet())
        {
            mobilePlayNotifyPre.countTime3sShowNotify();
        }
        cancelLoading();
        hasRecordPlaying = true;
        videoPresenter.setSDRecordData(device);
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }


    @Override
    public void showCaptureState(MediaState state, String message)
    {

    }

    @Override
    public void showCaptureSuccess(String captureFileName)
    {

    }

    @Override
    public void showRecordStop(final String duration, final String recordFileName)
    {
        // The file name is kept so that a tap on the preview can open this recording.
        this.recordPath = recordFileName;
        if (tvRecordTime.getVisibility() == View.VISIBLE)
        {
            tvRecordTime.setVisibility(View.GONE);
        }
        if (tvLandRecordTime.getVisibility() == View.VISIBLE)
        {
            tvLandRecordTime.setVisibility(View.GONE);
        }

        // Audio that recording switched on is switched off here. The flag is cleared in either
        // case.
        if (audioStartByRecord)
            videoPresenter.stopAudio();
        audioStartByRecord = false;
        // The preview appears only for a recording stopped from the record button, and only once
        // per click.
        if (isClickRecord)
        {
            isClickRecord = false;
            showScreenShotPerview(recordFileName, true);
        }
        setRecording(false);
    }

    @Override
    public void showClipsTimelineOverlay(List<CalreRioInfo> lists)
    {

    }

    @Override
    public void showVideoPlayRunning()
    {

    }

    @Override
    public void showVideoPlayFailed()
    {

    }

    @Override
    public void showRecordVideoPlayEnd()
    {

    }

    /**
     * A null response means the query failed, so loading ends with a toast. A total size of 0
     * means there is no card. Otherwise the timeline is rebuilt and the day's record list is
     * requested.
     */
    @Override
    public void showSDState(GetSdcStatusResponse response)
    {
        if (isPause)
            return;
        if (response != null)
        {
            mTotalSdSize = response.getSdSize();
            mFreeSdSize = response.getSdFree();
            if (mTotalSdSize == 0)
            {
                sdState = NO_SD;
                cancelLoading();
                // The timeline is removed before the no-card panel is shown, so no stale timeline
                // stays on screen.
                removeTimelineView();
                showNoSD();
            } else
            {
                sdState = HAS_SD;
                setExtraAlpha(1.0f, true);
                // Removing before adding keeps only one timeline layout in the container when this
                // runs more than once.
                removeTimelineView();
                addTimelineView();
                setTime();
                formatCalender();

                if (device != null)
                {
                    // IPC devices are queried without a channel, and all other device types pass
                    // the fragment's channel.
                    switch (device.getDeviceType())
                    {
                        case IPC:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay);
                            break;
                        default:
                            cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                            break;
                    }
                }
            }
        } else
        {
            cancelLoading();
            ToastUtil.showToast(VelravikApplication.get(), R.string.get_sd_information_fail);
        }
    }

    @Override
    public void showSDStateDetail(BaseCmdResponse response)
    {

    }

    /**
     * Swaps the video area for the no-card panel.
     */
    void showNoSD()
    {
        noSdRl.setVisibility(View.VISIBLE);
        cloudSDVideoRl.setVisibility(View.GONE);
    }

    /**
     * Restarts the clock. With no chosen start time the selected date is reset to today, with a
     * 1-based month. The timeline is always set to the stored date.
     */
    private void setTime()
    {
        updateTime = true;
        if (mStartTime == SRC_NO_START_TIME)
        {
            Calendar currentTime = Calendar.getInstance();
            mYear = currentTime.get(Calendar.YEAR);
            mMonth = currentTime.get(Calendar.MONTH) + 1;
            mDay = currentTime.get(Calendar.DAY_OF_MONTH);

            setTime(System.currentTimeMillis());
        }
        mTimeLineView.setDate(mYear, mMonth, mDay);
    }

    /**
     * Formats the given time into the clock text and reschedules the tick. Removing any pending
     * UPDATE_TIME first leaves only one tick in the queue.
     */
    private void setTime(long date)
    {
        String hour_min_second = DateUtil.getDateTime(date, "yyyy-MM-dd  HH:mm:ss");
        videoTime.setText(hour_min_second);
        DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), date);
        mHandler.removeMessages(UPDATE_TIME);
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
    }

    /**
     * The text comes from mTimeLineView.getTime(). If it does not parse with this pattern,
     * currentTimeStamp keeps its old value and only a stack trace is printed, but the next tick is
     * still queued.
     */
    private void setTime(String date)
    {
        videoTime.setText(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            Date d = simpleDateFormat.parse(date);
            currentTimeStamp = d.getTime();
            DateUtil.getWeekDate(Velravik.get().getBuilder().getContext(), d.getTime());
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
    }

    /**
     * Pads day and month to two digits for the date button. For example, day 5 and month 3 give
     * "05/" and "03", and day 12 and month 11 give "12/" and "11".
     */
    private void formatCalender()
    {
        String left = String.valueOf(mDay) + "/";
        if (mDay < 10)
        {
            left = "0" + left;
        }

        String right = String.valueOf(mMonth);
        if (mMonth < 10)
        {
            right = "0" + right;
        }
        if (mDataTextView != null)
        {
            mDataTextView.setLeft_text(left);
            mDataTextView.setRight_text(right);
        }
    }

    /**
     * NOT_OPEN, HAS_EXPIRED and NOT_SUPPORT only end loading, and prompts are shown only for the
     * user's own device. NEAR_EXPIRE shows a warning banner and then continues like OPENED_NORMAL,
     * which rebuilds the timeline and requests the clip list. Any other state returns without
     * changing anything.
     */
    @Override
    public void showCloudInfo(DeviceCloudInfo deviceCloudInfo)
    {
        if (isPause)
            return;
        cloudDetailState = deviceCloudInfo.getCloudState();
        switch (cloudDetailState)
        {
            case NOT_OPEN:
            case HAS_EXPIRED:

            case NOT_SUPPORT:

                cancelLoading();
                // Shared devices and unsupported devices get no purchase prompt.
                if (cloudDetailState == CloudDetailState.NOT_SUPPORT || !DeviceHelper.isMyDevice(device))
                    return;

                // Only two states reach this point: HAS_EXPIRED shows the renewal panel and
                // NOT_OPEN shows the purchase dialog.
                if (cloudDetailState != CloudDetailState.NOT_OPEN)
                {
                    showCloudExpire();
                } else
                {
                    showNoCloud();
                }
                return;
            // The warning banner applies to CLOUD mode only. The case then falls through into
            // OPENED_NORMAL to load clips like a normal service.
            case NEAR_EXPIRE:
                switch (dataType)
                {
                    case CLOUD:
                        if (DeviceHelper.isMyDevice(device))
                            showAlertCloudView(deviceCloudInfo);
                        queryCalreRioExistedState(deviceCloudInfo.getCloudInfo().getCycleDays());
                        break;
                }
            case OPENED_NORMAL:
                break;
            default:
                return;
        }
        if (noCloudStub != null)
            noCloudStub.setVisibility(View.GONE);
        setExtraAlpha(1.0f, true);
        switch (dataType)
        {
            case CLOUD:
                removeTimelineView();
                addTimelineView();
                setTime();
                formatCalender();
                // The list request carries the service's cycle length, its creation time and
                // whether it records only on alerts, so the presenter can bound the days it asks
                // for.
                int cycleDays = deviceCloudInfo.getCloudInfo().getCycleDays();
                cloudAndSDPresenter.getCalreRioList(mYear, mMonth, mDay, channel, cycleDays, deviceCloudInfo.getCloudInfo().getCreateTime(), deviceCloudInfo
                        .getCloudInfo().getServiceRecordType() == ServiceRecordType.ALERT_RECORD);

                queryCalreRioExistedState(cycleDays);
                break;
            case CLOUD_SINGLE:
                // Single-clip mode skips the timeline and fetches the clip for the pushed message
                // directly.
                cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg, 0);
                break;
        }
    }


    /**
     * Shows the warning banner after 2 seconds. It is created only once per fragment and only if
     * the activity is still attached.
     */
    void showAlertCloudView(final DeviceCloudInfo deviceCloudInfo)
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (notifyCloudView == null && getActivity() != null)
                {
                    notifyCloudView = CloudHelper.getAlertCrouton(getActivity(), deviceCloudInfo, device, R.id.rl_video_top, false);
                    notifyCloudView.show();
                }
            }
        }, 2000);
    }
    /**
     * Shows the renewal panel. Its button fetches the service info (cache first) and opens the
     * renewal page. If that fetch fails, nothing happens.
     */
    private void showCloudExpire()
    {
        noCloudStub.setVisibility(View.VISIBLE);
        buyCloud = noCloudStub.findViewById(R.id.cloud_go_to_open);
        cloudTip = noCloudStub.findViewById(R.id.cloud_not_open);
        cloudTip.setText(R.string.cloud_expire_tip);
        buyCloud.setText(R.string.cloud);
        buyCloud.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RxBridge.toV3(CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DeviceCloudInfo>()
                        {
                            @Override
                            public void accept(DeviceCloudInfo deviceCloudInfo)
                            {
                                OrderDetailWebViewActivity.startActivityForUpdateService(getActivity(),deviceCloudInfo.getCloudInfo(),
                                        device.getAlias(),ClassCodeUtil.convertClassCode(device.getDeviceType()),false,0);
                            }
                        }, new Consumer<Throwable>()
                        {
                            @Override
                            public void accept(Throwable throwable)
                            {

                            }
                        });
            }
        });

    }
    /**
     * Offers a cloud purchase. For a device with an assurance service it also offers a one-day
     * timeline from that service. In single-clip mode, closing the dialog closes the activity.
     */
    private void showNoCloud()
    {

        final CloudPurchaseDialog cloudPurchaseDialog = new CloudPurchaseDialog(getActivity());
        // The extra security section is kept only for DVR or NVR devices.
        if (!DeviceHelper.isDvrOrNvr(device))
            cloudPurchaseDialog.hideNvrSecurityView();
        if (device.getServState() == AssuranceServState.HAS_SERVICE || device.getServState() == AssuranceServState.GET_SUCCESS)
            cloudPurchaseDialog.setOnAssuranceClick(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    removeTimelineView();
                    addTimelineView();
                    setTime();
                    formatCalender();
                    noCloudStub.setVisibility(View.GONE);
                    // Loads one day of clips with no creation time and no alert-only filter, the
                    // same arguments selectDateTime uses.
                    cloudAndSDPresenter.getCalreRioList(mYear, mMonth, mDay, channel, 1, 0, false);
                    cloudPurchaseDialog.cancel();
                    isAssuranceService = true;
                }
            });

        cloudPurchaseDialog.setOnCloudClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The service type comes from the device's first product type, so the device must
                // list at least one.
                OrderDetailWebViewActivity.startActivityForAddService(getActivity()
                        , device_id, DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(),
                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                cloudPurchaseDialog.cancel();

            }
        });
        cloudPurchaseDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                if (VideoDataType.CLOUD_SINGLE == dataType && getActivity() != null)
                {
                    getActivity().finish();
                }
            }
        });
        cloudPurchaseDialog.show();
    }

    @Override
    public void showWatcherCountView(int watchingCount, String[] named)
    {

    }

    /**
     * In single-clip mode only the end of the last clip is recorded. Otherwise an empty list shows
     * the "no records" tip, a null list counts as a failure, and any non-null list restarts the
     * clock and places the timeline on the selected date.
     */
    @Override
    public void showTimelineValue(ArrayList<CalreRioInfo> list)
    {
        if (dataType == VideoDataType.CLOUD_SINGLE)
        {
            if (list != null && list.size() > 0)
            {
                // The end time is taken as the start plus the length of the last element. For
                // example, start 50,000 and length 30,000 give 80,000.
                CalreRioInfo lists = list.get(list.size() - 1);
                singleCloudTimeLength = lists.getStartTime() + lists.getTimeLen();
            }
        } else
        {
            if (list != null)
            {
                if (list.size() == 0)
                {
                    cancelLoading();
                    setExtraAlpha(0.2f, false);
                    switch (dataType)
                    {
                        case CLOUD:
                            noRecordTip.setVisibility(View.VISIBLE);
                            break;
                        case DISK:
                            noRecordTip.setVisibility(View.VISIBLE);
                            break;
                    }
                } else
                {
                    noRecordTip.setVisibility(View.GONE);
                }

                // The clock tick starts immediately rather than one second later.
                updateTime = true;
                mHandler.removeMessages(UPDATE_TIME);
                mHandler.sendEmptyMessage(UPDATE_TIME);
                mTimeLineView.setDate(mYear, mMonth, mDay);
                mTimeLineView.setCanScroll(true);
                mTimeLineView.scrollToTime(1);
            } else
            {
                cancelLoading();
                ToastUtil.showToast(VelravikApplication.get(), R.string.get_sd_information_fail);
            }
        }

        // Runs in every mode so the date button matches the stored date.
        formatCalender();
    }

    @Override
    public void updateTrafficData(String trafficSize)
    {

    }

    @Override
    public void showTrafficView()
    {

    }

    @Override
    public void hideTrafficView()
    {

    }

    @Override
    public void hideWatcherCountView()
    {

    }

    /**
     * Stops the clock while the new date loads, shows the chosen time, and requests clips for the
     * stored date. Modes other than CLOUD and DISK request nothing.
     */
    @Override
    public void selectDateTime(long startTime)
    {
        updateTime = false;
        mStartTime = startTime;
        formatCalender();
        setTime(mStartTime);

        if (mTimeLineView != null)
        {
            mTimeLineView.scrollToTime(0);
            mTimeLineView.setDate(mYear, mMonth, mDay);
        }


        switch (dataType)
        {
            case CLOUD:
                cloudAndSDPresenter.getCalreRioList(mYear, mMonth, mDay, channel, 1, 0, false);
                break;
            case DISK:
                cloudAndSDPresenter.getSDRecordList(mYear, mMonth, mDay, channel);
                break;
            default:
                break;
        }

    }

    /**
     * Shows the running duration in both record-time labels, making them visible if needed. Only
     * the first argument is displayed.
     */
    @Override
    public void showRecording(final String duration, final String duration2)
    {
        if (tvRecordTime.getVisibility() != View.VISIBLE)
        {
            tvRecordTime.setVisibility(View.VISIBLE);
        }
        if (tvLandRecordTime.getVisibility() != View.VISIBLE)
        {
            tvLandRecordTime.setVisibility(View.VISIBLE);
        }
        tvRecordTime.setText(duration);
        tvLandRecordTime.setText(duration);
    }

    /**
     * Builds the .mp4 thumbnail path under the signed-in user's account name, and returns null for
     * a null file name.
     */
    private String getRecordThumbPath(String recordFileName)
    {
        String userName = UserCache.getCache().getUser().getUserAccountName();
        if (recordFileName != null)
        {
            return FileUtils.getRecordFileThumbPath(userName, recordFileName, ".mp4");
        } else
            return null;
    }

    /**
     * Waits 300 ms, then shows the preview with a 100 ms fade-in if it is hidden, loads the image
     * with a default placeholder and queues the fade-out. The record badge is shown only for
     * recordings.
     */
    private void showScreenShotPerview(final String path, final boolean isRecord)
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                imgRecord.setVisibility(isRecord ? View.VISIBLE : View.GONE);

                // Cancels the previous fade-out so it cannot hide the preview that is about to
                // appear.
                if (alpha != null)
                {
                    alpha.cancel();
                }

                if (!screenshotRl.isShown())
                {
                    screenshotRl.setVisibility(View.VISIBLE);
                    ObjectAnimator
                            .ofFloat(screenshotRl, "alpha", 0f, 1.0F)
                            .setDuration(100)
                            .start();
                }
                Glide.with(getContext())
                        .asBitmap()
                        .load("file://" + path)
                        .apply(new RequestOptions().error(R.drawable.temp_defalt_screenshot)
                                .placeholder(R.drawable.temp_defalt_screenshot))
                        .transition(BitmapTransitionOptions.withCrossFade(400))
                        .into(ivScreenShotPerview);
                dismissThumbnail(screenshotRl);
            }

        }, 300);


    }

    /**
     * Keeps the preview for 3 s, then fades it out over 500 ms and sets it to GONE at the end. A
     * cancelled fade leaves the view as it is.
     */
    public void dismissThumbnail(final View screenView)
    {
        alpha = ObjectAnimator.ofFloat(screenView, "alpha", 1.0f, 0.0f)
                .setDuration(500);

        alpha.setStartDelay(3000);
        alpha.start();
        alpha.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                screenView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
    }

    public void dismissThumbnailWithNoAnim()
    {
        if (alpha != null)
        {
            alpha.cancel();
        }
    }

    /**
     * After a capture, the image is put at the head of the shared media list and the gallery opens
     * at its index. After a recording, the local player opens recordPath. In both cases the
     * preview is hidden.
     */
    @OnClick(3941)
    void onClickShotImage()
    {
        if (isCapture)
        {
            // The shared list is created lazily on the first tap.
            if (VelravikApplication.cachedMedias == null)
            {
                VelravikApplication.cachedMedias = new LinkedList<Media>();
            }
            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            // A repeated tap on the same capture reuses the entry already at the head.
            if (!VelravikApplication.cachedMedias.isEmpty() && media.getUri().equals(VelravikApplication.cachedMedias.getFirst().getUri())) {
                media = VelravikApplication.cachedMedias.getFirst();
            } else {
                VelravikApplication.cachedMedias.addFirst(media);
            }
            Intent startIntent = new Intent(getContext(), GalleryExplore.class);
            // The gallery receives the media's position in the shared list. A newly added media is
            // at index 0.
            startIntent.putExtra("currentPlayingIndex", VelravikApplication.cachedMedias.indexOf(media));
            getActivity().startActivity(startIntent);
        } else
        {
            LocalRecordVideoActivity.startActivity(getContext(), device_id, recordPath);
        }

        screenshotRl.setVisibility(View.GONE);
        screenshotRl.clearAnimation();
    }

    @Override
    public void onCaptureBroadcastBack(String path)
    {
        capturePath = path;
        showScreenShotPerview(path, false);
    }

    @OnClick({2920, 2897})
    public void onClickScreenShot(View v)
    {
        // Marks the preview as a capture and hides any preview still on screen. The new one
        // appears when onCaptureBroadcastBack delivers the file path.
        isCapture = true;
        videoPresenter.capture();
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
    }

    @OnClick({2911, 2896})
    public void onClickRecord(View v)
    {
        // Each click toggles the local recording flag, while the player receives its own click. If
        // audio was off, it is started silently so the recording has sound while the speaker stays
        // muted, and showRecordStop later turns it back off.
        isCapture = false;
        isClickRecord = true;
        videoPresenter.clickRecord();
        if (isRecording)
            setRecording(false);
        else
            setRecording(true);

        if (audioState != MediaState.RUNNING)
        {
            videoPresenter.startAudio();
            isSilence = true;
            audioStartByRecord = true;
        }

        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
    }

    /**
     * Switches both record buttons and icons between the pressed/stop look and the normal/record
     * look.
     */
    private void setRecording(boolean isRecording)
    {
        this.isRecording = isRecording;
        if (isRecording)
        {
            btnRecord.setBackgroundResource(R.drawable.btn_big_video_control_press);
            btnLandRecord.setBackgroundResource(R.drawable.btn_big_video_control_press);
            iconRecord.setImageResource(R.drawable.icon_stop);
            landIconRecord.setImageResource(R.drawable.icon_stop);
        } else
        {
            btnRecord.setBackgroundResource(R.drawable.btn_big_video_control_normal);
            btnLandRecord.setBackgroundResource(R.drawable.btn_big_video_control_normal);
            iconRecord.setImageResource(R.drawable.icon_record);
            landIconRecord.setImageResource(R.drawable.icon_record);
        }
    }

    @OnClick(2893)
    void onClickBack()
    {
        mActivity.onBackPressed();
    }

    /**
     * During recording only the silence flag is toggled, so audio keeps feeding the recording.
     * Otherwise audio itself is toggled and silence is cleared.
     */
    @OnClick({2902, 2895})
    void onClickMute()
    {
        if (isRecording)
        {
            setSilence(!isSilence);
        } else
        {
            isSilence = false;
            videoPresenter.clickAudio();
        }
    }

    /**
     * Only requests landscape. The layout then changes through onConfigurationChanged.
     */
    @OnClick(2888)
    void onClickFullScreen()
    {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // The layout is rearranged before the player is resized, because resizePlayer reads the
        // mOrientation value that setOrientationChanged updates.
        super.onConfigurationChanged(newConfig);
        setOrientationChanged(newConfig.orientation);
        resizePlayer();
    }

    /**
     * Acts only when the orientation has actually changed. Landscape hides the portrait bars,
     * pulls the player up by 90 dp and moves the preview further in. Portrait restores the bars
     * and margins, and shows the timeline again if video is running.
     */
    private void setOrientationChanged(int orientation)
    {
        isLandDisappear = false;
        if (orientation != mOrientation)
        {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                rlVideoTop.setVisibility(View.GONE);
                rlVideoBottom2.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
                layoutParams.topMargin = DensityConverter.dp2px(getContext(), -90f);
                videoPlayerPluginLayout.setLayoutParams(layoutParams);
                if (mTimeLineLayout != null)
                {
                    // The timeline is switched to horizontal only if it is currently visible.
                    if (mTimeLineLayout.getVisibility() == View.VISIBLE) mTimeLineView.horizontal();
                }

                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) screenshotRl.getLayoutParams();
                layoutParams2.bottomMargin = DensityConverter.dp2px(getContext(), 90f);
                layoutParams2.rightMargin = DensityConverter.dp2px(getContext(), 100f);
                screenshotRl.setLayoutParams(layoutParams2);
                screenshotRl.setVisibility(screenshotRl.getVisibility());
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                rlVideoTop.setVisibility(View.VISIBLE);
                rlVideoBottom2.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
                layoutParams1.topMargin = DensityConverter.dp2px(getContext(), 30f);
                videoPlayerPluginLayout.setLayoutParams(layoutParams1);
                if (mTimeLineLayout != null)
                {
                    mTimeLineView.vertical();
                    if (videoState == MediaState.RUNNING)
                        mTimeLineLayout.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) screenshotRl.getLayoutParams();
                layoutParams2.bottomMargin = DensityConverter.dp2px(getContext(), 20f);
                layoutParams2.rightMargin = DensityConverter.dp2px(getContext(), 20f);
                screenshotRl.setLayoutParams(layoutParams2);
                screenshotRl.setVisibility(screenshotRl.getVisibility());

            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                tvMobileTip.setTextSize(14f);
            } else
            {
                tvMobileTip.setTextSize(11f);
            }
            // Saved before the two helpers below, since they read mOrientation to choose their
            // visibility.
            mOrientation = orientation;
            controlLandTitleBarShowState();
            controlLandVideoCmdShowState();
        }
    }

    private void controlLandTitleBarShowState()
    {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT)
            rlLandTitleBar.setVisibility(View.GONE);
        else
            rlLandTitleBar.setVisibility(View.VISIBLE);
    }

    private void controlLandVideoCmdShowState()
    {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT)
            rlLandVideoCmd.setVisibility(View.GONE);
        else
            rlLandVideoCmd.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the player's landscape or portrait size setting from the saved orientation.
     */
    private void resizePlayer()
    {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE)
            videoPresenter.resize(true, PlayerPresenter.LAND_SCREEN_FACTORY);
        else
            videoPresenter.resize(false, PlayerPresenter.SCREEN_FACTORY);
    }

    @OnClick(3717)
    public void onClick(View v)
    {
        if (v.getId() == R.id.nocloud_download_btn)
        {
        }
    }

    /**
     * Inflates a new timeline layout each call and wires its date button and date strip. Callers
     * pair it with removeTimelineView so that only one timeline is present. The timeline starts
     * vertical or horizontal to match the current orientation.
     */
    void addTimelineView()
    {
        if (mTimeLineLayoutLandscapeParams == null)
        {
            mTimeLineLayoutLandscapeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    , DensityConverter.dp2px(getContext(), 90));
            mTimeLineLayoutLandscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        if (mTimeLineLayoutPortraitParams == null)
        {
            mTimeLineLayoutPortraitParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityConverter.dp2px(getContext(), 90));
            mTimeLineLayoutPortraitParams.gravity = Gravity.BOTTOM;
        }


        mTimeLineLayout = View.inflate(getContext(), R.layout.velravik_timeline_ide, null);

        mTimeLineView = mTimeLineLayout.findViewById(R.id.time_line);
        mDataTextView = mTimeLineLayout.findViewById(R.id.btn_date_pick);
        mTimeLineView.setOnControllListener(this);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            mTimeLineView.horizontal();
        } else
        {
            mTimeLineView.vertical();
        }
        // It is added with the bottom-gravity params that were built above.
        videoPlayerPluginLayout.addView(mTimeLineLayout, mTimeLineLayoutPortraitParams);
        mSelectDateRecyclerView = mTimeLineLayout.findViewById(R.id.recyclerview_select_date);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectDateRecyclerView.setLayoutManager(mLinearLayoutManager);

        mDataTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mSelectDateRecyclerView.getVisibility() == View.VISIBLE)
                {
                    retractDateSelector();
                } else
                {
                    expandDateSelector();
                }
            }
        });

        // In SD mode, scrolling the date strip to its left end loads 60 older days. This happens
        // at most once every 3 s, and only while the strip holds fewer than 365 days.
        mSelectDateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                if (dataType == VideoDataType.DISK && newState == RecyclerView.SCROLL_STATE_IDLE && mCalendarAdapter != null)
                {
                    long now = System.currentTimeMillis();
                    if (now - mLastLoadMoreTime < 3000)
                    {
                        return;
                    }
                    //保证日历最多有365天数据
                    int allItemCount = mCalendarAdapter.getItemCount();
                    //最左边view
                    if (mLinearLayoutManager.findFirstVisibleItemPosition() == 0 && allItemCount < 365)
                    {
                        querySDRecordExistedState(60, true);
                        mLastLoadMoreTime = now;
                    }
                }
            }
        });
    }

    /**
     * Removes the layout only while it is attached, so repeated calls are harmless.
     */
    void removeTimelineView()
    {
        if (mTimeLineLayout != null && mTimeLineLayout.getParent() != null)
            videoPlayerPluginLayout.removeView(mTimeLineLayout);
    }

    /**
     * Called when the timeline chooses a position. Loading is shown for jumps longer than 2
     * minutes or for drags. The timeline is locked until a later video state unlocks it.
     */
    @Override
    public void onPlayVideo(long startTime, long endTime, long scrollLentpo, boolean isScroll, int type, long scrollDur)
    {
        if (isPause)
            return;

        // For example, a jump from 10:00 to 10:01 without a drag gives false, and a jump of 3
        // minutes gives true.
        needShowLoading = Math.abs(startTime - endTime) > 2 * 60 * 1000 || isScroll;
        switch (dataType)
        {
            case CLOUD:
                mStartTime = startTime;
                break;
            case DISK:
                // For SD the timeline value is added to DateUtil.formatDate for the selected date,
                // and that sum is sent with the player-info request.
                startTime = startTime + DateUtil.formatDate(mYear, mMonth, mDay);
                cloudAndSDPresenter.getSDPlayerInfo(startTime, channel);
                break;
        }

        mTimeLineView.setCanScroll(false);
    }

    /**
     * Stops any recording, then the video, and also stops audio while remembering to restart it.
     * The stop is posted to the main looper, and nothing happens before any playback has started.
     */
    @Override
    public void onStopVideo(long startTime, long endTime, boolean isScroll)
    {
        if (isPause)
            return;

        needShowLoading = false;
        // The flag is passed to stopVideo to choose how the picture is cleared.
        final boolean isDrawBlack = Math.abs(startTime - endTime) > 2 * 60 * 1000 || isScroll;//滑动时间轴大于2分钟，黑色回滚
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (hasRecordPlaying)
                {
                    videoPresenter.stopRecord();
                    videoPresenter.stopVideo(false, isDrawBlack);
                    if (audioState == MediaState.RUNNING)
                    {
                        needToStart = true;
                        videoPresenter.stopAudio();
                    }
                }
            }
        });

    }

    /**
     * In landscape a tap toggles the title bar, the command bar and the timeline together by
     * sliding them. In portrait it only makes sure the landscape bars stay hidden.
     */
    @Override
    public void onSingleClick(String dev, int index)
    {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            if (isLandDisappear)
            {
                isLandDisappear = false;
                switchVideoMenuByAnimation(rlLandTitleBar, true, SCREEN_TOP);
                switchVideoMenuByAnimation(rlLandVideoCmd, true, SCREEN_RIGHT);
                switchVideoMenuByAnimation(mTimeLineLayout, true, SCREEN_BOTTOM);
            } else
            {
                isLandDisappear = true;
                switchVideoMenuByAnimation(rlLandTitleBar, false, SCREEN_TOP);
                switchVideoMenuByAnimation(rlLandVideoCmd, false, SCREEN_RIGHT);
                switchVideoMenuByAnimation(mTimeLineLayout, false, SCREEN_BOTTOM);
            }
        } else
        {
            rlLandVideoCmd.setVisibility(View.GONE);
            rlLandTitleBar.setVisibility(View.GONE);
        }

    }

    protected void switchVideoMenuByAnimation(View view, boolean isShow, int direction)
    {
        AnimationUtil.slideViewDefault(getContext(), view, isShow, direction);
    }

    @Override
    public void onDoubleClick()
    {

    }

    @Override
    public void onMsgNull(long l)
    {

    }

    @Override
    public void onOutOfLimit()
    {

    }

    @Override
    public void setFreeServiceSuccess()
    {

    }

    @Override
    public void showFreeCloudGetState(int state, long time, int days)
    {

    }

    /**
     * The mobile-data tip appears only if there is something to play (a usable cloud service or an
     * SD card with size above 0) and the tip is currently hidden.
     */
    @Override
    public void showNotifyView()
    {
        if ((cloudDetailState != null && (cloudDetailState == CloudDetailState.OPENED_NORMAL
                || cloudDetailState == CloudDetailState.NEAR_EXPIRE) || mTotalSdSize > 0) && mobileTipRl.getVisibility() == View.GONE)
            mobileNotifyViewAnim(true);
    }

    @Override
    public void cancelNotifyView()
    {
        if (mobileTipRl.getVisibility() == View.VISIBLE)
            mobileNotifyViewAnim(false);
    }

    @OnClick(3385)
    void onClickCancleNotify()
    {
        if (mobileTipRl.getVisibility() == View.VISIBLE)
            mobileNotifyViewAnim(false);
    }

    /**
     * Fades the mobile-data tip in over 100 ms, or out over 600 ms and then sets it to GONE.
     */
    private void mobileNotifyViewAnim(boolean flag)
    {
        if (flag)
        {
            mobileTipRl.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mobileTipRl, "alpha", 0.0F, 1.0F).setDuration(100).start();
        } else
        {
            alphaMobileNotify = ObjectAnimator.ofFloat(mobileTipRl, "alpha", 1.0F, 0.0F).setDuration(600);
            alphaMobileNotify.start();
            alphaMobileNotify.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    mobileTipRl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
        }
    }

    void setExtraAlpha(float alpha, boolean isFullScreenButtonEnable)
    {

    }

    /**
     * Slides the date strip one full width to the right over 200 ms and hides it.
     */
    private void retractDateSelector()
    {
        Animation alphaAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        alphaAnim.setDuration(200);
        mSelectDateRecyclerView.startAnimation(alphaAnim);
        mSelectDateRecyclerView.setVisibility(View.GONE);
    }

    /**
     * The first time the strip opens it loads dates: 60 days for SD, 30 for cloud. It then slides
     * in from the right.
     */
    private void expandDateSelector()
    {
        if (mCalendarAdapter == null)
        {
            if (dataType == VideoDataType.DISK)
                querySDRecordExistedState(60, false);
            else if (dataType == VideoDataType.CLOUD)
                queryCalreRioExistedState(30);
        }
        Animation alphaAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        alphaAnim.setDuration(200);
        mSelectDateRecyclerView.startAnimation(alphaAnim);
        mSelectDateRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds daysCount day entries that are all selectable at first. Days before a shared user's
     * permission time are then marked, and the device's per-day record flags are applied if the
     * product supports that query. The list is filled even if the query fails or is unsupported.
     */
    private void querySDRecordExistedState(final int daysCount, final boolean loadHistory)
    {
        if (daysCount <= 0)
        {
            return;
        }

        long oneDaySeconds = TimeUnit.DAYS.toMillis(1);
        long start;
        final long end;
        final List<WrapDate> list = new ArrayList<WrapDate>(daysCount);
        limitPos = -1;
        // For history the range ends where the loaded list begins. For example, with the first
        // loaded day D and a count of 60, the range runs from D minus 60 days to D, both at
        // midnight.
        if (loadHistory && (mCalendarAdapter != null) && (mCalendarAdapter.getWrapDates() != null) && (mCalendarAdapter.getWrapDates().size() != 0))
        {
            List<WrapDate> wrapDates = mCalendarAdapter.getWrapDates();
            long lastFirstDay = (wrapDates.get(0)).getDate().getTime();
            long newLastDay = lastFirstDay - TimeUnit.DAYS.toMillis(daysCount);
            start = TimeDateUtils.getZeroMomentOfThisDay(newLastDay);
            end = start + oneDaySeconds * daysCount;
        } else
        {
            // The default range ends today. A count of 60 starts 59 days before today at midnight,
            // so today is the last of the 60 entries.
            long lastDay = TimeDateUtils.getZeroMomentOfThisDay(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysCount - 1));
            start = lastDay;
            end = start + oneDaySeconds * daysCount;
        }

        for (int i = 0; i < daysCount; i++)
        {
            long thisDay = start + i * oneDaySeconds;
            Device device = DeviceCache.getInstance().getDevice(device_id);
            if (device != null)
            {
                //启用互看,假如下再没有权限
                if (!DeviceHelper.isMyDevice(device) && DeviceSharePermissionHelper.isGivenCloudWatchPermission(device) &&
                        DeviceSharePermissionHelper.getCloudWatchPermissionTime(device) > thisDay)
                {
                    limitPos = i;
                }
            }
            list.add(new WrapDate(new Date(thisDay), SelectedState.SELECTABLE));
        }
        if (ProductFeature.get().isSupportCheckLocalRecordPeriod())
        {
            GetRecordPeriodRequest getRecordPeriodRequest = new GetRecordPeriodRequest(channel, start, end, oneDaySeconds);
            Velravik.get().getDeviceSdk().command().getRecordPeriod(device.getCmdDeviceInfo(), getRecordPeriodRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetRecordPeriodResponse>()
                    {
                        @Override
                        public void accept(GetRecordPeriodResponse getRecordPeriodResponse)
                        {
                            int[] period = getRecordPeriodResponse.getStatus();
                            //数据有可能会缺失或者错误比如个数不对，就先将错就错吧，毕竟也不方便throw异常
                            if (period != null && period.length == daysCount)
                            {
                                for (int i = 0; i < daysCount; i++)
                                {
                                    // A value of 1 in the status array means the day has records,
                                    // and any other value makes the day unselectable.
                                    if (i <= limitPos)
                                        list.get(i).setSelectedState(SelectedState.UNSELECTABLE);
                                    else
                                        list.get(i).setSelectedState(period[i] == 1 ? SelectedState.SELECTABLE : SelectedState.UNSELECTABLE);
                                }
                            }
                            fillCalendarAdapter(list, loadHistory);
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable)
                        {
                            fillCalendarAdapter(list, loadHistory);
                        }
                    });
        } else
        {
            fillCalendarAdapter(list, loadHistory);
        }
    }

    /**
     * Same as the SD version but for cloud: it always ends today, asks the cloud service which
     * days hold clips, and always replaces the adapter rather than prepending to it.
     */
    private void queryCalreRioExistedState(final int daysCount)
    {
        if (daysCount <= 0)
        {
            return;
        }
        long lastDay = TimeDateUtils.getZeroMomentOfThisDay(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysCount - 1));
        final List<WrapDate> list = new ArrayList<WrapDate>(daysCount);
        long oneDaySeconds = TimeUnit.DAYS.toMillis(1);
        limitPos = -1;
        for (int i = 0; i < daysCount; i++)
        {
            long thisDay = lastDay + i * oneDaySeconds;
            Device device = DeviceCache.getInstance().getDevice(device_id);
            if (device != null)
            {
                //启用互看,假如下再没有权限
                if (!DeviceHelper.isMyDevice(device) && DeviceSharePermissionHelper.isGivenCloudWatchPermission(device) &&
                        DeviceSharePermissionHelper.getCloudWatchPermissionTime(device) > thisDay)
                {
                    limitPos = i;
                }
            }
            list.add(new WrapDate(new Date(thisDay), SelectedState.SELECTABLE));
        }
        CloudService.getInstance()
                .getCalreRioExistedState(666, device_id, channel, lastDay, daysCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetRecordPeriodResult>()
                {
                    @Override
                    public void accept(GetRecordPeriodResult getRecordPeriodResult)
                    {
                        boolean[] result = getRecordPeriodResult.getResult();
                        // A result of the wrong length is ignored, and all days stay selectable.
                        if (result != null && result.length == daysCount)
                        {
                            for (int i = 0; i < daysCount; i++)
                            {
                                if (i <= limitPos)
                                    list.get(i).setSelectedState(SelectedState.UNSELECTABLE);
                                else
                                    list.get(i).setSelectedState(result[i] ? SelectedState.SELECTABLE : SelectedState.UNSELECTABLE);

                            }
                        }
                        fillCalendarAdapter(list, false);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable)
                    {
                        fillCalendarAdapter(list, false);
                    }
                });
    }

    /**
     * In history mode the new days are put in front of the existing ones. Otherwise a new adapter
     * is created with the newest day selected. The list must not be empty here, since its last
     * index is used.
     */
    private void fillCalendarAdapter(List<WrapDate> list, boolean loadHistory)
    {
        if (loadHistory && (mCalendarAdapter != null) && (mCalendarAdapter.getWrapDates() != null))
        {
            mCalendarAdapter.getWrapDates().addAll(0, list);
            mCalendarAdapter.notifyItemRangeInserted(0, list.size());
            // Scrolling to the last inserted index keeps the previously first day in view instead
            // of jumping to the oldest loaded day.
            mLinearLayoutManager.scrollToPosition(list.size() - 1);
        } else
        {
            mCalendarAdapter = new CalendarAdapter(list);
            mSelectDateRecyclerView.setAdapter(mCalendarAdapter);
            //让最新被选中
            (list.get(list.size() - 1)).setSelectedState(SelectedState.SELECTED);
            // The newest day, today, is brought into view.
            mLinearLayoutManager.scrollToPosition(list.size() - 1);
        }

        // The listener is set again on each fill. Picking a date stores it with a 1-based month,
        // updates the button text, releases the player and hands the date to the presenter.
        mCalendarAdapter.setOnDateSelectedListener(new OnDateSelectedListener()
        {
            @Override
            public void onDateSelected(Date date)
            {
                retractDateSelector();
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTime(date);
                mYear = tempCalendar.get(Calendar.YEAR);
                mDay = tempCalendar.get(Calendar.DAY_OF_MONTH);
                // For example, 7 March gives mDay 7 and mMonth 3, shown as "07/" and "03".
                mMonth = tempCalendar.get(Calendar.MONTH) + 1;
                String leftTime;
                if (mDay < 10)
                {
                    leftTime = "0" + mDay;
                } else
                {
                    leftTime = String.valueOf(mDay);
                }
                String rightTime;
                if (mMonth < 10)
                {
                    rightTime = "0" + mMonth;
                } else
                {
                    rightTime = String.valueOf(mMonth);
                }
                mDataTextView.setLeft_text(leftTime + "/");
                mDataTextView.setRight_text(rightTime);


                // The current playback is released before the new date's data is requested, so the
                // old clip does not keep playing.
                videoPresenter.release();
                cloudAndSDPresenter.handleSelectDate(mYear, mMonth, mDay);
                loading();
            }
        });
    }
}
