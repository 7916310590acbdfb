package cn.ad.code;

import android.content.Context;

/**
 * Loads full-screen video ads through one request per ad class; the first ad goes to onResult.
 */
public abstract class AdLoaderBase {
    public final Context context;
    public AdCallback adCallback;
    public boolean delivered;

    public AdLoaderBase(Context context, VideoAdCallback callback) {
        this.context = context;
        this.adCallback = callback;
    }

    public abstract AdRequestTask createRequest(Context context, int flag);

    public abstract void onResult(Object result);

    public void notifyLoaded(int adClass, AdLifecycle ad) {
        if (!delivered) {
            delivered = true;
            onResult(ad);
        }
    }

    public void notifyError(int adClass, int platform, int code, String msg) {
        if (!delivered && adCallback != null) adCallback.onAdError(platform, code, msg);
    }
}
