/*
 * A Throwable that carries a DnsParseResult, so a lookup result can travel where a Throwable is
 * expected and be read back with getResult.
 */
package com.velravik.sdk.dns.host;

import com.velravik.sdk.dns.DnsParseResult;

public class DnsParseSuccessException extends Throwable {

    private DnsParseResult result;

    public DnsParseSuccessException(String message, DnsParseResult result) {
        super(message);
        this.result = result;
    }

    public DnsParseResult getResult() {
        return result;
    }

    public DnsParseSuccessException(String message, DnsParseResult result, String detail, Throwable cause) {
        super(message, cause);
        this.result = result;
    }

}
