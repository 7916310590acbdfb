/*
 * Plays the cloud recording tied to one alarm push message, with a seek bar limited to the alarm
 * clip and controls for screenshot, recording and mute. newInstance stores the message,
 * onCreateView builds presenters and the seek bar, and each onResume either replays the cached
 * data source or asks cloudAndSDPresenter for the warn record list. Results come back through
 * onWarnMsgNormal, onWarnMsgNull and handleCloudStartVideo. A successful start prepares
 * videoPresenter and sets the clip window (timestamp, singleCloudTimeLength, mAlarmTimeLength).
 * From then on, otherPresenter's timer calls showTimeProgress, which moves the bar and finishes
 * the activity at the clip end. Failures show a dialog picked by the alarm's age, and dismissing
 * that dialog closes the activity.
 */
package com.belvilix.message;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.garviza.libcore.utils.ContextUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.base.context.BaseApplication;
import com.belvilix.base.context.BaseVideoFragment;
import com.belvilix.localfile.localfile.FileExplore;
import com.garviza.app.ui.settings.AppPhotoShowActivity;
import com.belvilix.main.CloudHelper;
import com.belvilix.main.constant.AchieveType;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.belvilix.main.presenter.CloudAndSdPresenter;
import com.belvilix.main.presenter.ICloudAndSDPresenter;
import com.belvilix.main.presenter.IOtherPresenter;
import com.belvilix.main.presenter.MobilePlayNotifyPreImpl;
import com.belvilix.main.presenter.OtherPresenter;
import com.belvilix.main.thumbnail.BitmapLoader;
import com.belvilix.main.view.ICloudAndSdView;
import com.belvilix.main.view.ICloudSdPlayView;
import com.belvilix.main.view.IWarnMsgView;
import com.belvilix.main.view.MobilePlayNotifyView;
import com.belvilix.player.constant.VideoDataType;
import com.belvilix.player.view.IOtherView;
import com.belvilix.player.widget.CloudPurchaseDialog;
import com.belvilix.tip.InfoDialog;
import com.belvilix.util.ClassCodeUtil;
import com.belvilix.util.DensityConverter;
import com.belvilix.util.ToastUtil;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import uk.co.senab.photoview.PhotoView;

/**
 * Acts as the view for three presenters: cloudAndSDPresenter supplies cloud state and data
 * sources, otherPresenter drives the playback-position timer, and mobilePlayNotifyPre reports
 * mobile-network changes. Interface callbacks with nothing to show here have empty bodies.
 */
public class WarnRecordFragment extends BaseVideoFragment implements ICloudSdPlayView, ICloudAndSdView, TimerHelper.OnTimerCallback,MobilePlayNotifyView, IOtherView ,IWarnMsgView{

    @BindView(R.id.cloud_sd_video_rl)
    RelativeLayout cloudSDVideoRl;
    @BindView(R.id.record_play)
    ImageView imgRecord;
    @BindView(R.id.iv_screenshot_preview)
    ImageView ivScreenShotPerview;
    @BindView(R.id.rl_screenshot)
    RelativeLayout screenshotRl;

    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;

    @BindView(R.id.btn_record_bg)
    ImageView ivRecordBtn;
    @BindView(R.id.btn_screenshot_bg)
    ImageView ivScreenshotBtn;
    @BindView(R.id.btn_mute)
    ImageView ivMuteBtn;

    @BindView(R.id.icon_land_record)
    ImageView ivLandRecordBtn;
    @BindView(R.id.icon_land_screenshot)
    ImageView ivLandScreenshotBtn;
    @BindView(R.id.icon_land_mute)
    ImageView icLandMute;


    @BindView(R.id.cloud_not_open_stub)
    RelativeLayout noCloudStub;
    @BindView(R.id.layout_mobile_play_control)
    LinearLayout mobilePlayControlLayout;

    @BindView(R.id.mobile_notify_tip)
    RelativeLayout mobileTipRl;
    @BindView(R.id.tv_localfile)
    TextView tvLocalFile;

    @BindView(R.id.tv_mobile_tip)
    TextView tvMobileTip;

    @BindView(R.id.tv_now_time)
    TextView tvNowTime;
    @BindView(R.id.tv_land_record_time)
    TextView tvLandRecordTime;
    @BindView(R.id.video_player_plugin)
    RelativeLayout videoPlayerPluginLayout;

    @BindView(R.id.rl_land_title_bar)
    RelativeLayout rlLandTitleBar;
    @BindView(R.id.rl_land_video_cmd)
    LinearLayout rlLandVideoCmd;

    @BindView(R.id.vertical_cmd_rl)
    RelativeLayout rlVideoBottom1;
    @BindView(R.id.rl_video_top)
    View rlVideoTop;
    @BindView(R.id.rl_video_bottom_2)
    View rlVideoBottom2;

    @BindView(R.id.img_cancle_notify)
    ImageView imgCanleMobieTip;

    /**
     * Shows the alarm snapshot when no record can be played; doHandleCloudStartVideo hides it once
     * a source is ready.
     */
    @BindView(R.id.pv_msg_pic)
    PhotoView mPhotoView;

    /**
     * Assigned in showCloudExpire from inside the no-cloud stub.
     */
    TextView buyCloud;

    /**
     * Must be set, via newInstance, before onCreateView, because initData reads its create time
     * and push id.
     */
    public PushMsg pushMsg;


    private TimerHelper mTimerHelper;
    ICloudAndSDPresenter cloudAndSDPresenter;
    /**
     * Last data source that started with retCode 0; resumeData replays it on return from the
     * background instead of running a new lookup.
     */
    private CalreRioDevice cachedCloudDevice;
    BaseVideoFragment.CaptureBroadcastReceiver captureBroadcastReceiver;
    /**
     * Path of the last screenshot, set in showCaptureSuccess; opened in the photo viewer when the
     * preview is tapped and isCapture is true.
     */
    private String capturePath;
    /**
     * Path of the last recording, set in showRecordStop; opened with a video viewer when the
     * preview is tapped and isCapture is false.
     */
    private String recordPath;
    private boolean isCapture;

    private boolean mIsRecording;
    /**
     * Starts true, so the mute icon and this flag agree before any audio is opened.
     */
    private boolean mIsMuting = true;
    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    /**
     * Ensures the mobile-data overlay is offered at most once per fragment in
     * doHandleCloudStartVideo; later starts play directly.
     */
    private boolean alreadyNotifyMobile = false;
    /**
     * Time in ms of the last accepted screenshot tap, used by onClickScreenShot for debouncing.
     */
    private long lastClickCatureTime = 0;

    CloudDetailState cloudDetailState;
    private Crouton notifyCloudView;
    private OnDownloadEnableCallback onDownloadEnableCallback;

    /**
     * Sets the fields directly on the new instance. Create the fragment through this method so
     * pushMsg, device_id and dataType are ready before onCreateView runs.
     */
    public static WarnRecordFragment newInstance(String deviceId, VideoDataType dataType, PushMsg pushMsg) {
        WarnRecordFragment fragment = new WarnRecordFragment();
        fragment.pushMsg = pushMsg;
        fragment.device_id = deviceId;
        fragment.dataType = dataType;
        return fragment;
    }

    /**
     * In milliseconds: if a second screenshot tap comes 600 ms after the first, it only shows a
     * "please slow" toast.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_msg_record_video, null);
        ButterKnife.bind(this, contentView);
        Log.e(TAG, TAG + "-->> onCreateView() ");
        // initData runs first because it sets timestamp and the presenters; addAlarmSeekBar
        // compares timestamp with the clock, and later callbacks use the presenters.
        initData();
        initPlayer();
        addAlarmSeekBar();
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        mobilePlayNotifyPre.subscribeNetChange();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, TAG + "-->> onResume() ");
        // Cleared before resumeData so that a replay of the cached source is not dropped by the
        // isPause check in doHandleCloudStartVideo.
        isPause = false;
        resumeData();
        registerReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, TAG + "-->> onPause() ");
        // Stops recording before the video so the record buttons are deselected, then unregisters
        // the capture receiver. isPause is set last; showCloudInfo and doHandleCloudStartVideo
        // then ignore results that arrive while paused.
        releaseData();
        unRegisterReceiver();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, TAG + "-->> onDestroy() ");
        // Stops both the wall-clock timer shown in tvNowTime and the playback-position timer, and
        // drops the network-change subscription started in onCreateView.
        stopLivingTimer();
        otherPresenter.stopTimer();
        mobilePlayNotifyPre.unsubscribeNetChange();
    }

    private void initLocalFile() {
        // Wraps the localfile string in a blue font tag, so only that part of the tip is coloured
        // once Html.fromHtml parses it.
        String localFileStr = "<font color=\"#007dff\">" + getString(R.string.localfile) + "</font>";
        String tipString = getString(R.string.capture_save) + " " + localFileStr;
        tvLocalFile.setText(Html.fromHtml(tipString));
    }


    @OnClick(R.id.tv_localfile)
    void onClickLocalFile() {
        FileExplore.startActivity(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored first because resizePlayer, controlLandShowState and relayout all read
        // mOrientation, not the parameter.
        mOrientation = newConfig.orientation;
        setOrientationChanged(mOrientation);
        resizePlayer();
        controlLandShowState();
        relayout();
        // The seek bar is re-shown only for alarms old enough to keep it; see addAlarmSeekBar.
        if (!hideSeekProcess)
            showSeekBar(mOrientation);

    }

    private void setOrientationChanged(int mOrientation) {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏 地步菜单会出现上移，隐藏掉上下菜单rlVideoTop和rlVideoBottom1
            rlVideoTop.setVisibility(View.GONE);
            rlVideoBottom1.setVisibility(View.GONE);
            tvRecordTime.setVisibility(View.GONE);
            // Pulls the player 50 dp up in landscape to fill the space left by the hidden top bar;
            // portrait resets the margin to 0.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
            layoutParams.topMargin = DensityConverter.dp2px(getContext(), -50);
            videoPlayerPluginLayout.setLayoutParams(layoutParams);
        } else {
            rlVideoTop.setVisibility(View.VISIBLE);
            rlVideoBottom1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
            layoutParams.topMargin = DensityConverter.dp2px(getContext(), 0);
            videoPlayerPluginLayout.setLayoutParams(layoutParams);
        }

        // Larger mobile-tip text in landscape (14) than in portrait (11).
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvMobileTip.setTextSize(14);
        } else {
            tvMobileTip.setTextSize(11);
        }
    }

    /**
     * Looks up the snapshot in BitmapLoader's memory cache by push id. If the id is empty or
     * nothing is cached, the PhotoView is made visible but its image is left unchanged.
     */
    private void loadPic() {
        mPhotoView.setVisibility(View.VISIBLE);
        Bitmap bit = null;
        if (!TextUtils.isEmpty(mPushId)) {
            bit = BitmapLoader.getInstance(getContext()).getBitmapFromMemoryCache(mPushId);
        }
        if (bit != null) {
            mPhotoView.setImageBitmap(bit);
        }
    }

    /**
     * Sizes the player at a 16:9 ratio (1.7777778). In landscape the real display size is taken,
     * with width set to the longer side. Example: 2340x1080 gives 2.17, which is wider than 16:9,
     * so the background becomes black. At 1920x1080 the ratio is not greater, so the colour
     * follows night mode. Both landscape branches resize the same way; only the background
     * differs.
     */
    private void resizePlayer() {
        WindowManager wm = (WindowManager) BaseApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            wm.getDefaultDisplay().getRealSize(point);
            int width;
            int height;
            if (point.x > point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            float ratio = (float) width / (float) height;
            if (ratio > 1.7777778F) {
                cloudSDVideoRl.setBackgroundColor(Color.BLACK);
                videoPresenter.resize(true, 1.7777778F);
            } else {
                // Only the NIGHT_YES and NIGHT_NO cases set a colour; an undefined night mode
                // leaves the background as it was.
                int currentMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentMode) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        cloudSDVideoRl.setBackgroundColor(Color.BLACK);
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        cloudSDVideoRl.setBackgroundColor(Color.WHITE);
                        break;
                }
                videoPresenter.resize(true, 1.7777778F);
            }
        } else {
            wm.getDefaultDisplay().getSize(point);
            int width = point.x;
            int height = point.y;

            int currentMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentMode) {
                case Configuration.UI_MODE_NIGHT_YES:
                    cloudSDVideoRl.setBackgroundColor(Color.BLACK);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    cloudSDVideoRl.setBackgroundColor(Color.WHITE);
                    break;
            }

            videoPresenter.resize(false, 1.7777778F);
        }
    }

    /**
     * Alarm seek bar views, inflated in code in addAlarmSeekBar and not bound by ButterKnife.
     */
    View alarmLayout;
    SeekBar alarmSeekBar;
    TextView alarmTotal, alarmProgress;

    /**
     * Adds a 52 dp bar pinned to the bottom of the player. It stays disabled until
     * showVideoPlayRunning enables it. The bar is shown only when the push was created at least
     * 120 s ago. Example: a push 30 s old gets the bar hidden, the thumb removed and
     * hideSeekProcess set, so the other show paths keep it hidden too.
     */
    public void addAlarmSeekBar() {
        alarmLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_alarm_control, null);
        alarmSeekBar = alarmLayout.findViewById(R.id.video_quality_progressbar);
        alarmProgress = alarmLayout.findViewById(R.id.alarm_progress);
        alarmTotal = alarmLayout.findViewById(R.id.alarm_total);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityConverter.dp2px(getContext(), 52));
        params.gravity = Gravity.BOTTOM;
        videoPlayerPluginLayout.addView(alarmLayout, params);
        alarmSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        alarmSeekBar.setEnabled(false);
        if (System.currentTimeMillis() - timestamp >= (120 * 1000)) {
            alarmLayout.setVisibility(View.VISIBLE);
            hideSeekProcess = false;
        } else {
            alarmLayout.setVisibility(View.GONE);
            alarmProgress.setVisibility(View.GONE);
            alarmTotal.setVisibility(View.GONE);
            alarmSeekBar.setThumb(null);
            hideSeekProcess = true;
        }
    }

    /**
     * Does nothing before addAlarmSeekBar has run or when hideSeekProcess is set.
     */
    void showSeekBar(int orientation) {
        if (alarmLayout == null || hideSeekProcess)
            return;
        alarmLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called after doHandleCloudStartVideo sets singleCloudTimeLength to timestamp +
     * mAlarmDurTime, so the length equals mAlarmDurTime. For example, 120000 ms gives a total
     * label of "02:00".
     */
    private void initAlarmSeekBar() {
        mAlarmTimeLength = singleCloudTimeLength - timestamp;
        currentAlarmTime = timestamp;
        alarmTotal.setText(transformAlarmTime(mAlarmTimeLength));
        Log.e("WARN", "initAlarmSeekBar" + " " + " mAlarmTimeLength : " + mAlarmTimeLength + " currentAlarmTime :  " + currentAlarmTime + "  transformAlarmTime   : " + transformAlarmTime(mAlarmTimeLength));
    }


    /**
     * Formats milliseconds as mm:ss. Example: 95000 ms gives 95 s, which is 1 min 35 s, so
     * "01:35". Minutes do not wrap at 60, so 3700 s gives "61:40". A negative input such as -5000
     * gives -5 s and 0 min; the clamps turn that into "00:00".
     */
    private String transformAlarmTime(long alarmTime){
        int allSecond = (int) (alarmTime/1000);
        int second = allSecond % 60;
        int minute = allSecond / 60;
        Log.e("WARN","secTotal : "+allSecond+ " sec :  "+second +"  min   : "+minute);
        if(second <0 )
            second = 0;
        if(minute<0)
            minute = 0;
        String secondStr = "";
        String  minuteStr = "";
        if(second < 10)
            secondStr = "0"+second;
        else
            secondStr = second+"";

        if(minute < 10)
            minuteStr = "0"+minute;
        else
            minuteStr = minute+"";

        return minuteStr+":"+secondStr;
    }

    /**
     * Maps the bar's progress to a percentage of mAlarmTimeLength; this assumes the SeekBar keeps
     * its default maximum of 100.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Example: a length of 120000 ms at progress 25 gives 30000 ms, so
                // currentAlarmTime becomes timestamp + 30000 and the label reads "00:30".
                long temp = mAlarmTimeLength * progress / 100;
                currentAlarmTime = timestamp + temp;
                alarmProgress.setText(transformAlarmTime(temp));
            }
        }

        // Pauses the video and the position timer while dragging. If audio is running it is
        // stopped and needToStart is set, so showVideoPlayRunning restarts it after the seek.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            videoPresenter.stopVideo(false, false);
            if (audioState == MediaState.RUNNING) {
                needToStart = true;
                videoPresenter.stopAudio();
            }
            otherPresenter.stopTimer();
        }

        // Converts the final progress to a millisecond offset into the clip and releases the
        // player. It saves the offset under "tempProgress" in VIDEO_CONFIG and requests the record
        // list again from that offset. The timer restarts from currentAlarmTime, which only
        // user-driven progress changes have moved.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            int temp = (int) (mAlarmTimeLength * progress / 100);
            Log.w(TAG, "onStopTrackingTouch" + " progress=" + progress + "---temp =" + temp);
            videoPresenter.release();
            SharedPreferences sharedPreferences = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt("tempProgress", (int) temp).commit();
            cloudAndSDPresenter.getWarnRecordList(pushMsg.getDeviceId(), pushMsg, (int) temp);
            otherPresenter.startTimer(currentAlarmTime);
        }
    };

    boolean isLandCmdShow = false;
    /**
     * Set by the title bar's animation listener for the length of a show/hide slide;
     * showLandCmdLayout ignores calls while it is true.
     */
    boolean isLandAnimating = false;
    private boolean isDestroy;
    private boolean isPause;
    private boolean audioStartByRecord;
    private boolean needToStart;
    private boolean isClickRecord;
    private boolean isSilence;
    /**
     * Lets doHandleCloudStartVideo re-anchor timestamp and the seek bar only on the first
     * successful start; later starts, such as after a seek or resume, keep the window.
     */
    boolean isAlarmFirstPlay = true;

    /**
     * Clip start in ms. It begins as the push create time and is replaced by the first play info's
     * start time on the first successful start.
     */
    public long timestamp;
    /**
     * Clip length used for the seek window, 120000 ms unless onWarnMsgNormal lowers it.
     */
    private long mAlarmDurTime = 120 * 1000;
    /**
     * Absolute playback position in ms. The timer updates it through showTimeProgress and a drag
     * updates it through onProgressChanged.
     */
    long currentAlarmTime;
    long mAlarmTimeLength;
    /**
     * Absolute end time in ms (start plus length), not a duration; showTimeProgress finishes the
     * activity when the position reaches it.
     */
    long singleCloudTimeLength;
    private boolean isPlaying;//是否正在播放中
    boolean hideSeekProcess = false;
    int channel  = 1;

    protected final String TAG = WarnRecordFragment.class.getSimpleName();
    private String mPushId;
    protected final int SCREEN_BOTTOM = 0x01;
    IOtherPresenter otherPresenter;

    /**
     * Runs inside onCreateView, so pushMsg must already be set by newInstance.
     */
    @Override
    protected void initData() {
        super.initData();
        timestamp = pushMsg.getCreateTime();
        mPushId = pushMsg.getPushId();
        cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
        cloudAndSDPresenter.setData(device_id);
        otherPresenter = new OtherPresenter(this);
    }




    /**
     * Called once the video runs. It enables the controls and the seek bar and starts the position
     * timer from currentAlarmTime. It also restarts audio if a seek stopped it.
     */
    @Override
    public void showVideoPlayRunning() {
        setVideoCmdBtnEnable(true);
        otherPresenter.startTimer(currentAlarmTime);
        alarmSeekBar.setEnabled(true);
        if (needToStart) {
            videoPresenter.startAudio();
            needToStart = false;
        }
    }

    @Override
    public void showVideoPlayFailed() {
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void showRecordVideoPlayEnd() {
        otherPresenter.stopTimer();
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * With a cached source, playback restarts straight away with retCode 0. Otherwise the record
     * lookup starts from offset 0 behind a loading indicator. In both cases the controls stay
     * disabled until showVideoPlayRunning.
     */
    private void resumeData() {
        if (cachedCloudDevice != null) {
            Log.i(TAG, "resumeData, cachedCloudDevice has value");
            doHandleCloudStartVideo(cachedCloudDevice, 0);
        } else {
            Log.i(TAG, "resumeData, need check msg sign");
            cloudAndSDPresenter.getWarnRecordList(device_id, pushMsg, 0);
            loading();
        }
        setVideoCmdBtnEnable(false);
    }


    private void releaseData() {
        videoPresenter.stopRecord();
        setRecording(false);
        videoPresenter.stopVideo();
        videoPresenter.stopAudio();
    }

    /**
     * Portrait clears any running slide animation and hides the landscape bars at once, keeping
     * the alarm bar unless it is hidden. Landscape shows the bars with the slide animation.
     */
    private void controlLandShowState() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            rlLandTitleBar.clearAnimation();
            rlLandTitleBar.setVisibility(View.GONE);
            rlLandVideoCmd.clearAnimation();
            rlLandVideoCmd.setVisibility(View.GONE);
            if(!hideSeekProcess){
                alarmLayout.clearAnimation();
                alarmLayout.setVisibility(View.VISIBLE);
            }
        } else {
            controlLandCmdShowState(true);
        }

    }

    /**
     * Flips the landscape bars on each single tap: shown bars slide out, hidden bars slide in.
     */
    private void autoControlLandCmdShowState() {
        if (!isLandCmdShow) {
            isLandCmdShow = true;
            showLandCmdLayout(true);
        } else {
            isLandCmdShow = false;
            showLandCmdLayout(false);
        }
    }

    private void controlLandCmdShowState(boolean isLandCmdShow) {
        this.isLandCmdShow = isLandCmdShow;
        showLandCmdLayout(this.isLandCmdShow);
    }

    /**
     * Slides three views by their own size over 400 ms. The title bar moves vertically from -1
     * (above) to 0, the command bar horizontally from +1 (right) to 0, and the alarm bar
     * vertically from +1 (below) to 0; hiding runs the same paths in reverse. The call returns
     * early while a previous slide is still in progress.
     */
    private void showLandCmdLayout(final boolean show) {
        if (isLandAnimating) {
            return;
        }
        TranslateAnimation topTraslate = null, bottomTranslate = null, bottomTrans = null;
        if (show) {
            topTraslate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0);

            bottomTranslate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);

            bottomTrans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);

        } else {
            topTraslate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1);

            bottomTranslate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);

            bottomTrans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);
        }

        topTraslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlLandTitleBar.setVisibility(View.VISIBLE);
                isLandAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After hiding, the bars end up INVISIBLE, so they keep their layout space; the
                // alarm bar below is set GONE instead.
                animation.setFillAfter(true);
                if (!show) {
                    rlLandTitleBar.setVisibility(View.INVISIBLE);
                } else {
                    rlLandTitleBar.setVisibility(View.VISIBLE);
                }
                isLandAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bottomTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlLandVideoCmd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setFillAfter(true);
                if (!show) {
                    rlLandVideoCmd.setVisibility(View.INVISIBLE);
                } else {
                    rlLandVideoCmd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bottomTrans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The alarm bar follows hideSeekProcess here, so a hidden seek bar does not
                // reappear when the landscape bars slide in.
                alarmLayout.setVisibility(hideSeekProcess?View.GONE : View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setFillAfter(true);
                if (!show) {
                    alarmLayout.setVisibility(View.GONE);
                } else {
                    alarmLayout.setVisibility(hideSeekProcess?View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        topTraslate.setDuration(400);
        bottomTranslate.setDuration(400);
        bottomTrans.setDuration(400);
        alarmLayout.clearAnimation();

        alarmLayout.startAnimation(bottomTrans);
        rlLandTitleBar.clearAnimation();
        rlLandTitleBar.startAnimation(topTraslate);
        rlLandVideoCmd.clearAnimation();
        rlLandVideoCmd.startAnimation(bottomTranslate);
    }


    /**
     * Ignored while paused. The state is kept in cloudDetailState for showNotifyView. An active
     * service (normal or near expiry) hides the stub and, for CLOUD_SINGLE, requests play info on
     * channel 0. Expired or unopened services prompt only when the device is the user's own.
     * NOT_SUPPORT only stops the loading indicator.
     */
    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo) {
        if (isPause) {
            return;
        }
        cloudDetailState = cloudInfo.getCloudState();
        switch (cloudDetailState) {
            case OPENED_NORMAL:
            case NEAR_EXPIRE:
                if (noCloudStub != null) {
                    noCloudStub.setVisibility(View.GONE);
                }

                switch (dataType) {
                    case CLOUD_SINGLE:
                        cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg, 0);
                        break;
                }
                break;
            case HAS_EXPIRED:
                cancelLoading();
                if (DeviceHelper.isMyDevice(device)) {
                    showCloudExpire();
                }
                break;
            case NOT_OPEN:
                cancelLoading();
                if (DeviceHelper.isMyDevice(device)) {
                    showNoCloud();
                }

                break;
            case NOT_SUPPORT:
                cancelLoading();
                break;
        }
    }


    /**
     * The purchase button opens the add-service page with a service type taken from the device's
     * first product type, then cancels the dialog. Cancelling also dismisses it, so for
     * CLOUD_SINGLE the dismiss listener finishes the activity as well.
     */
    private void showNoCloud() {
        CloudPurchaseDialog dialog = new CloudPurchaseDialog(getActivity());
        // The NVR-related view is hidden for every device that is not a DVR or NVR.
        if (!DeviceHelper.isDvrOrNvr(device)) {
            dialog.hideNvrSecurityView();
        }

        dialog.setOnCloudClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id, DeviceHelper.getServiceType((ProductType) device.getProductTypes().get(0)), device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                dialog.cancel();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (VideoDataType.CLOUD_SINGLE == dataType) {
                    if (getActivity() != null)
                        getActivity().finish();
                }
            }
        });
        dialog.show();
    }


    private TextView cloudTip;

    /**
     * Reuses the no-cloud stub with the expiry text. Its button loads the device's cloud info,
     * cache first, on the main thread, then opens the renew page. Errors from that lookup are
     * dropped.
     */
    private void showCloudExpire() {
        noCloudStub.setVisibility(View.VISIBLE);
        buyCloud = noCloudStub.findViewById(R.id.cloud_go_to_open);
        cloudTip = noCloudStub.findViewById(R.id.cloud_not_open);
        cloudTip.setText(R.string.cloud_expire_tip);
        buyCloud.setText(R.string.subscribe);
        buyCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<DeviceCloudInfo>() {
                            @Override
                            public void call(DeviceCloudInfo cloudInfo) {
                                OrderDetailWebViewActivity.startActivityForUpdateService(getActivity(), cloudInfo.getCloudInfo(), device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        });
    }

    /**
     * The user chose to play over mobile data, so the overlay from initMobilePlayControlLayout is
     * removed and playback starts.
     */
    @OnClick(R.id.mobile_play_ll)
    void OnClickMobilePlay() {
        isPlaying = true;
        videoPresenter.startVideo();
        mobilePlayControlLayout.setVisibility(View.GONE);
        ToastUtil.showToast(getActivity(), R.string.mobile_play_tip);
    }

    /**
     * The clip end becomes the last entry's start plus its length. Example: start 1000000 and
     * length 60000 give 1060000. A null or empty list leaves the value unchanged, and the first
     * successful doHandleCloudStartVideo overwrites it.
     */
    @Override
    public void showTimelineValue(ArrayList<CalreRioInfo> timelineValue) {
        if (timelineValue != null && timelineValue.size() > 0) {
            CalreRioInfo calreRioInfo= timelineValue.get(timelineValue.size() - 1);
            singleCloudTimeLength = calreRioInfo.getStartTime() + calreRioInfo.getTimeLen();
        }
    }

    /**
     * The source is cached only when retCode is 0. resumeData replays it with retCode 0, skipping
     * a new record lookup.
     */
    @Override
    public void handleCloudStartVideo(CalreRioDevice dataSource, int retCode) {
        if (retCode == 0) {
            cachedCloudDevice = dataSource;
        }
        doHandleCloudStartVideo(dataSource, retCode);
    }

    /**
     * On retCode 0 it prepares the player and starts the wall-clock timer from the first play
     * info's start time. On the first success only, it moves timestamp to that start and sets the
     * end to start + mAlarmDurTime. Playback then starts at once unless this is the first start on
     * mobile data; in that case the overlay waits for OnClickMobilePlay. Any other code shows the
     * snapshot and a dialog chosen by the alarm's age.
     */
    public void doHandleCloudStartVideo(CalreRioDevice dataSource, int retCode) {
        if (isPause) {
            return;
        }
        cancelLoading();
        Log.w(TAG, "handleCloudStartVideo coed =" + retCode);

        if(retCode == 0) {
            mPhotoView.setVisibility(View.GONE);
            videoPresenter.setCloudPlayData(dataSource);
            videoPresenter.prepare();
            List<CalreRioPlayInfo> list = dataSource.getCalreRioPlayInfos();
            if (list != null && list.size() > 0) {
                startLivingTimer(dataSource.getCalreRioPlayInfos().get(0).getStartTime());
            }

            if (isAlarmFirstPlay && list != null && list.size() > 0) {
                isAlarmFirstPlay = false;
                timestamp = dataSource.getCalreRioPlayInfos().get(0).getStartTime();
                singleCloudTimeLength = timestamp + mAlarmDurTime;
                initAlarmSeekBar();
            }

            // checkIsMobileNet is called only while alreadyNotifyMobile is false, because of
            // short-circuit evaluation.
            if (!alreadyNotifyMobile && mobilePlayNotifyPre.checkIsMobileNet()) {
                initMobilePlayControlLayout();
                alreadyNotifyMobile = true;
            } else {
                if (retCode == 0) {
                    isPlaying = true;
                    videoPresenter.startVideo();
                    Log.d("CLOUDhd", "videoPresenter.startVideo(): " );
                }
            }
        } else {
            loadPic();
            isPlaying = false;
            // Age is now minus timestamp in ms. Under 60 s the recording is treated as still being
            // prepared, and both the OK button and a dismiss close the activity.
            if(System.currentTimeMillis() - timestamp<60*1000){
                InfoDialog infoDialog = InfoDialog.create(getContext());
                infoDialog.setCanceledOnTouchOutside(false);
                infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(getActivity()!=null)
                        getActivity().finish();
                    }
                });
                infoDialog.setInfoMessage(R.string.record_prepare)
                        .hasTitleView(false)
                        .hasButtonCancel(false)
                        .setokButtonText(R.string.i_know)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                                infoDialog.dismiss();
                                if(getActivity()!=null)
                                    getActivity().finish();
                            }
                        })
                        .show();
            }else  if(System.currentTimeMillis() - timestamp >= 60 * 1000 && System.currentTimeMillis() - timestamp < 7*24*60*60*1000){
                if(retCode == 80010 ||retCode == 2){
                    InfoDialog infoDialog = InfoDialog.create(getContext());
                    infoDialog.setCanceledOnTouchOutside(false);
                    infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(getActivity()!=null)
                                getActivity().finish();
                        }
                    });
                    infoDialog.setInfoMessage(R.string.cloud_no_save)
                            .hasTitleView(false)
                            .hasButtonCancel(false)
                            .setokButtonText(R.string.i_know)
                            .onDialogClick(new InfoDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                                    infoDialog.dismiss();
                                }
                            })
                            .show();
                }else{
                    InfoDialog infoDialog = InfoDialog.create(getContext());
                    infoDialog.setCanceledOnTouchOutside(false);
                    infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(getActivity()!=null)
                                getActivity().finish();
                        }
                    });
                    infoDialog.setInfoMessage(R.string.cloud_play_failure)
                            .hasTitleView(false)
                            .hasButtonCancel(false)
                            .setokButtonText(R.string.i_know)
                            .onDialogClick(new InfoDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                                    infoDialog.dismiss();
                                }
                            })
                            .show();
                }


            }else if(System.currentTimeMillis() - timestamp >= 7*24*60*60*1000){
                InfoDialog infoDialog = InfoDialog.create(getContext());
                infoDialog.setCanceledOnTouchOutside(false);
                infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(getActivity()!=null)
                            getActivity().finish();
                    }
                });
                infoDialog.setInfoMessage(R.string.cloud_recycle)
                        .hasTitleView(false)
                        .hasButtonCancel(false)
                        .setokButtonText(R.string.i_know)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                                infoDialog.dismiss();
                            }
                        })
                        .show();
            }

        }
    }

    /**
     * SD playback starts right away; on mobile data it only asks mobilePlayNotifyPre to count
     * toward its notice, and does not wait.
     */
    @Override
    public void handleSDStartVideo(SdRecordDevice sdRecordDevice) {
        if (mobilePlayNotifyPre.checkIsMobileNet()) {
            mobilePlayNotifyPre.countTime3sShowNotify();
        }
        cancelLoading();
        videoPresenter.setSDRecordData(sdRecordDevice);
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }

    /**
     * Reloads the cloud state behind a loading indicator after a free service has been granted.
     */
    @Override
    public void setFreeServiceSuccess() {
        cloudAndSDPresenter.getCloudState();
        loading();
    }


    /**
     * Stops any previous helper before creating a new one, so only one timer updates tvNowTime. It
     * ticks every 1000 ms from the given start time, with format 2.
     */
    private void startLivingTimer(long startTime) {
        if (mTimerHelper != null) {
            mTimerHelper.stop();
        }
        mTimerHelper = TimerHelper.newInstance();
        mTimerHelper.setConvertFormat(2);
        mTimerHelper.setPeriod(1000);
        mTimerHelper.setStartTime(startTime);
        mTimerHelper.setOnTimerCallback(this);
        mTimerHelper.start();
    }

    private void stopLivingTimer() {
        if (mTimerHelper != null) {
            mTimerHelper.stop();
        }
    }

    /**
     * The text is set through runOnUiThread, so it lands on the main thread whatever thread
     * TimerHelper calls from.
     */
    @Override
    public void onTimer(long timestamp, final String timeStr) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNowTime.setText(timeStr);
            }
        });
    }


    /**
     * Only landscape reacts, toggling the slide-in bars; portrait ignores single taps.
     */
    @Override
    public void onSingleClick(String viewTag) {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            autoControlLandCmdShowState();
        }

    }

    @Override
    public void onDoubleClick() {

    }


    @OnClick(R.id.img_cancle_notify)
    void onClickCancleNotify() {
        // Fades the tip out only if it is currently shown.
        if (mobileTipRl.getVisibility() == View.VISIBLE) {
            mobileNotifyViewAnim(false);
        }
    }

    /**
     * 截屏图标点击\录制图标点击
     */
    @OnClick(R.id.iv_screenshot_preview)
    void onClickShotImage() {
        screenshotRl.setVisibility(View.GONE);           // 隐藏预览图标
        dismissThumbnailWithNoAnim();                    // 停止透明度动画

        // Replaces the shared cachedMedias with a one-item list, so the viewer opens this
        // screenshot at index 0.
        if (isCapture) {
            // 截屏
            VelravikApplication.cachedMedias = new LinkedList<>(); // 缓冲媒体图片记录
            // 显示看图Activity
            Media media = new Media(Uri.fromFile(new File(capturePath)));
            media.setMediaType(MediaType.IMAGE);
            VelravikApplication.cachedMedias.addFirst(media);
            Intent intent = new Intent(getContext(), AppPhotoShowActivity.class);
            intent.putExtra(AppPhotoShowActivity.EXTRA_CURRENT_POSITION, VelravikApplication.cachedMedias.indexOf(media));
            getActivity().startActivity(intent);

        } else {
            // 录像
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + recordPath), "video/mp4");
            startActivity(intent);
        }
        // Resets only the mute flag and icons; setMute does not touch the audio stream.
        setMute(true);
    }

    @OnClick(R.id.btn_fullscreen)
    public void onClickFullScreen() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @OnClick({R.id.btn_mute, R.id.icon_land_mute})
    public void onClickMute() {
        // Flips the icon state first. While recording, the audio stream stays open and only the
        // silence flag toggles. Otherwise clickAudio toggles the stream and silence is cleared.
        if (isMuting()) {
            // 当前处于禁音状态：只要将音频设置成打开状态
            setMute(false);
        } else {
            // 当前处于打开音频：要先拥有音频流
            setMute(true);
        }

        if (isRecording()) {
            // 正在录像中：默认处于音频打开下的录像状态。
            setSilence(!isSilence);
        } else {
            // 非录像状态：切换音频状态。
            isSilence = false;
            videoPresenter.clickAudio();
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        mActivity.onBackPressed();
    }


    private boolean isMuting() {
        return mIsMuting;
    }

    /**
     * Keeps the portrait and landscape mute icons in step with mIsMuting; the audio itself is
     * handled by the callers.
     */
    private void setMute(boolean isMuting) {
        mIsMuting = isMuting;
        if (isMuting()) {
            ivMuteBtn.setImageResource(R.drawable.ic_hengping_jingyin);
            icLandMute.setImageResource(R.drawable.ic_hengping_jingyin);
        } else {
            ivMuteBtn.setImageResource(R.drawable.ic_hengping_yinliang);
            icLandMute.setImageResource(R.drawable.ic_hengping_yinliang);
        }
    }


    @OnClick({R.id.btn_screenshot_bg, R.id.icon_land_screenshot})
    public void onClickScreenShot(View v) {
        // Example: taps 600 ms apart make the second one show a toast; taps 1000 ms or more apart
        // each take a snapshot. The image path arrives later in showCaptureSuccess.
        if (System.currentTimeMillis() - lastClickCatureTime < FAST_CLICK_DELAY_TIME) {
            ToastUtil.showToastMore(getContext(), R.string.please_slow);
            return;
        } else {
            lastClickCatureTime = System.currentTimeMillis();
            isCapture = true;
            onClickSnapshot();
            screenshotRl.setVisibility(View.GONE);           // 隐藏预览图标
            dismissThumbnailWithNoAnim();                    // 停止透明度动画
        }
    }

    public void saveImgToGallery(Media media) {
        // A recording is scanned first, and the URI returned by the scan is broadcast. A
        // screenshot's file URI is broadcast directly.
        if (media.getMediaType() == MediaType.RECORD) {
            MediaScannerConnection.scanFile(getActivity(), new String[]{media.getUri().getPath()},
                    new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            BaseApplication.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        }
                    });
        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri()));
        }
    }


    @Override
    public void showCaptureSuccess(String path) {
        // Keeps the path so a later tap on the preview can open it in the photo viewer.
        capturePath = path;
        showScreenShotPerview(capturePath, false);
        Media media = new Media(Uri.fromFile(new File(capturePath)));
        media.setMediaType(MediaType.IMAGE);
        // 保存到本地文件
        saveImgToGallery(media);
    }

    /**
     * The pending fade-out of the preview. It is cancelled when a new preview appears or a capture
     * or record button is tapped.
     */
    ObjectAnimator alpha;

    /**
     * 显示截屏预览
     */
    private void showScreenShotPerview(final String imageForLoad, boolean onlyReturn) {
        // onlyReturn is true for recordings, which puts a play icon over the thumbnail. A
        // screenshot gets none.
        imgRecord.setVisibility(onlyReturn ? View.VISIBLE : View.GONE);   // 显示预览图标
        // Per Animator's contract, cancelling also runs the old onAnimationEnd, which sets the
        // preview GONE; the isShown check below then fades it back in from 0.
        if (alpha != null) {
            alpha.cancel();
        }

        if (!screenshotRl.isShown()) {
            screenshotRl.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(screenshotRl, "alpha", 0, 1).setDuration(100).start();
        }

        Glide.with(BaseApplication.mContext)
                .asBitmap()
                .load("file://" + imageForLoad)                  // 截屏以后，开始加载图片
                .apply(new RequestOptions()
                        .error(R.drawable.default_picture)  // 加载错误图片
                        .placeholder(R.drawable.default_picture))
                .transition(BitmapTransitionOptions.withCrossFade(400))
                .into(ivScreenShotPerview);
        // Schedules the fade-out, so the preview stays for 3 s and then disappears over 500 ms.
        dismissThumbnail(screenshotRl);
    }

    @Override
    public void updateTrafficData(String traffic) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void showWatcherCountView(int watcherCount, String[] watcherIds) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void showPhoneTime(String phoneTime, String standardTime) {

    }

    @Override
    public void showCaptureState(MediaState state, String path) {

    }

    /**
     * 为视图添加将透明渐变动画
     */
    public void dismissThumbnail(final View mScreenV) {
        // Per Animator's contract, a cancel still runs onAnimationEnd, so a cancelled fade also
        // leaves the view GONE.
        alpha = ObjectAnimator.ofFloat(mScreenV, "alpha", 1, 0).setDuration(500);
        alpha.setStartDelay(3000);
        alpha.start();
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mScreenV.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Cancels the pending fade; through its end listener the preview is hidden at once rather than
     * fading.
     */
    public void dismissThumbnailWithNoAnim() {
        if (alpha != null) {
            alpha.cancel();
        }
    }

    @Override
    public void showFreeCloudGetState(int state, long time, int serviceType) {

    }

    @Override
    public void selectDateTime(long seconds) {

    }

    @Override
    public void showSDState(GetSdcStatusResponse response) {

    }

    /**
     * SD卡录像详情回调
     */
    @Override
    public void showSDStateDetail(BaseCmdResponse baseCmdResponse) {

    }




    @Override
    protected void registerReceiver() {
        // Registers at most one receiver at a time. unRegisterReceiver nulls it, so the next
        // onResume registers a fresh one.
        if (captureBroadcastReceiver == null) {
            captureBroadcastReceiver = new BaseVideoFragment.CaptureBroadcastReceiver();
            PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(getContext()), captureBroadcastReceiver
                    , new IntentFilter("Action_Screent_Shot"));
        }

    }

    @Override
    protected void unRegisterReceiver() {
        if (captureBroadcastReceiver != null) {
            PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(getContext()), captureBroadcastReceiver);
            captureBroadcastReceiver = null;
        }
    }

    /*录像控制*/
    @OnClick({R.id.btn_record_bg, R.id.icon_land_record})
    public void onClickRecord(View v) {
        // Marks the next preview as a recording and records that the user started this stop/start,
        // which showRecordStop checks before showing a preview.
        isCapture = false;
        isClickRecord = true;
        screenshotRl.setVisibility(View.GONE);           // 隐藏预览图标
        dismissThumbnailWithNoAnim();                    // 停止透明度动画

        if (isRecording()) {
            setRecording(false);
        } else {
            setRecording(true);
        }

        // The flag is toggled before the base onClickRecord runs.
        onClickRecord();

        // A recording started while muted still opens the audio stream but keeps it silent and the
        // icon muted. audioStartByRecord tells showRecordStop to close that stream again.
        if (isRecording() && isMuting()) {
            videoPresenter.startAudio();
            setMute(true);
            isSilence = true;
            audioStartByRecord = true;
        }

    }

    private boolean isRecording() {
        return mIsRecording;
    }

    /**
     * The selected state switches both record buttons' icons between idle and recording.
     */
    private void setRecording(boolean isRecording) {
        mIsRecording = isRecording;
        if (mIsRecording) {
            ivRecordBtn.setSelected(true);
            ivLandRecordBtn.setSelected(true);
        } else {
            ivRecordBtn.setSelected(false);
            ivLandRecordBtn.setSelected(false);
        }
    }

    @Override
    public void showRecording(String path, String recordTime) {
        // The portrait label is shown only in portrait; the landscape label is shown in any
        // orientation. The seek bar stays disabled until showRecordStop.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT && tvRecordTime.getVisibility() != View.VISIBLE) {
            tvRecordTime.setVisibility(View.VISIBLE);
        }
        if (tvLandRecordTime.getVisibility() != View.VISIBLE) {
            tvLandRecordTime.setVisibility(View.VISIBLE);
        }
        tvRecordTime.setText(path);
        tvLandRecordTime.setText(path);
        alarmSeekBar.setEnabled(false);
    }

    @Override
    public void showRecordStop(String recordTime, String recordPath) {
        this.recordPath = recordPath;
        tvRecordTime.setVisibility(View.GONE);
        // The preview and gallery scan happen only for a recording the user started with the
        // record button, and only with a non-null path.
        if (recordPath != null && isClickRecord) {
            isClickRecord = false;
            showScreenShotPerview(recordPath, true);
            Media media = new Media(Uri.fromFile(new File(recordPath)));
            media.setMediaType(MediaType.RECORD);
            // 保存到本地文件
            saveImgToGallery(media);
        }

        // Closes audio that onClickRecord opened just for recording, leaving audio the user opened
        // untouched.
        if (audioStartByRecord) {
            videoPresenter.stopAudio();
            setMute(true);
        }

        if (tvLandRecordTime.getVisibility() == View.VISIBLE) {
            tvLandRecordTime.setVisibility(View.GONE);
        }
        audioStartByRecord = false;
        alarmSeekBar.setEnabled(true);
    }


    private MediaState audioState;

    @Override
    public void showAudioState(MediaState mediastate) {
        // The three starting states count as running and re-apply the current silence flag to the
        // new stream. START_FAIL leaves audioState as it was. Every other state counts as idle.
        // onStartTrackingTouch reads the result.
        switch (mediastate) {
            case STARTING:
            case RUNNING:
            case STARTED:
                audioState = MediaState.RUNNING;
                setSilence(isSilence);
                break;
            case START_FAIL:
                break;
            default:
                audioState = MediaState.IDLE;
                break;
        }
    }

    /**
     * Keeps the local flag and the presenter's silence setting in step.
     */
    void setSilence(boolean isSilence) {
        this.isSilence = isSilence;
        videoPresenter.setIsSilence(isSilence);
    }


    private void relayout() {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Places the preview 100 dp from the right and 70 dp from the bottom in landscape, and
            // 20 dp from each in portrait.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) screenshotRl.getLayoutParams();
            marginLayoutParams.setMargins(0, 0,
                    DensityConverter.dp2px(getContext(), 100),
                    DensityConverter.dp2px(getContext(), 70));
            screenshotRl.setLayoutParams(marginLayoutParams);
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) screenshotRl.getLayoutParams();
            marginLayoutParams.setMargins(0, 0,
                    DensityConverter.dp2px(getContext(), 20),
                    DensityConverter.dp2px(getContext(), 20));
            screenshotRl.setLayoutParams(marginLayoutParams);
        }
    }

    ObjectAnimator alphaMobileNotify;

    /**
     * Enables or disables the record, mute and screenshot buttons in both orientations together.
     */
    private void setVideoCmdBtnEnable(boolean isEnable) {
        ivLandRecordBtn.setEnabled(isEnable);
        ivRecordBtn.setEnabled(isEnable);
        icLandMute.setEnabled(isEnable);
        ivMuteBtn.setEnabled(isEnable);
        ivScreenshotBtn.setEnabled(isEnable);
        ivLandScreenshotBtn.setEnabled(isEnable);
    }

    @Override
    public void showNotifyView() {
        // Only applies while the cloud service is active. It pauses the video and the position
        // timer and asks the user whether to keep playing on mobile data.
        if (cloudDetailState != null && (cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE)) {
            videoPresenter.stopVideo(false, false);
            otherPresenter.stopTimer();
            initMobilePlayControlLayout();
        }
    }

    @Override
    public void cancelNotifyView() {
        // Resumes playback and removes the overlay; the position timer is not restarted here.
        videoPresenter.startVideo();
        mobilePlayControlLayout.setVisibility(View.GONE);
    }

    private void initMobilePlayControlLayout() {
        // In portrait the overlay covers a 16:9 area of the screen width. Example: 1080 px wide
        // gives 1080 / 1.7777778 = 607.5, cast to 607 px tall. In landscape it fills its parent.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = mobilePlayControlLayout.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / 1.7777778F);
            mobilePlayControlLayout.setLayoutParams(layoutParams);
            mobilePlayControlLayout.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams layoutParams = mobilePlayControlLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mobilePlayControlLayout.setLayoutParams(layoutParams);
            mobilePlayControlLayout.setVisibility(View.VISIBLE);
        }
    }

    private void mobileNotifyViewAnim(boolean isAnim) {
        // true fades the tip in over 100 ms; false fades it out over 600 ms and sets it GONE at
        // the end.
        if (isAnim) {
            mobileTipRl.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mobileTipRl, "alpha", 0, 1).setDuration(100).start();
        } else {
            alphaMobileNotify = ObjectAnimator.ofFloat(mobileTipRl, "alpha", 1, 0).setDuration(600);
            alphaMobileNotify.start();
            alphaMobileNotify.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mobileTipRl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }


    @Override
    public void showTimeProgress(long timestamp) {
        // The parameter shadows the field: temp is the position minus the clip start. Example:
        // 45000 ms into a 120000 ms clip gives "00:45" and progress 45000*100/120000 = 37. The
        // zero-length check prevents division by zero before initAlarmSeekBar has run.
        if (alarmProgress != null) {
            currentAlarmTime = timestamp;
            long temp = timestamp - this.timestamp;
            Log.e("WARN","showTimeProgress this.timestamp : "+this.timestamp);
            Log.e("WARN","showTimeProgress  timestamp : "+timestamp);
            Log.e("WARN","showTimeProgress  transformAlarmTime   : "+transformAlarmTime(temp));
            alarmProgress.setText(transformAlarmTime(temp));
            if (mAlarmTimeLength != 0 && !hideSeekProcess)
                alarmSeekBar.setProgress((int) (temp * 100 / mAlarmTimeLength));
        }
        //视频播放到最后自动关闭视频页面
        if (timestamp >= singleCloudTimeLength && singleCloudTimeLength > 0) {
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    /**
     * Only stores the callback.
     */
    public void setOnDownloadEnableCallback(OnDownloadEnableCallback onDownloadEnableCallback) {
        this.onDownloadEnableCallback = onDownloadEnableCallback;
    }

    public interface OnDownloadEnableCallback {
        void onDownloadEnable(boolean enable);
    }


    /**
     * Uses the same age thresholds as the failure branch of doHandleCloudStartVideo, but with no
     * code split. From 60 s up to 7 days the message is always cloud_no_save, and at 7 days or
     * more it is cloud_recycle.
     */
    @Override
    public void onWarnMsgNull(long startTime, boolean hasRecord) {
        cancelLoading();
        loadPic();
        isPlaying = false;
        if(System.currentTimeMillis()- timestamp < 60*1000){
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(getActivity()!=null)
                        getActivity().finish();
                }
            });
            infoDialog.setInfoMessage(R.string.record_prepare)
                    .hasTitleView(false)
                    .hasButtonCancel(false)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                            infoDialog.dismiss();
                            if(getActivity()!=null)
                                getActivity().finish();
                        }
                    })
                    .show();
        }else  if(System.currentTimeMillis() - timestamp >= 60 * 1000 && System.currentTimeMillis()- timestamp < 7*24*60*60*1000){
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(getActivity()!=null)
                        getActivity().finish();
                }
            });
            infoDialog.setInfoMessage(R.string.cloud_no_save)
                    .hasTitleView(false)
                    .hasButtonCancel(false)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                            infoDialog.dismiss();
                        }
                    })
                    .show();
        }else if(System.currentTimeMillis()- timestamp >= 7*24*60*60*1000){
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(getActivity()!=null)
                        getActivity().finish();
                }
            });
            infoDialog.setInfoMessage(R.string.cloud_recycle)
                    .hasTitleView(false)
                    .hasButtonCancel(false)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                            infoDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * A duration of 0 keeps the current clip length; others are capped at 120000 ms. For example,
     * 90000 stays 90000 and 300000 becomes 120000. The value is used only on the first successful
     * start. Play info is then requested for the given channel.
     */
    @Override
    public void onWarnMsgNormal(PushMsg pushMsg, long duration, long endTime, int Channel, int ForceSD) {
        if(duration != 0){
            mAlarmDurTime = duration > 120*1000 ? (120*1000) : duration;
        }
        cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg, Channel);
    }
}
