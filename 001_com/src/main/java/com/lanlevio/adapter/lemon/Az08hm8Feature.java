/*
 * Specializes AZ08HM4Feature for another series. It reports its own series and name resource and a
 * local record space of 128, returns empty strings for pid and NPS offering, and makes
 * getSeriesDetail return getSeries. One lazily built instance is shared through a holder class.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Az08hm8Feature extends AZ08HM4Feature {

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08H_M8;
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
    public int getLocalRecordSpace() {
        return 128;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08hm8;
    }

    public static class InstanceHolder {
        public static final Az08hm8Feature INSTANCE = new Az08hm8Feature();
    }

    public static Az08hm8Feature getInstance() {
        return Az08hm8Feature.InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }
}
