/*
 * Gives screen, status bar, title bar and navigation bar sizes in pixels for layout code.
 * getScreenHeight starts from the display's real height. It subtracts the navigation bar height
 * from PhoneSystemUtil only for a portrait Activity whose decor view holds a navigation bar. When
 * PhoneNotchUtil reports a notch, it also requires that the notch be an EMUI one. The size getters
 * return 1 for a null context instead of throwing, and each call reads the current configuration,
 * so results follow rotation.
 */
package com.belvilix.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velravik.player.PhoneNotchUtil;

/**
 * 获取屏幕的高宽, 状态栏、标题栏、底部虚拟button的高度
 */
public class ScreenUtil {
    /**
     * Height-to-width ratios of common phone screens, e.g. t_16_9 is 16/9, about 1.778.
     */
    public enum PhoneScreenType {
        /**
         * 屏幕比例 15:9
         */
        t_15_9(15.0f / 9.0f),
        /**
         * 屏幕比例 16:9
         */
        t_16_9(16.0f / 9.0f),
        /**
         * 屏幕比例 18:9
         */
        t_18_9(18.0f / 9.0f);

        float value;

        PhoneScreenType(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }

    public static int getScreenWidth(@NonNull Context context) {
        if (context == null) {
            // A null context yields 1 instead of throwing.
            return 1;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /*
     * 当前屏幕可显示的高度(屏幕真实高度减竖屏时虚拟导航栏的高度)
     */
    public static int getScreenHeight(@NonNull Context context) {
        if (context == null) {
            return 1;
        }
        int clientHeight = 0;
        {
            int screenHeight = 0;
            // The notch branch applies on API 17 or later when any of the three vendor notch
            // checks holds; getRealMetrics includes the system bars, so both branches start from
            // the full physical height.
            if (Build.VERSION.SDK_INT >= 17 &&
                    (PhoneNotchUtil.hasNotchInScreenAtVoio(context)  ||
                            PhoneNotchUtil.hasNotchInOppo(context) ||
                            PhoneNotchUtil.hasNotchInScreenInEmui(context))) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                // If the window manager is unavailable, dm keeps its default fields and
                // heightPixels stays 0.
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getRealMetrics(dm);
                }

                int cwScreenOrientation = context.getResources().getConfiguration().orientation;
                boolean isPortrait = cwScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
                if (context instanceof Activity) {
                    // On a notched device the bar is subtracted only for an EMUI notch in
                    // portrait; Vivo or Oppo notches keep the full real height.
                    if (isPortrait && PhoneNotchUtil.hasNotchInScreenInEmui(context)) {
                        Activity activity = (Activity) context;
                        final Window window = activity.getWindow();
                        if (PhoneSystemUtil.isNavigationBarExist(activity)) {
                            clientHeight = PhoneSystemUtil.getNavigationHeight(context);
                        }
                    }
                }
                screenHeight = dm.heightPixels;
            } else
            {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getRealMetrics(dm);
                }

                int cwScreenOrientation = context.getResources().getConfiguration().orientation;
                boolean isPortrait = cwScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
                if (context instanceof Activity) {
                    // Outside the notch branch the bar is subtracted in portrait when the decor
                    // view holds a navigation bar view, e.g. 2340 - 126 = 2214; a non-Activity
                    // context keeps the full height.
                    if (isPortrait && PhoneSystemUtil.isNavigationBarExist((Activity) context)) {
                        clientHeight = PhoneSystemUtil.getNavigationHeight(context);
                    }
                }
                screenHeight = dm.heightPixels;
            }

            return screenHeight - clientHeight;
        }
    }

    /**
     * Check if there is navigationBar, by comparing the real display size
     * to the usable display size (or to the content width in landscape)
     **/
    public static boolean checkNavigationBarShow(@NonNull final Context context,
                                                 @NonNull final Window window) {

        // Same comparison as PhoneSystemUtil.checkNavigationBarShow: content width against real
        // width in landscape, usable height against real height otherwise.
        Display display = window.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getRealSize(point);
        Point screenResolution = new Point();
        display.getSize(screenResolution);
        View decorView = window.getDecorView();
        Configuration conf = context.getResources().getConfiguration();
        if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            if (point.x != contentView.getWidth()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (point.y != screenResolution.y) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(@NonNull Context context) {
        if (context == null) {
            return 1;
        }
        // Stays -1 when the reflective lookup fails, so a failure is distinguishable from a real
        // height.
        int statusBarHeight = -1;
        try {
            // Reads the framework's internal status_bar_height resource id by reflection, then
            // resolves it to pixels for this context.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 标题栏高度
     */
    public static int getTitleBarHeight(@NonNull Context context) {
        if (context == null) {
            return 1;
        }
        // A fixed 48 dp converted to pixels, not measured from any view.
        return DensityUtil.dptopx(context, 48.f);
    }

    /**
     * 底部虚拟按键高度
     */
    public static int getNavigationHeight(@NonNull Context context) {
        if (context == null) {
            return 1;
        }
        int navigationHeight = 0;
        // Tests only that config_showNavigationBar exists as a framework resource; its boolean
        // value is not read.
        boolean hasNav = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0;
        if (!hasNav) {
            return navigationHeight;
        }

        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Resolves the framework navigation bar height for the current configuration.
        navigationHeight = context.getResources().getDimensionPixelSize(resourceId);

        return navigationHeight;
    }


}
