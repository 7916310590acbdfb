/*
 * Response holder for a device's cloud storage info: its id plus lists of services, trials and
 * activities, tied to GetCvrsInfoRequest through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetCvrsInfoRequest;

import java.util.ArrayList;

/**
 * 获取设备云存储信息返回
 */
public class GetCvrsInfoResponse extends BaseResponse {

    public Body body;

    public class Body {
        public String device_id;
        public ArrayList<ServiceList> service_list;
        public ArrayList<TrialList> trial_list;
        public ArrayList<ActivityList> activity_list;
    }

    @Override
    public Class<GetCvrsInfoRequest> getRelateRequestClass() {
        return GetCvrsInfoRequest.class;
    }
}
