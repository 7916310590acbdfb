/*
 * Holds one device's consent record as built by getDeviceToSState; only agree is readable outside
 * the package.
 */
package com.zendanor.video.account.privacy;

public class ToSState {

    String deviceId;
    public boolean agree;

    long time;

    String version;

    public ToSState(String deviceId, boolean agree, long time, String version) {
        this.deviceId = deviceId;
        this.agree = agree;
        this.time = time;
        this.version = version;
    }

    public boolean isAgree() {
        return agree;
    }
}
