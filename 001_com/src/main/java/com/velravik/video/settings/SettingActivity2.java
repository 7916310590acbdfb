/*
 * Shows the settings screen for one device. A static launcher first picks a fixed set of row flags
 * from the device's first product type, its ownership and whether it is a sub-device, then puts
 * them as Intent extras. onCreate reads them back in loadIntent, builds presenters, and hides or
 * wires rows in initView. Each onResume asks the presenters to refresh state; their callbacks, the
 * view-interface methods below, write results into the bound rows and toggles. Row clicks open
 * sub-screens keyed by mDeviceId or send device commands. loadIntent must run before initPresenter
 * and initView, because both read mDeviceId and mDevice.
 */
package com.velravik.video.settings;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.HQApplication;
import app.SuspendManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.device.service.request.SetGarageDoorOpenerModeRequest;
import com.velravik.sdk.device.service.response.SetGarageDoorOpenerModeResponse;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageOpenerModeResult;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.cache.DeviceCloudCache;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.garviza.app.ui.home.AppHomeActivity;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.player.category.garage.GarageInstallActivity;
import com.velravik.video.player.model.impl.ActionControlManager;
import com.velravik.video.player.presenter.impl.ActionPresenter;
import com.velravik.video.settings.configure.IRNightActivity;
import com.velravik.video.settings.configure.model.IRNightMode;
import com.velravik.video.settings.configure.presenter.IRNightPresenterImpl;
import com.zendanor.video.settings.configure.presenter.LedPresenter;
import com.velravik.video.settings.configure.presenter.LedPresenterImpl;
import com.velravik.video.settings.configure.view.IRNightView;
import com.velravik.video.settings.configure.view.Ledview;
import com.velravik.video.settings.doorbell.DoorbellChimeTypeActivity;
import com.velravik.video.settings.frame.VideoFlipActivity;
import com.velravik.video.settings.frame.presenter.FlipPresenter;
import com.velravik.video.settings.frame.view.IFlipView;
import com.velravik.video.settings.frame.view.IQualityView;
import com.velravik.video.settings.hubsecurity.HubSecurityView;
import com.velravik.video.settings.init.InitDeviceActivity;
import com.velravik.video.settings.model.SettingModelImpl;
import com.velravik.video.settings.msgpushplan.MsgPushPlanActivity;
import com.velravik.video.settings.msgpushplan.model.MsgPushPlanDetail;
import com.velravik.video.settings.msgpushplan.presenter.MsgPushPlanPresenter;
import com.velravik.video.settings.msgpushplan.presenter.MsgPushPlanPresenterImpl;
import com.velravik.video.settings.msgpushplan.view.MsgPushPlanView;
import com.velravik.video.settings.network.SettingNetworkActivity;
import com.velravik.video.settings.presenter.NorleZoPresenterImpl;
import com.velravik.video.settings.presenter.SettingPresenterImpl;
import com.velravik.video.settings.product.SettingProductActivity;
import com.velravik.video.settings.remote.RemoteIRActivity;
import com.velravik.video.settings.rename.SettingRenameActivity;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.velravik.video.settings.rom.FirmwarePresenter;
import com.velravik.video.settings.rom.FirmwareView;
import com.velravik.video.settings.security.SettingSecurityActivity;
import com.velravik.video.settings.security.SettingSecurityView;
import com.velravik.video.settings.security.model.SettingSecurityModelImpl;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenter;
import com.velravik.video.settings.security.presenter.SettingSecurityPresenterImpl;
import com.velravik.video.settings.storageManager.StorageManageActivity;
import com.velravik.video.settings.time.TimeSettingActivity;
import com.velravik.video.settings.time.VideoDeviceTimeSettingActivity;
import com.garviza.app.ui.settings.share.AppShareByAccountActivity;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.velravik.video.sharedevice.presenter.SharedDevicePresenterImpl;
import com.velravik.video.sharedevice.view.SharedDeviceViewInterface;
import com.velravik.video.temperature.model.Unit;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.base.context.BaseApplication;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 设置首页
 */
public class SettingActivity2 extends BaseActivity implements MsgPushPlanView, SharedDeviceViewInterface,
        SettingSecurityView, IRNightView, Ledview,
        NorleZoView, SettingView, FirmwareView , HubSecurityView, IQualityView, IFlipView,
        SmoothToggleButton.OnToggleSwitchListener {

    private static final String TAG = "SettingActivity2";

    /**
     * Set to the launching context by the private startActivity(Context, String, ContentValues)
     * and reset to null in onDestroy. It is static, so it holds that Activity across instances
     * until then. Callers must pass an Activity as context, or the cast in that launcher throws
     * ClassCastException.
     */
    static Activity fromActivity;
    /**
     * Extra holding the device id. loadIntent resolves it through DeviceCache, and every screen
     * opened from here is keyed by the same id.
     */
    public static final String KEY_DEVICE_ID = "SettingActivity2.KEY_DEVICE_ID";
    /**
     * Each flag key is prefixed with the class name and a dot, so the extras are named like
     * "SettingActivity2.KEY_hasAlarmNotification". Senders must use these constants rather than
     * retyped strings.
     */
    public static final String KEY_hasAlarmNotification = "SettingActivity2.KEY_hasAlarmNotification";
    public static final String KEY_hasLocation = "SettingActivity2.KEY_hasLocation";
    public static final String KEY_hasSecuritySetting = "SettingActivity2.KEY_hasSecuritySetting";
    public static final String KEY_hasMotiondetect = "SettingActivity2.KEY_hasMotiondetect";
    public static final String KEY_hasDeviceConfigure = "SettingActivity2.KEY_hasDeviceConfigure";
    /**
     * The launchers here put this key, so loadIntent reads what they chose; the default of true
     * applies only to Intents without it.
     */
    public static final String KEY_hasFirmware = "SettingActivity2.KEY_hasFirmware";
    /**
     * None of the launchers in this class put this key, so for screens started through them
     * loadIntent falls back to its default of true.
     */
    public static final String KEY_hasDeleteButton = "SettingActivity2.KEY_hasDeleteButton";
    public static final String KEY_hasUnit = "SettingActivity2.KEY_hasUnit";
    public static final String KEY_hasDeviceName = "SettingActivity2.KEY_hasDeviceName";
    public static final String KEY_hasNetwork = "SettingActivity2.KEY_hasNetwork";
    public static final String KEY_hasSN = "SettingActivity2.KEY_hasSN";
    /**
     * From here down the keys are joined without a dot, giving for example
     * "SettingActivity2KEY_hasNightMode". KEY_has_SetPwd resolves to
     * "SettingActivity2KEY_HAS_Setpwd", which differs in case from its constant name, so only the
     * constant matches.
     */
    public static final String KEY_hasNightMode = "SettingActivity2" + "KEY_hasNightMode";
    public static final String KEY_hasAQIsetTime = "SettingActivity2" + "KEY_hasAQIsetTime";
    public static final String KEY_hasIpcHubSecurity = "SettingActivity2" + "KEY_hasIpcHubSecurity";
    public static final String KEY_hasSensorBellMsg = "SettingActivity2" + "KEY_hasSensorBellMsg";
    public static final String KEY_has_HubGuard = "SettingActivity2" + "KEY_has_HubGuard";
    public static final String KEY_has_SetPwd = "SettingActivity2" + "KEY_HAS_Setpwd";
    /**
     * None of the launchers here put this key, so on their path loadIntent leaves isFaultDevice
     * false and initView builds the full layout.
     */
    public static final String KEY_isFaultDevice = "SettingActivity2" + "KEY_isFaultDevice";

    /**
     * Per-screen row flags. They default to true, are overwritten in loadIntent from the extras,
     * and initView consults hasDeviceConfigure, hasSecuritySetting, hasAlarmNotification and
     * isFaultDevice when hiding rows.
     */
    boolean hasAlarmNotification = true;
    boolean hasLocation = true;
    boolean hasSecuritySetting = true;
    boolean hasDeviceConfigure = true;
    boolean hasFirmware = true;
    boolean hasDeleteButton = true;
    boolean hasMotiondetect = true;
    boolean hasUnit = true;
    boolean hasDeviceName = true;
    boolean hasNetwork = true;
    boolean fromResult = false;
    boolean hasSN = true;
    boolean hasNightMode = true;
    boolean hasAQIsetTime = true;
    boolean hasIpcHubSecurity = true;
    boolean hasSensorBellMsg = true;
    boolean hasHubGuard = true;
    boolean hasSetPwd = true;
    boolean hasHQfrs = false;
    boolean isFaultDevice = false;

    /**
     * Set once in loadIntent from the Intent and used as the key for every presenter call and
     * sub-screen launch.
     */
    private String mDeviceId;
    /**
     * Looked up once from DeviceCache in loadIntent. onResume and initView read this instance;
     * onClickDelete and onClickFirmwaveManage fetch a fresh one from the cache instead.
     */
    private Device mDevice;

    public final static int UNIT_REQUEST_CODE = 101;

    /**
     * Filled by onGetEnterpriseThumnail through Glide; tapping it opens the product screen for
     * mDeviceId.
     */
    @BindView(R.id.velravik_setting_iot_enterprise_iv)
    ImageView enterpriseIv;
    /**
     * Set from the cached alias on every onResume; onGetDeviceAlias may overwrite it after the
     * settings presenter loads data.
     */
    @BindView(R.id.velravik_setting_iot_device_name)
    TextView nameTv;

    // 基本信息
    @BindView(R.id.velravik_setting_timezone_rl)
    RelativeLayout timezoneRl;

    /**
     * Shown only when the device supports LED switch control; the switching itself goes through
     * indlampSmoothBtn's listener set in initView.
     */
    @BindView(R.id.velravik_setting_indlamp_rl)
    RelativeLayout indlampRl; // 灯
    /**
     * initView makes this visible only for ring devices; for any other device it keeps the
     * visibility given by the layout.
     */
    @BindView(R.id.velravik_setting_doorbell_chime_rl)
    RelativeLayout doorbellChimeRl;
    /**
     * Hidden when hasDeviceConfigure is false or the device is not owned; its value text comes
     * from onGetFlip.
     */
    @BindView(R.id.velravik_setting_orientation_rl)
    RelativeLayout orientationRl; // 画面方向设置
    /**
     * Visible only when mDevice is non-null and reports ICR support, and the device is owned.
     */
    @BindView(R.id.velravik_setting_night_vision_rl)
    RelativeLayout nightVisionRl; // 夜视

    /**
     * Its visibility for new garage doors is settled asynchronously by getPairStatus; every other
     * device gets it hidden at once.
     */
    @BindView(R.id.velravik_setting_motor_pair_rl)
    RelativeLayout motorPairRl;

    @BindView(R.id.velravik_setting_detect_rl)
    RelativeLayout detectRl;

    /**
     * Made visible only for ring devices, which use this toggle in place of detectRl.
     */
    @BindView(R.id.velravik_setting_pir_rl)
    RelativeLayout humanDetectRl; // 人体感应

    /**
     * Hidden when hasAlarmNotification is false or the device is not owned; the open/close text is
     * set by onGetMsgPushPlanSuccess.
     */
    @BindView(R.id.velravik_setting_msg_push_rl)
    RelativeLayout msgPushRl; // 消息推送

    @BindView(R.id.velravik_storage_manage_rl)
    RelativeLayout storageManageRl;

    @BindView(R.id.velravik_share_manage_rl)
    RelativeLayout shareManageRl;

    @BindView(R.id.velravik_setting_remote_control_manage_rl)
    RelativeLayout remoteControlManageRl;

    @BindView(R.id.velravik_setting_motion_track_rl)
    RelativeLayout norleZoRl; // 移动跟踪

    @BindView(R.id.velravik_net_config_rl)
    RelativeLayout netConfigRl;

    @BindView(R.id.init_manage_rl)
    RelativeLayout initManageRl;

    @BindView(R.id.firmware_manage_rl)
    RelativeLayout firmwareManageRl;

    /**
     * Reflects the LED state reported by onGetLedStatus and onSetLedStatus. User flips go to
     * mLedPresenter through the listener installed in initView.
     */
    @BindView(R.id.velravik_setting_indlamp_stb)
    SmoothToggleButton indlampSmoothBtn;

    @BindView(R.id.velravik_setting_pir_stb)
    SmoothToggleButton humanDetectSmoothBtn;

    @BindView(R.id.velravik_setting_iot_orientation)
    TextView orientationTv;

    @BindView(R.id.velravik_setting_iot_init_manage)
    TextView initManageTv;

    /**
     * Holds either the current firmware version or the literal "New", both set by onFirmwaveInfo.
     * onClickFirmwaveManage compares against that literal to choose between the upgrade screen and
     * the up-to-date dialog.
     */
    @BindView(R.id.velravik_setting_iot_firmwave_manage)
    TextView firmwareManageTv;

    @BindView(R.id.velravik_setting_iot_motor_pair)
    TextView motorPairTv;

    /**
     * Shows open or close from onGetSecurityStatus.
     */
    @BindView(R.id.velravik_setting_iot_detect)
    TextView detectTv;

    /**
     * Shows the IR night mode label from onGetIRState or onSetTRState.
     */
    @BindView(R.id.velravik_setting_iot_night_vision)
    TextView nightVisionTv;

    @BindView(R.id.velravik_setting_iot_msg_push)
    TextView msgPushTv;

    @BindView(R.id.velravik_setting_iot_storage_manage)
    TextView storageManageTv;

    @BindView(R.id.velravik_setting_iot_share_manage)
    TextView shareManageTv;

    @BindView(R.id.velravik_setting_iot_remote_control_manage)
    TextView remoteControlManageTv;

    /**
     * Checked state comes from onGetNorleZoStatus; user flips send OPEN or CLOSE through
     * norleZoPresenter.
     */
    @BindView(R.id.velravik_setting_motion_track_stb)
    SmoothToggleButton norleZoSmoothBtn;

    @BindView(R.id.velravik_setting_iot_net_config)
    TextView netConfigTv;// 网络配置

    /**
     * Relabelled to ir_color for ring devices in initView.
     */
    @BindView(R.id.tv_ir_night)
    TextView nightVisionTitleTv;

    @BindView(R.id.velravik_setting_iot_name_rl)
    RelativeLayout devNameRl;

    /**
     * Section headers; all four are hidden, together with the name row, when the device is not
     * owned by the current user.
     */
    @BindView(R.id.base_title_1)
    TextView tvBaseTitle1;
    @BindView(R.id.base_title_2)
    TextView tvBaseTitle2;
    @BindView(R.id.base_title_3)
    TextView tvBaseTitle3;
    @BindView(R.id.base_title_4)
    TextView tvBaseTitle4;
    /**
     * Hidden as a whole for a fault device, and initView then returns before wiring any row.
     */
    @BindView(R.id.basic_info_ll)
    LinearLayout llBasicInfo;

    /**
     * Each presenter is built in initPresenter with this activity as its view, so their results
     * arrive through the callback methods implemented here.
     */
    private LedPresenter mLedPresenter;
    private FlipPresenter mFlipPresenter;
    private IRNightPresenterImpl mIrNightPresenter;
    private SharedDevicePresenterImpl mShareDevPresenter;
    private FirmwarePresenter mFirmwavePresenter;
    private SettingSecurityPresenter mSecurityPresenter;
    private SettingPresenterImpl mSettingPresenter;
    private MsgPushPlanPresenter msgPushPlanPresenter;
    private NorleZoPresenterImpl norleZoPresenter;
    /**
     * Created with mDeviceId, so it only targets the right device when loadIntent has already run.
     */
    private ActionPresenter actionPresenter;

    /**
     * Null until onGetFlip reports the current orientation; onClickOrientationSet does nothing
     * while it is null.
     */
    private FlipType mFlipType;
    /**
     * Last IR night mode as its int value, passed to IRNightActivity. It stays 0 until the first
     * IR callback arrives.
     */
    private int mIrState = 0;

    private Unit unit;

    @OnClick(R.id.velravik_setting_iot_enterprise_iv)
    void onClickEnterprise() {
        SettingProductActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.velravik_setting_iot_name_rl)
    void onClickName() {
        SettingRenameActivity.startActivity(this, mDeviceId);
    }

    /**
     * Video devices get the video-specific time screen; every other device uses the generic one.
     */
    @OnClick(R.id.velravik_setting_timezone_rl)
    void onClickTimeZone() {
        if (DeviceHelper.isVideoDevice(mDevice)) {
            VideoDeviceTimeSettingActivity.startActivity(this, mDeviceId);
        } else {
            TimeSettingActivity.startActivity(this, mDeviceId);
        }
    }

    /**
     * Waits for onGetFlip so the flip screen opens with the device's current orientation.
     */
    @OnClick(R.id.velravik_setting_orientation_rl)
    void onClickOrientationSet() {
        if (mFlipType != null) {
            VideoFlipActivity.startActivity(this, mDeviceId, mFlipType);
        }
    }

    /**
     * Passes the cached mIrState; if no IR callback has arrived yet, that value is still 0.
     */
    @OnClick(R.id.velravik_setting_night_vision_rl)
    void onClickSettingNightVersion(){
        IRNightActivity.startActivity(this, mDeviceId, mIrState);
    }

    /**
     * Tapping the row itself does nothing here; the LED changes through indlampSmoothBtn's
     * listener.
     */
    @OnClick(R.id.velravik_setting_indlamp_rl)
    void onClickIndlampSetting(){

    }

    @OnClick(R.id.velravik_setting_doorbell_chime_rl)
    void onClickDoorbellChime() {
        DoorbellChimeTypeActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.velravik_setting_motor_pair_rl)
    void onClickMotorPair() {
        // Asks for confirmation first. Only the OK button runs garageRepair, and the dialog is
        // dismissed whichever button is pressed.
        InfoDialog.create(this)
                .hasTitleView(true)
                .setInfoTitle(R.string.warnning)
                .setInfoMessage(R.string.warnning_delete_pair)
                .setokButtonText(R.string.ensure)
                .setcancelButtonText(R.string.cancel)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON bt) {
                        if (bt == InfoDialog.BUTTON.OK) {
                            garageRepair();
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    @OnClick(R.id.velravik_setting_detect_rl)
    void onClickDetect() {
        SettingSecurityActivity.startActivity(this, mDeviceId);
    }

    /**
     * Tapping the row does nothing here; tracking is changed through norleZoSmoothBtn's listener
     * set in initView.
     */
    @OnClick(R.id.velravik_setting_motion_track_rl)
    void onClickNorleZo(){

    }

    @OnClick(R.id.velravik_setting_remote_control_manage_rl)
    void onClickRemoteControlManage(){
        RemoteIRActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.velravik_setting_msg_push_rl)
    void onClickMsgPush(){
        MsgPushPlanActivity.startActivity(this, mDeviceId, 1);
    }

    @OnClick(R.id.velravik_storage_manage_rl)
    void onClickStoreManage(){
        StorageManageActivity.startActivity(this, mDeviceId, false);
    }

    @OnClick(R.id.velravik_net_config_rl)
    void onClickNetConfig(){
        SettingNetworkActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.init_manage_rl)
    void onClickInitManage(){
        InitDeviceActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R.id.firmware_manage_rl)
    void onClickFirmwaveManage(){
        // "New" is the exact label onFirmwaveInfo writes when an upgrade status other than 0 or 2
        // is reported; any other text means the current version is shown, so the up-to-date dialog
        // appears instead.
        if (firmwareManageTv.getText().equals("New")) {
            // Reads the online state from a fresh cache lookup rather than mDevice, so a status
            // change since onCreate is seen; an offline device gets a toast instead of the upgrade
            // screen.
            if (DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType() == OnlineType.OFFLINE) {
                ToastUtil.showToast(getApplicationContext(), R.string.dev_is_offline);
            } else {
                FirmwareActivity.startActivity(SettingActivity2.this, mDeviceId);
            }
        } else {
            showRomDialog();
        }
    }

    @OnClick(R.id.velravik_share_manage_rl)
    void onClickShareManage(){
        AppShareByAccountActivity.startActivity(this, mDeviceId);
    }
    @OnClick(R.id.velravik_setting_delete)
    void onClickDelete() {
        // This local shadows the field and is re-read from the cache at click time.
        Device mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        DeviceCloudInfo info = DeviceCloudCache.getInstance().getCloudInfoByDeviceId(mDeviceId);
        // Cloud tips apply only when cloud info exists and its state is NEAR_EXPIRE or
        // OPENED_NORMAL; a null info short-circuits to false.
        boolean needCloudTips = info != null &&
                Arrays.asList(CloudDetailState.NEAR_EXPIRE, CloudDetailState.OPENED_NORMAL).contains
                        (info.getCloudState());
        // The three conditions are all ANDed before the ternary. For example, an owned video
        // device with an OPENED_NORMAL cloud plan gets sure_delete_subscribe_device, while the
        // same device shared with the user, or one with no cloud info, gets sure_delete_device.
        int msg = DeviceHelper.isMyDevice(mDevice) && DeviceHelper.isVideoDevice(mDevice)
                  && needCloudTips ? R.string.sure_delete_subscribe_device : R.string.sure_delete_device;
        new InfoDialog(this).setInfoTitle(R.string.warnning).setInfoMessage(msg).onDialogClick(new InfoDialog
                .OnDialogClickListener() {
            @Override public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON bt) {
                // The dialog closes before acting. Only OK asks the settings presenter to delete;
                // the outcome comes back through onDeviceDeleted or onDeviceDeletedFail.
                dialog.dismiss();
                if (bt == InfoDialog.BUTTON.OK) {
                    mSettingPresenter.deleteDevice(mDeviceId);
                }
            }
        }).show();
    }

    /**
     * 将车库门开门器模式重置为0，成功后进入安装页面
     */
    public void garageRepair() {
        // The request sets ch_no 1, mode 0 and mode_lock 0 on the device's command info; mDevice
        // must be non-null here.
        SetGarageDoorOpenerModeRequest setGarageDoorOpenerModeRequest = new SetGarageDoorOpenerModeRequest();
        setGarageDoorOpenerModeRequest.setCh_no(1);
        setGarageDoorOpenerModeRequest.setMode(0);
        setGarageDoorOpenerModeRequest.setMode_lock(0);
        // The command runs on the io scheduler and its result is handled on the main thread. Only
        // a response code of 0 opens GarageInstallActivity, started from the application context;
        // failures are only printed to the stack trace and leave the screen unchanged.
        Velravik.get().getDeviceSdk().command()
                .setGarageDoorOpenerMode(mDevice.getCmdDeviceInfo(), setGarageDoorOpenerModeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetGarageDoorOpenerModeResponse>() {
                    @Override
                    public void accept(SetGarageDoorOpenerModeResponse response) {
                        if (response.getCode() == 0) {
                            GarageInstallActivity.startActivity(BaseApplication.mContext, mDeviceId, 1, 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * IOT设备（开关、窗帘、灯、插座等）
     *
     * @param context
     * @param deviceId
     */
    private static void startActivityIot(Context context, String deviceId) {
        // Owned IoT devices get device name, firmware and network rows (positions 2, 8 and 9
        // true); non-owned ones fall back to the name-only set.
        Device m = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(m)) {
            startActivity(context, deviceId
                    , false, true, false, false, false, false, false, true, true, false, false
                    , false, false, false, false, false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * IPC设备。
     *
     * @param context
     * @param deviceId
     */
    private static void startActivityIPC(Context context, String deviceId) {
        // Owned IPC-style devices get alarm notification, name, device configure and firmware
        // rows. The security row is on if motion, voice or PIR detection is supported; for
        // example, a device with only PIR support still gets it.
        Device m = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(m)) {
            startActivity(context, deviceId
                    , true, true, false, true, DeviceFeatureHelper.isSupportDetectionMotion(m) ||
                    DeviceFeatureHelper.isSupportDetectionVoice(m)
                    || DeviceFeatureHelper.isSupportPIR(m), false, false, true, false, false, false, false, false, false, false, false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * HUB设备主设备
     *
     * @param context
     * @param deviceId
     */
    private static void startActivityHub(Context context, String deviceId) {
        // Owned hubs get only the name and firmware rows; others fall back to the name-only set.
        Device m = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(m)) {
            startActivity(context, deviceId
                    , false, true, false, false, false, false, false, true, false, false, false, false, false, false, false, false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * 有ipc功能的hub
     *
     * @param context
     * @param deviceId
     */
    private static void startActivityIpcHub(Context context, String deviceId) {
        // Owned IPC hubs get name, device configure, firmware and the hub guard flag (position
        // 15).
        Device m = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(m)) {
            startActivity(context, deviceId
                    , false, true, false, true, false, false, false,
                    true, false, false, false, false, false
                    , false, true, false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * HUB子设备。
     *
     * @param context
     * @param deviceId
     */
    private static void startActivityHubSub(Context context, String deviceId) {
        // No ownership check here; every sub-device reaching this launcher gets only the name row.
        startActivity(context, deviceId
                , false, true, false, false, false, false, false
                , false, false, false, false, false, false, false, false, false);
    }

    /**
     * 传感器设备。
     *
     * @param context
     * @param deviceId
     */
    private static void startActivitySensor(Context context, String deviceId) {
        // Owned sensors get alarm notification, name, firmware and network rows.
        Device m = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(m)) {
            startActivity(context, deviceId
                    , true, true, false, false, false, false, false
                    , true, true, false, false, false, false, false, false, false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * 门铃。
     *
     * @param context
     * @param deviceId
     */
    private static void startActivityDoorbell(Context context, String deviceId) {
        // Same flag pattern as startActivityIPC, with the security row decided by motion, voice or
        // PIR support.
        Device m = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            startActivity(context, deviceId
                    , true, true, false, true, DeviceFeatureHelper.isSupportDetectionMotion(m) || DeviceFeatureHelper
                            .isSupportDetectionVoice(m) || DeviceFeatureHelper.isSupportPIR(m)
                    , false, false, true, false
                    , false, false, false, false, false, false, false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * 温控器。
     *
     * @param context
     * @param deviceId
     */
    private static void startActivityTemperature(Context context, String deviceId) {
        // Owned thermostats get name, unit (position 7), firmware and network rows.
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            startActivity(context, deviceId
                    , false, true, false, false, false, false, true
                    , true, true, false, false, false, false, false, false, false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * 空气质量检测仪
     */
    private static void startActivityAirQuality(Context context, String deviceId) {
        // Owned air quality devices add SN, night mode and AQIsetTime (positions 10 to 12) to
        // name, firmware and network.
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            startActivity(context, deviceId
                    , false, true, false, false, false, false, false
                    , true, true, true, true, true, false, false, false, false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * HUB子设备中的SENSOR_BELL
     */
    private static void startActivitySensorBell(Context context, String deviceId) {
        // Owned sensor bells get the name row and the sensor bell message flag (position 14).
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            startActivity(context, deviceId
                    , false, true, false, false,
                    false, false, false, false, false, false, false, false
                    , false, true, false, false);
        } else {
            startActivityOtherDev(context, deviceId);
        }
    }

    /**
     * 智能门锁
     */
    private static void startActivitySmartLock(Context context, String deviceId) {
        // No ownership check: every smart lock routed here gets alarm notification, name and
        // set-password (position 16); initView still hides rows later if the device is not owned.
        startActivity(context, deviceId
                , true, true, false, false, false, false, false, false,
                false, false, false, false, false, false, false, true);
    }

    /**
     * 有报警通知的其他设备。
     *
     * @param context
     * @param deviceId
     */
    private static void startActivityHasAlarmOtherDev(Context context, String deviceId) {
        // Used for non-owned devices of alarm-capable types: only alarm notification and name.
        startActivity(context, deviceId
                , true, true, false, false, false, false, false, false
                , false, false, false, false, false, false, false, false);
    }

    /**
     * 其他设备。
     *
     * @param context
     * @param deviceId
     */
    private static void startActivityOtherDev(Context context, String deviceId) {
        // Fallback for anything else, including non-owned devices in the owned-type launchers:
        // only the name row.
        startActivity(context, deviceId
                , false, true, false, false, false, false, false, false
                , false, false, false, false, false, false, false, false);
    }

    /**
     * 实际跳转入口。
     *
     * @param context
     * @param deviceId
     */
    private static void startActivity(Context context, String deviceId
            , boolean hasAlarmNotification, boolean hasDeviceName, boolean hasLocation,
                                      boolean hasDeviceConfigure, boolean hasSecuritySetting, boolean hasMotionDetect,
                                      boolean hasUnit, boolean hasFirmware, boolean hasNetwork, boolean hasSN,
                                      boolean hasNightMode, boolean hasAQIsetTime, boolean hasIpcHubSecurity,
                                      boolean hasSensorBellMsg, boolean hasHubGuard, boolean hasSetPwd) {
        // Copies each flag under its key; hasDeleteButton and isFaultDevice are not included, so
        // loadIntent uses their defaults.
        ContentValues values = new ContentValues();
        values.put(KEY_hasAlarmNotification, hasAlarmNotification);
        values.put(KEY_hasDeviceName, hasDeviceName);
        values.put(KEY_hasLocation, hasLocation);
        values.put(KEY_hasDeviceConfigure, hasDeviceConfigure);
        values.put(KEY_hasSecuritySetting, hasSecuritySetting);
        values.put(KEY_hasUnit, hasUnit);
        values.put(KEY_hasMotiondetect, hasMotionDetect);
        values.put(KEY_hasFirmware, hasFirmware);
        values.put(KEY_hasNetwork, hasNetwork);
        values.put(KEY_hasSN, hasSN);
        values.put(KEY_hasNightMode, hasNightMode);
        values.put(KEY_hasAQIsetTime, hasAQIsetTime);
        values.put(KEY_hasIpcHubSecurity, hasIpcHubSecurity);
        values.put(KEY_hasSensorBellMsg, hasSensorBellMsg);
        values.put(KEY_has_HubGuard, hasHubGuard);
        values.put(KEY_has_SetPwd, hasSetPwd);
        startActivity(context, deviceId, values);
    }

    /**
     * 跳转Activity
     *
     * @param context
     * @param deviceId
     * @param values
     */
    private static void startActivity(Context context, String deviceId, ContentValues values) {
        // Stores the caller before the Intent is built; the cast fails for any non-Activity
        // context.
        fromActivity = (Activity) context;
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity2.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        // A null map yields an Intent with only the device id, and loadIntent then treats every
        // flag as true.
        if (values != null) {
            for (String key : values.keySet()) {
                // Each stored value is read back as a boolean and becomes one Intent extra under
                // the same key.
                intent.putExtra(key, values.getAsBoolean(key));
            }
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ButterKnife bind must follow setContentView so the annotated fields find their
        // views. loadIntent must come before initPresenter and initView, which both read mDeviceId
        // and mDevice.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_2);
        ButterKnife.bind(this);
        loadIntent();
        initPresenter();
        initView();
    }

    private void initPresenter() {
        // mFirmwavePresenter is the only presenter wrapped with bindAutoClean; actionPresenter
        // receives the device id rather than the view.
        mLedPresenter = new LedPresenterImpl(this);
        mFlipPresenter = new FlipPresenter(this);
        mIrNightPresenter = new IRNightPresenterImpl(this);
        mSecurityPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
        mShareDevPresenter = new SharedDevicePresenterImpl(SettingActivity2.this, this);
        norleZoPresenter = new NorleZoPresenterImpl(this);
        mFirmwavePresenter = bindAutoClean(new FirmwarePresenter(this));
        mSettingPresenter = new SettingPresenterImpl(new SettingModelImpl(), this);
        msgPushPlanPresenter = new MsgPushPlanPresenterImpl(this);
        actionPresenter = new ActionPresenter(mDeviceId);
    }

    private void initView() {

        // A fault device keeps only what lies outside the basic info block, and no row listeners
        // are installed.
        if (isFaultDevice) {
            llBasicInfo.setVisibility(View.GONE);
            return;
        }

        // The toggle maps on to 1 and off to 0, the same encoding onGetLedStatus reads back.
        if (DeviceFeatureHelper.isSupportLedSwitchControl(mDevice)) {
            indlampRl.setVisibility(View.VISIBLE);
            indlampSmoothBtn.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
                @Override
                public void onSwitch(View view, boolean on) {
                    if (on) {
                        mLedPresenter.setLedStatus(mDeviceId, 1);
                    } else {
                        mLedPresenter.setLedStatus(mDeviceId, 0);
                    }
                }
            });
        } else {
            indlampRl.setVisibility(View.GONE);
        }

        //夜视
        if (mDevice != null && mDevice.isSupportIcr()) {
            nightVisionRl.setVisibility(View.VISIBLE);
        } else {
            nightVisionRl.setVisibility(View.GONE);
        }

        //移动跟踪
        if (DeviceFeatureHelper.isSupportNorleZoControl(mDevice)) {
            norleZoRl.setVisibility(View.VISIBLE);
            norleZoSmoothBtn.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
                @Override
                public void onSwitch(View view, boolean open) {
                    if (open) {
                        norleZoPresenter.setNorleZoStatus(mDeviceId, NorleZoStatus.OPEN);
                    } else {
                        norleZoPresenter.setNorleZoStatus(mDeviceId, NorleZoStatus.CLOSE);
                    }
                }
            });
        } else {
            norleZoRl.setVisibility(View.GONE);
        }

        //车库门电机配对
        if (mDevice != null && DeviceHelper.isNewGarageDoor(mDevice)) {
            getPairStatus();
        } else {
            motorPairRl.setVisibility(View.GONE);
        }

        if (DeviceFeatureHelper.isSupportInfraredHub(mDevice)) {
            remoteControlManageRl.setVisibility(View.VISIBLE);
        } else {
            remoteControlManageRl.setVisibility(View.GONE);
        }

        // Flag-driven hiding comes after the feature checks, so a false flag hides a row even when
        // the device supports it. For example, startActivityIot passes false at position 4, which
        // hides orientation and storage.
        if (!hasDeviceConfigure) {
            orientationRl.setVisibility(View.GONE);
            storageManageRl.setVisibility(View.GONE);
        }
        if (!hasSecuritySetting) {
            detectRl.setVisibility(View.GONE);
        }
        if (!hasAlarmNotification) {
            msgPushRl.setVisibility(View.GONE);
        }

        // For a device the user does not own, every settings row, section title and the name row
        // are hidden, even if the feature checks above made them visible. The return skips the
        // ring-specific setup below. This block must stay after those checks or it would be
        // undone.
        if (!DeviceHelper.isMyDevice(mDevice)) {
            timezoneRl.setVisibility(View.GONE);
            indlampRl.setVisibility(View.GONE);
            orientationRl.setVisibility(View.GONE);
            nightVisionRl.setVisibility(View.GONE);
            motorPairRl.setVisibility(View.GONE);
            detectRl.setVisibility(View.GONE);
            humanDetectRl.setVisibility(View.GONE);
            norleZoRl.setVisibility(View.GONE);
            remoteControlManageRl.setVisibility(View.GONE);
            msgPushRl.setVisibility(View.GONE);
            storageManageRl.setVisibility(View.GONE);
            shareManageRl.setVisibility(View.GONE);
            netConfigRl.setVisibility(View.GONE);
            initManageRl.setVisibility(View.GONE);
            firmwareManageRl.setVisibility(View.GONE);
            tvBaseTitle1.setVisibility(View.GONE);
            tvBaseTitle2.setVisibility(View.GONE);
            tvBaseTitle3.setVisibility(View.GONE);
            tvBaseTitle4.setVisibility(View.GONE);
            devNameRl.setVisibility(View.GONE);
            return;
        }

        // Ring devices get the chime row, a relabelled night vision title and a human detection
        // toggle in place of the detect row.
        if (DeviceHelper.isRing(mDevice)) {

            //DB003 离线时隐藏部分设置项
            if(DeviceHelper.isDb003Device(mDevice)){
                // Only DB003 devices are checked for being offline; when they are, six rows are
                // hidden and the chime row stays as the layout had it.
                if(mDevice.getOnlineType() == OnlineType.OFFLINE){
                    timezoneRl.setVisibility(View.GONE);
                    doorbellChimeRl.setVisibility(View.GONE);
                    orientationRl.setVisibility(View.GONE);
                    initManageRl.setVisibility(View.GONE);
                    netConfigRl.setVisibility(View.GONE);
                    indlampRl.setVisibility(View.GONE);
                }else {
                    doorbellChimeRl.setVisibility(View.VISIBLE);
                }
            } else{
                doorbellChimeRl.setVisibility(View.VISIBLE);
            }
            nightVisionTitleTv.setText(R.string.ir_color);
            detectRl.setVisibility(View.GONE);
            humanDetectRl.setVisibility(View.VISIBLE);
            // On sets the human detect level to Medium and off sets Close. Because
            // onGetHumanDetectState treats any level other than Close as on, a device at another
            // level still shows as checked.
            humanDetectSmoothBtn.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
                @Override
                public void onSwitch(View view, boolean on) {
                    if (on) {
                        mSecurityPresenter.setHumanDetectLevel(mDeviceId,AlarmLevel.Medium,1);
                    } else {
                        mSecurityPresenter.setHumanDetectLevel(mDeviceId,AlarmLevel.Close,1);
                    }
                }
            });
        }
    }

    /**
     * 获取车库门电机配对状态
     */
    public void getPairStatus() {
        // The callback is registered before the query is sent so the reply is not missed. The cast
        // requires the presenter to deliver a GetGarageOpenerModeResult here.
        actionPresenter.setActionCallBack(new ActionControlManager.ControlManagerCallBack() {
            @Override
            public void handlerSuccess(BaseGarageDoorResult result) {
                GetGarageOpenerModeResult modeResult = (GetGarageOpenerModeResult) result;
                // The row is visible only when motor_status and mode_lock are both 1. For example,
                // status 1 with lock 0 hides it, status 0 hides it, and status 1 with lock 1 shows
                // it.
                if (modeResult.getMotor_status() != 1) {
                    motorPairRl.setVisibility(View.GONE);
                } else {
                    if (modeResult.getMotor_status() == 1 && modeResult.getMode_lock() != 1) {
                        motorPairRl.setVisibility(View.GONE);
                    } else if (modeResult.getMotor_status() == 1 && modeResult.getMode_lock() == 1) {
                        motorPairRl.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void handlerFailed(int errorCode) {
                // Any failure to read the mode hides the pairing row.
                motorPairRl.setVisibility(View.GONE);
            }
        });
        actionPresenter.getGarageDoorOpenerMode();
    }


    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
            mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
            // A device id unknown to the cache logs an error, finishes the activity and skips
            // reading the flags.
            if (mDevice == null) {
                Log.e(TAG, "loadIntent mDevice is null");
                finish();
                return;
            }
            // A missing flag reads as true, so an Intent with only the device id enables every
            // flag; isFaultDevice alone defaults to false.
            hasAlarmNotification = intent.getBooleanExtra(KEY_hasAlarmNotification, true);
            hasDeviceName = intent.getBooleanExtra(KEY_hasDeviceName, true);
            hasDeleteButton = intent.getBooleanExtra(KEY_hasDeleteButton, true);
            hasDeviceConfigure = intent.getBooleanExtra(KEY_hasDeviceConfigure, true);
            hasFirmware = intent.getBooleanExtra(KEY_hasFirmware, true);
            hasLocation = intent.getBooleanExtra(KEY_hasLocation, true);
            hasSecuritySetting = intent.getBooleanExtra(KEY_hasSecuritySetting, true);
            hasMotiondetect = intent.getBooleanExtra(KEY_hasMotiondetect, true);
            hasUnit = intent.getBooleanExtra(KEY_hasUnit, true);
            hasNetwork = intent.getBooleanExtra(KEY_hasNetwork, true);
            hasSN = intent.getBooleanExtra(KEY_hasSN, true);
            hasNightMode = intent.getBooleanExtra(KEY_hasNightMode, true);
            hasAQIsetTime = intent.getBooleanExtra(KEY_hasAQIsetTime, true);
            hasIpcHubSecurity = intent.getBooleanExtra(KEY_hasIpcHubSecurity, true);
            hasSensorBellMsg = intent.getBooleanExtra(KEY_hasSensorBellMsg, true);
            hasHubGuard = intent.getBooleanExtra(KEY_has_HubGuard, true);
            hasSetPwd = intent.getBooleanExtra(KEY_has_SetPwd, true);
            isFaultDevice = intent.getBooleanExtra(KEY_isFaultDevice, false);
        } else {
            finish();
        }
    }


    @Override
    protected void onResume() {
        // Refreshes on every resume, so values changed in a sub-screen such as rename, flip or IR
        // night show up on return.
        super.onResume();
        nameTv.setText(mDevice.getAlias());
        // LED and NorleZo state are queried only for devices that support them, matching initView,
        // which shows those rows only in the same case.
        if (DeviceFeatureHelper.isSupportLedSwitchControl(mDevice)) {
            mLedPresenter.getLedStatus(mDeviceId);
        }
        mFlipPresenter.getFlips(mDevice);
        mIrNightPresenter.getIRState(mDeviceId);
        mSecurityPresenter.getSecurityStatus(mDeviceId, 1);
        // 查询设备分享状态（是否被分享）
        mShareDevPresenter.checkDeviceIsShared(mDeviceId);
        if (DeviceFeatureHelper.isSupportNorleZoControl(mDevice)) {
            norleZoPresenter.getNorleZoStatus(mDeviceId);
        }
        // The reply arrives in onFirmwaveInfo, which decides the firmware label used by the click
        // handler.
        mFirmwavePresenter.checkFirmware(mDeviceId);
        mSettingPresenter.loadData(mDeviceId);
        msgPushPlanPresenter.getMsgPushPlan(mDeviceId);
    }

    @Override
    public void onGetEnterpriseThumnail(String url) {
        // The default product logo is shown if the URL fails to load.
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions()
                        .error(R.drawable.default_product_logo))
                .into(enterpriseIv);
    }

    @Override
    public void onGetDeviceAlias(String alias) {
        nameTv.setText(alias);
    }

    @Override
    public void onDeviceDeleted() {
        // The major type is computed before removeDevice so the lookup still finds the device; the
        // home screen then starts with that type.
        final ProductType type = MainUtil.getDeviceMajorType(DeviceCache.getInstance().getDevice(mDeviceId));
        DeviceCache.getInstance().removeDevice(mDeviceId);
        AppHomeActivity.startActivityByDeleteDev(this, type);
    }

    @Override
    public void onDeviceDeletedFail() {
        ToastUtil.showToast(getApplicationContext(), R.string.delete_dev_fail);
    }

    @Override public void showLoading() {

    }

    @Override public void hideLoading() {

    }

    @Override public void showError(String msg) {

    }

    @Override public void onGetDeviceLocation(String location) {

    }

    @Override public void showBatteryStatus(int battery) {

    }

    @Override public void showChannnelPopWindow() {

    }

    @Override
    public void onGetLedStatus(int status) {
        // 0 means off and any other value means on.
        if (status == 0) {
            indlampSmoothBtn.setChecked(false);
        } else {
            indlampSmoothBtn.setChecked(true);
        }
    }

    @Override
    public void onSetLedStatus(int status) {
        // Mirrors the device's reply, so the toggle ends in the state the device reports after a
        // set.
        if (status == 0) {
            indlampSmoothBtn.setChecked(false);
        } else {
            indlampSmoothBtn.setChecked(true);
        }
    }

    @Override public void onLoadFinish() {

    }

    @Override
    public void onGetFlip(FlipType type) {
        // Stored for onClickOrientationSet. Four types are mapped to labels, and TURN180 uses the
        // screen_vertical string; any other value keeps the previous text.
        mFlipType = type;
        if (type == FlipType.UPRIGHT) {
            orientationTv.setText(R.string.upright);
        } else if (type == FlipType.HORIZONTAL) {
            orientationTv.setText(R.string.horizontal);
        } else if (type == FlipType.VERTICAL) {
            orientationTv.setText(R.string.vertical);
        } else if (type == FlipType.TURN180) {
            orientationTv.setText(R.string.screen_vertical);
        }
    }

    @Override
    public void onSetFlipSuccess() {

    }

    @Override public void onLoading() {

    }


    @Override public void onError(String error) {

    }

    @OnClick(R.id.base_title_back)
    void onClickBack() {
        // Finishing leads to onDestroy, which clears the static caller references.
        finish();
    }

    private void showRomDialog(){
        // Shown when the firmware label is not "New"; the single OK button only dismisses it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(R.string.rom_ver_is_lastest);
        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * 告警推送
     */
    @Override
    public void onGetMsgPushPlanSuccess(MsgPushPlanDetail msgPushPlanDetail) {
        // The label reflects only whether the plan is open, not its schedule.
        boolean open = msgPushPlanDetail.isOpen();
        msgPushTv.setText(getString(open?R.string.open:R.string.close));
    }

    @Override
    public void onGetNightMode(NightModeSwitch nightModeSwitch) {

    }

    @Override
    public void onGetMsgPushPlanFailure() {

    }

    @Override
    public void onSetMsgPushPlanSuccess() {

    }

    @Override
    public void onDelMsgPushPlanSuccess() {

    }

    @Override
    public void onSetMsgPushPlanFailure() {

    }

    @Override
    public void onDelMsgPushPlanFailure() {

    }


    @Override
    public void onGetHasPush(Boolean hasPush) {

    }

    @Override
    public void onSwitch(View v, boolean isChecked) {

    }

    @Override
    public void onCancelShareDevice(boolean success, List<String> userNames) {

    }

    @Override
    public void onGetSharedStatus(int isShare) {

    }

    @Override public void onGetSharedUser(Map<String, List<SharedUserInfo>> stringListMap,
                                          List<SimpleDeviceInfo> sharedDeviceList,
                                          boolean isCurrentUserHasJurisdictionToOperate) {

    }

    @Override public void onShowSharedDeviceList(List<SimpleDeviceInfo> sharedDeviceList,
                                                 boolean isCurrentUserHasJurisdictionToOperate) {

    }

    @Override
    public void onCheckCurtain(String response) {

    }

    @Override
    public void onObtainGuardModel(GuardModel guardModel) {

    }

    @Override
    public void onControlGuardMode() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SuspendManager timer held for this device id.
        SuspendManager.getInstance(mDeviceId).stopTime();
        // Drops the static reference so the launching Activity is no longer held once this screen
        // is gone.
        fromActivity = null;
        // SettingActivity's launcher opens this screen too and keeps its caller the same way.
        SettingActivity.fromActivity = null;
    }

    @Override
    public void onGetHqfrsStatus(int status) {

    }

    @Override
    public void onGetSecurityState(boolean status) {

    }

    @Override
    public void onGetAqiSN(String sn) {

    }

    @Override
    public void onGetQuality(int quality) {

    }

    @Override
    public void onSetQualitySuccess(int quality) {

    }

    @Override
    public void onGetPirState(AlarmLevel type) {

    }

    @Override
    public void onGetMotionDetection(AlarmLevel result) {

    }

    @Override
    public void onGetSoundDetection(AlarmLevel result) {

    }

    //安全界面更新
    @Override
    public void onGetSecurityStatus(int status) {
        // 0 shows close and any other status shows open.
        if (status == 0) {
            detectTv.setText(R.string.close);
        } else {
            detectTv.setText(R.string.open);
        }
    }

    @Override
    public void onMotionError(String msg) {

    }

    @Override
    public void onGetNorleZoStatus(NorleZoStatus status) {
        // OPEN checks the toggle; every other status unchecks it.
        if (status == NorleZoStatus.OPEN) {
            norleZoSmoothBtn.setChecked(true);
        } else {
            norleZoSmoothBtn.setChecked(false);
        }

    }

    @Override
    public void onSetNorleZoStatus() {
        // The toast is shown from the application context, not from this activity.
        ToastUtil.showToast(HQApplication.mContext, R.string.set_success);
    }

    @Override
    public void onMsgPushSwitchSuccess() {

    }

    @Override
    public void onMsgPushSwitchFailure() {

    }

    @Override
    public void onGetTemperatureUnit(List<TemperatureUnit> units, TemperatureUnit unit) {

    }

    @Override
    public void onGetIRState(IRNightMode state) {
        // mIrState is updated even for modes with no label; the three known modes set open, close
        // or auto text, and any other value leaves the label as it was.
        mIrState = state.intVal();
        switch (state) {
            case ON:
                nightVisionTv.setText(R.string.open);
                break;
            case OFF:
                nightVisionTv.setText(R.string.close);
                break;
            case AUTO:
                nightVisionTv.setText(R.string.auto);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetTRState(IRNightMode state) {
        // Same handling as onGetIRState, so after a set the label and the mode passed to
        // IRNightActivity match the device's reply.
        mIrState = state.intVal();
        switch (state) {
            case ON:
                nightVisionTv.setText(R.string.open);
                break;
            case OFF:
                nightVisionTv.setText(R.string.close);
                break;
            case AUTO:
                nightVisionTv.setText(R.string.auto);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetHumanDetectState(AlarmLevel state) {
        // Only Close unchecks the toggle; any other level, for example Medium, checks it.
        if (state == AlarmLevel.Close) {
            humanDetectSmoothBtn.setChecked(false);
        } else {
            humanDetectSmoothBtn.setChecked(true);
        }
    }

    public static void toSettingActivity(Context context, String deviceId) {

        // The device must be in the cache and have at least one product type, since only the first
        // type is used to choose the launcher.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        //以第一个品类作为品类判断依据
        ProductType productType = device.getProductTypes().get(0);
        DeviceType deviceType = device.getDeviceType();
        // Owned non-sub devices are routed by type, sub-devices by a short list whatever their
        // owner, and the rest to one of the two reduced launchers. An owned, non-sub device whose
        // first type matches none of these branches opens no screen.
        if (DeviceHelper.isMyDevice(device) && !DeviceHelper.isSubDevice(device)) {
            // Within the IPC type, the IPC_HUB device type gets the hub variant; for example, an
            // owned IPC_HUB opens with the hub guard flag set.
            if (productType == ProductType.IPC) {
                if (deviceType == DeviceType.IPC_HUB) {
                    startActivityIpcHub(context, deviceId);
                } else {
                    startActivityIPC(context, deviceId);
                }
            } else if (productType == ProductType.NVR || productType == ProductType.DVR) {
                //NVR和IPC相同界面
                startActivityIPC(context, deviceId);
            } else if (productType == ProductType.DOORBELL) {
                // Doorbells use the IPC flag pattern, with detection support deciding the security
                // row.
                startActivityDoorbell(context, deviceId);
            } else if (productType == ProductType.VISUAL_GARAGE_DOOR) {
                // Visual garage doors reuse the IPC flags; the motor pairing row is handled
                // separately by initView.
                startActivityIPC(context, deviceId);
            } else if (productType == ProductType.TEMPERATURE_CONTROL) {
                startActivityTemperature(context, deviceId);
            } else if (productType == ProductType.SMOKE_DETECTOR ||
                    productType == ProductType.HUMAN_BODY_SENSER ||
                    productType == ProductType.BODY_SENSING ||
                    productType == ProductType.DOOR_MAGNET) {
                //烟感、人体感应、门磁界面均相同
                startActivitySensor(context, deviceId);
            } else if (productType == ProductType.SMART_CURTAIN ||
                    productType == ProductType.SMART_LIGHT ||
                    productType == ProductType.SMART_SOCKET ||
                    productType == ProductType.SMART_SWITCH ||
                    productType == ProductType.SMART_PHOTO) {
                //开关、窗帘、灯、插座、普照
                startActivityIot(context, deviceId);
            } else if (productType == ProductType.HUB) {
                // Plain hubs; IPC hubs were already routed by the IPC branch.
                startActivityHub(context, deviceId);
            } else if (productType == ProductType.SYLPH) {
                // SYLPH is the type that gets the air quality launcher in the owned branch.
                startActivityAirQuality(context, deviceId);
            } else if (productType == ProductType.DV) {
                // DV devices reuse the IPC flags.
                startActivityIPC(context, deviceId);
            } else if (productType == ProductType.TEMPERATURE_CONTROL) {
                startActivityTemperature(context, deviceId);
            } else if (productType == ProductType.SMART_LOCK) {
                // Owned, non-sub smart locks reach the same launcher as sub-device locks.
                startActivitySmartLock(context, deviceId);
            }
        } else if (DeviceHelper.isSubDevice(device)) {
            // Sub-devices are checked regardless of ownership; only sensor bells and smart locks
            // get their own flag sets.
            if (productType == ProductType.SENSOR_BELL) {
                startActivitySensorBell(context, deviceId);
            } else if (productType == ProductType.SMART_LOCK) {
                startActivitySmartLock(context, deviceId);
            } else {
                startActivityHubSub(context, deviceId);
            }
        } else {
            // Devices the user does not own: alarm-capable types keep the alarm row, everything
            // else gets the name row alone. AIR_QUALITY_DETECTOR is listed here, while the owned
            // branch uses SYLPH.
            if (productType == ProductType.IPC
                    || productType == ProductType.NVR
                    || productType == ProductType.DVR
                    || productType == ProductType.DOORBELL
                    || productType == ProductType.SMOKE_DETECTOR
                    || productType == ProductType.HUMAN_BODY_SENSER
                    || productType == ProductType.AIR_QUALITY_DETECTOR
                    || productType == ProductType.DOOR_MAGNET) {
                // For example, a shared doorbell lands here with only alarm notification and name
                // enabled.
                startActivityHasAlarmOtherDev(context, deviceId);
            } else {
                startActivityOtherDev(context, deviceId);
            }

        }
    }

    @Override
    public void onFirmwaveInfo(DevFirmwaveInfo curFirmwareInfo, DevFirmwaveInfo newFirmwareInfo) {
        // Upgrade status 0 or 2 shows the current version in grey on no background; any other
        // value, for example 1, shows a white "New" label on new_rom_bg_shape.
        if (UpgradeStatusHelper.getUpgradeStatus(SettingActivity2.this, mDeviceId) == 0 || UpgradeStatusHelper.getUpgradeStatus(SettingActivity2.this, mDeviceId) == 2) {
            firmwareManageTv.setBackgroundDrawable(null);
            firmwareManageTv.setTextColor(getResources().getColor(R.color.color777777));
            firmwareManageTv.setText(getString(R.string.cur_rom_ver, curFirmwareInfo.getCurrentFirmwaveInfo().getRomVersion()));
        } else {
            firmwareManageTv.setBackgroundResource(R.drawable.new_rom_bg_shape);
            firmwareManageTv.setTextColor(0xffffffff);
            // This exact literal is what onClickFirmwaveManage compares against, so the two must
            // stay in step.
            firmwareManageTv.setText("New");
            firmwareManageTv.setCompoundDrawables(null, null, null, null);
        }
    }
}
