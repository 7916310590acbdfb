/*
 * Snapshot of one device's stored consent. The presenter reads its package-private fields
 * directly, and version may be null.
 */
package com.belvilix.account.privacy;

public class ToSState {
    String deviceId;
    boolean agree;
    long time;
    String version;

    public ToSState(String deviceId, boolean agree, long time, String version) {
        this.deviceId = deviceId;
        this.agree = agree;
        this.time = time;
        this.version = version;
    }
}
