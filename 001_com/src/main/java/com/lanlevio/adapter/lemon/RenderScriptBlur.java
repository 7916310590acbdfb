/*
 * Blurs an Android Bitmap in place with RenderScript's intrinsic Gaussian blur and returns that
 * same Bitmap object. The pixels are copied into a script allocation, blurred into a second
 * allocation of the same type, and then copied back over the source, so the caller's bitmap is
 * overwritten.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {

    /**
     * 模糊bitmap
     * @param context 上下文
     * @param sourceBitmap 源bitmap
     * @param radius 模糊度
     */
    public static Bitmap blurBitmap(Context context, Bitmap sourceBitmap, int radius) throws RSRuntimeException {
        RenderScript rsScript = null;
        Allocation alloc = null;
        Allocation blurredAlloc = null;
        ScriptIntrinsicBlur blurScript = null;
        try {
            rsScript = RenderScript.create(context);
            rsScript.setMessageHandler(new RenderScript.RSMessageHandler());

            alloc = Allocation.createFromBitmap(rsScript, sourceBitmap,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            blurredAlloc = Allocation.createTyped(rsScript, alloc.getType());

            // U8_4 means four 8-bit channels per pixel, the layout of ARGB_8888 bitmaps.
            blurScript = ScriptIntrinsicBlur.create(rsScript,
                    Element.U8_4(rsScript));

            blurScript.setInput(alloc);
            // The intrinsic accepts radii above 0 up to 25 and throws otherwise, so only 1..25
            // work for this int parameter.
            blurScript.setRadius(radius);
            blurScript.forEach(blurredAlloc);

            blurredAlloc.copyTo(sourceBitmap);
        } finally {
            // Runs both on success and on exceptions; the null checks cover objects never created
            // because an earlier step threw. From API 23, releaseAllContexts releases every
            // RenderScript context in the process, not only this one.
            if (rsScript != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rsScript.destroy();
                }
            }

            if (alloc != null) {
                alloc.destroy();
            }

            if (blurredAlloc != null) {
                blurredAlloc.destroy();
            }

            if (blurScript != null) {
                blurScript.destroy();
            }
        }

        return sourceBitmap;
    }
}
