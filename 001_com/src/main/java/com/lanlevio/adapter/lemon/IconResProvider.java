/*
 * Overrides both resource lookups with fixed integer ids and ignores the Resources argument passed
 * in.
 */
package com.lanlevio.adapter.lemon;

import android.content.res.Resources;

public class IconResProvider extends MonthViewColors {
    @Override
    public int getIconRes(Resources res) {
        return 1354006898;
    }

    @Override
    public int getTitleRes(Resources res) {
        return -293042040;
    }
}
