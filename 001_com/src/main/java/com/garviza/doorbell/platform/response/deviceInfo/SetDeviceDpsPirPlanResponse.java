/*
 * Response whose body maps data-point code strings to integer values and carries a msg; its
 * related request class is PirPlanRequest.
 */
package com.garviza.doorbell.platform.response.deviceInfo;

import com.lanlevio.adapter.lemon.PirPlanRequest;
import com.velravik.sdk.platform.base.BaseResponse;

import java.util.Map;

public class SetDeviceDpsPirPlanResponse extends BaseResponse {
    public Body2 body;

    @Override
    public Class<PirPlanRequest> getRelateRequestClass() {
        return PirPlanRequest.class;
    }

    public class Body2 {
        public Map<String, Integer> dpsValues;
        public String msg;
    }
}
