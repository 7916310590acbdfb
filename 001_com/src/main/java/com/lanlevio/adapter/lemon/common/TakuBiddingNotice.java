/*
 * Passes the mediation layer's win or loss verdict for one bid source to BidAdapterHelper at most
 * once, with prices in RMB cents. Display notices are ignored.
 */
package com.lanlevio.adapter.lemon.common;

import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TakuBiddingNotice implements ATBiddingNotice {
    private final AllBidSource source;
    /**
     * Set to true by the first win or loss notice, so any later notice of either kind is dropped.
     */
    private final AtomicBoolean terminal = new AtomicBoolean(false);

    public TakuBiddingNotice(AllBidSource source) {
        this.source = source;
    }

    @Override
    public void notifyBidDisplay(boolean first, double price) {
    }

    @Override
    public void notifyBidWin(double price, double otherSecondPrice, Map<String, Object> extMap) {
        if (terminal.compareAndSet(false, true)) {
            BidAdapterHelper.notifyAggregationBiddingResult(source, true, price, otherSecondPrice, 0);
        }
    }

    @Override
    public void notifyBidLoss(String winnerAdSource, double winnerPrice, Map<String, Object> extMap) {
        // A loss reports the winning price as the price and zero as the second price.
        if (terminal.compareAndSet(false, true)) {
            BidAdapterHelper.notifyAggregationBiddingResult(source, false, winnerPrice, 0.0d, 0);
        }
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}
