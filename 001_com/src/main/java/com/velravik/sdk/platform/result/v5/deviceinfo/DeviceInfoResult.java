/*
 * Converts the device-info response into DeviceBaseInfo objects and pushes part of each into the
 * shared DeviceCache. The constructor calls createBy after super, createBy maps every body entry
 * and calls updateDevInfo for it, and getDeviceBaseInfos returns the built list. Building this
 * result therefore changes cached Device objects as a side effect.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoResult extends PlatformApiResult<DeviceInfoResponse> {

    public DeviceInfoResult(DeviceInfoResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Copies the photo path, MAC and product mode onto the cached Device with the same id, writing
     * the product mode through setProductCode. Ids not found in the cache are skipped.
     */
    private void updateDevInfo(DeviceBaseInfo deviceBaseInfo) {
        if (deviceBaseInfo == null) {
            return;
        }
        Device device = DeviceCache.getInstance().getDevice(deviceBaseInfo.getDeviceId());
        if (null != device) {
            device.setPhotoUrl(deviceBaseInfo.getPhotoPath());
            device.setMac(deviceBaseInfo.getMac());
            device.setProductCode(deviceBaseInfo.getProductMode());
        }

    }


    @Override
    public void createBy(DeviceInfoResponse response) {
        // The list is non-null after createBy, and a null body leaves it empty; the response
        // itself must be non-null.
        deviceBaseInfos = new ArrayList<>();
        List<DeviceInfoResponse.Body> deviceInfoBeen = response.body;
        if (null != deviceInfoBeen) {
            for (DeviceInfoResponse.Body body : deviceInfoBeen) {
                DeviceBaseInfo info = new DeviceBaseInfo();
                info.setDeviceId(body.device_id);
                info.setPhotoPath(body.photo_path);
                info.setProductMode(body.product_mode);
                info.setFacPhone(body.fac_phone);
                info.setFactoryName(body.fac_name);
                info.setFactoryWebsite(body.fac_website);
                info.setFactoryMallSite(body.fac_mallsite);
                info.setFactoryLogoPath(body.fac_logopath);
                // class_code and sup_netset are converted by the ProductType and
                // NetworkConfigureMethod helpers before being stored.
                info.setProductTypes(ProductType.handleDeviceProductCodeArg(body.class_code));
                info.setSupportedNetSet(NetworkConfigureMethod.handleDeviceNetworkConfigure(body.sup_netset));
                // Media is true exactly when is_media is 0: a value of 0 gives true and 1 gives
                // false.
                info.setMedia(body.is_media == 0);
                info.setMac(body.mac);
                deviceBaseInfos.add(info);
                // Runs after the info is fully populated, so the cache receives the final values.
                updateDevInfo(info);
            }
        }

    }

    List<DeviceBaseInfo> deviceBaseInfos;


    public List<DeviceBaseInfo> getDeviceBaseInfos() {
        return deviceBaseInfos;
    }


}
