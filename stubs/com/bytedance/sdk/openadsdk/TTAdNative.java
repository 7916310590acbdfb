/* Stand-in for the ByteDance (Pangle/GroMore) ad SDK (not served): loads no ad, reports no fill. */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/** Loads Pangle ads; no ad server is here, so every request answers onError (no fill). */
public interface TTAdNative {
    int NO_FILL = 20001;

    interface FeedAdListener {
        void onError(int code, String msg);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);
    }

    default void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill"));
    }

    default void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill"));
    }
}
