/*
 * Provides screen measurements for layout code: width, usable height, status, title and navigation
 * bar heights, a visible-navigation-bar check, and named aspect ratios. Most getters return 1 when
 * given a null context. getScreenHeight starts from the display's real height, which includes
 * system bars. It subtracts the navigation bar height only for an Activity in portrait whose
 * navigation bar PhoneSystemUtil reports as present. The notch path narrows that condition
 * further.
 */
package com.velravik.video.util;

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

import com.belvilix.util.DensityUtil;
import com.belvilix.util.PhoneSystemUtil;
import com.velravik.player.PhoneNotchUtil;

public class ScreenUtil {


    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 1;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 1;
        }

        int value = 0;

        // 刘海屏，取屏幕真实高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (PhoneNotchUtil.hasNotchInScreenAtVoio(context) ||
                        PhoneNotchUtil.hasNotchInOppo(context) ||
                        PhoneNotchUtil.hasNotchInScreenInEmui(context))) {

            // This branch runs on API 17+ when any of the three PhoneNotchUtil checks is true. The
            // navigation bar is subtracted only if hasNotchInScreenInEmui also holds.
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // If the window manager is unavailable, dm keeps its zero fields and the height starts
            // from 0.
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                display.getRealMetrics(dm);
            }

            boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            boolean showNavigation = false;
            if (context instanceof Activity && isPortrait && PhoneNotchUtil.hasNotchInScreenInEmui(context)) {
                Activity activity = (Activity) context;
                Window window = activity.getWindow();
                showNavigation = PhoneSystemUtil.isNavigationBarExist(activity);
            }
            int navigationHeight = showNavigation ? PhoneSystemUtil.getNavigationHeight(context) : 0;

            // Example: a real height of 2340 px with a 126 px navigation bar gives 2214. Without a
            // visible bar the full 2340 is returned.
            value = dm.heightPixels - navigationHeight;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                display.getRealMetrics(dm);
            }

            boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            boolean showNavigation = false;
            // Outside the notch case, any Activity in portrait with a navigation bar present has
            // the bar subtracted.
            if (context instanceof Activity && isPortrait && PhoneSystemUtil.isNavigationBarExist((Activity) context)) {
                showNavigation = true;
            }
            int navigationHeight = showNavigation ? PhoneSystemUtil.getNavigationHeight(context) : 0;

            value = dm.heightPixels - navigationHeight;

        }
        return value;
    }


    public static boolean checkNavigationBarShow(Context context,
                                                 Window window) {

        boolean showNavigationBar = false;

        // getSize gives the area available to the app; getRealSize gives the full physical display
        // including system bars.
        Display display = window.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);

        // 獲取螢幕真實高度
        int realHeight = 0, realWidth = 0;

        realHeight = realSize.y;
        realWidth = realSize.x;

        // 取得螢幕顯示高度
        int displayHeight = size.y;

        View view = window.getDecorView();
        int viewWidth = 0;

        // In landscape, the real width is compared with the content view's width. That width is 0
        // before layout, so a check made then returns true.
        if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
            viewWidth = view.findViewById(android.R.id.content).getWidth();

            // 比較 realWidth 是否等於內容寬度
            if (realWidth != viewWidth) {
                // have navigation bar
                showNavigationBar = true;
            }
        } else {
            // 比較 realHeight 是否等於 displayHeight
            if (realHeight != displayHeight) {
                // have navigation bar
                showNavigationBar = true;
            }
        }

        return showNavigationBar;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 1;
        }

        int statusBarHeight = -1;
        try {
            // Reads the platform's internal status_bar_height resource id through reflection and
            // converts it to pixels. Any failure, such as the class or field being unavailable,
            // leaves -1.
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


    public static int getTitleBarHeight(Context context) {
        if (context == null) {
            return 1;
        }

        // A fixed 48 dp converted to pixels.
        return DensityUtil.dptopx(context, 48);
    }


    /**
     * 获取虚拟按钮的高度
     *
     * @param context
     * @return
     */
    public static int getNavigationHeight(Context context) {
        if (context == null) {
            return 1;
        }

        int resourceId = 0;
        // Only whether the config_showNavigationBar resource id exists is tested, not its value.
        // When it exists, navigation_bar_height is returned in pixels; otherwise the result is 0.
        int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (rid != 0) {
            resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        } else
            return 0;
    }


    /**
     * Screen aspect ratios as floats: 15:9 ≈ 1.667, 16:9 ≈ 1.778 and 18:9 = 2.
     */
    public enum PhoneScreenType {
        t_15_9(15.0f / 9.0f),
        t_16_9(16.0f / 9.0f),
        t_18_9(2f);

        PhoneScreenType(float value) {
            this.value = value;
        }

        float value;

        public float getValue() {
            return value;
        }
    }

}
