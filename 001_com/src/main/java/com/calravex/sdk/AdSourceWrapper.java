package com.calravex.sdk;

import com.calravex.sdk.core.adapter.YMAdSource;

/** A registered ad source. */
public final class AdSourceWrapper {
    public final YMAdSource source;

    public AdSourceWrapper(YMAdSource source) {
        this.source = source;
    }
}
