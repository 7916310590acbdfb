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
import com.lanlevio.adapter.lemon.DeviceStatusHelper;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.LiveCallback;
import com.lanlevio.adapter.lemon.MediaControlListener;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PlayerListener;
import com.lanlevio.adapter.lemon.RecordHelper;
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

/**
 * Hosts the IJK player view and receives player, device status, orientation, media control and
 * touch-limit callbacks. Most handlers read binding, so they only act while a view exists.
 */
public class IJKPlayerFragment extends BaseFragment implements PlayStatusListener, View.OnClickListener,
        DeviceStatusHelper.Callback, ScaleTextureView.TouchLimitListener, LiveCallback,
        PlayerListener, OrientationHelper.Callback, MediaControlListener {

    public interface ScreenshotCallback {
        void onSnapshotSaved(Bitmap snapshot1, Uri uri, File file);
    }

    public interface CompleteListener {
        void onAction();
    }

    /**
     * Makes onComplete a no-op, so subclasses only have to implement onCallbackReady.
     */
    public abstract static class AbstractTalkCallback implements Callback2 {
        @Override
        public void onComplete() {
        }

        public abstract void onCallbackReady();
    }

    public static final int INVALID_FLAG = 0;

    public static final int STATE_LOADING = 1;

    public static final int STATE_PLAYING = 2;

    public static final int MSG_DELAY_MS = 1000;

    public int bitrate;
    public long totalDuration;
    public int minPanAngle;
    public int maxPanAngle;
    public PushMsg pushMsg;
    public int minTiltAngle;
    public long lastFrameTime;
    public int maxTiltAngle;
    public PTZPosition lastPtzPosition;
    public int hdrStatus;
    public long recordStartTime;
    public CompletionCallback completionCallback;
    public Drawable photoDrawable;
    public float touchDownX;
    public float touchDownY;
    public float touchX;
    public float touchY;
    public long touchDownTime;
    public VideoType videoType;
    public FragmentIJKPlayerBinding binding;
    public RockerView.Direction currentRockerDirection;
    public String deviceId;
    public RockerView.Direction lastDirection;
    public IjkVideoPresenter ijkPlayerVm;
    public PlayStatus playStatus;
    public Bitmap snapshot;
    public FlipType flipType;
    public IjkFragmentViewHelper playerHelper;
    public ShadowPopupWindow popupWindow;
    public CalreRioPlayInfo calreRioInfo;
    public ImageSaveCallback saveCallback;
    public Long lastTimestamp;
    public boolean isCloudPlayEnabled;
    public NetType netType;
    public CompleteListener jumpListener;
    public RecordViewModel recordViewModel;
    public ScreenshotCallback screenshotCallback;
    public VoiceRecorder voiceRecorder;
    public Disposable playDisposable;
    public int pendingCommand;
    public String deviceName;
    public CommonDialog dialog;
    public ScopedStoragePermissionController downloadPermissionHelper;
    public String currentPath;
    public FloatIJKView floatView;
    public boolean isRequestingPermissions;
    public ScopedStoragePermissionController permissionLauncher;
    /**
     * volatile, so a pause set on one thread is seen by readers on other threads.
     */
    public volatile boolean isPaused;
    public ScopedStoragePermissionController alertHelper;
    public final String logTag;
    public PlayHandler handler;
    public int orientation;
    public long lastActionTime;
    public boolean isSeeking;
    public boolean isAutoPlay;
    public MutableLiveData<Boolean> loadingLiveData;
    public MutableLiveData<Boolean> support4GLiveData;
    public Boolean lastPlaying;
    public final RecordHelper.RecordStopListener mediaLoadListener;
    public boolean isFullScreen;
    public boolean isFirstNetChange;
    public boolean isConnecting;
    public boolean hasStartedPlaying;
    public OnPTZAngleChangeCallback ptzAngleCallback;
    public PlayerViewModel playerViewModel;
    public long lastSnapshotTime;
    public boolean isAutoMuted;
    public long lastRecordTime;
    public int controlsTick;
    public boolean isPlayEnded;
    public float horizontalStep;
    public float verticalStep;
    public int ptzCommandCount;
    public boolean isAtPtzLimit;
    public boolean hasAudio;
    public int bufferCount;
    public Disposable timerDisposable;
    public boolean isLiveVisible;
    public boolean fullScreenLock;
    public boolean hasExportPermission;
    public long playerStartTime;
    public OnDevStatusChangeCallback devStatusCallback;
    public boolean enabled;
    public boolean isCloudLoaded;
    public String pendingToast;
    public boolean hasShowGuide;
    public float currentScale;
    public int bufferPercent;
    public boolean isPlaybackEnded;
    public long currentPosition;
    public long positionOffset;
    public int lastEmmcSpeed;
    public long lastRockerTime;
    public final AtomicInteger emmcSpeed;
    public int emmcSpeedLevel;
    public final AtomicInteger nasSeekToken;
    public int nasSeekLevel;
    public int allDaySpeed;
    public boolean clickTimeout;
    public long bufferCompleteTime;
    public long loadingStartTime;
    public long emmcStartTime;
    public ScaleTextureView.TouchListener gestureListener;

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
        mediaLoadListener = new RecordHelper.RecordStopListener() {

            @Override
            public void onFail(String path, String failReason) {
                // Failures, saved files and save completion are all queued through handler instead
                // of being handled inline, so they run in the order they were posted.
                Log.i("IJKPlayerFragment", "onFail path " + path + " error " + failReason);
                handler.sendEmptyMessage(1005);
            }

            @Override
            public void onRecordSaved(Uri uri, File file) {
                handler.post(() -> finishRecording(uri, file));
            }

            @Override
            public void onSaveFinished() {
                handler.sendEmptyMessage(1002);
            }
        };
        isFullScreen = false;
        isFirstNetChange = false;
        isConnecting = false;
        hasStartedPlaying = true;
        ptzAngleCallback = new OnPTZAngleChangeCallback() {
            @Override
            public int onPTZAngleChanged(String did, int type, PTZPosition ptzPosition) {
                // The SDK reports angles for any device, so only events for this fragment's device
                // are used. A null binding means there is no view to update.
                if (did.equals(deviceId) && binding != null) {
                    // The speed level is reset to 0 only when pan or tilt moved since the previous
                    // report. The first report, with no previous position, never resets it.
                    if (lastPtzPosition != null && (lastPtzPosition.getPanAngle() != ptzPosition.getPanAngle() || lastPtzPosition.getTiltAngle() != ptzPosition.getTiltAngle())) {
                        IJKPlayerFragment.setSpeedLevel(IJKPlayerFragment.this, 0);
                    }
                    lastPtzPosition = ptzPosition;
                    // The position is forwarded only while hasStartedPlaying is set. It starts
                    // true and onPtzTick sets it true again.
                    if (hasStartedPlaying) {
                        IJKPlayerFragment.updatePtzPosition(IJKPlayerFragment.this, ptzPosition);
                    }
                    // 更新 ptz 定位指示
                    binding.positionView.post(new Runnable() {
                        @Override
                        public void run() {
                            // This runs through positionView.post, so the view is only touched on
                            // the UI thread.
                            int panAngle = ptzPosition.getPanAngle();
                            // Maps the pan angle into the configured pan range and clamps it to
                            // [0, 1], so angles outside the range pin the marker to an edge.
                            // Example: minPanAngle 0, maxPanAngle 360, pan 90 gives 0.25.
                            float ratio = (1.0f * (panAngle - minPanAngle)) / (maxPanAngle - minPanAngle);
                            if (ratio < 0) ratio = 0;
                            if (ratio > 1) ratio = 1;

                            int tiltAngle = ptzPosition.getTiltAngle();
                            float tiltRatio = ((1.0f * (tiltAngle - minTiltAngle)) / (maxTiltAngle - minTiltAngle));
                            if (tiltRatio < 0) tiltRatio = 0;
                            if (tiltRatio > 1) tiltRatio = 1.0f;


                            // Turns the ratios into pixel offsets inside the position view.
                            // Example: width 200 and ratio 0.25 give 50; height 120 and tilt ratio
                            // 0.5 give 60.
                            int finalRatio = (int) ((binding.positionView.getViewWidth() * (ratio)));
                            int finalTiltRatio = (int) ((binding.positionView.getViewHeight() * tiltRatio));

                            binding.positionView.setRatio(ratio, tiltRatio);
                            binding.positionView.setOffset(finalRatio, finalTiltRatio);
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
        devStatusCallback = new OnDevStatusChangeCallback() {

            @Override
            public int onDevStatusChanged(String devId, int type, int status) {
                Log.w("IJKPlayerFragment", "onDevStatusChanged =" + status + ",did=" + devId);
                // deviceId must be set before this callback fires, because equals is called on it.
                // Events for other devices are only logged.
                if (deviceId.equals(devId)) {
                    Log.i("IJKPlayerFragment", "onDevStatusChanged did check over >");
                    Device device = DeviceCache.getInstance().getDevice(deviceId);
                    // Status 0 marks the cached device online, 1 marks it asleep, and 2 re-queries
                    // video quality. A device missing from the cache skips the flag but still
                    // updates the play status.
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
                        DeviceCommandUtils.getVideoQuality2(deviceId, false);
                    }
                    // Hides the quick reply dialog on the UI thread. requireActivity throws if the
                    // fragment is no longer attached.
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
        // The atomic counters start at the same value, 2, as their matching level fields.
        emmcSpeed = new AtomicInteger(2);
        emmcSpeedLevel = 2;
        nasSeekToken = new AtomicInteger(2);
        nasSeekLevel = 2;
        allDaySpeed = 1;
        clickTimeout = true;
        bufferCompleteTime = 0L;
        loadingStartTime = 0L;
        emmcStartTime = 0L;
        gestureListener = new ScaleTextureView.TouchListener() {
            // set while a scale drag has moved the PTZ
            public boolean isScaling = false;

            @Override
            public void onTouchUp(MotionEvent e, boolean ifScale) {
                //只处理缩放引起的抬起事件
                if (ifScale && isScaling) {
                    // This is the only applyZoom call with the last flag true, and it is sent once
                    // with zero deltas when a scaling touch lifts.
                    IJKPlayerFragment.applyZoom(IJKPlayerFragment.this, 0.0F, 0.0F, false, true);
                    isScaling = false;
                }
            }

            @Override
            public void onTopLimit(float startX, float startY, float postX, float postY, boolean ifScale) {
                if (ifScale) {
                    // The delta is the drag distance since touch start. Example: start (100, 200)
                    // and post (100, 150) give (0, -50). Top and bottom pass true as the third
                    // flag, left and right pass false.
                    IJKPlayerFragment.applyZoom(IJKPlayerFragment.this, postX - startX, postY - startY, true, false);
                    isScaling = true;
                } else {
                    if (videoType == VideoType.LIVE) {
                        // Edge codes in these callbacks: 0 left, 1 top, 2 right, 3 bottom. The
                        // edge and scale guide show only for live video.
                        binding.playerView.setScrollEdge(1);
                        ScaleGuideHelper.INSTANCE.showGuide(binding.tvGuideFirstScale, orientation);
                    }
                }
            }

            @Override
            public void onLeftLimit(float startX, float startY, float postX, float postY, boolean ifScale) {
                if (ifScale) {
                    IJKPlayerFragment.applyZoom(IJKPlayerFragment.this, postX - startX, postY - startY, false, false);
                    isScaling = true;
                } else {
                    if (videoType == VideoType.LIVE) {
                        binding.playerView.setScrollEdge(0);
                        ScaleGuideHelper.INSTANCE.showGuide(binding.tvGuideFirstScale, orientation);
                    }
                }
            }

            @Override
            public void onRightLimit(float startX, float startY, float postX, float postY, boolean ifScale) {
                if (ifScale) {
                    IJKPlayerFragment.applyZoom(IJKPlayerFragment.this, postX - startX, postY - startY, false, false);
                    isScaling = true;
                } else {
                    if (videoType == VideoType.LIVE) {
                        binding.playerView.setScrollEdge(2);
                        ScaleGuideHelper.INSTANCE.showGuide(binding.tvGuideFirstScale, orientation);
                    }
                }
            }

            @Override
            public void onBottomLimit(float startX, float startY, float postX, float postY, boolean ifScale) {
                if (ifScale) {
                    IJKPlayerFragment.applyZoom(IJKPlayerFragment.this, postX - startX, postY - startY, true, false);
                    isScaling = true;
                } else {
                    if (videoType == VideoType.LIVE) {
                        binding.playerView.setScrollEdge(3);
                        ScaleGuideHelper.INSTANCE.showGuide(binding.tvGuideFirstScale, orientation);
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

    private void hideScaleViewIfNotZoomed() {
        // Exact float comparison, so only a scale of exactly 1.0 hides the label.
        if (currentScale == 1.0F) {
            binding.tvScale.setVisibility(View.GONE);
        }
    }

    private void onProgressUpdate(long position) {
        long total = totalDuration;
        // Positions of zero or less, or an unknown total, are ignored. The reported position is
        // relative, so positionOffset is added. Example: position 30000 with offset 60000 shows
        // 90000.
        if (total > 0L && position > 0L) {
            updateProgress(currentPosition = position + positionOffset, total);
            // playback reached the end
            if (currentPosition >= totalDuration) {
                // Once the end is reached, the offset is cleared and the presenter is marked
                // complete, so the next run starts from a zero offset.
                positionOffset = 0L;
                ijkPlayerVm.setPlayComplete(true);
            }
        }
    }

    private void onPtzTick(Long tick) throws Throwable {
        // The counter rises on every tick, even when nothing happens. The position view is hidden
        // only once the count is above 4. With a start of 0, counts 0 to 4 pass and the sixth tick
        // is the first that can hide it.
        if (binding != null && playerViewModel != null && isResumed() && ptzCommandCount > 4
                && binding.positionView.getVisibility() == View.VISIBLE) {
            binding.positionView.setVisibility(View.INVISIBLE);
            PlayStatus.VideoStatus videoStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId).getVideoStatus();
            // The scale tip returns only while zoomed, while playing, and when the presenter has
            // not suppressed it.
            if (binding.playerView.getScale_texture_view().getmScale() != 1.0F
                    && videoStatus == PlayStatus.VideoStatus.Playing && !ijkPlayerVm.hideScaleTip) {
                binding.tvScale.setVisibility(View.VISIBLE);
            }
            hasStartedPlaying = true;
        }
        ptzCommandCount++;
    }

    private void onPtzSubscribeError(Throwable throwable) throws Throwable {
        Log.e("IJKPlayerFragment", "subPTZ", throwable);
    }

    private void onSupportHighBpsChanged(Boolean supported) {
        if (supported != null) {
            Log.e("IJKPlayerFragment", "isSupportHighBps observe: " + supported + "  now quality:  " + ijkPlayerVm.currentQuality);
            // Qualities above 100 need high bitrate support. When support is reported missing,
            // quality is stepped down. A null value is ignored.
            if (!supported && ijkPlayerVm.currentQuality > 100) {
                playerHelper.downgradeQuality();
            }
        }
    }

    private boolean onGestureTouch(View v, View text, MotionEvent event) {
        // A missing activity is only logged. Processing continues and passes the null activity on
        // to the dp conversions.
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
                // A left swipe needs more than 32 dp of leftward travel and under 32 dp of
                // vertical travel. Example: at density 3 that is 96 px. It cancels any running
                // preview animations before hiding the thumbnail.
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
                    // Small movements on both axes return false so the tap reaches onClick.
                    Log.d("IJKPlayerFragment", "单击看图 不在onTouch 处理，走onClick");
                    return false;
                } else {
                    Log.d("IJKPlayerFragment", "其他滑");
                    // Any other movement plays the media stored in the view's tag. The tag must be
                    // a Media, or the cast throws.
                    Media selectedMedia = (Media) v.getTag();
                    Log.w("IJKPlayerFragment", "onItemClick rl_capture_thumb path=" + selectedMedia);
                    postPlayMedia(selectedMedia);
                    return false;
                }
            // Down records the start point and resets the current point, so an up with no move
            // measures zero travel.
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
        // The cruising label stays hidden while the device is asleep, even when asked to show.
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
            // The last argument is true for anything that is not an .mp4 path, matching the
            // swipe-up branch.
            ScreenUtil.shareFile(getContext(), SyviRiaHelper.getLastPath(),
                    !SyviRiaHelper.getLastPath()
                            .contains(".mp4"));
        }
    }

    private void showMobileView() {
        // Tablets get their own bar margins first. The steps after the if apply to every device.
        if (OrientationHelper.Companion.isPadDevice()) {
            Log.i("IJKPlayerFragment", "showMobileView() 适配平板");
            ViewGroup.MarginLayoutParams mobileTopBarLp = (ViewGroup.MarginLayoutParams) binding.ijkMobilePlayBinding.mobileTopBar.getLayoutParams();
            RelativeLayout.LayoutParams mobileBottomBarLp = (RelativeLayout.LayoutParams) binding.ijkMobilePlayBinding.mobileBottomBar.getLayoutParams();
            ViewGroup.MarginLayoutParams mobileMidInfoLp = (ViewGroup.MarginLayoutParams) binding.ijkMobilePlayBinding.mobileMiddleBar.getLayoutParams();

            mobileTopBarLp.topMargin = ScreenUtil.dpToPxInt(12);
            mobileTopBarLp.bottomMargin = 0;

            mobileBottomBarLp.bottomMargin = ScreenUtil.dpToPxInt(2);
            mobileMidInfoLp.bottomMargin = ScreenUtil.dpToPxInt(12);
            mobileBottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            binding.ijkMobilePlayBinding.mobileTopBar.setLayoutParams(mobileTopBarLp);
            binding.ijkMobilePlayBinding.mobileBottomBar.setLayoutParams(mobileBottomBarLp);
            binding.ijkMobilePlayBinding.mobileMiddleBar.setLayoutParams(mobileMidInfoLp);
        }

        // In mobile view, touch on the player is turned off and the traffic and interaction views
        // are hidden.
        binding.playerView.toggleZoomLevel();
        binding.playerView.setCanTouch(false);
        binding.tvTraffic.setVisibility(View.GONE);
        binding.clInteractionContainer.setVisibility(View.GONE);
        binding.ijkMobilePlayBinding.getRoot().setVisibility(View.VISIBLE);
    }

    private void onOfflineDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
        Log.i("IJKPlayerFragment", "onDialogClick offlineDialog dismiss");
        dialog.dismiss();
    }

    private void showOfflineDialog() {
        CommonDialog dialog = CommonDialog.create(requireActivity());
        dialog.setInfoTitle(com.garviza.video.R.string.offline_video_play_tip);
        // The dialog has only one button and cannot be dismissed by tapping outside. It closes
        // only through onOfflineDialogClick.
        dialog.setCanceledOnTouchOutside(false);
        dialog.onDialogClick(this::onOfflineDialogClick);
        dialog.hasButtonCancel(false);
        dialog.show();
    }

    private void showLoadingView() {
        FragmentIJKPlayerBinding currentBinding = binding;
        if (currentBinding != null) {
            currentBinding.positionView.setVisibility(View.VISIBLE);
            binding.tvScale.setVisibility(View.INVISIBLE);
        }
    }

    private Observable buildCloudSignObservable(long timestamp, GetCloudSecurityTokensResult result) throws Throwable {
        // Only the first token's sign info decides the outcome. A null or empty list, or a
        // non-zero ret_code on its first entry, sets Play_with_noSign and ends the stream with
        // RecordSignNullException.
        List<SignInfo> signInfoList = result.getCloudSecurityTokens().get(0).getSign_info();
        if (signInfoList == null || signInfoList.size() == 0 || signInfoList.get(0).getRet_code() != 0) {
            Log.e("IJKPlayerFragment", "getCalreRioPlayInfo, sign null, ts=" + timestamp);
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
            return Observable.error(new RecordSignNullException("获取消息视频列表为空"));
        } else {
            Log.w("IJKPlayerFragment", "getCalreRioPlayInfo, sign normal sign_info size = " + signInfoList.size());
            // On success every token in the result is emitted, not just the first.
            return Observable.fromIterable(result.getCloudSecurityTokens());
        }
    }

}
