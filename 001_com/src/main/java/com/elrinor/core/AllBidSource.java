package com.elrinor.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.utils.model.AdInfoBean;
import com.lanlevio.adapter.lemon.BidSourceDefaults;

import java.util.List;

/**
 * One ad network's slot taking part in a client-side bid: it loads, reports its price and shows
 * the ad when it wins.
 */
public interface AllBidSource {

    void loadADFun(Context context, AdBidManager.AdBidCallback callback);

    void show(Activity activity, ViewGroup container);

    void destroy();

    boolean isReady();

    double getPrice();

    String getSlotId();

    AdInfoBean adInfoBean();

    String getAdName();

    void setAdEventCallback(AdEventCallback callback);

    /** The network's ad object (natives hand out their BaseNativeAd), or null. */
    default Object adChip() {
        return BidSourceDefaults.adChip(this);
    }

    default View getBannerView() {
        return BidSourceDefaults.getBannerView(this);
    }

    default double getBidPrice() {
        return BidSourceDefaults.getBidPrice(this);
    }

    /** A win reports secondPrice to the network, a loss reports winPrice. */
    default void biddingResult(boolean isWin, int winPrice, int secondPrice, int adnId) {
        BidSourceDefaults.biddingResult(this, isWin, winPrice, secondPrice, adnId);
    }

    interface AdEventCallback {
        void onShow();

        void onClick();

        void onDismiss();

        void onReward();

        void onRewardVideoPlayStart();

        void onRewardedVideoAdPlayEnd();

        void onError(int errorCode, String errorMsg);
    }

    interface AllSourceFactory<T extends AllBidSource> {
        T create();
    }

    /** Loads one source for the bid and records its AdInfoBean in the request's report list. */
    final class BidReq extends AdBidManager.AdRequest {
        public final Context context;
        public final AllBidSource source;
        private final List<AdInfoBean> reports;
        private final boolean stampOnRequest;
        public long requestTime = System.currentTimeMillis();

        public BidReq(Context context, AllBidSource source, List<AdInfoBean> reports, boolean stampOnRequest) {
            this.context = context;
            this.source = source;
            this.reports = reports;
            this.stampOnRequest = stampOnRequest;
        }

        @Override
        public void request(AdBidManager.AdBidCallback callback) {
            if (stampOnRequest) {
                requestTime = System.currentTimeMillis();
            }
            source.loadADFun(context, new AdBidManager.AdBidCallback() {
                @Override
                public void onSuccess(double price) {
                    record();
                    callback.onSuccess(price);
                }

                @Override
                public void onError(Throwable error) {
                    record();
                    callback.onError(error);
                }
            });
        }

        private void record() {
            AdInfoBean bean = source.adInfoBean();
            if (bean != null && reports != null && !reports.contains(bean)) {
                reports.add(bean);
            }
        }
    }
}
