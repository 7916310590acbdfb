/*
 * Describes the AZ05C product line as a singleton ProductFeatureDevice and serves as the base
 * class for AZ05CM4ProductFeatureHelper. Most overrides return constants. The share, plan-off and
 * local video checks depend on the inherited isOwnerDevice(). getSeriesDetail() picks S5 for S5
 * devices, which in turn changes the series name placed in the user guide URL.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;

import app.VelravikApplication;

import com.garviza.huawei.utils.HwConstants;
import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

/**
 * AZ05C 产品线
 */
public class AZ05CProductFeatureHelper extends ProductFeatureDevice {
    /**
     * 单例获取 AZ05C 产品线  ProductFeatureDevice
     *
     * @return AZ05C ProductFeatureDevice
     */
    static AZ05CProductFeatureHelper getInstance() {
        // Uses the holder's static field directly; the instance is created on first access, and
        // the JVM runs that initialisation once.
        return InstanceHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "2ICD";
    }

    @Override
    public String getUrlFaq() {
        return "https://help.example/app-web/camera/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        String language;
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            language = "zh-hans";
        } else {
            language = "en";
        }
        // For an S5 device, getSeriesDetail() yields ProductSeries.S5, so both the light and the
        // dark URL use the S5 series name in the path. Other devices get the name from getSeries()
        // as overridden by the running class.
        String userGuideUrl = String.format("https://docs.example/app-web/camera/user-guide/%s/index.html?lang=%s",
                getSeriesDetail().getSeriesName(), language);
        // Only UI_MODE_NIGHT_YES selects the dark page; NO and UNDEFINED both keep the light one.
        int dark = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (dark == Configuration.UI_MODE_NIGHT_YES){
            userGuideUrl = String.format("https://docs.example/app-web/camera/user-guide/%s/dark/index.html?lang=%s",
                    getSeriesDetail().getSeriesName(), language);
        }
        return userGuideUrl;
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
    public boolean hasFaceDetection() {
        return false;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return false;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return isOwnerDevice();
    }

    @Override
    public int getBitrateValues() {
        return R.array.live_bitrate_selection_values_3k_2;
    }

    @Override
    public int getBitrateTexts() {
        return R.array.live_bitrate_selection_texts_3k_2;
    }

    /**
     * Every input outside 90 to 100 ends at the HD icon, since the 70 to 79 branch assigns the
     * same drawable as the default. For example, 85 and -1 give HD, 95 gives 3K, and the default
     * bitrate 75 gives HD.
     */
    @Override
    public int getBitrateIconResId(int bitrate) {
        int resIcon = R.drawable.icon_quality_hd;
        if (70 <= bitrate && bitrate < 80) { // 高清
            resIcon = R.drawable.icon_quality_hd;
        } else if (90 <= bitrate && bitrate <= 100) {
            resIcon = R.drawable.icon_3k;
        }
        return resIcon;
    }

    @Override
    public boolean hasSpecPushHint() {
        return false;
    }

    @Override
    public boolean hasShareManager() {
        // 只有主账户且为华为渠道时可以管理分享
        return isOwnerDevice()  && VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasLocalVideoManager() {
        return isOwnerDevice();
    }

    @Override
    public int getDefBitrate() {
        return 75;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_rw;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return false;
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
    public boolean isDoubleCodeStream() {
        return false;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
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
    public ProductSeries getSeries() {
        return ProductSeries.P_AZ05C;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // Evaluated per call against getDevice(), so the same singleton can report different
        // detail series as getDevice() returns different devices.
        return DeviceHelper.isS5Device(getDevice()) ? ProductSeries.S5 : getSeries();
    }

    /**
     * Returns 0 here, where the AD05C helper returns 25; subclasses inherit this value unless they
     * override it.
     */
    @Override
    public int deviceFrameRate() {
        return 0;
    }

    //门铃产品名称
    @Override
    public int getProductName() {
        return R.string.product_name_az;
    }

    @Override
    public String getHwNpsOffering() {
        return HwConstants.OFFERING_CODE_AZ05C_3K;
    }

    /**
     * Also 0 in this class; AZ05CM4ProductFeatureHelper overrides it with 64.
     */
    @Override
    public int getLocalRecordSpace() {
        return 0;
    }

    private static class InstanceHolder {
        static final AZ05CProductFeatureHelper INSTANCE = new AZ05CProductFeatureHelper();
    }
}
