/*
 * Supplies the fixed traits of one device series as a lazily created singleton built on
 * Ad08cProductFeature: product id, name resource, series, bitrate labels and icons, and a
 * user-guide URL assembled from the system language and night mode. get() and getInstance14() both
 * return the one Holder instance, which the JVM creates the first time Holder is touched. The
 * offering code is read from the device returned by getDevice() and logged before it is returned.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Ad08eProductFeature extends Ad08cProductFeature {

    public static class Holder {
        public static final Ad08eProductFeature INSTANCE = new Ad08eProductFeature();
    }

    public static ProductFeature get() {
        return getInstance14();
    }

    public static Ad08eProductFeature getInstance14() {
        return Holder.INSTANCE;
    }
    @Override
    public String getPid() {
        return "2RFH";
    }
    @Override
    public String getUrlUserGuide() {
        String lang = LanguageUtil.isChineseSystem(DataApplication.get().getLocal()) ? "zh-hans" : "en";

        // Stays empty when night mode is undefined, so the URL then carries an empty theme
        // parameter.
        String cardTheme = "";
        switch (DataApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                cardTheme = "light";
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                cardTheme = "dark";
                break;
        }

        // The series name from getSeries() fills the code parameter, so every series sharing this
        // class gets the same guide page shape.
        return String.format("https://help.example/app-web/user-guide/common/index.html?lang=%s&theme=%s&code=%s", lang, cardTheme, getSeries().getSeriesName());
    }
    @Override
    public int getProductName() {
        return R.string.product_name_ad08e;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AD08E;
    }

    @Override
    public boolean liveWithOnlyChannel() {
        return true;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_4k;
    }

    @Override
    public int getBitrateIconResId(int lev) {
        int resId = R.drawable.icon_quality_hd;
        // Levels 100 to 120 inclusive get the 4K icon; e.g. 110 yields icon_4k, while 99 or 121
        // keep the HD icon.
        if (100 <= lev && lev <= 120) {
            resId = R.drawable.icon_4k;
        }
        return resId;
    }

    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public boolean needDevLossFrame() {
        return true;
    }

    @Override
    public String getHwNpsOffering() {
        String hwNpsOffering = getDevice().getOfferingCode();
        Log.w("ProductFeatureDevice", "getHwNpsOffering " + hwNpsOffering);
        // TextUtils.isEmpty is true for null as well as "", so callers receive a string and never
        // null.
        return !TextUtils.isEmpty(hwNpsOffering) ? hwNpsOffering : "";
    }
}
