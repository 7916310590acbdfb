/*
 * Product description for the AZ08G_M2 series. It overrides the series, PID, name resource,
 * offering text and local record space of its parent feature class. The single shared instance is
 * reached through get or getInstance25.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Az08Gm2Product extends Az08gM4ProductFeature {

    public static ProductFeature get() {
        return Az08Gm2Product.getInstance25();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08G_M2;
    }

    @Override
    public String getPid() {
        return "2OK6";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08gm2;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3s 4K-32G";
    }

    @Override
    public int getLocalRecordSpace() {
        return 32;
    }

    /**
     * The JVM initializes Holder, and so creates INSTANCE, only on the first call to
     * getInstance25.
     */
    public static class Holder {
        public static final Az08Gm2Product INSTANCE = new Az08Gm2Product();
    }

    public static Az08Gm2Product getInstance25() {
        return Holder.INSTANCE;
    }
}
