package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * AD08D camera (113GGM); like the AD08E it builds on the AD08C feature set.
 */
public class Ad08dProductFeature extends Ad08cProductFeature {

    public static class Holder {
        public static final Ad08dProductFeature INSTANCE = new Ad08dProductFeature();
    }

    public static Ad08dProductFeature getInstance() {
        return Holder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "2RB5";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AD08D;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_ad08d;
    }
}
