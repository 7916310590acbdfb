/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile.content;

import cj.mobile.listener.CJRewardListener;

/** State shared by the CJ content pages. */
public class ContentCommon {
    public static CJRewardListener rewardListener;
}
