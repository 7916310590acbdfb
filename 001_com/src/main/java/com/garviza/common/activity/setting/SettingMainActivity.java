/*
 * Builds and runs the main device settings screen. buildSettingItems lays out a flat list of
 * SettingItem rows, grouped into cards by their background drawables, and the adapter's click and
 * switch events are routed by each row's text resource id to dialogs, presenters or other screens.
 * The presenters created in setupData report back through the contract callbacks implemented here;
 * these update the shared row fields and call notifyItemsChanged with the row positions. Cloud
 * info comes through an observer registered in onCreate and re-notified on each onResume.
 * Auto-update status comes either from an Rx platform call or from a global command listener that
 * onResume installs and onDestroy removes.
 */
package com.garviza.common.activity.setting;

import static com.garviza.common.bean.SettingItem.Type.NORMAL;
import static com.garviza.common.bean.SettingItem.Type.SWITCHABLE;
import static com.garviza.common.view.SwitchableSettingItem.State.FAILED;
import static com.garviza.common.view.SwitchableSettingItem.State.LOADED;
import static com.garviza.common.view.SwitchableSettingItem.State.LOADING;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.activity.setting.ai.SettingAIActivity;
import com.garviza.common.activity.setting.camera.SettingCameraActivity;
import com.garviza.common.activity.setting.deviceinfo.DeviceInfoActivity;
import com.garviza.common.activity.setting.more.SettingMoreActivity;
import com.garviza.common.activity.setting.photos.FileExplore;
import com.garviza.common.activity.setting.photos.SettingPhotoActivity;
import com.garviza.common.activity.setting.voice.VoiceAidesActivity;
import com.garviza.common.activity.web.CloudServiceUtil;
import com.garviza.common.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.dialog.AutoUpdateCommonDialog;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.DevicePositionDialog;
import com.garviza.common.dialog.EditDialog;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.common.dialog.OpenpermissionDialog;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.util.PopupWindowUtil;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.garviza.oasis.android.bean.BatteryBaseInfo;
import com.garviza.oasis.android.bean.NetworkBaseStatus;
import com.garviza.oasis.android.vm.BatteryBaseViewModel;
import com.garviza.oasis.android.vm.NetBaseViewModel;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.CacheKeyPair;
import com.lanlevio.adapter.lemon.CloudInfoCallback;
import com.lanlevio.adapter.lemon.CalreRioContract;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.CloudServicePresenter;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DeleteDeviceContract;
import com.lanlevio.adapter.lemon.DeleteDevicePresenter;
import com.lanlevio.adapter.lemon.DeviceCapabilityCache;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity;
import com.lanlevio.adapter.lemon.DeviceDeleteNotifier;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import com.lanlevio.adapter.lemon.DeviceNameContract;
import com.lanlevio.adapter.lemon.DeviceNamePresenter;
import com.lanlevio.adapter.lemon.DeviceRebootPresenter;
import com.lanlevio.adapter.lemon.DeviceRoomNamePresenter2;
import com.lanlevio.adapter.lemon.DeviceSettingsContract;
import com.lanlevio.adapter.lemon.GuideOverlay;
import com.lanlevio.adapter.lemon.GuideTargetHelper;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.PairContracts;
import com.lanlevio.adapter.lemon.PayWebServerCache;
import com.lanlevio.adapter.lemon.ProductHintFlags;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.platform.result.device.GetAutoUpdateStatusResult;
import com.velravik.sdk.platform.result.device.SetAutoUpdateStatusResult;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.networkmonitor.NetType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for each presenter built in setupData, so results come back as calls on this
 * activity rather than as return values. Some rows are added only for owners, for particular
 * flavors or for particular product features, so most callbacks null-check the row fields they
 * touch.
 */
public class SettingMainActivity  extends BaseSettingItemsActivity implements DeviceNameContract.View, PairContracts.ChatView, CalreRioContract.View,
        DeleteDeviceContract.View, DeviceSettingsContract.DeviceSettingsPresenter {
    /**
     * Row objects are kept so callbacks can change their state and look up their adapter position.
     * cloudServiceItem, calreRioItem, removeCloudItem, localFileItem and localRecordingsItem are
     * created on every build even when they are not added to settingItems, so a non-null field
     * does not prove the row is on screen. aiItem, voiceItem, localModeItem, autoUpdateItem,
     * weldeBexCallItem, restartItem, base4gItem, batteryBaseItem and devicePositionItem stay null
     * when their build branch is skipped.
     */
    public SettingItem nameItem;
    public SettingItem devicePositionItem;
    public SettingItem localFileItem;
    public SettingItem cloudServiceItem;
    public SettingItem calreRioItem;
    public SettingItem removeCloudItem;
    public SettingItem localModeItem;
    public SettingItem localRecordingsItem;
    public SettingItem weldeBexCallItem;
    public SettingItem restartItem;
    public SettingItem batteryBaseItem;
    public SettingItem base4gItem;
    public SettingItem cameraItem;
    public SettingItem aiItem;
    public SettingItem autoUpdateItem;
    public SettingItem voiceItem;

    /**
     * setItemState replaces this with a new dialog on every call, and onRetry dismisses only the
     * one held here.
     */
    public ProgressDialog progressDialog;
    /**
     * showRestartDialog dismisses a previous confirmation that is still showing before it replaces
     * this reference, so no more than one restart prompt is open at a time.
     */
    public CommonDialog commonDialog;//重启设备提醒

    /**
     * Both view models are created lazily. netBaseViewModel comes from subscribeNetBaseStatus or
     * from the first 4G base row click, and batteryBaseViewModel from observeBatteryView.
     */
    public NetBaseViewModel netBaseViewModel;
    public BatteryBaseViewModel batteryBaseViewModel;
    /**
     * Passed unchanged as the request id to every calreRioPresenter open, close and remove call.
     */
    public static final int DEVICE_REQUEST_ID = 27889;

    /**
     * Holds the last known name. onResume and showError reload it from the application.
     * showDeviceNameDialog uses it to prefill the editor and to skip a rename when the text is
     * unchanged, and it writes the new name here before the rename result arrives. Starting as an
     * empty string keeps the equals call from ever meeting null.
     */
    public String deviceName = "";
    /**
     * Set when a room is picked in showDevicePositionDialog, and reset from the application's
     * stored room name by onResume and onClose.
     */
    public String devicePositionName;//设备位置名称

    /**
     * Local mirror of the auto-update switch. changeAutoUpdate sets it to the requested value
     * first. Each failure path then inverts it with !autoUpdateEnabled, so the value is only right
     * if every request fails through just one of those paths.
     */
    public boolean autoUpdateEnabled = false;

    /**
     * Created in setupData, each with this activity as its view.
     */
    public DeviceNameContract.Presenter deviceNamePresenter;
    public PairContracts.PairView devicePositionPresenter;
    public CalreRioContract.Presenter calreRioPresenter;
    public DeleteDeviceContract.Presenter deleteDevicePresenter;
    public DeviceSettingsContract.DeviceSettingsView restartPresenter;

    /**
     * Key-and-callback pair for CloudServiceManager. It is built and registered in
     * registerCloudInfoObserver, re-notified in onResume and removed in onDestroy, and the same
     * instance is used for all three.
     */
    public CacheKeyPair cloudInfoRequest;
    /**
     * True when the latest cloud info reports either a free or an opened cloud service.
     */
    public boolean hasValidCloudService;
    /**
     * Created once by getCmdCallback and installed as the global DeviceCommandUtils callback on
     * every resume. onDestroy clears the global only while it still holds this exact instance, so
     * a callback that another screen installed later is not removed.
     */
    public CmdListener cmdCallback = null;
    /**
     * Kept so loadAutoUpdateStatus can dispose the previous fetch before it starts another, which
     * stops a stale reply from overwriting a newer one.
     */
    private Disposable autoUpdateStatusDisposable;

    @Override
    public SettingAdapter.SettingItemListener createAdapterHelper() {
        return new ItemClickListener();
    }

    @Override
    public void setupData() {
        deviceNamePresenter = new DeviceNamePresenter(this);
        devicePositionPresenter = new DeviceRoomNamePresenter2(this);
        calreRioPresenter = new CloudServicePresenter(this);
        deleteDevicePresenter = new DeleteDevicePresenter(this);
        restartPresenter = new DeviceRebootPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On FenraVio builds whose product supports a 4G base, a status subscription starts here
        // as well. It fills DeviceCapabilityCache, which later decides whether battery polling
        // runs and whether a shared device shows the 4G base row.
        super.onCreate(savedInstanceState);
        setTitle(R.string.set);
        registerCloudInfoObserver();//非常前置的逻辑
        if (DataApplication.isFlavorFenraVio()) {
            if(ProductFeature.get().isSupport4GBase()){
                subscribeNetBaseStatus();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBatteryLoop();
        calreRioPresenter.stopRequests();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopBatteryLoop();
        ((DeviceRebootPresenter) restartPresenter).release();
        CloudServiceManager.getInstance().removeObserver(cloudInfoRequest);
        if (DeviceCommandUtils.getCallback() == cmdCallback) {
            DeviceCommandUtils.setCallback(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "onResume: current time " + System.currentTimeMillis());
        deviceName = VelravikApplication.get().getDeviceName();
        devicePositionName = VelravikApplication.get().getDeviceRoomName();
        // A loaded device supplies its alias, and without one the name stored in the application
        // is shown.
        if (device != null) {
            nameItem.setStatusText(device.getAlias());
        } else {
            nameItem.setStatusText(VelravikApplication.get().getDeviceName());
        }
        if (devicePositionItem != null) {
            devicePositionItem.setStatusText(VelravikApplication.get().getDeviceRoomName());
        }
        // batteryBaseItem exists only when buildSettingItems found canSupport4GBase, and
        // observeBatteryView additionally returns early unless the capability cache marks 4G as
        // available.
        if (batteryBaseItem != null) {
            observeBatteryView();
        }
        // Asks CloudServiceManager to deliver to this screen's observer again, so the cloud rows
        // are updated each time the screen resumes.
        CloudServiceManager.getInstance().notifyUpdate(cloudInfoRequest);
        // getCmdCallback returns the same instance on each resume, which keeps the identity check
        // in onDestroy valid.
        DeviceCommandUtils.setCallback(getCmdCallback());
        // cameraItem is always built, but aiItem only for owners, and both red dots are shown only
        // to owners, as in addIpcFunctionItems.
        if(isOwner){
            if (cameraItem != null) {
                cameraItem.setNeedNewRedPoint(ProductHintFlags.INSTANCE.shouldShowDistortion());
                notifyItemsChanged(cameraItem.getPosition());
            }
            if (aiItem != null) {
                aiItem.setNeedNewRedPoint(ProductHintFlags.INSTANCE.shouldShowGestureCall());
                notifyItemsChanged(aiItem.getPosition());
            }
        }
        // voiceItem is also built for voice-activated call or alarm voice support, but its red dot
        // depends only on voice assistant support, as it does when the row is first created.
        if (isOwner && voiceItem != null && ProductFeature.get().isSupportVoiceAssistant()) {
            voiceItem.setNeedNewRedPoint(ProductHintFlags.INSTANCE.shouldShowVoice());
            notifyItemsChanged(voiceItem.getPosition());
        }
        // Runs showVoiceGuide on the main thread 300 ms later through the root view's queue. That
        // method returns early unless the product supports the voice assistant and the one-time
        // guide preference is still set.
        binding.getRoot().postDelayed(this::showVoiceGuide, 300);
    }

    /**
     * Chooses each action by comparing the row's text resource id with R.string ids, not by
     * position, so rows can be reordered or left out without changing this class. An id that
     * matches no branch does nothing.
     */
    public class ItemClickListener implements SettingAdapter.SettingItemListener {

        @Override
        public void onNormalItemClick(int clickPosition, SettingItem item, NormalSettingItem converView) {
            Log.i(tag, " onItemClick  item = " + getResources().getString(item.getItemText()));
            if (item.getItemText() == R.string.name && isOwner) {//edit devname
                openDeviceNameEditor(SettingMainActivity.this);
            } else if (item.getItemText() == R.string.device_position && isOwner) {
                openDevicePositionEditor(SettingMainActivity.this);
            } else if (item.getItemText() == R.string.dev_info) {//device info
                openDeviceInfo();
            } else if (item.getItemText() == R.string.setting_ipc_function_camera) {//摄像头设置
                openCameraSettings();
            } else if (item.getItemText() == R.string.remote_manage) {//remote manage
                openRemoteManage();
            } else if (item.getItemText() == R.string.ai_set) {//AI SET
                openAiSettings();
            } else if (item.getItemText() == R.string.garviza_voice_setting) {
                if (ProductFeature.get().isSupportVoiceAssistant()) {
                    AppPrefsUtil.putDefaultBoolean("SP_GARVIZA_VOICE_NEW_SHOW", false);
                    // Clears the preference key before opening the voice screen. The series codes
                    // come from getVoiceSeriesCodes, which returns an empty list in this class.
                    VoiceAidesActivity.Companion.startActivity(SettingMainActivity.this, deviceId, getVoiceSeriesCodes(ProductFeature.get().getSeries()));
                } else if (ProductFeature.get().isSupportVoiceActivatedCall() || ProductFeature.get().isSupportAlarmVoice()) {
                    VoiceAidesForCallActivity.Launcher.startActivity(SettingMainActivity.this, deviceId);
                } else {
                    Log.i(tag, "not support this function");
                }
            } else if (item.getItemText() == R.string.setting_4g_base_title) {//4G底座设置
                // The base status is fetched fresh on each tap. The view model is created here if
                // needed and attached to the lifecycle, and a loading dialog covers the request
                // until either branch calls cancelLoading.
                if(ProductFeature.get().isSupport4GBase()) {
                    if (netBaseViewModel == null) {
                        netBaseViewModel = new NetBaseViewModel(deviceId);
                        getLifecycle().addObserver(netBaseViewModel);
                    }
                    showLoadingCommon(true);
                    // Three outcomes: a status that needs activation opens activation, any status
                    // other than NONE opens settings, and NONE shows the not-connected dialog. A
                    // failed fetch shows a toast.
                    Disposable disposable = netBaseViewModel.getNetBaseStatus().subscribe(networkBaseResponse -> {
                        cancelLoading();
                        Log.d(tag, "click 4G底座设置: " + NetworkBaseStatus.Companion.getStatus(networkBaseResponse.getStatus()));
                        if (NetworkBaseStatus.Companion.needActive(networkBaseResponse.getStatus())) {
                            openNetBaseActivation();
                        } else if(NetworkBaseStatus.Companion.getStatus(networkBaseResponse.getStatus())!=(NetworkBaseStatus.NONE)) {
                            openNetBaseSettings();
                        }else{
                            showNetBaseNotConnected();
                        }
                    }, throwable -> {
                        Log.e(tag, "click 4G底座设置 getNetBaseStatus: " + throwable);
                        cancelLoading();
                        ToastUtil.showToast(SettingMainActivity.this, R.string.get_net_base_info_error);
                    });
                    addDisposed(disposable);
                }else if (ProductFeature.get().canSupport4GBase()) {
                    openNetBaseActivation();
                }
            } else if (item.getItemText() == R.string.local_file) {//Local file
                // The device album opens only when the device has the local album feature and the
                // user is the owner or the launching intent set hasLocalRecord. Every other case
                // falls back to FileExplore.
                if (ProductFeature.get().getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_DEVICE_LOCAL_ALBUM) && (isOwner || getIntent().getBooleanExtra("hasLocalRecord", false))) {
                    SettingPhotoActivity.Companion.startActivity(SettingMainActivity.this, deviceId);
                } else {
                    FileExplore.startActivity(SettingMainActivity.this);
                }
            } else if (item.getItemText() == R.string.cloud_service) {
                openCloudServiceSettings(SettingMainActivity.this);
            } else if (item.getItemText() == R.string.remove_cloud) {
                openRemoveCloudFlow(SettingMainActivity.this);
            } else if (item.getItemText() == R.string.local_mode) {
                LocalModeActivity.startActivity(SettingMainActivity.this, 5001, SettingMainActivity.this.deviceId, VelravikApplication.get().getDeviceSN());
            } else if (item.getItemText() == R.string.manage_nas_storage || item.getItemText() == R.string.manage_local_recordings) {
                openRecordModeManager();
            } else if (item.getItemText() == R.string.setting_share_manage) {//分享管理
                openShareManage();
            } else if (item.getItemText() == R.string.access_records) {//访问记录
                // isOwnerDevice decides between the newer and the older access record screen for
                // the same deviceId.
                if(ProductFeature.get().isOwnerDevice()){//新版本访问记录
                    AccessRecordV2Activity.Companion.startActivity(SettingMainActivity.this, deviceId);
                }else {
                    AccessRecordActivity.Companion.startActivity(SettingMainActivity.this, deviceId);
                }
            } else if (item.getItemText() == R.string.setting_device_huawei_weldebex_call) {//呼叫弹窗
                openWeldeBexCall();
            } else if (item.getItemText() == R.string.setting_ipc_function_more) {//更多设置
                openMoreSettings();
            }  else if (item.getItemText() == R.string.tv_customer_service) {//联系客服
                openTvCustomerService(SettingMainActivity.this);
            } else if (item.getItemText() == R.string.setting_ipc_function_restart) {//重启
                openRestartFlow(SettingMainActivity.this);
            } else if (item.getItemText() == R.string.delete_device|| item.getItemText() == R.string.exit_sharing) {//删除 or 退出分享
                showDeleteDeviceDialog(item.getItemText());
            }
        }

        @Override
        public void onSwitchableItemClick(SwitchableSettingItem item) {
            Log.i(tag, " onSwitchableItemReloadClick  item = " + getResources().getString(item.getTextId()));
            if (item.getTextId() == R.string.cloud_record) {
                reloadCalreRioFromItem(SettingMainActivity.this, item);
            }
        }

        @Override
        public void onSwitchChanged(SwitchableSettingItem item, boolean isChecked) {
            int itemTextId = item.getTextId();
            Log.i(tag, " onSwitchCheckedChange  item = " + getResources().getString(itemTextId));
            if (itemTextId == R.string.cloud_record) {//开启or停止云服务
                toggleCalreRio(SettingMainActivity.this, item, isChecked);
            } else if (itemTextId == R.string.autoupdate) {//开启or停止 autoUpdate
                toggleAutoUpdate(SettingMainActivity.this, item, isChecked);
            }
        }

        @Override
        public void onSwitchableGuideHelpClick(SwitchableSettingItem item) {
            Log.i(tag, " onSwitchGuideHelpClick  item = " + getResources().getString(item.getTextId()));
            if (item.getTextId() == R.string.autoupdate) {//autoupdate  问号弹窗
                showAutoUpdateHintFromItem(SettingMainActivity.this,item.getGuideHelpView());
            }
        }

        /**
         * Every row that buildSettingItems creates is NORMAL or SWITCHABLE, so the progress
         * callbacks below have no row to serve here.
         */
        @Override
        public void onProgressChangeStart(ProgressSettingItem item) {
        }

        @Override
        public void onProgressChangeEnd(ProgressSettingItem item, int progress) {

        }

        @Override
        public void onNormalGuideHelpClick(NormalSettingItem item) {
            Log.i(tag, " onNormalGuideHelpClick  item = " + getResources().getString(item.getTextId()));
        }

        @Override
        public void onReloadClick(NormalSettingItem item) {
            Log.i(tag, " onNormalItemReloadClick  item = " + getResources().getString(item.getTextId()));

        }

        @Override
        public void onProgressChanged(ProgressSettingItem item, int progress) {

        }
    }

    /**
     * The static helpers below take the activity as an explicit argument and forward to its
     * instance methods. The click listener calls them with SettingMainActivity.this.
     */
    public static void openDeviceNameEditor(SettingMainActivity settingMainActivity) {
        settingMainActivity.showDeviceNameDialog();
    }

    public static void openDevicePositionEditor(SettingMainActivity settingMainActivity) {
        settingMainActivity.showDevicePositionDialog();
    }

    public void openCameraSettings() {
        // The hasVideoCtrl intent extra defaults to true when the launching intent does not set
        // it.
        SettingCameraActivity.startActivity(this, deviceId, getIntent().getBooleanExtra("hasVideoCtrl", true));
    }

    public void openAiSettings() {
        SettingAIActivity.startActivity(this, deviceId);
    }

    public void openDeviceInfo() {
        DeviceInfoActivity.startActivity(this, deviceId);
    }

    public void openNetBaseActivation() {
    }

    public void openNetBaseSettings() {
    }

    public void openRecordModeManager() {
        SupportRecModeRecordManagerActivity.startActivity(this, deviceId);
    }

    public void openShareManage() {
        ShareManageActivity.startActivity(this, deviceId);
    }

    public void openWeldeBexCall() {
    }

    public void openMoreSettings() {
        SettingMoreActivity.startActivity(this, deviceId);
    }

    public void openRemoteManage() {
    }

    public static void openTvCustomerService(SettingMainActivity settingMainActivity) {
        settingMainActivity.openHostOnlineService();
    }

    public final void openHostOnlineService() {
        // Hands the host online service screen the current activity and deviceId through the smart
        // home manager.
        AppHelper.getSmartHomeManager2().openHostOnLineService(this, this.deviceId);
    }

    public static void reloadCalreRioFromItem(SettingMainActivity settingMainActivity, SwitchableSettingItem item) {
        settingMainActivity.reloadCalreRio(item);
    }

    public static void showAutoUpdateHintFromItem(SettingMainActivity settingMainActivity, View view) {
        settingMainActivity.showAutoUpdateHint(view);
    }

    public static void openCloudServiceSettings(SettingMainActivity settingMainActivity) {
        settingMainActivity.openCloudService();
    }

    public static void openRemoveCloudFlow(SettingMainActivity settingMainActivity) {
        settingMainActivity.showRemoveCloudDialog();
    }

    public static void openRestartFlow(SettingMainActivity settingMainActivity) {
        settingMainActivity.showRestartDialog();
    }

    public static void toggleCalreRio(SettingMainActivity settingMainActivity, SwitchableSettingItem item, boolean checked) {
        settingMainActivity.changeCalreRio(item, checked);
    }

    public static void toggleAutoUpdate(SettingMainActivity settingMainActivity, SwitchableSettingItem item, boolean checked) {
        settingMainActivity.changeAutoUpdate(item, checked);
    }

    /**
     * Each status response writes two per-device flags to DeviceCapabilityCache: 4G support from
     * the USB-open state and talk from traffic use. Only shared devices change the 4G row's
     * visibility here, because an owner's row is added visible in buildSettingItems. Errors are
     * only logged.
     */
    public void subscribeNetBaseStatus() {
        if(netBaseViewModel==null) {
            // Unlike the click path, this creation does not add the view model as a lifecycle
            // observer.
            netBaseViewModel = new NetBaseViewModel(deviceId);
        }
        Disposable disposable = netBaseViewModel.getNetBaseStatus().subscribe(response -> {
            boolean isOpenUsb = NetworkBaseStatus.Companion.isOpenUsb(response.getStatus());
            DeviceCapabilityCache.INSTANCE.setFourGSupport(deviceId, isOpenUsb);
            DeviceCapabilityCache.INSTANCE.setTalkEnabled(deviceId, NetworkBaseStatus.Companion.isUsingTraffic(response.getStatus()));
            if(ProductFeature.get().isShareDevice()){
                setBase4gItemVisible(isOpenUsb);
            }
        }, throwable -> Log.e(tag, "getNetBaseStatus error: ", throwable));
        addDisposed(disposable);
    }

    @Override
    public void buildSettingItems() {

        settingItems = new ArrayList<>();

        //name
        nameItem = new SettingItem(NORMAL, -1, R.string.name, null, null, R.drawable.bg_item_rectangle_top, false);
        settingItems.add(nameItem);
        if (!isOwner) {
            nameItem.setImageDisplay(false);
        }

        // The room row exists only in isFlavorHuaWei() builds, so devicePositionItem stays null
        // elsewhere. onMessage uses it without a null check, since the room dialog can only be
        // opened from this row.
        if (DataApplication.isFlavorHuaWei()) {
            devicePositionItem = new SettingItem(NORMAL, -1, R.string.device_position, null, null, R.drawable.bg_item_rectangle_default, true);
            settingItems.add(devicePositionItem);
            if (!isOwner) {
                devicePositionItem.setImageDisplay(false);
            }
        }
        // Closes the first card opened by the name row.
        settingItems.add(new SettingItem(NORMAL, -1, R.string.dev_info, null, null, R.drawable.bg_item_rectangle_bottom, true));
        addIpcFunctionItems();
        localFileItem = new SettingItem(NORMAL, -1, R.string.local_file, null, null, R.drawable.bg_item_rectangle_top, false).setBottom(true);
        addLocalFileItem();
        cloudServiceItem = new SettingItem(NORMAL, -1, R.string.cloud_service, null, null, R.drawable.bg_item_rectangle_default, true);
        // calreRioItem is always built, even when it is never added to the list, because the
        // cloud info observer writes to it unconditionally.
        calreRioItem = new SettingItem(SWITCHABLE, -1, R.string.cloud_record, getString(R.string.stop_cloud_tip), R.drawable.bg_item_rectangle_default, false, true);
        removeCloudItem = new SettingItem(NORMAL, -1, R.string.remove_cloud, null, null, R.drawable.bg_item_rectangle_default, true);
        // localModeItem stays null when local mode is unsupported, and the cloud observer uses
        // that null to decide which row closes the cloud card.
        if (ProductFeature.get().isSupportLocalMode()) {
            localModeItem = new SettingItem(NORMAL, -1, R.string.local_mode, null, null, R.drawable.bg_item_rectangle_default, true);
        }

        localRecordingsItem = new SettingItem(NORMAL, -1, R.string.manage_local_recordings, null, null, R.drawable.bg_item_rectangle_bottom, true);
        // Owners extend the local file card with the cloud rows. A non-owner with local mode ends
        // that card with the local mode row at the bottom. Otherwise the local file row stands
        // alone as a single card.
        if (device != null && isOwner) {
            settingItems.add(cloudServiceItem);
            Log.i(tag, "分组一下 cloudService");
            addCloudServiceItems();
        } else if (ProductFeature.get().isSupportLocalMode()) {
            settingItems.add(localModeItem);
            localModeItem.setBackground(R.drawable.bg_item_rectangle_bottom);
        } else {
            localFileItem.setBackground(R.drawable.bg_item_rectangle_single);
        }


        // The general card differs by flavor. Outside FenraVio it opens with share management and
        // then access records. On FenraVio access records opens the card, but only for some
        // devices.
        if (device != null && isOwner) {
            if (!DataApplication.isFlavorFenraVio()) {
                settingItems.add(new SettingItem(NORMAL, R.string.setting2_general_setting, R.string.setting_share_manage, null, null, R.drawable.bg_item_rectangle_top, false));
                SettingItem accessItem = new SettingItem(NORMAL, R.string.setting2_general_setting, R.string.access_records, null, null, R.drawable.bg_item_rectangle_default, true);
                settingItems.add(accessItem);
            } else {
                SettingItem accessItem = new SettingItem(NORMAL, R.string.setting2_general_setting, R.string.access_records, null, null, R.drawable.bg_item_rectangle_top, false);
                // On FenraVio, access records are left out for H1, portrait, garage and new
                // garage-door devices.
                if (!DeviceHelper.isH1Device(device.getProductCode()) && !device.isPortrait() && !DeviceHelper.isGarage(device) && !DeviceHelper.isNewGarageDoor(device)) {
                    settingItems.add(accessItem);
                }
            }

            // Overridable hook. Whatever it adds lands between access records and the remaining
            // general rows.
            addOptionalItems();
            if (DataApplication.isFlavorHuaWei() && ProductFeature.get().hasWeldeBex()) {//WeldeBex 呼叫弹窗
                weldeBexCallItem = new SettingItem(NORMAL, R.string.setting2_general_setting, R.string.setting_device_huawei_weldebex_call, null, null, R.drawable.bg_item_rectangle_default, true);
                settingItems.add(weldeBexCallItem);
            }

            //autoUpdate
            if (ProductFeature.get().isAutoUpdateSupported() && !ProductFeature.get().isDoorBellDev()) {
                autoUpdateItem = new SettingItem(SWITCHABLE, R.string.setting2_general_setting, R.string.autoupdate, null, R.drawable.bg_item_rectangle_default, false, true).setHaveGuideHelp(true);
                settingItems.add(autoUpdateItem);
            }

            addGeneralSettingItemBottom();
        }else {
            addGeneralSettingItem();
        }

        //add more items only for 4G底座
        if(ProductFeature.get().canSupport4GBase()) {
            base4gItem = new SettingItem(NORMAL, R.string.setting_extra_ipc_title, R.string.setting_4g_base_title, null, null, R.drawable.bg_item_rectangle_single, false);

            if(isOwner||DeviceCapabilityCache.INSTANCE.isFourGAvailable(deviceId)){
                settingItems.add(base4gItem);
            } else {
                base4gItem.setVisible(false);
                settingItems.add(base4gItem);
            }

            // Added hidden, disabled and without an arrow. handleBatteryInfo shows it and fills in
            // the percentage once the base reports that it is connected.
            batteryBaseItem = new SettingItem(NORMAL, R.string.setting_extra_ipc_title, R.string.setting_battery_base_title, null, null, R.drawable.bg_item_rectangle_bottom, true);
            batteryBaseItem.setEnable(false);
            batteryBaseItem.setImageDisplay(false);
            batteryBaseItem.setVisible(false);
            settingItems.add(batteryBaseItem);
        }

        SettingItem otherSettingItem = new SettingItem(NORMAL, R.string.other, R.string.tv_customer_service, null, null, R.drawable.bg_item_rectangle_single, false);
        settingItems.add(otherSettingItem);
        // Owners get restart and possibly delete. Non-owners get exit sharing on FenraVio only, and
        // nothing elsewhere.
        if(isOwner) {
            addRestartItems();
        }else if(DataApplication.isFlavorFenraVio()) {
            addExitSharingItem();
        }
        //empty item to hold a span
        settingItems.add(new SettingItem(NORMAL, -1, -1, null, null, -1, true).setBottom(true));
    }

    public void addGeneralSettingItemBottom(){
        // Closes the owner's general card with the "more" row. On FenraVio without auto-update,
        // the row two from the end is the one just before "more". For example, when access records
        // was filtered out for an H1 device, that row is not access records, so "more" becomes a
        // single card with no line. When access records opened the card, "more" stays its bottom.
        SettingItem generalSettingItem = new SettingItem(NORMAL, R.string.setting2_general_setting, R.string.setting_ipc_function_more, null, null, R.drawable.bg_item_rectangle_bottom, true);
        settingItems.add(generalSettingItem);
        // On FenraVio without auto update, this row becomes a standalone card without a divider
        // line, unless access records opens the group just above it.
        if (DataApplication.isFlavorFenraVio()&&!ProductFeature.get().isAutoUpdateSupported()
                && settingItems.get(settingItems.size() - 2).getItemText() != R.string.access_records){
            generalSettingItem.setLine(false);
            generalSettingItem.setBackground(R.drawable.bg_item_rectangle_single);
        }
    }

    public void addGeneralSettingItem(){
        // Non-owners get "more" as a single card of its own, with no access or share rows.
        SettingItem generalSettingItem = new SettingItem(NORMAL, R.string.setting2_general_setting, R.string.setting_ipc_function_more, null, null, R.drawable.bg_item_rectangle_single, false);
        settingItems.add(generalSettingItem);
    }

    public void onAiItemAdded(){

    }
    public void addLocalFileItem() {
        settingItems.add(localFileItem);
    }

    public void addOptionalItems() {

    }

    /**
     * getServerVersion drives the cloud rows: 1 leaves calreRio and removeCloud out of the list,
     * -1 (no cached value) adds them hidden, and any other value adds them visible. Local mode and
     * local recordings follow. When getLocalRecordSpace returns -2 the recordings row is hidden,
     * and the row added just before it takes the bottom background. With version 1 and no local
     * mode, that row is cloudServiceItem.
     */
    public void addCloudServiceItems() {
        //version check
        int serverVersion = PayWebServerCache.getInstance().getServerVersion(deviceId);
        if (serverVersion != 1) {
            settingItems.add(calreRioItem);
            settingItems.add(removeCloudItem);
            Log.i(tag, "分组一下 add 2");
            if (serverVersion == -1){
                Log.i(tag, "no cache 隐藏");
                calreRioItem.setVisible(false);
                removeCloudItem.setVisible(false);
            }
        }
        if (ProductFeature.get().isSupportLocalMode()) {
            settingItems.add(localModeItem);
        }
        settingItems.add(localRecordingsItem);
        if (ProductFeature.get().getLocalRecordSpace() == -2) {
            localRecordingsItem.setVisible(false);
            Log.i(tag, "分组一下 text "+getString(settingItems.get(settingItems.size()-2).getItemText()));
            settingItems.get(settingItems.size()-2).setBackground(R.drawable.bg_item_rectangle_bottom);
        }
    }

    public void addIpcFunctionItems() {
        // The camera row opens the IPC card. Owners add AI as the bottom row. If a voice feature
        // exists, the voice row is appended and AI switches to default so that voice closes the
        // card. A non-owner's camera row is a single card. The flag passed to checkRemoteImages
        // records whether the voice row was added.
        cameraItem = new SettingItem(NORMAL, R.string.setting_ipc_function_title, R.string.setting_ipc_function_camera, null, null, R.drawable.bg_item_rectangle_top, false);
        settingItems.add(cameraItem);
        boolean isHasMoreItem = false;
        if (isOwner) {
            aiItem = new SettingItem(NORMAL, R.string.setting_ipc_function_title, R.string.ai_set, null, null, R.drawable.bg_item_rectangle_bottom, true);
            settingItems.add(aiItem);
            // Overridable hook, called after the AI row is added and before its red dot and any
            // voice row are set.
            onAiItemAdded();
            aiItem.setNeedNewRedPoint(ProductHintFlags.INSTANCE.shouldShowGestureCall());
            cameraItem.setNeedNewRedPoint(ProductHintFlags.INSTANCE.shouldShowDistortion());
            if(ProductFeature.get().isSupportVoiceAssistant() || ProductFeature.get().isSupportVoiceActivatedCall() || ProductFeature.get().isSupportAlarmVoice()){
                voiceItem = new SettingItem(NORMAL, R.string.setting_ipc_function_title, R.string.garviza_voice_setting, null, null, R.drawable.bg_item_rectangle_bottom, true);
                if (ProductFeature.get().isSupportVoiceAssistant()) {
                    voiceItem.setNeedNewRedPoint(ProductHintFlags.INSTANCE.shouldShowVoice());
                }
                settingItems.add(voiceItem);
                aiItem.setBackground(R.drawable.bg_item_rectangle_default);
                isHasMoreItem = true;
            }
        }else {
            cameraItem.setBackground(R.drawable.bg_item_rectangle_single);
        }
        checkRemoteImages(isHasMoreItem);

    }

    // 关闭云录像失败，开关保持开启
    @Override
    public void onCalreRioCloseFailed() {
        calreRioItem.setChecked(true);
        calreRioItem.setSwitchState(FAILED);
        notifyItemsChanged(calreRioItem.getPosition());
    }

    /**
     * 清除成功
     */
    private void onRemoveCloudSuccess() {
        onRetry();
        EventBus.getDefault().post("updateCloudMessage");
        EventBus.getDefault().post("updateCalreRio");
        ToastUtil.showToast(this, R.string.remove_cloud_success);
    }


    @Override
    public void onCalreRioClosed() {
        calreRioItem.setChecked(false);
        calreRioItem.setSwitchState(LOADED);
        notifyItemsChanged(calreRioItem.getPosition());
        //notify
        CloudServiceManager.getInstance().updateCloudService(deviceId, false);
    }

    @Override
    public void onCloudServiceFailed() {
        Log.d(tag, "onResumeCloudServiceFail");
        calreRioItem.setSwitchState(FAILED);
        calreRioItem.setChecked(false);
        notifyItemsChanged(calreRioItem.getPosition());
    }

    @Override
    public void onCloudServiceSucceeded() {
        Log.d(tag, "onResumeCloudServiceSuccess");
        calreRioItem.setSwitchState(LOADED);
        calreRioItem.setChecked(true);
        notifyItemsChanged(calreRioItem.getPosition());
        CloudServiceManager.getInstance().updateCloudService(deviceId, true);
    }

    @Override
    public void onDeviceOnline() {
        loadAutoUpdateStatus();
    }

    @Override
    public void onDeviceOffline(OnlineType onlineType) {
        //刷新本地录像菜单
        if (onlineType != OnlineType.OFFLINE) {
            localRecordingsItem.setActionable(true);
            notifyItemsChanged(localRecordingsItem.getPosition());
            loadAutoUpdateStatus();
        }
    }

    @Override
    public void onOnlineStatusChanged(boolean isOnline) {
        if (localRecordingsItem != null) {//根据网络状态调整
            localRecordingsItem.setActionable(isOnline);
            notifyItemsChanged(localRecordingsItem.getPosition());
        }
        if (weldeBexCallItem != null) {//根据网络状态调整
            weldeBexCallItem.setActionable(isOnline);
            notifyItemsChanged(weldeBexCallItem.getPosition());
        }
        if (autoUpdateItem != null) {//根据网络状态调整
            if(ProductFeature.get().isSupportLocalMode()) {//增加local mode
                if(LocalModeConnManager.INSTANCE.isLocalModeDev(deviceId)) {
                    autoUpdateItem.setActionable(false);
                    notifyItemsChanged(autoUpdateItem.getPosition());
                }else {
                    autoUpdateItem.setActionable(isOnline);
                    notifyItemsChanged(autoUpdateItem.getPosition());
                }
            }else {
                autoUpdateItem.setActionable(isOnline);
                notifyItemsChanged(autoUpdateItem.getPosition());
            }
        }
        if (base4gItem != null) {//根据网络状态调整
            base4gItem.setActionable(isOnline);
            notifyItemsChanged(base4gItem.getPosition());
        }
        if (restartItem != null) {//根据网络状态调整
            restartItem.setActionable(isOnline);
            notifyItemsChanged(restartItem.getPosition());
        }
        if (voiceItem != null) {//根据网络状态调整
            voiceItem.setActionable(isOnline);
            notifyItemsChanged(voiceItem.getPosition());
        }
    }

    @Override
    public void onRemoveCloudFail() {
        onRetry();
        CommonDialog commonDialog = CommonDialog.create(this);
        commonDialog.hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog commonDialog, View v, CommonDialog.BUTTON button) {
                        commonDialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_fail);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.show();
    }

    @Override
    public void onRemoveCloudDelayed() {
        new Handler().postDelayed(this::onRemoveCloudSuccess, 4000);
    }

    /**
     * 设置deviceName
     */
    @Override
    public void onDeviceRenamed(String name) {
        VelravikApplication.get().setDeviceName(name);
        if (DeviceCache.getInstance().getDevice(deviceId) != null) {
            DeviceCache.getInstance().getDevice(deviceId).setAlias(name);
            EventBus.getDefault().post(new EventBusInfo<>(700009, deviceId));
        }
        nameItem.setStatusText(VelravikApplication.get().getDeviceName());
        notifyItemsChanged(nameItem.getPosition());
    }

    @Override
    public void showError(String reason) {
        deviceName = VelravikApplication.get().getDeviceName();
        ToastUtil.showToastText(BaseApplication.mContext, getResources().getString(R.string.set_dev_name_fail) + " " + reason);
    }

    @Override
    public void setItemState(int title, boolean isShowDialog) {
        progressDialog = ProgressDialog.create(this);
        progressDialog.setCanceledOnTouchOutside(isShowDialog);
        progressDialog.setCancelable(isShowDialog);
        if (title == -1) {
            progressDialog.setInfo(getResources().getString(R.string.loading));
        } else {
            progressDialog.setInfo(getResources().getString(title));
        }
        progressDialog.show();
    }

    @Override
    public void onLoading() {
        // LoadingDialog exposes its dialog statically, so the outside-touch setting is applied
        // after show and only if getDialog returns one. dismissLoading dismisses that same static
        // dialog.
        LoadingDialog.createDefault(this).show();
        Dialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public void dismissLoading() {
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onMessage(String s) {
        ToastUtil.showToast(BaseApplication.mContext, R.string.set_position_success);
        VelravikApplication.get().setDeviceRoomName(s);
        devicePositionItem.setStatusText(s);
        notifyItemsChanged(devicePositionItem.getPosition());
    }

    @Override
    public void onClose() {
        ToastUtil.showToast(BaseApplication.mContext, R.string.set_position_fail);
        devicePositionName = VelravikApplication.get().getDeviceRoomName();
    }

    @Override
    public void onLoadFinished() {
        LogUtil.i(tag, "pxl||About restart device success");
        if (!isActivityPaused()) {
            ToastUtil.showToast(this, R.string.restart_device_success);
        }
    }

    @Override
    public void showMessage(String err) {
        Log.d(tag, err);
        if (!isActivityPaused()) {
            if (err.contains("-1")) {
                ToastUtil.showToast(this, R.string.net_time_out_failed);
            } else if (err.contains("1004")) {
                ToastUtil.showToast(this, R.string.warn_message_offline);
            } else if (err.contains("3001")) {
                ToastUtil.showToast(this, R.string.timeout);
            } else {
                ToastUtil.showToastText(this, err);
            }
        }
    }

    /**
     * The editor opens prefilled with deviceName and checks emoji and special characters. OK with
     * unchanged text only closes it. A changed name is stored in deviceName and sent with the
     * platform id from getHuaweiDeviceId for isFlavorHuaWei() builds, or with deviceId otherwise.
     */
    public final void showDeviceNameDialog() {
        final EditDialog dialog = EditDialog.create(this);
        dialog.setMessage(getResources().getString(R.string.device_setting_naming));
        dialog.setEditHint(getResources().getString(R.string.device_setting_name_hint));
        dialog.setDialogAttributes(Gravity.BOTTOM, deviceName);
        dialog.setCheckEmoji(true);
        dialog.setCheckSpecialChar(true);
        dialog.setEditDeviceName(true);
        dialog.setEditDeviceNameShowTip(DataApplication.isFlavorHuaWei());
        if (DataApplication.isFlavorHuaWei()) {
            dialog.errorTip2.setVisibility(View.VISIBLE);
        }
        dialog.show();
        dialog.onDialogClick((dialog1, v, button, name) -> {
            if (button == EditDialog.BUTTON.OK) {
                if (deviceName.equals(name)) {
                    dialog1.dismiss();
                    return;
                }

                dialog1.dismiss();
                deviceName = name;
                if (DataApplication.isFlavorHuaWei()) {//华为调用华为的接口进行设置
                    deviceNamePresenter.renameDevice(VelravikApplication.get().getHuaweiDeviceId(), name);
                } else {
                    deviceNamePresenter.renameDevice(deviceId, name);
                }
            } else if (button == EditDialog.BUTTON.CANCEL) {
                dialog1.dismiss();
            }
        });
    }

    /**
     * With no network type the prompt is never shown, only a toast. Otherwise OK sends the reboot
     * through restartPresenter.showDeviceName(deviceId, 1), and both buttons close the dialog.
     */
    public final void showRestartDialog() {
        if (NetworkTypeUtils.getNetType(VelravikApplication.get().getContext()) == NetType.NOME) {
            ToastUtil.showToast(VelravikApplication.get().getContext(), R.string.pip_load_failed);
        } else {
            if (commonDialog != null && commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            commonDialog = CommonDialog.create(this)
                    .setInfoTitle(R.string.whether_restart_camera)
                    .setokButtonText(R.string.restart)
                    .setOkButtonTextColor(getResources().getColor(R.color.hm_delete_button))
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON button) {
                            if (button == CommonDialog.BUTTON.OK) {
                                LogUtil.i(tag, "pxl||About restart device");
                                // A running MiriZo recording is stopped through an event before
                                // the reboot request is sent.
                                if (AppHelper.getSmartHomeManager2().isMiriZoRecording()) {
                                    //MiriZo mode is recording, stop
                                    EventBus.getDefault().post(new EventBusData<>("ACTION_STOP_FUN_SHOT", deviceId));
                                }
                                restartPresenter.showDeviceName(deviceId, 1);
                            }
                            dialog.dismiss();
                        }
                    });
            commonDialog.show();
        }
    }

    /**
     * The dialog needs both the current room and the room list from the application. If either is
     * null it is never shown, and a toast and a saved log line appear instead. OK sends the chosen
     * room with the platform device id.
     */
    public final void showDevicePositionDialog() {
        DevicePositionDialog dialog = DevicePositionDialog.create(this);
        dialog.setMessage(getResources().getString(R.string.position));
        if (VelravikApplication.get().getDeviceRoomName() == null || VelravikApplication.get().getRoomNameList() == null) {
            ToastUtil.showToast(this, R.string.setting_room_list_null);
            Log.save(tag, "showDevicePositionWindow, room or room list is null");
        } else {
            dialog.setSelect(VelravikApplication.get().getDeviceRoomName());
            dialog.setList(VelravikApplication.get().getRoomNameList());
            dialog.show();
            dialog.onDialogClick((dialog1, v, button, positionName) -> {
                if (button == DevicePositionDialog.BUTTON.OK) {
                    devicePositionName = positionName;
                    devicePositionPresenter.onPairResult(VelravikApplication.get().getHuaweiDeviceId(), positionName);
                    dialog1.dismiss();
                } else if (button == DevicePositionDialog.BUTTON.CANCEL) {
                    dialog1.dismiss();
                }
            });
        }
    }

    /**
     * Button handler for information dialogs. It closes the dialog whichever button was pressed.
     */
    public static void dismissInfoDialog(CommonDialog dialog, View v, CommonDialog.BUTTON button) {
        dialog.dismiss();
    }

    /**
     * A single red-text card that shares the delete dialog through the exit_sharing text id.
     */
    public void addExitSharingItem() {
        settingItems.add(new SettingItem(NORMAL, -1, R.string.exit_sharing, null, null, R.drawable.bg_item_rectangle_single, false).setBottom(true).setItemTextColorResid(R.color.hm_red026));
    }

    /**
     * Setup type 1 gets only the restart row as a single card. Any other setup type opens a card
     * with restart and closes it with a red delete row.
     */
    public void addRestartItems() {
        if (VelravikApplication.get().getSetupType() == 1) {
            restartItem = new SettingItem(NORMAL, -1, R.string.setting_ipc_function_restart, null, null, R.drawable.bg_item_rectangle_single, false).setBottom(true);
            settingItems.add(restartItem);
        } else {
            restartItem = new SettingItem(NORMAL, -1, R.string.setting_ipc_function_restart, null, null, R.drawable.bg_item_rectangle_top, false).setBottom(true);
            settingItems.add(restartItem);
            settingItems.add(new SettingItem(NORMAL, -1, R.string.delete_device, null, null, R.drawable.bg_item_rectangle_bottom, true).setItemTextColorResid(R.color.hm_red026));
        }
    }

    @Override
    public void onDeviceDeleted() {
        Log.e("DELETE", "DELETE plugin onDeviceDeleted : ");
        DeviceDeleteNotifier.observe(deviceId, this::onDeviceDeleteResult);
    }

    private void onDeviceDeleteResult(boolean success) {
        // runOnUiThread runs the handler at once on the main thread and otherwise posts it there,
        // so the notifier may answer from any thread.
        runOnUiThread(() -> handleDeleteDeviceResult(success));
    }

    private void handleDeleteDeviceResult(boolean success) {
        // On success, other screens are told through an EventBusInfo, the application is marked as
        // deleted, and every activity in ActivityStack2 is cleared. On failure only the loading
        // dialog closes and a toast appears.
        if (success) {
            EventBus.getDefault().post(new EventBusInfo<>(700001, deviceId));
            ToastUtil.showToast(getApplicationContext(), R.string.delete_dev_success);
            dismissLoading();
            VelravikApplication.get().isDelete = true;
            ActivityStack2.clearAll();
        } else {
            ToastUtil.showToastText(getApplicationContext(), getString(R.string.delete_dev_fail));
            dismissLoading();
        }
    }

    @Override
    public void onDeleteFailed(String s) {
        dismissLoading();
        ToastUtil.showToastText(getApplicationContext(), getString(R.string.delete_dev_fail));
        ActivityStack2.clearAll();
    }

    /**
     * Exit sharing swaps in the shared-device description and the quit button text. Confirm shows
     * the loading dialog before deleteDevicePresenter.deleteDevice, and the result arrives in
     * onDeviceDeleted or onDeleteFailed.
     */
    public void showDeleteDeviceDialog(int itemTextId) {
        OpenpermissionDialog dialog = new OpenpermissionDialog(this);
        int dialogDesc = R.string.unbind_carema_dialog_desc;
        int descBtn = R.string.delete;
        if (itemTextId == R.string.exit_sharing) {
            dialogDesc = R.string.unbind_carema_dialog_desc_share;
            descBtn = R.string.nps_quit;
        }
        dialog.setDialogTitle(getResources().getString(itemTextId));
        dialog.setDesc(getResources().getString(dialogDesc));
        dialog.setOkButton(getResources().getString(descBtn), getResources().getColor(R.color.hm_delete));
        dialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
            @Override
            public void onConfirm() {
                onLoading();
                deleteDevicePresenter.deleteDevice(deviceId);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The dialog has a checkbox for also clearing messages and images. Its state is read by
     * onRemoveCloudDialogClick when OK is pressed.
     */
    public final void showRemoveCloudDialog() {
        AutoUpdateCommonDialog.create(this) //删除云服务中间有选框
                .setTitle(getString(R.string.remove_cloud))
                .setInfoTitle(R.string.remove_cloud_tip2)
                .hasDescView(false)
                .setcancelButtonText(R.string.cancel)
                .setokButtonText(R.string.remove)
                .showSelectedTip(R.string.clean_msg_and_img)
                .setOkButtonTextColor(Color.parseColor("#E84026"))
                .onDialogClick((dialog, v, button) -> onRemoveCloudDialogClick(dialog, v, button))
                .show();
    }

    /**
     * OK shows a progress dialog that cannot be cancelled, then asks the presenter to remove
     * records, passing 0L for both long arguments and the checkbox state. Any button closes the
     * dialog. The result returns through onRemoveCloudDelayed or onRemoveCloudFail.
     */
    private void onRemoveCloudDialogClick(AutoUpdateCommonDialog dialog, View v, AutoUpdateCommonDialog.BUTTON button) {
        if (button == AutoUpdateCommonDialog.BUTTON.OK) {
            setItemState(R.string.cleaning_record, false);
            calreRioPresenter.removeCalreRio(DEVICE_REQUEST_ID, this, deviceId, 0L, 0L, dialog.getSelectedTip());
        }
        dialog.dismiss();
    }

    public final void openCloudService() {//跳转到web页面
        CloudServiceUtil.INSTANCE.jumpToCloudServiceSimple(this,this, deviceId);
    }

    /**
     * 云服务续费、订阅 监听回来时通知刷新一下
     */
    public final void registerCloudInfoObserver() {
        Log.e(tag, "onResume: serviceIdentifier = start");

        cloudInfoRequest = new CacheKeyPair(deviceId, new CloudInfoCallback() {
            @Override
            public void onObserver(GetCVRsInfo2Response response) {
                if (response == null) {
                    return;
                }
                boolean isFree = response.isFreeCloudService();
                hasValidCloudService = isFree || response.isOpenCloudService();
                Log.d(tag, "setCalreRioInfo: isHaveValidCloudService " + hasValidCloudService);
                if (!hasValidCloudService) {
                    //未开启云服务
                    calreRioItem.setChecked(false);
                    calreRioItem.setSwitchState(LOADED);
                    calreRioItem.setVisible(false);
                    if (response.getCloudDetailState() == CloudDetailState.HAS_EXPIRED) {
                        cloudServiceItem.setStatusText(getString(R.string.has_expired));
                        // When the recordings row is hidden, the visible remove row becomes the
                        // last row of the cloud card and takes the bottom background.
                        if(localRecordingsItem!=null&&!localRecordingsItem.isVisible()){
                            removeCloudItem.setBackground(R.drawable.bg_item_rectangle_bottom);
                        }
                        notifyItemsChanged(cloudServiceItem.getPosition(), calreRioItem.getPosition(), removeCloudItem.getPosition());
                    } else {
                        removeCloudItem.setVisible(false);
                        cloudServiceItem.setStatusText(getString(R.string.not_open));
                        // The cloud service row closes the card only when both rows below it are
                        // gone: recordings hidden and no local mode row built.
                        if(localRecordingsItem!=null&&!localRecordingsItem.isVisible()&&localModeItem==null){
                            cloudServiceItem.setBackground(R.drawable.bg_item_rectangle_bottom);
                        }
                        notifyItemsChanged(cloudServiceItem.getPosition(), calreRioItem.getPosition(), removeCloudItem.getPosition());
                    }
                } else {
                    long expireTime = response.getExpireTime();
                    // expireTime is multiplied by 1000 to put it in the same millisecond unit as
                    // currentTimeMillis. Given a result of 3.6 the status reads remain, 3, days,
                    // expire, because the cast truncates. 0.5 reads will expire, -0.2 has expired,
                    // and 10 reads opened or experience depending on isFree.
                    float dateDiffYun = DateDiffUtil.diffInDays(System.currentTimeMillis(), expireTime * 1000L);
                    Log.d(tag, "setCalreRioInfo dateDiffYun = " + dateDiffYun);
                    if (dateDiffYun >= 8) {
                        //云服务超过8天以上
                        if (isFree) {
                            cloudServiceItem.setStatusText(getString(R.string.experience_cloud));
                        } else {
                            cloudServiceItem.setStatusText(getString(R.string.opened_cloud));
                        }
                    } else if (dateDiffYun >= 1) {
                        //expired in 1 day ~ 7 day
                        cloudServiceItem.setStatusText(getString(R.string.remain) + (int) dateDiffYun + getString(R.string.days) + getString(R.string.expire));
                    } else if (dateDiffYun >= 0) {
                        //expired in today
                        cloudServiceItem.setStatusText(getString(R.string.will_expire));
                    } else {
                        cloudServiceItem.setStatusText(getString(R.string.has_expired));
                    }
                    // Uses the same version rule as addCloudServiceItems. With version 1 the
                    // switch and remove rows were never added, so only the service row is
                    // refreshed.
                    int serverVersion = PayWebServerCache.getInstance().getServerVersion(deviceId);
                    if (serverVersion != 1) {
                        Log.i(tag, "loadCloudServiceInfo old service");
                        if (serverVersion == -1){
                            Log.i(tag, "no cache 隐藏2");
                            calreRioItem.setVisible(false);
                            removeCloudItem.setVisible(false);
                        }else {
                            calreRioItem.setVisible(true);
                            removeCloudItem.setVisible(true);
                        }
                        boolean on = response.isOpenRecord();
                        calreRioItem.setChecked(on);
                        calreRioItem.setSwitchState(LOADED);
                        notifyItemsChanged(cloudServiceItem.getPosition(), calreRioItem.getPosition(), removeCloudItem.getPosition());
                    } else {
                        notifyItemsChanged(cloudServiceItem.getPosition());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed fetch shows a toast and puts the switch into FAILED, so a tap on the
                // row can retry through reloadCalreRio.
                Log.d(tag, "onDeviceCVStateError, throwable=" + throwable.getMessage());
                ToastUtil.showToast(SettingMainActivity.this, R.string.fetch_info_failed_tip);
                calreRioItem.setSwitchState(FAILED);
                notifyItemsChanged(calreRioItem.getPosition());
            }
        });
        CloudServiceManager.getInstance().addLifecycleObserver(this, cloudInfoRequest);
    }

    public final void reloadCalreRio(SwitchableSettingItem item) {
        // Only the switch shows loading here. The answer comes back through the cloud info
        // observer, which sets the switch to LOADED or FAILED.
        item.setState(LOADING);
        CloudServiceManager.getInstance().refreshCloudInfo(deviceId);
    }

    /**
     * Runs only for owners of products that support auto-update. Newer products ask the platform
     * service through Rx and need the loaded device. Older ones send a device command whose
     * GET_AUTO_UPDATE answer is handled by the listener from getCmdCallback.
     */
    public final void loadAutoUpdateStatus() {
        if (ProductFeature.get().isAutoUpdateSupported() && isOwner) {
            Log.d(tag, "isSupportAutoUpdateNew= <" + ProductFeature.get().isSupportAutoUpdateNew() + ">");
            if (ProductFeature.get().isSupportAutoUpdateNew()) {
                if (device == null) return;
                if (autoUpdateStatusDisposable != null) autoUpdateStatusDisposable.dispose();
                autoUpdateStatusDisposable = Velravik.get().getPlatformDeviceService().getAutoUpdateStatus(21012, device.getDeviceId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onGetAutoUpdateStatus, this::onGetAutoUpdateStatusError);
                addDisposed(autoUpdateStatusDisposable);
            } else {
                DeviceCommandUtils.fetchAutoUpdateStatusSimple(deviceId);
            }
        }
    }

    /**
     * Status 0 turns the switch off and 1 turns it on. Any other value leaves the switch and the
     * mirror as they were but still refreshes the row.
     */
    private void onGetAutoUpdateStatus(GetAutoUpdateStatusResult result) throws Throwable {
        Log.d(tag, "getAutoUpdateStatus: result = <" + result.getStatus() + ">");
        if (result.getStatus() == 0) {
            autoUpdateEnabled = false;
            if (autoUpdateItem != null) {
                autoUpdateItem.setSwitchState(LOADED);
                autoUpdateItem.setChecked(false);
            }
        } else if (result.getStatus() == 1) {
            autoUpdateEnabled = true;
            if (autoUpdateItem != null) {
                autoUpdateItem.setSwitchState(LOADED);
                autoUpdateItem.setChecked(true);
            }
        }
        if (autoUpdateItem != null) {
            notifyItemsChanged(autoUpdateItem.getPosition());
        }
    }

    private void onGetAutoUpdateStatusError(Throwable throwable) throws Throwable {
        Log.e(tag, "getAutoUpdateStatus: throwable = <" + throwable + ">");
    }

    /**
     * The mirror and the spinner change first, and then the smart home manager is asked to apply 1
     * or 0. When its onDeviceRemoved callback runs, the same value is written to the device,
     * through the platform service on newer products or by command on older ones. Each path ends
     * in refreshAutoUpdateSwitch. The onDeviceAdded callback and each failed write invert the
     * mirror and show a set_fail toast.
     */
    public final void changeAutoUpdate(SwitchableSettingItem item, boolean isChecked) {

        Log.w(tag, "onCheckedChanged isChecked=" + isChecked);
        this.autoUpdateEnabled = isChecked;
        setAutoUpdateLoading(true);
        AppHelper.getSmartHomeManager2().changeAutoUpdateStatus(VelravikApplication.get().getHuaweiDeviceId(), isChecked ? 1 : 0, VelravikApplication.get().getContext(), new DeviceEventListener() {
            @Override
            public void onDeviceRemoved(int code, String msg, String response) { //success
                Log.w(tag, "onCheckedChanged onSuccess code =" + code + ",msg=" + msg + ",response=" + response);
                if (ProductFeature.get().isSupportAutoUpdateNew()) {
                    Log.w(tag, "setAutoUpdateStatus isSupportAutoUpdateNew");
                    // Uses device without a null check, unlike loadAutoUpdateStatus, so this path
                    // needs the loaded device.
                    Velravik.get().getPlatformDeviceService().setAutoUpdateStatus(21012, device.getDeviceId(), isChecked ? 1 : 0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onSetAutoUpdateSuccess, this::onSetAutoUpdateError);
                } else {
                    // The command encodes on as 2 and off as 1, matching the GET_AUTO_UPDATE
                    // decoding in getCmdCallback, where 2 means on.
                    DeviceCommandUtils.setAutoUpdateStatus(deviceId, isChecked ? 2 : 1, this::onSetAutoUpdateResult);
                }
            }

            private void onSetAutoUpdateSuccess(SetAutoUpdateStatusResult result) throws Throwable {
                Log.w(tag, "setAutoUpdateStatus success");
                refreshAutoUpdateSwitch();
            }

            private void onSetAutoUpdateError(Throwable throwable) throws Throwable {
                Log.e(tag, "setAutoUpdateStatus fail", throwable);
                // The mirror is reverted before the finishing check, so it is correct even when no
                // toast is shown.
                autoUpdateEnabled = !autoUpdateEnabled;
                if (isFinishing() || isDestroyed()) return;
                ToastUtil.showToast(SettingMainActivity.this, R.string.set_fail);
                refreshAutoUpdateSwitch();
            }

            // Returns null as the Unit result the command API expects. A failed command reverts
            // the mirror. On success the mirror already holds the requested value.
            private Unit onSetAutoUpdateResult(Boolean isSuccess) {
                Log.w(tag, "setAutoUpdateStatus isSuccess " + isSuccess);
                if (!isSuccess) {
                    autoUpdateEnabled = !autoUpdateEnabled;
                    if (isFinishing() || isDestroyed()) return null;
                    ToastUtil.showToast(SettingMainActivity.this, R.string.set_fail);
                }
                refreshAutoUpdateSwitch();
                return null;
            }

            @Override
            public void onDeviceAdded(int errcode, String errMsg, String response) {//failure
                Log.e(tag, "onCheckedChanged onFailure errcode =" + errcode + ",errMsg=" + errMsg + ",response=" + response);
                if (isFinishing() || isDestroyed()) return;
                // The callback thread is not known here, so the revert is posted to the main
                // thread. It updates both the row model and the switch view that was toggled, and
                // ends the spinner.
                binding.getRoot().post(() -> {
                    ToastUtil.showToast(SettingMainActivity.this, R.string.set_fail);
                    autoUpdateEnabled = !autoUpdateEnabled;
                    if (autoUpdateItem != null)
                        autoUpdateItem.setChecked(autoUpdateEnabled);
                    item.setSwitchChecked(autoUpdateEnabled);
                    setAutoUpdateLoading(false);
                });
            }
        });
    }

    /**
     * Every spinner change is followed by a row refresh. With no auto-update row this does
     * nothing.
     */
    public final void setAutoUpdateLoading(boolean isLoading) {
        if (autoUpdateItem != null) {
            autoUpdateItem.setSwitchState(isLoading ? LOADING : LOADED);
            notifyItemsChanged(autoUpdateItem.getPosition());
        }
    }

    /**
     * Posts the update to the main thread, copying the mirror into the row and ending the spinner.
     * It is skipped once the activity is finishing or destroyed.
     */
    public final void refreshAutoUpdateSwitch() {
        if (autoUpdateItem != null && !isFinishing() && !isDestroyed()) {
            binding.getRoot().post(() -> {
                autoUpdateItem.setChecked(autoUpdateEnabled);
                setAutoUpdateLoading(false);
            });
        }
    }

    public final void showAutoUpdateHint(View view) {
        // Chinese systems anchor the hint arrow at the bottom left, and every other language at
        // the bottom center.
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            PopupWindowUtil.showPopupWindowNoOffset(this, view, PopupWindowUtil.PopArrow.BOTTOM_LEFT, 0, 0, R.string.autoupdatehit, null);
        } else {
            PopupWindowUtil.showPopupWindowNoOffset(this, view, PopupWindowUtil.PopArrow.BOTTOM_CENTER, 0, 0, R.string.autoupdatehit, null);
        }
    }

    public final void changeCalreRio(SwitchableSettingItem item, boolean isChecked) {
        // The switch shows loading until the presenter reports back through the cloud record
        // callbacks above.
        item.setState(LOADING);
        if (isChecked) {
            calreRioPresenter.openCalreRio(DEVICE_REQUEST_ID, deviceId, null);
        } else {
            calreRioPresenter.closeCalreRio(DEVICE_REQUEST_ID, deviceId, null);
        }
    }

    /**
     * Created lazily, then reused, so onResume always installs the same instance and onDestroy can
     * compare against it.
     */
    public final CmdListener getCmdCallback() {
        if (cmdCallback != null) return cmdCallback;
        cmdCallback = new CmdListener() {
            @Override
            public void onCmdFinished(CmdConstance cmd, Object object) {
                Log.w(tag, "onCmdSuccess cmd=" + cmd + ",object=" + object);
                switch (cmd) {
                    // GET_AUTO_UPDATE values 0 and 1 both mean off and 2 means on. Other values
                    // leave the switch alone but still refresh the row.
                    case GET_AUTO_UPDATE:
                        if (autoUpdateItem == null)
                            return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int state = (int) object;
                                switch (state) {
                                    case 0:
                                    case 1:
                                        autoUpdateEnabled = false;
                                        autoUpdateItem.setSwitchState(LOADED);
                                        autoUpdateItem.setChecked(false);
                                        break;
                                    case 2:
                                        autoUpdateEnabled = true;
                                        autoUpdateItem.setSwitchState(LOADED);
                                        autoUpdateItem.setChecked(true);
                                        break;
                                    default:
                                        break;
                                }
                                notifyItemsChanged(autoUpdateItem.getPosition());
                            }
                        });
                        break;

                }

            }

            @Override
            public void onCmdUpdate(CmdConstance cmd, Object object) {
                Log.w(tag, "onFail cmd=" + cmd + ",object=" + object);
                switch (cmd) {
                    case SET_AUTO_UPDATE:
                        if (autoUpdateItem == null)
                            return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                autoUpdateEnabled = !autoUpdateEnabled;
                                autoUpdateItem.setChecked(autoUpdateEnabled);
                                ToastUtil.showToast(SettingMainActivity.this, R.string.set_fail);
                                notifyItemsChanged(autoUpdateItem.getPosition());
                            }
                        });
                        break;
                }
            }
        };
        return cmdCallback;
    }

    public final void observeBatteryInfo() {
        // onResume can reach this on every return, so the observer is attached only when the
        // LiveData has none.
        if (!batteryBaseViewModel.getBatteryBaseInfo().hasObservers()) {
            Log.d(tag, "observeBatteryView create observer");
            batteryBaseViewModel.getBatteryBaseInfo().observe(this, this::handleBatteryInfo);
        }
    }

    public final void observeBatteryView() {
        // Polling runs only when the capability cache marks 4G as available. That flag is filled
        // by subscribeNetBaseStatus.
        if (!DeviceCapabilityCache.INSTANCE.isFourGAvailable(deviceId)) return;
        if (batteryBaseViewModel == null) {
            batteryBaseViewModel = new BatteryBaseViewModel(this.deviceId);
            getLifecycle().addObserver(batteryBaseViewModel);
        }
        observeBatteryInfo();
        Log.d(tag, "observeBatteryView start LoopLoadBattery");
        //show 4G底座 info
        batteryBaseViewModel.loopBatteryBaseInfo();
    }

    public final void showVoiceGuide() {
        Log.i(tag, "showGuide()" + ProductFeature.get().isSupportVoiceAssistant());
        if (!ProductFeature.get().isSupportVoiceAssistant()) {
            return;
        }
        // The guide appears only while the preference flag is true, which is its default, and only
        // for owner devices. Once shown, the flag is written as false.
        boolean isNeedGuide = AppPrefsUtil.getBoolean("lunch", "guide_setting_page", true);
        if (isNeedGuide) {
            if (ProductFeature.get().isOwnerDevice()) {
                // indexOf returns -1 when voiceItem was never added to settingItems.
                int voiceIndex = settingItems.indexOf(voiceItem);
                int[] targetRect = GuideTargetHelper.INSTANCE.getTargetRect(voiceIndex, recyclerView);
                // Non-Chinese systems use a 65 dp offset and a 200 dp width in place of 50 dp and
                // 180 dp.
                int y0fsetPx = ScreenUtil.dpToPxContext(this, 50);
                int maxWidth = ScreenUtil.dpToPxContext(this, 180);
                if (!LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
                    y0fsetPx= ScreenUtil.dpToPxContext(VelravikApplication.get(), 65);
                    maxWidth = ScreenUtil.dpToPxContext(this, 200);

                }
                GuideOverlay.INSTANCE.showGuide(GuideTargetHelper.INSTANCE.getTargetView(voiceIndex, recyclerView),
                        maxWidth, y0fsetPx, targetRect,false,true ,
                        R.string.setting_guide_for_quedan, SettingMainActivity.this,
                        ScreenUtil.dpToPxContext(VelravikApplication.get(), 20), 0, Gravity.LEFT | Gravity.TOP,
                        () -> null);
                AppPrefsUtil.putBoolean("lunch", "guide_setting_page", false);
            }
        }
    }

    public void stopBatteryLoop() {
        // Uses the same cache condition as observeBatteryView, so a loop that was never started is
        // not stopped.
        if (DeviceCapabilityCache.INSTANCE.isFourGAvailable(deviceId) && batteryBaseViewModel != null) {
            Log.d(tag, "observeBatteryView stop LoopLoadBattery");
            batteryBaseViewModel.stopLoopLoadBattery();
        }
    }

    private void handleBatteryInfo(BatteryBaseInfo info) {
        // A null or disconnected report hides the battery row and stops polling. Otherwise the row
        // shows the battery value through the percent format string.
        setBatteryItemVisible(info != null && info.isConnect());
        if (info != null && info.isConnect()) {
            batteryBaseItem.setStatusText(getString(R.string.percent, info.getBattery()));
            notifyItemsChanged(batteryBaseItem.getPosition());
        } else {
            Log.i(tag, "not connect batteryBase,  stop loop battery");
            stopBatteryLoop();
        }
    }

    public final void setBatteryItemVisible(Boolean isVisible) {
        if (batteryBaseItem != null) {
            batteryBaseItem.setVisible(isVisible);
            notifyItemsChanged(batteryBaseItem.getPosition());
        }
        if (base4gItem != null) {
            // The 4G row is the top of its card while the battery row sits visible below it, and a
            // single card when the battery row is hidden.
            base4gItem.setBackground(isVisible ? R.drawable.bg_item_rectangle_top : R.drawable.bg_item_rectangle_single);
            notifyItemsChanged(base4gItem.getPosition());
        }
    }

    public void showNetBaseNotConnected() {
        // One-button notice for a base that reports NONE status. The button only closes it.
        CommonDialog.create(this)
                .setInfoTitle(R.string.not_connect_net_base)
                .setokButtonText(R.string.i_know)
                .hasButtonCancel(false)
                .onDialogClick((dialog, v, button) -> dismissInfoDialog(dialog, v, button))
                .show();
    }

    public List<Integer> getVoiceSeriesCodes(ProductSeries productSeries) {
        // Returns an empty list in this class. Subclasses can override it to supply codes for the
        // voice screen.
        return new ArrayList<>();
    }

    public void setBase4gItemVisible(Boolean isVisible) {
        if (base4gItem != null) {
            base4gItem.setVisible(isVisible);
            // Refreshes the whole adapter, not just one position, which also covers a change in
            // how many rows are visible.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }
}
