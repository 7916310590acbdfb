/*
 * Callbacks through which IRPresenterImpl reports the outcomes of infrared sub-device operations;
 * a failure in any operation arrives as the argument-less onError.
 */
package com.velravik.video.player.edition1.ir.view;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public interface IRView {

    void onAddIRDev(String subDeviceId, String customData);

    void onDeleteIRdev();

    void onEditIRDevName();

    void onGetIrDevCustomData(String subDeviceId, String customData);

    void onGetInfraredSubDevicesList(List<Device> lanDevices);

    void onSetIrDevCustomData();


    void onError();
}
