/*
 * Supplies a fixed feature profile for one device series on top of DeviceProductFeature: product
 * name, series, product id, capability flags, bitrate icons and option arrays, help URLs, local
 * record space and offering string. It is served as one shared instance, and the class is marked
 * deprecated.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * @Deprecated 已过期
 */
@Deprecated
public class NpsPresenterImpl extends DeviceProductFeature {

    /**
     * This uses the holder idiom, so INSTANCE is built on first access and only once.
     */
    public static class AdSingletonHolder {
        public static final NpsPresenterImpl INSTANCE = new NpsPresenterImpl();
    }

    public static NpsPresenterImpl getInstance() {
        return AdSingletonHolder.INSTANCE;
    }

    /**
     * This returns the same instance as getInstance, typed as ProductFeature.
     */
    public static ProductFeature get() {
        return AdSingletonHolder.INSTANCE;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_ad;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_AD05C;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // The detail series equals the series, so the light and dark guide URLs use the same
        // series name.
        return getSeries();
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    /**
     * Maps a 0 to 100 bitrate to an icon: below 70 gives standard, 70 to 79 gives HD, 80 to 89
     * gives FHD and 90 to 100 gives 3K. Values outside 0 to 100 keep the FHD default. Example: 65
     * gives standard and 95 gives 3K.
     */
    @Override
    public int getBitrateIconResId(int bitrateValue) {
        int bitrateIconResId = R.drawable.icon_quality_fhd;
        if (0 <= bitrateValue && bitrateValue < 70) {
            bitrateIconResId = R.drawable.icon_quality_standard;
        } else if (70 <= bitrateValue && bitrateValue < 80) {
            bitrateIconResId = R.drawable.icon_quality_hd;
        } else if (80 <= bitrateValue && bitrateValue < 90) {
            bitrateIconResId = R.drawable.icon_quality_fhd;
        } else if (90 <= bitrateValue && bitrateValue <= 100) {
            bitrateIconResId = R.drawable.icon_3k;
        }
        return bitrateIconResId;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_3k_2;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_3k_2;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public boolean hasFaceDetection() {
        return true;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return false;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isSupportPanorama() {
        return true;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    @Override
    public String getPid() {
        return "2ICC";
    }

    @Override
    public int getDefBitrate() {
        // The default of 75 falls in the HD band of getBitrateIconResId.
        return 75;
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
    public int deviceFrameRate() {
        return 25;
    }

    @Override
    public String getUrlFaq() {
        return "https://help.vendor.example/app-web/app/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        final String urlPrefix = "https://guide.vendor.example/app-web/app/user-guide";
        // The language is zh-hans for a Chinese system locale and en otherwise.
        String lang = LanguageUtil.isChineseSystem(DataApplication.get().getLocal()) ? "zh-hans" : "en";
        String url = String.format("%s/%s/index.html?lang=%s", urlPrefix, getSeriesDetail().getSeriesName(), lang);
        //明暗模式
        int nightMode = DataApplication.get().getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            // The dark URL has the form prefix/series/dark/index.html?lang=xx, with dark inserted
            // after the series name.
            url = String.format("%s/%s/%s/index.html?lang=%s", urlPrefix, getSeries().getSeriesName(), "dark", lang);
        }
        return url;
    }

    @Override
    public boolean hasPlanOffDevice() {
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
    public int getLocalRecordSpace() {
        return 32;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3Pro-4K-64G";
    }
}
