/*
 * Singleton feature description for one model that inherits nearly everything from
 * X8proPlus4kProductFeatureHelper, replacing only its series, product name and local record space.
 */
package com.garviza.obtetro;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class AZ08D2ProductFeatureHelper extends X8proPlus4kProductFeatureHelper {
    static AZ08D2ProductFeatureHelper getInstance() {
        return AZ08D2ProductFeatureHelper .InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    private static class InstanceHolder {
        static final AZ08D2ProductFeatureHelper instance = new AZ08D2ProductFeatureHelper ();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08D_2;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08d_2;
    }

    /**
     * Returns -1 in place of a capacity; the AD08C helpers return 64 and 128 here.
     */
    @Override
    public int getLocalRecordSpace() {
        return -1;
    }
}
