/*
 * Response whose body is the AplinkInfoByQr for a QR query, tied to
 * Dipv2GetAplinkInfoByQrInfoRequest.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkInfoByQrInfoRequest;

public class Dipv2GetAplinkInfoByQrInfoResponse extends BaseResponse {
    /**
     * No default; body is null until assigned.
     */
    public AplinkInfoByQr body;

    @Override
    public Class<Dipv2GetAplinkInfoByQrInfoRequest> getRelateRequestClass() {
        return Dipv2GetAplinkInfoByQrInfoRequest.class;
    }
}
