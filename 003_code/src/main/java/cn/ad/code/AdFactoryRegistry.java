package cn.ad.code;

/**
 * The adapters' factories, looked up by platform.
 */
public class AdFactoryRegistry {
    public final AdConfigHolder holder = AdConfigHolder.ConfigField.INSTANCE;

    public static class Holder {
        public static final AdFactoryRegistry INSTANCE = new AdFactoryRegistry();
    }

    public AdFactory getFactory(int platform) {
        synchronized (holder) {
            return holder.adapters.get(platform);
        }
    }

    public AdFactory getFactory(AdInfo adInfo) {
        return holder.findFactory(adInfo);
    }

    public void addPendingListener(AdInfo adInfo, ContentLoadListener listener) {
        holder.register(adInfo, listener);
    }
}
