/* Stand-in for the MgMobi (MGX) ad SDK (not served): loads no ad, reports no fill. */
package com.mgmobi;

/** Layout hint for a native ad's template. */
public enum AdLayout { SMALL_IMG, BIG_IMG, THREE_IMG, PORTRAIT_IMG, LANDSCAPE_VIDEO, PORTRAIT_VIDEO }
