/*
 * Describes the HQ3 camera product through one shared DeviceProductFeature instance: mostly fixed
 * capability flags, plus bitrate resources, a product id and help-page URLs. getSeriesDetail
 * delegates to getSeries. The user-guide URL is built from that series name and the system
 * language, so changing getSeries also changes the guide link.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * 设备功能集
 */
public class Hq3ProductFeature extends DeviceProductFeature {

    /**
     * The nested holder class is initialized only on first access, so the instance is created
     * lazily and only once, without explicit locking.
     */
    public static class SingletonHolder {
        public static final Hq3ProductFeature INSTANCE = new Hq3ProductFeature();
    }

    public static Hq3ProductFeature getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the same instance as getInstance, typed as the base ProductFeature.
     */
    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return false;
    }

    /**
     * The default of 75 falls in the standard band of getBitrateIconResId.
     */
    @Override
    public int getDefBitrate() {
        return 75;
    }

    @Override
    public boolean hasFaceDetection() {
        return false;
    }

    @Override
    public boolean hasVolumeSetting() {
        return false;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    @Override
    public String getPid() {
        return "171I";
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean isSupportPanorama() {
        return true;
    }

    @Override
    public int getBitrateIconResId(int value) {
        int icon_quality_standard = R.drawable.icon_quality_standard;
        // The bands are 0 to 74 smooth, 75 to 88 standard and 89 to 100 HD; for example, 80 gives
        // the standard icon and 95 the HD icon, while anything below 0 or above 100 keeps the
        // standard default.
        if (0 <= value && value < 75) {
            icon_quality_standard = R.drawable.icon_quality_smooth;
        } else if (75 <= value && value < 89) {
            icon_quality_standard = R.drawable.icon_quality_standard;
        } else if (89 <= value && value <= 100) {
            icon_quality_standard = R.drawable.icon_quality_hd;
        }
        return icon_quality_standard;
    }

    @Override
    public boolean isSupportLocalSpeedPlay() {
        return false;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return true;
    }

    /**
     * Labels come from an HQ3-specific array, while getBitrateValues returns a shared values
     * array.
     */
    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_hq3;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ3;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_hq3;
    }

    @Override
    public String getUrlFaq() {
        return "https://g.vendor-b.example/app-web/camera/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        // Chinese system locales get zh-hans and all others get en; the series name fills the
        // path, so an English locale ends the URL with lang=en.
        String region = LanguageUtil.isChineseSystem(DataApplication.get().getLocal()) ?
                "zh-hans" : "en";
        return String.format(
                "https://g.vendor-a.example/app-web/camera/user-guide/%s/index.html?lang=%s",
                getSeriesDetail().getSeriesName(), region);
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return true;
    }

    @Override
    public String getHwNpsOffering() {
        // Returns an empty string rather than null.
        return "";
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return true;
    }

    @Override
    public boolean hasJsonRecList() {
        return false;
    }

}
