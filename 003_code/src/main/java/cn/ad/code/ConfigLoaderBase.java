package cn.ad.code;

/**
 * Loads the config of its source; retry starts again after a failure.
 */
public abstract class ConfigLoaderBase implements ConfigLoader {
    public ConfigSource source;

    public abstract void start();

    public void retry() {
        start();
    }
}
