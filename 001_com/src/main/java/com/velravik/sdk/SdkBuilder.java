package com.velravik.sdk;

import android.content.Context;

import com.velravik.sdk.platform.constant.base.ApiType;

/**
 * The settings the app gives the SDK at start-up (Velravik.get().setBuilder): context, DNS
 * config file, enterprise code, client id, app version, API type and public DNS resolvers.
 */
public class SdkBuilder {
    private final Context context;
    private final String dnsConfigFile;
    private String enterpriseCode;
    private String clientId;
    private int appVersionCode;
    private ApiType apiType;
    private String[] publicDnsIps = new String[0];

    private SdkBuilder(Context context, String dnsConfigFile) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dnsConfigFile = dnsConfigFile;
    }

    public static SdkBuilder build(Context context, String dnsConfigFile) {
        return new SdkBuilder(context, dnsConfigFile);
    }

    public SdkBuilder enterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
        return this;
    }

    public SdkBuilder clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public SdkBuilder appVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public SdkBuilder apiType(ApiType apiType) {
        this.apiType = apiType;
        return this;
    }

    public SdkBuilder publicDnsResolvers(String[] ips) {
        this.publicDnsIps = ips;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getDnsConfigFile() {
        return dnsConfigFile;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public String getClientId() {
        return clientId;
    }

    public ApiType getApiType() {
        return apiType;
    }

    public String[] getPublicDnsIps() {
        return publicDnsIps;
    }
}
