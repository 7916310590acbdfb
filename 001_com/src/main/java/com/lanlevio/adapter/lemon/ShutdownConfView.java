/*
 * View callbacks for loading, error and showing a fetched shutdown configuration.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.service.response.GetShutdownConfResponse;

public interface ShutdownConfView {

    void showLoading();

    void hideLoading();

    void showError();

    void showShutdownConfig(GetShutdownConfResponse response);
}
