/*
 * Static helpers that read the device brand, model and manufacturer from android.os.Build and test
 * them against fixed values, plus a lookup of a collection's element class.
 */
package com.lanlevio.adapter.lemon;

import android.os.Build;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Iterator;

/**
 * 描述：设备型号相关工具方法
 */

public class DeviceModelUtils {
    public static long cachedTimestamp;

    /*
     * 检查集合内第一个元素类型，集合为空返回Object
     */
    public static Class firstElementClass(Collection collection) {
        // A null or empty collection gives Object.class; otherwise the result is the runtime class
        // of whatever the iterator yields first.
        Class clazz = Object.class;
        if (collection != null && !collection.isEmpty()) {
            Iterator iterator = collection.iterator();
            clazz = iterator.next().getClass();
        }
        return clazz;
    }

    /**
     * 魅族M6Note
     *
     * @return 是否为魅族M6Note
     */
    public static boolean isMeizuM6Note() {
        String brand = getBrand();
        String model = getModel();

        // Both checks are exact and case-sensitive, so a brand of "meizu" does not match.
        if (!TextUtils.equals("Meizu", brand)) {
            return false;
        }

        if (!TextUtils.equals("M6 Note", model)) {
            return false;
        }

        return true;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean isHonor() {
        // The manufacturer is upper-cased first, so "Honor" and "honor" both match.
        return TextUtils.equals("HONOR",Build.MANUFACTURER.toUpperCase());
    }
}
