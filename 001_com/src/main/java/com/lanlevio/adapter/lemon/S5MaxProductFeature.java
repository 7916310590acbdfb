package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.garviza.obtetro.AZ05CProductFeatureHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * S5 Max camera (113GGH); S5 devices count as AZ05C, so it builds on the AZ05C feature set. Its platform product id is not known here, so getPid is empty.
 */
public class S5MaxProductFeature extends AZ05CProductFeatureHelper {

    public static class Holder {
        public static final S5MaxProductFeature INSTANCE = new S5MaxProductFeature();
    }

    public static S5MaxProductFeature getInstance() {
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
        return ProductSeries.S5_MAX;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_s5_max;
    }
}
