/*
 * Fixed feature values for one device model, exposed as a single instance held by the nested
 * Holder class. The JVM creates that instance once, on the first use of getInstance18 or get. Each
 * override returns a constant.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

@Deprecated
public class Gd034kMiniProduct extends Gd034kProductFeature {

    public static class Holder {
        public static final Gd034kMiniProduct INSTANCE = new Gd034kMiniProduct();
    }

    /**
     * Returns the same instance as getInstance18, typed as ProductFeature.
     */
    public static ProductFeature get() {
        return getInstance18();
    }

    public static Gd034kMiniProduct getInstance18() {
        return Holder.INSTANCE;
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
    public int getProductName() {
        return R.string.product_name_gd034K_mini;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return ProductSeries.GD03_4K_MINI;
    }

    @Override
    public String getPid() {
        return "2LWU";
    }

}
