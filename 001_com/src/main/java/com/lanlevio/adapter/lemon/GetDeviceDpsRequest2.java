/*
 * Builds a "GetDeviceDps" request for the given version. The device id and the dpIds array are
 * carried in a nested params object that the constructor creates.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDeviceDpsRequest2 extends V5BaseRequest {

    /**
     * 请求参数的信息载体
     */
    public DpsParams params;

    public GetDeviceDpsRequest2(int version, String deviceId, String[] dpIds) {
        super("GetDeviceDps", version);
        params = new DpsParams();
        params.deviceId = deviceId;
        params.dpIds = dpIds;
    }

    public class DpsParams {
        public String deviceId;
        public String[] dpIds;
    }
}
