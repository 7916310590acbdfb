package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class QueryDevMsgIdsInfosResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<MsgsInfos> face_user_idxs;
    }

    public static class MsgsInfos {
        public String face_user_id;
        public List<Long> time_points;
    }
}
