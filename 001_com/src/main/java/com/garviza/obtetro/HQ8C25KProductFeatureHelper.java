/*
 * Answers feature and configuration queries for the HQ8C 2.5K camera product from one shared
 * instance reached through get(). Nearly every answer is a constant. The guard-time plan is read
 * from the device's reported feature set, the share and local-video options depend on
 * isOwnerDevice(), and plan-off is refused for all devices. getSeriesDetail() equals getSeries(),
 * so the guide URL always carries the P_HQ8C_25K series name.
 */
package com.garviza.obtetro;

import app.VelravikApplication;

import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class HQ8C25KProductFeatureHelper extends ProductFeatureDevice {


    /**
     * The JVM builds the instance once, when SingletonHolder is first initialised by
     * getInstance().
     */
    private static class SingletonHolder {
        static final HQ8C25KProductFeatureHelper instance = new HQ8C25KProductFeatureHelper();
    }

    static HQ8C25KProductFeatureHelper getInstance() {
        return HQ8C25KProductFeatureHelper.SingletonHolder.instance;
    }

    public static ProductFeature get() {
        return HQ8C25KProductFeatureHelper.getInstance();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ8C_25K;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public String getUrlUserGuide() {
        // The language is zh-hans for Chinese system locales and en otherwise; unlike the GD03 4K
        // helper, there is no dark-mode page.
        String language = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        return String.format("https://guide.vendor.example/app-web/vendor/user-guide/%s/index.html?lang=%s",getSeriesDetail().getSeriesName(),language);
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_25k;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_25k;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        int default_res = R.drawable.icon_quality_fhd;
        // These are the same bands as the HQ5C 2.5K helper: 0–69 standard, 70–79 HD, 80–89 FHD and
        // 90–100 2.5K, with anything else keeping the FHD default; the default 85 gives FHD.
        if (0 <= bitrate && bitrate < 70) {// smooth
            default_res = R.drawable.icon_quality_standard;
        } else if (70 <= bitrate && bitrate < 80) {// hd
            default_res = R.drawable.icon_quality_hd;
        } else if (80 <= bitrate && bitrate < 90) {// fhd
            default_res = R.drawable.icon_quality_fhd;
        } else if (90 <= bitrate && bitrate <= 100) {// 2.5k
            default_res = R.drawable.icon_25k;
        }
        return default_res;
    }

    @Override
    public boolean hasPlanOffDevice() {
        // Returns false without checking ownership, unlike the other helpers in this package.
        return false;
    }

    @Override
    public boolean hasShareManager() {
        // Requires ownership and the flavor check in VelravikApplication.
        return isOwnerDevice() && VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasLocalVideoManager() {
        // True exactly when isOwnerDevice() is true.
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
    public boolean isSupportGuardTimePlan() {
        // This follows the device's advertised Feature.SUPPORT_GUARD_TIME_PLAN flag, so devices of
        // this product can answer either way; getDevice() and its feature collection must be
        // non-null here.
        if (getDevice().getFeatures().contains(Feature.SUPPORT_GUARD_TIME_PLAN)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    @Override
    public boolean hasJsonRecList() {
        return true;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return true;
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
    public boolean hasFaceDetection() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        // Reports the video status change as unsupported, as the HQ5S helper does.
        return true;
    }

    @Override
    public boolean isSupportPanorama() {
        return false;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_o;
    }


    @Override
    public int getProductName() {
        return R.string.product_name_hq8c;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public int getDefBitrate() {
        // 85 falls in the FHD band of getBitrateIconResId.
        return 85;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE2 2.5K";
    }

    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public String getPid() {
        return "2G4N";
    }

    @Override
    public String getUrlFaq() {
        return "https://faq.vendor.example/app-web/vendor/faq/common/index.html";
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
    public boolean hasSpecPushHint() {
        return false;
    }
}
