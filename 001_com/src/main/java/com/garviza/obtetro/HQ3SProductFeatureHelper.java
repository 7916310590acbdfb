/*
 * Constant capability description for the P_HQ3S series, a lazily created singleton reached
 * through get() and built directly on ProductFeatureDevice. It enables volume setting and
 * hasWeldeBex, where the HQ3 helper disables them. It does not override isSupportPanorama, which
 * leaves that answer to the base class. The language selects the guide link, and a three-band
 * mapping converts a bitrate to an icon.
 */
package com.garviza.obtetro;

import app.VelravikApplication;

import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class HQ3SProductFeatureHelper extends ProductFeatureDevice {

    static HQ3SProductFeatureHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    private static class InstanceHolder {
        static final HQ3SProductFeatureHelper instance = new HQ3SProductFeatureHelper();
    }
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ3S;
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
        return false;
    }
    public boolean hasJsonRecList() {
        return false;
    }
    public boolean hasJsonRecListCompatible() {
        return true;
    }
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
        // The series name comes from getSeriesDetail, which returns P_HQ3S, and lang is zh-hans
        // for a Chinese system and en otherwise.
        return String.format("https://guide.example/app-web/vendor/user-guide/%s/index.html?lang=%s",
                getSeriesDetail().getSeriesName(), lang);
    }
    public String getUrlFaq() {
        return "https://help.example/app-web/vendor/faq/common/index.html";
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
    public int getBitrateIconResId(int bitRate) {
        // Bands: 0..74 smooth, 75..88 HD, 89..100 FHD; a rate below 0 or above 100 keeps the HD
        // default, so no input maps to the standard icon.
        int resId = R.drawable.icon_quality_hd;
        if (0 <= bitRate && bitRate < 75) {
            resId = R.drawable.icon_quality_smooth;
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
        return R.string.product_name_hq3s;
    }
    @Override
    public int deviceFrameRate() {
        return 0;
    }

    /**
     * 75 is the first value of the HD band, so the default rate shows the HD icon.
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
        return "2CXP";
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
