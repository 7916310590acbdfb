/*
 * Supplies the feature answers for the P_GD01 series, several of which come from debug entries in
 * the SpUtil store "debugConfigure" rather than from the device. The "liveType" entry selects the
 * bitrate text and value arrays and can force double code stream. The "localType" entry selects
 * the local record space. Each entry is read again on every call, so a changed setting takes
 * effect on the next query. A missing entry reads as the empty string, which falls through to the
 * standard bitrate arrays and a storage value of 64. One lazily created instance is shared.
 */
package com.garviza.obtetro;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.device.ProductFeatureDevice;
import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class TestProductFeatureHelper extends ProductFeatureDevice {

    static TestProductFeatureHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    /**
     * Lazy-holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation runs that creation only once.
     */
    private static class InstanceHolder {
        static final TestProductFeatureHelper instance = new TestProductFeatureHelper();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_GD01;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        return getSeries();
    }

    @Override
    public int getLedTipsImageRes() {
        return R.drawable.led_help_img_o;
    }

    @Override
    public String getUrlFaq() {
        return "https://help.vendor.example/app-web/product/faq/common/index.html";
    }

    /**
     * This chain must test the same liveType strings as getBitrateValues, so that the text and
     * value arrays always belong to the same variant. For example, "2K" selects the 2k pair in
     * both methods, and an unknown or empty string selects the standard pair.
     */
    @Override
    public int getBitrateTexts() {
        String liveType = SpUtil.get("debugConfigure", "liveType", "");
        Log.d("ProductFeatureDevice", "getBitrateTexts liveBitrate=" + liveType);
        if (liveType.equals("4K-二档")) {
            return R.array.live_bitrate_selection_texts_4k;
        } else if (liveType.equals("3K-四档")) {
            return R.array.live_bitrate_selection_texts_3k;
        } else if (liveType.equals("3K-二档")) {
            return R.array.live_bitrate_selection_texts_3k_2;
        } else if (liveType.equals("2.5K")) {
            return R.array.live_bitrate_selection_texts_25k;
        } else if (liveType.equals("2K")) {
            return R.array.live_bitrate_selection_texts_2k;
        } else {
            return R.array.live_bitrate_selection_texts;
        }
    }

    /**
     * Mirrors getBitrateTexts entry for entry. A new liveType option has to be added to both
     * chains, or the shown texts and the values will diverge.
     */
    @Override
    public int getBitrateValues() {
        String liveType = SpUtil.get("debugConfigure", "liveType", "");

        Log.d("ProductFeatureDevice", "getBitrateValues liveType=" + liveType);
        if (liveType.equals("4K-二档")) {
            return R.array.live_bitrate_selection_values_4k;
        } else if (liveType.equals("3K-四档")) {
            return R.array.live_bitrate_selection_values_3k;
        } else if (liveType.equals("3K-二档")) {
            return R.array.live_bitrate_selection_values_3k_2;
        } else if (liveType.equals("2.5K")) {
            return R.array.live_bitrate_selection_values_25k;
        } else if (liveType.equals("2K")) {
            return R.array.live_bitrate_selection_values_2k;
        } else {
            return R.array.live_bitrate_selection_values;
        }
    }

    /**
     * Maps a bitrate by range: 0–69 gives standard, 70–79 hd, 80–89 fhd, 90–100 the 25k icon and
     * 101–120 the 4k icon. 100 already matches the 90–100 test, so the 4k branch starts in effect
     * at 101. The default of 75 shows hd, while negative values or anything above 120 keep the fhd
     * id assigned first.
     */
    @Override
    public int getBitrateIconResId(int bitrate) {
        int resID = R.drawable.icon_quality_fhd;
        if (0 <= bitrate && bitrate < 70) {
            resID = R.drawable.icon_quality_standard;
        } else if (70 <= bitrate && bitrate < 80) {
            resID = R.drawable.icon_quality_hd;
        } else if (80 <= bitrate && bitrate < 90) {
            resID = R.drawable.icon_quality_fhd;
        } else if (90 <= bitrate && bitrate <= 100) {
            resID = R.drawable.icon_25k;
        } else if (100 <= bitrate && bitrate <= 120) {
            resID = R.drawable.icon_4k;
        }

        return resID;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public boolean hasSpecPushHint() {
        return false;
    }

    @Override
    public boolean hasShareManager() {
        return true;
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
        return true;
    }

    @Override
    public String getUrlUserGuide() {
        String language = LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal()) ? "zh-hans" : "en";
        return String.format("https://guide.vendor.example/app-web/product/user-guide/%s/index.html?lang=%s",
                getSeriesDetail().getSeriesName(), language);
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }

    /**
     * A liveType of "4K-二档" forces true whatever the device. Otherwise the answer comes from
     * DeviceHelper.isGD4KDevice for the bound device.
     */
    @Override
    public boolean isDoubleCodeStream() {
        String liveType = SpUtil.get("debugConfigure", "liveType", "");

        if (liveType.equals("4K-二档")) {
            return true;
        }

        return DeviceHelper.isGD4KDevice(getDevice());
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
     * Maps the "localType" debug entry to a size. "SD卡" gives 0, each emmc entry gives the number
     * in its name (for example "emmc-128G" gives 128), and an empty or unrecognised entry gives
     * 64.
     */
    @Override
    public int getLocalRecordSpace() {
        String localRecordSpace = SpUtil.get("debugConfigure", "localType", "");
        Log.d("ProductFeatureDevice", "getLocalRecordSpace localRecordSpace=" + localRecordSpace);
        if (localRecordSpace.equals("SD卡")) {
            return 0;
        } else if (localRecordSpace.equals("emmc-32G")) {
            return 32;
        } else if (localRecordSpace.equals("emmc-64G")) {
            return 64;
        } else if (localRecordSpace.equals("emmc-128G")) {
            return 128;
        } else if (localRecordSpace.equals("emmc-256G")) {
            return 256;
        } else if (localRecordSpace.equals("emmc-512G")) {
            return 512;
        } else {
            return 64;
        }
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
}
