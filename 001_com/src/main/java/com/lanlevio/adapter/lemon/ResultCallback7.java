/*
 * Declares callbacks that report a task's status, its progress and its failure.
 */
package com.lanlevio.adapter.lemon;

public interface ResultCallback7  {

    void onStatus(int taskId, String msg, boolean status, int state);
    void onProgress(int i, String deviceId, int progress, int page, int totalNum, int param1);
    void onFailed(int taskId, String msg);
}
