/*
 * Fixed description of one device model, served as a lazily built singleton: the instance is
 * created when InstanceHolder is first touched, which JVM class initialisation makes happen once,
 * and get exposes it typed as ProductFeature. Each override returns a constant.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * AZ08G-M8 产品特性单例
 */
public class Az08gm8Product extends Az08gM4ProductFeature {

    public static class InstanceHolder {
        public static final Az08gm8Product instance = new Az08gm8Product();
    }

    public static Az08gm8Product getInstance() {
        return InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "2OKB";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08gm8;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08G_M8;
    }

    @Override
    public int getLocalRecordSpace() {
        return 128;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3s 4K-128G";
    }
}
