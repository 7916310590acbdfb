/*
 * Opens the IPC camera plugin's screens (live view, messages, recording management and voice
 * calls) from a non-Activity context. Each public start method picks a target Activity and hands
 * it to startIPCActivity, which builds an explicit Intent, fills it through formatIntent, and
 * starts it. formatIntent packs the device identity, the caller's getType, and the current user's
 * token, ids and keys read from UserCache into extras. Voice calls for the three doorbell device
 * kinds go through IpcActivityManager instead. The plugin query and install methods return fixed
 * values without reading any plugin state.
 */
package com.garviza.libreplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.garviza.obtetro.CommonMainLiveVideoActivity;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity;
import com.garviza.video.plugin.c314.message.MessageNotifyActivity;
import com.garviza.video.plugin.c314.test.IJKVoipActivity;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.HashMap;

/**
 * <p/>
 * 描述：IPC APP Activity跳转
 */

public class IpcActManager {

    private static final String TAG = "IpcActManager";

    /**
     * 跳转到主页面，根据是否自家设备决定 getType
     */
    public static void startIPCMainActivity(Context context, Device device) {
        // Worked case: a device for which DeviceHelper.isMyDevice is true opens with getType 1,
        // and any other device opens with getType 2.
        int getType = DeviceHelper.isMyDevice(device) ? 1 : 2;
        startIPCMainActivity(context, device, getType);

    }

    /**
     * 跳转到主页面
     */
    public static void startIPCMainActivity(Context context, Device device, int getType) {
        startIPCActivity(CommonMainLiveVideoActivity.class, "", context, device, getType);

    }

    /**
     * 消息页面
     */
    public static void startIPCMessageActivity(Context context, Device device, int getType) {
        startIPCActivity(MessageNotifyActivity.class,
                "com.garviza.video.plugin.c314.message.MessageNotifyActivity", context, device, getType);

    }

    /**
     * 录制管理页面
     */
    public static void startIPCCloudAndSDActivity(Context context, Device device, int getType) {
        startIPCActivity(SpecialCloudAndSDActivity.class,
                "com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity", context, device, getType);

    }

    /**
     * 来电通话页面
     */
    public static void startIPCVoipCallActivity(Context context, Device device, int getType, String voipId) {
        String className = "com.garviza.video.plugin.c314.VoipCallActivity";
        // Any of these three doorbell checks hands the call to IpcActivityManager and returns
        // early, so IJKVoipActivity is opened only for the remaining devices.
        if (DeviceHelper.isDBDevice(device) || DeviceHelper.isDbPcnDevice(device) || DeviceHelper.isDb003Device(device)) {
            // The doorbell plugin's call screen opens through RePlugin, as AppRouterImpl opens it.
            IpcActivityManager.startVoipCallActivity(context, device, getType, voipId);
            return;
        }
        startIPCActivity(IJKVoipActivity.class, className, context, device, getType, voipId);
    }

    private static void startIPCActivity(Class cls, String className, Context context, Device device, int getType) {
        // Passing an empty voipId means formatIntent adds no "msgId" extra, because
        // TextUtils.isEmpty("") is true.
        startIPCActivity(cls, className, context, device, getType, "");
    }

    private static void startIPCActivity(Class cls, String className, Context context, Device device, int getType,
                                         String voipId) {
            Intent intent = new Intent(context, cls);
            // isChat is passed as true, so every screen opened here also receives "product_code".
            formatIntent(device, getType, intent, voipId, true);
            context.startActivity(intent);
    }

    /**
     * Requires a non-null device and a cached user, since both are dereferenced with no checks.
     * Any exception thrown here propagates before startActivity runs, so no screen opens.
     */
    private static void formatIntent(Device device, int getType, Intent intent, String voipId, boolean isChat) {
        Bundle bundle = new Bundle();
        User user = UserCache.getCache().getUser();
        bundle.putString("device_id", device.getDeviceId());
        bundle.putString("uuid", device.getDeviceId()); //uuid和device_id一样
        bundle.putString("deviceName", device.getAlias());
        bundle.putInt("getType", getType);
        bundle.putString("hostFrom", "host_from_fenravio");
        bundle.putString("userControl", user.getToken());
        bundle.putString("userId", user.getUserId());
        bundle.putString("userName", user.getAccountName());
        bundle.putBoolean("isSeeker", DeviceHelper.isSeekerDevice(device));
        // "msgId" is added only for a non-null, non-empty voipId, which only the voice-call path
        // supplies.
        if (!TextUtils.isEmpty(voipId)) {
            bundle.putString("msgId", voipId);
        }
        if (isChat) {
            bundle.putString("product_code", device.getProductCode());
        }
        bundle.putString("ak", user.getAk());
        bundle.putString("sk", user.getSk());
        // Integer.parseInt throws NumberFormatException when the user's ddp suite value is null or
        // not a decimal integer.
        bundle.putInt("ddp", Integer.parseInt(user.getDdp_suite()));
        // The whole Device object travels as a Serializable extra in addition to the separate id,
        // alias and product code strings.
        bundle.putSerializable("device_key", device);

        intent.putExtras(bundle);
        //在activity外部跳转activity需要设置startactivity的发起方式，否则报错No Activity found to handle Intent
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Key 0 is always true and key 2 is always an empty string, while key 1 depends only on i and
     * k. For example, i=4 and k=5 gives key 1 true, and i=3 and k=5 gives false.
     */
    public static HashMap<Integer, Object> isFindPluginInfo(String packageName, int filter,
                                                            int i, int k, String className) {
        HashMap<Integer, Object> map = new HashMap<>();
        map.put(0, true);
        if (i == k - 1) {
            map.put(1, true);
        } else {
            map.put(1, false);
        }
        map.put(2, "");
        return map;
    }

    public static String listPluginInfo() {
        // Logs a message and returns an empty string.
        Log.i(TAG, " listPluginInfo no PluginInfo ");
        return "";
    }

    public static String installPlugin(String path) {
        // Returns null for any path.
        return null;
    }

    public static boolean unInstall(String packageName) {
        // Returns false for any package name.
        return false;
    }
}
