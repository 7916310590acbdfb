/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.base.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

public class ViewUtil {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void hideView(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
    }

    /** A pulse between 1 and scale, repeated. */
    public static Animation getScaleAnim(float scale) {
        ScaleAnimation anim = new ScaleAnimation(1f, scale, 1f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(600);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        return anim;
    }

    public static void addToFrameLayout(FrameLayout parent, View child) {
        add(parent, child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
    }

    public static void addToFrameLayoutBottom(FrameLayout parent, View child) {
        add(parent, child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    /** Width and height in dp, bottom margin in dp. */
    public static void addToFrameLayoutBottomCenter(FrameLayout parent, View child, int widthDp, int heightDp, int bottomDp) {
        Context c = parent.getContext();
        FrameLayout.LayoutParams lp = add(parent, child, dpToPx(c, widthDp), dpToPx(c, heightDp), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dpToPx(c, bottomDp);
    }

    /** Margins in dp. */
    public static void addToFrameLayoutTopLeft(FrameLayout parent, View child, int leftDp, int topDp) {
        addToFrameLayoutCustom(parent, child, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START, leftDp, topDp, 0, 0);
    }

    /** Margins in dp. */
    public static void addToFrameLayoutTopRight(FrameLayout parent, View child, int rightDp, int topDp) {
        addToFrameLayoutCustom(parent, child, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END, 0, topDp, rightDp, 0);
    }

    /** Size in px (or MATCH_PARENT/WRAP_CONTENT), margins in dp; a negative margin is left unset. */
    public static void addToFrameLayoutCustom(FrameLayout parent, View child, int width, int height, int gravity, int leftDp, int topDp, int rightDp, int bottomDp) {
        Context c = parent.getContext();
        FrameLayout.LayoutParams lp = add(parent, child, width, height, gravity);
        lp.setMargins(Math.max(0, dpToPx(c, leftDp)), Math.max(0, dpToPx(c, topDp)), Math.max(0, dpToPx(c, rightDp)), Math.max(0, dpToPx(c, bottomDp)));
    }

    private static FrameLayout.LayoutParams add(FrameLayout parent, View child, int width, int height, int gravity) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, gravity);
        if (child.getParent() instanceof ViewGroup) ((ViewGroup) child.getParent()).removeView(child);
        parent.addView(child, lp);
        return lp;
    }
}
