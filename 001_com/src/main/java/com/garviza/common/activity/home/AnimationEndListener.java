/*
 * Animation listener for sliding the device list away: when the animation ends it calls
 * setControlsVisible(true), which shows the open-list button and hides the list and its mask.
 */
package com.garviza.common.activity.home;

import android.view.animation.Animation;

import com.lanlevio.adapter.lemon.EmptyAnimationListener;

class AnimationEndListener extends EmptyAnimationListener {

    private final IJKMutichanelActivity activity;

    public AnimationEndListener(IJKMutichanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.setControlsVisible(true);
    }
}
