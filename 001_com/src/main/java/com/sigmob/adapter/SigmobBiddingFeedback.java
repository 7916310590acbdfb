/*
 * Builds the key/value maps that describe a bidding win or a bidding loss, taking prices from the
 * success and fail beans of a BiddingFeedBackBean. Both maps always carry CURRENCY and
 * AUCTION_PRICE, and a null feedback bean yields a price of 0. Loss maps also get a loss-reason
 * code and an ADN id mapped from the winner's ad source.
 */
package com.sigmob.adapter;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.bean.CommonFeedBackBean;

import java.util.HashMap;
import java.util.Map;

final class SigmobBiddingFeedback {

    private SigmobBiddingFeedback() {
    }

    /**
     * AUCTION_PRICE is the winning bid's price, falling back to 0 when either the feedback or its
     * success bean is null.
     */
    public static Map<String, Object> winInfo(BiddingFeedBackBean biddingFeedBackBean) {
        Map<String, Object> info = new HashMap<>();
        info.put("CURRENCY", "CNY");
        info.put("AUCTION_PRICE", price(biddingFeedBackBean == null ? null : biddingFeedBackBean.getSuccBean()));

        long highestLossPrice = price(biddingFeedBackBean == null ? null : biddingFeedBackBean.getFailBean());
        // The key is left out unless the price is positive, so a missing fail bean (price 0)
        // leaves it absent.
        if (highestLossPrice > 0) {
            info.put("HIGHEST_LOSS_PRICE", highestLossPrice);
        }
        return info;
    }

    public static Map<String, Object> lossInfo(BiddingFeedBackBean biddingFeedBackBean) {
        Map<String, Object> info = new HashMap<>();
        info.put("CURRENCY", "CNY");
        info.put("AUCTION_PRICE", price(biddingFeedBackBean == null ? null : biddingFeedBackBean.getSuccBean()));
        // With a null feedback bean the map holds only CURRENCY and AUCTION_PRICE of 0.
        if (biddingFeedBackBean != null) {
            info.put("LOSS_REASON", mapLossReason(biddingFeedBackBean.getLossType()));
            info.put("ADN_ID", mapAdnId(biddingFeedBackBean.getSuccBean()));
        }
        return info;
    }

    /**
     * Types 1 and 2 mean low price and 3 means timeout. Every other value, including 0 or
     * negative, reports a return error.
     */
    public static int mapLossReason(int lossType) {
        if (lossType == 1 || lossType == 2) {
            return WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode();
        }
        if (lossType == 3) {
            return WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode();
        }
        return WindAdBiddingLossReason.LOSS_REASON_RETURN_ERROR.getCode();
    }

    // Maps the winning ad source to an ADN id; unknown or missing sources fall back to "10001".
    public static String mapAdnId(CommonFeedBackBean bean) {
        String adSource = bean == null ? null : bean.getAdSource();
        if (adSource == null || adSource.isEmpty()) {
            return "10001";
        }
        // Checks run in order and the first substring match wins, so "Sigmob_CSJ" returns "1", not
        // "2".
        String source = adSource.toLowerCase();
        if (source.contains("sigmob")) {
            return "1";
        }
        if (source.contains("csj") || source.contains("pangle") || source.contains("chuanshanjia") || source.contains("bytedance")) {
            return "2";
        }
        if (source.contains("gdt") || source.contains("tencent") || source.contains("guangdiantong")) {
            return "3";
        }
        if (source.contains("kuaishou") || source.contains("kwai")) {
            return "4";
        }
        if (source.contains("baidu")) {
            return "5";
        }
        return "10001";
    }

    /**
     * A null bean counts as price 0.
     */
    private static long price(CommonFeedBackBean bean) {
        return bean == null ? 0L : bean.getPrice();
    }
}
