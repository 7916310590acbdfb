/*
 * Loads express (template-rendered) feed ads from the ad SDK and reports them to the AdListener in
 * two stages. loadAd builds request params from the screen width, optional size overrides in
 * localExtras and a mute flag. When ads load, it wraps each non-null ad in a YtATExpressAd and
 * reports the raw data through onNativeAdDataLoaded. It then attaches a listener to each ad and
 * calls render; the listeners share the renderedArr slots and a countdown. Once every ad has
 * reported a render result, the surviving wrappers go to onNativeAdLoadSuccess, or a failure is
 * reported if none survived.
 */
package com.anythink.network.youtui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.anythink.nativead.unitgroup.a;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class YtATNativeExpressAd extends YtATNativeAd {

    private final String tag = YtATNativeExpressAd.class.getSimpleName();

    /**
     * Receives every load result; each call site checks it for null, so a null listener makes
     * loading silent.
     */
    private final AdListener listener;

    public YtATNativeExpressAd(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(Activity activity, SAAllianceAd saAllianceAd, final String unitId, final String userId, String extraInfo, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Any exception thrown while building params or starting the load is caught below and
        // reported as a failure with code "" and the exception message.
        try {
            final boolean mute = YtATConst.resolveVideoMuted(serverExtras, 1);
            int widthPx = activity.getResources().getDisplayMetrics().widthPixels;
            // The default width is the screen width in pixels passed through dpToPx, which divides
            // by density; for example, 1080 at density 3 gives 360.
            int acceptedWidth = dpToPx(activity, widthPx);
            int acceptedHeight = 0;
            // Parse errors are swallowed, so a bad key_width keeps the default width and skips
            // reading key_height; a missing key_height leaves the height at 0.
            try {
                if (localExtras != null && localExtras.containsKey("key_width")) {
                    acceptedWidth = dpToPx(activity, Integer.parseInt(localExtras.get("key_width").toString()));
                }
                if (localExtras != null && localExtras.containsKey("key_height")) {
                    acceptedHeight = dpToPx(activity, Integer.parseInt(localExtras.get("key_height").toString()));
                }
            } catch (Throwable ignored) {
            }

            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setPosId(unitId);
            params.setMute(mute);
            params.setUserId(userId);
            if (!TextUtils.isEmpty(extraInfo)) {
                params.setExtraInfo(extraInfo);
            }
            // Only positive sizes are set on the params, so a zero or negative result leaves that
            // dimension unset.
            if (acceptedWidth > 0) {
                params.setExpressViewAcceptedWidth(acceptedWidth);
            }
            if (acceptedHeight > 0) {
                params.setExpressViewAcceptedHeight(acceptedHeight);
            }
            saAllianceAd.loadSAExpressFeedAd(params, null, new SAExpressFeedAdLoadListener() {

                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onNativeAdFailToLoad(String.valueOf(code), message);
                    }
                }

                @Override
                public void onExpressFeedAdLoad(final java.util.List<SAExpressFeedAd> expressFeedAds) {
                    // A null or empty list, and below a list holding only null items, ends the
                    // load with a failure and code "" before anything is rendered.
                    if (expressFeedAds == null || expressFeedAds.isEmpty()) {
                        if (listener != null) {
                            listener.onNativeAdFailToLoad("", "express list is null");
                        }
                        return;
                    }
                    final java.util.List<SAExpressFeedAd> validSrc = new java.util.ArrayList<>(expressFeedAds.size());
                    for (SAExpressFeedAd item : expressFeedAds) {
                        if (item != null) {
                            validSrc.add(item);
                        }
                    }
                    if (validSrc.isEmpty()) {
                        if (listener != null) {
                            listener.onNativeAdFailToLoad("", "express list contains only null items");
                        }
                        return;
                    }
                    // The eCPM reported with the raw data is read from the first non-null ad only.
                    long bidEcpm = YtATConst.parseEcpm(validSrc.get(0).getECPM());
                    final int total = validSrc.size();
                    // Slot i holds the wrapper for validSrc item i; render callbacks set a slot to
                    // null when its ad is dropped, and the event callbacks skip null slots.
                    final YtATExpressAd[] renderedArr = new YtATExpressAd[total];
                    java.util.List<com.anythink.nativead.unitgroup.api.CustomNativeAd> prepareList = new java.util.ArrayList<>(total);
                    for (int i = 0; i < total; i++) {
                        renderedArr[i] = new YtATExpressAd(validSrc.get(i), null);
                        prepareList.add(renderedArr[i]);
                    }
                    if (listener != null) {
                        // Data is reported before any render runs, so the listener sees every
                        // wrapper first and may later receive only a subset in
                        // onNativeAdLoadSuccess.
                        listener.onNativeAdDataLoaded(prepareList, saAllianceAd, bidEcpm);
                    }
                    // remaining counts ads still waiting for a render result, and
                    // allRenderFinalized ensures the final report is sent at most once.
                    final AtomicInteger remaining = new AtomicInteger(total);
                    final AtomicBoolean allRenderFinalized = new AtomicBoolean(false);

                    for (int i = 0; i < total; i++) {
                        final int index = i;
                        final SAExpressFeedAd expressFeedAd = validSrc.get(i);
                        expressFeedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {

                            // Both render callbacks call this method, and only the call that
                            // brings remaining to zero goes on to build the result.
                            private void checkRenderAllDone() {
                                if (remaining.decrementAndGet() != 0) {
                                    return;
                                }
                                if (!allRenderFinalized.compareAndSet(false, true)) {
                                    return;
                                }
                                // 将每一条成功的样式回调给 AT；失败的样式 renderedArr[idx] 保持 null 并丢弃。
                                final java.util.List<com.anythink.nativead.unitgroup.api.CustomNativeAd> renderSuccess =
                                        new java.util.ArrayList<>(total);
                                // topEcpm ends as the eCPM of the first surviving slot; for
                                // example, with three ads where ad 0 failed, it is read from ad 1.
                                // bidEcpm is only a starting value, since an empty result returns
                                // a failure instead.
                                long topEcpm = bidEcpm;
                                for (int idx = 0; idx < total; idx++) {
                                    if (renderedArr[idx] == null) {
                                        continue;
                                    }
                                    renderSuccess.add(renderedArr[idx]);
                                    if (renderSuccess.size() == 1) {
                                        topEcpm = YtATConst.parseEcpm(validSrc.get(idx).getECPM());
                                    }
                                }
                                if (renderSuccess.isEmpty()) {
                                    if (listener != null) {
                                        listener.onNativeAdFailToLoad("", "all renders failed");
                                    }
                                    return;
                                }
                                if (listener != null) {
                                    listener.onNativeAdLoadSuccess(renderSuccess, saAllianceAd, topEcpm);
                                }
                            }

                            @Override
                            public void onAdClose() {
                                // A close is reported as a dislike on the wrapper; events for an
                                // ad whose render failed are dropped because its slot is null.
                                a unit = renderedArr[index];
                                if (unit != null) {
                                    unit.notifyAdDislikeClick();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                a unit = renderedArr[index];
                                if (unit != null) {
                                    unit.notifyAdImpression();
                                }
                            }

                            @Override
                            public void onAdClick() {
                                a unit = renderedArr[index];
                                if (unit != null) {
                                    unit.notifyAdClicked();
                                }
                            }

                            @Override
                            public void onRenderFail(int errCode, String errMsg) {
                                // Clearing the slot drops this ad from the final list and stops
                                // later show, click or close events for it.
                                renderedArr[index] = null;
                                checkRenderAllDone();
                            }

                            @Override
                            public void onRenderSuccess(View view) {
                                // A success without a view is handled like a render failure, so
                                // that ad is dropped.
                                if (view != null) {
                                    renderedArr[index].setExpressView(view);
                                } else {
                                    renderedArr[index] = null;
                                }
                                checkRenderAllDone();
                            }
                        });
                        // render runs only after the listener is attached, so its result always
                        // reaches the countdown.
                        expressFeedAd.render();
                    }
                }

                @Override
                public void onResourceLoad() {
                }
            });
        } catch (Throwable t) {
            if (listener != null) {
                listener.onNativeAdFailToLoad("", "loadAd exception:" + t.getMessage());
            }
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Divides the value by the screen density and rounds to the nearest integer by adding 0.5
     * before truncating; a non-positive density counts as 1. For example, 300 at density 2.75
     * gives 109.09 + 0.5, which truncates to 109.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0f) {
            density = 1f;
        }
        return (int) (dp / density + 0.5f);
    }
}
