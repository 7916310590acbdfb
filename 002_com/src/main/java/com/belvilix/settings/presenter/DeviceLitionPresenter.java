/*
 * Contract for setting, closing and querying a device's lition status, each keyed by device id.
 */
package com.belvilix.settings.presenter;

public interface DeviceLitionPresenter {

    void setLitionStatus(String device_id, int action);

    void setCloseDemoLition(String device_id, int action);

    void getLitionStatus(String device_id);
}
