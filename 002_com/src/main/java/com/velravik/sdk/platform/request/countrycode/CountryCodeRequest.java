/*
 * Builds a GetRegionCodes request whose body carries the chosen language's value and an IP address
 * field.
 */
package com.velravik.sdk.platform.request.countrycode;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.countrycode.Language;

public class CountryCodeRequest extends V5BaseRequest {

	public Body body;

	public CountryCodeRequest(int pid, Language language) {
		super("GetRegionCodes", pid);
		body = new Body();
		// language must be non-null, because getValue is called on it right away.
		body.app_lang = language.getValue();
		body.ipaddr = "";
	}

	class Body{
		String app_lang;
		String ipaddr;

	}

	@Override
	public boolean verifyParameters() {
		return true;
	}

}
