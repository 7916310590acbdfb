/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): loads no ad, reports no fill. */
package com.anythink.nativead.unitgroup;

import com.anythink.core.api.BaseAd;

/** Event side of a custom native ad; no mediation host listens here, so events go nowhere. */
public abstract class a extends BaseAd {
    public void notifyAdClicked() {
    }

    public void notifyAdDislikeClick() {
    }

    public void notifyAdImpression() {
    }

    public void notifyAdVideoStart() {
    }

    public void notifyAdVideoEnd() {
    }

    public void notifyAdVideoPlayProgress(int progress) {
    }

    public void notifyAdVideoVideoPlayFail(String errorCode, String errorMsg) {
    }
}
