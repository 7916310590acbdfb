package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * AQ05 M2 camera (113GGE); the AQ05 models build on the AZ05G M4 feature set.
 */
public class AQ05M2Feature extends Az05gM4Feature {

    public static class Holder {
        public static final AQ05M2Feature INSTANCE = new AQ05M2Feature();
    }

    public static AQ05M2Feature getInstance() {
        return Holder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "2OXZ";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AQ05_M2;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_aq05m2;
    }
}
