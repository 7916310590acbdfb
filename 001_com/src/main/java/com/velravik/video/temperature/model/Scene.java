/*
 * Lists three scene choices, each paired with a string resource id that getResId returns so the
 * scene can be shown as text.
 */
package com.velravik.video.temperature.model;

import com.garviza.smarthome.R;

public enum Scene {
    ECT(R.string.temp_scene0_ect),//节能
    AWAY(R.string.temp_scene0_away),
    EXIT_SCENE(R.string.temp_scene0_exit),;

    private int resId;//国际化所需

    Scene(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
