package com.velravik.sdk.dns.host;

/**
 * Signals that neither the main nor any alternative DNS host answered.
 */
public class DnsParseFailedException extends Throwable {

    public DnsParseFailedException(String message) {
        super(message);
    }
}
