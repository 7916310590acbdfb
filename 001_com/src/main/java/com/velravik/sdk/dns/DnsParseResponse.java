package com.velravik.sdk.dns;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Answer of the HTTP-DNS "QueryA" command: one entry per requested domain name.
 */
public class DnsParseResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String domain_name;
        public List<String> ip_addr;
    }
}
