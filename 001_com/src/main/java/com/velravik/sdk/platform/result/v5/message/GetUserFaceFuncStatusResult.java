/*
 * Builds a map from device id to face-function status out of the response body. The constructor
 * fills it through createBy.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceFuncStatusResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetUserFaceFuncStatusResult extends PlatformApiResult<GetUserFaceFuncStatusResponse> {

    public Map<String ,FaceFuncStatus> mFaceInfoMap;

    public GetUserFaceFuncStatusResult(GetUserFaceFuncStatusResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetUserFaceFuncStatusResponse response) {
        // The map is created only if absent. A later createBy call therefore adds to the same map,
        // and a null response still leaves an empty map rather than null.
        if (mFaceInfoMap == null) {
            mFaceInfoMap = new HashMap<>();
        }
        if (response != null) {
            List<GetUserFaceFuncStatusResponse.Body> bodyList = response.body;
            if (bodyList != null) {
                for (GetUserFaceFuncStatusResponse.Body body : bodyList) {
                    // A repeated device_id overwrites the earlier entry, so the last status listed
                    // for a device wins. The raw status goes through Integer.valueOf before the
                    // FaceFuncStatus lookup.
                    mFaceInfoMap.put(body.device_id, FaceFuncStatus.getFaceFuncStatus(Integer.valueOf(body.facer_status)));
                }
            }
        }
    }

    public Map<String ,FaceFuncStatus> getUserFaceFuncStatusMap() {
        return mFaceInfoMap;
    }
}
