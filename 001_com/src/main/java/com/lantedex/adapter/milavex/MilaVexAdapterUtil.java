/*
 * Static helpers that turn the mediation layer's slot config and bidding feedback into MilaVex
 * request objects and notice maps. buildRequest merges local extras with a bid flag and the server
 * slot data. The win and loss builders start from the feedback's extra map, then add prices and
 * reason codes as strings, and both tag thirdMediation. appId resolution reads the static appId
 * held by MilaVexInitManager, so a value set there overrides the server config.
 */
package com.lantedex.adapter.milavex;

import com.milavex.sdk.api.AdRequest;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.bean.CommonFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;

import java.util.HashMap;
import java.util.Map;

public final class MilaVexAdapterUtil {

    /**
     * Sent as thirdMediation in both the win and the loss notice maps.
     */
    private static final String THIRD_MEDIATION = "ubix";

    public static AdRequest buildRequest(UMTAdConfig adConfig, UMTAdnServerConfig serverConfig, int imgWidth, int imgHeight, int videoMute) {
        Map<String, Object> ext = new HashMap<>();
        // localMap is copied first, so the isBid step below overrides any value the caller
        // supplied.
        if (adConfig != null && adConfig.localMap != null) {
            ext.putAll(adConfig.localMap);
        }

        // 竞价类型不为 1 时，isBid 字段置 0
        if (serverConfig != null && serverConfig.getBiddingType() != 1) {
            ext.put("isBid", "0");
        } else {
            // A biddingType of 1, or a null serverConfig, removes isBid altogether rather than
            // setting it.
            ext.remove("isBid");
        }

        // A null serverConfig yields an empty codeId. The video is muted only when videoMute
        // equals 2.
        AdRequest.Builder builder = new AdRequest.Builder()
                .setCodeId(serverConfig == null ? "" : serverConfig.getAdnSlotId())
                .setAppId(resolveAppId(serverConfig))
                .setBidFloor(getBidFloor(serverConfig))
                .setExtOption(ext)
                .setVideoMute(videoMute == 2);
        // Width and height are set only when positive, so 0 leaves them unset on the builder.
        if (imgWidth > 0) {
            builder.setWidth(imgWidth);
        }
        if (imgHeight > 0) {
            builder.setHeight(imgHeight);
        }
        return builder.build();
    }

    public static Map<String, Object> getLossNoticeParam(BiddingFeedBackBean feedBackBean, long playPrice) {
        Map<String, Object> params = new HashMap<>();
        // Extras are merged first, so the keys added afterwards overwrite any extra with the same
        // name.
        mergeExtra(params, feedBackBean);

        CommonFeedBackBean loseBean = feedBackBean == null ? null : feedBackBean.getFailBean();
        // 胜出价：依次取 loseBean 价格、playPrice、floorPrice 中第一个正值
        long winPrice = firstPositive(getCommonPrice(loseBean), playPrice, feedBackBean == null ? 0 : feedBackBean.getFloorPrice());
        if (winPrice > 0) {
            params.put("winPrice", String.valueOf(winPrice));
        }
        // adnId: 回传 loseBean 的 adnId
        if (loseBean != null && loseBean.getAdnId() > 0) {
            params.put("adnId", String.valueOf(loseBean.getAdnId()));
        }
        // lossReason: 将内部输损原因映射到 MilaVex 原因码
        params.put("lossReason", mapLossReason(feedBackBean == null ? 6 : feedBackBean.getLossType()));
        params.put("thirdMediation", THIRD_MEDIATION);
        return params;
    }

    public static Map<String, Object> getWinNoticeParam(BiddingFeedBackBean feedBackBean, long playPrice) {
        Map<String, Object> params = new HashMap<>();
        mergeExtra(params, feedBackBean);

        CommonFeedBackBean succBean = feedBackBean == null ? null : feedBackBean.getSuccBean();
        // Unlike the loss notice, this has no floor-price fallback. With succBean null and
        // playPrice 0, expectCostPrice is omitted.
        long expectCost = firstPositive(getCommonPrice(succBean), playPrice);
        if (expectCost > 0) {
            params.put("expectCostPrice", String.valueOf(expectCost));
        }

        // The floor price is sent under the key highestLossPrice.
        long floorPrice = feedBackBean == null ? 0 : feedBackBean.getFloorPrice();
        if (floorPrice > 0) {
            params.put("highestLossPrice", String.valueOf(floorPrice));
        }
        params.put("thirdMediation", THIRD_MEDIATION);
        return params;
    }

    private static void mergeExtra(Map<String, Object> params, BiddingFeedBackBean feedBackBean) {
        if (feedBackBean != null && feedBackBean.getExtraMap() != null) {
            params.putAll(feedBackBean.getExtraMap());
        }
    }

    public static String resolveAppId(UMTAdnServerConfig serverConfig) {
        // A non-empty appId from MilaVexInitManager takes precedence over the server's. A null
        // serverConfig yields "".
        if (MilaVexInitManager.appId != null && MilaVexInitManager.appId.length() > 0) {
            return MilaVexInitManager.appId;
        }
        return serverConfig == null ? "" : serverConfig.getAdnAppId();
    }

    /**
     * Clamps the server floor into int range: a null config or a non-positive price gives 0. For
     * example, 3000000000 becomes Integer.MAX_VALUE, and 500 stays 500.
     */
    public static int getBidFloor(UMTAdnServerConfig serverConfig) {
        if (serverConfig == null) {
            return 0;
        }
        long floorPrice = serverConfig.getBidFloorPrice();
        if (floorPrice <= 0) {
            return 0;
        }
        return floorPrice > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) floorPrice;
    }

    /**
     * 内部原因码 -> MilaVex 输损原因
     *   1、2 -> 1
     *   3、5 -> 2
     *   4    -> 101
     *   其它 -> 10001
     */
    private static int mapLossReason(int lossType) {
        switch (lossType) {
            case 1:
            case 2:
                return 1;
            case 3:
            case 5:
                return 2;
            case 4:
                return 101;
            default:
                return 10001;
        }
    }

    private static long getCommonPrice(CommonFeedBackBean bean) {
        return bean == null ? 0 : bean.getPrice();
    }

    /**
     * Returns the first value above zero in argument order, and 0 if there is none. Negative
     * values are skipped, so (0, -5, 80) returns 80.
     */
    private static long firstPositive(long... values) {
        if (values == null) {
            return 0;
        }
        for (long v : values) {
            if (v > 0) {
                return v;
            }
        }
        return 0;
    }

    private MilaVexAdapterUtil() {
    }
}
