/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.inner;

import java.util.Map;

/** What a channel adapter reports to the AMPS mediation. */
public interface AMPSBaseAdAdapterListener {
    void onAdLoad();

    void onAdFailed(String code, String msg);

    void onAdShow();

    void onAdShowFailed(String code, String msg);

    void onAdClicked();

    void onAdDismiss();

    void onVideoComplete();

    void onRewardArrived(boolean verified, Integer amount, Map<String, Object> extra);
}
