/*
 * Product feature profile for one device series, reached through a lazily created singleton. Many
 * answers are fixed constants. The rest depend on the current device from getDevice and whether
 * DeviceHelper sees it as a 2K or 3K model, and they pick bitrate icons, bitrate arrays, series
 * detail, offering name and user-guide language. Checks for the 3K model run before the 2K ones
 * wherever both are tested.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Dz01ProductFeature extends DeviceProductFeature {

    /**
     * The nested holder class creates the instance on first use, relying on JVM class
     * initialization.
     */
    public static Dz01ProductFeature getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public String getPid() {
        return "2BB8";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_dz;
    }

    @Override
    public boolean hasWeldeBex() {
        // False when there is no device, otherwise true for every model except 3K.
        boolean result = false;
        Device device = getDevice();
        if (device != null) {
            result = !DeviceHelper.isDZ3KDevice(device);
        }
        return result;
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
    public boolean hasHwCallEnhance() {
        return false;
    }

    @Override
    public boolean hasJsonRecList() {
        return false;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean isSupportLocalSpeedPlay() {
        return DeviceHelper.isDZ3KDevice(getDevice());
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        // The FHD icon is the default, used by any bitrate that no branch below matches.
        int iconRes = R.drawable.icon_quality_fhd;
        Device device = getDevice();

        if (!DeviceHelper.isDZ2KDevice(device) && !DeviceHelper.isDZ3KDevice(device)) {
            Log.w("ProductFeatureDevice", "2222");
            // Models that are neither 2K nor 3K: 0 to 25 shows standard, 26 to 75 shows HD, above
            // 75 keeps FHD. Example: 30 shows HD.
            if (bitrate < 0 || bitrate > 25) {
                if (25 < bitrate && bitrate <= 50){
                    iconRes = R.drawable.icon_quality_hd;
                } else if (50 < bitrate && bitrate <= 75){
                    iconRes = R.drawable.icon_quality_hd;
                }
            } else {
                iconRes = R.drawable.icon_quality_standard;
            }
        } else if (bitrate < 0 || bitrate >= 60) {
            if (60 <= bitrate && bitrate < 70) {
                iconRes = R.drawable.icon_quality_hd;
            } else if (70 <= bitrate && bitrate < 80) {
                iconRes = R.drawable.icon_quality_fhd;
            } else if (80 <= bitrate && bitrate <= 90) {
                iconRes = R.drawable.icon_quality_2k;
                if (DeviceHelper.isDZ3KDevice(getDevice())) {
                    iconRes = R.drawable.icon_3k;
                }
            } else if (90 <= bitrate && bitrate <= 100) {
                iconRes = R.drawable.icon_3k;
            }
        } else {
            iconRes = R.drawable.icon_quality_standard;
        }

        return iconRes;
    }

    @Override
    public int getBitrateTexts() {
        // Chooses by the same device checks as getBitrateValues, so the text and value arrays for
        // one model stay paired.
        Device device = getDevice();
        if (device != null) {
            if (DeviceHelper.isDZ3KDevice(device)) {
                return R.array.live_bitrate_selection_texts_3k;
            }
            if (DeviceHelper.isDZ2KDevice(device)) {
                return R.array.live_bitrate_selection_texts_2k;
            }
        }
        return R.array.live_bitrate_selection_texts;
    }

    @Override
    public int getBitrateValues() {
        Device device = getDevice();
        if (device != null) {
            if (DeviceHelper.isDZ3KDevice(device)) {
                return R.array.live_bitrate_selection_values_3k;
            }
            if (DeviceHelper.isDZ2KDevice(device)) {
                return R.array.live_bitrate_selection_values_2k;
            }
        }
        return R.array.live_bitrate_selection_values;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_DZ01;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }

    @Override
    public int getDefBitrate() {
        return 75;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // Falls back to the base series when there is no device or the model is neither 3K nor 2K.
        ProductSeries detailSeries = getSeries();
        Device device = getDevice();
        if (device != null) {
            if (DeviceHelper.isDZ3KDevice(device)) {
                detailSeries =  ProductSeries.DZ01_3K;
            } else if (DeviceHelper.isDZ2KDevice(device)) {
                detailSeries =  ProductSeries.DZ01_2K;
            }
        }
        return detailSeries;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public String getHwNpsOffering() {
        Device device = getDevice();
        // Adds the " 3K" suffix only for a non-null 3K device.
        return device != null && DeviceHelper.isDZ3KDevice(device) ? "SHEP-SC0-HES 3K" : "SHEP-SC0-HES";
    }

    @Override
    public String getUrlFaq() {
        return "https://g.vendor-faq.example/app-web/brand/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        String lang = "en";
        // The language is zh-hans for a Chinese system locale and en otherwise. The path segment
        // comes from getSeriesDetail, so 2K and 3K models get their own guide.
        if (LanguageUtil.isChineseSystem(DataApplication.get().getLocal())) {
            lang = "zh-hans";
        }
        return String.format("https://g.vendor-guide.example/app-web/brand/user-guide/%s/index.html?lang=%s", getSeriesDetail().getSeriesName(), lang);
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        Device device = getDevice();
        return !DeviceHelper.isDZ2KDevice(device) && !DeviceHelper.isDZ3KDevice(device);
    }

    @Override
    public boolean isSupportedLocalRecordPlan() {
        return true;
    }

    @Override
    public boolean isSupportPanorama() {
        return false;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return !DeviceHelper.isDZ3KDevice(getDevice());
    }

    /**
     * Loaded only when getInstance first reads INSTANCE.
     */
    public static class InstanceHolder {
        public static final Dz01ProductFeature INSTANCE = new Dz01ProductFeature();
    }
}
