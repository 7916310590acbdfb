/*
 * Wraps a loaded Beizi template ad for the mediation layer. BZFeedAdapter calls init with the SDK
 * object and the already rendered view. Readiness, bid price and win or loss reports then go to
 * that NativeAd, and the view is handed out unchanged. The adapter's listener calls callAdShow,
 * callAdClick and callAdDismiss on this bean.
 */
package com.lantedex.network.beizi;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.Map;

public class BZFeedExpressAd extends UMTCustomFeedAdBean {
  private static final String TAG = "BZFeedAdBean";

  private NativeAd mNativeAd;
  private View mExpressView;

  public void init(NativeAd nativeAd, View expressView) {
    this.mNativeAd = nativeAd;
    this.mExpressView = expressView;
  }

  @Override
  public boolean isFeedExpress() {
    return true;
  }

  @Override
  public AdnReadyStatus getReadyStatus() {
    // The ad counts as ready only while the SDK reports it valid, so it is never ready before
    // init.
    if(mNativeAd != null && mNativeAd.isValid()) {
      return AdnReadyStatus.ADN_READY;
    }
    return AdnReadyStatus.ADN_NOT_READY;
  }

  @Override
  public long getBiddingPrice() {
    long biddingPrice = 0;
    // The price is read only in client bidding and is 0 otherwise; the eCPM is cast to long, so
    // 12.9 becomes 12.
    if (isClientBidding() && mNativeAd != null) {
      biddingPrice = (long) mNativeAd.getECPM();
    }
    return biddingPrice;
  }

  @Override
  public void notifyWin(BiddingFeedBackBean winFeedBackBean) {
    try {
      if(mNativeAd == null) {
        return;
      }
      // BZInitManager builds the report from the feedback and this ad's eCPM; when it returns
      // null, nothing is sent.
      Map<String, String> winInfo = BZInitManager.getWinInfo(winFeedBackBean, mNativeAd.getECPM());
      if(winInfo == null) {
        return;
      }
      mNativeAd.sendWinNotificationWithInfo(winInfo);
    }catch (Exception e) {

    }
  }

  @Override
  public void notifyLoss(BiddingFeedBackBean lossFeedBackBean) {
    try {
      if(mNativeAd == null) {
        return;
      }
      Map<String, String> lossInfo = BZInitManager.getLossInfo(lossFeedBackBean);
      if(lossInfo == null) {
        return;
      }
      mNativeAd.sendLossNotificationWithInfo(lossInfo);
    }catch (Exception e) {

    }
  }

  /**
   * The view arrived already rendered, so success is reported at once.
   */
  @Override
  public void renderView() {
    //模板自动渲染成功
    callRenderSucc();
  }

  /**
   * Nothing is bound here; clicks on the template view arrive through the adapter's
   * NativeAdListener.
   */
  @Override
  public void register(Activity activity, UMTFeedAdView feedRootView,
      UMTFeedExtraInfo extraInfo) {
    Log.d(TAG, "register");
  }

  @Override
  public View getExpressView() {
    return mExpressView;
  }

  @Override
  public int getExpressAdMaterialType() {
    return 19;
  }

  @Override
  public void onDestroy() {

  }
}
