/*
 * Wraps a GMRewardAd reward video behind the controller interface. loadAd builds a request slot
 * from adInfo and starts loading, and the two inner listener classes forward load and playback
 * events to the RewardVideoCallback. showAd plays the ad, getPrice can read the shown ad's eCPM,
 * and destroy releases it. rewardAd is created only inside loadAd when an Activity exists, so
 * showAd and the partnerType 1 path of getPrice depend on a prior successful loadAd.
 */
package cn.ad.code;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频广告封装类
 *
 */

public class RewardVideoAd2 extends BaseAdController {

    /**
     * 激励视频广告对象
     */
    public GMRewardAd rewardAd;

    /**
     * 构建方法
     * @param act 上下文
     * @param info 广告配置信息
     * @param callback 广告回调监听
     */
    public RewardVideoAd2(Context act, AdInfo info, RewardVideoCallback callback) {
        super(act, info, callback);
    }

    @Override
    public Object getAdObject() {
        return rewardAd;
    }

    @Override
    public void loadAd() {
        Activity act = getActivity();
        if (act != null) {
            // The app id and key are passed to CacheUtils before the ad object is created.
            CacheUtils.prepare(context, adInfo.appId, adInfo.appKey);
            rewardAd = new GMRewardAd(act, adInfo.placementId);

            // Only an adInfo.orientation of 2 gives 2; any other value, such as 0 or 3, gives 1.
            int orientation = 1;
            if (adInfo.orientation == 2) {
                orientation = 2;
            }

            Map<String, String> localExtraMap = new HashMap<String, String>();

            String mediaExtra = adInfo.mediaExtra;
            // The same mediaExtra value is stored under two custom-data keys; a null or empty
            // value leaves the map empty.
            if (!TextUtils.isEmpty(mediaExtra)) {
                localExtraMap.put("pangle", mediaExtra);
                localExtraMap.put("gdt", mediaExtra);
            }
            // A null or empty user id is sent as an empty string.
            String userId = adInfo.userId;

            //创建广告请求参数AdSlot
            GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                    .setMuted(adInfo.muted)
                    .setCustomData(localExtraMap)
                    .setUserID(TextUtils.isEmpty(userId) ? "" : userId)
                    .setUseSurfaceView(true)
                    .setOrientation(orientation)
                    .build();

            //设置广告展示回调
            rewardAd.setRewardAdListener(new RewardAdListener());

            //开始加载广告
            rewardAd.loadAd(adSlot, new RewardLoadCallback());
        } else {
            // Without an Activity no ad object is created and rewardAd keeps its previous value.
            onNoActivity();
        }
    }

    /**
     * 广告加载回调监听类
     */
    public class RewardLoadCallback implements GMRewardedAdLoadCallback {
        public RewardLoadCallback() {
        }

        //广告加载失败时回调
        @Override
        public void onRewardVideoLoadFail(@NonNull AdError adError) {
            // Load failures report this class's type code together with the SDK's error code and
            // message.
            if (callback != null) {
                ((RewardVideoCallback) callback).onAdFailed(getAdType(), adError.code, adError.message);
            }
        }

        //广告加载成功时回调
        @Override
        public void onRewardVideoAdLoad() {
            if (callback != null) {
                ((RewardVideoCallback) callback).onAdLoaded(RewardVideoAd2.this);
            }
        }

        //广告加载到素材时回调
        @Override
        public void onRewardVideoCached() {
            // The cached notice is separate from onAdLoaded, so the callback may receive both for
            // one load.
            if (callback != null) {
                ((RewardVideoCallback) callback).onRewardVideoCached();
            }
        }
    }

    public class RewardAdListener implements GMRewardedAdListener {

        @Override
        public void onRewardedAdShow() {
            if (callback != null) {
                ((RewardVideoCallback) callback).onAdShow();
            }
        }

        @Override
        public void onRewardClick() {
            if (callback != null) {
                ((RewardVideoCallback) callback).onAdClicked();
            }
        }

        @Override
        public void onRewardedAdClosed() {
            if (callback != null) {
                ((RewardVideoCallback) callback).onAdClosed();
            }
        }

        @Override
        public void onVideoComplete() {
            if (callback != null) {
                ((RewardVideoCallback) callback).onVideoComplete();
            }
        }

        @Override
        public void onVideoError() {
            // The SDK gives no detail here, so -1 and an empty message are passed.
            if (callback != null) {
                ((RewardVideoCallback) callback).onVideoFailed(getAdType(), -1, "");
            }
        }

        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            // Only the fact of the reward is forwarded; the contents of rewardItem are not passed
            // on.
            if (callback != null) {
                ((RewardVideoCallback) callback).onReward();
            }
        }

        /**
         * 激励视频跳过回调
         */
        @Override
        public void onSkippedVideo() {
        }

        /**
         * 激励视频广告显示失败回调
         *
         * @param adError 失败原因
         */
        @Override
        public void onRewardedAdShowFail(@NonNull AdError adError) {
            // Show failures go through the same onAdFailed as load failures, so the callback
            // cannot tell them apart by method.
            if (callback != null) {
                ((RewardVideoCallback) callback).onAdFailed(getAdType(), adError.code, adError.message);
            }
        }
    }

    @Override
    public void showAd(Activity act) {
        // The helper is created with an empty listener only if none exists, and rewardAd must
        // already exist from loadAd.
        if (null == requestHelper) {
            requestHelper = new AdRequestHelper(new AdRequestHelper.Listener() {
            });
        }
        rewardAd.showRewardAd(act);
    }

    @Override
    public double getPrice() {
        double price = adInfo.price;
        // For partnerType 1, the shown ad's pre-eCPM string is trimmed and parsed, so " 12.5 "
        // gives 12.5. A null info or blank string keeps adInfo.price, and a non-numeric string
        // makes parseDouble throw.
        if (partnerType == 1) {
            //从展示的广告中获取预估价格
            GMAdEcpmInfo bestEcpm = rewardAd.getShowEcpm();
            if (bestEcpm != null) {
                String ecpm = bestEcpm.getPreEcpm();
                if (!TextUtils.isEmpty(ecpm) && !TextUtils.isEmpty(ecpm.trim())) {
                    price = Double.parseDouble(ecpm.trim());
                }
            }
        }
        return price;
    }

    @Override
    public void destroy() {
        // The parent's cleanup runs before the SDK ad object is destroyed.
        super.destroy();

        //释放广告资源
        if (null != rewardAd) {
            rewardAd.destroy();
        }
    }

    @Override
    public boolean isValid() {
        // Once rewardAd exists, validity is the SDK's readiness; before loadAd the parent's check
        // decides.
        if (rewardAd != null) {
            return rewardAd.isReady();
        }
        return super.isValid();
    }

    @Override
    public int getAdType() {
        // This fixed type code is also what the failure callbacks in this class report.
        return 18;
    }
}
