package cn.ad.code;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config in use: server values by key, the config version and the running SDK.
 */
public class ConfigStore extends RequestConfig {
    public static ConfigStore instance;
    public static final Map<String, Object> values = new ConcurrentHashMap<>();
    public static int version;
    public final Context context;
    public SdkComponent sdkComponent;

    public ConfigStore(Context context) {
        this.context = context;
        instance = this;
    }

    public static Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public static int getVersion() {
        return version;
    }

    public static Integer getNetworkType() {
        Context c = AppContextHolder.context;
        return c == null ? null : DeviceUtils.getNetworkType(c);
    }

    public SdkComponent getSdkComponent() {
        return sdkComponent;
    }
}
