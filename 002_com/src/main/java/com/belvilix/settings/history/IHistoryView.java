/*
 * Callbacks that receive HistoryPresenter results: cloud info, cloud service pause status, the
 * outcomes of stop, resume and video removal, SD-format progress, success and failure messages,
 * and the loading indicator.
 */
package com.belvilix.settings.history;

import com.garviza.common.bean.DeviceCloudInfo;

public interface IHistoryView {

    void onHandleCloudInfo(DeviceCloudInfo deviceCloudInfo);

    void onHandleCloudInfoFail();

    void onGetCloudServiceStatusSuccess(int status);

    void onGetCloudServiceStatusFailed();

    void onStopCloudServiceSuccess();

    void onStopCloudServiceFail();

    void onResumeCloudServiceSuccess();

    void onResumeCloudServiceFail();

    void onRemoveCloudVideoSuccess();

    void onRemoveCloudVideoFail();

    void onFormatSDStart();

    void onFormatSDProgress(int progress);

    void onFormatSDSucc();

    void onFormatSDFailure(String message);

    void showLoading();

    void hideLoading();
}
