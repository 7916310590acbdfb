/*
 * Describes one device product series through a single shared instance. Each override returns a
 * fixed answer for this series: it turns features on or off, points at string, array and drawable
 * resources, and supplies identifiers and help URLs. getBitrateIconResId and getUrlUserGuide
 * compute their results. The first buckets a bitrate into an icon, and the second chooses a
 * language path from the app's current locale.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Hq1Hq5ProductFeature extends DeviceProductFeature {

    /**
     * Holder idiom: the JVM initialises INSTANCE once, on the first call to getInstance, with no
     * explicit locking.
     */
    public static class SingletonHolder {
        public static final Hq1Hq5ProductFeature INSTANCE = new Hq1Hq5ProductFeature();
    }

    public static Hq1Hq5ProductFeature getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the same singleton typed as ProductFeature, for callers that only need that type.
     */
    public  static ProductFeature get() {
        return Hq1Hq5ProductFeature.getInstance();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ1_HQ5;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // This product reports the same value for the detailed series as for the main series.
        return getSeries();
    }

    @Override
    public int getProductName() {
        return R.string.product_name_hq1hq5;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return false;
    }

    @Override
    public boolean hasJsonRecList() {
        return false;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean isSupportLocalSpeedPlay() {
        return false;
    }

    /**
     * getBitrateTexts and getBitrateValues return array resources that are meant to be read as a
     * pair of labels and values.
     */
    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_hq1;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_hq1;
    }

    /**
     * Buckets the bitrate into four icons: 0–49 is smooth, 50–74 is standard, 75–88 is HD and
     * 89–100 is FHD. For example, 80 falls in 75–88 and gives the HD icon.
     */
    @Override
    public int getBitrateIconResId(int bitrate) {
        // Fallback for values outside 0..100, so -5 and 120 both yield the standard icon.
        int res = R.drawable.icon_quality_standard;

        if(bitrate >= 0 && bitrate < 50) {
            res = R.drawable.icon_quality_smooth;
        } else if (50 <= bitrate && bitrate < 75) {
            res = R.drawable.icon_quality_standard;
        } else if (75 <= bitrate && bitrate < 89){
            res = R.drawable.icon_quality_hd;
        } else if (89 <= bitrate && bitrate <= 100){
            res = R.drawable.icon_quality_fhd;
        }
        return res;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return true;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean isSupportPanorama() {
        return true;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return false;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public String getHwNpsOffering() {
        return "";
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public String getPid() {
        return "113J";
    }

    @Override
    public String getUrlUserGuide() {
        // Uses zh-CN when LanguageUtil reports the app locale as Chinese and en-US otherwise, and
        // substitutes it into the guide path with String.format.
        String language = LanguageUtil.isChineseSystem(DataApplication.get().getLocal()) ? "zh-CN" : "en-US";
        return String.format("https://g.vendor.example/product/doc/user_guide/hq1/%s/index.html", language);
    }

    @Override
    public String getUrlFaq() {
        return "https://g.vendor.example/app-web/product/faq/common/index.html";
    }

    @Override
    public boolean hasVolumeSetting() {
        return false;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    @Override
    public boolean hasFaceDetection() {
        return true;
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
    public boolean hasJsonRecListCompatible () {
        return true;
    }

    /**
     * A default of 50 falls in the 50–74 bucket, so getBitrateIconResId shows the standard icon
     * for it.
     */
    @Override
    public int getDefBitrate() {
        return 50;//hq1 的默认码率
    }

}
