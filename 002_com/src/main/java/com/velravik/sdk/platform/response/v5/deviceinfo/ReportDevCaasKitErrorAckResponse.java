/*
 * Reply type with no fields of its own; its one method names ReportDevCaasKitErrorAckRequest as
 * the matching request type.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDevCaasKitErrorAckRequest;

public class ReportDevCaasKitErrorAckResponse extends BaseResponse {
    @Override
    public Class<ReportDevCaasKitErrorAckRequest> getRelateRequestClass() {
        return ReportDevCaasKitErrorAckRequest.class;
    }
}
