/*
 * Holds the feature profile of the AZ05G_M4 product series. It extends Aq04M4Feature and overrides
 * capability flags, bitrate resource arrays, identifiers, the default bitrate and a user-guide
 * URL. The single instance lives in InstanceHolder, which the JVM initializes on the first
 * getInstance or get call; class initialization makes this thread-safe. get returns the same
 * instance typed as ProductFeature.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Az05gM4Feature extends Aq04M4Feature {

    /**
     * A nested holder delays creation of INSTANCE until first use.
     */
    public static class InstanceHolder {
        public static final Az05gM4Feature INSTANCE = new Az05gM4Feature();
    }

    public static Az05gM4Feature getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public boolean hasHwCallEnhance() {
        return false;
    }

    @Override
    public boolean isSupportScreenSet() {
        return true;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return true;
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_3k_2;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_4k;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        int resId = R.drawable.icon_quality_hd;
        // The range is inclusive at both ends. A bitrate of 110 gets icon_3k, while the default 65
        // and 121 get icon_quality_hd.
        if (100 <= bitrate && bitrate <= 120) {
            resId = R.drawable.icon_3k;
        }
        return resId;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3i-3K-64G";
    }

    @Override
    public String getUrlUserGuide() {
        // All three placeholders are "%s", and String.format fills them in order: lang, then
        // theme, then code.
        final String PATTERN_LANG = "%s";
        final String PATTERN_THEME = "%s";
        final String PATTERN_CODE = "%s";
        final String PATTERN_URL = "https://guide.example/app-web/product/user-guide/common/index.html?lang=" + PATTERN_LANG + "&theme=" + PATTERN_THEME + "&code=" + PATTERN_CODE;

        String url;
        String lang = "en";
        String theme = "";

        // The language is "en" unless the system locale is Chinese.
        if (LanguageUtil.isChineseSystem(DataApplication.get().getLocal())) {
            //判断语言
            lang = "zh-hans";
        }

        Configuration configuration = DataApplication.get().getContext().getResources().getConfiguration();
        // Only the night bits of uiMode are tested. With no default branch, any other value leaves
        // theme as "". For example, a Chinese dark system gives
        // lang=zh-hans&theme=dark&code=<series name>.
        switch (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                //夜晚模式
                theme = "dark";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                //非夜晚模式
                theme = "light";
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                //UI未定义
                theme = "";
                break;
        }

        //判断机型
        String code = getSeries().getSeriesName();

        url = String.format(PATTERN_URL, lang, theme, code);
        return url;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ05G_M4;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az05gm4;
    }

    @Override
    public String getPid() {
        return "2O9K";
    }

    @Override
    public boolean isDoubleCodeStream() {
        return true;
    }

    @Override
    public int getDefBitrate() {
        return 65;
    }
}
