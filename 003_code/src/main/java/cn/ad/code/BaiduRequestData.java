package cn.ad.code;

import android.content.Context;

/**
 * The Baidu network's AdRequestData.
 */
public class BaiduRequestData extends AdRequestData {
    public BaiduRequestData(Context context, AdInfo adInfo, RequestDataListener listener) {
        super(context, adInfo, listener);
    }
}
