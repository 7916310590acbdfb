/* Stand-in for the MgMobi (MGX) ad SDK (not served): loads no ad, reports no fill. */
package com.mgmobi;

/** The app's settings for the MGX SDK. */
public class AdxConfig {
    public String appId;
    public boolean debug;
    public boolean shakeEnabled = true;
    public boolean cacheFirst;
    public int timeoutMs = 5000;
    public int preloadTimeoutMs = 10000;
    public AdxController controller;
}
