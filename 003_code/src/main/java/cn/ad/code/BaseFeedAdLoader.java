package cn.ad.code;

import android.content.Context;

/**
 * Loads feed ads through one request per priority and hands the first ad that loads to the app.
 */
public abstract class BaseFeedAdLoader {
    public final Context context;
    public AdCallback callback;
    public boolean delivered;

    public BaseFeedAdLoader(Context context, FeedAdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public abstract int getAdType();

    public abstract AdRequestTask createAdHolder(Context context, int type);

    public abstract void notifyLoaded(Object ad);

    public void dispatchLoaded(AdInfo slot, Object ad) {
        if (!delivered) {
            delivered = true;
            notifyLoaded(ad);
        }
    }

    public void dispatchFailed(AdInfo slot, int platform, int code, String msg) {
        if (!delivered && callback != null) callback.onAdFailed(platform, code, msg);
    }
}
