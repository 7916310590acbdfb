package com.velravik.sdk.dns.host;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;

import java.util.Map;

/**
 * Gives the address of the platform API host: the resolved address when the HTTP-DNS answer has
 * one, otherwise the host name from the config file.
 */
public class DnsHostManager {

    private static final DnsHostManager INSTANCE = new DnsHostManager();

    public static DnsHostManager getInstance() {
        return INSTANCE;
    }

    public String getHostAddr() {
        String host;
        try {
            host = ConfigParseHelper.getInstance().getAppApiAddr(Velravik.get().getBuilder().getContext());
        } catch (DanaConfigVerifyError e) {
            return null;
        }
        Map<String, String> result = DnsManager.getInstance().getDnsResult();
        if (result != null && result.get(host) != null) {
            return result.get(host);
        }
        return host;
    }
}
