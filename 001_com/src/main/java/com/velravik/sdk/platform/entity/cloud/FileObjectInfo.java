package com.velravik.sdk.platform.entity.cloud;

/**
 * Where an uploaded cloud file is stored.
 */
public class FileObjectInfo {
    private String bucket;
    private String cloudFileName;
    private String hostName;
    private String sitePath;

    public String getBucket() {
        return bucket;
    }

    public String getCloudFileName() {
        return cloudFileName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getSitePath() {
        return sitePath;
    }
}
