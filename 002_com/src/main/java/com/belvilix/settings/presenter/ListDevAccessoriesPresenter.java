/*
 * Contract for asking for the accessory list of a device by its id.
 */
package com.belvilix.settings.presenter;

public interface ListDevAccessoriesPresenter {

    void getAccessoriesListId(String deviceId);
}
