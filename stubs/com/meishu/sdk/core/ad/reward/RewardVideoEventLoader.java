/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdError;

/** No ad server is here: every load answers onLoadFail (no fill). */
public class RewardVideoEventLoader {
    private RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, MsAdSlot slot, RewardAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        RewardAdLoadListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onLoadFail(new AdError(AdError.NO_FILL, "no fill")));
    }

    public void destroy() {
        listener = null;
    }
}
