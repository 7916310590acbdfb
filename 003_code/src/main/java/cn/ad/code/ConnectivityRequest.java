/*
 * A BaseRequest whose network check asks DownloadUtils whether the shared application context is
 * connected, not the context passed to the constructor.
 */
package cn.ad.code;

import android.content.Context;

public class ConnectivityRequest extends BaseRequest {
    public ConnectivityRequest(Context context, RequestListener listener, RequestConfig conf) {
        super(context, listener, conf);
    }

    @Override
    public boolean isNetworkAvailable() {
        return DownloadUtils.isConnected(AppContextHolder.context);
    }
}
