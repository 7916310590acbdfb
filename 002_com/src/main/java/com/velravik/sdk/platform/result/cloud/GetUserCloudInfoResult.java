/*
 * Holds a user's cloud service list; createBy leaves it untouched, so infos stays null until
 * setUserCloudInfoList supplies a list.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;

import java.util.List;

public class GetUserCloudInfoResult extends PlatformApiResult<GetUserCloudInfoResponse> {

    public GetUserCloudInfoResult(GetUserCloudInfoResponse response) {
        super(response);
        createBy(response);
    }



    private List<UserCloudInfo> infos;

    /**
     * Returns the stored reference, so changes made by callers show up in this result.
     */
    public List<UserCloudInfo> getUserCloudInfoList() {
        return infos;
    }

    public void setUserCloudInfoList(List<UserCloudInfo> infos) {
        this.infos = infos;
    }

    public List<UserCloudInfo> excludeAlarmCloudInfoList() {
        return infos;
    }

    @Override
    public void createBy(GetUserCloudInfoResponse response) {
    }
}
