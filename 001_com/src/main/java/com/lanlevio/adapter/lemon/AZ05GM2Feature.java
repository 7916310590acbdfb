package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * AZ05G M2 camera (113GG0); like the M8 and the BZ05G variants it builds on the AZ05G M4 feature set.
 */
public class AZ05GM2Feature extends Az05gM4Feature {

    public static class Holder {
        public static final AZ05GM2Feature INSTANCE = new AZ05GM2Feature();
    }

    public static AZ05GM2Feature getInstance() {
        return Holder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "2OBE";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ05G_M2;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az05gm2;
    }
}
