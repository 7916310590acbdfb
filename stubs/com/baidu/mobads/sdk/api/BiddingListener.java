/* Stand-in for the Baidu Mobads ad SDK (not served): loads no ad, reports no fill. */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean result, String message, HashMap<String, Object> extra);
}
