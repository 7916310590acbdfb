/*
 * Describes one product series to the rest of the app by overriding DeviceProductFeature queries:
 * series and pid, bitrate resources and default, help page links, product name and a set of
 * feature flags. Most answers are constants; getUrlUserGuide, getBitrateIconResId and
 * isSupportGuardTimePlan work theirs out at call time. One shared instance is created by
 * InstanceHolder on first use and handed out by getInstance and get.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * 产品特性实现,获取产品的相关属性
 *
 */

public class Hq8c25kProductFeature extends DeviceProductFeature {


    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ8C_25K;
    }

    @Override
    public String getPid() {
        return "2G4N";
    }

    /**
     * The JVM initializes InstanceHolder once, on first access, so every caller gets the same
     * object without explicit locking.
     */
    public static Hq8c25kProductFeature getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the same shared instance, typed as the ProductFeature interface.
     */
    public static ProductFeature get(){
        return getInstance();
    }


    public static class InstanceHolder {
        public static final Hq8c25kProductFeature INSTANCE = new Hq8c25kProductFeature();
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }





    @Override
    public String getUrlFaq() {
        return "https://g.vendor-web.example/app-web/brand/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        String simpChinese = "zh-hans";
        String enUs = "en";
        // Only a Chinese system locale gets zh-hans; every other language falls back to en.
        String lang = LanguageUtil.isChineseSystem(DataApplication.get().getLocal()) ? simpChinese : enUs;
        // The path uses the series name from getSeriesDetail, which returns getSeries here, so the
        // guide page follows P_HQ8C_25K.
        return String.format("https://g.vendor-cdn.example/app-web/brand/user-guide/%s/index.html?lang=%s",getSeriesDetail().getSeriesName(),lang);
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_25k;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_25k;
    }

    /**
     * The bands are 0-69 standard, 70-79 HD, 80-89 FHD and 90-100 icon_25k, while negatives and
     * values above 100 also get FHD. For example, 95 and 100 give icon_25k, but 101 falls back to
     * FHD.
     */
    @Override
    public int getBitrateIconResId(int value) {
        int iconResId ;
        if (0 <= value && value < 70)
            iconResId = R.drawable.icon_quality_standard;
        else if (70 <= value && value < 80)
            iconResId = R.drawable.icon_quality_hd;
        else if (80 <= value && value < 90)
            //80-89码率沿用默认图标
            iconResId = R.drawable.icon_quality_fhd;
        else if (90 <= value && value <= 100)
            iconResId = R.drawable.icon_25k;
        else
            iconResId = R.drawable.icon_quality_fhd;

        return iconResId;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_hq8c;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    /**
     * 85 falls in the 80-89 band, so the default bitrate shows the FHD icon.
     */
    @Override
    public int getDefBitrate() {
        return 85;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE2 2.5K";
    }

    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    /**
     * Delegating keeps getSeriesDetail and getSeries in step, and getUrlUserGuide reads the series
     * name through it.
     */
    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public boolean hasJsonRecList() {
        return true;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        // 兼容结构化录像
        return true;
    }

    @Override
    public boolean hasFaceDetection() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return true;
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
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public boolean isSupportPanorama() {
        return false;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    /**
     * Unlike the fixed flags, this asks the current device from the base class, so the answer can
     * differ from one device to another.
     */
    @Override
    public boolean isSupportGuardTimePlan(){
        return getDevice().isSupportFeature(Feature.SUPPORT_GUARD_TIME_PLAN);
    }

}
