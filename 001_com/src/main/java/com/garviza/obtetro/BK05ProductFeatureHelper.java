/*
 * Singleton feature description built on AZ05CProductFeatureHelper that swaps in its own series
 * and product name.
 */
package com.garviza.obtetro;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class BK05ProductFeatureHelper extends AZ05CProductFeatureHelper {

    static BK05ProductFeatureHelper getInstance() {
        return BK05ProductFeatureHelper.InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    private static class InstanceHolder {
        static final BK05ProductFeatureHelper instance = new BK05ProductFeatureHelper();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.BK05;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_bk05;
    }

    /**
     * Both the offering and pid overrides return empty strings, so this model supplies neither
     * value, whatever the parent returns.
     */
    @Override
    public String getHwNpsOffering() {
        return "";
    }

    @Override
    public String getPid() {
        return "";
    }
}
