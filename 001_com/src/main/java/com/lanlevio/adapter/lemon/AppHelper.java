package com.lanlevio.adapter.lemon;

import com.garviza.obtetro.AD05CProductFeatureHelper;
import com.garviza.obtetro.AZ05CProductFeatureHelper;
import com.garviza.obtetro.AZ08D2ProductFeatureHelper;
import com.garviza.obtetro.HQ8ProductFeatureHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.HostBulidConfig;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;

public class AppHelper {

    /**
     * Log lines from this class appear under this tag rather than the class name.
     */
    private static final String TAG = "AppHelper";

    /**
     * Synchronized on the class, so concurrent callers are serialized while fetching the token
     * repository.
     */
    public static synchronized BaseTokenManager getTokenRepository() {
        return  DataApplication.get().getGetTokenRepository();
    }
    public static ProductFeature getProductFeature(String productCode, String iotUniNo) {
        Log.i(TAG, "getProductFeature productCode:" + productCode +"  tag: "+iotUniNo);
        // Checks run top to bottom and the first match wins, so moving a branch can change which
        // feature a product code gets. This branch leaves every isDb003Device code to its
        // dedicated branch further down.
        if (DeviceHelper.isDBDevice(productCode) && !DeviceHelper.isDb003Device(productCode)) {
            return ProductFeatureDevice3.get();
        }  else if (DeviceHelper.isX8proPlus4KDevice(productCode)) {
            return X8ProFeature.get();
        } else if(DeviceHelper.isX8Device(productCode)){
            return ProductFeature4k.get();
        }else if (DeviceHelper.isQ1Device(productCode)) {
            return Q1Feature.get();
        } else if (DeviceHelper.isQ1LiteDevice(productCode)) {
            return ProductQ1Lite.get();
        } else if (DeviceHelper.isH1Device(productCode)) {
            return H1ProductFeature.get();
        } else if (DeviceHelper.isAZ08D2Device(productCode)) {
            return AZ08D2ProductFeatureHelper.get();
        } else if (DeviceHelper.isBK05Device(productCode)) {
            return Bk05ProductFeature.get();
        } else if (DeviceHelper.isAD05c3KDevice(productCode)) {
            return AD05CProductFeatureHelper.get();
        } else if (DeviceHelper.isAz05cDevice(productCode)) {
            return AZ05CProductFeatureHelper.get();
        } else if(DeviceHelper.isS5MaxDevice(productCode)){
            return S5MaxProductFeature.get();
        }else if (DeviceHelper.isDZDevice(productCode)) {
            return Dz01ProductFeature.get();
        } else if (DeviceHelper.isGDDevice(productCode)) {
            return ProductFeatureDevice.get();
        } else if (DeviceHelper.isHQ5C25KDevice(productCode)) {
            return Hq5cProductFeature.get();
        } else if (DeviceHelper.isHQ5sDevice(productCode)) {
            return HQ5SProductFeature.get();
        } else if (DeviceHelper.isHQ8Device(productCode)) {
            return HQ8ProductFeatureHelper.get();
        } else if (DeviceHelper.isHQ8C25KDevice(productCode)) {
            return Hq8c25kProductFeature.get();
        } else if (DeviceHelper.isAQ04M4Device(productCode)) {
            return Aq04M4Feature.get();
        }else if (DeviceHelper.isAZ05CM4Device(productCode)){
            return Az05cM4ProductFeature.get();
        }else if (DeviceHelper.isAZ08CM4Device(productCode)){
            return Az08cM4Feature.get();
        }else if (DeviceHelper.isAZ08DM4Device(productCode)){
            return Az08dM4Feature.get();
        }else if (DeviceHelper.isAZ08MDevice(productCode)){
           return Az08mProductFeature.get();
        }else if (DeviceHelper.isBZ08MDevice(productCode)){
            return BZ08MFeature.get();
        }else if (DeviceHelper.isBZ08PDevice(productCode)){
            return BZ08PFeature.get();
        }else if (DeviceHelper.isAZ08LDevice(productCode)){
            return Az08lProductFeature.get();
        }else if (DeviceHelper.isAZ08DM8Device(productCode)){
            return ProductFeatureAz08d.get();
        }else if (DeviceHelper.isGD034KGDevice(productCode)){
            return Gd034kProductFeature.get();
        }else if (DeviceHelper.isGD034KMiniDevice(productCode)){
           return Gd034kMiniProduct.get();
        }else if (DeviceHelper.isAQ04M22Device(productCode)){
            return Aq04M22Feature.get();
        }else if (DeviceHelper.isHQ3Device(productCode)){
            return Hq3ProductFeature.get();
        }else if (DeviceHelper.isHQ3SDevice(productCode)){
            return Hq3sProductFeature.get();
        }else if (DeviceHelper.isRQ3LDevice(productCode)){
            return ProductFeatureRq3l.get();
        }else if (DeviceHelper.isHQ1_HQ5Device(productCode)){
            return Hq1Hq5ProductFeature.get();
        }else if (DeviceHelper.isAD08CM4Device(productCode)){
            return Ad08cProductFeature.get();
        }else if (DeviceHelper.isAD08CM8Device(productCode)){
            return ProductAd08cM8.get();
        }else if (DeviceHelper.isAD08DDevice(productCode)){
            return Ad08dProductFeature.get();
        }else if (DeviceHelper.isAD08EDevice(productCode)){
            return Ad08eProductFeature.get();
        }else if (DeviceHelper.isAZ05GM2Device(productCode)) {
            return AZ05GM2Feature.get();
        }else if (DeviceHelper.isAZ05GM4Device(productCode)) {
            return Az05gM4Feature.get();
        }else if (DeviceHelper.isAZ05GM8Device(productCode)) {
            return ProductInfo.get();
        }else if (DeviceHelper.isBZ05GM2Device(productCode)) {
            return Bz05gm2Feature.get();
        }else if (DeviceHelper.isBZ05GM4Device(productCode)) {
            return Bz05gM4Product.get();
        }else if (DeviceHelper.isBZ05GM8Device(productCode)) {
            return Bz05gM8Product.get();
        }else if (DeviceHelper.isAZ08GM2Device(productCode)) {
            return Az08Gm2Product.get();
        }else if (DeviceHelper.isAZ08GM4Device(productCode)) {
            return Az08gM4ProductFeature.get();
        }else if (DeviceHelper.isAZ08GM8Device(productCode)) {
            return Az08gm8Product.get();
        }else if (DeviceHelper.isAQ05M4Device(productCode)) {
            return Aq05M4ProductFeature.get();
        }else if (DeviceHelper.isAQ05M2Device(productCode)) {
            return AQ05M2Feature.get();
        }else if (DeviceHelper.isAQ05M8Device(productCode)) {
            return Aq05m8ProductFeature.get();
        }else if (DeviceHelper.isAZ08HM4Device(productCode)){
            return AZ08HM4Feature.get();
        }else if (DeviceHelper.isAZ08HM8Device(productCode)){
            return Az08hm8Feature.get();
        }else if (DeviceHelper.isAZ08KM4Device(productCode)){
            return Az08km4Feature.get();
        }else if (DeviceHelper.isAZ08QDevice(productCode)){
            return ProductFeatureImpl.get();
        }else if (DeviceHelper.isAZ08EDevice(productCode)){
            return ProductFeatureDevice2.get();
        }else if (DeviceHelper.isAZ08NDevice(productCode)){
            return AZ08NFeature.get();
        }else if (DeviceHelper.isBZ08NDevice(productCode)){
            return BZ08NProductFeature.get();
        }else if (DeviceHelper.isAZ08KM8Device(productCode)){
            return Az08km8Feature.get();
        }else if (DeviceHelper.isDouble64(productCode)) {
            return Double64Feature.Companion.getInstance();
        }else if (DeviceHelper.isDouble128(productCode)) {
            return Double128Feature.Companion.getInstance();
        }else if (DeviceHelper.isDualSD(productCode)) {
            return ProductFeatureAE310.Companion.getInstance();
        }else if (DeviceHelper.isAPZ36Device(productCode)) {
            return APZ36Feature.Companion.getInstance();
        }else if (DeviceHelper.isAPX39Device(productCode)) {
            return Apx39ProductConfig.Holder.INSTANCE.getProduct();
        }  else if (DeviceHelper.isDb003Device(productCode)) {
            return DoorbellQualityProfile.Holder.INSTANCE.getDefault();
        }  else {
            ToastHelper.showShortWithContext(DataApplication.get(), DataApplication.get().getString(R.string.product_not_adapter));
            if (DeviceHelper.isTestDevice(productCode)) {
                return ProductFeatureDevice3.get();
            }
        }
        // Every unmatched, non-test code falls back to DefaultProductFeature, so this method never
        // returns null on its own account.
        return DefaultProductFeature.get();
    }

    public static String getScopeFromPid(String pid) {
        Log.i(TAG, "getScopeFromPid pid:" + pid);
        // The check is needed because switching on a null String throws a NullPointerException.
        // Null and empty pids get the same opencloud scope as the default case.
        if (TextUtils.isEmpty(pid)) {
            return "https://www.huawei.com/auth/smarthome/opencloud";
        }
        // Only the pids listed here get the devices scope. Every other pid, including ones mapped
        // in initFeatureFromPid, gets the opencloud scope.
        switch (pid) {
            case "2GAF":
            case "21AZ":
            case "2CXP":
            case "2EM7":
            case "2BBH":
            case "I0E5":
            case "171I":
            case "113J":
            case "2BB8":
            case "2594":
            case "2G4N":
            case "2C60":
            case "107Q":
            case "107P":
            case "103V":{
                return "https://smarthome.com/auth/smarthome/devices";
            } default: {
                return "https://www.huawei.com/auth/smarthome/opencloud";
            }
        }
    }

    public static boolean initDoorBellFeature(String productCode, String iotUniNo){
        Log.i(TAG, "initDoorBellFeature productCode:" + productCode + "  tag: " + iotUniNo);
        // The literal codes "2RL8" and "2RLB" are accepted alongside the helper checks, so those
        // products get the doorbell feature here.
        if (DeviceHelper.isAPZ36Device(productCode)|| TextUtils.equals("2RL8",productCode)) {
            ProductFeature.init(APZ36Feature.Companion.getInstance());
        } else if  (DeviceHelper.isAPX39Device(productCode) || TextUtils.equals("2RLB", productCode)) {
            ProductFeature.init(Apx39ProductConfig.Holder.INSTANCE.getProduct());
        } else if (DeviceHelper.isDb003Device(productCode)) {
            ProductFeature.init(DoorbellQualityProfile.Holder.INSTANCE.getDefault());
        } else if (DeviceHelper.isDBDevice(productCode)) {
            // DB devices are not adapted yet
            return false;
        } else {
            // On false no feature is installed, so whatever ProductFeature held before stays in
            // place.
            return false;
        }
        return true;
    }

    public static boolean initFeatureByType(ProductType type, String productCode, String iotUniNo){
        // Switching on a null type throws a NullPointerException. Types not listed here return
        // false without touching ProductFeature.
        switch (type){
            case IPC:
                return initProductFeature(productCode, iotUniNo);
            case DOORBELL:
               return initDoorBellFeature(productCode, iotUniNo);
            case VISUAL_GARAGE_DOOR:
                // Every garage door gets the same feature. productCode and iotUniNo are not
                // consulted.
                ProductFeature.init(Q1LiteProductFeature.get());
                // 车库门不需要再做其它处理了
                return true;
        }
        return false;
    }

    /**
     * Installs the feature chosen by getProductFeature. This always reports true, even when an
     * unknown code fell back to the default feature.
     */
    public static boolean initProductFeature(String product, String iotUniNo) {
        ProductFeature feature = getProductFeature(product, iotUniNo);
        // A null feature skips init and leaves the previously installed feature active.
        if (feature != null) {
            ProductFeature.init(feature);
        }
        return true;
    }

    /**
     * Installs a feature chosen by pid instead of product code, then refreshes the scope. A null
     * pid matches no branch and takes the fallback path.
     */
    public static void initFeatureFromPid(String pid, String deviceType) {
        Log.i(TAG, "initFeatureFromPid pid:" + pid + "  tag: " + deviceType);
        if ("2BB8".equals(pid)) {
            ProductFeature.init(Dz01ProductFeature.get());
        } else if ("2ICD".equals(pid)) {
            ProductFeature.init(AZ05CProductFeatureHelper.get());
        } else if ("2ICC".equals(pid)) {
            ProductFeature.init(AD05CProductFeatureHelper.get());
        } else if ("2BBH".equals(pid) || "2C60".equals(pid)) {
            ProductFeature.init(ProductFeatureDevice.get());
        } else if ("2594".equals(pid)) {
            ProductFeature.init(HQ5SProductFeature.get());
        } else if ("2GAF".equals(pid)) {
            ProductFeature.init(Hq5cProductFeature.get());
        } else if ("21AZ".equals(pid)) {
            ProductFeature.init(HQ8ProductFeatureHelper.get());
        } else if ("2G4N".equals(pid)) {
            ProductFeature.init(Hq8c25kProductFeature.get());
        } else if ("2LOY".equals(pid)) {
            ProductFeature.init(Aq04M4Feature.get());
        } else if ("2LPJ".equals(pid)) {
            ProductFeature.init(Az05cM4ProductFeature.get());
        } else if ("2LPA".equals(pid)) {
            ProductFeature.init(Az08cM4Feature.get());
        } else if ("2MTN".equals(pid)) {
            ProductFeature.init(Az08dM4Feature.get());
        } else if ("2MUI".equals(pid)) {
            ProductFeature.init(ProductFeatureAz08d.get());
        } else if ("2R9O".equals(pid)) {
            ProductFeature.init(Az08mProductFeature.get());
        } else if ("2RB5".equals(pid)) {
            ProductFeature.init(Ad08dProductFeature.get());
        } else if ("2RFH".equals(pid)) {
            ProductFeature.init(Ad08eProductFeature.get());
        }else if ("2RZA".equals(pid)) {
            ProductFeature.init(ProductFeatureImpl.get());
        }else if ("2RXX".equals(pid)) {
            ProductFeature.init(ProductFeatureDevice2.get());
        }else if ("2RJ1".equals(pid)) {
            ProductFeature.init(AZ08NFeature.get());
        }else if ("2R4K".equals(pid)) {
            ProductFeature.init(Az08lProductFeature.get());
        }  else if ("2LP1".equals(pid)) {
            ProductFeature.init(Gd034kProductFeature.get());
        } else if ("2NPA".equals(pid)) {
            ProductFeature.init(Ad08cProductFeature.get());
        } else if ("2NPB".equals(pid)) {
            ProductFeature.init(ProductAd08cM8.get());
        } else if ("2LWU".equals(pid)){
            ProductFeature.init(Gd034kMiniProduct.get());
        } else if ("2EM7".equals(pid)){
            ProductFeature.init(ProductFeatureRq3l.get());
        } else if ("2OBE".equals(pid)) {
            ProductFeature.init(AZ05GM2Feature.get());
        } else if ("2O9K".equals(pid)) {
            ProductFeature.init(Az05gM4Feature.get());
        } else if ("2OAJ".equals(pid)){
            ProductFeature.init(ProductInfo.get());
        } else if ("2OK6".equals(pid)) {
            ProductFeature.init(Az08Gm2Product.get());
        } else if ("2OKA".equals(pid)){
            ProductFeature.init(Az08gM4ProductFeature.get());
        } else if ("2OKB".equals(pid)){
            ProductFeature.init(Az08gm8Product.get());
        } else if ("2OY0".equals(pid)) {
            ProductFeature.init(Aq05M4ProductFeature.get());
        } else if ("2OXZ".equals(pid)) {
            ProductFeature.init(AQ05M2Feature.get());
        } else if ("2OY2".equals(pid)) {
            ProductFeature.init(Aq05m8ProductFeature.get());
        }else if ("2PHY".equals(pid)) {
            ProductFeature.init(AZ08HM4Feature.get());
        }else if ("2PI5".equals(pid)) {
            ProductFeature.init(Az08hm8Feature.get());
        }else if ("2QHP".equals(pid)) {
            ProductFeature.init(Az08km4Feature.get());
        }else if ("2QHO".equals(pid)) {
            ProductFeature.init(Az08km8Feature.get());
        }else if ("2OID".equals(pid)) {
            ProductFeature.init(DualCameraProduct.Companion.getInstance());
        }else if ("2OIE".equals(pid)) {
            ProductFeature.init(Ad310M8ProductConfig.Companion.getInstance());
        } else if ("2POO".equals(pid)) {
            ProductFeature.init(Double64Feature.Companion.getInstance());
        } else if ("2PON".equals(pid)) {
            ProductFeature.init(Double128Feature.Companion.getInstance());
        } else if ("2RNH".equals(pid)) {
            ProductFeature.init(ProductFeatureAE310.Companion.getInstance());
        } else if ("2RL8".equals(pid)) {
            ProductFeature.init(APZ36Feature.Companion.getInstance());
        } else if ("171I".equals(pid)) {
            ProductFeature.init(Hq3ProductFeature.get());
        } else if ("113J".equals(pid)) {
            ProductFeature.init(Hq1Hq5ProductFeature.get());
        } else if ("103V".equals(pid)){
            ProductFeature.init(Q1Feature.get());
        }else if ("107Q".equals(pid)){
            ProductFeature.init(ProductQ1Lite.get());
        }else if ("107P".equals(pid)){
            ProductFeature.init(H1ProductFeature.get());
        } else if ("2CXP".equals(pid) || "I0E5".equals(pid)) {
            ProductFeature.init(Hq3sProductFeature.get());
        } else if ("2RLB".equals(pid)) {
            ProductFeature.init(Apx39ProductConfig.Holder.INSTANCE.getProduct());
        } else {
            // The pid is stored on the fallback feature before it is installed, so later readers
            // of that feature see the unmatched pid.
            ToastHelper.showShortWithContext(DataApplication.get(), DataApplication.get().getString(R.string.product_not_adapter));
            ProductFeatureDevice3.get().setPid(pid);
            ProductFeature.init(ProductFeatureDevice3.get());
        }
        // Runs on every path, including the fallback, and only after the new feature is installed.
        DataApplication.get().updateScope();
    }

    public static DeviceInfoRepository getAuthHandler() {
        return DataApplication.get().getAuthHandler();
    }

    @NonNull
    public static HostBulidConfig getBuildConfig() {
        // The application object itself is returned, so it must implement HostBulidConfig.
        return DataApplication.get();
    }

    public static PluginService getSmartHomeManager2(){
        return DataApplication.get().getSmartHomeManager();
    }
}
