/*
 * Measures the screen, converts between dp and px, and decides whether the device counts as a
 * tablet or a fold display, mostly through the global context from ContextUtil. One piece of state
 * is shared: padDisPlayWidth is recorded by calWindowAttribute for non-dialog windows and later
 * read by getDisPlayWidth and getRight. Until that call has run, getDisPlayWidth falls back to the
 * full screen width and getRight returns 0.
 */
package com.garviza.libcore.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.garviza.foundation.logger.Log;

import java.lang.reflect.Field;

/**
 * 一些屏幕的运算工具
 */
public class ScreenUtils {
    private static final String TAG = ScreenUtils.class.getSimpleName();

    /**
     * 获取屏幕高度，通过displayMetrics获取异形屏高度的时候会排除“刘海”的高度
     *
     * @param context 上下文
     * @return int
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return int
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getNotchTopMargin() {
        // The default top margin is 24dp. With a cached notch it becomes 8dp plus the cached notch
        // height; for example, at density 3 with an 80 px notch the margin is 24 + 80 = 104 px
        // instead of 72.
        int heightPx = ScreenUtils.dp2px(ContextUtil.get().getContext(), 24);
        if (NotchUtil.hasNotchFromCache()) {
            int notchHeightFromCache = NotchUtil.getNotchHeightFromCache();
            heightPx = ScreenUtils.dp2px(ContextUtil.get().getContext(), 8) + notchHeightFromCache;
            Log.d(TAG, "initNotchCompat hasNotchFromCache heightPx = " + heightPx);
        }
        return heightPx;
    }

    public static boolean isPadScreen() {
        Context context = ContextUtil.get().getContext();
        // A missing context, resources, metrics or configuration gives false instead of throwing.
        if (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null || context.getResources().getConfiguration() == null) {
            return false;
        }
        //WindowManager 可获取屏幕上根据不同的 API 而不同的显示尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || wm.getDefaultDisplay() == null) {
            return false;
        }
        Display mDisplay = wm.getDefaultDisplay();
        Point point = new Point();
        /*
         * 此点、将显示大小回归真实像素的大小。如果存在硬件级别上的任何装饰，它就不会被包括在这一尺寸内这个结果是通过 createDisplay () 指定框架屏幕（在大多数情况下，这是屏幕的大小）
         */
        mDisplay.getRealSize(point);
        //DisplayMetrics获取当前屏幕上显示宽高等数据，这些数据随着API 级别及其它因素基本保持一致定义为英寸
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Log.i(TAG, "Pixels:" + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels
                + " dpi:" + displayMetrics.xdpi + "x" + displayMetrics.ydpi + " point:" + point.x + "x" + point.y);
        // 分辨率息息相关，跟密度无关
        final float dpiValue = Math.min(displayMetrics.xdpi, displayMetrics.ydpi);
        // The diagonal in inches uses the smaller dpi for both axes; for example, 1600x2560 at 320
        // dpi gives sqrt(5² + 8²) ≈ 9.43, which meets the threshold.
        final double screenInches = Math.sqrt(Math.pow((point.x / dpiValue), 2) + Math.pow((point.y / dpiValue), 2));
        // 阈值这里先设置为8.45英寸
        final boolean isPadInchesMode = screenInches >= 8.45f;
        Log.i(TAG, "screenInches:" + screenInches + "isPadInchesMode:" + isPadInchesMode);
        Configuration configuration = context.getResources().getConfiguration();
        int screenLayout = configuration.screenLayout;
        // Only the size bits of screenLayout are compared, so LARGE and XLARGE both pass.
        boolean isPadGoogleMode = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        Log.i(TAG, "screenLayout:" + screenLayout + "isPadGoogleMode:" + isPadGoogleMode);
        // 为兼容mate x这样的折叠屏解析率和英寸大于阈值而dp又不足的情况采用双重判断
        return isPadGoogleMode && isPadInchesMode;
    }

    public static boolean isPadLandscape(Context context) {
        if (context == null || context.getResources() == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return false;
        }
        int ori = configuration.orientation;
        // The context passed in only supplies the orientation; isPadScreen reads the global
        // context instead.
        return isPadScreen() && ori == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isMateX() {
        final String feature = "ro.config.hw_fold_disp";
        String foldDisp = PropertyUtil.get(ContextUtil.get().getContext(), feature, "unknown");
        Log.i(TAG, "foldDisp =" + foldDisp);
        // Any value other than the "unknown" default counts as a fold display.
        return !TextUtils.equals(foldDisp, "unknown");
    }

    public static boolean isXiaoMiMixFold() {
        return TextUtils.equals(Build.MODEL, "M2011J18C");
    }

    public static WindowManager.LayoutParams calWindowAttribute(Context context, WindowManager.LayoutParams attributes, Boolean isDialog) {
        // Despite its name, this holds the screen height; the window width is derived from it at a
        // 9:16 ratio.
        int mScreenWidth = getScreenHeight(context);
        int acheight = ScreenUtil.dp2px(24);
        int statusBarHeight = getStatusBarHeight(context);
        Log.i(TAG, "calWindowAttribute() statusBarHeight =" + statusBarHeight);
        // Usable height is the screen height minus 24dp minus the status bar. For example, 2560 -
        // 48 - 50 = 2462 gives width 2462*9/16+1 = 1385. A failed status-bar lookup (-1) adds one
        // pixel.
        int mac = mScreenWidth - acheight - statusBarHeight;
        attributes.width = mac * 9 / 16 + 1;
        attributes.x = ScreenUtil.dp2px(24);
        if (!isDialog) {
            // Only non-dialog windows record their width here; dialogs keep the caller's height.
            padDisPlayWidth = attributes.width;
            attributes.height = mac;
            attributes.y = ScreenUtil.dp2px(24);
            Log.i(TAG, "attributes.y =" + attributes.y);
        } else {
            attributes.y = ScreenUtil.dp2px(24);
            Log.i(TAG, "isDialog attributes.y =" + attributes.y);
        }
        return attributes;
    }

    /**
     * 依据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpf) {
        final float scale = context.getResources().getDisplayMetrics().density;//获取当前屏幕的密度
        // Adding 0.5 before truncating rounds positive results to the nearest pixel; for example,
        // 7dp at density 1.5 gives 10.5 + 0.5, which becomes 11.
        return (int) (dpf * scale + 0.5f);
    }

    /**
     * 依据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxf) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxf / scale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x;
        // -1 is returned when any reflection step fails.
        int statusBarHeight = -1;
        try {
            // Reads the platform's internal resource id by reflection, then resolves it to pixels
            // with this context's resources.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Zero means no non-dialog calWindowAttribute call has recorded a width yet.
     */
    private static int padDisPlayWidth;

    public static int getDisPlayWidth(Context context) {
        if (padDisPlayWidth != 0) {
            return padDisPlayWidth;
        }
        return getScreenWidth(context);
    }

    public static int getRight(Context context, boolean isPadInches) {
        if (padDisPlayWidth != 0) {
            if (isPadInches) {
                // This is the space to the right of the window. Otherwise the 24dp left offset is
                // also subtracted; for example, 2560 - 1385 = 1175, or 1127 at density 2.
                return getScreenWidth(context) - padDisPlayWidth;
            }
            return getScreenWidth(context) - padDisPlayWidth - ScreenUtil.dp2px(24);
        }
        Log.e(TAG, "padDisPlayWidth 为零");
        // Without a recorded width the result is 0, not a measured value.
        return 0;
    }

}
