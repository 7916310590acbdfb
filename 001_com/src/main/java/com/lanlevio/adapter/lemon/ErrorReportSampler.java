/*
 * Sends an error message to the callback on about one call in ten thousand, using a fresh Random
 * each time and swallowing anything thrown.
 */
package com.lanlevio.adapter.lemon;

import com.zj.adb.base.ad.ErrorCallback;

import java.util.Random;

/**
 * 错误上报采样器
 */
public final class ErrorReportSampler {

    public static void reportSampled(ErrorCallback errorCallback, String message) {
        try {
            if (new Random().nextInt(10000) == 1000) {
                errorCallback.errorReport(message);
            }
        } catch (Throwable t) {
            // 忽略上报过程中的错误
        }
    }
}
