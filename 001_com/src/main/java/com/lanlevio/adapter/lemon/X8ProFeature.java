/*
 * Answers a fixed set of capability questions for one device family with hard-coded values,
 * resource ids and guide links, reachable as a singleton through instance() or get(). Apart from
 * the bitrate icon choice, only getSeries, getSeriesDetail and getUrlUserGuide look at runtime
 * data: the current device's product code, the system locale and the night-mode setting.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

// 产品功能决策类
// 硬编码
public class X8ProFeature extends DeviceProductFeature {

    /**
     * The nested holder class delays creating the instance until instance() first touches it, and
     * class initialization makes that creation happen once.
     */
    public static class SingletonHolder {
        public static final X8ProFeature INSTANCE = new X8ProFeature();
    }

    public static X8ProFeature instance() {
        return X8ProFeature.SingletonHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return X8ProFeature.instance();
    }

    @Override
    public ProductSeries getSeries() {
        // The series depends on the product code of the device returned by getDevice(), so the
        // answer can change with the current device.
        return DeviceHelper.isX8proPlusM8Device(getDevice().getProductCode()) ? ProductSeries.X8_PRO_M8 : ProductSeries.X8_PRO;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return true;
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
    public int getBitrateIconResId(int bitrate) {
        int res = R.drawable.icon_quality_hd;
        // Bitrates from 100 to 120 inclusive get the 4K icon; anything else, such as the default
        // 65, gets the HD icon.
        if (bitrate >= 100 && bitrate <= 120) {
            res = R.drawable.icon_4k;
        }
        return res;
    }

    @Override
    public boolean hasFaceDetection() {
        return true;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }

    @Override
    public boolean hasJsonRecList() {
        return true;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return false;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return false;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public String getHwNpsOffering() {
        return "";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_x8plus;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // Returns the same series as getSeries, whose name the guide URLs use.
        return getSeries();
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public String getUrlUserGuide() {
        String lang;
        // The guide language is the zh-hans tag on a Chinese system locale and en otherwise.
        if (LanguageUtil.isChineseSystem(DataApplication.get().getLocal())) {
            lang = "zh-hans";
        } else {
            lang = "en";
        }
        String url = String.format("https://g.guide.example/app-web/brand/user-guide/%s/index.html?lang=%s", getSeriesDetail().getSeriesName(), lang);
        // Masking uiMode keeps only the night bits, which the branches below use to pick a theme.
        int darkMode = DataApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (DeviceHelper.isX8proPlusM8Device(getDevice().getProductCode())) {
            // For devices matching this product-code check, the generic guide page is used with a
            // theme parameter of dark or light; an undefined night mode leaves that parameter
            // empty.
            String darkModeDir = "";
            switch (darkMode) {
                case Configuration.UI_MODE_NIGHT_YES:
                    darkModeDir = "dark";
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    darkModeDir = "light";
                    break;
            }
            url = String.format("https://g.guide.example/app-web/brand/user-guide/common/index.html?lang=%s&theme=%s&code=%s", lang, darkModeDir, getSeries().getSeriesName());
        } else {
            // Other devices keep the default page and switch to its dark sub-page only when night
            // mode is on.
            if (darkMode == Configuration.UI_MODE_NIGHT_YES) {
                url = String.format("https://g.guide.example/app-web/brand/user-guide/%s/dark/index.html?lang=%s", getSeriesDetail().getSeriesName(), lang);
            }
        }
        return url;
    }

    @Override
    public String getUrlFaq() {
        return "https://g.help.example/app-web/brand/faq/common/index.html";
    }

    @Override
    public int getLocalRecordSpace() {
        return 128;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return false;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return true;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public int getDefBitrate() {
        return 65;
    }
}
