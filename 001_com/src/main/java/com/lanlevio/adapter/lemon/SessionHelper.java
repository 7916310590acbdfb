package com.lanlevio.adapter.lemon;

/**
 * The plugin session a plugin screen saves for a restart after its process was killed
 * ("hq_restart": the auth info and the device json of BasePluginLaunchActivity).
 */
public final class SessionHelper {

    public static final String RESTART_PREFS = "hq_restart";

    private SessionHelper() {
    }

    /** Forgets the saved session, so a restart cannot reopen the plugin with it. */
    public static void clearSession() {
        AnalyticsTracker.clearPrefs(RESTART_PREFS);
    }
}
