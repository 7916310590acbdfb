package com.velravik.sdk.dns;

import java.util.HashMap;
import java.util.Map;

/**
 * Domain name to address map built from a DnsParseResponse; the first address of each entry is
 * used. Null when the response carried no entries.
 */
public class DnsParseResult {

    private Map<String, String> dnsResult;

    public DnsParseResult(DnsParseResponse response) {
        if (response != null && response.body != null && !response.body.isEmpty()) {
            dnsResult = new HashMap<>();
            for (DnsParseResponse.Body item : response.body) {
                if (item.domain_name != null && item.ip_addr != null && !item.ip_addr.isEmpty()) {
                    dnsResult.put(item.domain_name, item.ip_addr.get(0));
                }
            }
        }
    }

    public Map<String, String> getDnsResult() {
        return dnsResult;
    }
}
