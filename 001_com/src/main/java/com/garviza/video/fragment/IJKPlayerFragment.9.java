package com.garviza.video.fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.VelravikApplication;
import com.garviza.common.activity.setting.LocalModeActivity;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.helper.IjkFragmentViewHelper;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.ClickThrottle;
import com.lanlevio.adapter.lemon.CloudInfoHelper;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.ImageSaver;
import com.lanlevio.adapter.lemon.MediaChannelUtils;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.PlayerEventListener;
import com.lanlevio.adapter.lemon.ScaleGuideHelper;
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.StorageUtil;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;
import com.fenravio.libijkplayer.widget.PlayerView;
import com.fenravio.libijkplayer.widget.RockerView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class IJKPlayerFragment extends BaseFragment implements PlayStatusListener, View.OnClickListener, DebouncedClickListener.ClickCallback, ScaleTextureView.TouchLimitListener, CmdListener, PlaybackCallback, OrientationHelper.OrientationListener, PlayerEventListener {
    private static final String TAG = "IJKPlayerFragment";
    private static final String SD_PLAYTYPE_FILE_NAME = "cache_play_type_file_name";
    private static String SCALE_ = "SCALE_";

    public int groupHeight;
    public PushMsg pushMsg;
    public VideoType videoType;
    public FragmentIJKPlayerBinding binding;
    public String deviceId;
    public IjkVideoPresenter ijkPlayerVm;
    public PlayStatus playStatus;
    public IjkFragmentViewHelper playerHelper;
    public ShadowPopupWindow popupWindow;
    public NetType netType;
    public RecordViewModel recordViewModel;
    public ScreenshotCallback callback;
    public Disposable playDisposable;
    public int pendingCommand;
    public CommonDialog dialog;
    public ScopedStoragePermissionController permissionLauncher18;
    public String currentPath;
    public ScopedStoragePermissionController alertHelper;
    public PlayHandler handler;
    /**
     * Current screen orientation, compared with {@link Configuration#ORIENTATION_PORTRAIT}.
     */
    public int orientation;
    public long lastActionTime;
    public boolean isCloudPlayEnabled;
    public MutableLiveData<Boolean> loadingLiveData;
    public MutableLiveData<Boolean> support4GLiveData;
    public boolean isAtPtzLimit;
    public boolean hasStartedPlaying;
    public boolean isAutoMuted;
    public boolean showTrafficTip;
    public boolean isFirstNetChange;
    public OnDevStatusChangeCallback devStatusCallback;
    public boolean hasExportPermission;
    public String pendingToast;
    public long playStartTime;

    /**
     * onComplete is a no-op; subclasses supply onCallbackReady.
     */
    public abstract static class AbstractTalkCallback implements Callback2 {
        @Override
        public void onComplete() {

        }

        public abstract void onCallbackReady();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Everything below reads binding, playerHelper and the LiveData fields, so they must
        // already be set.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // EventBus throws if this object is registered again without an unregister in between.
        EventBus.getDefault().register(this);
        PlayerView pv = binding.playerView;
        // The player view follows the fragment lifecycle, not the view lifecycle.
        getLifecycle().addObserver(binding.playerView);
        Log.d(TAG, "onViewCreated videoType = " + videoType);
        pv.setVideoType(videoType);
        pv.setDeviceId(deviceId);
        Log.i(TAG, "onActivityCreated devid =" + deviceId);
        // A new presenter is created on every view creation and is bound to this view's texture
        // and surface.
        ijkPlayerVm = new IjkVideoPresenter(BaseApplication.mContext, deviceId, pv.getScale_texture_view(), pv.getmSurface(), false);
        ijkPlayerVm.setVideoType(videoType);
        // Only live starts with a play type; other video types start at NONE.
        if (videoType == VideoType.LIVE) {
            ijkPlayerVm.currentPlayType = VideoPlayType.LIVE_PLAY;
        } else {
            ijkPlayerVm.currentPlayType = VideoPlayType.NONE;
        }
        playerHelper.toggleTrafficMonitor(true, ijkPlayerVm);
        // The key is the SHA-256 hex of the device id, always 64 characters whatever the id
        // length. With no stored value the product default bitrate is used.
        int videoConfig = AppPrefsUtil.getInt("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
        Log.i(TAG, "\u672c\u5730\u753b\u8d28\u4e3a videoQuality = " + videoConfig);

        playerHelper.updateBitrateIcon(videoConfig);

        // Same 64-character hashed id, prefixed with "SCALE_". A default of 1.0 means no zoom.
        float scale = AppPrefsUtil.getFloat(SCALE_ + Sha256Util.sha256Hex(deviceId), 1.f);
        Log.w(TAG, "setLastScale  =" + scale);
        binding.playerView.getScale_texture_view().setLastScale(scale);

        // This local shadows the netType field, which is only assigned further down.
        NetType netType = NetworkTypeUtils.getNetType(getContext());
        boolean isLocalMode = LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId);
        Log.i(TAG, "isLocalMode=" + isLocalMode);
        // In local mode this button is shown greyed out and disabled
        if (isLocalMode && ProductFeature.get().isOwnerDevice()) {
            binding.bottomButtonGroupBinding.btnAction.setAlpha(0.5f);
            binding.bottomButtonGroupBinding.btnAction.setClickable(false);
        }

        // A local-mode owner device that is not connected only gets the Local_Mode status and
        // never auto-plays.
        if (isLocalMode && !LocalModeConnManager.INSTANCE.isDevConnectState(deviceId) && ProductFeature.get().isOwnerDevice()) {
            PlayStatus playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
            playStatus.setVideoStatus(PlayStatus.VideoStatus.Local_Mode);
        } else {
            boolean isAutoPlay = AutoPlaySettings.isAutoPlay(deviceId);
            // Wi-Fi always qualifies; 4G only with per-device auto-play; no network never does.
            boolean isWifiAutoPlay = netType == NetType.WIFI || (netType == NetType.NET_4G && isAutoPlay);
            // Record fragments never start playing here.
            if (isWifiAutoPlay && videoType != VideoType.RECORD) {
                Log.w(TAG, "onActivityCreated startLive");
                ijkPlayerVm.playDefault(false);
                // The flag is cleared before the toast, so the traffic reminder appears only once.
                if (VelravikApplication.get().isShowPlayAutoWithTraffic() && netType == NetType.NET_4G && isAutoPlay) {
                    Log.e(TAG, "首次进入展示 流量提醒！！");
                    VelravikApplication.get().setShowPlayAutoWithTraffic(false);
                    ToastUtil.showShortRes(VelravikApplication.get(), R.string.mobile_play_tip);
                }
            }
        }
        if (ProductFeature.get().isSupport4GBase()) {
            // Tied to the view lifecycle, so the observer is dropped when the view is destroyed.
            support4GLiveData.observe(getViewLifecycleOwner(), isSuppport4G -> onHighBpsSupportChanged(isSuppport4G));
        }

        pv.setPlayerViewListener(new PlayerView.PlayerViewListener() {
            @Override
            public void onOpenDevice() {
                ijkPlayerVm.setDeviceSleep(false);
            }

            @Override
            public void onFeedback() {
                Log.i(TAG, "onReportErrorMsg mDeviceId=" + deviceId + "mPushMsg=" + pushMsg);
                // Once "don't remind" is saved, reports are sent with no dialog.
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
                // Compared by label text, so the tag must equal the localized help string exactly.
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
                // The offline flag is set even when cloud playback goes on to retry below.
                if (onlineType == OnlineType.OFFLINE) {
                    DownIconState.getInstance().setOffline(true);
                }

                // Cloud playback still works while the device is offline
                if (onlineType == OnlineType.OFFLINE && ijkPlayerVm.getPlayType() != VideoPlayType.CLOUD_CLIPS_PLAY && ijkPlayerVm.getPlayType()!= VideoPlayType.CLOUD_ALL_DAY_PLAY ) {
                    showOfflineHelp();
                } else {
                    // Without a network the retry is refused with a toast.
                    if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
                        ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
                        return;
                    }

                    rePlayWith(IJKPlayerFragment.this, "retry by hand");
                }
            }

            @Override
            public void onOpenCloud() {
                Log.d(TAG, "openCloudService");
                if (ProductFeature.get().isOwnerDevice()) {
                    invokeRelease(IJKPlayerFragment.this);
                }
            }

            private void reportMessage(PushMsg pushMsg) {
                Log.d(TAG, "onReportErrorMsg getVideoPlayType=" + playStatus.getVideoPlayType());
                // Only cloud-clip and SD play types send a report; any other type does nothing and
                // shows nothing.
                Observable<?> req = null;
                if (playStatus.getVideoPlayType() == VideoPlayType.CLOUD_CLIPS_PLAY) {
                    req = CloudInfoHelper.requestMsgSecurityTokens(deviceId, pushMsg, 1);
                } else if (playStatus.getVideoPlayType() == VideoPlayType.SD_PLAYTYPE) {
                    // Mapped to a plain Object so both requests share one subscriber.
                    req = CloudInfoHelper.reportLocalError(deviceId, pushMsg).flatMap(it -> Observable.just(new Object()));
                }
                if (req != null) {
                    req.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(it -> {
                                        Log.i(TAG, "reportErrorMsg success");
                                        ToastUtil.showShortRes(requireContext(), R.string.text_feed_back_success);
                                        binding.playerView.setRecognitionTipsVisible(false);
                                    },
                                    e -> {
                                        Log.e(TAG, "reportErrorMsg error," + e);
                                        // With no network the recognition tip stays visible so the
                                        // user can try again.
                                        if (NetworkTypeUtils.getNetType(requireContext()) == NetType.NOME) {
                                            ToastUtil.showShortRes(requireActivity(), R.string.no_net2);
                                        } else {
                                            binding.playerView.setRecognitionTipsVisible(false);
                                        }
                                    });
                }
            }

            private void onDialogButton(CommonDialog dial, View view, CommonDialog.BUTTON button) {
                CheckBox cb = (CheckBox) dial.findViewById(R.id.dont_remind);
                // The checkbox is saved only on OK with the box ticked; the dialog is dismissed
                // for every button.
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


        Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().setCallback(devStatusCallback);
        // Seeds the field that the 4G status query reads back before any network notification has
        // arrived.
        this.netType = NetworkTypeUtils.getNetType(getContext());

        NetworkLiveData.h(getActivity()).observe(getViewLifecycleOwner(), new Observer<NetType>() {
            // One instance per observer, so only the first notification after each view creation
            // is skipped. LiveData hands a new observer its current value at once, which is why
            // the first WIFI, or 4G with auto-play, delivery is treated as the starting state and
            // not as a change.
            boolean firstChange = true;


            @Override
            public void onChanged(NetType n) {
                NetType type = n;
                Log.e(TAG, "--- " + n + "  getNetType:  " + NetworkTypeUtils.getNetType(getContext()));
                // Ignore notifications that do not match the current network type yet
                if (n != NetworkTypeUtils.getNetType(getContext())) {
                    return;
                }
                // Runs before the type switch, so recording and talk are stopped even for a
                // notification that is then ignored as the first one.
                invokeStopRecordAndTalk(IJKPlayerFragment.this);
                setNetType(IJKPlayerFragment.this, type);

                switch (type) {
                    case WIFI:
                        if (firstChange) {
                            // The first notification only reports the initial network state
                            Log.i(TAG, "\u9996\u6b21\u7684\u7f51\u7edc\u72b6\u6001\u6539\u53d8\u4e0d\u751f\u6548");
                            firstChange = false;
                            return;
                        }

                        binding.clInteractionContainer.setVisibility(View.VISIBLE);
                        binding.ijkMobilePlayBinding.getRoot().setVisibility(View.GONE);
                        Log.e(TAG, "---IJKPlayerFragment---WIFI");
                        // Replay runs on both success and error, so a failed close still restarts
                        // playback on the new network.
                        Disposable disposable1 = MediaChannelUtils.closeAll().observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> {
                                    Log.i(TAG, "closeAll success ");
                                    rePlayWith(IJKPlayerFragment.this, "wifi change");
                                }, throwable -> {
                                    Log.e(TAG, "");
                                    rePlayWith(IJKPlayerFragment.this, "wifi change");

                                });
                        addDisposable(disposable1);
                        break;
                    case NET_4G:
                        boolean isAutoPlay = AutoPlaySettings.isAutoPlay(deviceId);
                        Log.e(TAG, "---IJKPlayerFragment---4G isAutoPlay=" + isAutoPlay + ",getAutoPlayAgreed=" + VelravikApplication.get().getAutoPlayAgreed());
                        // On 4G, playback resumes only when auto-play is on for this device or the
                        // user has agreed to play on mobile data; otherwise playback is stopped
                        // and the mobile-data prompt is shown.
                        if (isAutoPlay || VelravikApplication.get().getAutoPlayAgreed()) {
                            if (firstChange) {
                                // The first notification only reports the initial network state
                                Log.i(TAG, "4G \u9996\u6b21\u7684\u7f51\u7edc\u72b6\u6001\u6539\u53d8\u4e0d\u751f\u6548");
                                firstChange = false;
                                return;
                            }
                            binding.clInteractionContainer.setVisibility(View.VISIBLE);
                            binding.ijkMobilePlayBinding.getRoot().setVisibility(View.GONE);
                            Log.e(TAG, "---IJKPlayerFragment---4g");
                            Disposable disposable2 = MediaChannelUtils.closeAll().observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(res -> {
                                        Log.i(TAG, "closeAll success ");
                                        rePlayWith(IJKPlayerFragment.this, "net change");
                                    }, throwable -> {
                                        Log.e(TAG, "");
                                        rePlayWith(IJKPlayerFragment.this, "net change");

                                    });
                            addDisposable(disposable2);

                        } else {
                            Device dev = ProductFeature.get().getDevice();
                            if(dev == null || dev.getOnlineType() == null) {
                                Log.e(TAG, "---NetworkLiveData---onChanged device error");
                            }
                            // Cleared even when this 4G notification does not replay, so that a
                            // later switch to Wi-Fi replays instead of being taken for the first
                            // notification.
                            firstChange = false;
                            // Both checks test dev for null themselves; the null check above only
                            // logs.
                            if (dev != null && dev.getOnlineType() == OnlineType.SLEEP) {
                                invokeProgressRefresh(IJKPlayerFragment.this);
                                return;
                            }
                            if (dev != null && dev.getOnlineType() == OnlineType.ONLINE) {
                                stopPlayback();
                                setCmdBtnEnable(false, "net 4G");
                                showMobileView2();
                            } else {
                                // Device is neither asleep nor online, or could not be read, so
                                // its status is queried first.
                                DeviceCommandUtils.getDevStatus3(deviceId, new CmdListener() {
                                    @Override
                                    public void onCmdUpdate(CmdConstance cmd, Object payload) {
                                        // Shown on every update without checking the current
                                        // network type.
                                        if (!VelravikApplication.get().getAutoPlayAgreed()) {
                                            showMobileView2();
                                        }
                                    }

                                    @Override
                                    public void onCmdFinished(CmdConstance cmd, Object payload) {
                                        // The payload must be an Integer; anything else throws
                                        // here. Status 0 shows the prompt only if the network is
                                        // still 4G and play is still not agreed, because either
                                        // may change while the query runs.
                                        int status = ((Integer) payload).intValue();
                                        if (status == 0) {
                                            if (getNetType(IJKPlayerFragment.this) == NetType.NET_4G && !VelravikApplication.get().getAutoPlayAgreed()) {
                                                showMobileView2();
                                            }
                                        } else {
                                            invokeProgressRefresh(IJKPlayerFragment.this);
                                        }

                                    }
                                });
                            }
                        }

                        break;
                    case NOME:
                        // Cleared here too, so the next Wi-Fi or 4G notification after losing the
                        // network replays.
                        firstChange = false;
                        binding.tvTraffic.setVisibility(View.GONE);
                        Log.e(TAG, "---IJKPlayerFragment---没网络");
                        applyQuality(IJKPlayerFragment.this, 1);
                        // Live playback is kept through the outage; every other play type releases
                        // the presenter.
                        if (playStatus.getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                            if (ijkPlayerVm != null) {
                                ijkPlayerVm.release();
                            }
                        }
                        binding.llButtom.setVisibility(View.GONE);
                        setCmdBtnEnable(false, "no net");
                        // From here on playStatus names this local, not the field read just above.
                        PlayStatus playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
                        playStatus.setVideoStatus(PlayStatus.VideoStatus.Play_Disconnect);
                        showErrorTip(getContext().getString(R.string.network_none),
                                getContext().getString(R.string.garviza_ijk_retry));
                        break;
                }
            }
        });
        changeAreaShown();
        observeRecordState();
        // Anything not portrait, including an undefined orientation, counts as landscape.
        adjustBottomGroupMargin(orientation != Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void onLimitBottom(boolean isLimit) {
        Log.w(TAG, "滑动到最下面啦");
        // At the bottom pan limit the device is moved down. Leaving the limit shows the tip and
        // zoom guide, for live video only.
        if (isLimit) {
            changeDeviceDirection(RockerView.Direction.DIRECTION_DOWN, true);
        } else {
            if (videoType == VideoType.LIVE) {
                binding.playerView.showTipRedView(3);
                ScaleGuideHelper.INSTANCE.showGuide(binding.tvGuideFirstScale, orientation);
            }
        }
    }

    /**
     * For record video the last record type is read per device, falling back to the current pager
     * tag, or 0 without a view model. Type -1 leaves the layout untouched, types 1 and 3 show it
     * without the open button, and any other type changes nothing. Live video always shows it with
     * the open button.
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
            binding.tvPlayType.setVisibility(View.GONE);
            updateSleepLayout(true);
        }
    }

    /**
     * Starts recording, or stops it when a recording is running.
     */
    public void doRecord() {
        // A second tap within 1000 ms only shows a toast.
        if (!ClickThrottle.canClick(1000L)) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.please_slow);
            return;
        }
        Log.d(TAG, "doRecord checkWriteStoragePermission");
        // Without scoped storage, write permission is needed first; after a request the user has
        // to tap again.
        if (!ImageSaver.useScopedStorage()) {
            if (!permissionLauncher18.hasPermission(getContext())) {
                permissionLauncher18.requestPermission(getContext());
                return;
            }
        }
        Log.d(TAG, "doRecord has permission");
        // Toggles between stopping and starting.
        if (playStatus.isRecording()) {
            stopRecordOnStatusChange();
        } else {
            // The recording flag is reset so the UI does not show a recording that never started.
            if (StorageUtil.isStorageLow()) {
                ToastUtil.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
                PlayStatus playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
                playStatus.setRecording(false);
                return;
            }
            if (getContext() == null) return;
            String filename = VelravikApplication.get().getDeviceGalleryId().getFileName();
            currentPath = FilePathUtil.getRecordingFilePath(getContext(), filename, "", "mp4");
            Log.d(TAG, "doRecord: " + currentPath);
            // The pending command and queued messages are cleared before posting, so stale
            // messages cannot fire during this start.
            pendingCommand = 0;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1003);
            if (currentPath != null) {
                // The callback keeps whatever command the presenter reports back.
                ijkPlayerVm.startRecord(currentPath, deviceId, filename, (cmd) -> setPendingCommand(cmd));
            } else
                Log.e(TAG, "doRecord: recordingDir = <" + currentPath + ">");
        }
    }

    public final void updateSleepLayout(boolean showOpenBtn) {
        Log.e(TAG, "showSleepLayout: showOpenBtn = <" + showOpenBtn + ">");
        // The traffic text is reset to a zero reading so stale numbers do not show when it becomes
        // visible again.
        binding.tvTraffic.setText(" 0Kb/s  0fps");
        binding.tvTraffic.setVisibility(View.GONE);
        binding.llSeekbar.setVisibility(View.INVISIBLE);
        binding.llButtom.setVisibility(View.GONE);
        setCmdBtnEnable(false, "showSleepLayout()");
        // Mobile-data and cloud prompts are hidden so that only the sleep layout remains.
        binding.ijkMobilePlayBinding.getRoot().setVisibility(View.GONE);
        binding.cloudNotOpenBinding.getRoot().setVisibility(View.GONE);
        binding.playerView.showSleepLayout(showOpenBtn);
    }
}
