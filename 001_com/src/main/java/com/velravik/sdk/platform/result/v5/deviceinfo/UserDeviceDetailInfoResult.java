/*
 * Copies the body of a user device-detail response into a new DeviceDetailInfo when constructed.
 * Eleven fields are copied one to one, except online, which is mapped through
 * OnlineType.getOnlineType. The result is read back through the getter and is not written to any
 * cache.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.v5.DeviceDetailInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;

public class UserDeviceDetailInfoResult extends PlatformApiResult<UserDeviceDetailInfoResponse> {
    /**
     * Package-private and replaced by a new object on each createBy call.
     */
    DeviceDetailInfo deviceDetailInfo;
    public UserDeviceDetailInfoResult(UserDeviceDetailInfoResponse userDeviceDetailInfoResponse) {
        super(userDeviceDetailInfoResponse);
        createBy(userDeviceDetailInfoResponse);
    }




    @Override
    public void createBy(UserDeviceDetailInfoResponse userDeviceDetailInfoResponse) {
            // Created before the null check, so getDeviceDetailInfo returns an object with default
            // field values, not null, when the response body is missing.
            deviceDetailInfo = new DeviceDetailInfo();

            if(userDeviceDetailInfoResponse.body != null){
                deviceDetailInfo.setDevice_id(userDeviceDetailInfoResponse.body.device_id);
                deviceDetailInfo.setLike_name(userDeviceDetailInfoResponse.body.like_name);
                deviceDetailInfo.setSn(userDeviceDetailInfoResponse.body.sn);
                deviceDetailInfo.setChannel_num(userDeviceDetailInfoResponse.body.channel_num);
                deviceDetailInfo.setLocation(userDeviceDetailInfoResponse.body.location);
                deviceDetailInfo.setIpaddr(userDeviceDetailInfoResponse.body.ipaddr);
                deviceDetailInfo.setOwner_name(userDeviceDetailInfoResponse.body.owner_name);
                deviceDetailInfo.setOwner_like_name(userDeviceDetailInfoResponse.body.owner_like_name);
                // The raw online value is converted to an OnlineType here; every other field is
                // copied unchanged.
                deviceDetailInfo.setOnline(OnlineType.getOnlineType(userDeviceDetailInfoResponse.body.online));
                deviceDetailInfo.setClass_code(userDeviceDetailInfoResponse.body.class_code);
                deviceDetailInfo.setSup_netset(userDeviceDetailInfoResponse.body.sup_netset);
            }
    }


    public DeviceDetailInfo getDeviceDetailInfo() {
        return deviceDetailInfo;
    }
}
