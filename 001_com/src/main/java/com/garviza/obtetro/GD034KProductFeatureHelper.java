/*
 * Answers feature and configuration queries for the GD03 4K camera product from one shared
 * ProductFeatureDevice instance, reached through the static get(). Most answers are fixed values;
 * the user-guide URL is built from the detailed series name, the system language and the
 * night-mode setting, and the plan-off, share and local-video answers depend on isOwnerDevice().
 * getSeriesDetail() is routed through getSeries() so that a subclass can replace only the detail,
 * as the mini variant does.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;

import app.VelravikApplication;

import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class GD034KProductFeatureHelper extends ProductFeatureDevice {
    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public String getPid() {
        //2LP1
        return "2LP1";
    }

    /**
     * Holder idiom: the JVM creates the instance once, when SingletonHolder is first initialised,
     * which happens on the first getInstance() call.
     */
    private static class SingletonHolder {
        static final GD034KProductFeatureHelper instance = new GD034KProductFeatureHelper();
    }

    static GD034KProductFeatureHelper getInstance() {
        return GD034KProductFeatureHelper.SingletonHolder.instance;
    }

    /**
     * Static, so GD034KMiniProductFeatureHelper.get() hides it rather than overriding it, and each
     * class's get() returns its own instance.
     */
    public static ProductFeature get() {
        return GD034KProductFeatureHelper.getInstance();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.GD03_4K;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public String getUrlUserGuide() {
        // Chinese system locales get the zh-hans guide and all others get en.
        String language = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        // The series name comes from getSeriesDetail(), so a subclass that overrides it gets its
        // own guide path.
        String  url = String.format("https://guide.vendor.example/app-web/vendor/user-guide/%s/index.html?lang=%s",getSeriesDetail().getSeriesName(),language);
        // Only an explicit night setting selects the dark page; an undefined or day setting keeps
        // the light URL.
        if ((VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            //夜间模式
            url = String.format("https://guide.vendor.example/app-web/vendor/user-guide/%s/dark/index.html?lang=%s",getSeriesDetail().getSeriesName(),language);
        }
        return url;
    }

    @Override
    public int getProductName() {
        return R.string.product_name_gd034K;
    }

    @Override
    public int getDefBitrate() {
        return 65;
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
        int default_res = R.drawable.icon_quality_hd;
        // Bitrates from 100 to 120 inclusive map to the 4K icon, e.g. 110; everything else,
        // including the default 65, shows the HD icon.
        if ((100 <= bitrate) && (bitrate <= 120)) {// 4k
            default_res = R.drawable.icon_4k;
        } else {
            default_res = R.drawable.icon_quality_hd;
        }
        return default_res;
    }


    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3Pro-4K-128G";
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
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean hasJsonRecList() {
        return true;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public String getUrlFaq() {
        return "https://faq.vendor.example/app-web/vendor/faq/common/index.html";
    }

    @Override
    public boolean hasSpecPushHint() {
        return false;
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return false;
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public boolean hasPlanOffDevice() {
        // True exactly when isOwnerDevice() is true.
        if (!isOwnerDevice()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasShareManager() {
        // Requires both device ownership and the flavor check in VelravikApplication.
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
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_r;
    }


    @Override
    public boolean hasFaceDetection() {
        return true;
    }


    @Override
    public boolean isDoubleCodeStream() {
        return true;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return true;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }
}
