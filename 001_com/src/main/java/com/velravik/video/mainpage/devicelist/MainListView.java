/*
 * Callbacks a device list screen implements for loading state, device results, empty or failed
 * loads and its title; it also supplies its product type and handles device page navigation.
 */
package com.velravik.video.mainpage.devicelist;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public interface MainListView {

    void showLoading();

    void hideLoading();

    void onGetDevices(List<Device> deviceList);

    void onDeviceEmpty();

    void showLoadedFailed(String message);

    void setTitle(String String);

    ProductType getProductType();

    void onGetOneDeviceOnline(Device device);

    void showDevicePage(Device device);

    void notifyToDevicePage();
}
