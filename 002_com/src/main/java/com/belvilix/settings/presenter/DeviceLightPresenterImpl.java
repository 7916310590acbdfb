/*
 * Light presenter that keeps the DeviceLitionView given at construction as the target for its
 * results.
 */
package com.belvilix.settings.presenter;

import com.belvilix.view.DeviceLitionView;

public class DeviceLightPresenterImpl implements DeviceLightPresenter {

    private DeviceLitionView deviceLitionView;

    /**
     * The view is stored exactly as passed, with no null check.
     */
    public DeviceLightPresenterImpl(DeviceLitionView devicePirView) {
        this.deviceLitionView = devicePirView;
    }

    @Override
    public void setLightStatus(String device_id, int action) {

    }

    @Override
    public void getLightStatus(String device_id) {
    }
}
