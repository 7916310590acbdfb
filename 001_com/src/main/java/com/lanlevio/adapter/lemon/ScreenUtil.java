/*
 * Measures the screen for an Android app and builds layout values from it: full display size and
 * density, window diagonal in inches and aspect ratio, which together decide whether the device
 * counts as a pad or fold screen, plus notch size from vendor reflection or DisplayCutout. Shared
 * static state ties the methods together: refreshScreenInfo fills the pixel, density and dp fields
 * that the static-density converters and adjustWidth depend on, so it should run before them.
 * cachedPadWidth links calWindowWidth, calWindowAttribute, getPadWidth and getPadRightOffset, and
 * initNotch fills the notch cache that getNotchHeightCompat and isSpecialScreen read. The
 * remaining helpers convert dp, px and sp, animate view heights, build measure specs and share
 * files through FileProvider.
 */
package com.lanlevio.adapter.lemon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.garviza.foundation.logger.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class ScreenUtil {
    /**
     * Set once by initScreenInfo and never reset, so later initScreenInfo calls do nothing and
     * only a direct refreshScreenInfo call updates the screen fields.
     */
    public static boolean initialized;
    public static final String TAG = "ScreenUtil";
    /**
     * Numerator of the 6/8 share of the width that adjustWidth gives a view on screens narrower
     * than 16:9.
     */
    public static final int PAD_WIDTH_RATIO_NUMERATOR = 6;
    /**
     * Diagonal in inches at or above which isPad counts a device as a pad when its screen layout
     * size is below LARGE.
     */
    public static final float PAD_INCHES_THRESHOLD = 8.45f;
    /**
     * 0 means not computed. It is filled on first use by getPadRightOffset or getPadWidth, or
     * overwritten by calWindowAttribute for non-dialog windows. Nothing clears it.
     */
    public static int cachedPadWidth;
    /**
     * isFoldScreen needs a diagonal strictly above this, a ratio under 16:9 and a device that is
     * not a pad.
     */
    public static final float FOLD_INCHES_THRESHOLD = 7.45f;
    /**
     * Full display size in px from getRealMetrics, including system bars. It is 0 until
     * refreshScreenInfo or getCachedRealWidth/Height fill it, and 0 makes those getters and
     * isRatioLessThan16To9 measure again.
     */
    public static int screenWidthPx;
    public static int screenHeightPx;
    /**
     * Static density behind dpToPxInt, dpToPxFloat, dp(float), pxToDpInt and calWindowAttribute.
     * It stays 0 until refreshScreenInfo runs, so dp-to-px conversions return 0 before then.
     */
    public static float density;
    public static int screenWidthDp;
    public static int screenHeightDp;
    /**
     * Passed unchanged to the platform's isFeatureSupport in hasFtNotchFeature.
     */
    public static final int FT_NOTCH_FEATURE = 32;
    /**
     * Built lazily on the first isHuaweiCurvedDisplay call, then matched exactly against
     * Build.DEVICE.
     */
    public static HashSet<Object> curvedDisplayDevices;
    /**
     * Set true by initNotch before it computes the two notch fields below, which stay false and 0
     * until then.
     */
    public static boolean screenInfoReady = false;

    public static boolean hasNotchCached = false;
    public static int notchHeightCached = 0;

    /**
     * The flag is set before refreshing, and a null context leaves it unset, so a later call with
     * a context still initializes.
     */
    public static void initScreenInfo(Context context) {
        if (initialized || context == null) {
            // 避免多次初始化
            return;
        }
        initialized = true;
        refreshScreenInfo(context);
    }

    /**
     * Overwrites all five screen fields from the full display metrics and, unlike initScreenInfo,
     * can run again, for example after a configuration change.
     */
    public static void refreshScreenInfo(Context context) {
        if (context == null) {
            Log.d(TAG, "refresh context == null");
            return;
        }

        Log.d(TAG, "refresh context != null");
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        screenWidthPx = metrics.widthPixels;
        screenHeightPx = metrics.heightPixels;
        density = metrics.density;
        // Dp values truncate: 1080 px at density 2.75 is 392.7 and is stored as 392.
        screenWidthDp = (int) (screenWidthPx / density);
        screenHeightDp = (int) (screenHeightPx / density);
        Log.d(TAG, "refresh SCREEN_WIDTH_DP = " + screenWidthDp + " SCREEN_HEIGHT_DP = " + screenHeightDp);
    }

    /**
     * Returns the full display height in px. If no WindowManager is returned, the metrics keep
     * their zero fields and the result starts from 0.
     */
    public static int getRealScreenHeight(Context context) {
        int realHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }

        realHeight = metrics.heightPixels;

        // On the listed curved-display devices in landscape, a fixed 48 px is taken off without
        // density scaling, so 1200 becomes 1152.
        if (isHuaweiCurvedDisplay()) {
            Configuration config = context.getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //华为横屏时，返回高度减去横屏状态条高度
                realHeight = realHeight - 48;
            }
        }
        return realHeight;
    }

    /**
     * Full display width in px, or 0 when no WindowManager is returned.
     */
    public static int getRealScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    /**
     * Turns the path into a content URI under the app's fixed FileProvider authority and opens an
     * untitled chooser for ACTION_SEND. FileProvider throws IllegalArgumentException if the path
     * lies outside its configured roots.
     */
    public static void shareFile(Context context, String link,boolean isPic) {
        Uri uri = FileProvider.getUriForFile(context, "com.garviza.smarthome.provider", new File(link));
        if(uri == null){
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if(isPic){
            intent.setType("image/*");
        }else{
            intent.setType("video/*");
        }
        context.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Every URI in the list is sent under the one MIME type picked by isPic. File URIs are sent as
     * the file provider's content URIs.
     */
    public static void shareFiles(Context context, ArrayList<Uri> all,boolean isPic) {
        for (int i = 0; i < all.size(); i++) {
            // Rewrites the caller's list in place, so afterwards it holds content URIs; entries
            // with other schemes pass through unchanged.
            if ("file".equals(all.get(i).getScheme())) {
                all.set(i, FileProvider.getUriForFile(context, "com.garviza.smarthome.provider", new File(all.get(i).getPath())));
            }
        }
        Intent mulIntent = new Intent();
        mulIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        mulIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, all);
        if(isPic){
            mulIntent.setType("image/*");
        }else{
            mulIntent.setType("video/*");
        }
        context.startActivity(Intent.createChooser(mulIntent, ""));
    }

    /**
     * All three tests must hold, and getScreenInches returns 0 on failure, which fails the inch
     * test. A 2200x2480 display measuring 8.0 inches passes the ratio test (2480/2200 is about
     * 1.13) and the size test, so it is a fold screen only if isPad is false.
     */
    public static boolean isFoldScreen(Context context) {
        try {
            if (isRatioLessThan16To9() && getScreenInches(context) > FOLD_INCHES_THRESHOLD && !isPad(context)) {
                return true;
            }
        } catch (Throwable t) {
            Log.e(TAG, "isFoldScreen fail = " + t.getMessage());
        }
        return false;
    }

    public static boolean isHuaweiCurvedDisplay() {
        if (curvedDisplayDevices == null) {
            curvedDisplayDevices = new HashSet<>();
            curvedDisplayDevices.add("HWLIO");
            curvedDisplayDevices.add("HWNOH");
            curvedDisplayDevices.add("HWNOP");
        }
        String device = Build.DEVICE;
        // Exact, case-sensitive match on the device code name.
        if (device != null && curvedDisplayDevices.contains(device)) {
            Log.d(TAG, "isHuaweiCurvedDisplay, device = " + device);
            return true;
        }
        return false;
    }

    /**
     * Any value of the system property other than the default "unknown" counts as a fold display.
     */
    public static boolean isHwFoldDisplay() {
        String foldDisp = PropertyUtil.getSystemProperty(
                AppContextProvider.getInstance().getContext(), "ro.config.hw_fold_disp", "unknown");
        Log.i(TAG, "foldDisp =" + foldDisp);
        return !TextUtils.equals(foldDisp, "unknown");
    }

    /**
     * A screen layout size of LARGE or more decides pad at once. Otherwise, or if reading the
     * layout throws, the diagonal from getScreenInches must reach 8.45 inches: a 9.43-inch screen
     * is a pad, and a failed measurement (0) is not.
     */
    public static boolean isPad(Context context) {
        if (context == null || context.getResources() == null) {
            return false;
        }
        try {
            boolean bIsPad = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            Log.d(TAG, "isPad by screenLayoutPad = " + bIsPad);
            if (bIsPad) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "isPad screenLayout fail = " + e.getMessage());
        }

        double screenInches = getScreenInches(context);
        Log.d(TAG, "isPad by screenInches= " + (screenInches >= PAD_INCHES_THRESHOLD));
        return screenInches >= PAD_INCHES_THRESHOLD;
    }

    /**
     * 平板横屏布局
     */
    public static boolean isPadLandscape(Context context) {
        if (context == null || context.getResources() == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return false;
        }
        int screenOrientation = configuration.orientation;
        // Orientation comes from the configuration, not from comparing the display's width and
        // height.
        return isPad(context) && screenOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 是否是平板或折叠屏
     */
    public static boolean isPadOrFoldScreen(Context context) {
        // If isPad throws, the catch falls back to the fold test alone.
        try {
            return isPad(context) || isFoldScreen(context);
        } catch (Throwable t) {
            Log.e(TAG, "isPadOrFoldScreen fail = " + t.getMessage());
            return isFoldScreen(context);
        }
    }

    /**
     * 当前设备是否是大屏（平板或折叠屏）
     */
    public static boolean isLargeScreen() {
        // Uses the context from AppEnv rather than one supplied by a caller.
        return isPadOrFoldScreen(AppEnv.getContext());
    }

    /**
     * Prefers the cached real size; when either side is 0, it measures through the app context
     * without caching the result. Long side over short side is compared with 16/9: 1080x2400 gives
     * 2.22 (false), 2200x2480 gives 1.13 (true), and 1920x1080 gives the same float as 16f/9 and
     * is therefore false. A size that cannot be measured returns false.
     */
    public static boolean isRatioLessThan16To9() {
        int realWidth = screenWidthPx;
        int realHeight = screenHeightPx;
        if (realWidth == 0 || realHeight == 0) {
            Context context = null;
            try {
                context = AppContextProvider.getInstance().getContext();
            } catch (Throwable ignored) {
            }
            if (context != null) {
                try {
                    DisplayMetrics metrics = new DisplayMetrics();
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    //getRealMetrics 高，宽，密度，实际尺寸
                    if (wm != null) {
                        wm.getDefaultDisplay().getRealMetrics(metrics);
                        realWidth = metrics.widthPixels;
                        realHeight = metrics.heightPixels;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "isRatioLessThan16To9 get real metrics fail", e);
                }
            }
        }
        if (realWidth == 0 || realHeight == 0) {
            return false;
        }

        float smallSide;
        float largeSide;
        if (realWidth >= realHeight) {
            smallSide = realHeight;
            largeSide = realWidth;
        } else {
            smallSide = realWidth;
            largeSide = realHeight;
        }
        float proportion = largeSide / smallSide;
        // Used only for the log. Both sides are non-zero here, and 1080x2400 gives gcd 120 and
        // logs 9:20.
        int gcdValue = gcd(realWidth, realHeight); // 求最大公约数
        Log.d(TAG, "isRatioLessThan16To9 proportion = " + proportion + ",ratio = " + realWidth / gcdValue + ":" + realHeight / gcdValue);
        return proportion < (16.0f / 9);
    }

    /**
     * Euclid's algorithm by remainders: (1080, 2400) steps through (2400, 1080), (1080, 240),
     * (240, 120) and (120, 0), then returns 120. A zero second argument returns the first, and (0,
     * 0) returns 0.
     */
    public static int gcd(int a, int b) {
        while (true) {
            int temp = a;
            a = b;
            if (a == 0) {
                return temp;
            }
            b = temp % a;
        }
    }

    /**
     * Measures the current window, not the full display, so split screen or a freeform window
     * gives a smaller result. The smaller of xdpi and ydpi converts both sides: 1600x2560 px at
     * 320 dpi is 5x8 inches, a diagonal of about 9.43. Empty bounds, non-positive dpi or any
     * exception return 0, which isPad and isFoldScreen treat as a small screen.
     */
    public static double getScreenInches(Context context) {
        try {
            // 按当前窗口 bounds 与 dpi 计算屏幕对角线英寸
            Rect bounds = androidx.window.layout.WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context).getBounds();
            if (bounds.width() <= 0 || bounds.height() <= 0) {
                throw new IllegalStateException("empty window bounds");
            }

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float minDpi = Math.min(dm.xdpi, dm.ydpi);
            if (minDpi <= 0) {
                throw new IllegalStateException("invalid dpi");
            }

            double width = bounds.width() / minDpi;
            double height = bounds.height() / minDpi;
            double screenInches = Math.sqrt(width * width + height * height);
            Log.d(TAG, "getScreenInches screenInches = " + screenInches + ", width = " + width + ", height = " + height);
            return screenInches;
        } catch (Exception e) {
            Log.e(TAG, "isPad window metrics fail = " + e.getMessage());
            return 0;
        }
    }

    /**
     * Starts from the full display width, read by reflection with getRealScreenWidth as the
     * fallback, and subtracts the status bar height when one of three notch checks holds. The
     * checks run in order, so at most one subtraction happens, and the last check counts only from
     * API 28 (P).
     */
    public static int getRealWidthWithCutout(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        int windowWidth = 0;
        try {
            Method mGetRawW = Class.forName("android.view.Display")
                    .getMethod("getRealMetrics", DisplayMetrics.class);
            mGetRawW.invoke(display, metrics);
            windowWidth = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            windowWidth = getRealScreenWidth(context);
        }
        if (hasFtNotchFeature(context)) { //fringe
            windowWidth = windowWidth - getStatusBarHeightFromRes(context);
        } else if (hasOppoHeteromorphism(context)) { //oppo
            windowWidth = windowWidth - getStatusBarHeightFromRes(context);
        } else if (hasHwNotch(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //huawei
            windowWidth = windowWidth - getStatusBarHeightFromRes(context);
        }
        return windowWidth;
    }

    /**
     * From API 23 it uses the top system-window inset of the decor view; null root insets, as
     * before attachment, become -1. Any value of 0 or less then tries the platform
     * status_bar_height dimen. Only a value still at -1 falls back to 24 dp, which is 72 px at
     * density 3. An inset of 0 with no dimen found is returned as 0.
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusHeight;
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            View rootView = decorView.getRootView();
            WindowInsets windowInsets = rootView.getRootWindowInsets();
            if (windowInsets != null) {
                statusHeight = windowInsets.getSystemWindowInsetTop();
                Log.d(TAG, "getStatusBarHeight: from getSystemWindowInsetTop = " + statusHeight);
            } else {
                statusHeight = -1;
            }
        } else {
            //6.0之下
            statusHeight = getStatusBarHeightFromRes(activity);
        }

        if (statusHeight <= 0) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }
            Log.d(TAG, "getStatusBarHeight result2= " + statusHeight);
        }

        if (statusHeight == -1) {
            //无法获取时采用默认值 24dp
            statusHeight = dpToPxContext(activity, 24);
            Log.d(TAG, "getStatusBarHeight: from default = " + statusHeight);
        }
        return statusHeight;
    }

    /**
     * 反射方式获得状态栏高度
     */
    public static int getStatusBarHeightFromRes(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x, statusBarHeight = -1;

        try {
            //获得R.dimen资源的class类
            c = Class.forName("com.android.internal.R$dimen");
            //实例化
            obj = c.newInstance();
            //获得属性
            field = c.getField("status_bar_height");
            //获取ID
            x = Integer.parseInt(field.get(obj).toString());
            //尺寸
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
            Log.d(TAG, "getStatusBarHeight: from status_bar_height = " + x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Animates the layout height from its current value down to 0 and only then sets GONE, so the
     * view keeps its space until the animation ends. A measured height of 0 starts from the 184 px
     * default in createHeightAnimator.
     */
    public static void collapseView(final View view) {
        ValueAnimator animator = createHeightAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Each frame writes the animated value into the view's existing layout params, so the view
     * must already have them. A start of 0 becomes 46*4 = 184 raw px, not scaled by density. The
     * animator is returned unstarted, so callers can add listeners or change values first.
     */
    public static ValueAnimator createHeightAnimator(final View view, int start, int end) {
        if (start == 0) {
            // fall back to a default start height when the view reports 0
            start = 46 * 4;
        }

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Expansion begins at 0 px. totalHeight is in dp and uses the static density, so before
     * refreshScreenInfo it animates to 0.
     */
    public static void expandView(final View view, int totalHeight) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createHeightAnimator(view, 0, dpToPxInt(totalHeight));
        // Passing 0 as the start makes createHeightAnimator substitute its 184 px default, so this
        // resets the range to really start at 0.
        animator.setIntValues(0, dpToPxInt(totalHeight));
        animator.start();
    }

    /**
     * Same as collapseView: animated, and ending in GONE.
     */
    public static void hideView(View view) {
        collapseView(view);
    }


    /**
     * 判断是否是特定的机型
     *
     * @return 布尔
     */
    public static boolean isSpecificModel() {
        // TextUtils.equals also handles a null Build.MODEL, returning false.
        return TextUtils.equals(Build.MODEL, "M2011J18C");
    }

    /**
     * Loads the platform feature class through the context's class loader and invokes its static
     * isFeatureSupport. Any throwable, including a missing class, gives false.
     */
    public static boolean hasFtNotchFeature(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) get.invoke(FtFeature, FT_NOTCH_FEATURE);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * A plain PackageManager feature lookup, false when the device does not declare the feature.
     */
    public static boolean hasOppoHeteromorphism(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Makes the same reflective call as hasHwNotchInScreen but without logging; a missing class or
     * any throwable gives false.
     */
    public static boolean hasHwNotch(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns the array from the vendor's static getNotchSize, or null when the class or method is
     * missing. If the call throws after the lookup succeeded, the {0, 0} placeholder is returned,
     * so getNotchHeight then gives 0 without trying the cutout inset.
     */
    public static int[] getHwNotchSize(Context context) {
        int[] ret = null;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = new int[]{0, 0};
            ret = (int[]) get.invoke(HwNotchSizeUtil);
            Log.d(TAG, "hwGetNotchSize notch = " + Arrays.toString(ret));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hwGetNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hwGetNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hwGetNotchSize Exception");
        }
        return ret;
    }

    /**
     * Catches only Exception subclasses, unlike hasHwNotch, which catches every Throwable; each
     * caught failure gives false.
     */
    public static boolean hasHwNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            Log.d(TAG, "hwHasNotchInScreen = " + ret);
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
     * The vendor check comes first. Otherwise, from API 28, a cutout counts only with bounding
     * rects and a positive top safe inset, which needs an attached window. Before API 28 without
     * the vendor class, the answer is false.
     */
    public static boolean hasNotch(Context context, Window wd) {
        try {
            if (hasHwNotchInScreen(context)) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return hasDisplayCutout(wd);
            }

        } catch (Exception e) {
            Log.e(TAG, "hasNotch exception = " + e.getMessage());
        }
        return false;
    }

    /**
     * Uses element 1 of the vendor notch-size array when one is returned. Otherwise it uses the
     * top safe inset of the window's cutout on API 28 and above, and else 0.
     */
    public static int getNotchHeight(Context context, Window wd) {
        try {
            if (getHwNotchSize(context) != null) {
                return getHwNotchSize(context)[1];
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return getCutoutSafeInsetTop(wd);
            }
        } catch (Exception e) {
            Log.e(TAG, "getNotchHeight exception = " + e.getMessage());
        }
        return 0;
    }

    /**
     * Non-pads get 0. Otherwise it returns display width minus cachedPadWidth, less a 24 dp margin
     * unless neglectMargin is set: 2560 px wide, width 845 and density 2 give 2560 - 845 - 48 =
     * 1667. A cachedPadWidth of 0 is first filled by calWindowWidth.
     */
    public static int getPadRightOffset(Context context, boolean neglectMargin) {
        if (!isPad(context)) {
            Log.e(TAG, "getRight 非平板调用，返回0");
            return 0;
        }

        if (cachedPadWidth == 0) {
            cachedPadWidth = calWindowWidth(context);
        }

        int rightOfssetPx = 0;
        if (neglectMargin) {
            rightOfssetPx = getDisplayWidth(context) - cachedPadWidth;
        } else {
            rightOfssetPx = getDisplayWidth(context) - cachedPadWidth
                    - dpToPxContext(context, 24);
        }
        return rightOfssetPx;
    }

    /**
     * Sizes a 16:9 portrait window from the app display height minus a 24 dp margin and the status
     * bar height, placed 24 dp in on both axes. Height 1600, density 2 and a 50 px bar give 1502,
     * and 1502*9/16+1 = 845 wide. Only a non-dialog window also gets that height and stores its
     * width in cachedPadWidth; a dialog keeps its own height. The static density must already be
     * set, and a null isDialog throws on unboxing.
     */
    public static WindowManager.LayoutParams calWindowAttribute(Context context, WindowManager.LayoutParams attributes, Boolean isDialog) {
        int screenHeightPx2 = getDisplayHeightPx(context);
        int marginYPx = dpToPxInt(24);
        int statusBarHeight = getStatusBarHeightFromRes(context);
        Log.i(TAG, "calWindowAttribute() statusBarHeight =" + statusBarHeight);

        int windowHeightPx = (screenHeightPx2 - marginYPx - statusBarHeight);
        // 16:9
        int newWindowWidthPx = windowHeightPx * 9 / 16 + 1;
        attributes.width = newWindowWidthPx;
        attributes.x = dpToPxInt(24);

        if (!isDialog) {
            cachedPadWidth = attributes.width;
            attributes.height = windowHeightPx;
            attributes.y = dpToPxInt(24);
            Log.i(TAG, "attributes.y =" + attributes.y);
        } else {
            attributes.y = dpToPxInt(24);
            Log.i(TAG, "isDialog attributes.y =" + attributes.y);
        }
        return attributes;
    }

    /**
     * Same formula as calWindowAttribute, but with the context's density and no side effects.
     */
    public static int calWindowWidth(Context context) {
        int screenHeightPx = getDisplayHeightPx(context);
        int marginYPx = dpToPxContext(context, 24);
        int statusBarHeight = getStatusBarHeightFromRes(context);

        int windowHeightPx = (screenHeightPx - marginYPx - statusBarHeight);
        // 16:9
        return windowHeightPx * 9 / 16 + 1;
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating, so 45 px at density 2.75 gives 16. Uses
     * the static density, which refreshScreenInfo must have set.
     */
    public static int pxToDpInt(int px) {
        return (int) (px / density + 0.5);
    }

    public static int pxToDpContext(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * Truncates rather than rounds, unlike the dp helpers: 14 sp at scaled density 2.75 is 38.5
     * and returns 38.
     */
    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounds half up for positive values: 16 dp and 15 dp at density 2.75 are 44.0 and 41.25,
     * giving 44 and 41. Returns 0 before refreshScreenInfo sets density.
     */
    public static int dpToPxFloat(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPxInt(int dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * Uses the same rounding as dpToPxInt but with the context's own density, so it works before
     * refreshScreenInfo.
     */
    public static int dpToPxContext(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Truncates the TypedValue result instead of rounding it.
     */
    public static int dpToPxResources(Resources resources, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * On screens under 16:9, the view takes 6/8 of the width left after a 12 dp margin, plus that
     * margin: 800 dp gives (800-12)/8*6 = 591, then 603 dp. Other screens get MATCH_PARENT. It
     * reads the static screenWidthDp, so refreshScreenInfo must have run, and the view must
     * already have layout params.
     */
    public static void adjustWidth(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (isRatioLessThan16To9()) {
            int rightMarginDp = 12;
            // 6:8
            int widthDp = (int) ((screenWidthDp - rightMarginDp) / 8f * PAD_WIDTH_RATIO_NUMERATOR) + rightMarginDp;
            params.width = dpToPxInt(widthDp);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        view.setLayoutParams(params);
    }

    /**
     * App display width from the resources' metrics, which can be smaller than the full display
     * width that getRealScreenWidth returns.
     */
    public static int getDisplayWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Builds a spec from the view's layout height. Under EXACTLY or AT_MOST, a fixed height is
     * exact, WRAP_CONTENT is AT_MOST the parent size, and otherwise a MATCH_PARENT height gives
     * EXACTLY the parent size. Under UNSPECIFIED, wrap and match stay unspecified. Any uncovered
     * case returns 0, which is an UNSPECIFIED spec of size 0.
     */
    public static int calculateMeasureSpec(View recyclerView, int widthMeasureSpec) {
        // Mode and size come from the passed spec, while the requested size comes from the view's
        // layout height.
        int specMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int specSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int spec = 0;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (specMode == View.MeasureSpec.EXACTLY || specMode == View.MeasureSpec.AT_MOST) {
            if (layoutParams.height > 0) {
                spec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
            } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                spec = View.MeasureSpec.makeMeasureSpec(specSize, View.MeasureSpec.AT_MOST);
            } else if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                spec = View.MeasureSpec.makeMeasureSpec(specSize, View.MeasureSpec.EXACTLY);
            }
        } else if (specMode == View.MeasureSpec.UNSPECIFIED) {
            if (layoutParams.height > 0) {
                spec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
            } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            } else if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }

        }

        return spec;
    }

    /**
     * Returns 0 when the decor view has no root insets yet, as before attachment, or when there is
     * no cutout.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static int getCutoutSafeInsetTop(Window window) {
        int insetTop = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //获取 DecorView
            View decorView = window.getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets == null) {
                return insetTop;
            }
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout == null) {
                return insetTop;
            }
            insetTop = displayCutout.getSafeInsetTop();
            Log.d(TAG, "getCutoutSafeInsetTop = " + insetTop);
        }
        return insetTop;
    }

    /**
     * A cutout counts only with a non-empty bounding rect list and a positive top safe inset, so a
     * cutout that reserves no top space counts as none.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static boolean hasDisplayCutout(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        boolean result = false;
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets != null) {
            DisplayCutout dc = windowInsets.getDisplayCutout();
            if (dc != null) {
                result = (dc.getBoundingRects() != null);
                result = result && (dc.getBoundingRects().size() > 0);
                result = result && (dc.getSafeInsetTop() > 0);
                Log.d(TAG, "hasDisplayCutout = " + result);
            }
        }
        return result;

    }

    /**
     * Pads get the cached 16:9 window width, computed by calWindowWidth while the cache is 0;
     * other devices get the app display width.
     */
    public static int getPadWidth(Context context) {
        if (isPad(context)) {//适配平板
            if (ScreenUtil.cachedPadWidth == 0) {
                ScreenUtil.cachedPadWidth = ScreenUtil.calWindowWidth(context);
            }
            return ScreenUtil.cachedPadWidth;
        } else {
            return getDisplayWidth(context);
        }

    }

    /**
     * Uses getMetrics, the app area, not getRealMetrics as refreshScreenInfo does.
     */
    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getDisplayHeightPx(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * A screenHeightPx of 0 means not yet known. The first call measures and stores it in the
     * shared field that refreshScreenInfo also writes, but it leaves density and the dp fields
     * untouched.
     */
    public static int getCachedRealHeight(Context context) {
        if (screenHeightPx != 0) {
            return screenHeightPx;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        screenHeightPx = displayMetrics.heightPixels;
        return screenHeightPx;
    }

    /**
     * Uses the same caching as getCachedRealHeight, applied to screenWidthPx.
     */
    public static int getCachedRealWidth(Context context) {
        if (screenWidthPx != 0) {
            return screenWidthPx;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidthPx = displayMetrics.widthPixels;
        return screenWidthPx;
    }

    /**
     * Computes both notch fields from the given window. The inset path needs the decor view
     * attached, or the cutout reads as none.
     */
    public static void initNotch(Context context, Window window) {
        screenInfoReady = true;
        hasNotchCached = hasNotch(context, window);
        notchHeightCached = getNotchHeight(context, window);

    }

    public static boolean isNotchInitialized() {
        return screenInfoReady;
    }

    public static boolean isNotchCached() {
        return hasNotchCached;
    }

    public static int getNotchHeightCached() {
        return notchHeightCached;
    }

    /**
     * Defaults to 24 dp from the app context. With a cached notch, it returns the notch height
     * plus 2 dp, so 80 px at density 3 gives 86 px. The default applies until initNotch has run.
     */
    public static int getNotchHeightCompat() {
        int initialHeightPx = dpToPxContext(AppContextProvider.getInstance().getContext(), 24);
        if (ScreenUtil.isNotchCached()) {
            initialHeightPx =
                    ScreenUtil.getNotchHeightCached() + dpToPxContext(AppContextProvider.getInstance().getContext(), 2);
            Log.d(TAG, "initNotchCompat hasNotchFromCache heightPx = " + initialHeightPx);
        }
        return initialHeightPx;
    }

    /**
     * Returns 255 when the setting cannot be read; otherwise it returns the stored value.
     */
    public static int getScreenBrightness(Context context) {
        int ret = 255;
        try {
            ret = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            // do nothing
        }
        return ret;
    }

    // Names the device pages call for the helpers above.
    public static int dpToPx(Context context, float dp) {
        return dpToPxContext(context, dp);
    }

    /**
     * Uses the static density, unlike the Context overload, so it returns 0 before
     * refreshScreenInfo.
     */
    public static int dpToPx(int dp) {
        return dpToPxInt(dp);
    }

    public static int dp(float dp) {
        return dpToPxFloat(dp);
    }

    /**
     * Same value as getDisplayWidthPx: the app area, not the full display.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Checks the device through the context from AppContextProvider.
     */
    public static boolean isFoldable() {
        return isFoldScreen(AppContextProvider.getInstance().getContext());
    }

    /** A screen with a notch, as cached by initNotch. */
    public static boolean isSpecialScreen() {
        return hasNotchCached;
    }
}

