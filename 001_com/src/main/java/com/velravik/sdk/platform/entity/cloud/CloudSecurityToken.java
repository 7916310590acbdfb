package com.velravik.sdk.platform.entity.cloud;

import java.util.List;

/**
 * Signed access to one cloud record file: the URL parts and the signatures for its pieces.
 */
public class CloudSecurityToken {
    private long cur_time;
    private long offset;
    private List<SignInfo> sign_info;
    private String url_prefix;
    private String url_suffix;

    public long getCur_time() {
        return cur_time;
    }

    public long getOffset() {
        return offset;
    }

    public List<SignInfo> getSign_info() {
        return sign_info;
    }

    public String getUrl_prefix() {
        return url_prefix;
    }

    public String getUrl_suffix() {
        return url_suffix;
    }
}
