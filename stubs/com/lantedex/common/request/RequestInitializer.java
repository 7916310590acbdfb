/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common.request;

public class RequestInitializer {
    public static void init() {
    }
}
