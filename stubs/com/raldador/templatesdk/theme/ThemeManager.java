/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.theme;

public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    public RenderTheme theme = RenderTheme.LIGHT;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }
}
