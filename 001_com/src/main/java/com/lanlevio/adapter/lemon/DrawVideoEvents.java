/*
 * Static entry points for draw-ad video state and error events. Neither method calls or stores the
 * listener it receives.
 */
package com.lanlevio.adapter.lemon;

import com.meishu.sdk.core.ad.draw.DrawAd;

public final class DrawVideoEvents {

    // Intentionally does nothing.
    @Deprecated
    public static void notifyVideoEvent(DrawAd.IDrawVideoListener listener, int state, int extra) {
    }

    // Intentionally does nothing.
    public static void notifyVideoError(DrawAd.IDrawVideoListener listener, int code, String message) {
    }
}
