/*
 * Builds a Dipv2GetAplinkSSIDInfo request; the body holds the caller's list of SSIDPlatformInfo
 * entries, each pairing an SSID with its provider code.
 */
package com.velravik.sdk.platform.request.v5.aplink;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class Dipv2GetAplinkSSIDInfoRequest extends V5BaseRequest {

    public Body body;

    public Dipv2GetAplinkSSIDInfoRequest(List<SSIDPlatformInfo> ssid_list) {
        super("Dipv2GetAplinkSSIDInfo");
        body = new Body();
        body.ssid_list = ssid_list;
    }

    public class Body {
        public List<SSIDPlatformInfo> ssid_list;
    }
}
