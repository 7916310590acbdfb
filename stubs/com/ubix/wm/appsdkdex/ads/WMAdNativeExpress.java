/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.appsdkdex.ads;

public class WMAdNativeExpress {
}
