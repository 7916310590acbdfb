/*
 * Adds a timestamp and a session key to the base request. The key is computed in the constructor
 * from the cached user's account name and password. Every constructor funnels into the
 * four-argument one, which calls super first so cmd and request_id are set before the key is
 * built.
 */
package com.velravik.sdk.platform.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.MD5Util;

public abstract class V3BaseRequest extends BaseRequest {
    public String session_key;// 会话密钥
    public long dana_time;

    public V3BaseRequest(String cmd) {
        this(cmd, 0);
    }

    public V3BaseRequest(String cmd, int request_id) {
        this(cmd, request_id, 0, 0);
    }

    public V3BaseRequest(String cmd, int page, int page_size) {
        this(cmd, 0, page, page_size);
    }

    public V3BaseRequest(String cmd, int request_id, int page, int page_size) {
        super(cmd, request_id, page, page_size);
        // Must be assigned before createSessionKey, because the timestamp is part of the hashed
        // input; it is also sent alongside so the hash can be reproduced.
        dana_time = System.currentTimeMillis();
        UserCache cache = UserCache.getCache();
        session_key = createSessionKey(cache.getUser().getAccountName(), cache.getUser().getPassword());
    }

    /**
     * 会话密钥
     * 即用户session_key，为 用户名 + " " + MD5(cmd+request_id+dana_time+password) + " " + api_type
     */
    protected String createSessionKey(String userName, String passwords) {
        StringBuilder builder = new StringBuilder();
        builder.append(userName);
        builder.append(" ");
        // The parts are concatenated without separators: cmd "x", request_id 5, dana_time 1000 and
        // password "p" hash the string "x51000p".
        builder.append(MD5Util.MD5Hash(this.cmd + this.request_id + this.dana_time + passwords));
        builder.append(" ");
        builder.append(Velravik.get().getBuilder().getApiType().getNum());
        return builder.toString();
    }
}
