/*
 * Supplies the fixed feature answers for the P_HQ8 product series through one shared instance that
 * is created lazily and reached by get() or getInstance(). Most answers are constants. The bitrate
 * arrays, bitrate icons, volume setting and local speed play depend on DeviceHelper checks of the
 * device that the base class returns from getDevice(). The share manager and local video manager
 * answers depend on isOwnerDevice(). The text and value arrays are chosen under the same 2K
 * condition, so a caller that reads both always gets a matching pair.
 */
package com.garviza.obtetro;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class HQ8ProductFeatureHelper extends ProductFeatureDevice {

    static HQ8ProductFeatureHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Public entry point typed as the ProductFeature interface, so callers see only that contract
     * and not this concrete helper.
     */
    public static ProductFeature get() {
        return getInstance();
    }

    /**
     * Lazy-holder idiom: the instance is built only when getInstance first touches this nested
     * class, and JVM class initialisation runs that step once even under concurrent calls.
     */
    private static class InstanceHolder {
        static final HQ8ProductFeatureHelper instance = new HQ8ProductFeatureHelper();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ8;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_o;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_hq8;
    }

    @Override
    public String getUrlFaq() {
        return "https://help.vendor.example/app-web/product/faq/common/index.html";
    }

    /**
     * The 2K text array is used only when a device is bound and DeviceHelper reports it as 2K;
     * with no device the standard array is returned. getBitrateValues applies the identical test
     * so that texts and values come from the same variant.
     */
    @Override
    public int getBitrateTexts() {
        if (getDevice() != null && DeviceHelper.isHQ82KDevice(getDevice())) {
            return R.array.live_bitrate_selection_texts_2k;
        } else {
            return R.array.live_bitrate_selection_texts;
        }
    }

    @Override
    public int getBitrateValues() {
        if (getDevice() != null && DeviceHelper.isHQ82KDevice(getDevice())) {
            return R.array.live_bitrate_selection_values_2k;
        } else {
            return R.array.live_bitrate_selection_values;
        }
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        int resID = R.drawable.icon_quality_fhd;
        if (DeviceHelper.isHQ82KDevice(getDevice())) {
            if (0 <= bitrate && bitrate < 60) {
                resID = R.drawable.icon_quality_standard;
            } else if (60 <= bitrate && bitrate < 70) {
                resID = R.drawable.icon_quality_hd;
            } else if (70 <= bitrate && bitrate < 80) {
                resID = R.drawable.icon_quality_fhd;
            } else if (80 <= bitrate && bitrate <= 90) {
                resID = R.drawable.icon_quality_2k;
            }
        } else {
            Log.w("ProductFeatureDevice", "2222");
            if (0 <= bitrate && bitrate <= 25) {
                resID = R.drawable.icon_quality_standard;
            } else if (25 < bitrate && bitrate <= 50) {
                resID = R.drawable.icon_quality_hd;
            } else if (50 < bitrate && bitrate <= 75) {
                resID = R.drawable.icon_quality_hd;
            } else if (75 < bitrate && bitrate <= 100) {
                resID = R.drawable.icon_quality_fhd;
            }
        }

        return resID;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean hasSpecPushHint() {
        return false;
    }

    /**
     * Both conditions must hold: the device must be owned by the user, and the app must be built
     * in the flavor that VelravikApplication checks. A non-owner never gets the share manager.
     */
    @Override
    public boolean hasShareManager() {
        return isOwnerDevice() && VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    /**
     * Volume settings are offered only for devices that DeviceHelper.isHQ82KDevice accepts; every
     * other HQ8 device gets false.
     */
    @Override
    public boolean hasVolumeSetting() {
        if (DeviceHelper.isHQ82KDevice(getDevice())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasLocalVideoManager() {
        // Equivalent to returning isOwnerDevice(), so a non-owner gets no local video manager.
        if (!isOwnerDevice()) {
            return false;
        }
        return true;
    }

    /**
     * The language is zh-hans when the app locale is Chinese and en otherwise. The path segment
     * comes from getSeriesName() of P_HQ8, because getSeriesDetail returns getSeries here.
     */
    @Override
    public String getUrlUserGuide() {
        String language = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        return String.format("https://guide.vendor.example/app-web/product/user-guide/%s/index.html?lang=%s",
                getSeriesDetail().getSeriesName(), language);
    }

    @Override
    public boolean isSupportPanorama() {
        return false;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return false;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return false;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    /**
     * True only for devices that DeviceHelper.isHQ82KDevice or isHQ8SDevice accepts.
     */
    @Override
    public boolean isSupportLocalSpeedPlay() {
        return DeviceHelper.isHQ82KDevice(getDevice()) || DeviceHelper.isHQ8SDevice(getDevice());
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    /**
     * A default of 75 falls in the 70–79 fhd range on 2K devices and in the 26–75 hd range on the
     * others.
     */
    @Override
    public int getDefBitrate() {
        return 75;
    }

    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public String getPid() {
        return "21AZ";
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE2";
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return true;
    }

    @Override
    public boolean hasJsonRecList() {
        return false;
    }

    @Override
    public boolean hasFaceDetection() {
        return false;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return true;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }
}
