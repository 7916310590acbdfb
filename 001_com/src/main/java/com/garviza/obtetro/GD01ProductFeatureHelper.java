/*
 * Answers feature queries for the GD camera family, where one shared instance covers several
 * variants that DeviceHelper tells apart from getDevice(): S5 Pro, GD02 4K, GD02 3K, GD02 and
 * GD01. Each variant-dependent method runs its own chain of checks, and getSeriesDetail() feeds
 * the default user-guide link. Record-list support also reads the device ROM version and compares
 * it, part by part, with a fixed four-part threshold through versionEqualOrGreaterThan. Owner-only
 * features follow isOwnerDevice(), and some also follow the application flavor check.
 */
package com.garviza.obtetro;

import android.content.res.Configuration;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

import java.util.Arrays;

public class GD01ProductFeatureHelper extends ProductFeatureDevice {
    /**
     * This is a regex for split(). An unescaped dot would match every character, so it is escaped.
     */
    public static final String MAGIC_VERSION_SEPARATOR       = "\\.";
    /**
     * Four-part ROM threshold that hasJsonRecList applies to devices not matched by its earlier
     * checks.
     */
    private static final String MAGIC_PRO_LOCAL_CLIPS_VERSION = "1.0.0.76";
    @Override
    public ProductSeries getSeriesDetail() {
        // Checks run from the most specific variant to the most general, and the first match wins.
        // Reordering them changes the result whenever a device satisfies more than one predicate.
        // Without a match, getSeries() supplies P_GD01.
        if (DeviceHelper.isS5ProDevice(getDevice())) {
            return ProductSeries.S5_PRO;
        }
        if (DeviceHelper.isGD4KDevice(getDevice())) {
            return ProductSeries.GD02_4K;
        }
        if (DeviceHelper.isGD3KDevice(getDevice())) {
            return ProductSeries.GD02_3K;
        }
        if (DeviceHelper.isGD02Device(getDevice())) {
            return ProductSeries.GD02;
        }
        if (DeviceHelper.isGD01Device(getDevice())) {
            return ProductSeries.P_GD01;
        }
        return getSeries();
    }

    @Override
    public String getUrlUserGuide() {
        final String lang;
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            lang = "zh-hans";
        } else {
            lang = "en";
        }
        // The default link uses the detailed series name. It is kept when night mode is undefined
        // or when no variant below matches.
        String def_url = String.format("https://docs.example/app-web/vendor/user-guide/%s/index.html?lang=%s", getSeriesDetail().getSeriesName(), lang);
        int currentNightMode = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Light and dark modes replace the link with fixed per-variant slugs, and dark mode
        // inserts a dark path segment. GD01 is checked before 4K and 4K before GD02, and a device
        // matching none of the three keeps the default link.
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                if (DeviceHelper.isGD01Device(getDevice())) {
                    def_url = String.format("https://docs.example/app-web/vendor/user-guide/%s/index.html?lang=%s", "gd01", lang);
                } else if (DeviceHelper.isGD4KDevice(getDevice())) {
                    def_url = String.format("https://docs.example/app-web/vendor/user-guide/%s/index.html?lang=%s", "gd023k", lang);
                } else if (DeviceHelper.isGD02Device(getDevice())) {
                    def_url = String.format("https://docs.example/app-web/vendor/user-guide/%s/index.html?lang=%s", "gd02", lang);
                }
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                if (DeviceHelper.isGD01Device(getDevice())) {
                    def_url = String.format("https://docs.example/app-web/vendor/user-guide/%s/dark/index.html?lang=%s", "gd01", lang);
                } else if (DeviceHelper.isGD4KDevice(getDevice())) {
                    def_url = String.format("https://docs.example/app-web/vendor/user-guide/%s/dark/index.html?lang=%s", "gd023k", lang);
                } else if (DeviceHelper.isGD02Device(getDevice())) {
                    def_url = String.format("https://docs.example/app-web/vendor/user-guide/%s/dark/index.html?lang=%s", "gd02", lang);
                }
                break;
        }

        return def_url;
    }

    @Override
    public String getUrlFaq() {

        // A missing device and any device that is not 3K, 4K or S5 Pro share the same GD01/02 FAQ
        // page.
        if (getDevice() == null) {
            return "https://help.example/app-web/vendor/faq/gd0102/index.html";
        } else if (DeviceHelper.isGD3KDevice(getDevice()) || DeviceHelper.isGD4KDevice(getDevice())) {
            return "https://help.example/app-web/vendor/faq/gd023k/index.html";
        } else if (DeviceHelper.isS5ProDevice(getDevice())) {
            return "https://help.example/app-web/vendor/faq/common/index.html";
        } else {
            return "https://help.example/app-web/vendor/faq/gd0102/index.html";
        }
    }

    @Override
    public int getBitrateTexts() {
        // Branch order is S5 Pro, then 4K, then 3K. Any device matching none of these, or no
        // device at all, gets the 2K arrays.
        if (DeviceHelper.isS5ProDevice(getDevice())) {
            return R.array.live_bitrate_selection_texts_3k_2;
        } else if (DeviceHelper.isGD4KDevice(getDevice())) {
            return R.array.live_bitrate_selection_texts_4k;
        } else if (DeviceHelper.isGD3KDevice(getDevice())) {
            return R.array.live_bitrate_selection_texts_3k;
        } else {
            return R.array.live_bitrate_selection_texts_2k;
        }
    }

    @Override
    public int getBitrateValues() {
        // Uses the same branch order as getBitrateTexts, so each text array is paired with its
        // value array.
        if (DeviceHelper.isS5ProDevice(getDevice())) {
            return R.array.live_bitrate_selection_values_3k_2;
        } else if (DeviceHelper.isGD4KDevice(getDevice())) {
            return R.array.live_bitrate_selection_values_4k;
        } else if (DeviceHelper.isGD3KDevice(getDevice())) {
            return R.array.live_bitrate_selection_values_3k;
        } else {
            return R.array.live_bitrate_selection_values_2k;
        }
    }

    @Override
    public int getDefBitrate() {
        // 4K devices default to 65, which the 4K icon scale shows as HD. All other devices default
        // to 75.
        int ret = 75;
            if(DeviceHelper.isGD4KDevice(getDevice())){
                ret = 65;
            }
        return ret;
    }

    @Override
    public int getBitrateIconResId(int bitrate) {
        int resId = R.drawable.icon_quality_fhd;
        // Without a device, only the FHD default is returned and no variant check runs.
        if (getDevice() == null) {
            return resId;
        }
        if(DeviceHelper.isGD4KDevice(getDevice())) {
            // 4K devices show HD except from 100 to 120 inclusive. For example, 110 gives the 4K
            // icon and 75 gives HD.
            resId = R.drawable.icon_quality_hd;
            if (100 <= bitrate && bitrate <= 120) resId = R.drawable.icon_4k;
        } else if (DeviceHelper.isS5ProDevice(getDevice())) {
            // S5 Pro shows HD everywhere except 90 to 100, which gives the 3K icon. For example,
            // 85 and 120 both stay HD.
            resId = R.drawable.icon_quality_hd;
            if (70 <= bitrate && bitrate < 80) resId = R.drawable.icon_quality_hd;
            else if (90 <= bitrate && bitrate <=100) resId = R.drawable.icon_3k;
        } else {
            // For other variants, 50 gives standard, 65 gives HD and 75 gives FHD. Both 85 and 90
            // give the 2K icon because the 80 to 90 band is tested first, and 95 gives the 3K
            // icon. Values below 0 or above 100 keep FHD.
            if (0 <= bitrate && bitrate < 60) resId = R.drawable.icon_quality_standard;
            else if (60 <= bitrate && bitrate < 70) resId = R.drawable.icon_quality_hd;
            else if (70 <= bitrate && bitrate < 80) resId = R.drawable.icon_quality_fhd;
            else if (80 <= bitrate && bitrate <= 90) resId = R.drawable.icon_quality_2k;
            else if (90 <= bitrate && bitrate <=100) resId = R.drawable.icon_3k;
        }
        return resId;
    }

    @Override
    public boolean hasSpecPushHint() {
        return VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasWeldeBex() {
        return isOwnerDevice() && VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasPlanOffDevice() {
        return isOwnerDevice();
    }

    @Override
    public boolean hasShareManager() {
        return isOwnerDevice() && VelravikApplication.isFlavorHuaWei();
    }

    @Override
    public boolean hasLocalVideoManager() {
        return isOwnerDevice();
    }

    @Override
    public boolean hasFaceDetection() {
        return true;
    }

    @Override
    public boolean hasFeatureGestureCall() {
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
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public boolean hasJsonRecList() {
        // A missing device, S5 Pro, 3K and 4K report JSON record list support outright. Only the
        // remaining variants depend on firmware.
        if (getDevice() == null) {
            return true;
        }
        if (DeviceHelper.isS5ProDevice(getDevice())) {
            return true;
        }
        if (DeviceHelper.isGD3KDevice(getDevice())) {
            return true;
        }
        if (DeviceHelper.isGD4KDevice(getDevice())) {
            return true;
        }
        if (getDevice().getRomInfo() != null && getDevice().getRomInfo().deviceRomCurVer != null) {
            boolean flag =
                    versionEqualOrGreaterThan(getDevice().getRomInfo().deviceRomCurVer, MAGIC_PRO_LOCAL_CLIPS_VERSION);
            Log.d("ProductFeatureDevice", "isJsonRecListCompat, flag=" + flag + ", rom=" + getDevice().getRomInfo().deviceRomCurVer);
            return flag;
        } else {
            Log.d("ProductFeatureDevice", "isJsonRecListCompat, rom version is null");
            return true;
        }
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return false;
    }

    @Override
    public boolean isSuppPtzPosition() {
        // PTZ positions are supported by every device that is not S5 Pro.
        return !DeviceHelper.isS5ProDevice(getDevice());
    }

    @Override
    public boolean isDoubleCodeStream() {
		// Only 4K devices report a double code stream.
		if(DeviceHelper.isGD4KDevice(getDevice())){
            return true;
        }
        return false;
    }

    @Override
    public String getHwNpsOffering() {
        // 3K is tested before 4K. Any other device, or none, gets the base offering string.
        if (DeviceHelper.isGD3KDevice(getDevice())) {
            Log.d("ProductFeatureDevice", "getDeviceNpsOffering, isGD3K 4KDevice");
            return "SHEP-SC0-HEPro 3K";
        }
        if (DeviceHelper.isGD4KDevice(getDevice())) {
            Log.d("ProductFeatureDevice", "getDeviceNpsOffering, isGD3K 4KDevice");
            return "SHEP-SC0-HE3Pro-4K-64G";
        }
        return "SHEP-SC0-HEPro";
    }

    @Override
    public int getLocalRecordSpace() {
        // GD01 is checked first and gets 32, and the four newer variants get 64. No device, or no
        // match, gives 32.
        if (getDevice() != null) {
            if (DeviceHelper.isGD01Device(getDevice())) {
                return 32;
            } else if (DeviceHelper.isGD02Device(getDevice()) ||
                    DeviceHelper.isGD3KDevice(getDevice()) ||
                    DeviceHelper.isGD4KDevice(getDevice()) ||
                    DeviceHelper.isS5ProDevice(getDevice())){
                return 64;
            }
        }
        return 32;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        // Smart quality is offered only on 4K and S5 Pro devices.
        return DeviceHelper.isGD4KDevice(getDevice()) || DeviceHelper.isS5ProDevice(getDevice());
    }

    @Override
    public int getLedTipsImageRes() {
        // S5 Pro uses its own LED help image, and every other case uses the other one.
        if (DeviceHelper.isS5ProDevice(getDevice())) {
            return R.drawable.led_help_img_rw;
        } else {
            return R.drawable.led_help_img_o;
        }
    }

    @Override
    public int getProductName() {
        return R.string.product_name_gd;
    }

    @Override
    public String getPid() {
        // The pid field, when non-empty, takes precedence over the fixed fallback.
        if (!TextUtils.isEmpty(pid)) {
            return pid;
        }
        return "2C60";
    }

    @Override
    public int deviceFrameRate() {
        return 0;
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    /**
     * Returns true when candidate1 is at least candidate2 as four dot-separated integers. Null
     * input, any number of parts other than four, or a non-numeric part returns false.
     */
    private static boolean versionEqualOrGreaterThan(String candidate1, String candidate2) {
        if (candidate1 == null || candidate2 == null) {
            return false;
        }
        String[] candidate1Parts = candidate1.split(MAGIC_VERSION_SEPARATOR);
        String[] candidate2Parts = candidate2.split(MAGIC_VERSION_SEPARATOR);
        LogUtil.d("ProductFeatureDevice", "versionGreaterThan candidates are = " + candidate1 + Arrays.toString(candidate1Parts) + candidate2 + Arrays.toString(candidate2Parts));
        // For example, 1.0.0 or 1.0.0.76.1 fails this check and is treated as not newer.
        if (candidate1Parts.length != 4 || candidate2Parts.length != 4) {
            return false;
        }
        int[] candidate1Int = new int[4];
        int[] candidate2Int = new int[4];
        try {
            // Integer.parseInt throws on text such as 76a or on values beyond int range, and the
            // catch below turns that into false.
            for (int i = 0; i < 4; i++) {
                candidate1Int[i] = Integer.parseInt(candidate1Parts[i]);
                candidate2Int[i] = Integer.parseInt(candidate2Parts[i]);
            }
        } catch (Exception e) {
            LogUtil.e("ProductFeatureDevice", "versionGreaterThan exception parsing numbers e = " + e.getMessage());
            return false;
        }
        LogUtil.d("ProductFeatureDevice", "versionGreaterThan candidates are = " + Arrays.toString(candidate1Int) + Arrays.toString(candidate2Int));
        // the first differing part decides the order
        for (int i = 0; i < 4; i++) {
            if (candidate1Int[i] > candidate2Int[i]) {
                return true;
            }
            if (candidate1Int[i] < candidate2Int[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Java builds the instance when getInstance() first loads this holder class.
     */
    private static class SingletonHolder {
        static final GD01ProductFeatureHelper instance = new GD01ProductFeatureHelper();
    }
    static GD01ProductFeatureHelper getInstance() {
        return SingletonHolder.instance;
    }
    public static ProductFeature get() {
        return getInstance();
    }
    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_GD01;
    }
}
