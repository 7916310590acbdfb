/* Stand-in for the MgMobi (MGX) ad SDK (not served): loads no ad, reports no fill. */
package com.mgmobi;

public enum LossReason { LOW_PRICE, NO_AD, TIMEOUT }
