/*
 * Supplies the devices of one product type, either from local data or after a remote fetch, and
 * also checks plugin updates and gives the category title.
 */
package com.velravik.video.mainpage.devicelist.model;

import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

import rx.Observable;

public interface MainListModel {
    Observable<List<Device>> getDevicesByProductType(ProductType type);

    Observable<List<Device>> getDevicesByProductTypeRemote(ProductType type);

    Observable<UpdateInfo> checkPluginUpdate(Device device, int pluginType, int pluginSubType);

    String getText(ProductType type);
}
