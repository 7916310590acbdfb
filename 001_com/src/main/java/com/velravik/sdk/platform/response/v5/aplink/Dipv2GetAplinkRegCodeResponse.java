/*
 * Response carrying a single registration code string, tied to Dipv2GetAplinkRegCodeRequest.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkRegCodeRequest;

import java.io.Serializable;

public class Dipv2GetAplinkRegCodeResponse extends BaseResponse {
    public Body body;


    @Override
    public Class<Dipv2GetAplinkRegCodeRequest> getRelateRequestClass() {
        return Dipv2GetAplinkRegCodeRequest.class;
    }

    /**
     * Non-static inner class: each Body instance needs an enclosing response instance.
     */
    public class Body implements Serializable {
        public String reg_code;
    }
}
