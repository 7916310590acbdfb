/*
 * Builds a Dipv2GetAplinkRegCode request whose body carries only the area string given to the
 * constructor, unchanged.
 */
package com.velravik.sdk.platform.request.v5.aplink;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class Dipv2GetAplinkRegCodeRequest extends V5BaseRequest {

    public Body body;

    public Dipv2GetAplinkRegCodeRequest(String area) {
        super("Dipv2GetAplinkRegCode");
        body = new Body();
        body.area = area;

    }

    public class Body {
        public String area;
    }
}
