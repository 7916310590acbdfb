/*
 * Turns each body entry of a device info response into a DeviceBaseInfo, keeps the results in
 * order for getDeviceBaseInfos, and pushes each entry's photo path and MAC into the matching
 * Device already held in DeviceCache. The constructor runs createBy right after the base
 * constructor, so the list is filled as soon as the object exists. Entries whose device id is not
 * cached are still listed but update nothing.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.garviza.foundation.logger.Log;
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

    /**
     * Filled by createBy in response order; it is empty, not null, when the response has no body.
     */
    List<DeviceBaseInfo> deviceBaseInfos;

    public DeviceInfoResult(DeviceInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DeviceInfoResponse response) {
        deviceBaseInfos = new ArrayList<>();
        List<DeviceInfoResponse.Body> bodies = response.body;
        if (bodies != null) {
            for (DeviceInfoResponse.Body body : bodies) {
                DeviceBaseInfo deviceBaseInfo = new DeviceBaseInfo();
                deviceBaseInfo.setDeviceId(body.device_id);
                deviceBaseInfo.setPhotoPath(body.photo_path);
                deviceBaseInfo.setProductMode(body.product_mode);
                deviceBaseInfo.setFacPhone(body.fac_phone);
                deviceBaseInfo.setFactoryName(body.fac_name);
                deviceBaseInfo.setFactoryWebsite(body.fac_website);
                deviceBaseInfo.setFactoryMallSite(body.fac_mallsite);
                deviceBaseInfo.setFactoryLogoPath(body.fac_logopath);
                deviceBaseInfo.setProductTypes(ProductType.handleDeviceProductCodeArg(body.class_code));
                deviceBaseInfo.setSupportedNetSet(NetworkConfigureMethod.handleDeviceNetworkConfigure(body.sup_netset));
                // The media flag is true only when is_media equals 0; any other value, such as 1,
                // sets it false.
                deviceBaseInfo.setMedia(body.is_media == 0);
                deviceBaseInfo.setMac(body.mac);
                Log.e("zzq"," version g   5 :: " + body.rom_cur_ver);
                deviceBaseInfo.setRom_cur_ver(body.rom_cur_ver);

                deviceBaseInfos.add(deviceBaseInfo);

                // Each entry updates the cache as soon as it is built, so if two entries share a
                // device id, the later entry's photo path and MAC win.
                updateDevInfo(deviceBaseInfo);
            }
        }
    }

    private void updateDevInfo(DeviceBaseInfo deviceBaseInfo) {
        if (deviceBaseInfo == null) return;
        Device device = DeviceCache.getInstance().getDevice(deviceBaseInfo.getDeviceId());
        if (device != null) {
            device.setPhotoUrl(deviceBaseInfo.getPhotoPath());
            device.setMac(deviceBaseInfo.getMac());
        }
    }

    public List<DeviceBaseInfo> getDeviceBaseInfos() {
        return deviceBaseInfos;
    }
}
