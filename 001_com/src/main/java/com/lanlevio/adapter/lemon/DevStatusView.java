package com.lanlevio.adapter.lemon;

/** Receives the device status read or set by DevStatusPresenterImpl. */
public interface DevStatusView {
    void onGetDevStatus(int status);

    void onSetDevStatus(int status);

    void onSetDevError(String errorStr);
}
