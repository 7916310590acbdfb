/*
 * Singleton feature set for one product model, built on DefaultProductFeature. It has its own id,
 * series, name, bitrate resources and icons. It reports an empty user-guide string and supports
 * local record plans.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class ProductQ1Lite extends DefaultProductFeature {
    public static class InstanceHolder {
        public static final ProductQ1Lite INSTANCE = new ProductQ1Lite();
    }

    public static ProductQ1Lite getInstance() {
        return ProductQ1Lite.InstanceHolder.INSTANCE;
    }

    /**
     * Returns the same singleton, typed as ProductFeature.
     */
    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "107Q";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_Q1;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_q1lite;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // The detailed series is the plain series from getSeries.
        return getSeries();
    }

    @Override
    public String getUrlUserGuide() {
        return "";
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_hq1;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_hq1;
    }

    @Override
    public int getBitrateIconResId(int bitrateId) {
        // Ranges are 0–49 smooth, 50–74 standard, 75–88 HD and 89–100 FHD, so 88 gives HD and 89
        // gives FHD. Negative ids and ids above 100 keep this standard default.
        int iconResId = R.drawable.icon_quality_standard;
        if (bitrateId >= 0 && bitrateId < 50) {
            iconResId = R.drawable.icon_quality_smooth;
        } else if (50 <= bitrateId && bitrateId < 75) {
            iconResId = R.drawable.icon_quality_standard;
        } else if (75 <= bitrateId && bitrateId < 89) {
            iconResId = R.drawable.icon_quality_hd;
        } else if (89 <= bitrateId && bitrateId <= 100) {
            iconResId = R.drawable.icon_quality_fhd;
        }
        return iconResId;
    }

    @Override
    public boolean isSupportedLocalRecordPlan() {
        return true;
    }
}
