/*
 * Answers feature and resource questions for one camera product family from a single shared
 * instance. Most answers test the current device from getDevice() against DeviceHelper predicates
 * in a fixed order and take the first match, falling back to a default when none match or the
 * device is null. Many flags are constants. versionGreaterThan compares four-part dotted version
 * strings numerically, and hasJsonRecList uses it to check the device's ROM version against
 * ROM_VERSION_THRESHOLD.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

import java.util.Arrays;

public class ProductFeatureDevice extends DeviceProductFeature {


    /**
     * Rom Version Threshold
     */
    public static final String ROM_VERSION_THRESHOLD = "1.0.0.76";

    /**
     * Separator regex for version strings
     */
    public static final String VERSION_SEPARATOR_REGEX = "\\.";


    /**
     * Holder idiom: the instance is created on first getInstance() call, and class initialization
     * makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final ProductFeatureDevice instance = new ProductFeatureDevice();
    }

    public static ProductFeatureDevice getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * 得到接口
     */
    public static ProductFeature get() {
        // Returns the same singleton, typed as the ProductFeature interface.
        return getInstance();
    }


    /**
     * 系列
     */
    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_GD01;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // Order decides when several predicates match; an unmatched device falls through to
        // getSeries(), i.e. P_GD01.
        if (DeviceHelper.isS5ProDevice(getDevice())) {
            return ProductSeries.S5_PRO;
        } else if (DeviceHelper.isGD4KDevice(getDevice())) {
            return ProductSeries.GD02_4K;
        } else if (DeviceHelper.isGD3KDevice(getDevice())) {
            return ProductSeries.GD02_3K;
        } else if (DeviceHelper.isGD02Device(getDevice())) {
            return ProductSeries.GD02;
        } else if (DeviceHelper.isGD01Device(getDevice())) {
            return ProductSeries.P_GD01;
        }
        return getSeries();
    }

    @Override
    public boolean hasJsonRecListCompatible() {
        return false;
    }


    @Override
    public int deviceFrameRate() {
        return 0;
    }


    @Override
    public int getProductName() {
        // Same branch order as getSeriesDetail; unmatched devices get the generic product_name_gd
        // string.
        if (DeviceHelper.isS5ProDevice(getDevice())) {
            return R.string.product_name_s5_pro;
        } else if (DeviceHelper.isGD4KDevice(getDevice())) {
            return R.string.product_name_gd024k;
        } else if (DeviceHelper.isGD3KDevice(getDevice())) {
            return R.string.product_name_gd023k;
        } else if (DeviceHelper.isGD02Device(getDevice())) {
            return R.string.product_name_gd02;
        } else if (DeviceHelper.isGD01Device(getDevice())) {
            return R.string.product_name_gd01;
        }
        return R.string.product_name_gd;
    }

    @Override
    public String getPid() {
        // Uses the inherited pid unless it is null or empty, then a fixed code.
        return !TextUtils.isEmpty(pid) ? pid : "2C60";
    }

    @Override
    public String getHwHmsCodeScope() {
        return "https://smarthome.com/auth/smarthome/devices";
    }

    @Override
    public String getHwNpsOffering() {
        // The 3K check runs before the 4K check; all other devices get the default offering
        // string.
        if (DeviceHelper.isGD3KDevice(getDevice())) {
            Log.d("ProductFeatureDevice", "getDeviceNpsOffering, isGD3K 4KDevice");
            return "SHEP-SC0-HEPro 3K";
        } else if (DeviceHelper.isGD4KDevice(getDevice())) {
            Log.d("ProductFeatureDevice", "getDeviceNpsOffering, isGD3K 4KDevice");
            return "SHEP-SC0-HE3Pro-4K-64G";
        } else {
            return "SHEP-SC0-HEPro";
        }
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
    public boolean isUnSupportVideoStatusChange() {
        return false;
    }

    @Override
    public boolean isUnSupportCloudDownload() {
        return false;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        // True for 4K or S5 Pro devices only.
        return DeviceHelper.isGD4KDevice(getDevice()) || DeviceHelper.isS5ProDevice(getDevice());
    }

    @Override
    public boolean isDoubleCodeStream() {
        return DeviceHelper.isGD4KDevice(getDevice());
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public boolean isSuppPtzPosition() {
        // False only for S5 Pro devices.
        return !DeviceHelper.isS5ProDevice(getDevice());
    }

    @Override
    public int getDefBitrate() {
        //GD4K default is 65, others are 75.
        return DeviceHelper.isGD4KDevice(getDevice()) ? 65 : 75;
    }

    @Override
    public int getBitrateValues() {
        // Keep this branch order in step with getBitrateTexts so a device gets values and texts of
        // the same tier.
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
    public int getBitrateTexts() {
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
    public int getBitrateIconResId(int bitrateCode) {
        // A null device gets the FHD icon without running the model checks.
        if (getDevice() == null) {
            return R.drawable.icon_quality_fhd;
        }
        int iconRes = R.drawable.icon_quality_fhd;
        if (DeviceHelper.isGD4KDevice(getDevice())) {
            iconRes = R.drawable.icon_quality_hd;
            // 4K: codes 100 to 120 inclusive show the 4K icon, and anything else shows HD, so the
            // default 65 shows HD.
            if (bitrateCode >= 100 && bitrateCode <= 120) {
                iconRes = R.drawable.icon_4k;
            }
        } else if (DeviceHelper.isS5ProDevice(getDevice())) {
            iconRes = R.drawable.icon_quality_hd;
            // S5 Pro: codes 90 to 100 inclusive show the 3K icon, and anything else shows HD.
            if (bitrateCode >= 90 && bitrateCode <= 100) {
                iconRes = R.drawable.icon_3k;
            }
        } else {
            // Other devices: 75 gives FHD, and 90 gives 2K because the 80–90 range is tested
            // before 90–100. Negative codes or codes above 100 keep the FHD default.
            if (bitrateCode >= 0 && bitrateCode < 60) {
                iconRes = R.drawable.icon_quality_standard;
            } else if (bitrateCode >= 60 && bitrateCode < 70) {
                iconRes = R.drawable.icon_quality_hd;
            } else if (bitrateCode >= 70 && bitrateCode < 80) {
                iconRes = R.drawable.icon_quality_fhd;
            } else if (bitrateCode >= 80 && bitrateCode <= 90) {
                iconRes = R.drawable.icon_quality_2k;
            } else if (bitrateCode >= 90 && bitrateCode <= 100) {
                iconRes = R.drawable.icon_3k;
            }
        }
        return iconRes;
    }

    @Override
    public String getUrlFaq() {
        // A null device gets the same page as the final fallback branch.
        if (getDevice() == null) {
            return "https://faq.example/app-web/camera/faq/gd0102/index.html";
        }
        if (DeviceHelper.isGD3KDevice(getDevice()) || DeviceHelper.isGD4KDevice(getDevice())) {
            return "https://faq.example/app-web/camera/faq/gd023k/index.html";
        } else if (DeviceHelper.isS5ProDevice(getDevice())) {
            return "https://faq.example/app-web/camera/faq/common/index.html";
        } else {
            return "https://faq.example/app-web/camera/faq/gd0102/index.html";
        }
    }

    @Override
    public String getUrlUserGuide() {
        // Only two language tags are produced: zh-hans for a Chinese system locale, en for any
        // other.
        boolean isChinese = LanguageUtil.isChineseSystem(DataApplication.get().getLocal());
        String lang = isChinese ? "zh-hans" : "en";
        // The default path uses the series name from getSeriesDetail; the day and night branches
        // below replace it for some models only.
        String serverUrl = String.format("https://guide.example/app-web/camera/user-guide/%s/index.html?lang=%s", getSeriesDetail().getSeriesName(),
            lang);
        Configuration cfg = DataApplication.get().getContext().getResources().getConfiguration();
        // The mask keeps only the night bits; UI_MODE_NIGHT_UNDEFINED matches no case and keeps
        // the default URL.
        switch (cfg.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Day mode
                if (DeviceHelper.isGD01Device(getDevice())) {
                    // GD01 is checked before 4K, and 4K before GD02; 4K devices share the gd023k
                    // path, while 3K and S5 Pro keep the default.
                    serverUrl = String.format("https://guide.example/app-web/camera/user-guide/%s/index.html?lang=%s", "gd01", lang);
                } else if (DeviceHelper.isGD4KDevice(getDevice())) {
                    serverUrl = String.format("https://guide.example/app-web/camera/user-guide/%s/index.html?lang=%s",
                        "gd023k", lang);
                } else if (DeviceHelper.isGD02Device(getDevice())) {
                    serverUrl = String.format("https://guide.example/app-web/camera/user-guide/%s/index.html?lang=%s",
                        "gd02", lang);
                }
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode
                if (DeviceHelper.isGD01Device(getDevice())) {
                    // Same model order as day mode, but these pages sit under a dark subpath.
                    serverUrl = String.format("https://guide.example/app-web/camera/user-guide/%s/dark/index.html?lang=%s", "gd01", lang);
                } else if (DeviceHelper.isGD4KDevice(getDevice())) {
                    serverUrl = String.format("https://guide.example/app-web/camera/user-guide/%s/dark/index.html?lang=%s",
                        "gd023k", lang);
                } else if (DeviceHelper.isGD02Device(getDevice())) {
                    serverUrl = String.format("https://guide.example/app-web/camera/user-guide/%s/dark/index.html?lang=%s",
                        "gd02", lang);
                }
                break;
        }
        return serverUrl;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean hasWeldeBex() {
        return true;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }

    @Override
    public boolean hasSpecPushHint() {
        return true;
    }

    @Override
    public boolean hasHwCallEnhance() {
        return true;
    }

    @Override
    public int getLocalRecordSpace() {
        // GD01 and unmatched or null devices report 32; the other listed models report 64.
        if (getDevice() != null) {
            if (DeviceHelper.isGD01Device(getDevice())) {
                return 32;
            } else if (DeviceHelper.isGD02Device(getDevice()) || DeviceHelper.isGD3KDevice(getDevice()) || DeviceHelper.isGD4KDevice(
                getDevice()) || DeviceHelper.isS5ProDevice(getDevice())) {
                return 64;
            }
        }
        return 32;
    }

    @Override
    public boolean hasJsonRecList() {
        Log.i("ProductFeatureDevice", "hasJsonRecList " + getDevice());
        // With no device, the newer list format is assumed.
        if (getDevice() == null) {
            return true;
        }
        if (DeviceHelper.isS5ProDevice(getDevice())) {
            return true;
        } else if (DeviceHelper.isGD3KDevice(getDevice())) {
            return true;
        } else if (DeviceHelper.isGD4KDevice(getDevice())) {
            return true;
        } else {
            // Missing ROM info or version is also treated as supporting the newer format.
            if (getDevice().getRomInfo() == null || getDevice().getRomInfo().deviceRomCurVer == null) {
                Log.d("ProductFeatureDevice", "isJsonRecListCompat, rom version is null");
                return true;
            }
            final boolean flag = versionGreaterThan(getDevice().getRomInfo().deviceRomCurVer, ROM_VERSION_THRESHOLD);
            Log.d("ProductFeatureDevice", "isJsonRecListCompat, flag=" + flag + ", rom=" + getDevice().getRomInfo().deviceRomCurVer);
            return flag;
        }
    }

    /**
     * Whether candidateVersion is greater than or equal to referenceVersion
     * @param candidateVersion candidate version
     * @param referenceVersion reference version
     * @return true or false
     */
    public static boolean versionGreaterThan(String candidateVersion, String referenceVersion) {

        // A null on either side gives false.
        if (candidateVersion == null || referenceVersion == null) {
            return false;
        }


        final String[] splitCandidates = candidateVersion.split(VERSION_SEPARATOR_REGEX);
        final String[] splitTargets = referenceVersion.split(VERSION_SEPARATOR_REGEX);

        LogUtil.d("ProductFeatureDevice", "versionGreaterThan " +
            "candidates are = " + candidateVersion + Arrays.toString(splitCandidates) + referenceVersion + Arrays.toString(splitTargets));

        // Exactly four parts are required on both sides, so 1.0.76 gives false.
        if (splitCandidates.length != 4 || splitTargets.length != 4) {
            return false;
        }

        final int[] numCandidates = new int[4];
        final int[] numTargets = new int[4];
        for (int i = 0; i < 4; i ++) {
            try {
                // Both strings are parsed in one loop, so a non-numeric part in either one makes
                // the result false.
                numCandidates[i] = Integer.parseInt(splitCandidates[i]);
                numTargets[i] = Integer.parseInt(splitTargets[i]);
            } catch (Exception e) {
                LogUtil.e("ProductFeatureDevice", "versionGreaterThan exception parsing numbers e = " + e.getMessage());
                return false;
            }
        }

        LogUtil.d("ProductFeatureDevice", "versionGreaterThan candidates are = " + Arrays.toString(numCandidates) + Arrays.toString(numTargets));



        // the first differing part decides
        for (int i = 0; i < 4; i ++) {
            if (numCandidates[i] > numTargets[i]) {
                return true;
            } else if (numCandidates[i] < numTargets[i]) {
                return false;
            }
        }

        // Reached only when all four parts are equal, which makes the comparison inclusive.
        return true;
    }
}
