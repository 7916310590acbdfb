/*
 * Reduces a Caas error response to the first entry's code and message, exposes them as public
 * fields, and prints them in toString.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasErrorResponse;

public class GetDevCaasErrorResult extends PlatformApiResult<GetDevCaasErrorResponse> {

    /**
     * A value of 0 together with the message "no err_code." means the body was null or empty; the
     * field is set only by createBy.
     */
    public int errCode;
    public String errMessage;

    public GetDevCaasErrorResult(GetDevCaasErrorResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDevCaasErrorResponse response) {
        if (null == response.body || response.body.isEmpty()) {
            errCode = 0;
            errMessage = "no err_code.";
        } else {
            // Only the first entry counts; any later entries are ignored.
            errCode = response.body.get(0).errorCode;
            errMessage = response.body.get(0).errorMessage;
        }
    }

    @Override
    public String toString() {
        return "GetDevCaasErrorResult{" +
                "errCode=" + errCode +
                ", errMessage='" + errMessage + "'" +
                "}";
    }
}
