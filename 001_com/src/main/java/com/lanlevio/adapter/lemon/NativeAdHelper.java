/*
 * Static helpers that take a NativeAdData for an ad's title, description, button text, image, type
 * and app info. Every helper returns null except getAdButtonText, which returns an empty string,
 * so callers must handle null.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;

import com.raldador.templatesdk.ad.api.NativeAdData;

public final class NativeAdHelper {

    public static String getAdTitle(NativeAdData feedAdData) {
        return null;
    }

    public static String getAdDescription(NativeAdData feedAdData) {
        return null;
    }

    public static String getAdButtonText(NativeAdData feedAdData) {
        return "";
    }

    public static Bitmap getAdImage(NativeAdData feedAdData) {
        return null;
    }

    public static Integer getAdType(NativeAdData feedAdData) {
        return null;
    }

    public static NativeAdData.AppInfo getAppInfo(NativeAdData feedAdData) {
        return null;
    }
}
