/*
 * Supplies fixed details for one device model on top of Az05gM4Feature: its name resource, series,
 * product id, offering string and a local record space of 128. It is served as one shared
 * instance.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Aq05m8ProductFeature extends Az05gM4Feature {

    /**
     * This uses the holder idiom, so INSTANCE is created on the first call to getInstance8 or get,
     * and class loading makes that creation happen once, thread-safely.
     */
    public static class Aq05m8SingletonHolder {
        public static final Aq05m8ProductFeature INSTANCE = new Aq05m8ProductFeature();
    }

    public static Aq05m8ProductFeature getInstance8() {
        return Aq05m8SingletonHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance8();
    }

    @Override
    public int getProductName() {
        return R.string.product_name_aq05m8;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AQ05_M8;
    }

    @Override
    public String getPid() {
        return "2OY2";
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE5i 3K-128G";
    }

    @Override
    public int getLocalRecordSpace() {
        return 128;
    }
}
