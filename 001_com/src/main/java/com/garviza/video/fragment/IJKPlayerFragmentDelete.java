/*
 * Runs a device video screen that plays live video, cloud clips, all-day cloud recordings, SD
 * recordings and NAS recordings through one IjkVideoPresenter and one PlayerView. Lifecycle order
 * matters: onCreate resolves deviceId and registers permission launchers, onCreateView inflates
 * the binding, onViewCreated builds the presenter and listeners, onResume registers the fragment
 * as status source and command listener, and onPause and onDestroy undo that. Player, command and
 * playback callbacks arrive through the implemented interfaces and are posted onto view queues
 * before they touch views. All branches read and write the per-device PlayStatus held by
 * PlayStatusManager, and seek, speed and position fields shared across the play types.
 */
package com.garviza.video.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.activity.setting.LocalModeActivity;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.bean.SdClipInfo;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.activity.netbase.NetBaseModeActivity;
import com.garviza.video.databinding.FragmentIJKPlayerDeleteBinding;
import com.garviza.video.fungroup.PlayerViewModel;
import com.garviza.video.manager.RecordSignNullException;
import com.lanlevio.adapter.lemon.RecodeManagerWrapper;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.CompletionCallback;
import com.lanlevio.adapter.lemon.DownloadAction;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DeviceCapabilityCache;
import com.lanlevio.adapter.lemon.VideoBlocksManager;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.ScreenShotState;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.CalibrationPopManager;
import com.lanlevio.adapter.lemon.PlayerCallback;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.StorageUtil;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.CloudInfoHelper;
import com.lanlevio.adapter.lemon.ResourceUtil;
import com.lanlevio.adapter.lemon.SyviRiaHelper;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.BitmapSaver;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.PlayerViewHelper;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.BitmapUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.PermissionDialogs;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.ScaleGuideHelper;
import com.lanlevio.adapter.lemon.EmmcPlayRecorder;
import com.lanlevio.adapter.lemon.ImageSaver;
import com.lanlevio.adapter.lemon.AndroidUtils;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.enumtype.AROperetionType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.PtzPositionResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.service.AppPushLogTask;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.PlayerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the play-status listener, click target, debounced click callback, device command
 * listener, playback callback and full-screen listener for one player screen, so most incoming
 * events land in the overridden methods below.
 */
public class IJKPlayerFragmentDelete extends BaseFragment implements PlayStatusListener, View.OnClickListener, DebouncedClickListener.ClickCallback, CmdListener, PlaybackCallback, OrientationHelper.OnFullScreenChangeListener {

    public static final int RECORD_TICK_MS = 1000;
    public CalibrationPopManager calibrationPopManager;
    /**
     * Seconds counted for the recording timer; the handler formats it on message 1003 and
     * resetRecordCount zeroes it on message 1002.
     */
    public int recordCount;
    /**
     * True from the moment the user touches the seek bar until the next Playing or Resume status;
     * while set, updateProgress and cloud clip position updates leave the bar alone so it does not
     * jump under the finger.
     */
    public boolean isSeeking;
    /**
     * Set when a seek is issued or the seek bar is reset and cleared on Playing or Resume;
     * volatile because it is read in updateProgress, which may run on a different thread from the
     * one that set it.
     */
    public volatile boolean seekPending;
    /**
     * Duration in milliseconds of the current clip or SD/NAS session; 0 means unknown. The seek
     * bar works in per-mille of this value, so 0 disables seek-to-time math in onProgressChanged.
     */
    public long totalTime;
    // 当前正在播放的pushmsg
    public PushMsg pushMsg;
    /**
     * Timestamp handed to startPlayCloudAllDay, kept so replayAllDay can restart the same all-day
     * position after a playback error.
     */
    public long requestTime;
    public VideoType videoType;
    public FragmentIJKPlayerDeleteBinding binding;
    // 设备的请求id，唯一的标识
    public String deviceId;
    public long dayZeroTime;
    public CompletionCallback callback;
    /**
     * Created in onViewCreated, so it is null before the view exists; several methods check for
     * null and silently do nothing in that window.
     */
    public IjkVideoPresenter playerVm;
    public Drawable photoDrawable;
    /**
     * Shared per-device status object from PlayStatusManager, assigned in initPlayerListeners;
     * other components write to the same instance, which is how status changes reach
     * onVideoStatusChange.
     */
    public PlayStatus playStatus;
    public Bitmap screenshotBitmap;
    /**
     * Null until a GET_FILP command result arrives; every Playing or Resume status requests the
     * flip state again while it stays null.
     */
    public FlipType flipType;
    public PlayerViewHelper viewHelper;
    /**
     * Descriptor of the current cloud playback (path, offset, start time, length); startPlayClips
     * and startPlayCloudAllDay replace it and a cloud seek swaps in a clone with a new offset.
     */
    public CalreRioPlayInfo calreRioInfo;
    public PlayerCallback playerCallback;
    /**
     * Network type captured once in onViewCreated; isNet4gBlocking reads this cached value rather
     * than querying the network again.
     */
    public NetType netType;
    public RecordViewModel recordViewModel;
    /**
     * Storage permission request whose result goes to handlePermissionResult with code 17; used by
     * downloadVoicePhoto.
     */
    public ScopedStoragePermissionController storagePermissionLauncher;
    /**
     * Media permission request whose result goes to handlePermissionResult with code 19; used by
     * downloadRecord.
     */
    public ScopedStoragePermissionController mediaPermissionLauncher;
    /**
     * Built lazily on the first speed tap and reused afterwards, with its item list swapped per
     * play type each time it is shown.
     */
    public ShadowPopupWindow speedPopup;
    /**
     * Length in milliseconds of the last recording, computed by onStopRecordStatus from
     * recordStartTime.
     */
    public Long recordTime;
    public JumpToLocalExportListener jumpListener;
    public final String logTag = "IJKPlayerFragment";
    /**
     * Holds the fragment through a weak reference so queued record messages do not keep a
     * destroyed fragment alive; onDestroy removes all pending messages.
     */
    public RecordHandler recordHandler = new RecordHandler(this);
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * True from onCreate until the end of the first onResume, so onResumeWithNet does not try to
     * resume playback that has never started.
     */
    public boolean isFirstStart = false;
    /**
     * Computed from LocalModeConnManager in onCreate and refreshed on every onResume; when true
     * onCreateView shows the local-mode tip and Playing does not re-enable the quality button.
     */
    public boolean isLocalMode = false;
    /**
     * When TRUE, live Playing on a device with 4G base support and a presenter bps above 100
     * switches the device bitrate instead of resetting quality.
     */
    public MutableLiveData<Boolean> autoSwitchLiveData = new MutableLiveData<>(Boolean.TRUE);
    /**
     * Gate for re-enabling the quality button when playback reaches Playing or Resume; it also
     * requires isLocalMode to be false.
     */
    public boolean bottomOptionEnabled = false;
    public boolean playStarted = true;
    public PlayerViewModel playerViewModel = new PlayerViewModel(VelravikApplication.get());
    /**
     * Loaded from the SP_OFFLINE_VIDEO_DES_TIP preference on each onResume; showOfflineTip
     * consumes it once and writes false back so the dialog appears a single time.
     */
    public boolean offlineTipPending = false;
    public boolean firstPlayPending = true;
    public boolean pendingRestart = false;
    /**
     * 开始录像的时间
     */
    public long recordStartTime = 0L;
    /**
     * When a command with ordinal 26 fails, a quality-failed toast appears only if this is true;
     * the flag is cleared either way.
     */
    public boolean setQualityPending = false;
    /**
     * Toggled by the pause button and cleared whenever a new cloud, SD or NAS playback starts;
     * onResumeWithNet will not auto-resume non-live playback while it is true.
     */
    public boolean pausedByUser = false;
    public String replayReason = "";
    /**
     * True while a permission dialog launched from this screen may be showing; onPause then skips
     * pausing the player and onResume skips disabling the buttons, and onResume clears it at the
     * end.
     */
    public boolean isRequestPermissions = false;
    /**
     * Set by onPlaybackError; the next Play_End leaves the buttons untouched and onPlaybackEnd
     * uses it to restart all-day playback from requestTime.
     */
    public boolean isPlayErrorBefore = false;
    /**
     * Playback position in milliseconds; for SD/NAS it is pullPosition plus the stream-relative
     * time, for all-day cloud it is the raw time reported by the player.
     */
    public long currentPosition = 0L;
    /**
     * Offset in milliseconds where the SD/NAS stream was restarted by a seek;
     * updatePlaybackProgress adds it to the stream time, so a seek to 15000 followed by a reported
     * 2000 gives position 17000.
     */
    public long pullPosition = 0L;
    public int seekProgress = 0;
    /**
     * Last cloud clip time that reached the UI; onMillisecondTimeChanged skips updates less than
     * 1000 ms away from it.
     */
    public long lastReportTime = 0L;
    /**
     * Speed value for SD playback, defaulting to 2 and reset to 2 whenever a new SD session with
     * known length starts; lastSpeedEmmc holds the value last applied so a device sync command is
     * sent only on change.
     */
    public final AtomicInteger speedEmmc = new AtomicInteger(2);
    public int lastSpeedEmmc = 2;
    /**
     * Same as speedEmmc but for NAS playback, with lastSpeedNas tracking the last applied value.
     */
    public final AtomicInteger speedNas = new AtomicInteger(2);
    public int lastSpeedNas = 2;
    /**
     * Speed for all-day cloud playback, written straight from the selected popup position and
     * copied into each new CalreRioPlayInfo.
     */
    public int speedAllDay = 1;
    /**
     * Passed inverted as the second argument of playCloud for clips and cloud seeks, so false asks
     * the presenter to start in the paused mode.
     */
    public boolean autoStartOnPush = true;
    /**
     * Absolute start time of the SD session; onMillisecondTimeChanged adds the stream time to it
     * to look up offline blocks.
     */
    public long emmcStartTime = 0L;
    /**
     * Absolute start time of the NAS session, used the same way as emmcStartTime for NAS
     * offline-block lookups.
     */
    public long nasStartTime = 0L;
    /**
     * Start of the SD/NAS session in milliseconds, divided by 1000 when passed to playSd or
     * playNas on a seek; 0 when the session length is unknown.
     */
    public long playStartTime = 0L;

    /**
     * Handler bound to the looper of the thread that constructs the fragment, turning record
     * events into view changes on that thread.
     */
    public static class RecordHandler extends Handler {
        public String logTag = IJKPlayerFragmentDelete.class.getSimpleName();
        public WeakReference<IJKPlayerFragmentDelete> fragmentRef;

        public RecordHandler(IJKPlayerFragmentDelete fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(logTag, "handleMessage: " + msg.what);
            switch (msg.what) {
                case 1002:
                    Log.d(logTag, "handleMessage: ACTION_STOP_RECORD");
                    fragmentRef.get().binding.recordTimeText.setVisibility(View.GONE);
                    fragmentRef.get().resetRecordCount();
                    break;
                case 1005:
                    // A full storage gets its own message so the user can tell lack of space apart
                    // from a generic record failure.
                    if (StorageUtil.isStorageFull()) {
                        ToastUtil.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
                    } else {
                        ToastUtil.showShortRes(VelravikApplication.get(), R.string.record_fail);
                    }
                    break;
                case 1001:
                    Log.d(logTag, "handleMessage: ACTION_START_RECORD");
                    fragmentRef.get().binding.recordTimeText.setVisibility(View.VISIBLE);
                    break;
                case 1003:
                    Log.e(logTag, "ACTION_CHANG_RECORD_TIME recordCount = " + fragmentRef.get().recordCount);
                    // Converts the running second count into display text through DateDiffUtil
                    // before writing it to the timer view.
                    String durationStr = DateDiffUtil.formatDuration(fragmentRef.get().recordCount);
                    fragmentRef.get().binding.recordTimeText.setText(durationStr);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shown stops current playback and swaps the player and interaction area for the screenshot
     * layout; Hidden restores them. The push message of a Shown state is only logged here.
     */
    private void onRecordViewState(ScreenShotState dh) {
        if (dh instanceof ScreenShotState.Shown) {
            Log.e(logTag, "initLiveDataObserve: result = " + '<' + dh + '>');
            // Only a Playing video is stopped, so playback does not continue behind the player
            // view that is hidden next.
            if (playerVm != null && playerVm.playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
                playerVm.stopVideo();
            }
            PushMsg pushMessage = ((ScreenShotState.Shown) dh).getPushMsg();
            binding.screenShotLayout.getRoot().setVisibility(View.VISIBLE);
            Log.i(logTag, "ShowCloudScreenshotView: pushMessage = " + '<' + pushMessage + '>');
            binding.interactionContainer.setVisibility(View.GONE);
            binding.playerView.setVisibility(View.GONE);
        } else if (dh instanceof ScreenShotState.Hidden) {
            binding.screenShotLayout.getRoot().setVisibility(View.GONE);
            binding.interactionContainer.setVisibility(View.VISIBLE);
            binding.playerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback2 adapter with an empty onAction and a required onCancel, letting the seek path both
     * continue after the recording check and resume the player when the user backs out.
     */
    public abstract static class PlaybackActionCallback implements Callback2 {
        @Override
        public void onAction() {
        }

        public abstract void onCancel();
    }

    public IJKPlayerFragmentDelete() {
        super();
        Log.e(logTag, "new IJKPlayerFragment");
    }

    /**
     * Only stores values; note that onCreate later replaces deviceId with the id from the
     * application or ProductFeature.
     */
    public static IJKPlayerFragmentDelete newInstance(String deviceId, CompletionCallback callback, VideoType videoType) {
        IJKPlayerFragmentDelete fragment = new IJKPlayerFragmentDelete();
        fragment.setDeviceId(deviceId);
        fragment.setVideoType(videoType);
        fragment.callback = callback;
        return fragment;
    }

    /**
     * Stops the video and greys out the pause and speed buttons; before onViewCreated (playerVm
     * null) it does nothing.
     */
    public void pauseAndHideControls() {
        if (playerVm != null) {
            playerVm.stopVideo();
            disableCmdButtons();
        }
    }

    /**
     * The tag only decides whether viewHelper treats the jump as the sleep case ("clickSleep");
     * when viewHelper is null the jump is dropped with a log line.
     */
    public void jumpToPage(String tag, Callback2 callback) {
        if (viewHelper != null) {
            viewHelper.jumpOtherPage(callback, TextUtils.equals(tag, "clickSleep"), false);
        } else {
            Log.e(logTag, "jumpOtherPage *** has null");
        }
    }

    /**
     * Enables or greys out snapshot, pause/resume, speed and download together; the action string
     * is only used in the log.
     */
    public void setCmdBtnEnable(boolean enable, String action) {
        Log.e(logTag, "setCmdBtnEnable ,action =" + action + ",enable:" + enable);
        setViewEnabledAlpha(binding.bottomButtonGroup.snapshotButton, enable);
        setViewEnabledAlpha(binding.pauseOrResumeButton, enable);
        setViewEnabledAlpha(binding.speedButton, enable);
        setViewEnabledAlpha(binding.bottomButtonGroup.downloadButton, enable);
    }

    @Override
    public void onChangeFullScreen(boolean fullScreen) {
        // The helper changes the layout first, then applyOrientation reworks margins and closes
        // the speed popup for the new orientation.
        if (fullScreen) {
            viewHelper.enterFullScreen();
            applyOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            viewHelper.exitFullScreen();
            applyOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * These post helpers queue work on the player view so it runs on the UI thread after the
     * current frame of work, whichever thread called them.
     */
    public void postHideLoading() {
        binding.playerView.post(() -> hideLoadingView());
    }

    public void postStartPlayer() {
        binding.playerView.post(() -> startPlayerView());
    }

    public void postStopPlayer() {
        binding.playerView.post(() -> stopPlayerView());
    }

    public void postPausePlayer() {
        binding.playerView.post(() -> pausePlayerView());
    }

    public void postResumePlayer() {
        binding.playerView.post(() -> resumePlayerView());
    }

    public void resetRecordCount() {
        recordCount = 0;
    }

    /**
     * Bound to the view lifecycle owner, so it must be called after onCreateView and stops
     * observing when the view is destroyed.
     */
    public final void initLiveDataObserve() {
        recordViewModel.getScreenShotState().observe(getViewLifecycleOwner(), dh -> {
            onRecordViewState(dh);
        });
    }

    /**
     * Device-sourced play types (live, SD and NAS) on an offline device get their tip replaced by
     * the offline message with a help button, unless the tip already describes a local-mode,
     * connecting, searching, busy or checking state or the device is in local mode. For example
     * Play_End during SD playback of an offline device shows dev_offline_ijk instead of the end
     * message. With no cached device the tip is used unchanged.
     */
    public void showErrorText(String tip, String btn) {
        Device dev = DeviceCache.getInstance().getDevice(deviceId);
        if (dev != null) {
            OnlineType onlineType = dev.getOnlineType();
            Log.dTrace(logTag, "tv_err_button, onlineType=" + onlineType + ", typ=" + playStatus.getVideoPlayType());

            if (onlineType == OnlineType.OFFLINE && (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY
                    || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE
                    || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY
                    || playStatus.getVideoPlayType() == VideoPlayType.NAS_CLIPS_PLAY
                    || playStatus.getVideoPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY)) {
                // 排除正在检测网络，正在局域网连接等
                if (!TextUtils.equals(tip, requireContext().getString(R.string.text_device_in_local_mode)) &&
                        !TextUtils.equals(tip, requireContext().getString(R.string.text_device_connecting))
                        && !TextUtils.equals(tip, requireContext().getString(R.string.text_device_searching))
                        && !TextUtils.equals(tip, requireContext().getString(R.string.text_device_busy))
                        && !TextUtils.equals(tip, requireContext().getString(R.string.text_device_connecting_check))
                        && !LocalModeConnManager.INSTANCE.isLocalMode(deviceId)) {
                    tip = getContext().getString(R.string.dev_offline_ijk);
                    btn = getContext().getString(R.string.check_help_ijk);
                }
            }
        }

        // Copies into effectively final locals because the posted lambda cannot capture the
        // reassigned parameters.
        String finalTip = tip;
        String finalBtn = btn;
        binding.playerView.post(() -> showPlayerError(finalTip, finalBtn));
    }

    // 获取总录播时长
    public int getCloudTimeLen() {
        if (calreRioInfo != null) {
            return calreRioInfo.getTimeLen();
        }
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity as owner so the same RecordViewModel is shared with other fragments of
        // that activity.
        recordViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.NewInstanceFactory()).get(RecordViewModel.class);
        // Replaces any id set by newInstance; when the application has none, ProductFeature
        // supplies it if present.
        deviceId = VelravikApplication.get().getDnDeviceId();
        if (TextUtils.isEmpty(deviceId) && ProductFeature.get() != null) {
            deviceId = ProductFeature.get().getDeviceId();
        }
        Log.i(logTag, "onCreate() mDeviceId= " + deviceId);
        playerViewModel.setDeviceId(deviceId);
        playerViewModel.setOnCalibratingListener(this::onCalibrationRequest);

        OrientationHelper.INSTANCE.addListener(this);
        viewHelper = new PlayerViewHelper(this);

        isFirstStart = true;

        // Opens a timing item under the tag from getPlaybackTag, which depends on videoType being
        // set before onCreate.
        EventLogger.getInstance().startItem(getPlaybackTag(), "IJKPlayerFragment 播放器fragment create");

        // registerForActivityResult has to be called before the fragment reaches STARTED, which is
        // why both launchers are created here and not on demand.
        storagePermissionLauncher = new ScopedStoragePermissionController(registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        IJKPlayerFragmentDelete.this.handlePermissionResult(result, 17);
                    }
                }));
        mediaPermissionLauncher = new ScopedStoragePermissionController(registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        IJKPlayerFragmentDelete.this.handlePermissionResult(result, 19);
                    }
                }));
        if (!TextUtils.isEmpty(deviceId)) {
            isLocalMode = LocalModeConnManager.INSTANCE.isLocalMode(deviceId);
        }
    }

    /**
     * Calls tipsUserDeniedPermission once for every denied entry, so two denied permissions
     * produce two prompts; an empty result map produces none.
     */
    public final void handlePermissionResult(Map<String, Boolean> result, int permisCode) {
        for (Map.Entry<String, Boolean> permission : result.entrySet()) {
            if (!permission.getValue()) {
                // 权限被拒绝
                tipsUserDeniedPermission(permisCode);
            }
        }
    }

    private void hideLoadingView() {
        binding.playerView.hideLoading();
    }

    public void setOnJumpToLocalExportListener(JumpToLocalExportListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_i_j_k_player_delete,
                container, false);
        if (isLocalMode) {
            // Posted so the error view is shown after the player view has been laid out.
            binding.playerView.post(() -> showLocalModeTip());
            binding.playerView.setLocalMode(true);
        }
        ScaleGuideHelper.INSTANCE.setAnchorViewId(R.id.ll_buttom);
        return binding.getRoot();
    }

    private void showLocalModeTip() {
        binding.playerView.showErrorView(
                ResourceUtil.getString(this, R.string.text_device_in_local_mode),
                ResourceUtil.getString(this, R.string.check_help_ijk));

    }

    /**
     * Listeners are wired first because initPlayerListeners also resolves playStatus, which later
     * steps and callbacks read.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayerListeners();
        // EventBus throws when the same subscriber is registered twice, so registration is guarded
        // for a view that is recreated while the fragment lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PlayerView playerView = binding.playerView;
        // Lets the player view follow the fragment lifecycle on its own.
        getLifecycle().addObserver(binding.playerView);
        Log.d(logTag, "onViewCreated videoType = " + videoType);
        playerView.setVideoType(videoType);
        playerView.setDeviceId(deviceId);
        Log.i(logTag, "onActivityCreated devid =" + deviceId);
        // The presenter renders into the player view's texture view and surface, so it can only be
        // created after the binding exists.
        playerVm = new IjkVideoPresenter(BaseApplication.mContext, deviceId,
                playerView.getScale_texture_view(), playerView.getmSurface(), false);
        playerVm.setVideoType(videoType);
        if (videoType == VideoType.LIVE) {
            playerVm.playType = VideoPlayType.LIVE_PLAY;
        } else {
            playerVm.playType = VideoPlayType.NONE;
        }
        // The saved zoom is stored under a key made from the SHA-256 of the device id; 1.0 means
        // no zoom when nothing is saved.
        float lastScale = AppPrefsUtil.getFloat("SCALE_" + Sha256Util.sha256(deviceId), 1.0f);
        Log.w(logTag, "setLastScale  =" + lastScale);
        binding.playerView.getScale_texture_view().setLastScale(lastScale);
        NetworkTypeUtils.getNetType(getContext());
        LocalModeConnManager localModeManager = LocalModeConnManager.INSTANCE;
        boolean isLocalMode = localModeManager.isLocalMode(deviceId);
        Log.i(logTag, "isLocalMode=" + isLocalMode);
        // In local mode on an owner device the quality button is greyed and made unclickable.
        if (isLocalMode && ProductFeature.get().isOwnerDevice()) {
            binding.bottomButtonGroup.qualityButton.setAlpha(0.5f);
            binding.bottomButtonGroup.qualityButton.setClickable(false);
        }
        // Local mode without a live local connection marks the shared status Local_Mode so the
        // status flow reflects that state.
        if (isLocalMode && !localModeManager.isLocalConnected(deviceId) && ProductFeature.get().isOwnerDevice()) {
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Local_Mode);
        }
        playerView.setPlayerViewListener(new PlayerView.PlayerViewListener() {
            @Override
            public void onOpenCloudService() {
                Log.d(logTag, "openCloudService");
            }

            @Override
            public void onReportErrorMsg() {
                Log.i(logTag, "onReportErrorMsg mDeviceId=" + deviceId + "mPushMsg=" + pushMsg);
                // When the user earlier ticked the don't-remind box, the report is sent directly
                // without a dialog.
                boolean isDontRemind = AppPrefsUtil.getBoolean("dont_remind_report", false);
                if (isDontRemind) {
                    reportErrorMsg(pushMsg);
                    return;
                }
                DialogHelper.INSTANCE.createReportErrorDialog(getActivity()).onDialogClick((dialog, clickedView, buttonType) -> {
                    CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.dont_remind);
                    // Only the OK button sends the report, and the don't-remind choice is saved
                    // only when confirmed with OK; any button dismisses the dialog.
                    if (buttonType == CommonDialog.BUTTON.OK) {
                        if (checkBox.isChecked()) {
                            AppPrefsUtil.put("dont_remind_report", Boolean.TRUE);
                            Log.d(logTag, "Saved dont remind CONFIRM");
                        }
                        reportErrorMsg(pushMsg);
                    }
                    dialog.dismiss();
                }).show();
            }

            @Override
            public void onErrorButtonClick(String btnText) {
                // In local mode the help button opens the local-mode help page with request code
                // 5001 instead of retrying.
                if (LocalModeConnManager.INSTANCE.isLocalMode(deviceId) &&
                        btnText.equals(getContext().getString(R.string.check_help_ijk))) {
                    Log.i(logTag, "local mode help");
                    LocalModeActivity.startActivity(getContext(), 5001, deviceId, VelravikApplication.get().getDeviceSN());
                    return;
                }
                Device dev = DeviceCache.getInstance().getDevice(deviceId);
                if (dev == null) {
                    Log.e(logTag, "tv_err_button, dev is null");
                    return;
                }
                OnlineType onlineType = dev.getOnlineType();
                Log.d(logTag, "tv_err_button, onlineType=" + onlineType + " ijkPlayerVm.getPlayType() = "
                        + playerVm.getPlayType());
                // Records that the offline error button was pressed before deciding whether to
                // retry.
                if (onlineType == OnlineType.OFFLINE) {
                    DownIconState.getInstance().setOfflineClicked(true);
                }
                // Cloud playback does not depend on the device being online, so it is retried even
                // for an offline device; device-sourced types are retried only when the device is
                // not offline.
                if (onlineType != OnlineType.OFFLINE || playerVm.getPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY
                        || playerVm.getPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                    replay("retry by hand");
                }
            }

            @Override
            public void onExitClick() {
                playerVm.switchScreen(false);
            }

            private void reportErrorMsg(PushMsg pushMsg) {
                Log.d(logTag, "onReportErrorMsg getVideoPlayType=" + playStatus.getVideoPlayType());

                // Only cloud clip and SD playback produce a report request; any other play type
                // leaves observable null and nothing is sent.
                Observable<?> observable = null;
                if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
                    observable = CloudInfoHelper.reportCloudErrorMsg(deviceId, pushMsg, 1);
                } else if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE) {
                    // The SD report result is mapped to a plain Object so both branches share the
                    // same subscriber.
                    observable = CloudInfoHelper.reportLocalErrorMsg(deviceId, pushMsg)
                            .flatMap(reportLocalErrorMsgResult ->
                                    Observable.just(new Object()));
                }
                if (observable != null) {
                    // Network work runs on the io scheduler and the result on the main thread;
                    // addDisposable keeps the subscription so it can be disposed with the
                    // fragment.
                    addDisposable(observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                Log.i(logTag, "reportErrorMsg success");
                                ToastUtil.showShortRes(requireContext(), R.string.text_feed_back_success);
                                binding.playerView.setReportVisible(false);
                            }, throwable -> {
                                Log.e(logTag, "reportErrorMsg error," + throwable);
                                // Without a network the report button stays so the user can try
                                // again; any other error hides it like a success does.
                                if (NetworkTypeUtils.getNetType(requireContext()) == NetType.NOME) {
                                    ToastUtil.showShortRes(requireActivity(), R.string.no_net2);
                                } else {
                                    binding.playerView.setReportVisible(false);
                                }
                            }));
                }
            }
        });

        // Cached here for isNet4gBlocking; it is not refreshed later in the shown code.
        this.netType = NetworkTypeUtils.getNetType(getContext());
        initLiveDataObserve();

        // Portrait gets the portrait margins, any other orientation value the landscape ones.
        bottomGroupAdjustMargin(!(orientation == Configuration.ORIENTATION_PORTRAIT));
    }

    public final void initPlayerListeners() {
        playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
        // Tag 0 marks the controls as shown and 1 as hidden; onSingleTap flips between the two.
        binding.playerView.setTag(0);
        // One debounced listener serves all buttons, so rapid taps on any of them are filtered
        // before onClick runs.
        DebouncedClickListener debouncelistener = new DebouncedClickListener(this);
        binding.bottomButtonGroup.snapshotButton.setOnClickListener(debouncelistener);
        // The export button is wired only when local record export is supported and the user owns
        // the device.
        if (ProductFeature.get().isLocalRecordExport() && (ProductFeature.get().isOwnerDevice())) {
            binding.exportButton.setOnClickListener(debouncelistener);
        }
        binding.speedButton.setOnClickListener(debouncelistener);
        binding.bottomButtonGroup.downloadButton.setOnClickListener(debouncelistener);
        binding.pauseOrResumeButton.setOnClickListener(debouncelistener);
        binding.screenShotLayout.photoDownloadButton.setOnClickListener(debouncelistener);
        binding.clipsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar runs from 0 to 1000, so the time under the thumb is progress *
                // totalTime / 1000; with totalTime 60000 ms and progress 250 that is 15000 ms.
                // Programmatic changes and an unknown length leave the label alone.
                if (fromUser && totalTime > 0) {
                    long currentTime = seekBar.getProgress() * totalTime / 1000;
                    binding.nowTimeText.setText(AndroidUtils.formatTime(currentTime));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i(logTag, "onStopTrackingTouch");
                // While a recording runs, playback is paused and the seek waits for
                // runAfterRecordCheck; confirming seeks, cancelling resumes the player.
                if (RecodeManagerWrapper.getInstance().isRecording()) {
                    playerVm.pause();
                    viewHelper.runAfterRecordCheck(new PlaybackActionCallback() {
                        @Override
                        public void onAction() {
                            onSeekStop(seekBar);
                        }

                        @Override
                        public void onCancel() {
                            playerVm.resume();
                        }
                    });
                } else {
                    onSeekStop(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }
        });
        binding.cloudNotOpenLayout.watchAgainButton.setOnClickListener(debouncelistener);
        binding.cloudNotOpenLayout.openCloudButton.setOnClickListener(debouncelistener);
        binding.cloudNotOpenLayout.closeButton.setOnClickListener(debouncelistener);
    }

    /**
     * Permission is considered granted on scoped storage without legacy mode, or when the media
     * permission is held; otherwise the request is launched and the flag stops onPause from
     * pausing the player.
     */
    public final void downloadRecord() {
        Log.e(logTag, "download()");
        if (ImageSaver.isScopedStorage() && !ImageSaver.isExternalStorageLegacy() || mediaPermissionLauncher.hasPermission(requireActivity())) {
            Log.w(logTag, " download has permission");
            // A full storage aborts with a toast before any download action is posted.
            if (StorageUtil.isStorageFull()) {
                Log.e(logTag, "NO SIZE TO download!");
                ToastUtil.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
                return;
            }
            // With no play type known nothing happens; cloud clips are refused while another
            // download is running, and every non-cloud-clip type posts a local download action for
            // the observer of the ViewModel.
            if (playStatus != null && playStatus.getVideoPlayType() != null) {
                if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
                    if (DownloadPresenterImpl.getInstance().hasDownloadingTask()) {
                        ToastUtil.showShortRes(requireActivity(), R.string.has_task_downing);
                        return;
                    }
                    recordViewModel.getDownloadAction().setValue(new DownloadAction.Cloud(true));
                } else {
                    recordViewModel.getDownloadAction().setValue(new DownloadAction.Local(true));
                }
            }
            return;
        }
        //没扩展权限
        isRequestPermissions = true;
        mediaPermissionLauncher.requestPermission(requireActivity());
    }

    /**
     * Builds the popup once, then on every call swaps in the speed list for the current play type
     * and toggles it: a showing popup is dismissed, a hidden one shown.
     */
    public final void showSpeedPopup(ImageView imageView) {
        if (speedPopup == null) {
            String[] emmcState = getContext().getResources().getStringArray(R.array.video_cloud_mode_speed_name);
            int[] emmcValue = getContext().getResources().getIntArray(R.array.video_cloud_mode_speed_values);

            speedPopup = new ShadowPopupWindow(getContext(), ShadowPopupWindow.createItems(emmcValue, emmcState));
            speedPopup.setOnItemClickListener(new ShadowPopupWindow.ItemClickListener() {
                @Override
                public void onItemClick(PopupWindow popupWindow, int wherePostion) {
                    Log.d(logTag, "initSpeedPop, onItemClick, speed=" + wherePostion);
                    // Positions outside 0 to 100 skip all speed logic but still reach
                    // applySpeedSelection and dismiss the popup.
                    if (wherePostion <= 100 && wherePostion >= 0) {
                        if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                            // Menu position 1 becomes speed 2 and position 2 becomes 3; any other
                            // position is used as is, so position 4 stays 4.
                            speedEmmc.set(wherePostion == 1 ? 2 : wherePostion == 2 ? 3 : wherePostion);
                            // With record sync support the speed is set on the presenter and, when
                            // the device needs frame dropping and the speed changed, a sync
                            // command is sent with 4 for speed 4 and 2 for every other speed;
                            // without sync support the speed goes to the device as a play-speed
                            // command.
                            if (ProductFeature.get().isSupportRecSync()) {
                                playerVm.setPlaySpeed(speedEmmc.get());
                                if (ProductFeature.get().needDevLossFrame() && speedEmmc.get() != lastSpeedEmmc) {
                                    int speedCmdValue = 2;
                                    if (speedEmmc.get() == 4) {
                                        speedCmdValue = 4;
                                    }
                                    int finalSpeedCmdValue = speedCmdValue;
                                    Disposable subscribe = DeviceCommandUtils.setSyncSpeed(deviceId, speedCmdValue)
                                            .subscribe(baseCmdResponse -> onEmmcSyncSpeedSuccess(finalSpeedCmdValue, baseCmdResponse),
                                                    this::onEmmcSyncSpeedError);
                                    addDisposable(subscribe);
                                }
                                // Stored before the asynchronous command answers, so a failed
                                // command does not roll this value back; onSyncSpeedError only
                                // resets the icon.
                                lastSpeedEmmc = speedEmmc.get();
                            } else {
                                DeviceCommandUtils.setPlaySpeed(deviceId, speedEmmc.get());
                            }
                            // Applies the speed locally and resumes paused non-live playback so
                            // the new speed takes effect immediately.
                            onSpeedItemClick();
                            playerVm.applyPlaySpeed(speedEmmc.get());
                        } else if (playStatus.getVideoPlayType() == VideoPlayType.NAS_CLIPS_PLAY
                                || playStatus.getVideoPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY) {
                            // NAS follows the SD rules except that it always sets the presenter
                            // speed and sends the sync command whenever frame dropping is needed
                            // and the speed changed.
                            speedNas.set(wherePostion == 1 ? 2 : wherePostion == 2 ? 3 : wherePostion);
                            playerVm.setPlaySpeed(speedNas.get());
                            if (ProductFeature.get().needDevLossFrame() && speedNas.get() != lastSpeedNas) {
                                int speedCmdValue = 2;
                                if (speedNas.get() == 4) {
                                    speedCmdValue = 4;
                                }
                                int finalSpeedCmdValue = speedCmdValue;
                                Disposable subscribe = DeviceCommandUtils.setSyncSpeed(deviceId, speedCmdValue)
                                        .subscribe(baseCmdResponse -> onNasSyncSpeedSuccess(finalSpeedCmdValue, baseCmdResponse),
                                                this::onNasSyncSpeedError);
                                addDisposable(subscribe);
                            }
                            lastSpeedNas = speedNas.get();
                            onSpeedItemClick();
                            playerVm.applyPlaySpeed(speedNas.get());
                        } else if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                            // All-day cloud speed is applied by restarting from the current point:
                            // the start time moves forward by currentPosition, so start 1000000
                            // with position 30000 restarts at 1030000 with speedAllDay copied into
                            // the new info.
                            speedAllDay = wherePostion;
                            Log.w(logTag, "mCurrentPostion =" + currentPosition);
                            calreRioInfo.setStartTime(
                                    calreRioInfo.getStartTime() + currentPosition);
                            Log.w(logTag, "getStartTime =" + calreRioInfo.getStartTime());
                            startPlayCloudAllDay(calreRioInfo.getStartTime());
                        }
                    }

                    // Posted so the audio and icon changes happen after the popup click has been
                    // handled on the view thread.
                    imageView.post(() -> applySpeedSelection(wherePostion, wherePostion));
                    popupWindow.dismiss();
                }

                private void applySpeedSelection(int step, int index) {
                    // Audio stays open only at position 1 when it was already open; any other
                    // position closes it, with the SD flag passed along.
                    if (step == 1 && playerVm.getPlayer().isAudioOpen()) {
                        playerVm.setAudioOpen(true, "tvCloudSpeed");
                    } else {
                        playerVm.setAudioOpenForPlayback(false, "tvCloudSpeed", isSdPlayback());
                    }
                    updateSpeedIcon(false, index);
                }

                private void onEmmcSyncSpeedSuccess(int speedCmdValue, BaseCmdResponse baseCmdResponse) throws Throwable {
                    Log.i(logTag, "sync set speed success mSpeedEmmc " + speedEmmc + " mLastSpeedEmmc " + lastSpeedEmmc + " speedCmdValue =" + speedCmdValue);
                }

                private void onEmmcSyncSpeedError(Throwable throwable) throws Throwable {
                    onSyncSpeedError(throwable);
                }

                private void onNasSyncSpeedSuccess(int finalSpeedCmdValue, BaseCmdResponse baseCmdResponse) throws Throwable {
                    Log.i(logTag, "sync set speed success mSpeedNas " + speedNas + " mLastSpeedNas " + lastSpeedNas + " speedCmdValue =" + finalSpeedCmdValue);
                }

                private void onNasSyncSpeedError(Throwable throwable) throws Throwable {
                    onSyncSpeedError(throwable);
                }
            });
        }

        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Cloud types use the cloud speed list, SD and NAS types the SD list; any other play type
        // keeps the items from the last call.
        switch (playerVm.getPlayType()) {
            case CLOUD_ALL_DAY_PLAY:
            case CLOUD_CLIPS_PLAY:
                String[] emmcState = getContext().getResources().getStringArray(R.array.video_cloud_mode_speed_name);
                int[] emmcValue = getContext().getResources().getIntArray(R.array.video_cloud_mode_speed_values);
                speedPopup.updateItems(isLandscape, ShadowPopupWindow.createItems(emmcValue, emmcState));
                break;
            case SD_PLAYTYPE:
            case SD_PLAYTYPE_ALL_DAY:
            case NAS_CLIPS_PLAY:
            case NAS_ALL_DAY_PLAY:
                emmcState = getContext().getResources().getStringArray(R.array.video_sd_mode_speed_name);
                emmcValue = getContext().getResources().getIntArray(R.array.video_sd_mode_speed_values);
                speedPopup.updateItems(isLandscape, ShadowPopupWindow.createItems(emmcValue, emmcState));
                break;
            default:
                break;
        }

        speedPopup.setLandscape(ScreenUtil.isLandscape());
        if (speedPopup.isShowing()) {
            speedPopup.dismiss();
        } else {
            if (playerVm.getPlayType() != VideoPlayType.CLOUD_CLIPS_PLAY
                    && playerVm.getPlayType() != VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                viewHelper.showPopup(speedPopup, imageView);
            } else {
                viewHelper.showPopup(speedPopup, imageView);
            }
        }
    }

    /**
     * Shows a failure toast and resets the icon from lastSpeedEmmc, mapping 3 to index 2, 4 to
     * index 4 and anything else to 1; nothing happens when the application context is null.
     */
    public final void onSyncSpeedError(Throwable throwable) {
        Log.e(logTag, "accept set sync speed failed mSpeedEmmc " + speedEmmc + " mLastSpeedEmmc =" + lastSpeedEmmc, throwable);
        Context context = BaseApplication.mContext;
        if (context != null) {
            ToastUtil.showShortRes(context, R.string.set_fail);
            int defaultValue = 1;
            if (lastSpeedEmmc == 3) {
                defaultValue = 2;
            } else if (lastSpeedEmmc == 4) {
                defaultValue = 4;
            }
            updateSpeedIcon(true, defaultValue);
        }
    }

    /**
     * The SD flag changes the key set: SD speed values 3 and 4 map to the 2x and 4x icons, while
     * the other key set maps indices 2, 4, 8 and 16 to their icons; every unknown value shows 1x.
     * For example SD speed 3, chosen at menu position 2, shows the 2x icon.
     */
    public final void updateSpeedIcon(boolean isSdPlayback, int index) {
        if (isSdPlayback) {
            switch (index) {
                case 3:
                    binding.speedButton.setImageResource(R.drawable.ic_player_speed_2);
                    break;
                case 4:
                    binding.speedButton.setImageResource(R.drawable.ic_player_speed_4);
                    break;
                default:
                    binding.speedButton.setImageResource(R.drawable.ic_player_speed_1);
                    break;
            }
        } else {
            switch (index) {
                case 2:
                    binding.speedButton.setImageResource(R.drawable.ic_player_speed_2);
                    break;
                case 4:
                    binding.speedButton.setImageResource(R.drawable.ic_player_speed_4);
                    break;
                case 8:
                    binding.speedButton.setImageResource(R.drawable.ic_player_speed_8);
                    break;
                case 16:
                    binding.speedButton.setImageResource(R.drawable.ic_player_speed_16);
                    break;
                default:
                    binding.speedButton.setImageResource(R.drawable.ic_player_speed_1);
                    break;
            }
        }
    }

    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus status) {
        // Every status except Stateless and Begin_Playing also triggers the push-switch check
        // task.
        if (status != PlayStatus.VideoStatus.Stateless && status != PlayStatus.VideoStatus.Begin_Playing) {
            AppPushLogTask.Companion.tryRunCheckPushSwitchTask();
        }
        // Status changes may arrive on a player thread, so all view work is posted to the bottom
        // layout.
        binding.bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                Log.w(logTag, "videoStatus=" + String.valueOf(status) + ",mSpeedAllDay=" + speedAllDay + ",mSpeedEmmc=" + speedEmmc + ",mPlayStatus.getVideoPlayType()=" + playStatus.getVideoPlayType());
                //根据播放状态控制view显示或隐藏
                switch (status) {
                    case Play_End:
                        onStopRecordStatus();
                        binding.freeTimeLayout.setVisibility(View.GONE);
                        // After a playback error the end is handled by onPlaybackEnd, which
                        // restarts all-day playback, so the buttons are left as they are.
                        if (isPlayErrorBefore) {
                            break;
                        }
                        setViewEnabledAlpha(binding.pauseOrResumeButton, false);
                        if (playerVm.getPlayType() == VideoPlayType.SD_PLAYTYPE || playerVm.getPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY || playerVm.getPlayType() == VideoPlayType.NAS_CLIPS_PLAY ||
                                playerVm.getPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY) {
                            setViewEnabledAlpha(binding.speedButton, false);
                        }
                        // Non-live playback hides its controls at the end; an owner watching cloud
                        // clips with free time shown gets the free-time-end panel, everyone else
                        // gets the end message with a replay button.
                        if (playerVm.getPlayType() != VideoPlayType.LIVE_PLAY) {
                            binding.bottomLayout.setVisibility(View.GONE);
                            binding.freeTimeLayout.setVisibility(View.GONE);
                            Log.i(logTag, "ON Play_End RE" + ProductFeature.get().isOwnerDevice() + "—" + (playerVm.getPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) + " " + VelravikApplication.get().isFreePlayableTimeVisiable() + CloudServiceManager.getInstance().hasCloudService(deviceId));
                            if (playerVm.getPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY && ProductFeature.get().isOwnerDevice() && VelravikApplication.get().isFreePlayableTimeVisiable()) {
                                Log.i(logTag, "ON Play_End RE");
                                binding.cloudNotOpenLayout.getRoot().setVisibility(View.VISIBLE);
                                binding.cloudNotOpenLayout.freeTimeEndLayout.setVisibility(View.VISIBLE);
                                binding.cloudNotOpenLayout.cloudNotOpenTip.setVisibility(View.GONE);
                            } else {
                                binding.cloudNotOpenLayout.getRoot().setVisibility(View.GONE);
                                showErrorText(getString(R.string.garviza_ijk_video_play_end),
                                        getString(R.string.garviza_ijk_replay_video));
                            }
                        }
                        break;
                    case Play_Offline:
                        VideoPlayType currentPlayMode = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoPlayType();
                        Log.w(logTag, "Play_Offline  currentPlayMode = " + currentPlayMode);
                        Device pstDevice = DeviceCache.getInstance().getDevice(deviceId);
                        if (pstDevice != null) {
                            // Updates the cached device so later checks such as showErrorText see
                            // it as offline.
                            pstDevice.setOnlineType(OnlineType.OFFLINE);
                        }
                        binding.seekBarLayout.setVisibility(View.INVISIBLE);
                        // Cloud playback is not affected by the device going offline, so the
                        // offline error is shown only for other play types and only outside local
                        // mode.
                        if (currentPlayMode != VideoPlayType.CLOUD_ALL_DAY_PLAY && currentPlayMode != VideoPlayType.CLOUD_CLIPS_PLAY) {
                            //不在本地模式才去显示离线
                            if (!LocalModeConnManager.INSTANCE.isLocalMode(deviceId)) {
                                Log.i(logTag, "Play_Offline set showErrorView dev_offline_ijk");
                                showErrorText(getResources().getString(R.string.dev_offline_ijk),
                                        getResources().getString(R.string.check_help_ijk));
                            }
                        }
                        break;
                    case Play_Error:
                        replayReason = "";
                        binding.freeTimeLayout.setVisibility(View.GONE);
                        NetType netType2 = NetworkTypeUtils.getNetType(getContext());
                        Log.w(logTag, "Play_Error netType=" + netType2);
                        reportPluginError(2);

                        // Live view in local mode shows a searching message for owners and the
                        // local-mode message for others, instead of the network error.
                        if (LocalModeConnManager.INSTANCE.isLocalMode(deviceId) && videoType == VideoType.LIVE) {
                            if (ProductFeature.get().isOwnerDevice()) {
                                showErrorText(getContext().getString(R.string.text_device_searching), getContext().getString(R.string.garviza_ijk_retry));
                            } else {
                                showErrorText(getContext().getString(R.string.text_device_in_local_mode), getContext().getString(R.string.garviza_ijk_retry));
                            }
                            break;
                        }

                        String tip = getContext().getString(R.string.network_bad);
                        int errorCode = PlayStatusManager.getInstance().getPlayStatus(deviceId).getErrorCode();
                        Log.w(logTag, "Play_Error  errorCode = " + errorCode);
                        // A non-zero error code is appended to the tip, and codes 1001 and 179504
                        // get their own text: code 1001 shows error_tips_1001 followed by "
                        // (1001)", code 500 shows network_bad followed by " (500)", and 0 shows
                        // network_bad alone.
                        if (errorCode != 0) {
                            if (errorCode == 1001) {
                                tip = getContext().getString(R.string.error_tips_1001);
                            } else if (errorCode == 179504) {
                                tip = getContext().getString(R.string.error_tips_179504);
                            }
                            tip = tip + " (" + errorCode + ")";
                        }
                        showErrorText(tip, getContext().getString(R.string.garviza_ijk_retry));
                        break;
                    case Playing:
                    case Resume:
                        replayReason = "";
                        playStarted = true;
                        if (videoType == VideoType.LIVE) {
                            if (firstPlayPending && binding != null) {
                                binding.nowTimeText.postDelayed(() -> {
                                }, 500L);
                                firstPlayPending = false;
                            }
                        }

                        // Reaching Playing or Resume ends any seek, so progress updates flow into
                        // the seek bar again.
                        isSeeking = false;
                        seekPending = false;
                        if (flipType == null) {
                            DeviceCommandUtils.getFlip(deviceId);
                        }
                        binding.playerView.setCanTouch(true);
                        reportPlaybackEvent();
                        AppPrefsUtil.getFloat("SCALE_" + Sha256Util.sha256(deviceId), playerVm.getScale());
                        // A device that delivers live or SD video is marked online in the cache
                        // unless it is sleeping.
                        if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                            Device device = DeviceCache.getInstance().getDevice(deviceId);
                            if (device != null && device.getOnlineType() != OnlineType.SLEEP) {
                                device.setOnlineType(OnlineType.ONLINE);
                            }
                        }
                        // Non-live playback switches the button to pause, enables speed and pause,
                        // sets up audio per type and reports a RECORD operation to the device.
                        if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                            binding.pauseOrResumeButton.setImageResource(R.drawable.icon_stop_special);
                            setViewEnabledAlpha(binding.speedButton, true);
                            setViewEnabledAlpha(binding.pauseOrResumeButton, true);
                            if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                                // Voice is reset only at speed values 1 or 2; at faster speeds it
                                // is left off.
                                if (speedEmmc.get() == 2 || speedEmmc.get() == 1) {
                                    DownIconState.getInstance().setSleeping(false);
                                    Log.i(logTag, "isOtherPlayVoice: " + playerVm.isOtherPlayVoice());
                                    playerVm.pauseVoice();
                                    if (playerVm.isOtherPlayVoice()) {
                                        playerVm.openVoice(true);
                                    }
                                }
                            } else if (playStatus.getVideoPlayType() == VideoPlayType.NAS_CLIPS_PLAY || playStatus.getVideoPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY) {
                                if (speedNas.get() == 2 || speedNas.get() == 1) {
                                    DownIconState.getInstance().setSleeping(false);
                                    Log.i(logTag, "isOtherPlayVoice: " + playerVm.isOtherPlayVoice());
                                    playerVm.pauseVoice();
                                    if (playerVm.isOtherPlayVoice()) {
                                        playerVm.openVoice(true);
                                    }
                                }
                            } else if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                                if (speedAllDay == 1) {
                                    Log.i(logTag, "isOtherPlayVoice: " + playerVm.isOtherPlayVoice());
                                    if (playerVm.isOtherPlayVoice()) {
                                        playerVm.openVoice(true);
                                    }
                                }
                            } else {
                                Log.i(logTag, "isOtherPlayVoice: " + playerVm.isOtherPlayVoice());
                                if (playerVm.isOtherPlayVoice()) {
                                    playerVm.openVoice(true);
                                }
                            }

                            DeviceCommandUtils.setArOperation(deviceId, AROperetionType.RECORD);
                        } else if (videoType == VideoType.LIVE) {
                            // Live view on a 4G-base device with auto switching on and a bitrate
                            // above 100 switches the device bitrate; otherwise quality is reset.
                            if (ProductFeature.get().isSupport4GBase() && Boolean.TRUE.equals(autoSwitchLiveData.getValue())
                                    && playerVm.bps > 100) {
                                Log.e(logTag, "支持4G底座 need switch bps: " + playerVm.bps);
                                DeviceCommandUtils.switchBps(deviceId, playerVm.bps);
                            } else {
                                DeviceCommandUtils.resetQuality(deviceId, true);
                            }
                            DownIconState.getInstance().setSleeping(false);
                            // The audio check runs only for a fresh Playing status while the
                            // fragment is resumed; otherwise the skip is reported as an event.
                            if (isResumed() && status == PlayStatus.VideoStatus.Playing) {
                                Log.d(logTag, "onCmdSuccess, startVideo success & is resume, check audio");
                                playerVm.checkAudio();
                            } else {
                                Log.w(logTag, "onCmdSuccess, is resumed false");
                                EventReporter2.report("IJKPlayerFragmentonCmdSuccess_while_fragment_paused");
                            }
                            DeviceCommandUtils.setArOperation(deviceId, AROperetionType.LIVE);
                        }

                        // Download and snapshot become usable for every play type once playback
                        // runs; quality is re-enabled only outside local mode and when the option
                        // flag is set.
                        setViewEnabledAlpha(binding.bottomButtonGroup.downloadButton, true);
                        setViewEnabledAlpha(binding.bottomButtonGroup.snapshotButton, true);
                        if (bottomOptionEnabled && !isLocalMode) {
                            setViewEnabledAlpha(binding.bottomButtonGroup.qualityButton, true);
                        }

                        binding.interactionContainer.setVisibility(View.VISIBLE);
                        //更新状态
                        viewHelper.updatePlayType(playerVm.getPlayType());
                        // The free-time banner appears only on a real Playing status for cloud
                        // clips in record mode, for an owner, when free playable time is being
                        // shown.
                        if (status == PlayStatus.VideoStatus.Playing &&
                                playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY && videoType != VideoType.LIVE && ProductFeature.get().isOwnerDevice() && VelravikApplication.get().isFreePlayableTimeVisiable()) {
                            binding.freeTimeLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case Play_Disconnect:
                        binding.freeTimeLayout.setVisibility(View.GONE);
                        break;
                    case Begin_Playing:
                        Log.w(logTag, "Begin_Playing");
                        // Buttons stay disabled from the start of a load until Playing or Resume
                        // enables them again.
                        setCmdBtnEnable(false, "begin playing");
                        binding.freeTimeLayout.setVisibility(View.GONE);
                        binding.cloudNotOpenLayout.getRoot().setVisibility(View.GONE);
                        break;
                    case Play_with_noSign:
                        onStopRecordStatus();
                        // Without a sign there is nothing to control, so cloud playback hides its
                        // bottom bar and free-time banner.
                        if (playerVm.getPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY || playerVm.getPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
                            binding.bottomLayout.setVisibility(View.GONE);
                            binding.freeTimeLayout.setVisibility(View.GONE);
                        }
                        break;
                    case Pause:
                        if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                            binding.pauseOrResumeButton.setImageResource(R.drawable.icon_start);
                        }
                        break;
                    case Play_Device_Sleep:
                        Log.e(logTag, "run: ijkPlayerVm.mPlayType = " + '<' + playerVm.playType + '>');
                        // Cloud playback keeps running while the device sleeps, so the status is
                        // ignored and the posted task ends here.
                        if (playerVm.playType == VideoPlayType.CLOUD_CLIPS_PLAY
                                || playerVm.playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                            return;
                        }
                        binding.playerView.setCanTouch(false);
                        binding.seekBarLayout.setVisibility(View.INVISIBLE);
                        binding.bottomLayout.setVisibility(View.GONE);
                        setCmdBtnEnable(false, "on play device sleep");

                        // Recording and talk are stopped before the player is stopped for sleep.
                        stopRecordingAndTalk();

                        if (playerVm != null) {
                            playerVm.stopForSleep();
                        }

                        DownIconState.getInstance().setSleeping(true);
                        showSleepLayoutIfNeeded();
                        break;
                    case Play_Device_Opened_Sleep:
                        if (playerVm == null) {
                            break;
                        }
                        boolean isAutoPlay = AutoPlaySettings.isAutoPlay(deviceId);
                        NetType netType = NetworkTypeUtils.getNetType(getContext());
                        // Playback restarts only on WiFi, or on 4G when auto play is on for the
                        // device or the user agreed to auto play; any other network, including
                        // none, shows the mobile data dialog.
                        if (netType != NetType.WIFI && (netType != NetType.NET_4G || (!isAutoPlay && !VelravikApplication.get().getAutoPlayAgreed()))) {
                            Log.w(logTag, "Play_Device_Opened_Sleep but is mobile data");
                            showMobileDataDialog();
                            break;
                        }
                        Log.w(logTag, "Play_Device_Opened_Sleep startLive");
                        DownIconState.getInstance().setSleeping(false);
                        // Record-type screens do not start live video when the device wakes.
                        if (videoType != VideoType.RECORD) {
                            playerVm.startLive();
                        }
                        break;
                    case NOT_LOCAL_RECORD:
                        viewHelper.updatePlayType(VideoPlayType.SD_PLAYTYPE);
                        break;
                    case NOT_Cloud_RECORD:
                    case NOT_OPEN_CLOUD:
                        viewHelper.updatePlayType(VideoPlayType.CLOUD_CLIPS_PLAY);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Checks the rationale for WRITE_EXTERNAL_STORAGE whatever the request code: when Android says
     * no rationale is needed, which is also the case after a permanent denial, the denied dialog
     * opens, otherwise a toast is shown.
     */
    public final void tipsUserDeniedPermission(int requestCode) {
        if (getActivity() != null) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionDialogs.showDeniedDialog(getActivity(), requestCode);
            } else if (getActivity() != null) {
                ToastUtil.showShortRes(BaseApplication.mContext,
                        R.string.permission_deny);
            }
        }
    }

    /**
     * The recording state comes from the cached playStatus while talk state is read from the
     * manager at call time.
     */
    public final void stopRecordingAndTalk() {
        if (playStatus.isRecording()) {
            Log.e(logTag, "stopRecord");
            onStopRecordStatus();
        }
        if (PlayStatusManager.getInstance().getPlayStatus(deviceId).isTalking()) {
            Log.e(logTag, "stopTalk 111");
            playerVm.stopTalk();
        }
    }

    private void replayAllDay() {
        startPlayCloudAllDay(requestTime);
    }

    // 播放任意时点的录像
    public void startPlayCloudAllDay(long requestTime) {
        NetType netType = NetworkTypeUtils.getNetType(BaseApplication.mContext);
        if (netType == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        }
        // A new all-day session starts at position 0 and clears any user pause.
        currentPosition = 0;
        pausedByUser = false;
        this.requestTime = requestTime;
        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(1);
        request.setCur_time(requestTime);
        request.setChan_no(1);
        request.setDevice_id(deviceId);
        Log.d(logTag, "getCalreRioPlayInfo, dev=" + deviceId + ", ts=" + requestTime + ",mSpeedAllDay = " + speedAllDay);
        updateSpeedIcon(false, speedAllDay);

        playerVm.setPlaybackCallback(this);
        // Audio is closed only when switching in from another play type; restarting all-day
        // playback keeps the current audio state.
        if (playerVm.playType != VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            playerVm.setAudioOpen(false, "startPlayCloudAllDay");
        }
        if (playerVm.playType == VideoPlayType.LIVE_PLAY) {
            playerVm.stopLive();
        } else if (playerVm.playType == VideoPlayType.SD_PLAYTYPE || playerVm.playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            playerVm.stopSdPlay(false);
        }
        playerVm.playStatus.setVideoPlayType(VideoPlayType.CLOUD_ALL_DAY_PLAY);
        // On blocked 4G the status is not moved to Begin_Playing, but the token request below
        // still runs and canStartPlay stops the actual start.
        if (isNet4gBlocking()) {
            Log.i(logTag, "startPlayCloudClips is 4g and return");
        } else {
            playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        }
        CloudService.getService().getCloudSecurityTokens(1001, request, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(getCloudSecurityTokensResult -> checkSignInfo(requestTime, getCloudSecurityTokensResult))
                .map(new Function<CloudSecurityToken, CalreRioPlayInfo>() {
                    @Override
                    public CalreRioPlayInfo apply(CloudSecurityToken cloudSecurityToken) {
                        Log.w(logTag, "getCalreRioPlayInfo, CloudSecurityToken = " + cloudSecurityToken);
                        CalreRioPlayInfo info = new CalreRioPlayInfo();
                        SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
                        // The playable URL is the token's prefix, the sign name, the suffix and
                        // the sign value joined in that order.
                        info.setPath(cloudSecurityToken.getUrl_prefix() + signInfo.getName() + cloudSecurityToken.getUrl_suffix() + signInfo.getSign());
                        info.setOffset(cloudSecurityToken.getOffset());
                        info.setStartTime(cloudSecurityToken.getCur_time());
                        info.setSize(signInfo.getSize());
                        info.setType(1);
                        info.setSpeed(speedAllDay);
                        info.setChannel(1);
                        info.setSignInfo(signInfo);
                        // 设置云录播vid
                        info.setId(deviceId + "_" + info.getStartTime());
                        return info;
                    }
                })
                .subscribe(new Consumer<CalreRioPlayInfo>() {
                    @Override
                    public void accept(CalreRioPlayInfo calreRioPlayInfo) {
                        calreRioPlayInfo.setId(deviceId + "_" + calreRioPlayInfo.getStartTime());
                        calreRioInfo = calreRioPlayInfo;
                        // The start gate re-checks 4G at the moment playback is about to begin.
                        playerVm.playCloud(calreRioInfo, false,
                                this::canStartPlay, "normal start all day");
                    }

                    private boolean canStartPlay() {
                        return !isNet4gBlocking();
                    }
                }, throwable -> {
                    Log.e(logTag, "getCalreRioPlayInfo error", throwable);
                    // A missing sign has already set Play_with_noSign in checkSignInfo, so only
                    // other errors move the status to Play_Error.
                    if (!(throwable instanceof RecordSignNullException)) {
                        playStatus.setVideoStatus(PlayStatus.VideoStatus.Play_Error);
                    }
                });
    }

    /**
     * Greys out only pause/resume and speed; snapshot and download keep their state.
     */
    public void disableCmdButtons() {
        setViewEnabledAlpha(binding.pauseOrResumeButton, false);
        setViewEnabledAlpha(binding.speedButton, false);
    }

    @Override
    public void onCmdFinished(CmdConstance code, Object object) {
        Log.w(logTag, "onCmdSuccess cmd =" + code + ",object=" + object);
        // Command results are handled on the button group's queue so view and toast work run on
        // the UI thread.
        binding.bottomButtonGroup.getRoot().post(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case STOP_SD_VIDEO:
                        // Only a TRUE payload counts as a completed stop; it clears the
                        // presenter's SD time and moves the status to Play_End.
                        if (object != null && object instanceof Boolean && (Boolean) object) {
                            playerVm.getPlayer().playSdTime = 0L;
                            Log.i(logTag, "onCmdSuccess playSdTime " + playerVm.getPlayer().playSdTime);
                            playStatus.setVideoStatus(PlayStatus.VideoStatus.Play_End);
                        }
                        break;
                    case SET_AUTO_UPDATE:
                        ToastUtil.showShortRes(getActivity(), R.string.set_success);
                        break;
                    case GET_QUALITY_LOCAL:
                        // The payload is the device's local quality value, passed on as the
                        // bitrate to switch to.
                        DeviceCommandUtils.switchBps(deviceId, (Integer) object);
                        break;
                    case GET_FILP:
                        // Stores the flip state on the fragment and the cached device, then posts
                        // "freshFILP" on EventBus for other subscribers.
                        flipType = (FlipType) object;
                        Device device = DeviceCache.getInstance().getDevice(deviceId);
                        if (device != null) {
                            device.currentFlipState = flipType;
                        }
                        EventBus.getDefault().post("freshFILP");
                        break;
                    case GET_DEVICE_DIRECTION:
                        if (object instanceof PtzPositionResponse) {
                            ProductFeature.get().hasPTZAbsoluteAngle();
                            break;
                        }
                        Log.e(logTag, "GET_DEVICE_DIRECTION, response class not correct");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onCmdUpdate(CmdConstance code, Object object) {
        Log.w(logTag, "onFail cmd =" + code + ",object=" + object);
        binding.bottomButtonGroup.getRoot().post(new Runnable() {
            @Override
            public void run() {
                // 按命令序号区分失败的命令
                switch (code.ordinal()) {
                    case 0:
                    case 1:
                        // 开启直播失败
                        if (DeviceCache.getInstance().getDevice(deviceId) != null
                                && DeviceCache.getInstance().getDevice(deviceId).getOnlineType() == OnlineType.ONLINE) {
                            // Under the flavor check in DataApplication, the failure is reported
                            // with the time elapsed since the live action started.
                            if (DataApplication.isFlavorHuaWei()) {
                                long originTime = VelravikApplication.get().getPluginEventLiveActionTime();
                                long costTime = System.currentTimeMillis() - originTime;
                                AppHelper.getSmartHomeManager2().pluginEventDef("1001", 1, costTime, "START_LIVE Error");
                            }
                            Log.w(logTag, "START_LIVE onFail  errorCode = " + PlayStatusManager.getInstance().getPlayStatus(deviceId).getErrorCode());
                        }
                        break;
                    case 8:
                    case 23:
                        // These branches expect an Integer payload holding a device error code;
                        // only the listed codes raise a toast.
                        int errCoode = (Integer) object;
                        if (errCoode == 20185 || errCoode == 20184) {
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                        }
                        break;
                    case 26:
                        if (setQualityPending) {
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.set_quality_fail);
                        }
                        setQualityPending = false;
                        break;
                    case 9:
                        int calibrateObj = (Integer) object;
                        if (calibrateObj == 20182 || calibrateObj == 20181) {
                            // 提示用户设备没有转动
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.not_turn);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDownLoadInfo(List<SignInfo> signInfoList, boolean isLimit) {
        Log.e(logTag, "onDownLoadInfo 1111=" + (signInfoList != null ? (Object) Integer.valueOf(signInfoList.size()) : "sign_info null"));
        if (pushMsg != null && signInfoList == null) {
            GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudServiceCache(deviceId);
            if (cloudServiceCache == null) {
                Log.e(logTag, "onDownLoadInfo: cloudServiceCache = <null>");
                // With no cached service state, it only requests the service info and returns
                // without changing status.
                CloudServiceManager.getInstance().requestCloudService(deviceId);
                return;
            }
            if (!cloudServiceCache.isOpenCloudService() && !cloudServiceCache.isFreeCloudService()) {
                Log.i(logTag, "onDownLoadInfo play clips video is no cloud service");
                recordViewModel.getScreenShotState().postValue(new ScreenShotState.Shown(pushMsg));
                PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                reportPluginError(2);
            } else {
                Log.w(logTag, "有云服务 =" + (System.currentTimeMillis() - pushMsg.getCreateTime())
                        + ",mPushMsg.getCreateTime()=" + pushMsg.getCreateTime());
                if (!cloudServiceCache.isOpenRecord()) {
                    recordViewModel.getScreenShotState().postValue(new ScreenShotState.Shown(pushMsg));
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                    reportPluginError(2);
                } else if (System.currentTimeMillis() - pushMsg.getCreateTime() < 120000L
                        && cloudServiceCache.getStartTime() < pushMsg.getCreateTime() / 1000L) {
                    Log.i(logTag, "onDownLoadInfo play clips video is uploading");
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Tranfor_ing);
                    reportPluginError(2);
                } else {
                    Log.i(logTag, "onDownLoadInfo play clips video is no sign");
                    if (isLimit) {
                        VelravikApplication.get().setFreePlayableTimeVisiable(true);
                        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_End);
                    } else {
                        recordViewModel.getScreenShotState().postValue(new ScreenShotState.Shown(pushMsg));
                        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                    }
                    reportPluginError(2);
                }
            }
        }
    }

    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus playVoiceStatus, PlayStatus.TalkStatus talkStatus, boolean isSameDeviceTalking) {
    }

    @Override
    public void onPlaybackPositionChanged(long playbackTime, boolean pause) {
        // Posted to the player view so the time text and helper refresh run on the UI thread.
        binding.playerView.post(new Runnable() {
            @Override
            public void run() {
                // The reported time is passed on as the playable length and the pause flag as the
                // free-time limit flag.
                onGetClicPlayableTimelen((int) playbackTime, pause);

                PlayerViewHelper ijkFragmentViewHelper = viewHelper;
                if (ijkFragmentViewHelper != null) {
                    ijkFragmentViewHelper.refresh("onGetClicPlayableTimelen");
                } else {
                    Log.e(logTag, "onGetClicPlayableTimelen has null");
                }
            }
        });
    }

    /**
     * Under a limit the banner shows the playable length in whole seconds (30500 ms shows 30) and
     * the cloud info's play length is capped to it; without a limit the full length is used.
     * Nothing happens when no cloud playback is set.
     */
    public void onGetClicPlayableTimelen(int playableTimeLen, boolean isLimit) {
        if (calreRioInfo != null) {
            int realTimelen = calreRioInfo.getTimeLen();

            Log.d(logTag, "onGetClicPlayableTimelen playableTimelen " + playableTimeLen + " isLimit " + isLimit + "  timeLen " + realTimelen);
            if (isLimit) {
                int tempPlayableTimeLen = playableTimeLen / 1000;
                if (isAdded()) {
                    binding.freeTimeText.setText(tempPlayableTimeLen + getString(R.string.tv_cloud_clips_tip_five_with_time));
                }
                VelravikApplication.get().setFreePlayableTimeVisiable(true);
                calreRioInfo.setPlayTimeLen(playableTimeLen);
            } else {
                VelravikApplication.get().setFreePlayableTimeVisiable(false);
                calreRioInfo.setPlayTimeLen(realTimelen);
            }

        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pause_or_resume) {
            // The pause flag is flipped before acting so onResumeWithNet knows the user chose the
            // current state.
            pausedByUser = !pausedByUser;
            onPauseOrResumeClick();
        } else if (id == R.id.ivSpeed) {
            Log.w(logTag, "onItemClick tv_speed");
            // Devices on a network base do not support changing speed, so only a toast appears.
            if (ProductFeature.get().isSupport4GBase() && DeviceCapabilityCache.INSTANCE.isNetBaseDevice(deviceId)) {
                Log.i(logTag, "net base dont support speed");
                ToastUtil.showShortRes(requireActivity(), R.string.net_base_speed_replay_tip);
                return;
            }
            viewHelper.runAfterRecordCheck(() -> onSpeedClick(v));
        } else if (id != R.id.tv_cloud_not_open && id != R.id.iv_pip) {
            if (id == R.id.iv_export) {
                // Export from a network-base device opens a dialog that starts the network-base
                // mode page only if the user agrees; other devices go through jumpToPage and the
                // export listener.
                if (ProductFeature.get().isSupport4GBase() && DeviceCapabilityCache.INSTANCE.isNetBaseDevice(deviceId)) {
                    DialogHelper.INSTANCE.createNetBaseExportDialog(getActivity(), ProductFeature.get().isOwnerDevice(), agreed -> {
                        if (agreed) {
                            NetBaseModeActivity.Companion.startActivity(getActivity(), deviceId);
                        }
                        return null;
                    }).show();
                    return;
                }

                jumpToPage("iv_export", () -> onExportClick());
            } else if (id == R.id.iv_download) {
                downloadRecord();
            } else if (id == R.id.tv_err_button) {
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                if (device == null) {
                    Log.e(logTag, "tv_err_button, dev is null");
                    return;
                }
                OnlineType onlineType = device.getOnlineType();
                Log.d(logTag, "tv_err_button, onlineType=" + onlineType);
                // Retry applies unless the device is offline during live or SD playback; a missing
                // network shows a toast instead.
                if (onlineType != OnlineType.OFFLINE || (playerVm.getPlayType() != VideoPlayType.LIVE_PLAY
                        && playerVm.getPlayType() != VideoPlayType.SD_PLAYTYPE && playerVm.getPlayType() != VideoPlayType.SD_PLAYTYPE_ALL_DAY)) {
                    NetType netType = NetworkTypeUtils.getNetType(BaseApplication.mContext);
                    if (netType == NetType.NOME) {
                        ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
                        return;
                    }
                    replay("retry");
                }
            } else if (id == R.id.tv_cloud_watch_again) {
                binding.cloudNotOpenLayout.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        binding.cloudNotOpenLayout.getRoot().setVisibility(View.GONE);
                    }
                });
                replay("retry cloud");

            } else if (id == R.id.iv_voice_photo_download) {
                downloadVoicePhoto();
            }
        }
    }

    /**
     * Live video is never paused from this button; other types toggle between pause and resume
     * based on the shared status.
     */
    public void onPauseOrResumeClick() {
        if (playerVm != null) {
            Log.w(logTag, "onItemClick iv_pause_or_resume videostatus= " + playStatus.getVideoStatus() + ",mPlayStatus.getVideoPlayType()=" + playStatus.getVideoPlayType());

            if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                if (playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing || playStatus.getVideoStatus() == PlayStatus.VideoStatus.Resume) {
                    playerVm.pause();
                } else {
                    playerVm.resume();
                }
            }
        }
    }

    /**
     * SD and NAS seeks restart the device stream at the chosen point: progress 500 with totalTime
     * 120000 gives 60000 ms, passed to playSd or playNas as 60 seconds with the session start also
     * in seconds. Cloud seeks set a new offset on the cloud info and call playCloud again.
     */
    public final void onSeekStop(SeekBar seekBar) {

        if (playerVm != null) {
            PlayStatus.VideoStatus videoStatus = playStatus.getVideoStatus();
            Log.i(logTag, "onStopTrackingTouch  videoStatus " + videoStatus);
            int progress = seekBar.getProgress();
            seekProgress = seekBar.getProgress();
            Log.w(logTag, "seekBar.getProgress() =" + progress + ",mTotalTime=" + totalTime);
            if (playerVm.playType == VideoPlayType.SD_PLAYTYPE || playerVm.playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                seekPending = true;
                currentPosition = (int) (progress * totalTime / 1000);
                pullPosition = (int) (progress * totalTime / 1000);
                Log.w(logTag, "onStopTrackingTouch sd or emmmc,seekBar.getProgress()=" + currentPosition + ",pullPosition=" + pullPosition);
                playerVm.playSd(playStartTime / 1000, pullPosition / 1000, true, 0, speedEmmc.get(),
                        this::allowSeekSd);
            } else if (playerVm.playType == VideoPlayType.NAS_CLIPS_PLAY || playerVm.playType == VideoPlayType.NAS_ALL_DAY_PLAY) {
                seekPending = true;
                currentPosition = (int) (progress * totalTime / 1000);
                pullPosition = (int) (progress * totalTime / 1000);
                Log.w(logTag, "onStopTrackingTouch sd or emmmc,seekBar.getProgress()=" + currentPosition + ",pullPosition=" + pullPosition);
                playerVm.playNas(playStartTime / 1000, pullPosition / 1000, true, 0, speedNas.get(),
                        this::allowSeekNas);
            } else {
                long tempPos = (int) (progress * totalTime / 1000);
                if (calreRioInfo != null) {
                    Log.w(logTag, "onStopTrackingTouch cloud seekBar.getProgress()  tempPos=" + tempPos);
                    // A seek at or beyond the playable length ends cloud playback instead of
                    // starting a new request.
                    if (tempPos >= calreRioInfo.getPlayTimeLen()) {
                        playerVm.stopCloudPlay();
                        Log.i(logTag, "onMillisecondTimeChanged() Play_End");
                        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_End);
                        currentPosition = 0;
                        return;
                    }
                    currentPosition = tempPos;
                    try {
                        // The offset is set on a clone; if cloning fails, the existing object is
                        // changed in place.
                        calreRioInfo = (CalreRioPlayInfo) calreRioInfo.clone();
                    } catch (CloneNotSupportedException e) {
                        Log.e(logTag, "mCurrentCalreRioInfo clone fail", e);
                    }
                    calreRioInfo.setOffset(currentPosition);
                    playerVm.playCloud(calreRioInfo, !autoStartOnPush,
                            this::allowSeekCloud, "onStopTrackingTouch");
                }
            }
        }
    }

    /**
     * Builds a cloud clip descriptor from the push message (start at its creation time, its
     * offset, speed 1, type 0, length in ms) and starts it through the presenter. For example a 15
     * s clip gives timeLen and totalTime 15000. Without a network only a toast appears.
     */
    public void startPlayClips(PushMsg pushMsg, boolean autoStartOnPush, BaseCloundSdFragment.OnPlayStartListener playStartCallback) {
        Log.w(logTag, "startPlayClips push=" + pushMsg + ",mCurrentDayZeorTime=" + dayZeroTime);
        NetType netType = NetworkTypeUtils.getNetType(BaseApplication.mContext);
        if (netType == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        }
        this.autoStartOnPush = autoStartOnPush;
        // The seek bar is reset and hidden before the new clip loads, which also sets the shared
        // status to Pause and blocks progress updates until Playing.
        resetSeekBar3();
        binding.seekBarLayout.setVisibility(View.INVISIBLE);
        if (playerVm != null) {
            if (playerVm.playType != VideoPlayType.CLOUD_CLIPS_PLAY) {
                playerVm.setAudioOpen(false, "startPlayCloudClips");
            }
            this.pushMsg = pushMsg;
            this.calreRioInfo = new CalreRioPlayInfo();
            this.calreRioInfo.setStartTime(pushMsg.getCreateTime());
            this.calreRioInfo.setSpeed(1);
            this.calreRioInfo.setOffset(pushMsg.getStartTimeOffset());
            this.calreRioInfo.setTimeLen((int) pushMsg.getTimeLen() * 1000);
            this.calreRioInfo.setType(0);
            this.totalTime = calreRioInfo.getTimeLen();
            playerVm.setPlaybackCallback(this);

            Log.w(logTag, "getRealTimeLen =" + pushMsg.getRealTimeLen() + "" +
                    "    getTimeLen " + calreRioInfo.getTimeLen());

            playerVm.playStatus.setVideoPlayType(VideoPlayType.CLOUD_CLIPS_PLAY);
            if (calreRioInfo != null) {
                if (playStartCallback != null) {
                    playStartCallback.onPlayStart();
                }
                pausedByUser = false;
                playerVm.playCloud(calreRioInfo, !autoStartOnPush,
                        this::allowCloudClips, "startPlayCloudClips");
            }
            Log.w(logTag, "startPlayClips (int)(pushMsg.getCreateTime()-mCurrentDayZeorTime)=" + (int) (pushMsg.getCreateTime() - dayZeroTime));

        }

    }

    // 本地录像
    public void startPlayEmmcAllDay(long startTime, long totalTimeLen, PushMsg pushMsg, BaseCloundSdFragment.OnPlayStartListener playStartCallback) {
        // Stored before the network check so offline-block lookups use this base even if the start
        // is refused.
        this.emmcStartTime = startTime;
        if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        }
        playerVm.setPlaybackCallback(this);

        if (totalTimeLen != 0) {
            playStartTime = startTime;
            resetSeekBar3();
            totalTime = totalTimeLen;
            speedEmmc.set(2);
        } else {
            playStartTime = 0;
            totalTime = 0;
        }
        pullPosition = 0;
        Log.d(logTag, "startPlayEmmcAllDay,startTime = " + startTime
                + "mSpeedEmmc" + speedEmmc + "，timeLen=" + totalTimeLen);
        if (playerVm != null) {
            updateSpeedIcon(true, speedEmmc.get());
            if (playStartCallback != null) {
                playStartCallback.onPlayStart();
            }
            pausedByUser = false;
            this.pushMsg = pushMsg;
            playerVm.playSd(startTime / 1000, 0, (totalTime != 0), 0, speedEmmc.get(), this::allowAllDayPlay);
            EmmcPlayRecorder.INSTANCE.setStartTime(startTime);
        }
    }

    /**
     * Parks the seek bar at 0, marks a pending seek so updateProgress ignores positions until
     * Playing or Resume, and sets the shared status to Pause.
     */
    public final void resetSeekBar3() {
        Log.e(logTag, "resetSeekBar(2494):<resetSeekBar>");
        binding.clipsSeekBar.setProgress(0);
        currentPosition = 0;
        seekProgress = 0;
        seekPending = true;
        playStatus.setVideoStatus(PlayStatus.VideoStatus.Pause);
        binding.nowTimeText.setText(AndroidUtils.formatTime(currentPosition));
    }

    /**
     * Toggles the control overlay on tap; while the cloud-not-open panel is visible the bottom
     * bars are just kept hidden.
     */
    public void onSingleTap() {
        Log.w(logTag, "doClickPlayer mIjkFragmentViewHelper.isRlYunControl=" + viewHelper.isRlYunControl);
        if (binding.cloudNotOpenLayout.getRoot().getVisibility() == View.VISIBLE) {
            binding.bottomLayout.setVisibility(View.GONE);
            binding.freeTimeLayout.setVisibility(View.GONE);
            return;
        }
        int visibility = binding.bottomLayout.getVisibility();
        Log.w(logTag, "doClickPlayer tag = " + binding.playerView.getTag() + ", vis=" + visibility);
        if (visibility == View.VISIBLE) {
            binding.playerView.setTag(1);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.playerLayer.setVisibility(View.GONE);
            binding.screenShotLayout.screenShotTopBar.setVisibility(View.GONE);
            Log.w(logTag, "doClickPlayer tag 22222");
        } else {
            binding.playerView.setTag(0);
            PlayStatus.VideoStatus vs = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus();
            if (vs == null) {
                Log.e(logTag, "onOnlyClick: VideoStatus null ");
                binding.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                Log.e(logTag, "onOnlyClick: vs = " + '<' + vs + '>');
                // 这些状态下不显示底部控制栏
                switch (vs.ordinal()) {
                    case 17:
                    case 18:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                        binding.bottomLayout.setVisibility(View.GONE);
                        break;
                    default:
                        binding.bottomLayout.setVisibility(View.VISIBLE);
                }
            }
            // An error view, or a presenter with play type NONE, keeps the bottom bar hidden even
            // after the status check.
            if (!binding.playerView.isErrorViewShowing()) {
                if (playerVm != null && playerVm.playType != null && playerVm.playType == VideoPlayType.NONE) {
                    binding.bottomLayout.setVisibility(View.GONE);
                }
            } else {
                binding.bottomLayout.setVisibility(View.GONE);
            }
            binding.playerLayer.setVisibility(View.VISIBLE);
            binding.screenShotLayout.screenShotTopBar.setVisibility(View.VISIBLE);
        }
    }

    private void showPlayerError(String tip, String btnText) {
        binding.playerView.showErrorView(tip, btnText);
    }

    private void startPlayerView() {
        binding.playerView.startPlay();

    }

    private void stopPlayerView() {
        binding.playerView.stopPlay();
    }

    private void resumePlayerView() {
        binding.playerView.resumePlay();
    }

    private void pausePlayerView() {
        binding.playerView.pausePlay();
    }

    private void showOfflineEmmcText() {
        binding.playTypeText.setText(R.string.offline_emmc);
    }

    private void showRecordText() {
        // A local record space of 0 selects the sd_record label, any other value the record_emmc
        // label.
        binding.playTypeText.setText(ProductFeature.get().getLocalRecordSpace() == 0 ? R.string.sd_record
                : R.string.record_emmc);
    }

    private void showNasOfflineText() {
        binding.playTypeText.setText(R.string.offline_emmc);
    }

    private void showNasRecordText() {
        binding.playTypeText.setText(com.fenravio.libijkplayer.R.string.nas_record);
    }

    /**
     * Runs on each player time tick. SD and NAS types check the absolute time (session start plus
     * msTime) against their offline block lists to pick the label and possibly show the offline
     * tip; then the position is routed by the shared play type.
     */
    @Override
    public void onMillisecondTimeChanged(long msTime) {
        if (playerVm.playType == VideoPlayType.SD_PLAYTYPE || playerVm.playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            boolean isOffline = VideoBlocksManager.INSTANCE.isVideoOffline(
                    VideoBlocksManager.localOfflineListKey,
                    emmcStartTime + msTime
            );
            if (isOffline) {
                showOfflineTip();
                binding.playTypeText.post(() -> showOfflineEmmcText());
            } else {
                binding.playTypeText.post(() -> showRecordText());
            }
        }
        if (playerVm.playType == VideoPlayType.NAS_CLIPS_PLAY || playerVm.playType == VideoPlayType.NAS_ALL_DAY_PLAY) {
            boolean isOffline = VideoBlocksManager.INSTANCE.isVideoOffline(
                    VideoBlocksManager.nasOfflineListKey,
                    nasStartTime + msTime
            );
            if (isOffline) {
                showOfflineTip();
                binding.playTypeText.post(() -> showNasOfflineText());
            } else {
                binding.playTypeText.post(() -> showNasRecordText());
            }
        }
        if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
            // Cloud clip ticks beyond the clip length, during a drag, or under 1000 ms are
            // dropped.
            if (msTime > totalTime || isSeeking || msTime < 1000) {
                return;
            }

            // Throttles UI updates: with lastReportTime 5000 a tick at 5600 is skipped and one at
            // 6000 is posted.
            if (Math.abs(lastReportTime - msTime) >= 1000) {
                Log.w(logTag, "onMillisecondTimeChanged msTime =" + msTime + ",mCurrentPostion =" + currentPosition + ",mTotalTime =" + totalTime);
                lastReportTime = msTime;
                binding.nowTimeText.post(() -> updatePositionFromMillis(msTime));
            }
        } else if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE ||
                playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY ||
                playStatus.getVideoPlayType() == VideoPlayType.NAS_CLIPS_PLAY ||
                playStatus.getVideoPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY) {
            Log.w(logTag, "onMillisecondTimeChanged msTime =" + msTime + ",mCurrentPostion =" + currentPosition + ",mTotalTime =" + totalTime);
            binding.nowTimeText.post(() -> updatePlaybackProgress(msTime));
        } else if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            //更新现在播放时间
            currentPosition = msTime;
        }
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void showMobileDataDialog() {
    }

    /**
     * NAS counterpart of startPlayEmmcAllDay: a known length resets the seek bar and sets speed 2,
     * a zero length disables seeking, and the start time goes to playNas in seconds.
     */
    public void startPlayNas(long startTime, long totalTimeLen, PushMsg pushMsg, BaseCloundSdFragment.OnPlayStartListener playStartCallback) {
        this.nasStartTime = startTime;
        if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        }
        playerVm.setPlaybackCallback(this);

        if (totalTimeLen != 0) {
            playStartTime = startTime;
            resetSeekBar3();
            totalTime = totalTimeLen;
            speedNas.set(2);
        } else {
            playStartTime = 0;
            totalTime = 0;
        }
        pullPosition = 0;
        Log.d(logTag, "startPlayNas,startTime = " + startTime
                + "mSpeedNas" + speedNas + "，timeLen=" + totalTimeLen);
        if (playerVm != null) {
            updateSpeedIcon(true, speedNas.get());
            if (playStartCallback != null) {
                playStartCallback.onPlayStart();
            }
            pausedByUser = false;
            this.pushMsg = pushMsg;
            playerVm.playNas(startTime / 1000, 0, (totalTime != 0), 0, speedNas.get(), this::allowNasPlay);
        }
    }

    /**
     * Reads the presenter's play type, while isSdPlayback reads the shared status; the two can
     * differ during a switch.
     */
    public boolean isSdPlayType() {
        if (playerVm != null && (playerVm.playType == VideoPlayType.SD_PLAYTYPE || playerVm.playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * These gates are handed to the presenter and checked when playback is about to start, so a
     * blocked 4G connection stops each start or seek.
     */
    private boolean allowCloudClips() {
        return !isNet4gBlocking();
    }

    private boolean allowAllDayPlay() {
        return !isNet4gBlocking();
    }

    private boolean allowNasPlay() {
        return !isNet4gBlocking();
    }

    private boolean allowSeekCloud() {
        return !isNet4gBlocking();
    }

    private boolean allowSeekNas() {
        return !isNet4gBlocking();
    }

    private boolean allowSeekSd() {
        return !isNet4gBlocking();
    }

    /**
     * True only when the cached network is 4G, the user has not agreed to auto play and auto play
     * is off for the device; in that case it also asks showMobileDataDialog. WiFi, other types or
     * a null network return false.
     */
    public final boolean isNet4gBlocking() {
        if (this.netType != null && this.netType == NetType.NET_4G) {
            Log.d(logTag, "judgeNetType()，is 4g");
            if (!VelravikApplication.get().getAutoPlayAgreed()) {
                Log.d(logTag, "judgeNetType()，getAutoPlayAgreed = " + VelravikApplication.get().getAutoPlayAgreed());

                boolean isAutoPlay = AutoPlaySettings.isAutoPlay(deviceId);
                Log.d(logTag, "judgeNetType()，isAutoPlay = " + isAutoPlay);

                if (!isAutoPlay) {
                    showMobileDataDialog();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Looks only at the first token's sign list: null, empty or a non-zero return code sets
     * Play_with_noSign and errors with RecordSignNullException; otherwise every token is emitted.
     */
    private Observable<CloudSecurityToken> checkSignInfo(long ts, GetCloudSecurityTokensResult result) throws Throwable {
        List<SignInfo> signInfoList = result.getCloudSecurityTokens().get(0).getSign_info();
        if (signInfoList == null || signInfoList.size() == 0 || signInfoList.get(0).getRet_code() != 0) {
            Log.e(logTag, "getCalreRioPlayInfo, sign null, ts=" + ts);
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
            return Observable.error(new RecordSignNullException("获取消息视频列表为空"));
        } else {
            Log.w(logTag, "getCalreRioPlayInfo, sign normal sign_info size = " + signInfoList.size());
        }
        return Observable.fromIterable(result.getCloudSecurityTokens());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "onResume videoType = " + videoType + " isRequestPermissions = " + isRequestPermissions);

        if (playerVm != null && videoType == VideoType.LIVE) {
            playerVm.playType = VideoPlayType.LIVE_PLAY;
        }
        // Registers this fragment as a status source and command listener; onPause undoes both.
        playStatus.onSourceChanged(this);
        DeviceCommandUtils.setCmdListener(this);

        // When returning from a permission dialog the buttons keep their state instead of being
        // disabled.
        if (!isRequestPermissions) {
            setCmdBtnEnable(false, "onresume");
        }
        isLocalMode = LocalModeConnManager.INSTANCE.isLocalMode(deviceId);
        binding.playerView.setLocalMode(isLocalMode);
        NetType netType = NetworkTypeUtils.getNetType(getContext());
        // A null device id stops here, before isFirstStart and isRequestPermissions are cleared.
        if (deviceId == null) {
            return;
        }
        boolean isAutoPlay = AutoPlaySettings.isAutoPlay(deviceId);
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // Online or offline devices go through the network rules in onResumeWithNet; a sleeping
        // device still resumes cloud playback that has not ended, and otherwise shows the sleep
        // layout.
        if (device != null && (device.getOnlineType() == OnlineType.ONLINE || device.getOnlineType() == OnlineType.OFFLINE)) {
            onResumeWithNet(netType, isAutoPlay, device);
        } else if (device != null && device.getOnlineType() == OnlineType.SLEEP) {
            Log.w(logTag, "onResume getOnlineType = OnlineType.SLEEP");
            if (playerVm != null && playerVm.playStatus.getVideoStatus() != PlayStatus.VideoStatus.Play_End) {
                if (playerVm.playType == VideoPlayType.CLOUD_ALL_DAY_PLAY || playerVm.playType == VideoPlayType.CLOUD_CLIPS_PLAY) {
                    onResumeWithNet(netType, isAutoPlay, device);
                } else {
                    showSleepLayoutIfNeeded();
                }
            } else {
                showSleepLayoutIfNeeded();
            }
        } else {
            Log.w(logTag, "onResume netType =" + netType + ",isAutoPlay=" + isAutoPlay + ",device is null");
        }
        isFirstStart = false;
        isRequestPermissions = false;
        // Reapplies the saved zoom for this device and reloads whether the offline tip may still
        // be shown.
        binding.playerView.getScale_texture_view().restoreScale(deviceId);
        offlineTipPending = AppPrefsUtil.getBoolean("SP_OFFLINE_VIDEO_DES_TIP", true);
    }

    /**
     * Record screens read the last record type from the "cache_play_type_file_name" preferences
     * under a key hashed from the device id, defaulting to the ViewModel's value or 0, and show
     * the sleep layout without the open button only for types 1 and 3. Live screens always show it
     * with the open button.
     */
    public final void showSleepLayoutIfNeeded() {
        Log.e(logTag, "showSleepLayout: videoType = <" + videoType + ">");
        if (videoType == VideoType.RECORD) {
            String key = "LAST_RECORD_TYPE_" + Sha256Util.sha256(deviceId);
            int type = AppPrefsUtil.getInt("cache_play_type_file_name", key,
                    recordViewModel == null ? 0 : recordViewModel.getLastPlayType());
            Log.e(logTag, "showSleepLayout: type = <" + type + ">");
            if (type != -1 && (type == 1 || type == 3)) {
                showSleepLayout3(false);
            }
        } else {
            binding.playTypeText.setVisibility(View.GONE);
            showSleepLayout3(true);
        }
    }

    /**
     * Hides the seek bar, bottom bar and cloud panel and disables the buttons before the player
     * view shows its sleep view.
     */
    public final void showSleepLayout3(boolean showOpenBtn) {
        Log.e(logTag, "showSleepLayout: showOpenBtn = <" + showOpenBtn + ">");
        binding.seekBarLayout.setVisibility(View.INVISIBLE);
        binding.bottomLayout.setVisibility(View.GONE);
        setCmdBtnEnable(false, "showSleepLayout()");
        binding.cloudNotOpenLayout.getRoot().setVisibility(View.GONE);
        binding.playerView.showSleepView(showOpenBtn);
    }

    /**
     * Shows the offline explanation at most once: the in-memory flag is cleared and false is
     * saved, so the next onResume loads false too. runOnUiThread lets it be called from any
     * thread.
     */
    public final void showOfflineTip() {
        Log.i(logTag, "showOfflineTip()" + offlineTipPending);
        if (offlineTipPending) {
            offlineTipPending = false;
            AppPrefsUtil.put("SP_OFFLINE_VIDEO_DES_TIP", Boolean.FALSE);
            requireActivity().runOnUiThread(() -> showOfflineDialog());
        }
    }

    private void showOfflineDialog() {
        CommonDialog dialog = CommonDialog.create(requireActivity());
        dialog.setInfoTitle(R.string.offline_video_play_tip);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog has a single button and cannot be closed by tapping outside.
        dialog.onDialogClick((offlineDialog, clickedView, button) -> {
            Log.i(logTag, "onDialogClick offlineDialog dismiss");
            offlineDialog.dismiss();
        });
        dialog.hasButtonCancel(false);
        dialog.show();
    }

    /**
     * Resumes when the presenter exists, this is not the first start, and the network is WiFi or
     * 4G with auto play on or agreed. Live is always resumed; other types resume only if not
     * paused by the user, not ended and not hidden by the screenshot, otherwise their buttons are
     * re-enabled for a manual resume. A permission round-trip skips all of this.
     */
    public final void onResumeWithNet(NetType netType, boolean isAutoPlay, Device device) {
        Log.w(logTag, "onResume netType =" + netType + ",isAutoPlay=" + isAutoPlay + ",device.getOnlineType()=" + device.getOnlineType());
        Log.w(logTag, "ijkPlayerVm != null " + (playerVm != null) + ",isFirstStart=" + isFirstStart + ",isRequestPermissions =" + isRequestPermissions);
        if ((playerVm != null && !isFirstStart) && (netType == NetType.WIFI || (netType == NetType.NET_4G && isAutoPlay) || (netType == NetType.NET_4G && VelravikApplication.get().getAutoPlayAgreed()))) {
            // 从后台切换回来时，需要判断权限弹框是否有弹出
            if (!isRequestPermissions) {
                Log.e(logTag, "111 resume =" + netType + ",isAutoPlay=" + isAutoPlay + ",pauseByHand=" + pausedByUser);
                if (playerVm.playType == VideoPlayType.LIVE_PLAY) {
                    playerVm.resume();
                } else {
                    if (!pausedByUser && (playerVm.playStatus != null && playerVm.playStatus.getVideoStatus() != PlayStatus.VideoStatus.Play_End)) {
                        if (binding.screenShotLayout.getRoot().getVisibility() != View.VISIBLE) {
                            Log.d(logTag, "resumePlayStatus record ijkPlayerVm.resume");
                            playerVm.resume();
                        } else {
                            Log.d(logTag, "layoutScreenShot is showing");
                        }
                    } else {
                        setViewEnabledAlpha(binding.pauseOrResumeButton, true);
                        setViewEnabledAlpha(binding.bottomButtonGroup.downloadButton, true);
                        setViewEnabledAlpha(binding.speedButton, true);
                    }
                }
            }
        } else {
            // Outside the resume case, 4G without consent asks about mobile data and no network
            // shows the retry error; for example WiFi on the first start does neither.
            if (netType == NetType.NET_4G && !isAutoPlay && !VelravikApplication.get().getAutoPlayAgreed()) {
                showMobileDataDialog();
            } else if (netType == NetType.NOME) {
                showErrorText(getContext().getString(R.string.network_none), getContext().getString(R.string.garviza_ijk_retry));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.w(logTag, "onPause");
        // Recording time is closed out and talk stopped before the player pauses.
        onStopRecordStatus();
        if (playStatus.isTalking()) {
            playerVm.switchTalk(false);
        }
        DeviceCommandUtils.setCmdListener(null);
        // The player is not paused while a permission dialog is up, and ended playback is left as
        // is.
        if (playerVm != null && !isRequestPermissions) {
            if (playerVm.playStatus != null && playerVm.playStatus.getVideoStatus() != PlayStatus.VideoStatus.Play_End) {
                playerVm.pause();
            }
        }
        // Detaches this fragment as status source, the counterpart of onSourceChanged in onResume.
        playStatus.onSourceError(this, "IJKPlayerFragment,onpause()");
    }

    /**
     * Unregisters from EventBus and disposes subscriptions first, then releases the presenter
     * according to videoType and the flavor check in DataApplication, then the view helper and
     * player view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w(logTag, "onDestroy video type = " + videoType);
        EventBus.getDefault().unregister(this);
        disposeAll();

        //停止ijkplayer
        if (videoType != null && playerVm != null) {
            Log.w(logTag, "onDestroy ijkPlayerVm.release ");
            if (videoType == VideoType.RECORD) {
                playerVm.stopAndRelease(videoType.ordinal());
                playerVm.releaseRecord();
            } else {
                if (DataApplication.isFlavorHuaWei()) {
                    if (!VelravikApplication.get().hasUseFamilySafe) {
                        playerVm.stopAndRelease(videoType.ordinal());
                        playerVm.releaseLive();
                    } else {
                        playerVm.release(videoType.ordinal(), false);
                    }
                } else {
                    playerVm.release(videoType.ordinal(), false);
                }
            }
        }

        viewHelper.release();

        if (binding != null && binding.playerView != null) {
            binding.playerView.release();
            binding.playerView.destroy("ijkPlayer onDestroy");
        }
        if (recordHandler != null) {
            // Drops queued record messages so none reach the fragment after destroy.
            recordHandler.removeCallbacksAndMessages(null);
        }
        SyviRiaHelper.reset();
    }

    public NetType getNetType() {
        return netType;
    }

    /**
     * Record screens use "VIDEO_PLAY_LOCAL", any other type "VIDEO_PLAY".
     */
    public final String getPlaybackTag() {
        if (videoType == VideoType.RECORD) {
            return "VIDEO_PLAY_LOCAL";
        } else {
            return "VIDEO_PLAY";
        }
    }

    @Override
    public void onPlaybackEnd() {
        Log.e(logTag, "onPlaybackEnd isPlayErrorBefor=" + isPlayErrorBefore);
        currentPosition = 0;
        if (isPlayErrorBefore) {
            isPlayErrorBefore = false;
            binding.nowTimeText.post(() -> replayAllDay());
        }
    }

    @Override
    public void onDownloadError(Exception e) {
    }

    @Override
    public void onPlaybackError() {
        isPlayErrorBefore = true;
        Log.e(logTag, "onPlaybackError=");
    }

    @Override
    public void onDownFileNull() {
    }

    public final boolean isSdPlayback() {
        return playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE
                || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY;
    }

    /**
     * Only under the flavor check in DataApplication: cloud types report event "1002", SD types
     * "1003" and every other type "1001", each with the time since the cloud action started.
     */
    public final void reportPluginError(int errorType) {
        if (DataApplication.isFlavorHuaWei()) {
            VideoPlayType type = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoPlayType();
            String eventId = type != VideoPlayType.CLOUD_CLIPS_PLAY && type != VideoPlayType.CLOUD_ALL_DAY_PLAY
                    ? type != VideoPlayType.SD_PLAYTYPE && type != VideoPlayType.SD_PLAYTYPE_ALL_DAY ? "1001" : "1003"
                    : "1002";
            long costTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
            AppHelper.getSmartHomeManager2().pluginEventDef(eventId, errorType, costTime, "Play_Error");
        }
    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType newPlayType) {
        // Captured when called, so the posted task uses the orientation at the time of the change.
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        Log.w(logTag, "onVideoPlayTypeChange playType=" + newPlayType + " isPortrait = " + isPortrait);
        binding.bottomButtonGroup.buttonsLayout.post(new Runnable() {
            @Override
            public void run() {
                // Both bars are hidden on every play type change; live uses a horizontal button
                // row, playback types get margins for the current orientation.
                binding.bottomLayout.setVisibility(View.GONE);
                binding.freeTimeLayout.setVisibility(View.GONE);
                switch (newPlayType) {
                    case LIVE_PLAY:
                        binding.bottomButtonGroup.buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
                        break;
                    case CLOUD_ALL_DAY_PLAY:
                    case CLOUD_CLIPS_PLAY:
                    case SD_PLAYTYPE:
                    case SD_PLAYTYPE_ALL_DAY:
                    case NAS_CLIPS_PLAY:
                    case NAS_ALL_DAY_PLAY:
                        bottomGroupAdjustMargin(!isPortrait);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onRecorderStatusChange(boolean isRecording) {
        if (isRecording) {
            // 开始录像；发消息给主线程
            recordStartTime = System.currentTimeMillis();
            screenshotBitmap = playerVm.captureFrame();
            recordHandler.sendEmptyMessage(1001);
        }
    }

    /**
     * Computes the recording length when the shared status says recording, e.g. start 10000 and
     * now 25000 give 15000 ms, then clears the start.
     */
    public void onStopRecordStatus() {
        Log.i(logTag, "on status change to stop record");
        if (playStatus.isRecording()) {
            recordTime = System.currentTimeMillis() - recordStartTime;
            Log.e(logTag, "stopRecord: recordTime: " + recordTime);
            recordStartTime = 0;
        }
    }

    /**
     * Cloud clips use the cloud info's length as the duration.
     */
    private void updatePositionFromMillis(long positionMillis) {
        updateProgress(positionMillis, getCloudTimeLen());
    }

    /**
     * Adds the seek offset to the stream time; reaching totalTime stops the stream and clears the
     * offset. For example totalTime 60000, pullPosition 50000 and msTime 10000 gives 60000 and
     * stops. Non-positive inputs are ignored.
     */
    private void updatePlaybackProgress(long msTime) {
        long durationMillis = totalTime;
        if (durationMillis > 0L && msTime > 0L) {
            currentPosition = msTime + pullPosition;
            updateProgress(currentPosition, durationMillis);
            if (currentPosition >= totalTime) {
                pullPosition = 0L;
                playerVm.stopSdPlay(true);
            }
        }
    }

    /**
     * Stores the position even during a drag or pending seek, but only updates views when neither
     * is active. The bar gets position * 1000 / duration, e.g. 15000 of 60000 gives 250; a
     * progress of 0 leaves the bar unchanged and a position beyond the duration updates nothing.
     */
    public final synchronized void updateProgress(long positionMillis, long durationMillis) {
        currentPosition = positionMillis;
        if (isSeeking || seekPending) {
            return;
        }
        if (durationMillis == 0) {
            durationMillis = totalTime;
        }
        if (currentPosition <= durationMillis) {
            int progress = (int) (currentPosition * 1000 / durationMillis);

            if (progress != 0) {
                binding.clipsSeekBar.setProgress(progress);
                seekProgress = progress;
            }

            binding.nowTimeText.setText(AndroidUtils.formatTime(currentPosition));

        }

    }

    /**
     * Permission is needed only without scoped storage; a full storage clears the shared
     * taking-photo flag. The loaded drawable is saved as a png in the gallery snapshot path, or a
     * toast appears if it has not loaded yet.
     */
    public final void downloadVoicePhoto() {
        Log.e(logTag, "downloadVoicePhoto");
        if (!ImageSaver.isScopedStorage() && !storagePermissionLauncher.hasPermission(requireActivity())) {
            //没扩展权限
            isRequestPermissions = true;
            storagePermissionLauncher.requestPermission(requireActivity());
            return;
        }
        Log.w(logTag, " takePhoto has permission");
        if (StorageUtil.isStorageFull()) {
            Log.e(logTag, "NO SIZE TO takePhoto!");
            ToastUtil.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setTakingPhoto(false);
            return;
        }
        String galleryKey = VelravikApplication.get().getDeviceGalleryId().getId();
        String filePath = FilePathUtil.getSnapshotFilePathForChannel(requireActivity(), galleryKey, "", "png");
        if (null == photoDrawable) {
            ToastUtil.showShortWithContext(BaseApplication.mContext, "图片还没加载完成");
        } else {
            List<Pair<String, Bitmap>> files = new ArrayList<>();
            files.add(new Pair<>(filePath, BitmapUtil.drawableToBitmap(photoDrawable)));
            //去保存bitmap
            BitmapSaver.INSTANCE.saveBitmaps(files, getActivity());
        }
    }

    /**
     * Clears the previous picture, describes the clip by alarm type 1, channel 1 and creation time
     * in seconds, and preloads it; once ready the drawable is kept for downloadVoicePhoto and the
     * download button appears.
     */
    public final void showVoicePhoto(PushMsg pushMsg, final ImageView layoutVoicePhoto) {
        Log.i(logTag, "showVoicePhoto");
        photoDrawable = null;
        layoutVoicePhoto.setImageDrawable(null);
        SdClipInfo info = new SdClipInfo();
        info.setAlarmType(1);
        info.setChannel(1);
        info.setStartTimestamp((int) (pushMsg.getCreateTime() / 1000));
        info.setDeviceId(deviceId);
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(getActivity(), 1)))
                .override(layoutVoicePhoto.getWidth(), layoutVoicePhoto.getHeight());
        options.placeholder(BaseApplication.mContext.getDrawable(R.drawable.default_video_preview_v2));

        GlideUtil.preload2(VelravikApplication.get().getApplicationContext(),
                info, R.drawable.default_video_preview_v2, new GlideUtil.DrawableCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        Log.i("MsgPicAc", "Glide listener onResourceReady, w="
                                + resource.getIntrinsicWidth() + ", h=" + resource.getIntrinsicHeight()
                                + ", t=" + Thread.currentThread().getName());
                        photoDrawable = resource;
                        layoutVoicePhoto.setImageDrawable(resource);
                        binding.screenShotLayout.photoDownloadButton.setVisibility(View.VISIBLE);

                    }
                });
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        Log.w(logTag, "mDeviceId =" + this.deviceId);
    }

    public void setPausedByUser(boolean pausedByUser) {
        this.pausedByUser = pausedByUser;
    }

    public interface JumpToLocalExportListener {
        void onJumpToLocalExport();
    }

    private void onExportClick() {
        if (jumpListener != null) {
            jumpListener.onJumpToLocalExport();
        }
    }

    private void onSpeedClick(View view) {
        showSpeedPopup((ImageView) view);
    }

    /**
     * After a speed choice, paused non-live playback is resumed so the new speed is visible.
     */
    public void onSpeedItemClick() {
        if (playerVm != null) {
            Log.w(logTag, "onItemClick speed videostatus= " + playStatus.getVideoStatus() + ",mPlayStatus.getVideoPlayType()=" + playStatus.getVideoPlayType());
            if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY
                    && playStatus.getVideoStatus() != PlayStatus.VideoStatus.Playing
                    && playStatus.getVideoStatus() != PlayStatus.VideoStatus.Resume) {
                playerVm.resume();
            }
        }
    }

    /**
     * Refreshes the play type view while playing and closes the speed popup, whose items are laid
     * out for the old orientation; portrait also clears the bottom bar margins before adjusting
     * the button group.
     */
    public final void applyOrientation(int newOrientation) {
        PlayStatus status = playStatus;
        if (status != null && status.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
            viewHelper.updatePlayType(playerVm.getPlayType());
        }

        if (speedPopup != null && speedPopup.isShowing()) {
            speedPopup.dismiss();
        }
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomGroupAdjustMargin(true);
        } else {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) binding.bottomLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            binding.bottomLayout.setLayoutParams(layoutParams);
            bottomGroupAdjustMargin(false);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored before applying because the speed popup and play type handlers read this field.
        this.orientation = newConfig.orientation;

        Log.i(logTag, "onConfigurationChanged() mOrientation = " + this.orientation);
        applyOrientation(newConfig.orientation);
    }

    // 播放时底部BottomlayoutGroup不同的布局间距
    public void bottomGroupAdjustMargin(boolean landscape) {
        Log.e(logTag, "bottomGroupAdjustMargin: isLand = " + '<' + landscape + '>');
        ViewGroup.MarginLayoutParams btn_group_lp = (LinearLayout.LayoutParams) binding.bottomButtonGroup.referenceButton.getLayoutParams();
        ViewGroup.MarginLayoutParams controlPanel_lp = (LinearLayout.LayoutParams) binding.controlsLinearLayout.getLayoutParams();
        if (!landscape) {
            controlPanel_lp.setMargins(ScreenUtil.dp2px(BaseApplication.mContext, 8), 0, ScreenUtil.dp2px(BaseApplication.mContext, 8), 0);
            Log.e(logTag, "bottomGroupAdjustMargin: getPlayType = <" + playerVm.getPlayType() + ">");
            if (videoType == VideoType.RECORD) {
                binding.bottomButtonGroup.buttonsLayout.setOrientation(LinearLayout.VERTICAL);
                btn_group_lp.setMargins(0, 0, ScreenUtil.dp2px(BaseApplication.mContext, 8), ScreenUtil.dp2px(BaseApplication.mContext, 8));
            }
        } else {
            controlPanel_lp.setMargins(ScreenUtil.dp2px(BaseApplication.mContext, 8), 0, 0, ScreenUtil.dp2px(BaseApplication.mContext, 28));
            binding.bottomButtonGroup.buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
            ScreenUtil.dp2px(VelravikApplication.get(), 36);
        }
        binding.controlsLinearLayout.setLayoutParams(controlPanel_lp);
        binding.bottomButtonGroup.snapshotButton.setLayoutParams(btn_group_lp);
        binding.bottomButtonGroup.qualityButton.setLayoutParams(btn_group_lp);
        binding.bottomButtonGroup.downloadButton.setLayoutParams(btn_group_lp);
    }

    /**
     * Disabled views are also drawn at half opacity so the state is visible.
     */
    public void setViewEnabledAlpha(View v, boolean enabled) {
        if (enabled) {
            v.setEnabled(true);
            v.setAlpha(1.0f);
        } else {
            v.setEnabled(false);
            v.setAlpha(0.5f);
        }
    }

    /**
     * Under the flavor check in DataApplication, reports a successful start: cloud types as "1002"
     * timed from the cloud action, SD as "1003" and live as "1001" timed from the live action.
     */
    public final void reportPlaybackEvent() {
        if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY
                || playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
            if (DataApplication.isFlavorHuaWei()) {
                long originTime = VelravikApplication.get().getPluginEventCloudActionTime();
                long givenTime = System.currentTimeMillis();
                long costTime = givenTime - originTime;
                AppHelper.getSmartHomeManager2().pluginEventDef("1002", 0, costTime, "0");
            }
        } else if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE
                || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            if (DataApplication.isFlavorHuaWei()) {
                long originTime = VelravikApplication.get().getPluginEventLiveActionTime();
                long givenTime = System.currentTimeMillis();
                long costTime = givenTime - originTime;
                AppHelper.getSmartHomeManager2().pluginEventDef("1003", 0, costTime, "0");
            }
        } else if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY) {
            if (DataApplication.isFlavorHuaWei()) {
                long originTime = VelravikApplication.get().getPluginEventLiveActionTime();
                long givenTime = System.currentTimeMillis();
                long costTime = givenTime - originTime;
                AppHelper.getSmartHomeManager2().pluginEventDef("1001", 0, costTime, "0");

            }
        }
    }

    /**
     * Without a network only a toast appears. A presenter in NONE play type asks the record screen
     * to replay through the ViewModel and stops; otherwise the seek bar is reset and the presenter
     * replays. resetSeekBar3 zeroes currentPosition first, so the presenter receives 0.
     */
    public final void replay(String reason) {
        Log.i(logTag, "rePlay," + reason);
        replayReason = reason;
        NetType netType = NetworkTypeUtils.getNetType(BaseApplication.mContext);
        if (netType == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        }
        if (playerVm != null) {
            if (playerVm.playType != null && playerVm.playType == VideoPlayType.NONE) {
                if (videoType == VideoType.RECORD) {
                    recordViewModel.getReplayLiveData().postValue(Boolean.TRUE);
                }
                return;
            }
        }
        if (playerVm != null) {
            resetSeekBar3();
            playerVm.replay(replayReason, currentPosition);
        }

    }

    // 截图展示云录播放
    public final void showCloudScreenshot(final ImageView layoutCloudScreenshot, PushMsg pushMsg) {
        photoDrawable = null;
        if (ProductFeature.get().isSupport4GBase()) {
            Log.d(logTag, "showCloudScreenshot: " + pushMsg.getNetModule());
            int resId = (pushMsg.getNetModule() == 1 ? R.drawable.ic_net_base_shot : R.drawable.ic_screenshot2);
            binding.screenShotLayout.screenShotTypeText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        GlideUtil.preloadWithDrawableLoadCallback(VelravikApplication.get().getApplicationContext(), pushMsg, R.drawable.default_video_preview,
                new GlideUtil.DrawableLoadCallback() {
                    @Override
                    public void onResourceReady(Drawable drawable) {
                        Log.i("MsgPicAc", "Glide listener onResourceReady, w="
                                + drawable.getIntrinsicWidth() + ", h=" + drawable.getIntrinsicHeight()
                                + ", t=" + Thread.currentThread().getId());
                        photoDrawable = drawable;
                        layoutCloudScreenshot.setImageDrawable(drawable);
                        binding.screenShotLayout.photoDownloadButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed() {
                        Log.i("MsgPicAc", "Glide listener onLoadFailed");
                        showErrorText(ResourceUtil.getString(IJKPlayerFragmentDelete.this, R.string.pic_load_fail),
                                ResourceUtil.getString(IJKPlayerFragmentDelete.this, R.string.garviza_ijk_retry));
                        binding.playerView.setVisibility(View.VISIBLE);
                        binding.screenShotLayout.getRoot().setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Returns null because the Kotlin listener expects Unit; the toast is posted to the UI thread
     * and skipped when the fragment is detached.
     */
    private Unit onCalibrationRequest() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::showCalibratingToast);
        }
        return null;
    }

    private void showCalibratingToast() {
        ToastUtil.showShort(ResourceUtil.getString(this, R.string.setting_pan_tilt_calibrating_calibrating));
    }

}
