package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ads loaded ahead of time, by slot key; a request takes the slot's ad before asking the network.
 */
public class AdSdkManager {
    public final Map<String, AdBaseView> adInfos = new ConcurrentHashMap<>();

    public static class Holder {
        public static final AdSdkManager INSTANCE = new AdSdkManager();
        public static final AdSdkManager instance = INSTANCE;
    }

    public static class Loader {
        public static final AdSdkManager INSTANCE = Holder.INSTANCE;
    }

    public String keyOf(AdInfo adInfo) {
        return TextUtils.isEmpty(adInfo.key) ? adInfo.getAdId() : adInfo.key;
    }

    /**
     * The slot's preloaded ad of that class, taken out of the store; null when there is none.
     */
    public <T> T loadAd(Context context, AdInfo adInfo, BaseAdListener listener, Class<T> cls) {
        if (adInfo == null) return null;
        String key = keyOf(adInfo);
        AdBaseView ad = key == null ? null : adInfos.get(key);
        if (cls.isInstance(ad) && ad.isValid()) {
            adInfos.remove(key);
            return cls.cast(ad);
        }
        return null;
    }

    public <T> T load(Context context, AdInfo adInfo, BaseAdListener listener, Class<T> cls) {
        return loadAd(context, adInfo, listener, cls);
    }
}
