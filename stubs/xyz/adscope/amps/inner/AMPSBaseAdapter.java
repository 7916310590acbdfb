/* Stand-in for the AdScope AMPS ad SDK (not served): the mediation host; loads no ad itself, its channel adapters load theirs. */
package xyz.adscope.amps.inner;

import android.content.Context;

import java.util.Map;

import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;
import xyz.adscope.amps.model.AMPSAdapterModel;

/** Base of every channel adapter: holds the slot and forwards ad events to the mediation. */
public abstract class AMPSBaseAdapter {
    protected String mSpaceId;
    protected boolean isBidding;
    protected AMPSInitAdapterConfig mInitAdapterConfig;
    protected AMPSBaseAdAdapterListener mAdapterListener;
    protected AMPSAdBiddingListener mBiddingListener;

    protected void loadNetworkAd(Context context, AMPSAdapterModel model, AMPSBaseAdAdapterListener listener) {
        mSpaceId = model != null ? model.spaceId : null;
        mInitAdapterConfig = model != null ? model.initConfig : null;
        mAdapterListener = listener;
    }

    protected void startBid(Context context, AMPSAdapterModel model, AMPSAdBiddingListener listener) {
        mSpaceId = model != null ? model.spaceId : null;
        mInitAdapterConfig = model != null ? model.initConfig : null;
        isBidding = true;
        mBiddingListener = listener;
    }

    protected void sendWinNotice(AMPSBidResult result) {
    }

    protected void sendLossNotice(AMPSBidResult result) {
    }

    protected void onC2SBiddingSuccess(int ecpm) {
        if (mBiddingListener != null) mBiddingListener.onC2SBiddingSuccess(ecpm);
    }

    protected void onAdLoad() {
        if (mAdapterListener != null) mAdapterListener.onAdLoad();
    }

    protected void onAdFailed(String code, String msg) {
        if (mAdapterListener != null) mAdapterListener.onAdFailed(code, msg);
    }

    protected void onAdShow() {
        if (mAdapterListener != null) mAdapterListener.onAdShow();
    }

    protected void onAdShowFailed(String code, String msg) {
        if (mAdapterListener != null) mAdapterListener.onAdShowFailed(code, msg);
    }

    protected void onAdClicked() {
        if (mAdapterListener != null) mAdapterListener.onAdClicked();
    }

    protected void onAdDismiss() {
        if (mAdapterListener != null) mAdapterListener.onAdDismiss();
    }

    protected void onVideoComplete() {
        if (mAdapterListener != null) mAdapterListener.onVideoComplete();
    }

    protected void onRewardArrived(boolean verified, Integer amount, Map<String, Object> extra) {
        if (mAdapterListener != null) mAdapterListener.onRewardArrived(verified, amount, extra);
    }

    protected void destroy() {
        mAdapterListener = null;
        mBiddingListener = null;
    }
}
