/*
 * Describes one product model as a ProductFeature built on Az05gM4Feature. It overrides the
 * series, the product name resource, empty offering and pid strings, and a local record space of
 * 32.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Bz05gm2Feature extends Az05gM4Feature {

    public static Bz05gm2Feature getInstance17() {
        return SingletonHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance17();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.BZ05G_M2;
    }

    @Override
    public String getHwNpsOffering() {
        return "";
    }

    @Override
    public String getPid() {
        return "";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_bz05gm2;
    }

    @Override
    public int getLocalRecordSpace() {
        return 32;
    }

    /**
     * The holder idiom creates INSTANCE on first access to this class, so getInstance17 and get
     * return one shared object.
     */
    public static class SingletonHolder {
        public static final Bz05gm2Feature INSTANCE = new Bz05gm2Feature();
    }


}
