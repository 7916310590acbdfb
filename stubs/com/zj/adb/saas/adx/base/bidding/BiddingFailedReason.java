/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.adb.saas.adx.base.bidding;

public enum BiddingFailedReason { LOW_PRICE, TIMEOUT, NO_AD, OTHER }
