/*
 * Describes the AD05C product line as a singleton ProductFeatureDevice. Most overrides answer one
 * capability or resource question with a constant. The share, plan-off and local video checks call
 * the inherited isOwnerDevice(), and the user guide URL is rebuilt on each call from the system
 * language and the current night mode. Callers reach the single instance through the static get(),
 * which returns the lazily created holder instance.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;

import app.VelravikApplication;

import com.garviza.huawei.utils.HwConstants;
import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * AD05C 产品线
 */
public class AD05CProductFeatureHelper extends ProductFeatureDevice {
    /**
     * 单例获取 AD05C 产品线 ProductFeatureDevice
     *
     * @return AD ProductFeatureDevice
     */
    static AD05CProductFeatureHelper getInstance() {
        // The holder idiom delays construction until the first call, and JVM class initialisation
        // makes that construction run once even with concurrent callers.
        return AD05CProductFeatureHelper.InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "2ICC";
    }

    @Override
    public String getUrlFaq() {
        return "https://help.example/app-web/camera/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        String language;
        // Any Chinese system locale maps to zh-hans; every other locale falls back to en.
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            language = "zh-hans";
        } else {
            language = "en";
        }
        String userGuideUrl = String.format("https://docs.example/app-web/camera/user-guide/%s/index.html?lang=%s",
                getSeriesDetail().getSeriesName(), language);
        // Masking uiMode keeps only the night bits, so other ui mode flags such as the device type
        // do not affect the comparison.
        int dark = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (dark == Configuration.UI_MODE_NIGHT_YES){
            // The dark variant takes its name from getSeries() while the light one uses
            // getSeriesDetail(); in this class getSeriesDetail() returns getSeries(), so both
            // paths insert the same series name.
            userGuideUrl = String.format("https://docs.example/app-web/camera/user-guide/%s/dark/index.html?lang=%s",
                    getSeries().getSeriesName(), language);
        }
        return userGuideUrl;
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
        return false;
    }

    @Override
    public boolean hasFaceDetection() {
        return true;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    /**
     * Gated on isOwnerDevice(), as are share and local video management, so these answers vary
     * with the device and account while the rest are fixed.
     */
    @Override
    public boolean hasPlanOffDevice() {
        return isOwnerDevice();
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_3k_2;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_3k_2;
    }

    /**
     * Ranges are checked from low to high. For example, the default bitrate 75 falls in 70 to 79
     * and gets the HD icon, and 95 gets the 3K icon. A value below 0 or above 100 matches no
     * branch and keeps the FHD default.
     */
    @Override
    public int getBitrateIconResId(int bitrate) {
        int resIcon = R.drawable.icon_quality_fhd;
        if (0 <= bitrate && bitrate < 70) { // 标清
            resIcon = R.drawable.icon_quality_standard;
        } else if (70 <= bitrate && bitrate < 80) { // 高清
            resIcon = R.drawable.icon_quality_hd;
        } else if (80 <= bitrate && bitrate < 90) { // 1080P
            resIcon = R.drawable.icon_quality_fhd;
        } else if (90 <= bitrate && bitrate <= 100) {
            resIcon = R.drawable.icon_3k;
        }
        return resIcon;
    }

    @Override
    public boolean hasSpecPushHint() {
        return false;
    }

    @Override
    public boolean hasShareManager() {
        // 只有主账户且为华为渠道时可以管理分享
        return isOwnerDevice()  && VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasLocalVideoManager() {
        return isOwnerDevice();
    }

    /**
     * 75 lies in the HD band of getBitrateIconResId.
     */
    @Override
    public int getDefBitrate() {
        return 75;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_r;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return true;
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
        return true;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return false;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_AD05C;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public int deviceFrameRate() {
        return 25;
    }

    //门铃产品名称
    @Override
    public int getProductName() {
        return R.string.product_name_ad;
    }

    @Override
    public String getHwNpsOffering() {
        return HwConstants.OFFERING_CODE_GD_4K;
    }

    @Override
    public int getLocalRecordSpace() {
        return 32;
    }

    private static class InstanceHolder {
        static final AD05CProductFeatureHelper INSTANCE = new AD05CProductFeatureHelper();
    }
}
