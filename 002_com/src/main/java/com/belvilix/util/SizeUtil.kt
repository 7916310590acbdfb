/*
 * Converts dp and sp sizes to whole pixels, using the context's display density and scaled
 * density.
 */
package com.belvilix.util

import android.content.Context

class SizeUtil {
    companion object {
        @JvmStatic
        fun dp2px(context: Context, dipValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds positive values to the nearest pixel: 4 dp at
            // density 2.625 is 10.5, which gives 11.
            return (dipValue * scale + 0.5f).toInt()
        }

        @JvmStatic
        fun sp2px(context: Context, spValue: Float): Int {
            val fontScale = context.resources.displayMetrics.scaledDensity
            return (spValue * fontScale + 0.5f).toInt()
        }
    }
}
