package com.garviza.video.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import androidx.lifecycle.MutableLiveData;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.helper.IjkFragmentViewHelper;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.IJKViewModel;
import com.lanlevio.adapter.lemon.IjkPlayerCallback;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.enumtype.AROperetionType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.service.AppPushLogTask;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A player fragment that reacts to play status, clicks, touch limits, commands, playback and
 * orientation callbacks; onVideoStatusChange drives most of the player UI.
 */
public class IJKPlayerFragment extends BaseFragment implements PlayStatusListener , View.OnClickListener, DebouncedClickListener.ClickCallback, ScaleTextureView.TouchLimitListener, CmdListener, PlaybackCallback, OrientationHelper.OrientationListener , IjkPlayerCallback{

    public FragmentIJKPlayerBinding binding;
    public final String logTag;
    public VideoType videoType;
    public RecordViewModel recordViewModel;
    public PlayStatus playStatus;
    public IJKViewModel ijkPlayerVm;
    public ScopedStoragePermissionController downloadPermissionHelper;
    public ScopedStoragePermissionController alertHelper;
    public CommonDialog dialog;
    public String deviceId;
    public long recordStartTime;
    public int orientation;
    public boolean hasStartedPlaying;
    public boolean isSeeking;
    public Bitmap snapshot;
    public String currentPath;
    public FlipType flipType;
    public final AtomicInteger nasSeekToken;
    public NetType netType;
    public int maxPanAngle;
    public int minTiltAngle;
    public boolean hasAudio;
    public boolean hasAudioControl;
    public int currentSpeed ;
    public int groupHeight;
    public CalreRioPlayInfo calreRioInfo;
    public float horizontalStep;
    public boolean isCloudPlayEnabled;
    public long lastActionTime;
    public boolean isAtPtzLimit;
    public boolean enabled;
    public ImageSaveCallback loadingHelper;
    public PlayHandler handler;
    public boolean isPlayEnded;
    public float lastScale;
    public IjkFragmentViewHelper playerHelper;
    public MutableLiveData<Boolean> support4GLiveData;
    public MutableLiveData<Boolean> loadingLiveData;
    public long lastFrameTime;
    public long playStartTime;
    public boolean fullScreenLock;
    public OnDevStatusChangeCallback devStatusCallback;

    public interface SnapshotListener {
        void onSnapshot(Bitmap bitmap, Uri uri, File file);
    }

    public interface ActionListener {
        void onAction();
    }

    // Leaves onCancel() empty so that subclasses only supply onConfirm()
    public abstract static class Callback2Adapter implements Callback2 {
        @Override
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
                Log.w("IJKPlayerFragment", "videoStatus=" + status + ",mSpeedAllDay=" + getScreenHeight(IJKPlayerFragment.this) + ",mSpeedEmmc=" + getPendingCmds(IJKPlayerFragment.this) + ",mPlayStatus.getVideoPlayType()=" + playStatus.getVideoPlayType());
                switch (status) {
                    case Playing:
                    case Resume:
                        setReplayReason(IJKPlayerFragment.this, "");
                        hasStartedPlaying = true;
                        // In live play with the full-screen lock set, talk is released 500 ms
                        // later and the lock is cleared, so this runs once per lock.
                        // this::releaseTalk refers to the anonymous Runnable's helper below.
                        if (videoType == VideoType.LIVE && isFullScreenLock(IJKPlayerFragment.this)) {
                            if (binding != null) {
                                binding.tvPlayTime.postDelayed(this::releaseTalk, 500);
                                setFullScreenLock(IJKPlayerFragment.this, false);
                            }
                        }
                        binding.ijkMobilePlayBinding.getRoot().setVisibility(View.GONE);
                        setSoundOn(IJKPlayerFragment.this, false);
                        setStopping(IJKPlayerFragment.this, false);
                        // Flip state is requested on every Playing or Resume until flipType
                        // becomes non-null.
                        if (flipType == null) {
                            DeviceCommandUtils.getFlipAsync(deviceId);
                        }
                        binding.playerView.setCanTouch(true);
                        refreshPlayerState(IJKPlayerFragment.this);
                        // The saved scale is keyed by the SHA-256 hex of deviceId and falls back
                        // to the view model's current scale. The label is hidden at exactly 1.0 or
                        // when fullScale is set; otherwise, for example, 1.5 shows "1.50X". The
                        // format uses the default locale, so the decimal separator can differ.
                        float savedScale = AppPrefsUtil.getFenravioFloat("SCALE_" + Sha256Util.sha256Hex(deviceId), ijkPlayerVm.getScale());
                        if (savedScale == 1.0F || ijkPlayerVm.fullScale) {
                            binding.tvScale.setVisibility(View.GONE);
                        } else {
                            binding.tvScale.setText(String.format("%1.2f", savedScale) + "X");
                            binding.tvScale.setVisibility(View.VISIBLE);
                        }
                        // For live and SD playback, successful playback marks the cached device
                        // ONLINE, but a SLEEP state is left as it is.
                        if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE || playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                            Device device = DeviceCache.getInstance().getDevice(deviceId);
                            if (device != null && device.getOnlineType() != OnlineType.SLEEP) {
                                device.setOnlineType(OnlineType.ONLINE);
                            }
                        }
                        if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                            binding.ivPauseOrResume.setImageResource(R.drawable.icon_stop_special);
                            setViewEnabled(binding.ivSpeed, true);
                            setViewEnabled(binding.ivPauseOrResume, true);
                            if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE ||
                                    playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                                // For SD playback, voice and mute are enabled only when this
                                // counter is 1 or 2; any other value, including 0, disables both.
                                // openVoiceIfNeed runs before the sound-on check.
                                if (getPendingCmds(IJKPlayerFragment.this).get() == 2 ||
                                        getPendingCmds(IJKPlayerFragment.this).get() == 1
                                ) {
                                    DownIconState.getInstance().setCloseDev(false);
                                    setViewEnabled(binding.bottomButtonGroupBinding.ivVoice, true);
                                    setViewEnabled(binding.ivMute, true);
                                    Log.i("IJKPlayerFragment", "isOtherPlayVoice: " + ijkPlayerVm.isSoundOn());
                                    ijkPlayerVm.openVoiceIfNeed();
                                    if (ijkPlayerVm.isSoundOn()) {
                                        ijkPlayerVm.setVoice(true);
                                    }
                                } else {
                                    setViewEnabled(binding.bottomButtonGroupBinding.ivVoice, false);
                                    setViewEnabled(binding.ivMute, false);
                                }
                            } else if (playStatus.getVideoPlayType() == VideoPlayType.NAS_CLIPS_PLAY ||
                                    playStatus.getVideoPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY) {
                                // NAS playback follows the same 1-or-2 rule, using getRetryCounter
                                // instead.
                                if (getRetryCounter(IJKPlayerFragment.this).get() == 2 ||
                                        getRetryCounter(IJKPlayerFragment.this).get() == 1
                                ) {
                                    DownIconState.getInstance().setCloseDev(false);
                                    setViewEnabled(binding.bottomButtonGroupBinding.ivVoice, true);
                                    setViewEnabled(binding.ivMute, true);
                                    Log.i("IJKPlayerFragment", "isOtherPlayVoice: " + ijkPlayerVm.isSoundOn());
                                    ijkPlayerVm.openVoiceIfNeed();
                                    if (ijkPlayerVm.isSoundOn()) {
                                        ijkPlayerVm.setVoice(true);
                                    }
                                } else {
                                    setViewEnabled(binding.bottomButtonGroupBinding.ivVoice, false);
                                    setViewEnabled(binding.ivMute, false);
                                }
                            } else {
                                // Cloud all-day playback enables voice only when getScreenHeight
                                // returns 1. All remaining non-live types, such as cloud clips,
                                // always enable it.
                                if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                                    if (getScreenHeight(IJKPlayerFragment.this) == 1) {
                                        setViewEnabled(binding.bottomButtonGroupBinding.ivVoice, true);
                                        setViewEnabled(binding.ivMute, true);
                                        Log.i("IJKPlayerFragment", "isOtherPlayVoice: " + ijkPlayerVm.isSoundOn());
                                        if (ijkPlayerVm.isSoundOn()) {
                                            ijkPlayerVm.setVoice(true);
                                        }
                                    } else {
                                        setViewEnabled(binding.bottomButtonGroupBinding.ivVoice, false);
                                        setViewEnabled(binding.ivMute, false);
                                    }
                                } else {
                                    setViewEnabled(binding.bottomButtonGroupBinding.ivVoice, true);
                                    setViewEnabled(binding.ivMute, true);
                                    Log.i("IJKPlayerFragment", "isOtherPlayVoice: " + ijkPlayerVm.isSoundOn());
                                    if (ijkPlayerVm.isSoundOn()) {
                                        ijkPlayerVm.setVoice(true);
                                    }
                                }
                            }
                            // Every non-live play type reports a RECORD operation once it reaches
                            // Playing or Resume.
                            DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.RECORD);
                        } else if (videoType == VideoType.LIVE) {
                            // The 4G-base path is taken only when the feature is supported, the
                            // LiveData holds TRUE (null counts as false) and the quality is above
                            // 100. It restarts live with 120 only on double-code-stream devices;
                            // in that path the quality query in the else branch never runs.
                            if (ProductFeature.get().isSupport4GBase() && Boolean.TRUE.equals(support4GLiveData.getValue()) && ijkPlayerVm.videoQuality > 100) {
                                Log.e("IJKPlayerFragment", "支持4G底座 need switch bps: " + ijkPlayerVm.videoQuality);
                                if (ProductFeature.get().isDoubleCodeStream()) {
                                    ijkPlayerVm.startLive4K(deviceId, 120, false, true);
                                }
                            } else {
                                DeviceCommandUtils.getVideoQuality2(deviceId, true);
                            }
                            setViewEnabled(binding.bottomButtonGroupBinding.ivVoice, true);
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
                        setViewEnabled(binding.bottomButtonGroupBinding.ivFullScreen, true);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivRecord, true);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivCapture, true);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivTalk, true);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivPtzUp, true);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivPtzDown, true);
                        // Zoom is enabled only when hasAudio is set and isPaused is false.
                        if (hasAudio && !isPaused(IJKPlayerFragment.this)) {
                            setViewEnabled(binding.bottomButtonGroupBinding.ivZoom, true);
                        }
                        if (hasAudioControl) {
                            setViewEnabled(binding.bottomButtonGroupBinding.btnTalk, true);
                        }
                        binding.clInteractionContainer.setVisibility(View.VISIBLE);
                        playerHelper.updatePlayTypeView(ijkPlayerVm.getPlayType());
                        //免费云服务提示
                        if (status == PlayStatus.VideoStatus.Playing && playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY && videoType != VideoType.LIVE && ProductFeature.get().isOwnerDevice() && VelravikApplication.get().isFreePlayableTimeVisiable()) {
                            binding.llCloudClipsTip.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Live play keeps its controls on Pause; only other play types switch to the
                    // start icon and disable voice, mute and record.
                    case Pause:
                        binding.tvScale.setVisibility(View.GONE);
                        if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                            binding.ivPauseOrResume.setImageResource(R.drawable.icon_start);
                            setViewEnabled(binding.bottomButtonGroupBinding.ivVoice, false);
                            setViewEnabled(binding.ivMute, false);
                            setViewEnabled(binding.bottomButtonGroupBinding.ivRecord, false);
                        }
                        break;

                    case Play_Error: {
                        setReplayReason(IJKPlayerFragment.this, "");
                        binding.tvNowTime.setVisibility(View.GONE);
                        playerHelper.hidePlayTypeView();
                        binding.llCloudClipsTip.setVisibility(View.GONE);
                        binding.tvScale.setVisibility(View.GONE);
                        Log.w("IJKPlayerFragment", "Play_Error netType=" + NetworkTypeUtils.getNetType(getContext()));
                        applyQuality(IJKPlayerFragment.this, 2);
                        // The network-style error text applies unless this is a live stream of a
                        // local-mode device. Codes 1001 and 179504 have their own text, and any
                        // non-zero code is appended, for example "... (1001)".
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
                            // For a local-mode live device, owners see the searching text and
                            // others see the local-mode text.
                            if (ProductFeature.get().isOwnerDevice()) {
                                showErrorTip(getContext().getString(R.string.text_device_searching), getContext().getString(R.string.garviza_ijk_retry));
                            } else {
                                showErrorTip(getContext().getString(R.string.text_device_in_local_mode), getContext().getString(R.string.garviza_ijk_retry));
                            }
                        }
                    }
                    break;
                    case Play_Disconnect:
                        // A disconnect that follows leaving live play is consumed exactly once:
                        // the flag is cleared and nothing else changes, so the next disconnect is
                        // handled normally.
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

                            AppHelper.getInstance().pluginEventDef(eventId, 2, duration, "CONNECT_CLOSE");

                        }
                        // While a replay started for "Play_Disconnect" is still pending, further
                        // disconnects do not schedule another one. The reason is cleared again on
                        // Playing, Resume and Play_Error.
                        if (TextUtils.equals("Play_Disconnect", getReplayReason(IJKPlayerFragment.this))) {
                            Log.w("IJKPlayerFragment", "Play_Disconnect is retrying, no need rePlay");
                            return;
                        }
                        // The network and device state are checked again after 2000 ms, outside
                        // the enclosing if block, so playStatus here is the field. A replay
                        // happens only when there is a network, the mobile-data prompt is hidden,
                        // and the cached device exists and is ONLINE. It is skipped if the status
                        // has meanwhile returned to Begin_Playing, Playing or Resume. Otherwise
                        // the bottom bar is hidden and command buttons are disabled.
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
                                        rePlayWith(IJKPlayerFragment.this, "Play_Disconnect");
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
                        // Command buttons stay disabled from Begin_Playing until a later status
                        // enables them again.
                        setCmdBtnEnable(false, "begin playing");
                        playerHelper.hidePlayTypeView();
                        binding.llCloudClipsTip.setVisibility(View.GONE);
                        binding.ijkMobilePlayBinding.getRoot().setVisibility(View.GONE);
                        binding.cloudNotOpenBinding.getRoot().setVisibility(View.GONE);
                        break;
                    case Play_Device_Opened_Sleep:
                        if (ijkPlayerVm != null) {
                            boolean autoPlay = AutoPlaySettings.isAutoPlay(deviceId);
                            NetType nw = NetworkTypeUtils.getNetType(getContext());
                            // Live starts automatically on Wi-Fi, or on 4G when per-device
                            // autoplay or the global agreement allows it. Any other network,
                            // including none, shows the mobile-data prompt instead. A RECORD video
                            // type never starts live here.
                            if (nw == NetType.WIFI || (nw == NetType.NET_4G && (autoPlay || VelravikApplication.get().getAutoPlayAgreed()))) {
                                Log.w("IJKPlayerFragment", "Play_Device_Opened_Sleep startLive");
                                DownIconState.getInstance().setCloseDev(false);
                                if (videoType != VideoType.RECORD) {
                                    ijkPlayerVm.startLiveAuto();
                                }
                            } else {
                                Log.w("IJKPlayerFragment", "Play_Device_Opened_Sleep but is mobile data");
                                showMobileView2();
                            }
                        }
                        break;
                    case Play_Device_Sleep:
                        Log.e("IJKPlayerFragment", "run: ijkPlayerVm.mPlayType = <" + ijkPlayerVm.mPlayType + ">");
                        // Cloud play types leave the screen untouched when the device sleeps.
                        if (ijkPlayerVm.mPlayType == VideoPlayType.CLOUD_CLIPS_PLAY ||
                                ijkPlayerVm.mPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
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
                        stopRecordAndTalk(IJKPlayerFragment.this);
                        if (ijkPlayerVm != null) {
                            ijkPlayerVm.stopLiveStream();
                        }
                        // The talk button's tag must already hold an Integer here; a null or
                        // non-Integer tag makes this cast throw.
                        if((int) binding.bottomButtonGroupBinding.btnTalk.getTag() == 1) {
                            runDeferredL7();
                        }
                        DownIconState.getInstance().setCloseDev(true);
                        invokeProgressRefresh(IJKPlayerFragment.this);
                        postRefreshLive(false);
                        break;
                    case Play_End:
                        stopRecordOnStatusChange();
                        playerHelper.hidePlayTypeView();
                        binding.llCloudClipsTip.setVisibility(View.GONE);
                        binding.tvScale.setVisibility(View.GONE);
                        // When isPlayEnded is already set, only the record stop and the tip hiding
                        // above take effect.
                        if (isPlayEnded) {
                            return;
                        }
                        setViewEnabled(binding.ivPauseOrResume, false);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivVoice, false);
                        setViewEnabled(binding.ivMute, false);
                        // The speed control is disabled only for SD and NAS playback.
                        if (ijkPlayerVm.getPlayType() == VideoPlayType.SD_PLAYTYPE ||
                                ijkPlayerVm.getPlayType() == VideoPlayType.SD_PLAYTYPE_ALL_DAY ||
                                ijkPlayerVm.getPlayType() == VideoPlayType.NAS_CLIPS_PLAY
                                || ijkPlayerVm.getPlayType() == VideoPlayType.NAS_ALL_DAY_PLAY
                        ) {
                            setViewEnabled(binding.ivSpeed, false);
                        }
                        setViewEnabled(binding.bottomButtonGroupBinding.ivFullScreen, false);
                        setViewEnabled(binding.bottomButtonGroupBinding.ivRecord, false);

                        if (ijkPlayerVm.getPlayType() != VideoPlayType.LIVE_PLAY) {
                            binding.llButtom.setVisibility(View.GONE);
                            binding.llCloudClipsTip.setVisibility(View.GONE);
                            Log.i("IJKPlayerFragment", "ON Play_End RE" + ProductFeature.get().isOwnerDevice() + "—" + (ijkPlayerVm.getPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) + " " + VelravikApplication.get().isFreePlayableTimeVisiable() + CloudServiceManager.getInstance().isFreeCloudService(deviceId));
                            // For non-live ends, cloud clips on an owner device with free time
                            // visible show the open-cloud card; every other case shows the replay
                            // tip.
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
                    case Play_Offline:
                        binding.tvScale.setVisibility(View.GONE);
                        // The cached device is always marked OFFLINE. The offline tip is shown
                        // only for non-cloud playback of a device not in local mode.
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

                    case NOT_Cloud_RECORD:
                    case NOT_OPEN_CLOUD:
                        playerHelper.updatePlayTypeView(VideoPlayType.CLOUD_CLIPS_PLAY);
                        break;
                    case NOT_LOCAL_RECORD:
                        playerHelper.updatePlayTypeView(VideoPlayType.SD_PLAYTYPE);
                        break;
                }
            }

            // Lets the delayed talk release be passed as a method reference from run().
            private void releaseTalk() {
                invokeReleaseTalk(IJKPlayerFragment.this);
            }
        });
    }
}
