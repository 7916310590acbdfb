/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.custom;

import com.lantedex.api.init.UMTInitConfig;

/** What the server tells one ADN's init manager. */
public class UMTCustomInitConfig {
    private String adnId, adnName, adnAppId, adnAppKey, serverCustomConfig;
    private UMTInitConfig umtInitConfig;

    public String getAdnId() {
        return adnId;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdnAppId() {
        return adnAppId;
    }

    public String getAdnAppKey() {
        return adnAppKey;
    }

    public String getServerCustomConfig() {
        return serverCustomConfig;
    }

    public UMTInitConfig getUmtInitConfig() {
        return umtInitConfig;
    }
}
