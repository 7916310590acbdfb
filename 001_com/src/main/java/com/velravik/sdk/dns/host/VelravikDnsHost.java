/*
 * Enumerates one main DNS query endpoint URL and four alternatives; each constant stores its URL
 * in host and returns it from getHost.
 */
package com.velravik.sdk.dns.host;

/**
 * Dns Host地址
 */
public enum VelravikDnsHost {

    /**
     * 当前主要使用的Dns服务器
     */
    MAIN_HOST("https://app-dns.vendor.example/query"),

    /**
     * 备用Dns服务器
     */
    ALERTNATIVE_SZ_HOST("https://app-dns-sz.vendor.example/query"),
    ALERTNATIVE_HK_HOST("https://app-dns-hk.vendor.example/query"),
    ALERTNATIVE_US_HOST("https://app-dns-us1.vendor.example/query"),
     ALERTNATIVE_EU_HOST("https://app-dns-eu.vendor.example/query");

    private String host;
    VelravikDnsHost(String host) {
        this.host = host;
    }
    public String getHost(){
        return host;
    }

}
