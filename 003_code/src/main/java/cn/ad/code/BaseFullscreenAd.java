/*
 * Base for fullscreen ad views whose default callback is a DefaultAdCallback and which report
 * their cached state to an AdCallback2.
 */
package cn.ad.code;

import android.content.Context;

/*
 * 全屏广告基类
 */
public abstract class BaseFullscreenAd extends AdBaseView<AdCallback2> implements AdLifecycle {

    public AdRequestHelper requestHelper;

    public BaseFullscreenAd(Context context, AdInfo adInfo, AdCallback2 callback) {
        super(context, adInfo, callback);
    }

    @Override
    public AdCallback createAdCallback() {
        return new DefaultAdCallback();
    }

    /*
     * 根据缓存状态回调加载结果
     */
    @Override
    public void notifyResult() {
        // Reports success when ready, failure with code -1 when failed, and nothing when neither
        // holds or callback is null.
        if (callback != null) {
            if (isReady()) {
                callback.onLoadSuccess(this);
            } else if (isFailed()) {
                callback.onLoadFailed(getSlotId(), -1, "fullscreenAd cached error");
            }
        }
    }
}
