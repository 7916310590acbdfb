/*
 * Converts the cloud recording services in a GetCvrsInfoResponse into a list of UserCloudInfo
 * entries, filled once by the constructor through createBy. Each ServiceList item becomes one
 * entry tagged as a doorbell service and stamped with the body's device id.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.response.cloud.GetCvrsInfoResponse;
import com.velravik.sdk.platform.response.cloud.ServiceList;

import java.util.ArrayList;
import java.util.List;

public class GetCvrsInfoResult extends PlatformApiResult<GetCvrsInfoResponse> {

    public GetCvrsInfoResult(GetCvrsInfoResponse response) {
        super(response);
        createBy(response);
    }

    private List<UserCloudInfo> infos;

    public List<UserCloudInfo> getUserCloudInfoList() {
        return infos;
    }

    public void setUserCloudInfoList(List<UserCloudInfo> infos) {
        this.infos = infos;
    }

    @Override
    public void createBy(GetCvrsInfoResponse response) {
        // Only codes 0 and 7733 with a body are converted; otherwise infos stays null unless set
        // through the setter.
        if ((response.getCode() != 0 && response.getCode() != 7733) || response.body == null) {
            return;
        }
        // A fresh list replaces any earlier one; an empty service_list yields an empty list, and a
        // null one throws NullPointerException.
        this.infos = new ArrayList<>();
        for (ServiceList serviceList : response.body.service_list) {
            UserCloudInfo info = new UserCloudInfo();
            info.setServiceId(serviceList.service_id);
            info.setServiceType(ServiceType.DOORBELL);
            info.setServiceRecordType(ServiceRecordType.getType(serviceList.service_mode));
            info.setDeviceId(response.body.device_id);
            info.setChannel(serviceList.chan_no);
            // The long literal makes the product long, so 1,700,000,000 scales to
            // 1,700,000,000,000 without int overflow; the expire time below works the same way.
            info.setCreateTime(serviceList.start_time * 1000L);
            info.setExpireTime(serviceList.expire_time * 1000L);
            info.setCycleDays(serviceList.cycle_num);
            info.setAuto_pay(serviceList.auto_pay);
            info.setClips_cover_days(serviceList.clips_cover_days);
            info.setVideo_cover_days(serviceList.video_cover_days);
            info.setIs_attribute(serviceList.is_attribute);
            info.setIs_probation(serviceList.is_probation);
            info.setCycle_unit(serviceList.cycle_unit);
            info.setNever_expires(serviceList.never_expires);
            infos.add(info);
        }
    }
}
