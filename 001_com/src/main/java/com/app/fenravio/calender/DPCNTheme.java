/*
 * Adds two extra colour getters, which are not DPTheme overrides, on top of DPBaseTheme.
 */
package com.app.fenravio.calender;

import android.content.res.Resources;

public class DPCNTheme extends DPBaseTheme {

    public int colorDeferred(Resources resources) {
        return 0x50b48172;
    }

    public int colorL(Resources resources) {
        return 0xee888888;
    }
}
