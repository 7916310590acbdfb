/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common.config;

import com.lantedex.api.init.UMTInitConfig;

public class SdkConfigHolder {
    public static UMTInitConfig config;
}
