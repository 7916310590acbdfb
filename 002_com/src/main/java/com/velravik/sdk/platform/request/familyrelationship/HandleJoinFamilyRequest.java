/*
 * Builds a HandleHomeApplycation request on the V4 base whose body carries a home id, a user guid
 * and an integer action code.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class HandleJoinFamilyRequest extends V4BaseRequest {
	Body body;

	@Override
	public boolean verifyParameters() {
		// Both string ids must be non-null and non-empty, while action is never checked; for
		// example, a set home_id with an empty user_guid returns false.
		return body != null && !TextUtils.isEmpty(body.home_id) && !TextUtils.isEmpty(body.user_guid);
	}

	public HandleJoinFamilyRequest(int pid, String home_id, String user_guid, int action) {
		super("HandleHomeApplycation", pid);
		body = new Body(home_id, user_guid, action);
	}

	class Body {
		/**
		 * home_id : hsdheuedu34hwefw
		 * user_guid : hsdheuedu34afewfw
		 * action : 1
		 */

		String home_id;
		String user_guid;
		int action;

		public Body(String home_id, String user_guid, int action) {
			this.home_id = home_id;
			this.user_guid = user_guid;
			this.action = action;
		}
	}
}
