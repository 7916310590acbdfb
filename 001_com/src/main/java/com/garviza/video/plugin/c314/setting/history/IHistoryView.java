/*
 * Callbacks the history presenter uses to show or hide loading, deliver cloud info, report the
 * outcome of stop, resume and remove calls, and report SD format progress, success or a failure
 * message.
 */
package com.garviza.video.plugin.c314.setting.history;

import com.zendanor.video.cloud.model.DeviceCloudInfo;

public interface IHistoryView {

    void showLoading();

    void hideLoading();

    void onHandleCloudInfo(DeviceCloudInfo deviceCloudInfo);

    void onHandleCloudInfoFail();

    void onStopCloudServiceSuccess();

    void onStopCloudServiceFail();

    void onResumeCloudServiceSuccess();

    void onResumeCloudServiceFail();

    void onRemoveCloudVideoSuccess();

    void onRemoveCloudVideoFail();

    void onFormatSDStart();

    void onFormatSDSucc();

    void onFormatSDProgress(int progress);

    void onFormatSDFailure(String errorMsg);

}
