/*
 * Provides the fixed product identity and feature answers for one device model as a lazily created
 * singleton.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class ProductFeatureImpl extends AZ08NFeature {
    public static class Holder {
        /**
         * Created when Holder is first touched, that is by the first getInstance or get call; JVM
         * class initialisation makes this happen once.
         */
        public static final ProductFeatureImpl INSTANCE = new ProductFeatureImpl();
    }
    public static ProductFeatureImpl getInstance () {
        return Holder.INSTANCE;
    }
    public static ProductFeature get () {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "2RZA";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08Q;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public boolean hasHwCallEnhance() {
        // Follows the inherited voice assistant flag.
        return isSupportVoiceAssistant();
    }

    @Override
    public boolean usePlatformProductName() {
        return true;
    }

}
