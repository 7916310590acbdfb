/*
 * Reports acceptance, accepted version and latest version; null means unknown.
 */
package com.belvilix.account.privacy;

public interface ToSCallback {
    void onTosStatus(boolean agreed, String version, String currentVersion);
}
