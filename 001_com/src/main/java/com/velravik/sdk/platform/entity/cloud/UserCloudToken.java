package com.velravik.sdk.platform.entity.cloud;

/**
 * Temporary object-storage credentials of the user.
 */
public class UserCloudToken {
    private long cloudExpireTime;
    private String cloudKeyId;
    private String cloudKeySecret;
    private String cloudToken;

    public long getCloudExpireTime() {
        return cloudExpireTime;
    }

    public void setCloudExpireTime(long cloudExpireTime) {
        this.cloudExpireTime = cloudExpireTime;
    }

    public String getCloudKeyId() {
        return cloudKeyId;
    }

    public void setCloudKeyId(String cloudKeyId) {
        this.cloudKeyId = cloudKeyId;
    }

    public String getCloudKeySecret() {
        return cloudKeySecret;
    }

    public void setCloudKeySecret(String cloudKeySecret) {
        this.cloudKeySecret = cloudKeySecret;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    public void setCloudToken(String cloudToken) {
        this.cloudToken = cloudToken;
    }
}
