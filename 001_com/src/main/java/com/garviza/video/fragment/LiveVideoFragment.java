/*
 * Hosts the live view of one camera device, named by mDeviceId, by embedding a tagged player
 * fragment and wiring the surrounding controls, dialogs and status tips to it. Setup runs in two
 * phases. The Android lifecycle (onCreate, onCreateView, onViewCreated) builds the binding and
 * view helpers. The overridden syncAppendData then creates or reuses the player, registers the SDK
 * device-status callback, observes local-mode state and starts the NAS, SD card, network-base and
 * auto-update queries, and sets the sync flag that onResume checks before repeating them. Player
 * statuses arrive through onVideoStatusChange, are posted to the main thread, and drive control
 * enablement, error tips and the local-mode connection flow. State shared across callbacks lives
 * in fields: the permission flags, the calibrating flag used by both loading dialogs, and a
 * handler that polls calibration status every 5 seconds.
 */
package com.garviza.video.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.activity.setting.LocalModeActivity;
import com.garviza.common.activity.web.AdWebViewActivity;
import com.garviza.common.activity.web.CloudServiceUtil;
import com.garviza.common.base.BaseVideoFragment1;
import com.garviza.common.bean.AutomaticCalibrationStatus;
import com.garviza.common.dialog.AutoUpdateCommonDialog;
import com.garviza.common.dialog.CloudActivityDialog;
import com.garviza.common.dialog.CloudSeviceCollectDialog;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.FirmwareUpdateDialog;
import com.garviza.common.dialog.LocalModeDialog;
import com.garviza.common.dialog.OpenpermissionDialog;
import com.garviza.common.dialog.SetPspDialog;
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.helper.GarvizaBigModelViewHelper;
import com.garviza.common.task.device.DeviceApiClient;
import com.garviza.common.view.UserGuideView;
import com.garviza.common.viewmodel.localmode.LocalModeViewModel;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.oasis.android.bean.NasState;
import com.garviza.oasis.android.bean.NetworkBaseCloudStatus;
import com.garviza.oasis.android.bean.NetworkBaseResponse;
import com.garviza.oasis.android.bean.NetworkBaseStatus;
import com.garviza.oasis.android.bean.SDStatusV2;
import com.garviza.oasis.android.bean.SupportHighBps;
import com.garviza.oasis.android.vm.BatteryBaseViewModel;
import com.garviza.oasis.android.vm.NasViewModel;
import com.garviza.oasis.android.vm.NetBaseViewModel;
import com.garviza.oasis.android.vm.SdcardViewModel;
import com.garviza.video.R;
import com.garviza.video.activity.RecordVideoActivity;
import com.garviza.video.databinding.ControlViewMiriZoBinding;
import com.garviza.video.databinding.ControlViewPtzBinding;
import com.garviza.video.databinding.FragmentIpcVideoLiveBinding;
import com.garviza.video.helper.MiriZoViewHelper;
import com.garviza.video.helper.IjkFragmentViewHelper;
import com.garviza.video.helper.PspViewHelperV2;
import com.garviza.video.views.BottomFunctionControlView;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.AutoCalibrationCallback;
import com.lanlevio.adapter.lemon.CacheKeyPair;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.CompletionCallback;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.DeviceCapabilityCache;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.EventReporter;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.LiveVideoCallback;
import com.lanlevio.adapter.lemon.LiveVideoPresenterImpl;
import com.lanlevio.adapter.lemon.MessagingContracts;
import com.lanlevio.adapter.lemon.MultiScreenDialogViewHelper;
import com.lanlevio.adapter.lemon.NonNullArg;
import com.lanlevio.adapter.lemon.NpsCheckPresenterImpl;
import com.lanlevio.adapter.lemon.NpsContract;
import com.lanlevio.adapter.lemon.NpsPrefs;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PanoramaCallback;
import com.lanlevio.adapter.lemon.PanoramaController;
import com.lanlevio.adapter.lemon.PanoramaViewHelper;
import com.lanlevio.adapter.lemon.PermissionUtil;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PreviewGestureListener;
import com.lanlevio.adapter.lemon.PtzCalibrationPresenter;
import com.lanlevio.adapter.lemon.SyviRiaHelper;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.garviza.video.plugin.c314.widget.ShadowDrawable;
import com.lanlevio.adapter.lemon.ShareUserPermissionHelper;
import com.lanlevio.adapter.lemon.SharePermissionCallback;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.ViewAction;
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
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Media;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the callback interfaces of the player, panorama, share-permission, NPS,
 * auto-calibration, orientation, screenshot and messaging presenters, so all of them call back
 * into this one fragment. It also observes ViewAction updates from the local-mode view model
 * through onChanged.
 */
public class LiveVideoFragment extends BaseVideoFragment1 implements LiveVideoCallback, PlayStatusListener, PanoramaCallback, SharePermissionCallback, NpsContract.NpsView, AutoCalibrationCallback, OrientationHelper.Callback, IJKPlayerFragment.ScreenshotCallback, MessagingContracts.PresenterContract, Observer<ViewAction> {
    public static final String TAG = "LiveVideoFragment";

    // 默认时间间隔为 5 秒
    public static final long DELAY_MILLIS = 5000L;
    /**
     * Key returned by viewContract.fetch in loadCloudInfo. The same pair is registered with
     * CloudServiceManager as a lifecycle observer there, and onDestroy removes only the pair
     * stored in this field.
     */
    public CacheKeyPair cacheKeyPair;
    public SetPspDialog setPspDialog;
    public OpenpermissionDialog locationPermissionDialog;
    /**
     * Share permissions, written only by applySharePermissions. Owners get all of them set to
     * true; shared users get the values from onGetSharePermissionSuccess. They decide the user
     * guide's record step and are passed on to RecordVideoActivity.
     */
    public boolean hasCloudPermission;
    public boolean hasMessagePermission;
    public boolean hasLocalPermission;
    public CompletionCallback completionCallback;
    public CloudSeviceCollectDialog collectDialog;
    public LocalModeDialog localModeDialog;
    public GarvizaBigModelViewHelper bigModelViewHelper;
    public CloudActivityDialog cloudActivityDialog;
    public FragmentIpcVideoLiveBinding binding;
    @Nullable
    public IJKPlayerFragment playerFragment;
    @Nullable
    public PanoramaController panoramaController;
    public String panoramaPath;
    public PanoramaViewHelper panoramaViewHelper;
    public PspViewHelperV2 pspViewHelper;
    public MiriZoViewHelper miriZoViewHelper;
    public ShareUserPermissionHelper userPermissionHelper;
    public NpsCheckPresenterImpl npsCheckPresenter;
    public MessagingContracts.ViewContract viewContract;
    public FirmwareUpdateDialog firmwareUpdateDialog;
    public String cloudActivityUrl;
    public String npsUrl;
    /**
     * Set to true by onShowNpsIcon, then passed to viewContract.setEnabled and to the collect
     * dialogs so they know an NPS entry exists.
     */
    public boolean hasNps;
    public NasViewModel nasViewModel;
    public NetBaseViewModel netBaseViewModel;
    public BatteryBaseViewModel batteryBaseViewModel;
    public OnDevStatusChangeCallback deviceStatusCallback;
    public boolean isShowGuide;
    public UserGuideView userGuideView;
    public PtzCalibrationPresenter ptzCalibrationHelper;
    public ShieldHomeKeyLoadingDialog shieldLoadingDialog;
    public CloudSeviceCollectDialog cloudServiceDialog;
    /**
     * Makes requestSharePermission ask only once per fragment instance. A failure resets it to
     * false, so the next call asks again.
     */
    public boolean sharePermissionFetched = false;

    /**
     * 屏幕宽高比
     */
    public float aspectRatio = 0.75F;
    /**
     * Set to true the first time showLocalModeDialog gets past its own checks and never cleared in
     * this class. The local-mode dialog therefore appears at most once per fragment instance.
     */
    public boolean hasShowConnectFailed = false;
    /**
     * Cleared by the NAS tip's close action for the rest of this fragment's life; while false,
     * handleNasState never reveals the tip. Unlike onNasErrorDismiss, nothing is stored.
     */
    public boolean nasTipEnabled = true;
    /**
     * Cloud capability reported by the network base, starting at the all-day value.
     * handleNetworkBaseStatus overwrites it only while the base is in use, and it is passed to
     * RecordVideoActivity.
     */
    public int supportCloudStatus = NetworkBaseCloudStatus.SUPPORT_ALL_DAY.getStatus();
    /**
     * Set by showAutoUpgradeDialog while the first-run guide is still showing. The guide's skip
     * handler checks it and shows the dialog once the guide is gone.
     */
    public boolean pendingAutoUpgrade = false;
    /**
     * Busy flag for shieldLoadingDialog, shared by the calibrating and the reconnecting dialog.
     * Both set it and refuse to open while it is set, and it is cleared only when a dismiss method
     * finds the dialog showing. Case 102 in onChanged also checks it, so no reconnect dialog opens
     * during calibration.
     */
    public boolean calibrating = false;
    /**
     * Main-thread handler used as a poll timer: any message, whatever its what value, makes it
     * query the calibration status. showCalibratingDialog and the DOING case of
     * onCalibrationStarted post it with a 5-second delay. dismissCalibratingDialog and onDestroy
     * clear its queue, which stops the polling.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            ptzCalibrationHelper.queryCalibrationStatus(mDeviceId);
        }
    };
    public boolean showOnStart = true;

    /**
     * standardSd flag, 1 is standard 0 is no
     */
    public int standardSdFlag = -1;
    /**
     * Both default to true until applySharePermissions writes the owner or share values.
     */
    public boolean hasVideoCtrlPermission = true;
    public boolean hasTalkPermission = true;

    /**
     * Routed through runOnPlayer, so the record screen opens only after the player helper's
     * checkBreakThen runs the callback. With no player helper, the click is only logged.
     */
    private void onRecordClick(View view) {
        runOnPlayer("ToRecordVideoActivity", this::openRecordVideo);
    }

    /**
     * Runs on the main thread, posted by onVideoStatusChange, and maps each player status to
     * control state, error tips and local-mode handling. The switch sets the controls first. After
     * it, an offline status outside pause may start or offer a local connection, and a Local_Mode
     * status checks whether a local link is already up.
     */
    private void onVideoStatusUpdate(PlayStatus.VideoStatus videoStatus) {
        switch (videoStatus) {
            // When playback begins, the 4G base status is refreshed so the live label and bitrate
            // limit match the current link. loadNetBaseStatus returns early on devices without
            // that base.
            case Begin_Playing:
                loadNetBaseStatus();
                break;
            case Playing:
            case Resume:
                binding.functionController.setPlayState(true, false);
                binding.bottomControl.setAllViewEnable(true);
                // Read once so the MiriZo controls and their recording state agree: while
                // recording, the first flag is false and the second is true.
                boolean recordingFlag = MiriZoViewHelper.Companion.getIsMiriZoRecording().get();
                miriZoViewHelper.setControlsState(!recordingFlag, recordingFlag, true, true);
                // The PSP list and the MiriZo views are built lazily on the first playing or
                // resumed status, and not at all once the fragment is destroyed. Later statuses
                // only refresh cruise state and close any open local-mode dialog.
                if (!pspViewHelper.isInitialized() && !isDestroy) {
                    pspViewHelper.initPsp();
                    pspViewHelper.getCruiseStatus();
                }
                if (!miriZoViewHelper.getInitialized() && !isDestroy && ProductFeature.get().isSupportMiriZo()) {
                    miriZoViewHelper.initViews();
                }
                checkDeviceCruiseStatus();
                if (localModeDialog != null && localModeDialog.isShowing()) {
                    localModeDialog.dismiss();
                }
                break;
            case Play_dev_no_memory:
                if (playerFragment != null) {
                    playerFragment.showErrorTip(getString(R.string.dev_no_ram), getString(R.string.garviza_ijk_retry));
                }
                break;
            case Local_Mode:
                if (playerFragment != null) {
                    playerFragment.showErrorTip(getString(R.string.text_device_in_local_mode), getString(R.string.check_help));
                }
                break;
            case Play_dev_is_exporting:
                if (playerFragment != null) {
                    playerFragment.showErrorTip(getString(R.string.dev_is_exporting), null);
                }
                break;
            case Play_dev_update:
                break;
            case Pause:
                binding.functionController.setPlayState(false, true);
                miriZoViewHelper.setControlsState(false,
                        MiriZoViewHelper.Companion.getIsMiriZoRecording().get(), true, false);
                binding.bottomControl.setAllViewEnable(false);
                break;
            case Play_Tranfor_ing:
                Log.d(TAG, "onVideoStatusChange: cloud special status Play_Tranfor_ing,no op");
                break;
            // Every other status, including errors, offline and sleep, disables the playback
            // controls. Offline and sleep also deselect MiriZo and hide the player's rocker.
            default:
                binding.functionController.setPlayState(false, false);
                miriZoViewHelper.setControlsState(false,
                        MiriZoViewHelper.Companion.getIsMiriZoRecording().get(), true, false);
                if (videoStatus == PlayStatus.VideoStatus.Play_Offline || videoStatus == PlayStatus.VideoStatus.Play_Device_Sleep) {
                    binding.functionController.setMiriZoSelected(false);
                    if (playerFragment != null) {
                        playerFragment.updateRockerView(false, false);
                    }
                }
                binding.bottomControl.setAllViewEnable(false);
                break;
        }
        // Offline while the screen is in front. For a device registered for local mode, the owner
        // starts a direct Wi-Fi connection, or is asked for location permission first, and other
        // users only see the local-mode tip. For any other device, the app searches for the
        // device's Wi-Fi Direct peer by serial number and offers the local-mode dialog when one is
        // found.
        if (videoStatus == PlayStatus.VideoStatus.Play_Offline && !isOnPause) {
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (ProductFeature.get().isSupportLocalMode() && getActivity() != null) {
                WifiP2pManager mWifiP2pManager = (WifiP2pManager) requireActivity().getSystemService(Context.WIFI_P2P_SERVICE);
                if (device != null && LocalModeConnManager.INSTANCE.isLocalModeDev(mDeviceId)) {
                    if (ProductFeature.get().isOwnerDevice()) {
                        if (PermissionUtil.INSTANCE.hasRequiredPermissions(mActivity)) {
                            LocalModeConnManager.INSTANCE.getLocalModeViewModel()
                                    .startLocalModeConn(mDeviceId,
                                            VelravikApplication.get().getDeviceSN(),
                                            requireContext(),
                                            mWifiP2pManager,
                                            false,
                                            false,
                                            null,
                                            true,
                                            true);
                        } else {
                            PermissionUtil.INSTANCE.requestLocationPermissions(mActivity);
                        }
                    } else {
                        if (playerFragment != null) {
                            playerFragment.showErrorTip(getString(R.string.text_device_in_local_mode), null);
                        }
                    }
                } else {
                    // Without a serial number the search can't run, so the method returns here.
                    // The Local_Mode check below cannot match an offline status anyway.
                    String sn = VelravikApplication.get().getDeviceSN();
                    if (TextUtils.isEmpty(sn)) {
                        Log.i(TAG, "sn is empty");
                        return;
                    }

                    LocalModeConnManager.INSTANCE
                            .getViewModel()
                            .searchDevWifi(mActivity, mWifiP2pManager, sn, mDeviceId)
                            .subscribe(this::showLocalModeDialogForDevice,
                                    LiveVideoFragment::onSearchDevWifiError);
                }
            }
        }
        // When the local link isn't ready, the connection count is observed for at most 3 seconds.
        // A count of 0 in onLocalModeStatusResult starts a connection; a timeout reaches
        // onLocalConnError, which only logs.
        if (videoStatus == PlayStatus.VideoStatus.Local_Mode && ProductFeature.get().isSupportLocalMode()) {
            if (!LocalModeConnManager.INSTANCE.isLocalReady()) {
                LocalModeConnManager.INSTANCE.observeLocalConnNum(mDeviceId)
                        .timeout(3L, TimeUnit.SECONDS)
                        .subscribe(this::onLocalModeStatusResult,
                                LiveVideoFragment::onLocalConnError
                        );
            }
        }
    }

    /**
     * Only an OK press on the connecting variant starts a local connection with the found peer;
     * the failed variant's OK only acknowledges. The dialog is dismissed in every case.
     */
    private void onLocalModeDialogClick(boolean isConnectFailed, WifiP2pDevice p2pDevice, CommonDialog.BUTTON button, LocalModeDialog dialog) {
        if (button == CommonDialog.BUTTON.OK && getActivity() != null && !isConnectFailed) {
            if (PermissionUtil.INSTANCE.hasRequiredPermissions(mActivity)) {
                WifiP2pManager mWifiP2pManager = (WifiP2pManager) requireActivity().getSystemService(Context.WIFI_P2P_SERVICE);
                LocalModeConnManager.INSTANCE.getLocalModeViewModel().startLocalModeConn(mDeviceId,
                        VelravikApplication.get().getDeviceSN(),
                        requireContext(),
                        mWifiP2pManager,
                        false,
                        false,
                        p2pDevice,
                        true,
                        true);
            } else {
                PermissionUtil.INSTANCE.requestLocationPermissions(mActivity);
            }
        }
        dialog.dismiss();
    }

    public static void onLocalConnError(Throwable throwable) throws Throwable {
        Log.e(TAG, "getIsConnectDevLocalMode error", throwable);
    }

    /**
     * A connection count of zero means no local link exists yet, so one is started when the
     * required permissions are held and an activity is attached. Without the permissions, the
     * location request is made instead.
     */
    private void onLocalModeStatusResult(Integer it) throws Throwable {
        if (it.intValue() == 0) {
            if (PermissionUtil.INSTANCE.hasRequiredPermissions(mActivity)) {
                if (getActivity() != null) {
                    WifiP2pManager mWifiP2pManager = (WifiP2pManager) requireActivity().getSystemService(Context.WIFI_P2P_SERVICE);
                    LocalModeConnManager.INSTANCE.getLocalModeViewModel()
                            .startLocalModeConn(mDeviceId,
                                    VelravikApplication.get().getDeviceSN(),
                                    requireContext(),
                                    mWifiP2pManager,
                                    false,
                                    false,
                                    null,
                                    true,
                                    true);
                }
            } else {
                PermissionUtil.INSTANCE.requestLocationPermissions(mActivity);
            }
        }
    }

    /**
     * Any NetType change reported while the panorama is drawing counts as a failure: it is
     * reported with code 1 and the recalibration confirm dialog opens. The status value itself is
     * not inspected.
     */
    private void onNetWorkStatus(NetType status) {
        if (panoramaController != null && panoramaController.drawing) {
            panoramaController.onPanoramaFailure(1);
            showCalibrationReconfirm();
        }
    }

    @Override
    public void clickMultiScreen() {
        runOnPlayer("clickMultiScreen", this::openMultiScreenDialog);
    }

    private void openMultiScreenDialog() {
        MultiScreenDialogViewHelper.INSTANCE.showMultiScreenDialog(getActivity(), mDeviceId);
    }

    /**
     * Confirm dialog for PTZ calibration; OK in onCalibrateDialogClick starts calibration through
     * ptzCalibrationHelper. The clickable span from buildCalibrationText also opens it.
     */
    public final void showCalibrationReconfirm() {
        CommonDialog.create(getActivity())
                .hasTitleView(true)
                .hasButtonCancel(true)
                .setInfoTitle(R.string.ptz_calibration_reconfirm)
                .onDialogClick(this::onCalibrateDialogClick)
                .show();
    }

    /**
     * Hides the NAS tip only for this fragment's life by clearing nasTipEnabled. Nothing is
     * stored, so a new fragment shows the tip again.
     */
    private void onNasTipDismiss(View v) {
        nasTipEnabled = false;
        binding.constraintLayout.setVisibility(View.GONE);
    }

    /**
     * Device SDK status callback; every branch checks did, so events for other devices are
     * ignored. Status 4 shows the updating error dialog, and 3 and 5 toast firmware progress or
     * failure on the UI thread. Any status for this device goes to updateDeviceStatusView, and 10
     * and 11 switch preview mode and refresh MiriZo. The return value is always 0.
     */
    private int onDevStatusChanged(String did, int channelNumber, int status) {
        Log.i(TAG, "onDevStatusChanged did " + did + " status =" + status + " channelNumber =" + channelNumber);
        if (4 == status && mDeviceId.equals(did)) {
            showErrorDialog(getString(R.string.dev_is_updating));
        }
        if (3 == status && mDeviceId.equals(did) && getActivity() != null) {
            requireActivity().runOnUiThread(this::showFirmwareUpdating);
        }
        if (5 == status && mDeviceId.equals(did) && getActivity() != null) {
            requireActivity().runOnUiThread(this::showFirmwareUpdateFailed);
        }
        if (mDeviceId.equals(did)) {
            updateDeviceStatusView(status);
        }
        // 10: low power, 11: charging
        if (10 == status && mDeviceId.equals(did)) {
            miriZoViewHelper.requestMiriZoStatus();
            if (playerFragment != null) {
                playerFragment.setPreviewMode(true);
            }
        }
        if (11 == status && mDeviceId.equals(did)) {
            if (ProductFeature.get().isOwnerDevice()) {
                miriZoViewHelper.postRefreshUi();
            }
            if (playerFragment != null) {
                playerFragment.setPreviewMode(false);
            }
        }
        return 0;
    }

    private void showFirmwareUpdating() {
        ToastUtil.showShortRes(requireContext(), R.string.firmware_updating);
    }

    private void showFirmwareUpdateFailed() {
        ToastUtil.showShortRes(requireContext(), R.string.firmware_update_failed);
    }

    private void onCloudServiceClick(View v) {
        runOnPlayer("jumpToCloudService1", this::jumpToCloudService);
    }

    private void onCloudServiceNotSupportedClick(View v) {
        ToastUtil.showShortRes(getContext(), R.string.not_support_buy_cloud_service);
    }

    /**
     * A stored activity URL from getCloudServiceActivityCommendation takes precedence: it opens in
     * AdWebViewActivity instead of the default cloud-service page.
     */
    private void jumpToCloudService() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Log.i(TAG, "jumpToCloudService1 activity is null");
            return;
        }
        if (!TextUtils.isEmpty(cloudActivityUrl)) {
            Intent intent = new Intent();
            intent.setClass(activity, AdWebViewActivity.class);
            intent.putExtra("url", cloudActivityUrl);
            startActivity(intent);
            return;
        }
        CloudServiceUtil.INSTANCE.jumpToCloudServiceSimple(this, activity, mDeviceId);
    }

    /**
     * Shows the first-run guide while the per-device flag in the lunch prefs is still true; the
     * key is the SHA-256 of the device id, and the default is true. The guide overlays
     * fifthLayout. Skipping it removes the view, commits false so the guide never shows again for
     * this device, and shows a deferred auto-upgrade dialog. The view getters return null when a
     * step doesn't apply, for example no record view for a shared user without cloud, message or
     * local permission.
     */
    public final void initUserGuide() {
        Log.d(TAG, "initUserGuide " + isShowGuide);
        isShowGuide = AppPrefsUtil.getBoolean("lunch",
                Sha256Util.sha256Hex(mDeviceId),
                true);
        Log.d(TAG, "isShowGuide " + isShowGuide + " isShareDevice  " + ProductFeature.get().isShareDevice());
        if (isShowGuide) {
            Log.d(TAG, "initUserGuide, show first time guide");
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            userGuideView = new UserGuideView(getContext());
            userGuideView.setLayoutParams(param);

            // The voice-helper step is only for owners of devices that support the voice
            // assistant.
            boolean showVoiceHelperGuide = false;
            if (ProductFeature.get().isOwnerDevice() && ProductFeature.get().isSupportVoiceAssistant()) {
                showVoiceHelperGuide = true;
            }
            userGuideView.setShowVoiceHelperGuide(showVoiceHelperGuide);

            binding.fifthLayout.addView(userGuideView);
            userGuideView.showGuide(new UserGuideView.RemoteGuideListener() {
                @Override
                public void skip() {
                    userGuideView.setOver(true);
                    binding.fifthLayout.removeView(userGuideView);
                    AppPrefsUtil.putValueCommit("lunch",
                            Sha256Util.sha256Hex(mDeviceId),
                            Boolean.FALSE);
                    if (pendingAutoUpgrade) {
                        showAutoUpgradeDialog();
                    }
                }

                @Override
                public View getRecordView() {
                    if (hasMessagePermission || hasLocalPermission || hasCloudPermission || ProductFeature.get().isOwnerDevice()) {
                        return binding.recordAndCloudLayout.btnToRecord.getTextView();
                    }
                    return null;
                }

                @Override
                public View getCloudServiceView() {
                    if (!ProductFeature.get().isOwnerDevice()) {
                        return null;
                    }
                    return binding.recordAndCloudLayout.btnToCloud.getTextView();
                }

                @Override
                public View getAddPspView() {
                    if (!ProductFeature.get().isOwnerDevice()) {
                        return null;
                    }
                    return binding.bottomControl.getPtz().addPspLayout;
                }

                @Override
                public View getVoiceHelperView() {
                    if (playerFragment == null) {
                        return null;
                    }
                    return playerFragment.getPlayerView();
                }
            }, (ProductFeature.get().isOwnerDevice() || hasVideoCtrlPermission));
        }
    }

    /**
     * Re-reads the guide flag and allows orientation changes only after the guide has been
     * completed or skipped.
     */
    public boolean shouldChangeOri() {
        isShowGuide = AppPrefsUtil.getBoolean("lunch", Sha256Util.sha256Hex(mDeviceId), true);
        return !isShowGuide;
    }

    private void hideGuide() {
        userGuideView.setVisibility(View.GONE);
    }

    private void showPanoCompound() {
        binding.bottomControl.getPanorama().panoLoadingText.setText(R.string.pano_compound);
    }

    /**
     * Portrait restores the 4:3 video box and the panorama layout through a post. Landscape lets
     * the content frame fill its parent and closes the PSP dialogs. In both cases the multi-screen
     * dialog is told the new orientation.
     */
    public final void applyOrientation(int orientation) {
        bigModelViewHelper.updateFloatState(orientation);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // On the main thread the resize is posted with a 5 ms delay; from another thread it is
            // simply posted. Either way setSize runs later from the UI thread's message queue.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                binding.getRoot().postDelayed(this::resetPortraitSize, 5L);
            } else {
                binding.getRoot().post(this::resetPortraitSizePosted);
            }
        } else {
            ViewGroup.LayoutParams videoLayoutParams = binding.contentFrame.getLayoutParams();
            videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.contentFrame.setLayoutParams(videoLayoutParams);
            if (setPspDialog != null && setPspDialog.isShowing()) {
                setPspDialog.dismiss();
            }
            if (pspViewHelper != null) {
                if (pspViewHelper.pspGuideDialog != null && pspViewHelper.pspGuideDialog.isShowing()) {
                    pspViewHelper.pspGuideDialog.dismiss();
                }
                if (pspViewHelper.pspGuideDialog != null && pspViewHelper.pspGuideDialog.isShowing()) {
                    pspViewHelper.pspGuideDialog.dismiss();
                }
            }
        }
        MultiScreenDialogViewHelper.INSTANCE.dispatchConfigurationChanged(orientation);
    }

    private void resetPortraitSize() {
        setSize(false, 1.3333334F, binding.contentFrame);
        if (panoramaViewHelper != null) {
            panoramaViewHelper.reSizeLayout();
        }
    }

    private void resetPortraitSizePosted() {
        setSize(false, 1.3333334F, binding.contentFrame);
        if (panoramaViewHelper != null) {
            panoramaViewHelper.reSizeLayout();
        }
    }

    /**
     * Side margins for the three control rows: 24 dp on a notched screen, and 12 dp without a
     * notch or on a fold screen. The values are written into each row's existing margin layout
     * params.
     */
    public final void updateViewMargin() {
        int wightRatio = ScreenUtil.dp(24);
        if (!ScreenUtil.hasNotch(getContext(), requireActivity().getWindow()) || OrientationHelper.INSTANCE.isFoldScreen()) {
            wightRatio = ScreenUtil.dp(12);
        }
        List<View> cutoutViews = new ArrayList<>();
        cutoutViews.add(binding.functionController);
        cutoutViews.add(binding.recordAndCloudLayout.getRoot());
        cutoutViews.add(binding.bottomControl);

        for (int i = 0; i < cutoutViews.size(); i++) {
            ((ViewGroup.MarginLayoutParams) cutoutViews.get(i).getLayoutParams()).rightMargin = wightRatio;
            ((ViewGroup.MarginLayoutParams) cutoutViews.get(i).getLayoutParams()).leftMargin = wightRatio;
        }
        cutoutViews.clear();
    }

    /**
     * Registers for orientation callbacks in one build flavor only. It then fills an empty
     * mDeviceId from the application's stored id and writes the id back, so the application and
     * the big-model helper refer to the same device.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        String userToken = UserCache.getCache().getUser().getUserToken();
        Log.w(TAG, "onCreate UserCache.getCache().getUser().getUserToken())="
                + (TextUtils.isEmpty(userToken) ? "empty" : "set"));
        if (DataApplication.isFlavorHuaWei()) {
            OrientationHelper.INSTANCE.addCallback(this);
        } else if (!TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
            Log.w(TAG, "onCreate UserCache.getCache().getUser().getUserToken())1111");
        }
        setupCutoutMode();
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = VelravikApplication.get().getDnDeviceId();
        }
        bigModelViewHelper = new GarvizaBigModelViewHelper(mDeviceId);
        VelravikApplication.get().setDnDeviceId(mDeviceId);
    }

    /**
     * Inflates the binding and keeps the screen on while this view is attached. The posted setSize
     * runs after the first layout, when the root has measured sizes for setSize's
     * orientation-mismatch case.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Log.w(TAG, "onCreateView");
        binding = FragmentIpcVideoLiveBinding.inflate(inflater);
        binding.getRoot().setKeepScreenOn(true);
        binding.getRoot().post(this::hideGuideDelayed);
        // Registered with the first view only and unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding.bottomControl.setDeviceId(mDeviceId);
        return binding.getRoot();
    }

    /**
     * Builds the presenter and the helpers that later callbacks rely on (pspViewHelper,
     * panoramaViewHelper, miriZoViewHelper), subscribes to network and play status, and starts
     * with the controls disabled. When a player fragment already exists and a user token is
     * present, the player is re-attached and permissions are reapplied: owners directly, shared
     * users through a request.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        Log.i(TAG, "onViewCreated did =" + mDeviceId);
        super.onViewCreated(view, bundle);
        viewContract = new LiveVideoPresenterImpl(this);
        if (!TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
            if (playerFragment != null) {
                showPlayerFragment(playerFragment);
                playerFragment.setRecordSaveListener(this);
                ScreenUtil.initScreenInfo(getContext());
                if (ProductFeature.get().isOwnerDevice()) {
                    applySharePermissions(true, true, true, ProductFeature.get().isSupportPtz(), true);
                    initUserGuide();
                } else {
                    requestSharePermission();
                }
            }
        }
        binding.functionController.setEventCallBack(this);
        Resources resources = getContext().getResources();
        binding.secondLayout.setBackground(new ShadowDrawable(resources.getDisplayMetrics(),
                resources.getColor(R.color.hm_psp_bg), resources.getColor(R.color.hm_shadow_color)));
        // Created here, before syncAppendData, onResume and the status callbacks use them.
        panoramaViewHelper = new PanoramaViewHelper(this, binding.bottomControl.getPtz(), binding.bottomControl.getPanorama());
        NetworkLiveData.getInstance(mActivity).observe(getViewLifecycleOwner(), this::onNetWorkStatus);
        pspViewHelper = new PspViewHelperV2(this, binding.bottomControl.getPsp());
        // Registers this fragment as the play-status listener for this device; onDestroy detaches
        // it with onSourceError.
        PlayStatusManager.getInstance().get(mDeviceId).onSourceChanged(this);
        setupMiriZoView();
        binding.functionController.setPlayState(false, false);
        binding.bottomControl.setAllViewEnable(false);
        // Owners get a working cloud button. Shared users see it and the record button dimmed to
        // 40% alpha, and the cloud button only toasts. applySharePermissions may re-enable the
        // record button later.
        if (ProductFeature.get().isOwnerDevice()) {
            binding.recordAndCloudLayout.btnToCloud.setOnClickListener(this::onCloudServiceClick);
            binding.recordAndCloudLayout.btnToCloud.setAlpha(1.0F);
        } else {
            binding.recordAndCloudLayout.btnToCloud.setOnClickListener(this::onCloudServiceNotSupportedClick);
            binding.recordAndCloudLayout.btnToCloud.setAlpha(0.4F);
            binding.recordAndCloudLayout.btnToRecord.setAlpha(0.4F);
            binding.recordAndCloudLayout.btnToRecord.setEnabled(false);
        }
        binding.recordAndCloudLayout.btnToRecord.setOnClickListener(this::onRecordClick);
        // Gestures on the capture thumbnail: a tap opens the media stored in the view's tag, a
        // left swipe hides the thumbnail panel, and an up swipe asks the player to open the
        // captured file.
        binding.topIconLeft.setOnTouchListener(new PreviewGestureListener(new PreviewGestureListener.GestureCallback() {
            @Override
            public void onTap() {
                if (getActivity() != null) {
                    Media tag = (Media) binding.topIconLeft.getTag();
                    Log.w(TAG, "onItemClick rl_capture_thumb path=" + tag);
                    openMediaPreview(tag);
                }
            }

            @Override
            public void onSwipeLeft() {
                Log.d(TAG, "onSlideLeft: ");
                if (getActivity() != null) {
                    binding.secondLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSwipeUp() {
                Log.d(TAG, "onSlideUp: ");
                playerFragment.postOpenCapturedFile();
            }
        }));
    }

    private void hideGuideDelayed() {
        setSize(false, 1.3333334F, binding.contentFrame);
    }

    /**
     * Sets the device id and completion callback directly on the new fragment's fields.
     * createFragment later passes the callback to the player fragment.
     */
    public static LiveVideoFragment newInstance(String did, CompletionCallback completionCallback) {
        LiveVideoFragment videoFragment = new LiveVideoFragment();
        videoFragment.mDeviceId = did;
        videoFragment.completionCallback = completionCallback;
        return videoFragment;
    }

    private void showGetMsgFailed() {
        ToastUtil.showShortRes(requireContext(), R.string.get_msg_failed);
    }

    /**
     * Passes the current permissions, a copy of the NAS view model when one exists, the SD flag
     * and the cloud status to the record screen, with an empty push id. The SD flag stays -1 until
     * the SD query answers.
     */
    private void openRecordVideo() {
        RecordVideoActivity.startActivity(getActivity(), mDeviceId, hasCloudPermission, hasMessagePermission,
                hasLocalPermission, hasVideoCtrlPermission, hasTalkPermission, nasViewModel == null ? null : nasViewModel.copyViewModel(),
                standardSdFlag, supportCloudStatus, "");
    }

    /**
     * Opens playback for the pending warning message with every permission granted and that
     * message's push id. Without a warning message, a get-message-failed toast is shown on the UI
     * thread.
     */
    @Override
    public void jumpToPlayback() {
        Log.i(TAG, "jumpToPlayback()");
        if (VelravikApplication.get().getWarningMessage() != null) {
            RecordVideoActivity.startActivity(getActivity(), mDeviceId,
                    true, true, true,
                    true, true, nasViewModel == null ? null : nasViewModel.copyViewModel(),
                    standardSdFlag, supportCloudStatus, VelravikApplication.get().getWarningMessage().getPushId());
        } else {
            if (getActivity() != null) {
                requireActivity().runOnUiThread(this::showGetMsgFailed);
            }
        }
    }

    private void setRecordSelected(boolean selected) {
        binding.functionController.setRecordSelected(selected);
    }

    /**
     * Shows the promotional mark on the cloud button. Empty text leaves the mark untouched, and
     * colours are applied only when given. The URL is kept for jumpToCloudService only if it
     * starts with http; otherwise the cloud button opens the normal cloud page.
     */
    @Override
    public void getCloudServiceActivityCommendation(String text, String textColor, String bgColor, String url) {
        Log.d(TAG, "getCloudServiceActivityCommendation text = " + text + " textColor = " + textColor +
                " bgColor = " + bgColor);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        binding.recordAndCloudLayout.btnToCloud.getMarkView().setVisibility(View.VISIBLE);
        binding.recordAndCloudLayout.btnToCloud.getMarkView().setText(text);
        if (!TextUtils.isEmpty(textColor)) {
            binding.recordAndCloudLayout.btnToCloud.getMarkView().setTextColor(Color.parseColor(textColor));
        }

        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            cloudActivityUrl = url;
            Log.d(TAG, "getCloudServiceActivityCommendation cloudActivityUrl " + cloudActivityUrl);
        }
        if (!TextUtils.isEmpty(bgColor)) {
            GradientDrawable drawable = (GradientDrawable) binding.recordAndCloudLayout.btnToCloud.getMarkView().getBackground();
            drawable.setColor(Color.parseColor(bgColor));
        }
    }

    @Override
    public void clickScreenShot() {
        Log.d(TAG, "clickScreenShot");
        takeScreenshot();
    }

    @Override
    public void clickRecord() {
        if (playerFragment != null) {
            playerFragment.doRecord();
        }
    }

    /**
     * The first talk tap for an account, when the show_talk_tips counter is 0, stores 1 and shows
     * the talk tip instead. Dismissing that tip starts talking through onTalkDismissed. Later taps
     * talk directly, except in debug builds, where the tip is shown every time.
     */
    @Override
    public void clickTalk() {
        String userAccountName = UserCache.getCache().getUser().getUserAccountName();
        Log.e(TAG, "clickTalk: userAccountName = <" + userAccountName + ">");
        if (AppPrefsUtil.getCachedValue(true, userAccountName, "show_talk_tips", 0).intValue() > 0
                && !DebugConfig.instance.isDebug()) {
            if (playerFragment != null) {
                playerFragment.doTalk();
            }
            return;
        }
        AppPrefsUtil.putCachedValue(true, userAccountName, "show_talk_tips", 1);
        showTalkTip();
    }

    /**
     * On the first MiriZo selection, only the hint is shown and the device's first-show pref is
     * set to false; nothing else changes. Otherwise, showing the controls hides the record/cloud
     * row and the bottom bar and animates thirdLayout open to the bottom bar's measured height,
     * and hiding them restores both. The player's rocker, bottom buttons, zoom and gestures are
     * then updated to match.
     */
    @Override
    public void onMiriZoSelectChanged(boolean isMiriZoControlsDisplayed, boolean isFirstShow) {
        Log.i(TAG, "clickMiriZo isSelect=" + isMiriZoControlsDisplayed);
        if (isFirstShow) {
            Log.i(TAG, "clickMiriZo isFirst");
            showMiriZoHint();
            AppPrefsUtil.putValue("FUN_SHOT_FIRST_SHOW_"
                    + Sha256Util.sha256Hex(VelravikApplication.get().getDnDeviceId()), Boolean.FALSE);
            return;
        }
        if (isMiriZoControlsDisplayed) {
            binding.recordAndCloudLayout.getRoot().setVisibility(View.INVISIBLE);
            binding.bottomControl.setVisibility(View.INVISIBLE);
            showOrHideCtrl(true, binding.bottomControl.getMeasuredHeight());
        } else {
            binding.recordAndCloudLayout.getRoot().setVisibility(View.VISIBLE);
            binding.bottomControl.setVisibility(View.VISIBLE);
            binding.thirdLayout.setVisibility(View.INVISIBLE);
        }
        if (playerFragment != null) {
            if (!isMiriZoControlsDisplayed) {
                playerFragment.updateRockerView(false, false);
            } else {
                checkDistortion();
            }
            // The player's bottom buttons stay visible while the MiriZo controls are closed, and
            // also while a MiriZo recording is running.
            playerFragment.binding.llButtom.setVisibility(!isMiriZoControlsDisplayed ||
                    MiriZoViewHelper.Companion.getIsMiriZoRecording().get() ? View.VISIBLE : View.GONE);
            MiriZoViewHelper.Companion miriZoCompanion = MiriZoViewHelper.Companion;
            // When no MiriZo recording is running: opening the controls calls
            // setRlYunControl(false), and closing them restores a non-default zoom as the player's
            // default scale.
            if (!miriZoCompanion.getIsMiriZoRecording().get()) {
                if (isMiriZoControlsDisplayed) {
                    playerFragment.playerHelper.setRlYunControl(false);
                } else if (playerFragment.ijkPlayerVm.getScale() != 1.0F) {
                    playerFragment.setDefScale(playerFragment.ijkPlayerVm.getScale());
                }
            }
            // Texture-view gestures are enabled only while the controls are open and nothing is
            // recording.
            IjkVideoPresenter playerViewModel = playerFragment.ijkPlayerVm;
            if (playerViewModel != null) {
                playerViewModel.textureView.setGestureEnable(isMiriZoControlsDisplayed
                        && !miriZoCompanion.getIsMiriZoRecording().get());
            }
        }
    }

    /**
     * Panorama touch is enabled once onPanoramaPath has stored a non-empty path.
     */
    public void refreshPanoramaTouch() {
        if (panoramaViewHelper != null) {
            panoramaViewHelper.enableOverallTouch(!TextUtils.isEmpty(panoramaPath));
        }
    }

    /**
     * Marks the permissions as fetched, applies them and only then offers the guide, so the
     * guide's record step sees the message, local and cloud values.
     */
    @Override
    public void onGetSharePermissionSuccess(boolean isAuthorizeToshare, boolean hasCloud, boolean hasMessage, boolean hasTalk, boolean hasCtrl, boolean hasLocalMode) {
        Log.w(TAG, "onGetSharePermissionSuccess hasCloud=" + hasCloud
                + ",hasMessage=" + hasMessage
                + ",hasTalkPermission=" + hasTalk
                + ",hasLoacl=" + hasLocalMode + " hasVideoCtrlPermission" + hasCtrl);
        sharePermissionFetched = true;
        applySharePermissions(hasCloud, hasMessage, hasTalk, hasCtrl, hasLocalMode);
        initUserGuide();
    }

    @Override
    public void onGetSharePermissionFailure(Throwable error) {
        Log.e(TAG, "onGetSharePermissionFailure =" + error);
        sharePermissionFetched = false;
    }

    /**
     * Stores the five permissions and pushes talk, control and local mode to the player and the
     * control views. The fields are set before the binding check, so a call before onCreateView
     * still records the values. With no cloud, local or message permission, the record button
     * stays clickable but dimmed and only toasts a denial.
     */
    public void applySharePermissions(boolean hasCloud, boolean hasMessage, boolean hasTalk, boolean hasCtrl, boolean hasLocalMode) {
        hasCloudPermission = hasCloud;
        hasMessagePermission = hasMessage;
        hasLocalPermission = hasLocalMode;
        hasTalkPermission = hasTalk;
        hasVideoCtrlPermission = hasCtrl;
        if (playerFragment != null) {
            playerFragment.setPermission(hasTalk, hasCtrl, hasLocalMode);
        }
        if (binding == null) {
            Log.e(TAG, "showPermissiomView mBindings = null");
            return;
        }
        binding.functionController.setPermission(hasTalk, hasCtrl);
        binding.bottomControl.updateViewWithPermission(hasCtrl);
        if (!hasCloud && !hasLocalMode && !hasMessage) {
            binding.recordAndCloudLayout.btnToRecord.setOnClickListener(this::onRemoteControlClick);
            binding.recordAndCloudLayout.btnToRecord.setEnabled(true);
            binding.recordAndCloudLayout.btnToRecord.setAlpha(0.4F);
        } else {
            binding.recordAndCloudLayout.btnToRecord.setAlpha(1.0F);
            binding.recordAndCloudLayout.btnToRecord.setEnabled(true);
        }
    }

    private void showTelecontrolDenied() {
        ToastUtil.showShortRes(getContext(), R.string.telecontrol_permission_not_granted);
    }

    private void onRemoteControlClick(View v) {
        binding.recordAndCloudLayout.btnToRecord.post(this::showTelecontrolDenied);
    }

    /**
     * Sends the share-user permission request with code 1005 through ShareUserPermissionHelper.
     * Results arrive in onGetSharePermissionSuccess or onGetSharePermissionFailure.
     */
    public void requestSharePermission() {
        if (!sharePermissionFetched) {
            Log.w(TAG, "没有请求过共享用户权限");
            userPermissionHelper = new ShareUserPermissionHelper(this);
            userPermissionHelper.requestPermission(1005, mDeviceId);
        } else {
            Log.w(TAG, "已经请求过共享用户权限");
        }
    }

    @Override
    public void dismissAllDialog() {
        dismissCloudServiceDialog();
    }

    @Override
    public void hideCloudActivityMark() {
        binding.recordAndCloudLayout.btnToCloud.getMarkView().setVisibility(View.GONE);
    }

    /**
     * Popup hint for the MiriZo icon, 240 dp wide. The content is measured up front at that exact
     * width because the popup hasn't been laid out yet and its height is needed for the y offset.
     * The popup sits 28 dp from the right edge, with its bottom 4 dp below the icon's top, so it
     * overlaps the icon slightly.
     */
    public final void showMiriZoHint() {
        View outerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_hint, null);
        PopupWindow popupWindow = new PopupWindow(outerView, ScreenUtil.dpToPxContext(getContext(), 240.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tvIntro = outerView.findViewById(R.id.tv_intro_text);
        tvIntro.setText(R.string.player_intro_fun_shot);

        int remoteWidth = ScreenUtil.dpToPxContext(VelravikApplication.get(), 240.0F);
        outerView.measure(View.MeasureSpec.makeMeasureSpec(remoteWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        //设置可以获得焦点
        popupWindow.setFocusable(true);
        //设置可触摸弹出框外
        popupWindow.setOutsideTouchable(true);
        //设置弹出框背景为空
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //获取当前控件的位置
        int[] location = new int[2];
        binding.functionController.getCenterMenuBinding().ivMiriZo.getLocationInWindow(location);
        int rlMiriZoViewWidth = binding.functionController.getCenterMenuBinding().ivMiriZo.getMeasuredWidth();
        int screenWidth = ScreenUtil.getDisplayWidth(getContext().getApplicationContext());
        Log.i(TAG, "showAtLocation screenWidth = " + screenWidth
                + " location[0 =" + location[0]
                + "ScreenUtil.getRight(getContext(), true) = " + ScreenUtil.getPadRightOffset(getContext(), true));
        Log.i(TAG, "showAtLocation rlMiriZoViewWidth = " + rlMiriZoViewWidth + "  outerView.getMeasuredWidth() ="
                + outerView.getMeasuredWidth());
        popupWindow.showAtLocation(binding.functionController.getCenterMenuBinding().ivMiriZo, Gravity.TOP | Gravity.RIGHT,
                ScreenUtil.dpToPxContext(VelravikApplication.get(), 28.0F),
                location[1] - outerView.getMeasuredHeight()
                        + ScreenUtil.dpToPxContext(getContext(), 4.0F));
    }

    /**
     * Reacts to local-mode connection states published as ViewAction pairs. component1 is the
     * state code and component2 its payload: a Boolean for 102, a Throwable for 104. Nothing
     * happens until a player fragment exists.
     */
    @Override
    public void onChanged(ViewAction viewAction) {
        Log.i(TAG, "onChanged " + viewAction);
        if (playerFragment == null) {
            Log.i(TAG, "onChanged ijkPlayerFragment == null return");
            return;
        }
        switch (viewAction.component1()) {
            // 102, checking the connection: the reconnect dialog opens only when the payload is
            // true and no calibration holds shieldLoadingDialog.
            case 102:
                playerFragment.showErrorTip(getString(R.string.text_device_connecting_check), getString(R.string.check_help));
                if (!calibrating && (Boolean) viewAction.component2()) {
                    showReconnectingDialog();
                }
                break;
            case 103:
                playerFragment.showErrorTip(getString(R.string.text_device_connecting), getString(R.string.check_help));
                if (shieldLoadingDialog != null) {
                    shieldLoadingDialog.setMessage(getString(R.string.text_device_connecting));
                }
                break;
            // 104, connection failed. A status error drops the local-mode registration, refreshes
            // the local-mode UI and turns local mode off on the device. A device that is already
            // connected only shows a busy tip. Any other error shows the failure dialog and
            // retries when LocalModeConnManager reports the error as retryable.
            case 104:
                dismissShieldDialog();
                if (viewAction.component2() instanceof LocalModeViewModel.LocalConnThrowable.StatusErrorThrowable) {
                    Log.i(TAG, "local status error set online ");
                    LocalModeConnManager.INSTANCE.unregisterDevice(mDeviceId);
                    binding.functionController.setLocalMode(LocalModeConnManager.INSTANCE.isLocalModeDev(mDeviceId));
                    binding.bottomControl.setLocalMode(LocalModeConnManager.INSTANCE.isLocalModeDev(mDeviceId));
                    playerFragment.binding.playerView.hideErrorView();
                    LocalModeConnManager.INSTANCE.checkLocalConnStatus(mActivity, mDeviceId, false);
                    LocalModeConnManager.INSTANCE.getLocalModeViewModel().setLocalMode(mDeviceId, 0).subscribe(r -> Log.i(TAG, "local mode off"), e -> Log.e(TAG, "local mode off failed", e));
                    break;
                }
                if (viewAction.component2() instanceof LocalModeViewModel.LocalConnThrowable.DeviceHasConnectedThrowable) {
                    playerFragment.showErrorTip(getString(com.fenravio.libijkplayer.R.string.text_device_busy), getString(R.string.check_help));
                    break;
                }
                showLocalModeDialog((Throwable) viewAction.component2(), null);
                WifiP2pManager mWifiP2pManager = (WifiP2pManager) requireActivity().getSystemService(Context.WIFI_P2P_SERVICE);
                if (LocalModeConnManager.INSTANCE.isRetryableError(viewAction.component2())) {
                    LocalModeConnManager.INSTANCE.getLocalModeViewModel().startLocalModeConn(mDeviceId,
                            VelravikApplication.get().getDeviceSN(),
                            requireContext(),
                            mWifiP2pManager,
                            false,
                            false,
                            null,
                            false,
                            true);
                }
                break;
            case 106:
                playerFragment.showErrorTip(getString(R.string.text_device_searching), getString(R.string.check_help));
                if (shieldLoadingDialog != null) {
                    shieldLoadingDialog.setMessage(getString(R.string.text_device_searching));
                }
                break;
            // 111, local connection established: closes the loading and local-mode dialogs, toasts
            // success, hides the player's error view and puts the bottom bar in local mode.
            case 111:
                dismissShieldDialog();
                if (localModeDialog != null && localModeDialog.isShowing()) {
                    localModeDialog.dismiss();
                }
                ToastUtil.showShortRes(requireContext(), R.string.net_change_status_success);
                if (playerFragment != null) {
                    playerFragment.binding.playerView.hideErrorView();
                }
                binding.bottomControl.setLocalMode(true);
                break;
            default:
                break;
        }
    }

    /**
     * The Throwable parameter is the failure cause. Null means a peer was found, and the dialog
     * offers to connect. Non-null shows the failed variant with only an acknowledge button.
     * Specific causes refine the text: a network error whose message mentions wlan shows the
     * no-WLAN tips, and a timeout with isDeviceFind true retitles the dialog as a search failure.
     */
    public final void showLocalModeDialog(Throwable isConnectFailed, WifiP2pDevice p2pDevice) {
        Log.i(TAG, "showLocalModeDialog isConnectFailed" + isConnectFailed + "p2pDevice = " + p2pDevice + " hasShowConnectFailed" + hasShowConnectFailed);
        if (hasShowConnectFailed) {
            return;
        }
        if (localModeDialog != null && localModeDialog.isShowing()) {
            Log.i(TAG, "showLocalModeDialog isShowing return");
            return;
        }
        hasShowConnectFailed = true;
        boolean failedFlag = isConnectFailed != null;
        int titleId = failedFlag ? R.string.text_device_connect_failed : R.string.local_mode;
        if (getActivity() == null) {
            return;
        }
        localModeDialog = LocalModeDialog.Companion.create(requireActivity())
                .setConnectStatus(failedFlag ?
                        LocalModeDialog.ConnectState.ConnectedFailed
                        : LocalModeDialog.ConnectState.Connecting)
                .setTitleText(titleId)
                .setShowFailedTipsText(failedFlag,
                        getString(R.string.text_local_mode_failed_connect_tips))
                .setShowConnectTips(!failedFlag,
                        getString(R.string.text_local_mode_connect_tips))
                .setCancelButtonText(R.string.hdr_close)
                .setShowCancelButton(!failedFlag)
                .setOkButtonText(failedFlag ?
                        R.string.know : R.string.text_connect_now)
                .setOnDialogClickListener((button, dialog) -> onLocalModeDialogClick(failedFlag, p2pDevice, button, dialog));

        if (failedFlag) {
            if (isConnectFailed instanceof LocalModeViewModel.LocalConnThrowable.NetStatusConnThrowable
                    && isConnectFailed.getMessage().contains("wlan")) {
                localModeDialog.setShowFailedTipsText(true, getString(R.string.text_local_mode_failed_tips_no_wlan));
            }
            if (isConnectFailed instanceof LocalModeViewModel.LocalConnThrowable.TimeoutErrorThrowable) {
                if (((LocalModeViewModel.LocalConnThrowable.TimeoutErrorThrowable) isConnectFailed).isDeviceFind()) {
                    Log.i(TAG, "localModeDialog show search failed!");
                    localModeDialog.setTitleText(R.string.text_device_search_failed);
                    localModeDialog.setShowFailedTipsText(true, getString(R.string.text_local_mode_failed_tips));
                }
            }
        }
        localModeDialog.show();
    }

    private void showLocalModeDialogForDevice(WifiP2pDevice p2pDevice) throws Throwable {
        showLocalModeDialog(null, p2pDevice);
    }

    public static void onSearchDevWifiError(Throwable throwable) throws Throwable {
        Log.e(TAG, "searchDevWifi failed", throwable);
    }

    /**
     * Unlike onNasTipDismiss, this stores the dismissal time in seconds, so handleNasState keeps
     * the tip hidden for a week, also in later fragments.
     */
    private void onNasErrorDismiss(View v) {
        AppPrefsUtil.putValue("LAST_SHOW_NAS_ERR_" + Sha256Util.sha256Hex(mDeviceId), System.currentTimeMillis() / 1000L);
        binding.constraintLayout.setVisibility(View.GONE);
    }

    private void onNasStorageClick(View v) {
        AppHelper.getSmartHomeManager2().toNASNetStorageActivity(mActivity, mDeviceId);
    }

    /**
     * States 3 to 6 show the NAS tip at the status-bar height plus 56 dp, unless the tip was
     * closed for this fragment or was dismissed too recently. For example, a dismissal stored as
     * 1,000,000 s keeps the tip hidden until the clock passes 1,604,800 s. States 0 and 2 reset
     * the stored time to -1, so the next error shows immediately. Any other state just hides the
     * tip.
     */
    private void handleNasState(NasState state) throws Throwable {
        int status = state.getStatus();
        // 3..6: NAS error states that show the tip
        if ((status == 3 || status == 4 || status == 5 || status == 6) && nasTipEnabled) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.constraintLayout.getLayoutParams();
            lp.topMargin = ScreenUtil.getStatusBarHeight(mActivity) + ScreenUtil.dp(56);
            binding.tvIjkLive.setOnClickListener(this::onNasTipDismiss);
            binding.tvPlayTime.setOnClickListener(this::onNasErrorDismiss);
            binding.tvTitle.setOnClickListener(this::onNasStorageClick);
            long time = AppPrefsUtil.getLong("LAST_SHOW_NAS_ERR_" + Sha256Util.sha256Hex(mDeviceId), -1L);
            // show again at most once a week
            if (time == -1L || System.currentTimeMillis() / 1000L - time > 604800L) {
                binding.constraintLayout.setVisibility(View.VISIBLE);
            }
        } else if (status == 0 || status == 2) {
            AppPrefsUtil.putValue("LAST_SHOW_NAS_ERR_" + Sha256Util.sha256Hex(mDeviceId), -1L);
            binding.constraintLayout.setVisibility(View.GONE);
        } else {
            binding.constraintLayout.setVisibility(View.GONE);
        }
        Log.d(TAG, "get nas state succ: " + state);
    }

    public static void onNasStateError(Throwable throwable) throws Throwable {
        Log.e(TAG, "get nas state err: ", throwable);
    }

    /**
     * Closes the temporary SD view model on error too, so the model created in syncAppendData is
     * released on either outcome.
     */
    public static void onSdStatusError(SdcardViewModel sdcardViewModel, Throwable throwable) throws Throwable {
        sdcardViewModel.close();
        Log.e(TAG, "getSDStatusV2 error", throwable);
    }

    /**
     * Stores the card's standard-SD flag for the record screen and releases the one-shot view
     * model.
     */
    private void handleSdStatus(SdcardViewModel sdcardViewModel, SDStatusV2 it) throws Throwable {
        standardSdFlag = it.isStandardSD();
        sdcardViewModel.close();
    }

    /**
     * Handles the 4G base status. The capability cache is updated first, even when the base is not
     * in use. Only an in-use base then updates the cloud status, the talk button, the live label
     * and the high-bitrate flag. High bitrate is allowed on a non-4G link, or on 4G when the
     * device reports support for it.
     */
    private void handleNetworkBaseStatus(NetworkBaseResponse it) throws Throwable {
        DeviceCapabilityCache.INSTANCE.setFourGSupport(mDeviceId, NetworkBaseStatus.Companion.isOpenUsb(it.getStatus()));
        DeviceCapabilityCache.INSTANCE.setTalkEnabled(mDeviceId, NetworkBaseStatus.Companion.isUsingTraffic(it.getStatus()));

        if (!NetworkBaseStatus.Companion.isUsing(it.getStatus())) {
            return;
        }
        supportCloudStatus = it.getCloudStatus();
        boolean is4GMode = NetworkBaseStatus.Companion.isUsingTraffic(it.getStatus());
        Log.d(TAG, "getNetworkBaseStatus: isSupportCloud: " + NetworkBaseCloudStatus.Companion.getStatus(supportCloudStatus)
                + " is4GMode: " + is4GMode);
        boolean supportHighBps = !is4GMode || SupportHighBps.Companion.getStatus(it.isSupportHighBps()) == SupportHighBps.SUPPROT_HIGH_BPS;
        if (playerFragment != null) {
            // The talk button is hidden when isTalkEnabled returns true, and that value is the
            // isUsingTraffic result stored above, so a traffic link hides it.
            int talkVisible = DeviceCapabilityCache.INSTANCE.isTalkEnabled(mDeviceId) ? View.GONE : View.VISIBLE;
            playerFragment.binding.bottomButtonGroupBinding.ivTalk.setVisibility(talkVisible);

            // Posts only when the value changes, so observers of support4GLiveData are not
            // re-triggered with the same value.
            Boolean old = playerFragment.support4GLiveData.getValue();
            if (old == null || old != supportHighBps) {
                playerFragment.support4GLiveData.postValue(supportHighBps);
            }

            // The label is the real-time text with 4G appended on a traffic link. It goes to the
            // helper and, when the play-type view is visible, to that view as well.
            String liveText = getString(R.string.real_time) + (is4GMode ? "4G" : "");
            if (playerFragment.binding.playType.getVisibility() == View.VISIBLE) {
                if (playerFragment.playerHelper != null) {
                    playerFragment.playerHelper.setRealTimeText(liveText);
                }
                playerFragment.binding.playType.setText(liveText);
            } else if (playerFragment.playerHelper != null) {
                playerFragment.playerHelper.setRealTimeText(liveText);
            }
            playerFragment.lastPlaying = NetworkBaseStatus.Companion.isOpenUsb(it.getStatus());
        }

        // Without high-bitrate support, a saved bitrate of 120 or more for this device is replaced
        // through setDefaultBitrate.
        if (!supportHighBps && AppPrefsUtil.getInt("VIDEO_CONFIG", Sha256Util.sha256Hex(mDeviceId), ProductFeature.get().getDefBitrate()) >= 120) {
            setDefaultBitrate();
        }
    }

    /**
     * Writes a default bitrate into this device's VIDEO_CONFIG pref, but only when there is no
     * player fragment or player helper. When the product's bitrate list has exactly two entries
     * the second is used, otherwise the product default; a list {a, b} stores b.
     */
    public final void setDefaultBitrate() {
        if (playerFragment == null || playerFragment.playerHelper == null) {
            int[] bitrateValues = VelravikApplication.get().getResources().getIntArray(ProductFeature.get().getBitrateValues());
            if (bitrateValues.length == 2) {
                Log.w(TAG, "not good net set qu value = " + bitrateValues[1]);
                AppPrefsUtil.putValueCommit("VIDEO_CONFIG", Sha256Util.sha256Hex(mDeviceId), bitrateValues[1]);
            } else {
                Log.w(TAG, "set qu def= " + ProductFeature.get().getDefBitrate());
                AppPrefsUtil.putValueCommit("VIDEO_CONFIG", Sha256Util.sha256Hex(mDeviceId), ProductFeature.get().getDefBitrate());
            }
        }
    }

    /**
     * On failure, the live label falls back to the plain real-time text without the 4G suffix.
     */
    private void handleNetworkBaseError(Throwable throwable) throws Throwable {
        Log.e(TAG, "getNetworkBaseStatus error: ", throwable);
        if (playerFragment != null) {
            IjkFragmentViewHelper playerHelper = playerFragment.playerHelper;
            if (playerHelper != null) {
                playerHelper.setRealTimeText(getString(R.string.real_time));
            }
            playerFragment.binding.playType.setText(R.string.real_time);
        }
    }

    @Override
    public void onSnapshotSaved(Bitmap bitmap, Uri uri, File file) {
        Log.e(TAG, "onRecodeFinish: Uri = <" + uri + ">");
        if (bitmap != null) {
            SyviRiaHelper.doShowSyviRia(BaseApplication.mContext, bitmap, binding.secondLayout,
                    binding.topIconLeft, uri, file);
        } else {
            Log.e(TAG, "onRecodeFinish: bitmap = <" + bitmap + ">");
        }
    }

    /**
     * Queries lens distortion for channel 1 and handles the answer on the main thread. The rocker
     * is shown only while thirdLayout is visible and nothing is recording. A status of 1 is passed
     * to updateRockerView as its second flag, and an error passes false.
     */
    public void checkDistortion() {
        Log.i(TAG, "checkDistortion()");
        DeviceCommandUtils.getDistortion(mDeviceId, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDistortionResponse,
                        this::handleDistortionError
                );
    }

    private void handleDistortionResponse(GetDistortionResponse it) throws Throwable {
        Log.i(TAG, "checkDistortion status == " + it.getStatus());
        if (playerFragment != null) {
            boolean show = !MiriZoViewHelper.Companion.getIsMiriZoRecording().get()
                    && binding.thirdLayout.getVisibility() == View.VISIBLE;
            playerFragment.updateRockerView(show, it.getStatus() == 1);
            if (binding.thirdLayout.getVisibility() == View.VISIBLE) {
                playerFragment.playerHelper.setRlYunControl(false);
            }
        }
        EventReporter2.reportSwitch("GetDistortion", 222, "Distortion is " + it.getStatus());
    }

    private void handleDistortionError(Throwable throwable) throws Throwable {
        Log.e(TAG, "checkDistortion failed", throwable);
        if (playerFragment != null) {
            boolean show = !MiriZoViewHelper.Companion.getIsMiriZoRecording().get()
                    && binding.thirdLayout.getVisibility() == View.VISIBLE;
            playerFragment.updateRockerView(show, false);
        }
        EventReporter2.reportUnexpectedError(throwable, "getDistortion failed");
    }

    /**
     * Runs only on products that can report cruise status, and only once a player fragment exists.
     * Status 1 marks live view as cruising and updates the calibration tip.
     */
    public final void checkDeviceCruiseStatus() {
        if (!ProductFeature.get().isSupportGetCruiseStatue() ||
                playerFragment == null) {
            return;
        }
        CmdDeviceInfo deviceInfo = DeviceCommandUtils.buildVideoDeviceInfo(mDeviceId);
        GetCruiseStatusRequest request = new GetCruiseStatusRequest();
        request.setCh_no(1);
        Log.i(TAG, "checkDeviceCruiseStatus");
        Velravik.get().getDeviceSdk()
                .command()
                .getCruiseStatus(deviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCruiseStatus, this::handleCruiseStatusError);
    }

    private void handleCruiseStatus(GetCruiseStatusResponse response) throws Throwable {
        int status = response.getStatus();
        Log.i(TAG, "getCruiseStatus status = " + status);
        playerFragment.postRefreshLive(status == 1);
        pspViewHelper.refreshCalibrationTip(status == 1);
    }

    private void handleCruiseStatusError(Throwable throwable) throws Throwable {
        Log.e(TAG, "getCruiseStatus error = " + throwable);
        playerFragment.postRefreshLive(false);
    }

    /**
     * Applies pushed statuses the same way handleCruiseStatus applies polled ones, so both paths
     * update the same two views. Statuses outside 6 to 9 change nothing.
     */
    public final void updateDeviceStatusView(int status) {
        // 6..9: cruise states, 6 means cruising
        if (status >= 6 && status <= 9) {
            if (playerFragment != null) {
                playerFragment.postRefreshLive(status == 6);
                pspViewHelper.refreshCalibrationTip(status == 6);
            }
        }
    }

    /**
     * Puts the given resource on the cloud button's icon view.
     */
    @Override
    public void setMiriZoIcon(int resId) {
        binding.recordAndCloudLayout.btnToCloud.getIconView().setImageResource(resId);
    }

    /**
     * Opens the local-mode settings screen with request code 5003, through runOnPlayer, only when
     * the application's current device is in a connected state; otherwise a failure toast appears.
     */
    public void onExitLocalMode() {
        if (LocalModeConnManager.INSTANCE.isDevConnectState(VelravikApplication.get().getDnDeviceId())) {
            runOnPlayer("toExitLocalMode", this::startLocalMode);
        } else {
            ToastUtil.showShortRes(getContext(), R.string.exit_local_mode_failed);
        }
    }

    private void startLocalMode() {
        LocalModeActivity.startActivity(getContext(), 5003, mDeviceId, VelravikApplication.get().getDeviceSN());
    }

    /**
     * Main setup once the device is synced, and the order matters. The player fragment must exist
     * (initFragment) before the cruise check and the permission calls. The status callback is
     * removed before it is set, so repeated syncs never register it twice. setSyncOver(true) comes
     * before the NAS check that reads it, and it enables the refreshes in onResume.
     */
    @Override
    public void syncAppendData() {
        EventLogger.getInstance().startItem("VIDEO_PLAY", "鉴权通过！！");
        Log.w(TAG, "syncAppendData");
        // The panorama controller is created once; the path it fetches comes back through
        // onPanoramaPath.
        if (ProductFeature.get().isSupportPanorama() && panoramaController == null) {
            Log.w(TAG, "getPanoramaPath");
            panoramaController = new PanoramaController(this);
            panoramaController.fetchPanoramaPath(mDeviceId);
        }
        binding.functionController.setLocalMode(LocalModeConnManager.INSTANCE.isLocalModeDev(mDeviceId));
        binding.bottomControl.setLocalMode(LocalModeConnManager.INSTANCE.isLocalModeDev(mDeviceId));
        DeviceApiClient.INSTANCE.setCurrentDevice(DeviceCache.getInstance().getDevice(mDeviceId));

        DownIconState.getInstance().setSupportDown(ProductFeature.get().isSupportedDownload());
        isShowGuide = AppPrefsUtil.getBoolean("lunch", Sha256Util.sha256Hex(mDeviceId), true);

        initFragment();
        if (panoramaViewHelper != null) {
            panoramaViewHelper.initRemoteControl();
        }
        //初始化 PIP 和 PSP 数据
        if (binding != null) {
            binding.bottomControl.refreshPanoramaVisible();
            binding.bottomControl.showPspGuideIfNeeded();
            binding.functionController.refreshMiriZoStatus();
        } else {
            Log.e(TAG, "mBindings == null");
        }
        if (ProductFeature.get().isWdrSensorModeSupported()) {
            DeviceCommandUtils.getSensorMode(mDeviceId);
        }
        setupPtzCalibration();

        initUserGuideIfOnline();
        // The idle handler returns false, so cloud info loads once, the next time the main queue
        // goes idle after this setup.
        Looper.myQueue().addIdleHandler(this::loadShareInfoIdle);

        if (deviceStatusCallback == null) {
            deviceStatusCallback = this::onDevStatusChanged;
        }
        Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().removeCallback(deviceStatusCallback);
        Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().setCallback(deviceStatusCallback);

        initInvokeIntent();
        checkDeviceCruiseStatus();
        // Resets the shared local-mode view model before observing it. Its updates reach onChanged
        // for the lifetime of the view.
        LocalModeConnManager.INSTANCE.resetViewModelState();
        LocalModeConnManager.INSTANCE.getLocalModeViewModel().getStateLiveData()
                .observe(getViewLifecycleOwner(), this);
        setSyncOver(true);
        if (ProductFeature.get().isOwnerDevice() && getSyncOver() && ProductFeature.get().isSupportNASNetworkStorage() && !LocalModeConnManager.INSTANCE.isLocalModeDev(mDeviceId)) {
            initNasViewModel();
        }
        // A one-shot SdcardViewModel reads the SD status and is closed in both result handlers, or
        // right here if subscribing throws.
        if (ProductFeature.get().isSdcV2()) {
            SdcardViewModel sdcardViewModel = new SdcardViewModel(mDeviceId);
            try {
                sdcardViewModel.saveDisposable(sdcardViewModel.getSDStatusV2(true)
                        .subscribe(it -> handleSdStatus(sdcardViewModel, it),
                                throwable -> onSdStatusError(sdcardViewModel, throwable)
                        ));
            } catch (Exception e) {
                sdcardViewModel.close();
            }
        }
        if (ProductFeature.get().isOwnerDevice()) {
            checkAutoUpdateStatus();
        }
        if (ProductFeature.get().isSupport4GBase()) {
            loadNetBaseStatus();
        }
    }

    /**
     * Idle-handler body; returning false removes the handler after this one run.
     */
    private boolean loadShareInfoIdle() {
        loadCloudInfo();
        return false;
    }

    /**
     * Gets the cache key from the presenter, registers it with CloudServiceManager, requests fresh
     * cloud info and passes the current hasNps to the presenter.
     */
    public final void loadCloudInfo() {
        Log.i(TAG, "getCloudInfoFromRepository()");
        cacheKeyPair = viewContract.fetch(mDeviceId);
        CloudServiceManager.getInstance().addLifecycleObserver(this, cacheKeyPair);
        CloudServiceManager.getInstance().refreshCloudInfo(mDeviceId);
        viewContract.setEnabled(mDeviceId, hasNps);
    }

    /**
     * Builds the MiriZo panel inside thirdLayout, below the MiriZo setting title, with a 70 dp top
     * margin on its buttons, and creates miriZoViewHelper for it. onVideoStatusUpdate and onResume
     * use that helper afterwards.
     */
    public final void setupMiriZoView() {
        ControlViewMiriZoBinding miriZoBinding = binding.bottomControl.getMiriZoBinding();
        miriZoBinding.settingLayout.setBackgroundResource(R.drawable.bg_cornor_white_normal);
        ((LinearLayout.LayoutParams) miriZoBinding.miriZoButtonLayout.getLayoutParams()).topMargin = ScreenUtil.dpToPxContext(requireActivity(), 70.0F);

        miriZoViewHelper = new MiriZoViewHelper(this, miriZoBinding);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.tv_fun_shot_setting);
        miriZoBinding.getRoot().setLayoutParams(lp);
        binding.thirdLayout.addView(miriZoBinding.getRoot());
    }

    /**
     * 初始化 nas
     */
    public final void initNasViewModel() {
        // Creates the NAS view model once and ties it to the fragment lifecycle, but subscribes
        // again on every call and stores each disposable in the model. Called from both
        // syncAppendData and onResume.
        if (nasViewModel == null) {
            nasViewModel = new NasViewModel(mDeviceId);
            getLifecycle().addObserver(nasViewModel);
        }
        Disposable disposable = nasViewModel.getNasState()
                .subscribe(this::handleNasState, LiveVideoFragment::onNasStateError);
        nasViewModel.saveDisposable(disposable);
    }

    /**
     * 初始化 base network 状态
     */
    public final void loadNetBaseStatus() {
        // Same pattern for the 4G base status, delivered on the main thread. Devices without the
        // base skip it. Called on begin-playing, on sync and on resume.
        if (!ProductFeature.get().isSupport4GBase()) {
            return;
        }
        if (netBaseViewModel == null) {
            netBaseViewModel = new NetBaseViewModel(mDeviceId);
            getLifecycle().addObserver(netBaseViewModel);
        }
        Disposable disposable = netBaseViewModel.getNetBaseStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleNetworkBaseStatus, this::handleNetworkBaseError);
        netBaseViewModel.saveDisposable(disposable);
    }

    /**
     * Sizes the PTZ rocker and the calibration-text margin: 150 dp and 30 dp on fold screens or in
     * landscape, 180 dp and 40 dp otherwise. Returns without changes when the bottom bar has no
     * PTZ binding.
     */
    public final void updateBottomMargin() {
        ControlViewPtzBinding ptzBinding = binding.bottomControl == null ? null : binding.bottomControl.getPtz();
        if (ptzBinding == null) {
            return;
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ptzBinding.calibrationText.getLayoutParams();
        if (OrientationHelper.INSTANCE.isFoldScreen() || OrientationHelper.INSTANCE.isLandscape()) {
            ptzBinding.rockerView.getLayoutParams().width = ScreenUtil.dp(150);
            ptzBinding.rockerView.getLayoutParams().height = ScreenUtil.dp(150);

            lp.bottomMargin = ScreenUtil.dp(30);
        } else {
            ptzBinding.rockerView.getLayoutParams().width = ScreenUtil.dp(180);
            ptzBinding.rockerView.getLayoutParams().height = ScreenUtil.dp(180);

            lp.bottomMargin = ScreenUtil.dp(40);
        }
    }

    /**
     * Consumes a one-shot launch intent stored in the application. While the device is cached but
     * not online, the intent is kept for a later call. Otherwise add_psp selects the PSP tab, and
     * every value, including the remote-control ones, is cleared afterwards.
     */
    public final void initInvokeIntent() {
        String invokeIntent = VelravikApplication.get().getInvokeIntent();
        if (TextUtils.isEmpty(invokeIntent)) {
            return;
        }
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device != null && device.getOnlineType() != OnlineType.ONLINE) {
            return;
        }
        switch (invokeIntent) {
            case "add_remote_control":
            case "invoke_remote_control":
                break;
            case "add_psp":
                Log.d(TAG, "initInvokeIntent invokeIntent == ADD_PSP");
                if (binding.bottomControl != null) {
                    binding.bottomControl.selectButton(BottomFunctionControlView.BUTTON_CONTROL.PSP);
                }
                break;
            default:
                break;
        }
        VelravikApplication.get().setInvokeIntent(null);
    }

    /**
     * Creates and attaches the player only once per fragment, and only when a user token exists;
     * later calls just log. Owners get all permissions, with control tied to PTZ support; shared
     * users request theirs.
     */
    public void initFragment() {
        Log.i(TAG, "initFragment()");
        if (!TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
            if (playerFragment == null) {
                createFragment();
                showPlayerFragment(playerFragment);
                playerFragment.setRecordSaveListener(this);
                ScreenUtil.initScreenInfo(getContext());
                Log.w(TAG, "role =" + ProductFeature.get().isOwnerDevice() + ",isGetSharePermissionSuccess=" + sharePermissionFetched
                        + ",mHasCloud=" + hasCloudPermission + ",mHasMessage=" + hasMessagePermission + ",mHasLocal=" + hasLocalPermission);
                if (ProductFeature.get().isOwnerDevice()) {
                    applySharePermissions(true, true, true, ProductFeature.get().isSupportPtz(), true);
                    initUserGuide();
                } else {
                    requestSharePermission();
                }
            } else {
                Log.i(TAG, "initFragment() not null");
            }
        }
    }

    /**
     * Reuses a player already registered under the ijkPlayerFragmentLive tag. Only a newly created
     * player gets the direction observer, which is tied to this fragment's lifecycle.
     */
    public void createFragment() {
        Log.i(TAG, "createFragment()");
        playerFragment = (IJKPlayerFragment) mActivity.getSupportFragmentManager().findFragmentByTag("ijkPlayerFragmentLive");
        if (playerFragment == null) {
            playerFragment = IJKPlayerFragment.newInstance(mDeviceId, completionCallback, VideoType.LIVE);
            playerFragment.changeDirectionLiveData.observe(this, this::onChangeDirection);
        }
    }

    /**
     * A direction change resets the PSP adapter and writes false back, so the resulting emission
     * does nothing.
     */
    private void onChangeDirection(Boolean isChangeDirection) {
        Log.e(TAG, "onChanged: isChangeDirection" + isChangeDirection);
        if (isChangeDirection) {
            if (pspViewHelper != null) {
                pspViewHelper.resetAdapter();
                playerFragment.changeDirectionLiveData.setValue(Boolean.FALSE);
            }
        }
    }

    /**
     * Replaces whatever is in rl_play_fragment, using the same tag that createFragment looks up.
     * commitAllowingStateLoss lets this commit even after the activity's state has been saved.
     */
    public void showPlayerFragment(Fragment fragment) {
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_play_fragment, fragment, "ijkPlayerFragmentLive").commitAllowingStateLoss();
    }

    /**
     * Runs a navigation callback only through the player helper's checkBreakThen. When the player
     * or its helper is missing, the callback is dropped and only a log line is written.
     */
    public void runOnPlayer(String actionName, Callback2 callback) {
        if (playerFragment != null) {
            IjkFragmentViewHelper playerHelper = playerFragment.playerHelper;
            if (playerHelper != null) {
                playerHelper.checkBreakThen(callback);
                return;
            }
        }
        Log.e(TAG, "jumpOtherPage *** has null" + playerFragment);
    }

    public void openMediaPreview(Media media) {
        if (playerFragment != null) {
            playerFragment.doClickThumbAction(media);
        }
    }

    public void addPspFromPtz() {
        if (pspViewHelper != null) {
            pspViewHelper.addPspPoint(true);
        } else {
            Log.d(TAG, "addPspFromPtz pspViewHelper = null");
        }
    }

    public void onCallPsp() {
        if (playerFragment != null) {
            Log.i(TAG, "onCallPsp ijkPlayerFragment != null");
            playerFragment.onCallPsp();
        }
    }

    public void selectPspButton() {
        Log.d(TAG, "initInvokeIntent invokeIntent == ADD_PSP");
        if (binding != null) {
            binding.bottomControl.selectButton(BottomFunctionControlView.BUTTON_CONTROL.PSP);
        }
    }

    public void expandBottomPanel() {
        binding.bottomControl.switchToMiriZo();
    }

    public void checkMiriZoMaskShow() {
        Log.i(TAG, "checkMiriZoMaskShow=" + binding.thirdLayout.getVisibility());
        if (binding.thirdLayout.getVisibility() == View.VISIBLE && playerFragment != null) {
            checkDistortion();
            playerFragment.playerHelper.setRlYunControl(false);
        }
    }

    /**
     * Animates thirdLayout's height between 0 and initialHeight; opening makes the layout visible
     * first. With initialHeight 600, opening grows it from 0 to 600 px and closing shrinks it back
     * to 0.
     */
    public void showOrHideCtrl(boolean show, int initialHeight) {
        Log.d(TAG, "showOrHideCtrl initialHeight = " + initialHeight);
        float from = 0.0F;
        float to = 1.0F;
        if (show) {
            binding.thirdLayout.setVisibility(View.VISIBLE);
        } else {
            from = 1.0F;
            to = 0.0F;
        }
        AnimationUtil.animateFloat(from, to, animator -> onCtrlAnimationUpdate(initialHeight, animator));
    }

    /**
     * Scales the target height by the animated fraction and truncates: a fraction of 0.5 with 601
     * gives 300.
     */
    private void onCtrlAnimationUpdate(int initialHeight, ValueAnimator animator) {
        binding.thirdLayout.getLayoutParams().height = (int) ((Float) animator.getAnimatedValue() * initialHeight);
        binding.thirdLayout.requestLayout();
    }

    /**
     * While a player exists, back is always consumed, and the player decides what to close.
     */
    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPress 最原始的位置");
        if (playerFragment != null) {
            playerFragment.handleBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Toasts that an ongoing talk session was interrupted before the fragment pauses.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "onPause ");
        if (PlayStatusManager.getInstance()
                .get(mDeviceId)
                .isTalking()) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.talk_interrupted);
        }
        super.onPause();
    }

    /**
     * Reapplies device-dependent view state each time the screen returns. The queries that need
     * the synced device (MiriZo photos, NAS, network base) run only after syncAppendData has set
     * the sync flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "onResume");
        binding.bottomControl.setDeviceId(mDeviceId);
        binding.functionController.setLocalMode(LocalModeConnManager.INSTANCE.isLocalModeDev(mDeviceId));
        binding.bottomControl.setLocalMode(LocalModeConnManager.INSTANCE.isLocalModeDev(mDeviceId));
        binding.bottomControl.setLiveVideoFragment(this);
        updateBottomMargin();
        updateViewMargin();
        if (playerFragment != null) {
            checkDeviceCruiseStatus();
        }
        if (pspViewHelper.isInitialized()) {
            pspViewHelper.refreshPspList();
            pspViewHelper.getCruiseStatus();
        }
        if (ProductFeature.get().isSupportLocalMode() && LocalModeConnManager.INSTANCE.isLocalModeDev(mDeviceId)) {
            LocalModeConnManager.INSTANCE.checkLocalConnStatus(mActivity, mDeviceId, true);
        }
        checkMiriZoMaskShow();
        if (miriZoViewHelper != null && getSyncOver()) {
            miriZoViewHelper.refreshPhotosIfOnline();
        }
        if (ProductFeature.get().isOwnerDevice() && getSyncOver() && ProductFeature.get().isSupportNASNetworkStorage()) {
            initNasViewModel();
        }
        if (ProductFeature.get().isSupport4GBase() && getSyncOver()) {
            loadNetBaseStatus();
        }
    }

    /**
     * On fold screens the orientation comes from OrientationHelper rather than the new
     * configuration. mOrientation is updated first because setSize compares it with the resource
     * configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.refreshScreenInfo(getContext());
        Log.w(TAG, "onConfigurationChanged =" + newConfig.orientation);
        mOrientation = newConfig.orientation;
        if (OrientationHelper.INSTANCE.isFoldScreen()) {
            applyOrientation(OrientationHelper.INSTANCE.isLandscape() ?
                    Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        } else {
            applyOrientation(newConfig.orientation);
        }
        if (pspViewHelper != null) {
            pspViewHelper.resetAdapter();
        }
        updateBottomMargin();
        Log.w(TAG, "onConfigurationChanged isShowGuide = " + isShowGuide);
        // A guide still showing across a rotation is hidden after 300 ms.
        if (isShowGuide && userGuideView != null) {
            userGuideView.postDelayed(this::hideGuide, 300L);
        }
    }

    /**
     * Computes the video box size. Normally the app's screen size is used. When the stored
     * orientation disagrees with the resources, the root view's measured size is used instead,
     * with its height capped at the screen height. In landscape, width and height are swapped if
     * needed so the width is the larger side, and the box height fills the screen.
     */
    public final void setSize(boolean isLandscape, float aspectRatio, View parentView) {
        Log.i(TAG, " setSize screenWidth: " + ScreenUtil.getScreenWidth(VelravikApplication.get()) + "  screenHeight: " + ScreenUtil.getScreenHeight(VelravikApplication.get()) + "  isLandscape: " + isLandscape);
        Log.i(TAG, " setSize getActivityWidth: " + binding.getRoot().getMeasuredWidth() + "  getActivityHeight: " + binding.getRoot().getMeasuredHeight());
        int screenWidth = ScreenUtil.getScreenWidth(VelravikApplication.get());
        int screenHeight = ScreenUtil.getScreenHeight(VelravikApplication.get());
        if (mOrientation != VelravikApplication.get().getResources().getConfiguration().orientation) {
            screenWidth = binding.getRoot().getMeasuredWidth();
            screenHeight = binding.getRoot().getMeasuredHeight();
            if (screenHeight > ScreenUtil.getScreenHeight(VelravikApplication.get())) {
                screenHeight = ScreenUtil.getScreenHeight(VelravikApplication.get());
            }
        }
        if (isLandscape && screenWidth < screenHeight) {
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
            Log.save(TAG, "setSize corrected (land) screenWidth: " + screenWidth + "  screenHeight: " + screenHeight + "  isLandscape: " + isLandscape);
        }
        ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
        if (isLandscape) {
            if (screenWidth / screenHeight < 1) {
                layoutParams.width = screenWidth;
            } else {
                layoutParams.width = (int) (screenHeight * aspectRatio);
            }
            layoutParams.height = screenHeight;
        } else {
            // Portrait on a tall screen: the width fills the screen, and the height depends on the
            // screen's shape.
            if (screenWidth < screenHeight) {
                layoutParams.width = screenWidth;
                float ratio = (float) screenHeight / (float) screenWidth;
                Log.i(TAG, " setSize screenHeight / screenWidth : " + ratio);
                // Screens no taller than 16:9 get a 16:9 box using integer maths; 1080x1920 gives
                // 1080 / 16 * 9 = 603. The player's scale is reset, and 0.5625 is stored in the
                // aspectRatio field.
                if (ratio <= (16F / 9F)) {
                    layoutParams.height = screenWidth / 16 * 9;
                    if (playerFragment != null) {
                        playerFragment.setDefScale(1.0F);
                        playerFragment.setSpecialPositionView2(layoutParams.height);
                    }
                    this.aspectRatio = 0.5625F;
                } else {
                    // Taller screens divide the width by the given ratio. Callers pass 1.3333334,
                    // so a 1080 px width gives a height of about 810.
                    layoutParams.height = (int) (screenWidth / aspectRatio);
                }
            } else {
                // A portrait request on a screen at least as wide as it is tall also gets a 16:9
                // box based on the width.
                Log.i(TAG, " setSize screenHeight: " + screenWidth / 1);
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth / 16 * 9;
            }
        }
        Log.i(TAG, "setSize layoutParams  width: " + layoutParams.width + "  height: " + layoutParams.height + "  isLandscape: " + isLandscape);
        parentView.setLayoutParams(layoutParams);
    }

    private Unit onAdClick(String url, String cardId) {
        CloudServiceUtil.INSTANCE.jumpToBigModel(mActivity, url, mDeviceId, cardId);
        return Unit.INSTANCE;
    }

    /**
     * Shows the big-model claim dialog and the floating entry unless the fragment is destroyed. Ad
     * clicks open the page with their card id; float clicks go through runOnPlayer without one.
     */
    @Override
    public void showGarvizaBigModelFloating(String url, long endTime) {
        Log.i(TAG, "showGarvizaBigModelFloating endTime " + endTime);
        if (isDestroy) {
            Log.i(TAG, "showGarvizaBigModelFloating fragment is destroyed");
            return;
        }
        bigModelViewHelper.setAdClickListener(cardId -> onAdClick(url, cardId));
        bigModelViewHelper.setFloatClickListener(() -> onBigModelFloatClick(url));
        bigModelViewHelper.toShowBigModelClaimDialog(mActivity, mActivity);
        bigModelViewHelper.showBigModelFloating(mActivity, binding.fifthLayout, endTime);
    }

    public final void toBigModelPage(String url) {
        Log.i(TAG, "toBigModelPage()");
        runOnPlayer("Big model service", () -> jumpToBigModelPage(url));
    }

    private void jumpToBigModelPage(String url) {
        CloudServiceUtil.INSTANCE.jumpToBigModel(mActivity, url, mDeviceId, "");
    }

    private Unit onBigModelFloatClick(String url) {
        toBigModelPage(url);
        return Unit.INSTANCE;
    }

    /**
     * Reads the autoUpdate extra from the hosting activity, -1 when absent, and passes it to the
     * presenter through setCount.
     */
    public final void checkAutoUpdateStatus() {
        int intExtra = mActivity.getIntent().getIntExtra("autoUpdate", -1);
        Log.i(TAG, "checkAutoUpdateStatus() autoUpdateStatus " + intExtra);
        checkAutoUpdateStatus(mDeviceId, intExtra);
    }

    @Override
    public void checkAutoUpdateStatus(String did, int status) {
        viewContract.setCount(mDeviceId, status);
    }

    /**
     * Stops the calibration poll before closing the dialog. The calibrating flag is cleared only
     * if the dialog was showing.
     */
    public final void dismissCalibratingDialog() {
        handler.removeCallbacksAndMessages(null);
        if (shieldLoadingDialog != null && shieldLoadingDialog.isShowing()) {
            shieldLoadingDialog.dismiss();
            calibrating = false;
        }
    }

    /**
     * Opens the calibrating dialog and schedules the first poll after 5 seconds. The dialog can't
     * be cancelled and its key listener consumes back presses, so only dismissCalibratingDialog
     * closes it.
     */
    public final void showCalibratingDialog() {
        if (calibrating) {
            Log.e(TAG, "currently calibrating");
            return;
        }
        calibrating = true;
        handler.sendEmptyMessageDelayed(0, 5000L);
        shieldLoadingDialog = new ShieldHomeKeyLoadingDialog(getActivity());
        shieldLoadingDialog.setMessage(getString(R.string.setting_calibrating));
        shieldLoadingDialog.setCanceledOnTouchOutside(false);
        shieldLoadingDialog.setCancelable(false);
        shieldLoadingDialog.setOnKeyListener(LiveVideoFragment::isBackKey);
        shieldLoadingDialog.show();
    }

    /**
     * Reconnecting dialog that shares shieldLoadingDialog and the calibrating flag. If a
     * local-mode dialog is open, that dialog is closed instead and no reconnect dialog appears on
     * this call. Back closes it through onShieldKey, which clears the flag.
     */
    public final void showReconnectingDialog() {
        if (calibrating) {
            Log.e(TAG, "currently calibrating");
            return;
        }
        if (localModeDialog != null && localModeDialog.isShowing()) {
            localModeDialog.dismiss();
            return;
        }
        calibrating = true;
        shieldLoadingDialog = new ShieldHomeKeyLoadingDialog(getActivity());
        shieldLoadingDialog.setMessage(getString(R.string.text_device_connecting_check));
        shieldLoadingDialog.setCanceledOnTouchOutside(false);
        shieldLoadingDialog.setCancelable(true);
        shieldLoadingDialog.setOnKeyListener(this::onShieldKey);
        shieldLoadingDialog.show();
    }

    /**
     * Returns true for back, so the calibrating dialog ignores that key.
     */
    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Back closes the reconnecting dialog and clears the calibrating flag; other keys pass
     * through.
     */
    private boolean onShieldKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissShieldDialog();
            return true;
        }
        return false;
    }

    public final void dismissShieldDialog() {
        if (shieldLoadingDialog != null && shieldLoadingDialog.isShowing()) {
            shieldLoadingDialog.dismiss();
            calibrating = false;
        }
    }

    /**
     * Poll results: DOING schedules the next query in 5 seconds, while COMPLETED and ERROR toast
     * and stop the polling.
     */
    @Override
    public void onCalibrationStarted(AutomaticCalibrationStatus status) {
        switch (status) {
            case DOING:
                handler.sendEmptyMessageDelayed(0, 5000L);
                break;
            case COMPLETED:
                ToastUtil.showShortRes(getActivity(), R.string.setting_calibrating_completed);
                dismissCalibratingDialog();
                break;
            case ERROR:
                ToastUtil.showShortRes(getActivity(), R.string.setting_calibrating_failed);
                dismissCalibratingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Response to starting calibration: DOING opens the calibrating dialog, which starts the
     * polling, and ERROR closes it.
     */
    @Override
    public void onCalibrationFinished(AutomaticCalibrationStatus status) {
        switch (status) {
            case DOING:
                showCalibratingDialog();
                break;
            case ERROR:
                dismissCalibratingDialog();
                ToastUtil.showShortRes(getActivity(), R.string.setting_calibrating_failed);
                break;
            default:
                break;
        }
    }

    private void onCalibrateDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
        if (button == CommonDialog.BUTTON.OK) {
            ptzCalibrationHelper.startCalibration(mDeviceId);
        }
        dialog.dismiss();
    }

    /**
     * Outside preview builds, and for cancel in any build, the choice is saved through the
     * presenter and the firmware dialog is marked as shown for the app. Only OK in a preview build
     * opens the upgrade screen, without saving.
     */
    private void onFirmwareDialogClick(String message, FirmwareUpdateDialog dialog, View view, FirmwareUpdateDialog.BUTTON button) {
        boolean confirmation = button == FirmwareUpdateDialog.BUTTON.OK;
        if (!DebugConfig.instance.isPreviewBuild() || !confirmation) {
            viewContract.saveSettings(requireActivity(), confirmation, mDeviceId, message);
            VelravikApplication.get().isAlreadyShowFirmwareDialog = true;
            dialog.dismiss();
        } else {
            if (getActivity() != null) {
                AppHelper.getSmartHomeManager2().toDeviceUpgradeActivity(getActivity());
            }
            dialog.dismiss();
        }
    }

    /**
     * Shown only to owners after the first-run guide, and never on top of an open one. The cancel
     * button reads open-auto-update when either auto-update feature is supported. The message is
     * then saved through viewContract.put.
     */
    @Override
    public void showFirmwareUpdate(String recordingDid, String message, String version) {
        if (firmwareUpdateDialog != null && firmwareUpdateDialog.isShowing()) {
            return;
        }
        if (!isShowGuide && ProductFeature.get().isOwnerDevice()) {
            firmwareUpdateDialog = FirmwareUpdateDialog.create(getContext())
                    .onDialogClick((dialog, view, button) -> onFirmwareDialogClick(message, dialog, view, button));
            // 如果当前机型没有自动升级功能，这显示 “稍后提示”
            String cancelText = ProductFeature.get().isAutoUpdateSupported() || ProductFeature.get().isSupportAutoUpdateNew() ? getString(R.string.open_auto_update) : getString(R.string.notify_later);
            firmwareUpdateDialog.setCancelText(cancelText);
            firmwareUpdateDialog.setInfo(recordingDid, message, version);
            firmwareUpdateDialog.show();
            viewContract.put(mDeviceId, message);
        }
    }

    /**
     * The presenter is created before the device check, so the poll handler has one even when the
     * device isn't cached. The calibration hint text is set only for a cached device.
     */
    public final void setupPtzCalibration() {
        ptzCalibrationHelper = new PtzCalibrationPresenter(this);
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device == null) {
            Log.e(TAG, "setPtzCalibration(629):<device> = [" + device + "]");
            return;
        }
        SpannableStringBuilder content = buildCalibrationText(false, getString(R.string.ptz_calibration_pre_1), "");
        panoramaViewHelper.setInfoText(content, device.isSupportPtzCalib());
        pspViewHelper.refreshCalibrationTip(device.isSupportPtzCalib());
    }

    /**
     * Builds prefix + calibration link + suffix, where only the link is clickable (it opens the
     * reconfirm dialog), coloured blue and not underlined. With numbered, 2. is put in front of
     * the prefix. For example, prefix ab and a 5-character link put the span at 4 to 9 when
     * numbered, and at 2 to 7 otherwise.
     */
    @NonNull
    public SpannableStringBuilder buildCalibrationText(boolean numbered, String prefix, String suffix) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String calibrationText = getString(R.string.ptz_calibration_with_space);
        if (numbered) {
            prefix = "2." + prefix;
        }
        builder.append(prefix).append(calibrationText).append(suffix);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                showCalibrationReconfirm();
            }
        }, prefix.length(), calibrationText.length() + prefix.length(), 33);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hm_primary_blue)), prefix.length(),
                calibrationText.length() + prefix.length(), 33);
        return builder;
    }

    /**
     * Capture tips dialog with a single OK button; OK stores capture_record_tips = 1 for the
     * account.
     */
    public final void showCaptureTipsDialog() {
        CommonDialog dialog = CommonDialog.create(mActivity)
                .setokButtonText(R.string.know)
                .hasButtonCancel(false)
                .onDialogClick(LiveVideoFragment::onCaptureTipsClick);
        dialog.setInfoTitle(R.string.capture_tips);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Talk tip popup, centred horizontally over the talk icon. The x value is an offset from the
     * right edge: screenWidth - iconLeft - iconWidth/2 - popupWidth/2 - pad offset. For example,
     * 1080 - 500 - 50 - 300 - 0 = 230 puts the popup's centre at 550, the icon's centre. As with
     * the MiriZo hint, the popup's bottom sits 4 dp below the icon's top.
     */
    public final void showTalkTip() {
        View outerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_talk_tip, null);
        PopupWindow popupWindow = new PopupWindow(outerView, ScreenUtil.dpToPxContext(getContext(), 240.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        int remoteWidth = ScreenUtil.dpToPxContext(VelravikApplication.get(), 240.0F);
        outerView.measure(View.MeasureSpec.makeMeasureSpec(remoteWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        //设置可以获得焦点
        popupWindow.setFocusable(true);
        //设置可触摸弹出框外
        popupWindow.setOutsideTouchable(true);
        //设置弹出框背景为空
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dismissing the tip in any way starts talking, which completes the first-tap flow in
        // clickTalk.
        popupWindow.setOnDismissListener(this::onTalkDismissed);
        //获取当前控件的位置
        int[] location = new int[2];
        binding.functionController.getCenterMenuBinding().ivTalk.getLocationInWindow(location);
        int talkViewWidth = binding.functionController.getCenterMenuBinding().ivTalk.getMeasuredWidth();
        int screenWidth = ScreenUtil.getDisplayWidth(getContext().getApplicationContext());
        popupWindow.showAtLocation(binding.functionController.getCenterMenuBinding().ivTalk, Gravity.TOP | Gravity.RIGHT,
                screenWidth - location[0] - talkViewWidth / 2 - outerView.getMeasuredWidth() / 2 - ScreenUtil.getPadRightOffset(getContext(), true),
                location[1] - outerView.getMeasuredHeight() + ScreenUtil.dpToPxContext(getContext(), 4.0F));
    }

    public static void onCaptureTipsClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
        if (button == CommonDialog.BUTTON.OK) {
            AppPrefsUtil.putCachedValue(true,
                    UserCache.getCache().getUser().getUserAccountName(),
                    "capture_record_tips",
                    1);
        }
        dialog.dismiss();
    }

    private void onTalkDismissed() {
        if (playerFragment != null) {
            playerFragment.doTalk();
        }
    }

    /**
     * Talk state is used only when a talk session is open. A failed stop counts as still running;
     * a failed start, stopping or stopped shows the stopped state.
     */
    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isOpenTalk) {
        if (isOpenTalk) {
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

    /**
     * Main-thread EventBus string commands: one refreshes cloud info for this device, the other
     * syncs the panorama's 180-degree flip with the device field's current flip state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(String cmd) {
        Log.i(TAG, "onEventBusListener :    cmd: " + cmd);
        switch (cmd) {
            case "updateCloudServiceInfo":
                if (!TextUtils.isEmpty(mDeviceId)) {
                    CloudServiceManager.getInstance().refreshCloudInfo(mDeviceId);
                }
                break;
            case "freshFILP":
                if (panoramaViewHelper != null && device != null) {
                    panoramaViewHelper.setTurn180(device.currentFlipState == FlipType.TURN180);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the MiriZo recording UI only when the event's payload is a String equal to this
     * device id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(EventBusData data) {
        Log.i(TAG, "onEventBusListener :    data: " + data);
        switch (data.getCmd()) {
            case "ACTION_STOP_FUN_SHOT":
                if (data.getData() != null && data.getData() instanceof String) {
                    String did = data.getData().toString();
                    if (TextUtils.equals(mDeviceId, did)) {
                        if (miriZoViewHelper != null) {
                            miriZoViewHelper.resetRecordUi();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChangeFullScreen(boolean isFullScreen) {
        applyOrientation(isFullScreen ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
    }

    public boolean isShowCloudServiceDialog() {
        return cloudServiceDialog != null && cloudServiceDialog.isShowing();
    }

    /**
     * Posted so the record button is updated on the UI thread.
     */
    @Override
    public void onRecorderStatusChange(final boolean isRecording) {
        binding.recordAndCloudLayout.getRoot().post(() -> setRecordSelected(isRecording));
    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType type) {
        Log.w(TAG, "playType=" + type);
    }

    /**
     * Posting to functionController runs onVideoStatusUpdate on the main thread, in the order the
     * statuses arrive.
     */
    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
        Log.w(TAG, "videoStatus=" + videoStatus + " isOnPause =" + isOnPause);
        binding.functionController.post(() -> onVideoStatusUpdate(videoStatus));
    }

    /**
     * Calls viewContract.deleteItem when the device is cached and not offline; otherwise it only
     * logs the reason.
     */
    public final void initUserGuideIfOnline() {
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device != null && device.getOnlineType() != OnlineType.OFFLINE) {
            viewContract.deleteItem(mDeviceId);
        } else {
            Log.e(TAG, "initUserGuide: device = <" + device + "> ####  device.getOnlineType() = <" + (device == null ? "NULL" : device.getOnlineType()) + ">");
        }
    }

    /**
     * Shows the auto-upgrade offer once the guide is over, at most once per 7 days per device.
     * Days are counted from the stored timestamp, which defaults to 0, so the first check passes.
     * While the guide still shows, pendingAutoUpgrade defers the offer to the guide's skip
     * handler. Each shown dialog stores today's timestamp, and OK calls viewContract.removeItem.
     */
    @Override
    public void showAutoUpgradeDialog() {
        if (!AppPrefsUtil.getBoolean("lunch", Sha256Util.sha256Hex(mDeviceId), true) || userGuideView.isOver()) {
            if (!isDestroy && isFragmentActive) {
                long nowTime = DateDiffUtil.getTodayTimestamp();
                long diff = (long) DateDiffUtil.daysBetween(AppPrefsUtil.getLong("SP_CAMERA_AUTO_UPGRADE_TIMESTAMP_"
                        + Sha256Util.sha256Hex(mDeviceId), 0L), System.currentTimeMillis());
                if (diff < 7L) {
                    Log.d(TAG, "last auto upgrade show diff : " + diff);
                    return;
                }
                AutoUpdateCommonDialog dialog = AutoUpdateCommonDialog.create(mActivity)
                        .hasTitleView(true)
                        .hasButtonCancel(true)
                        .setokButtonText(R.string.open)
                        .onDialogClick(this::onAutoUpdateDialogClick);
                dialog.setTitle(getString(R.string.autoupdate));
                dialog.setInfoTitle(getString(R.string.autoupdatediaolog));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                //进来之后如果出现了提示框，就把时间戳调整成现在
                AppPrefsUtil.putValue("SP_CAMERA_AUTO_UPGRADE_TIMESTAMP_" + Sha256Util.sha256Hex(mDeviceId), nowTime);
            }
            return;
        }
        pendingAutoUpgrade = true;
    }

    private void onAutoUpdateDialogClick(AutoUpdateCommonDialog dialog, View view, AutoUpdateCommonDialog.BUTTON button) {
        if (button == AutoUpdateCommonDialog.BUTTON.OK) {
            viewContract.removeItem(mDeviceId);
        }
        dialog.dismiss();
    }

    /**
     * Returns true when the collect dialog is showing after the call, and false with no activity
     * or for a local-mode device. The dialog is created once and reused.
     */
    @Override
    public boolean showCloudServiceCollect(String did) {
        if (getActivity() == null) {
            return false;
        }
        if (LocalModeConnManager.INSTANCE.isLocalModeDev(mDeviceId)) {
            return false;
        }
        if (cloudServiceDialog != null && cloudServiceDialog.isShowing()) {
            return true;
        }
        if (cloudServiceDialog == null) {
            cloudServiceDialog = new CloudSeviceCollectDialog(getActivity(), mDeviceId);
        }
        if (!cloudServiceDialog.isShowing()) {
            cloudServiceDialog.show();
            return true;
        }
        return false;
    }

    public void dismissCloudServiceDialog() {
        if (cloudServiceDialog != null && cloudServiceDialog.isShowing()) {
            cloudServiceDialog.dismiss();
        }
    }

    /**
     * Acts only when a player exists: sets the NPS flags, shows the icon, tells the presenter and
     * updates an existing collect dialog.
     */
    @Override
    public void onShowNpsIcon(boolean isShowTip) {
        Log.i(TAG, "onShowNpsIcon isShowTip " + isShowTip);
        if (playerFragment != null) {
            hasNps = true;
            NpsCheckPresenterImpl.hasNpsIcon = true;
            playerFragment.setNpsIconVisible(true, isShowTip);
            viewContract.setEnabled(mDeviceId, hasNps);
            if (collectDialog != null) {
                collectDialog.setHasNps(true);
            }
        }
    }

    /**
     * Refreshes the cached device and stores the ROM version on it. NPS info is requested only for
     * devices that aren't shared and have an NPS offering, and only once the first-run guide is
     * done.
     */
    @Override
    public void onGetRomVersion(String romVersion) {
        this.device = DeviceCache.getInstance().getDevice(mDeviceId);
        Log.w(TAG, "nps device is null " + (this.device == null));
        Log.w(TAG, "nps romVer " + romVersion);
        Device device = this.device;
        if (device != null) {
            device.setDeviceRomCurVer(romVersion);
            Log.w(TAG, "nps romVer2 " + this.device.getDeviceRomCurVer());
        }
        Log.w(TAG, "nps romVer3 " + ProductFeature.get().getDevice().getDeviceRomCurVer());
        if (!isShowGuide && !ProductFeature.get().isShareDevice() && !TextUtils.isEmpty(ProductFeature.get().getHwNpsOffering())) {
            String deviceSN = VelravikApplication.get().getDeviceSN();
            Log.w(TAG, "nps sn " + deviceSN);
            requestNpsInfo(deviceSN, romVersion);
        } else {
            Log.e(TAG, " this device type no nps or first to lunch");
        }
    }

    /**
     * Needs a device with a positive bind time. It commits the serial and bind time to the
     * per-device NPS prefs, then checks NPS with the lowercased language, the country and the
     * fixed value 33.
     */
    public final void requestNpsInfo(String sn, String romVersion) {
        Device device = ProductFeature.get().getDevice();
        if (device != null && device.getDeviceBindTime() > 0L) {
            device.setSn(sn);
            AppPrefsUtil.putValueCommit(NpsPrefs.Keys.fileName(mDeviceId), NpsPrefs.Keys.snKey(mDeviceId), sn);
            AppPrefsUtil.putValueCommit(NpsPrefs.Keys.fileName(mDeviceId), NpsPrefs.Keys.bindTimeKey(mDeviceId), device.getDeviceBindTime());
            Locale locale = getResources().getConfiguration().locale;
            String country = locale.getCountry();
            String language = locale.getLanguage();
            Log.w(TAG, "nps device.getDeviceId() " + device.getDeviceId());
            Log.w(TAG, "nps device.getSn() " + device.getSn());
            if (npsCheckPresenter == null) {
                npsCheckPresenter = new NpsCheckPresenterImpl(this);
            }
            npsCheckPresenter.checkNps(device.getDeviceBindTime(), device.getSn(), romVersion, language.toLowerCase(), country, "33");
        } else if (device == null) {
            Log.w(TAG, "nps device null ");
        } else {
            Log.w(TAG, "nps device.getDeviceBindTime() " + device.getDeviceBindTime());
        }
    }

    /**
     * Ignores responses without an http URL. The URL is stored and handed to the player. A dialog
     * is shown only when needDialog is set and none is open.
     */
    @Override
    public void reportStats(int errorCode, boolean needDialog, int popTimes, long popTime, long hasNoTime,
                            String dialogId, String popTitle, String collectUrl, String widgetType, String customNpsUrl) {
        if (getActivity() == null || TextUtils.isEmpty(customNpsUrl) || !customNpsUrl.startsWith("http")) {
            return;
        }
        npsUrl = customNpsUrl;
        if (playerFragment != null) {
            playerFragment.setDeviceName(customNpsUrl);
        }
        if (!needDialog) {
            return;
        }
        if (collectDialog != null && collectDialog.isShowing()) {
            return;
        }
        if (collectDialog == null) {
            collectDialog = new CloudSeviceCollectDialog(getActivity(), mDeviceId);
        }
        if (!collectDialog.isShowing()) {
            collectDialog.setHasNps(hasNps);
            collectDialog.setType(1)
                    .setTitle(popTitle)
                    .setUrl(npsUrl)
                    .setOnDismissListener(dialog -> onCollectDialogDismissed(dialogId, hasNoTime, popTime, dialog));
            // Each showing stores popTimes + 1 under this device and dialog id.
            collectDialog.show();
            //记录弹出的次数
            AppPrefsUtil.putValueCommit("SP_CLOUD_SERVICE_ACTIVITIES",
                    "pop_times_" + Sha256Util.sha256Hex(mDeviceId) + "_" + dialogId,
                    popTimes + 1);
        }
    }

    /**
     * Stores the next time this dialog may appear: now plus hasNoTime when do-not-show is ticked,
     * otherwise now plus popTime. Since the base is System.currentTimeMillis, a popTime of
     * 3,600,000 sets it one hour ahead.
     */
    private void onCollectDialogDismissed(String cloudServiceActivitiesId, long hasNoTime, long popTime, DialogInterface dialog) {
        if (collectDialog.isNotShowChecked()) {
            AppPrefsUtil.putValueCommit("SP_CLOUD_SERVICE_ACTIVITIES",
                    "pop_last_show_time_" + Sha256Util.sha256Hex(mDeviceId) + "_" + cloudServiceActivitiesId,
                    System.currentTimeMillis() + hasNoTime);
        } else {
            AppPrefsUtil.putValueCommit("SP_CLOUD_SERVICE_ACTIVITIES",
                    "pop_last_show_time_" + Sha256Util.sha256Hex(mDeviceId) + "_" + cloudServiceActivitiesId,
                    System.currentTimeMillis() + popTime);
        }
    }

    /**
     * Tears down in this order: detaches play status, removes the player fragment, closes the
     * firmware dialog, unregisters EventBus, stops the calibration poll and removes the cloud
     * observer. The calls into helpers and the SDK run in a try block, so a failure there is
     * logged and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        PlayStatusManager.getInstance().get(mDeviceId).onSourceError(this, "IpcVideoFragment2 onDestroy");
        if (playerFragment != null) {
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(playerFragment).commitAllowingStateLoss();
        }
        if (firmwareUpdateDialog != null && firmwareUpdateDialog.isShowing()) {
            firmwareUpdateDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        CloudServiceManager.getInstance().removeLifecycleObserver(cacheKeyPair);
        try {
            if (pspViewHelper != null) {
                pspViewHelper.release();
            }
            LocalModeConnManager.INSTANCE.getLocalModeViewModel().stopLocalModeConn(mActivity, mDeviceId);
            Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().removeCallback(deviceStatusCallback);
            if (miriZoViewHelper != null) {
                miriZoViewHelper.unregisterConnectionListener();
                miriZoViewHelper.releaseController();
            }
        } catch (Exception e) {
            Log.e(TAG, "onDestroy error", e);
        }

        super.onDestroy();
    }

    /**
     * Moves the panorama cover to the horizontal angle; angleY is not used.
     */
    @Override
    public void onDirection(int angleX, int angleY) {
        Log.w(TAG, "onDirection angle_x=" + angleX);
        panoramaViewHelper.onDirectChange(angleX);
        panoramaViewHelper.updateCoverX();
    }

    /**
     * Handles the audio request (code 321) and the location request (code 10001). After a denial,
     * if shouldShowRequestPermissionRationale returns false, a dialog leads to the app settings;
     * if it returns true, only a denial toast appears. A granted location permission starts the
     * local-mode connection.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions == null || grantResults == null || getActivity() == null) {
            Log.e(TAG, "onRequestPermissionsResult, (permissions == null || grantResults == null || getActivity() == null)");
            return;
        }
        Log.e(TAG, "11111 onRequestPermissionsResult,requestCode =" + requestCode);
        if (requestCode == 321 && permissions.length > 0 &&
                permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean isRequestStatus = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.RECORD_AUDIO);
                if (!isRequestStatus) {
                    final OpenpermissionDialog dialog = new OpenpermissionDialog(mActivity);
                    dialog.setCancelable(false);
                    dialog.setDesc(getResources().getString(DataApplication.isFlavorFenraVio() ? R.string.audio_permission_garviza_hit : R.string.audio_permission_hit));
                    dialog.setOkButton(getResources().getString(R.string.go_setting));
                    dialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
                        @Override
                        public void onConfirm() {
                            PermissionUtil.goToPhoneSetting(mActivity);
                            dialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (getActivity() != null) {
                    ToastUtil.showShortRes(BaseApplication.mContext, R.string.permission_deny);
                }
            }
            return;
        }
        if (requestCode == 10001) {
            if (permissions.length > 0 &&
                    permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                WifiP2pManager mWifiP2pManager = (WifiP2pManager) requireActivity().getSystemService(Context.WIFI_P2P_SERVICE);
                LocalModeConnManager.INSTANCE.getLocalModeViewModel()
                        .startLocalModeConn(mDeviceId,
                                VelravikApplication.get().getDeviceSN(),
                                requireContext(),
                                mWifiP2pManager,
                                false,
                                false,
                                null,
                                true,
                                true);
            } else {
                String permissionMsg = getString(R.string.position_permission);
                if (playerFragment != null) {
                    playerFragment.isRequestingPermissions = true;
                }
                // Only one location settings dialog is shown at a time, but the player is marked
                // as requesting permissions either way.
                if (this.locationPermissionDialog != null && this.locationPermissionDialog.isShowing()) {
                    return;
                }
                // When more than one permission was requested, the nearby-devices wording is added
                // to the message.
                if (permissions.length > 1) {
                    permissionMsg = permissionMsg + getString(R.string.near_device_permission);
                }
                boolean isRequestStatus = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (!isRequestStatus) {
                    locationPermissionDialog = new OpenpermissionDialog(mActivity);
                    locationPermissionDialog.setCancelable(false);
                    locationPermissionDialog.setDesc(getResources().getString(
                            DataApplication.isFlavorFenraVio() ? R.string.position_permission_garviza_hit : R.string.position_permission_hit, permissionMsg));
                    locationPermissionDialog.setOkButton(getResources().getString(R.string.go_setting));
                    locationPermissionDialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            String packageName = VelravikApplication.get().getPackageName();
                            Log.d(TAG, "onRequestPermissionsResult getPackageName " + packageName);
                            intent.setData(Uri.fromParts("package", packageName, null));
                            startActivity(intent);
                            locationPermissionDialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            locationPermissionDialog.dismiss();
                        }
                    });
                    locationPermissionDialog.show();
                } else if (getActivity() != null) {
                    ToastUtil.showShortRes(BaseApplication.mContext, R.string.permission_deny);
                }
            }
        }
    }

    @Override
    public void onPanoramaStart() {
    }

    @Override
    public void onPanoramaProgress(String videoPath, int progress) {
        LogUtil.s(TAG, "onPanoramaProgress(), path = " + videoPath + ",progress" + progress);
    }

    /**
     * Stores the path for refreshPanoramaTouch and forwards it to the helper.
     */
    @Override
    public void onPanoramaPath(String path) {
        Log.w(TAG, " get pano onPanoramaPath path=" + path);
        panoramaPath = path;
        if (panoramaViewHelper != null) {
            panoramaViewHelper.postPanoramaPath(path);
        }
    }

    /**
     * Posted to the bottom bar so the compound text is set on the UI thread.
     */
    @Override
    public void onPanoramaEnd() {
        binding.bottomControl.post(this::showPanoCompound);
    }

    @Override
    public void onPanoramaSuccess(String transurl) {
        panoramaViewHelper.postPanoramaSuccess(transurl);
    }

    @Override
    public void onPanoramaFailure(String videoPath) {
        panoramaViewHelper.onPanoramaFailure();
    }

    /**
     * Takes a photo through the player and shows the SyviRia preview with the saved file; a save
     * error is only logged.
     */
    public final void takeScreenshot() {
        if (playerFragment != null) {
            playerFragment.takePhoto(new ImageSaveCallback() {
                @Override
                public void onImageSaved(@NonNullArg Bitmap bitmap,
                                         @NonNullArg Uri uri, @NonNullArg File file) {
                    SyviRiaHelper.doShowSyviRia(BaseApplication.mContext,
                            bitmap, binding.secondLayout, binding.topIconLeft, uri, file);
                }

                @Override
                public void onSaveError(@Nullable String errorMsg) {
                    Log.e(TAG, "onSaveMediaStoreFail: errorMsg = <" + errorMsg + ">");
                }
            });
        }
    }

    /**
     * Lets the player run its own back handling, which receives the callback. Without a player,
     * the callback completes at once.
     */
    @Override
    public void onBackPressed(@NonNullArg Callback2 callback) {
        if (playerFragment != null) {
            playerFragment.onBackPress(callback);
        } else {
            callback.onComplete();
        }
    }
}
