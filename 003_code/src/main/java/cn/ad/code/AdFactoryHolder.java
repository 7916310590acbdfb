package cn.ad.code;

/**
 * The adapters' creators of native responses, looked up by platform.
 */
public class AdFactoryHolder {
    public final AdConfigHolder holder = AdConfigHolder.ConfigField.INSTANCE;

    public static class Holder {
        public static final AdFactoryHolder INSTANCE = new AdFactoryHolder();
    }

    public AdCreator getCreator(AdInfo adInfo) {
        return holder.findFactory(adInfo);
    }

    public void onCreatorMissing(AdInfo adInfo, AdEventForwarder listener) {
        holder.register(adInfo, listener);
    }
}
