/*
 * Supplies fixed product values for one model on top of X8ProFeature: pid, offering code, name
 * resource, a local record space of 64, series and PTZ position support. It also builds a
 * user-guide URL chosen by system language and night mode. One shared instance is reached through
 * get() or getInstance().
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Configuration;

import com.garviza.app.DataApplication;
import com.garviza.app.arch.R;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.ProductSeries;

public class Az08cM4Feature extends X8ProFeature{

    public Az08cM4Feature() {
    }
    public static ProductFeature get() {
        return getInstance();
    }

    @Override
    public String getPid() {
        return "2LPA";
    }

    @Override
    public String getHwNpsOffering() {
        return "SHEP-SC0-HE3-4K-64G";
    }

    @Override
    public int getProductName() {
        return R.string.product_name_az08cM4;
    }

    @Override
    public int getLocalRecordSpace() {
        return 64;
    }

    @Override
    public ProductSeries getSeries() {
        return ProductSeries.AZ08C_M4;
    }

    @Override
    public boolean isSuppPtzPosition() {
        return true;
    }

    @Override
    public String getUrlUserGuide() {
        // Only two languages are sent: a Chinese system gives zh-hans, and every other system
        // gives en.
        boolean zh = LanguageUtil.isChineseSystem(DataApplication.get().getLocal());
        String language = zh ? "zh-hans" : "en";
        String url = String.format("https://docs.example/app-web/product/user-guide/%s/index.html?lang=%s", getSeriesDetail().getSeriesName(), language);
        // 根据系统主题返回 URL
        boolean isDarkMode = (DataApplication.get().getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Night mode swaps in the dark path, and the url built above goes unused. For example, a
        // Chinese system in night mode yields .../user-guide/<series
        // name>/dark/index.html?lang=zh-hans.
        if (isDarkMode) {
            // 如果是暗黑模式，使用暗黑模式的 URL
            return String.format("https://docs.example/app-web/product/user-guide/%s/dark/index.html?lang=%s", getSeriesDetail().getSeriesName(), language);
        } else {
            // 否则，使用普通模式的 URL
            return url;
        }
    }

    public static Az08cM4Feature getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM loads this holder class once, thread-safely, on the first getInstance call, and that
     * load creates INSTANCE.
     */
    public static class InstanceHolder {
        public static final Az08cM4Feature INSTANCE = new Az08cM4Feature();
    }
}
