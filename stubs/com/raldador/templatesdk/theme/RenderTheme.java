/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.theme;

public enum RenderTheme {
    LIGHT, DARK, SYSTEM;

    /** 0 light, 1 dark, 2 follow the system; anything else is light. */
    public static RenderTheme fromValue(int value) {
        return value == 1 ? DARK : value == 2 ? SYSTEM : LIGHT;
    }
}
