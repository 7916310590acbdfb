/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils.params;

public class ParamsManager {
    public static void load() {
    }
}
