/*
 * Adds a session key to each request. The key joins these parts with spaces: the account name, an
 * MD5 of command, request id, timestamp and password, and the API type number.
 */
package com.velravik.sdk.platform.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.MD5Util;

public abstract class V3BaseRequest extends BaseRequest {
	
	public String session_key = "";
	public long dana_time;

	public V3BaseRequest(String cmd) {
		this(cmd, 0);
	}

	public String createSessionKey(String username, String password) {
		return username + " " + MD5Util.MD5Hash(cmd + request_id + dana_time + password) + " "
				+ Velravik.get().getBuilder().getApiType().getNum();
	}

	public V3BaseRequest(String cmd, int request_id) {
		this(cmd, request_id, 0, 0);
	}

	public V3BaseRequest(String cmd, int page, int page_size) {
		this(cmd, 0, page, page_size);
	}

	public V3BaseRequest(String cmd, int request_id, int page, int page_size) {
		super(cmd, request_id, page, page_size);
		// Must run before the key is built, because dana_time is part of the hash and would
		// otherwise still be 0; the request id is already final after super.
		this.dana_time = System.currentTimeMillis();
		UserCache cache = UserCache.getCache();
		session_key = createSessionKey(cache.getUser().getUserAccountName(), cache.getUser().getUserPassword());
	}
}
