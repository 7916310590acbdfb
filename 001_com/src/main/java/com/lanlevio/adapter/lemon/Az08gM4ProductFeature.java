/*
 * Describes one device model as a ProductFeature by overriding Az08dM4Feature with this model's
 * name, series, bitrate resources and capability values; anything not overridden comes from the
 * parent class. One shared instance is built lazily through the nested holder class and is handed
 * out by getInstance or, typed as ProductFeature, by get.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * AZ08G-M4的 {@link ProductFeature}
 */
public class Az08gM4ProductFeature extends Az08dM4Feature {

    public static Az08gM4ProductFeature getInstance() {
        return Az08gM4ProductFeature.SingletonRef4K.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    /**
     * The holder class is initialized only when INSTANCE is first read, so the single instance is
     * created on the first getInstance or get call.
     */
    public static class SingletonRef4K {
        public static final Az08gM4ProductFeature INSTANCE = new Az08gM4ProductFeature();
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08gm4;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08G_M4;
    }

    @Override
    public String getPid() {
        return "2OKA";
    }

    static final int QUALITY_4K = 100;

    /**
     * 设备支持的 码率的图标, 码值值在100~120的图标用4k。[100K,120K] 对应4K码率图标
     */
    @Override
    public int getBitrateIconResId(int quality) {
        int iconResId = R.drawable.icon_quality_hd;
        int range = 20;
        // Example: quality 110 lies in 100..120 and gets icon_4k, while 99 or 121 keep the HD
        // icon; both bounds are inclusive.
        if (QUALITY_4K <= quality && quality <= QUALITY_4K + range) {
            iconResId = R.drawable.icon_4k;
        }
        return iconResId;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_4k;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_4k;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3s 4K-64G";
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public boolean hasFaceDetection() {
        return false;
    }
}
