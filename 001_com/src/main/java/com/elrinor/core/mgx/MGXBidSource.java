/*
 * Adapts an MGX bid ad, built through AdxSdk, to AllBidSource for one slot and ad type. loadADFun
 * initializes the SDK, builds and loads an ad, and reports at most one success or error per load
 * through the AdBidCallback. Each load wraps its ad in a new MGXAdHandle stored in handle, and
 * listener load results from an older or destroyed handle are dropped. biddingResult forwards win
 * or loss to the SDK, show renders non-native types, and native loads expose an MGXNativeAd
 * through adChip. Before any load, handle is null, so show reports a render failure and
 * biddingResult does nothing; destroy stops load reporting and releases the handle.
 */
package com.elrinor.core.mgx;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.natives.MGXNativeAd;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanlevio.adapter.lemon.BidSourceDefaults;
import com.mgmobi.AdType;
import com.mgmobi.AdxSdk;
import com.mgmobi.BidAdListener;
import com.mgmobi.IBidAd;
import com.mgmobi.LossReason;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MGXBidSource implements AllBidSource {

    /**
     * Built from the runtime subclass name, used as the log tag and also returned by getAdName.
     */
    private final String tag = "MgSDK_BID " + getClass().getSimpleName();
    private final String appId;
    private final String slotId;
    private final AdType adType;
    /**
     * Set once a load result is delivered or on destroy. Each load resets it, so each load reports
     * at most one load result.
     */
    private final AtomicBoolean loadTerminal = new AtomicBoolean(false);
    /**
     * Rebuilt at the start of every load, even one that later fails.
     */
    private AdInfoBean adInfoBean;
    @Nullable
    private MGXNativeAd nativeAd;
    /**
     * Cleared as soon as a result is delivered, so no later result can reach this callback.
     */
    private AdBidManager.AdBidCallback loadCallback;
    private AdEventCallback adEventCallback;
    /**
     * Set from the priceFen value passed to onLoaded and reported unchanged as the load's eCPM.
     */
    private double price;
    @Nullable
    private MGXAdHandle handle;

    public MGXBidSource(String appId, String slotId, AdType adType) {
        this.appId = appId;
        this.slotId = slotId;
        this.adType = adType;
    }

    /**
     * The compareAndSet lets only the first of success, error or destroy win for a load, even
     * across threads; the callback is read into a local first because the field is nulled before
     * it is invoked.
     */
    private void deliverLoadSuccess(double ecpm) {
        AdBidManager.AdBidCallback cb = loadCallback;
        if (cb != null && loadTerminal.compareAndSet(false, true)) {
            loadCallback = null;
            cb.onSuccess(ecpm);
        }
    }

    private void deliverLoadError(Throwable error) {
        AdBidManager.AdBidCallback cb = loadCallback;
        if (cb != null && loadTerminal.compareAndSet(false, true)) {
            loadCallback = null;
            cb.onError(error);
        }
    }

    /**
     * Reports code 9002 with a fixed message to whatever event callback is set at call time; used
     * by show and by the native ad's render-failure hook.
     */
    private void notifyRenderFailed() {
        AdEventCallback callback = adEventCallback;
        if (callback != null) {
            callback.onError(9002, "渲染失败");
        }
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // For the native type show does nothing and reports nothing; that type's ad is exposed
        // through adChip instead.
        if (adType == AdType.NATIVE) {
            return;
        }
        MGXAdHandle local = handle;
        // No load yet, a destroyed source or an ad the SDK does not report as ready all end as a
        // render failure rather than a show attempt.
        if (local == null || !local.isReady()) {
            notifyRenderFailed();
            return;
        }
        IBidAd ad = local.get();
        boolean shown = false;
        try {
            // Splash prefers the container and its context and falls back to the activity; other
            // types need an activity, and with a null one shown stays false.
            if (adType == AdType.SPLASH) {
                if (viewGroup != null) {
                    shown = ad.show(viewGroup.getContext(), viewGroup);
                } else if (activity != null) {
                    shown = ad.show(activity);
                }
            } else if (activity != null) {
                shown = ad.show(activity);
            }
        } catch (Throwable t) {
            // An exception from the SDK show is logged and then treated like a false return, so it
            // also ends as a render failure.
            SDKLogUtil.e(tag, "MGX show failed", t);
        }
        if (!shown) {
            notifyRenderFailed();
        }
    }

    @Override
    public void setAdEventCallback(AdEventCallback cb) {
        this.adEventCallback = cb;
    }

    @Override
    public void biddingResult(boolean isWin, int lossprice, int price, int adInfoId) {
        MGXAdHandle local = handle;
        // Ignored before any load and after destroy, so no result reaches a released ad.
        if (local == null || local.isDestroyed()) {
            return;
        }
        if (isWin) {
            // Negative prices are clamped, for example -5 is sent as 0; a loss always uses
            // LOW_PRICE and carries the winning ad id in its message.
            local.get().sendWin(Math.max(price, 0));
        } else {
            local.get().sendLoss(Math.max(lossprice, 0), LossReason.LOW_PRICE, "advId: " + adInfoId);
        }
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getAdName() {
        return tag;
    }

    @Override
    public boolean isReady() {
        MGXAdHandle local = handle;
        return local != null && local.isReady();
    }

    @Override
    public Object adChip() {
        return nativeAd;
    }

    @Override
    public View getBannerView() {
        return BidSourceDefaults.getBannerView(this);
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callBack) {
        // The callback is stored before loadTerminal is reset, so a destroy or earlier result no
        // longer blocks delivery for this new load.
        loadCallback = callBack;
        loadTerminal.set(false);
        adInfoBean = new AdInfoBean(
                slotId,
                AdChannel.mgx,
                appId,
                MGXInitManager.getNetworkSDKVersion(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context)
        );
        // A thrown exception and a false return both end the load with an error before any ad is
        // built.
        boolean initialized;
        try {
            initialized = MGXInitManager.initSDK(context, appId);
        } catch (Throwable t) {
            deliverLoadError(t);
            return;
        }
        if (!initialized) {
            deliverLoadError(new IllegalStateException("MGX SDK initialization failed"));
            return;
        }

        IBidAd ad;
        try {
            ad = AdxSdk.buildAd(slotId, adType);
        } catch (Throwable t) {
            deliverLoadError(t);
            return;
        }
        if (ad == null) {
            deliverLoadError(new IllegalStateException("MGX buildAd returned null"));
            return;
        }
        // Installing the new handle before load makes results from any earlier request fail
        // isCurrent.
        final MGXAdHandle requestHandle = new MGXAdHandle(ad);
        handle = requestHandle;
        final Context applicationContext = context.getApplicationContext();
        // The native ad gets the application context when there is one, otherwise the context
        // passed in.
        final Context appContext = applicationContext != null ? applicationContext : context;
        boolean accepted;
        try {
            accepted = ad.load(new BidAdListener.Simple() {
                @Override
                public void onLoaded(int priceFen) {
                    if (!isCurrent(requestHandle)) {
                        return;
                    }
                    price = priceFen;
                    if (adType == AdType.NATIVE) {
                        try {
                            // The native ad's render-failure hook routes to notifyRenderFailed; if
                            // construction throws, the load ends with that error instead of
                            // success.
                            nativeAd = new MGXNativeAd(appContext, requestHandle, priceFen, () -> notifyRenderFailed());
                        } catch (Throwable t) {
                            deliverLoadError(t);
                            return;
                        }
                    }
                    // For example priceFen 150 is stored and reported as onSuccess(150.0).
                    deliverLoadSuccess(price);
                }

                @Override
                public void onLoadFailed(int code, String message) {
                    if (!isCurrent(requestHandle)) {
                        return;
                    }
                    deliverLoadError(new RuntimeException("MGX load failed " + code + ": " + message));
                }

                // Show, click, close and reward events are not checked with isCurrent; they go to
                // the current event callback, with close mapped to onDismiss.
                @Override
                public void onShow() {
                    AdEventCallback callback = adEventCallback;
                    if (callback != null) {
                        callback.onShow();
                    }
                }

                @Override
                public void onClick() {
                    AdEventCallback callback = adEventCallback;
                    if (callback != null) {
                        callback.onClick();
                    }
                }

                @Override
                public void onClose() {
                    AdEventCallback callback = adEventCallback;
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }

                @Override
                public void onReward() {
                    AdEventCallback callback = adEventCallback;
                    if (callback != null) {
                        callback.onReward();
                    }
                }
            });
        } catch (Throwable t) {
            deliverLoadError(t);
            return;
        }
        if (!accepted) {
            // An SDK error callback may also arrive for the same request; loadTerminal lets only
            // the first result through.
            deliverLoadError(new IllegalStateException("MGX SDK rejected load request"));
        }
    }

    @Override
    public double getBidPrice() {
        return BidSourceDefaults.getBidPrice(this);
    }

    @Override
    public void destroy() {
        // Marking terminal and clearing handle make any pending listener result fail both delivery
        // and isCurrent.
        loadTerminal.set(true);
        loadCallback = null;
        adEventCallback = null;
        nativeAd = null;
        MGXAdHandle local = handle;
        handle = null;
        if (local != null) {
            local.destroy();
        }
    }

    private boolean isCurrent(@NonNull MGXAdHandle requestHandle) {
        // True only for the handle of the latest load that has not been destroyed.
        return handle == requestHandle && !requestHandle.isDestroyed();
    }
}
