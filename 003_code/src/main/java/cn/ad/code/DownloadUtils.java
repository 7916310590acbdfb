package cn.ad.code;

import android.content.Context;
import android.os.Handler;

public class DownloadUtils {
    public static DownloadStatus getStatus(DownloadRequest request) {
        DownloadStatus s = Downloader.getInstance().status.get(request.url);
        return s == null ? DownloadStatus.IDLE : s;
    }

    public static Handler mainHandler() {
        return JsonUtils.getMainHandler();
    }

    public static boolean isConnected(Context context) {
        return context != null && DeviceUtils.getNetworkType(context) != 0;
    }
}
