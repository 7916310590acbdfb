/*
 * Turns load and playback events into report events and developer listener calls, always on the
 * main thread. A status code from BaseAdCallback tracks progress: 0 before any result, 10 after an
 * error, 20 after loading, 50 after a show, 70 after a click, 80 after dismissal and 90 to 94 for
 * video start, complete, reward, skip and error. A load result is delivered once because both
 * reportAdLoaded and reportError require status 0, while show and click need at least 20. The
 * status check happens on the calling thread but the new status is set inside the posted runnable.
 */
package com.lantedex.reward.common;

import android.os.SystemClock;

import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTRewardAdListener;
import com.lantedex.base.ADN;
import com.lantedex.base.BaseAdCallback;
import com.lantedex.base.IAdCallback;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.base.bean.ReportResult;
import com.lantedex.common.AdnProxy;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.reward.api.RewardManager;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.ClickUtils;
import com.lantedex.utils.log.SdkLogger;
import com.lantedex.utils.report.ReportEventBuilder;
import com.lantedex.utils.report.ReportManager;

public class RewardAdCallback extends BaseAdCallback implements IAdCallback {

    /**
     * Every report method returns at once when this is null.
     */
    public UMTRewardAdListener adListener;
    /**
     * One wrapper per callback; the same instance goes to every listener call and is what
     * RewardManager returns.
     */
    public final RewardAdWrapper wrapper;

    public RewardAdCallback(UMTRewardAdListener adListener, RewardManager manager) {
        this.adListener = adListener;
        this.wrapper = new RewardAdWrapper(manager);
    }

    public void reportAdLoaded(final ReportResult ad, final IAdnBridge adapter) {
        if (adListener == null) {
            return;
        }
        // Status 0 means no load result has been delivered yet, so success and error together fire
        // once.
        if (status != 0) {
            return;
        }
        // Loaded delivery uses a separate main-thread helper that also takes the ad's
        // adLoadedOption.
        BaseUtils.runInMainThreadForAdLoaded(new Runnable() {
            @Override
            public void run() {
                setStatus(20);
                ReportManager.report(
                        ReportEventBuilder.buildLoadSuccess(ad, ((AdnProxy) ((ADN) adapter).adnProxy).adnBean));
                adListener.onAdLoaded(wrapper);
            }
        }, ad.adLoadedOption);
    }

    public void reportError(final ReportResult ad, ErrorBean errorBean) {
        if (adListener == null) {
            return;
        }
        if (status != 0) {
            return;
        }
        final ErrorBean finalError = errorBean;
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Status 10 blocks any later load success and, being below 20, any show or click.
                setStatus(10);
                ReportManager.report(
                        ReportEventBuilder.buildLoadFail(ad, finalError));
                SdkLogger.log("", finalError + "");
                adListener.onError(new UMTErrorInfo(finalError, ad));
            }
        });

    }

    public void reportAdShow(final ReportResult ad, final IAdnBridge adapter) {
        // The show time is recorded before the guards, so it updates even when nothing is
        // forwarded.
        ad.trace.showTime = SystemClock.elapsedRealtime();
        if (adListener == null) {
            return;
        }
        // Drops shows before loading (0) or after an error (10); any later status such as 50, 80
        // or 91 passes.
        if (status < 20) {
            return;
        }
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                SdkLogger.log("", "");
                ReportManager.report(
                        ReportEventBuilder.buildShow(ad, (ADN) adapter, true));
                // Exposure is reported only for the first show
                if (!hasStatus(50)) {
                    ReportManager.reportImmediately(ReportEventBuilder.buildExposure(ad,
                            (ADN) adapter));
                }
                // Set only after the exposure check so the first show still finds 50 unrecorded.
                setStatus(50);
                adListener.onAdShow(wrapper);
            }
        });
    }

    public void reportVideoStart(final ReportResult ad, final IAdnBridge adapter) {
        if (adListener == null) {
            return;
        }
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // There is no repeat guard: every start call is reported and forwarded.
                setStatus(90);
                ReportManager.report(
                        ReportEventBuilder.buildVideoEvent(ad, ((AdnProxy) ((ADN) adapter).adnProxy).adnBean, "",
                                ""));
                adListener.onVideoPlayStart();
            }
        });


    }

    public void reportVideoPlayError(final ReportResult ad, final IAdnBridge adapter, ErrorBean errorBean) {
        if (adListener == null) {
            return;
        }
        final ErrorBean finalError = errorBean;
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Errors have no repeat guard either; each one is reported.
                setStatus(94);
                ReportManager.report(
                        ReportEventBuilder.buildVideoError(ad, ((AdnProxy) ((ADN) adapter).adnProxy).adnBean, finalError));
                adListener.onVideoPlayError(new UMTErrorInfo(finalError, ad));
            }
        });
    }

    public void reportVideoComplete(final ReportResult ad, final IAdnBridge adapter) {
        if (adListener == null) {
            return;
        }
        // Only compares the current status, so it blocks an immediate repeat but not one after
        // another event: complete (91), reward (92), then complete again is forwarded.
        if (status == 91) {
            return;
        }
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                setStatus(91);
                ReportManager.report(
                        ReportEventBuilder.buildVideoEvent(ad, ((AdnProxy) ((ADN) adapter).adnProxy).adnBean, "",
                                ""));
                adListener.onVideoPlayComplete();
            }
        });
    }

    public void reportRewardVerify(final ReportResult ad, final IAdnBridge adapter) {
        if (adListener == null) {
            return;
        }
        // Same single-step guard as video complete: a second reward right after the first is
        // dropped.
        if (status == 92) {
            return;
        }
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                setStatus(92);
                ReportManager.report(
                        ReportEventBuilder.buildVideoEvent(ad, ((AdnProxy) ((ADN) adapter).adnProxy).adnBean, "",
                                ""));
                adListener.onRewardVerify();
            }
        });
    }

    public void reportAdClick(final ReportResult ad, final IAdnBridge adapter) {
        if (adListener == null) {
            return;
        }
        if (status < 20) {
            return;
        }
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // The first-click hook runs only while 70 is not yet recorded, and setStatus(70)
                // follows.
                if (!hasStatus(70)) {
                    com.lantedex.utils.helper.ClickHelper.onFirstClick(
                            ((AdnProxy) ((ADN) adapter).adnProxy).adnBean);
                }
                setStatus(70);
                // A blocked click is reported as filtered and not passed to the listener, though
                // status 70 is still set.
                if (ClickUtils.isClickBlocked(ad)) {
                    ReportManager.report(
                            ReportEventBuilder.buildFilteredClick(ad, ((AdnProxy) ((ADN) adapter).adnProxy).adnBean));
                } else {
                    ReportManager.report(
                            ReportEventBuilder.buildClick(ad, ((AdnProxy) ((ADN) adapter).adnProxy).adnBean, true));
                    adListener.onAdClick(wrapper);
                }


            }
        });
    }

    public void reportAdDismiss(ReportResult ad, final IAdnBridge adapter) {
        if (adListener == null) {
            return;
        }
        // Dismissal sends no report event; it only sets status 80 and notifies the listener.
        if (status == 80) {
            return;
        }
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                setStatus(80);
                adListener.onAdDismiss(wrapper);
            }
        });
    }

    public void reportVideoSkip(final ReportResult ad, final IAdnBridge adapter) {
        if (adListener == null) {
            return;
        }
        // A skip directly after a skip is dropped.
        if (status == 93) {
            return;
        }
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                setStatus(93);
                adListener.onVideoSkip();
            }
        });
    }

}
