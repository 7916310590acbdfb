/*
 * Describes the BZ05G_M8 product on top of Az05gM4Feature, returning an empty pid and
 * HwNpsOffering, a local record space of 128 and its own name resource. One shared instance is
 * created on first access to Holder; get() hands it out typed as ProductFeature.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.R;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Bz05gM8Product extends Az05gM4Feature {

    @Override
    public String getPid() {
        return "";
    }

    @Override
    public String getHwNpsOffering() {
        return "";
    }

    @Override
    public int getLocalRecordSpace() {
        return 128;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_bz05gm8;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.BZ05G_M8;
    }

    public static class Holder {
        public static final Bz05gM8Product INSTANCE = new Bz05gM8Product();
    }

    public static Bz05gM8Product getInstance20() {
        return Bz05gM8Product.Holder.INSTANCE;
    }

    public static ProductFeature get() {
        return Bz05gM8Product.getInstance20();
    }

}
