/*
 * Wraps a splash ad from the com.qq.e SDK. fetchAd builds a SplashAD with a clamped timeout and an
 * optional token, using reflective constructors for some SDK versions, and then fetches without
 * showing. SplashAdCallback passes SDK events to the AdEventListener callback. show displays the
 * ad in the container and registers a lifecycle listener for the host activity: on pause it moves
 * the container's children aside, on resume it re-adds them, and on destroy it drops its state.
 * Extras are built once, on first request, and cached.
 */
package cn.ad.code;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashAdWrapper extends AdWrapperBase {
    /**
     * Set in show and cleared when that same activity is destroyed.
     */
    public ActivityRef<Activity> activityRef;
    /**
     * Stays null until getExtras first succeeds; after that it is never rebuilt.
     */
    public HashMap<String, Object> cachedExtras = null;
    /**
     * Views taken out of the container on pause and waiting to be re-added on resume.
     */
    public List<View> pendingViews;
    public SplashAD splashAd;
    // Detaches the splash views while the host activity is paused and re-attaches them on resume
    public ActivityTracker.LifecycleListener lifecycleListener = new ActivityTracker.LifecycleListener() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Reacts only to the activity captured in show. It unregisters itself so no more
            // lifecycle calls arrive, then drops the activity reference and any pending views.
            if (SplashAdWrapper.this.activityRef != null && SplashAdWrapper.this.activityRef.get() == activity) {
                ActivityTracker.Holder.INSTANCE.unregister(SplashAdWrapper.this.lifecycleListener);
                SplashAdWrapper.this.activityRef.clear();
                SplashAdWrapper.this.activityRef = null;
                if (SplashAdWrapper.this.pendingViews != null) {
                    SplashAdWrapper.this.pendingViews.clear();
                    SplashAdWrapper.this.pendingViews = null;
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ViewGroup container;
            // Re-adds the views in the order they were saved and then empties the list, so a
            // second resume adds nothing.
            if (SplashAdWrapper.this.activityRef != null && SplashAdWrapper.this.activityRef.get() == activity && (container = SplashAdWrapper.this.getContainer()) != null && SplashAdWrapper.this.pendingViews != null && SplashAdWrapper.this.pendingViews.size() > 0) {
                for (int i = 0; i < SplashAdWrapper.this.pendingViews.size(); i++) {
                    container.addView(SplashAdWrapper.this.pendingViews.get(i));
                }
                SplashAdWrapper.this.pendingViews.clear();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (SplashAdWrapper.this.activityRef != null && SplashAdWrapper.this.activityRef.get() == activity) {
                try {
                    // Any exception while moving views is swallowed, and views already moved stay
                    // in pendingViews.
                    ViewGroup container = SplashAdWrapper.this.getContainer();
                    if (container != null) {
                        // Each pause starts a new list, which replaces whatever an earlier pause
                        // left.
                        SplashAdWrapper.this.pendingViews = new ArrayList<>();
                        for (int i = 0; i < container.getChildCount(); i++) {
                            View childAt = container.getChildAt(i);
                            SplashAdWrapper.this.pendingViews.add(childAt);
                            ((ViewGroup) childAt.getParent()).removeView(childAt);
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }
    };

    public SplashAdWrapper(Context context, AdInfo adInfo, AdLoadParams loadParams, AdEventListener adEventListener) {
        super(context, adInfo, loadParams, adEventListener);
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public Object getAd() {
        return this.splashAd;
    }

    @Override
    public boolean hasPlacementId() {
        return !TextUtils.isEmpty(this.token);
    }

    @Override
    public String getTag() {
        return SplashAdWrapper.class.getSimpleName();
    }

    @Override
    public void fetchAd() {
        SplashAD splashAD;
        Context context = this.context;
        AdInfo adInfo = this.adInfo;
        SplashAdCallback splashAdCallback = new SplashAdCallback();
        // The timeout is cut to an int and clamped to 0..5000 ms, for example 8000 gives 5000, -20
        // gives 0, and 3000 is kept.
        int timeout = (int) adInfo.timeoutMs;
        if (timeout <= 5000) {
            timeout = timeout < 0 ? 0 : timeout;
        } else {
            timeout = 5000;
        }
        // SDK versions in (0, 1240) only expose the constructor through reflection
        int sdkVersion = JsonUtils.getSdkVersion();
        // A non-empty token picks the constructors that take a token. Versions 1..1239 go through
        // the reflective helpers, for example 1200, while 0 or below and 1240 or above, for
        // example 1300, use the public constructors.
        if (!TextUtils.isEmpty(this.token)) {
            if (sdkVersion > 0) {
                if (sdkVersion <= 1140) {
                    splashAD = createSplashAdWithToken(context, adInfo, splashAdCallback, timeout, this.token);
                } else if (sdkVersion < 1240) {
                    splashAD = createSplashAdWithToken(context, adInfo, splashAdCallback, timeout, this.token);
                } else {
                    splashAD = new SplashAD(context, adInfo.posId, splashAdCallback, timeout, this.token);
                }
            } else {
                splashAD = new SplashAD(context, adInfo.posId, splashAdCallback, timeout, this.token);
            }
        } else if (sdkVersion > 0) {
            if (sdkVersion <= 1140) {
                splashAD = createSplashAd(context, adInfo, splashAdCallback, timeout);
            } else if (sdkVersion < 1240) {
                splashAD = createSplashAd(context, adInfo, splashAdCallback, timeout);
            } else {
                splashAD = new SplashAD(context, adInfo.posId, splashAdCallback, timeout);
            }
        } else {
            splashAD = new SplashAD(context, adInfo.posId, splashAdCallback, timeout);
        }
        // Assigned before fetchAdOnly because the callback methods read splashAd.
        this.splashAd = splashAD;
        splashAD.fetchAdOnly();
    }

    /**
     * First tries the constructor that takes a Context, with this.context and a null View. If that
     * fails, it tries the Activity constructor with the context argument, and returns null when
     * both fail.
     */
    public final SplashAD createSplashAd(Context context, AdInfo adInfo, SplashADListener splashADListener, int timeout) {
        SplashAD splashAD;
        SplashAD splashAD2 = null;
        try {
            Constructor declaredConstructor = SplashAD.class.getDeclaredConstructor(Context.class, View.class, String.class, SplashADListener.class, Integer.TYPE);
            declaredConstructor.setAccessible(true);
            splashAD2 = (SplashAD) declaredConstructor.newInstance(this.context, null, adInfo.posId, splashADListener, Integer.valueOf(timeout));
            splashAD = splashAD2;
        } catch (Exception e) {
            splashAD2 = null;
            splashAD = splashAD2;
        }
        if (splashAD != null) {
            return splashAD;
        }
        // Fall back to the Activity-based constructor
        try {
            Constructor declaredConstructor2 = SplashAD.class.getDeclaredConstructor(Activity.class, View.class, String.class, SplashADListener.class, Integer.TYPE);
            declaredConstructor2.setAccessible(true);
            splashAD2 = (SplashAD) declaredConstructor2.newInstance(context, null, adInfo.posId, splashADListener, Integer.valueOf(timeout));
            return splashAD2;
        } catch (Exception unused) {
            return splashAD2;
        }
    }

    public class SplashAdCallback implements SplashADListener {
        /**
         * -1 means no tick has arrived yet, which onADDismissed counts as a skip.
         */
        public long millisLeft = -1L;

        /**
         * The error is posted to the main handler with platform 2. Failures in posting or in the
         * callback are swallowed.
         */
        public void onNoAD(final AdError adError) {
            try {
                JsonUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BaseAdWrapper wrapper = SplashAdWrapper.this;
                            int errorCode = adError.getErrorCode();
                            String errorMsg = adError.getErrorMsg();
                            AdCallback callback = wrapper.callback;
                            if (callback != null) {
                                ((AdEventListener) callback).onAdError(2, errorCode, errorMsg);
                            }
                        } catch (Exception unused) {
                        }
                    }
                });
            } catch (Exception unused) {
            }
        }

        public void onADLoaded(long j) {
            // The ad info is set on every load, but the ad is cached only when a callback exists
            // to receive it.
            JsonUtils.setAdInfo(SplashAdWrapper.this.adInfo, SplashAdWrapper.this.splashAd);
            if (SplashAdWrapper.this.callback != null) {
                PrefsStore.cacheAd(SplashAdWrapper.this.splashAd);
                ((AdEventListener) SplashAdWrapper.this.callback).onAdLoaded(SplashAdWrapper.this);
            }
        }

        public void onADPresent() {
            if (SplashAdWrapper.this.callback != null) {
                ((AdEventListener) SplashAdWrapper.this.callback).onAdShow();
            }
        }

        public void onADClicked() {
            if (SplashAdWrapper.this.callback != null) {
                ((AdEventListener) SplashAdWrapper.this.callback).onAdClicked();
            }
        }

        public void onADTick(long millisUntilFinished) {
            this.millisLeft = millisUntilFinished;
            if (SplashAdWrapper.this.callback != null) {
                ((AdEventListener) SplashAdWrapper.this.callback).onADTick(millisUntilFinished);
            }
        }

        public void onADExposure() {
            if (SplashAdWrapper.this.callback != null) {
                ((AdEventListener) SplashAdWrapper.this.callback).onAdExposure();
            }
        }

        public void onADDismissed() {
            if (SplashAdWrapper.this.callback != null) {
                // A dismissal with less than 700 ms left counts as finished, otherwise as skipped
                long millisLeft = this.millisLeft;
                // For example, a last tick of 500 ms leads to onAdDismiss, while 1200 ms or no
                // tick at all leads to onAdSkip.
                if (millisLeft == -1 || millisLeft >= 700) {
                    ((AdEventListener) SplashAdWrapper.this.callback).onAdSkip();
                } else {
                    ((AdEventListener) SplashAdWrapper.this.callback).onAdDismiss();
                }
            }
        }
    }

    @Override
    public void bindExtras(Map<String, Object> map) {
        SplashAdHelper.bindExtras(this.splashAd, map);
    }

    @Override
    public void show() {
        // showAd runs only when an ad exists, but the activity is still looked up and the listener
        // registered. Every exception is swallowed.
        try {
            ViewGroup container = getContainer();
            SplashAD splashAD = this.splashAd;
            if (splashAD != null) {
                splashAD.showAd(container);
            }
            Activity activity = findActivity(container);
            if (activity != null) {
                this.activityRef = new ActivityRef<>(activity);
                // The listener records the host activity's class name before it is registered.
                this.lifecycleListener.activityName = activity.getClass().getName();
                ActivityTracker.Holder.INSTANCE.register(this.lifecycleListener);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public int getInteractionType() {
        return SplashAdHelper.getInteractionType(this.splashAd);
    }

    @Override
    public boolean isValid() {
        // Uses the SDK's answer when an ad exists; a null ad or a throw falls back to the base
        // check.
        try {
            SplashAD splashAD = this.splashAd;
            if (splashAD != null) {
                return splashAD.isValid();
            }
        } catch (Throwable unused) {
        }
        return super.isValid();
    }

    @Override
    public Map<String, Object> getExtras() {
        HashMap<String, Object> hashMap;
        try {
            // The unlocked read serves the cached map. The locked block builds it at most once,
            // from the SDK's ad info, and returns null while no ad exists or when building fails.
            hashMap = this.cachedExtras;
            if (hashMap != null) {
                return hashMap;
            }
            synchronized (this) {
                if (this.cachedExtras == null) {
                    SplashAD splashAD = this.splashAd;
                    if (splashAD != null) {
                        this.cachedExtras = JsonUtils.toMap(new AdInfoFinder(splashAD, 1).getAdInfo());
                    }
                }
            }
        } catch (Throwable unused) {
        }
        return this.cachedExtras;
    }

    @Override
    public String getAdInfo() {
        return JsonUtils.toJson(this.splashAd);
    }

    /**
     * Same two-step constructor fallback as createSplashAd, with the token passed as an extra
     * argument.
     */
    public final SplashAD createSplashAdWithToken(Context context, AdInfo adInfo, SplashADListener splashADListener, int timeout, String token) {
        SplashAD splashAD;
        SplashAD splashAD2 = null;
        try {
            Constructor declaredConstructor = SplashAD.class.getDeclaredConstructor(Context.class, View.class, String.class, SplashADListener.class, Integer.TYPE, String.class);
            declaredConstructor.setAccessible(true);
            splashAD2 = (SplashAD) declaredConstructor.newInstance(this.context, null, adInfo.posId, splashADListener, Integer.valueOf(timeout), token);
            splashAD = splashAD2;
        } catch (Exception e) {
            splashAD2 = null;
            splashAD = splashAD2;
        }
        if (splashAD != null) {
            return splashAD;
        }
        // Fall back to the Activity-based constructor
        try {
            Constructor declaredConstructor2 = SplashAD.class.getDeclaredConstructor(Activity.class, View.class, String.class, SplashADListener.class, Integer.TYPE, String.class);
            declaredConstructor2.setAccessible(true);
            splashAD2 = (SplashAD) declaredConstructor2.newInstance(context, null, adInfo.posId, splashADListener, Integer.valueOf(timeout), token);
            return splashAD2;
        } catch (Exception unused) {
            return splashAD2;
        }
    }

    @Override
    public void applyExtras(Map<String, Object> map) {
        SplashAdHelper.applyExtras(this.splashAd, map);
    }
}
