/*
 * Builds an InviteHomeMember request on the V4 base carrying a home id and a user guid.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 邀请别人加入家庭
 */
public class FamilyInviteRequest extends V4BaseRequest {
	public FamilyInviteRequest(int pid, String home_id, String user_guid) {
		super("InviteHomeMember", pid);
		body = new Body();
		body.home_id = home_id;
		body.user_guid = user_guid;
	}

	Body body;

	public class Body {
		public String home_id;
		public String user_guid;
	}

	@Override
	public boolean verifyParameters() {
		// Returns true only when both ids are non-null and non-empty, so an empty home_id or a
		// null user_guid fails.
		return body != null && !TextUtils.isEmpty(body.home_id) && !TextUtils.isEmpty(body.user_guid);
	}
}
