/*
 * Fixed capability table for one product series, extending ProductFeatureDevice directly and
 * exposed as a lazily built singleton through get(). Each method returns a constant, with two
 * exceptions. The user guide link depends on the system language, and the bitrate icon maps a rate
 * onto quality bands. getDefBitrate's 50 lands in the standard band of that mapping, so the
 * default rate and its icon agree.
 */
package com.garviza.obtetro;

import app.VelravikApplication;

import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class HQ1HQ5ProductFeatureHelper extends ProductFeatureDevice {

    static HQ1HQ5ProductFeatureHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    private static class InstanceHolder {
        static final HQ1HQ5ProductFeatureHelper instance = new HQ1HQ5ProductFeatureHelper();
    }
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ1_HQ5;
    }
    /**
     * Returns the same constant as getSeries, P_HQ1_HQ5.
     */
    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }
    public boolean hasFaceDetection() {
        return true;
    }
    public boolean hasHwCallEnhance() {
        return true;
    }
    public boolean hasJsonRecList() {
        return false;
    }
    public boolean hasJsonRecListCompatible() {
        return true;
    }
    public boolean hasVolumeSetting() {
        return false;
    }
    @Override
    public boolean isSuppPtzPosition() {return false;}
    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return false;
    }

    /**
     * Unlike the other helpers, the language goes in the path as zh-CN or en-US and no theme
     * parameter is added; for example, an English system gives .../hq1/en-US/index.html.
     */
    public String getUrlUserGuide() {
        String lang;
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            lang = "zh-CN";
        } else {
            lang = "en-US";
        }
        return String.format("https://help.example/vendor/doc/user_guide/hq1/%s/index.html", lang);
    }
    public String getUrlFaq() {
        return "https://help.example/app-web/vendor/faq/common/index.html";
    }
    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_hq1;
    }
    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_hq1;
    }
    @Override
    public int getBitrateIconResId(int bitRate) {
        // Bands: 0..49 smooth, 50..74 standard, 75..88 HD, 89..100 FHD; out-of-range values such
        // as -1 or 101 keep the standard default.
        int resId = R.drawable.icon_quality_standard;
        if (0 <= bitRate && bitRate < 50) {
            resId = R.drawable.icon_quality_smooth;
        } else if (50 <= bitRate && bitRate < 75) {
            resId = R.drawable.icon_quality_standard;
        } else if (75 <= bitRate && bitRate < 89) {
            resId = R.drawable.icon_quality_hd;
        } else if (89 <= bitRate && bitRate <= 100) {
            resId = R.drawable.icon_quality_fhd;
        }
        return resId;
    }
    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_o;
    }
    @Override
    public int getProductName() {
        return R.string.product_name_hq1hq5;
    }
    @Override
    public int deviceFrameRate() {
        return 0;
    }
    /**
     * 50 is the lower edge of the standard band in getBitrateIconResId, so the default rate shows
     * the standard icon.
     */
    @Override
    public int getDefBitrate() {
        return 50;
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
        return "113J";
    }
    @Override
    public boolean hasWeldeBex() {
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
