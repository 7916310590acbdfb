package com.calravex.sdk;

import com.calravex.sdk.base.utils.ThreadUtils;
import com.calravex.sdk.core.scene.BannerLoadListener;
import com.calravex.sdk.core.scene.FeedLoadListener;
import com.calravex.sdk.core.scene.InterstitialLoadListener;
import com.calravex.sdk.core.scene.NativeLoadListener;
import com.calravex.sdk.core.scene.RewardLoadListener;
import com.calravex.sdk.core.scene.SplashLoadListener;

/** Delivers a load failure to a listener on the main thread; a null listener is skipped. */
public final class AdCallbacks {

    private AdCallbacks() {
    }

    public static void notifyError(BannerLoadListener listener, int code, String msg) {
        if (listener != null) {
            ThreadUtils.runInUIThreadDelayed(() -> listener.onFail(code, msg), 0);
        }
    }

    public static void notifyError(FeedLoadListener listener, int code, String msg) {
        if (listener != null) {
            ThreadUtils.runInUIThreadDelayed(() -> listener.onFail(code, msg), 0);
        }
    }

    public static void notifyError(NativeLoadListener listener, int code, String msg) {
        if (listener != null) {
            ThreadUtils.runInUIThreadDelayed(() -> listener.onFail(code, msg), 0);
        }
    }

    public static void notifyError(InterstitialLoadListener listener, int code, String msg) {
        if (listener != null) {
            ThreadUtils.runInUIThreadDelayed(() -> listener.onFail(code, msg), 0);
        }
    }

    public static void notifyError(RewardLoadListener listener, int code, String msg) {
        if (listener != null) {
            ThreadUtils.runInUIThreadDelayed(() -> listener.onFail(code, msg), 0);
        }
    }

    public static void notifyError(SplashLoadListener listener, int code, String msg) {
        if (listener != null) {
            ThreadUtils.runInUIThreadDelayed(() -> listener.onFail(code, msg), 0);
        }
    }
}
