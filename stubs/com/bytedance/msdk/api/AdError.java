/* Stand-in for the ByteDance (Pangle/GroMore) ad SDK (not served): loads no ad, reports no fill. */
package com.bytedance.msdk.api;

public class AdError {
    public static final int NO_FILL = 20001;
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
