/*
 * Builds the UserCloudInfo_v2 command, made of a service type number and one device_info entry per
 * device-channel pair. The constructor creates the body first and then fills it through
 * setRequestData.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;

import java.util.ArrayList;
import java.util.List;

public class GetUserCloudInfoRequest extends V5BaseRequest {
    public Body body;

    public GetUserCloudInfoRequest(int seq, ServiceType serviceType, List<DeviceChannel> deviceInfos) {
        super("UserCloudInfo_v2", seq);
        body = new Body();
        // This call must come after the body assignment, because setRequestData writes into body
        // and would throw on null.
        setRequestData(serviceType,deviceInfos);
    }

    /**
     * service_type is the ServiceType's number. Entries keep their input order, and duplicates are
     * kept as given.
     */
    private void setRequestData(ServiceType source,List<DeviceChannel> deviceInfos) {
        body.service_type = source.getNum();
        body.device_info = new ArrayList<DevideInfo>();
        for (DeviceChannel deviceInfo : deviceInfos) {
            final DevideInfo devideInfo = new DevideInfo();
            devideInfo.device_id = deviceInfo.getDeviceId();
            devideInfo.chan_no = deviceInfo.getChannel();
            body.device_info.add(devideInfo);
        }
    }


    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public int service_type;
        public List<DevideInfo> device_info;

        private Body() {}
    }

    /**
     * The private constructor limits creation to this request class.
     */
    public class DevideInfo {
        public String device_id;
        public int chan_no;

        private DevideInfo() {}
    }

}
