package com.velravik.sdk.platform.base;

/**
 * Base of the v4 platform requests; like V5BaseRequest it stamps the request time.
 */
public abstract class V4BaseRequest extends BaseRequest {

    private long dana_time;

    public V4BaseRequest(String cmd) {
        this(cmd, 0);
    }

    public V4BaseRequest(String cmd, int request_id) {
        this(cmd, request_id, 0, 0);
    }

    public V4BaseRequest(String cmd, int request_id, int page, int page_size) {
        super(cmd, request_id, page, page_size);
        this.dana_time = System.currentTimeMillis();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
