package com.belvilix.view;

/**
 * Callbacks of UploadDeviceDpsBlobPresenter.
 */
public interface UploadDeviceDpsBlobView {

    void uploadDeviceDpsBlobSuccess(String url);

    void uploadDeviceDpsBlobFail(String error);
}
