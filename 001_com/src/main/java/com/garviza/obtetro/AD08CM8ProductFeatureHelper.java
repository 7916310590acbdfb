/*
 * Gives a second product model its singleton feature description, reached through get() as a
 * ProductFeature and built on GD034KProductFeatureHelper. It differs from its parent only in the
 * overridden members. It shares the product name resource with the AD08C_M4 helper but carries its
 * own series, offering, storage figure and pid. Each getUrlUserGuide call re-reads the language
 * and night mode, so the link tracks the current settings.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class AD08CM8ProductFeatureHelper extends GD034KProductFeatureHelper {

    /**
     * Holder idiom: the instance is built once, when this method first touches InstanceHolder.
     */
    static AD08CM8ProductFeatureHelper getInstance() {
        return AD08CM8ProductFeatureHelper.InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    private static class InstanceHolder {
        static final AD08CM8ProductFeatureHelper instance = new AD08CM8ProductFeatureHelper();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AD08C_M8;
    }

    @Override
    public String getUrlUserGuide() {
        String lang;
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            lang = "zh-hans";
        } else {
            lang = "en";
        }
        String theme = "";
        int mode = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (mode) {
            case Configuration.UI_MODE_NIGHT_YES:
                theme = "dark";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                theme = "light";
                break;
            default:
                break;
        }
        // Example: an English system in light mode gives lang=en&theme=light, with the series name
        // as the code parameter.
        return String.format("https://guide.example/app-web/vendor/user-guide/common/index.html?lang=%s&theme=%s&code=%s", lang, theme, getSeries().getSeriesName());
    }

    @Override
    public int getBitrateIconResId(int bitRate) {
        int resId = R.drawable.icon_quality_fhd;
        // A rate of 110 falls in 100..120 and selects the 4K icon; any other value, negative
        // included, stays FHD.
        if (100 <= bitRate && bitRate <= 120) {
            resId = R.drawable.icon_4k;
        }
        return resId;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_4k_fhd;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_ad08c;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3Pro-4K-128G-PCN";
    }

    @Override
    public int getLocalRecordSpace() {
        // Matches the 128G in the offering string above, just as the AD08C_M4 helper pairs 64 with
        // 64G.
        return 128;
    }

    @Override
    public String getPid() {
        return "2NPB";
    }

}
