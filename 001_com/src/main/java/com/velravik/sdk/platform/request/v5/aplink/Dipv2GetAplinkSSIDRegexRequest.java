/*
 * Builds a Dipv2GetAplinkSSIDRegex request that has no body; the type argument is handed straight
 * to the base request.
 */
package com.velravik.sdk.platform.request.v5.aplink;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class Dipv2GetAplinkSSIDRegexRequest extends V5BaseRequest {
    public Dipv2GetAplinkSSIDRegexRequest(int type) {
        super("Dipv2GetAplinkSSIDRegex",type);
    }
}
