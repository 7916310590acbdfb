/*
 * Describes one product model as a singleton that extends a sibling model's feature set. It
 * overrides the name string, series, user-guide link, record space, bitrate icon and text array,
 * the noise and call-enhancement flags, and the identifiers. The user-guide link is rebuilt on
 * every call from the current system language and night-mode setting, so it follows the live
 * configuration.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Az08dM4Feature extends Az08cM4Feature {
    /**
     * The holder class defers creating the singleton until its first access, and class
     * initialization makes that creation happen once.
     */
    public static class InstanceHolder{
        public static final Az08dM4Feature INSTANCE=new Az08dM4Feature();
    }

    public static Az08dM4Feature getInstance(){return InstanceHolder.INSTANCE;}

    /**
     * Returns the same singleton, typed as the base feature interface.
     */
    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08dM4;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08D_M4;
    }

    @Override
    public String getUrlUserGuide() {
        String languageCode = LanguageUtil.isChineseSystem(DataApplication.get().getLocal()) ? "zh-hans" : "en";

        // Stays empty when the night mode is undefined, which yields an empty theme parameter, as
        // in theme=&code=.
        String theme = "";
        int uiMode = DataApplication.get().getContext().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;

        switch (uiMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                theme = "light";
                break;

            case Configuration.UI_MODE_NIGHT_YES:
                theme = "dark";
                break;

            default:
                break;
        }

        return String.format(
                "https://guide.example/app-web/vendor/user-guide/common/index.html?lang=%s&theme=%s&code=%s",
                languageCode,
                theme,
                getSeries().getSeriesName()
        );
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        // Any bitrate outside the inclusive range keeps the FHD icon; for example 99 and 121 stay
        // FHD while 100 and 120 switch to 4K.
        int res=R.drawable.icon_quality_fhd;
        // bitrates 100..120 are the 4K levels
        if (100 <= bitrate && bitrate <= 120) {
            res=R.drawable.icon_4k;
        }
        return res;
    }

    @Override
    public boolean hasAutoNs() {
        return true;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return false;
    }

    @Override
    public String getPid() {
        return "2MTN";
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3-4K-64G-PCN1";
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_4k_fhd;
    }
}
