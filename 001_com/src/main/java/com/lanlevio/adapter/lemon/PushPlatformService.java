/*
 * Chooses and registers the device push services, and records each registration id as a
 * notification channel. A debugPlatform, when set, replaces automatic selection. Otherwise MIUI
 * devices get Xiaomi push, Huawei or Honor devices with HMS Core 3 or later get Huawei push, and
 * JPush is always added. Registering a platform records it in registeredPlatforms. For JPush, an
 * id that is already available is reported at once. Each reported id is stored in channels under
 * its platform, and then syncChannels runs.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.garviza.foundation.logger.Log;
import com.garviza.push.beans.PushPlatform;
import com.garviza.push.hw.HWPlatformPushService;
import com.velravik.sdk.platform.constant.push.PushChanel;
import com.velravik.sdk.platform.constant.push.PushPipe;
import com.velravik.sdk.utils.MetaDataUtil;
import com.hihonor.push.sdk.HonorPushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Arrays;
import java.util.List;

public class PushPlatformService extends BasePushPlatformService {

    /**
     * Holder class whose static field is created on first access, giving one shared instance.
     */
    public static class InstanceHolder {
        public static final PushPlatformService INSTANCE = new PushPlatformService();
    }
    public static final String HMS_PACKAGE = "com.huawei.hwid";

    /**
     * When set, only this platform is reported and registered, and JPush is not added.
     */
    @Nullable
    public PushPlatform debugPlatform = null;

    public static PushPlatformService getInstance() {
        return getSharedInstance();
    }

    public static PushPlatformService getSharedInstance() {
        return InstanceHolder.INSTANCE;
    }


    @Override
    public List<PushPlatform> getSupportedPlatform(Context context) {
        List<PushPlatform> supportedPlatform = super.getSupportedPlatform(context);
        if (debugPlatform != null) {
            Log.d(TAG, "getSupportedPlatform debug platform " + debugPlatform);
            supportedPlatform.add(debugPlatform);
            // Returning here leaves JPush out of the debug selection.
            return supportedPlatform;
        } else {
            // Xiaomi is checked first, so a device that qualifies for both gets only Xiaomi push.
            if (MiPushClient.shouldUseMIUIPush(context)) {
                Log.d(TAG, "getSupportedPlatform add Xiaomi ");
                supportedPlatform.add(PushPlatform.XiaoMi);
            } else if (isHmsCoreInstalled(context)) {
                Log.d(TAG, "getSupportedPlatform add Huawei ");
                supportedPlatform.add(PushPlatform.HW);
            }
        }
        // JPush is added in every non-debug case, alongside any vendor push.
        Log.d(TAG, "getSupportedPlatform add aurora push");
        supportedPlatform.add(PushPlatform.JG);
        return supportedPlatform;
    }

    @Override
    public void onRegIdReceived(PushPlatform availablePlatform, String regId) {
        super.onRegIdReceived(availablePlatform, regId);
        switch (availablePlatform) {
            case XiaoMi:
                channels.put(PushPlatform.XiaoMi, buildChannel(PushChanel.XIAOMI.getChanel(), regId, PushPipe.NOTIFY_PIPE));
                break;
            case HW:
                channels.put(PushPlatform.HW, buildChannel(PushChanel.HUAWEI.getChanel(), regId, PushPipe.NOTIFY_PIPE));
                break;
            case JG:
                channels.put(PushPlatform.JG, buildChannel(PushChanel.JG.getChanel(), regId, PushPipe.NOTIFY_PIPE));
                break;
            default:
                break;
        }
        syncChannels();
    }

    @Override
    public void registerPushPlatform(Context context, int[] supportedPlatform) {
        super.registerPushPlatform(context, supportedPlatform);
        if (debugPlatform != null) {
            Log.d(TAG, "registerPusPlatform debug platform " + debugPlatform);
            registerPlatform(context, debugPlatform);
        } else {
            Log.d(TAG, "registerPusPlatform supportedPlatform " + Arrays.toString(supportedPlatform));
            for (int platform : supportedPlatform) {
                registerPlatform(context, PushPlatform.getPlatform(platform));
            }
        }
    }

    /**
     * H/h 华为或荣耀
     */
    public final boolean isHmsCoreInstalled(Context context) {
        // Only Huawei and Honor brands qualify. Honor devices that support Honor push return
        // false, so HMS is not used alongside it.
        String brand = Build.BRAND;
        try {
            if (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor")) {
                Log.i(TAG, "isHmsCoreInstalled check is H/h true: " + brand);

                if (brand.equalsIgnoreCase("honor")) {
                    boolean support = HonorPushClient.getInstance().checkSupportHonorPush(context);
                    if (support) {
                        Log.w(TAG, "isHmsCoreInstalled honor && support honor push, ignore hms push");
                        return false;
                    }

                    Log.i(TAG, "isHmsCoreInstalled honor not support honor push");
                }
            } else {
                Log.w(TAG, "isHmsCoreInstalled check is H/h false: " + brand);
                return false;
            }
        } catch (Exception e) {
            // An exception during the brand check is logged, and the package check still runs.
            Log.w(TAG, "isHmsCoreInstalled brand check error");
        }

        try {
            // A missing package throws, and the catch below turns that into false.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            if (info == null) {
                Log.i(TAG, "isHmsCoreInstalled no");
                return false;
            }
            String versionName = info.versionName;
            Log.d(TAG, "isHmsCoreInstalled info.versionName=" + info.versionName);
            if (versionName == null) {
                Log.w(TAG, "isHmsCoreInstalled info.versionName < 3.0.0");
                return false;
            } else {
                String[] versions = versionName.split("\\.");
                if (versions.length < 3) {
                    return false;
                } else {
                    int a = Integer.parseInt(versions[0]);
                    int b = Integer.parseInt(versions[1]);
                    int c = Integer.parseInt(versions[2]);
                    if (a >= 3 && b >= 0 && c >= 0) {
                        return true;
                    }
                    return false;
                }
            }

        } catch (Exception e) {
            // Only a bad version number is logged; every exception yields false.
            if (e instanceof NumberFormatException) {
                Log.e(TAG, "isHmsCoreInstalled invalid version name", e);
            }
            return false;
        }
    }


    public final void registerPlatform(Context context, @Nullable PushPlatform platform) {
        // A null platform, such as an unmapped code, registers nothing.
        if (platform == null) {
            return;
        }

        switch (platform) {
            case XiaoMi:
                // The app id is logged, but the key is masked in the log.
                Log.e(TAG, "registerThirdPushType: push.getAppId() = <" + MetaDataUtil.getXmAppID(context) + ">");
                Log.e(TAG, "registerThirdPushType: push.getKey() = <***>");
                MiPushClient.registerPush(context,
                        MetaDataUtil.getXmAppID(context),
                        MetaDataUtil.getXmAppKey(context));
                registeredPlatforms.add(PushPlatform.XiaoMi);
                break;
            case HW:
                // Initialised with the application context so that no Activity is retained.
                HWPlatformPushService.init(context.getApplicationContext());
                registeredPlatforms.add(PushPlatform.HW);
                break;
            case JG:
                JPushInterface.setDebugMode(false);
                JPushInterface.init(context.getApplicationContext());
                JPushInterface.setBadgeNumber(context.getApplicationContext(), 0);
                registeredPlatforms.add(PushPlatform.JG);
                Log.i(TAG, "registerThirdPushType: add support JG");
                // An id already held by JPush is reported at once rather than waiting for a later
                // callback; a null or empty id is ignored.
                String registrationID = JPushInterface.getRegistrationID(context.getApplicationContext());
                Log.i(TAG, "registerThirdPushType: JG regId = <" + registrationID + ">");
                if (registrationID != null && !registrationID.isEmpty()) {
                    this.onRegIdReceived(PushPlatform.JG, registrationID);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void openNotificationSettings(Context context) {
        // Always opens the settings screen through JPush, whichever platforms are registered.
        JPushInterface.goToAppNotificationSettings(context);
    }
}
