/* Stand-in for RePlugin's PluginStatusController (not served on Maven Central). Plugins here are
 * never disabled (-2) or marked crashed (-1), so every plugin reports STATUS_OK (0). */
package com.qihoo360.loader2;

public class PluginStatusController {
    public static final int STATUS_OK = 0;

    public static int getStatus(String pluginName) {
        return STATUS_OK;
    }
}
