/*
 * Describes the AQ04-M4 product line as a singleton that extends HQ8C25KProductFeatureHelper. It
 * overrides the PID, series, product name, offering and scope codes, record space and several
 * capability flags. Panorama support is the one answer read from the device at call time instead
 * of being fixed, and the user guide URL is rebuilt on each call from language and night mode.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.huawei.utils.HwConstants;
import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * 产品型号AQ04-M4
 */
public class AQ04M4ProductFeatureHelper extends HQ8C25KProductFeatureHelper {
    /**
     * 单例获取 AQ04M4 产品线  ProductFeatureDevice
     *
     * @return AQ04M4 ProductFeatureDevice
     */
    static AQ04M4ProductFeatureHelper getInstance() {
        return AQ04M4ProductFeatureHelper.InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    //门铃PID
    @Override
    public String getPid() {
        return "2LOY";
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return false;
    }

    /**
     * Returns true for every account, unlike the AZ05C and AD05C helpers, which gate this on
     * isOwnerDevice().
     */
    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return false;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AQ04_M4;
    }

    //帮助指引
    @Override
    public String getUrlUserGuide() {
        String language;
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            language = "zh-hans";
        } else {
            language = "en";
        }
        // Both URL variants use getSeriesDetail(), which this class does not override, so the path
        // segment comes from the inherited implementation.
        String userGuideUrl = String.format("https://docs.example/app-web/camera/user-guide/%s/index.html?lang=%s",
                getSeriesDetail().getSeriesName(), language);
        int dark = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (dark == Configuration.UI_MODE_NIGHT_YES){
            userGuideUrl = String.format("https://docs.example/app-web/camera/user-guide/%s/dark/index.html?lang=%s",
                    getSeriesDetail().getSeriesName(), language);
        }
        return userGuideUrl;
    }

    /**
     * Reads the feature set of getDevice() on each call and logs the result, so the answer follows
     * whatever features the current device reports.
     */
    @Override
    public boolean isSupportPanorama() {
        boolean supportPanorama = getDevice().getFeatures().contains(Feature.SUPPORT_PANORAMA);
        Log.i("ProductFeatureDevice", "supportPanorama =" + supportPanorama);
        return supportPanorama;
    }

    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_r;
    }

    //门铃产品名称
    @Override
    public int getProductName() {
        return R.string.product_name_aq04m4;
    }

    @Override
    public String getHwNpsOffering() {
        return HwConstants.OFFERING_CODE_AQ04M4;
    }

    /**
     * Supplies the newer of the two HMS scope strings.
     */
    @Override
    public String getHwHmsCodeScope() {
        return HwConstants.HMS_CODE_SCOPE_NEW;
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    private static class InstanceHolder {
        static final AQ04M4ProductFeatureHelper INSTANCE = new AQ04M4ProductFeatureHelper();
    }
}
