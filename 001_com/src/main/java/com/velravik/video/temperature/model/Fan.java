package com.velravik.video.temperature.model;

import com.garviza.smarthome.R;

/**
 * Fan speeds; each constant carries the string resource used to show it.
 */
public enum Fan {
    AUTO(R.string.temp_fan0_auto),
    LOW(R.string.temp_fan0_low),
    MIDDLE(R.string.temp_fan0_middle),
    HIGH(R.string.temp_fan0_high),
    OPEN(R.string.temp_fan0_open),;

    private int resId;//国际化所需

    Fan(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
