/*
 * Describes the AZ08C-M4 product line as a singleton that extends X8proPlus4kProductFeatureHelper.
 * It replaces the series, PID, product name, offering code, local record space and PTZ position
 * answer, and it builds its own user guide URL. Every other capability answer comes from the
 * parent.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;

import app.VelravikApplication;

import com.garviza.huawei.utils.HwConstants;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * AZ08C-M4 产品线
 */
public class AZ08CM4ProductFeatureHelper extends X8proPlus4kProductFeatureHelper {
    /**
     * 单例获取 AZ08C_M4 产品线  ProductFeatureDevice
     *
     * @return AZ08CM4 ProductFeatureDevice
     */
    static AZ08CM4ProductFeatureHelper getInstance() {
        return AZ08CM4ProductFeatureHelper.InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }


    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08C_M4;
    }

    //帮助指引
    @Override
    public String getUrlUserGuide() {
        String language;
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            language = "zh-hans";
        } else {
            language = "en";
        }
        String userGuideUrl = String.format("https://docs.example/app-web/camera/user-guide/%s/index.html?lang=%s",
                getSeriesDetail().getSeriesName(), language);
        int dark = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (dark == Configuration.UI_MODE_NIGHT_YES){
            userGuideUrl = String.format("https://docs.example/app-web/camera/user-guide/%s/dark/index.html?lang=%s",
                    getSeriesDetail().getSeriesName(), language);
        }
        return userGuideUrl;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08cM4;
    }

    //华为Nps码
    @Override
    public String getHwNpsOffering() {
        return HwConstants.OFFERING_CODE_AZ08CM4;
    }

    //本地录像带写入额度
    @Override
    public int getLocalRecordSpace() {
        // The AQ04M4 and AZ05CM4 helpers return the same 64.
        return 64;
    }

    @Override
    public String getPid() {
        return "2LPA";
    }

    private static class InstanceHolder {
        static final AZ08CM4ProductFeatureHelper INSTANCE = new AZ08CM4ProductFeatureHelper();
    }
}
