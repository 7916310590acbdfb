/*
 * Plays back the stored cloud recording tied to one alarm push message, with a seek bar limited to
 * the alarm window and controls for snapshot, MP4 recording, mute and fullscreen. On resume it
 * asks the cloud-and-SD presenter for the warning record, which answers through onWarnMsgNull or
 * onWarnMsgNormal. onWarnMsgNormal then requests player info, and the answer arrives in
 * handleCloudStartVideo, where the window start (timestamp) and end (singleCloudTimeLength) are
 * set on the first successful play. Progress comes back through showTimeProgress, which moves the
 * seek bar and closes the activity at the window end; a drag stops playback and asks for player
 * info at the chosen point. On mobile data without prior consent an overlay holds playback until
 * OnClickMobilePlay or cancelNotifyView lets it go on. onCreate registers the two
 * storage-permission launchers, and onCreateView wires the views before initData and
 * addAlarmSeekBar read the push message time.
 */
package com.velravik.video.message;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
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

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.app.dialog.InfoDialog;
import com.garviza.common.activity.setting.photos.FileExplore;
import com.garviza.common.activity.setting.photos.GalleryExplore;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;
import com.garviza.common.constant.AchieveType;
import com.garviza.common.constant.PlayerPresenter;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.lanlevio.adapter.lemon.CloudInfoCallback;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.CloudAndSdView;
import com.lanlevio.adapter.lemon.ProductTypeResolver;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.ImageLoader2;
import com.lanlevio.adapter.lemon.StartVideoListener;
import com.lanlevio.adapter.lemon.CloudStateService;
import com.lanlevio.adapter.lemon.CacheKeyPair;
import com.lanlevio.adapter.lemon.PermissionDialogs;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.player.entity.SdRecordDevice;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.ImageSaver;
import com.velravik.player.entity.CalreRioDevice;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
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
import com.velravik.video.message.playnotify.presenter.MobilePlayNotifyPreImpl;
import com.velravik.video.message.playnotify.view.MobilePlayNotifyView;
import com.velravik.video.message.presenter.CloudAndSdPresenter;
import com.velravik.video.message.presenter.ICloudAndSDPresenter;
import com.velravik.video.message.presenter.IOtherPresenter;
import com.velravik.video.message.presenter.OtherPresenter;
import com.velravik.video.message.view.IOtherView;
import com.velravik.video.message.view.IWarnMsgView;
import com.velravik.video.newcloudsd.fragment.BaseVideoFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.widget.CloudPurchaseDialog;
import com.velravik.video.util.TimerHelper;
import com.zendanor.video.base.context.BaseApplication;
import com.github.chrisbanes.photoview.PhotoView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the video, cloud/SD, cellular-notice, timer and warning-message presenters,
 * so many of its public methods are callbacks that those presenters drive rather than calls made
 * from this class.
 */
public class WarnRecordFragment extends BaseVideoFragment implements StartVideoListener, CloudAndSdView,
        TimerHelper.OnTimerCallback,MobilePlayNotifyView, IOtherView, IWarnMsgView {

    private static String TAG = "WarnRecordFragment";

    RelativeLayout cloudSDVideoRl;
    SeekBar alarmSeekBar;
    TextView alarmProgress;
    TextView alarmTotal;
    /**
     * Drives the clock text in tvNowTime; it is replaced on every successful cloud start and
     * stopped in onDestroy.
     */
    private TimerHelper mTimerHelper;

    ICloudAndSDPresenter cloudAndSDPresenter;
    IOtherPresenter otherPresenter;
    /**
     * Last cloud state seen by showCloudInfo; null until the first state arrives. showNotifyView
     * pauses for the cellular overlay only when this is OPENED_NORMAL or NEAR_EXPIRE.
     */
    CloudDetailState cloudDetailState;

    /**
     * Alarm message handed to newInstance; initData reads its create time and push id, so it must
     * be non-null before onCreateView runs.
     */
    public PushMsg pushMsg;
    /**
     * Set in initAlarmSeekBar to singleCloudTimeLength minus timestamp, e.g. 120000 ms for a full
     * window; it stays zero until then, and showTimeProgress checks for zero before dividing by
     * it.
     */
    long mAlarmTimeLength; // 倒计时展示的时间长度
    /**
     * Start of the alarm window in milliseconds: first the push create time, then the first clip's
     * start time after the first successful play. Seek offsets, the age checks and the progress
     * text are all measured from it.
     */
    public long timestamp;
    /**
     * Holds an absolute end time in milliseconds, not a duration: the first clip start plus
     * mAlarmDurTime, or the last timeline clip's start plus its length. showTimeProgress closes
     * the page once playback reaches it.
     */
    long singleCloudTimeLength;  //云录播放文件总时间长度
    /**
     * Absolute time under the seek bar; moved by user drags and by showTimeProgress, and used as
     * the target when playback resumes or a drag ends.
     */
    long currentAlarmTime; //seekbar 当前对应的时间
    /**
     * currentAlarmTime minus timestamp from the last progress report; zero means nothing has
     * played yet, which makes resumeData start from the warning record list instead of resuming at
     * a time.
     */
    private long timeOffset;
    View alarmLayout;
    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    /**
     * Set by showRecordStop and opened by onClickShotImage when the last preview came from a
     * recording.
     */
    private String recordPath; //录像文件地址
    /**
     * Offset returned by onWarnMsgNormal; every later push-message request adds the drag distance
     * (currentAlarmTime - timestamp) to it.
     */
    private int replayOffset;
    /**
     * Fade-out of the preview thumbnail, kept so a new capture or a click on the thumbnail can
     * cancel it.
     */
    ObjectAnimator alpha;
    ObjectAnimator alphaMobileNotify;
    RelativeLayout noCloudStub;
    private boolean alreadyNotifyMobile = false;

    /**
     * True when the alarm was less than 120000 ms old at addAlarmSeekBar time; the seek bar then
     * stays hidden, is not animated in landscape and is not moved by showTimeProgress.
     */
    boolean hideSeekProcess = false;
    /**
     * Channel sent with time-based cloud requests; nothing in this class changes it.
     */
    int channel = 1;

    /**
     * Minimum gap in milliseconds between snapshot clicks; recording uses twice this, 2000 ms,
     * measured from the same lastClickCatureTime.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last accepted snapshot or record click, shared by both throttles: a snapshot
     * blocks recording for 2000 ms and a recording blocks snapshots for 1000 ms.
     */
    private long lastClickCatureTime = 0;
    /**
     * Gates the mute and fullscreen clicks; set when cloud video starts or the user agrees to
     * mobile-data play, cleared when a start fails or no record exists.
     */
    private boolean isPlaying;
    /**
     * Tells onClickShotImage whether the thumbnail shows a snapshot (true) or a recording (false).
     */
    private boolean isCapture;
    private boolean isDestroy;
    /**
     * Set when a drag begins while audio runs; showVideoPlayRunning restarts audio once and clears
     * it.
     */
    private boolean needToStart;
    /**
     * Silence choice passed to the presenter while audio runs for a recording; showAudioState
     * reapplies it each time audio reports a running state.
     */
    private boolean isSilence;
    /**
     * Makes handleCloudStartVideo set timestamp and the window end only on the first successful
     * start, so later seeks do not shift the window.
     */
    boolean isAlarmFirstPlay = true;
    /**
     * Seek bar progress saved when the preview thumbnail is clicked.
     */
    public int seekPostion = 0;
    private CommonDialog commonDialog;

    /**
     * Set by onWarnMsgNormal. While non-null, resumes and drags use getCloudPlayerInfoByPushMsg
     * (which is given the pushMsg field); while null they fall back to getCloudPlayerInfo by
     * absolute time.
     */
    private PushMsg mPushMsg;

    /**
     * Starts true and is false only between onResume and onPause; cloud start and cloud state
     * callbacks that arrive while it is true are dropped.
     */
    private boolean isPause = true;
    private long length;
    private TextView cloudTip;

    /**
     * 跳转下单页面
     */
    TextView buyCloud;

    /**
     * Default window of 120000 ms; onWarnMsgNormal may lower it to a shorter reported duration but
     * never raises it, and it only matters until the first successful play.
     */
    private long mAlarmDurTime = 120 * 1000; //只维持2分钟的存储录播
    private String mPushId;


    /**
     * Compared with mOrientation; its value 1 equals Configuration.ORIENTATION_PORTRAIT, so checks
     * against it mean portrait.
     */
    protected final int SCREEN_BOTTOM = 1;

    RelativeLayout videoPlayerPluginLayout;

    LinearLayout mobilePlayControlLayout;
    RelativeLayout mobileTipRl;
    TextView tvMobileTip;
    ImageView imgCanleMobieTip;
    ImageView imgRecord; //录制mp4
    PhotoView mPhotoView;
    ImageView ivScreenShotPerview; //截图预览
    RelativeLayout screenshotRl; //截图以及预览按钮，作布局内容

    ImageView ivMuteBtn;
    ImageView ivScreenshotBtn;
    ImageView ivRecordBtn;

    TextView tvNowTime;
    LinearLayout rlLandVideoCmd;
    RelativeLayout rlLandTitleBar;

    /**
     * Starts true so the icons begin muted; setMute is the only writer.
     */
    private boolean mIsMuting = true;
    private boolean mIsRecording;

    ImageView icLandMute;
    ImageView ivLandScreenshotBtn;
    ImageView ivLandRecordBtn;
    TextView tvRecordTime;
    TextView tvLandRecordTime;
    ImageView ivAuto;
    TextView tvLocalFile;

    /**
     * Set when a snapshot or record click has to request storage access; nothing in this class
     * resets it.
     */
    public boolean isRequestPermissions = false;

    //沉浸式关联
    View rlVideoTop;
    RelativeLayout rlVideoBottom1; //视频 底部命令按钮
    View rlVideoBottom2;

    /**
     * Whether the landscape title bar, command bar and seek bar are shown; single taps in
     * landscape flip it.
     */
    boolean isLandCmdShow = false;

    /**
     * Set and cleared only by the title bar animation's listener; while true, showLandCmdLayout
     * ignores new requests so the three views move together.
     */
    boolean isLandAnimating = false;
    /**
     * State of the auto-play box on the cellular overlay; it is saved for the device only when the
     * user chooses to keep playing.
     */
    private boolean isAutoCheck = false;

    /**
     * Maps the seek bar's 0 to 100 progress onto the alarm window and restarts playback at the
     * chosen point when the drag ends.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // showTimeProgress already sets currentAlarmTime when it moves the bar, so only user
            // drags are converted here.
            if (!fromUser) {
                return;
            }
            // Example: mAlarmTimeLength 120000 and progress 25 give 30000 ms, shown as 00:30;
            // multiplying before dividing keeps integer division from rounding the fraction to
            // zero.
            long offsetTime = mAlarmTimeLength * progress / 100;
            currentAlarmTime = timestamp + offsetTime;
            alarmProgress.setText(transformAlarmTime(offsetTime));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Video and the progress timer stop for the whole drag; audio is stopped too but
            // remembered in needToStart so showVideoPlayRunning can bring it back.
            videoPresenter.stopVideo(false, false);
            if (audioState == MediaState.RUNNING) {
                needToStart = true;
                videoPresenter.stopAudio();
            }
            otherPresenter.pasueTimer();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.w(TAG, "onStopTrackingTouch getCloudPlayerInfo");
            // With a message from onWarnMsgNormal the request is relative: replayOffset plus the
            // drag distance, e.g. replayOffset 0 and a drag to 30000 ms after timestamp sends
            // 30000.
            if (mPushMsg != null) {
                Log.i(TAG, "onStopTrackingTouch() pushMsg=" + pushMsg + ",offset =" + (replayOffset + (int) currentAlarmTime - timestamp));
                Log.i(TAG, "onStopTrackingTouch(),offset =" + replayOffset +
                        "\uff0ccurrentAlarmTime=" + currentAlarmTime + ",timestamp =" + timestamp);
                cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg,
                        replayOffset + (int) (currentAlarmTime - timestamp)); //相对时间戳
            } else {
                // Without that message the absolute drag time is requested for this device on the
                // channel field.
                cloudAndSDPresenter.getCloudPlayerInfo(currentAlarmTime, channel, true, device_id, 0);
            }
        }
    };

    /**
     * Stores the message and data type on the new instance, but writes the device id into
     * BaseVideoFragment's static device_id, which every instance reads.
     */
    public static WarnRecordFragment newInstance(String deviceId, VideoDataType videoDataType, PushMsg PushMsg) {
        WarnRecordFragment fragment = new WarnRecordFragment();
        fragment.pushMsg = PushMsg;
        fragment.dataType = videoDataType;
        BaseVideoFragment.device_id = deviceId;
        return fragment;
    }

    /**
     * Opens what the preview thumbnail shows. While recording it first asks to stop; on yes it
     * stops through onClickRecord, cancels the fade, opens the gallery and sets the muted icon.
     * Otherwise a snapshot opens the gallery and a recording opens its MP4 with an ACTION_VIEW
     * intent.
     */
    public void onClickShotImage() {
        screenshotRl.setVisibility(View.GONE);

        seekPostion = alarmSeekBar.getProgress();
        if (isRecording()) {
            commonDialog = CommonDialog.create(getContext())
                    .setcancelButtonText(R.string.no)
                    .setokButtonText(R.string.yes)
                    .setInfoTitle(R.string.operation_recording_stop)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                            if (button == CommonDialog.BUTTON.OK) {
                                // Checked again because recording may have stopped while the
                                // dialog was open.
                                if (isRecording()) {
                                    onClickRecord(getContentView());
                                    dismissThumbnailWithNoAnim();
                                    jumpPreviewPage();
                                    setMute(true);
                                }
                            }
                            dialog.dismiss();
                        }
                    });
            commonDialog.show();
            return;
        } else {
            dismissThumbnailWithNoAnim();
            if (isCapture) {
                // 预览文件时，重新开始缓存
                DataApplication.cachedMedias = new LinkedList<>();
                // A failed launch is only logged, so the click then just leaves the thumbnail
                // hidden.
                try {
                    jumpPreviewPage();
                } catch (Exception e) {
                    Log.e(TAG, "onClickShotImage: e = <" + e.getMessage() + ">");
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // recordPath comes from showRecordStop; a file URI typed as video/mp4 lets the
                // system pick a player.
                intent.setDataAndType(Uri.parse("file://" + recordPath), "video/mp4");
                startActivity(intent);
            }
        }
    }

    /**
     * Finds every view in contentView and wires the clicks; portrait and landscape buttons share
     * the same handlers, so both sets behave alike. It must run before any method that reads these
     * fields.
     */
    private void initView() {
        splayer = contentView.findViewById(com.garviza.smarthome.R.id.splayer);
        contentView.findViewById(com.garviza.smarthome.R.id.btn_land_back).setOnClickListener(view -> onClickBack());
        contentView.findViewById(R.id.btn_fullscreen).setOnClickListener(view -> onClickFullScreen());
        tvNowTime = contentView.findViewById(com.garviza.doorbell.R.id.tv_now_time);
        icLandMute = contentView.findViewById(com.garviza.smarthome.R.id.icon_land_mute);
        rlVideoTop = contentView.findViewById(com.garviza.smarthome.R.id.rl_video_top); // 沉浸式用到
        rlVideoBottom1 = contentView.findViewById(com.garviza.smarthome.R.id.vertical_cmd_rl);
        rlVideoBottom2 = contentView.findViewById(com.garviza.smarthome.R.id.rl_video_bottom_2);

        rlLandTitleBar = contentView.findViewById(com.garviza.smarthome.R.id.rl_land_title_bar);
        rlLandVideoCmd = contentView.findViewById(com.garviza.smarthome.R.id.rl_land_video_cmd);

        screenshotRl = contentView.findViewById(com.garviza.libappad.R.id.rl_screenshot);
        screenshotRl.setOnClickListener(view -> onClickShotImage());

        ivScreenShotPerview = contentView.findViewById(com.garviza.smarthome.R.id.iv_screenshot_preview);
        imgRecord = contentView.findViewById(com.garviza.smarthome.R.id.record_play);
        tvRecordTime = contentView.findViewById(com.garviza.libappad.R.id.tv_record_time);

        ivMuteBtn = contentView.findViewById(R.id.btn_mute);
        icLandMute.setOnClickListener(v -> onClickMute());

        ivMuteBtn.setOnClickListener(v -> onClickMute());
        ivScreenshotBtn = contentView.findViewById(com.garviza.smarthome.R.id.btn_screenshot_bg);
        ivScreenshotBtn.setOnClickListener(view -> onClickScreenShot(view));

        ivRecordBtn = contentView.findViewById(com.garviza.smarthome.R.id.btn_record_bg);
        ivRecordBtn.setOnClickListener(view -> onClickRecord(view));

        tvLandRecordTime = contentView.findViewById(com.garviza.smarthome.R.id.tv_land_record_time);

        ivLandRecordBtn = contentView.findViewById(com.garviza.smarthome.R.id.icon_land_record);
        ivLandRecordBtn.setOnClickListener(view -> onClickRecord(view));
        noCloudStub = contentView.findViewById(R.id.cloud_not_open_stub);
        videoPlayerPluginLayout = contentView.findViewById(com.garviza.smarthome.R.id.video_player_plugin);

        ivLandScreenshotBtn = contentView.findViewById(com.garviza.smarthome.R.id.icon_land_screenshot);
        ivLandScreenshotBtn.setOnClickListener(view -> onClickScreenShot(view));
        cloudSDVideoRl = contentView.findViewById(com.garviza.smarthome.R.id.cloud_sd_video_rl);

        mobilePlayControlLayout = contentView.findViewById(R.id.layout_mobile_play_control);
        mobilePlayControlLayout.findViewById(com.garviza.libappad.R.id.mobile_play_rl).setOnClickListener(view -> OnClickMobilePlay());

        mobileTipRl = contentView.findViewById(com.garviza.smarthome.R.id.mobile_notify_tip);
        imgCanleMobieTip = contentView.findViewById(com.garviza.smarthome.R.id.img_cancle_notify);
        imgCanleMobieTip.setOnClickListener(view -> onClickCancleNotify());
        tvMobileTip = contentView.findViewById(R.id.tv_mobile_tip);
        mPhotoView = contentView.findViewById(R.id.pv_msg_pic);

        tvLocalFile = contentView.findViewById(com.garviza.smarthome.R.id.tv_localfile);
        tvLocalFile.setOnClickListener(view -> onClickLocalFile());
        ivAuto = contentView.findViewById(com.garviza.doorbell.R.id.iv_item_auto);
        ivAuto.setOnClickListener(view -> onClickAutoPlay());
    }

    /**
     * Only flips the box and its selected look; OnClickMobilePlay decides whether to save it.
     */
    public void onClickAutoPlay() {
        boolean isSelect = !isAutoCheck;
        isAutoCheck = isSelect;
        ivAuto.setSelected(isSelect);
    }

    public void onClickLocalFile() {
        FileExplore.startActivity(getActivity());
    }

    /**
     * Ignored until video plays. It flips the icon, then during a recording only toggles silence,
     * so audio keeps running for the file; outside a recording it clears silence and leaves
     * starting or stopping audio to clickAudio.
     */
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

    public void onClickBack() {
        mActivity.onBackPressed();
    }

    /**
     * Requests landscape only while playing; the layout work then happens in
     * onConfigurationChanged.
     */
    public void onClickFullScreen() {
        Log.i(TAG, "onClickFullScreen isPlaying: " + isPlaying);
        if (!isPlaying) return;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private boolean isRecording() {
        return mIsRecording;
    }

    private boolean isMuting() {
        return mIsMuting;
    }

    /**
     * Keeps the flag and the selected state of both record buttons in step.
     */
    private void setRecording(boolean isRecording) {
        mIsRecording = isRecording;
        if (isRecording) {
            ivRecordBtn.setSelected(true);
            ivLandRecordBtn.setSelected(true);
        } else {
            ivRecordBtn.setSelected(false);
            ivLandRecordBtn.setSelected(false);
        }
    }

    /**
     * Waits 3000 ms, fades the view to transparent over 500 ms and then hides it, so a preview
     * stays about 3.5 s. ObjectAnimator.cancel also runs onAnimationEnd, so cancelling hides the
     * view at once.
     */
    public void dismissThumbnail(View view) {
        alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f).setDuration(500);
        alpha.setStartDelay(3000);
        alpha.start();
        // The listener is added after start but inside the 3000 ms delay, so the end callback is
        // still received.
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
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
     * Cancelling runs the end callback above, which sets the thumbnail GONE immediately; if no
     * fade was ever made nothing happens.
     */
    public void dismissThumbnailWithNoAnim() {
        if (alpha != null) {
            alpha.cancel();
        }
    }

    /**
     * The tag holds the Media built by createMedia in showScreenShotPerview. It is put first so
     * index 0 is the latest capture. The Fenravio flavor opens its gallery by class name.
     */
    private void jumpPreviewPage() {
        Object tag = screenshotRl.getTag();
        Log.e(TAG, "jumpPreviewPage: tag = <" + tag + ">");
        // A null tag means nothing was captured yet; the gallery still opens at index 0 without a
        // new entry.
        if (tag != null) {
            DataApplication.cachedMedias.addFirst((Media) tag);
            Media media = (Media) tag;
            Log.e(TAG, "jumpPreviewPage: media = <" + media + ">");
        }
        if (DataApplication.isFlavorFenraVio()) {
            Intent intent = new Intent();
            intent.setClassName(requireActivity(), "com.velravik.video.localfile.HqGalleryExplore");
            intent.putExtra("currentPlayingIndex", 0);
            requireActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), GalleryExplore.class);
            intent.putExtra("currentPlayingIndex", 0);
            requireActivity().startActivity(intent);
        }
    }

    /**
     * Fades the mobile-data tip only while it is visible, so repeated taps do not restart the
     * fade.
     */
    public void onClickCancleNotify() {
        if (mobileTipRl.getVisibility() == View.VISIBLE) {
            mobileNotifyViewAnim(false);
        }
    }

    /**
     * Showing sets VISIBLE before a 100 ms fade-in so the fade can be seen; hiding fades over 600
     * ms and sets GONE only at the end. Only the hide animator is kept in a field.
     */
    private void mobileNotifyViewAnim(boolean show) {
        if (show) {
            mobileTipRl.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mobileTipRl, "alpha", 0.0f, 1.0f).setDuration(100).start();
        } else {
            alphaMobileNotify = ObjectAnimator.ofFloat(mobileTipRl, "alpha", 1.0f, 0.0f).setDuration(600);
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

    /**
     * 非wifi点击继续播放
     */
    public void OnClickMobilePlay() {
        isPlaying = true;
        // Consent is stored app-wide, so isMoblePlay returns false afterwards while that flag
        // holds; with the box ticked it is also saved for this device.
        VelravikApplication.get().setAutoPlayAgreed(true);
        if (isAutoCheck)
            AutoPlaySettings.setAutoPlay(device_id, isAutoCheck);
        mobilePlayControlLayout.setVisibility(View.GONE);
        ToastHelper.showShortRes(getActivity(), com.garviza.libappad.R.string.mobile_play_tip);
        // resumeData now passes the mobile-data check and requests the record.
        resumeData();
    }

    /**
     * Called for a denied permission result. When the system will not show a rationale, the
     * write-permission dialog is shown with the request code; otherwise only a short denial toast
     * appears, and only while attached.
     */
    private void tipsUserDeniedPermission(int requestCode) {
        if (getActivity() == null) {
            return;
        }
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!showRationale) {
            //勾选了不在询问
            PermissionDialogs.showWritePermissionDialog(getActivity(), requestCode);
        } else {
            if (getActivity() != null) {
                ToastHelper.showShortRes(BaseApplication.mContext, com.garviza.libappad.R.string.permission_deny);
            }
        }
    }

    /**
     * Stamps the throttle time and marks the thumbnail as a snapshot before the base class
     * captures, and hides the current thumbnail and cancels its fade so the new capture can
     * replace it.
     */
    private void gotoSnapshot() {
        lastClickCatureTime = System.currentTimeMillis();
        isCapture = true;
        onClickSnapshot(); // Base Video Fragment内部
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
    }

    /**
     * Rejects clicks within 1000 ms of the last capture or record. When ImageSaver says saving
     * needs permission the click ends here, requesting access if it is missing; the launcher's
     * callback then retries through gotoSnapshot once granted.
     */
    public void onClickScreenShot(View view) {
        if (System.currentTimeMillis() - lastClickCatureTime < FAST_CLICK_DELAY_TIME) {
            ToastHelper.showShortRes(getContext(), com.garviza.libappad.R.string.please_slow);
            return;
        }
        if (!ImageSaver.canSaveWithoutPermission()) {
            if (!mSnapshotsMediaStorageController.hasPermission(requireActivity())) {
                isRequestPermissions = true;
                mSnapshotsMediaStorageController.requestPermission(requireActivity());
            }
            return;
        }
        gotoSnapshot();
    }

    /**
     * Before API 23 permissions are granted at install, so it returns true; from API 23 it checks
     * WRITE_EXTERNAL_STORAGE at run time.
     */
    private boolean getStoragePermissions() {
        boolean havePermission = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            havePermission = true;
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                havePermission = false;
            } else {
                havePermission = true;
            }
        }
        return havePermission;
    }

    /**
     * Throttled to 2000 ms after the last capture or record and gated on storage like snapshots.
     * The flag and buttons are toggled before the base class starts or stops recording, so the
     * flag already holds the new state when the later checks run.
     */
    public void onClickRecord(View view) {
        if (System.currentTimeMillis() - lastClickCatureTime < FAST_CLICK_DELAY_TIME * 2) {
            ToastHelper.showShortRes(BaseApplication.mContext, com.garviza.libappad.R.string.please_slow);
            return;
        }
        if (!ImageSaver.canSaveWithoutPermission()) {
            if (!mRecodeMediaStorageController.hasPermission(requireActivity())) {
                isRequestPermissions = true;
                mRecodeMediaStorageController.requestPermission(requireActivity());
            }
            return;
        }
        lastClickCatureTime = System.currentTimeMillis();
        isCapture = false;
        // Marks this as a user-driven record so showRecordStop shows its preview.
        isClickRecord = true;
        screenshotRl.setVisibility(View.GONE);
        dismissThumbnailWithNoAnim();
        if (isRecording()) {
            setRecording(false);
        } else {
            setRecording(true);
        }
        onClickRecord();

        // A recording started while muted still needs audio, so audio starts but the icon stays
        // muted and silence is on; audioStartByRecord lets showRecordStop stop that audio again.
        if (isRecording() && isMuting()) {
            videoPresenter.startAudio();
            setMute(true);
            isSilence = true;
            audioStartByRecord = true;
        }
    }

    /**
     * Changes only the flag and both mute icons; the callers drive audio itself.
     */
    private void setMute(boolean isMuting) {
        mIsMuting = isMuting;
        if (isMuting()) {
            ivMuteBtn.setImageResource(com.velravik.sdk.R.drawable.icon_sound_off);
            icLandMute.setImageResource(com.velravik.sdk.R.drawable.icon_sound_off);
        } else {
            ivMuteBtn.setImageResource(com.velravik.sdk.R.drawable.icon_sound_on);
            icLandMute.setImageResource(com.velravik.sdk.R.drawable.icon_sound_on);
        }
    }

    /**
     * Shows the alarm picture as a fallback when no video plays. The view is made visible even
     * when pushMsg is null; the image request is 300 by 300 pixels with 4 dp corners, with the
     * default picture as placeholder and error image.
     */
    private void loadPic() {
        mPhotoView.setVisibility(View.VISIBLE);
        if (pushMsg == null) return;
        final int imageWidth = 300;
        int imageHeight = 300;

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dpToPxContext(getContext(), 4)))
                .override(imageWidth, imageHeight);

        options.placeholder(BaseApplication.mContext.getDrawable(com.garviza.libappad.R.drawable.message_default));
        options.error(BaseApplication.mContext.getDrawable(com.garviza.libappad.R.drawable.message_default));

        ImageLoader2.loadObjectFromFragment(this, pushMsg, options, mPhotoView.getWidth(), mPhotoView.getHeight(), mPhotoView, new ImageLoader2.LoadFailedCallback() {
            @Override
            public void onLoadFailed(boolean displayDefaultImage) {
                // A failed load is only logged; no retry is made.
                Log.d("WarningMessageRecyclerViewAdapter", "loadItemImageView onLoadFailed = ");
            }
        });
    }

    /**
     * Landscape hides the portrait bars and record time and pulls the player plugin layout up 50
     * dp with a negative top margin; portrait shows the bars and restores a zero margin, while
     * tvRecordTime is shown again only by showRecording. The tip text is 14 sp in landscape and 11
     * sp in portrait.
     */
    private void setOrientationChanged(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            rlVideoTop.setVisibility(View.GONE);
            rlVideoBottom1.setVisibility(View.GONE);
            tvRecordTime.setVisibility(View.GONE);

            RelativeLayout.LayoutParams videoPlayerPluginLayoutP = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
            videoPlayerPluginLayoutP.topMargin = ScreenUtil.dpToPxContext(getContext(), -50);
            videoPlayerPluginLayout.setLayoutParams(videoPlayerPluginLayoutP);
        } else {
            // 竖屏
            rlVideoTop.setVisibility(View.VISIBLE); // 沉浸式用到
            rlVideoBottom1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams videoPlayerPluginLayoutP = (RelativeLayout.LayoutParams) videoPlayerPluginLayout.getLayoutParams();
            videoPlayerPluginLayoutP.topMargin = ScreenUtil.dpToPxContext(getContext(), 0);
            videoPlayerPluginLayout.setLayoutParams(videoPlayerPluginLayoutP);
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvMobileTip.setTextSize(14);
        } else {
            tvMobileTip.setTextSize(11);
        }
    }

    /**
     * Receives string events on the main thread; only those starting with the Extra_File_Path
     * marker are capture paths, e.g. the marker followed by p becomes p. replace drops every
     * occurrence of the marker, not only the leading one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScreenShot(String pathData) {
        Log.w(TAG, "onEventScreenShot pathData " + pathData);
        if (!TextUtils.isEmpty(pathData) && pathData.startsWith("Extra_File_Path")) {
            showCaptureSuccess(pathData.replace("Extra_File_Path", ""));
        }
    }

    /**
     * Sizes target for a player ratio. In landscape the sides are swapped when reported as
     * portrait, then the height is the full short side and the width is height times ratio, e.g.
     * 2400 by 1080 at 16/9 gives 1920 by 1080. In portrait the width is the screen width and the
     * height width divided by ratio, e.g. 1080 gives 607.
     */
    private void setSize(boolean isLandscape, float ratio, View target) {
        int width = ScreenUtil.getRealScreenWidth(VelravikApplication.get());
        int height = ScreenUtil.getRealScreenHeight(VelravikApplication.get());
        Log.i(TAG, " setSize screenWidth: " + width + "  screenHeight: " + height + "  isLandscape: " + isLandscape);
        // 实际横屏
        if (isLandscape && width < height) {
            Log.save(TAG, "setSize corrected (land) screenWidth: " + height + "  screenHeight: " + width + "  isLandscape: " + isLandscape);
            // 翻转
            int temp = width;
            width = height;
            height = temp;
        }

        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (isLandscape) {
            if (width / height < 1) {
                layoutParams.width = width;
            } else {
                layoutParams.width = (int) (height * ratio);
            }
            layoutParams.height = height;
        } else {
            layoutParams.width = width;
            layoutParams.height = (int) (width / ratio);
        }
        Log.i(TAG, "setSize layoutParams  width: " + layoutParams.width + "  height: " + layoutParams.height + "  isLandscape: " + isLandscape);
        target.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the local flag and the presenter's silence in step; showAudioState reapplies the flag
     * when audio comes up.
     */
    public void setSilence(boolean isSilence) {
        this.isSilence = isSilence;
        videoPresenter.setIsSilence(isSilence);
    }

    private void setVideoCmdBtnEnable(final boolean enable) {
        // Posted through a view so presenter callbacks on other threads can call it. Disabled
        // buttons are dimmed to half alpha and the seek bar is only disabled; showVideoPlayRunning
        // and cancelNotifyView are the callers that enable.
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
                    ivLandRecordBtn.setAlpha(1.0f);
                    ivRecordBtn.setAlpha(1.0f);
                    icLandMute.setAlpha(1.0f);
                    ivMuteBtn.setAlpha(1.0f);
                    ivScreenshotBtn.setAlpha(1.0f);
                    ivLandScreenshotBtn.setAlpha(1.0f);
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
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView fills the view fields, initData reads pushMsg and creates the
        // presenters, and addAlarmSeekBar needs both the plugin layout and timestamp. The
        // registration check avoids EventBus throwing when an object registers twice.
        contentView = LayoutInflater.from(mActivity).inflate(com.garviza.smarthome.R.layout.fragment_msg_record_video, null);
        initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        initPlayer();
        // The first player size uses the real screen width at 16/9, before any rotation is seen.
        videoPresenter.resize(ScreenUtil.getRealScreenWidth(VelravikApplication.get()), 16f / 9f);
        Log.w(TAG, "WarnRecordFragment onCreateView");
        addAlarmSeekBar();
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        // Net changes are followed for the view's lifecycle and unsubscribed in onDestroyView.
        mobilePlayNotifyPre.subscribeNetChange(getActivity(),getViewLifecycleOwner());
        return contentView;
    }

    private boolean isClickRecord;

    /**
     * Offers a cloud purchase. The security section is hidden unless the device is a DVR or NVR,
     * and the buy button opens the add-service page for the first product type. Closing the dialog
     * in single-cloud mode finishes the activity; the buy click cancels the dialog, which also
     * triggers that dismiss listener.
     */
    private void showNoCloud() {
        CloudPurchaseDialog dialog = new CloudPurchaseDialog(getActivity());
        if (!DeviceHelper.isDvrOrNvr(device)) {
            dialog.hideNvrSecurityView();
        }
        dialog.setOnCloudClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id,
                        DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(), ProductTypeResolver.getProductTypesForDevice(device.getDeviceType()), false, 0);
                dialog.cancel();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (VideoDataType.CLOUD_SINGLE == dataType) {
                    if (getActivity() != null)
                        getActivity().finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the inline expiry stub instead of a dialog. Its button fetches cloud info, cache
     * first, on the main thread and opens the renewal page; errors are swallowed, so a failed
     * fetch leaves the stub unchanged.
     */
    private void showCloudExpire() {
        noCloudStub.setVisibility(View.VISIBLE);
        buyCloud = noCloudStub.findViewById(com.garviza.smarthome.R.id.cloud_go_to_open);
        cloudTip = noCloudStub.findViewById(com.garviza.smarthome.R.id.cloud_not_open);
        cloudTip.setText(R.string.cloud_expire_tip);
        buyCloud.setText(R.string.cloud);

        buyCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloudStateService.getCloudInfo(device, AchieveType.CACHE_FIRST).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DeviceCloudInfo>() {
                            @Override
                            public void accept(DeviceCloudInfo deviceCloudInfo) {
                                OrderDetailWebViewActivity.startActivityForUpdateService(getActivity(), deviceCloudInfo.getCloudInfo(),
                                        device.getAlias(), ProductTypeResolver.getProductTypesForDevice(device.getDeviceType()), false, 0);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
            }
        });
    }

    /**
     * Each call builds a new key whose callback turns the cloud response into a DeviceCloudInfo
     * holding only its detail state and passes it to showCloudInfo. The observer is bound to this
     * fragment's lifecycle; the field is overwritten on each call and onDestroy removes the key it
     * holds then.
     */
    private void getCloudStateFromRemoteOrLocal() {
        serviceIdentifier = new CacheKeyPair(device_id, new CloudInfoCallback() {
            @Override
            public void onObserver(GetCVRsInfo2Response result) {
                DeviceCloudInfo deviceCloudInfo = new DeviceCloudInfo();
                deviceCloudInfo.setCloudState(result.getCloudDetailState());
                showCloudInfo(deviceCloudInfo);
            }
        });
        CloudServiceManager.getInstance().addLifecycleObserver(this, serviceIdentifier);
    }

    private CacheKeyPair serviceIdentifier;

    /** 初始化数据 */
    @Override
    public void initData() {
        super.initData();
        // Until the first clip arrives, the push create time is the window start;
        // handleCloudStartVideo may replace it.
        timestamp = pushMsg.getCreateTime();
        mPushId = pushMsg.getPushId();
        // Both presenters report back into this fragment through the view interfaces it
        // implements.
        cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
        cloudAndSDPresenter.setData(device_id);
        otherPresenter = new OtherPresenter(this);
    }

    /**
     * True only on mobile data when neither the app-wide consent nor this device's auto-play
     * setting is on; resumeData, handleCloudStartVideo and showNotifyView all check it before
     * playing.
     */
    public boolean isMoblePlay() {
        boolean isMobileConnected = NetStateBaseUtil.isMobileConnected();
        boolean isSPAutoPlay = AutoPlaySettings.isAutoPlay(device_id);
        boolean shouldNotifyCellularPlay = isMobileConnected && !VelravikApplication.get().getAutoPlayAgreed() && !isSPAutoPlay;
        Log.i(TAG, "shouldNotifyCellularPlay = " + shouldNotifyCellularPlay + ", mobile = " + isMobileConnected
                + "VelravikApplication.get().getAutoPlayAgreed() =" + VelravikApplication.get().getAutoPlayAgreed() + ",isSPAutoPlay =" + isSPAutoPlay);
        return shouldNotifyCellularPlay;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // resumeData runs before the cloud state lookup, so playback is requested without waiting
        // for the state.
        resumeData();
        getCloudStateFromRemoteOrLocal();
    }

    /**
     * On mobile data without consent it disables the controls, shows the overlay and stops.
     * Otherwise, with no progress yet it asks for the warning record from offset 0, which leads to
     * onWarnMsgNull or onWarnMsgNormal; after progress it resumes at currentAlarmTime the same way
     * a finished drag does.
     */
    private void resumeData() {
        Log.w(TAG, "timeOffset =" + timeOffset + ",isMoblePlay()=" + isMoblePlay());
        if (isMoblePlay()) {
            setVideoCmdBtnEnable(false);
            initMobilePlayControlLayout();
            return;
        }
        if (timeOffset == 0) {
            cloudAndSDPresenter.getWarnRecordList(device_id, pushMsg, 0);
        } else {
            if (mPushMsg != null) {
                Log.i(TAG, "onStopTrackingTouch() pushMsg=" + pushMsg + ",offset =" + (replayOffset + (int) currentAlarmTime - timestamp));
                Log.i(TAG, "onStopTrackingTouch(),offset =" + replayOffset +
                        "\uff0ccurrentAlarmTime=" + currentAlarmTime + ",timestamp =" + timestamp);
                cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsg,
                        replayOffset + (int) (currentAlarmTime - timestamp)); //相对时间戳
            } else {
                Log.w(TAG, "resumeData getCloudPlayerInfo");
                cloudAndSDPresenter.getCloudPlayerInfo(currentAlarmTime, channel, true, device_id, 0);
            }
        }
        // Controls stay disabled under the loading view until showVideoPlayRunning enables them.
        loading();
        setVideoCmdBtnEnable(false);

    }

    /**
     * In portrait the overlay gets the screen width and a 16:9 height, e.g. 1080 wide gives 607
     * high; in landscape it fills its parent.
     */
    private void initMobilePlayControlLayout() {
        if (mOrientation == SCREEN_BOTTOM) {
            ViewGroup.LayoutParams layoutParams = mobilePlayControlLayout.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / (16f / 9));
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

    @Override
    public void onPause() {
        // Stops any recording, video and audio and pauses the progress timer; with isPause set,
        // late cloud callbacks are ignored until onResume.
        super.onPause();
        isPause = true;
        releaseData();
        otherPresenter.pasueTimer();
        isPause=true;
    }

    /**
     * setRecording(false) resets both record buttons so they show idle when the screen comes back.
     */
    private void releaseData() {
        videoPresenter.stopRecord();
        setRecording(false);
        videoPresenter.stopVideo();
        videoPresenter.stopAudio();
    }

    /**
     * Undoes the net-change subscription made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        if(lifecycleOwner!=null){
            mobilePlayNotifyPre.unsubscribeNetChange(getActivity(),lifecycleOwner);
        }
    }

    /**
     * Releases what outlives the view: the clock timer, the presenter's timer, the EventBus
     * registration and the cloud observer key.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLivingTimer();
        otherPresenter.stopTimer();
        EventBus.getDefault().unregister(this);
        CloudServiceManager.getInstance().removeLifecycleObserver(serviceIdentifier);
    }

    /**
     * Result of a cloud play request, ignored while paused. Code 0 gives the data to the player,
     * restarts the clock at the first clip's start and, on the first success only, sets the alarm
     * window. Any other code shows the alarm picture and a dialog chosen by the alarm's age.
     */
    @Override
    public void handleCloudStartVideo(CalreRioDevice cloudData, int code) {
        Log.w(TAG, "handleCloudStartVideo code=" + code + ",isPause=" + isPause);
        if (isPause) {
            return;
        }
        cancelLoading();
        if (code == 0) {
            mPhotoView.setVisibility(View.GONE);
            videoPresenter.setCloudPlayData(cloudData);
            videoPresenter.prepare();
            // 进度条起始时间以视频播放时返回的最早时间为准
            List<CalreRioPlayInfo> calreRioInfoList = cloudData.getCalreRioPlayInfos();
            // The clock follows the first clip's start on every success, so after a seek it shows
            // the new clip's time.
            if (calreRioInfoList != null && calreRioInfoList.size() > 0) {
                startLivingTimer(cloudData.getCalreRioPlayInfos().get(0).getStartTime());
            }
            if (isAlarmFirstPlay && calreRioInfoList != null && calreRioInfoList.size() > 0) {
                isAlarmFirstPlay = false;
                // Example: first clip start S and mAlarmDurTime 120000 give timestamp S and window
                // end S + 120000, so the total reads 02:00.
                timestamp = cloudData.getCalreRioPlayInfos().get(0).getStartTime();// 2分钟时间戳为准
                singleCloudTimeLength = cloudData.getCalreRioPlayInfos().get(0).getStartTime() + mAlarmDurTime; // 播放文件持续时长毫秒
                initAlarmSeekBar();
            }
            // Even after prepare, mobile-data play without consent shows the overlay instead of
            // starting; cancelNotifyView starts the video later.
            if (isMoblePlay()) {
                Log.d(TAG, "handleCloudStartVideo .alreadyNotifyMobile()");
                initMobilePlayControlLayout();
            } else if (code == 0) {
                isPlaying = true;
                videoPresenter.startVideo();
                Log.d(TAG, "videoPresenter.startVideo(): ");
            }
        } else {
            // 预加载封面
            loadPic();
            isPlaying = false;
            // Age bands from timestamp: under 120000 ms shows record_prepare and its button also
            // finishes the activity; from there up to 604800000 ms, seven days, which still fits
            // in an int, a code picks the message; older alarms show cloud_recycle. Every dialog
            // finishes the activity on dismiss.
            if (System.currentTimeMillis() - timestamp < 2 * 60 * 1000) {
                InfoDialog infoDialog = InfoDialog.create(getContext());
                infoDialog.setCanceledOnTouchOutside(false);
                infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
                infoDialog.setInfoMessage(R.string.record_prepare)
                        .hasTitleView(false)
                        .hasButtonCancel(false)
                        .setokButtonText(com.garviza.libappad.R.string.i_know)
                        .onDialogClick(new InfoDialog.DialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View btView, InfoDialog.BUTTON button) {
                                dialog.dismiss();
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }).show();
            } else if (System.currentTimeMillis() - timestamp >= 2 * 60 * 1000 && System.currentTimeMillis() - timestamp < 7 * 24 * 60 * 60 * 1000) {
                // Codes 80010 and 2 pick cloud_no_save; any other failure code in this age band
                // shows cloud_play_failure.
                if (code == 80010 || code == 2) {
                    InfoDialog infoDialog = InfoDialog.create(getContext());
                    infoDialog.setCanceledOnTouchOutside(false);
                    infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                    infoDialog.setInfoMessage(R.string.cloud_no_save)
                            .hasTitleView(false)
                            .hasButtonCancel(false)
                            .setokButtonText(com.garviza.libappad.R.string.i_know)
                            .onDialogClick(new InfoDialog.DialogClickListener() {
                                @Override
                                public void onDialogClick(InfoDialog dialog, View btView, InfoDialog.BUTTON button) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    InfoDialog infoDialog = InfoDialog.create(getContext());
                    infoDialog.setCanceledOnTouchOutside(false);
                    infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                    infoDialog.setInfoMessage(R.string.cloud_play_failure)
                            .hasTitleView(false)
                            .hasButtonCancel(false)
                            .setokButtonText(com.garviza.libappad.R.string.i_know)
                            .onDialogClick(new InfoDialog.DialogClickListener() {
                                @Override
                                public void onDialogClick(InfoDialog dialog, View btView, InfoDialog.BUTTON button) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            } else {
                InfoDialog infoDialog = InfoDialog.create(getContext());
                infoDialog.setCanceledOnTouchOutside(false);
                infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
                infoDialog.setInfoMessage(R.string.cloud_recycle)
                        .hasTitleView(false)
                        .hasButtonCancel(false)
                        .setokButtonText(com.garviza.libappad.R.string.i_know)
                        .onDialogClick(new InfoDialog.DialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View btView, InfoDialog.BUTTON button) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    /**
     * Lets video that the mobile-data overlay held back run, hides the overlay and enables the
     * controls.
     */
    @Override
    public void cancelNotifyView() {
        Log.i(TAG, "cancelNotifyView()");
        videoPresenter.startVideo();
        mobilePlayControlLayout.setVisibility(View.GONE);
        setVideoCmdBtnEnable(true);
    }

    /**
     * No record exists for the message: ends loading, shows the alarm picture and the same
     * age-based dialogs as a failed start, but without a code check, so the middle band always
     * shows cloud_no_save.
     */
    @Override
    public void onWarnMsgNull(long msgTimeStamp) {
        Log.w(TAG, "onWarnMsgNull msgCreateTime=" + msgTimeStamp);
        cancelLoading();
        loadPic();
        isPlaying = false;
        if (System.currentTimeMillis() - timestamp < 2 * 60 * 1000) {
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            infoDialog.setInfoMessage(R.string.record_prepare)
                    .hasTitleView(false)
                    .hasButtonCancel(false)
                    .setokButtonText(com.garviza.libappad.R.string.i_know)
                    .onDialogClick(new InfoDialog.DialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View btView, InfoDialog.BUTTON button) {
                            dialog.dismiss();
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }).show();
        } else if (System.currentTimeMillis() - timestamp >= 2 * 60 * 1000 && System.currentTimeMillis() - timestamp < 7 * 24 * 60 * 60 * 1000) {
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            infoDialog.setInfoMessage(R.string.cloud_no_save)
                    .hasTitleView(false)
                    .hasButtonCancel(false)
                    .setokButtonText(com.garviza.libappad.R.string.i_know)
                    .onDialogClick(new InfoDialog.DialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View btView, InfoDialog.BUTTON button) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            InfoDialog infoDialog = InfoDialog.create(getContext());
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            infoDialog.setInfoMessage(R.string.cloud_recycle)
                    .hasTitleView(false)
                    .hasButtonCancel(false)
                    .setokButtonText(com.garviza.libappad.R.string.i_know)
                    .onDialogClick(new InfoDialog.DialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View btView, InfoDialog.BUTTON button) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Caps the window at 120000 ms: duration 90000 gives 90000, 300000 gives 120000, and 0 keeps
     * the previous value. The message and offset are saved for later resumes and drags before
     * player info is requested.
     */
    @Override
    public void onWarnMsgNormal(PushMsg mPushMsg, long duration, long msgCreateTime, int replayOffset) {
        if (duration != 0) {
            mAlarmDurTime = duration > 2 * 60 * 1000 ? 2 * 60 * 1000 : duration;
        }
        Log.w(TAG, "onWarnMsgNormal getCloudPlayerInfoByPushMsg");
        this.mPushMsg = mPushMsg;
        this.replayOffset = replayOffset;
        cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(mPushMsg, replayOffset);
    }

    /**
     * This screen works from the single-message form above; the list form does nothing.
     */
    @Override
    public void onWarnMsgNormal(List<PushMsg> pushMsgList) {
    }

    @Override
    public void selectDateTime(long selectedTime) {

    }

    /**
     * Taps toggle the landscape controls; in portrait they have no effect here.
     */
    @Override
    public void onSingleClick(String singleTag) {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            autoControlLandCmdShowState();
        }
    }

    /**
     * Toggle form of controlLandCmdShowState, used by taps.
     */
    private void autoControlLandCmdShowState() {
        if (!isLandCmdShow) {
            isLandCmdShow = true;
            showLandCmdLayout(true); //显示
        } else {
            isLandCmdShow = false;
            showLandCmdLayout(false); // 隐藏
        }
    }

    private void controlLandCmdShowState(boolean isLandCmdShow) {
        this.isLandCmdShow = isLandCmdShow;
        showLandCmdLayout(isLandCmdShow);
    }

    /**
     * Runs on each rotation. Portrait drops the landscape bars at once and clears any running
     * slide, while the seek bar follows its own rule in showSeekBar; landscape always starts with
     * the controls sliding in.
     */
    private void controlLandShowState() {
        if (mOrientation == SCREEN_BOTTOM) { //竖屏
            // 竖屏，所有动画都不显示
            rlLandTitleBar.clearAnimation();
            rlLandTitleBar.setVisibility(View.GONE);
            rlLandVideoCmd.clearAnimation();
            rlLandVideoCmd.setVisibility(View.GONE);
            alarmLayout.clearAnimation();
            showSeekBar(mOrientation);
        } else { //横屏
            // 横屏, 显示三个view的动画
            controlLandCmdShowState(true);
        }
    }

    /**
     * Slides the title bar in from above (Y from -1 to 0 of its height), the command bar from the
     * right (X from 1 to 0 of its width) and the seek bar from below, all over 400 ms. Hiding runs
     * the same paths backwards and leaves the views INVISIBLE. A request while the title animation
     * runs is dropped.
     */
    private void showLandCmdLayout(final boolean isShow) {
        if (isLandAnimating) {
            return;
        }

        Animation animationTitle;
        Animation animationCmd;
        Animation animationSeek;

        if (isShow) { // 动画显示控制按钮
            animationTitle = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0);

            animationCmd = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);

            animationSeek = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
        } else {
            animationTitle = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1);

            animationCmd = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            animationSeek = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);
        }

        animationTitle.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlLandTitleBar.setVisibility(View.VISIBLE);
                isLandAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setFillAfter(true);
                if (!isShow) {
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

        animationCmd.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlLandVideoCmd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setFillAfter(true);
                if (!isShow) {
                    rlLandVideoCmd.setVisibility(View.INVISIBLE);
                } else {
                    rlLandVideoCmd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSeek.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.i("WarnRecordFragment", "alarmseekbarAnim onAnimationStart show " + isShow);
                showSeekBar(mOrientation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setFillAfter(true);
                Log.i("WarnRecordFragment", "alarmseekbarAnim onAnimationEnd show " + isShow);
                if (!isShow) {
                    alarmLayout.setVisibility(View.INVISIBLE);
                } else {
                    showSeekBar(mOrientation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationTitle.setDuration(400);
        animationCmd.setDuration(400);
        animationSeek.setDuration(400);

        if (!hideSeekProcess) {  //seekbar显示的情况下seekview才做动画
            alarmLayout.clearAnimation();
            alarmLayout.startAnimation(animationSeek);
        }
        rlLandTitleBar.clearAnimation();
        rlLandTitleBar.startAnimation(animationTitle);

        rlLandVideoCmd.clearAnimation();
        rlLandVideoCmd.startAnimation(animationCmd);
    }

    /**
     * Adds the seek bar overlay, 52 dp tall, to the bottom of the player plugin layout; it starts
     * disabled until showVideoPlayRunning. For an alarm less than 120000 ms old the overlay, its
     * labels and thumb are hidden, and hideSeekProcess keeps them that way.
     */
    public void addAlarmSeekBar() {
        alarmLayout = LayoutInflater.from(getContext()).inflate(com.garviza.smarthome.R.layout.layout_alarm_control, null);
        alarmSeekBar = alarmLayout.findViewById(com.garviza.smarthome.R.id.video_quality_progressbar);
        alarmProgress = alarmLayout.findViewById(com.garviza.smarthome.R.id.alarm_progress);
        alarmTotal = alarmLayout.findViewById(com.garviza.smarthome.R.id.alarm_total);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtil.dpToPxContext(getContext(), 52));
        lp.gravity = Gravity.BOTTOM;

        videoPlayerPluginLayout.addView(alarmLayout, lp);

        alarmSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        alarmSeekBar.setEnabled(false);
        if (System.currentTimeMillis() - timestamp >= 2 * 60 * 1000) {
            alarmLayout.setVisibility(View.VISIBLE);
        } else {
            alarmLayout.setVisibility(View.GONE);
            alarmProgress.setVisibility(View.GONE);
            alarmTotal.setVisibility(View.GONE);
            alarmSeekBar.setThumb(null);
            hideSeekProcess = true;
        }
    }

    /**
     * Visibility depends only on hideSeekProcess; nothing happens before addAlarmSeekBar creates
     * the layout.
     */
    public void showSeekBar(int orientation) {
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
     * mOrientation is updated first because every later step reads it: bars and margins, player
     * and overlay size, landscape controls, thumbnail margins, then the seek bar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientation = newConfig.orientation;
        setOrientationChanged(mOrientation);
        resizePlayer();
        controlLandShowState();
        relayout();
        showSeekBar(mOrientation);
    }

    /**
     * Uses the display's real size, with the sides swapped into landscape when needed. A landscape
     * screen wider than 16:9, e.g. 2400 by 1080 (about 2.22), also gets a fixed background colour
     * on the video area; both landscape branches size the player from the long side and fit the
     * overlay through setSize. Portrait restores the themed background.
     */
    private void resizePlayer() {
        WindowManager wm = (WindowManager) BaseApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        wm.getDefaultDisplay().getRealSize(realSize);
        int width = realSize.x;

        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            int height = realSize.y;
            if (width <= height) {
                int temp = height;
                height = width;
                width = temp;
            }
            if ((float) width / height > (16f / 9f)) {
                // 按照长的边适应，充满屏
                Log.i(TAG, " > (16f / 9f) ");
                cloudSDVideoRl.setBackgroundColor(-16777216);
                videoPresenter.resize(width, PlayerPresenter.RATIO_16_9);
                setSize(true, PlayerPresenter.RATIO_16_9, mobilePlayControlLayout);
            } else { // 按照高的边适应，顶部和底部会留黑
                videoPresenter.resize(width, PlayerPresenter.RATIO_16_9);
                setSize(true, PlayerPresenter.RATIO_16_9, mobilePlayControlLayout);
            }
        } else {
            cloudSDVideoRl.setBackgroundResource(com.velravik.sdk.R.color.hm_activity_bg_color);
            videoPresenter.resize(width, PlayerPresenter.RATIO_16_9);
            setSize(false, PlayerPresenter.RATIO_16_9, mobilePlayControlLayout);
        }
        mobilePlayControlLayout.invalidate();

    }

    /**
     * Ignored while paused. Without a cloud service, or with it expired, loading ends and the
     * purchase dialog or expiry stub appears only for the user's own device. An active or
     * near-expiry service hides the stub and ends loading in single-cloud mode; NOT_SUPPORT only
     * ends loading.
     */
    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo) {
        if (isPause) {
            return;
        }
        cloudDetailState = cloudInfo.getCloudState();
        Log.e(TAG, "showCloudInfo: cloudInfo = <" + cloudInfo + ">");
        switch (cloudDetailState) {
            case NOT_OPEN:
                cancelLoading();
                if (DeviceHelper.isMyDevice(device)) {
                    showNoCloud();
                }
                break;
            case HAS_EXPIRED:
                cancelLoading();
                if (DeviceHelper.isMyDevice(device)) {
                    showCloudExpire();
                }
                break;
            case OPENED_NORMAL:
            case NEAR_EXPIRE:
                if (noCloudStub != null) {
                    noCloudStub.setVisibility(View.GONE);
                }
                switch (dataType) {
                    case CLOUD_SINGLE:
                        cancelLoading();
                        Log.w(TAG, "showCloudInfo getCloudPlayerInfo");
                        break;
                }
                break;
            case NOT_SUPPORT:
                cancelLoading();
                break;
        }
    }

    /**
     * SD playback starts at once; on mobile data the presenter is only asked, through
     * countTime3sShowNotify, to raise the notice later, which arrives in showNotifyView.
     */
    @Override
    public void handleSDStartVideo(SdRecordDevice sdCmdData) {
        if (mobilePlayNotifyPre.checkIsMobileNet()) {
            mobilePlayNotifyPre.countTime3sShowNotify();
        }
        cancelLoading();
        videoPresenter.setSDRecordData(sdCmdData);
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }

    /**
     * Reloads the cloud state under the loading view after a free service is granted.
     */
    @Override
    public void setFreeServiceSuccess() {
        getCloudStateFromRemoteOrLocal();
        loading();
    }

    /**
     * Stops any earlier timer first so two timers never write the clock; the new one ticks every
     * 1000 ms from the given start time, in TimerHelper format 2.
     */
    private void startLivingTimer(long timeWhereStartFrom) {
        if (mTimerHelper != null) {
            mTimerHelper.stop();
        }
        mTimerHelper = TimerHelper.newInstance();
        mTimerHelper.setConvertFormat(2);
        mTimerHelper.setPeriod(1000);//1s
        mTimerHelper.setStartTime(timeWhereStartFrom);
        mTimerHelper.setOnTimerCallback(this);
        mTimerHelper.start();
    }

    private void stopLivingTimer() {
        if (mTimerHelper != null) {
            mTimerHelper.stop();
        }
    }

    /**
     * Ticks may arrive off the main thread, so the text is set through runOnUiThread.
     */
    @Override
    public void onTimer(long timeWhereStartFrom, String formatTime) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNowTime.setText(formatTime);
            }
        });
    }

    @Override
    public void onDoubleClick() {

    }

    /**
     * Html.fromHtml renders the font tag, so only the local-file label after the capture_save text
     * takes that colour.
     */
    private void initLocalFile() {
        String str = "<font color=\"#007dff\">" + getString(R.string.localfile) + "</font>";
        String saveStr = getString(R.string.capture_save) + " " + str;
        tvLocalFile.setText(Html.fromHtml(saveStr));
    }

    /**
     * The total is end minus start: with end S + 120000 and start S it is 120000, shown as 02:00.
     * The current time goes back to the start.
     */
    private void initAlarmSeekBar() {
        mAlarmTimeLength = singleCloudTimeLength - timestamp;

        currentAlarmTime = timestamp;

        alarmTotal.setText(transformAlarmTime(mAlarmTimeLength));
        Log.e(TAG, "initAlarmSeekBar  mAlarmTimeLength : " + mAlarmTimeLength + " currentAlarmTime :  " + currentAlarmTime + "  transformAlarmTime   : " + transformAlarmTime(mAlarmTimeLength));
    }

    /**
     * Formats milliseconds as mm:ss, truncating: 90500 gives 90 s, so 01:30. Negative input clamps
     * to 00:00, e.g. -5000 gives second -5 and minute 0. Minutes are not capped, so 6000000 ms
     * prints 100:00.
     */
    private String transformAlarmTime(long length) {
        int second = (int) (length / 1000);
        int minute = second / 60;
        second = second % 60;

        if (second < 0) {
            second = 0;
        }

        if (minute < 0) {
            minute = 0;
        }
        String strMin = minute < 10 ? "0" + minute : minute + "";
        String strSec = second < 10 ? "0" + second : second + "";
        return strMin + ":" + strSec;
    }

    /**
     * Thumbnail margins: 100 dp right and 70 dp bottom in landscape, 20 dp each in portrait.
     */
    private void relayout() {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) screenshotRl.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, ScreenUtil.dpToPxContext(getContext(), 100), ScreenUtil.dpToPxContext(getContext(), 70));
            screenshotRl.setLayoutParams(marginLayoutParams);
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) screenshotRl.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, ScreenUtil.dpToPxContext(getContext(), 20), ScreenUtil.dpToPxContext(getContext(), 20));
            screenshotRl.setLayoutParams(marginLayoutParams);

        }
    }

    /**
     * Called with the running record time; the portrait label shows only in portrait, the
     * landscape label always. Seeking is disabled until showRecordStop.
     */
    @Override
    public void showRecording(String recordTime, String recordPath) {
        if (mOrientation == SCREEN_BOTTOM) {
            if (tvRecordTime.getVisibility() != View.VISIBLE) {
                tvRecordTime.setVisibility(View.VISIBLE);
            }
        }

        if (tvLandRecordTime.getVisibility() != View.VISIBLE) {
            tvLandRecordTime.setVisibility(View.VISIBLE);
        }

        tvRecordTime.setText(recordTime);
        tvLandRecordTime.setText(recordTime);

        //do not seek when recording.
        alarmSeekBar.setEnabled(false);
    }

    /**
     * Saves the path for onClickShotImage. When the stop followed a record click and produced a
     * file, the thumbnail shows with the record icon and the file is added to the gallery. The
     * seek bar is enabled again in every case.
     */
    @Override
    public void showRecordStop(String message, String recordPath) {
        this.recordPath = recordPath;
        tvRecordTime.setVisibility(View.GONE);
        if (recordPath != null && isClickRecord) {
            isClickRecord = false;
            showScreenShotPerview(recordPath, true);
            Media media = new Media(Uri.fromFile(new File(recordPath)));
            media.setMediaType(MediaType.RECORD);
            saveImgToGallery(media);
        }

        // Audio started only for a muted recording is stopped again here, and the icon returns
        // to muted.
        if (audioStartByRecord) {
            videoPresenter.stopAudio();
            setMute(true);
        }

        if (tvLandRecordTime.getVisibility() == View.VISIBLE) {
            tvLandRecordTime.setVisibility(View.GONE);
        }

        // Cleared after use so a later recording started with sound does not stop audio when it
        // ends.
        audioStartByRecord = false;

        alarmSeekBar.setEnabled(true);
    }

    /**
     * Videos are scanned with an explicit video/mp4 type and the scanned URI is broadcast when the
     * scan completes; images are only announced by a broadcast of their file URI.
     */
    public void saveImgToGallery(Media media) {
        if (media.getMediaType() == MediaType.RECORD) {
            MediaScannerConnection.scanFile(getActivity(), new String[]{media.getUri().getPath()}, new String[]{"video/mp4"},
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            BaseApplication.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        }
                    });
        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri()));
        }
    }
    /**
     * True while audio runs only because a muted recording needed it.
     */
    private boolean audioStartByRecord;
    /**
     * RUNNING or IDLE as last reported; null until the first report, which counts as not running
     * when a drag begins.
     */
    private MediaState audioState;

    /**
     * Any starting or running state counts as running and reapplies isSilence, so the presenter's
     * silence matches the icon once audio is live. START_FAIL leaves the state as it was; every
     * other state means idle.
     */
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
            default:
                audioState = MediaState.IDLE;
                break;
        }
    }

    /**
     * Keeps the path, shows the thumbnail without the record icon and announces the image to the
     * gallery.
     */
    @Override
    public void showCaptureSuccess(String capturePath) {
        this.capturePath = capturePath;
        showScreenShotPerview(capturePath, false);
        Media media = new Media(Uri.fromFile(new File(this.capturePath)));
        media.setMediaType(MediaType.IMAGE);
        saveImgToGallery(media);
    }

    @Override
    public void showCaptureState(MediaState captureState, String state) {

    }

    private String capturePath;

    /**
     * Cancelling the old fade runs its end callback, which hides the thumbnail; the isShown check
     * then makes it visible again and fades it in over 100 ms. The image loads with a 400 ms
     * cross-fade, the tag gets a Media for jumpPreviewPage, and a new 3 s fade-out starts.
     */
    private void showScreenShotPerview(final String filePath, boolean isRecord) {
        imgRecord.setVisibility(isRecord ? View.VISIBLE : View.GONE);

        if (alpha != null) {
            alpha.cancel();
        }
        Log.e(TAG, "showScreenShotPerview: filePath = <" + filePath + ">");
        if (!screenshotRl.isShown()) {
            screenshotRl.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(screenshotRl, "alpha", 0.0f, 1.0f).setDuration(100).start();
        }
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        Glide.with(BaseApplication.mContext).asBitmap()
                .load(uri)
                .apply(new RequestOptions().error(com.garviza.smarthome.R.drawable.temp_defalt_screenshot).placeholder(com.garviza.smarthome.R.drawable.temp_defalt_screenshot))
                .transition(BitmapTransitionOptions.withCrossFade(400))
                .into(ivScreenShotPerview);
        screenshotRl.setTag(createMedia(uri, file.getName()));
        dismissThumbnail(screenshotRl);
    }

    /**
     * Types the media by file ending: png or jpeg become IMAGE, mp4 becomes RECORD; any other
     * ending keeps the type the Media constructor gives.
     */
    @Nullable
    private static Media createMedia(Uri uri, String name) {
        Media media = new Media(uri);
        media.setName(name);
        if (name.endsWith("png") || name.endsWith("jpeg")) {
            media.setMediaType(MediaType.IMAGE);
        } else if (name.endsWith("mp4")) {
            media.setMediaType(MediaType.RECORD);
        }
        return media;
    }

    // currentTime as current browse time.
    @Override
    public void showTimeProgress(long currentTime) {

        // Example: timestamp T, currentTime T + 45000 and a 120000 ms window give 00:45 and
        // progress 37, computed in long before the int cast.
        if (alarmProgress != null) {
            currentAlarmTime = currentTime;
            timeOffset = currentAlarmTime - timestamp;
            alarmProgress.setText(transformAlarmTime(timeOffset));

            if (mAlarmTimeLength != 0 && !hideSeekProcess) {
                alarmSeekBar.setProgress((int) (100 * timeOffset / mAlarmTimeLength));
            }
        }

        // Reaching the window end closes the page; the positive check keeps this off before any
        // end is known.
        if (currentTime >= singleCloudTimeLength && singleCloudTimeLength > 0 && getActivity() != null) {
            //播放完成，关闭当前页面
            getActivity().finish();
        }

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void updateTrafficData(String data) {

    }

    @Override
    public void showWatcherCountView(int token, String[] viewers) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void showRecordVideoPlayEnd() {
        getActivity();
    }

    /**
     * A player failure closes the page without a dialog.
     */
    @Override
    public void showVideoPlayFailed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Re-enables the controls and seek bar once playback runs, restarts the progress timer from
     * currentAlarmTime and brings back audio that a drag stopped.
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
    public void showClipsTimelineOverlay(List<CalreRioInfo> records) {

    }

    /**
     * Moves the window end to the last clip's start plus its length, e.g. start S + 60000 and
     * length 30000 give S + 90000; an empty or null list keeps the old end, and mAlarmTimeLength
     * is not recomputed here.
     */
    @Override
    public void showTimelineValue(ArrayList<CalreRioInfo> videos) {
        if (videos != null && videos.size() > 0) {
            CalreRioInfo calreRioInfo = videos.get(videos.size() - 1);
            singleCloudTimeLength = calreRioInfo.getStartTime() + calreRioInfo.getTimeLen();
        }
    }

    @Override
    public void showFreeCloudGetState(int state, long expireTime, int trialDays) {
    }

    @Override
    public void showSDState(GetSdcStatusResponse result) {

    }

    @Override
    public void showSDStateDetail(BaseCmdResponse result) {

    }

    public interface OnDownloadEnableCallback {
        void onDownloadEnable(boolean enable);
    }

    private OnDownloadEnableCallback onDownloadEnableCallback;

    public void setOnDownloadEnableCallback(OnDownloadEnableCallback onDownloadEnableCallback) {
        this.onDownloadEnableCallback = onDownloadEnableCallback;
    }

    /**
     * One launcher per action, so each result callback knows whether to retry a snapshot or a
     * recording.
     */
    private ScopedStoragePermissionController mSnapshotsMediaStorageController;
    public ScopedStoragePermissionController mRecodeMediaStorageController;

    /**
     * The launchers are registered here because registerForActivityResult must be called before
     * the fragment is started and throws when called later. Each result map goes to
     * userDeniedPermission with its own request code.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecodeMediaStorageController = new ScopedStoragePermissionController(registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> map) {
                userDeniedPermission(map, REQUEST_STORAGE_PERMISSION_BY_RECORD_FLAG);
            }
        }));
        mSnapshotsMediaStorageController = new ScopedStoragePermissionController(registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> map) {
                userDeniedPermission(map, REQUEST_STORAGE_PERMISSION_BY_SCREENSHOT_FLAG);
            }
        }));
    }

    /**
     * Handles the older requestPermissions path for the two request codes: any denied entry leads
     * to the write-permission dialog or a toast, using the same rationale check as
     * tipsUserDeniedPermission; all granted does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION_BY_RECORD_FLAG || requestCode == REQUEST_STORAGE_PERMISSION_BY_SCREENSHOT_FLAG) {
            int failed = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    failed++;
                }
            }
            if (failed != 0) {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");

                if (!showRationale) {
                    //勾选了不在询问
                    PermissionDialogs.showWritePermissionDialog(getActivity(), requestCode);
                } else {
                    if (getActivity() != null) {
                        ToastHelper.showShortRes(BaseApplication.mContext, com.garviza.libappad.R.string.permission_deny);
                    }
                }
                return;
            }
        }
    }

    /**
     * Distinct codes, 18 for recording and 17 for screenshots, tell the permission callbacks which
     * action to retry or report.
     */
    public static final int REQUEST_STORAGE_PERMISSION_BY_RECORD_FLAG = 18;
    public static final int REQUEST_STORAGE_PERMISSION_BY_SCREENSHOT_FLAG = 17;

    /**
     * Walks every entry in the result: a granted one retries the action and a denied one shows the
     * denial tip, so a map with one of each does both.
     */
    private void userDeniedPermission(Map<String, Boolean> map, int requestCode) {
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                if (requestCode == REQUEST_STORAGE_PERMISSION_BY_RECORD_FLAG) {
                    // The retry passes a null view, which onClickRecord never reads.
                    onClickRecord(null);
                } else {
                    gotoSnapshot();
                }
            } else {
                tipsUserDeniedPermission(requestCode);
            }
        }
    }

    /**
     * Acts only with an active or near-expiry cloud service and no mobile-data consent: stops
     * video, pauses the progress timer, shows the overlay and disables the controls.
     */
    @Override
    public void showNotifyView() {
        Log.e(TAG, "showNotifyView  cloudDetailState : " + cloudDetailState);
        if (cloudDetailState != null && (cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE)) {
            if (isMoblePlay()) {
                videoPresenter.stopVideo(false, false);
                otherPresenter.pasueTimer();
                initMobilePlayControlLayout();
                setVideoCmdBtnEnable(false);
            }
        }
    }
}
