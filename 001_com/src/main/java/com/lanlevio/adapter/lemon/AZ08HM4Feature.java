/*
 * Describes one device model's fixed capabilities to the rest of the app by overriding
 * DeviceProductFeature with constant answers: feature flags, bitrate resource arrays, a default
 * bitrate, a storage figure and help links. A single instance is created lazily through the nested
 * Holder class, and getInstance and get both return it, get typed as the broader ProductFeature.
 * Only getUrlUserGuide reads live state, the app's locale and the current night-mode setting, so
 * its result can differ between calls.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class AZ08HM4Feature extends DeviceProductFeature {

    public static AZ08HM4Feature getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder's static field is initialised when Holder is first used, normally on the first
     * getInstance call; JVM class initialisation makes that happen once and thread-safely.
     */
    public static class Holder {
        public static final AZ08HM4Feature INSTANCE = new AZ08HM4Feature();
    }

    /**
     * Returns the same object as getInstance, declared as the ProductFeature interface for callers
     * that only need the general type.
     */
    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08H_M4;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08hm4;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_4k_fhd;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_4k;
    }

    @Override
    public String getPid() {
        return "";
    }

    @Override
    public int getDefBitrate() {
        return 65;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return true;
    }

    @Override
    public boolean isEnableAgcOnTalkRecording() {
        return true;
    }

    @Override
    public String getHwNpsOffering() {
        return "";
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return false;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        // Bitrates from 100 to 120 inclusive get the 4K icon and anything else the FHD icon; for
        // example the default 65 from getDefBitrate maps to icon_quality_fhd, and 121 falls back
        // to FHD as well.
        return 100 <= bitrate && bitrate <= 120 ? R.drawable.icon_4k : R.drawable.icon_quality_fhd;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public String getUrlFaq() {
        return "https://docs.example/app-web/product/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        // lang is "zh-hans" when the app's locale is judged Chinese and empty otherwise, so the
        // query then carries an empty lang value.
        final String lang = LanguageUtil.isChineseSystem(DataApplication.get().getLocal()) ? "zh-hans" : "";
        // Masking uiMode with UI_MODE_NIGHT_MASK drops the UI type bits and leaves only the
        // night-mode setting.
        final int theme = DataApplication.get().getContext().getResources()
                .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        final String themeParams;
        switch (theme) {
            case Configuration.UI_MODE_NIGHT_YES:
                themeParams = "dark";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                themeParams = "light";
                break;
            // UI_MODE_NIGHT_UNDEFINED, or any other value, yields an empty theme parameter.
            default:
                themeParams = "";
                break;
        }
        // Example: on a non-Chinese locale in dark mode the result ends with
        // ?lang=&theme=dark&code= followed by this series' name.
        return String.format("https://guide.example/app-web/product/user-guide/common/index.html?lang=%s&theme=%s&code=%s",
                lang, themeParams, getSeries().getSeriesName());
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean needDevLossFrame() {
        return true;
    }

    @Override
    public boolean hasFaceDetection() {
        return true;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // Delegates to getSeries, so both report AZ08H_M4 and this follows any change made there.
        return getSeries();
    }

    @Override
    public boolean hasJsonRecList() {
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
    public boolean hasJsonRecListCompatible() {
        return false;
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }
}
