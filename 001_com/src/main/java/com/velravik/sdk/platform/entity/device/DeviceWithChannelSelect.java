/*
 * Wraps a device with a selected channel index and a selection order. An instance is built either
 * by copying fields from an existing Device or by taking the id and alias from a PlugDevInfo.
 */
package com.velravik.sdk.platform.entity.device;

import com.velravik.sdk.platform.constant.device.LocationBaseInfo;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;

/**
 * 与视频监控关联的device类 有频道选择功能
 */
public class DeviceWithChannelSelect extends Device {
    int channelSelect;
    /**
     * Stays -1 until a caller assigns it, since no constructor sets it.
     */
    public int selectOrder = -1;

    /**
     * Copies each inherited field from the source one by one. A field added to Device has to be
     * added here too, or the copy leaves it at its default.
     */
    public DeviceWithChannelSelect(Device device, int channelSelect) {
        this.channelSelect = channelSelect;
        deviceId = device.getDeviceId();
        alias = device.getAlias();
        sn = device.getSn();
        deviceType = device.getDeviceType();
        channelNum = device.getChannelNum();
        location = device.getLocation();
        ip = device.getIp();
        offlineTime = device.offlineTime;
        product_code = device.product_code;
        productCode = device.productCode;

        // The inherited locationBaseInfo may already exist when this runs. It is updated in place
        // or created from the copied location and ip, so it always matches those two fields.
        if (locationBaseInfo == null) {
            locationBaseInfo = new LocationBaseInfo(location, ip);
        } else {
            locationBaseInfo.setLocation(location);
            locationBaseInfo.setIpAddress(ip);
        }
        ownerAccount = device.getOwnerAccount();
        ownerAlias = device.getOwnerAlias();
        getType = device.getGetType();
        isMy = device.isMy();
        onlineType = device.getOnlineType();
        collectionType = device.getCollectionType();
        shareType = device.getShareType();
        productTypes = device.getProductTypes();
        networkConfigureMethods = device.getSupportNetworkConfigureMethods();
        apiVersion = device.getApiVersion();
        netmask = device.getNetmask();
        p2pPort = device.getP2pPort();
        hubDeviceId = device.getHubDeviceId();
        deviceBindTime = device.getDeviceBindTime();
        deviceRomCurVer = device.getDeviceRomCurVer();
        deviceCheck = device.deviceCheck;
        setLocalMode(device.isLocalMode());
    }

    /**
     * Only the id and alias are set here. Device type, location info and every other inherited
     * field keep their defaults.
     */
    public DeviceWithChannelSelect(PlugDevInfo plugDevInfo, int channelSelect) {
        this.channelSelect = channelSelect;
        deviceId = plugDevInfo.device_id;
        alias = plugDevInfo.like_name;
    }

    /**
     * With no arguments the selected channel is 0.
     */
    public DeviceWithChannelSelect() {
        this.channelSelect = 0;
    }

    public int getChannelSelect() {
        return channelSelect;
    }

    public void setChannelSelect(int channelSelect) {
        this.channelSelect = channelSelect;
    }
}
