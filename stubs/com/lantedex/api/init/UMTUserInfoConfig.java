/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.init;

public class UMTUserInfoConfig {
    private String userId;
    private String channel;

    public String getUserId() {
        return userId;
    }

    public String getChannel() {
        return channel;
    }
}
