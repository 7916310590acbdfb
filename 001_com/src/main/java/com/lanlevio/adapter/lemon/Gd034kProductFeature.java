/*
 * Fixed capability profile for the GD03_4K product series, served as one shared instance. Each
 * override answers a single device question with a constant, a resource id or a derived value.
 * Only the user-guide URL depends on runtime state, reading the system language and the current
 * night mode.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Gd034kProductFeature extends DeviceProductFeature {

    /**
     * Holder's static field is created when Holder is first used, so the instance is built lazily
     * and only once, guarded by class initialisation.
     */
    public static Gd034kProductFeature getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the same instance, typed as the ProductFeature interface.
     */
    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.GD03_4K;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // No finer variant is defined, so the detailed series equals the series.
        return getSeries();
    }

    @Override
    public String getPid() {
        return "";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_gd034K;
    }

    @Override
    public String getUrlFaq() {
        return "https://help.example/app-web/app/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        // Stays empty unless the system locale is Chinese, which leaves the lang parameter with no
        // value.
        String lan = "";
        if (LanguageUtil.isChineseSystem(DataApplication.get().getLocal())) {
            lan = "zh-hans";
        }
        String url = String.format("https://docs.example/app-web/app/user-guide/%s/index.html?lang=%s", getSeriesDetail().getSeriesName(), lan);
        // Masking uiMode keeps only the night bits, so other uiMode flags cannot affect the
        // comparison.
        int currentNightMode = DataApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // In night mode the path gains a dark segment, while the series name and lang parameter
        // stay the same.
        if(currentNightMode == Configuration.UI_MODE_NIGHT_YES){
            url = String.format("https://docs.example/app-web/app/user-guide/%s/dark/index.html?lang=%s", getSeriesDetail().getSeriesName(), lan);
        }
        return url;
    }

    @Override
    public String getHwNpsOffering() {
        return "";
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public int getLocalRecordSpace() {
        return 128;
    }

    @Override
    public boolean hasFaceDetection() {
        return true;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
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
    public boolean hasVolumeSetting() {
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
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public int getDefBitrate() {
        // Default bitrate; getBitrateIconResId gives it the HD icon because 65 lies outside 100 to
        // 120.
        return 65;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_4k;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_4k;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        // Both ends are inclusive: 100 and 120 give the 4K icon, while 99 or 121 give the HD icon.
        return 100 <= bitrate && bitrate <= 120 ? R.drawable.icon_4k : R.drawable.icon_quality_hd;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return true;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return true;
    }

    /**
     * Lazy-initialisation holder for the shared instance returned by getInstance.
     */
    public static class Holder {
        public static final Gd034kProductFeature INSTANCE = new Gd034kProductFeature();
    }
}
