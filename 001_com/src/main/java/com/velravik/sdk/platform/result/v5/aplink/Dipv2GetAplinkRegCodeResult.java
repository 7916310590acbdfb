/*
 * Pulls the registration code out of the aplink reg-code response into the public reg_code field,
 * with the constructor running createBy right after super.
 */
package com.velravik.sdk.platform.result.v5.aplink;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkRegCodeResponse;

public class Dipv2GetAplinkRegCodeResult extends PlatformApiResult<Dipv2GetAplinkRegCodeResponse> {
    public String reg_code;

    public Dipv2GetAplinkRegCodeResult(Dipv2GetAplinkRegCodeResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(Dipv2GetAplinkRegCodeResponse response) {
        // The body must be non-null, since it is read without a check.
        reg_code = response.body.reg_code;
    }
}
