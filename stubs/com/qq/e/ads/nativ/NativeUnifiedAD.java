/* Stand-in for the Tencent GDT (YLH) ad SDK (not served): self-rendered ads load none, report no fill. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/** No ad server is here: loading answers onNoAD (no fill). */
public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;
    private int maxVideoDuration, minVideoDuration;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(AdError.NO_FILL, "no fill")));
    }
}
