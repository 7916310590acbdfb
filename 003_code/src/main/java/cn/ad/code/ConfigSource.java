package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

/**
 * Where the SDK's config comes from: the server address and the loader that fetches it.
 */
public abstract class ConfigSource {
    public String url;
    public ConfigLoader loader;

    public abstract AdSettings createSettings(Context ctx);

    public abstract ConfigLoader createLoader(Context ctx, AdSettings settings, ConfigStore store);

    public abstract ConfigStore createConfig(Context ctx);

    public abstract void prefetch(Context ctx);

    public abstract void setOverrideUrl(String url);

    public abstract String normalizeUrl(String raw);

    public abstract void reload(int delay);

    public abstract void refreshUrl();

    public abstract String getKeyName();

    /**
     * Takes a new address; true when it changed.
     */
    public boolean applyUrl(String raw) {
        if (TextUtils.isEmpty(raw)) return false;
        String u = normalizeUrl(raw);
        if (TextUtils.equals(u, url)) return false;
        url = u;
        return true;
    }
}
