/*
 * Hosts one device's video player and switches it between live view, cloud clip, cloud all-day,
 * SD/eMMC and NAS playback, along with talk, voice, PTZ, zoom, snapshots, recording and downloads.
 * onCreate resolves deviceId and registers the permission launchers, and onCreateView inflates the
 * binding. onViewCreated then wires listeners through initViews, builds the IjkVideoPresenter and
 * starts live view when the network allows. Player, SDK and network callbacks may arrive off the
 * UI thread, so most of them post their view work to a view or to the PlayHandler. State passes
 * between those callbacks through the per-device PlayStatus from PlayStatusManager and through
 * fields such as duration, currentPosition, pullPosition and the speed counters, while onResume,
 * onPause and onDestroy register, pause and release in step with the lifecycle.
 */
package com.garviza.video.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.lifecycle.MutableLiveData;

import app.VelravikApplication;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.fungroup.PlayerViewModel;
import com.garviza.video.helper.IjkFragmentViewHelper;
import com.garviza.video.manager.RecordSignNullException;
import com.garviza.video.views.FloatIJKView;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.CompletionCallback;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.ScaleGuideHelper;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.SyviRiaHelper;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.VoiceRecorder;
import com.velravik.sdk.device.bean.PTZPosition;
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback;
import com.velravik.sdk.device.callback.OnPTZAngleChangeCallback;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.ui.Media;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.RockerView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import android.text.TextUtils;
import android.widget.SeekBar;
import androidx.annotation.UiThread;
import com.garviza.common.activity.MsgPicActivity;
import com.garviza.video.R;
import com.garviza.video.activity.netbase.NetBaseModeActivity;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.AndroidUtils;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.FileOperationUtil;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.MediaFileController;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.ScreenshotState;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.device.service.response.PtzPositionResponse;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.garviza.app.DataApplication;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.lanlevio.adapter.lemon.PermissionUtil;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.NotNull;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.velravik.sdk.platform.constant.device.Feature;
import java.util.Map;
import android.content.res.Configuration;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.fenravio.libijkplayer.mvvm.mode.PlayerObserver;
import com.garviza.video.plugin.c314.test.listener.ChangePTZCallBack;
import com.garviza.video.plugin.c314.test.listener.ShakeListener;
import com.lanlevio.adapter.lemon.RecodeManagerWrapper;
import android.content.Intent;
import android.widget.LinearLayout;
import com.garviza.common.activity.setting.photos.GalleryExplore;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.ui.MediaType;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.NonNull;
import com.garviza.common.activity.nps.NpsQAActivity;
import com.garviza.common.activity.web.CloudServiceUtil;
import com.garviza.common.util.PopupWindowUtil;
import com.garviza.video.activity.RecordVideoActivity;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.DeviceCapabilityCache;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.garviza.video.plugin.c314.ListenerFloatView;
import com.lanlevio.adapter.lemon.NetworkUtils;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.fenravio.libijkplayer.CmdConstance;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.NpsCheckPresenterImpl;
import com.lanlevio.adapter.lemon.PlayerEvents;
import com.lanlevio.adapter.lemon.ProductHintFlags;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.VideoBlocksManager;
import com.velravik.sdk.Velravik;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.velravik.sdk.device.enumtype.AROperetionType;
import com.velravik.sdk.platform.service.AppPushLogTask;
import android.widget.CheckBox;
import androidx.lifecycle.Observer;
import com.garviza.common.activity.setting.LocalModeActivity;
import com.lanlevio.adapter.lemon.ClickThrottle;
import com.lanlevio.adapter.lemon.CloudStateService;
import com.lanlevio.adapter.lemon.DeviceConnManager;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;
import com.fenravio.libijkplayer.widget.PlayerView;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.SdClipInfo;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.lanlevio.adapter.lemon.DownloadAction;
import com.lanlevio.adapter.lemon.GallerySaver;
import com.lanlevio.adapter.lemon.BitmapUtil;
import com.lanlevio.adapter.lemon.PermissionDialogs;
import com.lanlevio.adapter.lemon.PlaybackProgressRecorder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.service.CloudService;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.ArrayList;
import kotlin.Pair;
import com.garviza.video.activity.SingleSetMainActivity;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import android.os.Handler;
import android.os.Message;
import com.lanlevio.adapter.lemon.AudioControlManager;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.StorageChecker;
import java.lang.ref.WeakReference;

/**
 * Hosts the IJK player view and receives player, device status, orientation, media control and
 * touch-limit callbacks. Most handlers read binding, so they only act while a view exists.
 *
 * Player screen fragment that drives the video view, control buttons, screen-mode layout,
 * full-screen tips and play-event reporting for one device given by deviceId.
 *
 * Player screen for live, SD, NAS and cloud playback. It handles the control bar, PTZ rocker and
 * speed popup, and reacts to play status, orientation and command callbacks.
 *
 * Player screen that reacts to play status, device command results, clicks and orientation
 * changes. Most view updates are posted to a view so they run on the UI thread, whichever thread
 * the callback came from.
 *
 * Hosts the player for one device and receives its status, live, playback, orientation and click
 * callbacks. Listeners registered in onCreate or onResume are released in onDestroy or onPause.
 *
 * A player fragment that reacts to play status, clicks, touch limits, commands, playback and
 * orientation callbacks; onVideoStatusChange drives most of the player UI.
 *
 * Hosts one device's player. It switches between live, cloud clip, cloud all-day, eMMC and NAS
 * playback, and handles talk, voice, PTZ, snapshots and downloads around that player.
 */
public class IJKPlayerFragment extends BaseFragment implements PlayStatusListener, View.OnClickListener,
        ScaleTextureView.TouchLimitListener,
        OrientationHelper.Callback,
        DebouncedClickListener.ClickCallback, CmdListener, PlaybackCallback, OrientationHelper.OrientationListener,
        OrientationHelper.Listener,
        OrientationHelper.OrientationChangeListener, ChangePTZCallBack {

    private static final String TAG = "IJKPlayerFragment";
    /**
     * SharedPreferences file read by showSleepLayout2 for the per-device LAST_RECORD_TYPE_ key.
     * When the key is absent the value falls back to the record view model's current pager tag, or
     * to 0 when there is no view model.
     */
    private static final String SD_PLAYTYPE_FILE_NAME = "cache_play_type_file_name";
    /**
     * Key prefix for the saved zoom scale. onViewCreated appends the SHA-256 hex of deviceId and
     * reads the value with a default of 1. Every other reader and writer in this class builds the
     * same key from the literal "SCALE_", so the two spellings must stay equal.
     */
    private static String SCALE_ = "SCALE_";
    /**
     * Tap counts checked by toggleStreamSavingOnTap against the tapCount field.
     */
    private static final int SECOND_TAP = 2;
    private static final int THIRD_TAP = 3;
    private static final int FOURTH_TAP = 4;
    /**
     * Player view height handed in by setSpecialPositionView2. adjustBottomGroupMargin uses it in
     * the portrait RECORD layout to shrink the side buttons when space is short; zero means the
     * height is unknown and skips the shrink.
     */
    public int groupHeight;

    /**
     * Length in milliseconds that the 0..1000 seek bar is scaled against. playCloudClips sets it
     * from the clip length, while playEmmcAllDay and playNasRecord set it from totalDuration,
     * where zero marks an open-ended stream whose progress is not drawn.
     */
    public long duration;//总时长
    public int playerState;

    /**
     * Receives finished recordings. finishRecording calls onSnapshotSaved with the frame captured
     * when recording started, the saved Uri and the file, but only in portrait; landscape shows
     * the thumbnail instead.
     */
    public interface ScreenshotCallback {
        void onSnapshotSaved(Bitmap snapshot1, Uri uri, File file);
    }

    /**
     * Single-action listener stored in jumpListener. invokeListener runs it once jumpOtherPage has
     * confirmed the export action, and does nothing when none is set.
     */
    public interface CompleteListener {
        void onAction();
    }

    /**
     * Makes onComplete a no-op, so subclasses only have to implement onCallbackReady.
     *
     * Talk callback base: onComplete defaults to a no-op, and subclasses must supply
     * onCallbackReady.
     *
     * Callback for checkBreakThen. onComplete defaults to doing nothing, and subclasses must
     * supply onCallbackReady.
     *
     * onComplete is a no-op, so subclasses only need to implement onCallbackReady.
     *
     * onComplete is a no-op; subclasses supply onCallbackReady.
     *
     * onComplete does nothing by default. Subclasses supply onCallbackReady.
     */
    public abstract static class AbstractTalkCallback implements Callback2,
        CompletionCallback {
        @Override
        public void onComplete() {
        }

        public abstract void onCallbackReady();
    }

    public static final int INVALID_FLAG = 0;
    public int selectedIndex;

    public static final int STATE_LOADING = 1;

    public static final int STATE_PLAYING = 2;

    public static final int MSG_DELAY_MS = 1000;

    /**
     * Bitrate value read in onCreate from the per-device VIDEO_CONFIG preference and overwritten
     * by setSpeedIndex. onScale2 compares it with the lowest bitrate before a zoom-out switches
     * quality back up.
     */
    public int bitrate;
    public long totalDuration;
    public int minPanAngle;
    public int maxPanAngle;
    public PushMsg pushMsg;
    /**
     * Timestamp of the last playCloudAllDay request. replayFromStart plays from it again when a
     * playback error is followed by a playback end.
     */
    public long playTime;
    public long currentDayZeroTime;
    public int minTiltAngle;
    /**
     * Start of the current rapid-tap window in toggleStreamSavingOnTap; zero means no window is
     * open yet.
     */
    public long lastTapTime = 0;
    public int maxTiltAngle;

    public CompletionCallback deviceItem;
    /**
     * Last PTZ position reported by the device. showPositionView redraws from it, and a change in
     * pan or tilt resets controlsTick so the position view stays visible while the camera moves.
     */
    public PTZPosition lastPtzPosition;
    /**
     * Sensor mode received for command ordinal 16. The HDR icon is shown only in live play while
     * this is 1; any other value hides it.
     */
    public int hdrStatus;
    /**
     * Wall-clock time when recording started. stopRecordOnStatusChange subtracts it from the
     * current time to get lastTimestamp and then sets it back to zero.
     */
    public long recordStartTime;
    public CompletionCallback completionCallback;
    /**
     * Picture shown on the screenshot overlay once Glide delivers it. It is null while loading,
     * and takePhoto() refuses to save until it is set.
     */
    public Drawable photoDrawable;
    /**
     * Touch coordinates for the capture thumbnail. onGestureTouch records the down point and the
     * latest move point here and compares them on release to tell swipes from taps.
     */
    public float touchDownX;
    public float touchDownY;
    public float touchX;
    public float touchY;
    /**
     * Time of the last ACTION_DOWN on the capture thumbnail, recorded by onGestureTouch.
     */
    public long touchDownTime;
    /**
     * 播放的视频类型（实况、回放、其它）
     */
    public VideoType videoType;
    public FragmentIJKPlayerBinding binding;
    public RockerView.Direction currentRockerDirection;
    public String deviceId;
    /**
     * Direction that last hit a PTZ limit in absolute mode. Moving in a different direction clears
     * isAtPtzLimit, so the limit toast can appear again for the new edge.
     */
    public RockerView.Direction lastDirection;
    /**
     * ijk视频播放Vm
     */
    public IjkVideoPresenter ijkPlayerVm;
    /**
     * Shared per-device status from PlayStatusManager, fetched in initViews. onResume, onPause and
     * many callbacks dereference it, so initViews must have run before them.
     */
    public PlayStatus playStatus;
    public Bitmap coverBitmap;
    /**
     * Frame grabbed when recording starts. finishRecording uses it as the thumbnail or hands it to
     * the callback, and clears it afterwards in every case.
     */
    public Bitmap snapshot;
    /**
     * Image flip state from command ordinal 11. While it is null, each Playing or Resume status
     * asks the device for it again.
     */
    public FlipType flipType;
    public IjkFragmentViewHelper playerHelper;
    public Long playbackTime;
    public ImageSaveCallback loadingHelper;
    public ShadowPopupWindow popupWindow;
    /**
     * Descriptor of the current cloud clip or all-day segment. Seeking clones it before changing
     * the offset, its play length bounds both seeking and free-time playback, and
     * getCloudTimeLength reads its length.
     */
    public CalreRioPlayInfo calreRioInfo;
    public DeviceEventListener deviceStatusHelper;
    public ImageSaveCallback saveCallback;
    /**
     * Length of the last recording in milliseconds, set by stopRecordOnStatusChange.
     * finishRecording treats values below 3000 as too short and deletes the file.
     */
    public Long lastTimestamp;
    public boolean isCloudPlayEnabled;
    /**
     * Last network type accepted by the network observer. judgeNetType3 reads it to decide whether
     * mobile data blocks playback.
     */
    public NetType netType;
    public CompleteListener jumpListener;
    /**
     * Value formatted onto tvRecordTime by handler message 1003; message 1002 resets it to zero
     * when recording stops.
     */
    public int recordCount;
    public CommonDialog commonDialog;

    public ImageSaveCallback photoCallback;
    /**
     * 云回放Vm
     */
    public RecordViewModel recordViewModel;
    public ScreenshotCallback screenshotCallback;
    public VoiceRecorder voiceRecorder;
    /**
     * One-second interval that drives onPtzTick. onResume creates it for live fragments of
     * products with absolute positioning, and onPause and onDestroy dispose it.
     */
    public Disposable playDisposable;
    /**
     * Command code stored by the record callback through setPendingCommand. It is set to 0 when
     * recording starts, 1 when the network is lost and 2 on a play error.
     */
    public int pendingCommand;
    public String deviceName;
    public CommonDialog dialog;
    public DialogHelper tipHelper;
    public DialogHelper extraTipHelper;
    public ScopedStoragePermissionController downloadPermissionHelper;
    /**
     * Recording file path chosen in doRecord. finishRecording checks it before deleting a
     * recording that was too short.
     */
    public String currentPath;
    /**
     * Floating player overlay. While it shows, onPause hands the stream to it, onDestroy skips
     * releasing the presenter, and voice-stop events leave the audio track unmuted.
     */
    public FloatIJKView floatView;
    public ScopedStoragePermissionController permissionController;
    public ScopedStoragePermissionController savePermissionController;
    /**
     * Set when a permission dialog is opened, so the pause and resume the dialog causes do not
     * stop playback or grey the buttons. onResume clears it at its end, and onNetChanged skips
     * resuming while it is set.
     */
    public boolean isRequestingPermissions;
    public ScopedStoragePermissionController permissionLauncher;
    /**
     * volatile, so a pause set on one thread is seen by readers on other threads.
     *
     * Written from seek and reset paths and read inside the synchronized updateProgress.
     *
	 * volatile so that a write from one thread is seen by reads on another.
     */
    public volatile boolean isPaused;
    /**
     * Storage permission launcher for snapshots, result code 17. A grant reaches
     * handlePermissionResult, which then retries takePhoto.
     */
    public ScopedStoragePermissionController alertHelper;
    public final String logTag;
    /**
     * PlayHandler built in the constructor. It carries the record UI messages 1001 to 1005 and the
     * delayed runnables used by status handling and snapshots.
     */
    public PlayHandler handler;
    /**
     * Current screen orientation, compared with {@link Configuration#ORIENTATION_PORTRAIT}.
     */
    public int orientation;
    /**
     * Notified through onGoFloat when the floating window opens; showFloatWindow only logs an
     * error when it is null.
     */
    public ListenerFloatView floatWindowListener;
    /**
     * Time of the last accepted snapshot; takePhoto(ImageSaveCallback) refuses another one within
     * 1000 ms of it.
     */
    public long lastActionTime;
    public boolean hasStarted;
    public boolean isResumed;
    public boolean isVisibleToUser;
    // while set, progress updates from the player do not move the seek bar
    public boolean isSeeking;//滑动状态  false-不在滑动   true-正在滑动

    /**
     * onNetChanged does not resume playback while this is true.
     */
    public boolean isFirstStart;
    /**
     * Set by playCloudClips from isRecreateVideoPlayView. A cloud seek in onStopTrackingTouch
     * passes its negation to startCloudVideo.
     */
    public boolean isAutoPlay;
    /**
     * Set to true by ptzControl each time a relative PTZ command is sent.
     */
    public MutableLiveData<Boolean> loadingLiveData;
    /**
     * Flag observed for devices with a 4G base; it starts TRUE. A false value while video quality
     * is above 100 switches to the default bitrate in onSupportHighBpsChanged, and a true value
     * enables the zoom-based quality switch in onScale2 and the high-quality restart on Playing.
     */
    public MutableLiveData<Boolean> support4GLiveData;
    public final MutableLiveData<Boolean> changeDirectionLiveData = new MutableLiveData<>(Boolean.FALSE);
    public Boolean lastPlaying;
    /**
     * Recording outcome listener passed to stopRecord. A failure posts message 1005, stopping
     * posts 1002, and a saved file runs finishRecording through the handler.
     */
    public final PlayerEvents.PlaybackCallback mediaLoadListener;
    /**
     * Set by setNpsTipsVisible. While true, the NPS tip follows the control bar visibility and
     * changeNpsTipsPosition moves it clear of the notch.
     */
    public boolean isFullScreen;
    /**
     * When true, a failed quality change shows a toast. onCmdUpdate clears it after the first such
     * failure, so later failures are silent.
     */
    public boolean isFirstNetChange;
    public PlayerObserver observerCallback;
    /**
     * Toggled by the pause/resume button and cleared before each playback start and on Playing or
     * Resume.
     */
    public boolean isConnecting;
    /**
     * Gate for redrawing the position view from PTZ angle callbacks. updatePtzPosition clears it,
     * onPause clears it, and onPtzTick sets it again once the position view has been hidden.
     */
    public boolean hasStartedPlaying;
    public OnPTZAngleChangeCallback ptzAngleCallback;
    public PlayerViewModel playerViewModel;
    public long lastSnapshotTime;
    /**
     * Read in showFloatWindow when deciding whether the floating window starts with sound during a
     * talk.
     */
    public boolean isAutoMuted;
    /**
     * Start time of the NAS recording being played, in milliseconds. NAS seeks and the
     * offline-block check in onMillisecondTimeChanged add their offsets to it.
     */
    public long lastRecordTime;
    /**
     * Count of onPtzTick calls since the PTZ last moved or the position view was shown. Once it is
     * above 4, onPtzTick hides the view.
     */
    public int controlsTick;
    /**
     * When true, Play_End returns after hiding the play-type and tip views and leaves the buttons
     * as they were.
     */
    public boolean isPlayEnded;
    public float horizontalStep;
    public float verticalStep;
    /**
     * Counts absolute-mode direction steps. Only even counts send a position command, so two steps
     * make one command to the device.
     */
    public int ptzCommandCount;
    /**
     * Set once a limit toast has been shown in absolute PTZ mode, so holding a direction at the
     * edge shows the toast once rather than on every step.
     */
    public boolean isAtPtzLimit = false;
    /**
     * Permission flags from setPermission. hasAudio gates the talk button, while hasAudioControl
     * gates the direction button and every PTZ move from the rocker, limits and drags.
     */
    public boolean hasAudio;
    public boolean hasAudioControl;
    public int bufferCount;
    /**
     * Pending delayed hide of the position view from scheduleDelayed. Scheduling again disposes
     * the previous one first, so only the latest delay fires.
     */
    public Disposable timerDisposable;
    /**
     * True until one zoom-triggered quality switch has been made on a single-stream device.
     * onScale2 clears it after switching, so later pinches do not switch again.
     */
    public boolean isLiveVisible;
    /**
     * Starts true. On the first live Playing or Resume, talk is stopped 500 ms later and this is
     * cleared, so that happens once per fragment.
     */
    public boolean fullScreenLock;
    public boolean hasExportPermission;
    public long playStartTime;
    public long playerStartTime;
    /**
     * Device status callback installed on the SDK dispatcher in onViewCreated and removed in
     * onDestroy.
     */
    public OnDevStatusChangeCallback devStatusCallback;
    public boolean enabled;

    public boolean isAutoPlay2;

    /**
     * True while a relative PTZ move is running. changeDeviceDirection ignores new moves and
     * updatePtzFromResponse skips position updates until onChangeDirection clears it.
     */
    public boolean isChangingDirection = false;

    /**
     * Fraction of the position view moved per direction step on the X axis, derived in
     * updatePtzPosition from the device's turn speed. Zero makes changeDeviceDirection fall back
     * to 0.02; ptzStepY below does the same for the Y axis.
     */
    public float ptzStepX;

    public float ptzStepY;

    /**
     * When true, onNetChanged leaves non-live playback paused instead of resuming it on return.
     */
    public boolean pauseByHand;
    /**
     * In onRockerMove, set once an edge toast has been shown for the current drag and cleared when
     * the finger lifts, so each drag shows at most one edge toast.
     */
    public boolean isCloudLoaded;
    /**
     * Reason given to the last rePlay. Play_Disconnect skips scheduling another retry while it
     * equals "Play_Disconnect", and Playing, Resume or Play_Error clear it.
     */
    public String pendingToast;
    /**
     * Quick taps counted in toggleStreamSavingOnTap after the tap that opened the window.
     */
    public int tapCount = 0;

    /**
     * 设置播放控件是否可点击状态
     *
     * @param enable true-可点击状态，false-不可点击状态
     */
    public void setCmdBtnEnable(boolean enable, String action) {
        // Enables or greys out the playback controls together and hides the scale label when
        // disabling. setViewEnabled drops alpha to 0.5, so disabled buttons stay visible but do
        // not react.
        Log.e(TAG, "setCmdBtnEnable ,action =" + action + ",enable:" + enable);
        binding.tvScale.setVisibility(enable ? View.VISIBLE : View.GONE);
        setViewEnabled(binding.ivDeviceSleep, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivTalk, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivMute, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivZoomScreen, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivDownload, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivRecord, enable);

        if (hasAudio && !LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
            setViewEnabled(binding.bottomButtonGroupBinding.ivTalk, enable);
        }

        if (hasAudioControl) {
            setViewEnabled(binding.bottomButtonGroupBinding.ivMute, enable);
        }

        setViewEnabled(binding.ivPauseOrResume, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivScreenshot, enable);
        setViewEnabled(binding.ivMute, enable);
        setViewEnabled(binding.ivSpeed, enable);
        setViewEnabled(binding.bottomButtonGroupBinding.ivPip, enable);
    }

    /**
     * Maps a speed popup position to a speed code stored in lastState: 1 becomes 2, 2 becomes 3
     * and 4 stays 4, and any other position leaves it unchanged. Positions 2 and 4 also grey out
     * screenshot and mute, while 1 enables them. For example, picking 2 stores 3 and disables both
     * buttons.
     */
    public final void setSpeedControlState(AtomicInteger lastState, int state) {
        if (state == 1) {
            setViewEnabled(binding.bottomButtonGroupBinding.ivScreenshot, true);
            setViewEnabled(binding.ivMute, true);
            lastState.set(2);
        } else if (state == 2) {
            setViewEnabled(binding.bottomButtonGroupBinding.ivScreenshot, false);
            setViewEnabled(binding.ivMute, false);
            lastState.set(3);
        } else if (state == 4) {
            setViewEnabled(binding.bottomButtonGroupBinding.ivScreenshot, false);
            setViewEnabled(binding.ivMute, false);
            lastState.set(4);
        }
    }

    /***
     * 根据设备的信息修改播放的比例
     * @param defScale
     */
    public void setDefScale(float defScale) {
        // The saved scale key defaults to 0.0 here, so defScale is applied only when the user has
        // never saved a zoom for this device. The texture view is invalidated so it redraws at the
        // new scale; without a presenter nothing happens.
        if (ijkPlayerVm != null) {
            float scale = AppPrefsUtil.getFenravioFloat("SCALE_" + Sha256Util.sha256Hex(deviceId), 0.0f);
            Log.w(TAG, "setDefScale defscale =" + scale);
            if (scale == 0) {
                ijkPlayerVm.setScale(defScale);
                binding.playerView.getScale_texture_view().setScale(defScale);
                binding.playerView.getScale_texture_view().invalidate();
            }
        }
    }

    /***
     * 根据当前播放速度更新倍速图标
     */
    public final void updateSpeedIcon(boolean isSupportScale, int currentSpeed) {
        // Two code spaces share this method. With isSupportScale the value is a speed code: 4
        // shows the 4x icon, 3 the 2x icon, and 2 or anything else the 1x icon. Without it the
        // value is the multiplier itself, so 16, 8, 4 and 2 pick matching icons. For example,
        // emmcSpeed 3 shows ic_player_speed_2.
        if (isSupportScale) {
            switch (currentSpeed) {
                case 4:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_4);
                    break;
                case 3:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_2);
                    break;
                case 2:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_1);
                    break;
                default:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_1);
                    break;
            }
        } else {
            switch (currentSpeed) {
                case 16:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_16);
                    break;
                case 8:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_8);
                    break;
                case 4:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_4);
                    break;
                case 2:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_2);
                    break;
                default:
                    binding.ivSpeed.setImageResource(R.drawable.ic_player_speed_1);
                    break;
            }
        }
    }

    /**
     * 全屏时调整NPS引导View的右边距
     */
    public final void changeNpsTipsPosition(int marginRight) {
        // Only in full-screen: adds 39 dp to the given right margin and applies it to the NPS tip,
        // so a 0 px notch margin becomes 39 dp. Outside full-screen the layout is left as it is.
        if (isFullScreen) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.npsTipBinding.getRoot().getLayoutParams();
            marginRight = marginRight + ScreenUtil.dpToPxInt(39);
            Log.d(TAG, "changeNpsTipsPosition marginRight: " + marginRight);
            params.setMargins(0, 0, marginRight, 0);
            binding.npsTipBinding.getRoot().setLayoutParams(params);
        }
    }

    public void updateOnOffButton(boolean isPlayVideo) {
        // The sleep button shows during video only on products that support on/off; otherwise it
        // stays hidden whatever isPlayVideo says.
        if (ProductFeature.get().getDevice().isSupportFeature(Feature.SUPPORT_ON_OFF)) {
            binding.ivDeviceSleep.setVisibility(isPlayVideo ? View.VISIBLE : View.GONE);
        } else {
            binding.ivDeviceSleep.setVisibility(View.GONE);
        }
    }


    @Override
    public void changDeviceDirection(RockerView.Direction direction) {
        changeDeviceDirection(direction, false);
    }

    @Override
    public void onChangeDirectionFinsh() {
        onChangeDirection(false);
    }

    /**
     * Ends a PTZ move. Absolute-angle products get one final position command with the current
     * target ratios and the flags reset. Others get a centre (stop) command, and products that
     * also report position schedule the position view to hide 3 seconds later.
     */
    public void onChangeDirection(boolean needCancelCruise) {
        if (ProductFeature.get().hasPTZAbsoluteAngle()) {
            Log.w(TAG, "onChangeDirection  hasPTZAbsoluteAngle");
            isChangingDirection = false;
            isAtPtzLimit = false;
            playerViewModel.controlPtzByRatio(1, binding.positionView.getTargetXRatio(), binding.positionView.getTargetYRatio(), true);
        } else {
            Log.w(TAG, "onChangeDirectionFinish");
            isChangingDirection = false;
            ptzControl(RockerView.Direction.DIRECTION_CENTER, needCancelCruise);
            if (ProductFeature.get().hasPTZAbsoluteAngleWithControl()) {
                scheduleDelayed(3000L);
            }
        }
    }

    /**
     * Overlay permission exists from API 23, so older systems only log. Without the permission the
     * overlay settings dialog opens; with it, showFloatWindow runs once checkBreakThen lets it
     * through.
     */
    public void onClickPIPWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(VelravikApplication.get())) {
                PermissionUtil.showOverlayPermissionDialog(getActivity());
            } else {
                Log.i(TAG, "onClickPIPWindow, start show PIP window");
                playerHelper.checkBreakThen(() -> showFloatWindow());
            }
        } else {
            Log.save(TAG, "onClickPIPWindow, system < 6, ignore");
        }
    }

    /**
     * Opens the device settings page after checkBreakThen, passing the audio and export permission
     * flags along.
     */
    public void goSetting() {
        Log.d(TAG, "goSetting == hasVideoCtrlPermission " + hasAudioControl + " hasLocalRecord = " + hasExportPermission);
        playerHelper.checkBreakThen(() -> openSettings());
    }

    /**
     * playableTimelen is in milliseconds. With a time limit the label shows whole seconds, so
     * 15000 gives "15" plus the suffix, and the limit becomes the clip's play length. Without a
     * limit the tip is hidden and the play length goes back to the full clip. Nothing happens
     * without a cloud descriptor.
     */
    public void onGetClicPlayableTimelen(int playableTimelen, boolean isTimeLimit) {
        if (calreRioInfo == null) {
            return;
        }
        int diff = calreRioInfo.getTimeLen();
        Log.d(TAG, "onGetClicPlayableTimelen playableTimelen " + playableTimelen + " isLimit " + isTimeLimit + "  timeLen " + diff);
        if (isTimeLimit) {
            if (isAdded()) {
                binding.tvFreeTimeLen.setText(playableTimelen / 1000 + getString(R.string.tv_cloud_clips_tip_five_with_time));
            }
            VelravikApplication.get().setFreePlayableTimeVisiable(true);
            calreRioInfo.setPlayTimeLen(playableTimelen);
        } else {
            VelravikApplication.get().setFreePlayableTimeVisiable(false);
            binding.llCloudClipsTip.setVisibility(View.GONE);
            // Without a time limit, the full clip length from calreRioInfo becomes the playable
            // length again.
            calreRioInfo.setPlayTimeLen(diff);
        }
    }

    /***
     * 切换横竖屏
     */
    public void changeScreenOrientation() {
        // Three paths: simulated rotation flips the helper's landscape flag; a portrait
        // orientation, or sensor mode while not landscape, requests sensor landscape and the land
        // layout; anything else forces portrait and the portrait layout.
        int requestedOrientation = ((Activity) getContext()).getRequestedOrientation();
        Log.w(TAG, "iv_zoom_screen changeScreenOrientation =" + requestedOrientation);
        Log.w(TAG, "mOrientation =" + orientation);
        OrientationHelper orientationHelper = OrientationHelper.INSTANCE;
        if (orientationHelper.isSimulatedRotation()) {
            orientationHelper.setLandscape(!orientationHelper.isLandscape());
        } else if (orientation == 1 || (orientation != 2 && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR)) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            playerHelper.showLandView();
        } else {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playerHelper.showPortraitView2();
        }
    }

    /**
     * Hides the control bar, optionally switches the presenter to a new play type, refreshes the
     * play-type label from the presenter and disables all controls. A null type keeps the
     * presenter's current one.
     */
    public void hideBottomIcon(VideoPlayType videoPlayType) {
        //隐藏播放控制按钮
        binding.llButtom.setVisibility(View.GONE);
        Log.i(TAG, "hideBottomIcon type = " + ijkPlayerVm.getPlayType());
        if (videoPlayType != null) {
            ijkPlayerVm.playType = videoPlayType;
        }
        playerHelper.updatePlayTypeView(ijkPlayerVm.getPlayType());

        setCmdBtnEnable(false, "hideBottomIcon");
    }

    /**
     * Swipe and tap handling for the capture thumbnail goes through onGestureTouch, which decides
     * whether the click still reaches onClick.
     */
    public final void setGestureListener(View v) {
        Log.d(TAG, "setGestureListener v=" + v);
        v.setOnTouchListener((View view, MotionEvent event) -> onGestureTouch(v, view, event));
    }

    /**
     * Back first leaves landscape, simulated or real. Only in portrait does it ask about
     * unfinished downloads and then run callback; with no view helper nothing happens at all.
     */
    public void onBackPress(@NotNull final Callback2 callback) {
        Log.d(TAG, "onBackPress 最原始的位置");
        OrientationHelper orientationHelper = OrientationHelper.INSTANCE;
        if (orientationHelper.isLandscape()) {
            orientationHelper.setLandscape(false);
        } else if (orientation == 2) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (playerHelper == null) {
                return;
            }
            playerHelper.confirmBeforeActionWithDownload(callback);
        }
    }

    /**
     * Flavor-gated play error event. Cloud play types use id 1002, SD types 1003 and anything else
     * 1001, with the time since the cloud action as the elapsed time.
     */
    public final void reportPlayError(int ResultValue) {
        if (DataApplication.isFlavorHuaWei()) {
            VideoPlayType videoPlayType = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoPlayType();
            String eventId;
            if (videoPlayType == VideoPlayType.CLOUD_CLIPS_PLAY || videoPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                eventId = "1002";
            } else if (videoPlayType == VideoPlayType.SD_PLAYTYPE || videoPlayType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                eventId = "1003";
            } else {
                eventId = "1001";
            }
            long timeConsuming = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
            AppHelper.getSmartHomeManager2().pluginEventDef(eventId, ResultValue, timeConsuming, "Play_Error");
        }
    }


    /**
     * The HDR icon shows only in live play with hdrStatus 1. isPause makes it INVISIBLE so it
     * keeps its space, and every other case removes it with GONE.
     */
    public final void hideHdrIv(boolean isPause) {
        Log.i(TAG, "hideHdrIv:" + isPause + "  hdrStatus: " + hdrStatus);
        if (ijkPlayerVm.getPlayType() == VideoPlayType.LIVE_PLAY && hdrStatus == 1) {
            binding.ivHdr.setVisibility(isPause ? View.INVISIBLE : View.VISIBLE);
        } else {
            binding.ivHdr.setVisibility(View.GONE);
        }
    }

    /**
     * Flavor-gated success event with result 0, chosen by play type. Cloud types measure from the
     * cloud action time, while SD and live measure from the live action time; other play types
     * report nothing.
     */
    public final void reportPluginAction() {
        if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY || playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
            if (DataApplication.isFlavorHuaWei()) {
                long timeConsuming = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
                AppHelper.getSmartHomeManager2().pluginEventDef("1002", 0, timeConsuming, "0");
            }
        } else if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            if (DataApplication.isFlavorHuaWei()) {
                long timeConsuming = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime();
                AppHelper.getSmartHomeManager2().pluginEventDef("1003", 0, timeConsuming, "0");
            }
        } else if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY) {
            if (DataApplication.isFlavorHuaWei()) {
                long timeConsuming = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime();
                AppHelper.getSmartHomeManager2().pluginEventDef("1001", 0, timeConsuming, "0");
            }
        }
    }

    /**
     * 设置NPS控件
     *
     * @param show 是否显示父控件布局
     */
    public final void setNpsTipsVisible(boolean show) {
        // Stores the flag in isFullScreen, which updateNpsTipsVisibility and changeNpsTipsPosition
        // read later, and shows or hides the tip to match.
        isFullScreen = show;
        binding.btnNps.setShowCilcle(show);
        binding.npsTipBinding.getRoot().setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true, after showing the mobile-data overlay, only when on 4G with neither the
     * app-wide consent nor this device's auto-play. The can* helpers negate it to decide whether
     * playback may continue, and playCloudAllDay uses it to skip Begin_Playing.
     */
    public final boolean judgeNetType3() {
        if (netType != null && netType == NetType.NET_4G) {
            Log.d(TAG, "judgeNetType()，is 4g");
            if (!VelravikApplication.get().getAutoPlayAgreed()) {
                Log.d(TAG, "judgeNetType()，getAutoPlayAgreed = " + VelravikApplication.get().getAutoPlayAgreed());
                boolean autoPlay = AutoPlaySettings.isAutoPlay(deviceId);
                Log.d(TAG, "judgeNetType()，isAutoPlay = " + autoPlay);
                if (!autoPlay) {
                    showMobileView();
                    return true;
                }
            }
        }
        return false;
    }


    public final void showLowNetQualityTips() {
        // Builds the low-quality hint with a clickable tail. For parts "abc" and "de", begin is 3
        // and end is 5, so 0..3 is white and 3..5 is blue and clickable. Tapping hides the hint
        // and switches to the first value of the product's bitrate array.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String partOne = getString(R.string.tips_low_net_quality);
        String partTwo = getString(R.string.tips_low_net_quality_click);

        spannableStringBuilder.append(partOne + partTwo);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                binding.changeToLowerQualityTip.setVisibility(View.GONE);
                playerHelper.runQualitySwitch(getResources().getIntArray(ProductFeature.get().getBitrateValues())[0]);
            }

        };

        int begin = partOne.length();
        int end = begin + partTwo.length();

        spannableStringBuilder.setSpan(clickableSpan, begin, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan fontWhite = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        spannableStringBuilder.setSpan(fontWhite, 0, begin, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan fontBlue = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.hm_primary_blue));
        spannableStringBuilder.setSpan(fontBlue, begin, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        binding.changeToLowerQualityTip.setText(spannableStringBuilder);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the blue tail
        // would not react.
        binding.changeToLowerQualityTip.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 决定NPS查看控件是否出现
     *
     * @param show
     */
    public final void updateNpsTipsVisibility(boolean show) {
        // Outside full-screen the NPS tip is always hidden, whatever show says.
        if (isFullScreen) {
            if (show) {
                binding.npsTipBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.npsTipBinding.getRoot().setVisibility(View.GONE);
            }
        } else {
            binding.npsTipBinding.getRoot().setVisibility(View.GONE);
        }
    }


    /**
     * Mode 2 matches Configuration.ORIENTATION_LANDSCAPE and lays out for landscape; any other
     * value uses the portrait layout. Both paths refresh the play-type view while playing, close
     * the quality and speed popups, reset the seek bar and update the guide.
     */
    public final void applyScreenMode(int mode) {
        if (playStatus != null && playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
            playerHelper.updatePlayTypeView(ijkPlayerVm.getPlayType());
        }
        ScaleGuideHelper.INSTANCE.checkViewOrientation(binding.tvGuideFirstScale, mode);
        playerHelper.dismissQualityPopup();
        playerHelper.refreshSeekbar("applyScreenMode");
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (mode == 2) {
            binding.bottomButtonGroupBinding.ivZoomScreen.setImageResource(R.drawable.ic_quanping_off);
            binding.screenShotBinding.ivZoomScreen.setImageResource(R.drawable.ic_quanping_off);
            // On tablets the position view grows from 60x108 dp to 90x162 dp in landscape, keeping
            // the same proportion; setViewSizeByDP keeps its drawing in step with the new size.
            if (ScreenUtil.isPad(getContext())) {
                ViewGroup.LayoutParams layoutParams = binding.positionView.getLayoutParams();
                layoutParams.height = ScreenUtil.dpToPxInt(90);
                layoutParams.width = ScreenUtil.dpToPxInt(162);
                binding.positionView.setLayoutParams(layoutParams);
                binding.positionView.setViewSizeByDP(90, 162);
            }
            // 修改 刘海屏 margin
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) binding.rlPortraitTitleBar.getLayoutParams();
            int marginHorizonal = ScreenUtil.getNotchHeightCompat();
            rlParams.setMargins(marginHorizonal, 0, marginHorizonal, 0);
            binding.rlPortraitTitleBar.setLayoutParams(rlParams);
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) binding.miriZoMask.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            // A height of -1 (MATCH_PARENT) with width 0 (match constraints) lets the mask span
            // the full height between the parent's start and end.
            p.height = -1;
            p.width = 0;
            p.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            p.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.miriZoMask.setLayoutParams(p);

            //修改刘海屏 底部按钮
            ViewGroup.MarginLayoutParams p1 = (ViewGroup.MarginLayoutParams) binding.llButtom.getLayoutParams();
            p1.setMargins(marginHorizonal, 0, marginHorizonal, 0);
            binding.llButtom.setLayoutParams(p1);

            adjustBottomGroupMargin(true);
            changeNpsTipsPosition(marginHorizonal);
        } else {
            binding.bottomButtonGroupBinding.ivZoomScreen.setImageResource(R.drawable.ic_quanping_on);
            binding.screenShotBinding.ivZoomScreen.setImageResource(R.drawable.ic_quanping_on);
            if (ScreenUtil.isPad(getContext())) {
                ViewGroup.LayoutParams layoutParams = binding.positionView.getLayoutParams();
                layoutParams.height = ScreenUtil.dpToPxInt(60);
                layoutParams.width = ScreenUtil.dpToPxInt(108);
                binding.positionView.setLayoutParams(layoutParams);
                binding.positionView.setViewSizeByDP(60, 108);
            }
            // 修改 刘海屏 margin
            if (OrientationHelper.INSTANCE.isSimulatedRotation()) {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) binding.rlPortraitTitleBar.getLayoutParams();
                rlParams.setMargins(0, ScreenUtil.dpToPxContext(getContext(), 12f), 0, 0);
                binding.rlPortraitTitleBar.setLayoutParams(rlParams);
            } else {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) binding.rlPortraitTitleBar.getLayoutParams();
                rlParams.setMargins(0, ScreenUtil.getNotchHeightCompat(), 0, 0);
                binding.rlPortraitTitleBar.setLayoutParams(rlParams);
            }
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) binding.miriZoMask.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            // In portrait the roles swap: height 0 follows the constraints and width -1 fills the
            // parent.
            p.height = 0;
            p.width = -1;
            p.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.miriZoMask.setLayoutParams(p);

            //修改刘海屏 底部按钮
            ViewGroup.MarginLayoutParams p1 = (ViewGroup.MarginLayoutParams) binding.llButtom.getLayoutParams();
            p1.setMargins(0, 0, 0, 0);
            binding.llButtom.setLayoutParams(p1);

            adjustBottomGroupMargin(false);
            changeNpsTipsPosition(0);
        }
    }

    /**
     * Result codes 18 and 19 come from the record and download launchers and only need the grant,
     * so the user repeats the action. Code 17 retries takePhoto with loadingHelper. The loop runs
     * per permission entry, so each granted entry triggers one retry and each denied one shows a
     * tip.
     */
    public final void handlePermissionResult(Map<String, Boolean> stringBooleanMap, int reqId) {
        for (Map.Entry<String, Boolean> entry : stringBooleanMap.entrySet()) {
            if (entry.getValue()) {
                if (reqId != 18 && reqId != 19) {
                    takePhoto(loadingHelper);
                }
            } else {
                tipsUserDeniedPermission(reqId);
            }
        }
    }

    // 500ms内连续点击四次，切换视频流保存开关
    public final void toggleStreamSavingOnTap() {
        // A zero lastTapTime means no tap sequence has started yet, so this tap only opens the
        // window.
        if (lastTapTime == 0) {
            lastTapTime = System.currentTimeMillis();
            tapCount = 0;
        } else {
            // The window is measured from lastTapTime, which is not refreshed when the count
            // reaches 1. So the third tap must land within 500ms of the first one, and each later
            // tap within 500ms of the one before it.
            if (System.currentTimeMillis() - lastTapTime < 500) {
                tapCount++;
                if (tapCount == SECOND_TAP) {
                    lastTapTime = System.currentTimeMillis();
                } else if (tapCount == THIRD_TAP) {
                    lastTapTime = System.currentTimeMillis();
                } else if (tapCount == FOURTH_TAP) {
                    // tapCount reaches 4 on the fifth tap, counting the one that opened the
                    // window. The count then resets to 0 and PlayerUtils' record flag flips, with
                    // a toast naming the new state.
                    lastTapTime = System.currentTimeMillis();
                    tapCount = 0;
                    if (ijkPlayerVm.getPlayerUtils().isRecordEnabled()) {
                        ijkPlayerVm.getPlayerUtils().setRecordEnabled(false);
                        ToastUtil.showShortWithContext(BaseApplication.mContext, "视频流停止保存");
                    } else {
                        ijkPlayerVm.getPlayerUtils().setRecordEnabled(true);
                        ToastUtil.showShortWithContext(BaseApplication.mContext, "视频流开始保存");
                    }
                }
            } else {
                lastTapTime = System.currentTimeMillis();
                tapCount = 0;
            }
        }
    }

    public float lastScale;
    public ScreenshotCallback callback;
    public boolean isAIAudioDialogShowing;
    public boolean isQualityChanged;

    /**
     * Replaces the given texts with the offline message and help link when the device is offline
     * in a device-sourced play type, the text is not a local-mode or connecting state, and the
     * device is not in local mode. The tip is posted to playerView, so any thread may call this.
     */
    public void showErrorTip(String textId, String fallback) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            OnlineType onlineType = device.getOnlineType();
            Log.dTrace("IJKPlayerFragment", "tv_err_button, onlineType=" + onlineType + ", typ=" + playStatus.getVideoPlayType());
            if (onlineType == OnlineType.OFFLINE
                    && (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY
                    || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE
                    || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY
                    || playStatus.getVideoPlayType() == VideoPlayType.NAS_CLIPS_PLAY
                    || playStatus.getVideoPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY)
                    && !TextUtils.equals(textId, requireContext().getString(R.string.text_device_in_local_mode))
                    && !TextUtils.equals(textId, requireContext().getString(R.string.text_device_connecting))
                    && !TextUtils.equals(textId, requireContext().getString(R.string.text_device_searching))
                    && !TextUtils.equals(textId, requireContext().getString(R.string.text_device_busy))
                    && !TextUtils.equals(textId, requireContext().getString(R.string.text_device_connecting_check))
                    && !LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
                textId = getContext().getString(R.string.dev_offline_ijk);
                fallback = getContext().getString(R.string.check_help_ijk);
            }
        }
        String finalText = textId;
        String finalFallback = fallback;
        binding.playerView.post(new Runnable() {
            @Override
            public void run() {
                showPlayerTip(finalText, finalFallback);
            }
        });
    }

    /**
     * Creates the floating view once and reuses it, stops the fragment's live stream, shows the
     * overlay with the chosen audio state and moves the task to the background.
     */
    public final void showFloatWindow() {
        Log.w("IJKPlayerFragment", "showFloatWindow =" + ijkPlayerVm.isLivePlayVoice());
        if (floatView == null) {
            floatView = FloatIJKView.create(getActivity(), deviceId);
        }
        ijkPlayerVm.stopLiveStream();
        boolean voiceState = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVoiceStatus() == PlayStatus.VoiceStatus.Voice_Start_Success;
        boolean livePlayVoice = ijkPlayerVm.isLivePlayVoice();
        // keep the floating window silent while talking, unless auto-mute is on and the device is not muted
        boolean openAudio = voiceState && (!isAutoMuted || AnalyticsTracker.getFenravioBoolean("IS_MUTING_" + DeviceKeyFactory.sha256Hex(deviceId), true)) ? false : livePlayVoice;
        floatView.setOpenAudio(openAudio);
        floatView.show();
        if (floatWindowListener != null)
            floatWindowListener.onGoFloat();
        else
            Log.e("IJKPlayerFragment", "悬浮窗监听为空！！");
        getActivity().moveTaskToBack(true);

    }


    @Override
    public void onCmdFinished(CmdConstance cmd, final Object object) {
        Log.w("IJKPlayerFragment", "onCmdSuccess cmd =" + cmd + ",object=" + object);
        binding.bottomButtonGroupBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                // cases are CmdConstance ordinals
                switch (cmd.ordinal()) {
                    // A Boolean true result ends playback: the presenter's elapsed time resets and
                    // Play_End is set, which onVideoStatusChange then handles.
                    case 15:
                        if (object != null && object instanceof Boolean && (Boolean) object) {
                            ijkPlayerVm.getPlayerUtils().elapsedTime = 0L;
                            Log.i("IJKPlayerFragment", "onCmdSuccess playSdTime " + ijkPlayerVm.getPlayerUtils().elapsedTime);
                            playStatus.setVideoStatus(PlayStatus.VideoStatus.Play_End);
                        }
                        break;
                    case 19:
                        ToastHelper.showShortRes(getActivity(), R.string.set_success);
                        break;
                    // Quality set succeeded: marks the change, updates the icon and saves the
                    // value under the device's VIDEO_CONFIG key, so the next start shows the same
                    // quality.
                    case 26: {
                        int videoQuality = (Integer) object;
                        isQualityChanged = true;
                        playerHelper.updateBitrateIcon(videoQuality);
                        Log.i("IJKPlayerFragment", "SET_QUALITY 保存画质到本地 value = " + videoQuality);
                        AnalyticsTracker.putValueCommit("VIDEO_CONFIG", DeviceKeyFactory.sha256Hex(deviceId), videoQuality);
                        break;
                    }
                    case 27:
                        DeviceCommandUtils.setDefaultVideoQuality(deviceId, (Integer) object);
                        // falls through: the value is also stored as the current quality
                    case 28: {
                        int videoQuality = (Integer) object;
                        playerHelper.updateBitrateIcon(videoQuality);
                        Log.i("IJKPlayerFragment", "GET_QUALITY 保存画质到本地 value = " + videoQuality);
                        AnalyticsTracker.putValueCommit("VIDEO_CONFIG", DeviceKeyFactory.sha256Hex(deviceId), videoQuality);
                        break;
                    }
                    // Keeps the flip state in the field and in the cached Device, then broadcasts
                    // "freshFILP" over EventBus so other screens refresh.
                    case 11: {
                        flipType = (FlipType) object;
                        Device device = DeviceCache.getInstance().getDevice(deviceId);
                        if (device != null)
                            device.currentFlipState = flipType;
                        EventBus.getDefault().post("freshFILP");
                        break;
                    }
                    // Absolute-angle products get their position from the angle callback instead,
                    // so this response is used only by the others.
                    case 10:
                        if (object instanceof PtzPositionResponse) {
                            if (!ProductFeature.get().hasPTZAbsoluteAngle()) {
                                updatePtzFromResponse((PtzPositionResponse) object);
                            }
                        } else
                            Log.e("IJKPlayerFragment", "GET_DEVICE_DIRECTION, response class not correct");
                        break;
                    case 16:
                        if (object instanceof Integer) {
                            Log.d("IJKPlayerFragment", "get sensor mode success=" + object);
                            accessSetHdrStatus(IJKPlayerFragment.this, (Integer) object);
                            if (accessGetHdrStatus(IJKPlayerFragment.this) != 1) {
                                hideHdrIv(true);
                            } else {
                                binding.ivHdr.setImageResource(R.drawable.icon_hdr);
                                hideHdrIv(false);
                            }
                        }
                        break;
                    case 8:
                        binding.positionView.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public boolean hasShowGuide;
    public float currentScale;
    public boolean isBeforeTalkVoicePlaying;
    public long lastClickTime;

    /**
     * Handler for record UI messages. It holds the fragment through a WeakReference, so queued
     * messages do not keep a destroyed fragment reachable.
     */
    public static class PlayHandler extends Handler {
        public WeakReference<IJKPlayerFragment> mHandler;
        public String TAG = IJKPlayerFragment.class.getSimpleName();

        public PlayHandler(IJKPlayerFragment mainActivity) {
            mHandler = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage: " + msg.what);
            // The message codes used across this class are 1001 (start), 1002 (stop), 1003
            // (refresh time), 1004 (hide position view) and 1005 (failure).
            if (msg.what == 1002) {
                Log.d(TAG, "handleMessage: ACTION_STOP_RECORD");
                mHandler.get().binding.tvRecordTime.setVisibility(View.GONE);
                mHandler.get().binding.bottomButtonGroupBinding.ivRecord.setImageResource(R.drawable.btn_landrecord_selector);
                mHandler.get().recordCount = 0;
            } else if (msg.what == 1005) {
                // recording failed
                if (StorageChecker.isStorageInsufficient()){
                    ToastUtil.showShortRes(VelravikApplication.get(),R.string.no_storage_toast);
                }else{
                    ToastUtil.showShortRes(VelravikApplication.get(),R.string.record_fail);
                }
            } else if (msg.what == 1001) {
                Log.d(TAG, "handleMessage: ACTION_START_RECORD");
                mHandler.get().binding.tvRecordTime.setVisibility(View.VISIBLE);
                mHandler.get().binding.bottomButtonGroupBinding.ivRecord.setImageResource(R.drawable.icon_vedio_check);

            } else if (msg.what == 1003) {
                Log.e(TAG, "ACTION_CHANG_RECORD_TIME recordCount = " + mHandler.get().recordCount);
                String time = DateDiffUtil.formatDuration(mHandler.get().recordCount);
                mHandler.get().binding.tvRecordTime.setText(time);
            } else if (msg.what == 1004) {
                // hide the drag position view
                mHandler.get().binding.positionView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public int bufferPercent;
    public boolean isPlaybackEnded;
    public long currentPosition;
    public long lastBufferTime;
    public ScopedStoragePermissionController permissionLauncher18;
    public boolean showTrafficTip;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: it fetches playStatus, sets the view tags that later code
        // casts, and wires the click listeners.
        initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PlayerView pv = binding.playerView;
        getLifecycle().addObserver(binding.playerView);
        Log.d(TAG, "onViewCreated videoType = " + videoType);
        pv.setVideoType(videoType);
        pv.setDeviceId(deviceId);
        Log.i(TAG, "onActivityCreated devid =" + deviceId);
        // The presenter renders into the player view's scale texture view and surface, so it is
        // created once the view exists. Live fragments start as LIVE_PLAY and anything else as
        // NONE until a play type is chosen.
        ijkPlayerVm = new IjkVideoPresenter(BaseApplication.mContext, deviceId, pv.getScale_texture_view(), pv.getmSurface(), false);
        ijkPlayerVm.setVideoType(videoType);
        if (videoType == VideoType.LIVE) {
            ijkPlayerVm.playType = VideoPlayType.LIVE_PLAY;
        } else {
            ijkPlayerVm.playType = VideoPlayType.NONE;
        }
        playerHelper.toggleTrafficMonitor(true, ijkPlayerVm);
        // The bitrate icon comes from the device's saved VIDEO_CONFIG value, falling back to the
        // product default when nothing is saved.
        int videoConfig = AppPrefsUtil.getInt("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
        Log.i(TAG, "\u672c\u5730\u753b\u8d28\u4e3a videoQuality = " + videoConfig);

        playerHelper.updateBitrateIcon(videoConfig);

        // Restores the last zoom into the texture view, defaulting to 1 when nothing is saved.
        float scale = AppPrefsUtil.getFloat(SCALE_ + Sha256Util.sha256Hex(deviceId), 1.f);
        Log.w(TAG, "setLastScale  =" + scale);
        binding.playerView.getScale_texture_view().setLastScale(scale);

        NetType netType = NetworkTypeUtils.getNetType(getContext());
        boolean isLocalMode = LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId);
        Log.i(TAG, "isLocalMode=" + isLocalMode);
        // In local mode this button is shown greyed out and disabled
        if (isLocalMode && ProductFeature.get().isOwnerDevice()) {
            binding.bottomButtonGroupBinding.ivDownload.setAlpha(0.5f);
            binding.bottomButtonGroupBinding.ivDownload.setClickable(false);
        }

        // A local-mode owner device that is not connected goes straight to the Local_Mode status
        // without starting a stream.
        if (isLocalMode && !LocalModeConnManager.INSTANCE.isDevConnectState(deviceId) && ProductFeature.get().isOwnerDevice()) {
            PlayStatus playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
            playStatus.setVideoStatus(PlayStatus.VideoStatus.Local_Mode);
        } else {
            // Live autostart needs Wi-Fi, or 4G with this device's auto-play on, and RECORD
            // fragments never autostart here. The traffic toast shows the first time 4G auto-play
            // is used, and its flag is then cleared.
            boolean isAutoPlay = AutoPlaySettings.isAutoPlay(deviceId);
            boolean isWifiAutoPlay = netType == NetType.WIFI || (netType == NetType.NET_4G && isAutoPlay);
            if (isWifiAutoPlay && videoType != VideoType.RECORD) {
                Log.w(TAG, "onActivityCreated startLive");
                ijkPlayerVm.startLiveInternal(false);
                if (VelravikApplication.get().isShowPlayAutoWithTraffic() && netType == NetType.NET_4G && isAutoPlay) {
                    Log.e(TAG, "首次进入展示 流量提醒！！");
                    VelravikApplication.get().setShowPlayAutoWithTraffic(false);
                    ToastUtil.showShortRes(VelravikApplication.get(), R.string.mobile_play_tip);
                }
            }
        }
        // Only devices with a 4G base follow the high-bitrate flag, for as long as the view lives.
        if (ProductFeature.get().isSupport4GBase()) {
            support4GLiveData.observe(getViewLifecycleOwner(), isSuppport4G -> onSupportHighBpsChanged(isSuppport4G));
        }

        // Player view actions: waking the device, reporting a playback error, retrying from the
        // error view and opening the cloud service.
        pv.setPlayerViewListener(new PlayerView.PlayerViewListener() {
            @Override
            public void onOpenDevice() {
                ijkPlayerVm.setDeviceSleep(false);
            }

            @Override
            public void onFeedback() {
                Log.i(TAG, "onReportErrorMsg mDeviceId=" + deviceId + "mPushMsg=" + pushMsg);
                // With "dont_remind_report" stored, the report goes out at once; otherwise a
                // dialog asks first.
                boolean isNoHintChecked = AppPrefsUtil.getBoolean("dont_remind_report", false);
                if (isNoHintChecked) {
                    reportMessage(pushMsg);
                    return;
                }

                DialogHelper.INSTANCE.createExportErrorDialog(getActivity())
                    .onDialogClick((dial, clickedView, button) -> onDialogButton(dial, clickedView, button))
                    .show();
            }

            @Override
            public void onErrorButton(String tag) {
                // In local mode, the help link opens the local-mode page instead of retrying.
                if (LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId) && tag.equals(getContext().getString(R.string.check_help_ijk))) {
                    Log.i(TAG, "local mode help");
                    LocalModeActivity.startActivity(getContext(), 5001, deviceId, VelravikApplication.get().getDeviceSN());
                    return;
                }
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                if (device == null) {
                    Log.e(TAG, "tv_err_button, dev is null");
                    return;
                }

                OnlineType onlineType = device.getOnlineType();
                Log.d(TAG, "tv_err_button, onlineType=" + onlineType + " ijkPlayerVm.getPlayType() = " + ijkPlayerVm.getPlayType());
                if (onlineType == OnlineType.OFFLINE) {
                    DownIconState.getInstance().setOffline(true);
                }

                // Cloud playback still works while the device is offline
                if (onlineType == OnlineType.OFFLINE && ijkPlayerVm.getPlayType() != VideoPlayType.CLOUD_CLIPS_PLAY && ijkPlayerVm.getPlayType()!= VideoPlayType.CLOUD_ALL_DAY_PLAY ) {
                    showOfflineHelp();
                } else {
                    // Retrying without any network only shows a toast.
                    if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
                        ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
                        return;
                    }

                    accessRePlay(IJKPlayerFragment.this, "retry by hand");
                }
            }

            @Override
            public void onOpenCloud() {
                Log.d(TAG, "openCloudService");
                if (ProductFeature.get().isOwnerDevice()) {
                    openCloudService();
                }
            }

            // Only cloud clips and SD playback have a report request; any other play type sends
            // nothing. The SD result is mapped to a plain Object so both paths share one
            // subscriber. Success hides the recognition tips, and on failure they are hidden too
            // unless the network is gone, which shows a toast.
            private void reportMessage(PushMsg pushMsg) {
                Log.d(TAG, "onReportErrorMsg getVideoPlayType=" + playStatus.getVideoPlayType());
                Observable<?> req = null;
                if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
                    req = CloudStateService.requestMsgSecurityTokens(deviceId, pushMsg, 1);
                } else if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE) {
                    req = CloudStateService.reportLocalError(deviceId, pushMsg).flatMap(it -> Observable.just(new Object()));
                }
                if (req != null) {
                    addDisposable(req.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(it -> {
                                        Log.i(TAG, "reportErrorMsg success");
                                        ToastUtil.showShortRes(requireContext(), R.string.text_feed_back_success);
                                        binding.playerView.setRecognitionTipsVisible(false);
                                    },
                                    e -> {
                                        Log.e(TAG, "reportErrorMsg error," + e);
                                        if (NetworkTypeUtils.getNetType(requireContext()) == NetType.NOME) {
                                            ToastUtil.showShortRes(requireActivity(), R.string.no_net2);
                                        } else {
                                            binding.playerView.setRecognitionTipsVisible(false);
                                        }
                                    }));
                }
            }

            // The don't-remind choice is stored only when the user confirms; either button closes
            // the dialog.
            private void onDialogButton(CommonDialog dial, View view, CommonDialog.BUTTON button) {
                CheckBox cb = (CheckBox) dial.findViewById(R.id.dont_remind);
                if (button == CommonDialog.BUTTON.OK) {
                    if (cb.isChecked()) {
                        AppPrefsUtil.putValue("dont_remind_report", true);
                        Log.d(TAG, "Saved dont remind CONFIRM");
                    }
                    reportMessage(pushMsg);
                }
                dial.dismiss();
            }
        });


        // Installs the device status callback now that the view exists; onDestroy removes it.
        Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().setCallback(devStatusCallback);
        this.netType = NetworkTypeUtils.getNetType(getContext());

        // Reacts to network changes. Wi-Fi and allowed 4G skip their first event, which only
        // reports the starting state; later events close all device connections and replay whether
        // the close succeeds or fails.
        NetworkLiveData.getInstance(getActivity()).observe(getViewLifecycleOwner(), new Observer<NetType>() {
            boolean firstChange = true;


            @Override
            public void onChanged(NetType n) {
                NetType type = n;
                Log.e(TAG, "--- " + n + "  getNetType:  " + NetworkTypeUtils.getNetType(getContext()));
                // Ignore notifications that do not match the current network type yet
                if (n != NetworkTypeUtils.getNetType(getContext())) {
                    return;
                }
                // Every accepted change stops recording and talk before the new type is stored.
                accessStopRecordAndTalk(IJKPlayerFragment.this);
                accessSetNetType(IJKPlayerFragment.this, type);

                switch (type) {
                    case WIFI:
                        if (firstChange) {
                            // The first notification only reports the initial network state
                            Log.i(TAG, "\u9996\u6b21\u7684\u7f51\u7edc\u72b6\u6001\u6539\u53d8\u4e0d\u751f\u6548");
                            firstChange = false;
                            return;
                        }

                        binding.rlInteractionContainer.setVisibility(View.VISIBLE);
                        binding.ijkMobilePlayBinding.getRoot().setVisibility(View.GONE);
                        Log.e(TAG, "---IJKPlayerFragment---WIFI");
                        Disposable disposable1 = DeviceConnManager.closeAll().observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> {
                                    Log.i(TAG, "closeAll success ");
                                    accessRePlay(IJKPlayerFragment.this, "wifi change");
                                }, throwable -> {
                                    Log.e(TAG, "");
                                    accessRePlay(IJKPlayerFragment.this, "wifi change");

                                });
                        addDisposable(disposable1);
                        break;
                    case NET_4G:
                        boolean isAutoPlay = AutoPlaySettings.isAutoPlay(deviceId);
                        Log.e(TAG, "---IJKPlayerFragment---4G isAutoPlay=" + isAutoPlay + ",getAutoPlayAgreed=" + VelravikApplication.get().getAutoPlayAgreed());
                        if (isAutoPlay || VelravikApplication.get().getAutoPlayAgreed()) {
                            if (firstChange) {
                                // The first notification only reports the initial network state
                                Log.i(TAG, "4G \u9996\u6b21\u7684\u7f51\u7edc\u72b6\u6001\u6539\u53d8\u4e0d\u751f\u6548");
                                firstChange = false;
                                return;
                            }
                            binding.rlInteractionContainer.setVisibility(View.VISIBLE);
                            binding.ijkMobilePlayBinding.getRoot().setVisibility(View.GONE);
                            Log.e(TAG, "---IJKPlayerFragment---4g");
                            Disposable disposable2 = DeviceConnManager.closeAll().observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(res -> {
                                        Log.i(TAG, "closeAll success ");
                                        accessRePlay(IJKPlayerFragment.this, "net change");
                                    }, throwable -> {
                                        Log.e(TAG, "");
                                        accessRePlay(IJKPlayerFragment.this, "net change");

                                    });
                            addDisposable(disposable2);

                        } else {
                            // 4G without auto-play: a sleeping device shows the sleep layout, an
                            // online one stops and shows the mobile-data overlay, and any other
                            // state asks for the SD status first.
                            Device dev = ProductFeature.get().getDevice();
                            if(dev == null || dev.getOnlineType() == null) {
                                Log.e(TAG, "---NetworkLiveData---onChanged device error");
                            }
                            firstChange = false;
                            if (dev != null && dev.getOnlineType() == OnlineType.SLEEP) {
                                showSleepLayout2();
                                return;
                            }
                            if (dev != null && dev.getOnlineType() == OnlineType.ONLINE) {
                                stopPlayback();
                                setCmdBtnEnable(false, "net 4G");
                                showMobileView();
                            } else {
                                DeviceCommandUtils.getSdStatus(deviceId, new CmdListener() {
                                    @Override
                                    public void onCmdUpdate(CmdConstance cmd, Object payload) {
                                        if (!VelravikApplication.get().getAutoPlayAgreed()) {
                                            showMobileView();
                                        }
                                    }

                                    @Override
                                    public void onCmdFinished(CmdConstance cmd, Object payload) {
                                        // SD status 0 shows the mobile overlay if still on 4G
                                        // without consent; any other status shows the sleep
                                        // layout.
                                        int status = ((Integer) payload).intValue();
                                        if (status == 0) {
                                            if (accessGetNetType(IJKPlayerFragment.this) == NetType.NET_4G && !VelravikApplication.get().getAutoPlayAgreed()) {
                                                showMobileView();
                                            }
                                        } else {
                                            showSleepLayout2();
                                        }

                                    }
                                });
                            }
                        }

                        break;
                    // Without network, non-live playback is released, controls are disabled, the
                    // status becomes Play_Disconnect and the no-network tip shows.
                    case NOME:
                        firstChange = false;
                        binding.tvTraffic.setVisibility(View.GONE);
                        Log.e(TAG, "---IJKPlayerFragment---没网络");
                        accessSetPendingCommand(IJKPlayerFragment.this, 1);
                        if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                            if (ijkPlayerVm != null) {
                                ijkPlayerVm.releaseAndStop(0);
                            }
                        }
                        binding.llButtom.setVisibility(View.GONE);
                        setCmdBtnEnable(false, "no net");
                        PlayStatus playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
                        playStatus.setVideoStatus(PlayStatus.VideoStatus.Play_Disconnect);
                        showErrorTip(getContext().getString(R.string.network_none),
                                getContext().getString(R.string.garviza_ijk_retry));
                        break;
                }
            }
        });
        // The low-quality hint text, the screenshot cover observer and the bottom bar margins are
        // set up last, once the binding and presenter exist.
        showLowNetQualityTips();
        observeRecordState();
        adjustBottomGroupMargin(orientation != Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void onLimitBottom(boolean isLimit) {
        Log.w(TAG, "滑动到最下面啦");
        if (isLimit) {
            changeDeviceDirection(RockerView.Direction.DIRECTION_DOWN, true);
        } else {
            if (videoType == VideoType.LIVE) {
                binding.playerView.showTipRedView(3);
                ScaleGuideHelper.INSTANCE.showLineGuide(binding.tvGuideFirstScale, orientation);
            }
        }
    }

    /**
     * RECORD fragments read the stored last record type: -1 stops here, 1 and 3 show the sleep
     * layout without an open button, and other types change nothing. Live fragments hide the
     * play-type label and show the layout with the open button.
     */
    public final void showSleepLayout2() {
        Log.e(TAG, "showSleepLayout: videoType = <" + videoType + ">");
        if (videoType == VideoType.RECORD) {
            int type = AppPrefsUtil.getInt(SD_PLAYTYPE_FILE_NAME, "LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), recordViewModel == null ? 0 : recordViewModel.getCurrentPagerTag());
            Log.e(TAG, "showSleepLayout: type = <" + type + ">");
            if (type == -1) {
                return;
            }
            if (type == 1 || type == 3) {
                updateSleepLayout(false);
            }
        } else {
            binding.playType.setVisibility(View.GONE);
            updateSleepLayout(true);
        }
    }

    /**
     * Starts recording, or stops it when a recording is running.
     */
    public void doRecord() {
        // Rejects taps within 1000 ms of the last accepted one.
        if (!ClickThrottle.passClick(1000L)) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.please_slow);
            return;
        }
        Log.d(TAG, "doRecord checkWriteStoragePermission");
        // Before Android Q, recording needs the storage permission. The grant from launcher 18
        // does not restart recording, so the user taps again.
        if (!MediaFileController.isAndroidQOrLater()) {
            if (!permissionLauncher18.hasPermission(getContext())) {
                permissionLauncher18.requestPermission(getContext());
                return;
            }
        }
        Log.d(TAG, "doRecord has permission");
        // A running recording is stopped; otherwise a new one starts unless storage is low, which
        // clears the recording flag and toasts.
        if (playStatus.isRecording()) {
            stopRecordOnStatusChange();
        } else {
            if (StorageChecker.isStorageLow()) {
                ToastUtil.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
                PlayStatus playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
                playStatus.setRecording(false);
                return;
            }
            if (getContext() == null) return;
            String filename = VelravikApplication.get().getDeviceGalleryId().getGalleryId();
            currentPath = FilePathUtil.getRecordingFilePath(getContext(), filename, "", "mp4");
            Log.d(TAG, "doRecord: " + currentPath);
            // Starting a recording clears pendingCommand and every pending handler message, then
            // sends 1003 so the time label refreshes before the first callback.
            pendingCommand = 0;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1003);
            if (currentPath != null) {
                ijkPlayerVm.startRecord(currentPath, deviceId, filename, (cmd) -> setPendingCommand(cmd));
            } else
                Log.e(TAG, "doRecord: recordingDir = <" + currentPath + ">");
        }
    }

    /**
     * Shared sleep view: resets the traffic text, hides the seek bar, controls, mobile and cloud
     * overlays, then shows the player view's sleep layout with or without the open button.
     */
    public final void updateSleepLayout(boolean showOpenBtn) {
        Log.e(TAG, "showSleepLayout: showOpenBtn = <" + showOpenBtn + ">");
        binding.tvTraffic.setText(" 0Kb/s  0fps");
        binding.tvTraffic.setVisibility(View.GONE);
        binding.llSeekbar.setVisibility(View.INVISIBLE);
        binding.llButtom.setVisibility(View.GONE);
        setCmdBtnEnable(false, "showSleepLayout()");
        binding.ijkMobilePlayBinding.getRoot().setVisibility(View.GONE);
        binding.cloudNotOpenBinding.getRoot().setVisibility(View.GONE);
        binding.playerView.showSleepLayout(showOpenBtn);
    }

    public long pullPosition;

    public int currentProgress;
    public long positionOffset;
    public int lastEmmcSpeed;
    public long lastRockerTime;
	public boolean qualityFailed;
	public boolean isPreviewMode;

    /**
     * A full update uses a 1.0 mask ratio, otherwise 0.8 by 0.833. Zoom is disabled while the mask
     * shows, and requestLayout applies the new ratio. Nothing happens once the view is gone.
     */
    public void updateRockerView(boolean enable, boolean needUpdateAll) {
        if (binding == null) {
            return;
        }
        if (needUpdateAll) {
            binding.miriZoMask.setMaskRatio(1.0f, 1.0f);
        } else {
            binding.miriZoMask.setMaskRatio(0.8f, 0.833f);
        }
        binding.miriZoMask.setVisibility(enable ? View.VISIBLE : View.GONE);
        setScaleEnable(!enable);
        binding.miriZoMask.requestLayout();
    }

    /**
     * Puts the position view and scale label side by side with fixed margins and stores the height
     * for adjustBottomGroupMargin.
     */
    public void setSpecialPositionView2(int playViewHeight) {
        groupHeight = playViewHeight;
        Log.i("IJKPlayerFragment", "setSpecialPositionView() playViewHeight " + playViewHeight);
        if (binding != null) {
            binding.scaleAndPosition.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.positionView.getLayoutParams();
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) binding.tvScale.getLayoutParams();
            layoutParams2.leftMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 10.0f);
            layoutParams2.topMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 30.0f);
            layoutParams.setMarginStart(ScreenUtil.dpToPxContext(VelravikApplication.get(), 8.0f));
            layoutParams.topMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 30.0f);
            binding.positionView.setLayoutParams(layoutParams);
            binding.tvScale.setLayoutParams(layoutParams2);

        } else {
            Log.e("IJKPlayerFragment", "setSpecialPositionView binding is empty");
        }
    }

    /**
     * Moves the PTZ target from a zoomed drag. doAction marks the finger lifting: it clears the
     * edge-toast flag and forces a command, while a plain move shows the position view. Without
     * PTZ permission, or with a status other than Playing, nothing happens; a null status is
     * allowed through.
     */
    public final void onRockerMove(float dx, float dy, boolean operatorIsY, boolean doAction) {
        if (!hasAudioControl) {
            return;
        }

        if (playStatus != null && playStatus.getVideoStatus() != PlayStatus.VideoStatus.Playing) {
            return;
        }
        float[] pos;
        if (doAction) {
            isCloudLoaded = false;
        } else {
            showPositionView();
        }
        if (operatorIsY) {
            // dy 向屏幕下方为正，向上方为负，所以减去此值后越靠近屏幕下方基值越小
            // 再除以2是为了缓慢推进位置点，而不是一下就滑动到底部
            //+上滑
            //-下滑
            float dyRatio = dy / (float) getView().getHeight() / 2.0f;
            // Example: a 200 px upward drag on a 1000 px view gives dy -200 and dyRatio -0.1, so
            // the target Y rises by 0.1.
            pos = new float[]{binding.positionView.getTargetXRatio(), binding.positionView.getTargetYRatio() - dyRatio};

            if (!isCloudLoaded && !doAction) {
                // Edge toasts fire once per drag, because isCloudLoaded stays set until the finger
                // lifts.
                if (pos[1] >= 1.0f && binding.positionView.isAtTopEdge()) {//已经到上限
                    binding.positionView.post(() -> showCannotTurnUp());
                    currentRockerDirection = RockerView.Direction.DIRECTION_UP;
                    isCloudLoaded = true;
                } else if (pos[1] <= 0.0f && binding.positionView.isAtBottomEdge()) {//已经到下限
                    binding.positionView.post(() -> showCannotTurnDown());
                    currentRockerDirection = RockerView.Direction.DIRECTION_DOWN;
                    isCloudLoaded = true;
                }
            }

        } else {
            //+右滑
            //-左滑
            float dxRatio = dx / (float) getView().getWidth() / 2.0f;
            pos = new float[]{binding.positionView.getTargetXRatio() + dxRatio, binding.positionView.getTargetYRatio()};

            if (!isCloudLoaded && !doAction) {
                if (pos[0] >= 1.0f && binding.positionView.isAtRightEdge()) {
                    binding.positionView.post(() -> showCannotTurnRight());
                    currentRockerDirection = RockerView.Direction.DIRECTION_RIGHT;
                    isCloudLoaded = true;
                } else if (pos[0] <= 0.0f && binding.positionView.isAtLeftEdge()) {
                    binding.positionView.post(() -> showCannotTurnLeft());
                    currentRockerDirection = RockerView.Direction.DIRECTION_LEFT;
                    isCloudLoaded = true;
                }
            }
        }
        binding.positionView.setTargetRatio(pos[0], pos[1]);

        // Example: a move 150 ms after the last send only updates the target and keeps
        // lastRockerTime; a move at 250 ms sends and starts a new 200 ms window.
        long rockerTime = System.currentTimeMillis() - lastRockerTime;
        // 超过200ms或手指抬起时才真正下发
        playerViewModel.controlPtzByRatio(1, binding.positionView.getTargetXRatio(), binding.positionView.getTargetYRatio(), doAction || rockerTime > 200);
        if (rockerTime > 200 || doAction) {
            lastRockerTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onScale2(float scale) {
        if (!PlayStatus.isPlayable(playStatus.getVideoStatus())) {//未成功播放前不需要处理缩放
            Log.d("IJKPlayerFragment", "非正常状态滑动不生效!");
            return;
        }
        if (lastScale == 0) {
            lastScale = scale;
        }
        ScaleGuideHelper.INSTANCE.showScaleGuide(deviceId, binding.tvGuideFirstScale, orientation, 1);
        binding.playerView.getScale_texture_view().setScale(scale);
        AppPrefsUtil.putFenravioValue("SCALE_" + Sha256Util.sha256Hex(deviceId), scale);
        binding.playerView.getScale_texture_view().invalidate();
        binding.tvScale.post(new Runnable() {
            @Override
            public void run() {
                binding.tvScale.setVisibility(View.VISIBLE);
                binding.tvScale.setText(String.format("%1.2f", scale) + "X");
            }
        });

        int videoQuality = AppPrefsUtil.getInt2("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
        int[] intArray = VelravikApplication.get().getResources().getIntArray(ProductFeature.get().getBitrateValues());
        if (intArray == null || intArray.length == 0) {
            Log.e("IJKPlayerFragment", "values == null or values.length == 0！！");
            return;
        }

        Log.w("IJKPlayerFragment", "onScale scale =" + scale + "videoQuality=" + videoQuality + "ProductFeature.get().isSupportSmartQuanity() = " + ProductFeature.get().isSupportSmartQuanity());
        Log.w("IJKPlayerFragment", "smartQuantityEnable  " + isLiveVisible + "   values = " + Arrays.toString(intArray));
        // 支持智能流量且手机为4G时才处理
        if (ProductFeature.get().isSupportSmartQuanity() && Boolean.TRUE.equals(support4GLiveData.getValue())) {
            if (playStatus.isRecording()) {
                //录制中不做画质改变
                return;
            }
            // Zooming in past 2x while not at the lowest quality (values[0]) drops to it; zooming
            // out below 2x while at it raises to the last value. Example: lastScale 1.8, scale 2.1
            // and a quality other than values[0] switch down. A non-live type or earlier consent
            // to lower quality stop the switch.
            if (scale > 2 && videoQuality != intArray[0] && isLiveVisible && lastScale < scale) {
                //仅实况状态处理
                if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY && !VelravikApplication.get().getChangeToLowerQualityAgreed()) {
                    if (videoType != null && videoType != VideoType.RECORD) {
                        if (ProductFeature.get().isDoubleCodeStream()) {
                            //独立码流的放大设置逻辑
                            ijkPlayerVm.startLive4K(deviceId, 120, false, true);
                        } else {
                            int iNewVideoQuality4Big = intArray[0];
                            Log.i("IJKPlayerFragment", "双指放大 设置 value =" + iNewVideoQuality4Big);
                            DeviceCommandUtils.setDefaultVideoQuality(deviceId, iNewVideoQuality4Big);//设置成流畅
                            isLiveVisible = false;
                        }
                    }
                }
            } else if (scale < 2 && videoQuality == intArray[0] && isLiveVisible && lastScale > scale
                    && playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY
                    && !VelravikApplication.get().getChangeToLowerQualityAgreed()) {
                if (videoType != null && videoType != VideoType.RECORD && bitrate != intArray[0]) {
                    if (ProductFeature.get().isDoubleCodeStream()) {
                        //独立码流的缩小设置逻辑
                        ijkPlayerVm.startLiveWithCallback(deviceId, null);
                    } else {
                        int iNewVideoQuality4Small = intArray[intArray.length - 1];
                        Log.i("IJKPlayerFragment", "双指缩小 设置 value =" + iNewVideoQuality4Small);
                        DeviceCommandUtils.setDefaultVideoQuality(deviceId, iNewVideoQuality4Small);//设置成高清
                        isLiveVisible = false;
                    }
                }
            }
        }
        // The early returns above, for recording or an empty bitrate array, leave lastScale
        // unchanged.
        lastScale = scale;

    }

    /**
     * Shows the talk tip once per account: the first call stores 1 and returns true, and later
     * calls return false unless debug mode is on.
     */
    public final boolean checkTalkTips() {
        String userAccountName = UserCache.getCache().getUser().getUserAccountName();
        Log.e("IJKPlayerFragment", "check2talk: userAccountName = <" + userAccountName + ">");
        int times = AppPrefsUtil.getCachedInt(true, userAccountName, "show_talk_tips", 0);
        if (times > 0 && !DebugConfig.INSTANCE.isDebug()) {
            return false;
        }
        AppPrefsUtil.putCachedValue(true, userAccountName, "show_talk_tips", 1);
        return true;
    }

    public void setScaleEnable(boolean enable) {
        if (binding.playerView.getScale_texture_view() != null) {
            binding.playerView.getScale_texture_view().setEnableScale(enable);
        }
    }

    /**
     * Replaces any pending hide with a new one. After duration ms, updateScaleLabel hides the
     * position view and restores the scale label on the main thread; errors are only logged.
     */
    public void scheduleDelayed(long duration) {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.timer(duration, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLong -> updateScaleLabel(mLong), e -> onDismissPositionError(e));
    }

    @Override
    public void onSingleTap() {
        Log.w("IJKPlayerFragment", "doClickPlayer mIjkFragmentViewHelper.isRlYunControl=" + playerHelper.yunControlShown);
        if (binding.rlPortraitTitleBar.getVisibility() == View.VISIBLE) {
            //竖屏状态，有标题的情况
            binding.llButtom.setVisibility(View.GONE);
            binding.llCloudClipsTip.setVisibility(View.GONE);
            return;
        }

        int vis = binding.llButtom.getVisibility();
        Log.w("IJKPlayerFragment", "doClickPlayer tag = " + binding.playerView.getTag() + ", vis=" + vis);
        if (vis == View.VISIBLE) {
            binding.playerView.setTag(1);
            hideHdrIv(true);
            binding.tvScale.setVisibility(View.GONE);
            // ivDirection's tag is 1 while the remote control is on, so the rocker is hidden and
            // shown together with the controls.
            if ((int) binding.bottomButtonGroupBinding.ivDirection.getTag() == 1) {
                binding.rockerview.setVisibility(View.INVISIBLE);
            }
            binding.llButtom.setVisibility(View.GONE);
            binding.playerLayer.setVisibility(View.GONE);
            playerHelper.updateInteractionPadding(orientation == 2, false);
            binding.rlInteractionContainer.setVisibility(View.GONE);
            binding.screenShotBinding.glView.setVisibility(View.GONE);
            updateNpsTipsVisibility(false);

            if (playerHelper.yunControlShown && ProductFeature.get().isOwnerDevice()) {
                binding.rlYunfuwuHit.setVisibility(View.GONE);
            }
            Log.w("IJKPlayerFragment", "doClickPlayer tag 22222");
        } else {
            binding.playerView.setTag(0);
            hideHdrIv(false);
            PlayStatus.VideoStatus vs = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus();
            if (binding.playerView.getScale_texture_view() != null) {
                final float scale = binding.playerView.getScale_texture_view().getmScale();
                // The scale label returns only while playing at a zoom other than 1 and with the
                // position view hidden.
                if (scale != 1.0f && vs == PlayStatus.VideoStatus.Playing && binding.positionView.getVisibility() != View.VISIBLE) {//播放时才显示缩放
                    //绘制缩放比例
                    binding.tvScale.setText(String.format("%1.2f", scale) + "X");
                    binding.tvScale.setVisibility(View.VISIBLE);
                }
            }
            if ((int) binding.bottomButtonGroupBinding.ivDirection.getTag() == 1) {
                binding.rockerview.setVisibility(View.VISIBLE);
            }

            if (vs != null) {
                Log.e("IJKPlayerFragment", "onOnlyClick: vs = <" + vs + ">");
                // 这些状态下不显示底部按钮栏
                switch (vs.ordinal()) {
                    case 17:
                    case 18:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                        binding.llButtom.setVisibility(View.GONE);
                        break;
                    default:
                        binding.llButtom.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                Log.e("IJKPlayerFragment", "onOnlyClick: VideoStatus null ");
                binding.llButtom.setVisibility(View.VISIBLE);
            }
            // An error view, or a presenter with play type NONE, keeps the bottom bar hidden
            // whatever the status said.
            if (!binding.playerView.isErrorViewShown()) {
                if (ijkPlayerVm != null) {
                    VideoPlayType playType = ijkPlayerVm.playType;
                    if (playType != null && playType == VideoPlayType.NONE) {
                        binding.llButtom.setVisibility(View.GONE);
                    }
                }
            } else {
                binding.llButtom.setVisibility(View.GONE);
            }
            binding.playerLayer.setVisibility(View.VISIBLE);
            playerHelper.updateInteractionPadding(orientation == 2, true);
            binding.rlInteractionContainer.setVisibility(View.VISIBLE);
            binding.screenShotBinding.glView.setVisibility(View.VISIBLE);
            updateNpsTipsVisibility(true);

            if (playerHelper.yunControlShown && ProductFeature.get().isOwnerDevice()) {
                binding.rlYunfuwuHit.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onLimitLeft(boolean isLeft) {
        Log.w("IJKPlayerFragment", "滑动到最左边");
        if (isLeft) {
            changeDeviceDirection(RockerView.Direction.DIRECTION_LEFT, true);
        } else {
            if (videoType == VideoType.LIVE) {
                binding.playerView.showTipRedView(0);
                ScaleGuideHelper.INSTANCE.showLineGuide(binding.tvGuideFirstScale, orientation);
            }

        }
    }

    /**
     * The url "clickSleep" turns on the sleep flag for confirmBeforeAction, which then runs
     * callback. Without a view helper it only logs.
     */
    public void jumpOtherPage(String url, Callback2 callback) {
        if (playerHelper != null) {
            boolean sleep = TextUtils.equals(url, "clickSleep");
            playerHelper.confirmBeforeAction(callback, sleep, false);
        } else {
            Log.e("IJKPlayerFragment", "jumpOtherPage *** has null");
        }
    }

    /**
     * Loads the message cover through Glide. For 4G-base devices a net module of 1 uses the
     * net-base icon. Success shows the image and the download button; failure shows an error tip
     * and switches back to the player view.
     */
    public final void showCloudScreenshot(final ImageView imageView, PushMsg pushMsg) {
        photoDrawable = null;
        if (ProductFeature.get().isSupport4GBase()) {//显示网络标识
            Log.d("IJKPlayerFragment", "showCloudScreenshot: " + pushMsg.getNetModule());
            int resId = pushMsg.getNetModule() == 1 ? R.drawable.ic_net_base_shot : R.drawable.ic_screenshot2;
            binding.screenShotBinding.tvPlayType.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }

        GlideUtil.preloadWithDrawableLoadCallback(VelravikApplication.get().getApplicationContext(), pushMsg, R.drawable.default_video_preview, new GlideUtil.DrawableLoadCallback() {

            @Override
            public void onDrawableReady(Drawable resource) {
                Log.i("MsgPicAc", "Glide listener onResourceReady, w=" + resource.getIntrinsicWidth()
                        + ", h=" + resource.getIntrinsicHeight() + ", t=" + Thread.currentThread().getId());
                IJKPlayerFragment.accessSetPhotoDrawable(IJKPlayerFragment.this, resource);

                imageView.setImageDrawable(resource);
                binding.screenShotBinding.ivVoicePhotoDownload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
                Log.i("MsgPicAc", "Glide listener onLoadFailed");
                showErrorTip(getString(R.string.pic_load_fail), getString(R.string.garviza_ijk_retry));
                binding.playerView.setVisibility(View.VISIBLE);
                binding.screenShotBinding.getRoot().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSignInfosLoaded(final List<SignInfo> signInfos, boolean isFreePlay) {
        Log.e("IJKPlayerFragment", "onDownLoadInfo 1111=" + (signInfos != null ? (Object) signInfos.size() : "sign_info null"));
        if (pushMsg == null) return;
        if (signInfos == null) {
            GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
            if (cloudServiceCache == null) {
                Log.e("IJKPlayerFragment", "onDownLoadInfo: cloudServiceCache = <" + cloudServiceCache + ">");
                CloudServiceManager.getInstance().refreshCloudInfo(deviceId);
                return;
            }
            if (!cloudServiceCache.isOpenCloudService() && !cloudServiceCache.isFreeCloudService()) {// 云服务已关闭

                Log.i("IJKPlayerFragment", "onDownLoadInfo play clips video is no cloud service");
                recordViewModel.getMessageLiveData().postValue(new ScreenshotState.Show(pushMsg));
                PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                reportPlayError(2);
                return;
            }

            Log.w("IJKPlayerFragment", "有云服务 =" + (System.currentTimeMillis() - pushMsg.getCreateTime()) + ",mPushMsg.getCreateTime()=" + pushMsg.getCreateTime());
            if (!cloudServiceCache.isOpenRecord()) {// 未开启录制将直接显示封面
                recordViewModel.getMessageLiveData().postValue(new ScreenshotState.Show(pushMsg));
                PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                reportPlayError(2);
            } else {
                // createTime is in milliseconds and the service start time in seconds, hence the
                // division. Example: a message 60 s old, created after the service started, gives
                // Play_Tranfor_ing.
                if (System.currentTimeMillis() - pushMsg.getCreateTime() < 120000 && cloudServiceCache.getStartTime() < pushMsg.getCreateTime() / 1000) {// 还在上传中
                    Log.i("IJKPlayerFragment", "onDownLoadInfo play clips video is uploading");
                    PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Tranfor_ing);
                    reportPlayError(2);
                } else {// 返回没有视频片段
                    Log.i("IJKPlayerFragment", "onDownLoadInfo play clips video is no sign");
                    // With free play the end state is shown instead of the cover.
                    if (isFreePlay) {
                        VelravikApplication.get().setFreePlayableTimeVisiable(true);
                        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_End);
                    } else {
                        recordViewModel.getMessageLiveData().postValue(new ScreenshotState.Show(pushMsg));
                        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
                    }
                    reportPlayError(2);
                }
            }
        }
    }

    /**
     * Returns true and shows a dialog while a download is running, so the caller stops leaving the
     * page.
     */
    public final boolean checkDownloadNotCompleted() {
        Log.e("IJKPlayerFragment", "showDownloadNoCompletedDialog: DownloadPresenterImpl.getINSTANCE() = <" + DownloadPresenterImpl.getInstance() + ">");
        if (DownloadPresenterImpl.getInstance() != null) {
            Log.e("IJKPlayerFragment", "onBackPressed: DownloadPresenterImpl.getINSTANCE().isDownloading() " + DownloadPresenterImpl.getInstance().isDownloading());
        } else {
            Log.e("IJKPlayerFragment", "onBackPressed: DownloadPresenterImpl.getINSTANCE().isDownloading()=null");
        }
        if (DownloadPresenterImpl.getInstance() != null && DownloadPresenterImpl.getInstance().isDownloading()) {

            DialogHelper.INSTANCE.createDownloadBreakDialog(getActivity()).show();
            return true;
        }
        return false;
    }

    /**
     * Replaces the shared media list with this one item, so the gallery opens at index 0. Videos
     * open in the system player as video/mp4. Event 700007 is posted afterwards in both cases.
     */
    public void doClickThumbAction(Media media) {
        Log.e("IJKPlayerFragment", "doClickThumbAction: path = <" + media + ">");
        DataApplication.cachedMedias = new LinkedList<>();
        if (media.getMediaType() == MediaType.IMAGE) {
            // 图片在图库中打开
            DataApplication.cachedMedias.addFirst(media);
            Log.d("IJKPlayerFragment", "onClickCaptureThumb, cached medias count: " + DataApplication.cachedMedias.size()
                    + ", media: " + media.toString());
            Intent intent = new Intent(VelravikApplication.get(), GalleryExplore.class);
            intent.putExtra("currentPlayingIndex", DataApplication.cachedMedias.indexOf(media));
            requireActivity().startActivity(intent);
        } else {
            // 视频交给系统播放器
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(media.getUri(), "video/mp4");
            requireActivity().startActivity(intent);
        }
        EventBus.getDefault().post(new EventBusInfo<>(700007, "IJKPlayerFragment"));
    }

    /**
     * SD/eMMC speed code, 2 by default. setSpeedControlState writes 2, 3 or 4, and startSdVideo
     * receives it.
     */
    public final AtomicInteger emmcSpeed;

    /**
     * Timer end from scheduleDelayed: hides the position view and shows the saved zoom unless it
     * is 1 or the presenter is in full scale.
     */
    private void updateScaleLabel(Long time) throws Throwable {
        binding.positionView.setVisibility(View.INVISIBLE);
        float lastSavedScale = AppPrefsUtil.getFenravioFloat(
                "SCALE_" + Sha256Util.sha256Hex(this.deviceId),
                ijkPlayerVm.getScale());

        if (lastSavedScale == 1.0f || ijkPlayerVm.fullScale) {
            binding.tvScale.setVisibility(View.GONE);
        } else {
            binding.tvScale.setText(String.format("%1.2f", lastSavedScale) + "X");
            binding.tvScale.setVisibility(View.VISIBLE);
        }
    }

    private void onDismissPositionError(Throwable throwable) throws Throwable {
        Log.e("IJKPlayerFragment", "timer dismissPositionViewDelay", throwable);
    }

    /**
     * Flips remote control using ivDirection's Integer tag, which initViews sets to 0; 1 means on,
     * showing the rocker and the checked icon.
     */
    private void toggleRemoteControl() {
        if (((Integer) binding.bottomButtonGroupBinding.ivDirection.getTag()).intValue() == 0) {
            binding.bottomButtonGroupBinding.ivDirection.setTag(1);
            binding.bottomButtonGroupBinding.ivDirection.setImageResource(R.drawable.ic_yaokong_check);
            binding.rockerview.setVisibility(View.VISIBLE);
        } else {
            binding.bottomButtonGroupBinding.ivDirection.setTag(0);
            binding.bottomButtonGroupBinding.ivDirection.setImageResource(R.drawable.ic_yaokong2);
            binding.rockerview.setVisibility(View.GONE);
        }
    }

    // the pending command is picked up by the handler on message 1003
    private void setPendingCommand(int value) {
        this.pendingCommand = value;
        this.handler.sendEmptyMessage(1003);
    }

    /**
     * Runs on an io worker. A null path, or a file with no parent, reports an error. The bitmap is
     * saved through MediaFileController; when that returns no Uri, Android Q and later report an
     * error while older systems try PlayerUtils. The worker is disposed at the end of every
     * branch.
     */
    private void savePhotoFile(String path, Bitmap bitmap, ImageSaveCallback callback, Scheduler.Worker worker) {
        if (path == null) {
            if (callback != null) {
                callback.onSaveError("pngFilePath == null");
            }
            Log.e("IJKPlayerFragment", "pngFilePath == null");
        } else {
            File file = new File(path);
            StringBuilder sb = new StringBuilder();
            sb.append("takePhoto: pngFilePath=");
            sb.append(path);
            Log.d("IJKPlayerFragment", sb.toString());

            if (file.getParent() == null) {
                if (callback != null) {
                    callback.onSaveError("save capture failed");
                }
                Log.e("IJKPlayerFragment", "save capture failed");
            } else {
                Uri saveUri = MediaFileController.saveBitmap(requireActivity(), bitmap, file.getName(), file.getParent(), Bitmap.CompressFormat.JPEG);
                if (saveUri != null) {
                    Log.i("IJKPlayerFragment", "save capture success");
                    showSuccessPhoto(callback, bitmap, file, saveUri);
                } else if (MediaFileController.isAndroidQOrLater()) {
                    if (callback != null) {
                        callback.onSaveError("uri is null");
                    }
                } else {
                    boolean saveBitmap = PlayerUtils.getInstance(getContext()).saveCaptureFile(file.getAbsolutePath(), bitmap);
                    Log.i("IJKPlayerFragment", "save PlayerUtils.saveCaptureFile " + saveBitmap);
                    if (saveBitmap) {
                        showSuccessPhoto(callback, bitmap, file, Uri.fromFile(file));
                    } else if (callback != null) {
                        callback.onSaveError("PlayerUtils.saveCaptureFile fail");
                    }
                }
            }
        }
        worker.dispose();
    }

    /**
     * Saves the preview bitmap on the io worker, logs the result and disposes the worker.
     */
    private void saveLocalThumb(final File localPreviewFile, Bitmap bitmap, Scheduler.Worker worker) {
        StringBuilder sb = new StringBuilder();
        sb.append("captureLocalThumb, su:");
        sb.append(PlayerUtils.getInstance(getContext()).saveCaptureFile(localPreviewFile.getPath(), bitmap));
        sb.append(" path =");
        sb.append(localPreviewFile.getPath());
        Log.w("IJKPlayerFragment", sb.toString());
        worker.dispose();
    }

    /**
     * Opens the picture page for the message, then marks playback Play_with_noSign and reports
     * error 2.
     */
    private void openMsgPicPage() {
        MsgPicActivity.startActivity(getActivity(), pushMsg, CloudServiceManager.getInstance().hasCloudService(deviceId));
        PlayStatusManager.getInstance().get(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
        reportPlayError(2);
    }

    /**
     * Sets fields directly rather than through arguments. onCreate then replaces deviceId with the
     * application's device id, or the product's when that is empty.
     */
    public static IJKPlayerFragment newInstance(String deviceId, CompletionCallback deviceItem, VideoType videoType) {
        IJKPlayerFragment fragment = new IJKPlayerFragment();
        fragment.setDeviceId(deviceId);
        fragment.setVideoType(videoType);
        fragment.deviceItem = deviceItem;
        return fragment;
    }

    /**
     * Screenshot cover state from RecordViewModel. Show stops a playing stream and swaps the
     * player for the cover, using the voice photo loader for take-photo messages; Hidden brings
     * the player back.
     */
    private void onCloudScreenshotResult(ScreenshotState state) {
        if (state instanceof ScreenshotState.Show) {
            Log.e("IJKPlayerFragment", "initLiveDataObserve: result = <" + state + ">");
            IjkVideoPresenter presenter = this.ijkPlayerVm;
            if (presenter != null && presenter.playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing) {
                this.ijkPlayerVm.stopAll();
            }
            PushMsg message = ((ScreenshotState.Show) state).getPushMsg();

            this.binding.screenShotBinding.getRoot().setVisibility(View.VISIBLE);

            Log.i("IJKPlayerFragment", "ShowCloudScreenshotView: pushMessage = <" + message + ">");
            if (message.getMsgType() == PushMsgType.AUDIO_CTRL_TAKE_PHOTO) {
                this.binding.tvTraffic.setVisibility(View.GONE);
                showVoicePhoto(message, this.binding.screenShotBinding.ivScreenshot);
            } else {
                showCloudScreenshot(this.binding.screenShotBinding.ivScreenshot, message);
            }
            this.binding.rlInteractionContainer.setVisibility(View.GONE);
            this.binding.playerView.setVisibility(View.GONE);
        } else if (state instanceof ScreenshotState.Hidden) {
            this.binding.screenShotBinding.getRoot().setVisibility(View.GONE);
            this.binding.rlInteractionContainer.setVisibility(View.VISIBLE);
            this.binding.playerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * RECORD fragments finish their activity; others close the top activity unless a download is
     * still running.
     */
    public void handleBack() {
        if (videoType == VideoType.RECORD) {
            requireActivity().finish();
        } else if (!checkDownloadNotCompleted()) {
            ActivityStack2.finishTop();
        }
    }

    /**
     * Kotlin callback for the export dialog; a true result opens the network base mode page.
     * Returns null for Unit.
     */
    private Unit onNetworkSwitchResult(Boolean success) {
        if (success) {
            NetBaseModeActivity.Companion.startActivity(getActivity(), this.deviceId);
        }
        return null;
    }

    private void invokeListener() {
        CompleteListener listener = this.jumpListener;
        if (listener != null) {
            listener.onAction();
        }
    }

    /**
     * Retry callback from PlayerViewModel: shows the calibrating toast on the UI thread when an
     * activity is attached.
     */
    private Unit postPtzRefresh() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::showCalibratingToast);
        }
        return null;
    }

    private void showLocalModeTip() {
        binding.playerView.showErrorView(getString(R.string.text_device_in_local_mode),
                getString(R.string.check_help_ijk));
    }

    /**
     * Maps device angles to position-view ratios and turn speed to step size. Example: pan range
     * -170..170 with pan 0 gives 170/340 = 0.5. A speed of 30 degrees per second over 340 degrees
     * gives 30/340*15/100, about 0.013 per step.
     */
    public final void updatePtzPosition(PTZPosition pTZPosition) {
        Log.i("IJKPlayerFragment", "refreshPositionView position" + pTZPosition);
        if (pTZPosition != null && this.binding != null) {
            this.minPanAngle = pTZPosition.getMinPanAngle();
            this.maxPanAngle = pTZPosition.getMaxPanAngle();
            this.minTiltAngle = pTZPosition.getMinTiltAngle();
            this.maxTiltAngle = pTZPosition.getMaxTiltAngle();
            // Clearing hasStartedPlaying stops the angle callback from redrawing until onPtzTick
            // has hidden the view again.
            this.hasStartedPlaying = false;
            float panRange = pTZPosition.getMaxPanAngle() - pTZPosition.getMinPanAngle();
            float tiltRange = pTZPosition.getMaxTiltAngle() - pTZPosition.getMinTiltAngle();
            float panAngle = pTZPosition.getPanAngle() - this.minPanAngle;
            int tiltAngle = pTZPosition.getTiltAngle();
            int minTilt = this.minTiltAngle;
            this.playerViewModel.initCtrlParams(this.minPanAngle, this.maxPanAngle, minTilt, this.maxTiltAngle);
            this.binding.positionView.setTargetRatio(panAngle / panRange, (tiltAngle - minTilt) / tiltRange);
            this.ptzStepX = (float) pTZPosition.getDegreesPerSecondX() / (this.maxPanAngle - this.minPanAngle) * 15.0f / 100.0f;
            this.ptzStepY = (float) pTZPosition.getDegreesPerSecondY() / (this.maxTiltAngle - this.minTiltAngle) * 15.0f / 100.0f;
            Log.i("IJKPlayerFragment", "onPTZAngleChanged  ptzStepX = " + this.ptzStepX + ",ptzStepY = " + this.ptzStepY);
        }
    }

    /**
     * Sets isPaused so updateProgress ignores player updates until Playing or Resume clears it,
     * and puts the seek bar, position and time label at zero.
     */
    public final void resetSeekBar2() {
        Log.e("IJKPlayerFragment", "resetSeekBar(2494):<resetSeekBar>");
        this.binding.clipsSeekBar.setProgress(0);
        this.currentPosition = 0;
        this.currentProgress = 0;
        isPaused = true;
        this.playStatus.setVideoStatus(PlayStatus.VideoStatus.Pause);
        this.binding.tvNowTime.setText(AndroidUtils.formatDuration(this.currentPosition));
    }

    /**
     * Stops every stream and greys the snapshot, mute and record buttons; nothing happens without
     * a presenter.
     */
    public void stopPlayback() {
        IjkVideoPresenter ijkVideoPresenter = this.ijkPlayerVm;
        if (ijkVideoPresenter != null) {
            ijkVideoPresenter.stopAll();
            hideControls();
        }
    }

    /**
     * With onLimitBounds set, the camera is turned right. Otherwise, in live view only, the scale-limit hint
     * and guide are shown.
     */
    @Override
    public void onLimitRight(boolean onLimitBounds) {
        Log.w("IJKPlayerFragment", "滑动到最右边啦");
        if (onLimitBounds) {
            changeDeviceDirection(RockerView.Direction.DIRECTION_RIGHT, true);
        } else if (this.videoType == VideoType.LIVE) {
            this.binding.playerView.showTipRedView(2);
            ScaleGuideHelper.INSTANCE.showLineGuide(this.binding.tvGuideFirstScale, this.orientation);
        }
    }

    /**
     * Puts the texture back at 1x and hides the scale label.
     */
    public void resetTextureScale2() {
        Log.i("IJKPlayerFragment", "resetTextureScale()");
        this.binding.playerView.getScale_texture_view().setScale(1.0f);
        this.binding.tvScale.setVisibility(View.GONE);
    }

    /**
     * Captures a frame for a snapshot. Before Android Q it needs the storage permission from
     * alertHelper; then it checks storage and a 1000 ms throttle, grabs the bitmap and saves it on
     * an io worker. Each failure reports through callback when one is given, except a null bitmap,
     * which only logs.
     */
    public void takePhoto(final ImageSaveCallback callback) {
        Log.w("IJKPlayerFragment", " takePhoto");

        this.photoCallback = callback;
        final String id = VelravikApplication.get().getDeviceGalleryId().getId();

        final String filePath = FilePathUtil.getSnapshotFilePathForChannel(requireActivity(), id, "", "png");
        if (MediaFileController.isAndroidQOrLater() || this.alertHelper.hasPermission(requireActivity())) {
            Log.w("IJKPlayerFragment", " takePhoto has permission");
            if (StorageChecker.isNoStorage()) {
                Log.e("IJKPlayerFragment", "NO SIZE TO takePhoto!");
                ToastUtil.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
                PlayStatusManager.getInstance().get(this.deviceId).setRecording(false);
                if (callback != null) {
                    callback.onSaveError("Out of memory");
                }
            } else {
                long currentTime = System.currentTimeMillis();
                long disTime = currentTime - this.lastActionTime;
                Log.w("IJKPlayerFragment", "clickScreenShot disTime=" + disTime);
                if (disTime < 1000) {
                    Log.w("IJKPlayerFragment", "tofast=" + disTime);
                    ToastUtil.showShortRes(BaseApplication.mContext, R.string.please_slow);
                    if (callback != null) {
                        callback.onSaveError("Please slow down");
                    }
                    return;
                }
                this.lastActionTime = System.currentTimeMillis();
                final Bitmap takePhoto = this.ijkPlayerVm.takePhoto();
                if (takePhoto == null) {
                    Log.w("IJKPlayerFragment", "takePhoto bitmap is null");
                    return;
                }
                final Scheduler.Worker createWorker = Schedulers.io().createWorker();
                createWorker.schedule(() -> savePhotoFile(filePath, takePhoto, callback, createWorker));
            }
        } else {
            this.isRequestingPermissions = true;
            this.alertHelper.requestPermission(requireActivity());
            if (callback != null) {
                callback.onSaveError("Permission to request is required");
            }
        }
    }

    /**
     * Restores playback on resume. With Wi-Fi, or 4G with auto-play or consent, and outside first
     * start and permission requests, live resumes at once; other types resume unless paused by
     * hand, ended or covered by the screenshot view. Otherwise 4G without consent shows the mobile
     * overlay and no network shows the error tip.
     */
    public final void onNetChanged(NetType netType, boolean autoPlay, Device device) {
        Log.w("IJKPlayerFragment", "onResume netType =" + netType + ",isAutoPlay=" + autoPlay + ",device.getOnlineType()=" + device.getOnlineType());
        StringBuilder sb = new StringBuilder();
        sb.append("ijkPlayerVm != null ");
        sb.append(this.ijkPlayerVm != null);
        sb.append(",isFirstStart=");
        sb.append(this.isFirstStart);
        sb.append(",isRequestPermissions =");
        sb.append(this.isRequestingPermissions);
        Log.w("IJKPlayerFragment", sb.toString());

        // resume only on Wi-Fi, or on 4G when auto play is allowed
        if (this.ijkPlayerVm != null && !this.isFirstStart && !this.isRequestingPermissions
                && (netType == NetType.WIFI
                || (netType == NetType.NET_4G && (autoPlay || VelravikApplication.get().getAutoPlayAgreed())))) {
            Log.e("IJKPlayerFragment", "111 resume =" + netType + ",isAutoPlay=" + autoPlay + ",pauseByHand=" + this.pauseByHand);
            IjkVideoPresenter presenter = this.ijkPlayerVm;
            if (presenter.playType == VideoPlayType.LIVE_PLAY) {
                presenter.resume();
                return;
            }
            if (!this.pauseByHand) {
                PlayStatus status = presenter.playStatus;
                if (status != null && status.getVideoStatus() != PlayStatus.VideoStatus.Play_End) {
                    if (this.binding.screenShotBinding.getRoot().getVisibility() != View.VISIBLE) {
                        Log.d("IJKPlayerFragment", "resumePlayStatus record ijkPlayerVm.resume");
                        this.ijkPlayerVm.resume();
                        return;
                    }
                    Log.d("IJKPlayerFragment", "layoutScreenShot is showing");
                    return;
                }
            }
            // Reached when paused by hand or ended: playback stays stopped, but the bottom layer,
            // screenshot, record and speed controls are enabled again.
            setViewEnabled(this.binding.bottomLayer, true);
            setViewEnabled(this.binding.bottomButtonGroupBinding.ivScreenshot, true);
            setViewEnabled(this.binding.bottomButtonGroupBinding.ivRecord, true);
            setViewEnabled(this.binding.ivSpeed, true);
            return;
        }
        if (netType == NetType.NET_4G && !autoPlay && !VelravikApplication.get().getAutoPlayAgreed()) {
            showMobileView();
        } else if (netType == NetType.NOME) {
            showErrorTip(getContext().getString(R.string.network_none),
                    getContext().getString(R.string.garviza_ijk_retry));
        }
    }

    /**
     * Refreshes the device preview image when region detection is supported or the fragment is
     * active. The old file is deleted first, the new frame is grabbed here and written on an io
     * worker; errors are logged.
     */
    public final void captureVgregionThumb() {
        Log.i("IJKPlayerFragment", "takePhoto4Vgregion()");

        if (ProductFeature.get().hasVgregionDetect() || isFragmentActive) {
            try {
                final File localPreviewFile = FilePathUtil.getDevicePreviewFile(requireContext(), this.deviceId);
                Log.d("IJKPlayerFragment", "captureLocalThumb, device_id =" + this.deviceId);

                if (localPreviewFile == null) {
                    Log.w("IJKPlayerFragment", "captureLocalThumb, returned null");
                    return;
                }
                boolean deleteFile = FileOperationUtil.deleteFile(localPreviewFile);

                StringBuilder sb = new StringBuilder();
                sb.append("captureLocalThumb, delete capture deleted  ");
                sb.append(deleteFile);

                Log.d("IJKPlayerFragment", sb.toString());

                if (!TextUtils.isEmpty(localPreviewFile.getPath()) && ijkPlayerVm != null) {
                    final Bitmap takePhoto = this.ijkPlayerVm.takePhoto();
                    final Scheduler.Worker createWorker = Schedulers.io().createWorker();
                    createWorker.schedule(() -> saveLocalThumb(localPreviewFile, takePhoto, createWorker));
                }
            } catch (Exception e) {
                Log.e("IJKPlayerFragment", "error", e);
            }
        } else {
            Log.i("IJKPlayerFragment", "takePhoto4Vgregion()");
        }
    }

    /**
     * Seek bar release. Progress 0..1000 maps to progress*duration/1000 ms, so 250 of a 60000 ms
     * clip gives 15000. Cloud seeks restart the clip at that offset, or end playback past its play
     * length; NAS and SD seeks restart from the start time with pullPosition, in seconds, as the
     * offset.
     */
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.ijkPlayerVm != null) {
            this.playStatus.getVideoStatus();
            Log.i("IJKPlayerFragment", "onStopTrackingTouch  videoStatus " + this.playStatus.getVideoStatus());
            int progress = seekBar.getProgress();
            this.currentProgress = seekBar.getProgress();
            Log.w("IJKPlayerFragment", "seekBar.getProgress() =" + progress + ",mTotalTime=" + this.duration);
            VideoPlayType playType = this.ijkPlayerVm.playType;

            if (playType != VideoPlayType.SD_PLAYTYPE && playType != VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                if (playType != VideoPlayType.NAS_CLIPS_PLAY && playType != VideoPlayType.NAS_ALL_DAY_PLAY) {
                    long position = (int) (progress * this.duration / 1000L);
                    if (this.calreRioInfo != null) {
                        Log.w("IJKPlayerFragment", "onStopTrackingTouch cloud seekBar.getProgress()  tempPos=" + position);
                        if (position >= this.calreRioInfo.getPlayTimeLen()) {
                            this.ijkPlayerVm.resetPlayerUtils();
                            Log.i("IJKPlayerFragment", "onMillisecondTimeChanged() Play_End");
                            PlayStatusManager.getInstance().get(this.deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_End);
                            this.currentPosition = 0;
                            return;
                        }
                        this.currentPosition = position;
                        try {
                            // The descriptor is cloned so the earlier object keeps its old offset
                            // when the new one is set.
                            this.calreRioInfo = (CalreRioPlayInfo) this.calreRioInfo.clone();
                        } catch (CloneNotSupportedException e) {
                            Log.e("IJKPlayerFragment", "mCurrentCalreRioInfo clone fail", e);
                        }
                        this.calreRioInfo.setOffset(this.currentPosition);
                        this.ijkPlayerVm.startCloudVideo(this.calreRioInfo, !this.isAutoPlay,
                                () -> canSeekForward(), "onStopTrackingTouch");
                    }
                } else {
                    // isPaused keeps progress updates off until playback resumes, and pullPosition
                    // becomes the base added to the relative positions reported later.
                    this.isPaused = true;
                    long progressValue = progress;
                    long totalTime = this.duration;
                    this.currentPosition = (int) (progressValue * totalTime / 1000L);
                    this.pullPosition = (int) (progressValue * totalTime / 1000L);
                    Log.w("IJKPlayerFragment", "onStopTrackingTouch sd or emmmc,seekBar.getProgress()=" + this.currentPosition + ",pullPosition=" + this.pullPosition);
                    this.ijkPlayerVm.startNasVideo(this.lastRecordTime / 1000L, this.pullPosition / 1000L, true, 0,
                            this.nasSeekToken.get(), () -> canSeekBackward());
                }
            } else {
                this.isPaused = true;
                long progressValue = progress;
                long totalTime = this.duration;
                this.currentPosition = (int) (progressValue * totalTime / 1000L);
                this.pullPosition = (int) (progressValue * totalTime / 1000L);
                Log.w("IJKPlayerFragment", "onStopTrackingTouch sd or emmmc,seekBar.getProgress()=" + this.currentPosition + ",pullPosition=" + this.pullPosition);
                this.ijkPlayerVm.startSdVideo(this.emmcStartTime / 1000L, this.pullPosition / 1000L, true, 0,
                        this.emmcSpeed.get(), () -> canPause());
            }
        }
    }

    public final void navigateToMsgPic() {
        Log.d("IJKPlayerFragment", "toMsgPicActivity");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> openMsgPicPage());
        }
    }

    /**
     * Disabled views stay visible at half opacity; enabled views return to full opacity.
     */
    public void setViewEnabled(View view, boolean enabled) {
        if (enabled) {
            view.setEnabled(true);
            view.setAlpha(1.0f);
            return;
        }
        view.setEnabled(false);
        view.setAlpha(0.5f);
    }

    /**
     * Synchronized so calls from different threads do not interleave. currentPosition is stored
     * before the seek and pause check, so a later seek starts from the latest time. A zero
     * duration falls back to the field, and progress 0 is not pushed. Example: 15000 of 60000 ms
     * gives 250.
     */
    public final synchronized void updateProgress(long currentTime, long duration) {
        this.currentPosition = currentTime;

        if (isSeeking || isPaused) {
            return;
        }
        long duration2 = duration;
        if (duration2 == 0) {
            duration2 = this.duration;
        }
        if (this.currentPosition <= duration2) {
            // seek bar range is 0..1000
            int progress = (int) ((this.currentPosition * 1000) / duration2);
            if (progress != 0) {
                this.binding.clipsSeekBar.setProgress(progress);
                this.currentProgress = progress;
            }
            this.binding.tvNowTime.setText(AndroidUtils.formatDuration(this.currentPosition));
        }
    }

    /**
     * Relative-control products: converts the reported angles to pixel positions, skipped while a
     * move is running or when either range is zero. With position support, message 1004 hides the
     * view 2 s after the last update.
     */
    @UiThread
    public void updatePtzFromResponse(PtzPositionResponse positionResponse) {
        int panDiff = positionResponse.getPan_angle_highest() - positionResponse.getPan_angle_lowest();
        int tiltDiff = positionResponse.getTilt_angle_highest() - positionResponse.getTilt_angle_lowest();
        if (panDiff != 0 && tiltDiff != 0) {
            Log.w("IJKPlayerFragment", "isChangingDiretion =" + isChangingDirection);
            if (isChangingDirection) {
                return;
            }
            float panRatio = (positionResponse.getPan_angle() - positionResponse.getPan_angle_lowest()) * 1.0f
                    / (positionResponse.getPan_angle_highest() - positionResponse.getPan_angle_lowest());
            float tiltRatio = (positionResponse.getTilt_angle() - positionResponse.getTilt_angle_lowest()) * 1.0f
                    / (positionResponse.getTilt_angle_highest() - positionResponse.getTilt_angle_lowest());
            int ptzViewX = (int) (panRatio * this.binding.positionView.getViewWidth());
            int ptzViewY = (int) (tiltRatio * this.binding.positionView.getViewHeight());
            Log.w("IJKPlayerFragment", "ptzViewX =" + ptzViewX + ",ptzViewY=" + ptzViewY);
            binding.positionView.setPixelPosition(ptzViewX, ptzViewY);
            if (ProductFeature.get().isSuppPtzPosition()) {
                // message 1004 hides the position view again
                this.handler.removeMessages(1004);
                if (this.binding.positionView.getVisibility() == View.INVISIBLE && PlayStatus.isPlayable(this.playStatus.getVideoStatus())) {
                    this.binding.positionView.setVisibility(View.VISIBLE);
                    this.binding.tvScale.setVisibility(View.INVISIBLE);
                }
                this.handler.sendEmptyMessageDelayed(1004, 2000);
            }
        }
    }

    public int emmcSpeedLevel;
    /**
     * NAS speed code, 2 by default; set through setSpeedControlState and passed to startNasVideo.
     */
    public final AtomicInteger nasSeekToken;

    public interface SnapshotListener {
        void onSnapshot(Bitmap bitmap, Uri uri, File file);
    }

    public interface ActionListener {
        void onAction();
    }

    // Leaves onCancel() empty so that subclasses only supply onConfirm()
    public abstract static class Callback2Adapter implements Callback2 {
        public void onCancel() {}

        public abstract void onConfirm();
    }

    @Override
    public void onVideoStatusChange(final PlayStatus.VideoStatus status) {
        if (status != PlayStatus.VideoStatus.Stateless && status != PlayStatus.VideoStatus.Begin_Playing) {
            AppPushLogTask.Companion.tryRunCheckPushSwitchTask();
        }
        binding.llButtom.post(new Runnable() {
            @Override
            public void run() {
                Log.w("IJKPlayerFragment", "videoStatus=" + status + ",mSpeedAllDay=" + accessGetAllDaySpeed(IJKPlayerFragment.this) + ",mSpeedEmmc=" + accessGetEmmcSpeed(IJKPlayerFragment.this) + ",mPlayStatus.getVideoPlayType()=" + playStatus.getVideoPlayType());
                switch (status) {
                    // Playing and Resume enable the controls, restore the zoom label, and mark
                    // live or SD play as online unless the device sleeps.
                    case Playing:
                    case Resume:
                        accessSetPendingToast(IJKPlayerFragment.this, "");
                        hasStartedPlaying = true;
                        if (videoType == VideoType.LIVE && IJKPlayerFragment.this.fullScreenLock) {
                            if (binding != null) {
                                binding.tvNowTime.postDelayed(this::releaseTalk, 500);
                                accessSetFullScreenLock(IJKPlayerFragment.this, false);
                            }
                        }
                        binding.ijkMobilePlayBinding.getRoot().setVisibility(View.GONE);
                        accessSetPaused(IJKPlayerFragment.this, false);
                        accessSetConnecting(IJKPlayerFragment.this, false);
                        if (flipType == null) {
                            DeviceCommandUtils.getFlipAsync(deviceId);
                        }
                        binding.playerView.setCanTouch(true);
                        accessUpdateControls(IJKPlayerFragment.this);
                        float savedScale = AppPrefsUtil.getFenravioFloat("SCALE_" + Sha256Util.sha256Hex(deviceId), ijkPlayerVm.getScale());
                        if (savedScale == 1.0F || ijkPlayerVm.fullScale) {
                            binding.tvScale.setVisibility(View.GONE);
                        } else {
                            binding.tvScale.setText(String.format("%1.2f", savedScale) + "X");
                            binding.tvScale.setVisibility(View.VISIBLE);
                        }
                        if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                            Device device = DeviceCache.getInstance().getDevice(deviceId);
                            if (device != null && device.getOnlineType() != OnlineType.SLEEP) {
                                device.setOnlineType(OnlineType.ONLINE);
                            }
                        }
                        // Non-live playback: SD and NAS allow audio only at speed codes 1 and 2,
                        // cloud all-day only at speed 1, and other cloud play always. Live
                        // playback checks quality, enables mute and turns audio on when resumed.
                        if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                            binding.ivPauseOrResume.setImageResource(R.drawable.icon_stop_special);
                            setViewEnabled(binding.ivSpeed, true);
                            setViewEnabled(binding.ivPauseOrResume, true);
                            if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE ||
                                    playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                                if (accessGetEmmcSpeed(IJKPlayerFragment.this).get() == 2 ||
                                        accessGetEmmcSpeed(IJKPlayerFragment.this).get() == 1
                                ) {
                                    DownIconState.getInstance().setCloseDev(false);
                                    setViewEnabled(binding.bottomButtonGroupBinding.ivMute, true);
                                    setViewEnabled(binding.ivMute, true);
                                    Log.i("IJKPlayerFragment", "isOtherPlayVoice: " + ijkPlayerVm.isSoundOn());
                                    ijkPlayerVm.openVoiceIfNeed();
                                    if (ijkPlayerVm.isSoundOn()) {
                                        ijkPlayerVm.setVoice(true);
                                    }
                                } else {
                                    setViewEnabled(binding.bottomButtonGroupBinding.ivMute, false);
                                    setViewEnabled(binding.ivMute, false);
                                }
                            } else if (playStatus.getVideoPlayType() == VideoPlayType.NAS_CLIPS_PLAY ||
                                    playStatus.getVideoPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY) {
                                if (accessGetNasSeekToken(IJKPlayerFragment.this).get() == 2 ||
                                        accessGetNasSeekToken(IJKPlayerFragment.this).get() == 1
                                ) {
                                    DownIconState.getInstance().setCloseDev(false);
                                    setViewEnabled(binding.bottomButtonGroupBinding.ivMute, true);
                                    setViewEnabled(binding.ivMute, true);
                                    Log.i("IJKPlayerFragment", "isOtherPlayVoice: " + ijkPlayerVm.isSoundOn());
                                    ijkPlayerVm.openVoiceIfNeed();
                                    if (ijkPlayerVm.isSoundOn()) {
                                        ijkPlayerVm.setVoice(true);
                                    }
                                } else {
                                    setViewEnabled(binding.bottomButtonGroupBinding.ivMute, false);
                                    setViewEnabled(binding.ivMute, false);
                                }
                            } else {
                                if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                                    if (accessGetAllDaySpeed(IJKPlayerFragment.this) == 1) {
                                        setViewEnabled(binding.bottomButtonGroupBinding.ivMute, true);
                                        setViewEnabled(binding.ivMute, true);
                                        Log.i("IJKPlayerFragment", "isOtherPlayVoice: " + ijkPlayerVm.isSoundOn());
                                        if (ijkPlayerVm.isSoundOn()) {
                                            ijkPlayerVm.setVoice(true);
                                        }
                                    } else {
                                        setViewEnabled(binding.bottomButtonGroupBinding.ivMute, false);
                                        setViewEnabled(binding.ivMute, false);
                                    }
                                } else {
                                    setViewEnabled(binding.bottomButtonGroupBinding.ivMute, true);
                                    setViewEnabled(binding.ivMute, true);
                                    Log.i("IJKPlayerFragment", "isOtherPlayVoice: " + ijkPlayerVm.isSoundOn());
                                    if (ijkPlayerVm.isSoundOn()) {
                                        ijkPlayerVm.setVoice(true);
                                    }
                                }
                            }
                            DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.RECORD);
                        } else if (videoType == VideoType.LIVE) {
                            // On a 4G base with the flag true and quality above 100, a
                            // double-stream device restarts through startLive4K; otherwise the
                            // cached quality is requested.
                            if (ProductFeature.get().isSupport4GBase() && Boolean.TRUE.equals(support4GLiveData.getValue()) && ijkPlayerVm.videoQuality > 100) {
                                Log.e("IJKPlayerFragment", "支持4G底座 need switch bps: " + ijkPlayerVm.videoQuality);
                                if (ProductFeature.get().isDoubleCodeStream()) {
                                    ijkPlayerVm.startLive4K(deviceId, 120, false, true);
                                }
                            } else {
                                DeviceCommandUtils.getVideoQualityFirstCache(deviceId, true);
                            }
                            setViewEnabled(binding.bottomButtonGroupBinding.ivMute, true);
                            setViewEnabled(binding.ivMute, true);
                            DownIconState.getInstance().setCloseDev(false);
                            //open audio when playing
                            if (isResumed() && status == PlayStatus.VideoStatus.Playing) {
                                Log.d("IJKPlayerFragment", "onCmdSuccess, startVideo success & is resume, check audio");
                                ijkPlayerVm.onVideoSuccess();
                            } else {
                                Log.w("IJKPlayerFragment", "onCmdSuccess, is resumed false");
                                EventReporter2.recordTimedEvent("IJKPlayerFragmentonCmdSuccess_while_fragment_paused");
                            }

                            DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.LIVE);
                        }
                        setViewEnabled(binding.ivDeviceSleep, true);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivZoomScreen, true);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivRecord, true);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivScreenshot, true);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivTalk, true);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivDirection, true);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivDirection, true);
                        if (hasAudio && !IJKPlayerFragment.this.isPaused) {
                            setViewEnabled(binding.bottomButtonGroupBinding.ivZoomScreen, true);
                        }
                        if (hasAudioControl) {
                            setViewEnabled(binding.bottomButtonGroupBinding.ivTalk, true);
                        }
                        binding.rlInteractionContainer.setVisibility(View.VISIBLE);
                        playerHelper.updatePlayTypeView(ijkPlayerVm.getPlayType());
                        //免费云服务提示
                        if (status == PlayStatus.VideoStatus.Playing && playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY && videoType != VideoType.LIVE && ProductFeature.get().isOwnerDevice() && VelravikApplication.get().isFreePlayableTimeVisiable()) {
                            binding.llCloudClipsTip.setVisibility(View.VISIBLE);
                        }
                        break;
                    case Pause:
                        binding.tvScale.setVisibility(View.GONE);
                        if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                            binding.ivPauseOrResume.setImageResource(R.drawable.icon_start);
                            setViewEnabled(binding.bottomButtonGroupBinding.ivMute, false);
                            setViewEnabled(binding.ivMute, false);
                            setViewEnabled(binding.bottomButtonGroupBinding.ivRecord, false);
                        }
                        break;

                    // Play_Error: outside local live view the text depends on the error code. Two
                    // codes have their own text, and any nonzero code is appended, for example
                    // "text (1001)". Local live view shows searching for owners and local mode for
                    // others.
                    case Play_Error: {
                        accessSetPendingToast(IJKPlayerFragment.this, "");
                        binding.tvNowTime.setVisibility(View.GONE);
                        playerHelper.hidePlayTypeView();
                        binding.llCloudClipsTip.setVisibility(View.GONE);
                        binding.tvScale.setVisibility(View.GONE);
                        Log.w("IJKPlayerFragment", "Play_Error netType=" + NetworkTypeUtils.getNetType(getContext()));
                        accessSetPendingCommand(IJKPlayerFragment.this, 2);
                        if (!LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId) || videoType != VideoType.LIVE) {
                            String strDefault = getContext().getString(R.string.network_bad);
                            int errorCode = PlayStatusManager.getInstance().getPlayStatus(deviceId).getErrorCode();
                            Log.w("IJKPlayerFragment", "Play_Error  errorCode = " + errorCode);
                            switch (errorCode) {
                                case 1001:
                                    strDefault = getContext().getString(R.string.error_tips_1001);
                                    break;
                                case 179504:
                                    strDefault = getContext().getString(R.string.error_tips_179504);
                                    break;
                            }

                            if (errorCode != 0) {
                                strDefault += " (" + errorCode + ")";
                            }
                            showErrorTip(strDefault, getContext().getString(R.string.garviza_ijk_retry));
                        } else {
                            if (ProductFeature.get().isOwnerDevice()) {
                                showErrorTip(getContext().getString(R.string.text_device_searching), getContext().getString(R.string.garviza_ijk_retry));
                            } else {
                                showErrorTip(getContext().getString(R.string.text_device_in_local_mode), getContext().getString(R.string.garviza_ijk_retry));
                            }
                        }
                    }
                    break;
                    // After a live switch, Play_Disconnect consumes the fromLive flag and stops.
                    // Otherwise, unless a disconnect retry is already running, it checks again 2 s
                    // later and replays only when online, on a network, without the mobile overlay
                    // and not already playing.
                    case Play_Disconnect:
                        if (playStatus.isFromLive()) {
                            playStatus.setFromLive(false);
                            Log.w("IJKPlayerFragment", "Play_Disconnect from live, return");
                            return;
                        }
                        binding.tvNowTime.setVisibility(View.GONE);
                        binding.tvScale.setVisibility(View.GONE);
                        playerHelper.hidePlayTypeView();
                        binding.llCloudClipsTip.setVisibility(View.GONE);
                        // Connect_Close上报.
                        if (DataApplication.isFlavorHuaWei()) {
                            PlayStatusManager manager = PlayStatusManager.getInstance();
                            PlayStatus playStatus = manager.getPlayStatus(deviceId);
                            VideoPlayType playType = playStatus.getVideoPlayType();
                            String eventId;
                            if (playType == VideoPlayType.CLOUD_CLIPS_PLAY || playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                                eventId = "1002";
                            } else if (playType == VideoPlayType.SD_PLAYTYPE || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                                eventId = "1003";
                            } else {
                                eventId = "1001";
                            }

                            long duration = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();

                            AppHelper.getSmartHomeManager2().pluginEventDef(eventId, 2, duration, "CONNECT_CLOSE");

                        }
                        if (TextUtils.equals("Play_Disconnect", accessGetPendingToast(IJKPlayerFragment.this))) {
                            Log.w("IJKPlayerFragment", "Play_Disconnect is retrying, no need rePlay");
                            return;
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NetType netType = NetworkTypeUtils.getNetType(getContext());
                                Log.w("IJKPlayerFragment", "Play_Disconnect netType=" + netType);
                                if (netType != NetType.NOME
                                        && binding.ijkMobilePlayBinding.getRoot().getVisibility() != View.VISIBLE
                                        && DeviceCache.getInstance().getDevice(deviceId) != null
                                        && DeviceCache.getInstance().getDevice(deviceId).getOnlineType() == OnlineType.ONLINE
                                ) {
                                    Log.w("IJKPlayerFragment", "Play_Disconnect after 2s getVideoStatus " + playStatus.getVideoStatus());
                                    if (playStatus.getVideoStatus() == PlayStatus.VideoStatus.Begin_Playing
                                            || playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing
                                            || playStatus.getVideoStatus() == PlayStatus.VideoStatus.Resume) {
                                        Log.w("IJKPlayerFragment", "Play_Disconnect no need rePlay");
                                    } else {
                                        accessRePlay(IJKPlayerFragment.this, "Play_Disconnect");
                                    }
                                } else {
                                    binding.llButtom.setVisibility(View.GONE);
                                    setCmdBtnEnable(false, "on play disconnect");
                                }
                            }
                        }, 2000);
                        break;

                    case Begin_Playing:
                        Log.w("IJKPlayerFragment", "Begin_Playing");
                        setCmdBtnEnable(false, "begin playing");
                        playerHelper.hidePlayTypeView();
                        binding.llCloudClipsTip.setVisibility(View.GONE);
                        binding.ijkMobilePlayBinding.getRoot().setVisibility(View.GONE);
                        binding.cloudNotOpenBinding.getRoot().setVisibility(View.GONE);
                        break;
                    // The device woke up: live restarts on Wi-Fi or allowed 4G, except in RECORD
                    // fragments; otherwise the mobile overlay shows.
                    case Play_Device_Opened_Sleep:
                        if (ijkPlayerVm != null) {
                            boolean autoPlay = AutoPlaySettings.isAutoPlay(deviceId);
                            NetType nw = NetworkTypeUtils.getNetType(getContext());
                            if (nw == NetType.WIFI || (nw == NetType.NET_4G && (autoPlay || VelravikApplication.get().getAutoPlayAgreed()))) {
                                Log.w("IJKPlayerFragment", "Play_Device_Opened_Sleep startLive");
                                DownIconState.getInstance().setCloseDev(false);
                                if (videoType != VideoType.RECORD) {
                                    ijkPlayerVm.startLiveAuto();
                                }
                            } else {
                                Log.w("IJKPlayerFragment", "Play_Device_Opened_Sleep but is mobile data");
                                showMobileView();
                            }
                        }
                        break;
                    // Cloud playback is left alone. For other types touch, PTZ views, recording,
                    // talk, the stream and the remote control are shut down before the sleep
                    // layout.
                    case Play_Device_Sleep:
                        Log.e("IJKPlayerFragment", "run: ijkPlayerVm.playType = <" + ijkPlayerVm.playType + ">");
                        if (ijkPlayerVm.playType == VideoPlayType.CLOUD_CLIPS_PLAY ||
                                ijkPlayerVm.playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                            return;
                        }

                        binding.playerView.setCanTouch(false);
                        binding.positionView.setVisibility(View.INVISIBLE);
                        binding.tvScale.setVisibility(View.GONE);
                        binding.tvTraffic.setText(" 0Kb/s  0fps");
                        binding.tvTraffic.setVisibility(View.GONE);
                        binding.llSeekbar.setVisibility(View.INVISIBLE);
                        binding.llButtom.setVisibility(View.GONE);
                        setCmdBtnEnable(false, "on play device sleep");
                        stopRecordAndTalk();
                        if (ijkPlayerVm != null) {
                            ijkPlayerVm.stopLiveStream();
                        }
                        if((int) binding.bottomButtonGroupBinding.ivDirection.getTag() == 1) {
                            toggleRemoteControl();
                        }
                        DownIconState.getInstance().setCloseDev(true);
                        showSleepLayout2();
                        postRefreshLive(false);
                        break;
                    // Play_End stops recording and greys the controls. Non-live play hides the bar
                    // and shows either the open-cloud prompt, for owners with free cloud clips, or
                    // the replay tip.
                    case Play_End:
                        stopRecordOnStatusChange();
                        playerHelper.hidePlayTypeView();
                        binding.llCloudClipsTip.setVisibility(View.GONE);
                        binding.tvScale.setVisibility(View.GONE);
                        if (isPlayEnded) {
                            return;
                        }
                        setViewEnabled(binding.ivPauseOrResume, false);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivMute, false);
                        setViewEnabled(binding.ivMute, false);
                        if (ijkPlayerVm.getPlayType() == VideoPlayType.SD_PLAYTYPE ||
                                ijkPlayerVm.getPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY ||
                                ijkPlayerVm.getPlayType() == VideoPlayType.NAS_CLIPS_PLAY
                                || ijkPlayerVm.getPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY
                        ) {
                            setViewEnabled(binding.ivSpeed, false);
                        }
                        setViewEnabled(binding.bottomButtonGroupBinding.ivZoomScreen, false);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivRecord, false);

                        if (ijkPlayerVm.getPlayType() != VideoPlayType.LIVE_PLAY) {
                            binding.llButtom.setVisibility(View.GONE);
                            binding.llCloudClipsTip.setVisibility(View.GONE);
                            Log.i("IJKPlayerFragment", "ON Play_End RE" + ProductFeature.get().isOwnerDevice() + "—" + (ijkPlayerVm.getPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) + " " + VelravikApplication.get().isFreePlayableTimeVisiable() + CloudServiceManager.getInstance().isFreeCloudService(deviceId));
                            if (ijkPlayerVm.getPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY && ProductFeature.get().isOwnerDevice() && VelravikApplication.get().isFreePlayableTimeVisiable()
                            ) {
                                Log.i("IJKPlayerFragment", "ON Play_End RE");
                                binding.cloudNotOpenBinding.getRoot().setVisibility(View.VISIBLE);
                                binding.cloudNotOpenBinding.btnOpenCloud.setVisibility(View.VISIBLE);
                                binding.cloudNotOpenBinding.tvCloudTip.setVisibility(View.GONE);
                            } else {
                                binding.cloudNotOpenBinding.getRoot().setVisibility(View.GONE);
                                showErrorTip(getString(R.string.garviza_ijk_video_play_end), getString(R.string.garviza_ijk_replay_video));
                            }
                        }
                        break;
                    // Play_Offline marks the device offline and shows the offline tip, except for
                    // cloud playback and local mode.
                    case Play_Offline:
                        binding.tvScale.setVisibility(View.GONE);
                        VideoPlayType currentPlayMode = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoPlayType();
                        Log.w("IJKPlayerFragment", "Play_Offline  currentPlayMode = " + currentPlayMode);
                        Device device = DeviceCache.getInstance().getDevice(deviceId);
                        if (device != null) {
                            device.setOnlineType(OnlineType.OFFLINE);
                        }
                        binding.tvTraffic.setText(" 0Kb/s  0fps");
                        binding.tvTraffic.setVisibility(View.GONE);
                        binding.llSeekbar.setVisibility(View.INVISIBLE);
                        if (currentPlayMode != VideoPlayType.CLOUD_ALL_DAY_PLAY && currentPlayMode != VideoPlayType.CLOUD_CLIPS_PLAY
                                && !LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
                            Log.i("IJKPlayerFragment", "Play_Offline set showErrorView dev_offline_ijk");
                            showErrorTip(getResources().getString(R.string.dev_offline_ijk), getResources().getString(R.string.check_help_ijk));
                        }
                        postRefreshLive(false);
                        break;
                    case Play_with_noSign:
                        stopRecordOnStatusChange();
                        if (ijkPlayerVm.getPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY || ijkPlayerVm.getPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
                            binding.llButtom.setVisibility(View.GONE);
                            binding.llCloudClipsTip.setVisibility(View.GONE);
                        }
                        break;

                    // Missing cloud or local recordings only update the play-type label.
                    case NOT_Cloud_RECORD:
                    case NOT_OPEN_CLOUD:
                        playerHelper.updatePlayTypeView(VideoPlayType.CLOUD_CLIPS_PLAY);
                        break;
                    case NOT_LOCAL_RECORD:
                        playerHelper.updatePlayTypeView(VideoPlayType.SD_PLAYTYPE);
                        break;
                }
            }

            private void releaseTalk() {
                ijkPlayerVm.stopTalk();
            }
        });
    }

    public int nasSeekLevel;
    public int allDaySpeed;

	public interface ActionCallback {
		void onAction();
	}

	/**
	 * Command failures, posted to the bottom group and switched on the ordinal. Live start (0 and
	 * 1) reports an event while the device is online, quality set (26) may toast, and 8, 23 and 9
	 * toast only for the listed result codes.
	 */
	@Override
	public void onCmdUpdate(final CmdConstance cmd, final Object object) {
		Log.w("IJKPlayerFragment", "onFail cmd =" + cmd + ",object=" + object);
		this.binding.bottomButtonGroupBinding.getRoot().post(() -> {
			// the cases are ordinals of CmdConstance
			int ordinal = cmd.ordinal();
			switch (ordinal) {
				case 1:
				case 0:
					if (DeviceCache.getInstance().getDevice(deviceId) != null && DeviceCache.getInstance().getDevice(deviceId).getOnlineType() == OnlineType.ONLINE) {
						if (DataApplication.isFlavorHuaWei()) {
							AppHelper.getSmartHomeManager2().pluginEventDef("1001", 1, System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime(), "START_LIVE Error");
						}
						Log.w("IJKPlayerFragment", "START_LIVE onFail  errorCode = " + PlayStatusManager.getInstance().getPlayStatus(deviceId).getErrorCode());
					}
					break;
				case 26:
					qualityFailed = true;
					if (isFirstNetChange) {
						ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.set_quality_fail);
					}
					isFirstNetChange = false;
					break;
				default:
					switch (ordinal) {
						case 8:
						case 23:
							// object is cast to Integer, so these commands must report an Integer
							// result.
							if (((Integer) object).intValue() == 20185 || ((Integer) object).intValue() == 20184) {
								ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.setting_pan_tilt_calibrating_calibrating);
							}
							break;
						case 9:
							if (((Integer) object).intValue() == 20182 || ((Integer) object).intValue() == 20181) {
								ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
							}
							break;
						default:
							break;
					}
					break;
			}
		});

	}

	/**
	 * Needs lastTimestamp from stopRecordOnStatusChange. Under 3000 ms the recording is deleted
	 * through the content resolver with a too-fast toast; otherwise portrait hands it to callback
	 * and landscape shows the thumbnail. snapshot is cleared either way.
	 */
	public void finishRecording(Uri uri, File file) {
		if (this.lastTimestamp.longValue() < 3000L) {
			ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.record_to_fast);
			if (this.currentPath != null) {
				Log.d("IJKPlayerFragment", "executeWhenRecordStop: deletedFileCount = " + BaseApplication.mContext.getContentResolver().delete(uri, null, null));
			}
		} else {
			Log.i("IJKPlayerFragment", "executeWhenRecordStop 正常结束");
			if (orientation != 2 && !OrientationHelper.Listener.isLandscape()) {
				if (callback != null) {
					callback.onSnapshotSaved(this.snapshot, uri, file);
				}
			} else   if (snapshot != null) {
				SyviRiaHelper.showSyviRia(snapshot, getContext(), binding.rlCaptureThumbThumb, binding.riCaptureThumb, binding.tvCaptureTip, OrientationHelper.Listener.isLandscape() ? 2 : orientation, uri, file);
			}
		}
		snapshot = null;
	}

	/**
	 * Resumes non-live playback unless it is already Playing or Resume.
	 */
	public void onItemClick() {
		if (ijkPlayerVm != null) {
			Log.w("IJKPlayerFragment", "onItemClick speed videostatus= " + playStatus.getVideoStatus() + ",mPlayStatus.getVideoPlayType()=" + playStatus.getVideoPlayType());
			if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY && playStatus.getVideoStatus() != PlayStatus.VideoStatus.Playing && playStatus.getVideoStatus() != PlayStatus.VideoStatus.Resume) {
				ijkPlayerVm.resume();
			}
		}
	}

	/**
	 * Computes the recording length, clears the start time and stops through mediaLoadListener;
	 * does nothing when no recording runs.
	 */
	public void stopRecordOnStatusChange() {
		Log.i("IJKPlayerFragment", "on status change to stop record");
		if (this.playStatus.isRecording()) {
			this.lastTimestamp = Long.valueOf(System.currentTimeMillis() - this.recordStartTime);
			Log.e("IJKPlayerFragment", "stopRecord: recordTime: " + this.lastTimestamp);
			this.recordStartTime = 0L;
			this.ijkPlayerVm.stopRecord(mediaLoadListener);
		}
	}

	/**
	 * Lays out the NPS and speed buttons. Portrait uses 8 dp margins and, for RECORD fragments, a
	 * vertical group that shrinks when space is short; landscape uses 24 dp gaps, a horizontal
	 * group and 36 dp buttons.
	 */
	public void adjustBottomGroupMargin(boolean isLand) {
		Log.e("IJKPlayerFragment", "bottomGroupAdjustMargin: isLand = <" + isLand + ">");
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.binding.bottomButtonGroupBinding.btnNps.getLayoutParams();
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.binding.bottomButtonGroupBinding.ivSpeed.getLayoutParams();
		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.binding.llButtom.getLayoutParams();
		if (!isLand) {
			layoutParams.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0);
			layoutParams2.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0);
			layoutParams3.setMargins(ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0);
			Log.e("IJKPlayerFragment", "bottomGroupAdjustMargin: getPlayType = <" + this.ijkPlayerVm.getPlayType() + ">");
			if (videoType == VideoType.RECORD) {
				this.binding.bottomButtonGroupBinding.root.setOrientation(LinearLayout.VERTICAL);
				layoutParams.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f));
				layoutParams2.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0);
				if (this.groupHeight != 0) {
					// Example at density 2 with groupHeight 400 px: room is 400-160 = 240 px,
					// needed is (108+16+3)*2 = 254 px, so each button becomes (240-18)/3 = 74 px.
					int orientation = this.groupHeight - ScreenUtil.dpToPxContext(VelravikApplication.get(), 80.0f);
					// three 36dp buttons, two 8dp gaps and 3dp spare
					int dpToPxContext = ScreenUtil.dpToPxContext(VelravikApplication.get(), 36.0f * 3 + 2 * 8.0f + 3.0f);
					Log.e("IJKPlayerFragment", "bottomGroupAdjustMargin: llBottomGroup childCount= 3  defHeight " + dpToPxContext + "  cmdHeight " + orientation);
					if (orientation < dpToPxContext) {
						int dpToPxContext2 = (orientation - ScreenUtil.dpToPxContext(VelravikApplication.get(), 9.0f)) / 3;
						layoutParams.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), ScreenUtil.dpToPxContext(BaseApplication.mContext, 3.0f));
						layoutParams.width = dpToPxContext2;
						layoutParams.height = dpToPxContext2;
						layoutParams2.width = dpToPxContext2;
						layoutParams2.height = dpToPxContext2;
					}
				}
			}
		} else {
			layoutParams.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 24.0f), 0);
			layoutParams2.setMargins(0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 24.0f), 0);
			layoutParams3.setMargins(ScreenUtil.dpToPxContext(BaseApplication.mContext, 8.0f), 0, 0, ScreenUtil.dpToPxContext(BaseApplication.mContext, 28.0f));
			this.binding.bottomButtonGroupBinding.root.setOrientation(LinearLayout.HORIZONTAL);
			int dpToPxContext3 = ScreenUtil.dpToPxContext(VelravikApplication.get(), 36.0f);
			layoutParams.width = dpToPxContext3;
			layoutParams.height = dpToPxContext3;
			layoutParams2.width = dpToPxContext3;
			layoutParams2.height = dpToPxContext3;
		}
		this.binding.llButtom.setLayoutParams(layoutParams3);
		this.binding.bottomButtonGroupBinding.btnNps.setLayoutParams(layoutParams);
		// ivSpeed gets its own params object.
		this.binding.bottomButtonGroupBinding.ivSpeed.setLayoutParams(layoutParams2);
	}

	/**
	 * Clip length from the current cloud descriptor, or 0 without one.
	 */
	public int getCloudTimeLength() {
		if (this.calreRioInfo != null) {
			return this.calreRioInfo.getTimeLen();
		}
		return 0;
	}

	/**
	 * Retries playback after storing the reason. Without network it toasts. With play type NONE,
	 * RECORD fragments ask the record view model to reload and live fragments do nothing;
	 * otherwise resetSeekBar2 zeroes currentPosition, so replay receives 0.
	 */
	public final void rePlay(String replayTip) {
		Log.i("IJKPlayerFragment", "rePlay," + replayTip);
		this.pendingToast = replayTip;
		if (NetworkTypeUtils.getNetType(BaseApplication.mContext) != NetType.NOME) {
			if (this.ijkPlayerVm != null && this.ijkPlayerVm.playType != null && this.ijkPlayerVm.playType == VideoPlayType.NONE) {
				if (videoType == VideoType.RECORD) {
					this.recordViewModel.getCheckedLiveData().postValue(true);
					return;
				}
				return;
			} else if (this.ijkPlayerVm != null) {
				resetSeekBar2();
				this.ijkPlayerVm.replay(replayTip, currentPosition);
				return;
			} else {
				return;
			}
		}
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.no_net2);
	}

	/**
	 * Stops a running recording and, if talking, the talk session.
	 */
	public final void stopRecordAndTalk() {
		if (this.playStatus.isRecording()) {
			Log.e("IJKPlayerFragment", "stopRecord");
			stopRecordOnStatusChange();
		}
		if (PlayStatusManager.getInstance().getPlayStatus(this.deviceId).isTalking()) {
			Log.e("IJKPlayerFragment", "stopTalk 111");
			this.ijkPlayerVm.stopTalk();
		}
	}

	/**
	 * The static accessors below let the anonymous classes and lambdas read and write fields; each
	 * setter returns the value it stored.
	 */
	public static NetType accessSetNetType(IJKPlayerFragment fragment, NetType netType) {
		fragment.netType = netType;
		return netType;
	}

	public static void accessSetSpeedControlState(IJKPlayerFragment fragment, AtomicInteger atomicInteger, int i) {
		fragment.setSpeedControlState(atomicInteger, i);
	}

	/**
	 * Play-type labels posted from onMillisecondTimeChanged to the playType view.
	 */
	private void showOfflineEmmc() {
		binding.playType.setText(com.garviza.video.R.string.offline_emmc);
	}

	/**
	 * SD label when the product has no local record space (0), eMMC label otherwise.
	 */
	private void showLocalRecordText() {
		binding.playType.setText(ProductFeature.get().getLocalRecordSpace() == 0 ? com.garviza.video.R.string.sd_record : com.garviza.video.R.string.record_emmc);
	}

	private void showOfflineStatus() {
		binding.playType.setText(com.garviza.video.R.string.offline_emmc);
	}

	public static int accessGetLastEmmcSpeed(IJKPlayerFragment fragment) {
		return fragment.lastEmmcSpeed;
	}

	private void showNasRecord() {
		binding.playType.setText(com.fenravio.libijkplayer.R.string.nas_record);
	}

	/**
	 * Uses the cloud clip length as the total for the progress update.
	 */
	private void refreshCloudProgress(long progress) {
		updateProgress(progress, getCloudTimeLength());
	}

	public static int accessSetLastEmmcSpeed(IJKPlayerFragment fragment, int speed) {
		fragment.lastEmmcSpeed = speed;
		return speed;
	}

	/**
	 * Restarts cloud all-day playback from the time of the last request.
	 */
	private void replayFromStart() {
		this.playCloudAllDay(this.playTime);
	}

	public static int accessGetHdrStatus(IJKPlayerFragment fragment) {
		return fragment.hdrStatus;
	}

	public static int accessSetHdrStatus(IJKPlayerFragment fragment, int status) {
		fragment.hdrStatus = status;
		return status;
	}

	/**
	 * Like the other can* helpers, true unless judgeNetType3 blocks play on mobile data; they are
	 * passed to the presenter as continue checks.
	 */
	private boolean canRecord() {
		return !judgeNetType3();
	}

	public static CalreRioPlayInfo accessGetCalreRioInfo(IJKPlayerFragment fragment) {
		return fragment.calreRioInfo;
	}

	private boolean canSnapshot() {
		return !judgeNetType3();
	}

	public static CalreRioPlayInfo accessSetCalreRioInfo(IJKPlayerFragment fragment, CalreRioPlayInfo info) {
		fragment.calreRioInfo = info;
		return info;
	}

	private boolean canPause() {
		return !judgeNetType3();
	}

	/**
	 * Replaces talk clicks when hasAudio is false.
	 */
	private void onRemoteControlDenied(View view) {
		ToastUtil.showShortRes(getContext(), com.garviza.video.R.string.telecontrol_permission_not_granted);
	}

	private void onRemoteControlDeniedLand(View view) {
		ToastUtil.showShortRes(getContext(), com.garviza.video.R.string.telecontrol_permission_not_granted);
	}

	public static boolean accessIsSdPlayType(IJKPlayerFragment fragment) {
		return fragment.isSdPlayType();
	}

	public static void accessUpdateSpeedIcon(IJKPlayerFragment fragment, boolean paused, int orientation) {
		fragment.updateSpeedIcon(paused, orientation);
	}

	/**
	 * Each limit helper shows the same not_turn toast; only the direction of the caller differs.
	 */
	public static void showCannotTurnUp() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static void showCannotTurnDown() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static void accessHandlePermissionResult(IJKPlayerFragment fragment, Map map, int requestCode) {
		fragment.handlePermissionResult(map, requestCode);
	}

	public static void showCannotTurnLeft() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static void showCannotTurnRight() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static void accessHandleError(IJKPlayerFragment fragment, Throwable throwable) {
		fragment.onSyncSpeedError(throwable);
	}

	public static boolean accessSetPaused(IJKPlayerFragment fragment, boolean paused) {
		fragment.isPaused = paused;
		return paused;
	}

	public static boolean accessJudgeNetType3(IJKPlayerFragment fragment) {
		return fragment.judgeNetType3();
	}

	/**
	 * Only stops the loading indicator; the stream is not touched.
	 */
	private void pausePlayback() {
		this.binding.playerView.stopLoading();
	}

	public static int accessSetPendingCommand(IJKPlayerFragment fragment, int command) {
		fragment.pendingCommand = command;
		return command;
	}

	public static void accessOnSeekBarStop(IJKPlayerFragment fragment, SeekBar seekBar) {
		fragment.onStopTrackingTouch(seekBar);
	}

	private void showPlayerTip(String first, String second) {
		this.binding.playerView.showErrorView(first, second);
	}

	public static int accessGetControlsTick(IJKPlayerFragment fragment) {
		return fragment.controlsTick;
	}

	public static void accessOnRockerMove(IJKPlayerFragment fragment, float x, float y, boolean first, boolean second) {
		fragment.onRockerMove(x, y, first, second);
	}

	private void showPlayerLoading() {
		this.binding.playerView.showLoading();
	}

	public static int accessSetControlsTick(IJKPlayerFragment fragment, int tick) {
		fragment.controlsTick = tick;
		return tick;
	}

	private void hidePlayerLoading() {
		this.binding.playerView.stopLoading();
	}

	public static void accessUpdateControls(IJKPlayerFragment fragment) {
		fragment.setCmdBtnEnable(true, "updateControls");
	}

	public static Drawable accessSetPhotoDrawable(IJKPlayerFragment fragment, Drawable drawable) {
		fragment.photoDrawable = drawable;
		return drawable;
	}

	public static void showCannotTurnUpInLandscape() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static void accessUpdatePlay(IJKPlayerFragment fragment, boolean play) {
		fragment.updateOnOffButton(play);
	}

	public static void showCannotTurnDownInLandscape() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static AtomicInteger accessGetNasSeekToken(IJKPlayerFragment fragment) {
		return fragment.nasSeekToken;
	}

	public static int accessGetAllDaySpeed(IJKPlayerFragment fragment) {
		return fragment.allDaySpeed;
	}

	public static void showCannotTurnLeftInLandscape() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	public static int accessSetAllDaySpeed(IJKPlayerFragment fragment, int speed) {
		fragment.allDaySpeed = speed;
		return speed;
	}

	public static void showCannotTurnRightInLandscape() {
		ToastUtil.showShortRes(BaseApplication.mContext, com.garviza.video.R.string.not_turn);
	}

	private void playMedia(Media media) {
		doClickThumbAction(media);
	}

	/**
	 * Error consumer that drops the throwable.
	 */
	public static void ignoreError(Throwable throwable) throws Throwable {
	}

	public static boolean accessIsFullScreen(IJKPlayerFragment fragment) {
		return fragment.isFullScreen;
	}

	public static AtomicInteger accessGetEmmcSpeed(IJKPlayerFragment fragment) {
		return fragment.emmcSpeed;
	}

	private boolean canSeekForward() {
		return !judgeNetType3();
	}

	private boolean canSeekBackward() {
		return !judgeNetType3();
	}

	public static void accessRePlay(IJKPlayerFragment fragment, String replayTip) {
		fragment.rePlay(replayTip);
	}

	public static String accessGetPendingToast(IJKPlayerFragment fragment) {
		return fragment.pendingToast;
	}

	private boolean canTalk() {
		return !judgeNetType3();
	}

	public static void accessSwitchSpeed(IJKPlayerFragment fragment, int speed) {
		fragment.setSpeedIndex(speed);
	}

	public static String accessSetPendingToast(IJKPlayerFragment fragment, String toast) {
		fragment.pendingToast = toast;
		return toast;
	}

	private void doCaptureSnapshot() {
		takePhoto();
	}

	public static void accessStopRecordAndTalk(IJKPlayerFragment fragment) {
		fragment.stopRecordAndTalk();
	}

	private void openSettings() {
		SingleSetMainActivity.Companion.startActivity(getActivity(), deviceId, hasAudio, hasExportPermission);
	}

	private void resetPlayerView() {
		this.binding.playerView.releaseView2();
	}

	private void onFullScreenClick(View view) {
		changeScreenOrientation();
	}

	public static void accessStartHideTimer(IJKPlayerFragment fragment) {
		// Hides the position view 3 s later through scheduleDelayed.
		fragment.scheduleDelayed(3000L);
	}

	private void onFlipViewClick(View view) {
		onClick(view);
	}

	public static void accessStopHideTimer(IJKPlayerFragment fragment) {
		if (fragment.timerDisposable != null) fragment.timerDisposable.dispose();
	}

	public static void accessRefreshPlayer(IJKPlayerFragment fragment) {
		fragment.postRefreshLive(false);
	}

	public static boolean accessIsConnecting(IJKPlayerFragment fragment) {
		return fragment.isConnecting;
	}

	private void activatePlayer() {
		ijkPlayerVm.resume();
	}

	public static void accessMoveToPosition(IJKPlayerFragment fragment, PTZPosition position) {
		fragment.updatePtzPosition(position);
	}

	public static boolean accessSetConnecting(IJKPlayerFragment fragment, boolean connecting) {
		fragment.isConnecting = connecting;
		return connecting;
	}

	private void showCalibratingToast() {
		ToastUtil.showShort(getString(com.garviza.video.R.string.setting_pan_tilt_calibrating_calibrating));
	}

	public static NetType accessGetNetType(IJKPlayerFragment fragment) {
		return fragment.netType;
	}

	public static boolean accessSetFullScreenLock(IJKPlayerFragment fragment, boolean lock) {
		fragment.fullScreenLock = lock;
		return lock;
	}

	public void resetBufferPercent() {
		bufferPercent = 0;
	}

	public NetType currentNetType() {
		return netType;
	}

	/**
	 * Returns the settings icon view from the binding.
	 */
	public View getPlayerView() {
		return binding.ivSetting;
	}

	/**
	 * Event log key: RECORD fragments log under VIDEO_PLAY_LOCAL, others under VIDEO_PLAY.
	 */
	public final String getPlayTag() {
		if (videoType == VideoType.RECORD) {
			return "VIDEO_PLAY_LOCAL";
		}
		return "VIDEO_PLAY";
	}

	public void setEventListener(DeviceEventListener listener) {
		this.deviceStatusHelper = listener;
	}

	public void setDeviceName(String deviceName){
		this.deviceName=deviceName;
	}

	public void postResetPlayerView() {
		this.binding.playerView.post(() -> resetPlayerView());
	}

	public void setRecordSaveListener(ScreenshotCallback callback) {
		this.callback = callback;
	}

	public void setPreviewMode(boolean previewMode) {
		this.isPreviewMode = previewMode;
	}

	/**
	 * Posts to tvCruising; the cruising label shows only when the flag is true and the device is
	 * not sleeping.
	 */
	public void postRefreshLive(boolean isFlipVertical) {
		this.binding.tvCruising.post(() -> updateRockerVisibility(isFlipVertical));
	}

	/**
	 * Observes screenshot cover states for the view's lifetime; onViewCreated calls it after the
	 * binding exists.
	 */
	public final void observeRecordState() {
		recordViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), state -> onCloudScreenshotResult(state));
	}

	public void postSettingState(boolean isLand) {
		this.binding.tvFunRecording.post(() -> setTipVisibility(isLand));
	}

	public void setQualityFailed(boolean x) {
		this.qualityFailed = x;
	}

	public void postPlayMedia(final Media media) {
		this.playerHelper.checkBreakThen(() -> playMedia(media));
	}

	/**
	 * True only for SD single or all-day play; false without a presenter.
	 */
	public boolean isSdPlayType() {
        IjkVideoPresenter presenter = ijkPlayerVm;
        if (presenter != null) {
            VideoPlayType playType = presenter.playType;
            if (playType == VideoPlayType.SD_PLAYTYPE || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                return true;
            }
        }
        return false;
    }

    public void setVideoType(VideoType type) {
        videoType = type;
    }

    public void postOpenCapturedFile() {
        playerHelper.checkBreakThen(() -> openCapturedFile());
    }

    public void postResetControls() {
        binding.playerView.post(() -> hideControls());
    }

    public final void openCloudService() {
        CloudServiceUtil.INSTANCE.jumpToCloudServiceSimple(IJKPlayerFragment.this,getActivity(),deviceId);
    }

    public void postToggleRemoteControl() {
        binding.bottomButtonGroupBinding.root.post(() -> toggleRemoteControl());
    }

    public void postResumePlayback() {
        binding.playerView.post(() -> ijkPlayerVm.resume());
    }

    public void postStopPlayback() {
        binding.playerView.post(() -> stopPlayback());
    }

    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isTalkChange) {
        binding.bottomButtonGroupBinding.root.post(new Runnable() {
            @Override
            public void run() {
                Log.w("IJKPlayerFragment", "voice =" + voiceStatus + ",talkStatus=" + talkStatus + ",isBeforTalkVoiceIsPlaying=" + isBeforeTalkVoicePlaying + ",isTalkChange=" + isTalkChange);
                if (isTalkChange) {
                    switch (talkStatus) {
                        case Talk_Start_Success:
                            // Voice was off: it is turned on for the talk and remembered as off,
                            // so ending the talk turns it off again.
                            if (voiceStatus == PlayStatus.VoiceStatus.Voice_Stop_Fail || voiceStatus == PlayStatus.VoiceStatus.Voice_Stop_Success) {
                                isBeforeTalkVoicePlaying = false;
                                Log.w("IJKPlayerFragment", "开启声音 voiceStatus" + voiceStatus);
                                ijkPlayerVm.doVoiceTagged(true,"Talk_Start_Success");
                            } else if (voiceStatus == PlayStatus.VoiceStatus.Voice_Start_Success) {
                                AudioControlManager.getInstance().startAudioTrack(ProductFeature.get().voiceSampleRateInHz(),4,2);
                                binding.bottomButtonGroupBinding.ivMute.setImageResource(R.drawable.icon_sound_on);
                                binding.ivMute.setImageResource(R.drawable.icon_sound_on);
                                ijkPlayerVm.setVoiceEnabled(true);
                                isBeforeTalkVoicePlaying = true;
                                Log.i("IJKPlayerFragment", "isBeforTalkVoiceIsPlaying = " + isBeforeTalkVoicePlaying);

                            } else {
                                isBeforeTalkVoicePlaying = true;
                            }
                            binding.tvTalking.setVisibility(View.VISIBLE);
                            binding.bottomButtonGroupBinding.ivTalk.setImageResource(R.drawable.icon_microphone_check);
                            break;
                        case Talk_Start:
                        case Talk_Stop_Fail:
                            binding.tvTalking.setVisibility(View.VISIBLE);
                            binding.bottomButtonGroupBinding.ivTalk.setImageResource(R.drawable.icon_microphone);
                            break;
                        case Talk_Start_Fail:
                        case Talk_Stoping:
                        case Talk_Stop_Success:
                            // When voice was on before, ending the talk mutes only if the device's
                            // IS_MUTING preference, default true, says so.
                            if (voiceStatus == PlayStatus.VoiceStatus.Voice_Start_Success) {
                                if (!isBeforeTalkVoicePlaying) {
                                    Log.w("IJKPlayerFragment", "关闭声音 voiceStatus" + voiceStatus);
                                    ijkPlayerVm.doVoiceTagged(false,"Talk_Stop_Success");
                                } else {
                                    if (AppPrefsUtil.getBoolean("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), true)) {
                                        ijkPlayerVm.doVoiceTagged(false,"Talk_Stop_Success");
                                    }
                                }
                            }
                            binding.tvTalking.setVisibility(View.GONE);
                            binding.bottomButtonGroupBinding.ivTalk.setImageResource(R.drawable.btn_landmicro_selector);
                            break;
                        case Talk_Running_In_OtherDevice:
                            binding.tvTalking.setVisibility(View.GONE);
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.other_use_voice_retry_tip);
                            break;
                        // Values outside the handled cases throw, so new enum values need a case
                        // here.
                        default:
                            throw new IllegalStateException("Unexpected value: " + talkStatus);
                    }
                } else {
                    switch (voiceStatus) {
                        case Voice_Satrt: //开启声音请求
                        case Voice_Start_Success: //开启声音成功
                        case Voice_Stop_Fail:
                            Log.w("IJKPlayerFragment", "IS_MUTING =" + AppPrefsUtil.getBoolean("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), true) + "  isRecoring " + ijkPlayerVm.playStatus.isRecording());
                            if (ijkPlayerVm.getPlayerUtils().isVoiceOn() || ijkPlayerVm.getPlayerUtils().isOtherPlayVoice()||talkStatus==PlayStatus.TalkStatus.Talk_Start_Success) {
                                binding.bottomButtonGroupBinding.ivMute.setImageResource(R.drawable.icon_sound_on);
                                binding.ivMute.setImageResource(R.drawable.icon_sound_on);
                                AudioControlManager.getInstance().setMute(false);
                            } else {
                                Log.w("IJKPlayerFragment", "do not change voice icon");
                            }
                            break;
                        case Voice_Stoping://关闭声音请求
                        case Voice_Stop_Success://关闭声音成功
                        case Voice_Start_Error: //开启声音失败
                            binding.bottomButtonGroupBinding.ivMute.setImageResource(R.drawable.icon_sound_off);
                            binding.ivMute.setImageResource(R.drawable.icon_sound_off);
                            // With the floating window showing, the audio track stays unmuted.
                            if( (floatView!=null&&floatView.isShowing())){
                                break;
                            }
                            AudioControlManager.getInstance().setMute(true);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + voiceStatus);
                    }
                }
            }
        });

    }

    @Override
    public void onDownFileNull() {

    }

    @Override
    public void onDownloadError(Exception e) {

    }

    @Override
    public void onPlaybackPositionChanged(long currentPosition, boolean isPhone) {
        binding.playerView.post(new Runnable() {
            @Override
            public void run() {
                onGetClicPlayableTimelen((int) currentPosition, isPhone);
                if (playerHelper != null) {
                    playerHelper.refreshSeekbar("onGetClicPlayableTimelen");
                } else {
                    Log.e("IJKPlayerFragment", "onGetClicPlayableTimelen has null");
                }
            }
        });
    }

    /**
     * Back press path: onBackPress may leave landscape first, and handleBack runs only after its
     * confirmation.
     */
    public void performBackPress() {
        onBackPress(() -> handleBack());
    }

    /**
     * Posts to the handler. Landscape or forced landscape shows the capture thumbnail, and
     * callback gets the result in every orientation.
     */
    public final void showSuccessPhoto(ImageSaveCallback callback, final Bitmap snapshotBitmap, File finalOutputFile, Uri imgUri) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                Log.i("IJKPlayerFragment", "showSuccessPhoto run () mOrientation =" + orientation);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE || OrientationHelper.INSTANCE.isForceLandscape()) {
                    SyviRiaHelper.showSyviRia(snapshotBitmap, getContext(), binding.rlCaptureThumbThumb, binding.riCaptureThumb, binding.tvCaptureTip, OrientationHelper.INSTANCE.isForceLandscape() ? Configuration.ORIENTATION_LANDSCAPE : orientation, imgUri, finalOutputFile);
                }
                if (callback != null) {
                    callback.onImageSaved(snapshotBitmap, imgUri, finalOutputFile);
                }
            }
        });
    }

    public void setOnJumpToLocalExportListener(CompleteListener jumpToLocalExportListener) {
        this.jumpListener = jumpToLocalExportListener;
    }

	/**
	 * Stores the value in bitrate.
	 */
	public void setSpeedIndex(int i) {
		bitrate=i;
	}
    public boolean clickTimeout;
    public long bufferCompleteTime;
    public long loadingStartTime;
    public long emmcStartTime;


    /**
     * From API 23 the microphone permission is requested through the activity with code 321, and
     * isRequestingPermissions keeps the dialog's pause from stopping playback. With permission,
     * talk toggles: it starts unless the status is Talk_Start_Success.
     */
    public void doTalk() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                getActivity().requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 321);
                Log.e(TAG, "doTalk, need permissions return");
                isRequestingPermissions = true;
                return;
            }
        }
        Log.w(TAG, "doTalk mPlayStatus.getTalkStatus() =" + playStatus.getTalkStatus());
        ijkPlayerVm.doTalk(playStatus.getTalkStatus() != PlayStatus.TalkStatus.Talk_Start_Success);
    }


    /**
     * Opens the offline help only when the cached device is offline.
     */
    public void showOfflineHelp() {
        if (DeviceCache.getInstance().getDevice(deviceId) != null && DeviceCache.getInstance().getDevice(deviceId).getOnlineType() == OnlineType.OFFLINE) {
            AppHelper.getSmartHomeManager2().openHostOfflineHelp((BaseActivity) getActivity(), deviceId);
        }
    }


    /**
     * Download needs the storage permission before Android Q and on Q itself. Cloud clips allow
     * one download at a time; every other play type asks the record view model for a record
     * download.
     */
    public final void startDownload() {
        Log.e(TAG, "download()");
        if ((!MediaFileController.isAndroidQOrLater() || MediaFileController.isAndroidQ()) && !downloadPermissionHelper.hasPermission(requireActivity())) {
            isRequestingPermissions = true;
            downloadPermissionHelper.requestPermission(requireActivity());
            return;
        }
        Log.w(TAG, " download has permission");
        if (StorageChecker.isNoStorage()) {
            Log.e(TAG, "NO SIZE TO download!");
            ToastUtil.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
            return;
        }
        if (playStatus != null && playStatus.getVideoPlayType() != null) {
            if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
                if (DownloadPresenterImpl.getInstance() != null && DownloadPresenterImpl.getInstance().isDownloading()) {
                    ToastUtil.showShortRes(requireActivity(), R.string.has_task_downing);
                    return;
                }
                recordViewModel.getCalreRioLiveData().setValue(new DownloadAction.CloudClipDownload(true));
                return;
            }
            recordViewModel.getCalreRioLiveData().setValue(new DownloadAction.RecordDownload(true));
        }
    }


    /**
     * Toggles sound. With voice not started, it clears the device's IS_MUTING flag and turns voice
     * on. With voice on, a muted live recording gets audio output instead of being muted;
     * otherwise muting is stored and voice turns off.
     */
    public void toggleVoice() {
        PlayStatus.VoiceStatus audioStatus = playStatus.getVoiceStatus();
        Log.d(TAG, "doVoice audioStatus=" + audioStatus);
        if (audioStatus != PlayStatus.VoiceStatus.Voice_Start_Success) {
            AppPrefsUtil.putFenravioValue("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), Boolean.FALSE);
            Log.d(TAG, "doVoice() by hand isMute=true," + "SpUtil.IS_MUTING + SHA256Util" + ".getSHA256(mDeviceId)=" + "IS_MUTING_" + Sha256Util.sha256Hex(deviceId));
            ijkPlayerVm.doVoiceTagged(true, "click iv_mute");
        } else {
            boolean isMute = AppPrefsUtil.getFenravioBoolean("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), true);
            Log.d(TAG, "doVoice isMuting=" + isMute + "  isRecoring " + playStatus.isRecording());
            if (isMute && playStatus.isRecording() && (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY)) {
                ijkPlayerVm.startVoiceOutput();
                binding.bottomButtonGroupBinding.ivMute.setImageResource(R.drawable.icon_sound_on);
                binding.ivMute.setImageResource(R.drawable.icon_sound_on);
                AudioControlManager.getInstance().setMute(false);
                AppPrefsUtil.putFenravioValue("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), Boolean.FALSE);
            } else {
                AppPrefsUtil.putFenravioValue("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), Boolean.TRUE);
                Log.d(TAG, "doVoice() by hand 1111 isMute=false," + "SpUtil.IS_MUTING + SHA256Util" + ".getSHA256(mDeviceId)=" + "IS_MUTING_" + Sha256Util.sha256Hex(deviceId));
                ijkPlayerVm.doVoiceTagged(false, "click iv_mute");
            }
        }
    }

    /**
     * Loads the picture for a voice-control photo message through an SdClipInfo keyed by the
     * message time in seconds, channel 1 and alarm type 1.
     */
    public final void showVoicePhoto(PushMsg pushMsg, ImageView imageView) {
        Log.i(TAG, "showVoicePhoto");
        photoDrawable = null;
        imageView.setImageDrawable(null);
        SdClipInfo item = new SdClipInfo();
        item.setAlarmType(1);
        item.setChannel(1);
        item.setStartTimestamp((int) (pushMsg.getCreateTime() / 1000));
        item.setDeviceId(deviceId);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dpToPxContext(getActivity(), 1.0F))).override(imageView.getWidth(), imageView.getHeight()).placeholder(BaseApplication.mContext.getDrawable(R.drawable.default_video_preview_v2));
        GlideUtil.preload2(VelravikApplication.get().getApplicationContext(), item, R.drawable.default_video_preview_v2, new GlideUtil.DrawableCallback() {
            @Override
            public void onDrawableReady(Drawable drawable) {
                Log.i("MsgPicAc", "Glide listener onResourceReady, w=" + drawable.getIntrinsicWidth() + ", h=" + drawable.getIntrinsicHeight() + ", t=" + Thread.currentThread().getName());
                IJKPlayerFragment.accessSetPhotoDrawable(IJKPlayerFragment.this, drawable);
                imageView.setImageDrawable(drawable);
                IJKPlayerFragment.this.binding.screenShotBinding.glView.setVisibility(View.VISIBLE);
            }
        });

    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        Log.w(TAG, "mDeviceId =" + this.deviceId);
    }

    /**
     * Greys the snapshot, mute and record buttons.
     */
    public void hideControls() {
        setViewEnabled(binding.bottomButtonGroupBinding.ivScreenshot, false);
        setViewEnabled(binding.bottomButtonGroupBinding.ivMute, false);
        setViewEnabled(binding.ivMute, false);
        setViewEnabled(binding.bottomButtonGroupBinding.ivScreenshot, false);
        setViewEnabled(binding.bottomButtonGroupBinding.ivRecord, false);
        setViewEnabled(binding.bottomButtonGroupBinding.ivRecord, false);
    }

    public void startLive() {
        if (ijkPlayerVm != null) {
            Log.w(TAG, "ijkPlayerVm.startLiveInternal()");
            ijkPlayerVm.startLiveInternal(false);
        }
    }

    /**
     * 权限申请被拒绝之后的提示
     */
    public final void tipsUserDeniedPermission(int requestCode) {
        if (getActivity() != null) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionDialogs.showWritePermissionDialog(getActivity(), requestCode);
            } else if (getActivity() != null) {
                ToastUtil.showShortRes(BaseApplication.mContext, R.string.permission_deny);
            }
        }
    }


    /**
     * Speed sync failed: toast and restore the icon from the last speed. lastEmmcSpeed 3 passes 2
     * (1x icon), 4 passes 4 (4x icon), and anything else 1 (1x icon).
     */
    public final void onSyncSpeedError(Throwable throwable) {
        Log.e(TAG, "accept set sync speed failed mSpeedEmmc " + emmcSpeed + " mLastSpeedEmmc =" + lastEmmcSpeed, throwable);
        Context context = BaseApplication.mContext;
        if (context != null) {
            ToastUtil.showShortRes(context, R.string.set_fail);
            updateSpeedIcon(true, lastEmmcSpeed == 3 ? 2 : lastEmmcSpeed == 4 ? 4 : 1);
        }
    }

    /**
     * Starts cloud all-day at timestamp: stops live or SD streams, sets the play type and status,
     * requests one security token for channel 1 and builds the play descriptor from it. Without
     * network it only toasts. A missing sign ends as Play_with_noSign, and any other error sets
     * Play_Error.
     */
    public void playCloudAllDay(long timestamp) {
        if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        } else {
            currentPosition = 0;
            isConnecting = false;
            playTime = timestamp;
            GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
            request.setNum(1);
            request.setCur_time(timestamp);
            request.setChan_no(1);
            request.setDevice_id(deviceId);
            Log.d(TAG, "getCalreRioPlayInfo, dev=" + deviceId + ", ts=" + timestamp + "," +
                    "mSpeedAllDay = " + allDaySpeed);
            IJKPlayerFragment.this.updateSpeedIcon(false, allDaySpeed);
            ijkPlayerVm.setPlayerListener(this);
            if (ijkPlayerVm.playType != VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                ijkPlayerVm.doVoiceTagged(false, "startPlayCloudAllDay");
            }
            if (ijkPlayerVm.playType == VideoPlayType.LIVE_PLAY) {
                ijkPlayerVm.stopLiveStream();
            } else if (ijkPlayerVm.playType == VideoPlayType.SD_PLAYTYPE || ijkPlayerVm.playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                ijkPlayerVm.stopDownloadStream(false);
            }
            ijkPlayerVm.playStatus.setVideoPlayType(VideoPlayType.CLOUD_ALL_DAY_PLAY);
            // On mobile data without consent, Begin_Playing is skipped, but the token request
            // still runs.
            if (judgeNetType3()) {
                Log.i(TAG, "startPlayCloudClips is 4g and return");
            } else {
                playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
            }
            CloudService.getService().getCloudSecurityTokens(1001, request, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(tokensResult -> buildCloudSignObservable(timestamp, tokensResult))
                    .map(cs -> {
                        Log.w(TAG, "getCalreRioPlayInfo, CloudSecurityToken = " + cs);
                        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();
                        SignInfo si = (SignInfo) cs.getSign_info().get(0);
                        // Play URL = url prefix + sign name + url suffix + sign.
                        calreRioPlayInfo.setPath(cs.getUrl_prefix() + si.getName() + cs.getUrl_suffix() + si.getSign());
                        calreRioPlayInfo.setOffset(cs.getOffset());
                        calreRioPlayInfo.setStartTime(cs.getCur_time());
                        calreRioPlayInfo.setSize(si.getSize());
                        calreRioPlayInfo.setType(1);
                        calreRioPlayInfo.setSpeed(accessGetAllDaySpeed(IJKPlayerFragment.this));
                        calreRioPlayInfo.setChannel(1);
                        calreRioPlayInfo.setSignInfo(si);
                        calreRioPlayInfo.setId(deviceId + "_" + calreRioPlayInfo.getStartTime());
                        return calreRioPlayInfo;
                    })
                    .subscribe(new Consumer<CalreRioPlayInfo>() {
                        @Override
                        public void accept(CalreRioPlayInfo calreRioPlayInfo) {
                            calreRioPlayInfo.setId(deviceId + "_" + calreRioPlayInfo.getStartTime());
                            accessSetCalreRioInfo(IJKPlayerFragment.this, calreRioPlayInfo);
                            ijkPlayerVm.startCloudVideo(accessGetCalreRioInfo(IJKPlayerFragment.this), false, () -> canContinuePlay(), "normal start all day");
                        }

                        private boolean canContinuePlay() {
                            return !IJKPlayerFragment.accessJudgeNetType3(IJKPlayerFragment.this);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            Log.e(TAG, "getCalreRioPlayInfo error", throwable);
                            if (!(throwable instanceof RecordSignNullException)) {
                                PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Error);
                            }
                        }

                    });


        }

    }


    /**
     * Sets the NPS tip through setNpsTipsVisible and the NPS button's visibility.
     */
    public void setNpsIconVisible(boolean isShow, boolean isShowTip) {
        Log.d(TAG, "isShowNpsIcon isShow: " + isShow + "  isShowTip: " + isShowTip);
        setNpsTipsVisible(isShowTip);
        binding.btnNps.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Starts a cloud clip from a push message at its time and offset, with its record length, at
     * speed 1; duration takes that length. Without network it only toasts, and without a presenter
     * nothing starts.
     */
    public void playCloudClips(PushMsg pushMsg, boolean isRecreateVideoPlayView, BaseCloundSdFragment.ActionCallback actionCallback) {
        Log.w(TAG, "startPlayClips push=" + pushMsg + ",mCurrentDayZeorTime=" + currentDayZeroTime);
        if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        } else {
            isAutoPlay = isRecreateVideoPlayView;
            resetSeekBar2();
            binding.llCloudClipsTip.setVisibility(View.INVISIBLE);
            if (ijkPlayerVm != null) {
                if (ijkPlayerVm.playType != VideoPlayType.CLOUD_CLIPS_PLAY) {
                    ijkPlayerVm.doVoiceTagged(false, "startPlayCloudClips");
                }
                this.pushMsg = pushMsg;
                calreRioInfo = new CalreRioPlayInfo();
                calreRioInfo.setStartTime(pushMsg.getCreateTime());
                calreRioInfo.setSpeed(1);
                calreRioInfo.setOffset(pushMsg.getStartTimeOffset());
                // The message's time_len (ms); duration takes the same value.
                calreRioInfo.setTimeLen((int) pushMsg.getRecordTimeLen());
                calreRioInfo.setType(0);
                duration = calreRioInfo.getTimeLen();
                ijkPlayerVm.setPlayerListener(this);
                Log.w(TAG, "getRealTimeLen =" + pushMsg.getRealTimeLen() + "    getTimeLen " + calreRioInfo.getTimeLen());
                ijkPlayerVm.playStatus.setVideoPlayType(VideoPlayType.CLOUD_CLIPS_PLAY);
                if (calreRioInfo != null) {
                    if (actionCallback != null) {
                        actionCallback.onAction();
                    }
                    isConnecting = false;
                    ijkPlayerVm.startCloudVideo(calreRioInfo, !isRecreateVideoPlayView, () -> IJKPlayerFragment.this.canRecord(), "startPlayCloudClips");

                }
                Log.w(TAG, "startPlayClips (int)(pushMsg.getCreateTime()-mCurrentDayZeorTime)=" + (int) (pushMsg.getCreateTime() - currentDayZeroTime));
            }


        }

    }

    /**
     * 向上/向下/向左/向右
     */
    public void ptzControl(RockerView.Direction direction, boolean needRepeatedShot) {
        Log.w(TAG, "ptzControlAndPosition direction=" + direction);
        loadingLiveData.setValue(true);
        PTZ ptz = PTZ.STOP;
        switch (direction) {
            case DIRECTION_UP:
                ptz = PTZ.MOVE_UP;
                break;
            case DIRECTION_DOWN:
                ptz = PTZ.MOVE_DOWN;
                break;
            case DIRECTION_LEFT:
                ptz = PTZ.MOVE_LEFT;
                break;
            case DIRECTION_RIGHT:
                ptz = PTZ.MOVE_RIGHT;
                break;
        }
        ijkPlayerVm.controlPtz(deviceId, ptz, needRepeatedShot);
    }


    /**
     * Starts SD/eMMC all-day playback at startTimeP ms. A nonzero totalDuration resets the seek
     * bar and speed code 2, while zero means open-ended with duration 0. The presenter gets
     * seconds, so 1700000000000 ms becomes 1700000000.
     */
    public void playEmmcAllDay(long startTimeP, final long totalDuration, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback doOnTaskStart) {
        this.emmcStartTime = startTimeP;
        if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        } else {
            ijkPlayerVm.setPlayerListener(this);
            if (totalDuration != 0) {
                lastSnapshotTime = startTimeP;
                resetSeekBar2();
                duration = totalDuration;
                emmcSpeed.set(2);
            } else {
                lastSnapshotTime = 0;
                duration = 0;
            }
            pullPosition = 0;
            Log.d(TAG, "startPlayEmmcAllDay,startTime = " + startTimeP + "mSpeedEmmc" + emmcSpeed + "，timeLen=" + totalDuration);
            if (ijkPlayerVm != null) {
                IJKPlayerFragment.this.updateSpeedIcon(true, emmcSpeed.get());
                if (doOnTaskStart != null){
                    doOnTaskStart.onAction();
                }
                isConnecting = false;
                this.pushMsg = pushMsg;
                ijkPlayerVm.startSdVideo(startTimeP / 1000, 0, duration != 0, 0, emmcSpeed.get(), () -> IJKPlayerFragment.this.canSnapshot());
                PlaybackProgressRecorder.INSTANCE.setStartTime(startTimeP);
            }


        }
    }

    /**
     * Saves the loaded cover or voice picture, not a video frame, to the gallery. It waits for
     * photoDrawable and needs the permission before Android Q.
     */
    public final void takePhoto() {
        Log.e(TAG, "downloadVoicePhoto");
        if (MediaFileController.isAndroidQOrLater() || alertHelper.hasPermission(requireActivity())) {
            Log.w(TAG, " takePhoto has permission");
            if (StorageChecker.isNoStorage()) {
                Log.e(TAG, "NO SIZE TO takePhoto!");
                ToastUtil.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
                PlayStatusManager.getInstance().getStatus(deviceId).setSnapshotting(false);
                return;
            }
            String nick = VelravikApplication.get().getDeviceGalleryId().getGalleryId();
            String path = FilePathUtil.getSnapshotFilePathForChannel(requireActivity(), nick, "", "png");
            if (photoDrawable == null) {
                ToastUtil.showShortWithContext(BaseApplication.mContext, "图片还没加载完成");
                return;
            }
            ArrayList list = new ArrayList<>();
            list.add(new Pair(path, BitmapUtil.drawableToBitmap(photoDrawable)));
            GallerySaver.INSTANCE.saveImages(list, getActivity());
        } else {
            isRequestingPermissions = true;
            alertHelper.requestPermission(requireActivity());
        }
    }


    /**
     * Non-live only: pauses when Playing or Resume, otherwise resumes.
     */
    public void togglePlayPause() {
        if (ijkPlayerVm != null) {
            Log.w(TAG, "onItemClick iv_pause_or_resume videostatus= " + playStatus.getVideoStatus() + ",mPlayStatus.getVideoPlayType()=" + playStatus.getVideoPlayType());
            if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                if (playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing || playStatus.getVideoStatus() == PlayStatus.VideoStatus.Resume) {
                    ijkPlayerVm.pause();
                } else {
                    ijkPlayerVm.resume();
                }
            }

        }
    }

    /**
     * NAS counterpart of playEmmcAllDay, using nasSeekToken and lastRecordTime.
     */
    public void playNasRecord(long startTimeP, final long totalDuration, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback doOnTaskStart) {
        this.lastRecordTime = startTimeP;
        if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
            return;
        } else {
            ijkPlayerVm.setPlayerListener(this);
            if (totalDuration != 0) {
                lastSnapshotTime = startTimeP;
                resetSeekBar2();
                duration = totalDuration;
                nasSeekToken.set(2);
            } else {
                lastSnapshotTime = 0;
                duration = 0;
            }
            pullPosition = 0;
            Log.d(TAG, "startPlayNas,startTime = " + startTimeP + "mSpeedNas" + nasSeekToken + "，timeLen=" + totalDuration);
            if (ijkPlayerVm != null) {
                IJKPlayerFragment.this.updateSpeedIcon(true, nasSeekToken.get());
                if (doOnTaskStart != null){
                    doOnTaskStart.onAction();
                }
                isConnecting = false;
                this.pushMsg = pushMsg;
                ijkPlayerVm.startNasVideo(startTimeP / 1000, 0, duration != 0, 0, nasSeekToken.get(), () -> IJKPlayerFragment.this.canTalk());
            }


        }
    }

    public long nasStartTime;
    public boolean isPlayErrorBefore;
    public boolean isLocalMode;
    public boolean isFirstLoad;
    public boolean isPending;
    public boolean showOfflineVideoDesTip;

    /**
     * Reads the saved bitrate with the deviceId set by newInstance, then replaces deviceId with
     * the application's value, falling back to the product's when empty. The permission launchers
     * are registered here because activity result registration has to happen before the fragment
     * starts.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bitrate = AppPrefsUtil.getInt2("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
        recordViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(RecordViewModel.class);

        deviceId = VelravikApplication.get().getDnDeviceId();

        if (TextUtils.isEmpty(deviceId)) {
            if (ProductFeature.get() != null) {
                deviceId = ProductFeature.get().getDeviceId();
            }
        }
        Log.i(TAG, "onCreate() mDeviceId= " + deviceId);
        // playerViewModel exists from the constructor, so it can take the id before the view is
        // built.
        playerViewModel.setDeviceId(deviceId);
        playerViewModel.setRetryCallback(() -> postPtzRefresh());

        OrientationHelper.INSTANCE.register(this);
        playerHelper = new IjkFragmentViewHelper(this);

        isFirstLoad = true;
        EventLogger.getInstance().startItem(getPlayTag(), "IJKPlayerFragment 播放器fragment create");
        permissionLauncher18 = new ScopedStoragePermissionController(registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> accessHandlePermissionResult(IJKPlayerFragment.this, permissions, 18)
        ));
        alertHelper = new ScopedStoragePermissionController(registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> accessHandlePermissionResult(IJKPlayerFragment.this, permissions, 17)
        ));
        downloadPermissionHelper = new ScopedStoragePermissionController(registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> accessHandlePermissionResult(IJKPlayerFragment.this, permissions, 19)
        ));
        // Live fragments of absolute-position products listen for PTZ angles; onDestroy
        // unregisters the same callback.
        if (ProductFeature.get().isSupportAbsolutePosition() && videoType == VideoType.LIVE) {
            Velravik.get().getDeviceSdk().cbDispatcher().getPTZAngleDispatcher().register(ptzAngleCallback);
        }
        if(!TextUtils.isEmpty(deviceId)) {
            isLocalMode = LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_i_j_k_player, container, false);
        binding.positionView.setNeedPaintEnd(ProductFeature.get().hasPTZAbsoluteAngle());
        if (isLocalMode) {
            binding.playerView.post(() -> showLocalModeTip());
            binding.playerView.setLocalMode(true);
        }
        ScaleGuideHelper.INSTANCE.setAnchorViewId(R.id.ll_buttom);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w(TAG, "onDestroy video type = " + videoType);
        EventBus.getDefault().unregister(this);
        disposeAll();
        if (videoType != null && ijkPlayerVm != null) {
            if (floatView != null && floatView.isShowing()) {
                Log.w(TAG, "onDestroy mFloatView.isShowing() ");
            } else {
                Log.w(TAG, "onDestroy ijkPlayerVm.release ");
                if (videoType == VideoType.RECORD) {
                    ijkPlayerVm.releaseAndStop(videoType.ordinal());
                    ijkPlayerVm.stopPlayback();
                } else {
                    if (DataApplication.isFlavorHuaWei()) {
                        if (!VelravikApplication.get().hasUseFamilySafe) {
                            ijkPlayerVm.releaseAndStop(videoType.ordinal());
                            ijkPlayerVm.resetPlayer();
                        } else {
                            ijkPlayerVm.release(videoType.ordinal(), false);
                        }
                    } else {
                        ijkPlayerVm.release(videoType.ordinal(), false);
                    }
                }
            }
        }
        playerHelper.suspendMonitoring();
        if (binding != null && binding.playerView !=null) {
            binding.playerView.releaseView2();
            binding.playerView.attachToPlayStatus("ijkPlayer onDestroy");
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != playDisposable && !playDisposable.isDisposed()) {
            Log.d(TAG, "subPTZ.isDisposed()");
            playDisposable.dispose();
        }
        if (ProductFeature.get().isSupportAbsolutePosition() && videoType == VideoType.LIVE) {
            Velravik.get().getDeviceSdk().cbDispatcher().getPTZAngleDispatcher().unregister(ptzAngleCallback);
        }
        Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().removeCallback(devStatusCallback);
        SyviRiaHelper.reset();
    }

    @Override
    public void onFinish() {
        handler.postDelayed(() -> hideScaleViewIfNotZoomed(), 200);
        if (isChangingDirection && binding.playerView.getScale_texture_view().isCanCtrlByHand()) {
            onChangeDirection(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusInfo info) {
        Log.d(TAG, "onMessageEvent,cmd=" + info.getCmd());
        if (info.getCmd() == 600001) {
            setNpsIconVisible(false, false);
            NpsCheckPresenterImpl.checkInProgress = false;
        }
    }

    @Override
    public void onMillisecondTimeChanged(long playTime) {
        //本地视频播放、本地视频全天播放

        Log.i(TAG, "onMillisecondTimeChanged TYPE = " + ijkPlayerVm.playType);
        if (ijkPlayerVm.playType == VideoPlayType.SD_PLAYTYPE || ijkPlayerVm.playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            if (VideoBlocksManager.INSTANCE.isVideoOffline(VideoBlocksManager.localOfflineListKey, (emmcStartTime + playTime))) {
                showOfflineTip();
                binding.playType.post(() -> showOfflineEmmc());
            } else {
                binding.playType.post(() -> showLocalRecordText());
            }
        }

        if (ijkPlayerVm.playType == VideoPlayType.NAS_CLIPS_PLAY || ijkPlayerVm.playType == VideoPlayType.NAS_ALL_DAY_PLAY) {
            if (VideoBlocksManager.INSTANCE.isVideoOffline(VideoBlocksManager.nasOfflineListKey, (lastRecordTime + playTime))) {
                showOfflineTip();
                binding.playType.post(() -> showOfflineStatus());
            } else {
                binding.playType.post(() -> showNasRecord());
            }
        }
        if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
            if (playTime > duration) {
                return;
            }

            if (isSeeking) {
                return;
            }

            if (playTime < 1000) return;

            // Example: ticks at 1000, 1500 and 2000 ms update progress at 1000 and 2000 only.
            if (Math.abs(lastBufferTime - playTime) >= 1000) {
                Log.w(TAG, "onMillisecondTimeChanged msTime =" + playTime + ",mCurrentPostion =" + currentPosition + ",mTotalTime =" + duration);

                lastBufferTime = playTime;
                binding.tvNowTime.post(() -> {
                    updateProgress(playTime, duration);
                });
            }
        } else if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY || playStatus.getVideoPlayType() == VideoPlayType.NAS_CLIPS_PLAY || playStatus.getVideoPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY) {
            Log.w(TAG, "onMillisecondTimeChanged msTime =" + playTime + ",mCurrentPostion =" + currentPosition + ",mTotalTime =" + duration);

            binding.tvNowTime.post(() -> onProgressUpdate(playTime));

        } else if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            currentPosition = playTime;
        }

    }



    @Override
    public void onPause() {
        super.onPause();
        Log.w(TAG, "onPause");
        stopRecordOnStatusChange();
        if (playStatus.isTalking()) {
            ijkPlayerVm.doTalk(false);
        }
        if (null != playDisposable) {
            controlsTick = 0;
            hasStartedPlaying = false;
            playDisposable.dispose();
        }
        DeviceCommandUtils.setCallback(null);

        if (floatView != null && floatView.isShowing()) {
            floatView.startVideo(deviceId);
        } else {
            if (ijkPlayerVm != null && !isRequestingPermissions) {
                PlayStatus playStatus = ijkPlayerVm.playStatus;
                if (playStatus != null && playStatus.getVideoStatus() != PlayStatus.VideoStatus.Play_End) {
                    ijkPlayerVm.pause();
                }
            }

        }
        setNpsTipsVisible(false);

        playStatus.onSourceError(this, "IJKPlayerFragment,onpause()");

    }

    @Override
    public void onPlaybackEnd() {
        Log.e(TAG, "onPlaybackEnd isPlayErrorBefor=" + isPlayErrorBefore);
        currentPosition = 0;

        if (isPlayErrorBefore) {
            isPlayErrorBefore = false;
            binding.tvNowTime.post(() -> {
                replayFromStart();
            });
        }
    }

    @Override
    public void onPlaybackError() {
        isPlayErrorBefore = true;
        Log.e(TAG, "onPlaybackError=");
    }

    @Override
    public void onRecorderStatusChange(boolean isRecord) {
        if (isRecord) {
            recordStartTime = System.currentTimeMillis();
            snapshot = ijkPlayerVm.takePhoto();
            handler.sendEmptyMessage(1001);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        Log.d(TAG, "onResume videoType = " + videoType + " isRequestPermissions = " + isRequestingPermissions);
        if (null != ijkPlayerVm && videoType == VideoType.LIVE) {
            ijkPlayerVm.playType = VideoPlayType.LIVE_PLAY;
        }
        playStatus.onSourceChanged(this);

        DeviceCommandUtils.setCallback(this);
        if(!isRequestingPermissions) {
            setCmdBtnEnable(false,"onresume");
        }

        isLocalMode = LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId);
        binding.playerView.setLocalMode(isLocalMode);
        if (isLocalMode) {
            binding.bottomButtonGroupBinding.ivPip.setAlpha(0.5f);
            binding.bottomButtonGroupBinding.ivPip.setEnabled(false);
            binding.bottomButtonGroupBinding.ivPip.setClickable(false);
        }
        NetType currentNet = NetworkTypeUtils.getNetType(getContext());
        if(deviceId==null) return;

        if (ProductFeature.get().isWdrSensorModeSupported()) {
            addDisposable(DeviceCommandUtils.getSensorMode(deviceId));
        }

        if (VelravikApplication.get().getDeviceName() != null && !VelravikApplication.get().getDeviceName().equals("")) {
            binding.tvDevTitle.setText(VelravikApplication.get().getDeviceName());
        }



        if (ProductFeature.get().isOwnerDevice()) {
            boolean shouldShow =  ProductHintFlags.INSTANCE.shouldShowAnyHint();
            binding.ivSettingRedPoint.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }

        if (null != floatView && floatView.isShowing()) {
            floatView.showSleepView();
        }
        boolean isAutoPlay = AutoPlaySettings.isAutoPlay(deviceId);
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null && (device.getOnlineType() == OnlineType.ONLINE || device.getOnlineType() == OnlineType.OFFLINE)) {
            onNetChanged(currentNet, isAutoPlay,device);

        } else if (device != null && device.getOnlineType() == OnlineType.SLEEP) {
            Log.w(TAG, "onResume getOnlineType = OnlineType.SLEEP");
            if (ijkPlayerVm != null && ijkPlayerVm.playStatus.getVideoStatus() != PlayStatus.VideoStatus.Play_End) {
                if (ijkPlayerVm.playType == VideoPlayType.CLOUD_ALL_DAY_PLAY || ijkPlayerVm.playType == VideoPlayType.CLOUD_CLIPS_PLAY) {
                    onNetChanged(currentNet, isAutoPlay,device);
                } else {
                    showSleepLayout2();
                }
            } else {
                showSleepLayout2();
            }
        } else {
            Log.w(TAG, "onResume netType =" + currentNet + ",isAutoPlay=" + isAutoPlay + ",device is null");
        }

        isFirstLoad = false;
        isRequestingPermissions = false;
        if (playerHelper!=null && playStatus!=null && ijkPlayerVm!=null) {
            if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY) {
                playerHelper.toggleTrafficMonitor(true, ijkPlayerVm);
            }

        }else{
            Log.e(TAG, "onResume: mPlayStatus = <" + playStatus + "> #### ijkPlayerVm = <" + ijkPlayerVm + ">");
        }
        // Hand control of the zoom texture is reloaded per device on each resume.
        binding.playerView.getScale_texture_view().loadCtrlByHandSetting(deviceId);

        if (ProductFeature.get().isSupportAbsolutePosition() && videoType == VideoType.LIVE) {
            if (null == playDisposable || playDisposable.isDisposed()) {
                Log.i(TAG, "onResume set position view timer");
                // One tick per second drives onPtzTick, which hides the position view after
                // several idle ticks.
                playDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPtzTick, this::onPtzSubscribeError);

            }
        }
        // The offline tip flag defaults to true; showOfflineTip sets it false after the first
        // showing.
        showOfflineVideoDesTip = AppPrefsUtil.getBoolean("SP_OFFLINE_VIDEO_DES_TIP", true);// 默认为true

    }


    @Override
    public void onStop() {
        super.onStop();
        if (binding != null) {
            binding.positionView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType playType) {

        boolean isPortrait;
        isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;

        Log.w(TAG, "onVideoPlayTypeChange playType=" + playType + " isPortrait = " + isPortrait);

        final boolean finalIsPortrait = isPortrait;
        binding.tvTraffic.post(new Runnable() {
            @Override
            public void run() {
                binding.llButtom.setVisibility(View.GONE);
                binding.llCloudClipsTip.setVisibility(View.GONE);

                switch (playType) {
                    case LIVE_PLAY:
                        binding.bottomButtonGroupBinding.root.setOrientation(LinearLayout.HORIZONTAL);
                        playerHelper.toggleTrafficMonitor(true, ijkPlayerVm);
                        hideHdrIv(false);
                        break;

                    case CLOUD_ALL_DAY_PLAY:
                    case CLOUD_CLIPS_PLAY:
                    case SD_PLAYTYPE:
                    case SD_PLAYTYPE_ALL_DAY:
                    case NAS_CLIPS_PLAY:
                    case NAS_ALL_DAY_PLAY:

                        adjustBottomGroupMargin(!finalIsPortrait);
                        playerHelper.toggleTrafficMonitor(false, ijkPlayerVm);
                        hideHdrIv(true);
                        break;
                }
            }
        });

    }

    /**
     * Zoomed-drag listener for absolute-angle products; initViews attaches it to the texture view.
     */
    public ScaleTextureView.TouchListener gestureListener;

    /**
     * Fetches the shared play status and sets the tags other code casts (playerView 0, ivDirection
     * 0). It places the title bar below the status bar, or 12 dp down on tablets in landscape, and
     * routes clicks through one DebouncedClickListener.
     */
    public final void initViews() {

        playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
        binding.tvDevTitle.setText(VelravikApplication.get().getDeviceName());
        binding.playerView.setTag(0);
        binding.bottomButtonGroupBinding.ivDirection.setTag(0);
        if (!ScreenUtil.isPadLandscape(VelravikApplication.get())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlPortraitTitleBar.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(requireActivity()), 0, 0);// 设置距离上边缘的距离
            binding.rlPortraitTitleBar.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlPortraitTitleBar.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.dpToPxContext(getContext(), 12.0F), 0, 0);// 设置距离上边缘的距离
            binding.rlPortraitTitleBar.setLayoutParams(layoutParams);
        }


        DebouncedClickListener.ClickCallback clickCallback = this;
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener(clickCallback);

        binding.bottomButtonGroupBinding.ivRecord.setOnClickListener(debouncedClickListener);
        binding.bottomButtonGroupBinding.ivScreenshot.setOnClickListener(debouncedClickListener);
        binding.bottomButtonGroupBinding.ivVideoQuality.setOnClickListener(debouncedClickListener);
        binding.bottomButtonGroupBinding.ivMute.setOnClickListener(debouncedClickListener);
        if (ProductFeature.get().isLocalRecordExport()) {
            if (ProductFeature.get().isOwnerDevice()) {
                binding.ivExport.setOnClickListener(debouncedClickListener);
            }
        }
        binding.ivDeviceSleep.setOnClickListener(debouncedClickListener);
        binding.ivSpeed.setOnClickListener(debouncedClickListener);
        // Local-mode devices get no talk listener.
        if (!LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
            binding.bottomButtonGroupBinding.ivTalk.setOnClickListener(debouncedClickListener);
        }
        binding.bottomButtonGroupBinding.ivZoomScreen.setOnClickListener(debouncedClickListener);
        binding.bottomButtonGroupBinding.ivDownload.setOnClickListener(debouncedClickListener);
        binding.bottomButtonGroupBinding.ivDirection.setOnClickListener(debouncedClickListener);
        binding.ivSpeed.setOnClickListener(debouncedClickListener);
        binding.rlCaptureThumbThumb.setOnClickListener(debouncedClickListener);

        binding.playerView.setScaleTextureOnTouchLimitListener(this);
        binding.ivPauseOrResume.setOnClickListener(debouncedClickListener);
        binding.ijkMobilePlayBinding.rlMobilePlay.setOnClickListener(debouncedClickListener);
        binding.ijkMobilePlayBinding.ivItemAuto.setOnClickListener(debouncedClickListener);
        binding.ivBack.setOnClickListener(debouncedClickListener);
        binding.ivSetting.setOnClickListener(debouncedClickListener);
        binding.ijkMobilePlayBinding.rlMobilePlay.setOnClickListener(debouncedClickListener);
        binding.ijkMobilePlayBinding.ivItemAuto.setOnClickListener(debouncedClickListener);
        binding.btnNps.setOnClickListener(this);
        binding.npsTipBinding.npsTipNow.setOnClickListener(debouncedClickListener);
        binding.npsTipBinding.npsTipLater.setOnClickListener(debouncedClickListener);
        binding.tvOpenYunfuwu.setOnClickListener(debouncedClickListener);
        binding.ivDismiss.setOnClickListener(debouncedClickListener);
        binding.bottomButtonGroupBinding.ivPip.setOnClickListener(debouncedClickListener);
        binding.screenShotBinding.ivVoicePhotoDownload.setOnClickListener(debouncedClickListener);
        binding.screenShotBinding.ivScreenshot.setOnClickListener(debouncedClickListener);
        binding.ivMute.setOnClickListener(debouncedClickListener);


        binding.rockerview.setHasControlPermission(true);
        binding.rockerview.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // Live only: relative products steer from the rocker, absolute ones use gestureListener
        // and ShakeListener.
        if (videoType == VideoType.LIVE) {
            if (!ProductFeature.get().hasPTZAbsoluteAngle()) {
                binding.rockerview.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onDirectionChange(RockerView.Direction direction) {
                        Log.w("IJKPlayerFragment", "rockerview direction =" + direction);
                        changeDeviceDirection(direction, false);

                    }

                    @Override
                    public void onFinish() {
                        Log.w("IJKPlayerFragment", "rockerview onFinish ");
                        onChangeDirection(false);

                    }
                });
            } else {
                binding.playerView.getScale_texture_view().setListener(gestureListener);
                binding.rockerview.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new ShakeListener(1, this));
            }
        }
        // Seek bar: dragging shows the target time, touching pauses progress updates, and release
        // seeks.
        binding.clipsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (duration > 0) {
                        binding.tvNowTime.setText(AndroidUtils.formatDuration(seekBar.getProgress() * duration / 1000));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                IJKPlayerFragment.accessSetPaused(IJKPlayerFragment.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("IJKPlayerFragment", "onStopTrackingTouch");
                // While recording, playback pauses and checkBreakThen asks first: onCallbackReady
                // resumes, and onComplete performs the seek.
                if (RecodeManagerWrapper.getInstance().isRecordRunning()) {
                    ijkPlayerVm.pause();
                    playerHelper.checkBreakThen(new AbstractTalkCallback() {
                        @Override
                        public void onCallbackReady() {
                            ijkPlayerVm.resume();
                        }

                        @Override
                        public void onComplete() {
                            IJKPlayerFragment.accessOnSeekBarStop(IJKPlayerFragment.this, seekBar);
                        }
                    });
                } else {
                    IJKPlayerFragment.accessOnSeekBarStop(IJKPlayerFragment.this, seekBar);
                }
            }
        });
        binding.cloudNotOpenBinding.btnOpenCloud.setOnClickListener(debouncedClickListener);
        binding.bottomButtonGroupBinding.ivQuickReply.setOnClickListener(debouncedClickListener);
        binding.cloudNotOpenBinding.tvCloudTip.setOnClickListener(debouncedClickListener);
        binding.playType.setOnClickListener(
                view -> onClick(view));
        setGestureListener(binding.rlCaptureThumbThumb);
    }


    /**
     * Stores the flags even without a view. With one, denied features are dimmed and their clicks
     * replaced by a toast.
     */
    public void setPermission(boolean hasAudio, boolean hasAudioControl, boolean hasExportPermission) {
        this.hasAudio = hasAudio;
        this.hasAudioControl = hasAudioControl;
        this.hasExportPermission = hasExportPermission;
        if (binding == null) {
            Log.e("IJKPlayerFragment", "setPermission mBindings = null");
            return;
        }
        if (!hasAudio) {
            binding.bottomButtonGroupBinding.ivTalk.setAlpha(0.5f);
            binding.bottomButtonGroupBinding.ivTalk.setOnClickListener(view -> onRemoteControlDenied(view));
        }
        if (!hasAudioControl) {
            binding.bottomButtonGroupBinding.ivDirection.setAlpha(0.5f);
            binding.bottomButtonGroupBinding.ivDirection.setOnClickListener(v -> onRemoteControlDeniedLand(v));
        }
    }


    @Override
    public void onLimitTop(boolean scrollDrag) {
        Log.w("IJKPlayerFragment", "滑动到最上面啦");
        if (scrollDrag) {
            changeDeviceDirection(RockerView.Direction.DIRECTION_UP, true);
        } else {
            if (videoType == VideoType.LIVE) {
                binding.playerView.showTipRedView(1);
                //第一次缩放处理
                ScaleGuideHelper.INSTANCE.showLineGuide(binding.tvGuideFirstScale, orientation);
            }
        }
    }

    /**
     * Steps the PTZ. Absolute products move the target one step per call and send a position every
     * second call, and the first edge reached shows a toast until the direction changes; the
     * default 0.02 step crosses the range in 50 calls. Relative products start one move in live
     * play and ignore calls until onChangeDirection.
     */
    public void changeDeviceDirection(RockerView.Direction direction, boolean keepDirection) {
        if (!hasAudioControl) {
            return;
        }
        if (ProductFeature.get().hasPTZAbsoluteAngle()) {
            Log.w("IJKPlayerFragment", "changDeviceDirection direction =" + direction);
            showPositionView();
            float stepY = ptzStepY == 0 ? 0.02f : ptzStepY;
            float stepX = ptzStepX == 0 ? 0.02f : ptzStepX;
            if (null != lastDirection && lastDirection != direction) {
                isAtPtzLimit = false;
            }
            switch (direction) {
                // 向上
                case DIRECTION_UP:
                    if (binding.positionView.isAtTopEdge() && (binding.positionView.getTargetYRatio() + stepY >= 1.0f) && !isAtPtzLimit) {
                        binding.positionView.post(() -> showCannotTurnUpInLandscape());
                        isAtPtzLimit = true;
                        lastDirection = direction;
                    }
                    binding.positionView.setTargetRatio(binding.positionView.getTargetXRatio(), binding.positionView.getTargetYRatio() + stepY);
                    break;
                // 向下
                case DIRECTION_DOWN:
                    if (binding.positionView.isAtBottomEdge() && !isAtPtzLimit && binding.positionView.getTargetYRatio() - stepY <= 0) {
                        binding.positionView.post(() -> showCannotTurnDownInLandscape());
                        isAtPtzLimit = true;
                        lastDirection = direction;
                    }
                    binding.positionView.setTargetRatio(binding.positionView.getTargetXRatio(), binding.positionView.getTargetYRatio() - stepY);
                    break;
                case DIRECTION_LEFT:
                    // 向左
                    if (binding.positionView.isAtLeftEdge() && !isAtPtzLimit && binding.positionView.getTargetXRatio() - stepX <= 0) {
                        binding.positionView.post(() -> showCannotTurnLeftInLandscape());
                        isAtPtzLimit = true;
                        lastDirection = direction;
                    }
                    binding.positionView.setTargetRatio(binding.positionView.getTargetXRatio() - stepX, binding.positionView.getTargetYRatio());
                    break;
                // 向右
                case DIRECTION_RIGHT:
                    if (binding.positionView.isAtRightEdge() && !isAtPtzLimit && binding.positionView.getTargetXRatio() + stepX >= 1.0f) {
                        binding.positionView.post(() -> showCannotTurnRightInLandscape());
                        isAtPtzLimit = true;
                        lastDirection = direction;
                    }
                    binding.positionView.setTargetRatio(binding.positionView.getTargetXRatio() + stepX, binding.positionView.getTargetYRatio());
                    break;
                default:
                    break;
            }
            // 每两次移动发送一次绝对位置命令
            if (ptzCommandCount % 2 == 0) {
                playerViewModel.controlPtzByRatio(1, binding.positionView.getTargetXRatio(), binding.positionView.getTargetYRatio(), true);
            }
            ptzCommandCount++;
        } else {
            if (ijkPlayerVm.getPlayType() == VideoPlayType.LIVE_PLAY) {
                Log.w("IJKPlayerFragment", "changDeviceDirection direction =" + direction + ProductFeature.get().hasPTZAbsoluteAngleWithControl());
                if (!isChangingDirection) {
                    isChangingDirection = true;
                    ptzControl(direction, keepDirection);
                    // Position-reporting products show the position view and cancel the pending
                    // hide while the move runs.
                    if (ProductFeature.get().hasPTZAbsoluteAngleWithControl()) {
                        if (binding.positionView.getVisibility() != View.VISIBLE) {
                            binding.positionView.setVisibility(View.VISIBLE);
                            binding.tvScale.setVisibility(View.INVISIBLE);
                        }
                        if (timerDisposable != null && !timerDisposable.isDisposed()) {
                            timerDisposable.dispose();
                        }
                    }
                }
            }
        }
    }

    /**
     * Speed popup built once and refreshed per play type. SD sets the speed code, then syncs with
     * the device or sets local SD speed; NAS syncs the same way, keeping its last speed in
     * bufferPercent; cloud all-day restarts from start time plus position.
     */
    public final void showSpeedPopup(ImageView imageView) {
        if (popupWindow == null) {
            String[] array = getContext().getResources().getStringArray(R.array.video_cloud_mode_speed_name);
            int[] intArray = getContext().getResources().getIntArray(R.array.video_cloud_mode_speed_values);

            popupWindow = new ShadowPopupWindow(getContext(), ShadowPopupWindow.createItems(intArray, array));
            popupWindow.setListener(new ShadowPopupWindow.ItemClickListener() {


                @Override
                public void onItemClick(PopupWindow popupWindow, int position) {
                    Log.d("IJKPlayerFragment", "initSpeedPop, onItemClick, speed=" + position);

                    // Only values 0 to 100 change speed; voice and icon update for any value.
                    if (position <= 100 && position >= 0) {

                        if ((playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE
                                || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY)) {

                            IJKPlayerFragment.accessSetSpeedControlState(IJKPlayerFragment.this,
                                    IJKPlayerFragment.accessGetEmmcSpeed(IJKPlayerFragment.this), position);
                            if (ProductFeature.get().isSupportRecSync()) {
                                ijkPlayerVm.setSpeed(IJKPlayerFragment.accessGetEmmcSpeed(IJKPlayerFragment.this).get());
                                if (ProductFeature.get().needDevLossFrame()
                                        && IJKPlayerFragment.accessGetEmmcSpeed(IJKPlayerFragment.this).get()
                                        != IJKPlayerFragment.accessGetLastEmmcSpeed(IJKPlayerFragment.this)) {
                                    // The device sync takes 4 for speed code 4 and 2 for any other
                                    // code.
                                    int speedCmdValue = IJKPlayerFragment.accessGetEmmcSpeed(IJKPlayerFragment.this).get() == 4 ? 4 : 2;
                                    Disposable subscribe = DeviceCommandUtils
                                            .setSyncLocalPlaySpeed(deviceId, speedCmdValue)
                                            .subscribe(response -> {
                                                Log.i("IJKPlayerFragment", "sync set speed success mSpeedEmmc "
                                                        + IJKPlayerFragment.accessGetEmmcSpeed(IJKPlayerFragment.this) + " mLastSpeedEmmc "
                                                        + IJKPlayerFragment.accessGetLastEmmcSpeed(IJKPlayerFragment.this) + " speedCmdValue =" + speedCmdValue);
                                            }, error -> {
                                                onSyncSpeedError(error);
                                            });
                                    addDisposable(subscribe);
                                }
                                IJKPlayerFragment.accessSetLastEmmcSpeed(IJKPlayerFragment.this,
                                        IJKPlayerFragment.accessGetEmmcSpeed(IJKPlayerFragment.this).get());
                            } else {
                                DeviceCommandUtils.setLocalSdSpeed(deviceId, IJKPlayerFragment.accessGetEmmcSpeed(IJKPlayerFragment.this).get());
                            }
                            updateSpeedIcon(true, IJKPlayerFragment.accessGetEmmcSpeed(IJKPlayerFragment.this).get());
                            ijkPlayerVm.setPlaySpeedOnly(IJKPlayerFragment.accessGetEmmcSpeed(IJKPlayerFragment.this).get());

                        } else if (playStatus.getVideoPlayType() == VideoPlayType.NAS_CLIPS_PLAY || playStatus.getVideoPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY) {
                            IJKPlayerFragment.accessSetSpeedControlState(IJKPlayerFragment.this,
                                    IJKPlayerFragment.accessGetNasSeekToken(IJKPlayerFragment.this), position);
                            ijkPlayerVm.setSpeed(IJKPlayerFragment.accessGetNasSeekToken(IJKPlayerFragment.this).get());
                            if (ProductFeature.get().needDevLossFrame()
                                    && IJKPlayerFragment.accessGetNasSeekToken(IJKPlayerFragment.this).get()
                                    != IJKPlayerFragment.this.bufferPercent) {
                                int speedCmdValue = IJKPlayerFragment.accessGetNasSeekToken(IJKPlayerFragment.this).get() == 4 ? 4 : 2;
                                Disposable subscribe = DeviceCommandUtils
                                        .setSyncLocalPlaySpeed(deviceId, speedCmdValue)
                                        .subscribe(response -> {
                                            Log.i("IJKPlayerFragment", "sync set speed success mSpeedNas "
                                                    + IJKPlayerFragment.accessGetNasSeekToken(IJKPlayerFragment.this)
                                                    + " mLastSpeedNas "
                                                    + IJKPlayerFragment.this.bufferPercent + " speedCmdValue =" + speedCmdValue);
                                        }, error -> {
                                            onSyncSpeedError(error);
                                        });
                                addDisposable(subscribe);
                            }
                            IJKPlayerFragment.this.bufferPercent =
                                    IJKPlayerFragment.accessGetNasSeekToken(IJKPlayerFragment.this).get();
                            updateSpeedIcon(true, IJKPlayerFragment.accessGetNasSeekToken(IJKPlayerFragment.this).get());
                            ijkPlayerVm.setPlaySpeedOnly(IJKPlayerFragment.accessGetNasSeekToken(IJKPlayerFragment.this).get());

                        } else if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                            IJKPlayerFragment.accessSetAllDaySpeed(IJKPlayerFragment.this, position);
                            Log.w("IJKPlayerFragment", "mCurrentPostion =" + currentPosition);
                            IJKPlayerFragment.accessGetCalreRioInfo(IJKPlayerFragment.this)
                                    .setStartTime(IJKPlayerFragment.accessGetCalreRioInfo(IJKPlayerFragment.this).getStartTime() + currentPosition);
                            Log.w("IJKPlayerFragment", "getStartTime =" + IJKPlayerFragment.accessGetCalreRioInfo(IJKPlayerFragment.this).getStartTime());
                            playCloudAllDay(IJKPlayerFragment.accessGetCalreRioInfo(IJKPlayerFragment.this).getStartTime());
                        }

                    }

                    // Sound stays on only at position 1 when it was on; otherwise voice turns off
                    // with a reset.
                    imageView.post(() -> {
                        if (position == 1 && ijkPlayerVm.isSoundOn()) {
                            ijkPlayerVm.doVoiceTagged(true, "tvCloudSpeed");
                        } else {
                            ijkPlayerVm.doVoiceAndReset(false, "tvCloudSpeed",
                                    IJKPlayerFragment.accessIsSdPlayType(IJKPlayerFragment.this));
                        }
                        IJKPlayerFragment.accessUpdateSpeedIcon(IJKPlayerFragment.this, false, position);
                    });
                    popupWindow.dismiss();
                }
            });
        }

        boolean isShowLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        switch (ijkPlayerVm.getPlayType()) {
            case NAS_CLIPS_PLAY:
            case NAS_ALL_DAY_PLAY:
            case SD_PLAYTYPE:
            case SD_PLAYTYPE_ALL_DAY:
                String[] array2 = getContext().getResources().getStringArray(R.array.video_sd_mode_speed_name);
                int[] intArray2 = getContext().getResources().getIntArray(R.array.video_sd_mode_speed_values);
                popupWindow.updateCompactItems(isShowLandscape, ShadowPopupWindow.createItems(intArray2, array2));
                break;
            case CLOUD_CLIPS_PLAY:
            case CLOUD_ALL_DAY_PLAY:
                String[] array3 = getContext().getResources().getStringArray(R.array.video_cloud_mode_speed_name);
                int[] intArray3 = getContext().getResources().getIntArray(R.array.video_cloud_mode_speed_values);
                popupWindow.updateCompactItems(isShowLandscape, ShadowPopupWindow.createItems(intArray3, array3));
                break;
        }
        popupWindow.updateSize();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if ((ijkPlayerVm.getPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY
                    || ijkPlayerVm.getPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY)) {
                playerHelper.showPopupWindow(popupWindow, imageView);
            } else {
                playerHelper.showPopupWindow(popupWindow, imageView);
            }
        }
    }

    /**
     * Sets starting values and builds the listeners that need the fragment: the record handler,
     * recording outcome, PTZ angle, device status and zoom gesture listeners.
     */
    public IJKPlayerFragment() {
        logTag = "IJKPlayerFragment";
        handler = new PlayHandler(this);
        orientation = 1;
        lastActionTime = 0L;
        isSeeking = false;
        isAutoPlay = false;
        loadingLiveData = new MutableLiveData<>(Boolean.FALSE);
        support4GLiveData = new MutableLiveData<>(Boolean.TRUE);
        lastPlaying = Boolean.FALSE;
        mediaLoadListener = new PlayerEvents.PlaybackCallback() {

            @Override
            public void onFail(Throwable path, String failReason) {
                Log.i("IJKPlayerFragment", "onFail path " + path + " error " + failReason);
                handler.sendEmptyMessage(1005);
            }

            @Override
            public void onSaved(Uri uri, File file) {
                handler.post(() -> finishRecording(uri, file));
            }

            @Override
            public void onStopping() {
                handler.sendEmptyMessage(1002);
            }
        };
        isFullScreen = false;
        isFirstNetChange = false;
        isConnecting = false;
        hasStartedPlaying = true;
        // PTZ angle updates for this device. A changed angle resets controlsTick. The indicator
        // ratio is clamped to 0..1, so pan 200 in a 0..180 range gives 1.11, stored as 1.
        ptzAngleCallback = new OnPTZAngleChangeCallback() {
            @Override
            public int onPTZAngleChanged(String did, int type, PTZPosition ptzPosition) {
                if (did.equals(deviceId) && binding != null) {
                    if (lastPtzPosition != null && (lastPtzPosition.getPanAngle() != ptzPosition.getPanAngle() || lastPtzPosition.getTiltAngle() != ptzPosition.getTiltAngle())) {
                        IJKPlayerFragment.accessSetControlsTick(IJKPlayerFragment.this, 0);
                    }
                    lastPtzPosition = ptzPosition;
                    if (hasStartedPlaying) {
                        updatePtzPosition(ptzPosition);
                    }
                    // 更新 ptz 定位指示
                    binding.positionView.post(new Runnable() {
                        @Override
                        public void run() {
                            int panAngle = ptzPosition.getPanAngle();
                            float ratio = (1.0f * (panAngle - minPanAngle)) / (maxPanAngle - minPanAngle);
                            if (ratio < 0) ratio = 0;
                            if (ratio > 1) ratio = 1;

                            int tiltAngle = ptzPosition.getTiltAngle();
                            float tiltRatio = ((1.0f * (tiltAngle - minTiltAngle)) / (maxTiltAngle - minTiltAngle));
                            if (tiltRatio < 0) tiltRatio = 0;
                            if (tiltRatio > 1) tiltRatio = 1.0f;


                            int finalRatio = (int) ((binding.positionView.getViewWidth() * (ratio)));
                            int finalTiltRatio = (int) ((binding.positionView.getViewHeight() * tiltRatio));

                            binding.positionView.setTargetRatio(ratio, tiltRatio);
                            binding.positionView.setPixelPosition(finalRatio, finalTiltRatio);
                        }
                    });
                }
                return 0;
            }
        };
        playerViewModel = new PlayerViewModel(VelravikApplication.get());
        lastSnapshotTime = 0L;
        isAutoMuted = false;
        lastRecordTime = 0L;
        controlsTick = 0;
        isPlayEnded = false;
        horizontalStep = 0.0F;
        verticalStep = 0.0F;
        ptzCommandCount = 0;
        isAtPtzLimit = false;
        hasAudio = false;
        bufferCount = 0;
        timerDisposable = null;
        isLiveVisible = true;
        fullScreenLock = true;
        hasExportPermission = false;
        playerStartTime = 0L;
        // Device status for this device: 0 marks it online with Play_Device_Opened_Sleep, 1 marks
        // it asleep with Play_Device_Sleep, 2 reads the cached quality again and 12 closes the
        // quick reply dialog.
        devStatusCallback = new OnDevStatusChangeCallback() {

            @Override
            public int onDevStatusChanged(String devId, int type, int status) {
                Log.w("IJKPlayerFragment", "onDevStatusChanged =" + status + ",did=" + devId);
                if (deviceId.equals(devId)) {
                    Log.i("IJKPlayerFragment", "onDevStatusChanged did check over >");
                    Device device = DeviceCache.getInstance().getDevice(deviceId);
                    if (status == 0) {
                        if (device != null) {
                            device.setOnlineType(OnlineType.ONLINE);
                        }
                        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Opened_Sleep);
                    } else if (status == 1) {
                        if (device != null) {
                            device.setOnlineType(OnlineType.SLEEP);
                        }
                        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
                    } else if (status == 2) {
                        DeviceCommandUtils.getVideoQualityFirstCache(deviceId, false);
                    }
                    if (12 == status && deviceId.equals(devId)) {
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playerHelper.hideQuickReplyDialog();
                            }
                        });
                    }
                }
                return 0;
            }

        };
        enabled = false;
        isCloudLoaded = false;
        pendingToast = "";
        hasShowGuide = false;
        currentScale = 0.0F;
        bufferPercent = 0;
        isPlaybackEnded = false;
        currentPosition = 0L;
        positionOffset = 0L;
        lastEmmcSpeed = 0;
        lastRockerTime = 0L;
        emmcSpeed = new AtomicInteger(2);
        emmcSpeedLevel = 2;
        nasSeekToken = new AtomicInteger(2);
        nasSeekLevel = 2;
        allDaySpeed = 1;
        clickTimeout = true;
        bufferCompleteTime = 0L;
        loadingStartTime = 0L;
        emmcStartTime = 0L;
        // Zoomed drags past a limit move the PTZ through onRockerMove, top and bottom on Y and the
        // sides on X. isScaling marks such a drag so lifting the finger sends the final command.
        // Without zoom, live view shows the limit hint.
        gestureListener = new ScaleTextureView.TouchListener() {
            // set while a scale drag has moved the PTZ
            public boolean isScaling = false;

            @Override
            public void onTouchUp(MotionEvent e, boolean ifScale) {
                //只处理缩放引起的抬起事件
                if (ifScale && isScaling) {
                    IJKPlayerFragment.accessOnRockerMove(IJKPlayerFragment.this, 0.0F, 0.0F, false, true);
                    isScaling = false;
                }
            }

            @Override
            public void onTopLimit(float startX, float startY, float postX, float postY, boolean ifScale) {
                if (ifScale) {
                    IJKPlayerFragment.accessOnRockerMove(IJKPlayerFragment.this, postX - startX, postY - startY, true, false);
                    isScaling = true;
                } else {
                    if (videoType == VideoType.LIVE) {
                        binding.playerView.showTipRedView(1);
                        ScaleGuideHelper.INSTANCE.showLineGuide(binding.tvGuideFirstScale, orientation);
                    }
                }
            }

            @Override
            public void onLeftLimit(float startX, float startY, float postX, float postY, boolean ifScale) {
                if (ifScale) {
                    IJKPlayerFragment.accessOnRockerMove(IJKPlayerFragment.this, postX - startX, postY - startY, false, false);
                    isScaling = true;
                } else {
                    if (videoType == VideoType.LIVE) {
                        binding.playerView.showTipRedView(0);
                        ScaleGuideHelper.INSTANCE.showLineGuide(binding.tvGuideFirstScale, orientation);
                    }
                }
            }

            @Override
            public void onRightLimit(float startX, float startY, float postX, float postY, boolean ifScale) {
                if (ifScale) {
                    IJKPlayerFragment.accessOnRockerMove(IJKPlayerFragment.this, postX - startX, postY - startY, false, false);
                    isScaling = true;
                } else {
                    if (videoType == VideoType.LIVE) {
                        binding.playerView.showTipRedView(2);
                        ScaleGuideHelper.INSTANCE.showLineGuide(binding.tvGuideFirstScale, orientation);
                    }
                }
            }

            @Override
            public void onBottomLimit(float startX, float startY, float postX, float postY, boolean ifScale) {
                if (ifScale) {
                    IJKPlayerFragment.accessOnRockerMove(IJKPlayerFragment.this, postX - startX, postY - startY, true, false);
                    isScaling = true;
                } else {
                    if (videoType == VideoType.LIVE) {
                        binding.playerView.showTipRedView(3);
                        ScaleGuideHelper.INSTANCE.showLineGuide(binding.tvGuideFirstScale, orientation);
                    }
                }
            }

            @Override
            public void onScale4(float ratio) {
            }

            @Override
            public void onSingleTapUp2() {
            }

            @Override
            public void onScaleBegin2() {
            }
        };
        Log.e("IJKPlayerFragment", "new IJKPlayerFragment");
    }

    /**
     * Runs 200 ms after a gesture; the label stays while zoomed.
     */
    private void hideScaleViewIfNotZoomed() {
        if (binding.playerView.getScale_texture_view().getmScale() == 1.0F) {
            binding.tvScale.setVisibility(View.GONE);
        }
    }

    private void onProgressUpdate(long position) {
        long total = duration;
        // Positions of zero or less, or an unknown total, are ignored. The reported position is
        // relative, so pullPosition is added. Example: position 30000 with offset 60000 shows
        // 90000.
        if (total > 0L && position > 0L) {
            updateProgress(currentPosition = position + pullPosition, total);
            // playback reached the end
            if (currentPosition >= total) {
                pullPosition = 0L;
                ijkPlayerVm.setPlayComplete(true);
            }
        }
    }

    /**
     * Every second: after more than four idle ticks while resumed, hides the position view,
     * restores the scale label when zoomed and playing, and lets angle callbacks redraw again.
     */
    private void onPtzTick(Long tick) throws Throwable {
        if (binding != null && playerViewModel != null && isResumed() && controlsTick > 4
                && binding.positionView.getVisibility() == View.VISIBLE) {
            binding.positionView.setVisibility(View.INVISIBLE);
            PlayStatus.VideoStatus videoStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus();
            if (binding.playerView.getScale_texture_view().getmScale() != 1.0F
                    && videoStatus == PlayStatus.VideoStatus.Playing && !ijkPlayerVm.fullScale) {
                binding.tvScale.setVisibility(View.VISIBLE);
            }
            hasStartedPlaying = true;
        }
        controlsTick++;
    }

    private void onPtzSubscribeError(Throwable throwable) throws Throwable {
        Log.e("IJKPlayerFragment", "subPTZ", throwable);
    }

    /**
     * When the high-bitrate flag turns false while quality is above 100, switches to the product
     * default.
     */
    private void onSupportHighBpsChanged(Boolean supported) {
        if (supported != null) {
            Log.e("IJKPlayerFragment", "isSupportHighBps observe: " + supported + "  now quality:  " + ijkPlayerVm.videoQuality);
            if (!supported && ijkPlayerVm.videoQuality > 100) {
                playerHelper.runQualitySwitch(ProductFeature.get().getDefBitrate());
            }
        }
    }

    /**
     * Capture thumbnail gestures with a 32 dp threshold: a left swipe hides it, an upward swipe
     * shares the last file (as an image unless it is .mp4), a small move falls through to onClick,
     * and other moves play the media. DOWN returns false so the click still arrives.
     */
    private boolean onGestureTouch(View v, View text, MotionEvent event) {
        if (getActivity() == null) {
            Log.save("IJKPlayerFragment", "setGestureListener, onTouch, activity == null");
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                Log.d("IJKPlayerFragment", "(" + touchX + "," + touchY + ")," +
                        "(" + touchDownX + "," + touchDownY + ")," +
                        "");
                if (touchX - touchDownX < 0 && Math.abs(touchX - touchDownX) > ScreenUtil.dpToPxContext(getActivity(), 32.0F)
                        && Math.abs(touchY - touchDownY) < ScreenUtil.dpToPxContext(getActivity(), 32.0F)) {
                    if (SyviRiaHelper.getScaleAnimator() != null) {
                        SyviRiaHelper.getScaleAnimator()
                                .cancel();
                    }
                    if (SyviRiaHelper.getFadeAnimator() != null) {
                        SyviRiaHelper.getFadeAnimator()
                                .cancel();
                    }
                    binding.rlCaptureThumbThumb.setVisibility(View.GONE);
                    Log.d("IJKPlayerFragment", "左滑←");
                    return true;
                } else if (touchY - touchDownY < 0 && Math.abs(touchY - touchDownY) > ScreenUtil.dpToPxContext(getActivity(), 32.0F)) {
                    if (SyviRiaHelper.getLastPath() != null) {
                        if (SyviRiaHelper.getLastPath().contains(".mp4")) {
                            ScreenUtil.shareFile(getActivity(), SyviRiaHelper.getLastPath(), false);
                        } else {
                            ScreenUtil.shareFile(getActivity(), SyviRiaHelper.getLastPath(), true);
                        }
                    }
                    Log.d("IJKPlayerFragment", "上滑↑");
                    return true;
                } else if (Math.abs(touchX - touchDownX) < ScreenUtil.dpToPxContext(getActivity(), 32.0F)
                        && Math.abs(touchY - touchDownY) < ScreenUtil.dpToPxContext(getActivity(), 32.0F)) {
                    Log.d("IJKPlayerFragment", "单击看图 不在onTouch 处理，走onClick");
                    return false;
                } else {
                    Log.d("IJKPlayerFragment", "其他滑");
                    Media selectedMedia = (Media) v.getTag();
                    Log.w("IJKPlayerFragment", "onItemClick rl_capture_thumb path=" + selectedMedia);
                    postPlayMedia(selectedMedia);
                    return false;
                }
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchX = event.getX();
                touchY = event.getY();
                touchDownTime = System.currentTimeMillis();
                return false;
            default:
                return true;
        }
    }

    private void updateRockerVisibility(boolean show) {
        PlayStatus.VideoStatus videoStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus();
        if (show && videoStatus != PlayStatus.VideoStatus.Play_Device_Sleep) {
            binding.tvCruising.setVisibility(View.VISIBLE);
        } else {
            binding.tvCruising.setVisibility(View.GONE);
        }
    }

    private void setTipVisibility(boolean show) {
        if (show) {
            binding.tvFunRecording.setVisibility(View.VISIBLE);
        } else {
            binding.tvFunRecording.setVisibility(View.GONE);
        }
    }

    private void openCapturedFile() {
        if (SyviRiaHelper.getLastPath() != null) {
            ScreenUtil.shareFile(getContext(), SyviRiaHelper.getLastPath(),
                    !SyviRiaHelper.getLastPath()
                            .contains(".mp4"));
        }
    }

    /**
     * Mobile data overlay. Tablets get tighter margins; zoom toggles, touch stops and the
     * interaction layer hides.
     */
    private void showMobileView() {
        if (OrientationHelper.Companion.isPadDevice()) {
            Log.i("IJKPlayerFragment", "showMobileView() 适配平板");
            ViewGroup.MarginLayoutParams mobileTopBarLp = (ViewGroup.MarginLayoutParams) binding.ijkMobilePlayBinding.mobileTip.getLayoutParams();
            RelativeLayout.LayoutParams mobileBottomBarLp = (RelativeLayout.LayoutParams) binding.ijkMobilePlayBinding.rlMobilePlay.getLayoutParams();
            ViewGroup.MarginLayoutParams mobileMidInfoLp = (ViewGroup.MarginLayoutParams) binding.ijkMobilePlayBinding.rlAuto.getLayoutParams();

            mobileTopBarLp.topMargin = ScreenUtil.dpToPxInt(12);
            mobileTopBarLp.bottomMargin = 0;

            mobileBottomBarLp.bottomMargin = ScreenUtil.dpToPxInt(2);
            mobileMidInfoLp.bottomMargin = ScreenUtil.dpToPxInt(12);
            mobileBottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            binding.ijkMobilePlayBinding.mobileTip.setLayoutParams(mobileTopBarLp);
            binding.ijkMobilePlayBinding.rlMobilePlay.setLayoutParams(mobileBottomBarLp);
            binding.ijkMobilePlayBinding.rlAuto.setLayoutParams(mobileMidInfoLp);
        }

        binding.playerView.getScale_texture_view().toggleZoomLevel();
        binding.playerView.setCanTouch(false);
        binding.tvTraffic.setVisibility(View.GONE);
        binding.rlInteractionContainer.setVisibility(View.GONE);
        binding.ijkMobilePlayBinding.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * For SD play, stops the loading indicator on the player view.
     */
    public void showSdPlayTip() {
        VideoPlayType playType = ijkPlayerVm.playType;
        if (playType == VideoPlayType.SD_PLAYTYPE || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            binding.playerView.post(new Runnable() {
                @Override
                public void run() {
                    pausePlayback();
                }
            });
        }
    }

    /**
     * showOfflineVideoDesTip works as a one-shot guard. It is cleared before the dialog is posted,
     * so repeated calls show the dialog once, and the stored tip flag is set to false.
     */
    public final void showOfflineTip() {
        Log.i("IJKPlayerFragment", "showOfflineTip()" + showOfflineVideoDesTip);
        if (showOfflineVideoDesTip) {
            showOfflineVideoDesTip = false;
            AnalyticsTracker.putFenravioValue("SP_OFFLINE_VIDEO_DES_TIP", Boolean.FALSE);
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOfflineDialog();
                }
            });
        }
    }

    /**
     * Resets controlsTick and, if the view is hidden, redraws from the last angle and shows it on
     * the next frame.
     */
    public final void showPositionView() {
        Log.i("IJKPlayerFragment", "showPositionView()");
        controlsTick = 0;
        if (binding.positionView.getVisibility() != View.VISIBLE) {
            updatePtzPosition(lastPtzPosition);
            binding.positionView.post(new Runnable() {
                @Override
                public void run() {
                    showLoadingView();
                }
            });
        }
    }

    /**
     * Hides the position view when a binding exists.
     */
    public void onCallPsp() {
        Log.i("IJKPlayerFragment", "onCallPsp ijkPlayerFragment != null");
        if (binding != null) {
            binding.positionView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onChangeFullScreen(boolean full) {
        if (full) {
            playerHelper.showLandView();
            applyScreenMode(2);
        } else {
            playerHelper.showPortraitView2();
            applyScreenMode(1);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_dismiss) {
            if (playerHelper != null)
                playerHelper.setRlYunControl(false);
        } else if (i == R.id.cloud_open_expired || i == R.id.tv_open_yunfuwu) {
            openCloudService();
        } else if (i == R.id.iv_pause_or_resume) {
            isConnecting = !isConnecting;
            togglePlayPause();
        } else if (i == R.id.ivSpeed) {
            Log.w("IJKPlayerFragment", "onItemClick tv_speed");
            if (ProductFeature.get().isSupport4GBase() && DeviceCapabilityCache.INSTANCE.isTalkEnabled(deviceId)) {
                Log.i("IJKPlayerFragment", "net base dont support speed");
                ToastHelper.showShortRes(requireActivity(), R.string.net_base_speed_replay_tip);
                return;
            }
            playerHelper.checkBreakThen(() -> showSpeedPopup((ImageView) view));
        } else if (i == R.id.tv_cloud_not_open) {
            openCloudService();
        } else if (i == R.id.iv_zoom_screen) {
            changeScreenOrientation();
        } else if (i == R.id.iv_mute) {
            toggleVoice();
        } else if (i == R.id.iv_video_quality) {
            playerHelper.toggleQualityPopup(view);
        } else if (i == R.id.iv_talk) {
            if (checkTalkTips()) {
                PopupWindowUtil.showPopupWindow(
                        requireActivity(), view,
                        PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                        ScreenUtil.dpToPx(requireContext(), 240.0F), -2,
                        R.string.talk_tips_show_v2,
                        0,
                        this::doTalk);
            } else
                doTalk();
        } else if (i == R.id.iv_back) {
            handleBack();
        } else if (i == R.id.iv_record) {
            doRecord();
        } else if (i == R.id.iv_screenshot) {
            // In portrait or with orientation locked, the snapshot goes to the host, which must be
            // a RecordVideoActivity.
            if (orientation == Configuration.ORIENTATION_PORTRAIT || OrientationHelper.OrientationListener.isOrientationLocked()) {
                ((RecordVideoActivity) requireActivity()).takePhoto();
                return;
            }
            takePhoto(null);
        } else if (i == R.id.rl_capture_thumb_thumb) {
            if (view.getTag() instanceof Media) {
                postPlayMedia((Media) view.getTag());
            } else
                Log.w("IJKPlayerFragment", "rl_capture_thumb_thumb tag is not media");
        } else if (i == R.id.iv_direction) {
            toggleRemoteControl();
        } else if (i == R.id.iv_setting) {
            goSetting();
        } else if (i == R.id.iv_pip) {
            onClickPIPWindow();
        } else if (i == R.id.iv_export) {
            // On a 4G base with talk enabled, export is not supported, so a dialog offers network
            // base mode.
            if (ProductFeature.get().isSupport4GBase() && DeviceCapabilityCache.INSTANCE.isTalkEnabled(deviceId)) {
                DialogHelper.INSTANCE.createNotSupportLocalExportDialog(
                        getActivity(),
                        ProductFeature.get().isOwnerDevice(),
                        result -> onNetworkSwitchResult(result)).show();
            } else {
                jumpOtherPage("iv_export", () -> invokeListener());
            }
        } else if (i == R.id.iv_download) {
            startDownload();
        } else if (i == R.id.tv_err_button) {
            Device item = DeviceCache.getInstance().getDevice(deviceId);
            if (item == null) {
                Log.e("IJKPlayerFragment", "tv_err_button, dev is null");
                return;
            }
            OnlineType onlineType = item.getOnlineType();
            Log.d("IJKPlayerFragment", "tv_err_button, onlineType=" + onlineType);
            if (onlineType == OnlineType.OFFLINE &&
                    (ijkPlayerVm.getPlayType() == VideoPlayType.LIVE_PLAY ||
                            ijkPlayerVm.getPlayType() == VideoPlayType.SD_PLAYTYPE ||
                            ijkPlayerVm.getPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY))
                showOfflineHelp();
            else {
                if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME)
                    ToastHelper.showShortRes(BaseApplication.mContext, R.string.no_net2);
                else
                    rePlay("retry");
            }
        } else if (i == R.id.iv_item_auto) {
            boolean isSelected = binding.ijkMobilePlayBinding.ivItemAuto.isSelected();
            binding.ijkMobilePlayBinding.ivItemAuto.setSelected(!isSelected);
        } else if (i == R.id.tv_cloud_watch_again) {
            binding.cloudNotOpenBinding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    binding.cloudNotOpenBinding.getRoot().setVisibility(View.GONE);
                }
            });
            rePlay("retry cloud");
        } else if (i == R.id.rl_mobile_play) {
            Log.d("IJKPlayerFragment", "rl_mobile_play, replay");
            if (binding.ijkMobilePlayBinding.ivItemAuto.isSelected()) {
                AutoPlaySettings.setAutoPlay(deviceId, true);
            }
            VelravikApplication.get().setAutoPlayAgreed(true);
            ToastHelper.showShortRes(VelravikApplication.get(), R.string.mobile_play_tip);
            rePlay("mobile play by hand");
        } else if (i == R.id.tv_nps_tip_later) {
            setNpsTipsVisible(false);
        } else if (i == R.id.btn_nps || i == R.id.tv_nps_tip_now) {
            setNpsTipsVisible(false);
            if (ProductFeature.get().getDevice() != null) {
                // Without a device name the NPS questionnaire opens; with one, an H5 page opens.
                if (TextUtils.isEmpty(deviceName)) {
                    NpsQAActivity.startActivity(getActivity(),
                            deviceId,
                            ProductFeature.get().getDevice().getSn(),
                            ProductFeature.get().getDevice().getAlias(),
                            ProductFeature.get().getDevice().getDeviceRomCurVer());
                } else {
                    CloudServiceUtil.INSTANCE.openH5Web(getActivity(), deviceName, true);
                }
            }
            Log.d("IJKPlayerFragment", "onClickNpsNow");
        } else if (i == R.id.iv_device_sleep) {
            // Sleep works only for an online device.
            if (DeviceCache.getInstance().getDevice(deviceId) == null || DeviceCache.getInstance().getDevice(deviceId).getOnlineType() != OnlineType.ONLINE) {
                return;
            }
            jumpOtherPage("clickSleep", () -> showSleepLayout2());
        } else if (i == R.id.iv_quick_reply) {
            if (!playStatus.isTalking()) {
                playerHelper.showQuickReplyDialog();
            } else {
                ToastHelper.showShortRes(BaseApplication.mContext, R.string.text_voice_talking_tips);
            }
        }else
        if (i == R.id.iv_voice_photo_download) {
            takePhoto();
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.playStatusLayout.getLayoutParams();
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) binding.scaleAndPosition.getLayoutParams();
        int margin = ScreenUtil.dpToPxInt(16);
        int margin2 = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            margin = ScreenUtil.dpToPxInt(16);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            margin = ScreenUtil.dpToPxInt(16) + ScreenUtil.getNotchHeightCompat();
            margin2 = ScreenUtil.getNotchHeightCompat();
        }
        params.setMarginStart(margin);
        params2.setMarginStart(margin2);
        binding.playStatusLayout.setLayoutParams(params);
        binding.scaleAndPosition.setLayoutParams(params2);
        binding.playStatusLayout.requestLayout();
        binding.scaleAndPosition.requestLayout();
        Log.i("IJKPlayerFragment", "onConfigurationChanged() mOrientation = " + orientation);
        applyScreenMode(newConfig.orientation);
    }

    private void onOfflineDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
        Log.i("IJKPlayerFragment", "onDialogClick offlineDialog dismiss");
        dialog.dismiss();
    }

    /**
     * Single-button offline notice that closes only through its button.
     */
    private void showOfflineDialog() {
        CommonDialog dialog = CommonDialog.create(requireActivity());
        dialog.setInfoTitle(com.garviza.video.R.string.offline_video_play_tip);
        dialog.setCanceledOnTouchOutside(false);
        dialog.onDialogClick(this::onOfflineDialogClick);
        dialog.hasButtonCancel(false);
        dialog.show();
    }

    /**
     * Shows the position view and hides the scale label if a binding exists.
     */
    private void showLoadingView() {
        FragmentIJKPlayerBinding currentBinding = binding;
        if (currentBinding != null) {
            currentBinding.positionView.setVisibility(View.VISIBLE);
            binding.tvScale.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks the first token's sign list. An empty list or a nonzero ret_code sets
     * Play_with_noSign and errors with RecordSignNullException, which playCloudAllDay treats as
     * handled; otherwise every token is emitted.
     */
    private Observable<CloudSecurityToken> buildCloudSignObservable(long timestamp, GetCloudSecurityTokensResult result) throws Throwable {
        List<SignInfo> signInfoList = result.getCloudSecurityTokens().get(0).getSign_info();
        if (signInfoList == null || signInfoList.size() == 0 || signInfoList.get(0).getRet_code() != 0) {
            Log.e("IJKPlayerFragment", "getCalreRioPlayInfo, sign null, ts=" + timestamp);
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
            return Observable.error(new RecordSignNullException("获取消息视频列表为空"));
        } else {
            Log.w("IJKPlayerFragment", "getCalreRioPlayInfo, sign normal sign_info size = " + signInfoList.size());
            return Observable.fromIterable(result.getCloudSecurityTokens());
        }
    }

}
