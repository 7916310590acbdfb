/*
 * Contract for uploading a named blob for a device.
 */
package com.belvilix.settings.presenter;

public interface UploadDeviceDpsBlobPresenter {
    void uploadDeviceDpsBlob(int requestCode, String deviceId, String dpsName, String blobName, String strInput);
}
