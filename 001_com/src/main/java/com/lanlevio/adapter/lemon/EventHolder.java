/*
 * Holds one AdInfo2 reference in a final field that is set at construction.
 */
package com.lanlevio.adapter.lemon;

public final class EventHolder {
    public final AdInfo2 ref;

    public EventHolder(AdInfo2 ref) {
        this.ref = ref;
    }
}
