/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils;

public class SdkBootstrap {
    public static void initEnvironment() {
    }

    public static void initComponents() {
    }
}
