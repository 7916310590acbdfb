/*
 * Builds a map from device id to FaceFuncStatus out of a face-function status response. The
 * constructor fills the map at once by calling createBy after the base constructor.
 * getUserFaceFuncStatusMap hands back that same map.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceFuncStatusResponse;

import java.util.HashMap;
import java.util.Map;

public class GetUserFaceFuncStatusResult extends PlatformApiResult<GetUserFaceFuncStatusResponse> {

    public Map<String, FaceFuncStatus> mFaceInfoMap;

    public GetUserFaceFuncStatusResult(GetUserFaceFuncStatusResponse rawResponse) {
        super(rawResponse);
        createBy(rawResponse);
    }

    @Override
    public void createBy(GetUserFaceFuncStatusResponse rawResponse) {
        if (mFaceInfoMap == null) {
            mFaceInfoMap = new HashMap<>();
        }
        if (rawResponse != null && rawResponse.body != null) {
            for (GetUserFaceFuncStatusResponse.Body body : rawResponse.body) {
                // The map is keyed by device_id, so two bodies with the same device keep only the
                // later status. facer_status goes through Integer.valueOf before
                // FaceFuncStatus.getFaceFuncStatus picks the constant.
                mFaceInfoMap.put(body.device_id, FaceFuncStatus.getFaceFuncStatus(Integer.valueOf(body.facer_status)));
            }
        }
    }

    public Map<String, FaceFuncStatus> getUserFaceFuncStatusMap() {
        return mFaceInfoMap;
    }
}
