/*
 * Loads the native library once when the class is initialized and declares its native entry
 * points. decodeUrlSafe and decode wrap the byte-returning natives d and e, turn the bytes into a
 * UTF-8 String, and return "" if anything along the way throws.
 */
package com.calravex.sdk.core;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class CalravexAdLib {
    /**
     * Assigned only in the static block, where it is fixed at 0. It is passed as the last argument
     * to every d and e call.
     */
    public static final int initialFlag;

    static {
        initialFlag = 0;
        try {
            // A load failure is only printed. The two wrappers below then catch the
            // UnsatisfiedLinkError from d or e and return "".
            System.loadLibrary("CalravexAd");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String decodeUrlSafe(String str) {
        String result = "";
        // A null str fails inside replaceAll with a NullPointerException, which is caught, so the
        // result stays "".
        try {
            // 将 '+' 和 '/' 替换为 '-' 和 '_' 后交给本地方法解码
            result = new String(d(str.replaceAll("\\+", "-").replaceAll("/", "_"), 5, initialFlag), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decode(String str) {
        String result = "";
        try {
            byte[] nativeData = CalravexAdLib.e(str, 5, initialFlag);
            result = new String(nativeData, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static native String bm();

    public static native byte[] d(String str, int input, int isDebug);

    public static native byte[] e(String str, int input, int isDebug);

    public static native int s(Context context, int code, String first, String second, String third, String fourth,
            int firstValue, int secondValue, int thirdValue, String[] values, VC callback);

    public static native String um();

    /**
     * 由本地方法 s 回调结果。
     */
    public interface VC {
        void vr(int resultCode);
    }

}
