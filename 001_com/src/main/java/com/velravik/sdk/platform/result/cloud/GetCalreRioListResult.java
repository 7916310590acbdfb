package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.CalreRioType;
import com.velravik.sdk.platform.entity.cloud.CalreRio;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetCalreRioListResult extends PlatformApiResult<UserDeviceRecordListResponse> {

	private List<CalreRio> list;

	public GetCalreRioListResult(UserDeviceRecordListResponse response) {
		super(response);
		createBy(response);
	}

	@Override
	public void createBy(UserDeviceRecordListResponse response) {
		List<UserDeviceRecordListResponse.Body> cloudeReocrdListResponseList = response.body;
		// Only code 0 together with a body builds the list. Otherwise getCalreRioList returns
		// null.
		if (response.getCode() == 0 && cloudeReocrdListResponseList != null) {
			list = new ArrayList<>();
			for (UserDeviceRecordListResponse.Body item : cloudeReocrdListResponseList) {
				CalreRio calreRio = new CalreRio();
				calreRio.setDeviceId(item.device_id);
				calreRio.setChannel(item.chan_no);
				calreRio.setStartTime(item.start_time);
				calreRio.setLength(item.time_len);
				// The raw record_type is kept next to its mapped CalreRioType. Change both
				// together if the type encoding changes.
				calreRio.setRecord_type(item.record_type);
				calreRio.setType(CalreRioType.getCalreRioType(item.record_type));
				list.add(calreRio);
			}

		}
	}

	public List<CalreRio> getCalreRioList() {
		return list;
	}

}
