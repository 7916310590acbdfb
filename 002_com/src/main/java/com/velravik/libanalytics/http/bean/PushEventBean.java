package com.velravik.libanalytics.http.bean;

/**
 * Request for a log upload: the command, the time window (seconds) and, once known, the upload
 * address, its AES key and the file to send.
 */
public class PushEventBean {
    private String cmd;
    private int request_id;
    private String pecker_type;
    private long pecker_start;
    private long pecker_end;
    private String pushUrl;
    private String secretKey;
    private String filePath;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getRequest_id() {
        return request_id;
    }

    public void setRequest_id(int request_id) {
        this.request_id = request_id;
    }

    public String getPecker_type() {
        return pecker_type;
    }

    public void setPecker_type(String pecker_type) {
        this.pecker_type = pecker_type;
    }

    public long getPecker_start() {
        return pecker_start;
    }

    public void setPecker_start(long pecker_start) {
        this.pecker_start = pecker_start;
    }

    public long getPecker_end() {
        return pecker_end;
    }

    public void setPecker_end(long pecker_end) {
        this.pecker_end = pecker_end;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
