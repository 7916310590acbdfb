/* Stand-in for the Tencent GDT (YLH) ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.BlankAdView;

/** A banner slot. No ad server is here: a load for a slot puts a blank ad in the view, others get onNoAD (no fill). */
public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;
    private final String posId;
    private int refreshSeconds;
    private boolean valid;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        UnifiedBannerADListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                l.onNoAD(new AdError(AdError.NO_FILL, "no fill"));
                return;
            }
            addView(new BlankAdView(getContext(), l::onADExposure, l::onADClosed));
            valid = true;
            l.onADReceive();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public int getECPM() {
        return 0;
    }

    public void destroy() {
        listener = null;
        valid = false;
        removeAllViews();
    }
}
