/*
 * Compile-time constants for the plugin package and release build, with debug and file logging
 * disabled.
 */
package com.lanlevio.adapter.lemon;

public final class PluginBuildConfig {
    public static final String PLUGIN_PACKAGE = "com.garviza.libreplugin";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;

    public static final boolean LOG_TO_FILE = false;
}
