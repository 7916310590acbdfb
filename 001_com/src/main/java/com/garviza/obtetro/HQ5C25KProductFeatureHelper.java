/*
 * Answers feature and configuration queries for the HQ5C 2.5K camera product from one shared
 * instance reached through get(). Most answers are constants, but several inspect the bound
 * device: a product code of 113GF2 switches the user-guide and FAQ links to a separate page set
 * and turns face detection off. The plan-off, share and local-video answers depend on
 * isOwnerDevice(). getDevice() is dereferenced by those code checks, so it must return a device
 * before they are called.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class HQ5C25KProductFeatureHelper extends ProductFeatureDevice {


    /**
     * The JVM builds the instance once, on the first initialisation of SingletonHolder, which
     * happens on the first getInstance() call.
     */
    private static class SingletonHolder {
        static final HQ5C25KProductFeatureHelper instance = new HQ5C25KProductFeatureHelper();
    }

    static HQ5C25KProductFeatureHelper getInstance() {
        return SingletonHolder.instance;
    }

    public static ProductFeature get() {
        return HQ5C25KProductFeatureHelper.getInstance();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_HQ5C25k;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public String getUrlUserGuide() {
        String language = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        // This starts from the generic series guide; the branch below replaces it only for 113GF2
        // devices.
        String url = String.format("https://guide.vendor.example/app-web/vendor/user-guide/%s/index.html?lang=%s",getSeriesDetail().getSeriesName(),language);
        // devices with product code 113GF2 use their own guide pages
        if (TextUtils.equals("113GF2",getDevice().getProductCode())) {

            // The 113GF2 pages use a fixed path segment instead of the series name; day mode picks
            // the light page and night mode the dark one, while an undefined night mode leaves the
            // generic URL from above.
            if ((VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                //不是夜间模式
                url = String.format("https://guide.vendor.example/vendor/web/app/user-guid/%s/index.html?lang=%s","113GF2",language);
            } else if ((VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                //夜间模式
                url = String.format("https://guide.vendor.example/vendor/web/app/user-guid/%s/dark/index.html?lang=%s","113GF2",language);
            }
        }
        return url;
    }



    @Override
    public String getUrlFaq() {
        // TextUtils.equals also returns false when the product code is null, so such devices get
        // the series FAQ.
        if (TextUtils.equals("113GF2",getDevice().getProductCode())) {
            return "https://guide.vendor.example/vendor/web/app/faq/common/index.html";
        } else {
            return "https://faq.vendor.example/app-web/vendor/faq/hq5s/index.html";
        }
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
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
    public int getBitrateIconResId(int bitrate) {
        int default_res = R.drawable.icon_quality_fhd;
        // Bands are 0–69 standard, 70–79 HD, 80–89 FHD and 90–100 inclusive 2.5K; the default 85
        // lands on FHD, and negatives or values above 100 keep the FHD icon set before the checks.
        if (0 <= bitrate && bitrate < 70) {// smooth
            default_res = R.drawable.icon_quality_standard;
        } else if (70 <= bitrate && bitrate < 80) {// hd
            default_res = R.drawable.icon_quality_hd;
        } else if (80 <= bitrate && bitrate < 90) {// fhd
            default_res = R.drawable.icon_quality_fhd;
        } else if (90 <= bitrate && bitrate <= 100) {// 2.5k
            default_res = R.drawable.icon_25k;
        }
        return default_res;
    }

    @Override
    public boolean hasPlanOffDevice() {
        // True exactly when isOwnerDevice() is true, the same rule as hasLocalVideoManager().
        if (!isOwnerDevice()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasShareManager() {
        // Requires ownership and the flavor check in VelravikApplication.
        return isOwnerDevice() && VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasLocalVideoManager() {
        if (!isOwnerDevice()) {
            return false;
        }
        return true;
    }


    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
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
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }


    @Override
    public boolean hasFaceDetection() {
        // Face detection is reported for every product code except 113GF2, a null code included.
        return !TextUtils.equals("113GF2",getDevice().getProductCode());
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }


    @Override
    public boolean isUnSupportVideoStatusChange() {
        return false;
    }

    @Override
    public boolean isSupportPanorama() {
        return true;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_rw;
    }


    @Override
    public int getProductName() {
        return R.string.product_name_hq5c;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public int getDefBitrate() {
        // 85 falls in the FHD band of getBitrateIconResId.
        return 85;
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE 2.5K";
    }

    @Override
    public int getLocalRecordSpace() {
        return 32;
    }

    @Override
    public String getPid() {
        return "2GAF";
    }


    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }


    @Override
    public boolean isDoubleCodeStream() {
        return false;
    }

    @Override
    public boolean hasSpecPushHint() {
        return false;
    }
}
