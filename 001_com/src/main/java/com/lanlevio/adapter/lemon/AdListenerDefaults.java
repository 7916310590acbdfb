package com.lanlevio.adapter.lemon;

import java.util.HashMap;

/**
 * The SSP ad listeners' default answers for events an adapter doesn't use: download tip, details
 * page and shake data are ignored.
 */
public final class AdListenerDefaults {

    public static void onDownloadTipDialogShow(Object listener) {
    }

    public static void onDownloadTipDialogClose(Object listener) {
    }

    public static void onAdDetailsActivityShow(Object listener) {
    }

    public static void onAdDetailsActivityClose(Object listener) {
    }

    public static void onAdShakeData(Object listener, HashMap shakeData) {
    }
}
