package cn.ad.code;

/**
 * Marks what loads a ConfigSource's config.
 */
public interface ConfigLoader {
}
