/*
 * Declares the operations a caller can start on an infrared hub. These are listing, renaming,
 * adding and deleting its sub-devices, and reading or writing a device's custom property data.
 * Each operation takes a task id first.
 */
package com.belvilix.player.edition1.ir.presenter;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;

public interface IRPresenter {
    //主动
    void getInfraredSubDevicesList(int taskId, String deviceId);  // 获取网关子设备列表
    void editInfraredDeviceName(int taskId, String hubDeviceId, String subDeviceId, String subDeviceName);  // 编辑网关红外设备的子设备名称
    void addInfraredSubDevice(int taskId, String parentDeviceId, String subDeviceName, ProductType productId, String data);

    void getIRDeviceCustomData(int taskId, String deviceId, PropertyType myData);
    void setIRDeviceCustomData(int taskId, String deviceId, PropertyType myData, String subDeviceCustomData);

    void deleteIRdevice(int taskId, String deviceId, String subDeviceId, String koucode);
}
