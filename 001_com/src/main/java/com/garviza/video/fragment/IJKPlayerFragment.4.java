package com.garviza.video.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.VelravikApplication;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.fungroup.PlayerViewModel;
import com.garviza.video.helper.IjkFragmentViewHelper;
import com.lanlevio.adapter.lemon.AndroidUtils;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.DeviceStatusHelper;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PlayerObserver;
import com.lanlevio.adapter.lemon.PlayerPageListener;
import com.lanlevio.adapter.lemon.PtzRockerListener;
import com.lanlevio.adapter.lemon.RecodeManagerWrapper;
import com.lanlevio.adapter.lemon.ScaleGuideHelper;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.device.callback.OnPTZAngleChangeCallback;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.RockerView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Player screen for live, SD, NAS and cloud playback. It handles the control bar, PTZ rocker and
 * speed popup, and reacts to play status, orientation and command callbacks.
 */
public class IJKPlayerFragment extends BaseFragment
            implements PlayStatusListener, View.OnClickListener, DebouncedClickListener.ClickCallback, ScaleTextureView.TouchLimitListener, CmdListener, PlaybackCallback, OrientationHelper.OrientationListener, PlayerPageListener {
    public long duration;
    public int playerState;
    public VideoType videoType;
    public FragmentIJKPlayerBinding binding;
    public RockerView.Direction lastDirection;
    public String deviceId;
    public IjkVideoPresenter ijkPlayerVm;
    public PlayStatus playStatus;
    public Bitmap snapshot;
    public FlipType flipType;
    public IjkFragmentViewHelper playerHelper;
    public ShadowPopupWindow popupWindow;
    public CalreRioPlayInfo calreRioInfo;
    public DeviceStatusHelper deviceStatusHelper;
    public NetType netType;
    public RecordViewModel recordViewModel;
    public Disposable playDisposable;
    public String deviceName;
    public CommonDialog dialog;
    public DialogHelper tipHelper;
    public DialogHelper extraTipHelper;
    public final String logTag;
    public PlayHandler handler;
    public int orientation;
    public long lastFrameTime;
    public boolean isCloudPlayEnabled;
    public boolean isFirstNetChange;
    public final PlayerObserver.Callback observerCallback;
    public boolean hasAudio;
    public boolean hasAudioControl;
    public boolean hasExportPermission;
    public boolean hasStartedPlaying;
    public OnPTZAngleChangeCallback ptzAngleCallback;
    public PlayerViewModel playerViewModel;
    public long lastActionTime;
    public int currentSpeed;
    public boolean isChangingDirection;
    public float horizontalStep;
    public float ptzStepY;
    public boolean isAtPtzLimit;
    public int ptzCommandCount;
    public Disposable timerDisposable;
    public boolean isSeeking;
    public String pendingToast;
    public long currentPosition;
    public final AtomicInteger nasSeekToken;
    public ScaleTextureView.ScaleListener gestureListener;

    /**
     * Expects binding and deviceId to be set already. playStatus is looked up by deviceId, and
     * most buttons share one debounced listener.
     */
    public final void initViews() {

        playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
        binding.tvDevTitle.setText(VelravikApplication.get().getDeviceName());
        binding.playerView.setTag(0);
        binding.controlBar.btnPtz.setTag(0);
        // In portrait the title bar is pushed below the status bar. In landscape a fixed 12dp top
        // margin is used instead.
        if (!ScreenUtil.isLandscape(VelravikApplication.get())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlPortraitTitleBar.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(), 0, 0);// 设置距离上边缘的距离
            binding.rlPortraitTitleBar.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlPortraitTitleBar.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.dp2px(getContext(), 12.0F), 0, 0);// 设置距离上边缘的距离
            binding.rlPortraitTitleBar.setLayoutParams(layoutParams);
        }


        DebouncedClickListener.ClickCallback clickCallback = this;
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener(clickCallback);

        binding.controlBar.btnRecord.setOnClickListener(debouncedClickListener);
        binding.controlBar.btnCapture.setOnClickListener(debouncedClickListener);
        binding.controlBar.btnQuality.setOnClickListener(debouncedClickListener);
        binding.controlBar.btnVoice.setOnClickListener(debouncedClickListener);
        // Export is wired only when the product allows local record export and the device is an
        // owner device. Otherwise the icon gets no click handler here.
        if (ProductFeature.get().isLocalRecordExport()) {
            if (ProductFeature.get().isOwnerDevice()) {
                binding.ivExport.setOnClickListener(debouncedClickListener);
            }
        }
        binding.ivDeviceSleep.setOnClickListener(debouncedClickListener);
        binding.ivSpeed.setOnClickListener(debouncedClickListener);
        // Local-mode devices get no talk handler.
        if (!LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
            binding.controlBar.btnTalk.setOnClickListener(debouncedClickListener);
        }
        binding.controlBar.btnFullScreen.setOnClickListener(debouncedClickListener);
        binding.controlBar.btnPlayback.setOnClickListener(debouncedClickListener);
        binding.controlBar.btnPtz.setOnClickListener(debouncedClickListener);
        binding.controlBar.btnSpeed.setOnClickListener(debouncedClickListener);
        binding.rlCaptureThumbThumb.setOnClickListener(debouncedClickListener);

        binding.playerView.setScaleTextureOnTouchLimitListener(this);
        binding.ivPauseOrResume.setOnClickListener(debouncedClickListener);
        binding.ijkMobilePlayBinding.ivMobilePlay.setOnClickListener(debouncedClickListener);
        binding.ijkMobilePlayBinding.ivMobileClose.setOnClickListener(debouncedClickListener);
        binding.ivBack.setOnClickListener(debouncedClickListener);
        binding.ivSetting.setOnClickListener(debouncedClickListener);
        binding.ijkMobilePlayBinding.ivMobilePlay.setOnClickListener(debouncedClickListener);
        binding.ijkMobilePlayBinding.ivMobileClose.setOnClickListener(debouncedClickListener);
        // This button uses the fragment directly, so its clicks are not debounced.
        binding.btnNps.setOnClickListener(this);
        binding.npsTipBinding.btnSubmit.setOnClickListener(debouncedClickListener);
        binding.npsTipBinding.btnClose.setOnClickListener(debouncedClickListener);
        binding.tvOpenYunfuwu.setOnClickListener(debouncedClickListener);
        binding.ivDismiss.setOnClickListener(debouncedClickListener);
        binding.controlBar.btnMore.setOnClickListener(debouncedClickListener);
        binding.screenShotBinding.ivShare.setOnClickListener(debouncedClickListener);
        binding.screenShotBinding.ivPreview.setOnClickListener(debouncedClickListener);
        binding.ivMute.setOnClickListener(debouncedClickListener);


        binding.rockerView.setHasControlPermission(true);
        binding.rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // The rocker is wired only for live video. Without absolute-angle PTZ, each direction
        // change drives relative control and releasing stops it. With absolute angle, the
        // texture-view gestures and a PtzRockerListener take over.
        if (videoType == VideoType.LIVE) {
            if (!ProductFeature.get().hasPTZAbsoluteAngle()) {
                binding.rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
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
                        stopPtzControl(false);

                    }
                });
            } else {
                binding.playerView.getScale_texture_view().setListener(gestureListener);
                binding.rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new PtzRockerListener(1, this));
            }
        }
        binding.clipsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (duration > 0) {
                        // Progress is read as thousandths of the duration, so the shown time is in
                        // duration's unit. For example, progress 250 with duration 60000 gives
                        // 15000. The product is computed as long, so it does not overflow int.
                        // Zero or unknown duration leaves the label unchanged.
                        binding.tvNowTime.setText(AndroidUtils.formatDuration(seekBar.getProgress() * duration / 1000));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                IJKPlayerFragment.setSoundOn(IJKPlayerFragment.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("IJKPlayerFragment", "onStopTrackingTouch");
                // While recording, playback is paused and the helper decides what happens next.
                // onCallbackReady resumes without seeking, and onComplete performs the seek. When
                // not recording, the seek is applied directly.
                if (RecodeManagerWrapper.getInstance().isRecording()) {
                    ijkPlayerVm.pausePlay();
                    playerHelper.checkBreakThen(new AbstractTalkCallback() {
                        @Override
                        public void onCallbackReady() {
                            ijkPlayerVm.resumePlay();
                        }

                        @Override
                        public void onComplete() {
                            IJKPlayerFragment.handleSeekBar(IJKPlayerFragment.this, seekBar);
                        }
                    });
                } else {
                    IJKPlayerFragment.handleSeekBar(IJKPlayerFragment.this, seekBar);
                }
            }
        });
        binding.deviceTipBinding.btnConfirm.setOnClickListener(debouncedClickListener);
        binding.deviceTipBinding.btnCancel.setOnClickListener(debouncedClickListener);
        binding.deviceTipBinding.ivClose.setOnClickListener(debouncedClickListener);
        binding.tvPlayType.setOnClickListener(
                view -> onStartClick(view));
        setGestureListener(binding.rlCaptureThumbThumb);
    }


    public void setPermission(boolean hasAudio, boolean hasAudioControl, boolean hasExportPermission) {
        this.hasAudio = hasAudio;
        this.hasAudioControl = hasAudioControl;
        this.hasExportPermission = hasExportPermission;
        // Flags are stored before the null check, so they are kept even when the view is not
        // created yet. Only the button appearance and listeners wait for the binding.
        if (binding == null) {
            Log.e("IJKPlayerFragment", "setPermission mBindings = null");
            return;
        }
        if (!hasAudio) {
            binding.controlBar.btnTalk.setAlpha(0.5f);
            // This replaces the debounced listener set in initViews, so a disabled talk button
            // routes to onTelecontrolUpClick instead.
            binding.controlBar.btnTalk.setOnClickListener(view -> onTelecontrolUpClick(view));
        }
        if (!hasAudioControl) {
            binding.controlBar.btnPtz.setAlpha(0.5f);
            // Without control permission the PTZ button is dimmed and rerouted the same way.
            binding.controlBar.btnPtz.setOnClickListener(v -> onTelecontrolDownClick(v));
        }
    }


    @Override
    public void onLimitTop(boolean scrollDrag) {
        Log.w("IJKPlayerFragment", "滑动到最上面啦");
        // A drag past the top pans the camera up. Any other top-limit hit during live play resets
        // the zoom to level 1 and may show the scale guide.
        if (scrollDrag) {
            changeDeviceDirection(RockerView.Direction.DIRECTION_UP, true);
        } else {
            if (videoType == VideoType.LIVE) {
                binding.playerView.setScaleLevel(1);
                //第一次缩放处理
                ScaleGuideHelper.INSTANCE.showGuide(binding.tvGuideFirstScale, orientation);
            }
        }
    }

    @Override
    public void changeDeviceDirection(RockerView.Direction direction, boolean keepDirection) {
        // Every PTZ path, relative or absolute, is skipped without hasAudioControl.
        if (!hasAudioControl) {
            return;
        }
        if (ProductFeature.get().hasPTZAbsoluteAngle()) {
            Log.w("IJKPlayerFragment", "changDeviceDirection direction =" + direction);
            showPositionView4();
            // A zero step falls back to 0.02 of the full range, so about 50 moves cross the whole
            // 0..1 span of the position view.
            float stepY = ptzStepY == 0 ? 0.02f : ptzStepY;
            float stepX = horizontalStep == 0 ? 0.02f : horizontalStep;
            // Switching to a different direction clears the limit flag, so the "cannot turn" toast
            // can appear again for the new direction.
            if (null != lastDirection && lastDirection != direction) {
                isAtPtzLimit = false;
            }
            switch (direction) {
                // 向上
                case DIRECTION_UP:
                    // The toast shows once per direction. After the first hit, isAtPtzLimit
                    // suppresses it until the direction changes. The toast is posted to the view's
                    // queue rather than shown inline.
                    if (binding.positionView.isUpLimitEnabled() && (binding.positionView.getTargetYRatio() + stepY >= 1.0f) && !isAtPtzLimit) {
                        binding.positionView.post(() -> showNotTurnToast5());
                        isAtPtzLimit = true;
                        lastDirection = direction;
                    }
                    binding.positionView.moveTo(binding.positionView.getTargetXRatio(), binding.positionView.getTargetYRatio() + stepY);
                    break;
                // 向下
                case DIRECTION_DOWN:
                    if (binding.positionView.isDownLimitEnabled() && !isAtPtzLimit && binding.positionView.getTargetYRatio() - stepY <= 0) {
                        binding.positionView.post(() -> showNotTurnToast6());
                        isAtPtzLimit = true;
                        lastDirection = direction;
                    }
                    binding.positionView.moveTo(binding.positionView.getTargetXRatio(), binding.positionView.getTargetYRatio() - stepY);
                    break;
                case DIRECTION_LEFT:
                    // 向左
                    if (binding.positionView.isLeftLimitEnabled() && !isAtPtzLimit && binding.positionView.getTargetXRatio() - stepX <= 0) {
                        binding.positionView.post(() -> showNotTurnToast7());
                        isAtPtzLimit = true;
                        lastDirection = direction;
                    }
                    binding.positionView.moveTo(binding.positionView.getTargetXRatio() - stepX, binding.positionView.getTargetYRatio());
                    break;
                // 向右
                case DIRECTION_RIGHT:
                    if (binding.positionView.isRightLimitEnabled() && !isAtPtzLimit && binding.positionView.getTargetXRatio() + stepX >= 1.0f) {
                        binding.positionView.post(() -> showNotTurnToast8());
                        isAtPtzLimit = true;
                        lastDirection = direction;
                    }
                    binding.positionView.moveTo(binding.positionView.getTargetXRatio() + stepX, binding.positionView.getTargetYRatio());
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
                // Only the first direction change passes this gate. Later calls do nothing while
                // isChangingDirection stays set, so ptzControl is not re-entered for each rocker
                // event.
                if (!isChangingDirection) {
                    isChangingDirection = true;
                    ptzControl(direction, keepDirection);
                    if (ProductFeature.get().hasPTZAbsoluteAngleWithControl()) {
                        if (binding.positionView.getVisibility() != View.VISIBLE) {
                            binding.positionView.setVisibility(View.VISIBLE);
                            binding.tvScale.setVisibility(View.INVISIBLE);
                        }
                        // Disposing the running timer keeps the position view visible while the
                        // user is steering.
                        if (timerDisposable != null && !timerDisposable.isDisposed()) {
                            timerDisposable.dispose();
                        }
                    }
                }
            }
        }
    }

    public final void showSpeedPopup(ImageView imageView) {
        // The popup and its click listener are built once and reused. Later calls only swap the
        // items to match the current play type.
        if (popupWindow == null) {
            String[] array = getContext().getResources().getStringArray(R.array.video_cloud_mode_speed_name);
            int[] intArray = getContext().getResources().getIntArray(R.array.video_cloud_mode_speed_values);

            popupWindow = new ShadowPopupWindow(getContext(), ShadowPopupWindow.createItems(intArray, array));
            popupWindow.setListener(new ShadowPopupWindow.ItemClickListener() {


                @Override
                public void onItemClick(PopupWindow popupWindow, int position) {
                    Log.d("IJKPlayerFragment", "initSpeedPop, onItemClick, speed=" + position);

                    // Only positions from 0 to 100 inclusive change the speed. Values outside that
                    // range skip straight to the sound update and dismissal below.
                    if (position <= 100 && position >= 0) {

                        if ((playStatus.getPlayType() == VideoPlayType.SD_PLAYTYPE
                                || playStatus.getPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY)) {

                            IJKPlayerFragment.sendPendingCount(IJKPlayerFragment.this,
                                    IJKPlayerFragment.getPendingCmds(IJKPlayerFragment.this), position);
                            if (ProductFeature.get().isSupportRecSync()) {
                                ijkPlayerVm.setSpeed(IJKPlayerFragment.getPendingCmds(IJKPlayerFragment.this).get());
                                // The sync command is sent only when the new speed differs from
                                // the value stored on the previous pick. The stored value is then
                                // overwritten, so picking the same speed twice sends nothing the
                                // second time.
                                if (ProductFeature.get().needDevLossFrame()
                                        && IJKPlayerFragment.getPendingCmds(IJKPlayerFragment.this).get()
                                        != IJKPlayerFragment.getPtzSpeed(IJKPlayerFragment.this)) {
                                    // The device takes only two command values: 4 when the chosen
                                    // speed is 4, otherwise 2. For example, speed 1 sends 2 and
                                    // speed 4 sends 4.
                                    int speedCmdValue = IJKPlayerFragment.getPendingCmds(IJKPlayerFragment.this).get() == 4 ? 4 : 2;
                                    Disposable subscribe = DeviceCommandUtils
                                            .setSyncLocalPlaySpeed(deviceId, speedCmdValue)
                                            .subscribe(response -> {
                                                Log.i("IJKPlayerFragment", "sync set speed success mSpeedEmmc "
                                                        + IJKPlayerFragment.getPendingCmds(IJKPlayerFragment.this) + " mLastSpeedEmmc "
                                                        + IJKPlayerFragment.getPtzSpeed(IJKPlayerFragment.this) + " speedCmdValue =" + speedCmdValue);
                                            }, error -> {
                                                IJKPlayerFragment.reportPlayError(IJKPlayerFragment.this, error);
                                            });
                                    addDisposable(subscribe);
                                }
                                // This runs whether or not the device command was sent, so the
                                // next comparison is against this pick.
                                IJKPlayerFragment.setPtzSpeed(IJKPlayerFragment.this,
                                        IJKPlayerFragment.getPendingCmds(IJKPlayerFragment.this).get());
                            } else {
                                // Without rec sync the speed goes to the device only, and the
                                // player's setSpeed is not called on this path.
                                DeviceCommandUtils.setLocalSdSpeed(deviceId, IJKPlayerFragment.getPendingCmds(IJKPlayerFragment.this).get());
                            }
                            onSpeedItemClick();
                            ijkPlayerVm.onSpeedChanged(IJKPlayerFragment.getPendingCmds(IJKPlayerFragment.this).get());

                        } else if (playStatus.getPlayType() == VideoPlayType.NAS_CLIPS_PLAY || playStatus.getPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY) {
                            IJKPlayerFragment.sendPendingCount(IJKPlayerFragment.this,
                                    IJKPlayerFragment.getRetryCounter(IJKPlayerFragment.this), position);
                            // On NAS playback the player speed is always set first, independent of
                            // ProductFeature.isSupportRecSync.
                            ijkPlayerVm.setSpeed(IJKPlayerFragment.getRetryCounter(IJKPlayerFragment.this).get());
                            if (ProductFeature.get().needDevLossFrame()
                                    && IJKPlayerFragment.getRetryCounter(IJKPlayerFragment.this).get()
                                    != IJKPlayerFragment.getBufferPercent(IJKPlayerFragment.this)) {
                                int speedCmdValue = IJKPlayerFragment.getRetryCounter(IJKPlayerFragment.this).get() == 4 ? 4 : 2;
                                Disposable subscribe = DeviceCommandUtils
                                        .setSyncLocalPlaySpeed(deviceId, speedCmdValue)
                                        .subscribe(response -> {
                                            Log.i("IJKPlayerFragment", "sync set speed success mSpeedNas "
                                                    + IJKPlayerFragment.getRetryCounter(IJKPlayerFragment.this)
                                                    + " mLastSpeedNas "
                                                    + IJKPlayerFragment.getBufferPercent(IJKPlayerFragment.this) + " speedCmdValue =" + speedCmdValue);
                                        }, error -> {
                                            IJKPlayerFragment.reportPlayError(IJKPlayerFragment.this, error);
                                        });
                                addDisposable(subscribe);
                            }
                            IJKPlayerFragment.setBufferPercent(IJKPlayerFragment.this,
                                    IJKPlayerFragment.getRetryCounter(IJKPlayerFragment.this).get());
                            onSpeedItemClick();
                            ijkPlayerVm.onSpeedChanged(IJKPlayerFragment.getRetryCounter(IJKPlayerFragment.this).get());

                        } else if (playStatus.getPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                            IJKPlayerFragment.setScreenHeight(IJKPlayerFragment.this, position);
                            Log.w("IJKPlayerFragment", "mCurrentPostion =" + currentPosition);
                            // The start time is advanced by the current position so the restarted
                            // all-day stream continues from where playback was. For example, start
                            // 1000 plus position 250 restarts at 1250, in whatever unit both
                            // share.
                            IJKPlayerFragment.getCloudPlayInfo(IJKPlayerFragment.this)
                                    .setStartTime(IJKPlayerFragment.getCloudPlayInfo(IJKPlayerFragment.this).getStartTime() + currentPosition);
                            Log.w("IJKPlayerFragment", "getStartTime =" + IJKPlayerFragment.getCloudPlayInfo(IJKPlayerFragment.this).getStartTime());
                            playCloudAllDay(IJKPlayerFragment.getCloudPlayInfo(IJKPlayerFragment.this).getStartTime());
                        }

                    }

                    // This is posted, so it runs after popupWindow.dismiss() below. Only position
                    // 1 keeps sound on, and only if it was already on. Every other position turns
                    // sound off.
                    imageView.post(() -> {
                        if (position == 1 && ijkPlayerVm.getStatus().isSoundOn()) {
                            ijkPlayerVm.setSound(true, "tvCloudSpeed");
                        } else {
                            ijkPlayerVm.setSoundWithState(false, "tvCloudSpeed",
                                    IJKPlayerFragment.checkSdPlayType(IJKPlayerFragment.this));
                        }
                        IJKPlayerFragment.updateLiveState(IJKPlayerFragment.this, false, position);
                    });
                    popupWindow.dismiss();
                }
            });
        }

        // The landscape flag comes from the stored orientation field, not from the current
        // configuration.
        boolean isShowLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Play types not listed here keep whatever items the popup last had.
        switch (ijkPlayerVm.getPlayType()) {
            case NAS_CLIPS_PLAY:
            case NAS_ALL_DAY_PLAY:
            case SD_PLAYTYPE:
            case SD_PLAYTYPE_ALL_DAY:
                String[] array2 = getContext().getResources().getStringArray(R.array.video_sd_mode_speed_name);
                int[] intArray2 = getContext().getResources().getIntArray(R.array.video_sd_mode_speed_values);
                popupWindow.updateItems(isShowLandscape, ShadowPopupWindow.createItems(intArray2, array2));
                break;
            case CLOUD_CLIPS_PLAY:
            case CLOUD_ALL_DAY_PLAY:
                String[] array3 = getContext().getResources().getStringArray(R.array.video_cloud_mode_speed_name);
                int[] intArray3 = getContext().getResources().getIntArray(R.array.video_cloud_mode_speed_values);
                popupWindow.updateItems(isShowLandscape, ShadowPopupWindow.createItems(intArray3, array3));
                break;
        }
        popupWindow.setPopupMode(ScreenUtil.getPopupMode(getContext()));
        // A second tap while the popup is open closes it instead of reopening it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if ((ijkPlayerVm.getPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY
                    || ijkPlayerVm.getPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY)) {
                playerHelper.showPopup(popupWindow, imageView);
            } else {
                playerHelper.showPopup(popupWindow, imageView);
            }
        }
    }

    public interface ScreenshotCallback {
        void onSnapshotSaved(Bitmap bitmap, Uri path, File destFile);
    }

    public interface CompleteListener {
        void onAction();
    }

    /**
     * Callback for checkBreakThen. onComplete defaults to doing nothing, and subclasses must
     * supply onCallbackReady.
     */
    public abstract static class AbstractTalkCallback implements Callback2 {

        @Override
        public void onComplete() {

        }

        public abstract void onCallbackReady();
    }


}
