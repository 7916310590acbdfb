/*
 * Supplies fixed product values for one device series: series AZ08E, its product-name string
 * resource, its pid, and a flag to use the platform product name. One shared instance is reached
 * through getInstance23 or get, and the NPS offering code is read from the device on each call.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.garviza.app.arch.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class ProductFeatureDevice2 extends Az08mProductFeature {

    @Override
    public String getHwNpsOffering() {
        String offeringCode = getDevice().getOfferingCode();
        Log.w("ProductFeatureDevice", "getHwNpsOffering " + offeringCode);
        // TextUtils.isEmpty is true for both null and "", so a missing offering code comes back as
        // "" and callers never receive null.
        return !TextUtils.isEmpty(offeringCode) ? offeringCode : "";
    }

    public static ProductFeatureDevice2 getInstance23() {
        // The holder class is loaded on first access, so the instance is created on the first call
        // and the JVM's class initialisation makes that creation happen only once.
        return ProductFeatureDevice2.SingletonHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance23();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08E;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08e;
    }

    @Override
    public String getPid() {
        return "2RXX";
    }

    @Override
    public boolean usePlatformProductName() {
        return true;
    }

    public static class SingletonHolder {
        public static final ProductFeatureDevice2 instance = new ProductFeatureDevice2();
    }

    @Override
    public boolean hasFaceDetection() {
        return super.hasFaceDetection();
    }

}
