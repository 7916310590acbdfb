/*
 * Builds the user's cloud service list from a GetUserCloudInfoResponse and offers a reshaped view
 * of it. The constructor calls createBy, which runs for code 0 or 7733 with a non-null body. It
 * converts every body item into a UserCloudInfo, turning times from seconds into milliseconds.
 * Items in the assurance-service state are marked unused, and any other item also drops assurance
 * entries already added for its device. excludeAlarmCloudInfoList edits the same shared list in
 * place, swapping alert-record entries for placeholders.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.SaveSite;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetUserCloudInfoResult extends PlatformApiResult<GetUserCloudInfoResponse> {
	/**
	 * Shared by createBy, removeAssuranceService and excludeAlarmCloudInfoList. Both helpers
	 * change it in place, and the getter hands out the same reference.
	 */
	private List<UserCloudInfo> infos;

	public GetUserCloudInfoResult(GetUserCloudInfoResponse response) {
		super(response);
		createBy(response);
	}

	/**
	 * Drops every entry for deviceId whose record type is ASSURANCE_SERVICE, but it only sees
	 * entries already in infos. Example: response [assurance A, regular A] ends with only the
	 * regular entry, while [regular A, assurance A] keeps both.
	 */
	private void removeAssuranceService(String deviceId) {
		if (infos != null) {
			Iterator<UserCloudInfo> iterator = infos.iterator();
			while (iterator.hasNext()) {
				UserCloudInfo info = iterator.next();
				if (info.getDeviceId().equals(deviceId)
						&& info.getServiceRecordType() == ServiceRecordType.ASSURANCE_SERVICE) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Mutates infos and also returns it. Each ALERT_RECORD entry is removed, and each affected
	 * device left with no other entry gets one placeholder appended.
	 */
	public List<UserCloudInfo> excludeAlarmCloudInfoList() {
		if (infos != null) {
			// The device id is collected once per removed alert entry, so a device with two alert
			// entries is listed twice. On the second pass the first placeholder is found and no
			// duplicate is added.
			List<String> devices = new ArrayList<>();
			Iterator<UserCloudInfo> iterator = infos.iterator();
			while (iterator.hasNext()) {
				UserCloudInfo info = iterator.next();
				if (info.getServiceRecordType() == ServiceRecordType.ALERT_RECORD) {
					devices.add(info.getDeviceId());
					iterator.remove();
				}
			}

			if (devices.size() > 0) {
				for (String deviceId : devices) {
					boolean exist = false;
					// IPCAM is the fallback type. A match sets exist and skips the placeholder, so
					// every placeholder ends up with IPCAM.
					ServiceType serviceType = ServiceType.IPCAM;
					Iterator<UserCloudInfo> it = infos.iterator();
					while (it.hasNext()) {
						UserCloudInfo info = it.next();
						if (info.getDeviceId().equals(deviceId)) {
							serviceType = info.getServiceType();
							exist = true;
							break;
						}
					}
					if (!exist) {
						// The placeholder is marked UNUSED, with empty ids and an expire time of
						// -1. Example: alert entries for A and B plus a regular entry for B leave
						// the B entry and one IPCAM placeholder for A.
						UserCloudInfo info = new UserCloudInfo();
						info.setUseType(UseType.UNUSED);
						info.setServiceType(serviceType);
						info.setId("");
						info.setCloudId("");
						info.setDeviceId(deviceId);
						info.setExpireTime(-1L);
						infos.add(info);
					}
				}
			}
		}
		return infos;
	}

	@Override
	public void createBy(GetUserCloudInfoResponse response) {
		List<GetUserCloudInfoResponse.Body> cloudeServicesListResponseList = response.body;
		// Other codes, or a null body, build nothing, so the getter returns null after
		// construction. A null response throws when response.body is read just above.
		if ((response.getCode() == 0 || response.getCode() == 7733) &&
				cloudeServicesListResponseList != null) {
			infos = new ArrayList<>();
			for (GetUserCloudInfoResponse.Body item : cloudeServicesListResponseList) {
				UserCloudInfo userCloudInfo = new UserCloudInfo();
				// Both branches copy the same fields. This one forces UseType.UNUSED instead of
				// using b_used, and it skips the pause status and the assurance cleanup.
				if (ServiceRecordType.getType(item.service_state) ==
						ServiceRecordType.ASSURANCE_SERVICE) {
					userCloudInfo.setUseType(UseType.UNUSED);
					userCloudInfo.setId(item.id);
					userCloudInfo.setCloudId(item.cloud_id);
					userCloudInfo.setOrderId(item.order_id);
					userCloudInfo.setServiceId(item.service_id);
					userCloudInfo.setServiceType(ServiceType.getType(item.service_type));
					userCloudInfo.setServiceRecordType(
							ServiceRecordType.getType(item.service_state));
					userCloudInfo.setServiceName(item.service_name);
					userCloudInfo.setDesc(item.desc);
					userCloudInfo.setSpaceSize(item.space_size);
					userCloudInfo.setUsedSpaceSize(item.used_space_size);
					userCloudInfo.setTimeLen(item.time_len);
					userCloudInfo.setDeviceId(item.device_id);
					userCloudInfo.setChannel(item.chan_no);
					userCloudInfo.setCountry(Country.getCountry(item.country));

					// The long literal makes the seconds-to-milliseconds multiply run in long
					// arithmetic. Example: 90 becomes 90000.
					userCloudInfo.setCreateTime(item.start_time * 1000L);
					userCloudInfo.setExpireTime(item.expire_time * 1000L);
					userCloudInfo.setSitePath(item.site_path);
					userCloudInfo.setSaveSite(SaveSite.getType(item.save_site));
					userCloudInfo.setCloudUrl(item.cloud_url);
					userCloudInfo.setCloudBucket(item.cloud_bucket);
					userCloudInfo.setPhotoParam(item.photo_param);
					userCloudInfo.setPhotoUrl(item.photo_url);
					userCloudInfo.setCycleId(item.cycle_id);
					// auto_pay goes into the cycle state and dana_type into the pay method, so the
					// names differ between response and entity.
					userCloudInfo.setCycleState(item.auto_pay);
					userCloudInfo.setPayMethod(item.dana_type);
					userCloudInfo.setCycleDays(item.cycle_days);
				} else {
					userCloudInfo.setUseType(UseType.getType(item.b_used));
					userCloudInfo.setId(item.id);
					userCloudInfo.setCloudId(item.cloud_id);
					userCloudInfo.setOrderId(item.order_id);
					userCloudInfo.setServiceId(item.service_id);
					userCloudInfo.setServiceType(ServiceType.getType(item.service_type));
					userCloudInfo.setServiceRecordType(
							ServiceRecordType.getType(item.service_state));
					userCloudInfo.setServiceName(item.service_name);
					userCloudInfo.setDesc(item.desc);
					userCloudInfo.setSpaceSize(item.space_size);
					userCloudInfo.setUsedSpaceSize(item.used_space_size);
					userCloudInfo.setTimeLen(item.time_len);
					userCloudInfo.setDeviceId(item.device_id);
					userCloudInfo.setChannel(item.chan_no);
					userCloudInfo.setCountry(Country.getCountry(item.country));

					userCloudInfo.setCreateTime(item.start_time * 1000L);
					userCloudInfo.setExpireTime(item.expire_time * 1000L);
					userCloudInfo.setSitePath(item.site_path);
					userCloudInfo.setSaveSite(SaveSite.getType(item.save_site));
					userCloudInfo.setCloudUrl(item.cloud_url);
					userCloudInfo.setCloudBucket(item.cloud_bucket);
					userCloudInfo.setPhotoParam(item.photo_param);
					userCloudInfo.setPhotoUrl(item.photo_url);
					userCloudInfo.setCycleId(item.cycle_id);
					userCloudInfo.setCycleState(item.auto_pay);
					userCloudInfo.setPayMethod(item.dana_type);
					userCloudInfo.setCycleDays(item.cycle_days);
					userCloudInfo.setPauseStatus(item.status);
					// Runs before this item is added, so it removes only earlier assurance entries
					// for the same device and never the current item.
					removeAssuranceService(item.device_id);
				}
				infos.add(userCloudInfo);
			}
		}
	}

	public List<UserCloudInfo> getUserCloudInfoList() {
		return infos;
	}

	/**
	 * Replaces the shared list, and later excludeAlarmCloudInfoList calls edit the new one.
	 */
	public void setUserCloudInfoList(List<UserCloudInfo> infos) {
		this.infos = infos;
	}
}
