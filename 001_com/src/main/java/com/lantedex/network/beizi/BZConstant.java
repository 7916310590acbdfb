/*
 * Holds the log tag that the Beizi feed adapter passes to showLog.
 */
package com.lantedex.network.beizi;

public class BZConstant {

    public static final String TAG = "BZUBixAdapter";

}
