/*
 * Holds a server host, port, path and two version numbers, and joins host, port and a path into
 * address text.
 */
package com.velravik.sdk.platform.entity.cloud;

public class PayWebServer {
    private String mServer;
    private int mPort;
    private String mPath;
    private int version;
    private int newVersion;


    public PayWebServer(String mServer, int mPort, String mPath, int version, int newVersion) {
        this.mServer = mServer;
        this.mPort = mPort;
        this.mPath = mPath;
        this.version = version;
        this.newVersion = newVersion;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public String getPath() {
        return mPath;
    }

    public int getPort() {
        return mPort;
    }

    public String getServer() {
        return mServer;
    }

    /**
     * Joins as server, colon, port, then path with nothing in between, so host "a", port 80 and
     * path "/p" give "a:80/p"; the path must supply its own leading slash.
     */
    public String getUrlString() {
        return mServer + ":" + mPort + mPath;
    }

    /**
     * Same join, but with the given path in place of the stored one, which stays unchanged.
     */
    public String getUrlStringWithPath(String url) {
        return mServer + ":" + mPort + url;
    }


    public int getVersion() {
        return version;
    }


    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public void setServer(String server) {
        mServer = server;
    }

    public void setVersion(int version) {
    }
}
