/*
 * Returns the user's device list, where each entry extends BaseDeviceInfo with serial, sharing,
 * network, hub, photo, offline time, fault and local mode fields. getRelateRequestClass ties the
 * reply to UserDeviceListRequest.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.result.v5.deviceinfo.BaseDeviceInfo;

import java.util.List;

public class UserDeviceListResponse extends BaseResponse {
    public List<DeviceInfo> body;

    @Override
    public Class<UserDeviceListRequest> getRelateRequestClass() {
        return UserDeviceListRequest.class;
    }


    /**
     * Non-static inner class: creating one needs an enclosing UserDeviceListResponse instance.
     */
    public class DeviceInfo extends BaseDeviceInfo {
        public String sn;
        public int is_like;
        public int share_type;
        public String sup_netset;
        public String hub_id;
        public String product_photo;
        /**
         * Held as a long, unlike the int flags around it.
         */
        public long offline_time;
        public int device_fault_type;
        public int local_mode;

        /**
         * Prints only the fields declared here; inherited BaseDeviceInfo fields are left out.
         */
        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "sn='" + sn + '\'' +
                    ", is_like=" + is_like +
                    ", share_type=" + share_type +
                    ", sup_netset='" + sup_netset + '\'' +
                    ", hub_id='" + hub_id + '\'' +
                    ", product_photo='" + product_photo + '\'' +
                    ", offline_time=" + offline_time +
                    ", device_fault_type=" + device_fault_type +
                    ", local_mode=" + local_mode +
                    '}';
        }
    }
}
