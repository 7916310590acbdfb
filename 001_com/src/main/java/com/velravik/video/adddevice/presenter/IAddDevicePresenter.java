/*
 * Contract for the add-device screen's presenter: checking the alias, adding the device,
 * refreshing the device list and fetching product config.
 */
package com.velravik.video.adddevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

public interface IAddDevicePresenter extends IBasePresenter {
    void addDevice(String deviceId, String deviceAlias);

    boolean verifyDeviceAlias(String deviceAlias);

    void preRreshDeviceList();

    void getProductConfig(int productId, List<String> configNames);
}
