/*
 * Runs the live-view screen for one camera device: it hosts a player child fragment and drives the
 * top bar, the function controller and the bottom control panel (PTZ pad, preset points, panorama,
 * MiriZo mask) from player, device and local-connection events. onCreate settles the deviceId,
 * onCreateView inflates the binding and registers for EventBus, and onViewCreated builds the
 * presenter and view helpers with every control disabled. When syncAppendData is called, it
 * creates and attaches the player fragment, sets up panorama, calibration, NPS, cloud info, the
 * device status callback, the local-mode code observer, NAS and SD status, and sets isStarted.
 * After that, onVideoStatusChange enables or disables the controls, and CodeResult codes from the
 * local-mode view model move the connecting dialogs along. onDestroy undoes the registrations,
 * removes the player fragment and releases the helpers.
 */
package com.garviza.video.plugin.c314;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import action.PendingAction;

import app.VelravikApplication;

import calibration.PtzCalibrationHelper;

import capture.ImageSaver;

import cloud.CloudPresenter;
import cloud.CloudPresenterContract;

import cloudservice.CloudServiceCache;
import cloudservice.CloudServiceWrapper;

import com.garviza.app.DataApplication;
import com.garviza.config.PluginConfig;
import com.garviza.foundation.logger.Log;
import com.garviza.ipcdouble.activity.CutoutHelper;
import com.garviza.oasis.android.ViewModelJni;
import com.garviza.oasis.android.bean.NasState;
import com.garviza.oasis.android.bean.SDStatusV2;
import com.garviza.oasis.android.vm.NasViewModel;
import com.garviza.oasis.android.vm.SdcardViewModel;
import com.garviza.video.plugin.R;
import com.garviza.video.views.BottomFunctionControlView;
import com.garviza.common.dialog.CloudActivityDialog;
import com.garviza.video.plugin.c314.nps.NpsContract;
import com.garviza.video.plugin.c314.nps.NpsHelper;
import com.garviza.common.dialog.SetPspDialog;
import com.garviza.common.activity.setting.LocalModeActivity;
import com.garviza.video.plugin.c314.setting.activity.NASNetStorageActivity;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.viewmodel.localmode.LocalModeViewModel;
import com.garviza.video.helper.MiriZoViewHelper;
import com.garviza.video.fragment.IJKPlayerFragment;
import com.garviza.video.helper.IjkFragmentViewHelper;
import com.lanlevio.adapter.lemon.PanoramaController;
import com.garviza.video.helper.PspViewHelperV2;
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog;
import com.garviza.video.databinding.ControlViewMiriZoBinding;
import com.garviza.video.databinding.ControlViewPtzBinding;
import com.garviza.video.databinding.FragmentIpcVideoLiveBinding;
import com.garviza.common.databinding.LayoutAiBigModelFloatingBinding;
import com.garviza.common.view.UserGuideView;
import com.garviza.video.web.AdWebViewActivity;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.request.GetCruiseStatusRequest;
import com.velravik.sdk.device.service.response.GetCruiseStatusResponse;
import com.velravik.sdk.device.service.response.GetDistortionResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Media;
import com.zendanor.video.base.context.BaseApplication;
import com.garviza.common.base.BaseVideoFragment1;
import com.garviza.common.bean.AutomaticCalibrationStatus;
import com.garviza.common.task.device.DeviceApiClient;
import com.zendanor.video.tip.CloudSeviceCollectDialog;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.FirmwareUpdateDialog;
import com.garviza.common.dialog.LocalModeDialog;
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog;
import com.fenravio.libijkplayer.CommandHelper;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayerCallback;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import common.AnimUtil;
import common.NpsSpKeys;
import com.lanlevio.adapter.lemon.ToastUtil;

import com.lanlevio.adapter.lemon.AppConfig;

import deviceid.DeviceIdUtil;

import direction.DirectionCallback;

import download.DownloadSwitch;

import drawable.RoundRectDrawable;

import floating.BigModelFloatingView;

import gesture.SlideGestureListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import livecontrol.ControlPanelListener;
import livecontrol.DeviceInfo;

import localconn.CodeResult;

import media.SaveCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lanlevio.adapter.lemon.PanoramaCallback;
import panorama.PanoramaHelper;

import permission.PermissionChecker;

import playback.PlaybackListener;

import com.lanlevio.adapter.lemon.PlayerController;

import playermanager.PlayerManager;

import com.lanlevio.adapter.lemon.Reporter;

import router.CaptureHelper;

import screen.BigModelDataProvider;
import com.lanlevio.adapter.lemon.OrientationHelper;

import com.lanlevio.adapter.lemon.SharePermissionCallback;
import share.SharePermissionHelper;

import trace.EventTracer;

import tracker.TrackerHelper;

import utils.HuaweiConfig;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.garviza.libcore.utils.SpUtil;
import utils.TimeUtil;

/**
 * The fragment implements many callback interfaces, so it passes itself as the listener to its
 * helpers: CloudPresenter, PanoramaController, PspViewHelperV2, MiriZoViewHelper,
 * SharePermissionHelper, NpsHelper, PtzCalibrationHelper and PanoramaHelper. It is also the
 * Observer of the local-mode CodeResult LiveData and an IJKPlayerFragment capture callback, so
 * most UI changes arrive through the overrides further down.
 */
public class LiveVideoFragment extends BaseVideoFragment1 implements
        ControlPanelListener, PlaybackListener, PlayerCallback, PanoramaCallback, SharePermissionCallback, NpsContract.Listener, DirectionCallback,
        HuaweiConfig.Listener, IJKPlayerFragment.CaptureCallback,
        CloudPresenterContract.ViewCallback, Observer<CodeResult> {
    public static final String TAG = "LiveVideoFragment";
    /**
     * Delay in milliseconds between calibration status polls. It is used when the calibration
     * dialog opens and again each time a poll answers DOING.
     */
    public static final long TIMEOUT_MS = 5000L;

    /**
     * Created lazily by showVoiceAiDialog from the first AdAttentionInfo and then reused.
     * onConfigurationChanged dismisses it when the screen leaves portrait.
     */
    public CloudActivityDialog cloudActivityDialog;
    public FragmentIpcVideoLiveBinding binding;
    /**
     * Set by newInstance. If it is still empty in onCreate, it is filled from the application's
     * current device id. Nearly every helper, preference key and SDK call in this class is keyed
     * by it.
     */
    public String deviceId;
    /**
     * Null until createPlayerFragment runs, so most callers check it first. Many methods route
     * player actions through it, including back handling, screenshots, zoom, status tips and
     * pending page jumps.
     */
    @Nullable
    public IJKPlayerFragment playerFragment;
    @Nullable
    public PanoramaHelper panoramaHelper;
    /**
     * Last panorama image path reported through onPanoramaPath. refreshPanorama only checks
     * whether it is empty to tell the controller that a panorama exists.
     */
    public String panoramaPath;
    public PanoramaController panoramaController;
    public PspViewHelperV2 pspViewHelper;
    public MiriZoViewHelper miriZoViewHelper;
    public SharePermissionHelper sharePermissionHelper;
    public NpsHelper npsHelper;
    /**
     * Created at the start of onViewCreated. The firmware, NPS, auto-update and cloud-info calls
     * all go through it, so they must not run before that point.
     */
    public CloudPresenterContract.Presenter cloudPresenter;
    public FirmwareUpdateDialog firmwareUpdateDialog;
    public String cloudActivityUrl;
    public String activityUrl;
    /**
     * Becomes true in onNpsIconShow and stays true. It is passed to both cloud dialogs and to the
     * presenter so they know the NPS tip has been shown.
     */
    public boolean npsTipShown;
    /**
     * Created on first use by initNasViewModel and added as a lifecycle observer of this fragment.
     * A copy of it is passed to RecordVideoActivity when it exists.
     */
    public NasViewModel nasViewModel;
    /**
     * Method reference to onDevStatusChanged2, created once so the same object can be removed and
     * set again on the SDK dispatcher each time syncAppendData runs, and removed in onDestroy.
     */
    public OnDevStatusChangeCallback deviceStatusCallback;
    public LayoutAiBigModelFloatingBinding bigModelBinding;
    public BigModelFloatingView bigModelFloatingView;
    /**
     * Mirrors the per-device "lunch" preference, which defaults to true until the guide finishes.
     * While it is true, the firmware dialog and the NPS request are held back.
     */
    public boolean isShowGuide;
    public UserGuideView userGuideView;
    public PtzCalibrationHelper ptzCalibrationHelper;
    /**
     * Shared by two flows: the non-cancellable calibration progress dialog and the cancellable
     * connecting check dialog. isCalibrating guards both, so only one of them is open at a time.
     */
    public ShieldHomeKeyLoadingDialog calibrationDialog;
    public CloudSeviceCollectDialog npsDialog;
    public CloudServiceWrapper cloudInfo;
    public SetPspDialog setPspDialog;
    public OpenpermissionDialog openPermissionDialog;
    /**
     * hasCloud, hasMessage and hasLocal are written only by updatePermissions. Together they
     * decide whether the album button works and whether the guide points at it, and
     * startRecordVideo passes them on.
     */
    public boolean hasCloud;
    public boolean hasMessage;
    public boolean hasLocal;
    public DeviceInfo deviceInfo;
    public CloudSeviceCollectDialog cloudServiceDialog;
    public LocalModeDialog localModeDialog;
    public BigModelDataProvider bigModelDataProvider;
    /**
     * Set true when the shared-user permission request succeeds and back to false when it fails.
     * requestSharePermission skips the request while it is true.
     */
    public boolean hasSharePermission = false;
    /**
     * Starts at 3:4. setSize changes it to 9:16 only in its portrait branch where the screen is no
     * taller than 16:9.
     */
    public float aspectRatio = 0.75F;
    /**
     * Once set by showLocalModeDialog, nothing in this class clears it, so the local-mode dialog
     * appears at most once per fragment instance.
     */
    public boolean hasShownConnectFailed = false;
    /**
     * Cleared by the NAS tip close button. That hides the NAS error tip for the rest of this
     * fragment's life without touching the weekly preference.
     */
    public boolean nasTipVisible = true;
    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onDestroy. It stops
     * MiriZo only when the broadcast's device_id matches this fragment's device, so broadcasts
     * meant for other devices are ignored.
     */
    public BroadcastReceiver stopMiriZoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "ACTION_STOP_FUN_SHOT".equals(intent.getAction())) {
                String did = intent.getStringExtra("device_id");
                if (deviceId != null && deviceId.equals(did) && miriZoViewHelper != null) {
                    miriZoViewHelper.setRunning(false);
                }
            }
        }
    };
    /**
     * Guard shared by showCalibrationDialog and checkConnecting. It is cleared only by the two
     * dismiss methods, and only when the dialog is actually showing at that moment.
     */
    public boolean isCalibrating = false;
    /**
     * Runs on the main looper. Any message it receives triggers a calibration status query, whose
     * answer comes back through onCalibrationStatus. dismissCalibrating and onDestroy remove all
     * pending messages.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            ptzCalibrationHelper.queryCalibrationStatus(deviceId);
        }
    };
    /**
     * Set in onDestroy. The video status handler and showBigModelFloating check it so they start
     * no new loads or views after teardown.
     */
    public boolean isDestroyed = false;
    public boolean isBigModelEnabled = true;
    /**
     * Set near the end of syncAppendData. Until then onResume neither resumes MiriZo nor starts
     * the NAS view model.
     */
    public boolean isStarted = false;
    /**
     * Stays -1 until the SD status request in syncAppendData answers. It is then passed to
     * RecordVideoActivity.
     */
    public int sdStandardType = -1;
    public boolean hasPtzPermission = true;
    public boolean hasTalkPermission = true;

    /**
     * The device id and info are stored in plain fields, not in the arguments bundle. A fragment
     * recreated by the system therefore arrives with a null deviceId, and onCreate falls back to
     * the application's device id.
     */
    public static LiveVideoFragment newInstance(String deviceId, DeviceInfo deviceInfo) {
        LiveVideoFragment fragment = new LiveVideoFragment();
        fragment.deviceId = deviceId;
        fragment.deviceInfo = deviceInfo;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w(TAG, "onCreate UserCache.getCache().getUser().getUserToken()) isEmpty="
                + TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken()));
        // The flavor check registers this fragment as the config listener. Otherwise, a non-empty
        // user token only produces a log line.
        if (DataApplication.isFlavorHuaWei()) {
            HuaweiConfig.instance.register(this);
        } else if (!TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
            Log.w(TAG, "onCreate UserCache.getCache().getUser().getUserToken())1111");
        }
        // Called in onCreate, before any view exists, so the window already uses the cutout mode
        // when the layout is first drawn.
        setCutoutMode();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = VelravikApplication.get().getDnDeviceId();
        }
        // The tracker gets the final device id, after the fallback above.
        TrackerHelper.instance.setDeviceId(deviceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.w(TAG, "onCreateView");
        // Inflated without a parent, so the root's layout parameters come from whatever container
        // the fragment manager adds it to.
        binding = FragmentIpcVideoLiveBinding.inflate(inflater);
        binding.getRoot().setKeepScreenOn(true);
        // Posted so that setSize runs after the first layout pass, when the root's measured width
        // and height are available.
        binding.getRoot().post(this::resizeOnCreate);
        // Registered here but unregistered in onDestroy, not onDestroyView, so events can still
        // arrive between those two callbacks.
        EventBus.getDefault().register(this);
        binding.bottomControl.setDeviceId(deviceId);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onViewCreated did =" + deviceId);
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before any callback below, or later in syncAppendData, calls
        // into it.
        cloudPresenter = new CloudPresenter(this);
        if (!TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
            // Only an existing player fragment, for example one created earlier by initFragment,
            // is attached again here. A fresh one is created later by syncAppendData through
            // initFragment.
            if (playerFragment != null) {
                setupPlayerFragment(playerFragment);
                playerFragment.setPlayerCallback(this);
                ScreenUtil.init(getContext());
                // Owners get every permission, with PTZ limited by the product feature flag, and
                // the user guide starts at once. Shared users wait for the asynchronous
                // share-permission result, which later calls updatePermissions and initUserGuide.
                if (ProductFeature.get().isOwnerDevice()) {
                    boolean hasTalkPermission = true;
                    boolean hasPtzPermission = ProductFeature.get().isSupportPtz();
                    boolean hasLocal = true;
                    updatePermissions(true, true, hasTalkPermission, hasPtzPermission, hasLocal);
                    initUserGuide();
                } else {
                    requestSharePermission();
                }
            }
        }
        binding.functionController.setEventCallBack(this);
        Context context = getContext();
        Resources resources = context.getResources();
        // The capture thumbnail area gets a rounded background in the screen's display metrics,
        // using the preset-point background and shadow colors.
        binding.captureLayout.setBackground(new RoundRectDrawable(resources.getDisplayMetrics(),
                resources.getColor(R.color.hm_psp_bg), resources.getColor(R.color.hm_shadow_color)));

        // The controller is given the PTZ and panorama sub-views of the bottom control. Later
        // panorama callbacks, resizing and the calibration tip all go through it.
        panoramaController = new PanoramaController(this, binding.bottomControl.getPtz(), binding.bottomControl.getPanorama());
        // Bound to the view lifecycle, so network changes stop arriving once the view is
        // destroyed.
        NetworkLiveData.getInstance(mActivity).observe(getViewLifecycleOwner(), this::onNetTypeChanged);
        pspViewHelper = new PspViewHelperV2(this, binding.bottomControl.getPsp());
        // This listener is removed in onDestroy with the same device id, so the player manager
        // does not keep this fragment alive.
        PlayerManager.get().getPlayer(deviceId).addListener(this);

        initMiriZoView();

        // Every control starts disabled and waits for a Playing or Resume status from
        // handleVideoStatus.
        binding.functionController.setPlayState(false, false);
        binding.bottomControl.setAllViewEnable(false);
        // Owners can open the cloud service page. Shared users get a dimmed cloud button that only
        // shows a toast, and a dimmed, disabled album button until updatePermissions enables it.
        if (ProductFeature.get().isOwnerDevice()) {
            binding.topBar.cloudService.setOnClickListener(this::onCloudServiceClick);
            binding.topBar.cloudService.setAlpha(1f);
        } else {
            binding.topBar.cloudService.setOnClickListener(this::onBuyCloudClick);
            binding.topBar.cloudService.setAlpha(0.4f);
            binding.topBar.album.setAlpha(0.4f);
            binding.topBar.album.setEnabled(false);
        }
        binding.topBar.album.setOnClickListener(this::onRecordClick);
        // The thumbnail's tag holds the Media of the last capture. A click opens it, a slide left
        // hides the capture strip, and a slide up opens the media list.
        binding.rlCaptureThumb.setOnTouchListener(new SlideGestureListener(new SlideGestureListener.Callback() {
            @Override
            public void onClick() {
                if (getActivity() == null) {
                    return;
                }
                Media mediaInfo = (Media) binding.rlCaptureThumb.getTag();
                Log.w(TAG, "onItemClick rl_capture_thumb path=" + mediaInfo);
                openMedia(mediaInfo);
            }

            @Override
            public void onSlideLeft() {
                Log.d(TAG, "onSlideLeft: ");
                if (getActivity() == null) {
                    return;
                }
                binding.captureLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSlideUp() {
                Log.d(TAG, "onSlideUp: ");
                // Unlike onClick and onSlideLeft, this branch does not check getActivity(), and it
                // uses playerFragment directly.
                playerFragment.showMediaList();
            }
        }));
    }

    private void onCloudServiceClick(View view) {
        // Page jumps go through jumpOtherPage, so the player fragment's view helper can gate the
        // action. Without that helper the action is dropped.
        jumpOtherPage("jumpToCloudService1", this::jumpToCloudService);
    }

    private void onBuyCloudClick(View view) {
        ToastUtil.show(getContext(), R.string.not_support_buy_cloud_service);
    }

    private void onRecordClick(View view) {
        jumpOtherPage("ToRecordVideoActivity", this::startRecordVideo);
    }

    /**
     * Any network change while a panorama is loading fails that load with code 1 and then offers
     * PTZ calibration. A change with no load in progress is ignored.
     */
    private void onNetTypeChanged(NetType netType) {
        PanoramaHelper helper = panoramaHelper;
        if (helper != null && helper.isLoading) {
            helper.onPanoramaFailure(1);
            showCalibrationConfirm();
        }
    }

    /**
     * Does nothing without an attached activity or a window, and needs API 28 or higher. Mode
     * value 1 is passed to the helper, and the changed attributes are written back to the window.
     */
    public final void setCutoutMode() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = window.getAttributes();
            CutoutHelper.setDisplayCutoutMode(lp, 1);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "onResume");
        // Registered on every resume and unregistered only in onDestroy.
        if (!(getContext() == null)) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(stopMiriZoReceiver, new IntentFilter("ACTION_STOP_FUN_SHOT"));
        }

        // Local-mode state is read again on each resume, because another screen may have entered
        // or left local mode.
        LocalModeConnManager a1 = LocalModeConnManager.instance;
        binding.functionController.setLocalMode(a1.isLocalMode(deviceId));
        binding.bottomControl.setLocalMode(a1.isLocalMode(deviceId));
        binding.bottomControl.setLiveVideoFragment(this);
        // PTZ pad size and side margins are recalculated because screen size or the flavor config
        // can change while the fragment is paused.
        updatePtzLayout();
        updateControlMargins();
        if (playerFragment != null) {
            // Refreshed on resume so the cruise state shown matches the device after returning
            // from other pages.
            checkCruiseStatus();
        }

        // Preset points and cruise are refreshed only after the first load, which
        // handleVideoStatus starts once playback begins.
        if (pspViewHelper.isLoaded()) {
            pspViewHelper.refreshPsp();
            pspViewHelper.refreshCruise();
        }

        // Re-reports local mode to the manager for this activity when the product supports it and
        // the device is still in local mode.
        if (ProductFeature.get().isSupportLocalMode() && a1.isLocalMode(deviceId)) {
            a1.updateLocalModeState(mActivity, deviceId, true);
        }
        checkMiriZoMask();

        // MiriZo resumes only after syncAppendData has finished at least once.
        if (miriZoViewHelper != null && isStarted) {
            miriZoViewHelper.resume();
        }
        // NAS state is fetched only for owners whose product supports NAS and only after start-up.
        // Unlike the check in syncAppendData, this one does not test local mode.
        if (ProductFeature.get().isOwnerDevice()
                && isStarted
                && ProductFeature.get().isSupportNASNetworkStorage()
        ) {
            initNasViewModel();
        }
    }

    /**
     * The view model is created once and tied to the fragment lifecycle. Each call subscribes to
     * the NAS state stream again and hands the Disposable to the view model through
     * saveDisposable.
     */
    public final void initNasViewModel() {
        if (nasViewModel == null) {
            nasViewModel = new NasViewModel(deviceId);
            getLifecycle().addObserver(nasViewModel);
        }
        Disposable disposable = nasViewModel.getNasState()
                .subscribe(this::onNasStateChanged, LiveVideoFragment::onNasStateError);
        nasViewModel.saveDisposable(disposable);
    }

    /**
     * Statuses 3 to 6 show the error tip, unless the close button was used. Statuses 0 and 2 clear
     * the ignore timestamp and hide the tip. Any other status just hides it.
     */
    private void onNasStateChanged(NasState state) throws Throwable {
        int status = state.getStatus();
        if ((status == 3 || status == 4 || status == 5 || status == 6) && nasTipVisible) {
            ((ViewGroup.MarginLayoutParams) binding.nasErrorTip.getLayoutParams()).topMargin =
                    ScreenUtil.getStatusBarHeight() + ScreenUtil.dp2px(56);
            binding.nasTipClose.setOnClickListener(this::onNasTipClose);
            binding.nasTipIgnore.setOnClickListener(this::onNasTipIgnore);
            binding.nasTipGo.setOnClickListener(this::onNasTipGo);
            // The ignore timestamp is stored in seconds, and -1 means never ignored. For example,
            // a tip ignored at 1,000,000 s stays hidden at 1,500,000 s (500,000 s later) and shows
            // again at 1,700,000 s, because 700,000 s is more than 604,800 s.
            long lastShowTime = SpUtil.getLong("LAST_SHOW_NAS_ERR_" + DeviceIdUtil.toKey(deviceId), -1L);
            // 一周内最多提示一次
            if (lastShowTime == -1L || System.currentTimeMillis() / 1000L - lastShowTime > 604800L) {
                binding.nasErrorTip.setVisibility(View.VISIBLE);
            }
        } else if (status == 0 || status == 2) {
            // Resetting to -1 means the next error shows at once instead of waiting out the week.
            SpUtil.put("LAST_SHOW_NAS_ERR_" + DeviceIdUtil.toKey(deviceId), -1L);
            binding.nasErrorTip.setVisibility(View.GONE);
        } else {
            binding.nasErrorTip.setVisibility(View.GONE);
        }
        Log.d(TAG, "get nas state succ: " + state);
    }

    /**
     * Static error handler for the NAS stream, so an error is only logged and the tip keeps its
     * last state.
     */
    public static void onNasStateError(Throwable throwable) throws Throwable {
        Log.e(TAG, "get nas state err: ", throwable);
    }

    /**
     * Closes the tip for this fragment instance only. The weekly timestamp is not written, so a
     * new fragment can show it again.
     */
    private void onNasTipClose(View view) {
        nasTipVisible = false;
        binding.nasErrorTip.setVisibility(View.GONE);
    }

    /**
     * Ignore stores the current time in seconds. onNasStateChanged then keeps the tip hidden for
     * the next 604,800 s.
     */
    private void onNasTipIgnore(View view) {
        SpUtil.put("LAST_SHOW_NAS_ERR_" + DeviceIdUtil.toKey(deviceId), System.currentTimeMillis() / 1000L);
        binding.nasErrorTip.setVisibility(View.GONE);
    }

    private void onNasTipGo(View view) {
        NASNetStorageActivity.Companion.startActivity(mActivity, deviceId);
    }

    /**
     * Work happens only while the MiriZo mask is visible. It asks the device for distortion and
     * resets the player zoom, so playerFragment must exist here.
     */
    public void checkMiriZoMask() {
        Log.i(TAG, "checkMiriZoMaskShow=" + binding.miriZoMask.getVisibility());
        if (binding.miriZoMask.getVisibility() == View.VISIBLE) {
            checkDistortion();
            playerFragment.resetZoom();
        }
    }

    /**
     * Reads the "autoUpdate" extra from the activity's intent, defaulting to -1, and forwards it
     * to the presenter through onAutoUpdateStatus.
     */
    public final void checkAutoUpdate() {
        int acceptUpdate = mActivity.getIntent().getIntExtra("autoUpdate", -1);
        Log.i(TAG, "checkAutoUpdateStatus() autoUpdateStatus " + acceptUpdate);
        onAutoUpdateStatus(deviceId, acceptUpdate);
    }

    /**
     * The popup is 240dp wide. It is measured before showing so its height is known. It is
     * anchored 28dp from the window's right edge, with its bottom 4dp below the top of the MiriZo
     * menu item.
     */
    public final void showMiriZoHint() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_hint, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ScreenUtil.dip2px(getContext(), 240.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvContent = contentView.findViewById(R.id.tv_intro_text);
        tvContent.setText(R.string.player_intro_fun_shot);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.dip2px(VelravikApplication.get(), 240.0F), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the focusable popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        binding.functionController.getCenterMenuBinding().miriZoItem.getLocationInWindow(location);
        int rlMiriZoViewWidth = binding.functionController.getCenterMenuBinding().miriZoItem.getMeasuredWidth();
        Log.i(TAG, "showAtLocation screenWidth = " + ScreenUtil.getScreenWidth(getContext().getApplicationContext())
                + " location[0" + " =" + location[0] + "ScreenUtil.getRight(getContext(), true) = " + ScreenUtil.getRight(getContext(), true));
        Log.i(TAG, "showAtLocation rlMiriZoViewWidth = " + rlMiriZoViewWidth + "  outerView.getMeasuredWidth() ="
                + contentView.getMeasuredWidth());
        popupWindow.showAtLocation(binding.functionController.getCenterMenuBinding().miriZoItem, Gravity.TOP | Gravity.RIGHT,
                ScreenUtil.dip2px(VelravikApplication.get(), 28.0F),
                location[1] - contentView.getMeasuredHeight() + ScreenUtil.dip2px(getContext(), 4.0F));
    }

    /**
     * Takes the MiriZo sub-view out of the bottom control's binding, restyles it and adds it to
     * miriZoMask below the settings title. The mask view then holds the MiriZo options, and
     * showOrHideControl animates that mask.
     */
    public final void initMiriZoView() {
        ControlViewMiriZoBinding miriZoBinding = binding.bottomControl.getMiriZoBinding();
        miriZoBinding.miriZoContent.setBackgroundResource(R.drawable.bg_cornor_white_normal);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) miriZoBinding.miriZoOptions.getLayoutParams();
        // Leaves a 70dp gap above the options inside the content.
        layoutParams.topMargin = ScreenUtil.dip2px(requireActivity(), 70.0F);
        miriZoViewHelper = new MiriZoViewHelper(LiveVideoFragment.this, miriZoBinding);
        RelativeLayout.LayoutParams checkedLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        checkedLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_fun_shot_setting);
        miriZoBinding.getRoot().setLayoutParams(checkedLayoutParams);
        binding.miriZoMask.addView(miriZoBinding.getRoot());
    }

    public void refreshBottomControls() {
        binding.bottomControl.refresh();
    }

    public void refreshPanorama() {
        if (panoramaController != null) {
            // Tells the controller whether a panorama exists, based on whether a path has been
            // reported.
            panoramaController.setPanoramaExist(!TextUtils.isEmpty(panoramaPath));
        }
    }

    /**
     * The firmware check runs only when the device is cached and not OFFLINE. A missing or offline
     * device is just logged.
     */
    public final void initNps() {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null && device.getOnlineType() != OnlineType.OFFLINE) {
            cloudPresenter.checkFirmwareUpdate(deviceId);
        } else {
            Log.e(TAG, "initUserGuide: device = <" + device + "> ####  device.getOnlineType() = <"
                    + (device == null ? "NULL" : device.getOnlineType()) + ">");
        }
    }

    public void openMedia(Media mediaInfo) {
        // Needs playerFragment to be non-null. The thumbnail click path checks only for an
        // activity.
        playerFragment.openMedia(mediaInfo);
    }

    @Override
    public void onCloudActivity(int status, boolean show, int showTimes, long hideOnceDuration, long hideForeverDuration, String cloudType, String name, String subName, String alias, String activityUrl) {
        if (getActivity() == null || TextUtils.isEmpty(activityUrl) || !activityUrl.startsWith("http")) {
            return;
        }
        this.activityUrl = activityUrl;
        if (playerFragment != null) {
            playerFragment.setActivityUrl(activityUrl);
        }

        if (!show) {
            return;
        }
        if (cloudServiceDialog != null) {
            if (cloudServiceDialog.isShowing()) {
                return;
            }
        }

        // The dialog is created once per fragment and reused. Its dismiss listener is set again on
        // every call, so it always uses the latest cloudType and durations.
        if (cloudServiceDialog == null) {
            cloudServiceDialog = new CloudSeviceCollectDialog(getActivity(), deviceId);
        }

        if (cloudServiceDialog.isShowing()) {
            return;
        }

        // 增加setOnDismissListener判断是否选择不再提醒
        cloudServiceDialog.setNpsShown(npsTipShown);
        cloudServiceDialog.setType(1).setTitle(name).setUrl(this.activityUrl).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On dismiss, the preference gets the earliest next display time, which is the
                // current time in milliseconds plus either the "never remind" duration or the
                // "once" duration. For example, a once duration of 86,400,000 stored at time T
                // gives T + 86,400,000.
                if (cloudServiceDialog.isNeverRemind()) { // 不再提醒
                    SpUtil.putIn("SP_CLOUD_SERVICE_ACTIVITIES", "pop_last_show_time_" + DeviceIdUtil.toKey(deviceId) + "_" + cloudType, System.currentTimeMillis() + hideForeverDuration);
                } else {
                    SpUtil.putIn("SP_CLOUD_SERVICE_ACTIVITIES", "pop_last_show_time_" + DeviceIdUtil.toKey(deviceId) + "_" + cloudType, System.currentTimeMillis() + hideOnceDuration);
                }
            }
        });
        cloudServiceDialog.show();

        // The display counter is written as showTimes + 1 right after show, before the user
        // reacts.
        SpUtil.putIn("SP_CLOUD_SERVICE_ACTIVITIES", "pop_times_" + DeviceIdUtil.toKey(deviceId) + "_" + cloudType, showTimes + 1);
    }

    @Override
    public boolean showCloudServiceDialog(String imgUrl) {
        if (getActivity() != null) {
            if (LocalModeConnManager.instance.isLocalMode(deviceId)) {
                return false;
            }
            if (npsDialog != null && npsDialog.isShowing()) {
                return true;
            }
            if (npsDialog == null) {
                npsDialog = new CloudSeviceCollectDialog(getActivity(), deviceId);
            }
            if (!npsDialog.isShowing()) {
                npsDialog.show();
                return true;
            }
        }
        return false;
    }

    public boolean isNpsDialogShowing() {
        return npsDialog != null && npsDialog.isShowing();
    }

    public void dismissNpsDialog() {
        if (npsDialog != null && npsDialog.isShowing()) {
            npsDialog.dismiss();
        }
    }

    @Override
    public void onFirmwareUpdate(String firmwarVersion, String romUrl, String content) {
        if (firmwareUpdateDialog != null && firmwareUpdateDialog.isShowing()) {
            return;
        }
        if (isShowGuide) {
            return;
        }
        if (DataApplication.isFlavorHuaWei() && ProductFeature.get().isOwnerDevice()) {
            firmwareUpdateDialog = FirmwareUpdateDialog.create(getContext()).setOnButtonClickListener((dialog, view, button) -> onFirmwareUpdateClick(romUrl, dialog, view, button));
            firmwareUpdateDialog.setContent(firmwarVersion, romUrl, content);
            firmwareUpdateDialog.show();
        }
    }

    public void onPanoramaStartHook() {}

    /**
     * When the upgrade activity is configured and the user pressed OK, an explicit component
     * intent opens "<package>.about.DeviceUpgradeActivity". In every other case the presenter gets
     * the user's choice, including a refusal, and the application is marked as having shown the
     * dialog. The dialog is dismissed on both paths.
     */
    private void onFirmwareUpdateClick(String romUrl, FirmwareUpdateDialog dialog, View view, FirmwareUpdateDialog.BUTTON button) {
        boolean updateUserConfirm = button == FirmwareUpdateDialog.BUTTON.OK;
        if (AppConfig.instance.useUpgradeActivity() && updateUserConfirm) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(VelravikApplication.get().getPackageName(),
                    VelravikApplication.get().getPackageName() + ".about.DeviceUpgradeActivity"));
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
            dialog.dismiss();
        } else {
            cloudPresenter.confirmFirmwareUpdate(updateUserConfirm, deviceId, romUrl);
            VelravikApplication.get().isAlreadyShowFirmwareDialog = true;
            dialog.dismiss();
        }
    }

    @Override
    public void onRomVersion(String romVersion) {
        device = DeviceCache.getInstance().getDevice(deviceId);
        Log.w(TAG, "nps device is null " + (device == null));
        Log.w(TAG, "nps romVer " + romVersion);
        if (device != null) {
            device.setDeviceRomCurVer(romVersion);
            Log.w(TAG, "nps romVer2 " + device.getDeviceRomCurVer());
        }
        Log.w(TAG, "nps romVer3 " + ProductFeature.get().getDevice().getDeviceRomCurVer());
        if (!isShowGuide && !ProductFeature.get().isShareDevice() && !TextUtils.isEmpty(ProductFeature.get().getHwNpsOffering())) {
            String deviceSn = VelravikApplication.get().getDeviceSN();
            Log.w(TAG, "nps sn " + deviceSn);
            initNpsDevice(deviceSn, romVersion);
        } else {
            Log.e(TAG, " this device type no nps or first to lunch");
        }
    }

    @Override
    public void onNpsIconShow(boolean isShowTip) {
        Log.i(TAG, "onShowNpsIcon isShowTip " + isShowTip);
        if (playerFragment != null) {
            npsTipShown = true;
            NpsHelper.isNpsTipShown = true;
            playerFragment.showNpsIcon(true, isShowTip);
            cloudPresenter.updateNpsShown(deviceId, npsTipShown);
            if (cloudServiceDialog != null) {
                cloudServiceDialog.setNpsShown(true);
            }
        }
    }

    /**
     * Needs a device with a bind time greater than zero. The serial number and bind time are
     * stored in the device's NPS preferences before the request. The request carries the
     * lower-cased language and the country of the current locale, and its last argument is an
     * empty string.
     */
    public final void initNpsDevice(String deviceSn, String romVersion) {
        Device device = ProductFeature.get().getDevice();
        if (device == null || device.getDeviceBindTime() <= 0) {
            if (device == null) {
                Log.w(TAG, "nps device null ");
            } else {
                Log.w(TAG, "nps device.getDeviceBindTime() " + device.getDeviceBindTime());
            }
        } else {
            device.setSn(deviceSn);
            SpUtil.putIn(NpsSpKeys.Keys.spName(deviceId), NpsSpKeys.Keys.snKey(deviceId), deviceSn);
            SpUtil.putIn(NpsSpKeys.Keys.spName(deviceId), NpsSpKeys.Keys.bindTimeKey(deviceId), device.getDeviceBindTime());
            Locale locale = getResources().getConfiguration().locale;
            String region = locale.getCountry();
            String language = locale.getLanguage();
            Log.w(TAG, "nps device.getDeviceId() " + device.getDeviceId());
            Log.w(TAG, "nps device.getSn() " + device.getSn());
            // The helper is created once and reused for later requests.
            if (npsHelper == null) {
                npsHelper = new NpsHelper(this);
            }
            npsHelper.requestNps(device.getDeviceBindTime(), device.getSn(), romVersion, language.toLowerCase(), region, "");
        }
    }

    @Override
    public void onChangeFullScreen(boolean isFullScreen) {
        // Maps full screen to 2 and normal to 1, the same values as
        // Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT, so onConfigurationChanged
        // can feed its orientation straight into the same method.
        onOrientationChanged(isFullScreen ? 2 : 1);
    }

    /**
     * Portrait (1) recomputes the 4:3 size later, after layout settles. Any other value makes the
     * play container fill the screen and closes every preset-point dialog. OrientationHelper is
     * told in both cases.
     */
    public final void onOrientationChanged(int orientation) {
        if (bigModelFloatingView != null) {
            bigModelFloatingView.onOrientationChanged(orientation);
        }
        if (orientation == 1) {
            // On the main thread the resize is delayed 5 ms. Off the main thread it is posted,
            // which also moves it onto the UI thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                binding.getRoot().postDelayed(this::resizeAfterLayout, 5L);
            } else {
                binding.getRoot().post(this::resizeAfterFullScreen);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = binding.playContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.playContainer.setLayoutParams(layoutParams);

            if (setPspDialog != null) {
                if (setPspDialog.isShowing()) {
                    setPspDialog.dismiss();
                }
            }
            if (pspViewHelper != null) {
                if (pspViewHelper.pspDialog != null) {
                    if (pspViewHelper.pspDialog.isShowing()) {
                        pspViewHelper.pspDialog.dismiss();
                    }
                }
                if (pspViewHelper.pspEditDialog != null) {
                    if (pspViewHelper.pspEditDialog.isShowing()) {
                        pspViewHelper.pspEditDialog.dismiss();
                    }
                }
            }
        }
        OrientationHelper.instance.onOrientationChanged(orientation);
    }

    /**
     * Reached only through jumpOtherPage, from clickMultiScreen.
     */
    private void onMultiScreenClick() {
        OrientationHelper.instance.openMultiScreen(getActivity(), deviceId);
    }

    private void resizeOnCreate() {
        // 1.3333334 is 4/3, the width-to-height ratio passed to setSize. The first argument false
        // selects the non-landscape branches.
        setSize(false, 1.3333334F, binding.playContainer); // 根据视频的宽高比
    }

    private void resizeAfterLayout() {
        // Same sizing as on create, plus a panorama resize so the panorama view follows the new
        // container size.
        setSize(false, 1.3333334F, binding.playContainer); // 根据视频的宽高比
        if (panoramaController != null) {
            panoramaController.resize();
        }
    }

    private void resizeAfterFullScreen() {
        setSize(false, 1.3333334F, binding.playContainer); // 根据视频的宽高比
        if (panoramaController != null) {
            panoramaController.resize();
        }
    }

    @Override
    public void setSignalIcon(int resId) {
        binding.topBar.ivSignal.setImageResource(resId);
    }

    /**
     * Returns early when the bottom control or its PTZ binding is missing. The && binds before ||,
     * so the small layout (150dp pad, 30dp margin) applies when the flavor config is enabled or
     * the screen is compact but not large. Otherwise the pad is 180dp with a 40dp margin.
     */
    public final void updatePtzLayout() {
        ControlViewPtzBinding ptz = binding.bottomControl == null ? null : binding.bottomControl.getPtz();
        if (ptz == null) {
            return;
        }
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) ptz.ptzPadLayout.getLayoutParams();
        if (HuaweiConfig.instance.isEnabled() || ScreenUtil.isCompactScreen() && !ScreenUtil.isLargeScreen()) {
            ptz.ptzPad.getLayoutParams().width = ScreenUtil.dp2px(150);
            ptz.ptzPad.getLayoutParams().height = ScreenUtil.dp2px(150);
            margin.bottomMargin = ScreenUtil.dp2px(30);
        } else {
            ptz.ptzPad.getLayoutParams().width = ScreenUtil.dp2px(180);
            ptz.ptzPad.getLayoutParams().height = ScreenUtil.dp2px(180);
            margin.bottomMargin = ScreenUtil.dp2px(40);
        }
    }

    /**
     * Side margins are 12dp, or 24dp on large screens when the flavor config is off. They are
     * applied to the left and right of the function controller, the top bar and the bottom
     * control, whose layout params must all be MarginLayoutParams.
     */
    public final void updateControlMargins() {
        int margin = ScreenUtil.dp2px(12);
        if (ScreenUtil.isLargeScreen() && !HuaweiConfig.instance.isEnabled()) {
            margin = ScreenUtil.dp2px(24);
        }
        List<View> list = new ArrayList<>();
        list.add(binding.functionController);
        list.add(binding.topBar.getRoot());
        list.add(binding.bottomControl);
        for (int i = 0; i < list.size(); i++) {
            ((ViewGroup.MarginLayoutParams) (list.get(i).getLayoutParams())).rightMargin = margin;
            ((ViewGroup.MarginLayoutParams) (list.get(i).getLayoutParams())).leftMargin = margin;
        }
        list.clear();
    }

    /**
     * The guide shows only while the per-device "lunch" preference is still true. On finish it
     * removes itself, writes false, and records the current time as the auto-upgrade timestamp.
     * Each anchor callback returns null when its condition fails. The last argument is true for
     * owners or users with PTZ permission.
     */
    public final void initUserGuide() {
        Log.d(TAG, "initUserGuide " + isShowGuide);
        isShowGuide = SpUtil.getBooleanIn("lunch", DeviceIdUtil.toKey(deviceId), true);
        Log.d(TAG, "isShowGuide " + isShowGuide + " isShareDevice  " + (ProductFeature.get().isShareDevice()));
        if (isShowGuide) {
            Log.d(TAG, "initUserGuide, show first time guide");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            userGuideView = new UserGuideView(getContext());
            userGuideView.setLayoutParams(params);
            boolean isVoiceSupport =
                    ProductFeature.get().isOwnerDevice() && ProductFeature.get().isSupportVoiceAssistant(); // 语音助手是否展示
            userGuideView.setShowVoiceHelperGuide(isVoiceSupport);
            binding.rootLayout.addView(userGuideView);

            userGuideView.show(new UserGuideView.Callback() {
                @Override
                public void onFinish() {
                    userGuideView.setOver(true);
                    binding.rootLayout.removeView(userGuideView);
                    // 关闭用户引导，记录已展示状态
                    SpUtil.putIn("lunch", DeviceIdUtil.toKey(deviceId), Boolean.FALSE);
                    long cur = TimeUtil.now();
                    SpUtil.put("SP_AUTO_UPGRADE_TIMESTAMP_" + DeviceIdUtil.toKey(deviceId), cur);
                }

                @Override
                public View getAlbumView() {
                    // The album step needs at least one album permission or an owner device.
                    if (hasMessage || hasLocal || hasCloud || ProductFeature.get().isOwnerDevice()) {
                        return binding.topBar.albumGuideAnchor;
                    }
                    return null;
                }

                @Override
                public View getCloudView() {
                    if (!ProductFeature.get().isOwnerDevice()) {
                        return null;
                    }
                    return binding.topBar.cloudGuideAnchor;
                }

                @Override
                public View getPtzView() {
                    if (!ProductFeature.get().isOwnerDevice()) {
                        return null;
                    }
                    return binding.bottomControl.getPtz().ptzGuide;
                }

                @Override
                public View getPlayerView() {
                    if (playerFragment == null) {
                        return null;
                    }
                    return playerFragment.getGuideView();
                }
            }, (ProductFeature.get().isOwnerDevice() || hasPtzPermission));
        }
    }

    /**
     * Reads the preference again and updates isShowGuide as a side effect, so later firmware and
     * NPS checks see the current value.
     */
    public boolean isGuideShown() {
        isShowGuide = SpUtil.getBooleanIn("lunch", DeviceIdUtil.toKey(deviceId), true);
        return !isShowGuide;
    }

    private void dismissUserGuide() {
        // Called after a configuration change, 300 ms later, to refresh the guide for the new
        // layout.
        userGuideView.refresh();
    }

    /**
     * Looks up an existing player fragment by tag in the activity's fragment manager before
     * creating one. The direction observer is added only to a newly created instance, bound to
     * this fragment's lifecycle.
     */
    public void createPlayerFragment() {
        Log.i(TAG, "createFragment()");
        playerFragment = (IJKPlayerFragment) mActivity.getSupportFragmentManager().findFragmentByTag("ijkPlayerFragmentLive");
        if (playerFragment == null) {
            playerFragment = IJKPlayerFragment.newInstance(deviceId, deviceInfo, VideoType.LIVE);
            playerFragment.isLoadingLiveData.observe(this, this::onDirectionChange);
        }
    }

    /**
     * Uses the activity's fragment manager, not the child manager, so onDestroy removes the player
     * fragment explicitly. commitAllowingStateLoss lets this run even after the state has been
     * saved.
     */
    public void setupPlayerFragment(Fragment fragment) {
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_play_fragment, fragment, "ijkPlayerFragmentLive")
                .commitAllowingStateLoss();
    }

    /**
     * Reacts only to true. It tells the preset-point helper and then resets the LiveData to false,
     * so the next change fires again. Without the helper the value stays true.
     */
    private void onDirectionChange(Boolean isChangeDirection) {
        Log.e(TAG, "onChanged: isChangeDirection" + isChangeDirection);
        if (isChangeDirection) {
            if (pspViewHelper != null) {
                pspViewHelper.onDirectionChanged();
                playerFragment.isLoadingLiveData.setValue(Boolean.FALSE);
            }
        }
    }

    @Override
    public void onPanoramaReady() {
        // Posted so that the text change runs on the UI thread after the current frame.
        binding.bottomControl.post(this::setPanoramaCompoundText);
    }

    private void setPanoramaCompoundText() {
        binding.bottomControl.getPanorama().tvPanoramaStatus.setText(R.string.pano_compound);
    }

    /**
     * Whenever a player fragment exists, back is handed to it and reported as consumed, so the
     * base class never sees it.
     */
    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPress 最原始的位置");
        if (playerFragment != null) {
            playerFragment.handleBackPressed();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Showing makes the mask visible first and animates its height from 0 to the given height.
     * Hiding animates it back to 0 without changing visibility.
     */
    public void showOrHideControl(boolean show, int height) {
        Log.d(TAG, "showOrHideCtrl initialHeight = " + height);
        float start = 0.0f;
        float end = 1.0f;
        if (show) {
            binding.miriZoMask.setVisibility(View.VISIBLE);
        } else {
            start = 1.0f;
            end = 0.0f;
        }

        AnimUtil.animate(start, end, animator -> onMiriZoMaskAnimate(height, animator));
    }

    private void onMiriZoMaskAnimate(int height, ValueAnimator animator) {
        // The animated fraction from 0 to 1 scales the target height. For example, 0.5 with a
        // height of 300 px gives 150 px.
        binding.miriZoMask.getLayoutParams().height = (int) ((Float) animator.getAnimatedValue() * height);
        binding.miriZoMask.requestLayout();
    }

    /**
     * Removes any pending poll first, so no status query fires after the dialog closes, even when
     * the dialog was not showing.
     */
    public final void dismissCalibrating() {
        timeoutHandler.removeCallbacksAndMessages(null);
        if (calibrationDialog != null && calibrationDialog.isShowing()) {
            calibrationDialog.dismiss();
            isCalibrating = false;
        }
    }

    /**
     * Returns without action while calibration or a connecting check is in progress. Otherwise it
     * arms the first poll 5 s ahead, then shows a dialog that cannot be cancelled and swallows
     * back.
     */
    public final void showCalibrationDialog() {
        if (isCalibrating) {
            Log.e(TAG, "currently calibrating");
            return;
        }

        isCalibrating = true;

        // 设置超时机制
        timeoutHandler.sendEmptyMessageDelayed(0, TIMEOUT_MS);

        calibrationDialog = new ShieldHomeKeyLoadingDialog(getActivity());
        calibrationDialog.setMessage(getString(R.string.setting_calibrating));
        calibrationDialog.setCanceledOnTouchOutside(false);
        calibrationDialog.setCancelable(false);
        calibrationDialog.setOnKeyListener(LiveVideoFragment::onCalibrationBackKey);
        calibrationDialog.show();
    }

    /**
     * Returning true for BACK consumes the key, so the calibration dialog cannot be closed from
     * the keyboard.
     */
    public static boolean onCalibrationBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * An open local-mode dialog is dismissed instead, with no connecting dialog. Otherwise this
     * dialog shares calibrationDialog and the isCalibrating guard with calibration, but it can be
     * cancelled and back closes it.
     */
    public final void checkConnecting() {
        if (isCalibrating) {
            Log.e(TAG, "currently calibrating");
            return;
        }
        if (localModeDialog != null && localModeDialog.isShowing()) {
            localModeDialog.dismiss();
            return;
        }
        isCalibrating = true;
        calibrationDialog = new ShieldHomeKeyLoadingDialog(getActivity());
        calibrationDialog.setMessage(getString(R.string.text_device_connecting_check));
        calibrationDialog.setCanceledOnTouchOutside(false);
        calibrationDialog.setCancelable(true);
        calibrationDialog.setOnKeyListener(this::onConnectingKey);
        calibrationDialog.show();
    }

    /**
     * Back closes the dialog through dismissCalibrationDialog, so isCalibrating is cleared. Other
     * keys pass through.
     */
    private boolean onConnectingKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissCalibrationDialog();
            return true;
        }
        return false;
    }

    /**
     * Unlike dismissCalibrating, this leaves pending poll messages in timeoutHandler.
     */
    public final void dismissCalibrationDialog() {
        if (calibrationDialog != null && calibrationDialog.isShowing()) {
            calibrationDialog.dismiss();
            isCalibrating = false;
        }
    }

    /**
     * Only OK starts calibration on the helper created in setPtzCalibration. The dialog is
     * dismissed for either button.
     */
    private void onCalibrationConfirm(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
        if (button == CommonDialog.BUTTON.OK) {
            ptzCalibrationHelper.startCalibration(deviceId);
        }
        dialog.dismiss();
    }

    // 处理AutomaticCalibrationStatus事件
    @Override
    public void onCalibrationStatusChange(AutomaticCalibrationStatus status) {
        // Starting (DOING) opens the progress dialog and arms the first poll. ERROR closes it and
        // shows a failure toast. Other states change nothing.
        switch (status) {
            case DOING:
                showCalibrationDialog();
                break;
            case ERROR:
                dismissCalibrating();
                ToastUtil.show(getActivity(), R.string.setting_calibrating_failed);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCalibrationStatus(AutomaticCalibrationStatus status) {
        // Answer to a poll. DOING arms another poll 5 s later, which keeps polling until COMPLETED
        // or ERROR closes the dialog and clears pending polls.
        switch (status) {
            case DOING:
                timeoutHandler.sendEmptyMessageDelayed(0, TIMEOUT_MS);
                break;
            case COMPLETED:
                ToastUtil.show(getActivity(), R.string.setting_calibrating_completed);
                dismissCalibrating();
                break;
            case ERROR:
                ToastUtil.show(getActivity(), R.string.setting_calibrating_failed);
                dismissCalibrating();
                break;
            default:
                break;
        }
    }

    public void addPspFromPtz() {
        if (pspViewHelper != null) {
            // true is passed to the preset-point helper for additions started from the PTZ panel.
            pspViewHelper.addPsp(true);
        } else {
            Log.d(TAG, "addPspFromPtz pspViewHelper = null");
        }
    }

    private void setRecordSelected(boolean isSelect) {
        binding.functionController.setRecordSelected(isSelect);
    }

    @Override
    public void onAutoUpdateStatus(String did, int acceptCode) {
        // The did argument is ignored. The presenter always receives this fragment's deviceId.
        cloudPresenter.setAutoUpdateStatus(deviceId, acceptCode);
    }

    public final void showCalibrationConfirm() {
        // Each call creates a new confirm dialog. onCalibrationConfirm handles the answer.
        CommonDialog.create(getActivity())
                .setTitleVisible(true)
                .setCancelVisible(true)
                .setMessage(R.string.ptz_calibration_reconfirm)
                .setOnDialogClickListener(this::onCalibrationConfirm)
                .show();
    }

    /**
     * The helper is created before the device lookup, so the poll handler has a helper even when
     * the device is not cached. The calibration tip and the preset-point flag are set only when
     * the device is found.
     */
    public final void setPtzCalibration() {
        ptzCalibrationHelper = new PtzCalibrationHelper(this);
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.e(TAG, "setPtzCalibration(629):<device> = [" + null + "]");
            return;
        }
        panoramaController.setCalibrationTip(buildCalibrationTip(false, getString(R.string.ptz_calibration_pre_1), ""),
                device.isSupportPtzCalib());
        pspViewHelper.setPtzCalibSupported(device.isSupportPtzCalib());
    }

    /**
     * Builds prefix + link text + suffix and makes only the link text clickable and blue, without
     * an underline. A click opens the calibration confirm. For example, a 4-character prefix with
     * withIndex becomes "2." plus the prefix, 6 characters, so a 5-character link spans offsets 6
     * to 11.
     */
    @NonNull
    public SpannableStringBuilder buildCalibrationTip(boolean withIndex, String prefix, String suffix) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String linkText = getString(R.string.ptz_calibration_with_space);
        if (withIndex) {
            prefix = "2." + prefix;
        }
        builder.append(prefix).append(linkText).append(suffix);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showCalibrationConfirm();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
            }
        }, prefix.length(), linkText.length() + prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hm_primary_blue)), prefix.length(),
                linkText.length() + prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Sets the target view's width and height from the screen size. land uses full height,
     * portrait uses a 16:9 height on screens up to 16:9 and the given ratio on taller ones, and
     * landscape-shaped screens in non-land mode use a 16:9 height.
     */
    public final void setSize(boolean land, float widthRatio, View view) {
        Log.i(TAG, " setSize screenWidth: " + ScreenUtil.getDisplayWidth(VelravikApplication.get()) + "  screenHeight: "
                + ScreenUtil.getDisplayHeight(VelravikApplication.get()) + "  isLandscape: " + land);
        Log.i(TAG, " setSize getActivityWidth: " + binding.getRoot().getMeasuredWidth() + "  getActivityHeight: "
                + binding.getRoot().getMeasuredHeight());

        int screenWidth = ScreenUtil.getDisplayWidth(VelravikApplication.get());
        int screenHeight = ScreenUtil.getDisplayHeight(VelravikApplication.get());
        int currentOrientation = VelravikApplication.get().getResources().getConfiguration().orientation;
        // When the configuration orientation differs from the stored mOrientation, the display
        // size may still be stale. The root's measured size is used instead, with its height
        // capped at the display height.
        if (mOrientation != currentOrientation) {
            screenWidth = binding.getRoot().getMeasuredWidth();
            screenHeight = binding.getRoot().getMeasuredHeight();
            if (screenHeight > ScreenUtil.getDisplayHeight(VelravikApplication.get())) {
                screenHeight = ScreenUtil.getDisplayHeight(VelravikApplication.get());
            }
        }
        // In land mode the values are swapped whenever width is less than height, so width is
        // always the long side below.
        if (land && screenWidth < screenHeight) {
            Log.save(TAG, "setSize corrected (land) screenWidth: " + screenHeight + "  screenHeight: "
                    + screenWidth + "  isLandscape: " + land);
            int cur = screenWidth;
            screenWidth = screenHeight;
            screenHeight = cur;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (land) { // 横屏
            // Integer division, so the ratio is below 1 only when width is less than height.
            if (screenWidth / screenHeight < 1) {
                params.width = screenWidth;
            } else {
                params.width = (int) (screenHeight * widthRatio);
            }
            params.height = screenHeight;
        } else if (screenWidth < screenHeight) { // 竖屏
            params.width = screenWidth;
            // For example, 1080 x 1920 gives 1.777 and falls in the 16:9 branch: 1080 / 16 = 67,
            // times 9 = 603 px, and the player is told scale 1 and height 603. A 1080 x 2400
            // screen gives 2.22 and takes the else branch with about 810 px, a 3:4 area.
            float ratio = screenHeight / (float) screenWidth; // 根据手机型号调整高度和宽度
            Log.i(TAG, " setSize screenHeight / screenWidth : " + ratio);
            if (ratio <= 1.7777778f) {
                params.height = screenWidth / 16 * 9;
                if (playerFragment != null) {
                    playerFragment.setScale(1.0F);
                    playerFragment.setPlayerHeight(params.height);
                }
                aspectRatio = 0.5625f;
            } else {
                params.height = (int) (screenWidth / widthRatio);
            }
        } else {
            Log.i(TAG, " setSize screenHeight: " + screenWidth / 1);
            params.width = screenWidth;
            params.height = screenWidth / 16 * 9;
        }
        Log.i(TAG, "setSize layoutParams  width: " + params.width + "  height: " + params.height
                + "  isLandscape: " + land);
        view.setLayoutParams(params);
    }

    /**
     * Creates and attaches the player fragment only once and only with a non-empty user token. It
     * then applies the same owner or shared permission setup as onViewCreated.
     */
    public void initFragment() {
        // 设置播放器
        Log.i(TAG, "initFragment()");
        if (!TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
            if (playerFragment == null) {
                createPlayerFragment();
                setupPlayerFragment(playerFragment);
                playerFragment.setPlayerCallback(this);
                ScreenUtil.init(getContext());
                Log.w(TAG, "role =" + ProductFeature.get().isOwnerDevice() + ",isGetSharePermissionSuccess="
                        + hasSharePermission + ",mHasCloud=" + hasCloud + ",mHasMessage=" + hasMessage
                        + ",mHasLocal=" + hasLocal);
                if (ProductFeature.get().isOwnerDevice()) {
                    boolean ownerCloud = true;
                    boolean ownerMsg = true;
                    boolean ownerTalk = true;
                    boolean isSupportPtz = ProductFeature.get().isSupportPtz();
                    boolean ownerLocal = true;
                    updatePermissions(ownerCloud, ownerMsg, ownerTalk, isSupportPtz, ownerLocal);
                    initUserGuide();
                } else {
                    requestSharePermission();
                }
            } else {
                Log.i(TAG, "initFragment() not null");
            }
        }
    }

    // 更新话筒,通话,云服务对应的文案
    public void updatePermissions(boolean shouldCloud, boolean shouldMsg, boolean shouldTalk,
                                  boolean shouldPtz, boolean shouldLocal) {
        hasCloud = shouldCloud;
        hasMessage = shouldMsg;
        hasLocal = shouldLocal;
        hasTalkPermission = shouldTalk;
        hasPtzPermission = shouldPtz;
        if (playerFragment != null) {
            playerFragment.setPermissions(shouldTalk, shouldPtz, shouldLocal);
        }
        if (binding == null) {
            Log.e(TAG, "showPermissiomView mBindings = null");
            return;
        }
        binding.functionController.setPermissions(shouldTalk, shouldPtz);
        binding.bottomControl.setPtzEnabled(shouldPtz);
        boolean hasAlbum = shouldCloud || shouldLocal || shouldMsg;
        if (!hasAlbum) {
            binding.topBar.album.setOnClickListener(this::onTelecontrolClick);
            binding.topBar.album.setEnabled(true);
            binding.topBar.album.setAlpha(0.4f);
        } else {
            binding.topBar.album.setAlpha(1f);
            binding.topBar.album.setEnabled(true);
        }
    }

    private void onTelecontrolClick(View view) {
        // Posted so the toast appears after the click has been handled.
        binding.topBar.album.post(this::showTelecontrolPermissionDenied);
    }

    private void showTelecontrolPermissionDenied() {
        ToastUtil.show(getContext(), R.string.telecontrol_permission_not_granted);
    }

    /**
     * Sends a new request with code 1005 only while no request has succeeded yet. The answer comes
     * back through onGetSharePermissionSuccess or onGetSharePermissionFailure, and failure resets
     * the flag so a later call can try again.
     */
    public void requestSharePermission() {
        if (!hasSharePermission) {
            Log.w(TAG, "没有请求过共享用户权限");
            sharePermissionHelper = new SharePermissionHelper(this);
            sharePermissionHelper.requestPermission(1005, deviceId);
        } else {
            Log.w(TAG, "已经请求过共享用户权限");
        }
    }

    private void jumpToCloudService() {
        // A promotional URL stored by showCloudActivityBanner takes priority and opens in the ad
        // web view. Otherwise the regular cloud service page opens.
        if (!TextUtils.isEmpty(cloudActivityUrl)) {
            Intent activities = new Intent();
            activities.setClass(getActivity(), AdWebViewActivity.class);
            activities.putExtra("url", cloudActivityUrl);
            startActivity(activities);
            return;
        }
        CaptureHelper.instance.openCloudService(getActivity(), deviceId, true);
    }

    @Override
    public void jumpToPlayback2() {
        Log.i(TAG, "jumpToPlayback()");
        if (VelravikApplication.get().getWarningMessage() != null) {
            FragmentActivity activity = getActivity();
            String did = deviceId;
            boolean ownerCloud = true;
            boolean ownerMsg = true;
            boolean ownerLocal = true;
            boolean ownerTalk = true;
            boolean ownerPtz = true;
            ViewModelJni nasViewModelCopy = nasViewModel == null ? null : nasViewModel.copyViewModel();
            int copySdStandardType = sdStandardType;
            String pushId = VelravikApplication.get().getWarningMessage().getPushId();
            RecordVideoActivity.startActivity(activity, did, ownerCloud, ownerMsg, ownerLocal, ownerPtz, ownerTalk, nasViewModelCopy,
                    copySdStandardType, pushId);
        } else {
            if (getActivity() != null) {
                requireActivity().runOnUiThread(this::showGetMsgFailed);
            }
        }
    }

    @Override
    public void onPlayTypeChange(VideoPlayType type) {
        Log.w(TAG, "playType=" + type);
    }

    private void showGetMsgFailed() {
        ToastUtil.show(requireContext(), R.string.get_msg_failed);
    }

    /**
     * Static error handlers for the Wi-Fi search and local-mode check streams. They only log, so
     * the screen keeps its current state.
     */
    public static void onSearchWifiError(Throwable throwable) throws Throwable {
        Log.e(TAG, "searchDevWifi failed", throwable);
    }

    public static void onLocalModeCheckError(Throwable throwable) throws Throwable {
        Log.e(TAG, "getIsConnectDevLocalMode error", throwable);
    }

    /**
     * Only result 0 leads to a connect attempt. Without the needed permission, the request goes to
     * PermissionChecker, and a grant comes back through onRequestPermissionsResult with code
     * 10001.
     */
    private void onLocalModeConnected(Integer integer) throws Throwable {
        if (integer == 0) {
            boolean ownerLocal = true;
            if (PermissionChecker.instance.hasPermission(mActivity)) {
                if (getActivity() != null) {
                    WifiP2pManager wifiP2pManager = (WifiP2pManager) requireActivity().getSystemService(Context.WIFI_P2P_SERVICE);
                    LocalModeConnManager.instance.getViewModel().connect(deviceId, VelravikApplication.get().getDeviceSN(), requireContext(), wifiP2pManager, false, false, null, ownerLocal, true);
                }
            } else {
                PermissionChecker.instance.requestPermission(mActivity);
            }
        }
    }

    /**
     * A device found by the Wi-Fi search opens the connecting variant of the dialog, with that
     * device passed on.
     */
    private void onLocalDeviceFound(WifiP2pDevice wifiP2pDevice) throws Throwable {
        showLocalModeDialog(null, wifiP2pDevice);
    }

    /**
     * Shown at most once per fragment. A null throwable gives a connecting prompt with Connect now
     * and Close, while a throwable gives a failure notice with a single Know button. Two failure
     * subtypes replace the tips, and a found-device timeout also changes the title.
     */
    public final void showLocalModeDialog(Throwable connectFailed, WifiP2pDevice p2pDevice) {
        Log.i(TAG, "showLocalModeDialog isConnectFailed" + connectFailed + "p2pDevice = " + p2pDevice +
                " hasShowConnectFailed" + hasShownConnectFailed);
        if (hasShownConnectFailed) {
            return;
        }
        if (localModeDialog != null && localModeDialog.isShowing()) {
            Log.i(TAG, "showLocalModeDialog isShowing return");
            return;
        }
        hasShownConnectFailed = true;
        boolean showConnectFailed = false;
        if (connectFailed != null) {
            showConnectFailed = true;
        }
        int title = showConnectFailed ? R.string.text_device_connect_failed : R.string.local_mode;
        if (getActivity() == null) {
            return;
        }
        LocalModeDialog builder = LocalModeDialog.Companion.create(requireActivity())
                .setConnectState(showConnectFailed ?
                        LocalModeDialog.ConnectState.ConnectedFailed :
                        LocalModeDialog.ConnectState.Connecting)
                .setTitleRes(title)
                .setTips(showConnectFailed, getString(R.string.text_local_mode_failed_connect_tips))
                .setConnectTips(!showConnectFailed, getString(R.string.text_local_mode_connect_tips))
                .setCancelText(R.string.hdr_close)
                .setCancelVisible(!showConnectFailed);
        int action = showConnectFailed ? R.string.know : R.string.text_connect_now;
        boolean finalShowConnectFailed = showConnectFailed;
        // showConnectFailed is copied into a final local so the lambda can capture it.
        this.localModeDialog = builder.setOkText(action).setOnButtonClickListener((button, localDialog) -> onLocalModeDialogClick(finalShowConnectFailed, p2pDevice, button, localDialog));
        if (showConnectFailed) {
            // 不支持wifi情况下
            if (((connectFailed instanceof LocalModeViewModel.LocalConnThrowable.NetStatusConnThrowable) && connectFailed.getMessage().contains("wlan"))) {
                localModeDialog.setTips(true, getString(R.string.text_local_mode_failed_tips_no_wlan));
            }
            if (connectFailed instanceof LocalModeViewModel.LocalConnThrowable.TimeoutErrorThrowable &&
                    ((LocalModeViewModel.LocalConnThrowable.TimeoutErrorThrowable) connectFailed).isDeviceFind()) {
                Log.i(TAG, "localModeDialog show search failed!");
                localModeDialog.setTitleRes(R.string.text_device_search_failed);
                localModeDialog.setTips(true, getString(R.string.text_local_mode_failed_tips));
            }
        }
        localModeDialog.show();
    }

    /**
     * Only OK in the connecting variant tries to connect, using the found p2pDevice when there is
     * one. Both variants always dismiss the dialog.
     */
    private void onLocalModeDialogClick(boolean isConnectFailed, WifiP2pDevice p2pDevice, CommonDialog.BUTTON button, LocalModeDialog localDialog) {
        if (button == CommonDialog.BUTTON.OK && getActivity() != null && !isConnectFailed) { // 去连接
            boolean ownerLocal = true;
            if (PermissionChecker.instance.hasPermission(mActivity)) {
                WifiP2pManager wifiP2pManager = (WifiP2pManager) requireActivity().getSystemService(Context.WIFI_P2P_SERVICE);
                LocalModeConnManager.instance.getViewModel().connect(
                        deviceId, VelravikApplication.get().getDeviceSN(),
                        requireContext(), wifiP2pManager, false, false, p2pDevice,
                        ownerLocal, true);
            } else {
                PermissionChecker.instance.requestPermission(mActivity);
            }
        }
        localDialog.dismiss();
    }

    @Override
    public void toExitLocalMode() {
        if (LocalModeConnManager.instance.canExitLocalMode(VelravikApplication.get().getDnDeviceId())) {
            jumpOtherPage("toExitLocalMode", this::startLocalModeActivity);
        } else {
            ToastUtil.show(getContext(), R.string.exit_local_mode_failed);
        }
    }

    private void startLocalModeActivity() {
        LocalModeActivity.startActivity(getContext(), 5003, deviceId, VelravikApplication.get().getDeviceSN());
    }

    /**
     * An empty intent, or a cached device that is not ONLINE, returns before the intent is
     * cleared, so a later call can still act on it. Otherwise it is cleared after the switch
     * whatever its value. Only "add_psp" does anything here.
     */
    public final void handleInvokeIntent() {
        String invokeIntent = VelravikApplication.get().getInvokeIntent();
        if (TextUtils.isEmpty(invokeIntent)) {
            return;
        }
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null && device.getOnlineType() != OnlineType.ONLINE) {
            return;
        }
        switch (invokeIntent) {
            case "add_remote_control":
                break;
            case "add_psp":
                initAddPsp();
                break;
            case "invoke_remote_control":
                break;
            default:
                break;
        }
        VelravikApplication.get().setInvokeIntent(null);
    }

    public void initAddPsp() {
        Log.d(TAG, "initInvokeIntent invokeIntent == ADD_PSP");
        // Simulates a press on the preset-point button of the bottom control.
        if (binding.bottomControl != null) {
            binding.bottomControl.clickButton(BottomFunctionControlView.BUTTON_CONTROL.PSP);
        }
    }

    /**
     * Needs the feature flag and a player fragment. It asks the device SDK for cruise status on
     * channel 1 and handles the answer on the main thread.
     */
    public final void checkCruiseStatus() {
        if (ProductFeature.get().isSupportGetCruiseStatue()) {
            if (playerFragment == null) {
                return;
            }
            CmdDeviceInfo cmdDeviceInfo = CommandHelper.getCmdDeviceInfo(deviceId);
            GetCruiseStatusRequest request = new GetCruiseStatusRequest();
            request.setCh_no(1);
            Log.i(TAG, "checkDeviceCruiseStatus");
            Velravik.get().getDeviceSdk()
                    .command()
                    .getCruiseStatus(cmdDeviceInfo, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCruiseStatusResponse, LiveVideoFragment.this::onCruiseStatusError);
        }
    }

    private void onCruiseStatusResponse(GetCruiseStatusResponse response) {
        int status = response.getStatus();
        Log.i(TAG, "getCruiseStatus status = " + status);
        // Status 1 marks both the player and the preset-point helper as cruising. Any other value
        // clears cruising on both.
        playerFragment.setCruising(status == 1);
        pspViewHelper.setCruising(status == 1);
    }

    private void onCruiseStatusError(Throwable throwable) throws Throwable {
        Log.e(TAG, "getCruiseStatus error = " + throwable);
        // On error only the player is set to not cruising. The preset-point helper keeps its last
        // value.
        playerFragment.setCruising(false);
    }

    /**
     * Only statuses 6 to 9 are handled, and only when a player fragment exists. Status 6 sets
     * cruising and the other three clear it.
     */
    public final void updateDeviceStatus(int deviceStatus) {
        if (deviceStatus >= 6 && deviceStatus <= 9) {
            if (playerFragment != null) {
                playerFragment.setCruising(deviceStatus == 6);
                pspViewHelper.setCruising(deviceStatus == 6);
            }
        }
    }

    public void checkDistortion() {
        Log.i(TAG, "checkDistortion()");
        // Asks for distortion with argument 1 and handles the answer on the main thread.
        CommandHelper.getDistortion(deviceId, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDistortionResponse, this::onDistortionError);
    }

    private void onDistortionResponse(GetDistortionResponse response) throws Throwable {
        Log.i(TAG, "checkDistortion status == " + response.getStatus());
        if (playerFragment != null) {
            // The distortion mask applies only while the MiriZo mask is visible and focus is not
            // selected. The second flag is true when the device reports status 1.
            boolean showMask = !MiriZoViewHelper.state.getFocusSelected().get()
                    && binding.miriZoMask.getVisibility() == View.VISIBLE;
            playerFragment.setDistortionMask(showMask, response.getStatus() == 1);
        }
        // Zoom is reset whenever the mask is visible. Unlike the branch above, this line does not
        // check playerFragment.
        if (binding.miriZoMask.getVisibility() == View.VISIBLE) {
            playerFragment.resetZoom();
        }
        Reporter.report("GetDistortion", 222, "Distortion is " + response.getStatus());
    }

    private void onDistortionError(Throwable throwable) throws Throwable {
        Log.e(TAG, "checkDistortion failed", throwable);
        if (playerFragment != null) {
            // On failure, the mask visibility follows the same rule, but distortion is reported as
            // off.
            boolean showMask = !MiriZoViewHelper.state.getFocusSelected().get()
                    && binding.miriZoMask.getVisibility() == View.VISIBLE;
            playerFragment.setDistortionMask(showMask, false);
        }
        Reporter.reportError(throwable, "getDistortion failed");
    }

    public void onCallPsp() {
        if (playerFragment != null) {
            Log.i(TAG, "onCallPsp ijkPlayerFragment != null");
            playerFragment.callPsp();
        }
    }

    /**
     * Callback from BigModelDataProvider, which may run off the UI thread. The dialog work is
     * moved to the UI thread, and null is returned as the Kotlin Unit.
     */
    private Unit onVoiceAiResult(String title, List<AdAttentionInfo> infoList) {
        mActivity.runOnUiThread(() -> showVoiceAiDialog(infoList, title));
        return null;
    }

    /**
     * Skips an empty list, a device that has already seen the dialog five times (counter values 0
     * to 4 show, 5 stops), or a cleared "need show" flag. The dialog is built from the first entry
     * once and reused. The counter goes up after each show.
     */
    private void showVoiceAiDialog(final List<AdAttentionInfo> infoList, String title) {
        int times = SpUtil.getInt("voice_ai_model_free_times" + DeviceIdUtil.toKey(deviceId), 0);
        boolean shouldShow = SpUtil.getBoolean("voice_ai_model_need_show" + DeviceIdUtil.toKey(deviceId), true);
        Log.i(TAG, "voice free dialog showTimes = " + times + " needShow = " + shouldShow);
        if (infoList.isEmpty() || times > 4 || !shouldShow) {
            return;
        }
        if (cloudActivityDialog == null) {
            cloudActivityDialog = new CloudActivityDialog(mActivity, infoList.get(0), deviceId);
        }
        cloudActivityDialog.setOnConfirmListener(view -> onCloudActivityClick(title, infoList, view));
        cloudActivityDialog.show();

        SpUtil.put("voice_ai_model_free_times" + DeviceIdUtil.toKey(deviceId), times + 1);
    }

    private void onCloudActivityClick(String title, List<AdAttentionInfo> infoList, View view) {
        // Opens the free service of the first entry. infoList is the list captured when the
        // listener was set.
        CaptureHelper.instance.openFreeService(mActivity, title, deviceId, infoList.get(0).free_service_id, true);
    }

    @Override
    public void showCloudActivityBanner(String text, String textColor, String colorTop, String activityUrl) {
        Log.d(TAG, "getCloudServiceActivityCommendation text = " + text +
                " textColor = " + textColor + " bgColor = " + colorTop);

        if (TextUtils.isEmpty(text)) {
            return;
        }

        binding.topBar.tvActivity.setVisibility(View.VISIBLE);
        binding.topBar.tvActivity.setText(text);

        if (!TextUtils.isEmpty(textColor)) {
            binding.topBar.tvActivity.setTextColor(Color.parseColor(textColor));
        }

        if (!TextUtils.isEmpty(activityUrl) && activityUrl.startsWith("http")) {
            this.cloudActivityUrl = activityUrl;
            Log.d(TAG, "getCloudServiceActivityCommendation cloudActivityUrl " + this.cloudActivityUrl);
        }

        if (!TextUtils.isEmpty(colorTop)) {
            ((GradientDrawable) binding.topBar.tvActivity.getBackground()).setColor(Color.parseColor(colorTop));
        }
    }

    @Override
    public void hideActivityBanner() {
        binding.topBar.tvActivity.setVisibility(View.GONE);
    }

    /**
     * Goes through jumpOtherPage so the player fragment's helper can gate opening the model page.
     * The title argument is the model URL passed from the floating icon.
     */
    public final void openBigModel(final String title) {
        Log.i(TAG, "toBigModelPage()");
        jumpOtherPage("Big model service", () -> openBigModelPage(title));
    }

    private void openBigModelPage(String title) {
        DeviceCache.getInstance().getDevice(deviceId);
        CaptureHelper.instance.openBigModel(mActivity, title, deviceId, true);
    }

    private void onBigModelFloatingClick(View view) {
        bigModelFloatingView.close();
    }

    /**
     * Stores the close time in milliseconds. showBigModelFloating compares it with the offer's end
     * time and the current day.
     */
    private Unit onBigModelFloatingClose(String did) {
        SpUtil.put("voice_ai_model_float_close_time" + DeviceIdUtil.toKey(deviceId), System.currentTimeMillis());
        return null;
    }

    @Override
    public void showBigModelFloating(String modelUrl, final long validUntilTime) {
        Log.i(TAG, "showFenravioBigModelFloating endTime " + validUntilTime);
        if (isDestroyed) {
            Log.i(TAG, "showFenravioBigModelFloating fragment is destroyed");
            return;
        }
        bigModelDataProvider = new BigModelDataProvider(deviceId);
        bigModelDataProvider.load(mActivity, infoList -> onVoiceAiResult(modelUrl, infoList));
        if (bigModelFloatingView != null && bigModelFloatingView.isShowing()) {
            Log.i(TAG, "showFenravioBigModelFloating had showed");
            return;
        }
        if (!isBigModelEnabled || isDestroyed) {
            return;
        }
        long lastCloseTime = SpUtil.getLong("voice_ai_model_float_close_time" + DeviceIdUtil.toKey(deviceId), 0L);
        // A close time later than validUntilTime means the user closed it after the offer ended,
        // so it never shows again. A stored value of 0 means it was never closed.
        if (lastCloseTime != 0L && lastCloseTime > validUntilTime) { // 关闭时间大于活动结束时间 不再展示
            Log.i(TAG, "showFenravioBigModelFloating lastCloseTime " + lastCloseTime);
            return;
        }

        if (TimeUtil.isSameDay(lastCloseTime, System.currentTimeMillis())) {
            // 每天最多展示一次
            Log.i(TAG, "showFenravioBigModelFloating today has showed !!" + lastCloseTime);
            return;
        }

        bigModelBinding = LayoutAiBigModelFloatingBinding.inflate(LayoutInflater.from(getContext()));
        // The floating view gets onBigModelFloatingClose as its close callback, so closing it
        // records the time.
        bigModelFloatingView = new BigModelFloatingView(bigModelBinding.floatingRoot, deviceId, this::onBigModelFloatingClose);
        bigModelFloatingView.attachTo(binding.rootLayout);

        bigModelBinding.ivClose.setOnClickListener(this::onBigModelFloatingClick);
        bigModelBinding.ivBigModel.setOnClickListener(v -> onBigModelIconClick(modelUrl, v));
        // Any system language other than "ZH-CN" gets the English icon.
        if (!"ZH-CN".equals(LanguageUtil.getSystemLanguage(getContext()))) { // 国际化图标
            bigModelBinding.ivBigModel.setImageResource(R.drawable.garviza_big_model_icon_en);
        }
    }

    private void onBigModelIconClick(String modelUrl, View v) {
        openBigModel(modelUrl);
    }

    /**
     * Starting a panorama needs no UI change here.
     */
    @Override
    public void onPanoramaStart() {
    }

    @Override
    public void onPanoramaProgress(String path, int progress) {
        LogUtil.s(TAG, "onPanoramaProgress(), path = " + path + ",progress" + progress);
    }

    @Override
    public void onPanoramaPath(String path) {
        Log.w(TAG, " get pano onPanoramaPath path=" + path);
        panoramaPath = path;
        if (panoramaController != null) {
            panoramaController.onPanoramaPath(path);
        }
    }

    @Override
    public void onPanoramaFailure(String path) {
        panoramaController.onPanoramaFailure();
    }

    @Override
    public void onPanoramaSuccess(String path) {
        panoramaController.onPanoramaSuccess(path);
    }

    @Override
    public void onDirection(int angleX, int angleY) {
        Log.w(TAG, "onDirection angle_x=" + angleX);
        // Only the horizontal angle is passed on. angleY is ignored.
        panoramaController.onDirection(angleX);
    }

    @Override
    public void onGetSharePermissionSuccess(boolean hasCloud, boolean hasMessage, boolean hasTalkPermission, boolean hasVideoCtrlPermission, boolean hasLocal) {
        Log.w(TAG, "onGetSharePermissionSuccess hasCloud=" + hasCloud + ",hasMessage="
                + hasMessage + ",hasTalkPermission=" + hasTalkPermission + ",hasLoacl=" + hasLocal + " hasVideoCtrlPermission" + hasVideoCtrlPermission);
        hasSharePermission = true;
        updatePermissions(hasCloud, hasMessage, hasTalkPermission, hasVideoCtrlPermission, hasLocal);
        initUserGuide();
    }

    @Override
    public void onGetSharePermissionFailure(Throwable throwable) {
        Log.e(TAG, "onGetSharePermissionFailure =" + throwable);
        hasSharePermission = false;
    }

    @Override
    public void onRecordSelect(boolean selected) {
        // Posted so the function controller changes on the UI thread.
        binding.topBar.getRoot().post(() -> setRecordSelected(selected));
    }

    @Override
    public void onChanged(CodeResult codeResult) {
        Log.i(TAG, "onChanged " + codeResult);
        if (playerFragment == null) {
            Log.i(TAG, "onChanged ijkPlayerFragment == null return");
            return;
        }
        switch (codeResult.getCode()) {
            case 106:
                // 连接直连
                playerFragment.showStatusTip(getString(R.string.text_device_searching), getString(R.string.check_help));
                if (calibrationDialog != null) {
                    calibrationDialog.setMessage(getString(R.string.text_device_searching));
                }
                break;
            case 103:
                // 连接直连
                playerFragment.showStatusTip(getString(R.string.text_device_connecting), getString(R.string.check_help));
                if (calibrationDialog != null) {
                    calibrationDialog.setMessage(getString(R.string.text_device_connecting));
                }
                break;
            case 102:
                playerFragment.showStatusTip(getString(R.string.text_device_connecting_check), getString(R.string.check_help));
                // For code 102 the data must be a Boolean. The connecting dialog opens only when
                // no calibration or connecting check is already running and the data is true.
                if (!isCalibrating && (Boolean) codeResult.getData()) { // 需要创建p2p链接
                    checkConnecting();
                }
                break;
            case 111:
                // 连接成功
                dismissCalibrationDialog();
                if (localModeDialog != null && localModeDialog.isShowing()) {
                    localModeDialog.dismiss();
                }
                ToastUtil.show(requireContext(), R.string.net_change_status_success);
                if (playerFragment != null) {
                    playerFragment.refreshLocalMode();
                }
                binding.bottomControl.setLocalMode(true);
                break;
            case 104:
                dismissCalibrationDialog();
                Object result = codeResult.getData();
                // A status error puts the device back online and switches both controllers and the
                // player out of local mode. A device-busy error only shows a tip. Other errors
                // open the failure dialog and reconnect when the manager says so.
                if (result instanceof LocalModeViewModel.LocalConnThrowable.StatusErrorThrowable) {
                    // 更新状态及关闭弹窗
                    Log.i(TAG, "local status error set online ");
                    LocalModeConnManager a1 = LocalModeConnManager.instance;
                    a1.setOnline(deviceId);
                    binding.functionController.setLocalMode(a1.isLocalMode(deviceId));
                    binding.bottomControl.setLocalMode(a1.isLocalMode(deviceId));
                    playerFragment.refreshLocalMode();
                    a1.updateLocalModeState(mActivity, deviceId, false);
                    a1.getViewModel().setLocalMode(deviceId, false);
                } else if (result instanceof LocalModeViewModel.LocalConnThrowable.DeviceHasConnectedThrowable) {
                    playerFragment.showStatusTip(getString(com.fenravio.libijkplayer.R.string.text_device_busy),
                            getString(R.string.check_help));
                } else {
                    showLocalModeDialog((Throwable) result, null);
                    WifiP2pManager wifiP2pManager = (WifiP2pManager) requireActivity().getSystemService(Context.WIFI_P2P_SERVICE);
                    LocalModeConnManager a2 = LocalModeConnManager.instance;
                    if (a2.shouldReconnect(result)) {
                        a2.getViewModel().connect(deviceId, VelravikApplication.get().getDeviceSN(), requireContext(), wifiP2pManager, false, false, null, false, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands the action to the player fragment's view helper. Without a player fragment or a
     * helper, the action is logged and dropped, not run.
     */
    public void jumpOtherPage(String funName, final PendingAction action) {
        IJKPlayerFragment fragment = playerFragment;
        if (fragment != null) {
            IjkFragmentViewHelper viewHelper = fragment.viewHelper;
            if (viewHelper != null) {
                viewHelper.checkAndRun(action);
                return;
            }
        }
        Log.e(TAG, "jumpOtherPage *** has null" + playerFragment);
    }

    @Override
    public void onPlayerAction(@bm.k_2 PendingAction pendingAction) {
        if (playerFragment != null) {
            playerFragment.runPendingAction(pendingAction);
        } else {
            pendingAction.run();
        }
    }

    @Override
    public void syncAppendData() {
        EventTracer.get().log("VIDEO_PLAY", "鉴权通过！！");
        Log.w(TAG, "syncAppendData");
        // panoramaHelper is created only once, so repeated calls do not request the panorama path
        // again.
        if (ProductFeature.get().isSupportPanorama() && panoramaHelper == null) {
            Log.w(TAG, "getPanoramaPath");
            panoramaHelper = new PanoramaHelper(this);
            panoramaHelper.requestPanoramaPath(deviceId);
        }
        LocalModeConnManager a1 = LocalModeConnManager.instance;
        binding.functionController.setLocalMode(a1.isLocalMode(deviceId));
        binding.bottomControl.setLocalMode(a1.isLocalMode(deviceId));
        DeviceApiClient.INSTANCE.setCurrentDevice(DeviceCache.getInstance().getDevice(deviceId));
        DownloadSwitch.get().setSupportDownload(ProductFeature.get().isSupportedDownload());
        // Read before initFragment, because for owners initFragment calls initUserGuide.
        isShowGuide = SpUtil.getBooleanIn("lunch", DeviceIdUtil.toKey(deviceId), true);
        initFragment();
        if (panoramaController != null) {
            panoramaController.init(); // 是否展示全景
        }
        if (binding != null) {
            binding.bottomControl.initPsp();
            binding.bottomControl.initPanorama();
            binding.functionController.init();
        } else {
            Log.e(TAG, "mBindings == null");
        }
        if (ProductFeature.get().isWdrSensorModeSupported()) {
            CommandHelper.getWdrSensorMode(deviceId);
        }
        setPtzCalibration();
        initNps();
        // The idle handler returns false, so it runs once. The cloud info load then waits until
        // the main thread has no queued work.
        Looper.myQueue().addIdleHandler(this::onIdleGetCloudInfo); // 空闲时间去获取云服务的信息
        if (deviceStatusCallback == null) {
            deviceStatusCallback = this::onDevStatusChanged2;
        }
        // 保证反复跳转情况下 回来不会有多个callback
        Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().removeCallback(deviceStatusCallback);
        Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().setCallback(deviceStatusCallback);

        handleInvokeIntent();
        // 请求设备巡航的状态
        checkCruiseStatus();
        a1.init();
        // The observer is bound to the view lifecycle. This fragment is the Observer, and
        // onChanged receives the codes.
        a1.getViewModel().getCodeLiveData().observe(getViewLifecycleOwner(), this);
        // Set before the NAS check below, which also tests it, and before onResume can use it.
        isStarted = true;
        // Unlike the onResume path, this check also skips NAS while the device is in local mode.
        if (ProductFeature.get().isOwnerDevice()
                && isStarted
                && ProductFeature.get().isSupportNASNetworkStorage()
                && !a1.isLocalMode(deviceId)
        ) {
            initNasViewModel();
        }
        if (ProductFeature.get().isSdcV2()) {
            // A new one-time SD view model is closed on success, on error, or when subscribing
            // throws, so it does not outlive the single request.
            SdcardViewModel model = new SdcardViewModel(deviceId);
            try {
                model.saveDisposable(model.getSDStatusV2(true)
                        .subscribe(status -> onSdStatus(model, status), e -> onSdStatusError(model, e)));
            } catch (Exception e) {
                model.close();
            }
        }
        if (ProductFeature.get().isOwnerDevice()) {
            checkAutoUpdate();
        }
    }

    private void onSdStatus(SdcardViewModel model, SDStatusV2 status) throws Throwable {
        // The value from isStandardSD is kept for RecordVideoActivity.
        sdStandardType = status.isStandardSD();
        model.close();
    }

    public static void onSdStatusError(SdcardViewModel model, Throwable throwable) throws Throwable {
        model.close();
        Log.e(TAG, "getSDStatusV2 error", throwable);
    }

    // 获取云服务的信息
    private boolean onIdleGetCloudInfo() {
        loadCloudInfo();
        return false;
    }

    /**
     * Takes the cloud service wrapper from the presenter, registers this fragment with the cache
     * for it, refreshes the cache for the device, and reports the current NPS flag. onDestroy
     * unregisters the same wrapper.
     */
    public final void loadCloudInfo() {
        Log.i(TAG, "getCloudInfoFromRepository()");
        cloudInfo = cloudPresenter.getCloudServiceWrapper(deviceId);
        CloudServiceCache.getInstance().register(this, cloudInfo);
        CloudServiceCache.getInstance().refresh(deviceId);
        cloudPresenter.updateNpsShown(deviceId, npsTipShown);
    }

    /**
     * Only events for this device do anything. Status 4 shows an updating toast, 6 to 9 update
     * cruising, 10 marks the device asleep, and 11 wakes it, with the MiriZo wake only for owners.
     * The return value is always 0.
     */
    private int onDevStatusChanged2(String did, int channelNumber, int status) {
        Log.i(TAG, "onDevStatusChanged did " + did + " status =" + status + " channelNumber =" + channelNumber);
        if (4 == status && deviceId.equals(did)) {
            showToast(getString(R.string.dev_is_updating));
        }
        if (deviceId.equals(did)) {
            updateDeviceStatus(status);
        }
        if (10 == status && deviceId.equals(did)) {
            miriZoViewHelper.onDeviceSleep();
            if (playerFragment != null) {
                playerFragment.setDeviceSleep(true);
            }
        }
        if (11 == status && deviceId.equals(did)) {
            if (ProductFeature.get().isOwnerDevice()) {
                miriZoViewHelper.onDeviceWake();
            }
            if (playerFragment != null) {
                playerFragment.setDeviceSleep(false);
            }
        }
        return 0;
    }

    @Override
    public void onScreenshot(Bitmap bitmap, Uri uri, File copied) {
        Log.e(TAG, "onRecodeFinish: Uri = <" + uri + ">");
        if (bitmap != null) {
            ImageSaver.showCapture(BaseApplication.mContext, bitmap, binding.captureLayout, binding.rlCaptureThumb, uri, copied);
        } else {
            Log.e(TAG, "onRecodeFinish: bitmap = <" + null + ">");
        }
    }

    /**
     * Unlike jumpToPlayback2, this passes the permissions the user really has and an empty push
     * id.
     */
    private void startRecordVideo() {
        FragmentActivity activity = getActivity();
        String did = deviceId;
        ViewModelJni nasViewModelCopy = nasViewModel == null ? null : nasViewModel.copyViewModel();
        int sdStandardType = this.sdStandardType;
        String pushId = "";
        RecordVideoActivity.startActivity(activity, did, hasCloud, hasMessage, hasLocal, hasPtzPermission,
                hasTalkPermission, nasViewModelCopy, sdStandardType, pushId);
    }

    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
        Log.w(TAG, "videoStatus=" + videoStatus + " isOnPause =" + isOnPause);
        binding.functionController.post(() -> handleVideoStatus(videoStatus));
    }

    /**
     * Playing or Resume enables the controls and loads preset points, cruise and MiriZo state
     * once. Pause and the remaining statuses disable them, offline or sleep also clear MiriZo, and
     * some statuses only show a tip. Disconnect, offline and local-mode statuses then also trigger
     * broadcasts or local-connection steps.
     */
    private void handleVideoStatus(PlayStatus.VideoStatus videoStatus) {
        if (videoStatus == PlayStatus.VideoStatus.Playing
                || videoStatus == PlayStatus.VideoStatus.Resume) {
            binding.functionController.setPlayState(true, false);

            binding.bottomControl.setAllViewEnable(true);
            boolean selected = MiriZoViewHelper.state.getFocusSelected().get();
            // MiriZo state is passed to the helper with the inverse of the focus selection as the
            // first flag. The next line uses the focus selection itself.
            miriZoViewHelper.updateState(!selected, selected, true, true);

            // isLoaded keeps preset-point and cruise loading to the first playback. isDestroyed
            // stops loading after teardown.
            if (!pspViewHelper.isLoaded() && !isDestroyed) {
                pspViewHelper.loadPsp();
                pspViewHelper.loadCruise();
            }
            if (!miriZoViewHelper.isInitialized() && !isDestroyed) {
                if (ProductFeature.get().isSupportMiriZo()) {
                    miriZoViewHelper.restore();
                }
            }
            checkCruiseStatus();
            if (localModeDialog != null && localModeDialog.isShowing()) {
                localModeDialog.dismiss();
            }
        } else if (videoStatus == PlayStatus.VideoStatus.Play_dev_no_memory) {
            // 播放设备内存太小
            if (playerFragment != null) {
                playerFragment.showStatusTip(getString(R.string.dev_no_ram), getString(R.string.garviza_ijk_retry));
            }
        } else if (videoStatus == PlayStatus.VideoStatus.Local_Mode) {
            // 进入本地模式
            if (playerFragment != null) {
                playerFragment.showStatusTip(getString(R.string.text_device_in_local_mode), getString(R.string.check_help));
            }
        } else if (videoStatus == PlayStatus.VideoStatus.Play_dev_is_exporting) {
            // 正在导出
            if (playerFragment != null) {
                playerFragment.showStatusTip(getString(R.string.dev_is_exporting), null);
            }
        } else if (videoStatus == PlayStatus.VideoStatus.Play_dev_update) {
            // 固件更新
        } else if (videoStatus == PlayStatus.VideoStatus.Pause) {
            binding.functionController.setPlayState(false, true);
            boolean selected = MiriZoViewHelper.state.getFocusSelected().get();
            miriZoViewHelper.updateState(false, selected, true, false);

            binding.bottomControl.setAllViewEnable(false);
        } else if (videoStatus == PlayStatus.VideoStatus.Play_Tranfor_ing) {
            Log.d(TAG, "onVideoStatusChange: cloud special status Play_Tranfor_ing,no op");
        } else {
            // Covers every status not listed above: play state is cleared, the MiriZo state is
            // kept, and the controls are disabled.
            binding.functionController.setPlayState(false, false);
            boolean selected = MiriZoViewHelper.state.getFocusSelected().get();
            miriZoViewHelper.updateState(false, selected, true, false);
            if (videoStatus == PlayStatus.VideoStatus.Play_Offline
                    || videoStatus == PlayStatus.VideoStatus.Play_Device_Sleep) {
                binding.functionController.setMiriZoSelected(false);
                if (playerFragment != null) {
                    playerFragment.setDistortionMask(false, false);
                }
            }
            binding.bottomControl.setAllViewEnable(false);
        }
        // The broadcast action carries the product series suffix, so only receivers for that
        // series get it.
        if (videoStatus == PlayStatus.VideoStatus.Play_Disconnect) { // 设备断开，发送广播更新多通道状态
            Intent mIntent = new Intent();
            mIntent.setAction("PlayDisConnect_Mutichanel" + PluginConfig.productSeries);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(mIntent);
        }
        // Offline while the fragment is not paused, on a product with local mode. A device already
        // in local mode reconnects for owners, with a permission check, or shows a tip for shared
        // users. Otherwise a Wi-Fi search by serial number starts, and an empty serial number ends
        // the method.
        if (videoStatus == PlayStatus.VideoStatus.Play_Offline && !isOnPause) {
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (ProductFeature.get().isSupportLocalMode() && getActivity() != null) {
                WifiP2pManager wifiP2pManager = (WifiP2pManager) requireActivity().getSystemService(Context.WIFI_P2P_SERVICE);
                if (device != null && LocalModeConnManager.instance.isLocalMode(deviceId)) {
                    if (ProductFeature.get().isOwnerDevice()) {
                        if (PermissionChecker.instance.hasPermission(mActivity)) {
                            LocalModeConnManager a1 = LocalModeConnManager.instance;
                            a1.getViewModel().connect(deviceId, VelravikApplication.get().getDeviceSN(), requireContext(), wifiP2pManager, false, false, null, true, true);
                        } else {
                            PermissionChecker.instance.requestPermission(mActivity);
                        }
                    } else {
                        if (playerFragment != null) {
                            playerFragment.showStatusTip(getString(R.string.text_device_in_local_mode), null);
                        }
                    }
                } else {
                    String sn = VelravikApplication.get().getDeviceSN();
                    if (TextUtils.isEmpty(sn)) {
                        Log.i(TAG, "sn is empty");
                        return;
                    }
                    LocalModeConnManager.instance.getViewModel().searchDevice(mActivity, wifiP2pManager, sn, deviceId)
                            .subscribe(this::onLocalDeviceFound, LiveVideoFragment::onSearchWifiError);
                }
            }
        }
        // The local-mode check starts only when no check is already running. Its result must come
        // within 3 s, or the error handler only logs it.
        if (videoStatus == PlayStatus.VideoStatus.Local_Mode) {
            // 刷新
            if (ProductFeature.get().isSupportLocalMode() && !LocalModeConnManager.instance.isChecking()) {
                LocalModeConnManager.instance.checkLocalMode(deviceId)
                        .timeout(3L, TimeUnit.SECONDS)
                        .subscribe(this::onLocalModeConnected, LiveVideoFragment::onLocalModeCheckError);
            }
        }
    }

    @Override
    public void clickRecord() {
        // Uses playerFragment directly, with no null check.
        playerFragment.clickRecord();
    }

    @Override
    public void clickTalk() {
        String userName = UserCache.getCache().getUser().getUserAccountName();
        Log.e(TAG, "clickTalk: userAccountName = <" + userName + ">");
        if (SpUtil.getUserInt(true, userName, "show_talk_tips", 0).intValue() > 0 && !AppConfig.instance.alwaysShowTalkTip()) {
            playerFragment.startTalk();
            return;
        }
        SpUtil.putUserInt(true, userName, "show_talk_tips", 1);
        showTalkTip();
    }

    /**
     * Each call inflates a new 240dp popup. Dismissing it, by any means, starts talking, so the
     * tip always leads into a talk session.
     */
    public final void showTalkTip() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_talk_tip, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ScreenUtil.dip2px(getContext(), 240.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.dip2px(VelravikApplication.get(), 240.0F), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                playerFragment.startTalk();
            }
        });

        int[] location = new int[2];
        binding.functionController.getCenterMenuBinding().talkItem.getLocationInWindow(location);
        int talkViewWidth = binding.functionController.getCenterMenuBinding().talkItem.getMeasuredWidth();
        int screenWidth = ScreenUtil.getScreenWidth(getContext().getApplicationContext());
        popupWindow.showAtLocation(binding.functionController.getCenterMenuBinding().talkItem, Gravity.TOP | Gravity.RIGHT,
                screenWidth - location[0] - talkViewWidth / 2
                        - contentView.getMeasuredWidth() / 2 - ScreenUtil.getRight(getContext(), true),
                location[1] - contentView.getMeasuredHeight() + ScreenUtil.dip2px(getContext(), 4.0F));
    }

    /**
     * Only OK stores the "seen" flag for the current user account. The dialog cannot be closed by
     * touching outside it.
     */
    public final void showCaptureTips() {
        CommonDialog dialog = CommonDialog.create(mActivity).setOkText(R.string.know).setCancelVisible(false)
                .setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            SpUtil.putUserInt(true, UserCache.getCache().getUser().getUserAccountName(), "capture_record_tips", 1);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setMessage(R.string.capture_tips);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onTalkStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isTalk) {
        if (isTalk) {
            switch (talkStatus) {
                case Talk_Start_Success:
                case Talk_Stop_Fail:
                    Log.w(TAG, "开启 talkStatus=" + talkStatus);
                    binding.functionController.setTalkingState(MediaState.RUNNING);
                    break;
                case Talk_Start_Fail:
                case Talk_Stoping:
                case Talk_Stop_Success:
                    binding.functionController.setTalkingState(MediaState.STOPPED);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void clickMultiScreen() {
        // The multi-screen view opens through jumpOtherPage, so it depends on the player
        // fragment's view helper.
        jumpOtherPage("clickMultiScreen", this::onMultiScreenClick);
    }

    @Override
    public void onScreenShotClick() {
        Log.d(TAG, "clickScreenShot");
        takeScreenshot();
    }

    /**
     * Does nothing without a player fragment. On success the preview appears in the capture strip,
     * the same way as onScreenshot, and a failure is only logged.
     */
    public final void takeScreenshot() {
        if (playerFragment != null) {
            playerFragment.takeScreenshot(new SaveCallback() {
                @Override
                public void onSaveSuccess(@bm.k_2 Bitmap bitmap, @bm.k_2 Uri uri, @bm.k_2 File copied) {
                    ImageSaver.showCapture(BaseApplication.mContext, bitmap, binding.captureLayout, binding.rlCaptureThumb, uri, copied);
                }

                @Override
                public void onSaveFail(@Nullable String errorMsg) {
                    Log.e(TAG, "onSaveMediaStoreFail: errorMsg = <" + errorMsg + ">");
                }
            });
        }
    }

    @Override
    public void onCloseNpsDialog() {
        dismissNpsDialog();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.update(getContext());
        Log.w(TAG, "onConfigurationChanged =" + newConfig.orientation);
        mOrientation = newConfig.orientation;
        if (HuaweiConfig.instance.isEnabled()) {
            onOrientationChanged(HuaweiConfig.instance.isLandscape() ? 2 : 1);
        } else {
            onOrientationChanged(newConfig.orientation);
        }
        // The cloud activity dialog is allowed only in portrait.
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (cloudActivityDialog != null && cloudActivityDialog.isShowing()) {
                cloudActivityDialog.dismiss();
            }
        }
        if (pspViewHelper != null) {
            pspViewHelper.onConfigurationChanged();
        }
        updatePtzLayout();
        Log.w(TAG, "onConfigurationChanged isShowGuide = " + isShowGuide);
        // The guide is refreshed 300 ms later so the new layout can settle first.
        if (isShowGuide) {
            if (userGuideView != null) {
                userGuideView.postDelayed(this::dismissUserGuide, 300L);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        if (!(getContext() == null)) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stopMiriZoReceiver);
        }
        PlayerManager.get().getPlayer(deviceId).removeListener(this, "IpcVideoFragment2 onDestroy");
        if (null != playerFragment) {
            // The player fragment was added to the activity's fragment manager, so it must be
            // removed here explicitly or it would stay attached after this fragment is gone.
            mActivity.getSupportFragmentManager().beginTransaction().remove(playerFragment).commitAllowingStateLoss();
        }
        if (firmwareUpdateDialog != null && firmwareUpdateDialog.isShowing()) {
            firmwareUpdateDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        timeoutHandler.removeCallbacksAndMessages(null);
        CloudServiceCache.getInstance().unregister(cloudInfo);
        isDestroyed = true;
        try {
            if (pspViewHelper != null) {
                pspViewHelper.release();
            }
            LocalModeConnManager.instance.getViewModel().release(mActivity, deviceId);
            Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().removeCallback(deviceStatusCallback);
            if (miriZoViewHelper != null) {
                miriZoViewHelper.stopMiriZo();
                miriZoViewHelper.release();
            }
        } catch (Exception e) {
            Log.e(TAG, "onDestroy error", e);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(String cmd) {
        Log.i(TAG, "onEventBusListener :    cmd: " + cmd);
        switch (cmd) {
            case "formatSdCard":
                if (playerFragment != null) {
                    if (playerFragment.playerController != null) {
                        Log.i(TAG, "onEventLocalSD stopSdVideo");
                        playerFragment.playerController.setSdPlaying(false);
                    }
                }
                // falls through
            case "formatSdCardSuccess":
                if (playerFragment != null && playerFragment.isSdPlaying()) {
                    playerFragment.refreshSd(true);
                }
                break;
            case "freshFILP":
                if (panoramaController != null) {
                    // 设备翻转后，刷新一下界面显示
                    if (device != null) {
                        panoramaController.setFlip(device.currentFlipState == FlipType.TURN180);
                    }
                }
                break;
            case "updateCloudServiceInfo":
                if (!TextUtils.isEmpty(deviceId)) {
                    // Refreshes the cloud cache, which then reports to the wrapper registered in
                    // loadCloudInfo.
                    CloudServiceCache.getInstance().refresh(deviceId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause ");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions == null || grantResults == null || getActivity() == null) {
            Log.e(TAG, "onRequestPermissionsResult, (permissions == null || grantResults == null || getActivity() == null)");
            return;
        }
        Log.e(TAG, "11111 onRequestPermissionsResult,requestCode =" + requestCode);
        switch (requestCode) {
            case 321:
                // A denied microphone request for which the system no longer offers a rationale
                // opens a dialog leading to this app's settings page. Otherwise only a denial
                // toast appears.
                if (permissions.length > 0 && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                    if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) { // 禁止弹出
                            final OpenpermissionDialog permissionDialog = new OpenpermissionDialog(mActivity);
                            permissionDialog.setCancelable(false);
                            permissionDialog.setMessage(getResources().getString(DataApplication.isFlavorFenraVio() ?
                                    R.string.audio_permission_garviza_hit : R.string.audio_permission_hit));
                            permissionDialog.setButtonText(getResources().getString(R.string.go_setting));
                            permissionDialog.setCallback(new OpenpermissionDialog.Callback() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    String packageName = VelravikApplication.get().getPackageName();
                                    Log.d(TAG, "onRequestPermissionsResult getPackageName " + packageName);
                                    intent.setData(Uri.fromParts("package", packageName, null));
                                    LiveVideoFragment.this.startActivity(intent);
                                    permissionDialog.dismiss();
                                }

                                @Override
                                public void cancel() {
                                    permissionDialog.dismiss();
                                }
                            });
                            permissionDialog.show();
                        } else {
                            if (getActivity() != null) {
                                ToastUtil.show(BaseApplication.mContext, R.string.permission_deny);
                            }
                        }
                    }
                }
                break;
            case 10001:
                // A granted location permission retries the local connection at once. A denial
                // marks it on the player and, unless the dialog is already open, shows a settings
                // dialog or a denial toast.
                if (permissions.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) &&
                        grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 如果都同意才去刷新
                    WifiP2pManager wifiP2pManager = (WifiP2pManager) requireActivity().getSystemService(Context.WIFI_P2P_SERVICE);
                    LocalModeConnManager.instance.getViewModel().connect(deviceId, VelravikApplication.get().getDeviceSN(), requireContext(), wifiP2pManager,
                            false, false, null, true, true);
                } else {
                    String msg = getString(R.string.position_permission);
                    if (playerFragment != null) {
                        playerFragment.locationPermissionDenied = true;
                    }
                    // 防止alertDialog弹出
                    if (openPermissionDialog != null && openPermissionDialog.isShowing()) {
                        return;
                    }
                    // When more than one permission was requested, the nearby-devices text is
                    // appended to the message.
                    if (permissions.length > 1) {
                        msg += getString(R.string.near_device_permission);
                    }
                    // 判断是否禁止弹窗
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) { // 禁止弹出
                        openPermissionDialog = new OpenpermissionDialog(mActivity);
                        openPermissionDialog.setCancelable(false);
                        openPermissionDialog.setMessage(getResources().getString(DataApplication.isFlavorFenraVio() ?
                                R.string.position_permission_garviza_hit : R.string.position_permission_hit, msg));
                        openPermissionDialog.setButtonText(getResources().getString(R.string.go_setting));
                        openPermissionDialog.setCallback(new OpenpermissionDialog.Callback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                String packageName = VelravikApplication.get().getPackageName();
                                Log.d(TAG, "onRequestPermissionsResult getPackageName " + packageName);
                                intent.setData(Uri.fromParts("package", packageName, null));
                                LiveVideoFragment.this.startActivity(intent);
                                openPermissionDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                openPermissionDialog.dismiss();
                            }
                        });
                        openPermissionDialog.show();
                    } else {
                        if (getActivity() != null) {
                            ToastUtil.show(BaseApplication.mContext, R.string.permission_deny);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMiriZoClick(boolean isSelected, boolean isFirstTouch) {
        Log.i(TAG, "clickMiriZo isSelect=" + isSelected);
        if (isFirstTouch) {
            Log.i(TAG, "clickMiriZo isFirst");
            showMiriZoHint();
            SpUtil.put("FUN_SHOT_FIRST_SHOW_" + DeviceIdUtil.toKey(VelravikApplication.get().getDnDeviceId()), Boolean.FALSE);
            return;
        }
        if (isSelected) {
            binding.topBar.getRoot().setVisibility(View.INVISIBLE);
            binding.bottomControl.setVisibility(View.INVISIBLE);
            showOrHideControl(true, binding.bottomControl.getMeasuredHeight());
        } else {
            binding.topBar.getRoot().setVisibility(View.VISIBLE);
            binding.bottomControl.setVisibility(View.VISIBLE);
            binding.miriZoMask.setVisibility(View.INVISIBLE);
        }
        if (playerFragment != null) {
            if (!isSelected) {
                playerFragment.setDistortionMask(false, false);
            } else {
                checkDistortion();
            }
            // Enhancement stays on unless MiriZo is selected without focus.
            playerFragment.setEnhanceEnabled(!isSelected || MiriZoViewHelper.state.getFocusSelected().get());
            MiriZoViewHelper.StateHolder state = MiriZoViewHelper.state;
            // Without focus, selecting resets zoom to 1, and deselecting sets the controller's
            // zoom again when it is not 1.
            if (!state.getFocusSelected().get()) {
                if (isSelected) {
                    playerFragment.resetZoom();
                } else if (playerFragment.playerController.getZoom() != 1.0F) {
                    IJKPlayerFragment fragment = playerFragment;
                    fragment.setZoom(fragment.playerController.getZoom());
                }
            }
            PlayerController controller = playerFragment.playerController;
            if (controller != null) {
                // Player gestures are enabled only while MiriZo is selected and focus is not.
                controller.setGestureEnabled(isSelected && !state.getFocusSelected().get());
            }
        }
    }
}
