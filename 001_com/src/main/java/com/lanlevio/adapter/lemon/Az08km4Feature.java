/*
 * Defines one product model as a variant of the AZ08HM4 feature set, overriding the channel,
 * frame-loss, face detection, bitrate and identity values. A nested holder creates the single
 * shared instance on first use.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Az08km4Feature extends AZ08HM4Feature {

    @Override
    public boolean liveWithOnlyChannel() {
        return true;
    }

    @Override
    public boolean needDevLossFrame() {
        return true;
    }

    @Override
    public boolean hasFaceDetection() {
        return false;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_4k;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        // Bitrates from 100 to 120 inclusive get the 4K icon, for example 110; 99 or 121 fall back
        // to the HD icon.
        if (100 <= bitrate && bitrate <= 120)
            return R.drawable.icon_4k;
        return R.drawable.icon_quality_hd;
    }

    @Override
    public String getPid() {
        return "2QHP";

    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08K_M4;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // Returns the same value as getSeries, so the series and the series detail always agree.
        return getSeries();
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08km4;
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE QuedanPro 64G";
    }


    public static class Az08km4Holder {
        public static final Az08km4Feature INSTANCE = new Az08km4Feature();
    }

    public static Az08km4Feature getInstance() {
        return Az08km4Holder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

}
