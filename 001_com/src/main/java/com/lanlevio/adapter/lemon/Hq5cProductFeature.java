/*
 * Supplies the fixed per-product settings for the hq5c line: default bitrate, bitrate option
 * arrays and icons, series, help links and a set of on/off feature flags. One shared instance is
 * reached through getInstance or get. Most answers are constants. The FAQ link, the user-guide
 * link and the face-detection flag also depend on the product code of the device from getDevice(),
 * and the user guide also depends on system language and night mode.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * 产品相关特性做一些区分
 */
public class Hq5cProductFeature extends DeviceProductFeature {

    /**
     * Holder-class idiom: the JVM creates INSTANCE only when getInstance first touches this class,
     * and class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final Hq5cProductFeature INSTANCE = new Hq5cProductFeature();
    }

    public static ProductFeature get() {
        return getInstance();
    }

    public static Hq5cProductFeature getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public int getDefBitrate() {
        // 85 falls in the 80 to 89 band of getBitrateIconResId, so the default bitrate shows the
        // fhd icon.
        return 85;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_25k;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_25k;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ5C25k;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();//具体型号
    }

    @Override
    public String getPid() {
        return "2GAF";
    }

    @Override
    public boolean hasJsonRecList() {
        return true;//获取云端录像新接口 hq5c支持
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return false;//获取云端录像新接口 hq5c不兼容
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return false;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    /**
     * Bands are checked in order: 0–69 standard, 70–79 hd, 80–89 fhd, and 90–100 the 25k icon. Any
     * other value, such as -1 or 120, keeps the fhd default, while 75, for example, gives the hd
     * icon.
     */
    @Override
    public int getBitrateIconResId(int b) {
        int res = R.drawable.icon_quality_fhd;
        if (b >= 0 && b < 70) {
            res = R.drawable.icon_quality_standard;
        } else if (70 <= b && b < 80) {
            res = R.drawable.icon_quality_hd;
        } else if (80 <= b && b < 90) {
            res = R.drawable.icon_quality_fhd;
        } else if (90 <= b && b <= 100) {
            res = R.drawable.icon_25k;
        }
        return res;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";//Code权限地址
    }

    @Override
    public boolean isSupportPanorama() {
        return true;//是否支持云台漫游巡航
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;//是否支持云台守望时刻表巡航
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public String getUrlFaq() {
        // One specific product code gets the common FAQ page, and every other device under this
        // class gets the series FAQ page.
        if(TextUtils.equals("113GF2",getDevice().getProductCode())){
            return "https://help.example/vendor/web/app/faq/common/index.html";
        }else{
            return "https://faq.example/app-web/vendor/faq/hq5s/index.html";
        }
    }

    @Override
    public String getUrlUserGuide() {
        // A Chinese system locale selects zh-hans, and any other locale selects en.
        boolean isChinese = LanguageUtil.isChineseSystem(DataApplication.get().getLocal());
        String lang;
        if (isChinese) {
            lang = "zh-hans";
        } else {
            lang = "en";
        }
        // The default link is built from the series name of getSeriesDetail, which here is the
        // same as getSeries.
        String url = String.format("https://help.example/app-web/vendor/user-guide/%s/index.html?lang=%s", getSeriesDetail().getSeriesName(), lang);
        if(TextUtils.equals("113GF2",getDevice().getProductCode())){
            // For that product code, masking uiMode with UI_MODE_NIGHT_MASK keeps only the night
            // bits, which pick the dark or the light page.
            int nightMode = DataApplication.get().getContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightMode) {
                case Configuration.UI_MODE_NIGHT_YES:
                    url = String.format("https://help.example/vendor/web/app/user-guid/%s/dark/index.html?lang=%s","113GF2",lang);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    url = String.format("https://help.example/vendor/web/app/user-guid/%s/index.html?lang=%s","113GF2",lang);
                    break;
                // An undefined night mode keeps the series link built above.
                default:
                    break;
            }
        }
        return url;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    @Override
    public int getLocalRecordSpace() {
        return 32;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_hq5c;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean hasFaceDetection() {
        // Face detection is reported for every product code except the one singled out here.
        if(TextUtils.equals("113GF2",getDevice().getProductCode())){
            return false;
        }
        return true;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE 2.5K";
    }

}
