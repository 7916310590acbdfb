/*
 * Removes its view from AnimationTracker.activeViews when the animation it listens to ends or is
 * cancelled, so the shared collection drops views whose animation is over.
 */
package com.lanlevio.adapter.lemon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 视图移除监听器。
 * 在动画取消或正常结束时，
 * 调用 {@code AnimationTracker.activeViews.remove(view)} 移除该视图。
 */
public class ViewRemovalListener extends AnimatorListenerAdapter {

    /** 绑定动画的目标视图 */
    public final View view;

    public ViewRemovalListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        AnimationTracker.activeViews.remove(this.view);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        AnimationTracker.activeViews.remove(this.view);
    }
}
