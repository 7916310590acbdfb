/*
 * Exposes the list of ApLinkInfo entries from the aplink SSID-info response. The constructor calls
 * createBy after super, and getInfoList returns whatever createBy stored.
 */
package com.velravik.sdk.platform.result.v5.aplink;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkSSIDInfoResponse;

import java.util.List;

public class Dipv2GetAplinkSSIDInfoResult extends PlatformApiResult<Dipv2GetAplinkSSIDInfoResponse> {

    public Dipv2GetAplinkSSIDInfoResult(Dipv2GetAplinkSSIDInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(Dipv2GetAplinkSSIDInfoResponse response) {
        Dipv2GetAplinkSSIDInfoResponse.Body body = response.body;
        // With no body, infoList stays null rather than empty, so callers of getInfoList must
        // handle null.
        if (body == null) {
            return;
        }
        // Stores the same list object the body holds, not a copy.
        infoList = body.results;
    }


    List<ApLinkInfo> infoList;

    public List<ApLinkInfo> getInfoList() {
        return infoList;
    }
}
