/*
 * Supplies fixed product constants (offering string, series, name resource, local record space and
 * product id) from one shared instance. Both getInstance19 and get return that same object, the
 * latter typed as ProductFeature.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class ProductInfo extends Az05gM4Feature {

    public static ProductInfo getInstance19() {
        return InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance19();
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3i-3K-128G";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ05G_M8;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az05gm8;
    }

    @Override
    public int getLocalRecordSpace() {
        return 128;
    }

    @Override
    public String getPid() {
        return "2OAJ";
    }

    /**
     * The instance is created when the JVM initializes InstanceHolder, which happens once, on its
     * first use by getInstance19.
     */
    public static class InstanceHolder {
        public static final ProductInfo instance = new ProductInfo();
    }
}
