package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetRecordPeriodResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public List<Integer> is_existed;
    }
}
