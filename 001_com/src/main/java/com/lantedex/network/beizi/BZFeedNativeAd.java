/*
 * Wraps a self-rendered Beizi ad. Its text, images and app info are exposed as material, and the
 * SDK container is placed inside the host's layout. BZFeedAdapter calls init with the
 * NativeUnifiedAd and the load response; init stores both and installs a material object that
 * reads from the response on each call. register later moves the host's views into the SDK
 * container and registers the click views. Readiness, price and win or loss reports go to the
 * NativeUnifiedAd.
 */
package com.lantedex.network.beizi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdResponse;
import com.beizi.fusion.model.UnifiedAdDownloadAppInfo;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BZFeedNativeAd extends UMTCustomFeedAdBean {

  private NativeUnifiedAd mNativeAd;
  private NativeUnifiedAdResponse mResponse;

  @Override
  public boolean isFeedExpress() {
    return false;
  }

  @Override
  public View getNativeMediaView() {
    try {
      // Only video responses supply a media view; for image ads this is null and the picture is
      // offered through getMainImgInfo.
      if(mResponse != null && mResponse.isVideo()) {
        return mResponse.getVideoView();
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public AdnReadyStatus getReadyStatus() {
    if(mNativeAd != null && mNativeAd.isValid()) {
      return AdnReadyStatus.ADN_READY;
    }
    return AdnReadyStatus.ADN_NOT_READY;
  }

  @Override
  public long getBiddingPrice() {
    long biddingPrice = 0;
    // The price is read only in client bidding; the eCPM is truncated by the cast, so 7.6 becomes
    // 7.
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
      // BZInitManager turns the feedback and this ad's eCPM into the report map; a null map means
      // nothing is sent.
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

  @Override
  public void onDestroy() {
    //do nothing
  }

  @Override
  public void register(Activity activity, UMTFeedAdView feedRootView,
      UMTFeedExtraInfo extraInfo) {
    // Calling register before init does nothing.
    if(mResponse == null) {
      return;
    }
    try {
      // Without the SDK container, the host's views are not moved and no click views are
      // registered.
      ViewGroup viewGroup = mResponse.getViewContainer();
      if(viewGroup == null) {
        return;
      }
      insertRootView(feedRootView,viewGroup);

      // Plain and creative click views are registered together in one list; without extraInfo, an
      // empty list is registered.
      List<View> clickViewList = new ArrayList<>();
      if(extraInfo != null) {
        List<View> innerViewList = extraInfo.getClickViewList();
        if(innerViewList != null && innerViewList.size() > 0) {
          clickViewList.addAll(innerViewList);
        }
        List<View> creativeViewList = extraInfo.getCreativeClickViewList();
        if(creativeViewList != null && creativeViewList.size() > 0) {
          clickViewList.addAll(creativeViewList);
        }
      }

      mResponse.registerViewForInteraction(clickViewList);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Moves every child of the host frame into contentView, keeping each child's layout params, then
   * adds contentView as the frame's only child, filling it. A frame with no children is left
   * untouched and contentView is not added. Every path returns false.
   */
  private boolean insertRootView(FrameLayout frameLayout, ViewGroup contentView) {
    if(frameLayout == null || contentView == null) {
      return false;
    }
    try {
      int childNum = frameLayout.getChildCount();
      if(childNum <= 0) {
        return false;
      }
      // childNum is read once before the loop, so exactly that many children are moved even though
      // the frame's count drops with each removal.
      for(int i = 0; i < childNum; i++) {
        // removing a child shifts the rest down, so always take the first one
        View childView = frameLayout.getChildAt(0);
        ViewGroup.LayoutParams params = childView.getLayoutParams();
        frameLayout.removeView(childView);
        contentView.addView(childView, params);
      }
      frameLayout.addView(contentView, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    } catch(Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public void init(NativeUnifiedAd nativeAd, NativeUnifiedAdResponse response) {
    this.mNativeAd = nativeAd;
    this.mResponse = response;
    // The material reads mResponse on each call rather than copying values, so it always reflects
    // the response stored by init.
    setMaterialInfo(new UMTAbsFeedMaterial() {
      @Override
      public String getTitle() {
        if(mResponse == null) {
          return null;
        }
        return mResponse.getTitle();
      }

      @Override
      public String getDescription() {
        if(mResponse == null) {
          return null;
        }
        return mResponse.getDescription();
      }

      @Override
      public String getCTAText() {
        return mResponse.getActionText();
      }

      @Override
      public String getSource() {
        if(mResponse == null) {
          return null;
        }
        return mResponse.getAdLogoUrl();
      }

      @Override
      public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
        if(mResponse == null) {
          return null;
        }
        UnifiedAdDownloadAppInfo downloadAppInfo = mResponse.getDownloadAppInfo();
        if(downloadAppInfo == null) {
          return null;
        }
        // The returned object captures downloadAppInfo, which is non-null at this point, and it
        // always reports an app size of 0.
        return new UMTFeedMaterial.DownloadAppInfo() {
          @Override
          public long getAppSize() {
            return 0;
          }

          @Override
          public String getAppName() {
            return downloadAppInfo == null ? null : downloadAppInfo.getAppName();
          }

          @Override
          public String getAppVersionName() {
            return downloadAppInfo == null ? null : downloadAppInfo.getAppVersion();
          }

          @Override
          public String getPrivacyAgreementUrl() {
            return downloadAppInfo == null ? null : downloadAppInfo.getAppPrivacy();
          }

          @Override
          public String getPermissionUrl() {
            return downloadAppInfo == null ? null : downloadAppInfo.getAppPermission();
          }

          @Override
          public String getFunctionUrl() {
            return downloadAppInfo == null ? null : downloadAppInfo.getAppIntro();
          }

          @Override
          public String getAppPublisher() {
            return downloadAppInfo == null ? null : downloadAppInfo.getAppDeveloper();
          }
        };
      }

      @Override
      public boolean isVideo() {
        if(mResponse == null) {
          return false;
        }
        return mResponse.isVideo();
      }

      @Override
      public int getInteractionType() {
        return 0;
      }

      @Override
      public double getAppScore() {
        return 0;
      }

      @Override
      public String getDownloadCountText() {
        return null;
      }

      @Override
      public String getAppPackageName() {
        return null;
      }

      @Override
      public double getAppPrice() {
        return 0;
      }

      @Override
      public int getAdPatternType() {
        return mResponse.isVideo() ? 1 : 11;
      }

      @Override
      public List<UMTImage> getImageList() {
        return null;
      }

      @Override
      public View getAdMediaView() {
        return getNativeMediaView();
      }

      @Override
      public Map<String, Object> getExtraInfo() {
        return null;
      }

      // Each image getter wraps a non-null URL in a new UMTImage and returns null when the URL is
      // missing.
      @Override
      public UMTImage getIconMaterialInfo() {
        if(mResponse == null) {
          return null;
        }
        String iconUrl = mResponse.getIconUrl();
        return iconUrl == null ? null : new UMTImage(iconUrl);
      }

      @Override
      public UMTImage getMainImgInfo() {
        String coverUrl = mResponse.getImageUrl();
        return coverUrl == null ? null : new UMTImage(coverUrl);
      }

      @Override
      public UMTImage getLogoMaterialInfo() {
        if(mResponse == null) {
          return null;
        }
        // The logo uses the same URL that getSource returns.
        String logoUrl = mResponse.getAdLogoUrl();
        return logoUrl == null ? null : new UMTImage(logoUrl);
      }

      @Override
      public UMTVideo getVideoInfo() {
        return null;
      }
    });
  }
}
