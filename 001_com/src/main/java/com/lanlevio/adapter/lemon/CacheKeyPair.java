/*
 * An immutable pair of a cache directory path and a CvrInfoListener, usable as a hash key. equals
 * and hashCode both use the two fields, and either field may be null. Equality requires the exact
 * same class, so a subclass instance never equals a CacheKeyPair.
 */
package com.lanlevio.adapter.lemon;

import java.util.Objects;

public class CacheKeyPair {
    public CacheKeyPair(String cacheDirPath, CvrInfoListener cvrInfo) {
        this.info = cvrInfo;
        this.key = cacheDirPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CacheKeyPair that = (CacheKeyPair) o;
        return Objects.equals(info, that.info) && Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(info, key);
    }

    public CvrInfoListener getInfo() {
        return info;
    }

    public String getKey() {
        return key;
    }

    public final CvrInfoListener info;
    public final String key;
}
