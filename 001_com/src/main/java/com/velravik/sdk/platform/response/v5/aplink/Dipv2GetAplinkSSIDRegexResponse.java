/*
 * Response carrying a list of RegexInfo entries, tied to Dipv2GetAplinkSSIDRegexRequest.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkSSIDRegexRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Dipv2GetAplinkSSIDRegexResponse extends BaseResponse implements Serializable {

    /**
     * Unlike the inner list, body itself has no default and is null until assigned.
     */
    public Body body;

    @Override
    public Class<Dipv2GetAplinkSSIDRegexRequest> getRelateRequestClass() {
        return Dipv2GetAplinkSSIDRegexRequest.class;
    }

    public class Body {
        public List<RegexInfo> regex_list = new ArrayList<>();
    }
}
