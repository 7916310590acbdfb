/*
 * Supplies the H1 product's string and array resource ids, quality icons, series, product id and
 * local record plan support. It is exposed as one lazily created instance through a holder class.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class H1ProductFeature extends DefaultProductFeature {

    /**
     * The holder class is initialised only when getInstance first reads INSTANCE, so the JVM
     * creates the single instance on first use under its class-initialisation lock.
     */
    public static class InstanceHolder {
        public static final H1ProductFeature INSTANCE = new H1ProductFeature();
    }

    public static ProductFeature get() {
        return H1ProductFeature.getInstance();
    }

    public static H1ProductFeature getInstance() {
        return H1ProductFeature.InstanceHolder.INSTANCE;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_h1;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_hq1;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_hq1;
    }

    /**
     * Maps a bitrate from 0 to 100 onto four icons: 0–49 smooth, 50–74 standard, 75–88 HD, and
     * 89–100 FHD. For example, 80 gives HD. Values below 0 or above 100 fall back to the standard
     * icon.
     */
    @Override
    public int getBitrateIconResId(int bitrate) {
        if (0 <= bitrate && bitrate < 50) {
            return R.drawable.icon_quality_smooth;
        } else if (50 <= bitrate && bitrate < 75) {
            return R.drawable.icon_quality_standard;
        } else if (75 <= bitrate && bitrate < 89) {
            return R.drawable.icon_quality_hd;
        } else if (89 <= bitrate && bitrate <= 100) {
            return R.drawable.icon_quality_fhd;
        }

        return R.drawable.icon_quality_standard;
    }

    @Override
    public String getUrlUserGuide() {
        return "";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_H1;
    }

    /**
     * Has no finer detail than the series, so it returns the same value as getSeries.
     */
    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public String getPid() {
        return "107P";
    }

    @Override
    public boolean isSupportedLocalRecordPlan() {
        return true;
    }

}
