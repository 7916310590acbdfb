/*
 * Describes one camera product model by overriding the base product feature with fixed values and
 * a few computed ones. The user guide address is built from three inputs: the series name, a
 * language code chosen from the system locale, and the current night mode. Panorama support is
 * asked of the device at call time. A nested holder class creates the one shared instance on first
 * use, and getInstance and get both hand it out.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Aq04M4Feature extends Hq8c25kProductFeature {

    @Override
    public String getUrlUserGuide() {

        // English is the fallback for every non-Chinese locale; a Chinese system switches the code
        // to zh-hans.
        String lang = "en";
        if (LanguageUtil.isChineseSystem(DataApplication.get().getLocal())) {
            lang = "zh-hans";
        }
        String userGuideUrl =
                String.format("https://guide.example/app-web/product/user-guide/%s/index.html?lang=%s",
                        getSeriesDetail().getSeriesName(), lang);

        // Masking uiMode keeps only the night bits, so only an explicit night setting counts;
        // undefined and no-night modes keep the light page.
        boolean isNightMode = (DataApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // In night mode the same pattern is rebuilt with a dark segment before index.html, keeping
        // the series and the language. For example, a Chinese system at night gets the dark page
        // with lang=zh-hans.
        if (isNightMode) {
            userGuideUrl =
                    String.format("https://guide.example/app-web/product/user-guide/%s/dark/index.html?lang=%s",
                            getSeriesDetail().getSeriesName(), lang);
        }

        return userGuideUrl;

    }

    @Override
    public boolean isSupportPanorama() {
        boolean supportPanorama = getDevice().isSupportFeature(Feature.SUPPORT_PANORAMA);
        Log.i("ProductFeatureDevice", "supportPanorama =" + supportPanorama);
        return supportPanorama;
    }

    @Override
    public String getPid() {
        return "2LOY";

    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AQ04_M4;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_aq04m4;
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3i-2.5K-64G";
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://www.huawei.com/auth/smarthome/opencloud";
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
    public boolean hasJsonRecListCompatible() {
        return false;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }


    public static class Aq04M4Holder {
        public static final Aq04M4Feature INSTANCE = new Aq04M4Feature();
    }

    public static Aq04M4Feature getInstance() {
        return Aq04M4Holder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }
}
