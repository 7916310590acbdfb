/*
 * Builds a GetRegionCodes request whose body holds the language's string value and an IP address
 * field.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.countrycode.Language;

public class GetRegionCodesRequest extends V5BaseRequest {
	public Body body;

	public GetRegionCodesRequest(int clientType, Language app_lang) {
		super("GetRegionCodes", clientType);
		body = new Body();
		body.app_lang = app_lang.getValue();
		// ipaddr is set explicitly rather than left null.
		body.ipaddr = "";
	}

	@Override
    public boolean verifyParameters() {
		return true;
	}

	public class Body {
		String app_lang;
		String ipaddr;
	}
}
