/*
 * Describes the mini variant of the GD03 4K product by subclassing GD034KProductFeatureHelper: it
 * replaces the detailed series, product name string, offering code, local record space (64 instead
 * of 128) and PID, and inherits every other feature answer.
 */
package com.garviza.obtetro;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class GD034KMiniProductFeatureHelper extends GD034KProductFeatureHelper{

    private static class Holder {
        static final GD034KMiniProductFeatureHelper INSTANCE = new GD034KMiniProductFeatureHelper();
    }

    static GD034KMiniProductFeatureHelper getInstance() {
        return Holder.INSTANCE;
    }

    public static ProductFeature get() {
        return GD034KMiniProductFeatureHelper.getInstance();
    }

    /**
     * getSeries() is not overridden, so it still returns GD03_4K, while this detail value feeds
     * the inherited user-guide URL.
     */
    @Override
    public ProductSeries getSeriesDetail() {
        return ProductSeries.GD03_4K_MINI;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_gd034K_mini;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3Pro-4K-64G";
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    @Override
    public String getPid() {
        //2LWU
        return "2LWU";
    }

}
