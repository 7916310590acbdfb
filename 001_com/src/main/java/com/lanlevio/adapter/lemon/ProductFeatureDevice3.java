/*
 * Describes one product series' feature set by overriding DeviceProductFeature. Most methods
 * return fixed flags or values. The stream, bitrate and local-storage answers depend on debug
 * strings read through AnalyticsTracker.getString3 under the debugConfigure group, with an empty
 * default. A shared instance lives in a nested holder; getInstance returns it, and get returns it
 * typed as ProductFeature. getUrlUserGuide builds its address from the series name and a language
 * chosen from the system locale.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class ProductFeatureDevice3 extends DeviceProductFeature {

    public static ProductFeatureDevice3 getInstance() {
        return ProductFeatureHolder.INSTANCE;
    }

    public static ProductFeature get() {
        return getInstance();
    }

    /**
     * The holder is initialized on first access, so the shared instance is created the first time
     * getInstance or get runs.
     */
    public static class ProductFeatureHolder {
        public static final ProductFeatureDevice3 INSTANCE = new ProductFeatureDevice3();
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.P_GD01;
    }

    @Override
    public ProductSeries getSeriesDetail() {
        // Same as getSeries, so getUrlUserGuide always inserts the P_GD01 series name.
        return getSeries();
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public boolean isSupportGuardTimePlan() {
        return true;
    }

    @Override
    public boolean hasHwCallEnhance() {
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
    public String getUrlFaq() {
        return "https://g.vendor-one.example/app-web/app/faq/common/index.html";
    }

    @Override
    public String getUrlUserGuide() {
        String lang;
        // A Chinese system locale selects zh-hans; every other locale gets en.
        if (LanguageUtil.isChineseSystem(DataApplication.get().getLocal())) {
            lang = "zh-hans";
        } else {
            lang = "en";
        }
        // The two placeholders are filled in order: the series name in the path, then the language
        // in the query.
        return String.format("https://g.vendor-two.example/app-web/app/user-guide/%s/index.html?lang=%s", getSeriesDetail().getSeriesName(), lang);
    }

    @Override
    public boolean isDoubleCodeStream() {
        // A liveType debug value equal to the same 4K string that getBitrateValues checks forces
        // true. The empty default or any other value defers to DeviceHelper.isGD4KDevice for the
        // current device.
        String localRecordSpace = AnalyticsTracker.getString3("debugConfigure", "liveType", "");
        if (localRecordSpace.equals("4K-二档")) {
            return true;
        } else {
            return DeviceHelper.isGD4KDevice(getDevice());
        }
    }

    @Override
    public int getDefBitrate() {
        return 75;
    }

    /**
     * Starts at icon_quality_fhd and narrows by range: 0–69 gives standard, 70–79 gives hd, 90–100
     * gives icon_25k and 101–120 gives icon_4k. Values 80–89, negatives and anything above 120
     * keep fhd. Example: 100 passes the first inner test and gets icon_25k, 110 gets icon_4k, and
     * the default 75 gets hd.
     */
    @Override
    public int getBitrateIconResId(int bitrate) {
        int iconResId = R.drawable.icon_quality_fhd;
        if (bitrate >= 0 && bitrate < 70) {
            iconResId = R.drawable.icon_quality_standard;
        } else if (bitrate >= 70 && bitrate < 80) {
            iconResId = R.drawable.icon_quality_hd;
        } else if (bitrate < 80 || bitrate >= 90) {
            if (bitrate >= 90 && bitrate <= 100) {
                iconResId = R.drawable.icon_25k;
            } else if (bitrate >= 100 && bitrate <= 120) {
                iconResId = R.drawable.icon_4k;
            }
        }
        return iconResId;
    }

    @Override
    public int getBitrateValues() {
        // Each recognised liveType value maps to its own array resource; the empty default or any
        // unknown value maps to the base array. getBitrateTexts tests the same values in the same
        // order, so a new level needs matching branches in both methods to keep values and texts
        // paired.
        String liveBitrate = AnalyticsTracker.getString3("debugConfigure", "liveType", "");
        Log.d("ProductFeatureDevice", "getBitrateValues liveType=" + liveBitrate);
        if (liveBitrate.equals("4K-二档")) {
            return R.array.live_bitrate_selection_values_4k;
        } else if (liveBitrate.equals("3K-四档")) {
            return R.array.live_bitrate_selection_values_3k;
        } else if (liveBitrate.equals("3K-二档")) {
            return R.array.live_bitrate_selection_values_3k_2;
        } else if (liveBitrate.equals("2.5K")) {
            return R.array.live_bitrate_selection_values_25k;
        } else if (liveBitrate.equals("2K")) {
            return R.array.live_bitrate_selection_values_2k;
        } else {
            return R.array.live_bitrate_selection_values;
        }
    }

    @Override
    public int getBitrateTexts() {
        String liveBitrate = AnalyticsTracker.getString3("debugConfigure", "liveType", "");
        Log.d("ProductFeatureDevice", "getBitrateTexts liveBitrate=" + liveBitrate);
        if (liveBitrate.equals("4K-二档")) {
            return R.array.live_bitrate_selection_texts_4k;
        } else if (liveBitrate.equals("3K-四档")) {
            return R.array.live_bitrate_selection_texts_3k;
        } else if (liveBitrate.equals("3K-二档")) {
            return R.array.live_bitrate_selection_texts_3k_2;
        } else if (liveBitrate.equals("2.5K")) {
            return R.array.live_bitrate_selection_texts_25k;
        } else if (liveBitrate.equals("2K")) {
            return R.array.live_bitrate_selection_texts_2k;
        } else {
            return R.array.live_bitrate_selection_texts;
        }
    }

    @Override
    public boolean hasFaceDetection() {
        return true;
    }

    //是否支持智能数量
    @Override
    public boolean isSupportSmartQuanity() {
        return false;
    }

    @Override
    public boolean hasVolumeSetting() {
        return true;
    }

    @Override
    public boolean hasFeatureGestureCall() {
        return false;
    }

    @Override
    public int getLocalRecordSpace() {
        // Reads localType, not liveType. The SD card value gives 0, each emmc value gives the
        // number in its label (emmc-128G gives 128), and the empty default or anything else gives
        // -2.
        String localRecordSpace = AnalyticsTracker.getString3("debugConfigure", "localType", "");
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
            return -2;
        }
    }
    @Override
    public boolean hasPlanOffDevice() {
        return true;
    }
    @Override
    public String getHwNpsOffering() {
        return "";
    }
    @Override
    public boolean hasWeldeBex() {
        return false;
    }
    @Override
    public boolean hasJsonRecListCompatible() {
        return false;
    }
    @Override
    public boolean hasJsonRecList() {
        return true;
    }
    @Override
    public int deviceFrameRate() {
        return 0;
    }
}
