/*
 * Describes one product model as a singleton feature set. It overrides Gd034kProductFeature
 * methods for the id, series, name resource, local record space, bitrate texts and icons,
 * user-guide address and offering code. The user-guide address is built again on each call from
 * the current system language and night-mode setting.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class ProductAd08cM8 extends Gd034kProductFeature {

    /**
     * Class initialization creates INSTANCE once, on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final ProductAd08cM8 INSTANCE = new ProductAd08cM8();
    }

    public static ProductAd08cM8 getInstance() {
        return ProductAd08cM8.InstanceHolder.INSTANCE;
    }

    /**
     * Returns the same singleton, typed as ProductFeature.
     */
    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "2NPB";
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AD08C_M8;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_ad08c;
    }

    @Override
    public int getLocalRecordSpace() {
        return 128;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_4k_fhd;
    }

    @Override
    public int getBitrateIconResId(int bitrateId) {
        // Ids 100 to 120 inclusive get the 4K icon. All others, such as 99 or 121, get the FHD
        // icon.
        return 100 <= bitrateId && bitrateId <= 120 ? R.drawable.icon_4k : R.drawable.icon_quality_fhd;
    }

    @Override
    public String getUrlUserGuide(){
        String language = LanguageUtil.isChineseSystem(DataApplication.get().getLocal()) ? "zh-hans" : "en";
        String theme;
        // The 0x30 mask keeps the night-mode bits of uiMode; an undefined mode gives an empty
        // theme value.
        switch(DataApplication.get().getContext().getResources().getConfiguration().uiMode & 0x30) {
            case Configuration.UI_MODE_NIGHT_NO:
                theme = "light";
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                theme = "dark";
                break;
            default:
                theme = "";
        }
        // The three query values are the language (zh-hans or en), the theme, and the series name
        // from getSeries.
        return String.format("https://docs.example/app-web/product/user-guide/common/index.html?lang=%s&theme=%s&code=%s", language, theme, getSeries().getSeriesName());
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3Pro-4K-128G-PCN";
    }

}
