/*
 * Describes the AQ04-M22 product line as a singleton that inherits every answer from
 * HQ5C25KProductFeatureHelper except the product name, the series and the user guide URL. Here the
 * URL passes language, theme and series name as query parameters of one common page instead of
 * putting the series into the path.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * AQ04-M22 产品线
 */
public class AQ04M22ProductFeatureHelper extends HQ5C25KProductFeatureHelper {
    /**
     * 单例获取 AQ04-M22 产品线  ProductFeatureDevice
     *
     * @return AQ04M22 ProductFeatureDevice
     */
    static AQ04M22ProductFeatureHelper getInstance() {
        // The static getInstance and get hide the parent's methods of the same names, and each
        // class keeps its own holder instance.
        return AQ04M22ProductFeatureHelper.InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    //设备名称

    @Override
    public int getProductName() {
        return R.string.product_name_aq04M22;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AQ04_M22;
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
        Configuration conf = VelravikApplication.get().getContext().getResources().getConfiguration();
        int dark = conf.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        String theme = "";
        // Only the masked night bits are switched on. For UI_MODE_NIGHT_UNDEFINED, or any unlisted
        // value, theme stays empty and the URL carries an empty parameter, as in theme=&code=.
        switch (dark) {
            case Configuration.UI_MODE_NIGHT_NO:
                theme = "light";
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                theme = "";
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                theme = "dark";
                break;
        }
        return String.format("https://docs.example/app-web/camera/user-guide/common/index.html?lang=%s&theme=%s&code=%s",
                language, theme, getSeries().getSeriesName());
    }

    private static class InstanceHolder {
        static final AQ04M22ProductFeatureHelper INSTANCE = new AQ04M22ProductFeatureHelper();
    }
}
