/*
 * Wraps the listener of one bid ad shown in an i0 banner. Load and failure results decide whether
 * this ad replaces the content now on screen. Show, click and close events are passed on to
 * banner.W when it is set. On load, the ad is used only if banner.b0 still refers to it and
 * banner.c0 is true; otherwise it is destroyed.
 */
package com.lanlevio.adapter.lemon;

import android.os.SystemClock;

import com.mgmobi.BidAdListener;
import com.mgmobi.overlay.i0;

/**
 * 竞价广告 BidAdListener 转发包装器：加载成功后替换当前广告，失败时保留当前广告，避免 banner 无广告。
 */
public final class BidAdForwarder implements BidAdListener {

    public final i0 banner;
    public final AdInfo2 ad;

    public BidAdForwarder(i0 banner, AdInfo2 ad) {
        this.banner = banner;
        this.ad = ad;
    }

    @Override
    public void onLoaded(int bidPrice) {
        // When banner.b0 no longer refers to this ad, the ad is destroyed and the banner is left
        // untouched, without calling banner.b().
        if (banner.b0 != ad) {
            ad.destroy();
            return;
        }
        banner.b0 = null;

        if (!banner.c0) {
            ad.destroy();
            return;
        }

        AdInfo2 oldAd = banner.a0;
        banner.removeAllViews();

        // If rendering fails, the new ad is destroyed and the previous ad, still held in
        // banner.a0, is rendered again, so the banner is not left empty after removeAllViews.
        if (ad.renderInto(banner.getContext(), banner)) {
            banner.a0 = ad;
            banner.e0 = SystemClock.elapsedRealtime();
            if (oldAd != null) {
                oldAd.destroy();
            }
        } else {
            ad.destroy();
            if (oldAd != null) {
                oldAd.renderInto(banner.getContext(), banner);
            }
        }
        banner.b();
    }

    @Override
    public void onLoadFailed(int code, String reason) {
        i0 b = banner;
        // b0 is cleared only while it still refers to this ad. banner.b() runs either way.
        if (b.b0 == ad) {
            b.b0 = null;
        }
        ad.destroy();
        AdLogger.logInfo("Banner 刷新未拉到广告（" + code + " " + reason + "），保留当前这条，下轮再试");
        b.b();
    }

    @Override
    public void onShow() {
        BidAdListener ext = banner.W;
        if (ext != null) {
            ext.onShow();
        }
    }

    @Override
    public void onClick() {
        BidAdListener ext = banner.W;
        if (ext != null) {
            ext.onClick();
        }
    }

    @Override
    public void onClose() {
        BidAdListener ext = banner.W;
        if (ext != null) {
            ext.onClose();
        }
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onVideoComplete() {
        BidAdListenerHooks.register(this);
    }

    @Override
    public void onVideoStart() {
        BidAdListenerHooks.unregister(this);
    }
}
