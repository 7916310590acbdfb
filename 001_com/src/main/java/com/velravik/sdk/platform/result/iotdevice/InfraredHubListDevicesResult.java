/*
 * Syncs an infrared hub's sub-device list into DeviceCache and keeps no data of its own. For each
 * listed sub-device that is already cached, it updates the cached Device's alias, index and
 * product type. If the sub-device is not cached, it builds one from the hub's cached Device and
 * inserts it. Each entry's position in the response becomes its sub-device index, so the response
 * order decides the indexes.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubListDevicesResponse;

import java.util.ArrayList;
import java.util.List;

public class InfraredHubListDevicesResult extends PlatformApiResult<InfraredHubListDevicesResponse> {

    public InfraredHubListDevicesResult(InfraredHubListDevicesResponse response) {
        super(response);
    }

    @Override
    public void createBy(InfraredHubListDevicesResponse response) {
        if (response == null) {
            return;
        }
        List<InfraredHubListDevicesResponse.Body> bodies = response.body;
        if (bodies == null || bodies.size() <= 0) {
            return;
        }
        // The loop runs by position instead of for-each because i is stored as the sub-device
        // index.
        for (int i = 0; i < response.body.size(); i++) {
            InfraredHubListDevicesResponse.Body sub = response.body.get(i);
            // 更新设备缓存
            Device subDevice = DeviceCache.getInstance().getDevice(sub.sub_device_id);
            if (subDevice != null) {
                subDevice.setAlias(sub.sub_device_name);
                subDevice.setIndexOfIrSub(i);
                //设置出iot类型
                List<ProductType> productTypes = new ArrayList<ProductType>();
                // Any earlier product types are replaced by a single entry derived from
                // class_code.
                productTypes.add(ProductType.getProductType(sub.class_code));
                subDevice.setProductTypes(productTypes);


            } else {
                Device hubDevice = DeviceCache.getInstance().getDevice(response.hubDeviceId);
                // With no cached hub there is no template for a new sub-device, so this entry is
                // skipped and the loop moves on; later sub-devices that are already cached are
                // still updated.
                if (hubDevice == null) {
                    continue;
                }
                subDevice = Device.createDefaultInfraredSubDevice(hubDevice);
                subDevice.setDeviceId(sub.sub_device_id);
                subDevice.setIndexOfIrSub(i);
                subDevice.setAlias(sub.sub_device_name);
                //设置出iot类型
                List<ProductType> productTypes = new ArrayList<ProductType>();
                productTypes.add(ProductType.getProductType(sub.class_code));
                subDevice.setProductTypes(productTypes);
                DeviceCache.getInstance().putDevice(subDevice);
            }
        }
    }
}
