/*
 * Constant capability description for the P_RQ3L series, built on ProductFeatureDevice with every
 * override annotated, and served as one lazily created instance through get(). It pairs the 2k
 * bitrate text and value arrays with a four-band icon mapping that tops out at a 2K icon. The
 * guide link is formed from the series name and the system language. The rest are fixed flags and
 * constants, such as pid 2EM7 and a default bitrate of 75.
 */
package com.garviza.obtetro;

import app.VelravikApplication;

import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class RQ3LProductFeatureHelper extends ProductFeatureDevice {

    static RQ3LProductFeatureHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    /**
     * First access through getInstance loads this class and builds the instance once; class
     * initialisation keeps that thread-safe.
     */
    private static class InstanceHolder {
        static final RQ3LProductFeatureHelper instance = new RQ3LProductFeatureHelper();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_RQ3L;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public boolean hasFaceDetection() {
        return false;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean hasFeatureGestureCall() {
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
    public boolean hasVolumeSetting() {
        return true;
    }

    public String getUrlUserGuide() {
        String lang;
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            lang = "zh-hans";
        } else {
            lang = "en";
        }
        // For a Chinese system the result is .../user-guide/<P_RQ3L series
        // name>/index.html?lang=zh-hans.
        return String.format("https://guide.example/app-web/vendor/user-guide/%s/index.html?lang=%s",
                getSeriesDetail().getSeriesName(), lang);
    }

    @Override
    public String getUrlFaq() {
        return "https://help.example/app-web/vendor/faq/common/index.html";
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
    public int getBitrateIconResId(int bitRate) {
        // Bands: 0..64 standard, 65..74 HD, 75..84 FHD, 85..100 2K; negative or above-100 rates
        // keep the FHD default, the same icon as the 75..84 band.
        int resId = R.drawable.icon_quality_fhd;
        if (0 <= bitRate && bitRate < 65) {
            resId = R.drawable.icon_quality_standard;
        } else if (65 <= bitRate && bitRate < 75) {
            resId = R.drawable.icon_quality_hd;
        } else if (75 <= bitRate && bitRate < 85) {
            resId = R.drawable.icon_quality_fhd;
        } else if (85 <= bitRate && bitRate <= 100) {
            resId = R.drawable.icon_quality_2k;
        }
        return resId;
    }

    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_o;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_rq3l;
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    /**
     * 75 starts the FHD band, so the default rate shows the FHD icon; a rate of 85 would already
     * show 2K.
     */
    @Override
    public int getDefBitrate() {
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

    /**
     * Returns 0, as the other ProductFeatureDevice-based helpers here do.
     */
    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public String getPid() {
        return "2EM7";
    }

    @Override
    public boolean hasWeldeBex() {
        return true;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return false;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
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
    public boolean isSupportPanorama() { return true;};

    @Override
    public boolean isSupportLocalSpeedPlay() {
        return false;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() { return true;};
}
