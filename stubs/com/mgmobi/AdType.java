/* Stand-in for the MgMobi (MGX) ad SDK (not served): loads no ad, reports no fill. */
package com.mgmobi;

public enum AdType { SPLASH, INTERSTITIAL, REWARD, NATIVE, BANNER }
