/*
 * Declares the display callbacks a view implements: loading, empty, retry and offline states,
 * progress, messages, refresh completion, dismissing, closing, and showing a DeviceCloudInfo.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.DeviceCloudInfo;

public interface DeviceCloudView {

    void showRetry();

    void refreshList();

    void showLoading();

    void showEmpty();

    void hideLoading();

    void hideEmpty();

    void showMessage(String msg);

    void setProgress(int progress);

    void onRetry();

    void showOffline();

    void onRefreshDone();

    void dismiss();

    void close();

    void showCloudInfo(DeviceCloudInfo info);
}
