/*
 * Fixed feature answers for one device series, supplied through the DeviceProductFeature
 * overrides. They cover which functions exist, default and selectable bitrates, quality icons,
 * help page URLs and series identity. Most methods return constants. getUrlUserGuide picks the
 * language and a light or dark page at call time from the app's locale and UI mode. A single
 * shared instance is created lazily through a holder class.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * <pre>
 *     desc   : 4K特性
 * </pre>
 */
public class ProductFeature4k extends DeviceProductFeature {

    @Override
    public boolean hasFaceDetection() {
        return true;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }

    @Override
    public boolean hasJsonRecList() {
        return true;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return false;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean hasFeatureGestureCall() { return false; }

    @Override
    public int getDefBitrate() {
        // The default of 75 lies outside the 100 to 120 range, so getBitrateIconResId gives it the
        // HD icon.
        return 75;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public String getUrlFaq() {
        return "https://help.example/app-web/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        final String locale;
        // Chinese systems get "zh-hans" and all others "en", which is used as the lang query
        // parameter.
        if (LanguageUtil.isChineseSystem(DataApplication.get().getLocal())) {
            locale = "zh-hans";
        } else {
            locale = "en";
        }
        final String urlLight = String.format("https://docs.example/app-web/user-guide/%s/index.html?lang=%s", "ih6s800b1", locale);
        // Masks the night bits out of uiMode. Only UI_MODE_NIGHT_YES selects the dark page, which
        // puts the series name in the path, while the light page uses a fixed identifier.
        int mode = DataApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mode == Configuration.UI_MODE_NIGHT_YES) {
            return String.format("https://docs.example/app-web/user-guide/%s/dark/index.html?lang=%s", getSeriesDetail().getSeriesName(), locale);
        }
        return urlLight;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.X8;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // Same value as getSeries, X8.
        return getSeries();
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    /**
     * Same instance as getInstance, typed as the ProductFeature base.
     */
    public static ProductFeature get() {
        return getInstance();
    }

    public static ProductFeature4k getInstance() {
        // The holder class is initialized on first access, so the instance is built lazily and
        // only once, with JVM class initialization providing thread safety.
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final ProductFeature4k INSTANCE = new ProductFeature4k();
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return true;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return true;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return false;
    }

    @Override
    public boolean isSupportPanorama() {
        return false;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_4k;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_4k;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        // Inclusive range: 100 and 120 map to the 4K icon, while 99 or 121 fall back to the HD
        // icon.
        if (100 <= bitrate && bitrate <= 120) {
            return R.drawable.icon_4k;
        }
        return R.drawable.icon_quality_hd;
    }

    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public String getHwNpsOffering() {
        return "";
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }
}
