package cn.ad.code;

import android.content.Context;

public interface AdCreator {
    AdRequestData createAd5(Context context, AdInfo info, AdEventForwarder listener);
}
