/*
 * Pulls the device client id, an hms app id, Caas kit support and a report flag out of a device
 * Caas info response for the getters below. The fields keep their null or false defaults until
 * createBy runs. They also keep those defaults when the body is null, in which case createBy only
 * logs an error.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasInfoResponse;
import com.velravik.sdk.utils.LogUtil;

public class GetDevCaasInfoResult extends PlatformApiResult<GetDevCaasInfoResponse> {
    private String clientId = null;
    private String hmsAppId = null;
    private boolean isCaasKitSupported = false;
    private boolean shouldReportCaasKitHmsCode = false;
    public GetDevCaasInfoResult(GetDevCaasInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDevCaasInfoResponse response) {
        if (null != response.getBody()) {
            clientId = response.getBody().getDeviceClientId();
            hmsAppId = response.getBody().getCaasKitServiceHmsAppId();
            // The kit counts as supported only when the status is exactly 2; any other value, such
            // as 1 or 3, reads as not supported.
            isCaasKitSupported = (2 == response.getBody().getDeviceCaasKitStatus());
            shouldReportCaasKitHmsCode = response.getBody().isShouldReportHmsCode();
        } else {
            LogUtil.e("GetDevCaasInfo", "body is null");
        }
    }

    public String getClientId() {
        return clientId;
    }

    public String getHmsAppId() {
        return hmsAppId;
    }

    public boolean isCaasKitSupported() {
        return isCaasKitSupported;
    }

    public boolean isShouldReportCaasKitHmsCode() {
        return shouldReportCaasKitHmsCode;
    }

    @Override
    public String toString() {
        return "GetDevCaasInfoResult{" +
                "clientId='" + clientId + "'" +
                ", hmsAppId='" + hmsAppId + "'" +
                ", isCaasKitSupported=" + isCaasKitSupported +
                ", shouldReportCaasKitHmsCode=" + shouldReportCaasKitHmsCode +
                ", response=" + String.valueOf(response) +
                "}";
    }
}
