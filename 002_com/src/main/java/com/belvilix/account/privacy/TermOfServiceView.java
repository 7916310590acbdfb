/*
 * Receives the accepted and latest terms versions for a device.
 */
package com.belvilix.account.privacy;

public interface TermOfServiceView {
    void onTermOfServiceVersion(String agreedVersion, String currentVersion, String deviceId);
}
