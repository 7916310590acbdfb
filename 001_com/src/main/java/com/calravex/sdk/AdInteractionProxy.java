/*
 * Forwards ad events to a CommonInteractionListener, drops repeated or late events, and sends
 * impression and click reports through ReportEvent. Each event first checks closeStatus. Once
 * onAdClosed has set it, later events are dropped, except a show, which becomes a show failure
 * with code 10861. showStatus, clickStatus and rewardStatus start at 0 and are set once, so the
 * first impression outcome, first click report and first reward decide the result. adRef and
 * containerRef are weak, so reports carry the ad and scene only while other code still holds them.
 */
package com.calravex.sdk;

import android.os.Bundle;

import com.calravex.sdk.core.scene.base.CommonInteractionListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/** 事件回调代理 */
public final class AdInteractionProxy implements AdEventListener {

    /**
     * Status values are 0 until the event is seen, 3 after a success and 2 after a show failure;
     * nothing in this class returns them to 0.
     */
    public final AtomicInteger showStatus = new AtomicInteger(0);
    public final AtomicInteger closeStatus = new AtomicInteger(0);
    public final AtomicInteger rewardStatus = new AtomicInteger(0);
    public final AtomicInteger clickStatus = new AtomicInteger(0);
    /**
     * May be null; every callback checks it before forwarding.
     */
    public CommonInteractionListener listener;

    /**
     * Read only when building reports; an unset field or a cleared reference puts a null ad or
     * scene into the report.
     */
    public WeakReference<AdInstance> adRef;
    public WeakReference<AdScene> containerRef;

    public AdInteractionProxy(CommonInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShowed() {
        AdLogger.log("触发onAdShowed：closeStatus=", this.closeStatus.get(), ", showStatus=", this.showStatus.get());
        // A show after close is rejected: onAdShowFail sees the same closeStatus and passes code
        // 10861 straight to the listener without sending a report.
        if (this.closeStatus.get() != 0) {
            // 广告不能重复展示
            onAdShowFail(10861, "广告重复展示");
            return;
        }

        // A prior success (3) or failure (2) already decided the impression, so repeated show
        // events are silent.
        if (this.showStatus.get() != 0) {
            return;
        }

        this.showStatus.set(3);
        // 上报事件
        ReportEvent.Builder builder = ReportEvent.builder("impl");
        builder.resultCode = 1;
        builder.ad = this.adRef == null ? null : this.adRef.get();
        builder.scene = this.containerRef == null ? null : this.containerRef.get();
        new ReportEvent(builder);

        if (this.listener != null) {
            DebugLogger.debug("", "回调onAdShowed");
            listener.onAdShowed();
        }
    }

    @Override
    public void onAdShowFail(int code, String msg) {
        AdLogger.log("触发onAdShowFail：closeStatus=", this.closeStatus.get(), ", showStatus=", this.showStatus.get());
        // Same close check as onAdShowed; the incoming code and msg are replaced by 10861.
        if (this.closeStatus.get() != 0) {
            // 广告不能重复展示
            if (this.listener != null) {
                this.listener.onAdShowFail(10861, "广告重复展示");
            }
            return;
        }

        // Only the first outcome is reported, so a failure after a successful show is dropped, and
        // the other way round.
        if (this.showStatus.get() != 0) {
            return;
        }

        this.showStatus.set(2);
        // 上报事件
        ReportEvent.Builder builder = ReportEvent.builder("impl");
        builder.resultCode = code;
        builder.message = msg;
        builder.ad = this.adRef == null ? null : this.adRef.get();
        builder.scene = this.containerRef == null ? null : this.containerRef.get();
        new ReportEvent(builder);

        // 回调
        if (this.listener != null) {
            DebugLogger.error("", "回调onAdShowFail：code=", code, ", msg=", msg);
            listener.onAdShowFail(code, msg);
        }
    }

    @Override
    public void onAdClicked() {
        AdLogger.log("触发onAdClicked：closeStatus=", this.closeStatus.get(), ", clickStatus=", this.clickStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }

        // The click report is sent once, but the listener hears every click that arrives before
        // close.
        if (this.clickStatus.get() == 0) {
            this.clickStatus.set(3);
            ReportEvent.Builder builder = ReportEvent.builder("click");
            builder.resultCode = 1;
            builder.ad = this.adRef == null ? null : this.adRef.get();
            builder.scene = this.containerRef == null ? null : this.containerRef.get();
            new ReportEvent(builder);
        }

        if (this.listener != null) {
            DebugLogger.debug("", "回调onAdClicked");
            listener.onAdClicked();
        }
    }

    @Override
    public void onVideoStart() {
        AdLogger.log("触发onVideoStart：closeStatus=", this.closeStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }

        if (this.listener != null) {
            DebugLogger.debug("", "回调onVideoStart");
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoSkipped() {
        AdLogger.log("触发onVideoSkipped：closeStatus=", this.closeStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }

        if (this.listener != null) {
            DebugLogger.debug("", "回调onVideoSkipped");
            listener.onVideoSkipped();
        }
    }

    @Override
    public void onVideoComplete() {
        AdLogger.log("触发onVideoComplete：closeStatus=", this.closeStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }

        if (this.listener != null) {
            DebugLogger.debug("", "回调onVideoComplete");
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError(int code, String msg) {
        AdLogger.log("触发onVideoError：closeStatus=", this.closeStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }

        if (this.listener != null) {
            DebugLogger.error("", "回调onVideoError：code=", code, ", msg=", msg);
            listener.onVideoError(code, msg);
        }
    }

    @Override
    public void onAdClosed() {
        AdLogger.log("触发onAdClosed：closeStatus=", this.closeStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }

        // Marking closed before forwarding blocks every later event, including a second
        // onAdClosed.
        this.closeStatus.set(3);

        if (this.listener != null) {
            DebugLogger.debug("", "回调onAdClosed");
            listener.onAdClosed();
        }
    }

    @Override
    public void onRewardVerify(boolean isRewardValid, Bundle extra) {
        AdLogger.log("触发onRewardVerify：closeStatus=", this.closeStatus.get(), ", rewardStatus=", this.rewardStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }

        // A second reward verification returns here once rewardStatus is set.
        if (this.rewardStatus.get() != 0) {
            return;
        }

        this.rewardStatus.set(3);

        // rewardStatus is set even when the listener lacks RewardListener, so later reward events
        // for this proxy are still ignored.
        if (this.listener != null && this.listener instanceof RewardListener) {
            DebugLogger.debug("", "回调onRewardVerify：isRewardValid=", isRewardValid);
            ((RewardListener) this.listener).onRewardVerify(isRewardValid, extra);
        }
    }

    @Override
    public void onTimeOver() {
        AdLogger.log("触发onTimeOver：closeStatus=", this.closeStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }

        // Only listeners that also implement TimeOverListener receive this. No status is kept, so
        // each time-over before close is forwarded.
        if (this.listener != null && this.listener instanceof TimeOverListener) {
            DebugLogger.debug("", "回调onTimeOver");
            ((TimeOverListener) this.listener).onTimeOver();
        }
    }
}
