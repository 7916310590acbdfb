/*
 * Lazily created singleton that supplies the Q1Lite feature values. These are a series, name and
 * bitrate resources, an empty pid and guide URL, and a quality icon chosen by bitrate range.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * Q1Lite 特有参数
 */
public class Q1LiteProductFeature extends DefaultProductFeature {

    /**
     * Holder idiom: INSTANCE is built when getInstance21 first touches this class, and JVM class
     * initialisation makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final Q1LiteProductFeature INSTANCE = new Q1LiteProductFeature();
    }

    public static Q1LiteProductFeature getInstance21() {
        return InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance21();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_GARAGEDOOR;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_q1lite;
    }

    @Override
    public String getPid() {
        return "";
    }

    @Override
    public String getUrlUserGuide() {
        return "";
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_hq3s;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        // Maps bitrate ranges to icons. Negative values give hd, 0–74 gives smooth, 75–88 gives
        // hd, 89–100 gives fhd, and anything above 100 falls back to hd. For example, 80 returns
        // icon_quality_hd.
        if (bitrate < 0) {
            return R.drawable.icon_quality_hd;
        }

        if (bitrate >= 0 && bitrate < 75) {
            return R.drawable.icon_quality_smooth;
        }

        if (bitrate >= 75 && bitrate < 89) {
            return R.drawable.icon_quality_hd;
        }

        if (bitrate >= 89 && bitrate <= 100) {
            return R.drawable.icon_quality_fhd;
        }

        return R.drawable.icon_quality_hd;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public int getLocalRecordSpace() {
        return -2;
    }

}
