/*
 * Immutable pairing of a placement id with the ad type it serves.
 */
package com.lanlevio.adapter.lemon;

import com.mgmobi.AdType;

public final class AdPlacement {
    public final String id;
    public final AdType adType;

    public AdPlacement(String id, AdType adType) {
        this.id = id;
        this.adType = adType;
    }
}
