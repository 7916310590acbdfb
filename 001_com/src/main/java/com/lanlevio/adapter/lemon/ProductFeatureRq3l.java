/*
 * Feature profile for the RQ3L series, extending DeviceProductFeature with fixed answers for
 * naming, bitrate choices and icons, storage and frame-rate figures, feature flags and help links.
 * Each method returns a constant or derives its result from its argument, the series or the system
 * locale, so the shared instance holds no state.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class ProductFeatureRq3l extends DeviceProductFeature {

    public static ProductFeatureRq3l getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Lazy holder: the instance is created once, thread-safely, on the first getInstance or get
     * call.
     */
    public static class InstanceHolder {
        public static final ProductFeatureRq3l INSTANCE = new ProductFeatureRq3l();
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_RQ3L;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // Detail and series are the same value, so the user-guide path below follows getSeries.
        return getSeries();
    }

    @Override
    public int getProductName() {
        return R.string.product_name_rq3l;
    }

    @Override
    public int getDefBitrate() {
        // 75 sits in the FHD band of getBitrateIconResId.
        return 75;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_2k;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_2k;
    }


    @Override
    public int getBitrateIconResId(int bitrate) {
        int iconResId = R.drawable.icon_quality_fhd;
        // Bands are [0,65) standard, [65,75) HD, [75,85) FHD and [85,100] 2K; e.g. 64 gives
        // standard, 65 HD, 100 2K, while negatives or 101 keep the FHD default.
        if (0 <= bitrate && bitrate < 65) {
            iconResId = R.drawable.icon_quality_standard;
        } else if (65 <= bitrate && bitrate < 75) {
            iconResId = R.drawable.icon_quality_hd;
        } else if (75 <= bitrate && bitrate < 85) {
            iconResId = R.drawable.icon_quality_fhd;
        } else if (85 <= bitrate && bitrate <= 100) {
            iconResId = R.drawable.icon_quality_2k;
        }
        return iconResId;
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
    public String getPid() {
        return "";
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
    public boolean isSupportPanorama() {
        return true;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean hasWeldeBex() {
        return true;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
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

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean hasFaceDetection() {
        return false;
    }

    @Override
    public boolean hasJsonRecList() {
        return false;
    }

    /**
     * Independent of hasJsonRecList above: this model reports only the compatible recording-list
     * flag as true.
     */
    @Override
    public boolean hasJsonRecListCompatible() {
        return true;
    }


    @Override
    public boolean isSupportLocalSpeedPlay() {
        return false;
    }

    @Override
    public String getHwNpsOffering() {
        return "";
    }

    @Override
    public String getHwHmsCodeScope() {
        // Fixed scope string, the same for every call.
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public String getUrlUserGuide() {
        // Only Chinese systems get zh-hans, otherwise lang stays empty; unlike the AZ08D profile
        // no theme parameter is added, and the series name is a path segment.
        String lang = "";
        if (LanguageUtil.isChineseSystem(DataApplication.get().getLocal())) {
            lang = "zh-hans";
        }
        return String.format("https://docs.example/app-web/vendor/user-guide/%s/index.html?lang=%s",
                getSeriesDetail().getSeriesName(), lang);
    }

    @Override
    public String getUrlFaq() {
        // Fixed common page, independent of series and language.
        return "https://help.example/app-web/vendor/faq/common/index.html";
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return true;
    }

}
