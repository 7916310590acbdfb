/*
 * Checks for a screen notch through vendor hooks that exist only on some devices. Two methods look
 * up hidden system classes by reflection, and one queries a declared system feature. The
 * reflective methods catch every Throwable, so on devices without the hook they return false or
 * {0, 0} instead of failing.
 */
package com.velravik.player;

import android.content.Context;

import java.lang.reflect.Method;

public class PhoneNotchUtil {

    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;

    public static boolean hasNotchInScreenAtVoio (Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // isFeatureSupport is static, so invoke ignores the receiver passed to it.
            ret = (boolean)get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    public static boolean hasNotchInOppo(Context context) {
        // No reflection here, and false means only that the feature is not declared.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断屏幕是否有刘海
     */
    public static boolean hasNotchInScreenInEmui (Context context){
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean)get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }


    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            // A failure yields the same {0, 0} as the initial value, so callers cannot tell a
            // failed lookup from a reported zero size.
            ret =  new int[]{0, 0};
        }
        return ret;
    }
}
