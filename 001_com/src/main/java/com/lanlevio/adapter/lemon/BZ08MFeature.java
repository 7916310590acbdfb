package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * BZ08M camera (113GGV), a variant of the AZ08M. Its platform product id is not known here, so getPid is empty.
 */
public class BZ08MFeature extends Az08mProductFeature {

    public static class Holder {
        public static final BZ08MFeature INSTANCE = new BZ08MFeature();
    }

    public static BZ08MFeature getInstance() {
        return Holder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.BZ08M;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_bz08m;
    }
}
