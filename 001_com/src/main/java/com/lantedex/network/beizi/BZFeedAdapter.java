/*
 * Loads one Beizi feed ad and hands it to the mediation layer as a one-item list. load reads the
 * slot id, size and timeout from the configs and takes templateType from the server JSON. It then
 * picks a path by getRenderType: 1 loads a template ad through NativeAd, and 2 loads a
 * self-rendered ad through NativeUnifiedAd. Each SDK listener wraps the result in a
 * BZFeedExpressAd or BZFeedNativeAd bean and forwards later click, show and close events to that
 * bean. destroy releases both SDK objects.
 */
package com.lantedex.network.beizi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdListener;
import com.beizi.fusion.NativeUnifiedAdResponse;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BZFeedAdapter extends UMTCustomFeedAdapter {

  /**
   * The SDK objects are kept so that destroy can release them and so that the load listener can
   * hand them to the bean it builds.
   */
  private NativeAd mNativeAd;
  private NativeUnifiedAd mNativeUnifiedAd;
  /**
   * The beans are kept so that events arriving after the load reach the same bean that was
   * delivered; until then they stay null and events are dropped.
   */
  private BZFeedExpressAd mBZFeedExpressAd;
  private BZFeedNativeAd mBZFeedNativeAd;


  /**
   * Only the SDK objects are cleared; the bean fields stay set, so a late event still reaches its
   * bean.
   */
  @Override
  public void destroy() {
    try {
      if (mNativeUnifiedAd != null) {
        mNativeUnifiedAd.destroy();
      }
      mNativeUnifiedAd = null;

      if (mNativeAd != null) {
        mNativeAd.destroy();
      }
      mNativeAd = null;
    } catch (Exception e) {

    }
  }

  @Override
  public void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig ADNServerConfig) {
    try {
      String adnSlotId = ADNServerConfig.getAdnSlotId();
      if (TextUtils.isEmpty(adnSlotId)) {
        callLoadFail("2001", "slotId is null");
        return;
      }

      int width = adConfig != null ? adConfig.width : 0;//期望的广告宽
      int height = adConfig != null ? adConfig.height : 0;//期望广告高
      // A missing config, or a timeout of zero or less, falls back to 5000.
      int timeOut = adConfig != null && adConfig.fetchAdTimeOut > 0 ? adConfig.fetchAdTimeOut : 5000;//ad请求超时时间

      int templateType = 1;//模板类型，默认值：1
      String customContent = ADNServerConfig.getServerCustomConfig();
      showLog(BZConstant.TAG, "BZFeedAdapter serverCustomConfig:" + customContent);
      // A JSON parse error here ends in the outer catch, which reports a load failure.
      if(!TextUtils.isEmpty(customContent)) {
        JSONObject jsonObject = new JSONObject(customContent);
        if(jsonObject.has("templateType")) {
          templateType = jsonObject.optInt("templateType");
        }
      }

      // A value of zero or below, including the 0 that optInt gives for a non-numeric value,
      // resets to the default of 1.
      if(templateType <= 0) {
        templateType = 1;
      }

      if(getRenderType() == 1) {
        loadExpressAd(context, adnSlotId, width, height, timeOut, templateType, ADNServerConfig);
      }else if(getRenderType() == 2) {
        loadNativeAd(context, adnSlotId, width, height, timeOut, ADNServerConfig);
      }else {
        // Any renderType other than 1 or 2 fails at once with code 2005, and no SDK object is
        // created.
        callLoadFail("2005", "BZFeedAdapter unsupported renderType");
      }

    } catch (Exception e) {
      e.printStackTrace();
      callLoadFail("2004", e.getMessage());
    }
  }

  private void loadExpressAd(Context context, String adnSlotId, int width, int height,
      int timeOut, int templateType, UMTAdnServerConfig config) {
    try {
      mNativeAd = new NativeAd(context, adnSlotId, new NativeAdListener() {

        @Override
        public void onAdLoaded(View viewRender) {
          showLog(BZConstant.TAG, "BZFeedAdapter express onAdLoaded");
          try {
            List<UMTCustomFeedAdBean> feedAdBeans = new ArrayList<>();
            // A failure while creating or filling the bean is reported as 2006, so the caller
            // still gets an outcome.
            mBZFeedExpressAd = (BZFeedExpressAd) createFeedAd(BZFeedExpressAd.class);
            mBZFeedExpressAd.init(mNativeAd, viewRender);
            feedAdBeans.add(mBZFeedExpressAd);
            callLoadAdSucc(feedAdBeans);
          } catch (Exception e) {
            callLoadFail("2006", e.getMessage());
          }
        }

        @Override
        public void onAdFailed(int errorCode) {
          showLog(BZConstant.TAG, "BZFeedAdapter express onAdFailed: " + errorCode);
          // The SDK gives only a numeric code, so it is used as both the code and the message.
          callLoadFail(String.valueOf(errorCode), String.valueOf(errorCode));
        }

        @Override
        public void onAdClick() {
          showLog(BZConstant.TAG, "BZFeedAdapter express onAdClick");
          if (mBZFeedExpressAd != null) {
            mBZFeedExpressAd.callAdClick();
          }
        }

        @Override
        public void onAdClosed(View adView) {
          showLog(BZConstant.TAG, "BZFeedAdapter express onAdClosed");
          // Only the onAdClosed that carries a view reports a dismiss to the bean; the no-argument
          // overload below does nothing.
          if (mBZFeedExpressAd != null) {
            mBZFeedExpressAd.callAdDismiss();
          }
        }

        @Override
        public void onAdShown() {
          showLog(BZConstant.TAG, "express onAdShown");
          if (mBZFeedExpressAd != null) {
            mBZFeedExpressAd.callAdShow();
          }
        }

        @Override
        public void onAdClosed() {

        }
      }, timeOut, templateType);
      // The load starts only after the object is stored in mNativeAd, which the onAdLoaded
      // callback reads and passes to the bean.
      mNativeAd.loadAd(width, height);
    } catch (Exception e) {
      callLoadFail("2004", e.getMessage());
    }

  }

  private void loadNativeAd(Context context, String adnSlotId, int width, int height, int timeOut,
      UMTAdnServerConfig config) {
    try {
      // Unlike the template path, templateType is not used here; the constructor gets 0 in its
      // place.
      mNativeUnifiedAd = new NativeUnifiedAd(context, adnSlotId,
          new NativeUnifiedAdListener() {
            @Override
            public void onAdLoaded(NativeUnifiedAdResponse response) {
              showLog(BZConstant.TAG, "BZFeedAdapter native onAdLoaded");
              try {
                List<UMTCustomFeedAdBean> feedAdBeans = new ArrayList<>();
                mBZFeedNativeAd = (BZFeedNativeAd) createFeedAd(BZFeedNativeAd.class);
                mBZFeedNativeAd.init(mNativeUnifiedAd, response);
                feedAdBeans.add(mBZFeedNativeAd);
                callLoadAdSucc(feedAdBeans);
              } catch (Exception e) {
                callLoadFail("2006", e.getMessage());
              }
            }

            @Override
            public void onAdFailed(int errorCode) {
              showLog(BZConstant.TAG, "BZFeedAdapter native onAdFailed: " + errorCode);
              callLoadFail(String.valueOf(errorCode), String.valueOf(errorCode));
            }

            @Override
            public void onAdClick() {
              showLog(BZConstant.TAG, "BZFeedAdapter native onAdClick");
              if (mBZFeedNativeAd != null) {
                mBZFeedNativeAd.callAdClick();
              }
            }

            @Override
            public void onAdShown() {
              showLog(BZConstant.TAG, "BZFeedAdapter native onAdShown");
              if (mBZFeedNativeAd != null) {
                mBZFeedNativeAd.callAdShow();
              }
            }
          }, timeOut, 0);
      // The SDK view hides its logo and download info; BZFeedNativeAd instead exposes the logo URL
      // and download details through its material.
      mNativeUnifiedAd.setHideAdLogo(true);
      mNativeUnifiedAd.setHideDownloadInfo(true);
      mNativeUnifiedAd.loadAd();
    } catch (Exception e) {
      callLoadFail("2004", e.getMessage());
    }
  }

}
