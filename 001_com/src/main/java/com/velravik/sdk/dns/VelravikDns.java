/*
 * Maps four region constants to DNS query server URLs, and gives callers either one constant's URL
 * or a list of all of them in declaration order.
 */
package com.velravik.sdk.dns;

import java.util.ArrayList;
import java.util.List;

public enum VelravikDns {

    SZ("http://203.0.113.10:443/query"),

    HK("http://203.0.113.10:443/query"),

    US("http://203.0.113.10:443/query"),

    EU("http://203.0.113.10:443/query");


    private String server;

    VelravikDns(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

    /**
     * Builds a new ArrayList on each call, so callers may change the returned list without
     * affecting the enum.
     */
    public static List<String> getAllServers() {
        List<String> serverList = new ArrayList<>();
        VelravikDns[] serverArr = values();
        for (VelravikDns dnsServer : serverArr) {
            serverList.add(dnsServer.getServer());
        }
        return serverList;
    }

}
