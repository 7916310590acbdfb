/*
 * Declares reading and writing a device's lition status, keyed by device id.
 */
package com.belvilix.settings.presenter;

public interface AiDeviceLitionPresenter {
    void getLitionStatus(String device_id);

    void setLitionStatus(String device_id, int status);

}
