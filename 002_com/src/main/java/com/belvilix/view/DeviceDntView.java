package com.belvilix.view;

/**
 * Callbacks of DeviceDntPresenter (do-not-disturb plan).
 */
public interface DeviceDntView {

    void setDeviceDntSuccess(int status);

    void setDeviceDntFail(String message);
}
