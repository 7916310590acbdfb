package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * AZ08N camera (113GGR), a variant of the AZ08M; the BZ08N and AZ08Q build on it.
 */
public class AZ08NFeature extends Az08mProductFeature {

    public static class Holder {
        public static final AZ08NFeature INSTANCE = new AZ08NFeature();
    }

    public static AZ08NFeature getInstance() {
        return Holder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "2RJ1";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08N;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08n;
    }
}
