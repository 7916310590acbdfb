package cn.ad.code;

import android.content.Context;

/**
 * Config loader that fetches only while the device is online.
 */
public abstract class BaseRequest extends ConfigLoaderBase {
    public final Context context;
    public final RequestListener listener;
    public final RequestConfig config;

    public BaseRequest(Context context, RequestListener listener, RequestConfig config) {
        this.context = context;
        this.listener = listener;
        this.config = config;
    }

    public abstract boolean isNetworkAvailable();

    @Override
    public void start() {
        if (source != null && isNetworkAvailable()) {
            if (config != null) config.requestTime = System.currentTimeMillis();
            source.prefetch(context);
        }
    }
}
