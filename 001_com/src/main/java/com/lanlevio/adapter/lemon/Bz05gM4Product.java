/*
 * Product description for one series, exposed as a lazily created singleton. It reports its
 * series, a local record space of 64, empty pid and offering strings, and a string resource for
 * its name.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Bz05gM4Product extends Az05gM4Feature {
    /**
     * The holder class loads on the first getSingleton call, so the instance is built once and
     * lazily, without explicit locking.
     */
    public static class SingletonHolder {
        public static final Bz05gM4Product INSTANCE = new Bz05gM4Product();
    }

    public static Bz05gM4Product getSingleton() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.BZ05G_M4;
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    @Override
    public String getPid() {
        return "";
    }

    @Override
    public String getHwNpsOffering() {
        return "";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_bz05gm4;
    }

    public static ProductFeature get() {
        return getSingleton();
    }
}
