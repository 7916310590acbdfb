package com.velravik.sdk.netport;

/**
 * Ports tried for platform requests when no probed port is cached for the current network.
 */
public class NetportConstant {

    public static final Integer[] DEFAULT_HTTPS_PORTS = {443, 8443};

    public static final Integer[] DEFAULT_HTTP_PORTS = {80, 8080};
}
