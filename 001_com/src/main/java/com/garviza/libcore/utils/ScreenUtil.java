/*
 * Caches the real screen size in pixels and dp, plus the density, in public static fields. These
 * back dp and px conversion, a tablet check by aspect ratio, a child height MeasureSpec helper, a
 * height animation that shows or hides a view, and a share Intent for a file. init fills the
 * fields once per process, and refresh reloads them. getScreenWidthPixels and
 * getScreenHeightPixels each fill only their own field, and only while it is still 0. dp2px,
 * px2dip and isTableByProportion read the fields directly, so before init dp2px returns 0.
 */
package com.garviza.libcore.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garviza.foundation.logger.Log;

import java.io.File;

public class ScreenUtil {
    private static final String TAG = "ScreenUtil";
    /**
     * 屏幕宽度（px）
     */
    public static int SCREEN_WIDTH_PIXELS;

    /**
     * 屏幕高度（px）
     */
    public static int SCREEN_HEIGHT_PIXELS;

    /**
     * 屏幕像素密度
     */
    public static float SCREEN_DENSITY;

    /**
     * 屏幕宽度（dp）
     */
    public static int SCREEN_WIDTH_DP;

    /**
     * 屏幕高度（dp）
     */
    public static int SCREEN_HEIGHT_DP;

    /**
     * Guards only init; refresh always reloads.
     */
    private static boolean sInitialed;

    public static void init(Context context) {
        if (!sInitialed && context != null) {
            sInitialed = true;

            refresh(context);
        }
    }

    public static void refresh(Context context) {
        if (context == null) {
            Log.d(TAG, "refresh context == null");
            return;
        } else {
            Log.d(TAG, "refresh context != null");
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics covers the whole display, including system bar areas, and width and
        // height follow the current rotation.
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        SCREEN_WIDTH_PIXELS = displayMetrics.widthPixels;
        SCREEN_HEIGHT_PIXELS = displayMetrics.heightPixels;
        SCREEN_DENSITY = displayMetrics.density;

        // The dp values are truncated, not rounded: 1080 px at density 2.75 is 392.7, stored as
        // 392.
        SCREEN_WIDTH_DP = (int) (SCREEN_WIDTH_PIXELS / displayMetrics.density);
        SCREEN_HEIGHT_DP = (int) (SCREEN_HEIGHT_PIXELS / displayMetrics.density);
    }

    public static int getScreenWidthPixels(Context context) {
        // 0 means not yet loaded; otherwise the cached value is returned without reading the
        // display.
        if (SCREEN_WIDTH_PIXELS != 0) {
            return SCREEN_WIDTH_PIXELS;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        SCREEN_WIDTH_PIXELS = outMetrics.widthPixels;
        return SCREEN_WIDTH_PIXELS;
    }

    public static int getScreenHeightPixels(Context context) {
        if (SCREEN_HEIGHT_PIXELS != 0) {
            return SCREEN_HEIGHT_PIXELS;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        SCREEN_HEIGHT_PIXELS = outMetrics.heightPixels;
        return SCREEN_HEIGHT_PIXELS;
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * SCREEN_DENSITY + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * SCREEN_DENSITY + 0.5f);
    }

    public static int px2dip(int px) {
        // Same rounding in the other direction: 100 px at density 3 is 33.3, plus 0.5 gives 33.
        return (int) (px / SCREEN_DENSITY + 0.5);
    }

    public static boolean isPad(Context context) {
        // Uses the system's screen size class from the configuration, not the cached pixel fields.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 根据等比 判断是否是平板
     * 长宽比小于16:9判定为平板
     *
     * @return true 平板
     */
    public static boolean isTableByProportion() {
        Log.i(TAG, "SCREEN_WIDTH_DP =" + SCREEN_WIDTH_DP + " SCREEN_HEIGHT_DP =" + SCREEN_HEIGHT_DP);
        // Zero means refresh has not run, and an unknown screen is treated as not a tablet.
        if (SCREEN_WIDTH_DP == 0 || SCREEN_HEIGHT_DP == 0) {
            return false;
        }
        float proportion = 0;
        // Dividing the longer side by the shorter makes the ratio independent of orientation.
        // 800x1280 dp gives 1.6, below 16/9 (about 1.78), so it counts as a tablet; 392x872 gives
        // about 2.22 and does not.
        if (SCREEN_WIDTH_DP >= SCREEN_HEIGHT_DP) {
            proportion = (float) SCREEN_WIDTH_DP / (float) SCREEN_HEIGHT_DP;
        } else {
            proportion = (float) SCREEN_HEIGHT_DP / (float) SCREEN_WIDTH_DP;
        }
        Log.d(TAG, " proportion = " + proportion);
        if (proportion >= 16f / 9f) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 子视图高度测量
     *
     * @param child
     * @param measureSpec
     * @return 子视图高度的 MeasureSpec
     */
    public static int getChildHeightMeasureSpec(View child, int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);

        ViewGroup.LayoutParams lp = child.getLayoutParams();

        int innerMeasureSpec = 0;

        // With a bounded parent, a fixed lp.height wins, WRAP_CONTENT may grow up to the parent
        // size, and MATCH_PARENT takes exactly the parent size.
        if (mode == View.MeasureSpec.EXACTLY || mode == View.MeasureSpec.AT_MOST) {
            if (lp.height > 0) {
                innerMeasureSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                innerMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
            } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                innerMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            }
        } else if (mode == View.MeasureSpec.UNSPECIFIED) {
            if (lp.height > 0) {
                innerMeasureSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                innerMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                innerMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
        }

        // Stays 0, which equals an UNSPECIFIED spec of size 0, when lp.height is 0 or no branch
        // matches. The child must already have LayoutParams.
        return innerMeasureSpec;
    }

    public static void hide(View v) {
        // Shrinks from the current height to 0, then sets GONE when the animation ends.
        animateClose(v);
    }

    public static void show(View v, int dpHeight) {
        // The view is made visible first so that its growing height is drawn. The target comes
        // from dp2px, so without init it is 0.
        v.setVisibility(View.VISIBLE);
        createDropAnimator(v, 0, ScreenUtil.dp2px(dpHeight)).start();
    }


    private static void animateClose(final View v) {
        int origHeight = v.getHeight();
        ValueAnimator animator = createDropAnimator(v, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private static ValueAnimator createDropAnimator(final View v, int start, int end) {
        // A start of 0 is replaced by 184 px. As a result, show always animates from 184, and hide
        // on a view with height 0 animates from 184 down.
        if (start == 0) {
            start = 184;
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                // Each frame writes the animated value into the height and reapplies the params,
                // which requests a layout at that height.
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    public static void shareImage(Context context, String path, boolean isImage) {
        Uri uri = Uri.fromFile((new File(path)));
        if (uri == null) {
            return;
        }
        Intent share = new Intent();
        share.setAction("android.intent.action.SEND");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        if (isImage) {
            share.setType("image/*");
        } else {
            share.setType("video/*");
        }
        context.startActivity(Intent.createChooser(share, ""));
    }

}
