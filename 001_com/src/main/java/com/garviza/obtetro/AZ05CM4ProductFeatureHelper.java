/*
 * Describes the AZ05C-M4 product line as a singleton that inherits everything else from
 * AZ05CProductFeatureHelper, including its user guide URL and its getSeriesDetail(). That method
 * returns S5 for S5 devices and getSeries() otherwise, so a non-S5 device here puts AZ05C_M4 in
 * the guide path.
 */
package com.garviza.obtetro;

import com.garviza.foundation.logger.Log;
import com.garviza.huawei.utils.HwConstants;
import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * AZ05C-M4 产品线
 */
public class AZ05CM4ProductFeatureHelper extends AZ05CProductFeatureHelper {
    /**
     * 单例获取 AZ05C_M4 产品线  ProductFeatureDevice
     *
     * @return AZ05CM4 ProductFeatureDevice
     */
    static AZ05CM4ProductFeatureHelper getInstance() {
        return AZ05CM4ProductFeatureHelper.InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ05C_M4;
    }

    /**
     * Reverses the parent's answers. PTZ position is supported here, panorama depends on the
     * device's reported features, and smart quality below is turned off.
     */
    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public boolean isSupportPanorama() {
        boolean supportPanorama = getDevice().getFeatures().contains(Feature.SUPPORT_PANORAMA);
        Log.i("ProductFeatureDevice", "supportPanorama =" + supportPanorama);
        return supportPanorama;
    }

    //门铃PID
    @Override
    public String getPid() {
        return "2LPJ";
    }

    //门铃产品名称
    @Override
    public int getProductName() {
        return R.string.product_name_az05cM4;

    }

    //华为Nps码
    @Override
    public String getHwNpsOffering() {
        return HwConstants.OFFERING_CODE_AZ05CM4;
    }

    //本地录像带写入额度
    @Override
    public int getLocalRecordSpace() {
        // The parent returns 0 here.
        return 64;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    private static class InstanceHolder {
        static final AZ05CM4ProductFeatureHelper INSTANCE = new AZ05CM4ProductFeatureHelper();
    }

}
