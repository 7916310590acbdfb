/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.utils;

public class AdError {
    public static final int NO_FILL = 40000;
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
