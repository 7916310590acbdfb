/*
 * Detects whether the screen has a cutout along its top edge and how tall it is. It first tries a
 * vendor class loaded by name through reflection, and when that gives no answer it uses the
 * platform DisplayCutout API on Android P and newer. The platform path reads the window's root
 * insets, which are null until the decor view is attached, so earlier calls report no notch and
 * height 0. updateCache runs both checks once and stores the results, which the FromCache getters
 * return; until it runs they give false and 0.
 */
package com.garviza.libcore.utils;

import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import com.garviza.foundation.logger.Log;

import java.lang.reflect.Method;
import java.util.Arrays;

public class NotchUtil {
    private static final String TAG = "NotchUtil";

    private static boolean isCached;
    private static boolean cachedHasNotch;
    private static int cachedNotchHeight;

    /**
     * 华为 检查是否有刘海屏
     *
     * @param context
     * @return true 刘海屏
     */
    private static boolean hwHasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            // Loading through the context's class loader and catching every failure makes this
            // return false on devices without the vendor class.
            ClassLoader cl = context.getClassLoader();
            Class newClass = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = newClass.getMethod("hasNotchInScreen");
            // The method is static, so invoke ignores the Class object passed as receiver.
            ret = (boolean) get.invoke(newClass);

            Log.d(TAG, "hwHasNotchInScreen = "+ ret);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hwHasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hwHasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hwHasNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * 华为 获取刘海尺寸：width、height
     * int[0]值为刘海宽度
     * int[1]值为刘海高度
     *
     * @param context
     * @return 刘海尺寸，获取失败时为 null
     */
    private static int[] hwGetNotchSize(Context context) {
        int[] ret = null;
        try {
            ClassLoader cl = context.getClassLoader();
            Class newClass = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = newClass.getMethod("getNotchSize");
            // If invoke throws, ret stays {0, 0} and is returned, so getNotchHeight returns 0
            // without trying the cutout API. ret is null only when the class or method is missing,
            // or invoke returns null.
            ret = new int[]{0, 0};
            ret = (int[]) get.invoke(newClass);

            Log.d(TAG, "hwGetNotchSize notch = " + Arrays.toString(ret));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hwGetNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG,"hwGetNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hwGetNotchSize Exception");
        }
        return ret;
    }

    private static boolean hasDisplayCutout(Window window) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            if (insets != null) {
                DisplayCutout dc = insets.getDisplayCutout();
                if (dc != null) {
                    // A cutout counts only if it has at least one bounding rect and pushes the
                    // safe area down from the top; a cutout only at the side or bottom gives
                    // false.
                    if (dc.getBoundingRects() != null && dc.getBoundingRects().size() > 0
                        && dc.getSafeInsetTop() > 0) {
                        ret = true;
                    }
                    Log.d(TAG, "hasDisplayCutout = " + ret);
                }
            }
        }
        return ret;
    }

    private static int getCutoutSafeInsetTop(Window window) {
        int h = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            if (insets != null) {
                DisplayCutout dc = insets.getDisplayCutout();
                if (dc != null) {
                    // Returns the safe inset at the top, not the height of the cutout rect; it is
                    // 0 when the cutout is not on the top edge.
                    h = dc.getSafeInsetTop();
                    Log.d(TAG,"getCutoutSafeInsetTop = " + h);
                }
            }
        }
        return h;
    }

    /**
     * has notch in screen
     *
     * @param context
     * @param window
     * @return true if the screen has a notch
     */
    public static boolean hasNotch(Context context, Window window) {
        try {
            // A true vendor answer wins. A false one falls through to the platform check on P and
            // newer; older versions return false.
            if (hwHasNotchInScreen(context)) {
                return true;
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return hasDisplayCutout(window);
            }
        } catch (Exception e) {
            Log.e(TAG, "hasNotch exception = " + e.getMessage());
        }
        return false;
    }

    /**
     * get notch height
     *
     * @param context
     * @param window
     * @return notch height, 0 if none
     */
    public static int getNotchHeight(Context context, Window window) {
        try {
            // Any non-null vendor array is trusted and index 1 is the height, so [120, 80] returns
            // 80. The vendor method is called a second time here to read that value.
            if (hwGetNotchSize(context) != null) {
                return hwGetNotchSize(context)[1];
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return getCutoutSafeInsetTop(window);
            }
        } catch (Exception e) {
            Log.e(TAG, "getNotchHeight exception = " + e.getMessage());
        }
        return 0;
    }

    public static void updateCache(Context context, Window window) {
        // Call it once the window is attached; calling it again overwrites both cached values.
        isCached = true;
        cachedHasNotch = hasNotch(context, window);
        cachedNotchHeight = getNotchHeight(context, window);
    }

    public static boolean isCached() {
        return isCached;
    }

    public static boolean hasNotchFromCache() {
        return cachedHasNotch;
    }

    public static int getNotchHeightFromCache() {
        return cachedNotchHeight;
    }
}
