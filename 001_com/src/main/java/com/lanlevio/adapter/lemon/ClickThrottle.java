/*
 * Holds static time gates that drop calls arriving too soon after an earlier one. passGuard keeps
 * its own timestamp, while the three click methods share lastClickTime, so a call to one click
 * method shifts the window for the other two.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;

/**
 * 防抖 / 防快速点击工具。
 *
 */
public class ClickThrottle {

    public static long lastGuardTime = 0;

    public static long lastClickTime = 0;

    /**
     * 防连点：间隔内丢弃并打日志；否则记录时间并放行
     * @param interval 间隔
     * @param tag 标签
     * @return 是否放行
     */
    public static boolean passGuard(long interval, String tag) {
        long now = System.currentTimeMillis();

        // A call inside the interval returns false without touching lastGuardTime, so the window
        // is measured from the last accepted call.
        if (now - lastGuardTime < interval) {
            Log.i("FastClickUtils", "fastGuard drop:  " + tag);
            return false;
        }
        lastGuardTime = now;
        return true;
    }

    /** 防快连点：间隔内丢弃；无论是否放行都记录本次时间。 */
    public static boolean passClick(long intervalMs) {
        return passClickLogged(intervalMs, "");
    }

    /** 防快连点：间隔内丢弃（tag 非空时打日志）；无论是否放行都记录本次时间。 */
    public static boolean passClickLogged(long intervalMs, String tag) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs && !tag.isEmpty()) Log.i("FastClickUtils", "FastClick drop:  " + tag);
        boolean ok = (now - lastClickTime) >= intervalMs;
        // Updating the timestamp even on a drop keeps steady rapid clicks rejected: with interval
        // 500, clicks at t, t+400 and t+800 ms give pass, drop, drop.
        lastClickTime = now;
        return ok;
    }

    /** 防多次点击：间隔内丢弃；否则记录时间并放行。 */
    public static boolean passClickOnce(long intervalMs) {
        long now = System.currentTimeMillis();
        // Unlike passClickLogged, a drop here leaves lastClickTime unchanged, so the window counts
        // from the last accepted click.
        if ((now - lastClickTime) < intervalMs) return false;
        lastClickTime = now;
        return true;
    }

}
