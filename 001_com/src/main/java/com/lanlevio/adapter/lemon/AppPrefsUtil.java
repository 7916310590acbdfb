package com.lanlevio.adapter.lemon;

/**
 * The preferences helper under the name the device pages use; the members are AnalyticsTracker's.
 */
public class AppPrefsUtil extends AnalyticsTracker {
}
