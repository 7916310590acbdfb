/*
 * Request base that sets a timestamp at construction, picks a random request id by default and
 * accepts any parameters.
 */
package com.velravik.sdk.platform.base;

import java.util.Random;

public class V5BaseRequest extends BaseRequest {
	private long dana_time;

	public V5BaseRequest(String cmd) {
		// A random value of 0 is possible; the base constructor then replaces it with an id in
		// 0..9999.
		this(cmd, new Random().nextInt() & Integer.MAX_VALUE);
	}

	public V5BaseRequest(String cmd, int request_id) {
		this(cmd, request_id, 0);
	}

	/**
	 * Here the three-argument form takes a request id and a page, unlike BaseRequest's page and
	 * page size.
	 */
	public V5BaseRequest(String cmd, int request_id, int page) {
		this(cmd, request_id, page, 0);
	}

	public V5BaseRequest(String cmd, int request_id, int page, int page_size) {
		super(cmd, request_id, page, page_size);
		this.dana_time = System.currentTimeMillis();
	}

	@Override
	public boolean verifyParameters() {
		return true;
	}
}
