package com.calravex.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Ad sources registered through YoMoreSource, by platform id. */
public final class AdSourceRegistry {

    public static final class Holder {
        public static final AdSourceRegistry INSTANCE = new AdSourceRegistry();
    }

    public final Map<String, AdSourceWrapper> sources = new ConcurrentHashMap<>();

    private AdSourceRegistry() {
    }
}
