/*
 * Extracts the app id, app scope and redirect URI from the developer account response body into
 * read-only fields. createBy fills them during construction.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeveloperAccResponse;

public class GetDeveloperAccResult extends
		PlatformApiResult<GetDeveloperAccResponse> {

	private String appId;
	private String appScope;
	private String redirectUri;

	public GetDeveloperAccResult(GetDeveloperAccResponse baseRsp) {
		super(baseRsp);
		createBy(baseRsp);
	}

	@Override
	public void createBy(GetDeveloperAccResponse mObject) {
        // mObject itself must be non-null. A null body leaves all three values null.
        GetDeveloperAccResponse.Body body = mObject.body;
		if (body != null) {
			appId = body.app_id;
			appScope = body.app_scope;
			redirectUri = body.redirect_uri;
		}

	}

	public String getAppId() {
		return appId;
	}

	public String getAppScope() {
		return appScope;
	}

	public String getRedirectUri() {
		return redirectUri;
	}
}
