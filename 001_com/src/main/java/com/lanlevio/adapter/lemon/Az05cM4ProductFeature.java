/*
 * Describes one product's features for the helper it extends, through one shared instance that is
 * created when SingletonHolder is first loaded. Each override except panorama returns a fixed
 * value, so callers get the same answer whatever the device reports. Panorama support is read from
 * the device on every call.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.obtetro.AZ05CProductFeatureHelper;
import com.garviza.app.arch.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Az05cM4ProductFeature extends AZ05CProductFeatureHelper {
    public static class SingletonHolder {
        public static final Az05cM4ProductFeature INSTANCE = new Az05cM4ProductFeature();
    }

    public static Az05cM4ProductFeature getInstance15() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the same shared instance as getInstance15, typed as ProductFeature.
     */
    public static ProductFeature get() {
        return getInstance15();
    }

    @Override
    public String getPid() {
        return "2LPJ";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ05C_M4;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az05cM4;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3S-3K-64G";
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean isSupportPanorama() {
        // Asks the current device for the panorama feature on every call instead of returning a
        // constant, and logs the answer.
        boolean isSupportPanorama = getDevice().isSupportFeature(Feature.SUPPORT_PANORAMA);
        Log.i("ProductFeatureDevice", "supportPanorama =" + isSupportPanorama);
        return isSupportPanorama;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }
}
