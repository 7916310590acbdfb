/*
 * Turns the latest-agreement response, whose body maps keys to agreement items, into a public
 * array of those items. The array is filled once, by createBy from the constructor.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.TermsV2AgreementItem;
import com.velravik.sdk.platform.response.v5.userinfo.TermsV2GetLastAgreementResponse;

import java.util.Map;

public class TermsV2GetLastAgreementResult extends PlatformApiResult<TermsV2GetLastAgreementResponse> {
	/**
	 * Starts as a zero-length array, so callers get an empty array rather than null when the body
	 * is null.
	 */
	public TermsV2AgreementItem[] items = new TermsV2AgreementItem[0];

	public TermsV2GetLastAgreementResult(TermsV2GetLastAgreementResponse result) {
		super(result);
		createBy(result);
	}

	@Override
	public void createBy(TermsV2GetLastAgreementResponse responseData) {
		Map<String, TermsV2AgreementItem> rsp = responseData.body;
		if (rsp == null) {
			return;
		}
		// The map's keys are dropped, and the array order follows the map's iteration order.
		items = rsp.values().toArray(new TermsV2AgreementItem[0]);
	}
}
