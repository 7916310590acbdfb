/*
 * Supplies the fixed feature answers for the AZ08D M4 series on top of the AZ08CM4 helper. It
 * overrides only the series, product name, user-guide link, bitrate icon and texts, call-enhance
 * flag, offering code, record space and pid, and inherits everything else. Callers reach one
 * shared instance through get(), which returns the lazily created holder instance.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class AZ08DM4ProductFeatureHelper extends AZ08CM4ProductFeatureHelper {
    /**
     * Holder idiom: Java initialises this nested class, and so the instance, only when
     * getInstance() first touches it.
     */
    private static class SingletonHolder {
        static final AZ08DM4ProductFeatureHelper instance = new AZ08DM4ProductFeatureHelper();
    }

    static AZ08DM4ProductFeatureHelper getInstance() {
        return SingletonHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08D_M4;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08dM4;
    }

    @Override
    public String getUrlUserGuide() {
        // A Chinese system locale maps to zh-hans and every other locale maps to en.
        final String lang = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        final String theme;
        // Masking uiMode keeps only the night bits. An undefined night mode falls to the default
        // branch and sends an empty theme parameter in the link.
        int currentNightMode = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                theme = "light";
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                theme = "dark";
                break;
            default:
                theme = "";
        }
        // The series name returned by getSeries() fills the code parameter, so the link follows
        // any change to the series constant.
        return String.format("https://docs.example/app-web/vendor/user-guide/common/index.html?lang=%s&theme=%s&code=%s", lang, theme, getSeries().getSeriesName());
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        int resId = R.drawable.icon_quality_fhd;
        // The range is inclusive, 100 to 120. For example, 100 and 120 give the 4K icon, while 99
        // or 121 keep the FHD icon.
        if (100 <= bitrate && bitrate <= 120) {
            resId = R.drawable.icon_4k;
        }
        return resId;
    }
    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_4k_fhd;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return false;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3-4K-64G-PCN1";
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    @Override
    public String getPid() {
        return "2MTN";
    }
}
