package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * Q1 camera (product codes 1000B9, 1000B5, 1000AY, 113G9D); the Q1 Lite and H1 share its default base.
 */
public class Q1Feature extends DefaultProductFeature {

    public static class Holder {
        public static final Q1Feature INSTANCE = new Q1Feature();
    }

    public static Q1Feature getInstance() {
        return Holder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "103V";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_Q1;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_q1;
    }
}
