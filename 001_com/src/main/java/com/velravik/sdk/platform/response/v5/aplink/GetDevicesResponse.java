/*
 * Response carrying a list of device strings, tied to GetDevicesRequest.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.aplink.GetDevicesRequest;

import java.util.List;

public class GetDevicesResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<GetDevicesRequest> getRelateRequestClass() {
        return GetDevicesRequest.class;
    }

    public class Body {
        /**
         * No default list; devices is null until assigned.
         */
        public List<String> devices;
    }
}
