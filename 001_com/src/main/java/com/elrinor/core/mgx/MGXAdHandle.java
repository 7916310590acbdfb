package com.elrinor.core.mgx;

import com.mgmobi.IBidAd;

/** One MGX ad of one load. After destroy it is never ready again. */
public final class MGXAdHandle {
    private final IBidAd ad;
    private volatile boolean destroyed;

    public MGXAdHandle(IBidAd ad) {
        this.ad = ad;
    }

    public IBidAd get() {
        return ad;
    }

    public boolean isReady() {
        return !destroyed && ad.isReady();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public synchronized void destroy() {
        if (!destroyed) {
            destroyed = true;
            ad.destroy();
        }
    }
}
