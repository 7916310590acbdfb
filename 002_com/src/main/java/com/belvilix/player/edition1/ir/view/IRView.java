/*
 * Callbacks through which the infrared presenter reports each finished request; every failure
 * shares onError.
 */
package com.belvilix.player.edition1.ir.view;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public interface IRView {

    void onGetIrDevCustomData(String deviceID, String data);


    void onGetInfraredSubDevicesList(List<Device> devices);

    void  onEditIRDevName();

    void  onAddIRDev(String deviceId, String data);

    void  onSetIrDevCustomData();

    void  onDeleteIRdev();

    void onError();


}
