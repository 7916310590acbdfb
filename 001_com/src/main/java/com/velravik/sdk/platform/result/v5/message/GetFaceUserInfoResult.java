package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.FaceUserInfoResponse;

import java.util.Map;

public class GetFaceUserInfoResult extends PlatformApiResult<FaceUserInfoResponse> {

    public Map<String,String> mFaceInfoMap;

    public GetFaceUserInfoResult(FaceUserInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(FaceUserInfoResponse response) {
    }
}
