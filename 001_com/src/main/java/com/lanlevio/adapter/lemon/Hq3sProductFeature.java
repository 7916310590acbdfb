/*
 * Fixed capability profile for the P_HQ3S product series. Most methods return a constant flag,
 * number, string or resource id. Two are computed: the bitrate icon lookup sorts a bitrate into
 * one of three quality icons, and the user guide URL picks its language from the system locale.
 * One shared instance is created lazily through Holder and returned by both static accessors.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Hq3sProductFeature extends DeviceProductFeature {

    // Lazily initialized singleton holder
    public static class Holder {

        /**
         * The JVM initializes Holder only on the first access to INSTANCE and serializes class
         * initialization, so at most one object is built per class loader without explicit
         * locking.
         */
        public static final Hq3sProductFeature INSTANCE = new Hq3sProductFeature();
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_hq3s;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        int iconResId = R.drawable.icon_quality_hd;
        if (bitrate >= 0 && bitrate < 75) {
            return R.drawable.icon_quality_smooth;
        }
        // Bands: 0 to 74 give smooth, 75 to 88 give hd, 89 to 100 give fhd, and anything else
        // gives hd. For 80, both outer tests are false, so the result is hd. For 95, 95 >= 89 is
        // true and neither inner test holds, so the result is fhd. For 120, 120 > 100 gives hd.
        // For -5, the early check fails and 89 > -5 gives hd.
        return (75 > bitrate || bitrate >= 89) ? (89 > bitrate || bitrate > 100) ? iconResId : R.drawable.icon_quality_fhd : iconResId;
    }

    @Override
    public int getDefBitrate() {
        // The default of 75 is the lowest value in the hd icon band.
        return 75;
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
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public String getPid() {
        return "2CXP";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_hq3s;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ3S;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public String getUrlFaq() {
        return "https://faq.vendor.example/app-web/app/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        String str;
        // A Chinese system locale gives zh-hans and every other locale gives en. The same value
        // fills the lang query parameter, while the path uses the series name.
        if (LanguageUtil.isChineseSystem(DataApplication.get().getLocal())) {
            str = "zh-hans";
        } else {
            str = "en";
        }
        return String.format("https://docs.vendor.example/app-web/app/user-guide/%s/index.html?lang=%s", getSeriesDetail().getSeriesName(), str);
    }

    @Override
    public boolean hasWeldeBex() {
        return true;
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
        return true;
    }

    @Override
    public boolean hasJsonRecList() {
        return false;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return true;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return false;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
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
    public boolean isSupportGuardTimePlan() {
        return false;
    }

    @Override
    public boolean isSupportLocalSpeedPlay() {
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
    public boolean isUnSupportVideoStatusChange() {
        return true;
    }

    public static Hq3sProductFeature getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the same instance as getInstance, typed as the ProductFeature interface for callers
     * that need only that view.
     */
    public static ProductFeature get() {
        return getInstance();
    }
}
