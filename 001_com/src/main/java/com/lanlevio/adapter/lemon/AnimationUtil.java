/*
 * Animates Android views by resizing their layout height frame by frame, fading them in, or
 * playing slide-in and slide-out resource animations in one of four directions. Height animators
 * pass each animated value to updateHeight or to one of the combined height-and-alpha updaters,
 * and these write it into the view's layout params so the view relays out on every frame. Most
 * helpers start their animator themselves. createDropAnimator only builds the animator and returns
 * it, so the caller sets the duration and starts it.
 */
package com.lanlevio.adapter.lemon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.R;

public class AnimationUtil {

    public static final String TAG = "AnimationUtil";

    /**
     * Builds an int animator whose every frame writes the current value as v's height in pixels;
     * for example, start 0 and end 300 grow v from nothing to 300 px. A non-null adapter is added
     * instead of the default listener, which only logs isShow when the animation ends. No duration
     * is set and the animator is not started here, so both are left to the caller.
     */
    public static ValueAnimator createDropAnimator(final View v, int start, int end,final boolean isShow, AnimatorListenerAdapter adapter) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(valueAnimator -> {
            // 获取当前动画的值：
            updateHeight(v, valueAnimator);
        });

        if (adapter!= null) {
            animator.addListener( adapter);
        } else {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Log.i(TAG, "createDropAnimator onAnimationEnd isShow: "+ isShow);
                }
            });
        }
        return animator;
    }

    @Deprecated
    public static void hideWithShrink(View view, int duration) {
        // The height measured before shrinking is kept so the end callback can restore it; if the
        // view was never measured this is 0, and every frame then writes height 0.
        int h = view.getMeasuredHeight();
        // One fraction, running from 1 to 0, drives both height and alpha; at 0.5 a 200 px view is
        // 100 px tall and half transparent.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0);
        final ViewGroup.LayoutParams l = view.getLayoutParams();

        animator.setDuration(duration).addUpdateListener(animation -> updateHeightAndAlpha(l, h, view, animation));

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // After GONE, the original height goes back into the params so that a later
                // VISIBLE shows the view at its old size rather than 0 px; alpha is left at its
                // final value.
                view.setVisibility(View.GONE);
                l.height = h;
                view.setLayoutParams(l);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Casts the animated value to Integer, so it only works with animators built by
     * ValueAnimator.ofInt, such as createDropAnimator's; a float animator makes this cast throw
     * ClassCastException.
     */
    public static void updateHeight(View v, ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        // 更改控件的高度
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = value;
        v.setLayoutParams(layoutParams);
    }


    /**
     * Expects a float animator running between 0 and 1: the height becomes h times the fraction,
     * truncated toward zero, and alpha equals the fraction. The params object l is captured once
     * by the caller and mutated in place on every frame; updateAlphaAndHeight applies the same two
     * changes in the other order.
     */
    public static void updateHeightAndAlpha(ViewGroup.LayoutParams l, int h, View view, ValueAnimator animator) {
        l.height = (int) (h * (Float)animator.getAnimatedValue());
        view.setLayoutParams(l);
        view.setAlpha((Float) animator.getAnimatedValue());
    }

    public static void updateAlphaAndHeight(View view, ViewGroup.LayoutParams l, int h, ValueAnimator animator) {
        view.setAlpha((Float) animator.getAnimatedValue());
        l.height = (int) (h * (Float) animator.getAnimatedValue());
        view.setLayoutParams(l);
    }

    public static void fadeInOrHide(View needShowOrHideView, boolean isShow) {
        if (isShow) {
            // 显示并淡入
            needShowOrHideView.setVisibility(View.VISIBLE);
            // Alpha is zeroed before the 800 ms fade starts so the view never shows at full
            // opacity for a frame; hiding has no animation.
            needShowOrHideView.setAlpha(0f);
            ObjectAnimator animator = ObjectAnimator.ofFloat(needShowOrHideView, "alpha", 0f, 1.0f);
            animator.setDuration(800);
            animator.start();
        } else {
            needShowOrHideView.setVisibility(View.GONE);
        }
    }

    @Deprecated
    public static void showWithExpand(View view, int duration) {
        // Measures with the current width fixed and the height unconstrained, which gives the full
        // content height the view wants even while it is collapsed; a view that has not been laid
        // out yet has a width of 0 here.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
        int heigethSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heigethSpec);
        int h = view.getMeasuredHeight();
        Log.i(TAG, "showView h =" + h);

        // The fraction 0 to 1 grows the height from 0 to the measured content height while fading
        // in; halfway through, a 240 px target is 120 px tall at alpha 0.5.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
        final ViewGroup.LayoutParams l = view.getLayoutParams();

        animator.setDuration(duration).addUpdateListener(animation -> updateAlphaAndHeight(view, l, h, animation));

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                // Visibility is switched on when the animator starts, so the view appears with the
                // small early heights instead of at full size. When the animation finishes, the
                // params keep the fixed pixel height h.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animator.start();
    }

    /*
     * 滑动view
     * @param view 要滑动的view
     * @param isShow 显示隐藏标志
     * @param direction 动画方向，默认上
     */
    public static void slideView(Context mContext, View view, boolean isShow, final int direction,
                                 final Animation.AnimationListener listener) {
        // A null view or a null context makes the call do nothing, so the listener gets no
        // callbacks at all.
        if (view == null || mContext == null) {
            return;
        }
        if (isShow) {
            Animation showAnimation;
            // Any direction other than RIGHT, BOTTOM or LEFT falls back to the top slide
            // resources, including DIRECTION_TOP and unknown values.
            if (direction == DIRECTION_RIGHT) {
                showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right);
            } else if (direction == DIRECTION_BOTTOM) {
                showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
            } else if (direction == DIRECTION_LEFT) {
                showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left);
            } else {
                showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
            }
            view.startAnimation(showAnimation);
            view.setVisibility(View.VISIBLE);
            // Wraps the caller's listener so that a null listener is tolerated; each callback is
            // forwarded unchanged when a listener exists.
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationRepeat(animation);
                    }
                }
            });
        } else {
            Animation hideAnimation;
            if (direction == DIRECTION_RIGHT) {
                hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_right);
            } else if (direction == DIRECTION_BOTTOM) {
                hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom);
            } else if (direction == DIRECTION_LEFT) {
                hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left);
            } else {
                hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
            }
            view.startAnimation(hideAnimation);
            view.setVisibility(View.GONE);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationRepeat(animation);
                    }
                }
            });
        }
    }

    public static void slideViewDefault(Context mContext, View view, boolean isShow,
                                        final int direction) {
        // Same as slideView with no listener.
        slideView(mContext, view, isShow, direction, null);
    }

    // 动画方向：上
    public static final int DIRECTION_TOP = 0;

    // 动画方向：下
    public static final int DIRECTION_BOTTOM = 1;

    // 动画方向：右
    public static final int DIRECTION_RIGHT = 2;

    // 动画方向：左
    public static final int DIRECTION_LEFT = 3;

    /**
     * Runs a 300 ms decelerating float animation from startA to endA and hands every frame to the
     * given listener; the animator is not returned, so the caller can neither cancel it nor read
     * it except through that listener.
     */
    @SuppressLint("Recycle")
    public static void animateFloat(float startA, float endA, ValueAnimator.AnimatorUpdateListener valueAnimator) {
        ValueAnimator anim = ValueAnimator.ofFloat(startA, endA);
        anim.setDuration(300);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(valueAnimator);
        anim.start();
    }
}
