package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;

import java.util.List;

public class UserDeviceGetRecordInfoResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<CalreRioPlayInfo> calre_rio_play_info_list;
    }
}
