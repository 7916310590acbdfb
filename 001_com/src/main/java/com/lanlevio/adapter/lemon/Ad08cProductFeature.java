/*
 * Describes the fixed product properties of one device series: series, product-name resource,
 * local record space value, offering and PID strings, bitrate resources and a user-guide address.
 * A single instance is created lazily through a holder class. The user-guide address is built at
 * each call from the app locale and the current night-mode setting, so it needs DataApplication to
 * have a context.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * describe：产品特性<br/>
 */
public class Ad08cProductFeature extends Gd034kProductFeature {

    /**
     * Returns the holder's instance; loading SingletonHolder on first access creates exactly one
     * instance without explicit locking.
     */
    public static ProductFeature get() {
        return Ad08cProductFeature.getInstance11();
    }

    public static class SingletonHolder {
        public static final Ad08cProductFeature INSTANCE = new Ad08cProductFeature();
    }

    public static Ad08cProductFeature getInstance11() {
        return SingletonHolder.INSTANCE;
    }
    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AD08C_M4;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_ad08c;
    }

    @Override
    public int getLocalRecordSpace() {
        // Fixed value reported to callers of the base class; it does not depend on device state.
        return 64;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3Pro-4K-64G-PCN";
    }

    @Override
    public String getPid() {
        return "2NPA";
    }

    @Override
    public int getBitrateTexts(){
        return R.array.live_bitrate_selection_texts_4k_fhd;
    }

    @Override
    public int getBitrateIconResId(int mStreamType) {
        // stream types 100..120 use the 4K icon
        if (100 <= mStreamType && mStreamType <= 120) {
            return R.drawable.icon_4k;
        } else {
            return R.drawable.icon_quality_fhd;
        }
    }

    @Override
    public String getUrlUserGuide() {
        String systemLang = "en";
        if (LanguageUtil.isChineseSystem(DataApplication.get().getLocal())) {
            systemLang = "zh-hans";
        }

        // Masking uiMode keeps only the night bits: UI_MODE_NIGHT_YES gives "dark" and
        // UI_MODE_NIGHT_NO gives "light". UI_MODE_NIGHT_UNDEFINED matches neither case, so theme
        // stays empty and the query carries "theme=" with no value.
        int nightModeFlags = DataApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        String theme = "";
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                theme = "dark";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                theme = "light";
                break;
        }

        // Example: a Chinese locale in dark mode fills lang with zh-hans and theme with dark, and
        // code with the series name from getSeries().
        return String.format("https://docs.example/app-web/user-guide/common/index.html?lang=%s&theme=%s&code=%s", systemLang, theme, getSeries().getSeriesName());
    }
}
