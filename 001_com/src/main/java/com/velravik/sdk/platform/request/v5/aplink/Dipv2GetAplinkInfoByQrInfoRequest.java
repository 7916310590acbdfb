/*
 * Builds the request under the command name DipGetLinkInfoByQRInfo, with the given url as the
 * body's only field.
 */
package com.velravik.sdk.platform.request.v5.aplink;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class Dipv2GetAplinkInfoByQrInfoRequest extends V5BaseRequest {

    public Body body;

    public Dipv2GetAplinkInfoByQrInfoRequest(String url) {
        super("DipGetLinkInfoByQRInfo");
        body = new Body();
        body.url = url;
    }

    public class Body {
        public String url;
    }
}
