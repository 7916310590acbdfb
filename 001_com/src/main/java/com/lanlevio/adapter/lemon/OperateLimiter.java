/*
 * Rate-limits operations per request type within a 24-hour window kept in preferences; returns 0
 * when the operation is allowed and 1001 once the window's count reaches the request's limit.
 */
package com.lanlevio.adapter.lemon;

/**
 * 统一检查限流策略的工具类（每 24 小时内的操作次数）
 */
public final class OperateLimiter
{
    public static int checkOperateLimit(ActionRequest request)
    {
        Preferences preferences = SdkContext.getPreferences();
        int type = request.getType();
        long currentTimeMillis = System.currentTimeMillis();
        int operateCount = preferences.getInt("com.vivo.push_preferences.operate." + type + "OPERATE_COUNT", 0);
        // A missing start time (0) or a clock set back (negative elapsed time) starts a new
        // window.
        long operateStartTime = currentTimeMillis - preferences.getLong("com.vivo.push_preferences.operate." + type + "START_TIME", 0L);
        // 86400000 毫秒 = 24 小时
        if (operateStartTime > 86400000L || operateStartTime < 0)
        {
            preferences.putLong("com.vivo.push_preferences.operate." + type + "START_TIME", System.currentTimeMillis());
            preferences.putInt("com.vivo.push_preferences.operate." + type + "OPERATE_COUNT", 1);
        } else if (operateCount < request.getLimit())
        {
            // With a limit of 3, calls one to three return 0 and a fourth call within the window
            // returns 1001.
            preferences.putInt("com.vivo.push_preferences.operate." + type + "OPERATE_COUNT", operateCount + 1);
        } else
        {
            return 1001;
        }
        return 0;
    }
}
