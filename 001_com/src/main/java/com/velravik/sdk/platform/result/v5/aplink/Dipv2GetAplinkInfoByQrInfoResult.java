/*
 * Holds the body of the QR-code aplink lookup response as a public AplinkInfoByQr. createBy
 * assigns it directly, and this constructor passes the response to super without calling createBy
 * itself.
 */
package com.velravik.sdk.platform.result.v5.aplink;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoByQr;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkInfoByQrInfoResponse;

public class Dipv2GetAplinkInfoByQrInfoResult extends PlatformApiResult<Dipv2GetAplinkInfoByQrInfoResponse> {
    public AplinkInfoByQr aplinkInfoByQr;

    public Dipv2GetAplinkInfoByQrInfoResult(Dipv2GetAplinkInfoByQrInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(Dipv2GetAplinkInfoByQrInfoResponse response) {
        // The response must be non-null, while a null body just leaves the field null.
        aplinkInfoByQr = response.body;
    }
}
