/*
 * Gives the AZ08D M8 series its own feature answers on top of the AZ08CM4 helper, overriding the
 * series, name, bitrate icon and texts, user-guide link, call-enhance flag, offering code, record
 * space and pid. All other answers are inherited. get() exposes the single instance created on
 * demand by the nested holder class.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class AZ08DM8ProductFeatureHelper extends AZ08CM4ProductFeatureHelper {
    /**
     * The instance is built the first time getInstance() loads this holder class, following Java
     * class-initialisation rules.
     */
    private static class SingletonHolder {
        static final AZ08DM8ProductFeatureHelper instance = new AZ08DM8ProductFeatureHelper();
    }

    static AZ08DM8ProductFeatureHelper getInstance() {
        return SingletonHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08D_M8;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08dM8;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        int resId = R.drawable.icon_quality_fhd;
        // Only bitrates from 100 to 120 inclusive switch to the 4K icon. For example, 110 gives
        // 4K, and 80 or 130 keep FHD.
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
    public String getUrlUserGuide() {
        // Language comes from the app locale: zh-hans for a Chinese system, en for any other.
        final String lang = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        final String theme;
        // Night-mode bits of uiMode pick a light or dark theme. Anything else, such as an
        // undefined mode, leaves the theme parameter empty.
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
        // The code parameter uses getSeries().getSeriesName(), so the same guide page template
        // serves each series by its name.
        return String.format("https://docs.example/app-web/vendor/user-guide/common/index.html?lang=%s&theme=%s&code=%s", lang, theme, getSeries().getSeriesName());
    }

    @Override
    public boolean hasHwCallEnhance() {
        return false;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3-4K-128G";
    }

    @Override
    public int getLocalRecordSpace() {
        // Record space here is 128, paired with the 128G offering string above.
        return 128;
    }

    @Override
    public String getPid() {
        return "2MUI";
    }
}
