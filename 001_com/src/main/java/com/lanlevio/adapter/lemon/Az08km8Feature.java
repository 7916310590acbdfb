/*
 * Describes one product model as a singleton. It inherits the Az08km4 feature set and overrides
 * only the series, product id code, name resource, offering text and local record space; get() and
 * getInstance() both return the instance the nested holder creates on first access.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Az08km8Feature extends Az08km4Feature {
    public static class Az08km8FeatureHolder {
        public final static Az08km8Feature INSTANCE = new Az08km8Feature();
    }

    public static ProductFeature get() {
        return getInstance();
    }

    public static Az08km8Feature getInstance() {
        return Az08km8FeatureHolder.INSTANCE;
    }


    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08K_M8;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // There is no separate sub-model, so overriding getSeries() changes the detail value too.
        return getSeries();
    }

    @Override
    public String getPid() {
        return "2QHO";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08km8;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE QuedanPro 128G";
    }

    @Override
    public int getLocalRecordSpace() {
        return 128;
    }
}
