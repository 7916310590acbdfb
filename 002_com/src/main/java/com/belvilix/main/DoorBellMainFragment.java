/*
 * Plays the cloud video clip recorded for one doorbell alarm message, beneath a child list
 * fragment of messages, and overlays seek, pause, audio, screenshot, download and share controls.
 * The usual path runs from startWarnRecordList to onPlayVideo and isStartClipsVideo, and then to
 * the clip presenter, which answers through clipsMsgView.onWarnMsgNormal. That callback asks the
 * main presenter for player info, which arrives in handleCloudStartVideo and starts the player.
 * showVideoState then reports RUNNING, which starts a one-second handler timer that moves the seek
 * bar. Shared flags such as isPause, isVideoPausedManually, isSeekTouch and videoAutoResume decide
 * whether late callbacks are dropped, whether the timer runs, and whether a new record list resets
 * the timing fields. onCreateView must create the presenters before aSyncData, because initData
 * and resizePlayer use them.
 */
package com.belvilix.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.preferences.PreferencesStore;
import com.garviza.video.plugin.db001.R;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.player.SPlayer;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.garviza.libcore.utils.ContextUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.base.context.BaseApplication;
import com.belvilix.base.context.DoorBellBaseVideoFragment;
import com.garviza.app.ui.settings.AppPhotoShowActivity;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.belvilix.main.model.WarningMessage;
import com.belvilix.main.presenter.CloudAndSdPresenter;
import com.belvilix.main.presenter.ICloudAndSDPresenter;
import com.belvilix.main.presenter.MobilePlayNotifyPreImpl;
import com.belvilix.main.thumbnail.BitmapLoader;
import com.belvilix.main.view.ICloudAndSdView;
import com.belvilix.main.view.IWarnMsgTimeView;
import com.belvilix.main.view.IWarnMsgView;
import com.belvilix.main.view.MobilePlayNotifyView;
import com.belvilix.message.MsgPicActivity;
import com.belvilix.player.constant.VideoDataType;
import com.belvilix.tip.DownLoadMessageDialog;
import com.belvilix.tip.DownLoadMessageLandDialog;
import com.belvilix.tip.MobileStartDialog;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.belvilix.util.ClassCodeUtil;
import com.belvilix.util.DateUtil;
import com.belvilix.util.RoundImageView;
import com.belvilix.util.ToastUtil;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;
import com.fenvaren.ddp.AudioControlManager;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the view for the cloud/SD presenter, the mobile-network notify presenter and the
 * warn-time callbacks; many of these callbacks only log or do nothing, and the real playback UI is
 * driven by showVideoState, showAudioState and the inner clipsMsgView.
 */
public class DoorBellMainFragment extends DoorBellBaseVideoFragment implements ICloudAndSdView, MobilePlayNotifyView, IWarnMsgTimeView {
    public static final String TAG = "MainFragment";
    private static final String AUDIO_SWITCH_STATE = "AUDIO_SWITCH_STATE";
    /**
     * Message codes handled by UIhandle; START_UI re-posts itself every second while playing,
     * STOP_UI cancels those queued ticks, and HIDE_UI auto-hides the controls.
     */
    public static final int UPDATE_UI = 1;  //刷新
    public static final int START_UI = 2;   //开始计时
    public static final int STOP_UI = 3;   //停止计时
    public static final int HIDE_UI = 4;   //隐藏进度条
    /**
     * Shared by the screenshot and download buttons: a second accepted click must come at least
     * this many milliseconds after the last accepted one, or a "please slow" toast is shown
     * instead.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    /**
     * Compared against the "ErrorType" extra in dealCloudPlayEventDate: zero is ignored, two
     * reports status 2, and every other value, including the receiver's default of 1, reports
     * status 1.
     */
    public static final int ERRO_TYPE_ZERO = 0;
    public static final int ERRO_TYPE_ONE = 1;
    public static final int ERRO_TYPE_TWO = 2;
    public static final int ERRO_TYPE_THREE = 3;
    public static final int ERRO_TYPE_FOUR = 4;
    public static final int ERRO_TYPE_FIVE = 5;

    /**
     * Set when the user opens the screenshot preview; while true, onResume skips refetching cloud
     * state, and invokeResume replays the clip from videoAutoResumeOffset milliseconds, which
     * onWarnMsgNormal then adds to the new lengths and clears.
     */
    private boolean videoAutoResume = false;
    private long videoAutoResumeOffset = 0;

    /**
     * isVideoStop mirrors whether the last video state was anything but RUNNING;
     * isVideoPausedManually starts true and is cleared by onPlayVideo; seek handling and the
     * HIDE_UI auto-hide act only while the video is running and not paused.
     */
    private boolean isVideoStop = true;
    private boolean isVideoPausedManually = true;

    @BindView(R.id.video_now_time)
    TextView video_now_time;
    @BindView(R.id.video_total_time)
    TextView video_total_time;
    @BindView(R.id.iv_item_snapshot)
    ImageView videoPlayNotOpenImg;
    @BindView(R.id.iv_item_triangle)
    ImageView videoPlayNotOpenButton;
    @BindView(R.id.splayer)
    SPlayer sPlayer;

    @BindView(R.id.seekbar_layout)
    RelativeLayout seekbar_layout;
    @BindView(R.id.rl_portrait_cmd)
    RelativeLayout rlPortraitCmd;
    @BindView(R.id.cloud_sd_video_rl)
    RelativeLayout cloudSDVideoRl;

    @BindView(R.id.clips_seekBar)
    AppCompatSeekBar clips_seekBar;

    //播放/暂停按钮
    @BindView(R.id.btn_stop_video)
    ImageView btnStopVideo;
    //声音按钮
    @BindView(R.id.btn_voice)
    ImageView btnVoice;
    //横屏声音按钮
    @BindView(R.id.btn_land_voice)
    ImageView btnLandsVoice;
    //缩放屏幕
    @BindView(R.id.btn_fullscreen)
    ImageView btnFullScreen;
    //截屏按钮
    @BindView(R.id.icon_screenshot)
    ImageView btnScreenShot;
    //横屏截屏按钮
    @BindView(R.id.icon_land_screenshot)
    ImageView btnLandScreenShot;
    //录制按钮
    @BindView(R.id.icon_record)
    ImageView iconCapture;
    //横屏录制按钮
    @BindView(R.id.icon_land_record)
    ImageView iconLandCapture;

    @BindView(R.id.layout_mobile_play_control)
    LinearLayout mobilePlayControlLayout;  // 移动网络播放控制
    @BindView(R.id.doorbell_layout_play_agin)
    LinearLayout videoPlayAgin; // 云服务播放结束后，重新播放
    @BindView(R.id.doorbell_layout_not_open_play_agin)
    LinearLayout videoPlayAginNotOpen; //云服务停止播放，再滑动后，重新播放
    @BindView(R.id.doorbell_layout_not_open_agin)
    LinearLayout videoPlayAginNotVideoOpen; //无云服务，再滑动后，重新播放
    @BindView(R.id.doorbell_layout_not_open_play)
    LinearLayout videoPlayNotOpen; //无云服务，欢迎页
    @BindView(R.id.doorbell_layout_play_error)
    LinearLayout errorPlayControlLayout; // 播放错误
    /**
     * Filled in onCreateView with the seven overlay views; changePlayerState hides every one of
     * them before showing the single overlay for the new state.
     */
    private List<View> beforePlayTipViews = new ArrayList<>();
    @BindView(R.id.ll_prod_control_sub)
    LinearLayout prodControlSubLayout;
    @BindView(R.id.agin_play_rl_open)
    RelativeLayout aginPlayRlOpen;
    @BindView(R.id.error_play_rl)
    RelativeLayout errorPlay;
    @BindView(R.id.sd_no_record)
    TextView noRecordTip;
    @BindView(R.id.play_tip_error)
    TextView playTipError;

    @BindView(R.id.iv_item_auto)
    ImageView ivAuto;

    /**
     * Stays null until the first onWarnMsgNormal sets it to deviceId + "_" + createTime; the seek
     * bar listeners ignore touches while it is null.
     */
    private String clipsDeviceId;

    @BindView(R.id.tv_let_tips)
    TextView mTvLetTips;
    @BindView(R.id.tv_let)
    TextView mTvLet;

    /**
     * Timestamps of the last accepted screenshot and download clicks, used for the
     * FAST_CLICK_DELAY_TIME check.
     */
    private long lastClickCatureTime = 0;
    private long lastClickDownloadTime = 0;
    /**
     * Both are in milliseconds: time_len becomes the seek bar maximum and the total time label,
     * and playable_time_len is where the START_UI timer stops and marks the clip as watched.
     */
    private long time_len = 0, playable_time_len = 0;
    private boolean isStartAudio;
    @BindView(R.id.land_layout_c)
    LinearLayout landLayoutC;
    @BindView(R.id.image_left_back)
    LinearLayout Landsback;
    @BindView(R.id.text_left_back)
    TextView textLandsback;

    @BindView(R.id.img_land_back)
    ImageView img_land_back;
    //截屏后的预览缩略图竖屏
    @BindView(R.id.capture_thumb_rl)
    RelativeLayout captureThumbRl;
    @BindView(R.id.capture_thumb)
    RoundImageView captureThumb;
    //截屏后的预览缩略图横屏
    @BindView(R.id.capture_thumb_rl_land)
    RelativeLayout captureThumbRlLand;
    @BindView(R.id.capture_thumb_land)
    RoundImageView captureThumbLand;
    /**
     * Fade animators for the portrait and landscape screenshot thumbnails, created on first use
     * and reused for later captures.
     */
    private ObjectAnimator alpha, alphaLand;
    private String capturePath;
    public MessageNotifyFragment messageNotifyFragment;
    private MobileStartDialog mobileStartDialog;
    DownLoadMessageDialog downLoadMessageDialog;
    DownLoadMessageLandDialog downLoadMessageLandDialog;
    DownNewMessage downNewMessage;
    PushMsg pushMsg;

    /**
     * cloudAndSDPresenter reports to this fragment (cloud state, player info, video and audio
     * states); clipsCloudAndSDPresenter reports warning record lists to the inner clipsMsgView.
     */
    ICloudAndSDPresenter cloudAndSDPresenter;
    ICloudAndSDPresenter clipsCloudAndSDPresenter;
    CloudDetailState cloudDetailState;

    private CloudPlayEventBroadCast mCloudEventReceiver;
    /**
     * Set true before re-requesting a record list for a seek, a resume or a home-key return, so
     * onWarnMsgNormal keeps the current position and lengths instead of resetting them;
     * onWarnMsgNormal clears it again.
     */
    boolean isSeekTouch;
    /**
     * Current playback position in milliseconds; the START_UI timer advances it, a seek sets it,
     * and it is the value saved for auto-resume.
     */
    int position = 0;
    private MediaState clipsVideoState;
    /**
     * Set from the current audio icon before the player is restarted, so that showVideoState can
     * turn audio back on once the new stream reports RUNNING.
     */
    private boolean needToStart; //需要开启声音
    private boolean videoCmdBtnEnabled = false;
    private int seekbarPostion = 0;
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * fragment; every timer and auto-hide step goes through it, and invokePause and the END and
     * IDLE states drop all of its messages at once.
     */
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "handleMessage: msg = " + msg.what);
            switch (msg.what) {
                // Re-reads the seek bar into position and refreshes the current-time label; it
                // does not schedule anything further.
                case UPDATE_UI:
                    position = clips_seekBar.getProgress();
                    clips_seekBar.setProgress(position);
                    updateTime(video_now_time, position);
                    break;

                // Each tick moves the position forward by 1000 ms and clamps it to the playable
                // length; with playable_time_len 9500 and position 8000, the next tick gives 9000,
                // and the tick after that clamps to 9500 and ends the clip.
                case START_UI:
                    Log.d(TAG, "handleMessage: START_UI : progress=" + position + "/playable_time_len=" + playable_time_len);
                    if (position < (playable_time_len - 1000)) {
                        position += 1000;
                    } else {
                        position = (int) playable_time_len;
                    }
                    clips_seekBar.setProgress(position);
                    updateTime(video_now_time, position);
                    // While the end is not reached, the tick re-posts itself one second later;
                    // this self-posting chain is the only thing that keeps the timer running.
                    if (position < playable_time_len) {
                        isWatchEnd = false;
                        this.sendEmptyMessageDelayed(START_UI, 1000);
                    } else {
                        // At the end, the position resets to 0 and the state counts as a manual
                        // pause with the paused icon, so the next play button press goes through
                        // the resume branch of playOrPauseVideo.
                        isWatchEnd = true;
                        position = 0;
                        isVideoPausedManually = true;
                        btnStopVideo.setImageResource(R.drawable.ic_time_out);
                        UIhandle.sendEmptyMessage(STOP_UI);
                        Log.d(TAG, "handleMessage: START_UI380 clips_seekBar progress=" + playable_time_len);
                    }
                    break;

                case STOP_UI:
                    Log.d(TAG, "handleMessage: STOP_UI ");
                    // Removes queued ticks, which freezes the timer but keeps the position, so a
                    // later START_UI continues from the same point.
                    this.removeMessages(START_UI);
                    break;
                case HIDE_UI:
                    Log.d(TAG, "handleMessage: HIDE_UI ");
                    // Fires 5 s after the controls are shown; since onSingleClick toggles
                    // visibility and the controls are visible here, the call hides them, but only
                    // while the video is actually running and not paused by the user.
                    if (seekbar_layout.getVisibility() == View.VISIBLE && !isVideoStop && !isVideoPausedManually) {
                        onSingleClick(null);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        if (downNewMessage != null) {
            downNewMessage.setDownLoadMessageDialog(null);
            downNewMessage.setDownLoadMessageLandDialog(null);
            downLoadMessageDialog = null;
            downLoadMessageLandDialog = null;
            downNewMessage = null;
            Log.d(TAG, "onDetach() called downNewMessage !=null");
        }
        Log.d(TAG, "onDetach() called");
    }

    /**
     * Every state change first hides all overlays and disables the controls, which also hides the
     * seek bar and portrait command bar; callers that want the controls visible must enable them
     * afterwards, as the RUNNING branch of showVideoState does. PLAY shows no overlay.
     */
    private void changePlayerState(PlayerState playerState) {
        //切换之前，所有错误或者结束提示都将隐藏掉，即使不需要显示
        for (View view : beforePlayTipViews) {
            view.setVisibility(View.GONE);
        }
        setVideoCmdBtnEnable(false);
        switch (playerState) {
            case TO_START_PLAY:
                videoPlayNotOpen.setVisibility(View.VISIBLE);
                break;
            case PLAY:

                break;
            case NET_ERROR:
                playTipError.setText(R.string.play_tip_error);
                errorPlayControlLayout.setVisibility(View.VISIBLE);
                break;
            case NO_RECORD:
                noRecordTip.setVisibility(View.VISIBLE);
                break;
            case USING_MOBILE_NET:
                mobilePlayControlLayout.setVisibility(View.VISIBLE);
                break;
            case FINISHED_PLAY:
                videoPlayAgin.setVisibility(View.VISIBLE);
                break;
            case OPEN_CLOUD_SERVICE_WITH_REPLAY:
                videoPlayAginNotOpen.setVisibility(View.VISIBLE);
                break;
            case OPEN_CLOUD_SERVICE_WITHOUT_REPLAY:
                videoPlayAginNotVideoOpen.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * When true, showVideoState turns audio on as soon as the stream runs; the value survives
     * recreation through onSaveInstanceState and onCreate.
     */
    public boolean isStartAudio() {
        return isStartAudio;
    }

    public void setStartAudio(boolean startAudio) {
        isStartAudio = startAudio;
    }

    /**
     * 是否点击过按下home键
     */
    private boolean isKeyCodeHome;

    /**
     * When set before a resume, invokeResume restarts playback through homeKeyBackPlay, and the
     * next showCloudInfo skips reloading the message list and then clears the flag.
     */
    public void setKeyCodeHome(boolean keyCodeHome) {
        isKeyCodeHome = keyCodeHome;
    }

    public boolean isKeyCodeHome() {
        return isKeyCodeHome;
    }

    /**
     * isPause is set by invokePause and cleared on resume; while it is set, showVideoState and
     * handleCloudStartVideo return early, and onPlayVideo stops after its first state change.
     * resumeData also returns while either flag is set.
     */
    private boolean isDestroy;
    private boolean isPause;

    /**
     * Sets only fields on the new instance, without an arguments Bundle; onCreateView later reads
     * device_id and dataType from them.
     */
    public static DoorBellMainFragment newInstance(String devId, VideoDataType type) {

        Log.d(TAG, "newInstance() called with: devId = [" + devId + "], type = [" + type + "]");
        DoorBellMainFragment fragment = new DoorBellMainFragment();
        fragment.setDeviceId(devId);
        fragment.setDeviceType(type);
        return fragment;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.device_id = deviceId;
        Log.d(TAG, "setDeviceId() called with: devId = [" + deviceId + "]");
    }

    /**
     * Releases any running player first; a message outside the clip window on a device without
     * cloud service gets the open-service prompt, and anything else gets the no-record overlay,
     * using the cached message snapshot as its background when isShowPic is true and the bitmap is
     * in the memory cache.
     */
    public void setNotOpenCloudView(long time, boolean isShowPic) {
        Log.d(TAG, "setNotOpenCloudView() called with: time = [" + time + "], isShowPic = [" + isShowPic + "]");
        if (videoPresenter != null) {
            videoPresenter.release();
        }
        // isStartClipsVideo also overwrites isClips as a side effect of this check.
        if (!isStartClipsVideo(time) && !isOpenCloud) {
            changePlayerState(PlayerState.OPEN_CLOUD_SERVICE_WITHOUT_REPLAY);
        } else {
            noRecordTip.setBackgroundDrawable(null);
            noRecordTip.setBackgroundColor(getResources().getColor(com.velravik.ui.R.color.black));
            Log.e(TAG, "MainFragment isOpenCloud:" + isOpenCloud + ";pushMsg = " + pushMsg);
            if (pushMsg != null && isShowPic) {
                Bitmap bt = BitmapLoader.getInstance(BaseApplication.mContext).getBitmapFromMemoryCache(pushMsg.getPushId());
                if (bt != null) {
                    Drawable defaultWall = new BitmapDrawable(bt);
                    noRecordTip.setBackgroundDrawable(defaultWall);
                }
            }
            noRecordTip.setText(R.string.no_record);
            changePlayerState(PlayerState.NO_RECORD);
        }
    }

    /**
     * 截图缩略图点击，打开图库预览
     */
    @OnClick({R.id.capture_thumb, R.id.capture_thumb_land})
    void onClcikCaptureThumb() {
        // Replaces the shared media list with a single entry for the latest capture, so the
        // preview opens at index 0, and records the playback position so that coming back from the
        // preview resumes the clip.
        Log.d(TAG, "onClcikCaptureThumb() called");
        VelravikApplication.cachedMedias = new LinkedList<>();

        Media selectedMedia = new Media(Uri.fromFile(new File(capturePath)));
        selectedMedia.setMediaType(MediaType.IMAGE);
        VelravikApplication.cachedMedias.addFirst(selectedMedia);

        rememberPositionAndSetAutoResume();

        Intent imageDetail = new Intent(getContext(), AppPhotoShowActivity.class);
        imageDetail.putExtra(AppPhotoShowActivity.EXTRA_CURRENT_POSITION, VelravikApplication.cachedMedias.indexOf(selectedMedia));
        getActivity().startActivity(imageDetail);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of steps matters: views must be bound before they go into beforePlayTipViews,
        // and both presenters must exist before aSyncData, because initData calls
        // cloudAndSDPresenter.setData and resizePlayer uses videoPresenter.
        Log.d(TAG, "onCreateView() called ");
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.doorbell_main_video_fragment, container, false);
        ButterKnife.bind(this, contentView);
        beforePlayTipViews.addAll(Arrays.asList(errorPlayControlLayout, noRecordTip, videoPlayNotOpen, mobilePlayControlLayout,
                videoPlayAgin, videoPlayAginNotOpen, videoPlayAginNotVideoOpen));
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        mobilePlayNotifyPre.subscribeNetChange();
        cloudAndSDPresenter = new CloudAndSdPresenter(this, dataType);
        // Routes record-list results for the clip player to the inner clipsMsgView instead of to
        // this fragment's ICloudAndSdView callbacks.
        clipsCloudAndSDPresenter = new CloudAndSdPresenter(new clipsMsgView(), dataType);
        messageNotifyFragment = MessageNotifyFragment.newInstance(device_id, this);
        replaceMessageFragment(messageNotifyFragment);
        aSyncData();
        return contentView;
    }

    public void aSyncData() {
        // Runs initData, initPlayer, resizePlayer and the cloud event receiver registration in
        // that order, then installs the seek bar listener; setting hasAppendDataSynced at the end
        // is what allows invokeResume to do anything.
        Log.d(TAG, "aSyncData() called");
        initData();
        initPlayer();
        resizePlayer();
        registerReceiverEvent();

        clips_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
                Log.d(TAG, "dbg onStartTrackingTouch() called with: seekBar  isVideoStop=" + isVideoStop);
                UIhandle.removeMessages(HIDE_UI);
                if (!isVideoStop && clipsDeviceId != null) {
                    if (dataType == VideoDataType.CLOUD) {
                        isVideoPausedManually = true;  //修改行为flag，暂停播放
                        UIhandle.sendEmptyMessage(STOP_UI);  //关闭计时器
                        videoPresenter.pause();  //暂停播放
                    }
                    btnStopVideo.setImageResource(R.drawable.ic_time_out);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // Rounds down to whole seconds, so a drag released at 12750 ms snaps to 12000 ms,
                // and then re-arms the 5 s auto-hide.
                int progressDel = seekbar.getProgress() / 1000 * 1000;
                seekbar.setProgress(progressDel);
                UIhandle.removeMessages(HIDE_UI);
                UIhandle.sendEmptyMessageDelayed(HIDE_UI, 5000);

                Log.d(TAG, "dbg onStopTrackingTouch: clips_seekBar onStopTrackingTouch progress=" + progressDel + "--isVideoStop=" + isVideoStop);
                if (!isVideoStop && clipsDeviceId != null) {
                    // A seek within the total length restarts playback rather than seeking in
                    // place: the player is released, the offset is stored under "tempProgress" in
                    // the "VIDEO_CONFIG" preferences, and the record list is requested again from
                    // that offset, with isSeekTouch keeping the timing fields intact in
                    // onWarnMsgNormal.
                    if (progressDel < time_len) {
                        isSeekTouch = true;
                        isVideoPausedManually = false;  //修改行为flag，后续继续播放
                        // Audio counts as on when the last audio icon was the "on" drawable;
                        // needToStart then makes the restarted stream reopen audio.
                        if (src_id_portrait == R.drawable.ic_kaiqishengyin) {
                            needToStart = true;
                        } else {
                            needToStart = false;
                        }
                        videoPresenter.release();  //释放播放器
                        ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                                .edit().putInt("tempProgress", progressDel).apply();
                        clipsCloudAndSDPresenter.getWarnRecordList(pushMsg.getDeviceId(), pushMsg, progressDel);

                        position = progressDel;
                    }
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progressDel, boolean ifTure) {

            }
        });
        hasAppendDataSynced = true;
    }

    //Main界面
    @Override
    public void onResume() {
        // When coming back from the screenshot preview, the cloud state is not refetched and
        // invokeResume replays the clip from the saved position instead.
        super.onResume();
        Log.d(TAG, "onResume() called");
        isPause = false;
        if (!videoAutoResume) {
            android.util.Log.e(TAG, "onResume: resumeData(false) called");
            resumeData(false);
        }
        invokeResume();


    }

    private boolean hasAppendDataSynced;

    private void invokeResume() {
        // Does nothing until aSyncData has run and again after onDestroy; it also serves
        // onHiddenChanged, because hiding or showing a fragment does not call onResume.
        if (hasAppendDataSynced) {
            Log.d(TAG, "invokeResume() called asAppendDataSynced !isHidden");
            isPause = false;
            isDestroy = false;
            messageNotifyFragment.onResume();
            if (isKeyCodeHome) {
                Log.d(TAG, "homeKeyBackPlay");
                homeKeyBackPlay();
            }
            registerReceiver();

            // Auto-resume runs only when the clip had not reached its end; the 0 passed as the
            // refresh argument is not -1, so onPlayVideo starts playback instead of showing only
            // the snapshot.
            if (videoAutoResume && !isWatchEnd) {//如果从拍照回来，需要重置视频继续
                changePlayerState(PlayerState.PLAY);
                videoAutoResume = false;
                Log.i(TAG, "invokeResume, videoAutoResume is true, pos:" + videoAutoResumeOffset + "playable:" + playable_time_len);
                onPlayVideo(pushMsg.getCreateTime(), 0, videoAutoResumeOffset);
            }
            // Cleared on every path, so a preview return that was skipped because the clip had
            // ended does not trigger a resume later.
            videoAutoResume = false;
        }
    }

    private void homeKeyBackPlay() {
        // If the user had not paused, the record list is requested again from the current seek bar
        // progress with isSeekTouch set, so the position survives; otherwise the timer is simply
        // kept stopped.
        Log.d(TAG, "homeKeyBackPlay() called");
        if (pushMsg != null) {
            if (!isVideoPausedManually) { //未手动暂停，继续播放
                isSeekTouch = true;
                clipsCloudAndSDPresenter.getWarnRecordList(pushMsg.getDeviceId(), pushMsg, clips_seekBar.getProgress());
                UIhandle.sendEmptyMessage(UPDATE_UI);
            } else {
                UIhandle.sendEmptyMessage(STOP_UI);  //关闭计时器
            }
        } else {
            Log.d(TAG, " homeKeyBackPlay(),pushMsg = null. ");
        }
    }

    @Override
    public void showVideoState(String devId, MediaState state) {
        Log.d(TAG, "showVideoState() called with: id = [" + devId + "], state = [" + state + "]");
        this.clipsVideoState = state;
        if (isPause) {
            needToStart = false;
            return;
        }
        isVideoStop = state != MediaState.RUNNING;
        btnStopVideo.setImageResource(isVideoStop ? R.drawable.ic_time_out : R.drawable.ic_play);

        switch (state) {
            // RUNNING shows the controls, keeps the screen on and, on the HuaWei flavor, reports
            // event "1002" with status 0 and the time elapsed since the application's recorded
            // cloud action time.
            case RUNNING:
                changePlayerState(PlayerState.PLAY);
                setVideoCmdBtnEnable(true);
                cloudSDVideoRl.setKeepScreenOn(true);
                long pluginEventCloudTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
                if (VelravikApplication.isFlavorHuaWei()) {
                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1002", 0, pluginEventCloudTime, "0");
                }

                // onClickMute toggles audio through the presenter; needToStart is cleared first so
                // audio is not also started by the branch below.
                if (isStartAudio) {//立即开启声音
                    needToStart = false;
                    onClickMute();
                }
                switch (dataType) {
                    case DISK:
                    case CLOUD:
                        if (needToStart) {
                            videoPresenter.startAudio();
                            needToStart = false;
                        }

                        // Removing queued ticks before posting a new one prevents two tick chains
                        // from running at once, which would move the seek bar two seconds per
                        // second.
                        if (pushMsg != null && dataType == VideoDataType.CLOUD) {
                            UIhandle.removeMessages(START_UI);
                            UIhandle.sendEmptyMessage(START_UI);
                        }
                        break;
                }

                break;
            case START_FAIL:
            case TIME_OUT:
                cloudSDVideoRl.setKeepScreenOn(false);
                ToastUtil.showToast(VelravikApplication.get(), R.string.video_start_failure);
                changePlayerState(PlayerState.NET_ERROR);
                break;
            // END chooses between the replay prompt (cloud service on, or a shared device) and the
            // open-service prompt; it pauses the cloud player and drops every handler message,
            // which stops both the timer and the auto-hide.
            case END:
                Log.d("trc-showVideoState", "showVideoState END ");
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Landsback.setVisibility(View.VISIBLE);
                }
                if (isOpenCloud || DeviceHelper.isShareDevice(device)) {
                    changePlayerState(PlayerState.FINISHED_PLAY);
                } else {
                    changePlayerState(PlayerState.OPEN_CLOUD_SERVICE_WITH_REPLAY);
                }
                setVideoCmdBtnEnable(false);
                if (dataType == VideoDataType.CLOUD) {
                    Log.d(TAG, "handleMessage:  videoPresenter.pause()");
                    videoPresenter.pause();
                }
                cloudSDVideoRl.setKeepScreenOn(false);
                if (UIhandle != null) {
                    UIhandle.removeCallbacksAndMessages(null);
                }
                break;
            // IDLE only lets the screen turn off and drops all handler messages; both data-type
            // branches are empty.
            case IDLE:
                switch (dataType) {
                    case CLOUD:

                        break;
                    case DISK:

                        break;
                }

                cloudSDVideoRl.setKeepScreenOn(false);
                if (UIhandle != null) {
                    UIhandle.removeCallbacksAndMessages(null);
                }
                break;
        }
    }

    @Override
    public void showCaptureSuccess(String filepath) {
        Log.d(TAG, "showCaptureSuccess() called with: filepath = [" + filepath + "]");
        capturePath = filepath;
        showScreenShotPerview(filepath, false);

        Media selectedMedia = new Media(Uri.fromFile(new File(capturePath)));
        selectedMedia.setMediaType(MediaType.IMAGE);
        saveImgToGallery(selectedMedia);
        ToastUtil.showToast(VelravikApplication.mContext, R.string.captured_tip);
    }

    /**
     * 预览截图，非发现列表
     *
     * @param filePath 文件路径
     * @param isRecord 是否是录像
     */
    private void showScreenShotPerview(String filePath, boolean isRecord) {
        // Uses the portrait or landscape thumbnail according to mOrientation; each capture
        // restarts the fade, which waits 1 s, fades to zero over 2.5 s and then hides the
        // container.
        Log.d(TAG, "showScreenShotPerview() called with: filePath = [" + filePath + "], isRecord = [" + isRecord + "]");
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Cancelling a running animator also fires onAnimationEnd, which sets the container
            // GONE, so the container is made visible again only after the cancel.
            if (alpha != null) {
                alpha.cancel();
            }
            captureThumbRl.setVisibility(View.VISIBLE);
            captureThumb.setVisibility(View.VISIBLE);
            captureThumbRl.setEnabled(false);
            captureThumb.setEnabled(false);
            captureThumbRl.setAlpha(1.0f);
            captureThumb.setAlpha(1.0f);
            // A load failure shows the default diagram; the views are disabled while the load is
            // started and enabled afterwards.
            Glide.with(VelravikApplication.get())
                    .load("file://" + filePath)
                    .apply(new RequestOptions().dontTransform().error(R.drawable.video_default_diagram))
                    .into(captureThumb);
            captureThumbRl.setEnabled(true);
            captureThumb.setEnabled(true);
            if (alpha == null) {
                PropertyValuesHolder p = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0);
                alpha = ObjectAnimator.ofPropertyValuesHolder(captureThumbRl, p).setDuration(2500);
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

        } else {//横屏
            // Same sequence as the portrait branch, applied to the landscape thumbnail and its own
            // animator.
            if (alphaLand != null) {
                alphaLand.cancel();
            }
            captureThumbRlLand.setVisibility(View.VISIBLE);
            captureThumbLand.setVisibility(View.VISIBLE);

            captureThumbRlLand.setEnabled(false);
            captureThumbLand.setEnabled(false);
            captureThumbRlLand.setAlpha(1.0f);
            captureThumbLand.setAlpha(1.0f);
            Glide.with(VelravikApplication.get())
                    .load("file://" + filePath)
                    .apply(new RequestOptions().dontTransform().error(R.drawable.video_default_diagram))
                    .into(captureThumbLand);
            captureThumbRlLand.setEnabled(true);
            captureThumbLand.setEnabled(true);
            if (alphaLand == null) {
                PropertyValuesHolder p = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0);
                alphaLand = ObjectAnimator.ofPropertyValuesHolder(captureThumbRlLand, p).setDuration(2500);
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

    /**
     * Enabling also arms the 5 s auto-hide; only the portrait seek bar and portrait command bar
     * are toggled here, and the landscape bar is handled in resizePlayer.
     */
    private void setVideoCmdBtnEnable(boolean enable) {
        videoCmdBtnEnabled = enable;
        Log.v(TAG, "setVideoCmdBtnEnable() called with: enable = [" + enable + "]");
        if (videoCmdBtnEnabled) {
            UIhandle.removeMessages(HIDE_UI);
            UIhandle.sendEmptyMessageDelayed(HIDE_UI, 5000);
        }
        //竖屏
        seekbar_layout.setVisibility(enable ? View.VISIBLE : View.GONE);
        //竖屏控制按钮
        rlPortraitCmd.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the last audio icon drawable; playOrPauseVideo and the seek handler compare it with
     * the "on" drawable to decide whether audio must be reopened after a restart.
     */
    int src_id_portrait;

    @Override
    public void showAudioState(MediaState state) {
        Log.d(TAG, "showAudioState() called with: state = [" + state + "]");
        src_id_portrait = R.drawable.ic_guanbishengyin;
        switch (state) {
            case RUNNING:
            case STARTING:
            case STARTED:
                src_id_portrait = R.drawable.ic_kaiqishengyin;
                break;
            case START_FAIL:
                ToastUtil.showToast(VelravikApplication.get(), R.string.audio_start_failure);
                break;
        }
        btnVoice.setImageResource(src_id_portrait);
        btnLandsVoice.setImageResource(src_id_portrait);
    }

    @Override
    public void showCaptureState(MediaState state, String filepath) {
        Log.d(TAG, "showCaptureState() called with: state = [" + state + "], filepath = [" + filepath + "]");
    }

    /**
     * Saves the timer position as the resume offset; invokeResume and onWarnMsgNormal consume it
     * after the user returns.
     */
    private void rememberPositionAndSetAutoResume() {
        Log.i(TAG, "rememberPositionAndSetAutoResume" + position);
        videoAutoResume = true;
        videoAutoResumeOffset = position;
    }

    //Main界面
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() called");
        invokePause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged() called with: hidden = [" + hidden + "]");

        messageNotifyFragment.isHidden = hidden;
        if (hidden) {
            invokePause();
        } else {
            invokeResume();
        }
    }

    private void invokePause() {
        // isPause is set first so that late presenter callbacks are dropped; then timers are
        // cleared, audio recording stopped, the view reset to the start overlay, the player
        // released and the receiver unregistered.
        Log.d(TAG, "invokePause() called");
        isPause = true;
        UIhandle.removeCallbacksAndMessages(null);

        messageNotifyFragment.onPause();
        AudioControlManager.get().stopAudioRecord();
        changePlayerState(PlayerState.TO_START_PLAY);
        if (videoPresenter != null) {
            videoPresenter.release();
            Log.d(TAG, "MainFragment invokePause() videoPresenter.release()");
        }
        unRegisterReceiver();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy() called");
        isDestroy = true;
        hasAppendDataSynced = false;
        isKeyCodeHome = false;
        if (mCloudEventReceiver != null && getActivity() != null) {
            PluginLocalBroadcastManager.unregisterReceiver(
                    PluginLocalBroadcastManager.getInstance(getActivity()), mCloudEventReceiver);
        }
        super.onDestroy();
    }

    public void resumeData(boolean isRefesh) {
        // The controls are disabled even when the call returns early; otherwise it asks for the
        // cloud state, whose answer arrives in showCloudInfo.
        Log.d(TAG, "resumeData() called with: isRefes = [" + isRefesh + "], hasAppendDataSynced: " + hasAppendDataSynced);
        Log.d(TAG, "resumeData() called with: isDestroy = [" + isDestroy + "], isPause: " + isPause);

        setVideoCmdBtnEnable(false);
        if (isDestroy || isPause) {
            return;
        }
        Log.d(TAG, "resumeData() called getCloudState");
        cloudAndSDPresenter.getCloudState();
    }

    @Override
    protected void initData() {
        super.initData();
        Log.d(TAG, "initData() called device_id=" + device_id);
        cloudAndSDPresenter.setData(device_id);
    }


    @Override
    public void handleSDStartVideo(SdRecordDevice record) {
        Log.d(TAG, "handleSDStartVideo() called ");
    }

    @Override
    public void handleCloudStartVideo(CalreRioDevice calreRio, int errorCode) {
        Log.d(TAG, "dbg  handleCloudStartVideo() called with: device = [" + calreRio + "], code = [" + errorCode + "]");
        // Expects calreRio to be non-null with at least one play info, because this log line
        // reads element 0.
        Log.w(TAG, "dbg handleCloudStartVideo() called with: getTimestamp = [" + calreRio.getTimestamp() + "], Date = [" + ((CalreRioPlayInfo) calreRio.getCalreRioPlayInfos().get(0)).getOffset() + "]");
        // The player is given the play data and prepared for every code, but only code 0 starts
        // it; on a mobile network it waits for the user to confirm in OnClickMobilePlay.
        if (isPause) {
            needToStart = false;
            return;
        }
        videoPresenter.setCloudPlayData(calreRio);
        videoPresenter.prepare();

        if (errorCode == 0) { //成功
            Log.d(TAG, "dbg handleCloudStartVideo: code=0");
            if (mobilePlayNotifyPre.checkIsMobileNet()) {
                changePlayerState(PlayerState.USING_MOBILE_NET);
            } else {
                startCloudVideo();
            }
        } else if (errorCode == 2 || errorCode == 80010) {//云服务到期，或者该消息无录像
            Log.d(TAG, "dbg handleCloudStartVideo: code=2/80010 cloud_play_failure");
            needToStart = false;
            long pluginEventCloudTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
            if (VelravikApplication.isFlavorHuaWei()) {
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1002", 1, pluginEventCloudTime, "-40001" + errorCode);
            }
            ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.cloud_play_failure) + ",[" + errorCode + "]");
        } else {//超时
            Log.d(TAG, "dbg handleCloudStartVideo: timeout timeout");
            needToStart = false;
            long pluginEventCloudTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
            if (VelravikApplication.isFlavorHuaWei()) {
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1002", 1, pluginEventCloudTime, "-40001" + errorCode);
            }
            ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.timeout) + ",[" + errorCode + "]");
        }
    }

    private void startCloudVideo() {
        // Starts the stream prepared in handleCloudStartVideo; nothing happens if no presenter
        // exists.
        android.util.Log.e(TAG, "startCloudVideo: ");
        if (videoPresenter != null) {
            videoPresenter.startVideo(true);
        }
    }


    private void registerReceiverEvent() {
        // Listens for the plugin-local action "plugin_event_cloud_play-hq8"; the receiver is
        // unregistered only in onDestroy, not in invokePause.
        Log.d(TAG, "registerReceiverEvent() called");
        mCloudEventReceiver = new CloudPlayEventBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("plugin_event_cloud_play" + "-" + "hq8");
        PluginLocalBroadcastManager.registerReceiver(
                PluginLocalBroadcastManager.getInstance(getActivity()), mCloudEventReceiver, filter);
    }

    private void dealCloudPlayEventDate(String erroCode, int type, long time) {
        // The time argument is only logged; the reported duration is measured from the
        // application's recorded cloud action time.
        Log.d(TAG, "dealCloudPlayEventDate() called with: erroCode = [" + erroCode + "], type = [" + type + "], time = [" + time + "]");
        long pluginEventCloudTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
        switch (type) {
            case ERRO_TYPE_ZERO:
                break;
            case ERRO_TYPE_TWO:
                if (VelravikApplication.isFlavorHuaWei()) {
                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1002", 2, pluginEventCloudTime, erroCode);
                }
                break;
            default:
                if (VelravikApplication.isFlavorHuaWei()) {
                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1002", 1, pluginEventCloudTime, erroCode);
                }
                break;
        }
    }


    @Override
    public void showFreeCloudGetState(int state, long duration, int daysLeft) {
        Log.d(TAG, "showFreeCloudGetState() called with: state = [" + state + "], expireTime = [" + duration + "], trialDays = [" + daysLeft + "]");
        if (state == 0) { //未开通试用服务
            rlPortraitCmd.setVisibility(View.GONE);
            btnStopVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFreeServiceSuccess() {
        Log.d(TAG, "setFreeServiceSuccess() called");
    }

    @Override
    public void showSDStateDetail(BaseCmdResponse response) {
        Log.d(TAG, "showSDStateDetail() called with: response = [" + response + "]");
    }

    @Override
    public void showSDState(GetSdcStatusResponse response) {
        Log.d(TAG, "showSDState() called with: response = [" + response + "]");
    }

    int cycleDays = 1;
    boolean isOpenCloud = false;
    private DeviceCloudInfo cloudInfos;
    public boolean isGetCloundInfoErr = false;

    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo) {
        Log.d(TAG, "showCloudInfo() called with: cloudInfo = [" + cloudInfo.toString() + "]");
        this.cloudInfos = cloudInfo;
        this.cloudDetailState = cloudInfos.getCloudState();
        Log.d("trc-getCloudState", "cloudDetailState: " + cloudDetailState);
        if (cloudDetailState == null) {
            Log.d(TAG, "timeout1");
            isGetCloundInfoErr = true;
            messageNotifyFragment.onGetCloudFail();
            isOpenCloud = false;
        } else {
            isGetCloundInfoErr = false;
            // invokeResume has already checked isKeyCodeHome before this asynchronous answer
            // arrives, so clearing it here does not stop homeKeyBackPlay.
            if (!isKeyCodeHome) {
                Log.e(TAG, "dbg 获取数据");
                messageNotifyFragment.aSyncData(device_id, 30);
            }
            isKeyCodeHome = false;

            //云服务到期或未开通
            switch (cloudDetailState) {
                case OPENED_NORMAL:  //有效
                case NEAR_EXPIRE:
                    isOpenCloud = true;
                    break;
                case NOT_OPEN:  //未开通
                case NOT_SUPPORT:
                case HAS_EXPIRED:  //已过期
                    isOpenCloud = false;
                    break;
            }
        }
    }

    @Override
    public void selectDateTime(long time) {
        Log.d(TAG, "selectDateTime() called with: time = [" + time + "]");
    }

    /**
     * Only flips the checkbox; the choice is saved when the user confirms playback on a mobile
     * network.
     */
    @OnClick(R.id.iv_item_auto)
    void onClickAutoPlay() {
        Log.d(TAG, "onClickAutoPlay() called");
        isAutoCheck = !isAutoCheck;
        ivAuto.setSelected(isAutoCheck);
    }

    private boolean isAutoCheck = false;

    /**
     * Opens the add-service page using the device's first product type, so the device must have at
     * least one product type.
     */
    @OnClick(R.id.agin_play_rl_open)
    void onClickToOpenCloud() {
        Log.d(TAG, "onClickToOpenCloud() called");

        OrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id, DeviceHelper.getServiceType((ProductType) device.getProductTypes().get(0)),
                device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()),false,0);
    }

    @OnClick({R.id.doorbell_layout_not_open_agin, R.id.btn_review})
    void onClickAginToOpenCloud() {
        Log.d(TAG, "onClickAginToOpenCloud() called");

        OrderDetailWebViewActivity.startActivityForAddService(getActivity(), device_id, DeviceHelper.getServiceType((ProductType) device.getProductTypes().get(0)),
                device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()),false,0);
    }

    /**
     * In landscape it only requests sensor portrait; in portrait it leaves the screen through the
     * activity's back handling.
     */
    @OnClick(R.id.image_left_back)
    void onClickBack() {
        if (VelravikApplication.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            mActivity.onBackPressed();
        }
    }

    /**
     * Replays the current message from offset 0 and asks the child list to refresh its first item.
     */
    @OnClick(R.id.doorbell_layout_play_agin)
    void onClickOnPlayVideo() {
        Log.d(TAG, "onClickOnPlayVideo() called");
        startWarnRecordList(device_id, pushMsg, 0);
        messageNotifyFragment.updateFristItemView();
    }

    @OnClick(R.id.error_play_rl)
    void onClickErrorPlay() {
        Log.d(TAG, "onClickErrorPlay() called");
        startWarnRecordList(device_id, pushMsg, 0);
    }

    @OnClick(R.id.agin_play_rl)
    void onClickAginPlay() {
        Log.d(TAG, "onClickAginPlay() called");
        startWarnRecordList(device_id, pushMsg, 0);
    }

    /**
     * Sets the global allow-mobile flag; a manually paused clip is resumed through
     * playOrPauseVideo, while a stream prepared but not yet started is started fresh. The
     * auto-play preference is saved only when it is checked.
     */
    @OnClick(R.id.mobile_play_rl_open)
    void OnClickMobilePlay() {
        Log.d(TAG, "OnClickMobilePlay() called");
        MobilePlayNotifyPreImpl.setNotifyMobile(true);
        if (isVideoPausedManually) {//手动暂停的时候才恢复播放
            playOrPauseVideo();
        } else {
            startCloudVideo();
        }
        changePlayerState(PlayerState.PLAY);
        ToastUtil.showToast(VelravikApplication.mContext, R.string.mobile_play_tip);

        if (isAutoCheck) {//记录一下自动播放
            PreferencesStore.setCanAutoPlay(requireContext(), device_id, isAutoCheck);
        }
    }

    @OnClick(R.id.video_loadding_interrupt)
    void onClickInterrupt() {
        Log.d(TAG, "onClickInterrupt() called");
    }

    @OnClick(R.id.agin_play_rl_open_1)
    void onClickNotOpenAginPlay() {
        Log.d(TAG, "onClickNotOpenAginPlay() called");
        startWarnRecordList(device_id, pushMsg, 0);
    }


    @OnClick(R.id.btn_stop_video)
    void onClickStopVideo() {
        Log.d(TAG, "playOrPauseVideo called");
        playOrPauseVideo();
    }

    /**
     * Branches on isVideoPausedManually and flips it at the end: resuming restarts the timer, the
     * player and audio if it was on, and pausing stops the timer and the player; isSeekTouch is
     * set on resume so a following onWarnMsgNormal keeps the timing fields.
     */
    public void playOrPauseVideo() {
        if (isVideoPausedManually) {//视频手动播放
            isSeekTouch = true;
            if (src_id_portrait == R.drawable.ic_kaiqishengyin) {
                needToStart = true;
            } else {
                needToStart = false;
            }
            UIhandle.sendEmptyMessage(START_UI);
            videoPresenter.resume();
            btnStopVideo.setImageResource(R.drawable.ic_play);
        } else {//视频手动暂停
            Log.d(TAG, "playOrPauseVideo called resume pause");
            UIhandle.sendEmptyMessage(STOP_UI);  //关闭计时器
            videoPresenter.pause();
            btnStopVideo.setImageResource(R.drawable.ic_time_out);
        }
        isVideoPausedManually = !isVideoPausedManually;
    }

    @OnClick(2131296706)
    public void onClickShare(View view) {
        String finalFilePath = DownNewMessage.getFinalFilePath(device_id, pushMsg);
        if (FileUtils.isFileExists(finalFilePath)) {
            shareMedia(finalFilePath, MediaType.RECORD);
        } else {
            preformClickRecord(true);
        }
    }

    /**
     * Sends a file Uri with a read grant through a chooser; RECORD uses the "video/mp4" type and
     * every other type "image/png".
     */
    private void shareMedia(String filepath, MediaType type) {
        Intent intent = new Intent();
        File mediaFile = new File(filepath);
        Uri uri = Uri.fromFile(mediaFile);
        if (type == MediaType.RECORD) {
            intent.setType("video/mp4");
        } else {
            intent.setType("image/png");
        }
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, getResources().getText(R.string.share_with)));
    }

    @OnClick({R.id.icon_screenshot, R.id.icon_land_screenshot})
    public void onClickScreenShot(View view) {
        Log.d(TAG, "onClickScreenShot() called with: " + clipsVideoState);
        if (clipsVideoState != MediaState.RUNNING) {
            return;
        }
        //再次点击判定延迟重置
        UIhandle.removeMessages(HIDE_UI);
        UIhandle.sendEmptyMessageDelayed(HIDE_UI, 5000);
        if (System.currentTimeMillis() - lastClickCatureTime < FAST_CLICK_DELAY_TIME) {
            ToastUtil.showToastMore(VelravikApplication.mContext, R.string.please_slow);
            return;
        } else {
            lastClickCatureTime = System.currentTimeMillis();
        }
        videoPresenter.capture();
    }

    @OnClick({R.id.icon_record, R.id.icon_land_record})
    public void onClickRecord(View view) {
        preformClickRecord(false);
    }

    /**
     * Needs a current message; it freezes the timer, applies the debounce, and refuses files
     * already downloaded, and only then records the click time, releases the player and starts the
     * download.
     */
    private void preformClickRecord(Boolean isShare) {
        Log.d(TAG, "onClickRecord() called");
        if (pushMsg == null) {
            return;
        }
        UIhandle.removeMessages(START_UI);
        UIhandle.removeMessages(HIDE_UI);
        UIhandle.sendEmptyMessageDelayed(HIDE_UI, 5000);

        Log.d(TAG, "onClickRecord ");
        if (System.currentTimeMillis() - lastClickDownloadTime < FAST_CLICK_DELAY_TIME) {
            ToastUtil.showToastMore(VelravikApplication.mContext, R.string.please_slow);
            return;
        }
        String finalFilePath = DownNewMessage.getFinalFilePath(device_id, pushMsg);
        if (FileUtils.isFileExists(finalFilePath)) {
            Log.d(TAG, "want final file path = " + finalFilePath);
            ToastUtil.showToast(VelravikApplication.get(), R.string.msg_has_download);  //提示已下载
            return;
        }
        Log.d(TAG, "onClickRecord: downNewMessage !=null? " + (downNewMessage != null));
        lastClickDownloadTime = System.currentTimeMillis();
        videoPresenter.release();

        if (downNewMessage != null) {
            downNewMessage.setDownLoadMessageDialog(null);
            downNewMessage.setDownLoadMessageLandDialog(null);
            downLoadMessageDialog = null;
            downLoadMessageLandDialog = null;
            downNewMessage = null;
            Log.d(TAG, "  onClickRecord inside..");
        }
        // The block above always clears the helper, so every download gets a new helper and new
        // portrait and landscape dialogs.
        if (downNewMessage == null) {
            downNewMessage = new DownNewMessage(this);
            downLoadMessageDialog = DownLoadMessageDialog.create(getActivity());
            downLoadMessageLandDialog = DownLoadMessageLandDialog.create(getActivity());
            downNewMessage.setDownLoadMessageDialog(downLoadMessageDialog);
            downNewMessage.setDownLoadMessageLandDialog(downLoadMessageLandDialog);
        }
        if (isShare) {
            // The listener is set only for share requests and shares the path computed above when
            // conversion finishes.
            downNewMessage.setSimpleMp4TransListener(new DownNewMessage.SimpleMp4TransListener() {
                @Override
                public void onMp4TransFinished(String path) {
                    shareMedia(finalFilePath, MediaType.RECORD);
                }
            });
        }
        downNewMessage.invoke(device_id, pushMsg);
    }

    @OnClick(R.id.cancel_play_music)
    void onClcikMobileControl() {
        Log.d(TAG, "onClcikMobileControl() called");
    }

    @OnClick({R.id.btn_voice, R.id.btn_land_voice})
    void onClickMute() {
        Log.d(TAG, "onClickMute() called");
        UIhandle.removeMessages(HIDE_UI);
        UIhandle.sendEmptyMessageDelayed(HIDE_UI, 5000);
        videoPresenter.clickAudio();
    }

    @OnClick(R.id.btn_fullscreen)
    void onClickFullScreen() {
        Log.d(TAG, "onClickFullScreen() called");
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (getActivity() instanceof DoorBellMainActivity) {
            ((DoorBellMainActivity) getActivity()).enableOrientationListenerIfUserSettingOn();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() instanceof DoorBellMainActivity) {
            boolean isCanShow = ((DoorBellMainActivity) getActivity()).isCanShow();
            Log.d(TAG, "onConfigurationChanged() : 1mOrientation = " + getResources().getConfiguration().orientation + "; canShow = " + isCanShow);
            if (!isCanShow) {
                ((DoorBellMainActivity) getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
        }
        UIhandle.removeMessages(HIDE_UI);
        UIhandle.sendEmptyMessageDelayed(HIDE_UI, 5000);
        setOrientationChanged(newConfig.orientation);
        resizePlayer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.save(TAG, "save AUDIO_SWITCH_STATE " + isStartAudio);
        outState.putBoolean(AUDIO_SWITCH_STATE, isStartAudio);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate AUDIO_SWITCH_STATE " + isStartAudio);
        isStartAudio = savedInstanceState != null && savedInstanceState.getBoolean(AUDIO_SWITCH_STATE, false);
        Log.d(TAG, "onCreate after restore AUDIO_SWITCH_STATE " + isStartAudio);
    }

    /**
     * The download helper is told the orientation even when it has not changed; on a real change
     * both thumbnail fades are cancelled, which hides the thumbnails through onAnimationEnd,
     * before mOrientation is updated.
     */
    private void setOrientationChanged(final int orientation) {
        if (downNewMessage != null) {
            downNewMessage.setOrientationChanged(orientation);
        }
        if (orientation == mOrientation) {
            return;
        }

        if (alpha != null) {
            alpha.cancel();
        }
        if (alphaLand != null) {
            alphaLand.cancel();
        }
        mOrientation = orientation;
    }

    final protected int SCREEN_TOP = 0;
    final protected int SCREEN_BOTTOM = 1;
    final protected int SCREEN_RIGHT = 2;

    /**
     * In landscape the longer real screen side is the width: 2340x1080 gives about 2.17, above
     * 16/9, so the background is black, while 1920x1200 gives 1.6 and uses special_bg; both keep a
     * 16:9 player. Below API 17 the size stays 0x0, the ratio is NaN, the comparison is false and
     * special_bg is used.
     */
    private void resizePlayer() {

        WindowManager womanager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point screen = new Point();
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                womanager.getDefaultDisplay().getRealSize(screen);
            }
            int w, h;
            if (screen.x <= screen.y) {
                w = screen.y;
                h = screen.x;
            } else {
                w = screen.x;
                h = screen.y;
            }
            float screenRatio = (float) w / h;
            if (screenRatio > (16f / 9f)) {//16:9 上下黑框
                cloudSDVideoRl.setBackgroundColor(Color.BLACK);
                videoPresenter.resize(true, 16f / 9f);
            } else {//16:10 底部黑框
                cloudSDVideoRl.setBackgroundColor(getResources().getColor(R.color.special_bg));
                videoPresenter.resize(true, 16f / 9f);
            }
            Landsback.setVisibility(View.VISIBLE);
            setLandTitle();
            prodControlSubLayout.setVisibility(View.GONE);
            rlPortraitCmd.setVisibility(View.GONE);

            landLayoutC.setVisibility(View.VISIBLE);

        } else {
            prodControlSubLayout.setVisibility(View.VISIBLE);
            // The portrait command bar copies the seek bar's visibility, so it reappears only if
            // the controls were shown.
            rlPortraitCmd.setVisibility(seekbar_layout.getVisibility());
            landLayoutC.setVisibility(View.GONE);
            Landsback.setVisibility(View.GONE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                womanager.getDefaultDisplay().getRealSize(screen);
            }
            int width = screen.x;
            cloudSDVideoRl.setBackgroundColor(getResources().getColor(R.color.special_bg));
            videoPresenter.resize(false, 16f / 9f);
        }
    }

    private void setLandTitle() {
        // The title is blanked while the no-record or no-service overlay is up; otherwise it shows
        // the message date and warning description.
        if (pushMsg != null) {
            if (noRecordTip.getVisibility() == View.VISIBLE || videoPlayAginNotVideoOpen.getVisibility() == View.VISIBLE) {
                textLandsback.setText("");
            } else {
                textLandsback.setText(DateUtil.getDateTime(pushMsg.getCreateTime()) + " " + WarningMessage.getWarnMsgDesc(pushMsg));
            }
        }
    }

    /**
     * 播放推送消息
     *
     * @param createTime    消息创建时间
     * @param isRefesh      是否需要播放图片
     * @param start_time_offset   跳转的播放时刻
     */
    private void onPlayVideo(long createTime, long isRefesh, long start_time_offset) {
        // A refresh value of -1 shows only the cached snapshot and title in the start state; any
        // other value plays. The PLAY state is applied even when paused, and only the CLOUD type
        // does anything further.
        Log.d(TAG, "onPlayVideo() called with: pushMsgCreatetime = [" + createTime + "], isRefresh = [" + isRefesh + "]");
        changePlayerState(PlayerState.PLAY);
        if (isPause) {
            return;
        }
        switch (dataType) {
            case CLOUD:
                if (isStartClipsVideo(createTime)) {//是否使用云录像
                    Log.d(TAG, "onPlayVideo: isStartClipsVideo isRefresh=" + isRefesh);
                    if (isRefesh == -1) {
                        visibleImg();
                        setLandTitle();
                        changePlayerState(PlayerState.TO_START_PLAY);
                        return;
                    }
                    startClipsVideo(device_id, start_time_offset, createTime);
                } else if (!isOpenCloud) { //是否开通云
                    Log.d(TAG, "onPlayVideo: !isOpenCloud");
                    videoPlayAginNotVideoOpen.setVisibility(View.VISIBLE);
                    if (isRefesh != -1 && pushMsg.getPushId() != null) {
                        MsgPicActivity.startActivity(getContext(), pushMsg.getPushId(), false, false);
                    }
                } else {//未找到录像
                    Log.d(TAG, "onPlayVideo: no_record ");

                    Bitmap bt = BitmapLoader.getInstance(BaseApplication.mContext).getBitmapFromMemoryCache(pushMsg.getPushId());
                    if (bt != null) {
                        Drawable defaultWall = new BitmapDrawable(bt);
                        noRecordTip.setBackgroundDrawable(defaultWall);
                    } else {
                        noRecordTip.setBackgroundDrawable(null);
                        noRecordTip.setBackgroundColor(getResources().getColor(com.velravik.ui.R.color.black));
                    }
                    noRecordTip.setText(R.string.no_record);
                    changePlayerState(PlayerState.NO_RECORD);
                }
                break;
        }

        // Reached by every path except the snapshot-only return and the paused return, so a
        // started clip counts as auto-playing, not paused.
        isVideoPausedManually = false;//视频自动播放
        Log.d("CustomerScrollView", "moveToPlayWarnMsgPlace:  onPlayVideo = " + createTime);
    }

    @Override
    public void showWatcherCountView(int count, String[] watcherNames) {
        Log.d(TAG, "showWatcherCountView() called with: count = [" + count + "], userIds = [" + Arrays.toString(watcherNames) + "]");
    }

    @Override
    public void hideWatcherCountView() {
        Log.d(TAG, "hideWatcherCountView() called");
    }

    /**
     * Reads the error code, time and type extras; a missing "ErrorType" defaults to 1 and is
     * reported with status 1, and a missing "OutTime" defaults to 0.
     */
    class CloudPlayEventBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String erroCode = intent.getStringExtra("ErrCode");
            long outTime = intent.getLongExtra("OutTime", 0L);
            int type = intent.getIntExtra("ErrorType", 1);
            dealCloudPlayEventDate(erroCode, type, outTime);
        }
    }

    @Override
    public void onSingleClick(String id) {
        Log.d(TAG, "onSingleClick() called with: id = [" + id + "]");
        setVideoCmdBtnEnable(!videoCmdBtnEnabled);
    }

    @Override
    protected void switchVideoMenuByAnimation(View searchMenu, boolean enable, int SCREEN_DIRECTION) {
        Log.d(TAG, "switchVideoMenuByAnimation() called with: view = [" + searchMenu + "], menuState = [" + enable + "], location = [" + SCREEN_DIRECTION + "]");
        AnimationUtil.slideViewDefault(getContext(), searchMenu, enable, SCREEN_DIRECTION);
    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void showVideoPlayRunning() {

    }

    @Override
    public void updateTrafficData(String speedString) {
    }

    @Override
    public void showVideoPlayFailed() {

    }

    @Override
    public void hideTrafficView() {
    }

    @Override
    public void showTrafficView() {
    }

    @Override
    public void showRecordVideoPlayEnd() {

    }

    @Override
    public void showTimelineValue(ArrayList<CalreRioInfo> list) {

    }

    @Override
    public void showNotifyView() {
        Log.d(TAG, "showNotifyView() called");
        if (cloudDetailState != null && (cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE)
                && device_id != null && mobilePlayNotifyPre.checkIsMobileNet()) { //球机出流中
            if (clipsVideoState == MediaState.RUNNING) {
                UIhandle.sendEmptyMessage(STOP_UI);
                videoPresenter.pause();
                changePlayerState(PlayerState.USING_MOBILE_NET);
            }
        }
    }

    @Override
    public void cancelNotifyView() {
        Log.d(TAG, "cancelNotifyView() called");
        if (clipsVideoState == MediaState.END) {
            return;
        }
        if (clipsVideoState == MediaState.RUNNING) {
            changePlayerState(PlayerState.PLAY);
        } else {
            changePlayerState(PlayerState.TO_START_PLAY);
        }
        if (!isVideoPausedManually) {
            UIhandle.sendEmptyMessage(START_UI);
            videoPresenter.resume();
        }
    }

    /**
     * Puts the message list into the child container through the child fragment manager; commit
     * applies the change asynchronously.
     */
    private void replaceMessageFragment(MessageNotifyFragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.user_face_plugin, fragment);
        transaction.commit();
    }

    /**
     * Recomputed by isStartClipsVideo on every call; the true set in startWarnRecordList is
     * overwritten when onPlayVideo runs that check.
     */
    boolean isClips = false;

    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;

    /**
     * 是否使用云录像
     */
    private boolean isStartClipsVideo(long createTime) {
        // Without cloud service, clips exist for messages younger than 10 days (864,000,000 ms).
        // With service, cloudInfos is non-null because showCloudInfo sets it before setting
        // isOpenCloud; if its inner info is null the result is false. Otherwise a message newer
        // than the service creation time is always a clip, and an older one only if it is within 2
        // days (172,800,000 ms): 1 day older gives true, 3 days gives false. ALERT_RECORD and the
        // other types use the same rule.
        Log.d(TAG, "isStartClipsVideo() called with: pushMsgCreatetime = [" + createTime + "]");
        isClips = false;
        if (!isOpenCloud) {
            isClips = System.currentTimeMillis() - createTime < 10 * 1000 * 60 * 60 * 24;
        }
        if (isOpenCloud) {
            if (cloudInfos.getCloudInfo() == null) {
                return isClips;
            }
            if (cloudInfos.getCloudInfo().getServiceRecordType() == ServiceRecordType.ALERT_RECORD) {
                if (cloudInfos.getCloudInfo().getCreateTime() - createTime > 0) {
                    isClips = (cloudInfos.getCloudInfo().getCreateTime() - createTime) < 2 * 24 * 60 * 60 * 1000;
                } else {
                    isClips = true;
                }
            } else {
                if (cloudInfos.getCloudInfo().getCreateTime() - createTime > 0) {
                    isClips = (cloudInfos.getCloudInfo().getCreateTime() - createTime) < 2 * 24 * 60 * 60 * 1000;
                } else {
                    isClips = true;
                }
            }
        }
        return isClips;
    }

    /**
     * Releases the player and clears isSeekTouch so that the next onWarnMsgNormal resets position
     * and lengths; a null message only clears the stored one and plays nothing.
     */
    public void startWarnRecordList(String deviceId, PushMsg _pushMsgs, long isRefesh) {
        Log.d(TAG, "startWarnRecordList() called with: deviceId = [" + deviceId + "], _pushMsgs = [" + _pushMsgs + "], isRefresh = [" + isRefesh + "]");
        videoPresenter.release();
        this.pushMsg = _pushMsgs;
        isClips = true;
        isSeekTouch = false;
        if (_pushMsgs != null) {
            onPlayVideo(_pushMsgs.getCreateTime(), isRefesh, 0);
        }
    }

    /**
     * Shows the message snapshot from the memory cache over the player, or hides the image when it
     * is not cached; nothing happens without a message.
     */
    public void visibleImg() {
        if (pushMsg != null) {
            Log.d(TAG, "visibleImg() called");
            Bitmap bt = BitmapLoader.getInstance(BaseApplication.mContext).getBitmapFromMemoryCache(pushMsg.getPushId());
            if (bt != null) {
                videoPlayNotOpenImg.setImageBitmap(bt);
                videoPlayNotOpenImg.setVisibility(View.VISIBLE);
            } else {
                videoPlayNotOpenImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set by the timer when the position reaches the playable length; invokeResume will not
     * auto-resume a clip that has ended.
     */
    boolean isWatchEnd = false;

    /**
     * 播放获取的云录像
     */
    private void startClipsVideo(String device_id, long start_time_offset, long clipsPushMsgCreatetime) {
        // The device_id parameter shadows the field; createTime is only logged, and the request
        // reads the stored pushMsg.
        if (pushMsg != null) {
            Log.d(TAG, "startClipsVideo() called with: deviceId = [" + device_id + "], start_time_offset = [" + start_time_offset + "], pushMsgCreatetime = [" + clipsPushMsgCreatetime + "]");
            clipsCloudAndSDPresenter.getWarnRecordList(device_id, pushMsg, start_time_offset);
        }
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once there is at least an hour: 65000 gives
     * "01:05", and 3725000 gives 3725 s, which is "01:02:05".
     */
    private void updateTime(TextView view, int time) {
        int sTime = time / 1000;
        int h = sTime / 3600;
        int m = (sTime % 3600) / 60;
        int s = sTime % 60;
        String strTime;
        if (h != 0) {
            strTime = asTwoWei(h) + ":" + asTwoWei(m) + ":" + asTwoWei(s);
        } else {
            strTime = asTwoWei(m) + ":" + asTwoWei(s);
        }
        view.setText(strTime);
    }

    /**
     * Pads only single digits; values of 10 or more, including 100 and above, are returned as they
     * are.
     */
    private String asTwoWei(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }


    @Override
    public void onGetWarnMsgTime(List<Long> times, PushMsgType pushMsgType) {

    }

    @Override
    public void onErrorWarnMsgTime() {

    }

    @Override
    public void onGetWarnMsgType(List<Long> msgCreateTimes, PushMsgType pushMsgType) {

    }

    /**
     * Receives the record-list results requested through clipsCloudAndSDPresenter for the message
     * being played.
     */
    private class clipsMsgView implements IWarnMsgView {
        @Override
        public void onWarnMsgNull(long msgCreateTime, boolean isNetError) {
            Log.d(TAG, "onWarnMsgNull() called with: msgCreateTime = [" + msgCreateTime + "], isNetError = [" + isNetError + "]");
            needToStart = false;
            seekbar_layout.setVisibility(View.GONE);
            clips_seekBar.setProgress(0);
            Landsback.setVisibility(View.GONE);

            Bitmap bt = BitmapLoader.getInstance(BaseApplication.mContext).getBitmapFromMemoryCache(pushMsg.getPushId());
            if (bt != null) {
                Drawable defaultWall = new BitmapDrawable(bt);
                noRecordTip.setBackgroundDrawable(defaultWall);
            } else {
                noRecordTip.setBackgroundDrawable(null);
                noRecordTip.setBackgroundColor(getResources().getColor(com.velravik.ui.R.color.black));
            }
            if (isNetError) {
                changePlayerState(PlayerState.NET_ERROR);
            } else {
                if (System.currentTimeMillis() - msgCreateTime < 2 * 60 * 1000) {
                    noRecordTip.setText(R.string.no_record_tip_1);
                    changePlayerState(PlayerState.NO_RECORD);
                } else {
                    noRecordTip.setText(R.string.no_record);
                    changePlayerState(PlayerState.NO_RECORD);
                }
            }
        }

        @Override
        public void onWarnMsgNormal(PushMsg pushMsgs, long timeLen, long playableTimeLen, int start_time_offset, int downloadSize) {
            Log.d(TAG, "dbg onWarnMsgNormal() called with: pushMsgs = " + pushMsgs.getMsgTitle() + ", timeLen = [" + timeLen + "], playableTimeLen = [" + playableTimeLen + "], start_time_offset =" + start_time_offset + ", downloadSize = [" + downloadSize + "]");
            Log.d(TAG, "onWarnMsgNormal() isSeekTouch = " + isSeekTouch + ";time_len = " + DoorBellMainFragment.this.time_len);
            seekbar_layout.setVisibility(View.VISIBLE);
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                Landsback.setVisibility(View.VISIBLE);
            }
            clipsDeviceId = pushMsgs.getDeviceId() + "_" + pushMsgs.getCreateTime();
            // A first load after a new message resets the timing fields unless the user had
            // paused; a load caused by a seek or resume only clears isSeekTouch and keeps them.
            if (!isSeekTouch) {//首次加载
                // 产生不同的播放行为(拖拽选择(不进行更新)、切换子设备、最下方缩略图切换)
                if (!isVideoPausedManually) {//视频播放与行为有关
                    // A saved resume offset is added to both lengths: offset 15000 with playable
                    // 20000 and total 25000 gives playable 35000, total 40000 and a starting
                    // position of 15000, after which the offset is cleared.
                    if (videoAutoResumeOffset > 0) {
                        Log.i(TAG, "onWarnMsgNormal, videoAutoResumeOffset has value");
                        DoorBellMainFragment.this.playable_time_len = videoAutoResumeOffset + playableTimeLen;
                        position = (int) videoAutoResumeOffset;
                        DoorBellMainFragment.this.time_len = videoAutoResumeOffset + timeLen;
                        videoAutoResumeOffset = 0;
                    } else {
                        DoorBellMainFragment.this.playable_time_len = playableTimeLen;
                        position = 0;
                        DoorBellMainFragment.this.time_len = timeLen;
                    }
                    clips_seekBar.setProgress(position);
                    Log.d(TAG, "onWarnMsgNormal: clips_seekBar progress=0");
                    updateTime(video_now_time, position);
                }
                // The timer stays stopped after a first load until showVideoState reports RUNNING
                // and starts it again.
                UIhandle.sendEmptyMessage(STOP_UI);  //关闭计时器
            } else {//拖拽选择
                // 主动拖拽不会进入播放判定
                isSeekTouch = false;
            }
            setVideoCmdBtnEnable(true);
            noRecordTip.setVisibility(View.GONE);
            cloudAndSDPresenter.getCloudPlayerInfoByPushMsg(pushMsgs, start_time_offset);
            // The seek bar maximum and the total label use time_len, which a seek-driven load
            // leaves unchanged.
            clips_seekBar.setMax((int) DoorBellMainFragment.this.time_len);  //以视频总时长设定最大值
            Log.d(TAG, "onWarnMsgNormal: clips_seekBar max=" + DoorBellMainFragment.this.time_len);
            updateTime(video_total_time, (int) DoorBellMainFragment.this.time_len);
        }
    }

    /**
     * Each value selects one overlay in changePlayerState; PLAY selects none.
     */
    private enum PlayerState {
        PLAY(0), NET_ERROR(1), NO_RECORD(2), TO_START_PLAY(3), USING_MOBILE_NET(4),
        FINISHED_PLAY(5), OPEN_CLOUD_SERVICE_WITH_REPLAY(6), OPEN_CLOUD_SERVICE_WITHOUT_REPLAY(7);

        private PlayerState(int state) {
            stateValue = state;
        }

        private int stateValue;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageNotifyFragment != null) {
            messageNotifyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Recordings are scanned first, and the broadcast uses the Uri the scanner returns; other
     * media, including screenshots, are broadcast directly with their file Uri. Both paths skip
     * the broadcast when no activity is attached.
     */
    public void saveImgToGallery(final Media media) {
        Log.d(TAG, "saveImgToGallery() called with: media = [" + media + "]");
        if (media.getMediaType() == MediaType.RECORD) {
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{media.getUri().getPath()},
                    new String[]{"video/mp4"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(
                                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            }
                        }
                    }
            );
        } else {
            if (getActivity() != null) {
                getActivity().sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri()));
            }
        }
    }
}
