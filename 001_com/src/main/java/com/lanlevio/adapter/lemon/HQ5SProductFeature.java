/*
 * Describes the capabilities and settings of one camera product series for the generic device
 * feature layer. Most answers are fixed constants. getSeriesDetail and hasJsonRecList also depend
 * on whether the bound device passes DeviceHelper.isHQ5C2KDevice. One shared instance is created
 * lazily through the holder class.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class HQ5SProductFeature extends DeviceProductFeature {

    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }

    @Override
    public String getUrlFaq() {
        return "https://faq.example/app-web/vendor/faq/hq5s/index.html";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_hq5s;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ5S;
    }

    /**
     * HQ5C 2K devices report their own series here, while getSeries always reports P_HQ5S.
     */
    @Override
    public ProductSeries getSeriesDetail() {
        if (DeviceHelper.isHQ5C2KDevice(getDevice())) {
            return ProductSeries.HQ5C_2K;
        }
        return getSeries();
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public String getPid() {
        return "2594";
    }

    /**
     * The language is zh-hans on a Chinese system locale and en otherwise. The path segment is the
     * series name, so both values come from runtime state.
     */
    @Override
    public String getUrlUserGuide() {
        boolean isChinese = LanguageUtil.isChineseSystem(DataApplication.get().getLocal());
        String lang = isChinese ? "zh-hans" : "en";
        return String.format("https://guide.example/app-web/vendor/user-guide/%s/index.html?lang=%s", getSeries().getSeriesName(), lang);
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public String getHwNpsOffering() {
        return "";
    }

    /**
     * The default of 75 falls in the 70 to 79 band, so its icon is icon_quality_fhd.
     */
    @Override
    public int getDefBitrate() {
        return 75;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_2k;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_2k;
    }

    /**
     * Maps a bitrate value to a quality icon by band: 0–59 standard, 60–69 HD, 70–79 FHD, 80–90
     * 2K. Values outside 0–90, such as 95 or -1, keep the FHD default.
     */
    @Override
    public int getBitrateIconResId(int value) {
        int bitRateIconRes = R.drawable.icon_quality_fhd;
        if (value >= 0 && value < 60) {
            bitRateIconRes = R.drawable.icon_quality_standard;
        } else if (value >= 60 && value < 70) {
            bitRateIconRes = R.drawable.icon_quality_hd;
        } else if (value >= 70 && value < 80) {
            bitRateIconRes = R.drawable.icon_quality_fhd;
        } else if (value >= 80 && value <= 90) {
            bitRateIconRes = R.drawable.icon_quality_2k;
        }
        return bitRateIconRes;
    }

    @Override
    public boolean hasWeldeBex() {
        return true;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isSupportLocalSpeedPlay() {
        return false;
    }

    /**
     * Only HQ5C 2K devices report a JSON record list.
     */
    @Override
    public boolean hasJsonRecList() {
        return DeviceHelper.isHQ5C2KDevice(getDevice());
    }

    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return true;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean hasFaceDetection() {
        return true;
    }

    @Override
    public boolean isSupportPanorama() {
        return true;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return true;
    }

    /**
     * The JVM creates INSTANCE once, under its class-initialization lock, the first time
     * getInstance touches this holder.
     */
    public static class InstanceHolder {
        public static final HQ5SProductFeature INSTANCE = new HQ5SProductFeature();
    }

    public static HQ5SProductFeature getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Returns the same singleton, typed as the ProductFeature supertype.
     */
    public static ProductFeature get() {
        return getInstance();
    }
}
