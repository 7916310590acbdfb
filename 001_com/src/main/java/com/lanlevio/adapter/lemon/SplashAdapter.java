/*
 * Connects the channel SDK's SplashAd to the AMPS splash adapter framework. Both plain loading and
 * bidding record the context and initialise the channel SDK. On success the init callback creates
 * the SplashAd, whose listener turns load, click, show, close and failure events into the base
 * adapter's callbacks. In bidding mode a loaded ad reports its price instead of a load, and win or
 * loss notices are forwarded to the ad. The splashAd field is shared state: showing, readiness and
 * notices all need it non-null, and destroyAd clears it.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.view.ViewGroup;

import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;

import xyz.adscope.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.adscope.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.common.AMPSErrorCode;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.inner.AMPSBaseAdAdapterListener;
import xyz.adscope.amps.model.AMPSAdapterModel;
import xyz.adscope.amps.tool.AMPSLogUtil;

public class SplashAdapter
  extends AMPSSplashAdapter {
  public Context context;
  public SplashAd splashAd;

  /**
   * Releases base resources first, then the channel ad. Setting the field to null makes isReady
   * false, and a bidding load that arrives afterwards reports failure.
   */
  public void destroyAd() {
    super.destroy();
    if (this.splashAd != null)
    {
      this.splashAd.destroy();
      this.splashAd = null;
    }
  }

  public final void initSdk() {
    OctopusInitAdapter.getInstance().initChannel(this.mInitAdapterConfig, new IAMPSChannelInitCallBack()
    {
      public void a(AMPSError e) {
        // The init error is logged with its code and message, then reported as an ad failure
        // carrying the same values.
        AMPSLogUtil.d("amps_log_tag", " initOCTSDKFail code:" + e.getCode() + " message:" + e.getMessage());
        SplashAdapter.this.onAdFailed(e.getCode(), e.getMessage());
      }

      public void b()
      {
        // In this flow the SplashAd is created here, once channel initialisation reports success.
        SplashAdapter.this.loadSplashAd();
      }
    });
  }

  public boolean isReady() {
    // Ready only when an ad object exists and the SDK still reports it valid; after destroyAd this
    // is false.
    return (this.splashAd != null) && (this.splashAd.isValid());
  }

  public void loadAd(Context context, AMPSAdapterModel adapterModel, AMPSSplashAdAdapterListener listener) {
    super.loadNetworkAd(context, adapterModel, listener);

    this.context = context;

    // In bidding mode, an ad already fetched during the bid is reused: onAdLoad is reported at
    // once and the SDK is not initialised again.
    if ((super.isBidding) && (this.splashAd != null)) {
      onAdLoad();

      return;
    }

    initSdk();
  }

  public void loadAd(Context context, AMPSAdapterModel adapterModel, AMPSBaseAdAdapterListener listener) {
    // Overload for the generic listener type. It casts to the splash listener, so a listener of
    // any other kind fails with a ClassCastException.
    loadAd(context, adapterModel, (AMPSSplashAdAdapterListener) listener);
  }

  public final void loadSplashAd() {
    AMPSLogUtil.d("amps_log_tag", " OCTSDK start loadSplashAd " + " spaceId:" + super.mSpaceId);

    // Each call replaces splashAd with a new ad. The anonymous listener reaches back into this
    // adapter through SplashAdapter.this.
    this.splashAd = new SplashAd(this.context, super.mSpaceId, new SplashAdListener()
    {
      @Override
      public void onAdCacheLoaded(boolean adReadyForShow) {
        AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdCacheLoaded");
      }

      @Override
      public void onAdClicked()
      {
        AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdClicked");

        SplashAdapter.this.onAdClicked();
      }

      @Override
      public void onAdClosed()
      {
        AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdClosed");

        SplashAdapter.this.onAdDismiss();
      }

      @Override
      public void onAdFailedToLoad(int code)
      {
        AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdFailedToLoad code:" + code);

        // The numeric failure code is sent as both the code and the message string, e.g. 3 becomes
        // "3" and "3".
        SplashAdapter.this.onAdFailed(String.valueOf(code), String.valueOf(code));
      }

      @Override
      public void onAdLoaded()
      {
        AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdLoaded");
        // During bidding, a load is reported as a C2S bid result carrying the ad's price, not as a
        // load. If the ad was destroyed in the meantime, failure 80100 is reported instead.
        if (SplashAdapter.this.isBidding)
        {
          if (SplashAdapter.this.splashAd == null) {
            SplashAdapter.this.onAdFailed("80100", "广告已经被销毁");
          } else {
            SplashAdapter.this.onC2SBiddingSuccess(SplashAdapter.this.splashAd.getPrice());
          }
        }
        else
        {
          SplashAdapter.this.onAdLoad();
        }
      }

      @Override
      public void onAdShown()
      {
        AMPSLogUtil.d("amps_log_tag", " OCTSDK onAdShown");

        SplashAdapter.this.onAdShow();
      }

      @Override
      public void onAdTick(long millisUntilFinished)
      {
      }
    });
    // Called right after construction, so this setting is in place on the new ad before it is
    // used.
    this.splashAd.openAdInNativeBrowser(true);
  }

  public void notifyBidLoss(AMPSBidResult amplBidInfo) {
    super.sendLossNotice(amplBidInfo);

    // A loss notice reaches the channel ad only when both the ad and the bid result exist; the
    // fixed strings "1002" and "OTHER" accompany the ecpm.
    if ((this.splashAd != null) && (amplBidInfo != null))
      this.splashAd.sendLossNotice(amplBidInfo.getEcpm(), "1002", "OTHER");
  }

  public void notifyBidWin(AMPSBidResult amplBidInfo) {
    super.sendWinNotice(amplBidInfo);

    if ((this.splashAd != null) && (amplBidInfo != null))
      this.splashAd.sendWinNotice(amplBidInfo.getEcpm());
  }

  public void showAd(ViewGroup container)
  {
    // If either the ad or the container is missing, nothing is shown and the container-null
    // channel error is reported, even when it is the ad that is missing.
    if ((this.splashAd != null) && (container != null))
      this.splashAd.showAd(container);
    else
      onAdShowFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
  }

  public void startBidding(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener amplBiddingListener) {
    // Unlike loadAd, bidding has no reuse check and always initialises the SDK, which leads to
    // loadSplashAd and then a price report in onAdLoaded.
    super.startBid(context, adapterModel, amplBiddingListener);

    this.context = context;

    initSdk();
  }
}
