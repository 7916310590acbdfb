/*
 * Static adapters from ExoPlayer's LoadErrorInfo to the per-argument LoadErrorHandlingPolicy
 * methods. blacklistDuration and retryDelay unpack dataType, load duration, exception and error
 * count, then pass them to the matching policy method. The deprecated per-argument variants always
 * throw UnsupportedOperationException, and recordDuration does nothing.
 */
package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;

public final class LoadErrorPolicies {

    /**
     * 旧版回调签名（已废弃），调用会抛出 {@link UnsupportedOperationException}。
     */
    @Deprecated
    public static long blacklistDurationDeprecated(LoadErrorHandlingPolicy loadErrorHandlingPolicy, int dataType, long loadDurationMs, IOException exception, int errorCount) {
        throw new UnsupportedOperationException();
    }

    /**
     * 按 {@code LoadErrorInfo} 中的 dataType、加载时长、异常与出错次数向策略取黑名单时长（毫秒）。
     */
    public static long blacklistDuration(LoadErrorHandlingPolicy loadErrorHandlingPolicy, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        // Each argument is read through nested objects, so the LoadErrorInfo must carry non-null
        // mediaLoadData and loadEventInfo.
        return loadErrorHandlingPolicy.getBlacklistDurationMsFor(loadErrorInfo.mediaLoadData.dataType, loadErrorInfo.loadEventInfo.loadDurationMs, loadErrorInfo.exception, loadErrorInfo.errorCount);
    }

    /** @deprecated 同 {@link #blacklistDurationDeprecated} */
    @Deprecated
    public static long retryDelayDeprecated(LoadErrorHandlingPolicy loadErrorHandlingPolicy, int dataType, long loadDurationMs, IOException exception, int errorCount) {
        throw new UnsupportedOperationException();
    }

    /** 返回下一次重试的毫秒延迟 */
    public static long retryDelay(LoadErrorHandlingPolicy loadErrorHandlingPolicy, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        // Uses the same unpacking as blacklistDuration but calls getRetryDelayMsFor, and returns
        // the policy's value unchanged.
        return loadErrorHandlingPolicy.getRetryDelayMsFor(loadErrorInfo.mediaLoadData.dataType, loadErrorInfo.loadEventInfo.loadDurationMs, loadErrorInfo.exception, loadErrorInfo.errorCount);
    }

    /** 空实现 */
    public static void recordDuration(LoadErrorHandlingPolicy loadErrorHandlingPolicy, long value) {
    }
}
