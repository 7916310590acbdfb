/*
 * Immutable pair of an AdInfo2 source and the integer index it was given.
 */
package com.lanlevio.adapter.lemon;

public final class IndexedSource {
    public final AdInfo2 source;
    public final int index;

    public IndexedSource(AdInfo2 source, int index) {
        this.source = source;
        this.index = index;
    }
}
