/*
 * Answers feature queries for DZ01-family cameras on top of ProductFeatureDevice, mostly as
 * constants and otherwise from the current device returned by getDevice(). DeviceHelper's 2K and
 * 3K checks choose the bitrate texts, values, icons, detailed series, offering code, compatible
 * record list and speed-play support, so one shared instance serves every variant. Owner-only
 * features depend on isOwnerDevice(). getSeriesDetail() feeds the user-guide link, so the variant
 * checks also decide which guide page opens.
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

public class DZ01ProductFeatureHelper extends ProductFeatureDevice {
    /**
     * Lazily created on first getInstance() call, when Java initialises this holder class.
     */
    private static class SingletonHolder {
        static final DZ01ProductFeatureHelper instance = new DZ01ProductFeatureHelper();
    }

    static DZ01ProductFeatureHelper getInstance() {
        return SingletonHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public boolean hasSpecPushHint() {
        return false;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    @Override
    public boolean hasJsonRecList() {
        return false;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        // Only 2K devices report the compatible JSON record list, while hasJsonRecList is false
        // for all of them.
        return DeviceHelper.isDZ2KDevice(getDevice());
    }

    @Override
    public int getBitrateTexts() {
        // Without a device, the generic arrays are used. 3K is tested before 2K, so a device
        // matching both gets the 3K array.
        if (getDevice() != null) {
            if (DeviceHelper.isDZ3KDevice(getDevice())) {
                return R.array.live_bitrate_selection_texts_3k;
            } else if (DeviceHelper.isDZ2KDevice(getDevice())) {
                return R.array.live_bitrate_selection_texts_2k;
            }
        }
        return R.array.live_bitrate_selection_texts;
    }

    @Override
    public int getBitrateValues() {
        // Mirrors getBitrateTexts branch for branch, so each variant's text array is paired with
        // its value array.
        if (getDevice() != null) {
            if (DeviceHelper.isDZ3KDevice(getDevice())) {
                return R.array.live_bitrate_selection_values_3k;
            } else if (DeviceHelper.isDZ2KDevice(getDevice())) {
                return R.array.live_bitrate_selection_values_2k;
            }
        }
        return R.array.live_bitrate_selection_values;
    }

    @Override
    public int getDefBitrate() {
        return 75;
    }

    @Override
    public boolean hasWeldeBex() {
        // Owner devices get this only in the application flavor checked here, with a known device
        // that is not 3K. Non-owners get false.
        if (isOwnerDevice()) return VelravikApplication.isFlavorHuaWei() && getDevice() != null && !DeviceHelper.isDZ3KDevice(getDevice());
        else return false;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return isOwnerDevice();
    }

    @Override
    public boolean hasShareManager() {
        // Requires both ownership and the application flavor check.
        return isOwnerDevice() && VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasLocalVideoManager() {
        return isOwnerDevice();
    }

    @Override
    public boolean hasFaceDetection() {
        return false;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return false;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return false;
    }

    @Override
    public boolean isSupportedLocalRecordPlan() {
        return true;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_DZ01;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // 3K is checked before 2K. With no device, or a device matching neither, the plain P_DZ01
        // series is returned.
        if (getDevice() != null) {
            if (DeviceHelper.isDZ3KDevice(getDevice())) return ProductSeries.DZ01_3K;
            if (DeviceHelper.isDZ2KDevice(getDevice())) return ProductSeries.DZ01_2K;
        }
        return getSeries();
    }

    @Override
    public String getUrlUserGuide() {
        final String lang = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        // The guide path uses the detailed series name, so 2K and 3K devices get their own page,
        // while the language goes in the query string.
        return String.format("https://docs.example/app-web/vendor/user-guide/%s/index.html?lang=%s", getSeriesDetail().getSeriesName(), lang);
    }

    @Override
    public String getUrlFaq() {
        return "https://help.example/app-web/vendor/faq/common/index.html";
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        int resId = R.drawable.icon_quality_fhd;
        // Devices that are neither 2K nor 3K use a 0 to 100 scale in steps of 25. For example, 20
        // gives standard, 40 and 60 give HD, 90 gives FHD, and anything outside 0 to 100 keeps the
        // FHD default.
        if (!DeviceHelper.isDZ2KDevice(getDevice()) && !DeviceHelper.isDZ3KDevice(getDevice())) {
            Log.w("ProductFeatureDevice", "2222");
            if (0 <= bitrate && bitrate <= 25) resId = R.drawable.icon_quality_standard;
            else if (25 < bitrate && bitrate <= 50) resId = R.drawable.icon_quality_hd;
            else if (50 < bitrate && bitrate <= 75) resId = R.drawable.icon_quality_hd;
            else if (75 < bitrate && bitrate <= 100) resId = R.drawable.icon_quality_fhd;
        } else {
            // 2K and 3K devices use finer bands. 65 gives HD, 75 gives FHD, and 85 gives the 3K
            // icon on 3K devices or the 2K icon otherwise. 90 also lands in the 80 to 90 band
            // because that band is tested first, and 95 gives the 3K icon.
            if (0 <= bitrate && bitrate < 60) resId = R.drawable.icon_quality_standard;
            else if (60 <= bitrate && bitrate < 70) resId = R.drawable.icon_quality_hd;
            else if (70 <= bitrate && bitrate < 80) resId = R.drawable.icon_quality_fhd;
            else if (80 <= bitrate && bitrate <= 90) {
                if (DeviceHelper.isDZ3KDevice(getDevice())) resId = R.drawable.icon_3k;
                else resId = R.drawable.icon_quality_2k;
            } else if (90 <= bitrate && bitrate <=100) resId = R.drawable.icon_3k;
        }
        return resId;
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public String getHwNpsOffering() {
        // Only a known 3K device gets the 3K offering string. No device, or any other variant,
        // gets the base string.
        if (getDevice() != null && DeviceHelper.isDZ3KDevice(getDevice())) {
            return "SHEP-SC0-HES 3K";
        }
        return "SHEP-SC0-HES";
    }

    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_rw;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_dz;
    }

    @Override
    public String getPid() {
        return "2BB8";
    }

    @Override
    public boolean isSupportPanorama() {
        return false;
    }

    @Override
    public boolean isSupportLocalSpeedPlay() {
        // Local speed playback is enabled only for 3K devices.
        return DeviceHelper.isDZ3KDevice(getDevice());
    }
}
