package com.elrinor.core;

/** Per-request bid options. A timeout of 0 or less means the platform's or the default one. */
public class BidAdapterConfig {
    private long timeout;
    private boolean currentTimeOnRequest;

    public BidAdapterConfig setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public long getTimeout() {
        return timeout;
    }

    /** When true, each bidder's request time is taken when its load starts, not when it is built. */
    public BidAdapterConfig setCurrentTimeOnRequest(boolean currentTimeOnRequest) {
        this.currentTimeOnRequest = currentTimeOnRequest;
        return this;
    }

    public boolean isCurrentTimeOnRequest() {
        return currentTimeOnRequest;
    }
}
