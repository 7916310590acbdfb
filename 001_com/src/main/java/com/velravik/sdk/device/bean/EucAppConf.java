package com.velravik.sdk.device.bean;

/**
 * App configuration the device SDK needs to reach the service: client identity, signing keys,
 * root certificate and service host names.
 */
public class EucAppConf {
    String clientId;
    int clientType;
    String appKey;
    String signKeyId;
    String signSuite;
    String rootCa;
    String appHost;
    String dnsDomain;
    String policyDomain;

    public EucAppConf(String clientId, int clientType, String appKey, String signKeyId, String signSuite,
                      String rootCa, String appHost, String dnsDomain, String policyDomain) {
        this.clientId = clientId;
        this.clientType = clientType;
        this.appKey = appKey;
        this.signKeyId = signKeyId;
        this.signSuite = signSuite;
        this.rootCa = rootCa;
        this.appHost = appHost;
        this.dnsDomain = dnsDomain;
        this.policyDomain = policyDomain;
    }
}
