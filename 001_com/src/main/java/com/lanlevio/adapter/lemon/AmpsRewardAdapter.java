/*
 * Connects the AMPS reward-video adapter base class to the Octopus RewardVideoAd SDK. A load or a
 * bid stores the context and initialises the channel through OctopusInitAdapter.
 * requestRewardVideo then builds the SDK ad and turns each SDK event into the matching base class
 * callback. In bidding mode the cache event reports the ad's price, and the later win or loss
 * notice passes the result's eCPM to the same ad. The rewardVideoAd field is the shared state:
 * showAd, isAdValid and the bid notices act on it, and destroyAd clears it.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.content.Context;

import com.octopus.ad.RewardItem;
import com.octopus.ad.RewardVideoAd;
import com.octopus.ad.RewardVideoAdListener;

import xyz.adscope.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.adscope.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.inner.AMPSBaseAdAdapterListener;
import xyz.adscope.amps.model.AMPSAdapterModel;
import xyz.adscope.amps.tool.AMPSLogUtil;

public class AmpsRewardAdapter extends AMPSRewardAdapter {


    public RewardVideoAd rewardVideoAd;
    /**
     * Context kept from the latest load or bid call; requestRewardVideo builds the ad with it, so
     * it is assigned before channel init starts.
     */
    public Context context;

    /**
     * Casts the generic listener to the reward-video type, so a listener of any other type fails
     * here with ClassCastException.
     */
    public void loadAdWithListener(Context context, AMPSAdapterModel adapterModel, AMPSBaseAdAdapterListener adapterListener) {
        loadAdInternal(context, adapterModel, (AMPSRewardVideoAdAdapterListener) adapterListener);
    }

    /**
     * Registers the request with the base class first. It then either reports an already built
     * bidding ad as loaded or starts channel init, which leads to a fresh request.
     */
    public void loadAdInternal(Context context, AMPSAdapterModel adapterModel, AMPSRewardVideoAdAdapterListener adapterListener) {
        super.loadNetworkAd(context,adapterModel,adapterListener);
        this.context = context;

        // In bidding mode an ad built earlier, for example by startBidding, is reported as loaded
        // instead of being requested a second time.
        if(isBidding && rewardVideoAd != null) {
            onAdLoad();
            return;
        }

        initChannel();
    }

    /**
     * Initialises the channel with the inherited config. The b() implementation then sends the
     * request, while a() logs the error and reports its code and message as a load failure.
     */
    public final void initChannel() {
        OctopusInitAdapter.getInstance().initChannel(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            public void b() {
                loadAd(AmpsRewardAdapter.this);
            }

            public void a(AMPSError ampsError) {
                AMPSLogUtil.d("amps_log_tag", "GMSDK initOCTSDKFail code:"+ ampsError.getCode() +" message:"+ampsError.getMessage());
                onAdFailed(ampsError.getCode(), ampsError.getMessage());
            }
        });
    }

    /**
     * Bidding runs the same init and request path as a normal load; the price comes back later
     * through onRewardVideoCached.
     */
    public void startBidding(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener biddingListener) {
        super.startBid(context,adapterModel,biddingListener);
        this.context = context;
        initChannel();
    }

    /**
     * Shows only when both the ad and the activity exist; otherwise it reports the container-null
     * channel error as a show failure.
     */
    public void showAd(Activity activity) {
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.show(activity);
            return;
        }
        onAdShowFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
    }

    /**
     * Releases the base class state first, then destroys and clears the SDK ad, so isAdValid
     * returns false afterwards.
     */
    public void destroyAd() {
        super.destroy();


        if(rewardVideoAd!=null){
            rewardVideoAd.destroy();
            rewardVideoAd=null;
        }
    }

    public boolean isAdValid() {
        if(rewardVideoAd!=null){
            return rewardVideoAd.isValid();
        }

        return false;
    }

    /**
     * Static entry the init callback uses to start the request on the given adapter.
     */
    public static void loadAd(AmpsRewardAdapter instance) {
        instance.requestRewardVideo();
    }

    /**
     * Builds a new RewardVideoAd for the inherited space id with the stored context, replacing any
     * earlier one, and then starts loading it.
     */
    public final void requestRewardVideo() {
        AMPSLogUtil.d("amps_log_tag", " OCTSDK start loadRewardVideoAd spaceId:" + mSpaceId);

        rewardVideoAd = new RewardVideoAd(context, mSpaceId, new RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdClicked() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onRewardVideoAdClicked");
                onAdClicked();
            }

            @Override
            public void onRewardVideoAdClosed() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onRewardVideoAdClosed");
                onAdDismiss();
            }

            @Override
            public void onRewardVideoAdComplete() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onRewardVideoAdComplete");
                onVideoComplete();
            }

            @Override
            public void onRewardVideoAdFailedToLoad(int errorCode) {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onRewardVideoAdFailedToLoad code:" + errorCode);
                // The integer SDK code is passed as both the code and the message string, e.g. 3
                // becomes "3", "3".
                onAdFailed(errorCode + "", errorCode + "");
            }

            @Override
            public void onRewardVideoAdLoaded() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onRewardVideoAdLoaded");
                onAdLoad();
            }

            @Override
            public void onRewardVideoAdShown() {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onRewardVideoAdShown");
                onAdShow();
            }

            @Override
            public void onRewardVideoCached(boolean isSuccess) {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onRewardVideoCached");
                // In bidding mode the cached ad's price is reported as the bid, but if the field
                // was cleared meanwhile, as destroyAd does, a fixed 80100 load failure is sent
                // instead. Outside bidding the event goes to the base class.
                if (isBidding) {
                    if (getRewardVideoAd(AmpsRewardAdapter.this) == null) {
                        onAdFailed("80100", "广告已经被销毁");
                        return;
                    }
                    onC2SBiddingSuccess(getRewardVideoAd(AmpsRewardAdapter.this).getPrice());
                } else {
                    AmpsRewardAdapter.this.onRewardVideoCached();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                AMPSLogUtil.d("amps_log_tag", " OCTSDK onRewarded ");
                // The RewardItem is not read; every reward is reported with the fixed values true,
                // 0 and null.
                onRewardArrived(true, Integer.valueOf(0), null);
            }
        });
        boolean enabledNativePage = true;
        rewardVideoAd.openAdInNativeBrowser(enabledNativePage);//设置广告点击后是否在原生打开三方页面
        rewardVideoAd.loadAd();
    }

    public static RewardVideoAd getRewardVideoAd(AmpsRewardAdapter instance) {
        return instance.rewardVideoAd;
    }

    /**
     * Notifies the base class of the win, then passes the result's eCPM to the SDK ad when both
     * are present.
     */
    public void notifyBidWin(AMPSBidResult ampsBidResult) {
        super.sendWinNotice(ampsBidResult);
        if (rewardVideoAd != null && ampsBidResult != null) {
            rewardVideoAd.sendWinNotice(ampsBidResult.getEcpm());
        }
    }

    /**
     * Same as a win notice but for a loss, sending the eCPM together with the fixed values "1002"
     * and "OTHER".
     */
    public void notifyBidLoss(AMPSBidResult ampsBidResult) {
        super.sendLossNotice(ampsBidResult);
        if (rewardVideoAd != null && ampsBidResult != null) {
            rewardVideoAd.sendLossNotice(ampsBidResult.getEcpm(), "1002", "OTHER");
        }
    }
}
