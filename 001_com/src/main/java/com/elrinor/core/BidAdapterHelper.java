package com.elrinor.core;

import android.content.Context;

import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.model.AdConfig;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;

import java.util.ArrayList;
import java.util.List;

/** The steps the bid adapters share: build sources and requests, pick the winner, keep the reports. */
public final class BidAdapterHelper {
    private static final String TAG = "MgSDK_BID BidAdapterHelper";

    /** Bid timeout in milliseconds. */
    public static final int TIMEOUT = 3000;

    public interface SourceDecorator {
        AllBidSource decorate(AllBidSource source);
    }

    private BidAdapterHelper() {
    }

    /** Adds a source for every configured network whose class is packaged for this ad type. */
    public static void addAvailableBidSources(List<AllBidSource> sources, AdPlatform platform, BidSourceFactory.AdType type, SourceDecorator decorator) {
        if (platform == null) {
            return;
        }
        for (AdConfig config : platform.configs) {
            AllBidSource source = BidSourceFactory.create(type, config.getChannel(), config);
            if (source != null) {
                sources.add(decorator == null ? source : decorator.decorate(source));
            }
        }
        SDKLogUtil.d(TAG, type + " sources: " + sources.size());
    }

    public static List<AllBidSource.BidReq> buildRequests(Context context, List<AllBidSource> sources, List<AdInfoBean> reports) {
        return buildRequests(context, sources, reports, null);
    }

    public static List<AllBidSource.BidReq> buildRequests(Context context, List<AllBidSource> sources, List<AdInfoBean> reports, BidAdapterConfig config) {
        List<AllBidSource.BidReq> requests = new ArrayList<>();
        boolean stamp = config != null && config.isCurrentTimeOnRequest();
        for (AllBidSource source : sources) {
            requests.add(new AllBidSource.BidReq(context, source, reports, stamp));
        }
        return requests;
    }

    public static long resolveTimeout(AdPlatform platform, BidAdapterConfig config) {
        return config != null && config.getTimeout() > 0 ? config.getTimeout() : TIMEOUT;
    }

    public static AllBidSource selectSource(List<AllBidSource> sources, AdBidManager.BidResult result) {
        if (result == null || !result.isValid() || result.index >= sources.size()) {
            return null;
        }
        return sources.get(result.index);
    }

    /** Every bidder's report goes in, winner and losers alike. */
    public static void appendResultReport(List<AllBidSource> sources, AdBidManager.BidResult result, List<AdInfoBean> reports) {
        for (AllBidSource source : sources) {
            append(source, reports);
        }
    }

    public static void mergeReportList(List<AdInfoBean> target, List<AdInfoBean> reports) {
        synchronized (reports) {
            for (AdInfoBean bean : reports) {
                if (!target.contains(bean)) {
                    target.add(bean);
                }
            }
        }
    }

    public static void appendShowAndConsume(AllBidSource winner, List<AdInfoBean> reports) {
        append(winner, reports);
    }

    public static void appendClick(AllBidSource winner, List<AdInfoBean> reports) {
        append(winner, reports);
    }

    /** Passes the mediation's verdict to the source's own network. */
    public static void notifyAggregationBiddingResult(AllBidSource source, boolean isWin, double price, double secondPrice, int adnId) {
        if (source == null) {
            return;
        }
        source.biddingResult(isWin, (int) Math.round(price), (int) Math.round(secondPrice), adnId);
    }

    private static void append(AllBidSource source, List<AdInfoBean> reports) {
        AdInfoBean bean = source == null ? null : source.adInfoBean();
        if (bean != null && !reports.contains(bean)) {
            reports.add(bean);
        }
    }
}
