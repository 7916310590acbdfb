package com.belvilix.view;

/**
 * Callbacks of DeviceIndoorRingPresenter.
 */
public interface IndoorRingView {

    void setIndoorRingSuccess(int ringIndex);

    void setIndoorRingFail(String errorMsg);
}
