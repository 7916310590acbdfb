package cn.ad.code;

import android.content.Context;

/**
 * Loads feed answers through one request per priority; the first answer goes to onResult.
 */
public abstract class BaseFeedLoader {
    public final Context context;
    public AdCallback callback;
    public boolean delivered;

    public BaseFeedLoader(Context context, FeedListener listener) {
        this.context = context;
        this.callback = listener;
    }

    public abstract AdRequestTask createTask(Context context, int priority);

    public abstract void onResult(Object result);

    public void notifyLoaded(AdInfo slot, FeedAdData data) {
        if (!delivered) {
            delivered = true;
            onResult(data);
        }
    }

    public void notifyLoadError(AdInfo slot, int priority, int error, String msg) {
        if (!delivered && callback != null) callback.onError(priority, error, msg);
    }
}
