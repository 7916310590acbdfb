/*
 * Shows a per-device settings screen whose rows are switched on or off by boolean Intent extras
 * chosen from the device's primary product type, ownership and sub-device status.
 * toSettingActivity picks a per-type launcher, which packs the flags through startActivity into an
 * Intent; loadIntent reads them back, and initView turns them into row visibility. Several
 * presenters are created in onCreate, and onResume asks them to load data. They report back
 * through the view callbacks here, which fill in labels, toggles and dialogs. Taps open
 * sub-screens or send commands, such as the garage-door re-pair request, alarm, guard and NorleZo
 * toggles, or device deletion.
 */
package com.velravik.video.settings;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.adddevice.constant.IntentConstant;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.cache.DeviceCloudCache;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.lock.view.CheckPwdDialog;
import com.garviza.app.ui.home.AppHomeActivity;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.player.category.garage.GarageInstallActivity;
import com.velravik.video.player.model.impl.ActionControlManager;
import com.velravik.video.player.presenter.impl.ActionPresenter;
import com.zendanor.video.preference.GlobalPrefs;
import com.velravik.video.settings.aqinight.AqiNightActivity;
import com.velravik.video.settings.configure.ConfigureActivity;
import com.velravik.video.settings.doorbell.MotionDetectActivity;
import com.velravik.video.settings.frame.VideoFlipActivity;
import com.velravik.video.settings.frame.VideoQualityActivity;
import com.velravik.video.settings.frame.presenter.FlipPresenter;
import com.velravik.video.settings.frame.presenter.QualityPresenter;
import com.velravik.video.settings.frame.view.IFlipView;
import com.velravik.video.settings.frame.view.IQualityView;
import com.velravik.video.settings.hqfrs.HqFrsActivity;
import com.velravik.video.settings.hubsecurity.HubSecurityPresenterImpl;
import com.velravik.video.settings.hubsecurity.HubSecuritySettingActivity;
import com.velravik.video.settings.hubsecurity.HubSecurityView;
import com.velravik.video.settings.model.SettingModelImpl;
import com.velravik.video.settings.presenter.NorleZoPresenterImpl;
import com.velravik.video.settings.presenter.SettingPresenterImpl;
import com.velravik.video.settings.product.SettingProductActivity;
import com.velravik.video.settings.remote.RemoteIRActivity;
import com.velravik.video.settings.rename.SettingRenameActivity;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.velravik.video.settings.rom.FirmwarePresenter;
import com.velravik.video.settings.rom.FirmwareView;
import com.velravik.video.settings.security.SettingSecurityActivity;
import com.velravik.video.settings.sensorbellmsg.SensorBellMsgActivity;
import com.velravik.video.settings.time.TimeSettingActivity;
import com.velravik.video.settings.time.VideoDeviceTimeSettingActivity;
import com.velravik.video.settings.unit.UnitSettingActivity;
import com.velravik.video.temperature.model.Unit;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.tip.LoadingDialog;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.ClickTextView;
import com.zendanor.video.base.context.BaseApplication;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Implements several view interfaces so that each presenter created in onCreate can report results
 * back into this one screen. It also serves as the alarm toggle's switch listener.
 */
public class SettingActivity extends BaseActivity implements NorleZoView, SettingView,
		FirmwareView, HubSecurityView, IQualityView, IFlipView, SmoothToggleButton.OnToggleSwitchListener {

	/**
	 * Intent extra names shared by the launch helpers and loadIntent. loadIntent defaults every
	 * missing flag to true, except the fault flag, which defaults to false.
	 */
	public static final String KEY_hasAlarmNotification = "SettingActivity2.KEY_hasAlarmNotification";
	public static final String KEY_hasDeviceName = "SettingActivity2.KEY_hasDeviceName";
	public static final String KEY_hasDeviceConfigure = "SettingActivity2.KEY_hasDeviceConfigure";
	public static final String KEY_hasSecuritySetting = "SettingActivity2.KEY_hasSecuritySetting";
	public static final String KEY_hasFirmware = "SettingActivity2.KEY_hasFirmware";
	public static final String KEY_hasLocation = "SettingActivity2.KEY_hasLocation";
	/**
	 * No launch helper writes this key, so hasDeleteButton always keeps its default of true when
	 * the screen is opened through toSettingActivity.
	 */
	public static final String KEY_hasDeleteButton = "SettingActivity2.KEY_hasDeleteButton";
	public static final String KEY_hasMotiondetect = "SettingActivity2.KEY_hasMotiondetect";// 移动侦测
	public static final String KEY_hasUnit = "SettingActivity2.KEY_hasUnit";// 温度单位
	public static final String KEY_hasNetwork = "SettingActivity2.KEY_hasNetwork";// 设备网络配置
	public static final String KEY_DEVICE_ID = "SettingActivity2.KEY_DEVICE_ID";
	public static final String KEY_hasSN = "SettingActivity2.KEY_hasSN";// sylph sn
	public static final String KEY_hasNightMode = "SettingActivity2KEY_hasNightMode";// sylph night mode
	public static final String KEY_hasAQIsetTime = "SettingActivity2KEY_hasAQIsetTime";// sylph set time
	public static final String KEY_hasIpcHubSecurity = "SettingActivity2KEY_hasIpcHubSecurity";// 视频设备安防设置
	public static final String KEY_hasSensorBellMsg = "SettingActivity2KEY_hasSensorBellMsg";// sensorBell消息代收
	public static final String KEY_has_HubGuard = "SettingActivity2KEY_has_HubGuard";// hub安防设置
	public static final String KEY_has_SetPwd = "SettingActivity2KEY_HAS_Setpwd";//智能锁设置密码
	/**
	 * Written only by the startActivity overload that takes an isFaultDevice argument; other
	 * launches leave it absent, so it reads as false.
	 */
	public static final String KEY_isFaultDevice = "SettingActivity2KEY_isFaultDevice";//isFaultDevice

	/**
	 * Holds the Activity that last launched this screen through startActivity. onDestroy resets it
	 * to null.
	 */
	static Activity fromActivity;
	private static final String TAG = "SettingActivity";

	@BindView(R.id.basic_info_ll)
	LinearLayout llBasicInfo;
	@BindView(R.id.velravik_setting_iot_alarm_rl)
	RelativeLayout alarmRl;
	@BindView(R.id.velravik_setting_iot_alarm_stb)
	SmoothToggleButton alarmStb;
	@BindView(R.id.velravik_setting_iot_name_rl)
	RelativeLayout devNameRl;
	@BindView(R.id.velravik_setting_iot_location_rl)
	RelativeLayout locationRl;
	@BindView(R.id.velravik_setting_iot_security_rl)
	RelativeLayout securityRl;
	@BindView(R.id.velravik_setting_screen_calibrate_rl)
	RelativeLayout calibrateRl;
	@BindView(R.id.velravik_setting_iot_configure_rl)
	RelativeLayout configureRl;
	@BindView(R.id.velravik_setting_iot_firmware_rl)
	RelativeLayout firmwareRl;
	@BindView(R.id.velravik_setting_iot_delete_btn)
	Button deleteBtn;
	@BindView(R.id.velravik_setting_iot_motion_rl)
	RelativeLayout motionRl;
	@BindView(R.id.velravik_setting_iot_unit_rl)
	RelativeLayout uintRl;
	@BindView(R.id.velravik_setting_iot_network_rl)
	RelativeLayout networkRl;
	@BindView(R.id.velravik_setting_aqi_sn_rl)
	RelativeLayout aqiSnRl;
	@BindView(R.id.velravik_setting_aqi_night_mode_rl)
	RelativeLayout aqiNithtModeRl;
	@BindView(R.id.velravik_setting_aqi_set_time_rl)
	RelativeLayout aqiSettimeRl;
	@BindView(R.id.velravik_ipchub_security_rl)
	RelativeLayout ipchubSecurityRl;
	@BindView(R.id.velravik_sensor_bell_msg_rl)
	RelativeLayout sensorBellRl;
	@BindView(R.id.velravik_setting_hub_security_rl)
	RelativeLayout hubSecurityRl;
	@BindView(R.id.hub_security_mode_control_rl)
	RelativeLayout hubguardRl;
	@BindView(R.id.velravik_setting_iot_device_location)
	TextView locationTv;
	@BindView(R.id.velravik_setting_iot_device_name)
	TextView nameTv;
	@BindView(R.id.velravik_setting_iot_device_unit)
	TextView tvUnit;
	@BindView(R.id.velravik_setting_aqi_sn)
	TextView tvAqiSn;
	@BindView(R.id.velravik_setting_aqi_night_mode)
	TextView tvAqiNithtMode;
	@BindView(R.id.velravik_setting_aqi_set_time)
	TextView tvAqiSetTime;
	@BindView(R.id.velravik_setting_iot_enterprise_iv)
	ImageView enterpriseIv;
	@BindView(R.id.velravik_setting_iot_firmware_tv)
	TextView firmwareTv;
	@BindView(R.id.velravik_setting_security)
	TextView tvSecurityState;
	@BindView(R.id.hub_security_mode_stb)
	SmoothToggleButton securityStb;
	@BindView(R.id.velravik_setting_lock_pwd_rl)
	RelativeLayout lockSetPwdRl;
	@BindView(R.id.velravik_setting_face_detect)
	RelativeLayout hqFrs;
	@BindView(R.id.velravik_setting_face_status)
	TextView hqfrsStausTv;
	@BindView(R.id.velravik_setting_motion_track_rl)
	RelativeLayout norleZoRl;
	@BindView(R.id.velravik_setting_motion_track_stb)
	SmoothToggleButton norleZoStb;
	@BindView(R.id.quality_rl)
	RelativeLayout qualityRl;
	@BindView(R.id.tv_quality_value)
	TextView tvQuality;
	@BindView(R.id.ir_romote_rl)
	RelativeLayout remoteRl;
	@BindView(R.id.screen_rl)
	RelativeLayout screenRl;
	@BindView(R.id.tv_screen_value)
	TextView tvFlip;
	@BindView(R.id.tv_curtain_check)
	ClickTextView tvCurtainCheck;

	/**
	 * Row flags start as true and are overwritten in loadIntent from the Intent extras before
	 * initView reads them.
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
	/**
	 * Set by onActivityResult so that onGetTemperatureUnit stops replacing the unit the user just
	 * picked with the one loaded from the device.
	 */
	boolean fromResult = false;
	boolean hasSN = true;
	boolean hasNightMode = true;
	boolean hasAQIsetTime = true;
	boolean hasIpcHubSecurity = true;
	boolean hasSensorBellMsg = true;
	boolean hasHubGuard = true;
	boolean hasSetPwd = true;
	/**
	 * Not read from the Intent, so the face-detection row stays hidden in initView.
	 */
	boolean hasHQfrs = false;
	/**
	 * When true, initView hides the whole basic-info container and skips every other visibility
	 * rule.
	 */
	boolean isFaultDevice = false;

	SettingPresenterImpl mPresenter;
	FirmwarePresenter mFirmwarePresenter;
	private HubSecurityPresenterImpl hubSecurityPresenter;
	/**
	 * Looked up from DeviceCache by id in loadIntent. Most later methods use this reference or
	 * look the device up again by mDeviceId.
	 */
	private Device mDevice;
	private String mDeviceId;
	private Device hubDevice;
	/**
	 * Last flip state reported by onGetFlip. It is handed to VideoFlipActivity when the screen row
	 * is tapped, and stays null until the first report arrives.
	 */
	private FlipType mFlipType;
	NorleZoPresenterImpl norleZoPresenter;
	QualityPresenter qualityPresenter;
	private FlipPresenter flipPresenter;

	private LoadingDialog mLoadingDialog;
	private Unit unit;
	/**
	 * Mirrors the last non-negative face-detection status, with 1 for on and 0 for off, and is
	 * passed to HqFrsActivity. A negative status leaves it unchanged.
	 */
	private int HqfrsStatus;


	@OnClick(R.id.screen_rl)
	void onClickScreen() {

		// Passes the cached mFlipType, which is still null if onGetFlip has not run yet.
		VideoFlipActivity.startActivity(this,mDeviceId,mFlipType);

	}

	private ActionPresenter actionPresenter;

	@OnClick(R.id.velravik_setting_screen_calibrate_rl)
	void onCalibrateGarager() {
		// Asks for confirmation before re-pairing the garage door. Only the OK button triggers
		// garageRepair, and the dialog is dismissed whichever button is pressed.
		InfoDialog.create(this)
				.hasTitleView(true)
				.setInfoTitle(R.string.warnning)
				.setInfoMessage(R.string.warnning_delete_pair)
				.setokButtonText(R.string.ensure)
				.setcancelButtonText(R.string.cancel)
				.onDialogClick(new InfoDialog.OnDialogClickListener() {
					@Override
					public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON btn) {
						if (btn == InfoDialog.BUTTON.OK) {
							garageRepair();
						}
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * Sends a set-mode command with channel 1, mode 0 and mode lock 0 on an IO thread, and handles
	 * the reply on the main thread. Only a reply code of 0 opens GarageInstallActivity to start
	 * pairing. Any other code does nothing, and errors are only printed.
	 */
	public void garageRepair() {

		SetGarageDoorOpenerModeRequest getGarage = new SetGarageDoorOpenerModeRequest();
		getGarage.setCh_no(1);
		getGarage.setMode(0);
		getGarage.setMode_lock(0);
		Velravik.get().getDeviceSdk().command().setGarageDoorOpenerMode(mDevice.getCmdDeviceInfo(), getGarage)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<SetGarageDoorOpenerModeResponse>() {
					@Override
					public void accept(SetGarageDoorOpenerModeResponse getGarageDoorOpenerModeResponse) {
						if (getGarageDoorOpenerModeResponse.getCode() == 0) {
							// Started from the application context rather than this Activity, with
							// the fixed arguments 1 and 0.
							GarageInstallActivity.startActivity(BaseApplication.mContext,mDeviceId,1,0);
						}

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						throwable.printStackTrace();
					}
				});

	}

	@OnClick(R.id.ir_romote_rl)
	void onClickRemote() {

		RemoteIRActivity.startActivity(this, mDeviceId);
	}

	/**
	 * Last quality value from onGetQuality. It stays 0 until the first report and is handed to
	 * VideoQualityActivity.
	 */
	private int videoquality;

	@OnClick(R.id.quality_rl)
	void onClickQuality() {

		VideoQualityActivity.startActivity(this, mDeviceId, videoquality);
	}

	/**
	 * Camera-style launch for own devices: alarm, name, configure and firmware rows are on. The
	 * security row is on only when the device supports motion, voice or PIR detection. Devices
	 * that are not the user's fall back to the name-only layout.
	 */
	private static void startActivityIPC(Context context, String deviceId) {
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		if (DeviceHelper.isMyDevice(device)) {
			startActivity(context, deviceId, true, true, false, true,
					DeviceFeatureHelper.isSupportDetectionMotion(device) || DeviceFeatureHelper.isSupportDetectionVoice(device) || DeviceFeatureHelper.isSupportPIR(device), false, false, true, false, false,
					false, false, false, false, false,
					false);
		} else {
			startActivityOtherDev(context, deviceId);
		}
	}

	/**
	 * Same flag set as the other camera launcher, but uses the overload that also carries the
	 * fault flag, so a failed device opens with the basic-info block hidden.
	 */
	private static void startActivityIPC(Context context, String deviceId,boolean isFaultDevice) {
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		Log.d(TAG, "startActivityIPC deviceId = " + deviceId + ",device==null" + (device == null));
		if (DeviceHelper.isMyDevice(device)) {
			boolean IsHasSetting = DeviceFeatureHelper.isSupportDetectionMotion(device) || DeviceFeatureHelper.isSupportDetectionVoice(device) || DeviceFeatureHelper.isSupportPIR(device);
			Log.d(TAG, "startActivityIPC startActivity isMyDevice ");
			startActivity(context, deviceId, true, true, false, true,
					IsHasSetting, false, false, true, false, false,
					false, false, false, false, false,
					false,isFaultDevice);
		} else {
			startActivityOtherDev(context, deviceId);
		}
	}

	/**
	 * Own hubs get only the name and firmware rows.
	 */
	private static void startActivityHub(Context context, String deviceId) {
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		if (DeviceHelper.isMyDevice(device)) {
			startActivity(context, deviceId, false, true, false, false, false, false, false, true, false, false,
					false, false, false, false, false, false);

		} else {
			startActivityOtherDev(context, deviceId);
		}
	}

	/**
	 * Own IoT devices get the name, firmware and network rows.
	 */
	private static void startActivityIot(Context context, String deviceId) {
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		if (DeviceHelper.isMyDevice(device)) {
			startActivity(context, deviceId, false, true, false, false, false, false, false, true, true, false,
					false, false, false, false, false, false);
		} else {
			startActivityOtherDev(context, deviceId);
		}
	}

	/**
	 * Like the IoT layout, with the alarm-notification row added.
	 */
	private static void startActivitySensor(Context context, String deviceId) {
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		if (DeviceHelper.isMyDevice(device)) {
			startActivity(context, deviceId, true, true, false, false, false, false, false, true, true, false,
					false, false, false, false, false, false);
		} else {
			startActivityOtherDev(context, deviceId);
		}
	}

	/**
	 * Sub-devices get only the name row. Ownership is not checked here.
	 */
	private static void startActivityHubSub(Context context, String deviceId) {
		startActivity(context, deviceId, false, true, false, false, false, false, false, false, false, false,
				false, false, false, false, false, false);
	}

	/**
	 * Uses the same flags as the camera layout, including the detection-based security row, and
	 * passes the fault flag.
	 */
	private static void startActivityDoorbell(Context context, String deviceId,boolean isFaultDevice) {
		Log.i(TAG, "startActivityDoorbell()");
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
			startActivity(context, deviceId, true, true, false, true, DeviceFeatureHelper.isSupportDetectionMotion(device) || DeviceFeatureHelper.isSupportDetectionVoice(device) || DeviceFeatureHelper.isSupportPIR(device), false, false, true, false, false,
					false, false, false, false, false,
					false,isFaultDevice);
		} else {
			startActivityOtherDev(context, deviceId);
		}
	}

	/**
	 * Own temperature controllers get name, unit, firmware and network rows.
	 */
	private static void startActivityTemperature(Context context, String deviceId) {
		if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
			startActivity(context, deviceId, false, true, false, false, false, false, true, true, true, false,
					false, false, false, false, false, false);
		} else {
			startActivityOtherDev(context, deviceId);
		}
	}

	/**
	 * Own air-quality devices get name, firmware, network, serial number, night mode and
	 * time-setting rows.
	 */
	private static void startActivityAirQuality(Context context, String deviceId) {
		if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
			startActivity(context, deviceId, false, true, false, false, false, false, false, true, true, true,
					true, true, false, false, false, false);
		} else {
			startActivityOtherDev(context, deviceId);
		}
	}

	/**
	 * Own sensor bells get the name row and the sensor-bell message row.
	 */
	private static void startActivitySensorBell(Context context, String deviceId) {
		if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
			startActivity(context, deviceId, false, true, false, false, false, false, false, false, false, false,
					false, false, false, true, false, false);
		} else {
			startActivityOtherDev(context, deviceId);
		}
	}


	/**
	 * Own IPC hubs get name, configure and firmware rows plus the hub guard flag, which in
	 * initView controls both the guard toggle row and the hub security row.
	 */
	private static void startActivityIpcHub(Context context, String deviceId) {
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		if (DeviceHelper.isMyDevice(device)) {
			startActivity(context, deviceId, false, true, false, true, false, false, false, true, false, false,
					false, false, false, false, true, false);

		} else {
			startActivityOtherDev(context, deviceId);
		}

	}

	/**
	 * Smart locks get alarm, name and set-password rows. Ownership is not checked, so both the
	 * own-device and sub-device branches of toSettingActivity reach this.
	 */
	private static void startActivitySmartLock(Context context, String deviceId) {
		startActivity(context, deviceId, true, true, false, false, false, false, false, false, false, false,
				false, false, false, false, false, true);
	}

	/**
	 * Used for devices of alarm-capable types that are not the user's: only alarm and name rows.
	 */
	private static void startActivityHasAlarmOtherDev(Context context, String deviceId) {
		startActivity(context, deviceId, true, true, false, false, false, false, false, false, false, false,
				false, false, false, false, false, false);
	}

	/**
	 * Minimal layout with only the name row, used as the fallback for devices that are not the
	 * user's.
	 */
	private static void startActivityOtherDev(Context context, String deviceId) {
		startActivity(context, deviceId, false, true, false, false, false, false, false, false, false, false,
				false, false, false, false, false, false);
	}

	/**
	 * Packs the sixteen row flags into a ContentValues keyed by the KEY_ constants so the
	 * ContentValues overload can copy them into the Intent. The argument order here matches every
	 * helper call above, so a new flag must be added to both the parameter list and each call.
	 */
	private static void startActivity(Context context,
	                                  String deviceId,
	                                  boolean hasAlarmNotification,
	                                  boolean hasDeviceName,
	                                  boolean hasLocation,
	                                  boolean hasDeviceConfigure,
	                                  boolean hasSecuritySetting,
	                                  boolean hasMotiondetect,
	                                  boolean hasUnit,
	                                  boolean hasFirmware,
	                                  boolean hasNetwork,
	                                  boolean hasSN,
	                                  boolean hasNightMode,
	                                  boolean hasAQIsetTime,
	                                  boolean hasIpcHubSecurity,
	                                  boolean hasSensorBellMsg,
	                                  boolean hasHubGuard,
	                                  boolean hasSetPwd) {
		// No fault key is written here, so loadIntent falls back to isFaultDevice = false.
		ContentValues values = new ContentValues();
		values.put(KEY_hasAlarmNotification, hasAlarmNotification);
		values.put(KEY_hasDeviceName, hasDeviceName);
		values.put(KEY_hasLocation, hasLocation);
		values.put(KEY_hasDeviceConfigure, hasDeviceConfigure);
		values.put(KEY_hasSecuritySetting, hasSecuritySetting);
		values.put(KEY_hasUnit, hasUnit);
		values.put(KEY_hasMotiondetect, hasMotiondetect);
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
	 * Same as the overload above, with the fault flag added under KEY_isFaultDevice.
	 */
	private static void startActivity(Context context,
	                                  String deviceId,
	                                  boolean hasAlarmNotification,
	                                  boolean hasDeviceName,
	                                  boolean hasLocation,
	                                  boolean hasDeviceConfigure,
	                                  boolean hasSecuritySetting,
	                                  boolean hasMotiondetect,
	                                  boolean hasUnit,
	                                  boolean hasFirmware,
	                                  boolean hasNetwork,
	                                  boolean hasSN,
	                                  boolean hasNightMode,
	                                  boolean hasAQIsetTime,
	                                  boolean hasIpcHubSecurity,
	                                  boolean hasSensorBellMsg,
	                                  boolean hasHubGuard,
	                                  boolean hasSetPwd,
	                                  boolean isFaultDevice) {
		ContentValues values = new ContentValues();
		values.put(KEY_hasAlarmNotification, hasAlarmNotification);
		values.put(KEY_hasDeviceName, hasDeviceName);
		values.put(KEY_hasLocation, hasLocation);
		values.put(KEY_hasDeviceConfigure, hasDeviceConfigure);
		values.put(KEY_hasSecuritySetting, hasSecuritySetting);
		values.put(KEY_hasUnit, hasUnit);
		values.put(KEY_hasMotiondetect, hasMotiondetect);
		values.put(KEY_hasFirmware, hasFirmware);
		values.put(KEY_hasNetwork, hasNetwork);
		values.put(KEY_hasSN, hasSN);
		values.put(KEY_hasNightMode, hasNightMode);
		values.put(KEY_hasAQIsetTime, hasAQIsetTime);
		values.put(KEY_hasIpcHubSecurity, hasIpcHubSecurity);
		values.put(KEY_hasSensorBellMsg, hasSensorBellMsg);
		values.put(KEY_has_HubGuard, hasHubGuard);
		values.put(KEY_has_SetPwd, hasSetPwd);
		values.put(KEY_isFaultDevice, isFaultDevice);
		startActivity(context, deviceId, values);

	}

	/**
	 * Builds and starts the Intent. context must be an Activity, because it is cast and kept in
	 * fromActivity. The target class depends on DeviceFeatureHelper.isPortrait: true opens this
	 * class, false opens SettingActivity2.
	 */
	private static void startActivity(Context context, String deviceId, ContentValues values) {
		fromActivity = (Activity) context;
		Intent intent = new Intent();
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		boolean isLand = DeviceFeatureHelper.isPortrait(device);
		if (isLand) {
			intent.setClass(context, SettingActivity.class);
		} else {
			intent.setClass(context, SettingActivity2.class);
		}

		intent.putExtra(KEY_DEVICE_ID, deviceId);
		if (values != null) {
			for (String key : values.keySet()) {
				// Every value put by both overloads is a boolean, so this cast holds for all keys.
				// Each is written back as a boolean extra under the same key.
				Boolean value = (Boolean) values.get(key);
				intent.putExtra(key, value);
			}
		}

		context.startActivity(intent);
	}

	/**
	 * Request code for the unit picker. onActivityResult only reads the result when this code
	 * comes back with RESULT_OK.
	 */
	public static final int UNIT_REQUEST_CODE = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must run after setContentView so the bound fields exist. loadIntent
		// must run before the presenters and listeners because they use mDeviceId and mDevice.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		loadIntent();
		norleZoPresenter = new NorleZoPresenterImpl(this);
		qualityPresenter = new QualityPresenter(this);
		mPresenter = new SettingPresenterImpl(new SettingModelImpl(), this);
		// bindAutoClean wraps only the firmware presenter; the other presenters here are plain
		// fields.
		mFirmwarePresenter = bindAutoClean(new FirmwarePresenter(this));
		// The hub security presenter is built only when the device reports a hub id, and it
		// targets that hub device rather than this one.
		if (DeviceCache.getInstance().getDevice(mDeviceId).getHubDeviceId()!=null){
			hubSecurityPresenter=new HubSecurityPresenterImpl(this,
					DeviceCache.getInstance().getDevice(DeviceCache.getInstance().getDevice(mDeviceId).getHubDeviceId()));
		}
		flipPresenter=new FlipPresenter(this);
		alarmStb.setOnToggleSwitchListener(this);
		actionPresenter = new ActionPresenter(mDeviceId);
		// 非本人设备需要被授予设置权限
		boolean canAccess = DeviceHelper.isMyDevice(mDevice)
				|| DeviceSharePermissionHelper.isGivenSettingsPermission(mDevice);

		// The NorleZo toggle row needs both feature support and access, meaning ownership or a
		// granted settings permission.
		norleZoRl.setVisibility(DeviceFeatureHelper.isSupportNorleZoControl(mDevice) && canAccess ? View.VISIBLE : View.GONE);

		// Firmware checking and editing of name and location are limited to the owner. For shared
		// devices the two rows stay visible but are disabled.
		if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(mDeviceId))){
			mFirmwarePresenter.checkFirmware(mDeviceId);
			devNameRl.setEnabled(true);
			locationRl.setEnabled(true);
		}else {
			devNameRl.setEnabled(false);
			locationRl.setEnabled(false);
		}

		// The curtain-check button is shown only when the device's first product type is
		// SMART_CURTAIN.
		if (DeviceCache.getInstance().getDevice(mDeviceId).getProductTypes().get(0)== ProductType.SMART_CURTAIN){
			tvCurtainCheck.setVisibility(View.VISIBLE);
		}else {
			tvCurtainCheck.setVisibility(View.GONE);
		}

		// Turning the guard toggle on asks the hub presenter for IN_GUARD and turning it off asks
		// for OUT_GUARD. The result arrives in onControlGuardMode.
		securityStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
			@Override
			public void onSwitch(View view, boolean isOn) {
				if (isOn) {
					hubSecurityPresenter.controlGuardMode(GuardModel.IN_GUARD);
				} else {
					hubSecurityPresenter.controlGuardMode(GuardModel.OUT_GUARD);
				}
			}
		});
		// Maps the toggle state to NorleZoStatus.OPEN or CLOSE for this device. Success is
		// reported in onSetNorleZoStatus.
		norleZoStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
			@Override
			public void onSwitch(View view, boolean isOn) {
				if (isOn) {
					norleZoPresenter.setNorleZoStatus(mDeviceId, NorleZoStatus.OPEN);

				} else {
					norleZoPresenter.setNorleZoStatus(mDeviceId, NorleZoStatus.CLOSE);
				}
			}
		});
		// Runs last, after loadIntent has filled the flags and mDevice.
		initView();
	}

	/**
	 * Applies the row flags from loadIntent, then the rules that depend on the device itself: the
	 * IR remote row, the quality row for garages, the screen row and the calibrate row.
	 */
	private void initView() {
		// A fault device shows none of the basic-info rows, and the early return also skips the
		// garage pairing query.
		if (isFaultDevice){
			llBasicInfo.setVisibility(View.GONE);
			return;
		}
		alarmRl.setVisibility(hasAlarmNotification ? View.VISIBLE : View.GONE);
		devNameRl.setVisibility(hasDeviceName ? View.VISIBLE : View.GONE);
		locationRl.setVisibility(hasLocation ? View.VISIBLE : View.GONE);
		securityRl.setVisibility(hasSecuritySetting ? View.VISIBLE : View.GONE);
		configureRl.setVisibility(hasDeviceConfigure ? View.VISIBLE : View.GONE);
		firmwareRl.setVisibility(hasFirmware ? View.VISIBLE : View.GONE);
		deleteBtn.setVisibility(hasDeleteButton ? View.VISIBLE : View.GONE);
		motionRl.setVisibility(hasMotiondetect ? View.VISIBLE : View.GONE);
		uintRl.setVisibility(hasUnit ? View.VISIBLE : View.GONE);
		networkRl.setVisibility(hasNetwork ? View.VISIBLE : View.GONE);
		aqiSnRl.setVisibility(hasSN ? View.VISIBLE : View.GONE);
		aqiNithtModeRl.setVisibility(hasNightMode ? View.VISIBLE : View.GONE);
		aqiSettimeRl.setVisibility(hasAQIsetTime ? View.VISIBLE : View.GONE);
		ipchubSecurityRl.setVisibility(hasIpcHubSecurity ? View.VISIBLE : View.GONE);
		sensorBellRl.setVisibility(hasSensorBellMsg ? View.VISIBLE : View.GONE);
		hubguardRl.setVisibility(hasHubGuard ? View.VISIBLE : View.GONE);
		// A single flag controls both the guard toggle row and the hub security settings row.
		hubSecurityRl.setVisibility(hasHubGuard ? View.VISIBLE : View.GONE);
		lockSetPwdRl.setVisibility(hasSetPwd ? View.VISIBLE : View.GONE);
		hqFrs.setVisibility(hasHQfrs ? View.VISIBLE : View.GONE);
		// The IR remote row needs both infrared-hub support and ownership.
		remoteRl.setVisibility(DeviceFeatureHelper.isSupportInfraredHub(mDevice) && DeviceHelper.isMyDevice(mDevice) ? View.VISIBLE : View.GONE);
		// For garage devices, screen stays true and the quality row follows ownership. For other
		// devices, screen needs a portrait device that the user owns.
		boolean screen = true;
		if (DeviceHelper.isGarage(mDevice)){
			qualityRl.setVisibility(DeviceHelper.isMyDevice(mDevice)?View.VISIBLE:View.GONE);
		}else {
			screen = mDevice.isPortrait()&&DeviceHelper.isMyDevice(mDevice);
		}
		screenRl.setVisibility(screen?View.VISIBLE:View.GONE);
		// The screen row's visibility is set again here from ownership alone, and this is the
		// value that remains.
		screenRl.setVisibility(DeviceHelper.isMyDevice(mDevice) ? View.VISIBLE : View.GONE);
		// New garage doors ask the device for their pairing state before deciding on the calibrate
		// row; all other devices hide it at once.
		if (DeviceHelper.isNewGarageDoor(mDevice)) {
			getPairStatus();
		} else {
			calibrateRl.setVisibility(View.GONE);
		}
	}


	/**
	 * Copies the device id and every row flag out of the launching Intent. Row flags default to
	 * true and the fault flag to false, so any key a launcher leaves out shows that row.
	 */
	private void loadIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
			mDeviceId = deviceId;
			mDevice = DeviceCache.getInstance().getDevice(deviceId);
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
			// Without an Intent the screen closes, and no id or device is set.
			finish();
		}
	}

	//获取车库门配对状态
	public void getPairStatus() {
		// Decides the calibrate row from the garage opener's mode reply. It is shown only when
		// motor_status is 1 and mode_lock is 1. For example, motor 1 with lock 0 hides it, as does
		// motor 0, and a failed query also hides it.
		actionPresenter.setActionCallBack(new ActionControlManager.ControlManagerCallBack() {
			@Override
			public void handlerSuccess(BaseGarageDoorResult result) {

				GetGarageOpenerModeResult getGarageDoorOpenerModeResponse = (GetGarageOpenerModeResult) result;

				if (getGarageDoorOpenerModeResponse.getMotor_status() != 1) {//not connect to machine
					calibrateRl.setVisibility(View.GONE);
				} else {
					if (getGarageDoorOpenerModeResponse.getMotor_status() == 1 && getGarageDoorOpenerModeResponse.getMode_lock() != 1) {
						calibrateRl.setVisibility(View.GONE);
					} else if (getGarageDoorOpenerModeResponse.getMotor_status() == 1 && getGarageDoorOpenerModeResponse.getMode_lock() == 1) {
						calibrateRl.setVisibility(View.VISIBLE);
					}

				}

			}

			@Override
			public void handlerFailed(int failedValue) {
				calibrateRl.setVisibility(View.GONE);
			}
		});
		// The callback must be registered before this request is sent so that the reply reaches
		// it.
		actionPresenter.getGarageDoorOpenerMode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so labels changed in sub-screens such as rename,
		// unit or guard are refreshed.
		mPresenter.loadData(mDeviceId);
		Device device = DeviceCache.getInstance().getDevice(mDeviceId);
		// Only devices whose first product type is SYLPH load the serial number and night mode,
		// after installing the device on the presenter.
		if (device.getProductTypes().get(0)==ProductType.SYLPH){
			mPresenter.installDevice(device);
			mPresenter.obtainSN();
			mPresenter.obtainNightMode();
		}
		mPresenter.loadSecurityState(mDeviceId,1);
		// The alarm toggle shows off when this device id is in the stored close-alarm preference,
		// and on otherwise.
		if (GlobalPrefs.getPreferences(HQApplication.get()).getCloseAlarmDeviceId().contains(mDeviceId)) {
			alarmStb.setChecked(false);
		} else {
			alarmStb.setChecked(true);
		}
		// Guard mode is queried only for devices listing HUB among their product types, through
		// the presenter built in onCreate from the hub id.
		if (device.getProductTypes().contains(ProductType.HUB)){
			hubSecurityPresenter.obtainGuardModel();
		}
		if (DeviceFeatureHelper.isSupportNorleZoControl(device)) {
			norleZoPresenter.getNorleZoStatus(mDeviceId);
		}
		qualityPresenter.getVideoQuality(mDevice);
		// Flip state is fetched under the same portrait-and-owner condition used for the screen
		// row of non-garage devices in initView.
		if (mDevice.isPortrait()&&DeviceHelper.isMyDevice(mDevice)){
			flipPresenter.getFlips(mDevice);
		}
	}

	@Override
	public void onGetNightMode(NightModeSwitch nightModeSwitch) {
		// OPEN shows the night-mode-on text; any other value, including null, shows off.
		if (nightModeSwitch == NightModeSwitch.OPEN) {
			tvAqiNithtMode.setText(R.string.night_mode_open);
		} else {
			tvAqiNithtMode.setText(R.string.off);
		}
	}

	@Override
	public void onGetEnterpriseThumnail(String enterpriseThumnail) {
		// Loads the enterprise thumbnail by URL or path and falls back to the default product logo
		// if loading fails.
		Glide.with(this).load(enterpriseThumnail).apply(new RequestOptions().error(R.drawable.default_product_logo)).into(enterpriseIv);
	}

	@Override
	public void onGetDeviceAlias(String deviceAlias) {
		nameTv.setText(deviceAlias);
	}

	@Override
	public void onGetDeviceLocation(String deviceLocation) {
		locationTv.setText(deviceLocation);
	}

	@Override
	public void onLoading() {
		// The dialog is created on the first call and then reused, so repeated loading callbacks
		// show a single dialog.
		if (mLoadingDialog == null) {
			mLoadingDialog = LoadingDialog.createDefault(this);
		}
		mLoadingDialog.show();
	}

	@Override
	public void onLoadFinish() {
		// Dismisses only when the dialog exists and is showing, so a finish callback without a
		// prior onLoading does nothing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public void onDeviceDeleted() {
		// The major type must be read before removeDevice, because after removal the cache no
		// longer returns this device. The home screen gets that type after deletion.
		ProductType productType = MainUtil.getDeviceMajorType(DeviceCache.getInstance().getDevice(mDeviceId));
		DeviceCache.getInstance().removeDevice(mDeviceId);
		AppHomeActivity.startActivityByDeleteDev(this,productType);
	}

	@Override
	public void onDeviceDeletedFail() {
		ToastUtil.showToast(getApplicationContext(), R.string.delete_dev_fail);
	}

	@Override
	public void onGetTemperatureUnit(List<TemperatureUnit> unitList, TemperatureUnit newUnit) {

		// Skipped once a unit has come back from UnitSettingActivity, so a later load in onResume
		// does not overwrite the user's new choice.
		if (!fromResult) {
			// CENTIGRADE maps to C and FAHRENHEIT to F. Any other value leaves unit null and makes
			// the label INVISIBLE, which keeps its space in the layout.
			if (newUnit == TemperatureUnit.CENTIGRADE) {
				unit = Unit.C;
			} else if (newUnit == TemperatureUnit.FAHRENHEIT) {
				unit = Unit.F;
			} else {
				unit = null;
			}
			if (unit == null) {
				tvUnit.setVisibility(View.INVISIBLE);
			} else {
				tvUnit.setVisibility(View.VISIBLE);
				tvUnit.setText(unit.toString());
			}

			// The unit row can be tapped only when the device offers more than one unit and is
			// online. For example, a list of two units on an offline device leaves the row
			// disabled.
			if (unitList != null && unitList.size() > 1&&DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType()==OnlineType.ONLINE) {
				uintRl.setEnabled(true);
			}else {
				uintRl.setEnabled(false);
			}
		}
	}

	@Override
	public void onCheckCurtain(String result) {
		// Only the exact string "success" counts as a passed check; any other text shows the
		// failure toast.
		if (result.equals("success")){
			ToastUtil.showToast(getApplicationContext(), R.string.check_success);
		}else {
			ToastUtil.showToast(getApplicationContext(), R.string.check_fail);
		}
	}

	@Override
	public void onGetAqiSN(String sn) {
		tvAqiSn.setText(sn);
	}

	@Override
	public void onGetSecurityState(boolean isOpen) {
		// Shows on or off text for the security state loaded in onResume.
		if (isOpen)
			tvSecurityState.setText(R.string.on);
		else
			tvSecurityState.setText(R.string.off);
	}

	@OnClick(R.id.velravik_setting_iot_enterprise_rl)
	void onClickEnterprise() {
		SettingProductActivity.startActivity(this, mDeviceId);
	}

	@OnClick(R.id.velravik_setting_iot_name_rl)
	void onClickName() {
		SettingRenameActivity.startActivity(this, mDeviceId);
	}

	/**
	 * The handler is bound to the location row but runs no code.
	 */
	@OnClick(R.id.velravik_setting_iot_location_rl)
	void onClickLocation() {
	}

	@OnClick(R.id.velravik_setting_iot_configure_rl)
	void onClickConfiguration() {
		ConfigureActivity.toConfigureActivity(this, mDeviceId);
	}

	@OnClick(R.id.velravik_setting_iot_motion_rl)
	void onClickMotiondetect() {
		MotionDetectActivity.startActivity(this, mDeviceId);
	}

	@OnClick(R.id.velravik_setting_iot_network_rl)
	void onClickNetWork() {
		WifiSettingActivity.startActivity(this, ConnectionMode.WIFI, IntentType.CONFIG_NET, mDeviceId);
	}

	@OnClick(R.id.velravik_setting_iot_unit_rl)
	void onClickUnit() {
		Intent intent = new Intent();
		intent.setClass(this, UnitSettingActivity.class);
		intent.putExtra("deviceId", mDeviceId);
		// Passes the current unit, possibly null, so the picker can show it. The reply comes back
		// through onActivityResult with UNIT_REQUEST_CODE.
		intent.putExtra("oldUnit", unit);
		startActivityForResult(intent, UNIT_REQUEST_CODE);
	}

	@OnClick(R.id.velravik_setting_face_detect)
	void onClickHQfrs() {
		// Sends the last status stored by onGetHqfrsStatus, which is 0 until a report arrives.
		HqFrsActivity.startActivity(this, mDeviceId, HqfrsStatus);
	}

	@OnClick(R.id.velravik_setting_iot_firmware_rl)
	void onClickFirmware() {
		// "New" is the label onFirmwaveInfo sets when an upgrade status other than 0 or 2 is
		// stored. Only then does the tap lead to the upgrade screen, and only for an online
		// device. Any other label shows the already-latest dialog.
		if (firmwareTv.getText().equals("New")) {
			if (DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType() == OnlineType.OFFLINE) {
				ToastUtil.showToast(getApplicationContext(), R.string.dev_is_offline);
			} else {
				FirmwareActivity.startActivity(this, mDeviceId);
			}
		} else {
			showRomDialog();
		}
	}

	@OnClick(R.id.velravik_setting_iot_security_rl)
	void onClickSecurity() {
		SettingSecurityActivity.startActivity(this, mDeviceId);
	}

	@OnClick(R.id.velravik_setting_iot_delete_btn)
	void onClickDelete() {
		// Picks the warning text: own video devices whose cloud state is NEAR_EXPIRE or
		// OPENED_NORMAL get the subscription-specific warning. A device with no cloud info counts
		// as not subscribed.
		Device device = DeviceCache.getInstance().getDevice(mDeviceId);
		DeviceCloudInfo cloudInfo = DeviceCloudCache.getInstance().getCloudInfoByDeviceId(mDeviceId);
		boolean isSubscribeDevice = cloudInfo != null && Arrays.asList(
				CloudDetailState.NEAR_EXPIRE, CloudDetailState.OPENED_NORMAL).contains(cloudInfo.getCloudState());
		boolean isMyActiveDevice = DeviceHelper.isMyDevice(device) && DeviceHelper.isVideoDevice(device) && isSubscribeDevice;
		int hintResource = isMyActiveDevice ? R.string.sure_delete_subscribe_device : R.string.sure_delete_device;
		new InfoDialog(this).setInfoTitle(R.string.warnning)
				.setInfoMessage(hintResource)
				.onDialogClick(new InfoDialog.OnDialogClickListener() {
					@Override
					public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON btn) {
						// The dialog closes first, and deletion is requested only for OK. The
						// outcome arrives in onDeviceDeleted or onDeviceDeletedFail.
						dialog.dismiss();
						if (btn == InfoDialog.BUTTON.OK) {
							mPresenter.deleteDevice(mDeviceId);
						}
					}
				})
				.show();

	}

	@OnClick(R.id.basic_back_ll)
	void onClickBack() {
		finish();
	}

	@OnClick(R.id.tv_curtain_check)
	void onClickCurtainCheck() {
		// The curtain check is sent only to online devices; offline ones just show a toast.
		if (DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType()==OnlineType.OFFLINE){
			ToastUtil.showToast(getApplicationContext(), R.string.warn_message_offline);
		}else {
			mPresenter.checkCurtain(mDeviceId);
		}

	}

	@OnClick(R.id.velravik_setting_aqi_night_mode_rl)
	void onClickAqiNightMode() {
		AqiNightActivity.startActivity(this, mDeviceId);
	}

	@OnClick(R.id.velravik_setting_aqi_set_time_rl)
	void onClickAqiSetTime() {
		// Video devices use the video time-setting screen, and all others use the generic one.
		if (DeviceHelper.isVideoDevice(DeviceCache.getInstance().getDevice(mDeviceId))){
			VideoDeviceTimeSettingActivity.startActivity(this, mDeviceId);
		}else {
			TimeSettingActivity.startActivity(this, mDeviceId);
		}
	}

	@OnClick(R.id.velravik_ipchub_security_rl)
	void onClickIpcHubSecurity() {
		// Both the IPC hub security row and the hub security row open the same screen.
		HubSecuritySettingActivity.startActivity(this, mDeviceId);
	}

	@OnClick(R.id.velravik_sensor_bell_msg_rl)
	void onClickSensorBellMsg() {
		SensorBellMsgActivity.startActivity(this, mDeviceId);
	}

	@OnClick(R.id.velravik_setting_hub_security_rl)
	void onClickHubDefence() {
		HubSecuritySettingActivity.startActivity(this, mDeviceId);
	}

	@OnClick(R.id.velravik_setting_lock_pwd_rl)
	void onClickSetPwd() {
		// Opens the password check dialog in reset mode for the smart lock's set-password row.
		new CheckPwdDialog(this, mDeviceId, IntentConstant.CHECK_PWD_TYPE_RESET).show();
	}

	/**
	 * Shown when the firmware label is not "New". The single OK button only closes the dialog.
	 */
	private void showRomDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.rom_ver_is_lastest);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Listener for the alarm toggle, registered in onCreate. Each flip sends the new on/off state
	 * to the presenter for this device.
	 */
	@Override
	public void onSwitch(View view, boolean isOn) {
		mPresenter.setAlarm(mDeviceId, isOn);
	}

	@Override
	public void onMotionError(String errMsg) {
	}

	@Override
	public void onError(String errMsg) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Set for every returning result, including cancelled ones and other request codes, so
		// unit loading from then on is ignored for the life of this screen.
		fromResult = true;
		if (requestCode == UNIT_REQUEST_CODE && resultCode == RESULT_OK) {
			// Reads the chosen unit from the TEMP_UNIT extra only on RESULT_OK for the unit
			// request.
			unit = (Unit) data.getSerializableExtra("TEMP_UNIT");
			tvUnit.setText(unit.toString());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 跳转到设置页
	 *
	 * @param context  要调用的activity
	 * @param deviceId 设备id
	 */
	public static void toSettingActivity(Context context, String deviceId) {
		// Launches nothing when the device is not in the cache.
		Device device = DeviceCache.getInstance().getDevice(deviceId);
		if (device == null) {
			Log.e(TAG, "toSettingActivity " + deviceId + ",device == null");
			return;
		}
		List<ProductType> productTypes = device.getProductTypes();
		//某种意义上说是产品类型，或者也可以说是产品的主类型
		ProductType productType = productTypes.get(0);
		DeviceType devicetype = device.getDeviceType();
		Log.i(TAG, "deviceType =" + devicetype);
		// Own devices that are not sub-devices are routed by their first product type. An own
		// device whose type matches none of the branches opens no screen.
		if (DeviceHelper.isMyDevice(device) && !DeviceHelper.isSubDevice(device)) {
			if (productType == ProductType.IPC) {
				if (devicetype == DeviceType.IPC_HUB) {
					startActivityIpcHub(context, deviceId);
				} else {
					// Plain IPCs pass a fault flag derived from getDevFailure() == 1. NVR, DVR and
					// DV below use the overload without one, so they never open in fault mode.
					startActivityIPC(context, deviceId,device.getDevFailure()==1);
				}
			} else if (productType == ProductType.NVR || productType == ProductType.DVR) {
				startActivityIPC(context, deviceId);
			} else if (productType == ProductType.DOORBELL) {
				startActivityDoorbell(context, deviceId,device.getDevFailure()==1);
			} else if (productType == ProductType.VISUAL_GARAGE_DOOR) {
				startActivityIPC(context, deviceId,device.getDevFailure()==1);
			} else if (productType == ProductType.TEMPERATURE_CONTROL) {
				startActivityTemperature(context, deviceId);
			} else if (productType == ProductType.SMOKE_DETECTOR
					|| productType == ProductType.HUMAN_BODY_SENSER
					|| productType == ProductType.BODY_SENSING
					|| productType == ProductType.DOOR_MAGNET) {
				startActivitySensor(context, deviceId);
			} else if (productType == ProductType.SMART_CURTAIN//智能窗帘
					|| productType == ProductType.SMART_LIGHT//智能灯泡
					|| productType == ProductType.SMART_SOCKET//智能插座
                    || productType == ProductType.SMART_SWITCH
                    || productType == ProductType.SMART_PHOTO) {
				startActivityIot(context, deviceId);
			} else if (productType == ProductType.HUB) {
				startActivityHub(context, deviceId);
			} else if (productType == ProductType.SYLPH) {
				startActivityAirQuality(context, deviceId);
			} else if (productType == ProductType.DV) {
				startActivityIPC(context, deviceId);
			} else if (productType == ProductType.TEMPERATURE_CONTROL) {
				startActivityTemperature(context, deviceId);
			} else if (productType == ProductType.SMART_LOCK) {
				startActivitySmartLock(context, deviceId);
			}
		} else if (DeviceHelper.isSubDevice(device)) {
			/**
			 * Means that we could collect alert info from [SensorBell] and then show it in our App.
			 */
			if (productType == ProductType.SENSOR_BELL) {
				startActivitySensorBell(context, deviceId);
			} else if (productType == ProductType.SMART_LOCK) {
				startActivitySmartLock(context, deviceId);
			} else {
				startActivityHubSub(context, deviceId);
			}
		} else if (productType == ProductType.IPC
				|| productType == ProductType.NVR
				|| productType == ProductType.DVR
				|| productType == ProductType.DOORBELL
				|| productType == ProductType.SMOKE_DETECTOR
				|| productType == ProductType.HUMAN_BODY_SENSER
				|| productType == ProductType.AIR_QUALITY_DETECTOR
				|| productType == ProductType.DOOR_MAGNET) {
			// Devices that are not the user's and are of an alarm-capable type get the alarm row
			// in addition to the name row; the rest get the name row only.
			startActivityHasAlarmOtherDev(context, deviceId);
		} else {
			startActivityOtherDev(context, deviceId);
		}
	}

	@Override
	public void onFirmwaveInfo(DevFirmwaveInfo devRomInfo, DevFirmwaveInfo devFirmwaveInfo) {
		// Upgrade status 0 or 2 shows the current ROM version in grey with no badge. Any other
		// status shows the white "New" badge that onClickFirmware checks for.
		if (UpgradeStatusHelper.getUpgradeStatus(this, mDeviceId) == 0 || UpgradeStatusHelper.getUpgradeStatus(this, mDeviceId) == 2) {
			firmwareTv.setBackgroundDrawable(null);
			firmwareTv.setTextColor(getResources().getColor(R.color.color777777));
			firmwareTv.setText(getString(R.string.cur_rom_ver, devRomInfo.getCurrentFirmwaveInfo().getRomVersion()));
		} else {
			firmwareTv.setBackgroundResource(R.drawable.new_rom_bg_shape);
			firmwareTv.setTextColor(Color.WHITE);
			firmwareTv.setText("New");
		}
	}

	@Override
	public void onObtainGuardModel(GuardModel guardModel) {
		// Only IN_GUARD turns the guard toggle on; every other model turns it off.
		if (guardModel == GuardModel.IN_GUARD) {
			securityStb.setChecked(true);
		} else {
			securityStb.setChecked(false);
		}
	}

	@Override
	public void onControlGuardMode() {
		ToastUtil.showToast(getApplicationContext(), R.string.set_security_success);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the SuspendManager timer for this device id and clears the static launcher
		// reference when the screen is destroyed.
		SuspendManager suspendManager = SuspendManager.getInstance(mDeviceId);
		suspendManager.stopTime();
		fromActivity = null;
	}

	@Override
	public void onGetNorleZoStatus(NorleZoStatus status) {
		// Only OPEN turns the NorleZo toggle on; anything else turns it off.
		if (status == NorleZoStatus.OPEN) {
			norleZoStb.setChecked(true);
		} else {
			norleZoStb.setChecked(false);
		}
	}

	@Override
	public void onSetNorleZoStatus() {
		ToastUtil.showToast(HQApplication.mContext, R.string.set_success);
	}

	@Override
	public void onGetQuality(int quality) {
		// Stores the raw value for VideoQualityActivity and maps it to a label in 25-step bands:
		// 0–24 smooth, 25–49 standard, 50–74 HD and 75–100 super. For example, 60 shows HD. A
		// value outside 0–100 leaves the label as it was.
		videoquality = quality;
		if (quality >= 0 && quality < 25) {
			tvQuality.setText(R.string.smooth);
		} else if (25 <= quality && quality < 50) {
			tvQuality.setText(R.string.standard_definition);
		} else if (50 <= quality && quality < 75) {
			tvQuality.setText(R.string.hd);
		} else if (75 <= quality && quality <= 100) {
			tvQuality.setText(R.string.super_definition);
		}
	}

	@Override
	public void  onGetFlip(FlipType flipType) {
		// Stored first so that a later tap on the screen row passes the latest state. TURN180 is
		// shown with the screen_vertical text, and an unlisted type leaves the label unchanged.
		mFlipType = flipType;

		if (flipType == FlipType.UPRIGHT) {
			tvFlip.setText(R.string.upright);
		} else if (flipType == FlipType.HORIZONTAL) {
			tvFlip.setText(R.string.horizontal);
		} else if (flipType == FlipType.VERTICAL) {
			tvFlip.setText(R.string.vertical);
		} else if (flipType == FlipType.TURN180) {
			tvFlip.setText(R.string.screen_vertical);
		}

	}

	@Override
	public void onGetHqfrsStatus(int isopen) {
		Log.d(TAG, "--onGetHqfrsStatus--" + isopen);
		// Any positive value counts as on and is stored as 1, and zero is stored as 0. A negative
		// value shows the off text but keeps the previous HqfrsStatus.
		if (isopen > 0) {
			HqfrsStatus = 1;
			hqfrsStausTv.setText(R.string.ipc_setting_face_status_open);
		} else if (isopen == 0) {
			HqfrsStatus = 0;
			hqfrsStausTv.setText(R.string.ipc_setting_face_status_close);
		} else {
			hqfrsStausTv.setText(R.string.ipc_setting_face_status_close);
		}
	}

	private void updateHQRStatus(int isopen) {

	}

	@Override
	public void onSetFlipSuccess() {

	}

	@Override
	public void onSetQualitySuccess(int quality) {

	}

	@Override
	public void showBatteryStatus(int currentLevel) {

	}

	@Override
	public void onGetHasPush(Boolean isHasPush) {

	}
}
