/*
 * Checked exception whose fixed message reports that the tracker helper is not installed.
 */
package com.galnovel;

@Deprecated
public class TrackerHelperNotInstallException extends Exception {
    public TrackerHelperNotInstallException() {
        super("Tracker Helper not install");
    }
}
