/*
 * Relays bid results from the mediation layer to one wrapped SDK ad object, which may be a native
 * express, reward video, interaction or splash ad. notifyBidLoss maps the mediation loss reason
 * and winning network id to the SDK's own codes. It packs them with the rounded second price into
 * an AdBidLossReason and forwards that. notifyBidWin rounds both prices to whole cents and
 * forwards them. Both methods try the four ad kinds in turn and return after the first match, and
 * both are synchronized on this instance so a win and a loss report never interleave.
 */
package com.anythink.network.fanwei;

import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.tk.adsdk.lib.interf.PtgInteractionAd;
import com.tk.adsdk.lib.interf.PtgNativeExpressAd;
import com.tk.adsdk.lib.interf.PtgRewardVideoAd;
import com.tk.adsdk.lib.interf.PtgSplashAd;
import com.tk.adsdk.lib.model.AdBidLossReason;

import java.util.Map;

public class FwATBiddingNotice implements ATBiddingNotice {
    private final String logTag = FwATBiddingNotice.class.getSimpleName();
    /**
     * Held as Object and dispatched by instanceof in each notify method; set to null once a report
     * finds no kind it can handle.
     */
    Object adObject;

    public FwATBiddingNotice(Object adObj) {
        this.adObject = adObj;
    }

    @Override
    public synchronized void notifyBidLoss(String lossReason, double secondPrice, Map<String, Object> extra) {
        // Created before the try so the dispatch below still gets an object, with whatever fields
        // were set, even if the mapping step throws.
        AdBidLossReason adBidLossReason = new AdBidLossReason();
        try {
            // Any reason not listed below maps to "1005"; for example "103" and "104" both give
            // "1001", and "2" gives "1003". A null lossReason makes the switch throw, and the
            // catch then leaves loss code, win id and price unset.
            String finalLossReason = "1005";
            switch (lossReason) {
                case "5":
                    finalLossReason = "1004";
                    break;
                case "2":
                    finalLossReason = "1003";
                    break;
                case "102":
                    finalLossReason = "1002";
                    break;
                case "104":
                case "103":
                    finalLossReason = "1001";
                    break;
            }

            adBidLossReason.setLossCode(finalLossReason);
            String winTypeId = "-1";
            // Reads adn_id from extra with -1 as the default, so a missing key or an id outside 1
            // to 4 leaves winTypeId at "-1"; id 3 gives "903".
            int id = ATInitMediation.getIntFromMap(extra, "adn_id", -1);
            switch (id) {
                case 1:
                    winTypeId = "901";
                    break;
                case 2:
                    winTypeId = "902";
                    break;
                case 3:
                    winTypeId = "903";
                    break;
                case 4:
                    winTypeId = "904";
                    break;
            }
            adBidLossReason.setWinAdnId(winTypeId);
            // Rounds to the nearest whole cent before the int cast, e.g. 12.5 becomes 13 and 12.4
            // becomes 12.
            int priceCent = (int) Math.round(secondPrice);
            adBidLossReason.setWinPrice(priceCent);
            if (ATSDK.isNetworkLogDebug()) {
                Log.i(logTag, (adObject != null ? adObject.getClass().getSimpleName() : "") + ": notifyBidLoss winPrice: " + priceCent + ", lossReason: " + finalLossReason + ", adnType: " + winTypeId);
            }
        } catch (Throwable e) {

        }
        // Each ad kind is tried in its own try block, so a throw from one SDK call skips only that
        // branch and the checks go on with the next kind.
        try {
            if (adObject instanceof PtgNativeExpressAd) {
                ((PtgNativeExpressAd) adObject).notifyBidLoss(adBidLossReason);
                if (ATSDK.isNetworkLogDebug()) {
                    Log.i(logTag, "Origin price:" + ((PtgNativeExpressAd) adObject).getEcpm());
                }
                return;
            }
        } catch (Throwable ignored) {
        }
        try {
            if (adObject instanceof PtgRewardVideoAd) {
                ((PtgRewardVideoAd) adObject).notifyBidLoss(adBidLossReason);
                if (ATSDK.isNetworkLogDebug()) {
                    Log.i(logTag, "Origin price:" + ((PtgRewardVideoAd) adObject).getEcpm());
                }
                return;
            }
        } catch (Throwable ignored) {
        }
        try {
            if (adObject instanceof PtgInteractionAd) {
                ((PtgInteractionAd) adObject).notifyBidLoss(adBidLossReason);
                if (ATSDK.isNetworkLogDebug()) {
                    Log.i(logTag, "Origin price:" + ((PtgInteractionAd) adObject).getEcpm());
                }
                return;
            }
        } catch (Throwable ignored) {
        }
        try {
            if (adObject instanceof PtgSplashAd) {
                ((PtgSplashAd) adObject).notifyBidLoss(adBidLossReason);
                if (ATSDK.isNetworkLogDebug()) {
                    Log.i(logTag, "Origin price:" + ((PtgSplashAd) adObject).getEcpm());
                }
                return;
            }
        } catch (Throwable ignored) {
        }
        // Reached only when no branch returned, because adObject is null, of none of the four
        // kinds, or its SDK call threw. Clearing it makes later reports from this notice do
        // nothing but log.
        adObject = null;
    }

    @Override
    public synchronized void notifyBidWin(double winnerPrice, double secondPrice, Map<String, Object> extra) {
        //单位分
        int priceCentWin = (int) Math.round(winnerPrice);
        // Same rounding as in notifyBidLoss, e.g. a winner price of 99.6 becomes 100 cents and a
        // second price of 80.2 becomes 80.
        int secondCent = (int) Math.round(secondPrice);
        if (ATSDK.isNetworkLogDebug()) {
            Log.i(logTag, (adObject != null ? adObject.getClass().getSimpleName() : "") + ": notifyBidWin : win price: " + priceCentWin + ", second price:" + secondCent);
        }

        try {
            if (adObject instanceof PtgNativeExpressAd) {
                ((PtgNativeExpressAd) adObject).notifyBidWin(priceCentWin, secondCent);
                if (ATSDK.isNetworkLogDebug()) {
                    Log.i(logTag, "Origin price:" + ((PtgNativeExpressAd) adObject).getEcpm());
                }
                return;
            }
        } catch (Throwable ignored) {
        }
        try {
            if (adObject instanceof PtgRewardVideoAd) {
                ((PtgRewardVideoAd) adObject).notifyBidWin(priceCentWin, secondCent);
                if (ATSDK.isNetworkLogDebug()) {
                    Log.i(logTag, "Origin price:" + ((PtgRewardVideoAd) adObject).getEcpm());
                }
                return;
            }
        } catch (Throwable ignored) {
        }
        try {
            if (adObject instanceof PtgInteractionAd) {
                ((PtgInteractionAd) adObject).notifyBidWin(priceCentWin, secondCent);
                if (ATSDK.isNetworkLogDebug()) {
                    Log.i(logTag, "Origin price:" + ((PtgInteractionAd) adObject).getEcpm());
                }
                return;
            }
        } catch (Throwable ignored) {
        }
        try {
            if (adObject instanceof PtgSplashAd) {
                ((PtgSplashAd) adObject).notifyBidWin(priceCentWin, secondCent);
                if (ATSDK.isNetworkLogDebug()) {
                    Log.i(logTag, "Origin price:" + ((PtgSplashAd) adObject).getEcpm());
                }
                return;
            }
        } catch (Throwable ignored) {
        }
        // Reached only when no branch returned; from then on both notify methods on this instance
        // forward nothing.
        adObject = null;

    }

    /**
     * Display results are not forwarded to the SDK.
     */
    @Override
    public void notifyBidDisplay(boolean isDisplay, double selfPrice) {
    }

    /**
     * Tells the mediation layer which unit the prices passed to the notify methods are in.
     */
    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        //分
        return ATAdConst.CURRENCY.RMB_CENT;
    }

}
