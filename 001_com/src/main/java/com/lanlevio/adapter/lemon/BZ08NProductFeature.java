/*
 * Singleton product-feature description for the BZ08N series, built on AZ08NFeature; getInstance
 * and get return the same holder-created instance, with get typed as ProductFeature. Most
 * overrides return fixed values. Call enhancement follows voice-assistant support, and face
 * detection is read from the device's feature flags.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class BZ08NProductFeature extends AZ08NFeature {

    public static BZ08NProductFeature getInstance() {
        return BZ08NProductFeature.InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public boolean usePlatformProductName() {
        return true;
    }

    @Override
    public String getPid() {
        return "2RJ1";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.BZ08N;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08n;
    }

    @Override
    public String getHwNpsOffering() {
        return "";
    }

    @Override
    public boolean hasHwCallEnhance() {
        return this.isSupportVoiceAssistant();
    }

    @Override
    public boolean hasFaceDetection() {
        return this.getDevice().isSupportFeature(Feature.DANA_VIDEO_HAVE_FACE_DETECTION);
    }

    /**
     * The holder class is initialized on first access, so the JVM's class initialization creates
     * INSTANCE lazily, once and thread-safely.
     */
    public static class InstanceHolder {
        public static final BZ08NProductFeature INSTANCE = new BZ08NProductFeature();
    }
}
