/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad;

/** Data of a loaded MeiShu ad. */
public interface IAdData {
    String getEcpm();
}
