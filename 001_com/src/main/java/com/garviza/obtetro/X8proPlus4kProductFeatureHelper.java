/*
 * Supplies the fixed feature answers for the X8_PRO series, named by product_name_x8plus, through
 * one lazily created shared instance. It uses the same 4K bitrate arrays and icon mapping as the
 * X8 helper. It differs in a default bitrate of 65, a local record space of 128 and no call
 * enhancement. Owner-only features test isOwnerDevice(). The user guide address follows the app
 * locale and the current night mode on every call.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;

import app.VelravikApplication;

import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class X8proPlus4kProductFeatureHelper extends ProductFeatureDevice {

    static X8proPlus4kProductFeatureHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    /**
     * Lazy-holder idiom: the first getInstance call triggers class initialisation, which the JVM
     * runs once, so every caller gets the same object.
     */
    private static class InstanceHolder {
        static final X8proPlus4kProductFeatureHelper instance = new X8proPlus4kProductFeatureHelper();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.X8_PRO;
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
     * Only 100 to 120 inclusive give the 4k icon. The default of 65, and every value outside that
     * range, gives hd.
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
        // Both the owned-device check and the flavor check in VelravikApplication must pass.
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
     * Both the light and the dark page take their path from getSeriesName() of X8_PRO. A Chinese
     * app locale gives zh-hans and any other locale gives en.
     */
    @Override
    public String getUrlUserGuide() {
        String language = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        String url = String.format("https://guide.vendor.example/app-web/product/user-guide/%s/index.html?lang=%s",
                getSeriesDetail().getSeriesName(), language);

        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. Only UI_MODE_NIGHT_YES
        // swaps in the dark page built with the same series name and language.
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
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean hasPlanOffDevice() {
        // Plan-off is limited to the device owner; a non-owner gets false.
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
    public int getProductName() {
        return R.string.product_name_x8plus;
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    /**
     * 65 lies below the 100–120 range, so the starting quality shows the hd icon from
     * getBitrateIconResId.
     */
    @Override
    public int getDefBitrate() {
        return 65;
    }

    @Override
    public int getLocalRecordSpace() {
        return 128;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return false;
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
}
