/*
 * Describes one product model by overriding Hq5cProductFeature hooks. It reports its series and
 * product-name resource, and builds a user-guide address from the system language, the night-mode
 * setting and the series name. A single shared instance is created lazily through a holder class.
 * getInstance28 returns it, and get returns it typed as ProductFeature.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Aq04M22Feature extends Hq5cProductFeature {

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AQ04_M22;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_aq04M22;
    }

    @Override
    public String getUrlUserGuide() {
        // A Chinese system locale sets the lang parameter to zh-hans; any other locale leaves it
        // empty.
        String lang = LanguageUtil.isChineseSystem(DataApplication.get().getLocal())
                ? "zh-hans" : "";

        String theme = "";
        // Masking keeps only the night-mode bits, so the switch sees one of the three night
        // constants. For example, dark mode on an English system yields an empty lang and theme
        // dark.
        int uiMode = DataApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (uiMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                theme = "dark";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                theme = "light";
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                theme = "";
                break;
        }

        return String.format("https://guide.example/app-web/brand/user-guide/common/index.html?lang=%s&theme=%s&code=%s",
                lang, theme, getSeries().getSeriesName());
    }

    /**
     * The holder class is initialized, and INSTANCE built, only on first access; the JVM runs that
     * initialization once, even when several threads reach it together.
     */
    public static class InstanceHolder {
        public static final Aq04M22Feature INSTANCE = new Aq04M22Feature();
    }

    public static Aq04M22Feature getInstance28() {
        return Aq04M22Feature.InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance28();
    }
}
