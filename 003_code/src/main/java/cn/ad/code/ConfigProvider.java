/*
 * Declares a one-method contract that hands out a configuration object.
 */
package cn.ad.code;

public interface ConfigProvider {
    /**
     * Returns a plain Object, so callers must cast it themselves.
     */
    Object getConfig();
}
