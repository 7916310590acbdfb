package com.velravik.sdk.netport;

/**
 * One probed port for one network, stored by NetPortDbHelper.
 */
public class NetPortBean {

    private int id;
    private String ssid;
    private int port;
    private boolean result;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
