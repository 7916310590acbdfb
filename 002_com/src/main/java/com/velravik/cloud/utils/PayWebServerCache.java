package com.velravik.cloud.utils;

/**
 * The cloud order page's server, path and version, set once by the doorbell main screen from the
 * platform's answer and read when the order page opens.
 */
public class PayWebServerCache {

    private static final PayWebServerCache instance = new PayWebServerCache();

    private boolean hasSet;
    private String payWebServer;
    private String cloudOrderPath;
    private int curVer;

    public static PayWebServerCache getInstance() {
        return instance;
    }

    public boolean hasSet() {
        return hasSet;
    }

    public void setHasSet(boolean hasSet) {
        this.hasSet = hasSet;
    }

    public String getPayWebServer() {
        return payWebServer;
    }

    public void setPayWebServer(String payWebServer) {
        this.payWebServer = payWebServer;
    }

    public String getCloudOrderPath() {
        return cloudOrderPath;
    }

    public void setCloudOrderPath(String cloudOrderPath) {
        this.cloudOrderPath = cloudOrderPath;
    }

    public int getCurVer() {
        return curVer;
    }

    public void setCurVer(int curVer) {
        this.curVer = curVer;
    }
}
