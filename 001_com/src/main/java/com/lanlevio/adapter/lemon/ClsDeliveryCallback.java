/*
 * Completes one batch delivery identified by key. On success it removes the batch from LogSink's
 * pending records, holding that map's lock, and drops the key from pendingKeys. It then flushes
 * again and logs the remaining count. On failure it only drops the key, leaving the records for a
 * later attempt, and logs the error message cut to at most 120 characters.
 */
package com.lanlevio.adapter.lemon;

public final class ClsDeliveryCallback implements DeliveryCallback {
    public final Long key;

    public ClsDeliveryCallback(Long key) {
        this.key = key;
    }

    @Override
    public final void onSuccess(String requestId) {
        int pendingCount = 0;
        synchronized (LogSink.pendingRecords) {
            LogSink.pendingRecords.remove(key);
            pendingCount = LogSink.pendingRecords.size();
        }
        LogSink.pendingKeys.remove(key);
        LogSink.flushPending();
        AdLogger.logLine("CLS投递 200 投妥1批 待投=" + pendingCount);
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        LogSink.pendingKeys.remove(key);
        String message = errorMessage;
        if (message == null) {
            message = "";
        } else if (message.length() > 120) {
            message = message.substring(0, 120);
        }
        AdLogger.logLine("CLS投递失败 code=" + errorCode + " " + message + "（保留待投，下次续投）");
    }
}
