/*
 * Builds DeviceBaseInfo records from a V4 base-info response. It also writes each record's photo
 * path and MAC back into the matching Device in DeviceCache. createBy copies the fields one by
 * one, converting class_code and sup_netset through ProductType and NetworkConfigureMethod, then
 * adds the record and calls updateDevInfo. Devices that are not already cached are left alone, and
 * nothing is inserted into the cache.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;

import java.util.ArrayList;
import java.util.List;

public class DeviceBaseInfoResultV4 extends PlatformApiResult<DeviceBaseInfoResponseV4> {

    private List<DeviceBaseInfo> infos;

    public DeviceBaseInfoResultV4(DeviceBaseInfoResponseV4 response) {
        super(response);
    }

    /**
     * Maps each integer code to a NetworkConfigureMethod in order. A null input gives an empty
     * list.
     */
    private List<NetworkConfigureMethod> supportedNetworks(List<Integer> intValues) {
        List<NetworkConfigureMethod> supportedNets = new ArrayList<>();
        if (null!=intValues)
            for (Integer i : intValues) {
                supportedNets.add(NetworkConfigureMethod.getNetworkConfigureMethod(i));
            }
        return supportedNets;
    }

    /**
     * The cached device's photo URL and MAC are overwritten with whatever the record holds,
     * including null. An id that has no cache entry is skipped.
     */
    private void updateDevInfo(DeviceBaseInfo deviceInfo) {
        if (null == deviceInfo) return;
        Device temp = DeviceCache.getInstance().getDevice(deviceInfo.getDeviceId());
        if (null != temp) {
            temp.setPhotoUrl(deviceInfo.getPhotoPath());
            temp.setMac(deviceInfo.getMac());
        }
    }

    @Override
    public void createBy(DeviceBaseInfoResponseV4 response) {
        infos = new ArrayList<>();
        List<DeviceBaseInfoResponseV4.Body> bodys = response.body;
        if (bodys != null) {
            for (DeviceBaseInfoResponseV4.Body body : bodys) {
                DeviceBaseInfo info = new DeviceBaseInfo();
                info.setDeviceId(body.device_id);
                info.setPhotoPath(body.photo_path);
                info.setProductMode(body.product_mode);
                info.setFactoryName(body.fac_name);
                info.setFactoryWebsite(body.fac_website);
                info.setFactoryMallSite(body.fac_mallsite);
                info.setFactoryLogoPath(body.fac_logopath);
                info.setProductTypes(ProductType.handleDeviceProductCodeArg(body.class_code));
                info.setSupportedNetSet(NetworkConfigureMethod.handleDeviceNetworkConfigure(body.sup_netset));
                // An is_media value of 0 maps to true and any other value maps to false; for
                // example, 1 gives setMedia(false).
                info.setMedia(body.is_media==0);
                info.setMac(body.mac);
                info.setSn(body.sn);
                //保存bindurl
                info.setBindUrl(body.bind_url);

                // updateDevInfo runs after all the setters, so the cache receives this record's
                // final photo path and MAC.
                infos.add(info);
                updateDevInfo(info);
            }
        }
    }

    public List<DeviceBaseInfo> getDeviceBaseInfoList() {
        return infos;
    }
}
