package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.RegionCode;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;

import java.util.ArrayList;
import java.util.List;

public class GetCurrentRegionCodeResult extends PlatformApiResult<GetCurrentRegionCodeResponse> {
    private final List<RegionCode> regionCodes = new ArrayList<>();

    public GetCurrentRegionCodeResult(GetCurrentRegionCodeResponse response) {
        super(response);
    }

    /** One RegionCode per body entry, in order; a missing body gives an empty list. */
    @Override
    public void createBy(GetCurrentRegionCodeResponse response) {
        regionCodes.clear();
        if (response != null && response.body != null) {
            for (GetCurrentRegionCodeResponse.Body body : response.body) {
                regionCodes.add(new RegionCode(body.region_code, body.phone_code));
            }
        }
    }

    public List<RegionCode> getRegionCodes() {
        return regionCodes;
    }
}
