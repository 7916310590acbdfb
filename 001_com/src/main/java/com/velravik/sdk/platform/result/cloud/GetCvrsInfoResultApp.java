/*
 * Maps the service list of a GetCVRsInfoResponse into UserCloudInfo entries, one per ServiceList
 * item. createBy, run from the constructor, accepts codes 0 and 7733 when a body exists. It tags
 * every entry as a doorbell service, takes the device id from the body and turns second timestamps
 * into milliseconds. For any other code, or no body, the list stays null.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfoResponse;
import com.velravik.sdk.platform.response.cloud.ServiceList;

import java.util.ArrayList;
import java.util.List;

public class GetCvrsInfoResultApp extends PlatformApiResult<GetCVRsInfoResponse> {
	private List<UserCloudInfo> infos;

	public GetCvrsInfoResultApp(GetCVRsInfoResponse response) {
		super(response);
		createBy(response);
	}

	@Override
	public void createBy(GetCVRsInfoResponse response) {
			// Codes other than 0 and 7733, or a missing body, leave infos null. A null response
			// throws NullPointerException at getCode.
			if ((response.getCode() == 0 || response.getCode() == 7733) &&
					response.getBody() != null) {
				infos = new ArrayList<>();
					// The list is read through getServiceList, but device_id comes from the body's
					// own field, so every entry shares one device id.
					for (ServiceList item : response.body.getServiceList()) {
						UserCloudInfo userCloudInfo = new UserCloudInfo();
						userCloudInfo.setServiceId(item.service_id);
						//all cvr service is doorbell.
						userCloudInfo.setServiceType(ServiceType.DOORBELL);
						userCloudInfo.setServiceRecordType(
								ServiceRecordType.getType(item.service_mode));
						userCloudInfo.setDeviceId(response.body.device_id);
						userCloudInfo.setChannel(item.chan_no);
						// The long literal makes each multiply run in long arithmetic. Example: 90
						// seconds becomes 90000 milliseconds.
						userCloudInfo.setCreateTime(item.start_time * 1000L);
						userCloudInfo.setExpireTime(item.expire_time * 1000L);
						//服务周期
						userCloudInfo.setCycleDays(item.cycle_num);
						//0：已暂停；1：表示运行中
						userCloudInfo.setAuto_pay(item.auto_pay);
						//事件覆盖天数
						userCloudInfo.setClips_cover_days(item.clips_cover_days);
						//连续录像覆盖天数
						userCloudInfo.setVideo_cover_days(item.video_cover_days);
						//是否商业服务类别：0-试用服务 1-商业试用期
						userCloudInfo.setIs_attribute(item.is_attribute);
						//是否试用：0-不是 1-是
						userCloudInfo.setIs_probation(item.is_probation);
						//0-按月，1-按年
						userCloudInfo.setCycle_unit(item.cycle_unit);
						//是否永久云录：0-否，1-是
						userCloudInfo.setNever_expires(item.never_expires);
						infos.add(userCloudInfo);
					}
			}
		}

	public List<UserCloudInfo> getUserCloudInfoList() {
		return infos;
	}

	/**
	 * Replaces infos wholesale with the given reference.
	 */
	public void setUserCloudInfoList(List<UserCloudInfo> infos) {
		this.infos = infos;
	}
}
