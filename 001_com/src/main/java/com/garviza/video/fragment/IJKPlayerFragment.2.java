package com.garviza.video.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import androidx.annotation.UiThread;
import androidx.lifecycle.MutableLiveData;

import app.VelravikApplication;
import com.garviza.common.activity.MsgPicActivity;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.activity.netbase.NetBaseModeActivity;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.fungroup.PlayerViewModel;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.AndroidUtils;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.CompletionCallback;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.FileOperationUtil;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.ImageSaver;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.PlayerEventListener;
import com.lanlevio.adapter.lemon.ScaleGuideHelper;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.ScreenshotState;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.StorageUtil;
import com.lanlevio.adapter.lemon.StringResUtil;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.device.bean.PTZPosition;
import com.velravik.sdk.device.service.response.PtzPositionResponse;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.RockerView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;

public class IJKPlayerFragment extends BaseFragment implements PlayStatusListener,
        View.OnClickListener, DebouncedClickListener.ClickCallback,
        ScaleTextureView.TouchLimitListener, CmdListener, PlaybackCallback, OrientationHelper.OrientationListener,
        PlayerEventListener {
    public int groupHeight;

    public long duration;

    public int minPanAngle;
    public int maxPanAngle;

    public PushMsg pushMsg;

    public int minTiltAngle;
    public int maxTiltAngle;

    public CompletionCallback deviceItem;

    public VideoType videoType;

    public FragmentIJKPlayerBinding binding;

    public String deviceId;

    public IjkVideoPresenter ijkPlayerVm;

    public PlayStatus playStatus;

    public Bitmap snapshot;

    public ShadowPopupWindow popupWindow;

    public CalreRioPlayInfo calreRioInfo;

    public CompleteListener jumpListener;

    public ImageSaveCallback photoCallback;

    public int pendingCommand;

    // while set, progress updates from the player do not move the seek bar
    public boolean isSeeking;

    public ScopedStoragePermissionController alertHelper;

    /**
     * Written from seek and reset paths and read inside the synchronized updateProgress.
     */
    public volatile boolean isPaused;

    public PlayHandler handler;

    public int orientation;

    public long lastActionTime;

    public boolean isFirstStart;

    public MutableLiveData<Boolean> support4GLiveData;

    public boolean enabled;

    public boolean isAutoPlay2;

    public boolean hasStartedPlaying;

    public PlayerViewModel playerViewModel;

    public boolean hasAudio;

    public boolean isChangingDirection;

    public float ptzStepX;

    public float ptzStepY;

    public boolean isFirstNetChange;

    public boolean pauseByHand;

    public String pendingToast;

    public boolean isRequestingPermissions;

    public float lastScale;

    public long currentPosition;

    public long pullPosition;

    public int currentProgress;

    public final AtomicInteger emmcSpeed;

    public final AtomicInteger nasSpeed;

    public boolean isAutoPlay;

    public long recordStartTime;

    public interface CompleteListener {
        void onAction();
    }

    /**
     * The saved scale is keyed by "SCALE_" plus the SHA-256 hex of deviceId, with the presenter's
     * current scale as the default. A scale of 1.0 or full scale hides the label. For example, 1.5
     * shows "1.50X".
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
     * The tag holds 0 for off and 1 for on. It must already be an Integer before the first click,
     * or the cast and unboxing fail.
     */
    private void toggleRemoteControl() {
        if (((Integer) binding.bottomButtonGroupBinding.ivRemoteControl.getTag()).intValue() == 0) {
            binding.bottomButtonGroupBinding.ivRemoteControl.setTag(1);
            binding.bottomButtonGroupBinding.ivRemoteControl.setImageResource(R.drawable.ic_yaokong_check);
            binding.rockerView.setVisibility(View.VISIBLE);
        } else {
            binding.bottomButtonGroupBinding.ivRemoteControl.setTag(0);
            binding.bottomButtonGroupBinding.ivRemoteControl.setImageResource(R.drawable.ic_yaokong2);
            binding.rockerView.setVisibility(View.GONE);
        }
    }

    // the pending command is picked up by the handler on message 1003
    private void setPendingCommand(int value) {
        // The value is stored before the message is sent so the handler reads the new command.
        this.pendingCommand = value;
        this.handler.sendEmptyMessage(1003);
    }

    /**
     * Runs on the IO worker. ImageSaver is tried first. Under scoped storage a null URI is final;
     * otherwise PlayerUtils writes the file directly.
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

            // A path with no parent directory cannot be saved by either route.
            if (file.getParent() == null) {
                if (callback != null) {
                    callback.onSaveError("save capture failed");
                }
                Log.e("IJKPlayerFragment", "save capture failed");
            } else {
                Uri saveUri = ImageSaver.saveBitmap(requireActivity(), bitmap, file.getName(), file.getParent(), Bitmap.CompressFormat.JPEG);
                if (saveUri != null) {
                    Log.i("IJKPlayerFragment", "save capture success");
                    showSuccessPhoto(callback, bitmap, file, saveUri);
                } else if (ImageSaver.isScopedStorage()) {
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
        // The worker is created for this one save and is disposed once the save returns.
        worker.dispose();
    }

    /**
     * The save result is only logged; no caller is told whether it worked.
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

    private void openMsgPicPage() {
        MsgPicActivity.startActivity(getActivity(), pushMsg, CloudServiceManager.getInstance().hasCloudService(deviceId));
        // Marks the stream as playing without a signal before reporting error code 2.
        PlayStatusManager.getInstance().get(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_with_noSign);
        reportPlayError(2);
    }

    public static IJKPlayerFragment newInstance(String deviceId, CompletionCallback deviceItem, VideoType videoType) {
        IJKPlayerFragment fragment = new IJKPlayerFragment();
        fragment.setDeviceId(deviceId);
        fragment.setVideoType(videoType);
        fragment.deviceItem = deviceItem;
        return fragment;
    }

    /**
     * Showing a screenshot stops playback only if it is currently Playing. It also hides the
     * player and the interaction controls until a Hidden state restores them. Other states change
     * nothing.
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
            // Voice photo messages also hide the traffic label.
            if (message.getMsgType() == PushMsgType.AUDIO_CTRL_TAKE_PHOTO) {
                this.binding.tvTraffic.setVisibility(View.GONE);
                showVoicePhoto(message, this.binding.screenShotBinding.ivScreenShot);
            } else {
                showCloudScreenshot(this.binding.screenShotBinding.ivScreenShot, message);
            }
            this.binding.clInteractionContainer.setVisibility(View.GONE);
            this.binding.playerView.setVisibility(View.GONE);
        } else if (state instanceof ScreenshotState.Hidden) {
            this.binding.screenShotBinding.getRoot().setVisibility(View.GONE);
            this.binding.clInteractionContainer.setVisibility(View.VISIBLE);
            this.binding.playerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A record view always closes its activity. Otherwise the screen closes only when
     * checkDownloadNotCompleted returns false.
     */
    private void handleBack() {
        if (videoType == VideoType.RECORD) {
            requireActivity().finish();
        } else if (!checkDownloadNotCompleted()) {
            ActivityStack2.finishCurrent();
        }
    }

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
     * Posts the toast to the UI thread and is skipped when the fragment is detached.
     */
    private Unit postPtzRefresh() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::showCalibratingToast);
        }
        return null;
    }

    private void showLocalModeTip() {
        binding.playerView.showTip(StringResUtil.getString(this, R.string.text_device_in_local_mode),
                StringResUtil.getString(this, R.string.check_help_ijk));
    }

    /**
     * Ignored when the position or binding is null. The position view takes fractions of the full
     * range. For example, pan limits of -170..170 with a pan of 0 give 170 / 340 = 0.5.
     */
    public final void updatePtzPosition(PTZPosition pTZPosition) {
        Log.i("IJKPlayerFragment", "refreshPositionView position" + pTZPosition);
        if (pTZPosition != null && this.binding != null) {
            this.minPanAngle = pTZPosition.getMinPanAngle();
            this.maxPanAngle = pTZPosition.getMaxPanAngle();
            this.minTiltAngle = pTZPosition.getMinTiltAngle();
            this.maxTiltAngle = pTZPosition.getMaxTiltAngle();
            this.hasStartedPlaying = false;
            float panRange = pTZPosition.getMaxPanAngle() - pTZPosition.getMinPanAngle();
            float tiltRange = pTZPosition.getMaxTiltAngle() - pTZPosition.getMinTiltAngle();
            float panAngle = pTZPosition.getPanAngle() - this.minPanAngle;
            int tiltAngle = pTZPosition.getTiltAngle();
            int minTilt = this.minTiltAngle;
            this.playerViewModel.initCtrlParams(this.minPanAngle, this.maxPanAngle, minTilt, this.maxTiltAngle);
            this.binding.positionView.setPosition(panAngle / panRange, (tiltAngle - minTilt) / tiltRange);
            // The step is the fraction of the full range covered in 0.15 s at the device's speed.
            // For example, 60 degrees per second over a 340-degree range gives 60 / 340 * 0.15 ≈
            // 0.026.
            this.ptzStepX = (float) pTZPosition.getDegreesPerSecondX() / (this.maxPanAngle - this.minPanAngle) * 15.0f / 100.0f;
            this.ptzStepY = (float) pTZPosition.getDegreesPerSecondY() / (this.maxTiltAngle - this.minTiltAngle) * 15.0f / 100.0f;
            Log.i("IJKPlayerFragment", "onPTZAngleChanged  ptzStepX = " + this.ptzStepX + ",ptzStepY = " + this.ptzStepY);
        }
    }

    /**
     * Also marks the player paused so later progress updates do not move the bar back.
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

    public void stopPlayback() {
        IjkVideoPresenter ijkVideoPresenter = this.ijkPlayerVm;
        if (ijkVideoPresenter != null) {
            ijkVideoPresenter.stopAll();
            hideControls();
        }
    }

    /**
     * With z set, the camera is turned right. Otherwise, in live view only, the scale-limit hint
     * and guide are shown.
     */
    @Override
    public void onLimitRight(boolean z) {
        Log.w("IJKPlayerFragment", "滑动到最右边啦");
        if (z) {
            changeDeviceDirection(RockerView.Direction.DIRECTION_RIGHT, true);
        } else if (this.videoType == VideoType.LIVE) {
            this.binding.playerView.showScaleLimit(2);
            ScaleGuideHelper.INSTANCE.showGuide(this.binding.tvGuideFirstScale, this.orientation);
        }
    }

    /**
     * Only the view is reset; the scale preference read by updateScaleLabel is left unchanged.
     */
    public void resetTextureScale2() {
        Log.i("IJKPlayerFragment", "resetTextureScale()");
        this.binding.playerView.getScale_texture_view().setScale(1.0f);
        this.binding.tvScale.setVisibility(View.GONE);
    }

    /**
     * Steps run in this order: permission (not needed under scoped storage), free space, a
     * 1-second debounce, grabbing the frame, then saving on an IO worker. Every rejected step
     * reports to the callback if one is given.
     */
    public void takePhoto(final ImageSaveCallback callback) {
        Log.w("IJKPlayerFragment", " takePhoto");

        this.photoCallback = callback;
        final String id = VelravikApplication.get().getDeviceGalleryId().getId();

        final String filePath = FilePathUtil.getSnapshotFilePathForChannel(requireActivity(), id, "", "png");
        if (ImageSaver.isScopedStorage() || this.alertHelper.hasPermission(requireActivity())) {
            Log.w("IJKPlayerFragment", " takePhoto has permission");
            if (StorageUtil.isStorageFull()) {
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
                // lastActionTime only moves when a capture passes this check. Taps within 1000 ms
                // of the last accepted capture are all rejected.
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
                // Returns without calling the callback when no frame could be taken.
                if (takePhoto == null) {
                    Log.w("IJKPlayerFragment", "takePhoto bitmap is null");
                    return;
                }
                final Scheduler.Worker createWorker = Schedulers.io().createWorker();
                createWorker.schedule(() -> savePhotoFile(filePath, takePhoto, callback, createWorker));
            }
        } else {
            // While this flag is set, onNetChanged does not resume playback.
            this.isRequestingPermissions = true;
            this.alertHelper.requestPermission(requireActivity());
            if (callback != null) {
                callback.onSaveError("Permission to request is required");
            }
        }
    }

    /**
     * Resumes playback only when a presenter exists, this is not the first start, and no
     * permission request is pending.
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
            // Live play resumes even after a manual pause.
            if (presenter.playType == VideoPlayType.LIVE_PLAY) {
                presenter.resume();
                return;
            }
            // Recorded playback resumes only when it was not paused by hand, has not reached
            // Play_End, and the screenshot layer is hidden.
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
            // When playback is not resumed here, the playback controls are re-enabled so the user
            // can restart it.
            setViewEnabled(this.binding.bottomLayer, true);
            setViewEnabled(this.binding.bottomButtonGroupBinding.ivCapture, true);
            setViewEnabled(this.binding.bottomButtonGroupBinding.ivRecord, true);
            setViewEnabled(this.binding.ivSpeed, true);
            return;
        }
        // Any other network state, such as 4G with auto play allowed, falls through without
        // action.
        if (netType == NetType.NET_4G && !autoPlay && !VelravikApplication.get().getAutoPlayAgreed()) {
            showMobileNetworkTip();
        } else if (netType == NetType.NOME) {
            showNetworkError(getContext().getString(R.string.network_none),
                    getContext().getString(R.string.garviza_ijk_retry));
        }
    }

    /**
     * Runs when the device has vgregion detection or the fragment is not paused. The old preview
     * file is deleted first, so a failed save leaves no preview.
     */
    public final void captureVgregionThumb() {
        Log.i("IJKPlayerFragment", "takePhoto4Vgregion()");

        if (ProductFeature.get().hasVgregionDetect() || !isOnPause) {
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
     * Maps the 0..1000 bar back to milliseconds of the stored duration. SD and NAS seeks restart
     * the stream at the new offset, while cloud seeks restart the cloud record with a new offset.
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
                    // For example, progress 250 with a duration of 120000 ms gives position 30000
                    // ms.
                    long position = (int) (progress * this.duration / 1000L);
                    if (this.calreRioInfo != null) {
                        Log.w("IJKPlayerFragment", "onStopTrackingTouch cloud seekBar.getProgress()  tempPos=" + position);
                        // A seek at or beyond the record's play length ends playback instead of
                        // seeking and resets the position to 0.
                        if (position >= this.calreRioInfo.getPlayTimeLen()) {
                            this.ijkPlayerVm.resetPlayerUtils();
                            Log.i("IJKPlayerFragment", "onMillisecondTimeChanged() Play_End");
                            PlayStatusManager.getInstance().get(this.deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_End);
                            this.currentPosition = 0;
                            return;
                        }
                        this.currentPosition = position;
                        try {
                            // The offset is set on the clone, so it is what gets passed to
                            // startCloudVideo. If cloning fails, the existing info object receives
                            // the offset.
                            this.calreRioInfo = (CalreRioPlayInfo) this.calreRioInfo.clone();
                        } catch (CloneNotSupportedException e) {
                            Log.e("IJKPlayerFragment", "mCurrentCalreRioInfo clone fail", e);
                        }
                        this.calreRioInfo.setOffset(this.currentPosition);
                        this.ijkPlayerVm.startCloudVideo(this.calreRioInfo, !this.isAutoPlay,
                                () -> onCloudSeekComplete(), "onStopTrackingTouch");
                    }
                } else {
                    // Set before starting the NAS stream so that updateProgress stops moving the
                    // bar while the new stream starts.
                    this.isPaused = true;
                    long progressValue = progress;
                    long totalTime = this.duration;
                    this.currentPosition = (int) (progressValue * totalTime / 1000L);
                    this.pullPosition = (int) (progressValue * totalTime / 1000L);
                    Log.w("IJKPlayerFragment", "onStopTrackingTouch sd or emmmc,seekBar.getProgress()=" + this.currentPosition + ",pullPosition=" + this.pullPosition);
                    // Start time and pull position go in as whole seconds. For example, a
                    // pullPosition of 30000 ms becomes 30.
                    this.ijkPlayerVm.startNasVideo(this.recordStartTime / 1000L, this.pullPosition / 1000L, true, 0,
                            this.nasSpeed.get(), () -> onNasSeekComplete());
                }
            } else {
                // Same flow as the NAS branch, but uses the eMMC speed and the SD start call.
                this.isPaused = true;
                long progressValue = progress;
                long totalTime = this.duration;
                this.currentPosition = (int) (progressValue * totalTime / 1000L);
                this.pullPosition = (int) (progressValue * totalTime / 1000L);
                Log.w("IJKPlayerFragment", "onStopTrackingTouch sd or emmmc,seekBar.getProgress()=" + this.currentPosition + ",pullPosition=" + this.pullPosition);
                this.ijkPlayerVm.startSdVideo(this.recordStartTime / 1000L, this.pullPosition / 1000L, true, 0,
                        this.emmcSpeed.get(), () -> onSdSeekComplete());
            }
        }
    }

    public final void navigateToMsgPic() {
        Log.d("IJKPlayerFragment", "toMsgPicActivity");
        if (getActivity() != null) {
            // The page is opened on the UI thread and is skipped when no activity is attached.
            getActivity().runOnUiThread(() -> openMsgPicPage());
        }
    }

    /**
     * Disabled views are also dimmed to half alpha.
     */
    public void setViewEnabled(View view, boolean z) {
        if (z) {
            view.setEnabled(true);
            view.setAlpha(1.0f);
            return;
        }
        view.setEnabled(false);
        view.setAlpha(0.5f);
    }

    /**
     * Stores the position even while seeking or paused, so a seek that starts from currentPosition
     * uses the latest player time. Only the seek bar and time label are frozen. A duration of 0
     * falls back to the stored total duration.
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
            // A computed progress of 0 leaves the bar where it was. A position past the duration
            // changes neither the bar nor the label. For example, 30000 ms of 120000 ms gives
            // progress 250.
            if (progress != 0) {
                this.binding.clipsSeekBar.setProgress(progress);
                this.currentProgress = progress;
            }
            this.binding.tvNowTime.setText(AndroidUtils.formatDuration(this.currentPosition));
        }
    }

    /**
     * Skips the update when either angle range is zero, since the ratios below divide by those
     * ranges. It is also skipped while the direction is being changed.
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
            // For example, a pan ratio of 0.25 on a view 400 px wide gives x = 100.
            int ptzViewX = (int) (panRatio * this.binding.positionView.getViewWidth());
            int ptzViewY = (int) (tiltRatio * this.binding.positionView.getViewHeight());
            Log.w("IJKPlayerFragment", "ptzViewX =" + ptzViewX + ",ptzViewY=" + ptzViewY);
            binding.positionView.moveTo(ptzViewX, ptzViewY);
            if (ProductFeature.get().isSuppPtzPosition()) {
                // message 1004 hides the position view again
                this.handler.removeMessages(1004);
                // Shown only while the video is playable. The scale label is hidden at the same
                // time so the two do not overlap.
                if (this.binding.positionView.getVisibility() == View.INVISIBLE && PlayStatus.isPlayable(this.playStatus.getVideoStatus())) {
                    this.binding.positionView.setVisibility(View.VISIBLE);
                    this.binding.tvScale.setVisibility(View.INVISIBLE);
                }
                this.handler.sendEmptyMessageDelayed(1004, 2000);
            }
        }
    }
}
