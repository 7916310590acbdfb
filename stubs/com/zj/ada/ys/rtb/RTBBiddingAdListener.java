/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.ada.ys.rtb;

/** Told about an RTB ad's bidding. */
public interface RTBBiddingAdListener {
}
