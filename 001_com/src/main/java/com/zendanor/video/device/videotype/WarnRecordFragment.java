/*
 * Plays back the cloud recording that belongs to one alarm push message, using a seek bar that
 * covers only the alarm window, and offers screenshot, recording, mute, landscape controls and a
 * confirmation overlay before playing over cellular data. newInstance stores the push message,
 * data type and device id; onCreateView binds the views and creates the presenters; onResume calls
 * resumeData, which asks the presenter for the warning record. The presenter answers through
 * onWarnMsgNormal or onWarnMsgNull, then handleCloudStartVideo, and after that through repeated
 * showTimeProgress calls. Those methods share timestamp, currentAlarmTime, timeOffset,
 * mAlarmTimeLength and singleCloudTimeLength, which together map playback positions onto the seek
 * bar. Failures, end of playback and some dialog dismissals finish the host activity.
 */
package com.zendanor.video.device.videotype;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.main.CloudServiceManager;
import com.garviza.video.plugin.c314.main.CloudServiceObserverAdapter;
import com.garviza.video.plugin.c314.main.ServiceIdentifier;
import com.garviza.common.constant.PlayerPresenter;
import com.lanlevio.adapter.lemon.PermissionDialogs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.player.Utils;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.garviza.common.bean.CalreRioInfo;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.playnotify.presenter.MobilePlayNotifyPreImpl;
import com.zendanor.video.device.playnotify.view.MobilePlayNotifyView;
import com.zendanor.video.device.presenter.ICloudAndSDPresenter;
import com.zendanor.video.device.presenter.IOtherPresenter;
import com.zendanor.video.device.presenter.impl.CloudAndSdPresenter;
import com.zendanor.video.device.presenter.impl.OtherPresenter;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.device.view.ICloudAndSdView;
import com.belvilix.main.view.ICloudSdPlayView;
import com.velravik.video.message.view.IOtherView;
import com.velravik.video.message.view.IWarnMsgView;
import com.velravik.video.player.widget.CloudPurchaseDialog;
import com.garviza.common.activity.setting.photos.FileExplore;
import com.garviza.common.activity.setting.photos.GalleryExplore;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.alarm.GetAlarmThumbTask;
import com.garviza.common.dialog.CommonDialog;
import com.velravik.video.tip.InfoDialog;
import com.belvilix.util.DensityConverter;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.TimerHelper;
import com.zendanor.video.util.ToastUtil;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import uk.co.senab.photoview.PhotoView;

public class WarnRecordFragment extends BaseVideoFragment implements ICloudSdPlayView, ICloudAndSdView, TimerHelper.OnTimerCallback, MobilePlayNotifyView, IOtherView,IWarnMsgView {

    private static String TAG = "WarnRecordFragment";

    /**
     * Request codes that tell which button asked for storage access; onRequestPermissionsResult
     * treats both codes the same way and passes the code on to PermissionDialogs.
     */
    public static final int REQUEST_STORAGE_PERMISSION_BY_SCREENSHOT_FLAG = 17;
    public static final int REQUEST_STORAGE_PERMISSION_BY_RECORD_FLAG = 18;
    /**
     * Screenshots need at least this many milliseconds since the last capture or record click, and
     * recording needs twice as long: a record tap 1500 ms after a screenshot is rejected, because
     * 1500 < 2000.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000; //快速点击间隔
    /**
     * Starts muted; setMute keeps this flag and both mute icons in step.
     */
    private boolean mIsMuting = true;
    private boolean alreadyNotifyMobile = false;
    private boolean mIsRecording;
    /**
     * Shared by screenshot and record clicks, so each one throttles the other; it is written only
     * after the permission check passes.
     */
    private long lastClickCatureTime = 0;
    private String capturePath;
    private String recordPath;
    /**
     * Tells onClickShotImage what the preview shows: true opens the image gallery on capturePath,
     * false opens recordPath in an external video viewer.
     */
    private boolean isCapture;
    /**
     * Set on every record-button press; showRecordStop shows a preview and scans the file only
     * while this is set, and then clears it.
     */
    private boolean isClickRecord;
    private CommonDialog commonDialog;
    /**
     * Starts as the push creation time and is replaced once by the first clip start in
     * handleCloudStartVideo; every seek bar offset and the age checks behind the failure dialogs
     * are measured from it.
     */
    public long timestamp;//告警推送的时间戳，用来判断告警录像的具体时间
    /**
     * True until onResume; showCloudInfo and handleCloudStartVideo drop presenter callbacks that
     * arrive while the fragment is paused.
     */
    private boolean isPause = true;

    /**
     * Assigned by newInstance before the view is created; initData reads its create time and push
     * id.
     */
    public PushMsg pushMsg;//推送消息的实体
    private String mPushId;//推送消息的id
    @BindView(R.id.iv_auto)
    ImageView ivAuto;

    @BindView(R.id.iv_mute_btn)
    ImageView ivMuteBtn;

    @BindView(R.id.ivRecordBtn)
    ImageView ivRecordBtn;

    @BindView(R.id.ivScreenshotBtn)
    ImageView ivScreenshotBtn;

    //调出全屏快捷键
    @BindView(R.id.rl_land_title_bar)
    RelativeLayout rlLandTitleBar;
    /**
     * Landscape command bar that showLandCmdLayout slides in from the right edge and back out.
     */
    @BindView(R.id.rl_land_video_cmd)
    LinearLayout rlLandVideoCmd;
    @BindView(R.id.ivLandRecordBtn)
    ImageView ivLandRecordBtn;
    @BindView(R.id.ivLandScreenshotBtn)
    ImageView ivLandScreenshotBtn;
    @BindView(R.id.ic_land_mute)
    ImageView icLandMute;
    /**
     * Portrait-only bottom bar; setOrientationChanged hides it in landscape.
     */
    @BindView(R.id.rl_video_bottom1)
    RelativeLayout rlVideoBottom1;
    @BindView(R.id.rl_video_bottom2)
    View rlVideoBottom2;
    @BindView(R.id.rl_video_top)
    View rlVideoTop;
    /**
     * Player container; setOrientationChanged shifts it up by 50 dp in landscape, and
     * addAlarmSeekBar adds the seek bar layout at its bottom.
     */
    @BindView(R.id.video_player_plugin_layout)
    RelativeLayout videoPlayerPluginLayout;
    /**
     * Thumbnail of the last screenshot or recording; it fades out after three seconds, and tapping
     * it opens the media.
     */
    @BindView(R.id.rl_video_screen_shot)
    RelativeLayout screenshotRl; //截图预览
    @BindView(R.id.screenshot_perview)
    ImageView ivScreenShotPerview;
    @BindView(R.id.rl_cloud_and_sd_video)
    RelativeLayout cloudSDVideoRl;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.tv_land_record_time)
    TextView tvLandRecordTime;

    @BindView(R.id.iv_record_video_perview)
    ImageView imgRecord;
    /**
     * Panel that showCloudExpire fills in and shows, and that showCloudInfo hides once the cloud
     * service is open.
     */
    @BindView(R.id.no_cloud_stub)
    RelativeLayout noCloudStub;
    @BindView(R.id.tv_localfile)
    TextView tvLocalFile;

    @BindView(R.id.img_cancle_mobile_tip)
    ImageView imgCanleMobieTip;
    @BindView(R.id.mobile_play_tip)
    TextView tvMobileTip;
    /**
     * Overlay that asks the user to confirm playback over mobile data; it is sized by setSize and
     * initMobilePlayControlLayout.
     */
    @BindView(R.id.layout_mobile_play_control)
    LinearLayout mobilePlayControlLayout;

    @BindView(R.id.mobile_tip_rl)
    RelativeLayout mobileTipRl;

    @BindView(R.id.tv_now_time)
    TextView tvNowTime;
    /**
     * Shows the cached full-size alarm image when playback cannot start.
     */
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;


    TextView alarmTotal;
    TextView buyCloud;
    private TextView cloudTip;

    /**
     * Clock that ticks once a second from the clip start time and writes the formatted time into
     * tvNowTime.
     */
    private TimerHelper mTimerHelper;
    /**
     * Last audio state reported by showAudioState, reduced to RUNNING or IDLE; a seek drag reads
     * it to decide whether audio must be restarted afterwards.
     */
    private MediaState audioState;
    /**
     * Set when a seek drag stops running audio; showVideoPlayRunning restarts the audio and clears
     * the flag.
     */
    private boolean needToStart;
    /**
     * True while audio runs only because a recording started in muted mode; showRecordStop then
     * stops that audio again.
     */
    private boolean audioStartByRecord;
    /**
     * Silent-output flag passed to the presenter; showAudioState applies it again whenever audio
     * reports running.
     */
    private boolean isSilence;
    TextView alarmProgress;
    SeekBar alarmSeekBar;
    ObjectAnimator alpha;
    ObjectAnimator alphaMobileNotify;
    private Crouton notifyCloudView;
    private long length;
    /**
     * Absolute playback position in milliseconds; it is set by drags and progress reports and used
     * to request playback again after a seek or resume.
     */
    long currentAlarmTime;
    CloudDetailState cloudDetailState;
    /**
     * Absolute end of the alarm clip in milliseconds; showTimeProgress finishes the activity once
     * playback reaches it, as long as it is above zero.
     */
    long singleCloudTimeLength;//告警云录像结束时间
    /**
     * Seek bar span in milliseconds, equal to singleCloudTimeLength minus timestamp; zero means
     * the span is not known yet.
     */
    long mAlarmTimeLength;
    /**
     * Channel passed to getCloudPlayerInfo when playback is requested by absolute time.
     */
    int channel = 1;
    /**
     * Set when video is started; the full-screen and mute buttons do nothing while it is false.
     */
    private boolean isPlaying;
    /**
     * Offset received with the push message in onWarnMsgNormal; every push-based replay request
     * adds the seek offset to it.
     */
    private int replayOffset;//推送跳转。偏移
    View alarmLayout;
    ICloudAndSDPresenter cloudAndSDPresenter;
    IOtherPresenter otherPresenter;
    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    private ServiceIdentifier serviceIdentifier;
    private boolean isDestroy;
    protected final int SCREEN_BOTTOM = 1;

    /**
     * pushMsg must not be null, since initData dereferences it.
     */
    public static WarnRecordFragment newInstance(String device_id, VideoDataType dataType, PushMsg pushMsg) {
        // No Bundle arguments are used: the fields are set directly, so the returned instance must
        // be shown before any lifecycle call reads them.
        WarnRecordFragment cloudSDPlayFragment = new WarnRecordFragment();
        cloudSDPlayFragment.pushMsg = pushMsg;
        cloudSDPlayFragment.dataType = dataType;
        cloudSDPlayFragment.setDeviceId(device_id);
        return cloudSDPlayFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without a parent, and ButterKnife must bind it before initData
        // and addAlarmSeekBar run, because both use the bound views.
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_msg_record_video, null);
        ButterKnife.bind(this, contentView);
        // EventBus rejects a second registration of the same subscriber, so the check prevents
        // that; the registration delivers screenshot paths to onEventScreenShot.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData must run before addAlarmSeekBar, because it sets timestamp, which decides
        // whether the seek bar stays hidden, and it creates the presenters used by later
        // callbacks.
        initData();
        initPlayer();
        //16:9 比例
        videoPresenter.resize(false, 16f / 9f);
        Log.w(TAG,"WarnRecordFragment onCreateView");

        addAlarmSeekBar();

        // This presenter watches network changes and answers through showNotifyView and
        // cancelNotifyView; onDestroy unsubscribes it.
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        mobilePlayNotifyPre.subscribeNetChange();

        return contentView;
    }


    /**
     * Registers a cloud-service observer for this device; each response is wrapped in a
     * DeviceCloudInfo and handled by showCloudInfo, and the field keeps the latest identifier so
     * that onDestroy can remove it.
     */
    private void getCloudStateFromRemoteOrLocal() {
        serviceIdentifier = new ServiceIdentifier(device_id, new CloudServiceObserverAdapter() {
            @Override
            public void onObserver(GetCVRsInfo2Response getCVRsInfo2Response) {
                DeviceCloudInfo cloudInfo = new DeviceCloudInfo();
                cloudInfo.setCloudState(getCVRsInfo2Response.getCloudDetailState());
                showCloudInfo(cloudInfo);
            }
        });
        CloudServiceManager.getInstance().addObserver(this, serviceIdentifier);
    }
    @Override
    public void onResume() {
        super.onResume();
        // isPause is cleared before resumeData so that replies to the requests it sends are not
        // dropped by the isPause checks.
        isPause = false;
        resumeData();
        getCloudStateFromRemoteOrLocal();
    }

    @Override
    public void onPause() {
        // Setting isPause first makes late callbacks return early; releaseData then stops
        // recording, video and audio, and the progress timer is paused.
        super.onPause();
        isPause = true;
        releaseData();
        otherPresenter.pasueTimer();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        // Stops both timers, the network watcher, the EventBus subscription and the cloud observer
        // that were set up in onCreateView and onResume.
        super.onDestroy();
        stopLivingTimer();
        otherPresenter.stopTimer();
        mobilePlayNotifyPre.unsubscribeNetChange();
        EventBus.getDefault().unregister(this);
        CloudServiceManager.getInstance().removeObserver(serviceIdentifier);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScreenShot(String result) {
        Log.w(TAG,"onEventScreenShot pathData "+result);
        if (!TextUtils.isEmpty(result) && result.startsWith("Extra_File_Path")) {
            String file = result.replace("Extra_File_Path", "");
            showCaptureSuccess(file);
        }
    }

    private void initLocalFile() {
        // Appends the localfile text, coloured through an HTML font tag, after the capture_save
        // text; Html.fromHtml turns the markup into styled text.
        String colorText = "<font color=\"#007dff\">" +  getString(R.string.localfile) + "</font>";
        String s = getString(R.string.capture_save) + " " +colorText;
        tvLocalFile.setText(Html.fromHtml(s));
    }
    @OnClick(R.id.tv_localfile)
    void onClickLocalFile() {
        FileExplore.startActivity(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The steps run in order: bar visibility and margins, player size, landscape bar
        // animations, preview margins, and finally the seek bar visibility.
        mOrientation = newConfig.orientation;

        setOrientationChanged(mOrientation);
        resizePlayer();
        controlLandShowState();
        relayout();
        showSeekBar(mOrientation);
    }


    private void setOrientationChanged(int orientation) {
        // Landscape hides the portrait bars and the record time and moves the player up by 50 dp;
        // portrait shows the bars again and resets the margin to zero.
        if(orientation==Configuration.ORIENTATION_LANDSCAPE){
            rlVideoTop.setVisibility(View.GONE);
            rlVideoBottom1.setVisibility(View.GONE);

            tvRecordTime.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
            layoutParams.topMargin = DensityConverter.dp2px(getContext(),-50);
            videoPlayerPluginLayout.setLayoutParams(layoutParams);
        }else{
            rlVideoTop.setVisibility(View.VISIBLE);
            rlVideoBottom1.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
            layoutParams.topMargin = DensityConverter.dp2px(getContext(),0);
            videoPlayerPluginLayout.setLayoutParams(layoutParams);
        }

        // The mobile-data tip uses 14 sp text in landscape and 11 sp in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            tvMobileTip.setTextSize(14);
        }else{
            tvMobileTip.setTextSize(11);
        }
    }

    // 播放失败时显示缓存中的告警大图
    private void loadPic() {
        mPhotoView.setVisibility(View.VISIBLE);
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(mPushId)) {
            String url = GetAlarmThumbTask.getFullSizeUrl(mPushId);
            bitmap = BitmapLoader.getInstance(getContext()).getBitmapFromMemoryCache(url);
        }

        if (bitmap != null) {
            mPhotoView.setImageBitmap(bitmap);
        }
    }

    /**
     * Landscape sizing takes the screen height as the height; if the reported size is still
     * portrait, width and height are swapped first.
     */
    private void setSize(boolean isLandScape, float factor, View v) {
        int screenWidth = Utils.screenWidth(VelravikApplication.get());
        int screenHeight = Utils.screenHeight(VelravikApplication.get());
        Log.i(TAG, " setSize screenWidth: " + screenWidth + "  screenHeight: " + screenHeight + "  isLandscape: " + isLandScape);

        if (isLandScape && screenWidth < screenHeight) {
            Log.save(TAG, "setSize corrected (land) screenWidth: " + screenHeight + "  screenHeight: " + screenWidth + "  isLandscape: " + isLandScape);
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Example with factor 16/9: in landscape on a 2400 x 1080 screen the view becomes 1920 x
        // 1080; in portrait at width 1080 it becomes 1080 x 607, since 1080 / 1.777... gives
        // 607.5, truncated to 607.
        if (isLandScape) {
            if (screenWidth / screenHeight < 1) {
                lp.width = screenWidth;
            } else {
                lp.width = (int) (screenHeight * factor);
            }
            lp.height = screenHeight;
        } else {
            lp.width = screenWidth;
            lp.height = (int) (screenWidth / factor);
        }
        Log.i(TAG, "setSize layoutParams  width: " + lp.width + "  height: " + lp.height + "  isLandscape: " + isLandScape);
        v.setLayoutParams(lp);
    }

    /**
     * getRealSize includes the system bars, and the larger side is taken as the width whatever the
     * rotation reports.
     */
    private void resizePlayer() {
        //全屏设置视频充满屏幕

        WindowManager wm = (WindowManager) BaseApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        Point sizePoint = new Point();
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(sizePoint);
            int width;
            int height;
            if (sizePoint.x > sizePoint.y) {
                width = sizePoint.x;
                height = sizePoint.y;
            } else {
                width = sizePoint.y;
                height = sizePoint.x;
            }

            // Only screens wider than 16:9 get a black background, for example 2400 / 1080 = 2.22;
            // a 1920 x 1080 screen is exactly 16:9, so it keeps its background. Both branches
            // resize the same way.
            if((float) width / height > 16f / 9f){
                Log.i(TAG, " > (16f / 9f) ");
                cloudSDVideoRl.setBackgroundColor(0xFF000000);
                videoPresenter.resize(true, PlayerPresenter.LAND_SCREEN_FACTORY);
                setSize(true, PlayerPresenter.LAND_SCREEN_FACTORY, mobilePlayControlLayout);
            } else {
                videoPresenter.resize(true, PlayerPresenter.LAND_SCREEN_FACTORY);
                setSize(true, PlayerPresenter.LAND_SCREEN_FACTORY, mobilePlayControlLayout);
            }
        } else {
            cloudSDVideoRl.setBackgroundResource(R.color.hm_activity_bg_color);
            videoPresenter.resize(false, PlayerPresenter.LAND_SCREEN_FACTORY);
            setSize(false, PlayerPresenter.LAND_SCREEN_FACTORY, mobilePlayControlLayout);
        }
        mobilePlayControlLayout.invalidate();
    }

    /**
     * Builds the alarm seek bar, 52 dp tall and pinned to the bottom of the player; it stays
     * disabled until showVideoPlayRunning or setVideoCmdBtnEnable(true).
     */
    public void addAlarmSeekBar() {
        alarmLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_alarm_control, null);
        alarmSeekBar = alarmLayout.findViewById(R.id.video_quality_progressbar);
        alarmProgress = alarmLayout.findViewById(R.id.alarm_progress);
        alarmTotal = alarmLayout.findViewById(R.id.alarm_total);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,DensityConverter.dp2px(getContext(),52));
        params.gravity = Gravity.BOTTOM;
        videoPlayerPluginLayout.addView(alarmLayout, params);
        alarmSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        alarmSeekBar.setEnabled(false);

        // For a push less than 120000 ms (two minutes) old, the bar, both labels and the thumb are
        // removed, and hideSeekProcess keeps them hidden through later orientation changes and
        // animations.
        if (System.currentTimeMillis() - timestamp >= 120000L) {
            //显示进度条和时间
            alarmLayout.setVisibility(View.VISIBLE);
        } else {
            //隐藏进度条和进度点
            alarmLayout.setVisibility(View.GONE);
            alarmProgress.setVisibility(View.GONE);
            alarmTotal.setVisibility(View.GONE);
            alarmSeekBar.setThumb(null);
            hideSeekProcess = true;
        }
    }

    /**
     * The visibility depends only on hideSeekProcess, and nothing happens until addAlarmSeekBar
     * has created the layout.
     */
    void showSeekBar(int orientation) {
        Log.i("WarnRecordFragment", "showSeekBar hideSeekProcess" + hideSeekProcess);
        if (alarmLayout != null) {
            if (hideSeekProcess) {
                alarmLayout.setVisibility(View.GONE);
            } else {
                alarmLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Progress is read as a percentage of mAlarmTimeLength: at 50 with a length of 120000 the
     * offset is 60000, currentAlarmTime becomes timestamp + 60000 and the label reads "01:00". The
     * int times long product is computed as a long.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                long progressTime = (progress * mAlarmTimeLength) / 100;
                currentAlarmTime = timestamp + progressTime;
                alarmProgress.setText(transformAlarmTime(progressTime));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging stops video without further options, and running audio is stopped and
            // flagged for restart; the progress timer pauses so that it does not overwrite the
            // dragged position.
            videoPresenter.stopVideo(false, false);
            if (audioState == MediaState.RUNNING) {
                needToStart = true;
                videoPresenter.stopAudio();

            }
            otherPresenter.pasueTimer();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.w(TAG,"onStopTrackingTouch getCloudPlayerInfo");
            if(mPushMsg != null){
                Log.i(TAG, "onStopTrackingTouch() pushMsg=" + pushMsg+",offset ="+(replayOffset+(int)currentAlarmTime - timestamp));
                Log.i(TAG, "onStopTrackingTouch(),offset =" + replayOffset+"，currentAlarmTime="+currentAlarmTime+",timestamp ="+timestamp);
                cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg,replayOffset+(int) (currentAlarmTime - timestamp));
            }else {
                cloudAndSDPresenter.getCloudPlayerInfo(currentAlarmTime, channel, true, device_id,0);
            }

    }
    };

    /**
     * Set once in addAlarmSeekBar for recent alarms; while it is true the seek bar is never shown
     * or animated and showTimeProgress does not move it.
     */
    boolean hideSeekProcess = false;
    /**
     * Seek bar progress saved when the preview is tapped.
     */
    public int seekPostion = 0;

    /**
     * Must run after singleCloudTimeLength and timestamp are set: with an end of timestamp +
     * 120000 the span is 120000 and the total label reads "02:00". The position resets to the clip
     * start.
     */
    private void initAlarmSeekBar() {

        mAlarmTimeLength = singleCloudTimeLength - timestamp;
        currentAlarmTime = timestamp;
        alarmTotal.setText(transformAlarmTime(mAlarmTimeLength));
        Log.e(TAG, "initAlarmSeekBar  mAlarmTimeLength : " + mAlarmTimeLength + " currentAlarmTime :  " + currentAlarmTime + "  transformAlarmTime   : " + transformAlarmTime(mAlarmTimeLength));
    }

    /**
     * Formats milliseconds as mm:ss with zero padding. 65000 gives "01:05", a negative value such
     * as -5000 gives "00:00", and 6000000 gives "100:00", because minutes are not capped at two
     * digits.
     */
    private String transformAlarmTime(long t) {
        long mini = t / (1000 * 60);
        long second = (t % (1000 * 60)) / 1000;
        second = second < 0 ? 0 : second;

        mini = mini < 0 ? 0 : mini;

        String secondStr = second < 10 ? ("0" + second) : (second + "");
        String miniStr = mini < 10 ? ("0" + mini) : (mini + "");

        return miniStr + ":" + secondStr;
    }

    @Override
    protected void initData() {
        super.initData();
            // Dereferences pushMsg, so newInstance must have set it; the create time is cast to
            // long milliseconds.
            timestamp = (long) pushMsg.getCreateTime();
            mPushId = pushMsg.getPushId();
            cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
            cloudAndSDPresenter.setData(device_id);
        otherPresenter = new OtherPresenter(this);
    }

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
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showRecordVideoPlayEnd() {
        otherPresenter.pasueTimer();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * True only on mobile data when the user has agreed neither for this session on the
     * application object nor for this device through FileUtils; Wi-Fi or either agreement gives
     * false.
     */
    public boolean isMoblePlay() {
        boolean isMobileConnected = NetStateBaseUtil.isMobileConnected();
        boolean shouldNotifyCellularPlay = !VelravikApplication.get().getAutoPlayAgreed() && !FileUtils.getAutoPlay(device_id);
        boolean shouldPlay = isMobileConnected && shouldNotifyCellularPlay;
        Log.i(TAG, "shouldNotifyCellularPlay = " + shouldPlay + ", mobile = " + isMobileConnected + ", notify = " + shouldNotifyCellularPlay);
        return shouldPlay;
    }

    /**
     * State of the auto-play checkbox; it is saved for the device only when the mobile play button
     * is pressed.
     */
    private boolean isAutoCheck = false;

    /**
     * Under the mobile-data gate it returns early with the buttons disabled, no request sent and
     * no loading indicator shown.
     */
    private void resumeData() {
        Log.w(TAG,"timeOffset ="+timeOffset+",isMoblePlay()="+isMoblePlay());
        if (isMoblePlay()) {
            setVideoCmdBtnEnable(false);
            return;
        }
        // A zero timeOffset means no progress has been reported yet, so the warning record list is
        // fetched from the start; otherwise playback resumes at the last reported position in the
        // same way as a seek.
        if (timeOffset == 0){
            cloudAndSDPresenter.getWarnRecordList(device_id, pushMsg, 0L);
        }else {
            if(mPushMsg != null){
                Log.i(TAG,"onStopTrackingTouch() pushMsg="+pushMsg + ",offset ="+(replayOffset+(int)currentAlarmTime - timestamp));
                Log.i(TAG,"onStopTrackingTouch(),offset =" + replayOffset+"，currentAlarmTime="+currentAlarmTime+",timestamp ="+timestamp);
                cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg,replayOffset+(int)(currentAlarmTime - timestamp));
            }else {
                Log.w(TAG,"resumeData getCloudPlayerInfo");
                cloudAndSDPresenter.getCloudPlayerInfo(currentAlarmTime, channel, true, device_id,0);
            }
        }
        // Loading is shown and the buttons stay disabled until showVideoPlayRunning enables them.
        loading();
        setVideoCmdBtnEnable(false);
    }

    private void releaseData() {
        // Recording stops and its button state is cleared before video and audio stop.
        videoPresenter.stopRecord();
        setRecording(false);
        videoPresenter.stopVideo();
        videoPresenter.stopAudio();
    }


    /**
     * isLandCmdShow holds the last requested visibility of the landscape bars; isLandAnimating
     * blocks new slide animations while the title bar animation runs.
     */
    boolean isLandCmdShow = false;
    boolean isLandAnimating = false;

    /**
     * Portrait clears the landscape animations and hides both bars at once; landscape always
     * slides them in.
     */
    private void controlLandShowState() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            rlLandTitleBar.clearAnimation();
            rlLandTitleBar.setVisibility(View.GONE);
            rlLandVideoCmd.clearAnimation();
            rlLandVideoCmd.setVisibility(View.GONE);
            alarmLayout.clearAnimation();
            showSeekBar(mOrientation);
        } else {
            controlLandCmdShowState(true);
        }
    }

    /**
     * Flips the landscape bars; a tap that lands during an animation still flips the flag, but
     * showLandCmdLayout ignores it.
     */
    private void autoControlLandCmdShowState() {
        if (!isLandCmdShow) {
            isLandCmdShow = true;
            showLandCmdLayout(isLandCmdShow);
        } else {
            isLandCmdShow = false;
            showLandCmdLayout(isLandCmdShow);
        }
    }

    private void controlLandCmdShowState(boolean show) {
        isLandCmdShow = show;
        showLandCmdLayout(show);
    }

    /**
     * Only the title bar listener sets and clears isLandAnimating, so calls made within its 400 ms
     * run are dropped.
     */
    private void showLandCmdLayout(final boolean show) {
        if (isLandAnimating) {
            return;
        }
        TranslateAnimation titleAnim;
        TranslateAnimation cmdAnim;
        TranslateAnimation alarmseekbarAnim;

        // Showing slides the title bar down from one own height above, the command bar in from the
        // right and the seek bar up from below; hiding reverses all three.
        if (show) {
            titleAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    -1.0f, Animation.RELATIVE_TO_SELF, 0);
            cmdAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            alarmseekbarAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 0);
        } else {
            titleAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            cmdAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            alarmseekbarAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, +1.0f);
        }
        titleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlLandTitleBar.setVisibility(View.VISIBLE);
                isLandAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When a bar is hidden it ends INVISIBLE, not GONE, so its layout space stays
                // reserved.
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
        cmdAnim.setAnimationListener(new Animation.AnimationListener() {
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

        alarmseekbarAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.i(TAG, "alarmseekbarAnim onAnimationStart show " + show);
                // The seek bar visibility is reapplied through showSeekBar so that the
                // hideSeekProcess rule wins over the animation.
                showSeekBar(mOrientation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setFillAfter(true);
                Log.i(TAG, "alarmseekbarAnim onAnimationEnd show " + show);

                if (!show) {
                    alarmLayout.setVisibility(View.INVISIBLE);
                } else {
                    showSeekBar(mOrientation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        titleAnim.setDuration(400);
        cmdAnim.setDuration(400);
        alarmseekbarAnim.setDuration(400);

        // A permanently hidden seek bar is never animated, which would otherwise make it visible
        // during the slide.
        if (!hideSeekProcess) {
            alarmLayout.clearAnimation();
            alarmLayout.startAnimation(alarmseekbarAnim);
        }

        rlLandTitleBar.clearAnimation();
        rlLandTitleBar.startAnimation(titleAnim);
        rlLandVideoCmd.clearAnimation();
        rlLandVideoCmd.startAnimation(cmdAnim);
    }

    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo) {
        if (isPause) {
            return;
        }
        cloudDetailState = cloudInfo.getCloudState();
        Log.e(TAG, "showCloudInfo: cloudInfo = <" + cloudInfo + ">");
        switch (cloudDetailState) {
            // The purchase dialog and the expiry panel appear only for devices DeviceHelper counts
            // as the user's own; for other devices only loading stops.
            case NOT_OPEN:
                cancelLoading();
                if (DeviceHelper.isMyDevice(device)) {
                    showNoCloud();
                }
                return;
            case HAS_EXPIRED:
                cancelLoading();
                if (DeviceHelper.isMyDevice(device)) {
                    showCloudExpire();
                }
                return;
            case NOT_SUPPORT:
                cancelLoading();
                return;
            case OPENED_NORMAL:
            case NEAR_EXPIRE:
                if (noCloudStub != null) {
                    noCloudStub.setVisibility(View.GONE);
                }
                // For CLOUD_SINGLE only the loading indicator is cleared; every other data type
                // returns unchanged.
                switch (dataType) {

                    case CLOUD_SINGLE:
                        cancelLoading();
                        Log.w(TAG,"showCloudInfo getCloudPlayerInfo");
                        return;
                    default:
                        return;
                }
        }
    }


    /**
     * Purchase dialog: non DVR/NVR devices lose the NVR security view, and the purchase page is
     * opened with the service type of the device's first product type, so the device must have at
     * least one.
     */
    private void showNoCloud() {
        final CloudPurchaseDialog dialog = new CloudPurchaseDialog(getActivity());
        if (!DeviceHelper.isDvrOrNvr(device)) {
            dialog.hideNvrSecurityView();
        }
        dialog.setOnCloudClick(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id, DeviceHelper.getServiceType(device.getProductTypes().get(0)),
                        device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                dialog.cancel();
            }
        });
        // Dismissing the dialog, whether by purchase or not, finishes the activity for single
        // cloud playback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (VideoDataType.CLOUD_SINGLE == dataType && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Reuses the no-cloud panel with expiry text; the button loads cloud info, cache first, and
     * opens the renewal page on the main thread, while a failed lookup does nothing.
     */
    private void showCloudExpire() {
        noCloudStub.setVisibility(View.VISIBLE);
        buyCloud = noCloudStub.findViewById(R.id.cloud_go_to_open);
        cloudTip = noCloudStub.findViewById(R.id.cloud_not_open);
        cloudTip.setText(R.string.cloud_expire_tip);
        buyCloud.setText(R.string.cloud);
        buyCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<DeviceCloudInfo>() {
                            @Override
                            public void call(DeviceCloudInfo cloudInfo) {
                                OrderDetailWebViewActivity.startActivityForUpdateService(getActivity(), cloudInfo.getCloudInfo(), device.getAlias(),
                                        ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        });
    }

    @OnClick(R.id.iv_auto)
    void onClickAutoPlay() {
        ivAuto.setSelected(isAutoCheck = !isAutoCheck);
    }

    @OnClick(R.id.btn_mobile_play)
    void OnClickMobilePlay() {
        isPlaying = true;
        videoPresenter.startVideo();
        VelravikApplication.get().setAutoPlayAgreed(true);
        if (isAutoCheck) {
            FileUtils.setAutoPlay(device_id, isAutoCheck);
        }
        mobilePlayControlLayout.setVisibility(View.GONE);
        ToastUtil.showToast(getActivity(), R.string.mobile_play_tip);
    }

    @Override
    public void showTimelineValue(ArrayList<CalreRioInfo> recordInfoList) {
        if (recordInfoList != null && recordInfoList.size() > 0) {
            CalreRioInfo clipRecordBean = recordInfoList.get(recordInfoList.size() - 1);
            singleCloudTimeLength = clipRecordBean.getStartTime() + clipRecordBean.getTimeLen();
        }
    }

    @Override
    public void handleCloudStartVideo(CalreRioDevice calreRioDevive,int result) {
        Log.w(TAG,"handleCloudStartVideo code="+result+",isPause="+isPause);
        if (isPause) {
            return;
        }
        cancelLoading();
        if (result == 0) {
            mPhotoView.setVisibility(View.GONE);
            videoPresenter.setCloudPlayData(calreRioDevive);
            videoPresenter.prepare();
            List<CalreRioPlayInfo> records = calreRioDevive.getCalreRioPlayInfos();
            if(records != null && records.size()>0){
                // The clock restarts from the first clip's start on every successful reply.
                startLivingTimer(calreRioDevive.getCalreRioPlayInfos().get(0).getStartTime());
            }
            // Only the first successful reply rebases the seek bar: timestamp becomes the first
            // clip start, and the end becomes that start plus mAlarmDurTime, so a 90000 ms
            // duration gives a total of "01:30".
            if (isAlarmFirstPlay && records != null && records.size() > 0) {
                isAlarmFirstPlay = false;
                timestamp = calreRioDevive.getCalreRioPlayInfos().get(0).getStartTime();
                singleCloudTimeLength = timestamp + mAlarmDurTime;
                initAlarmSeekBar();
            }
            // On mobile data without agreement the player is prepared but not started, and the
            // confirmation overlay appears instead.
            if (isMoblePlay()) {
                Log.d(TAG, "handleCloudStartVideo .alreadyNotifyMobile()");
                initMobilePlayControlLayout();
            } else {
                if (result == 0) {
                    isPlaying = true;
                    videoPresenter.startVideo();
                    Log.d(TAG, "videoPresenter.startVideo(): ");
                }
            }
        } else {
            // On failure the cached alarm image is shown, and one dialog is chosen by the age of
            // the alarm measured from timestamp; dismissing any of them finishes the activity.
            loadPic();
            isPlaying = false;
            // Under 180000 ms (three minutes) the record_prepare message is shown, and pressing OK
            // also finishes the activity at once.
            if (System.currentTimeMillis()-timestamp < 180000L) {
                InfoDialog infoDialog = InfoDialog.create(getContext());
                infoDialog.setCanceledOnTouchOutside(false);
                infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(getActivity() != null){
                            getActivity().finish();
                        }
                    }
                });
                infoDialog.setInfoMessage(R.string.record_prepare)
                        .hasTitleView(false)
                        .hasButtonCancel(false)
                        .setokButtonText(R.string.i_know)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                                dialog.dismiss();
                                if(getActivity() != null){
                                    getActivity().finish();
                                }
                            }
                        })
                        .show();

            } else if(System.currentTimeMillis()-timestamp >= 180000L && System.currentTimeMillis() - timestamp < 604800000L) {

                // Between three minutes and 604800000 ms (seven days), results 80010 and 2 show
                // cloud_no_save and every other code shows cloud_play_failure.
                if (result == 80010 || result==2) {
                    InfoDialog infoDialog = InfoDialog.create(getContext());
                    infoDialog.setCanceledOnTouchOutside(false);
                    infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(getActivity() != null){
                                getActivity().finish();
                            }
                        }
                    });
                    infoDialog.setInfoMessage(R.string.cloud_no_save)
                            .hasTitleView(false)
                            .hasButtonCancel(false)
                            .setokButtonText(R.string.i_know)
                            .onDialogClick(new InfoDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    InfoDialog infoDialog = InfoDialog.create(getContext());
                    infoDialog.setCanceledOnTouchOutside(false);
                    infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(getActivity() != null){
                                getActivity().finish();
                            }
                        }
                    });
                    infoDialog.setInfoMessage(R.string.cloud_play_failure)
                            .hasTitleView(false)
                            .hasButtonCancel(false)
                            .setokButtonText(R.string.i_know)
                            .onDialogClick(new InfoDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }


            } else {
                InfoDialog infoDialog = InfoDialog.create(getContext());
                infoDialog.setCanceledOnTouchOutside(false);
                infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(getActivity() != null){
                            getActivity().finish();
                        }
                    }
                });
                infoDialog.setInfoMessage(R.string.cloud_recycle)
                        .hasTitleView(false)
                        .hasButtonCancel(false)
                        .setokButtonText(R.string.i_know)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void handleSDStartVideo(SdRecordDevice device) {
        if(mobilePlayNotifyPre.checkIsMobileNet()){
            mobilePlayNotifyPre.countTime3sShowNotify();
        }
        cancelLoading();
        videoPresenter.setSDRecordData(device);
        videoPresenter.prepare();
        videoPresenter.startVideo();

    }

    @Override
    public void setFreeServiceSuccess() {
        getCloudStateFromRemoteOrLocal();
        loading();
    }

    /**
     * Any previous clock is stopped first, so at most one timer ticks; it uses format code 2, a
     * 1000 ms period and the clip start as its first value.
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

    @Override
    public void onTimer(long timeMills, final String timeFormatStr) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNowTime.setText(timeFormatStr);
            }
        });
    }

    @Override
    public void onSingleClick(String string, int requsetCMd) {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            autoControlLandCmdShowState();
        }

    }

    @Override
    public void onDoubleClick() {

    }

    @OnClick(R.id.img_cancle_mobile_tip)
    void onClickCancleNotify(){
        if(mobileTipRl.getVisibility() == View.VISIBLE){
            mobileNotifyViewAnim(false);
        }
    }

    @OnClick(R.id.rl_video_screen_shot)
    void onClickShotImage() {
        screenshotRl.setVisibility(View.GONE);
        seekPostion = alarmSeekBar.getProgress();
        if (isRecording()) {
            commonDialog = CommonDialog.create(getContext())
                    .setcancelButtonText(R.string.no)
                    .setokButtonText(R.string.yes)
                    .setInfoTitle(R.string.operation_recording_stop)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON button) {
                            if (button == CommonDialog.BUTTON.OK) {
                                // On confirmation the recording is stopped through the same
                                // throttled click path, and the gallery opens on capturePath.
                                if (isRecording()) {
                                    onClickRecord(getContentView());
                                    dismissThumbnailWithNoAnim();
                                    // The gallery reads a shared one-item media list, so the list
                                    // is replaced and the index passed is the capture's position
                                    // in it, which is 0.
                                    VelravikApplication.cachedMedias = new LinkedList<>();
                                    Media mediaCapture = new Media(Uri.fromFile(new File(capturePath)));
                                    mediaCapture.setMediaType(MediaType.IMAGE);
                                    VelravikApplication.cachedMedias.addFirst(mediaCapture);
                                    Intent i = new Intent(getContext(), GalleryExplore.class);
                                    i.putExtra("currentPlayingIndex", VelravikApplication.cachedMedias.indexOf(mediaCapture));
                                    getActivity().startActivity(i);
                                    setMute(true);
                                }
                            }
                            dialog.dismiss();
                        }
                    });
            commonDialog.show();
        } else {
            dismissThumbnailWithNoAnim();
            if (isCapture) {
                VelravikApplication.cachedMedias = new LinkedList<>();
                Media mediaCapture = new Media(Uri.fromFile(new File(capturePath)));
                mediaCapture.setMediaType(MediaType.IMAGE);
                VelravikApplication.cachedMedias.addFirst(mediaCapture);
                Intent i = new Intent(getContext(), GalleryExplore.class);
                i.putExtra("currentPlayingIndex", VelravikApplication.cachedMedias.indexOf(mediaCapture));
                getActivity().startActivity(i);
            } else {
                // A recording is opened by another app through a file URI typed as video/mp4.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + recordPath), "video/mp4");
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.btnTurn2FullScreen)
    public void onClickFullScreen() {
        Log.i(TAG, "onClickFullScreen isPlaying: " + isPlaying);
        if (isPlaying) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @OnClick({R.id.iv_mute_btn, R.id.ic_land_mute})
    public void onClickMute() {
        Log.i(TAG, "onClickMute isPlaying: " + isPlaying);
        if (!isPlaying) return;
        if (isMuting()) {
            setMute(false);
        } else {
            setMute(true);
        }
        if (isRecording()) {
            setSilence(!isSilence);
        } else {
            isSilence = false;
            videoPresenter.clickAudio();
        }
    }

    @OnClick(R.id.live_back_btn)
    public void onClickBack() {
        mActivity.onBackPressed();
    }

    private boolean isMuting() {
        return mIsMuting;
    }

    /**
     * Keeps the portrait and landscape mute icons matched to the flag.
     */
    private void setMute(boolean mute) {
        mIsMuting = mute;
        if (isMuting()) {
            ivMuteBtn.setImageResource(R.drawable.icon_sound_off);
            icLandMute.setImageResource(R.drawable.icon_sound_off);
        } else {
            ivMuteBtn.setImageResource(R.drawable.icon_sound_on);
            icLandMute.setImageResource(R.drawable.icon_sound_on);
        }
    }

    @OnClick({R.id.ivScreenshotBtn, R.id.ivLandScreenshotBtn})
    public void onClickScreenShot(View view) {

        if (System.currentTimeMillis() - lastClickCatureTime < FAST_CLICK_DELAY_TIME) {
            ToastUtil.showToastMore(getContext(), R.string.please_slow);
            return;
        }
        //Android23 6.0 以上。存储权限
        if (!getStoragePermissions()) {
            isRequestPermissions = true;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION_BY_SCREENSHOT_FLAG);
            return;
        }
        // The click time is recorded only after permission is confirmed, so a denied attempt does
        // not throttle the next tap.
        lastClickCatureTime = System.currentTimeMillis();
        isCapture = true;

        // The image path arrives later through showCaptureSuccess or an EventBus string event.
        onClickSnapshot();
        //截图的时候将上一次的view隐藏掉
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
    }

    /**
     * Recordings are scanned first, and the URI from the scan is broadcast; images are broadcast
     * directly with their file URI.
     */
    public void saveImgToGallery(Media media) {
        if(media.getMediaType() == MediaType.RECORD){    //录像文件先扫描，再通知相册
            MediaScannerConnection.scanFile(getActivity(),new String[]{media.getUri().getPath()},
                    new String[]{"video/mp4"},
            new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    BaseApplication.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
                }
            });
        }else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri()));
        }
    }

    @Override
    public void showCaptureState(MediaState mediaState, String errPah) {

    }

    @Override
    public void showCaptureSuccess(String path) {
        capturePath = path;
        showScreenShotPerview(capturePath, false);
        Media media = new Media(Uri.fromFile(new File(capturePath)));
        media.setMediaType(MediaType.IMAGE);
        saveImgToGallery(media);
    }

    /**
     * Cancels any pending fade, fades the preview in over 100 ms only if it is not on screen,
     * loads the thumbnail from the file path with a fallback image, and schedules the fade-out
     * again.
     */
    private void showScreenShotPerview(String abPath, boolean isRecord) {
        imgRecord.setVisibility(isRecord ? View.VISIBLE : View.GONE);
        if (alpha != null) {
            alpha.cancel();
        }
        if (!screenshotRl.isShown()) {
            screenshotRl.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(screenshotRl, "alpha", new float[]{0f, 1f}).setDuration(100).start();
        }
        //缩略图
        Glide.with(VelravikApplication.mContext).asBitmap().load("file://" + abPath).apply(new RequestOptions()
        .error(R.drawable.temp_defalt_screenshot)
        .placeholder(R.drawable.temp_defalt_screenshot))
                .transition(BitmapTransitionOptions.withCrossFade(400)).into(ivScreenShotPerview);
        dismissThumbnail(screenshotRl);
    }

    /**
     * Fades the view out over 500 ms after a 3000 ms delay and sets it GONE at the end; alpha
     * keeps this animator so the next preview can cancel it.
     */
    public void dismissThumbnail(final View imageView) {
        alpha = ObjectAnimator.ofFloat(imageView, "alpha", new float[]{1f, 0f}).setDuration(500);
        alpha.setStartDelay(3000);
        alpha.start();
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Cancels the pending fade-out held in alpha, if there is one.
     */
    public void dismissThumbnailWithNoAnim() {
        if (alpha != null) {
            alpha.cancel();
        }
    }

    @OnClick({R.id.ivRecordBtn, R.id.ivLandRecordBtn})
    public void onClickRecord(View view) {
        if (System.currentTimeMillis() - lastClickCatureTime < FAST_CLICK_DELAY_TIME*2) {
            ToastUtil.showToastMore(VelravikApplication.mContext, R.string.please_slow);
            return;
        }
        //Android23 6.0 以上。存储权限
        if (!getStoragePermissions()) {
            isRequestPermissions = true;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION_BY_RECORD_FLAG);
            return;
        }
        lastClickCatureTime = System.currentTimeMillis();
        isCapture = false;
        isClickRecord = true;
        screenshotRl.setVisibility(View.GONE);

        dismissThumbnailWithNoAnim();
        // The recording flag and icons are flipped before the base record call, so the call sees
        // the new state.
        if (isRecording()) {
            setRecording(false);
        } else {
            setRecording(true);
        }
        onClickRecord();
        // Recording while muted starts audio in silent mode, and audioStartByRecord marks it so
        // that showRecordStop stops it again.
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
     * Keeps both record buttons' selected state matched to the flag.
     */
    private void setRecording(boolean recording) {
        mIsRecording = recording;
        if (isRecording()) {
            ivRecordBtn.setSelected(true);
            ivLandRecordBtn.setSelected(true);
        } else {
            ivRecordBtn.setSelected(false);
            ivLandRecordBtn.setSelected(false);
        }
    }

    @Override
    public void showRecording(String recordTime, String path) {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (tvRecordTime.getVisibility() != View.VISIBLE) {
                tvRecordTime.setVisibility(View.VISIBLE);
            }
        }
        if (tvLandRecordTime.getVisibility() != View.VISIBLE) {
            tvLandRecordTime.setVisibility(View.VISIBLE);
        }
        tvRecordTime.setText(recordTime);
        tvLandRecordTime.setText(recordTime);
        alarmSeekBar.setEnabled(false);
    }

    @Override
    public void showRecordStop(String message, String path) {
        recordPath = path;
        tvRecordTime.setVisibility(View.GONE);
        if (path != null && isClickRecord) {
            isClickRecord = false;
            showScreenShotPerview(recordPath, true);
            Media media = new Media(Uri.fromFile(new File(recordPath)));
            media.setMediaType(MediaType.RECORD);
            saveImgToGallery(media);
        }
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

    @Override
    public void showAudioState(MediaState mediaState) {
        switch (mediaState) {
            case STARTING:
            case RUNNING:
            case STARTED:
                audioState = MediaState.RUNNING;
                setSilence(isSilence);
                break;
            case START_FAIL:
                break;
            case IDLE:
            default:
                audioState = MediaState.IDLE;
                break;
        }
    }

    /**
     * Stores the flag and passes it to the presenter, which controls whether running audio is
     * heard.
     */
    void setSilence(boolean isSilence) {
        this.isSilence = isSilence;
        videoPresenter.setIsSilence(isSilence);
    }

    /**
     * The preview sits 100 dp from the right and 70 dp from the bottom in landscape, and 20 dp
     * from each in portrait.
     */
    private void relayout() {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) screenshotRl.getLayoutParams();
            layoutParams.setMargins(0, 0, DensityConverter.dp2px(getContext(), 100), DensityConverter.dp2px(getContext(), 70));
            screenshotRl.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) screenshotRl.getLayoutParams();
            layoutParams.setMargins(0, 0, DensityConverter.dp2px(getContext(), 20), DensityConverter.dp2px(getContext(), 20));
            screenshotRl.setLayoutParams(layoutParams);
        }
    }

    /**
     * The change is posted to a view's queue so that it runs on the UI thread; disabled buttons
     * drop to half opacity, and the seek bar is switched together with them.
     */
    private void setVideoCmdBtnEnable(final boolean enable) {
        icLandMute.post(new Runnable() {
            @Override
            public void run() {
                alarmSeekBar.setEnabled(enable);
                ivLandRecordBtn.setEnabled(enable);
                ivRecordBtn.setEnabled(enable);
                icLandMute.setEnabled(enable);
                ivMuteBtn.setEnabled(enable);
                ivScreenshotBtn.setEnabled(enable);
                ivLandScreenshotBtn.setEnabled(enable);
                if (enable) {
                    ivLandRecordBtn.setAlpha(1f);
                    ivRecordBtn.setAlpha(1f);
                    icLandMute.setAlpha(1f);
                    ivMuteBtn.setAlpha(1f);
                    ivScreenshotBtn.setAlpha(1f);
                    ivLandScreenshotBtn.setAlpha(1f);
                } else {
                    ivLandRecordBtn.setAlpha(0.5f);
                    ivRecordBtn.setAlpha(0.5f);
                    icLandMute.setAlpha(0.5f);
                    ivMuteBtn.setAlpha(0.5f);
                    ivScreenshotBtn.setAlpha(0.5f);
                    ivLandScreenshotBtn.setAlpha(0.5f);
                }

            }
        });
    }

    @Override
    public void showNotifyView() {
        Log.e(TAG, "showNotifyView  cloudDetailState : " + cloudDetailState);
        if (cloudDetailState != null
                && (cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE)) {
            if (isMoblePlay()) {
                videoPresenter.stopVideo(false, false);
                otherPresenter.pasueTimer();
                initMobilePlayControlLayout();
                setVideoCmdBtnEnable(false);
            }
        }

    }

    @Override
    public void cancelNotifyView() {
        Log.i(TAG, "cancelNotifyView()");// 取消提示，恢复播放并启用按钮
        videoPresenter.startVideo();
        mobilePlayControlLayout.setVisibility(View.GONE);
        setVideoCmdBtnEnable(true);

    }
    /**
     * In portrait the overlay matches a 16:9 player at full screen width, so 1080 px wide gives
     * 607 px high; in landscape it fills its parent.
     */
    private void initMobilePlayControlLayout() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = mobilePlayControlLayout.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / (16f / 9f));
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

    /**
     * Showing fades in over 100 ms; hiding fades out over 600 ms and then sets the view GONE.
     */
    private void mobileNotifyViewAnim(boolean isShow) {
        if (isShow) {
            mobileTipRl.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mobileTipRl, "alpha", new float[]{0f, 1f}).setDuration(100).start();
        } else {
            alphaMobileNotify = ObjectAnimator.ofFloat(mobileTipRl, "alpha", new float[]{1f, 0f}).setDuration(600);
            alphaMobileNotify.start();
            alphaMobileNotify.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mobileTipRl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    // 当前播放进度
    @Override
    public void showTimeProgress(long time) {
        // With timestamp T and a time of T + 30000 over a span of 120000, timeOffset is 30000, the
        // label reads "00:30" and progress becomes 25. A zero span skips the division.
        if (alarmProgress != null) {
            currentAlarmTime = time;
            // timeOffset is also what resumeData checks to resume from this position after a
            // pause.
            timeOffset = currentAlarmTime - timestamp;
            alarmProgress.setText(transformAlarmTime(timeOffset));
            if (mAlarmTimeLength != 0) {
                if (!hideSeekProcess) {
                    alarmSeekBar.setProgress((int) (timeOffset * 100 / mAlarmTimeLength));
                }
            }
        }
        // Reaching the clip end finishes the activity; an end of zero or less means the end is not
        // known yet and is ignored.
        if (time >= singleCloudTimeLength && singleCloudTimeLength > 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Callback type held by onDownloadEnableCallback and set through setOnDownloadEnableCallback.
     */
    public interface OnDownloadEnableCallback {
        void onDownloadEnable(boolean enable);
    }

    private OnDownloadEnableCallback onDownloadEnableCallback;

    public void setOnDownloadEnableCallback(OnDownloadEnableCallback onDownloadEnableCallback) {
        this.onDownloadEnableCallback = onDownloadEnableCallback;
    }
    @Override
    public void onWarnMsgNull(long time) {
        Log.w(TAG,"onWarnMsgNull msgCreateTime="+time);
        cancelLoading();
        loadPic();
        isPlaying = false;
        // Under 180000 ms the record_prepare message is shown, and OK also finishes the activity.
        if(System.currentTimeMillis()-timestamp < 180000L){
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }
            });
            infoDialog.setInfoMessage(R.string.record_prepare)
                    .hasTitleView(false)
                    .hasButtonCancel(false)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                            dialog.dismiss();
                            if(getActivity() != null){
                                getActivity().finish();
                            }
                        }
                    })
                    .show();
        }else if(System.currentTimeMillis()-timestamp >= 180000L && System.currentTimeMillis()-timestamp < 604800000L ){
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }
            });
            infoDialog.setInfoMessage(R.string.cloud_no_save)
                    .hasTitleView(false)
                    .hasButtonCancel(false)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }else {
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }
            });
            infoDialog.setInfoMessage(R.string.cloud_recycle)
                    .hasTitleView(false)
                    .hasButtonCancel(false)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }


    @Override
    public void onWarnMsgNormal(PushMsg pushMsg, long duration,  long position,int offset) {
        if(duration != 0){
            mAlarmDurTime = duration>120000L?120000L:duration;
        }
        Log.w(TAG,"onWarnMsgNormal getCloudPlayerInfoByPushMsg");
        // Storing the message and offset makes later seeks and resumes use the push-based request.
        mPushMsg = pushMsg;
        replayOffset = offset;
        cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg,offset);
    }

    /**
     * Set whenever storage permission is requested from a capture or record click.
     */
    public boolean isRequestPermissions = false;
    private PushMsg mPushMsg;

    /**
     * Makes sure the seek bar is rebased only on the first successful reply, so that replies after
     * seeks do not move its zero point.
     */
    boolean isAlarmFirstPlay = true;
    /**
     * Length in milliseconds of the alarm window used to build singleCloudTimeLength;
     * onWarnMsgNormal caps it at 120000.
     */
    private long mAlarmDurTime = 120000L;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_STORAGE_PERMISSION_BY_RECORD_FLAG || requestCode == REQUEST_STORAGE_PERMISSION_BY_SCREENSHOT_FLAG ){
            int permission = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permission++;
                }
            }
            if (permission != 0) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionDialogs.showWritePermissionDialog(getActivity(),requestCode);
                } else {
                    if (getActivity() != null) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.permission_deny);
                    }
                }
            }
        }
    }

    /**
     * 获取录屏存储权限
     */
    private boolean getStoragePermissions() {
        // Below Android 6.0 storage access is granted at install time, so only newer versions are
        // checked at runtime.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Milliseconds from timestamp to the last reported position; it stays zero until
     * showTimeProgress runs.
     */
    private long timeOffset;

    /**
     * The date picker, traffic, free-cloud, clip overlay, SD status and watcher callbacks have no
     * effect in this fragment.
     */
    @Override
    public void selectDateTime(long dateTime) {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void updateTrafficData(String rate) {

    }

    @Override
    public void showFreeCloudGetState(int errorCode, long expireDate, int serviceDays) {

    }

    @Override
    public void showClipsTimelineOverlay(List<CalreRioInfo> records) {

    }

    @Override
    public void showSDState(GetSdcStatusResponse statusState) {

    }

    @Override
    public void showSDStateDetail(BaseCmdResponse response) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void showWatcherCountView(int count,String[] watchTimes) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void onWarnMsgNormal(List<PushMsg> msgListInPeriod) {

    }

}
