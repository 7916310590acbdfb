/*
 * Receives a launch intent, picks an extras layout by build flavor, writes the values into
 * VelravikApplication and forwards to a doorbell screen. onCreate calls initData when
 * isFlavorHuaWei is true and initDataFenraVio otherwise, and each reads its own keys from the
 * intent extras. initData forwards through the eleven-argument startActivity, which targets
 * DoorBellMainActivity. initDataFenraVio also saves the account into UserCache and the device SDK,
 * then forwards through the four-argument startActivity, which can show the new-machine guide
 * first.
 */
package com.zendanor.video.device.activity.db001;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.garviza.foundation.logger.Log;
import com.garviza.preferences.PreferencesStore;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.platform.cache.UserCache;
import com.belvilix.account.model.PluginInfo;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.DoorBellMainActivity;
import com.belvilix.main.NewMachineUseGuideActivity;

import java.io.Serializable;
import java.util.Locale;

/**
 * Forwards to the doorbell screens after copying the launch extras into VelravikApplication's static
 * state. It finishes after forwarding or when the uuid is empty. If there are no extras at all,
 * initData leaves it open.
 */
public class MainLiveVideoActivity extends DoorBellBaseActivity {

    private static final String TAG = "MainLiveVideoActivity";
    /**
     * Keys that initDataFenraVio reads from the launch extras; initData uses literal keys such as
     * "uuid" and "role" instead.
     */
    public static final String EXTRA_HOST_FROM = "hostFrom";
    public static final String EXTRA_USER_CONTROL = "userControl";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_GET_TYPE = "getType";
    public static final String EXTRA_AK = "ak";
    public static final String EXTRA_SK = "sk";
    public static final String EXTRA_DDP = "ddp";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Either branch below may call finish before onCreate returns, so this activity is
        // normally only a pass-through.
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        if (VelravikApplication.isFlavorHuaWei()){
            initData();
        } else {
            initDataFenraVio();
        }

    }

    /**
     * Picks the target by role and a per-device preference: role "owner" with
     * getShouldShowNewMachineGuidePage(context, uuId) true opens NewMachineUseGuideActivity, and
     * any other role, including null, opens DoorBellMainActivity. For example, initDataFenraVio
     * with getType 1 sets role "owner", so the guide preference for that uuid is consulted.
     */
    public static void startActivity(Activity context, String uuId, String deviceName, String extras) {
        Log.d(TAG, " startActivity");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (TextUtils.equals(VelravikApplication.get().getRole(),"owner")){
            if (PreferencesStore.getShouldShowNewMachineGuidePage(context,uuId)){
                intent.setClass(context, NewMachineUseGuideActivity.class);
            } else {
                intent.setClass(context, DoorBellMainActivity.class);
            }
        }else {
            intent.setClass(context, DoorBellMainActivity.class);
        }
        bundle.putString("uuid", uuId);
        bundle.putString("deviceName", deviceName);
        bundle.putString("extras",extras);
        intent.putExtras(bundle);
        DeviceLogReportCache.getInstance().setLoginLogCache("MainLiveVideoActivity.startActivity");
        DeviceLogReportCache.getInstance().setLoginLogCache("to GaltaNoActivity");
        context.startActivity(intent);

    }
    /**
     * Skips the guide check of the shorter overload and carries the full device context (id, room
     * name and list, mac, invoke intent, sdk version) as bundle extras.
     */
    public static void startActivity(Activity context, String uuId,String deviceId, String deviceName, String deviceRoomName,String[] roomList, String mac, String invokeIntent, String extras,String sdkVersion,boolean hasNewRom) {
        Log.d(TAG, " startActivity");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(context, DoorBellMainActivity.class);
        bundle.putString("sdkVersion", sdkVersion);
        bundle.putString("uuid", uuId);
        bundle.putString("deviceName", deviceName);
        bundle.putString("deviceRoomName", deviceRoomName);
        bundle.putStringArray("roomList",roomList);
        bundle.putString("deviceId", deviceId);
        bundle.putString("mac", mac);
        bundle.putString("invoke_intent", invokeIntent);
        bundle.putString("extras", extras);
        intent.putExtras(bundle);
        DeviceLogReportCache.getInstance().setLoginLogCache("MainLiveVideoActivity.startActivity");
        DeviceLogReportCache.getInstance().setLoginLogCache("to GaltaNoActivity");
        context.startActivity(intent);
    }

    /**
     * Steps run in a fixed order: read every extra, store it in VelravikApplication, apply the
     * plugin language, build a PluginInfo, then forward only when a uuid is present.
     */
    private void initData(){
        Intent it = getIntent();
        Bundle bundle = it.getExtras();
        Log.d(TAG, "initData() bundle=" + bundle);
        if(bundle != null) {
            String huaweiUUId = bundle.getString("uuid");
            String deviceId = bundle.getString("deviceId");
            String deviceName = bundle.getString("deviceName");
            String deviceRoomName = bundle.getString("deviceRoomName");
            String[] roomNameList = bundle.getStringArray("roomList");
            String mac = bundle.getString("mac");
            String accessId = bundle.getString("accessId");
            String invokeIntent = bundle.getString("invoke_intent");
            String extras = bundle.getString("extras");
            String role = bundle.getString("role");
            String sdkVersion = bundle.getString("sdkVersion");
            // A Locale is used as is, and any String maps to Locale.SIMPLIFIED_CHINESE whatever
            // its text. A missing or other-typed value leaves local null, and that null is still
            // passed to setLocal.
            Serializable serializable = bundle.getSerializable("locale");
            Locale local = null;
            if (serializable instanceof Locale) {
                local = (Locale) serializable;
            }else if (serializable instanceof String) {
                local = Locale.SIMPLIFIED_CHINESE;
            }
            // getBoolean returns false when the key is absent.
            boolean hasNewRom = bundle.getBoolean("hasDeviceNewVersion");
            String openId = bundle.getString("openId");
            Log.e("plugin-lan","locale :"+local);
            Log.e("plugin-lan","devId :"+deviceId);
            Log.e("plugin-lan","deviceRoomName :"+deviceRoomName);
            Log.i("plugin-lan","uuId="+huaweiUUId+",openId :"+openId+",accessId empty="+TextUtils.isEmpty(accessId));
            // These must be stored before the language change below, which reads
            // VelravikApplication.get().getLocal() and so depends on setLocal having run.
            VelravikApplication.setDeviceId(huaweiUUId);
            VelravikApplication.get().setHuaweiDeviceId(deviceId);
            VelravikApplication.get().setDeviceName(deviceName);
            VelravikApplication.get().setDeviceRoomName(deviceRoomName);
            VelravikApplication.get().setRoomNameList(roomNameList);
            VelravikApplication.get().setMac(mac);
            VelravikApplication.get().setAidlToken(accessId);
            VelravikApplication.get().setInvokeIntent(invokeIntent);
            VelravikApplication.get().setExtras(extras);
            VelravikApplication.get().setRole(role);
            VelravikApplication.get().setSdkVersion(sdkVersion);
            VelravikApplication.get().setHasNewRom(hasNewRom);
            VelravikApplication.get().setLocal(local);
            VelravikApplication.setOpenId(openId);
            // changePluginLanguage runs only on API 17 (JELLY_BEAN_MR1) and above; on older
            // releases the stored locale is not applied here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context context = VelravikApplication.mContext;
                VelravikApplication.get();
                changePluginLanguage(context, VelravikApplication.get().getLocal());
            }

            // The same values are packed into a PluginInfo and read back from its fields for the
            // forward, so the next screen gets what was just stored in VelravikApplication.
            PluginInfo info = new PluginInfo.PluginInfoBuilder().deviceId(huaweiUUId)
                    .huaweiDeviceId(deviceId)
                    .deviceName(deviceName)
                    .deviceRoomName(deviceRoomName)
                    .roomNameList(roomNameList)
                    .mac(mac)
                    .aidlToken(accessId)
                    .role(role)
                    .sdkVersion(sdkVersion)
                    .hasNewRom(hasNewRom)
                    .invokeIntent(invokeIntent)
                    .extras(extras)
                    .build();
            Log.d(TAG, "info :" + info);
            // An empty or null uuid skips the forward, but finish runs in both branches, so with a
            // non-null bundle this activity never stays open.
            if(!TextUtils.isEmpty(huaweiUUId) && huaweiUUId != null) {
                startActivity(this, info.deviceId,info.huaweiDeviceId, info.deviceName, info.deviceRoomName,info.roomNameList,info.mac, info.invokeIntent, info.extras,info.sdkVersion,info.hasNewRom);
                finish();
            }else {
                Log.e(TAG, "initData no uuId(device Id), exit.");
                finish();
            }
        }else {
            Log.e(TAG, "initData: intent extras is null" );
        }
    }

    /**
     * Covers the other flavor: device id, name and extras plus account credentials, all stored
     * statically and saved through saveAccount before forwarding.
     */
    private void initDataFenraVio(){
        Intent it = getIntent();
        Bundle bundle = it.getExtras();
        // Like initData, a missing bundle returns without calling finish, which leaves this
        // activity open.
        if(bundle == null) {
            Log.d(TAG, "initData no boundle");
            return;
        }
        String huaweiUUId = bundle.getString("uuid");
        String deviceName = bundle.getString("deviceName");
        String extras = bundle.getString("extras");

        String hostFrom =  bundle.getString(EXTRA_HOST_FROM);
        String userControl =  bundle.getString(EXTRA_USER_CONTROL);
        String userId = bundle.getString(EXTRA_USER_ID);
        String userName = bundle.getString(EXTRA_USER_NAME);
        bundle.getBoolean("isSeeker",false);
        // getInt yields 0 when the key is absent, so a missing getType falls to role "family"
        // below; ddp likewise defaults to 0.
        int getType = bundle.getInt(EXTRA_GET_TYPE);
        String ak = bundle.getString(EXTRA_AK);
        String sk = bundle.getString(EXTRA_SK);
        int ddp = bundle.getInt(EXTRA_DDP);
        VelravikApplication.setDeviceId(huaweiUUId);
        VelravikApplication.get().setDeviceName(deviceName);
        VelravikApplication.get().setExtras(extras);

        VelravikApplication.setHostFrom(hostFrom);
        VelravikApplication.setUserControl(userControl);
        VelravikApplication.setUserId(userId);
        VelravikApplication.get().setUsername(userName);
        VelravikApplication.get().setGetType(getType);
        // Role is derived from getType: 1 gives "owner", and any other value such as 0 or 2 gives
        // "family". The four-argument startActivity checks this role to decide on the guide page.
        VelravikApplication.get().setRole(getType==1 ? "owner" : "family");
        VelravikApplication.setAk(ak);
        VelravikApplication.setSk(sk);
        VelravikApplication.setDdp(ddp);
        // Credentials are saved before the forward is launched, with an empty securePassword and
        // remember-password and auto-login both true.
        saveAccount(userControl,userName,"",userId,true,true,ak,sk,ddp);

        // An empty uuid here only logs an error; the finish below runs in both cases.
        if(!TextUtils.isEmpty(huaweiUUId)) {
            startActivity(this, huaweiUUId,deviceName, extras);
        } else {
            Log.e(TAG, "initData ERROR uuId(device id) is null,exit.");
        }
        finish();
    }

    /**
     * Writes the user to UserCache, then registers the same id and credentials with the device SDK
     * using AuthType.TOKEN, the ak/sk pair, ddp and PhoneUtil.getAppDid().
     */
    private static void saveAccount(String account, String password, String securePassword,String userId, boolean remeberPassword, boolean autoLogin ,String ak,String sk,int ddp) {
        Log.d(TAG, "saveAccount");
        UserCache.getCache().saveUser(account, password,securePassword, userId, remeberPassword, autoLogin);
        Velravik.get().getDeviceSdk().setUser(userId, password, account, AuthType.TOKEN, ak, sk,ddp, PhoneUtil.getAppDid());
    }
}
