/*
 * Answers feature and configuration queries for the HQ5S camera product from one shared instance
 * reached through get(). The same class also serves HQ5C 2K devices:
 * DeviceHelper.isHQ5C2KDevice(getDevice()) decides the detailed series and whether the JSON record
 * list is offered. The remaining answers are constants, or they depend on isOwnerDevice() for the
 * plan-off, share, local-video and hasWeldeBex options.
 */
package com.garviza.obtetro;

import app.VelravikApplication;

import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class HQ5SProductFeatureHelper extends ProductFeatureDevice {


    /**
     * The JVM builds the instance once, when SingletonHolder is first initialised by
     * getInstance().
     */
    private static class SingletonHolder {
        static final HQ5SProductFeatureHelper instance = new HQ5SProductFeatureHelper();
    }

    static HQ5SProductFeatureHelper getInstance() {
        return HQ5SProductFeatureHelper.SingletonHolder.instance;
    }

    public static ProductFeature get() {
        return HQ5SProductFeatureHelper.getInstance();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ5S;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // HQ5C 2K devices report HQ5C_2K as their detail, while getSeries() stays P_HQ5S.
        if (DeviceHelper.isHQ5C2KDevice(getDevice())) {
            return ProductSeries.HQ5C_2K;
        }
        return getSeries();
    }

    @Override
    public String getUrlUserGuide() {
        String language = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        // This uses getSeries(), not getSeriesDetail(), so HQ5C 2K devices get the same HQ5S guide
        // path; the language is zh-hans on Chinese systems and en otherwise, and no dark-mode page
        // is chosen.
        return String.format("https://guide.vendor.example/app-web/vendor/user-guide/%s/index.html?lang=%s",getSeries().getSeriesName(),language);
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
        int default_res = R.drawable.icon_quality_fhd;
        // Bands are 0–59 standard, 60–69 HD, 70–79 FHD and 80–90 inclusive 2K; the default 75 maps
        // to FHD, and out-of-range values keep the FHD icon.
        if (0 <= bitrate && bitrate < 60) {// smooth
            default_res = R.drawable.icon_quality_standard;
        } else if (60 <= bitrate && bitrate < 70) {// hd
            default_res = R.drawable.icon_quality_hd;
        } else if (70 <= bitrate && bitrate < 80) {// fhd
            default_res = R.drawable.icon_quality_fhd;
        } else if (80 <= bitrate && bitrate <= 90) {// 2k
            default_res = R.drawable.icon_quality_2k;
        }
        return default_res;
    }

    @Override
    public boolean hasWeldeBex() {
        // Requires ownership and the flavor check in VelravikApplication, the same rule as
        // hasShareManager().
        return isOwnerDevice() && VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasPlanOffDevice() {
        // True exactly when isOwnerDevice() is true.
        if (!isOwnerDevice()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasShareManager() {
        return isOwnerDevice() && VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasLocalVideoManager() {
        if (!isOwnerDevice()) {
            return false;
        }
        return true;
    }


    @Override
    public boolean hasVolumeSetting() {
        return true;
    }


    @Override
    public boolean hasJsonRecList() {
        // Only HQ5C 2K devices get the JSON record list, whereas hasJsonRecListCompatible()
        // answers true for every device of this class.
        if (DeviceHelper.isHQ5C2KDevice(getDevice())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return true;
    }


    @Override
    public boolean hasFaceDetection() {
        return true;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_hq5s;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        // Unlike the GD03 4K and HQ5C 2.5K helpers, this answers true.
        return true;
    }

    @Override
    public boolean isSupportPanorama() {
        return true;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public String getUrlFaq() {
        return "https://faq.vendor.example/app-web/vendor/faq/hq5s/index.html";
    }

    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_o;
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public int getDefBitrate() {
        // 75 sits in the FHD band of getBitrateIconResId.
        return 75;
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
        return "2594";
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    @Override
    public boolean isSupportVoiceControl() {
        return false;
    }

    @Override
    public boolean hasSpecPushHint() {
        return false;
    }
}
