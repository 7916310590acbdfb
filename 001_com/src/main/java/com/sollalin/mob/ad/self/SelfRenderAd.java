/*
 * Controls one feed-scene self-rendered ad from request to teardown. The constructor builds shared
 * log parameters and an AdRequestHandler, then posts lifecycle registration to the handler, and
 * startDispatch asks that handler for an ad through a DispatchCallback. Once the ad view exists,
 * checkExposure polls its container every 500 ms until it is visible, then schedules an
 * ExposureRunnable. reportExposure records the exposure only once, guarded by the exposed flag.
 * Touch coordinates captured by onTouchDown and onTouchUp feed click tracking on a click or shake,
 * page pause and resume pause and restore the video, and destroy frees everything and blocks
 * further dispatch.
 */
package com.sollalin.mob.ad.self;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.lanlevio.adapter.lemon.AdActivityLifecycleCallbacks;
import com.lanlevio.adapter.lemon.AdDataAccessor;
import com.lanlevio.adapter.lemon.AdDealProxy;
import com.lanlevio.adapter.lemon.AdErrorMapper;
import com.lanlevio.adapter.lemon.AdInteractionListener;
import com.lanlevio.adapter.lemon.DeviceInfoHolder;
import com.lanlevio.adapter.lemon.DispatchCallback;
import com.lanlevio.adapter.lemon.DisposeOwner;
import com.lanlevio.adapter.lemon.ExposureConfig;
import com.lanlevio.adapter.lemon.ExposureRunnable;
import com.lanlevio.adapter.lemon.LogDataProxy;
import com.lanlevio.adapter.lemon.Options2;
import com.lanlevio.adapter.lemon.Reporter;
import com.lanlevio.adapter.lemon.SelfRenderAdListener;
import com.lanlevio.adapter.lemon.TouchCallback;
import com.lanlevio.adapter.lemon.ViewVisibilityChecker;
import com.lanlevio.adapter.lemon.WeakContextHandler;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.LogParams;
import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;
import com.sollalin.mob.ad.AdRequestHandler;

/**
 * 功能描述: 信息流广告代码处理类
 */
public class SelfRenderAd implements TouchCallback, LifecycleObserver {
    public WeakContextHandler handler;

    public Activity activity;
    public final Options2 adSlot;

    public SelfRenderAdListener callback;
    public LogDataProxy params;
    public AdRequestHandler dispatcher;
    public AdDataAccessor adLoader;
    public DisposeOwner adView;
    public AdInteractionListener adListener;
    public AdDealProxy clickTracker;
    public long createTime;
    public long lastCheckTime;
    public int downX, downY, upX, upY;
    public boolean ended;
    public boolean destroyed;
    public boolean exposed;
    public NMPlayerView videoPlayer;
    public boolean videoWasPlaying = false;
    public final String requestId;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public SelfRenderAd(Activity activity, String requestId, Options2 adSlot, SelfRenderAdListener callback) {
        BidRequestEntity.SpaceScene spaceScene = BidRequestEntity.SpaceScene.feeds;

        this.activity = activity;
        this.requestId = requestId;
        this.adSlot = adSlot;
        final String spotId = adSlot.name;
        this.callback = callback;

        handler = new WeakContextHandler(activity);
        params = new LogDataProxy(activity);
        // spos_type holds the feeds scene's ordinal as a decimal string.
        params.putIfNotEmpty("spos_id", spotId);
        params.putIfNotEmpty("spos_type", "" + spaceScene.ordinal());
        params.putIfNotEmpty("c_request_id", requestId);
        dispatcher = new AdRequestHandler(activity, requestId, spotId, spaceScene, adSlot.type, adSlot.count, params, 5000, null);

        // Registration is posted rather than run here, so it happens on a later handler turn; if
        // destroy clears the handler first, it never runs.
        handler.post(this::registerLifecycle);
    }

    public final void registerLifecycle() {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }
        // Lifecycle-aware activities call the @OnLifecycleEvent methods below directly; other
        // activities fall back to an application-wide callback object.
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            lifecycle.addObserver(this); //绑定页面生命周期
        } else {
            // Unregistering any earlier callback first means repeated calls leave only one
            // registration.
            unregisterLifecycleCallbacks(activity);
            Application application = activity.getApplication();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks = new AdActivityLifecycleCallbacks(this));
            }
        }
    }

    public final void unregisterLifecycleCallbacks(Activity activity) {
        if (lifecycleCallbacks != null) {
            // When the activity or application is missing, the field is kept, so a later call with
            // a usable activity can still unregister it.
            if (activity == null) {
                return;
            }
            Application application = activity.getApplication();
            if (application == null) {
                return;
            }
            try {
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Exception ignored) {
            }
            lifecycleCallbacks = null;
        }
    }

    public final void startDispatch() {
        // After destroy, no new request is started.
        if (destroyed) {
            return;
        }
        AdRequestHandler dispatcher = this.dispatcher;
        if (dispatcher != null) {
            dispatcher.request(new DispatchCallback(this));
        }
    }

    /**
     * 检查广告是否可见，可见后延时处理曝光
     */
    public final void checkExposure() {
        // 尚未曝光时检查广告是否可见
        if (!exposed) {
            // adView must already be set, since this method does not check it for null. When the
            // container is visible, polling stops and exposure is left to the ExposureRunnable
            // after ExposureConfig.exposureDelay; otherwise the check runs again every 500 ms.
            if (ViewVisibilityChecker.isViewVisible(adView.containerView)) {
                handler.postDelayed(new ExposureRunnable(this), ExposureConfig.exposureDelay);
            } else {
                handler.postDelayed(this::checkExposure, 500L);
            }
        } else {
            // 曝光已处理完毕
            handler.removeCallbacks(this::checkExposure);
        }
    }

    public final void reportExposure() {
        // exposed makes the report one-shot. A missing dispatcher or view returns without setting
        // it, so a later call can still report.
        if (!exposed) {
            if (dispatcher == null) {
                return;
            }
            if (adView == null) {
                return;
            }
            // The container's current pixel size goes with the exposure report.
            dispatcher.reportExposure(adView.containerView.getWidth(), adView.containerView.getHeight());
            if (adListener != null) {
                adListener.onAdExposure();
            }
            Logger2.debug("ADVISTA", "ad exposure success");
            exposed = true;
        }
    }

    @Override
    public void register() {
        Reporter.register(this);
    }

    @Override
    public final void onTouchDown(int downX, int downY) {
        // The down and up points are only stored here; onAdClick and onShake pass all four to the
        // click tracker and to the dispatcher.
        this.downX = downX;
        this.downY = downY;
    }

    @Override
    public final void onTouchUp(int upX, int upY) {
        this.upX = upX;
        this.upY = upY;
    }

    @Override
    public final void onAdClick() {
        try {
            // A click before any exposure first tries to report the exposure, so exposure is
            // reported ahead of the click where possible.
            if (!exposed) {
                reportExposure();
            }
            LogReporter.reportEvent(params.buildReportJson(), 8, 1, 0, 0, activity);
            if (clickTracker != null) {
                clickTracker.handleClick(downX, downY, upX, upY);
            }
            // click_scene is added after the event JSON above was built, so that event goes out
            // without it; onShake sets its scene before building the JSON.
            params.putIfNotEmpty("click_scene", LogParams.ClickScene.USER_CLICK.value);
            if (null != dispatcher) {
                // With a dispatcher, the stage report and onAdClicked follow only when
                // reportUploadTrack returns true; without one, they always follow.
                if (dispatcher.reportUploadTrack(downX, downY, upX, upY)) {
                    //成功截取点击行为后才需要埋点与上报给业务
                    LogReporter.reportStage(activity, 8, 3, 0, "");
                    if (null != adListener) {
                        adListener.onAdClicked();
                    }
                }
            } else {
                LogReporter.reportStage(activity, 8, 3, 0, "");
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }
        } catch (Exception e) {
            LogReporter.logAsync("SelfRenderAd", e);
        }
    }

    @Override
    public final void onShake() {
        Logger2.debug("ADVISTA", "ad onSensorChanged");
        if (!exposed) {
            reportExposure();
        }
        // Follows the same steps as onAdClick with the shake scene, but sets click_scene before
        // the event JSON is built and runs outside a try block, so exceptions reach the caller.
        params.putIfNotEmpty("click_scene", LogParams.ClickScene.USER_SHAKE.value);
        LogReporter.reportEvent(params.buildReportJson(), 8, 1, 0, 0, activity);
        clickTracker.handleClick(downX, downY, upX, upY);
        if (null != dispatcher) {
            if (dispatcher.reportUploadTrack(downX, downY, upX, upY)) {
                //成功截取点击行为后才需要埋点与上报给业务
                LogReporter.reportStage(activity, 8, 3, 0, "");
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }
        } else {
            LogReporter.reportStage(activity, 8, 3, 0, "");
            if (null != adListener) {
                adListener.onAdClicked();
            }
        }
    }

    @Override
    public final void onContainerVisible() {

    }

    @Override
    public final void onContainerSmall() {
        Logger2.debug("ADVISTA", "ad onContainerSmall can not exposure");
        // Setting exposed here makes reportExposure a no-op and stops checkExposure from
        // rescheduling itself, so a too-small container counts as a final failed exposure.
        exposed = true;
        if (null != adListener) {
            // The same failure code goes to the listener, with its message from AdErrorMapper, and
            // to the error report.
            adListener.onAdExposureFailed(70004, (String) AdErrorMapper.messages.get(70004));
        }
        LogReporter.reportErrorMessage(activity, params.buildReportJson(), 70004);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        try {
            //当页面焦点已丢失，广告需要暂停，例如视频需要暂停播放
            if (null != adView) {
                Logger2.debug("ADVISTA", "SelfRenderView pauseAd");
                adView.active = false;
            }
            if (null != videoPlayer) {
                // Remembering whether the video was playing lets onActivityResume restart only a
                // video that this pause interrupted.
                videoWasPlaying = videoPlayer.isPlaying();
                videoPlayer.pause();
            } else {
                videoWasPlaying = false;
            }
        } catch (Exception e) {
            LogReporter.logAsync("SelfRenderAd", e);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        try {
            //当页面焦点回复，广告需要恢复播放（如果之前已经在播放中）
            if (null != adView) {
                adView.resume();
            }
            if (null != videoPlayer) {
                if (videoWasPlaying) {
                    videoPlayer.resume();
                }
            }
            // The flag is reset after use, so a second resume without a pause does not restart the
            // video.
            videoWasPlaying = false;
        } catch (Exception e) {
            LogReporter.logAsync("SelfRenderAd", e);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        destroy();
    }

    public final void destroy() {
        try {
            // destroyed is set first, so startDispatch stops issuing requests even if a later step
            // throws.
            this.destroyed = true;
            DeviceInfoHolder.instance.unregister(this);
            if (handler != null) {
                // Clearing all pending handler work drops queued exposure checks,
                // ExposureRunnables and a lifecycle registration that has not yet run, before the
                // objects they use are freed.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (null != clickTracker) {
                clickTracker.release();
                clickTracker = null;
            }
            if (null != adView) {
                adView.destroy();
                adView = null;
            }
            if (null != videoPlayer) {
                videoPlayer.release();
                videoPlayer = null;
            }
            if (null != dispatcher) {
                // Nulling these four fields drops the references the dispatcher held to the
                // activity, the log parameters and its listeners.
                dispatcher.context = null;
                dispatcher.params = null;
                dispatcher.listener = null;
                dispatcher.callback = null;
                dispatcher = null;
            }
            // Both the lifecycle observer and any application callbacks are removed, since
            // registerLifecycle may have taken either path.
            if (activity != null) {
                if (activity instanceof LifecycleOwner) {
                    try {
                        Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
                        lifecycle.removeObserver(this);//页面销毁时,注销页面生命周期回调
                    } catch (Exception ignored) {
                    }
                }
                unregisterLifecycleCallbacks(activity);
            }
            videoWasPlaying = false;
            activity = null;
            callback = null;
            adListener = null;
            adLoader = null;
            params = null;
        } catch (Exception e) {
            // A failure partway through is only logged, and the references after the failing step
            // stay in place.
            LogReporter.logAsync("SelfRenderAd", e);
        }
    }
}
