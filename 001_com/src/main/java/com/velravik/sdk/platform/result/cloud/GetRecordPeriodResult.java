/*
 * Reduces a GetRecordPeriodResponse to a boolean array, read from the is_existed list of the first
 * body entry.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;

import java.util.List;

public class GetRecordPeriodResult extends PlatformApiResult<GetRecordPeriodResponse> {

	private boolean[] recordExisted;

	public GetRecordPeriodResult(GetRecordPeriodResponse response) {
		super(response);
		createBy(response);
	}

	@Override
	public void createBy(GetRecordPeriodResponse response) {
		List<GetRecordPeriodResponse.Body> bodys = response.body;
		// No result code is checked. Further body entries are ignored, and a missing or empty list
		// leaves the array null.
		if (bodys != null && bodys.size() > 0) {
			List<Integer> list = response.body.get(0).is_existed;
			if (list != null && list.size() > 0) {
				recordExisted = new boolean[list.size()];
				for (int i = 0; i < list.size(); i++) {
					// Any value other than 1, such as 0 or 2, gives false. Example: [1,0,1]
					// becomes {true,false,true}.
					recordExisted[i] = list.get(i) == 1 ? true : false;
				}
			}

		}
	}

	public boolean[] getResult() {
		return recordExisted;
	}
}
