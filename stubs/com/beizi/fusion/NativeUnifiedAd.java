/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion;

import android.content.Context;

public class NativeUnifiedAd extends BaseAd {
    private final NativeUnifiedAdListener listener;
    private boolean hideAdLogo, hideDownloadInfo;

    public NativeUnifiedAd(Context context, String slotId, NativeUnifiedAdListener listener, long timeout, int count) {
        super(context, slotId);
        this.listener = listener;
    }

    @Override
    void onNoFill(int errorCode) {
        listener.onAdFailed(errorCode);
    }

    public void setHideAdLogo(boolean hide) {
        hideAdLogo = hide;
    }

    public void setHideDownloadInfo(boolean hide) {
        hideDownloadInfo = hide;
    }

    public void loadAd() {
        noFill();
    }
}
