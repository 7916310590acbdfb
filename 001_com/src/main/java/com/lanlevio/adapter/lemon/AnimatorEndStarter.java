/*
 * Animator listener that starts a given animator set once the animation it listens to ends, so one
 * animation can be chained after another.
 */
package com.lanlevio.adapter.lemon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public class AnimatorEndStarter extends AnimatorListenerAdapter {
    public final AnimatorSet animatorSet;

    public AnimatorEndStarter(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.animatorSet.start();
    }
}
