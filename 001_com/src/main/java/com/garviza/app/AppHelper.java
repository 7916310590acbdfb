/*
 * Gives the plugin static access to the host application and picks the product feature set for a
 * device. initFeature matches a product code through DeviceHelper checks, and initFeatureFromPid
 * matches an exact pid string. Both pass the chosen helper to ProductFeature.init, testing
 * candidates in order so the first match wins, and fall back to TestProductFeatureHelper. Only the
 * pid path warns the user about an unmatched device and then calls updateScope. getScopeFromPid
 * maps a pid to one of two scope strings.
 */
package com.garviza.app;

import app.VelravikApplication;
import app.HostBulidConfig;
import app.JniPanoramaImpl;

import com.garviza.foundation.logger.Log;
import com.garviza.obtetro.AD05CProductFeatureHelper;
import com.garviza.obtetro.AQ04M22ProductFeatureHelper;
import com.garviza.obtetro.AQ04M4ProductFeatureHelper;
import com.garviza.obtetro.AZ05CM4ProductFeatureHelper;
import com.garviza.obtetro.AZ05CProductFeatureHelper;
import com.garviza.obtetro.AZ08CM4ProductFeatureHelper;
import com.garviza.obtetro.AZ08DM4ProductFeatureHelper;
import com.garviza.obtetro.AZ08DM8ProductFeatureHelper;
import com.garviza.obtetro.DZ01ProductFeatureHelper;
import com.garviza.obtetro.GD01ProductFeatureHelper;
import com.garviza.obtetro.GD034KMiniProductFeatureHelper;
import com.garviza.obtetro.GD034KProductFeatureHelper;
import com.garviza.obtetro.HQ5C25KProductFeatureHelper;
import com.garviza.obtetro.HQ5SProductFeatureHelper;
import com.garviza.obtetro.HQ8C25KProductFeatureHelper;
import com.garviza.obtetro.HQ8ProductFeatureHelper;
import com.garviza.obtetro.TestProductFeatureHelper;
import com.garviza.obtetro.X84KProductFeatureHelper;
import com.garviza.obtetro.X8proPlus4kProductFeatureHelper;
import com.garviza.video.plugin.R;
import com.lanlevio.adapter.lemon.PluginService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.util.ToastUtil;

public class AppHelper {

    /**
     * The application object itself serves as the HostBulidConfig, so this method and
     * getSmartHomeManager both go through the same VelravikApplication.get() instance.
     */
    public static HostBulidConfig getHostBuildConfig(){
        return VelravikApplication.get();
    }

    public static PluginService getSmartHomeManager() {
        return VelravikApplication.get().getSmartHomeManager();
    }

    /**
     * A new stitcher for each panorama, with the settings AppDecodeFactory uses.
     */
    public static IPanorama getPanoramaImpl() {
        return new JniPanoramaImpl(0, 2, 1080, 1920, true);
    }

    public static void initFeature(String productCode, String deviceName) {
        Log.i("AppHelper", "initFeature productCode:" + productCode + "  tag: " + deviceName);
        // Checks run top to bottom, and the first DeviceHelper predicate that accepts productCode
        // decides the helper, so a code accepted by two predicates gets the earlier one.
        if (DeviceHelper.isX8proPlus4KDevice(productCode)) {
            ProductFeature.init(X8proPlus4kProductFeatureHelper.get());
        } else if (DeviceHelper.isX8Device(productCode)) {
            ProductFeature.init(X84KProductFeatureHelper.get());
        } else if (DeviceHelper.isAD05c3KDevice(productCode)) {
            ProductFeature.init(AD05CProductFeatureHelper.get());
        } else if (DeviceHelper.isAz05cDevice(productCode)) {
            ProductFeature.init(AZ05CProductFeatureHelper.get());
        } else if (DeviceHelper.isDZDevice(productCode)) {
            ProductFeature.init(DZ01ProductFeatureHelper.get());
        } else if (DeviceHelper.isGDDevice(productCode)) {
            ProductFeature.init(GD01ProductFeatureHelper.get());
        } else if (DeviceHelper.isHQ5C25KDevice(productCode)) {
            ProductFeature.init(HQ5C25KProductFeatureHelper.get());
        } else if (DeviceHelper.isHQ5sDevice(productCode)) {
            ProductFeature.init(HQ5SProductFeatureHelper.get());
        } else if (DeviceHelper.isHQ8Device(productCode)) {
            ProductFeature.init(HQ8ProductFeatureHelper.get());
        } else if (DeviceHelper.isHQ8C25KDevice(productCode)) {
            ProductFeature.init(HQ8C25KProductFeatureHelper.get());
        } else if (DeviceHelper.isAQ04M4Device(productCode)) {
            ProductFeature.init(AQ04M4ProductFeatureHelper.get());
        } else if (DeviceHelper.isAZ05CM4Device(productCode)) {
            ProductFeature.init(AZ05CM4ProductFeatureHelper.get());
        } else if (DeviceHelper.isAZ08CM4Device(productCode)) {
            ProductFeature.init(AZ08CM4ProductFeatureHelper.get());
        } else if (DeviceHelper.isAZ08DM4Device(productCode)) {
            ProductFeature.init(AZ08DM4ProductFeatureHelper.get());
        } else if (DeviceHelper.isAZ08DM8Device(productCode)) {
            ProductFeature.init(AZ08DM8ProductFeatureHelper.get());
        } else if (DeviceHelper.isGD034KGDevice(productCode)) {
            ProductFeature.init(GD034KProductFeatureHelper.get());
        } else if (DeviceHelper.isGD034KMiniDevice(productCode)) {
            ProductFeature.init(GD034KMiniProductFeatureHelper.get());
        } else if (DeviceHelper.isAQ04M22Device(productCode)) {
            ProductFeature.init(AQ04M22ProductFeatureHelper.get());
        } else {
            // Unmatched codes silently get the test helper; unlike initFeatureFromPid, there is no
            // toast and no updateScope call.
            ProductFeature.init(TestProductFeatureHelper.get());
        }
    }

    public static void initFeatureFromPid(String pid, String deviceName) {
        Log.i("AppHelper", "initFeatureFromPid pid:" + pid + "  tag: " + deviceName);
        // With the literal on the left, a null pid does not throw; it matches nothing and reaches
        // the else branch.
        if ("2BB8".equals(pid)) {
            ProductFeature.init(DZ01ProductFeatureHelper.get());
        } else if ("2ICD".equals(pid)) {
            ProductFeature.init(AZ05CProductFeatureHelper.get());
        } else if ("2ICC".equals(pid)) {
            ProductFeature.init(AD05CProductFeatureHelper.get());
        } else if ("2BBH".equals(pid) || "2C60".equals(pid)) {
            ProductFeature.init(GD01ProductFeatureHelper.get());
        } else if ("2594".equals(pid)) {
            ProductFeature.init(HQ5SProductFeatureHelper.get());
        } else if ("2GAF".equals(pid)) {
            ProductFeature.init(HQ5C25KProductFeatureHelper.get());
        } else if ("21AZ".equals(pid)) {
            ProductFeature.init(HQ8ProductFeatureHelper.get());
        } else if ("2G4N".equals(pid)) {
            ProductFeature.init(HQ8C25KProductFeatureHelper.get());
        } else if ("2LOY".equals(pid)) {
            ProductFeature.init(AQ04M4ProductFeatureHelper.get());
        } else if ("2LPJ".equals(pid)) {
            ProductFeature.init(AZ05CM4ProductFeatureHelper.get());
        } else if ("2LPA".equals(pid)) {
            ProductFeature.init(AZ08CM4ProductFeatureHelper.get());
        } else if ("2MTN".equals(pid)) {
            ProductFeature.init(AZ08DM4ProductFeatureHelper.get());
        } else if ("2MUI".equals(pid)) {
            ProductFeature.init(AZ08DM8ProductFeatureHelper.get());
        } else if ("2LP1".equals(pid)) {
            ProductFeature.init(GD034KProductFeatureHelper.get());
        } else if ("2LWU".equals(pid)) {
            ProductFeature.init(GD034KMiniProductFeatureHelper.get());
        }else{
            // An unrecognised pid, including null, shows the product_not_adapter toast before the
            // test helper is installed.
            ToastUtil.showToast(VelravikApplication.get(), VelravikApplication.get().getString(R.string.product_not_adapter));
            ProductFeature.init(TestProductFeatureHelper.get());
        }
        // Runs after every branch, so the scope is updated once the feature helper for the pid is
        // in place.
        VelravikApplication.get().updateScope();
    }

    /**
     * 不同的设备scope不一样
     */
    public static String getScopeFromPid(String pid) {
        Log.i("AppHelper", "getScopeFromPid pid:" + pid);
        // Default for any pid not listed below; for example, "2ICD" keeps this value while "2594"
        // switches to the devices scope.
        String scope = "https://www.huawei.com/auth/smarthome/opencloud";
        // A switch on a String throws NullPointerException for a null pid, unlike
        // initFeatureFromPid.
        switch (pid) {
            case "2CXP":
            case "2EM7":
            case "107P":
            case "107Q":
            case "2BB8":
            case "2GAF":
            case "2594":
            case "171I":
            case "2C60":
            case "2BBH":
            case "I0E5":
            case "103V":
            case "21AZ":
            case "113J":
            case "2G4N":
                scope = "https://smarthome.com/auth/smarthome/devices";
                break;
            default:
                break;
        }

        return scope;
    }
}
