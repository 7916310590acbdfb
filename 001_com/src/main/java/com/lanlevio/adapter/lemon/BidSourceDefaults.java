package com.lanlevio.adapter.lemon;

import android.view.View;

import com.elrinor.core.AllBidSource;

/**
 * Shared answers for bid sources that have nothing of their own: no ad object, no banner view,
 * the loaded price as the bid, and no bid result to pass to their ad network.
 */
public final class BidSourceDefaults {

    public static Object adChip(AllBidSource source) {
        return null;
    }

    public static View getBannerView(AllBidSource source) {
        return null;
    }

    public static double getBidPrice(AllBidSource source) {
        return source.getPrice();
    }

    public static void biddingResult(AllBidSource source, boolean isWin, int price, int loseType, int winPrice) {
    }
}
