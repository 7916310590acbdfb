/*
 * Stateless helpers for the player. They convert between sp, dp and pixels, measure the screen and
 * the usable height, and derive an MD5 name from a url. They also run device brand checks, and
 * multiGroup turns a grid of channel numbers into one pixel rectangle per channel. Size methods
 * read live display values through the passed Context, and the status bar height feeds into
 * getTotalHeight. Apart from LOAD_TIME_TAG, which is set once when the class loads, nothing is
 * kept between calls.
 */
package com.velravik.player;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.garviza.foundation.logger.Log;
import com.velravik.player.entity.MultiChannel;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Utils {
    /** When the app process loaded the player; log lines measure the time to first frame from it. */
    public static long LOAD_TIME_TAG = System.currentTimeMillis();

    /**
     * Multiplies by the font scale and adds 0.5 before the int cast, which rounds positive results
     * to the nearest pixel; 14 sp at scale 2.75 is 38.5 + 0.5 = 39.
     */
    public static int sp2px(final Context context, final float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /** The MD5 of a url as lowercase hex, used as the file name of what was downloaded from it. */
    public static String md5Url(String url) {
        try {
            StringBuilder sb = new StringBuilder();
            // Formatting each digest byte with %02x gives two lowercase hex digits per byte,
            // negative bytes included, so the name is 32 characters; getBytes uses the platform
            // default charset.
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without an MD5 provider the name falls back to the decimal String hash, which is
            // shorter and may start with a minus sign.
            return String.valueOf(url.hashCode());
        }
    }

    public static int dp2px(final Context context, final float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Reverse of dp2px with the same half-up rounding: 100 px at density 2.75 is 36.36 + 0.5, cast
     * to 36.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * On API 17 and later this reads the real display size through getRealMetrics; earlier
     * versions use the app's resource metrics instead. If no WindowManager is returned, the fresh
     * metrics stay at zero and 0 is returned.
     */
    public static int screenWidth(Context context) {
        int width = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager wm = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE));
            if (wm != null) {
                wm.getDefaultDisplay().getRealMetrics(outMetrics);
            }
            width = outMetrics.widthPixels;
        } else {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    /**
     * Same branches as screenWidth, but for the height, with the same 0 result when no
     * WindowManager is available.
     */
    public static int screenHeight(Context context) {
        int height = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager wm = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE));
            if (wm != null) {
                wm.getDefaultDisplay().getRealMetrics(outMetrics);
            }
            height = outMetrics.heightPixels;
        } else {
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
        return height;
    }

    /**
     * Looks only at the first element in iteration order, so a mixed collection reports that
     * element's class; a null or empty collection gives Object.class.
     */
    public static Class getContentClass(Collection collection) {

        Class clazz = Object.class;
        if (collection != null && !collection.isEmpty()) {

            Iterator iterator = collection.iterator();
            Object firstObj = iterator.next();
            clazz = firstObj.getClass();
        }
        return clazz;
    }

    /**
     * Each distinct number in grids becomes one MultiChannel. Its min point is the top-left corner
     * of the first cell met, and later cells with the same number push its max point out. Rows are
     * assumed to be at least as long as the first one, and no rows or zero columns give an empty
     * list.
     */
    public static List<MultiChannel> multiGroup(final int[][] grids, float screenWidth, float screenHeightj) {
        Log.d("multGroup","width:"+screenWidth+"\theight:"+screenHeightj);
        List<MultiChannel> channelSpans = new ArrayList<>();
        int rowCount = grids.length;
        if (rowCount > 0) {
            int colCount = grids[0].length;
            // All cells share one size, truncated to whole pixels. For 1920 by 1080 and a 2 by 2
            // grid, each cell is 960 by 540, so the cell at row 1, column 0 spans (0,540) to
            // (960,1080).
            int gridWidth = (int) (screenWidth / colCount);
            int gridHeight = (int) (screenHeightj / rowCount);
            Log.d("multGroup","cellWidth:"+gridWidth+"\tcellHeight:"+gridHeight);
            // Walks cells in row-major order; i maps back to row i / colCount and column i %
            // colCount.
            for (int i = 0; i < rowCount * colCount; i++) {
                //横纵数
                int rowIndex = i / colCount;
                int colIndex = i % colCount;
                Log.d("multGroup", "rowIndex:"+rowIndex+"\tcolIndex:"+colIndex+"\t"+grids[rowIndex][colIndex]+"\t");

                MultiChannel exitChannel = null;

                // A span is created only when none matches, so the list holds at most one span per
                // channel number; the scan still runs over the whole list for every cell.
                for(MultiChannel item : channelSpans){
                    if(item.getChannel() == grids[rowIndex][colIndex]){
                        Log.e("multGroup", "channel:"+item.getChannel());
                        MultiChannel channelSpan = item;
                        int x = (colIndex + 1)*gridWidth;
                        int y = (rowIndex + 1)*gridHeight;
                        // The max point moves only when this cell's bottom-right corner lies
                        // further right or lower than the stored one.
                        if(channelSpan.getMaxPoint().x < x || channelSpan.getMaxPoint().y < y){
                            channelSpan.updateMaxPoint((colIndex + 1)*gridWidth,(rowIndex + 1)*gridHeight);
                            Log.e("multGroup","x: "+x+"\ty: "+y);
                        }
                        exitChannel = item;
                    }
                }

                if(exitChannel == null){
                    MultiChannel channelSpan = new MultiChannel(grids[rowIndex][colIndex]);
                    channelSpan.updateMinPoint(colIndex*gridWidth,rowIndex*gridHeight);
                    channelSpan.updateMaxPoint((colIndex + 1)*gridWidth,(rowIndex + 1)*gridHeight);
                    channelSpans.add(channelSpan);
                }

            }
            for (MultiChannel item: channelSpans) {
                Log.d("multGroup",item.toString());
            }
        }

        return channelSpans;
    }


    /**
     * 查询导航栏高度资源，始终返回 0
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        resources.getIdentifier("navigation_bar_height", "dimen", "null");
        return 0;
    }

    /**
     * 获取可用高度
     */
    public static int getTotalHeight(Context context) {
        // Height stays 0 if the reflective call below fails, because the exception is only
        // printed.
        int height = 0;

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int widthPixels;
        try {
            // Calls Display.getRealMetrics through reflection, so a missing method lands in the
            // catch.
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            widthPixels = dm.widthPixels;
            height = widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When one of the vendor checks reports a notch (the EMUI check only on API 28 and later),
        // the status bar height is subtracted; the positive test skips the -1 that
        // getStatusBarHeight returns on failure.
        if (PhoneNotchUtil.hasNotchInScreenAtVoio(context) || PhoneNotchUtil.hasNotchInOppo(context)
                || (PhoneNotchUtil.hasNotchInScreenInEmui(context) && Build.VERSION.SDK_INT >= 28)) {
            int statusBarHeight = getStatusBarHeight(context);
            if (statusBarHeight > 0) {
                height = height - statusBarHeight;
            }
            Log.e("nel-adapter", "true width = " + height);
        }
        return height;
    }

    /**
     * 得到状态栏高度
     */
    public static int getStatusBarHeight(Context c) {
        // -1 marks failure, so callers can tell it apart from a real height.
        int r = -1;
        try {
            // Reads the resource id of status_bar_height from the platform's internal dimen class
            // by reflection, then resolves it to pixels with the app's resources; any failure is
            // printed and leaves -1.
            Class<?> statusBarClass = Class.forName("com.android.internal.R$dimen");
            Object statusBar = statusBarClass.newInstance();
            int height = Integer.parseInt(statusBarClass.getField("status_bar_height").get(statusBar).toString());
            r = c.getResources().getDimensionPixelSize((height));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * 是否是魅族的note6
     *
     * @return bool
     */
    public static boolean isMeiBlueNote6() {
        // TextUtils.equals keeps the test null-safe, and both brand and model must match exactly,
        // case included.
        return TextUtils.equals("Meizu", getDeviceBrand())
                && TextUtils.equals("M6 Note", getSystemModel());
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }
}
