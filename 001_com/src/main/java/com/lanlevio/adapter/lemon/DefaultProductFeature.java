/*
 * Supplies a fixed default set of device capability answers. Only one instance is ever created,
 * lazily, and getInstance and get both return that same object. It reports the legacy product
 * series and false for almost every feature flag. Numeric values such as bitrates, record space
 * and frame rate come back as 0, and identifier strings come back empty. The few exceptions are
 * the default bitrate, the FAQ address and the two flags that return true. Every call returns the
 * same constant whatever device it is asked about, so a caller cannot tell devices apart through
 * it.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class DefaultProductFeature extends DeviceProductFeature {

    /**
     * The JVM creates INSTANCE only when Holder is first touched. Class initialization is
     * thread-safe, so exactly one instance is built without any explicit locking.
     */
    public static class Holder {
        public static final DefaultProductFeature INSTANCE = new DefaultProductFeature();
    }

    public static DefaultProductFeature getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the same singleton as getInstance, typed as the ProductFeature interface.
     */
    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_LEGACY;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // Delegates to getSeries so that both series queries always agree.
        return getSeries();
    }

    @Override
    public boolean isSupportLocalSpeedPlay() {
        return false;
    }

    @Override
    public int getBitrateValues() {
        return 0;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_defluat;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        return 0;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public int getBitrateTexts() {
        return 0;
    }

    @Override
    public int getDefBitrate() {
        // This is the only non-zero numeric value here; the other numeric queries return 0.
        return 75;
    }

    @Override
    public String getUrlFaq() {
        return "https://help.example/app-web/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        return "";
    }

    @Override
    public String getHwHmsCodeScope() {
        return "";
    }

    @Override
    public boolean hasVolumeSetting() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        // Along with hasJsonRecListCompatible, this is one of the two flags that return true.
        return true;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return false;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return false;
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
    public boolean hasJsonRecListCompatible() {
        return true;
    }

    @Override
    public boolean hasJsonRecList() {
        return false;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public boolean isSupportPanorama() {
        return false;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return false;
    }

    @Override
    public boolean hasFaceDetection() {
        return false;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }
}
