/*
 * Wraps a PlatformApiError together with a display level; the STYLE_ constants name the levels 1
 * to 4.
 */
package com.velravik.video.util;

import com.velravik.sdk.throwable.PlatformApiError;

public class PlatformApiErrorTips {

    public static final int STYLE_TOAST = 1;
    public static final int STYLE_INFO_DIALOG = 2;
    public static final int STYLE_SNAKEBAR = 3;
    public static final int STYLE_DEBUG = 4;

    int level;
    Throwable throwable;

    private PlatformApiErrorTips(int level, Throwable throwable){
        this.level = level;
        this.throwable = throwable;
    }

    /**
     * Any throwable that is not a PlatformApiError gets null, including null itself. Callers must
     * check the result before calling show().
     */
    public static PlatformApiErrorTips create(int level, Throwable throwable) {
        if (!(throwable instanceof PlatformApiError)) {
            return null;
        }
        return new PlatformApiErrorTips(level, throwable);
    }

    public PlatformApiErrorTips show() {
        return this;
    }

}
