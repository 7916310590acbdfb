/*
 * Public entry point for a reward video ad: construction builds and initializes a RewardAdManager.
 * Then loadAd and show check their preconditions, report any failure to the listener's onNoAd, and
 * hand the real work to the manager on the main thread through RewardLoadRunnable and
 * RewardShowRunnable. destroy releases the manager, and isValid asks it whether an ad is ready.
 */
package cj.mobile.jt.core.reward;

import android.app.Activity;
import android.content.Context;

import cj.mobile.jt.common.log.AdLog;
import cj.mobile.jt.common.utils.MainThreadUtils;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.AdErrorCode;

public class JuTuiRewardVideoAd {
    public final JuTuiRewardVideoAdListener listener;
    public final JuTuiAdSlot adSlot;
    /**
     * Not final, because initManager assigns it; since the constructor calls initManager, it is
     * non-null after construction.
     */
    public RewardAdManager manager;

    public JuTuiRewardVideoAd(Context context, JuTuiAdSlot adSlot, JuTuiRewardVideoAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
        initManager(context);
    }

    /**
     * Creates a new manager and initializes it with the context and this ad's slot, replacing any
     * manager assigned earlier.
     */
    public final void initManager(Context context) {
        manager = new RewardAdManager();
        manager.init(context, adSlot);
    }


    /**
     * 销毁广告
     */
    public final void destroy() {
        AdLog.debug("Destroying reward ad");
        if (manager != null) {
            manager.destroy();
        }
    }

    /**
     * 判断是否有可用的广告
     *
     * @return true:有可用的广告
     */
    public final boolean isValid() {
        // Reports false rather than failing when there is no manager.
        return manager != null && manager.isValid();
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // Without initialization this logs and reports onNoAd to the listener.
        if (!manager.isInitialized()) {
            AdLog.error("Reward Ad manager not initialized");
            if (listener != null) {
                listener.onNoAd(new AdError.Builder().fromAdErrorCode(AdErrorCode.INIT_FAIL).build());
            }
            return;
        }
        AdLog.debug("Loading reward ad");
        // Loading always runs on the main thread: directly if already there, otherwise posted to
        // the main handler, so loadAd can return before loading starts.
        Runnable loadTask = new RewardLoadRunnable(this);
        if (MainThreadUtils.isMainThread()) {
            loadTask.run();
        }else {
            MainThreadUtils.mainHandler.post(loadTask);
        }
    }

    /**
     * 展示广告
     *
     * @param activity 展示广告的Activity
     */
    public void show(Activity activity) {
        // A null or finishing Activity is checked first and reported as RENDER_INVALID_CONTAINER
        // through onNoAd, so no show task is created.
        if (activity == null || activity.isFinishing()) {
            AdLog.error("Activity无效或已销毁");
            AdErrorCode adErrorCode = AdErrorCode.RENDER_INVALID_CONTAINER;
            if (listener != null) {
                listener.onNoAd(new AdError.Builder().fromAdErrorCode(adErrorCode).build());
            }
            return;
        }

        // Unlike loadAd, this also guards against a null manager; both cases are reported as
        // INIT_FAIL.
        if (manager == null || !manager.isInitialized()) {
            AdLog.error("展示广告前请先初始化SDK");
            AdErrorCode adErrorCode = AdErrorCode.INIT_FAIL;
            if (listener != null) {
                listener.onNoAd(new AdError.Builder().fromAdErrorCode(adErrorCode).build());
            }
            return;
        }

        // Dispatched like loading: run at once on the main thread, otherwise posted to the main
        // handler.
        Runnable loadTask = new RewardShowRunnable(this, activity);
        if (MainThreadUtils.isMainThread()) {
            loadTask.run();
        }else {
            MainThreadUtils.mainHandler.post(loadTask);
        }
    }
}
