/*
 * Constant capability description for the P_HQ3 series, extending ProductFeatureDevice and served
 * as a single lazily created instance through get(). Its user guide link is composed from
 * getSeriesDetail's series name and the system language. Its bitrate icon comes from a three-band
 * mapping whose default and middle band agree. Compared with the HQ1/HQ5 helper, it turns face
 * detection off and gesture call on, and it uses the shared bitrate values array with its own text
 * array.
 */
package com.garviza.obtetro;

import app.VelravikApplication;

import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class HQ3ProductFeatureHelper extends ProductFeatureDevice {

    static HQ3ProductFeatureHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    /**
     * Loaded on the first getInstance call, so construction happens once and lazily under JVM
     * class-initialisation guarantees.
     */
    private static class InstanceHolder {
        static final HQ3ProductFeatureHelper instance = new HQ3ProductFeatureHelper();
    }
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ3;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    public boolean hasFaceDetection() {
        return false;
    }
    public boolean hasHwCallEnhance() {
        return true;
    }
    @Override
    public boolean isSuppPtzPosition() {return false;}
    @Override
    public boolean hasFeatureGestureCall() {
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

    public String getUrlUserGuide() {
        String lang;
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            lang = "zh-hans";
        } else {
            lang = "en";
        }
        // Example: an English system yields .../user-guide/<series name>/index.html?lang=en, with
        // the name coming from P_HQ3 because getSeriesDetail returns getSeries.
        return String.format("https://guide.example/app-web/vendor/user-guide/%s/index.html?lang=%s", getSeriesDetail().getSeriesName(), lang);
    }
    public String getUrlFaq() {
        return "https://help.example/app-web/vendor/faq/common/index.html";
    }
    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_hq3;
    }
    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values;
    }
    @Override
    public int getBitrateIconResId(int bitRate) {
        // Bands: 0..74 smooth, 75..88 standard, 89..100 HD; there is no FHD icon here, and a rate
        // outside 0..100 keeps standard.
        int resId = R.drawable.icon_quality_standard;
        if (0 <= bitRate && bitRate < 75) {
            resId = R.drawable.icon_quality_smooth;
        } else if (75 <= bitRate && bitRate < 89) {
            resId = R.drawable.icon_quality_standard;
        } else if (89 <= bitRate && bitRate <= 100) {
            resId = R.drawable.icon_quality_hd;
        }
        return resId;
    }
    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_o;
    }
    @Override
    public int getProductName() {
        return R.string.product_name_hq3;
    }
    @Override
    public int deviceFrameRate() {
        return 0;
    }
    /**
     * 75 opens the standard band, so the default rate shows the standard icon.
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
    @Override
    public int getLocalRecordSpace() {
        return 0;
    }
    @Override
    public String getPid() {
        return "171I";
    }
    @Override
    public boolean hasWeldeBex() {
        return false;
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
