/*
 * Collects static device checks used for layout and vendor-specific handling. Brand and model
 * tests read Build fields, and navigation-bar checks inspect the window's display sizes, the decor
 * view's children or framework resources. The remaining getters return locale and build strings.
 * The methods keep no state and read only their arguments and system state at call time, so they
 * can be called in any order. The view-based checks read view widths and children, so they reflect
 * the layout only after it has been measured.
 */
package com.belvilix.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 手机系统信息工具类
 */

public class PhoneSystemUtil {

    private static final String TAG = "PhoneSystemUtil";

    /**
     * 是否是魅族手机
     */
    public static boolean isFlyme() {
        try {
            // Invoke Build.hasSmartBar()
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Check if there is navigationBar, by comparing the real display size
     * to the usable display size (or to the content width in landscape)
     **/
    public static boolean checkNavigationBarShow(@NonNull final Context context,
                                                 @NonNull final Window window) {

        // Real size includes system decorations while getSize gives the area usable by the app, so
        // a navigation bar shrinks only the latter.
        Display display = window.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getRealSize(point);
        Point screenResolution = new Point();
        display.getSize(screenResolution);
        View decorView = window.getDecorView();
        Configuration conf = context.getResources().getConfiguration();
        // In landscape the real width is compared with the content view's width, e.g. real width
        // 2340 against content width 2214 returns true; before layout the content width is 0,
        // which also returns true.
        if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            if (point.x != contentView.getWidth()) {
                return true;
            } else {
                return false;
            }
        } else {
            // In portrait a bar below the content makes the usable height smaller than the real
            // height, e.g. 2340 real against 2214 usable returns true.
            if (point.y != screenResolution.y) {
                return true;
            } else {
                return false;
            }
        }
    }
    /**
     * 通过decorView子view的资源名navigationBarBackground判断导航栏是否存在
     * @param activity
     */
    private static final String NAVIGATION = "navigationBarBackground";

    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // -1 is View.NO_ID, so children without an id are skipped before the id is
                // resolved to its entry name and compared with the system navigation bar
                // background name.
                if (vp.getChildAt(i).getId() != -1
                        && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 计算底部virtual navigation的高度
     */
    public static int getNavigationHeight(@NonNull Context context) {
        // getIdentifier returns 0 only when the resource is not found, so this tests that the
        // framework defines config_showNavigationBar, not its boolean value.
        boolean hasNav = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0;
        if (!hasNav) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 是否是魅蓝note6
     */
    public static boolean isMeiBlueNote6() {
        // Both comparisons are exact and case-sensitive, so other spellings of the brand or model
        // return false.
        return TextUtils.equals("Meizu", getDeviceBrand()) && TextUtils.equals("M6 Note", getSystemModel());
    }

    /**
     * 获取系统语言
     */
    public static String getSystemLanguage() {
        // Returns the default locale's language code, such as "en" or "zh".
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统支持的语言
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";

    /**
     * 根据品牌判断是否是华为/荣耀(EMUI)手机
     */
    public static boolean isEMUI() {
        // Matches only the seven listed spellings exactly; any other capitalisation of the brand
        // returns false.
        return TextUtils.equals("HONOR", Build.BRAND)
                || TextUtils.equals("honor", Build.BRAND)
                || TextUtils.equals("Honor", Build.BRAND)
                || TextUtils.equals("HUAWEI", Build.BRAND)
                || TextUtils.equals("huawei", Build.BRAND)
                || TextUtils.equals("Huawei", Build.BRAND)
                || TextUtils.equals("HuaWei", Build.BRAND);
    }



    public static final String ROM_EMUI = "EMUI";

    /**
     * emui版本号的属性名
     */
    private static final String KEY_EMUI_VERSION_CODE = "ro.build.version.emui";

    /**
     * miui版本号的属性名
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";

    /**
     * miui版本名的属性名
     */
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * miui的内部存储空间的属性
     */
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * smartisan(锤子手机)
     */
    private static final String KEY_SMARTISAN_INTERNAL_STORAGE = "ro.smartisan.version";

    private static final String KEY_OPPO_INTERNAL_STORAGE = "ro.build.version.opporom";

    private static final String KEY_VIVO_INTERNAL_STORAGE = "ro.vivo.os.version";

}
