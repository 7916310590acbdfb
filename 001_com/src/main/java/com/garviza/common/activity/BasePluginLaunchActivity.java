/*
 * Entry activity for a plugin launch: it logs load timing, resets playback consent flags and picks
 * one of two paths by build flavor, both on create and on a new intent. The default path reads
 * auth info and a device from the intent extras, pushes them into the DataApplication singleton
 * and hands off to the subclass startActivity hook. The other path first requires terms agreement
 * through a PrivacyDialog and parses a wider set of extras into PluginAuthInfo. It then resolves a
 * device id, directly or through an asynchronous lookup, before opening the video main activity.
 * On a normal entry, both paths save the auth info as JSON under "hq_restart", so a launch
 * carrying a restartTag extra can rebuild it after the process was killed.
 */
package com.garviza.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityGaltaNoBinding;
import com.garviza.common.dialog.PrivacyDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.plugin.domain.model.PluginAuthInfo;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.SessionHelper;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.DeviceModelUtils;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.TermsAgreementUtil;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.utils.LanguageUtil;
import com.zendanor.video.base.context.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Subclasses customise setProductCode, onHomeSwitchEnabled and the four-argument startActivity;
 * the base class gives all three empty bodies.
 */
public abstract class BasePluginLaunchActivity extends BaseActivity {
    public static final String TAG = "BasePluginLaunchAct";

    /**
     * Launch intent being processed; onNewIntent replaces it and obtainHostDataHuawei reads its
     * extras, while obtainHostData always reads getIntent().
     */
    public Intent intent;
    /**
     * Stays -1 until a launch bundle carries a numeric "autoUpdate" string; forwarded unchanged as
     * an extra to the video main activity.
     */
    public int autoUpdate = -1;

    /**
     * Keys of the launch bundle; parseHuaweiLaunchParams reads the same names, partly through
     * these constants and partly as string literals.
     */
    public static final String DEVICE_ID = "deviceId";

    public static final String DEVICE_ROOM_NAME = "deviceRoomName";
    public static final String ROOM_LIST = "roomList";
    public static final String MAC = "mac";
    public static final String ACCESS_ID = "accessId";
    public static final String INVOKE_INTENT = "invoke_intent";
    public static final String EXTRAS = "extras";
    public static final String ROLE = "role";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String FIRMWARE_VERSION = "firmwareVersion";
    public static final String HAS_DEVICE_NEW_VERSION = "hasDeviceNewVersion";
    public static final String LOCALE = "locale";
    public static final String OPEN_ID = "openId";
    public static final String ALARM_ID = "alarmId";
    /**
     * UUID taken from the auth info; it can be cleared in DebugConfig retry mode or set by the
     * asynchronous lookup, and is forwarded as the "uuid" extra.
     */
    public String deviceId;
    public String deviceSn;
    /**
     * Filled by parseHuaweiLaunchParams; when non-empty, onDeviceIdReady sets
     * need_to_messageActivity to 1, and it is forwarded under ALARM_ID.
     */
    public String alarmId;

    /**
     * Shared serializer, used both to save auth info and device JSON for restart and to read them
     * back.
     */
    public Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so BaseActivity already sees the flag while it creates
        // itself.
        setNeedDealLocalModeStatus(false);
        super.onCreate(savedInstanceState);
        // Logs milliseconds since the previous LOAD_TIME_TAG, then moves the tag to now and
        // mirrors it into DeviceModelUtils, so the next timing log measures from here; a tag set
        // 850 ms earlier logs 850.
        android.util.Log.i(TAG, "onCreate LoadTimeTag:       "  + (System.currentTimeMillis() - DataApplication.LOAD_TIME_TAG));
        DataApplication.LOAD_TIME_TAG = System.currentTimeMillis();
        DeviceModelUtils.cachedTimestamp = DataApplication.LOAD_TIME_TAG;
        // Without the application singleton, every later step would fail, so the activity finishes
        // and nothing else runs.
        if (null == DataApplication.get()) {
            Log.e(TAG, "error app not initialized!!!!!!");
            finish();
            return;
        }
        Log.i(TAG, "GarvizaPluginLaunch Plugin entry activity created! name=" + AppHelper.getBuildConfig().getBCBuildPluginName()
                + ", type=" + AppHelper.getBuildConfig().getBCBuildType()
                + ", time=" + AppHelper.getBuildConfig().getBCBuildTime()
                + ", ver=" + AppHelper.getBuildConfig().getBCVersionName());

        EventLogger.getInstance().startItem("PLUGIN_PROCESS", "插件启动");
        EventLogger.getInstance().startItem("VIDEO_PLAY", "插件启动", true);
        EventLogger.getInstance().startItem("VIDEO_PLAY", "插件启动");

        // Reset on every create so that an earlier alarm launch does not carry over; only
        // onDeviceIdReady sets it to 1, and only when alarmId is present.
        AnalyticsTracker.putPackageValue("need_to_messageActivity", 0);
        ScreenUtil.initScreenInfo(this);
        final int orientation = getResources().getConfiguration().orientation;
        Log.i(TAG, "onCreate() 初始方向为:" + orientation);
        // Records whether the activity starts in landscape, taken from the current configuration
        // rather than from any requested orientation.
        OrientationHelper.instance.setLandscape(orientation == Configuration.ORIENTATION_LANDSCAPE);

        // Consent and tip flags for playback quality are cleared, so each launch asks again.
        DataApplication.get().setAutoPlayAgreed(false);
        DataApplication.get().setChangeToLowerQualityAgreed(false);
        DataApplication.get().setChangeToLowerQualityTipIgnored(false);
        Velravik.get().createMulticastLock();

        // Captured before the flavor branch because obtainHostDataHuawei reads this field.
        intent = getIntent();
        checkHomeSwitch2();

        if (DataApplication.isFlavorHuaWei()) {
            checkHuaweiPrivilege();
        } else {
            obtainHostData();
        }
    }

    /**
     * Repeats the routing of onCreate for a reused instance, but skips the timing, consent reset,
     * orientation setup and multicast lock.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent mDeviceId " + intent.getStringExtra("uuid"));
        this.intent = intent;
        checkHomeSwitch2();
        if (DataApplication.isFlavorHuaWei()) {
            checkHuaweiPrivilege();
        } else {
            obtainHostData();
        }
    }

    /**
     * The key is the client id plus "_new_live_page" (client "abc" gives "abc_new_live_page"); the
     * default is true, so a missing value still calls onHomeSwitchEnabled.
     */
    public final void checkHomeSwitch2() {
        boolean homeSwitch = AnalyticsTracker.getFenravioBoolean(
                Velravik.get().getBuilder().getClientId() + "_new_live_page", true);
        Log.i(TAG, "checkHomeSwitch() homeSwitch = " + homeSwitch);
        if (homeSwitch) {
            onHomeSwitchEnabled();
        }
    }

    public void onHomeSwitchEnabled() {
        // nop
    }

    /**
     * Continues straight to the launch data when agreement was already recorded; otherwise the
     * dialog decides whether the launch goes on at all.
     */
    public void checkHuaweiPrivilege() {
        final boolean agreedInit = AppHelper.getAuthHandler().isAgreedInit();
        Log.i(TAG, "checkHWPrivilege() agreedInit:" + agreedInit);
        if (agreedInit) {
            obtainHostDataHuawei();
        } else {
            showPrivacyDialog();
        }
    }

    public PrivacyDialog privacyDialog;

    /**
     * Builds the dialog once and reuses it, but sets its listeners again on each call, so a second
     * call replaces them instead of adding to them.
     */
    public final void showPrivacyDialog() {
        Log.d(TAG, "showPrivacyDialog");
        if (privacyDialog == null) {
            privacyDialog = PrivacyDialog.create(BasePluginLaunchActivity.this);
        }
        privacyDialog.setCanceledOnTouchOutside(false);
        // Cancelling, including with back since outside touches are disabled, counts as a refusal:
        // the session and every activity on the stack are cleared.
        privacyDialog.setOnCancelListener(dialog -> {
            dialog.dismiss();
            SessionHelper.clearSession();
            ActivityStack2.clearAll();
        });
        privacyDialog.onDialogClick((dialog, view, button) -> {
            // On OK the SDK is initialised only if not done yet, the agreement is saved for the
            // current client and the launch continues; any other button clears everything, like
            // cancel.
            if (button == PrivacyDialog.BUTTON.OK) {
                if (!DataApplication.get().isHasInitSDK()) {
                    DataApplication.get().initSdk(null);
                }
                TermsAgreementUtil.saveAgreeForCurrentClient(true, "");
                obtainHostDataHuawei();
            } else {
                Log.i(TAG, "showPrivacyDialog ToS rejected");
                SessionHelper.clearSession();
                ActivityStack2.clearAll();
            }
            dialog.dismiss();
        });
        // Listeners are already set before this check, so a destroyed activity still gets fresh
        // listeners but never shows the dialog.
        if (isDestroyed()) {
            Log.i(TAG, "activity 已经销毁，dialog 不展示");
            return;
        }
        if (!privacyDialog.isShowing()) {
            showDialogSafe(privacyDialog);
        } else {
            Log.i(TAG, "隐私协议弹窗已经显示，仅刷新数据!");
        }
    }

    /**
     * Default launch path: it needs both auth info and a device, takes them from extras on a
     * normal entry or from the "hq_restart" store after a restart, and ends by calling the
     * startActivity hook.
     */
    public void obtainHostData() {
        Bundle bundle = getIntent().getExtras();
        PluginAuthInfo authInfo = null;
        if (bundle != null) {
            // A non-empty restartTag marks a relaunch after the process was killed; the tag itself
            // is also passed on as the product code.
            String restartTag = getIntent().getStringExtra("restartTag");
            if (!TextUtils.isEmpty(restartTag)) {
                // 进程被kill重启处理
                setProductCode(restartTag);
                String authInfoStr = AnalyticsTracker.getString3("hq_restart", "PluginAuthInfo", "");
                Log.i(TAG, "异常恢复 authInfoStr: " + authInfoStr);
                if (!TextUtils.isEmpty(authInfoStr)) {
                    authInfo = gson.fromJson(authInfoStr, PluginAuthInfo.class);
                }
            } else {
                // Normal entry: the parsed auth info is saved at once with a commit, so a later
                // restart can restore it even if the process dies right away.
                authInfo = parseAuthInfo(bundle);
                try {
                    String authInfoStr = gson.toJson(authInfo);
                    Log.i(TAG, "正常进入刷新 gson authInfo: " + authInfoStr);
                    AnalyticsTracker.putValueCommit("hq_restart", "PluginAuthInfo", authInfoStr);
                } catch (Exception e) {
                    Log.i(TAG, "gson authInfo Exception: " + e);
                }
            }

            com.velravik.sdk.platform.entity.device.Device device = null;
            String restartDeviceJson = "";
            // Normal entry resolves the device in order: the "device_json" string if it looks like
            // an object, else the serializable "device_key" extra; any "devices_json" list is also
            // saved and each entry is put into DeviceCache.
            if (TextUtils.isEmpty(restartTag)) {
                restartDeviceJson = bundle.getString("device_json");
                String restartDevicesJson = bundle.getString("devices_json");
                Log.d(TAG, "obtainHostData devicesjson 111111 " + restartDevicesJson);
                if (!TextUtils.isEmpty(restartDevicesJson)) {
                    AnalyticsTracker.putValueCommit("hq_restart", "devicesjson", restartDevicesJson);
                    Type collectionType = new TypeToken<ArrayList<com.velravik.sdk.platform.entity.device.Device>>() {
                    }.getType();
                    ArrayList<com.velravik.sdk.platform.entity.device.Device> devicesAndUnbindedDevices =
                            gson.fromJson(restartDevicesJson, collectionType);
                    if (!devicesAndUnbindedDevices.isEmpty()) {
                        Log.d(TAG, "obtainHostData devicesjson not empty");
                        for (com.velravik.sdk.platform.entity.device.Device d : devicesAndUnbindedDevices) {
                            DeviceCache.getInstance().putDevice(d);
                        }
                    }
                }
                Log.d(TAG, "obtainHostData devicejson  " + restartDeviceJson);
                // Only text that starts with "{" and ends with "}" is parsed, so "{...}" passes
                // while an empty string or "[...]" is skipped and falls through to "device_key".
                if (!TextUtils.isEmpty(restartDeviceJson) && restartDeviceJson.startsWith("{") && restartDeviceJson.endsWith("}")) {
                    AnalyticsTracker.putValueCommit("hq_restart", "devicejson", restartDeviceJson);
                    device = gson.fromJson(restartDeviceJson, com.velravik.sdk.platform.entity.device.Device.class);
                    Log.d(TAG, "obtainHostData josn device  " + device);
                }
                if (device == null) {
                    device = (com.velravik.sdk.platform.entity.device.Device) bundle.getSerializable("device_key");
                }
            } else {
                // The restart path has only the saved device JSON; it has no serializable
                // fallback, so a missing saved value leaves device null.
                restartDeviceJson = AnalyticsTracker.getString3("hq_restart", "devicejson", "");
                Log.d(TAG, "obtainHostData restartTag devicejson  " + restartDeviceJson);
                if (!TextUtils.isEmpty(restartDeviceJson) && restartDeviceJson.startsWith("{") && restartDeviceJson.endsWith("}")) {
                    device = gson.fromJson(restartDeviceJson, com.velravik.sdk.platform.entity.device.Device.class);
                    Log.d(TAG, "obtainHostData restartTag josn device  " + device);
                }
            }

            // Both values are required; if either is missing, the activity closes without any
            // message.
            if (authInfo == null || device == null) {
                Log.i(TAG, "auth info or device is null");
                finish();
                return;
            }

            DataApplication.get().setDnDeviceId(authInfo.getUuid());
            DataApplication.get().setDeviceName(authInfo.getDeviceName());
            DataApplication.get().setUsername(authInfo.getAccountName(), TAG);
            DataApplication.get().setGetType(authInfo.getOwnershipType());
            // Ownership type 1 maps to "owner" and every other value, including 0 when the
            // "getType" extra is absent, maps to "family".
            DataApplication.get().setRole(authInfo.getOwnershipType() == 1 ? "owner" : "family");
            DataApplication.get().setDeviceSN(device.getSn());
            setProductCode(device.getProductCode());

            deviceId = authInfo.getUuid();
            Log.d(TAG, "getType  " + authInfo.getOwnershipType());
            Log.d(TAG, "UUID :" + authInfo.getUuid() + ",userName" + authInfo.getAccountName() + ",DataApplication.get().getUserName()=" + DataApplication.get().getUsername());
            // An empty UUID shows a toast and leaves the activity open; otherwise the subclass
            // hook receives the device and this activity finishes.
            if (TextUtils.isEmpty(authInfo.getUuid())) {
                Log.i(TAG, "未获取到设备ID  mDeviceId  " + deviceId);
                ToastUtil.showShortWithContext(this, "未获取到设备ID");
            } else {
                startActivity(this, deviceId, VelravikApplication.get().getDeviceName(), device);
                finish();
            }
        } else {
            // Without extras only a toast appears, and the deviceId field is stored as it is,
            // which is null on a first launch.
            Log.i(TAG, "未获取到设备ID 2  mDeviceId  " + deviceId);
            ToastUtil.showShortWithContext(this, "未获取到设备ID");
            DataApplication.get().setDnDeviceId(deviceId);
        }
    }

    /**
     * 授权完成后获取插件数据
     */
    public void obtainHostDataHuawei() {
        // Falls back to getIntent() when the field is still null, although restartTag below is
        // always read from getIntent().
        if (intent == null) {
            intent = getIntent();
        }
        final Bundle bundle = intent.getExtras();
        Log.d(TAG, "obtainHostDataHuawei: bundle=" + bundle);
        if (null != bundle) {
            // 插件启动获取到华为传递过来的授权信息
            String restartTag = getIntent().getStringExtra("restartTag");
            try {
                // A missing or non-numeric value throws, which is logged; autoUpdate then keeps
                // its previous value, -1 on a first launch.
                this.autoUpdate = Integer.parseInt(bundle.getString("autoUpdate"));
            } catch (Exception e) {
                Log.e(TAG, "parseInt autoUpdate error", e);
            }
            Log.i(TAG, "autoUpdate =" + this.autoUpdate);

            PluginAuthInfo authInfo = null;
            // Same restart rule as obtainHostData: the saved JSON replaces parsing, and an empty
            // saved string leaves authInfo null.
            if (!TextUtils.isEmpty(restartTag)) {
                setProductCode(restartTag);
                // 进程被kill重启处理
                String authInfoStr =
                        AnalyticsTracker.getString3("hq_restart", "PluginAuthInfo", "");
                Log.i(TAG, "异常恢复 authInfoStr: " + authInfoStr);
                if (!TextUtils.isEmpty(authInfoStr)) {
                    authInfo = gson.fromJson(authInfoStr, PluginAuthInfo.class);
                }
            } else {
                // The parse also has side effects (alarmId, cloud type, product code, full-house
                // flag), which therefore happen only on a normal entry.
                authInfo = parseHuaweiLaunchParams(bundle);
                try {
                    String authInfoStr = gson.toJson(authInfo);
                    Log.i(TAG, "正常进入刷新 gson authInfo: " + authInfoStr);
                    AnalyticsTracker.putValueCommit("hq_restart", "PluginAuthInfo", authInfoStr);
                } catch (Exception e) {
                    Log.i(TAG, "gson authInfo Exception: " + e);
                }
            }
            if (authInfo == null) {
                Log.i(TAG, "auth info is null");
                finish();
                return;
            }

            // After the data is copied, a known UUID opens the video screen at once; an empty one,
            // or one cleared by retry mode, starts the asynchronous lookup.
            initDataFromAuthInfo(authInfo);
            if (TextUtils.isEmpty(deviceId)) {
                fetchGarvizaDeviceId();
            } else {
                onDeviceIdReady(deviceId);
            }
        } else {
            // With no extras, the error layout replaces the content and the activity stays open
            // until the user backs out.
            showNoDeviceIdView();
            DataApplication.get().setDnDeviceId(deviceId);
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing "getType", so an incomplete bundle still yields an
     * auth object, with a 0 ownership type.
     */
    public PluginAuthInfo parseAuthInfo(Bundle bundle) {
        PluginAuthInfo authInfo = new PluginAuthInfo();
        String uuid = bundle.getString("uuid");
        String name = bundle.getString("deviceName");
        String username = bundle.getString("userName");
        int type = bundle.getInt("getType");
        authInfo.setUuid(uuid);
        authInfo.setDeviceName(name);
        authInfo.setAccountName(username);
        authInfo.setOwnershipType(type);
        return authInfo;
    }

    /**
     * Copies every launch extra into a new PluginAuthInfo; absent strings stay null, and absent
     * booleans become false.
     */
    public PluginAuthInfo parseHuaweiLaunchParams(Bundle bundle) {
        PluginAuthInfo authInfo = new PluginAuthInfo();
        String uuid = bundle.getString("uuid");
        String sn = bundle.getString("sn");
        String huaweiDeviceId = bundle.getString("deviceId");
        String deviceName = bundle.getString("deviceName");
        String deviceRoomName = bundle.getString("deviceRoomName");
        String[] roomList = bundle.getStringArray("roomList");
        String mac = bundle.getString("mac");
        String accessId = bundle.getString("accessId");
        String intent = bundle.getString("invoke_intent");
        String extras = bundle.getString("extras");
        String role = bundle.getString("role");
        String firmwareVersion = bundle.getString("firmwareVersion");
        String sdkVersion = bundle.getString("sdkVersion");
        alarmId = bundle.getString("alarmId");

        String cloudSettingType = bundle.getString("cloudSettingType");
        String setupType = bundle.getString("setupType");

        if (!TextUtils.isEmpty(cloudSettingType)) {
            Log.i(TAG, "parseHuaweiLaunchParams cloudSettingType:" + cloudSettingType);
            // "vendor" sets cloud type 1 and "debug" sets 2; any other non-empty value is only
            // logged, leaving sThirdCloudType unchanged.
            if (TextUtils.equals(cloudSettingType, "vendor")) {
                DataApplication.sThirdCloudType = 1;
            } else if (TextUtils.equals(cloudSettingType, "debug")) {
                DataApplication.sThirdCloudType = 2;
            }
            Log.i(TAG, "parseHuaweiLaunchParams set cloudSettingType:" + DataApplication.sThirdCloudType);
        }

        // The bundle locale wins when present; otherwise the locale the application context
        // resolves is used.
        Locale defaultLocale = LanguageUtil.getLocaleByLanguage(getApplicationContext());
        Serializable localeLan = bundle.getSerializable(LOCALE);
        Locale local = localeLan != null ? (Locale) localeLan : defaultLocale;

        boolean hasDeviceNewVersion = bundle.getBoolean(HAS_DEVICE_NEW_VERSION);
        String openId = bundle.getString(OPEN_ID);

        String productId = bundle.getString("productId");

        setProductCode(productId);

        boolean isFullHouse = bundle.getBoolean("isFullHouse");
        VelravikApplication.get().setFullHouse(isFullHouse);

        authInfo.setUuid(uuid);
        authInfo.setSn(sn);
        authInfo.setHuaweiDeviceId(huaweiDeviceId);
        authInfo.setDeviceName(deviceName);
        authInfo.setDeviceRoomName(deviceRoomName);
        authInfo.setRoomList(roomList);
        authInfo.setMac(mac);
        authInfo.setAccessId(accessId);
        authInfo.setInvokeIntent(intent);
        authInfo.setExtras(extras);
        authInfo.setRole(role);
        authInfo.setFirmwareVersion(firmwareVersion);
        authInfo.setSdkVersion(sdkVersion);
        authInfo.setLocale(local);
        authInfo.setHasNewRom(hasDeviceNewVersion);
        authInfo.setHuaweiOpenId(openId);

        // Integer.valueOf throws for a null or non-numeric setupType; the exception is ignored, so
        // setup type simply stays unset.
        try {
            authInfo.setSetupType(Integer.valueOf(setupType));
        } catch (Exception e) {
        }
        return authInfo;
    }

    /**
     * Publishes the auth info to the DataApplication singleton field by field; later screens read
     * these values, so this must run before onDeviceIdReady.
     */
    public final void initDataFromAuthInfo(PluginAuthInfo authInfo) {
        Log.i(TAG, "initDataFromAuthInfo authInfo: " + authInfo);
        DataApplication.get().setPluginAuthInfo(authInfo);
        DataApplication.get().setDnDeviceId(authInfo.getUuid());
        DataApplication.get().setHuaweiDeviceId(authInfo.getHuaweiDeviceId());
        DataApplication.get().setDeviceName(authInfo.getDeviceName());
        DataApplication.get().setDeviceRoomName(authInfo.getDeviceRoomName());
        DataApplication.get().setRoomNameList(authInfo.getRoomList());
        DataApplication.get().setMac(authInfo.getMac());
        DataApplication.get().setAidlToken(authInfo.getAccessId());
        DataApplication.get().setInvokeIntent(authInfo.getInvokeIntent());
        DataApplication.get().setExtras(authInfo.getExtras());
        DataApplication.get().setFirmwareVersion(authInfo.getFirmwareVersion());
        // Sets the role string from the auth info, unlike obtainHostData, which derives the role
        // from the ownership type.
        DataApplication.get().setRole(authInfo.getRole());
        DataApplication.get().setSdkVersion(authInfo.getSdkVersion());
        DataApplication.get().setHasNewRom(authInfo.getHasNewRom());
        DataApplication.get().setLocal(authInfo.getLocale());
        DataApplication.get().setDeviceSN(authInfo.getSn());
        DataApplication.get().setSetupType(authInfo.getSetupType());
        deviceId = authInfo.getUuid();
        deviceSn = authInfo.getSn();
        Log.i(TAG, "GarvizaPluginLaunch on host data, garviza device = " + authInfo);
        Log.i(TAG, "HuaweiAppid  :" + DataApplication.get().getHiLinkPluginAppID());

        // In retry mode the UUID is dropped on purpose, so obtainHostDataHuawei takes the
        // asynchronous lookup even when the bundle had an id.
        if (DebugConfig.instance.isRetryable()) {
            deviceId = null;
        }

        // Applies the locale stored a few lines above to the application context, so the screens
        // opened next use it.
        LanguageUtil.changeLanguage(BaseApplication.mContext, DataApplication.get().getLocal());

        ScreenUtil.initNotch(this, getWindow());
    }

    /**
     * Hook that receives the restartTag, a device product code or the "productId" extra, depending
     * on the caller; the base does nothing.
     */
    public void setProductCode(String restartTag) {
    }


    /**
     * The parameter is not read: startVideoMainActivity uses the deviceId field, which
     * fetchGarvizaDeviceId assigns before it calls here.
     */
    public final void onDeviceIdReady(String deviceId) {
        if (isDestroyed()) {
            Log.i(TAG, "checkAndGetDevMsgByMsgId isDestroyed return");
            return;
        }
        if (!TextUtils.isEmpty(alarmId)) {
            AnalyticsTracker.putPackageValue("need_to_messageActivity", 1);
        }
        startVideoMainActivity();
    }

    /**
     * If the manager returns no activity class, nothing starts and this activity stays open;
     * otherwise it forwards autoUpdate, uuid, alarm id and sn, then finishes.
     */
    public void startVideoMainActivity() {
        if (this.isDestroyed()) {
            return;
        }
        Class activityClass = AppHelper.getSmartHomeManager2().getVideoMainActivity(false);
        if (null == activityClass) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("autoUpdate", autoUpdate);
        intent.putExtra("uuid", deviceId);
        intent.putExtra(ALARM_ID, alarmId);
        intent.setClass(BasePluginLaunchActivity.this, activityClass);
        intent.putExtra("sn", deviceSn);
        startActivity(intent);
        BasePluginLaunchActivity.this.finish();
    }

    /**
     * Asks the manager for the device id; onDeviceAdded is handled as the failure callback, and
     * onDeviceRemoved carries a JSON result whose "id" field holds the id.
     */
    public final void fetchGarvizaDeviceId() {
        AppHelper.getSmartHomeManager2().getGarvizaDeviceId(new DeviceEventListener() {
            @Override
            public void onDeviceAdded(final int errorCode, final String errMsg, final String data) {
                runOnUiThread(this::showNoDeviceIdOnError);
                Log.e(TAG, "onFailure() errMsg = " + errMsg + ",code =" + errorCode);
            }

            @Override
            public void onDeviceRemoved(int code, String msg, String result) {
                Log.i(TAG, "onSuccess() " + result);
                try {
                    // A result without an "id" field makes getString throw, which shows the error
                    // view, just as an empty id or the failure callback do.
                    JSONObject obj = new JSONObject(result);
                    BasePluginLaunchActivity.this.deviceId = obj.getString("id");
                    if (TextUtils.isEmpty(BasePluginLaunchActivity.this.deviceId)) {
                        runOnUiThread(this::showNoDeviceIdOnEmpty);
                        Log.e(TAG, "onSuccess() " + ",device id is always empty");
                    } else {
                        // Unlike the error views, this call is not posted to the UI thread; it
                        // runs on whatever thread delivers the callback.
                        callDeviceIdReady(BasePluginLaunchActivity.this, BasePluginLaunchActivity.this.deviceId);
                    }
                } catch (Exception e) {
                    runOnUiThread(this::showNoDeviceIdOnUi);
                    Log.e(TAG, "onFailure()", e);
                }
            }

            private void showNoDeviceIdOnUi() {
                callShowNoDeviceIdView(BasePluginLaunchActivity.this);
            }

            private void showNoDeviceIdOnEmpty() {
                callShowNoDeviceIdView(BasePluginLaunchActivity.this);
            }

            private void showNoDeviceIdOnError() {
                callShowNoDeviceIdView(BasePluginLaunchActivity.this);
            }

        });
    }

    /**
     * Static forwarders that let the anonymous listener call the activity explicitly instead of
     * through its own receiver.
     */
    public static void callDeviceIdReady(BasePluginLaunchActivity activity, String deviceId) {
        activity.onDeviceIdReady(deviceId);
    }

    public static void callShowNoDeviceIdView(BasePluginLaunchActivity activity) {
        activity.showNoDeviceIdView();
    }

    /**
     * Replaces the whole content view with the error layout: the home container is hidden and only
     * the tip with its exit action is left.
     */
    public final void showNoDeviceIdView() {
        setTranslucentStatus();
        ActivityGaltaNoBinding viewBinding = ActivityGaltaNoBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        viewBinding.errorView.setTitleAndBack("", (v) -> onExitClick(v));
        viewBinding.homeContainer.setVisibility(View.GONE);
        viewBinding.errorView.setVisibility(View.VISIBLE);
        viewBinding.errorView.showError(R.string.no_device_id_tips, R.drawable.icon_error_tip1, false);
    }

    /**
     * Exit from the error view clears every activity on the stack instead of only finishing this
     * one.
     */
    public static void onExitClick(View v) {
        ActivityStack2.clearAll();
    }


    /**
     * Hook for the default path; it receives the UUID, the application's device name and the
     * resolved device, and the base does nothing.
     */
    public void startActivity(Context startactivity, String deviceId, String deviceName, com.velravik.sdk.platform.entity.device.Device device) {
        //nop
    }
}
