package com.lanlevio.adapter.lemon;

/**
 * Process-wide switches of the device setup flow; the debug screen turns on the test add mode
 * before it opens the web setup page.
 */
public class DeviceSetupFlags {
    public static boolean testAddEnabled;
}
