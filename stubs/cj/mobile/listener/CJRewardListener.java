/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile.listener;

public interface CJRewardListener {
    void onLoad();

    void onShow();

    void onVideoStart();

    void onVideoEnd();

    void onClick();

    void onReward(String rewardInfo);

    void onClose();

    void onError(String code, String msg);
}
