package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;

import java.util.List;

public class GetCalreRioPlayInfoResult extends PlatformApiResult<UserDeviceGetRecordInfoResponse> {

    private List<CalreRioPlayInfo> calreRioPlayInfoList;

    public GetCalreRioPlayInfoResult(UserDeviceGetRecordInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceGetRecordInfoResponse response) {
        if (response.body != null) {
            calreRioPlayInfoList = response.body.calre_rio_play_info_list;
        }
    }

    public List<CalreRioPlayInfo> getCalreRioPlayInfoList() {
        return calreRioPlayInfoList;
    }
}
