package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.FaceRStatusResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Face recognition status per device: device_id to facer_status.
 */
public class GetFaceUserRStatusResult extends PlatformApiResult<FaceRStatusResponse> {

    public Map<String, String> mFaceInfoMap = new HashMap<>();

    public GetFaceUserRStatusResult(FaceRStatusResponse response) {
        super(response);
    }

    @Override
    public void createBy(FaceRStatusResponse response) {
        if (mFaceInfoMap == null) {
            mFaceInfoMap = new HashMap<>();
        }
        if (response.body != null) {
            for (FaceRStatusResponse.Body body : response.body) {
                mFaceInfoMap.put(body.device_id, body.facer_status);
            }
        }
    }
}
