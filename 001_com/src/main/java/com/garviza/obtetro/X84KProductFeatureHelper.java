/*
 * Supplies the fixed feature answers for the X8 series through one lazily created shared instance.
 * The bitrate arrays are always the 4K pair, and the icon mapping only singles out the 100–120
 * range. The share manager, local video manager and plan-off answers depend on isOwnerDevice().
 * The user guide address is rebuilt on each call from the app locale and the current night-mode
 * setting, so it can change between calls.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;

import app.VelravikApplication;

import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class X84KProductFeatureHelper extends ProductFeatureDevice {

    static X84KProductFeatureHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    /**
     * Lazy-holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation guarantees that happens only once.
     */
    private static class InstanceHolder {
        static final X84KProductFeatureHelper instance = new X84KProductFeatureHelper();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.X8;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_rw;
    }

    @Override
    public String getUrlFaq() {
        return "https://help.vendor.example/app-web/product/faq/common/index.html";
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_4k;
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_4k;
    }

    /**
     * Only 100 to 120 inclusive show the 4k icon. Every other value, including the default of 75
     * and any negative value, shows hd.
     */
    @Override
    public int getBitrateIconResId(int bitrate) {
        int resID = R.drawable.icon_quality_hd;

        if (100 <= bitrate && bitrate <= 120) {
            resID = R.drawable.icon_4k;
        }
        return resID;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
    }

    @Override
    public boolean hasSpecPushHint() {
        return false;
    }

    @Override
    public boolean hasShareManager() {
        // Requires both an owned device and the app flavor that VelravikApplication checks; a
        // non-owner always gets false.
        return isOwnerDevice() && VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasWeldeBex() {
        return false;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public boolean hasLocalVideoManager() {
        if (!isOwnerDevice()) {
            return false;
        }
        return true;
    }

    /**
     * In light mode the path segment is the fixed literal "ih6s800b1". In night mode it is
     * replaced by the dark page under getSeriesName() of X8. Both variants use zh-hans for a
     * Chinese app locale and en otherwise.
     */
    @Override
    public String getUrlUserGuide() {
        String language = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        String url = String.format("https://guide.vendor.example/app-web/product/user-guide/%s/index.html?lang=%s",
                "ih6s800b1", language);

        // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits. Only UI_MODE_NIGHT_YES
        // switches to the dark page; an undefined or "no" night mode keeps the light page.
        if((VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES){
            //暗黑
            url = String.format("https://guide.vendor.example/app-web/product/user-guide/%s/dark/index.html?lang=%s",
                    getSeriesDetail().getSeriesName(), language);
        }

        return url;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return true;
    }

    @Override
    public boolean isSupportPanorama() {
        return false;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean hasPlanOffDevice() {
        // Plan-off is offered only to the owner of the device, the same rule as
        // hasLocalVideoManager.
        if (!isOwnerDevice()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isDoubleCodeStream() {
        return true;
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public int getDefBitrate() {
        return 75;
    }

    /**
     * Reports 0 local record space, unlike the 128 reported by the X8_PRO helper.
     */
    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isUnSupportVideoStatusChange() {
        return false;
    }

    @Override
    public String getHwNpsOffering() {
        return "";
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
    public boolean hasFaceDetection() {
        return true;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }
}
