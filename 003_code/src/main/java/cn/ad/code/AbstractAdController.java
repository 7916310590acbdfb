/*
 * Turns one platform ad load into updates on the shared selector that started it. A concrete
 * controller holds the loaded content, its slot info, that selector and the caller's listener.
 * When a load succeeds, handleResult sets the content's eCPM and load cost, reports the start
 * unless bidding, and then passes the content to the selector under the selector's lock. Download
 * and install callbacks report only while isReady holds, and notifyError hands failures to the
 * selector. startTime is inherited and is read as the load's start time.
 */
package cn.ad.code;

import java.util.ArrayList;

public abstract class AbstractAdController<F extends AdSelector<A, L>, A extends AdBaseView, L extends AdCallback> extends BaseAdController implements DownloadCallback, InstallCallback {
    public A content;
    public AdInfo adSlot;
    public F loader;
    public L listener;
    public boolean biddingFlag = false;
    /**
     * Stays -1 unless the constructor sets it; handleResult treats the value 2 as the splash case.
     */
    public int adType = -1;

    public AbstractAdController(int adType) {
        this.adType = adType;
    }

    @Override
    public void setBidding(boolean bidding) {
        this.biddingFlag = bidding;
    }

    /**
     * Gives false when no selector is attached; otherwise the selector decides from the current
     * content.
     */
    public boolean isReady() {
        F loader = this.loader;
        return loader != null && loader.isAvailable(this.content);
    }

    public void handleResult() {
        // Elapsed time since the inherited startTime, for example 1350 - 1000 = 350 ms, used as
        // the load cost below.
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        A content = this.content;
        boolean splashType = this.adType == 2;
        boolean hasPlacement = content.hasPlacementId();
        // Splash controllers always resolve the eCPM, while others do so only when the content has
        // a placement id. A missing or failing factory gives 0.0, and a failure outside that block
        // leaves the eCPM unchanged.
        if (splashType || hasPlacement) {
            // Resolve the eCPM through the factory registered for the ad's platform
            try {
                Object ad = content.getAd();
                AdInfo adInfo = content.adInfo;
                if (ad != null && adInfo != null) {
                    AdFactoryRegistry registry = AdFactoryRegistry.Holder.INSTANCE;
                    double ecpm;
                    try {
                        AdFactory factory = registry.getFactory(adInfo.platform);
                        if (factory != null) {
                            ecpm = factory.getECPM(adInfo, ad);
                        } else {
                            ecpm = 0.0;
                        }
                    } catch (Throwable e) {
                        ecpm = 0.0;
                    }
                    content.setEcpm(ecpm);
                }
            } catch (Throwable unused) {
            }
        }
        if (this.loader != null) {
            if (!this.biddingFlag) {
                AdInfo adInfo = this.adSlot;
                // Written only when no positive cost is stored yet, so an earlier measured cost is
                // kept.
                if (adInfo != null && adInfo.loadCost <= 0) {
                    adInfo.loadCost = currentTimeMillis;
                }
                reportStart(AppContextHolder.context, adInfo);
            }
            F loader = this.loader;
            A loaded = this.content;
            if (loaded != null) {
                loaded.onLoaded();
            }
            if (loaded != null) {
                loaded.onLoadHandled();
            }
            // The selector's lock makes reading its ready and completed flags and changing its
            // group maps one step for every thread that holds the same lock.
            synchronized (loader.lock) {
                // In ready mode a completed selector takes delivery at once and an open one
                // collects the content. Bidding content then reports its default eCPM cut to an
                // int, and other content is reported in a one-item list.
                if (loader.ready) {
                    if (loader.completed) {
                        loader.deliver(loaded);
                    } else {
                        loader.collect(loaded);
                    }
                    loader.checkFinish();
                    if (loader.shouldReport() && loaded != null) {
                        if (loaded.isBidding()) {
                            loader.reporter.reportPrice((int) loaded.adInfo.defaultEcpm, loaded.getAdType());
                            loader.reporter.reportAd(loaded, 4);
                        } else {
                            ArrayList list = new ArrayList<>();
                            list.add(loaded);
                            loader.reporter.reportAds(list, 3);
                        }
                    }
                } else {
                    if (!loader.completed && loaded != null) {
                        int groupIndex = loaded.groupIndex;
                        int slotIndex = loaded.slotIndex;
                        // Content that is already settled is not written into the group map again,
                        // but onSlotLoaded still runs for its group and slot.
                        if (!loaded.isSettled()) {
                            loaded.loadStatus = BaseAdWrapper.LoadStatus.SUCCESS;
                            loader.getGroup(groupIndex).ads.put(slotIndex, loaded);
                        }
                        loader.onSlotLoaded(groupIndex, slotIndex);
                    }
                    // completed is checked again after onSlotLoaded, so content that arrives after
                    // completion is still delivered.
                    if (loader.completed) {
                        loader.deliver(loaded);
                        loader.checkFinish();
                    }
                }
            }
        }
    }

    @Override
    public void onDownloadFinished(long id, String fileName, String appName) {
        if (isReady()) {
            reportDownloadFinished(AppContextHolder.context, this.adSlot);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (isReady()) {
            reportInstalled(AppContextHolder.context, this.adSlot);
        }
    }

    /**
     * Does nothing without a selector. The error code is reported as text only when not bidding,
     * and the selector always receives the error once one is attached.
     */
    public void notifyError(int platform, int code, String msg) {
        if (this.loader != null) {
            if (!this.biddingFlag) {
                reportError(AppContextHolder.context, this.adSlot, String.valueOf(code), msg);
            }
            this.loader.handleError(this.content, platform, code, msg);
        }
    }
}
