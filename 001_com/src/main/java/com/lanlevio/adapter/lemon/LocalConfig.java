package com.lanlevio.adapter.lemon;

/**
 * Key suffixes of locally stored settings.
 */
public final class LocalConfig {
    /** Suffix after the device id of the cloud-service dismiss time, in the "YUN_DISMISS" file. */
    public static final String CLOUD = "_yun_dismiss_time";

    private LocalConfig() {
    }
}
