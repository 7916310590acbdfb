/*
 * One static timestamp, shared by all callers, throttles clicks.
 */
package com.garviza.video.plugin.c314.utils;

public class FastClickUtils{


    private static long lastClickTime;
    /**
     * 距上次点击是否已达到给定间隔
     * @param milliseconds 毫秒
     * @return 间隔不小于给定毫秒数时返回 true
     */
    public static boolean isFastClick(long milliseconds) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= milliseconds) {
            flag = true;
        }
        // Updated on every call, even rejected ones; with 500 ms, calls at 1000, 1300 and 1700
        // give true, false, false.
        lastClickTime = curClickTime;
        return flag;
    }
}
