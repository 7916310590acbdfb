/* Stand-in for the Tencent GDT (YLH) ad SDK (not served): loads no ad, reports no fill. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** A banner slot; no ad server is here, so loading answers onNoAD (no fill) and the view stays empty. */
public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        UnifiedBannerADListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onNoAD(new AdError(AdError.NO_FILL, "no fill")));
    }

    public boolean isValid() {
        return false;
    }

    public int getECPM() {
        return 0;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
