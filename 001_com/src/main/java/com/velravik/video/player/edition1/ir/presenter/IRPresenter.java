/*
 * Declares the infrared sub-device operations a presenter offers: adding, deleting, renaming and
 * listing sub-devices under a hub, and reading or writing per-device custom data by property type.
 * Every method returns void, so results must come back by other means; IRPresenterImpl reports
 * them through IRView.
 */
package com.velravik.video.player.edition1.ir.presenter;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;

public interface IRPresenter {

    void addInfraredSubDevice(int requestId, String hubDeviceId, String irCode,
                                                        ProductType productType, String data);

    void deleteIRdevice(int requestId, String hubDeviceId, String subDeviceId,String irCode);

    void editInfraredDeviceName(int requestId,String hubDeviceId, String subDeviceId,String name);

    void getIRDeviceCustomData(int requestId, String deviceId, PropertyType propertyType);

    void getInfraredSubDevicesList(int requestId,String hubDeviceId);

    void setIRDeviceCustomData(int requestId, String deviceId, PropertyType propertyType, String data);
}
