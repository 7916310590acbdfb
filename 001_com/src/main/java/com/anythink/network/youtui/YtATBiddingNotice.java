package com.anythink.network.youtui;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.seldenix.ssp.ad.api.SAAllianceAd;

import java.util.Map;

/**
 * The mediation's bid verdict for one YouTui ad. The SDK takes no win or loss report, so the
 * verdict is only kept.
 */
public class YtATBiddingNotice implements ATBiddingNotice {
    private SAAllianceAd allianceAd;
    private Boolean won;

    public YtATBiddingNotice(SAAllianceAd allianceAd) {
        this.allianceAd = allianceAd;
    }

    @Override
    public void notifyBidWin(double price, double secondPrice, Map<String, Object> extra) {
        won = Boolean.TRUE;
    }

    @Override
    public void notifyBidLoss(String lossReason, double winPrice, Map<String, Object> extra) {
        won = Boolean.FALSE;
        allianceAd = null;
    }

    @Override
    public void notifyBidDisplay(boolean isWinner, double price) {
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}
