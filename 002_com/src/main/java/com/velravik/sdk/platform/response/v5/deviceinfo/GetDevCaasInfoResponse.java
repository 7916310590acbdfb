/*
 * Holds the Caas kit state of a device as returned for GetDevCaasInfoRequest: a status code, the
 * device client id, a third-cloud client id and a report_oauth_code flag. SerializedName maps the
 * snake_case JSON keys onto the Java names, and getters give read-only access. The two toString
 * methods nest, so printing the response prints the body too.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevCaasInfoRequest;
import com.google.gson.annotations.SerializedName;

public class GetDevCaasInfoResponse extends BaseResponse {

    /**
     * Package-private, so it is read through getBody, which returns null if the reply had no body.
     */
    @SerializedName("body")
    Body body;

    public Body getBody() {
        return body;
    }

    @Override
    public Class<GetDevCaasInfoRequest> getRelateRequestClass() {
        return GetDevCaasInfoRequest.class;
    }

    @Override
    public String toString() {
        // String concatenation calls Body.toString, or prints body=null when no body was set.
        return "GetDevCaasInfoResponse{" +
                "body=" + body +
                '}';
    }

    public static class Body {
        @SerializedName("caas_kit_status")
        int deviceCaasKitStatus;

        @SerializedName("client_id")
        String deviceClientId;

        @SerializedName("third_cloud_client_id")
        String caasKitServiceHmsAppId;

        /**
         * Read through isShouldReportHmsCode, and false when the key is missing.
         */
        @SerializedName("report_oauth_code")
        boolean shouldReportHmsCode;

        public int getDeviceCaasKitStatus() {
            return deviceCaasKitStatus;
        }

        public String getDeviceClientId() {
            return deviceClientId;
        }

        public String getCaasKitServiceHmsAppId() {
            return caasKitServiceHmsAppId;
        }

        public boolean isShouldReportHmsCode() {
            return shouldReportHmsCode;
        }

        @Override
        public String toString() {
            // Only string fields are quoted; for example status 1 and client id abc print as
            // deviceCaasKitStatus=1, deviceClientId='abc'.
            return "Body{" +
                    "deviceCaasKitStatus=" + deviceCaasKitStatus +
                    ", deviceClientId='" + deviceClientId + '\'' +
                    ", caasKitServiceHmsAppId='" + caasKitServiceHmsAppId + '\'' +
                    ", shouldReportHmsCode=" + shouldReportHmsCode +
                    '}';
        }
    }
}
