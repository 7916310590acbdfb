/*
 * Lists the temperature controller's operating modes, each tied to a string resource id that
 * getResId returns for display.
 */
package com.velravik.video.temperature.model;

import com.garviza.smarthome.R;

public enum Mode {
    HEAT(R.string.temp_mode0_heat),
    COOL(R.string.temp_mode0_cool),
    HEAT_COOL(R.string.temp_mode0_heat_cool),
    AERATION(R.string.temp_mode0_aeration),
    ;
    private int resId;//国际化所需

    Mode(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
