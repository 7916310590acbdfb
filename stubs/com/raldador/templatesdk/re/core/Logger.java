/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.core;

public class Logger {
    public enum Level { ALL, OFF }

    private static Level level = Level.OFF;

    public static void setLevel(Level newLevel) {
        level = newLevel;
    }

    public static void debug(String msg) {
        if (level == Level.ALL) android.util.Log.d("TemplateSDK", msg);
    }

    public static void error(Throwable t) {
        if (level == Level.ALL) android.util.Log.e("TemplateSDK", "error", t);
    }
}
