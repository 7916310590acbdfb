/*
 * Builds Intents that open a device's screens. getIntentByType filters by product type and feature
 * support, then createIntent targets either an explicit activity class or IpcRouterActivity with a
 * jump tag. putJumpExtras then attaches the device, user and message extras. getCallIntent always
 * passes a VoIP call activity class and getType 0, then adds same-device and dual-device flags.
 * Unsupported cases return null rather than throwing.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.activity.voip.BaseVoipCallActivity;
import com.garviza.doorbell.activity.DoorbellVoipCallActivity;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.google.gson.Gson;

public class IpcJumpHelper {
    public static String logTag = "IpcJumpHelper";


    /**
     * The device is stored twice, once as a Serializable and once as Gson JSON. The cached user is
     * dereferenced without a check, and msgId is added only when non-empty.
     */
    public static void putJumpExtras(Device h, int getType, Intent intent, String msgId, boolean isput) {
        Bundle bundle = new Bundle();
        User user = UserCache.getCache().getUser();
        bundle.putString("device_id", h.getDeviceId());
        bundle.putString("uuid", h.getDeviceId());
        bundle.putString("deviceName", h.getAlias());
        bundle.putInt("getType", getType);//1:mydevice，2：xiangshou device
        bundle.putString("userName", user.getAccountName());
        bundle.putBoolean("isSeeker", DeviceHelper.isSeekerDevice(h));//是否为相守
        if (!TextUtils.isEmpty(msgId)) {
            bundle.putString("msgId", msgId);
        }
        if (isput) {
            bundle.putString("product_code", h.getProductCode());
        }
        bundle.putSerializable("device_key", h);
        String json = new Gson().toJson(h);
        bundle.putString("device_json", json);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * @param clz           不为空时，直接跳转目标activity，生成intent
     * @param msgData       有值的话，添加跳转标志
     */
    @NonNull
    public static Intent createIntent(Context ctx, Device h, int getType, Class clz, String msgData) {

        // The bundle's getType is recomputed from ownership: 1 for the user's own device,
        // otherwise 2. The caller's getType is passed only to the router as its jump tag.
        int getType2 = DeviceHelper.isMyDevice(h) ? 1 : 2;

        Intent intent;
        if (clz != null) {//直接跳转目标activity
            intent = new Intent(ctx, clz);
        } else {
            intent = new Intent(ctx, IpcRouterActivity.class);
            intent.putExtra(IpcRouterActivity.jumpTagKey, getType);
        }
        putJumpExtras(h, getType2, intent, msgData, true);
        return intent;
    }

    public static Intent getIntentByTypeDefault(Context ctx, ProductType type,
                                              Device h, int getType){
        return getIntentByType(ctx,  type, h, getType,  null,"");
    }

    public static Intent getIntentByType(Context ctx, ProductType type,
                                      Device h, int getType, Class clz, String msgData) {
        if (type== ProductType.ALL){
            // ALL is replaced by the device's first product type, so an empty type list throws
            // here.
            type = h.getProductTypes().get(0);
            Log.d(logTag,"getIntentByType type "+h.getProductCode());
        }
        Log.d(logTag,"getIntentByType type "+type);
        switch (type) {
            case DOORBELL:
                // The feature is initialised only when native doorbell support is present, because
                // the check short-circuits.
                if (!DeviceHelper.isDoorBellSuppNative(h.getProductCode())
                        ||!AppHelper.initDoorBellFeature(h.getProductCode(),logTag) ){
                    Log.d(logTag,"getIntentByType: isDoorBellSuppNative false");
                    return null;
                }
                return createIntent(ctx, h, getType, clz, msgData);
            case IPC:
            case VISUAL_GARAGE_DOOR:
                // H1 or portrait devices are allowed only with getType 1 or 3. Calls with 0 from
                // getCallIntent get null here.
                if ((DeviceHelper.isH1Device(h.getProductCode()) || h.isPortrait()) && getType != 1 && getType != 3) {
                    Log.d(logTag, "getIntentByType: IPC,H1 or portrait,"+getType);
                    return null;
                }
                if (AppHelper.initFeatureByType(type,h.getProductCode(),logTag)){
                    return createIntent(ctx, h, getType, clz, msgData);
                }
                // When the feature cannot be initialised, control falls through to the
                // unknown-type log and returns null, as it does for every other type.
                break;
        }
        Log.d(logTag,"getIntentByType: unknown type " );
        return null;
    }

    public static Intent getCallIntent(Context ctx, ProductType type, Device h) {
        // Marks the call as same-device when the device id equals the application's own
        // DnDeviceId.
        boolean isLocalDevice = TextUtils.equals(h.getDeviceId(), VelravikApplication.get().getDnDeviceId());
        Intent intent ;
        // The call activity is chosen by native doorbell support and passed as clz, so
        // IpcRouterActivity is never used for calls.
        if (DeviceHelper.isDoorBellSuppNative(h.getProductCode())) {
            intent = getIntentByType(ctx,  type, h,0,DoorbellVoipCallActivity.class,"");
        } else {
            intent = getIntentByType(ctx,   type, h, 0,BaseVoipCallActivity.class,"");
        }

        if (intent==null){
            Log.d(logTag,"getIntentByType2Call: unsupported jump");
            return null;
        }

        intent.putExtra("isSameDevice", isLocalDevice);
        intent.putExtra("isDualDevice", h.isDoubleDev());
        return intent;
    }
}
