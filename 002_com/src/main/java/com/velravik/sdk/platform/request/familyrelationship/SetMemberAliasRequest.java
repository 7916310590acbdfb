/*
 * Builds a SetMemRemarks request on the V4 base whose body holds a home guid, the remark text and
 * a user guid.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class SetMemberAliasRequest extends V4BaseRequest {

	Body body;

	@Override
	public boolean verifyParameters() {
		// All three strings must be non-null and non-empty, so passing an empty string to clear a
		// remark fails the check.
		return body != null && !TextUtils.isEmpty(body.home_guid) && !TextUtils.isEmpty(body.remark) && !TextUtils.isEmpty(body.user_guid);
	}

	public SetMemberAliasRequest(int pid, String home_guid, String remark, String user_guid) {
		super("SetMemRemarks", pid);
		body = new Body(home_guid, remark, user_guid);
	}

	class Body {
		/**
		 * home_guid : hsdheuedu34hwefw
		 * remark : remark test
		 * user_guid : hsdheuedu34afewfw
		 */

		String home_guid;
		String remark;
		String user_guid;

		public Body(String home_guid, String remark, String user_guid) {
			this.home_guid = home_guid;
			this.remark = remark;
			this.user_guid = user_guid;
		}
	}
}
