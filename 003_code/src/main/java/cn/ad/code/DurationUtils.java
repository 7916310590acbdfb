package cn.ad.code;

public class DurationUtils {
    /**
     * Milliseconds since the request was made, 0 without one.
     */
    public static long compute(RequestConfig config) {
        return config == null || config.requestTime <= 0 ? 0 : System.currentTimeMillis() - config.requestTime;
    }
}
