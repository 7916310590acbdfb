/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common.request;

public class RequestManager2 {
    public static void init() {
    }
}
