/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad;

/** A request slot as the MeiShu SDK keeps it. */
public class AdSlot {
}
