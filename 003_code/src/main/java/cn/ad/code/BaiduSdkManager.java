/*
 * Supplies the settings, loader and store used to fetch remote configuration, and manages the
 * endpoint URL those fetches use. prefetch queues a fetch of the current url through CacheUtils.
 * reload and refreshUrl both run on TaskExecutor. reload applies url and then starts or retries
 * the loader. refreshUrl reads a stored preference value and applies the URL found in it. Every
 * background step swallows its exceptions.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class BaiduSdkManager extends ConfigSource {

    @Override
    public AdSettings createSettings(Context ctx) {
        String key = ConfigKeys2.SETTINGS_KEY;
        String token = ConfigKeys2.SETTINGS_TOKEN;
        return new AdSettings(key, token);
    }

    @Override
    public ConfigLoader createLoader(Context ctx, AdSettings settings, ConfigStore store) {
        ConfigLoaderBase loader = new ConnectivityRequest(ctx, settings, store);
        // The loader keeps a back-reference to this source.
        loader.source = this;
        return loader;
    }

    @Override
    public void prefetch(Context ctx) {
        String url = this.url;
        // No fetch is queued while url is empty.
        if (!TextUtils.isEmpty(url)) {
            FetchConfig config = new FetchConfig(AdConfig2.appContext);
            config.url = url;
            ConfigFetchTask task = new ConfigFetchTask(ctx, true);
            CacheUtils.submit(task, config);
        }
    }

    @Override
    public void setOverrideUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                boolean valid = JsonUtils.isValid(url);
                if (valid) {
                    // Only a value that passes JsonUtils.isValid replaces the primary endpoint
                    // URL; other values are ignored.
                    ServerConfig.Holder.config.endpoints.primary.url = url;
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public String normalizeUrl(String raw) {
        boolean valid = JsonUtils.isValid(raw);
        if (!valid) {
            raw = "https://" + raw;
        }
        return raw;
    }

    @Override
    public ConfigStore createConfig(Context ctx) {
        return new DefaultConfig(ctx);
    }

    @Override
    public void reload(final int delay) {
        TaskExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                // If applyUrl succeeds, the loader is started; otherwise the existing loader
                // retries. With no loader yet, nothing happens.
                boolean applied = applyUrl(url);
                try {
                    ConfigLoader loader;
                    if (applied) {
                        loader = BaiduSdkManager.this.loader;
                        if (loader == null) {
                            return;
                        }
                        ((ConfigLoaderBase) loader).start();
                    } else {
                        loader = BaiduSdkManager.this.loader;
                        if (loader == null) {
                            return;
                        }
                        ((ConfigLoaderBase) loader).retry();
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    @Override
    public void refreshUrl() {
        TaskExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StorageAccess acc = StorageAccess.get(ConfigKeys2.PREFS_NAME, 0);
                    String value = acc.read();
                    // An empty stored value does nothing. The value is first parsed as a JSON map,
                    // and a non-empty entry taken from it is applied. If parsing fails or the
                    // entry is empty, the raw stored value is applied instead.
                    if (!TextUtils.isEmpty(value)) {
                        String url = null;
                        try {
                            if (!TextUtils.isEmpty(value)) {
                                Map<String, String> map = JsonUtils.parseMap(value);
                                if (map != null) {
                                    url = map.get("");
                                }
                            }
                        } catch (Throwable t) {
                        }
                        if (!TextUtils.isEmpty(url)) {
                            applyUrl(url);
                        } else {
                            applyUrl(value);
                        }
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    @Override
    public String getKeyName() {
        return ConfigKeys2.KEY_NAME;
    }
}
