package com.garviza.video.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.garviza.video.R;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.fungroup.PlayerViewModel;
import com.garviza.video.helper.IjkFragmentViewHelper;
import com.garviza.video.views.FloatIJKView;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.LiveCallback;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.NpsCheckPresenterImpl;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.PlayerCallbacks;
import com.lanlevio.adapter.lemon.PlayerEvents;
import com.lanlevio.adapter.lemon.ProductHintFlags;
import com.lanlevio.adapter.lemon.ScaleGuideHelper;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.SyviRiaHelper;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.TimeConsumeCatcher;
import com.lanlevio.adapter.lemon.VideoBlocksManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback;
import com.velravik.sdk.device.callback.OnPTZAngleChangeCallback;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the player for one device and receives its status, live, playback, orientation and click
 * callbacks. Listeners registered in onCreate or onResume are released in onDestroy or onPause.
 */
public class IJKPlayerFragment extends BaseFragment implements PlayStatusListener, View.OnClickListener, DebouncedClickListener.ClickCallback, ScaleTextureView.TouchLimitListener,
        LiveCallback, PlaybackCallback, OrientationHelper.OrientationListener, PlayerCallbacks {
    private static final String TAG = "IJKPlayerFragment";

    public FragmentIJKPlayerBinding binding;
    public PlayStatus playStatus;

    public int bitrate;
    public boolean isConnecting;
    public VideoType videoType;

    public String deviceId;
    public RecordViewModel recordViewModel;

    public IJKPlayerFragment.PlayHandler handler;

    public long lastActionTime;

    public long currentPosition;
    public boolean isSeeking;//滑动状态  false-不在滑动   true-正在滑动
    public long recordStartTime;
    public long duration;//总时长

    public int orientation;
    public ShadowPopupWindow popupWindow;

    public IjkFragmentViewHelper playerHelper;
    public FloatIJKView floatView;
    public long lastBufferTime;

    public MutableLiveData<Boolean> loadingLiveData;

    public IjkVideoPresenter ijkPlayerVm;

    public boolean hasStartedPlaying;
    public int controlsTick;

    public ImageSaveCallback loadingHelper;
    public CommonDialog dialog;
    public ScopedStoragePermissionController permissionLauncher18;
    public ScopedStoragePermissionController downloadPermissionHelper;
    public boolean isRequestingPermissions;
    public String currentPath;

    public ScopedStoragePermissionController alertHelper;
    public float lastScale;
    public boolean isChangingDirection;
    public OnDevStatusChangeCallback devStatusCallback;
    public long emmcStartTime;
    public long nasStartTime;
    public boolean isPlayErrorBefore;
    public Bitmap snapshot;

    public PlayerViewModel playerViewModel;
    public final PlayerEvents.PlaybackCallback mediaLoadListener;
    public boolean isFullScreen;
    public boolean isLocalMode;
    public boolean isFirstLoad;
    public boolean isPending;
    public boolean showOfflineVideoDesTip;
    public long lastFrameTime;
    public OnPTZAngleChangeCallback ptzAngleCallback;

    public Disposable playDisposable;

    /**
     * Order matters: the three permission launchers must be registered here, during creation,
     * because AndroidX rejects registerForActivityResult once the fragment is started.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bitrate = AppPrefsUtil.getInt2("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
        recordViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(RecordViewModel.class);

        deviceId = VelravikApplication.get().getDnDeviceId();

        // Falls back to the product feature's device id when the application holds none. deviceId
        // can still end up null or empty.
        if (TextUtils.isEmpty(deviceId)) {
            if (ProductFeature.get() != null) {
                deviceId = ProductFeature.get().getDeviceId();
            }
        }
        Log.i(TAG, "onCreate() mDeviceId= " + deviceId);
        playerViewModel.setDeviceId(deviceId);
        playerViewModel.setRetryCallback(() -> postPtzRefresh());

        OrientationHelper.INSTANCE.register(this);
        playerHelper = new IjkFragmentViewHelper(this);

        isFirstLoad = true;
        TimeConsumeCatcher.getInstance().startItem(getPlayTag(), "IJKPlayerFragment 播放器fragment create");
        // The codes 18, 17 and 19 tell applyMapState which of the three launchers returned the
        // permission map.
        permissionLauncher18 = new ScopedStoragePermissionController(registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> applyMapState(IJKPlayerFragment.this, permissions, 18)
        ));
        alertHelper = new ScopedStoragePermissionController(registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> applyMapState(IJKPlayerFragment.this, permissions, 17)
        ));
        downloadPermissionHelper = new ScopedStoragePermissionController(registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> applyMapState(IJKPlayerFragment.this, permissions, 19)
        ));
        // This condition must stay identical to the one in onDestroy, so the PTZ angle callback is
        // unregistered exactly when it was registered.
        if (ProductFeature.get().isSupportAbsolutePosition() && videoType == VideoType.LIVE) {
            Velravik.get().getDeviceSdk().cbDispatcher().getPTZAngleDispatcher().register(ptzAngleCallback);
        }
        // Stays false when no device id is known. onResume recomputes it on every resume.
        if(!TextUtils.isEmpty(deviceId)) {
            isLocalMode = LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_i_j_k_player, container, false);
        binding.positionView.setNeedPaintEnd(ProductFeature.get().hasPTZAbsoluteAngle());
        if (isLocalMode) {
            // Posting defers the tip until the player view has been attached and can show it.
            binding.playerView.post(() -> showLocalModeTip());
            binding.playerView.setLocalMode(true);
        }
        ScaleGuideHelper.INSTANCE.setAnchorViewId(R.id.ll_buttom);
        return binding.getRoot();
    }

    /**
     * When the floating window is showing, the player is left running so the floating view keeps
     * playing. Otherwise record playback is stopped fully. Live playback is fully reset only on
     * the HuaWei flavor without family safe, and in every other case it is released with the false
     * flag.
     */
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
            // A null token drops every pending message and runnable, so the delayed zoom hide and
            // message 1001 cannot run after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (null != playDisposable && !playDisposable.isDisposed()) {
            Log.d(TAG, "subPTZ.isDisposed()");
            playDisposable.dispose();
        }
        // Mirrors the registration condition in onCreate.
        if (ProductFeature.get().isSupportAbsolutePosition() && videoType == VideoType.LIVE) {
            Velravik.get().getDeviceSdk().cbDispatcher().getPTZAngleDispatcher().unregister(ptzAngleCallback);
        }
        Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().removeCallback(devStatusCallback);
        SyviRiaHelper.reset();
    }

    @Override
    public void onFinish() {
        // The zoom indicator stays visible for 200 ms after the gesture finishes.
        handler.postDelayed(() -> hideZoomIndicator(), 200);
        // A running direction change is stopped only when hand control is enabled on the texture
        // view.
        if (isChangingDirection && binding.playerView.getScale_texture_view().isCanCtrlByHand()) {
            stopDirectionChange(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusInfo info) {
        Log.d(TAG, "onMessageEvent,cmd=" + info.getCmd());
        // Command 600001 hides the NPS icon and clears the shared in-progress flag, which lets a
        // later check start again.
        if (info.getCmd() == 600001) {
            setNpsIconVisible(false, false);
            NpsCheckPresenterImpl.checkInProgress = false;
        }
    }

    /**
     * playTime is an offset from the start of the clip. The offline check uses absolute time, for
     * example emmcStartTime 1,000,000 plus playTime 5,000 gives 1,005,000.
     */
    @Override
    public void onMillisecondTimeChanged(long playTime) {
        //本地视频播放、本地视频全天播放

        Log.i(TAG, "onMillisecondTimeChanged TYPE = " + ijkPlayerVm.playType);
        if (ijkPlayerVm.playType == VideoPlayType.SD_PLAYTYPE || ijkPlayerVm.playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            if (VideoBlocksManager.INSTANCE.isVideoOffline(VideoBlocksManager.localOfflineListKey, (emmcStartTime + playTime))) {
                showOfflineTip2();
                binding.tvPlayType.post(() -> showOfflineEmmc());
            } else {
                binding.tvPlayType.post(() -> showLocalRecordText());
            }
        }

        if (ijkPlayerVm.playType == VideoPlayType.NAS_CLIPS_PLAY || ijkPlayerVm.playType == VideoPlayType.NAS_ALL_DAY_PLAY) {
            if (VideoBlocksManager.INSTANCE.isVideoOffline(VideoBlocksManager.nasOfflineListKey, (nasStartTime + playTime))) {
                showOfflineTip2();
                binding.tvPlayType.post(() -> showOfflineStatus());
            } else {
                binding.tvPlayType.post(() -> showNasRecord());
            }
        }
        if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
            // Ticks beyond the total duration are ignored.
            if (playTime > duration) {
                return;
            }

            // While the user drags the progress bar, ticks must not overwrite the dragged
            // position.
            if (isSeeking) {
                return;
            }

            // The first second of playback is never shown.
            if (playTime < 1000) return;

            // Refreshes at most once per second of play time. With lastBufferTime 4000, a tick at
            // 4600 is skipped and one at 5000 updates. The absolute value also lets backward jumps
            // refresh.
            if (Math.abs(lastBufferTime - playTime) >= 1000) {
                Log.w(TAG, "onMillisecondTimeChanged msTime =" + playTime + ",mCurrentPostion =" + currentPosition + ",mTotalTime =" + duration);

                lastBufferTime = playTime;
                binding.tvNowTime.post(() -> {
                    updateProgress(playTime);
                });
            }
        } else if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY || playStatus.getVideoPlayType() == VideoPlayType.NAS_CLIPS_PLAY || playStatus.getVideoPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY) {
            Log.w(TAG, "onMillisecondTimeChanged msTime =" + playTime + ",mCurrentPostion =" + currentPosition + ",mTotalTime =" + duration);

            binding.tvNowTime.post(() -> updatePlayProgress(playTime));

        } else if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            // All-day cloud playback only records the position and draws no progress here.
            currentPosition = playTime;
        }

    }



    /**
     * Talk is stopped and the PTZ timer is disposed, with its counters reset. onResume starts a
     * new timer only when the old one is null or disposed.
     */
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

        // When the floating window is showing, video is handed to it instead of being paused.
        if (floatView != null && floatView.isShowing()) {
            floatView.startVideo(deviceId);
        } else {
            // Playback is not paused while a permission request is in progress, or once it has
            // ended.
            if (ijkPlayerVm != null && !isRequestingPermissions) {
                PlayStatus playStatus = ijkPlayerVm.playStatus;
                if (playStatus != null && playStatus.getVideoStatus() != PlayStatus.VideoStatus.Play_End) {
                    ijkPlayerVm.pausePlayback();
                }
            }

        }
        setNpsTipsVisible(false);

        // Paired with playStatus.onSourceChanged(this) in onResume.
        playStatus.onSourceError(this, "IJKPlayerFragment,onpause()");

    }

    @Override
    public void onPlaybackEnd() {
        Log.e(TAG, "onPlaybackEnd isPlayErrorBefor=" + isPlayErrorBefore);
        currentPosition = 0;

        // Replays from the start only when an error preceded the end. The flag is cleared so that
        // each error causes at most one replay.
        if (isPlayErrorBefore) {
            isPlayErrorBefore = false;
            binding.tvNowTime.post(() -> {
                replayFromStart();
            });
        }
    }

    @Override
    public void onPlaybackError() {
        // Consumed by onPlaybackEnd.
        isPlayErrorBefore = true;
        Log.e(TAG, "onPlaybackError=");
    }

    @Override
    public void onRecorderStatusChange(boolean isRecord) {
        // Only the start of recording matters here. It stores the start time and a snapshot, then
        // sends message 1001 to the handler.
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
        // A live fragment forces the play type back to live on every resume.
        if (null != ijkPlayerVm && videoType == VideoType.LIVE) {
            ijkPlayerVm.playType = VideoPlayType.LIVE_PLAY;
        }
        playStatus.onSourceChanged(this);

        DeviceCommandUtils.setCallback(this);
        // During a permission request the command buttons keep their current state.
        if(!isRequestingPermissions) {
            setCmdBtnEnable(false,"onresume");
        }

        // Recomputed on every resume because local mode can change while paused. In local mode the
        // play button is disabled.
        isLocalMode = LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId);
        binding.playerView.setLocalMode(isLocalMode);
        if (isLocalMode) {
            binding.bottomButtonGroupBinding.playButton.setAlpha(0.5f);
            binding.bottomButtonGroupBinding.playButton.setEnabled(false);
            binding.bottomButtonGroupBinding.playButton.setClickable(false);
        }
        NetType currentNet = NetworkTypeUtils.getNetType(getContext());
        // With no device id, the rest of resume is skipped, including the resets of isFirstLoad
        // and isRequestingPermissions below.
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
            floatView.showDeviceSleepView();
        }
        boolean isAutoPlay = AutoPlaySettings.isAutoPlay(deviceId);
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // Online and offline devices take the network path. A sleeping device keeps cloud playback
        // going through that path and shows the sleep layout otherwise. A missing device is only
        // logged.
        if (device != null && (device.getOnlineType() == OnlineType.ONLINE || device.getOnlineType() == OnlineType.OFFLINE)) {
            onNetworkChanged(currentNet, isAutoPlay,device);

        } else if (device != null && device.getOnlineType() == OnlineType.SLEEP) {
            Log.w(TAG, "onResume getOnlineType = OnlineType.SLEEP");
            if (ijkPlayerVm != null && ijkPlayerVm.playStatus.getVideoStatus() != PlayStatus.VideoStatus.Play_End) {
                if (ijkPlayerVm.playType == VideoPlayType.CLOUD_ALL_DAY_PLAY || ijkPlayerVm.playType == VideoPlayType.CLOUD_CLIPS_PLAY) {
                    onNetworkChanged(currentNet, isAutoPlay,device);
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
        // Cleared after each resume, so that later pauses pause playback again.
        isRequestingPermissions = false;
        if (playerHelper!=null && playStatus!=null && ijkPlayerVm!=null) {
            if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY) {
                playerHelper.toggleTrafficMonitor(true, ijkPlayerVm);
            }

        }else{
            Log.e(TAG, "onResume: mPlayStatus = <" + playStatus + "> #### ijkPlayerVm = <" + ijkPlayerVm + ">");
        }
        binding.playerView.getScale_texture_view().loadCtrlByHandSetting(deviceId);

        if (ProductFeature.get().isSupportAbsolutePosition() && videoType == VideoType.LIVE) {
            // Keeps only one position timer alive. It ticks every 1000 ms and delivers on the main
            // thread.
            if (null == playDisposable || playDisposable.isDisposed()) {
                Log.i(TAG, "onResume set position view timer");
                playDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPositionTimerTick, this::onSubscribePtzError);

            }
        }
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
                // The bottom bar and cloud clips tip are hidden first, and each play type then
                // sets up its own layout, traffic monitor and audio state.
                binding.llButtom.setVisibility(View.GONE);
                binding.llCloudClipsTip.setVisibility(View.GONE);

                switch (playType) {
                    case LIVE_PLAY:
                        binding.bottomButtonGroupBinding.bottomLayer.setOrientation(LinearLayout.HORIZONTAL);
                        playerHelper.toggleTrafficMonitor(true, ijkPlayerVm);
                        applyAudioState(IJKPlayerFragment.this, false);
                        break;

                    case CLOUD_ALL_DAY_PLAY:
                    case CLOUD_CLIPS_PLAY:
                    case SD_PLAYTYPE:
                    case SD_PLAYTYPE_ALL_DAY:
                    case NAS_CLIPS_PLAY:
                    case NAS_ALL_DAY_PLAY:

                        adjustBottomGroupMargin(!finalIsPortrait);
                        playerHelper.toggleTrafficMonitor(false, ijkPlayerVm);
                        applyAudioState(IJKPlayerFragment.this, true);
                        break;
                }
            }
        });

    }


    public interface CompleteListener {
        void onAction();
    }



    /**
     * onComplete is a no-op, so subclasses only need to implement onCallbackReady.
     */
    public abstract static class AbstractTalkCallback implements Callback2  {

        @Override
        public void onComplete() {
        }
        public abstract void onCallbackReady();

    }

}
